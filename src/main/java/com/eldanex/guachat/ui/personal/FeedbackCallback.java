package com.eldanex.guachat.ui.personal;

import com.eldanex.guachat.R;
import com.eldanex.guachat.callback.GeneralCallbackBinder;

/**
 * The feedback's answer: thanks and closes the page, or shows the error.
 */
final class FeedbackCallback extends GeneralCallbackBinder {

	final FeedBackActivity owner;

	FeedbackCallback(FeedBackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuggestFinish(String desc) {
		owner.loadingDialog.dismiss();
		owner.showToast(R.string.feedback_success);
		owner.finish();
	}

	@Override
	public void onSuggestFail(int errorCode, String desc) {
		owner.loadingDialog.dismiss();
		owner.showToast(desc);
	}
}
