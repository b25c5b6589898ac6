/*
 * Button handler of the sending dialog: it drops every HTTP request filed under the feedback
 * service's tag, then closes the dialog.
 */
package com.eldanex.guachat.ui.personal;

import android.content.DialogInterface;

import com.eldanex.modules.core.http.HttpManager;

/**
 * Cancels the feedback being sent.
 */
final class FeedbackCancelListener implements DialogInterface.OnClickListener {

	final FeedBackActivity owner;

	FeedbackCancelListener(FeedBackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// owner.feedbackService must be set before this button can be pressed, or this line fails
		// on null.
		HttpManager.getInstance().cancelRequests(owner.feedbackService.getTag());
		dialog.dismiss();
	}
}
