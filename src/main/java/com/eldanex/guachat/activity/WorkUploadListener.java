/*
 * Each upload gets a fresh listener holding its work, so a success can mark that work uploaded
 * using the id string from the response's data. Connect and parse errors share one failure toast;
 * a server fault shows the server's message.
 */
package com.eldanex.guachat.activity;

import android.app.Activity;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.LocalWork;
import com.eldanex.guachat.data.LocalWorkManager;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.WorkUploadRequest;

/** The answer to an end screen's upload: the saved work is marked uploaded, or the failure shown. */
final class WorkUploadListener extends HttpListener {
	private final Activity owner;
	private final LocalWork work;

	WorkUploadListener(Activity owner, LocalWork work) {
		this.owner = owner;
		this.work = work;
	}

	/** Uploads the saved work; a file that can't be read is said to have failed. */
	static void upload(Activity owner, LocalWork work, int workType, int duration) {
		WorkUploadRequest request = new WorkUploadRequest(owner.toString());
		request.setHttpListener(new WorkUploadListener(owner, work));
		// A false return is reported at once with the same failure toast the error callbacks use.
		if (!request.upload(work, workType, duration)) {
			Toast.makeText(owner, R.string.tip_upload_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		Toast.makeText(owner, R.string.tip_upload_failed, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		doConnectError(errCode, errMsg, source);
	}

	@Override
	public void onServerFault(Object source) {
		Toast.makeText(owner, ((WorkUploadRequest) source).response.message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onServerSuccessfully(Object source) {
		// response.data is cast to String here, so any other type would throw.
		LocalWorkManager.setUploaded(work, (String) ((WorkUploadRequest) source).response.data);
		Toast.makeText(owner, R.string.tip_upload_success, Toast.LENGTH_SHORT).show();
	}
}
