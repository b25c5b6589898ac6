/*
 * Shows the photo layout with a loading indicator, then sends message 1 to a PhotoLoadHandler
 * bound to this activity.
 */
package com.eldanex.guachat.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.util.AppUtils;

public class ShowPhotoActivity extends BaseActivity {

	/**
	 * Static, so other code can close the indicator through AppUtils without an instance.
	 */
	public static void hideLoading() {
		AppUtils.hideLoading();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoview);
		AppUtils.showLoading(ShowPhotoActivity.this, R.string.progressdialog_loading);
		Handler handler = new PhotoLoadHandler(this);
		Message msg = Message.obtain();
		msg.what = 1;
		handler.sendMessage(msg);
	}

}
