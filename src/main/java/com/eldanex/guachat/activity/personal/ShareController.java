package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.net.request.StatusRequest;

import java.io.Serializable;

/**
 * What ShareActivity shares and how: type 1 shares a work just uploaded, other types something
 * already published. Handed to ShareActivity as the "ShareController" extra.
 */
public class ShareController implements Serializable {

	public int type;
	private transient ShareActivity shareActivity;

	public ShareController(int type) {
		this.type = type;
	}

	public void setShareActivity(ShareActivity activity) {
		shareActivity = activity;
	}

	/** Shares the text to the platforms (tids joined by commas); ShareActivity hears the answer. */
	public void share(String text, String tids) {
		StatusRequest request = new StatusRequest(shareActivity.toString());
		request.setHttpListener(new ShareHttpListener(shareActivity));
		request.share(text, tids);
	}
}
