/*
 * Sends the trimmed box text to the friend as a PrivateMessageRequest; its answer goes to the
 * activity's httpListener.
 */
package com.eldanex.guachat.activity.message;

import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.net.request.PrivateMessageRequest;
import com.eldanex.guachat.util.AppUtils;

/** Sends the letter typed in the box to the friend; an empty box is refused. */
final class SendClickListener implements View.OnClickListener {
	private final PrivateLetterDetailActivity owner;

	SendClickListener(PrivateLetterDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String text = owner.messageInput.getText().toString().trim();
		// Trimming first makes a box of only spaces count as empty.
		if (text.length() == 0) {
			owner.showMessage(owner.getString(R.string.dont_send_empty_message));
			return;
		}
		PrivateMessageRequest request = new PrivateMessageRequest(owner.toString());
		request.setHttpListener(owner.httpListener);
		request.sendMessage(owner.friendId, text);
		// The keyboard closes right after sending; the box is left as typed.
		AppUtils.hideSoftInput(owner.messageInput, owner);
	}
}
