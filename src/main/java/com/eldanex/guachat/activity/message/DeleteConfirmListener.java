package com.eldanex.guachat.activity.message;

import android.view.View;

import com.eldanex.guachat.db.PrivateLetterDao;
import com.eldanex.guachat.net.request.PrivateLetterListRequest;

/** The delete is confirmed: the conversation goes from the server, the device and the list. */
final class DeleteConfirmListener implements View.OnClickListener {
	private final PrivateLetterActivity owner;

	DeleteConfirmListener(PrivateLetterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String friendId = owner.selectedFriendId;
		new PrivateLetterListRequest(owner.toString()).delete(friendId);
		PrivateLetterDao.deleteLetters(String.valueOf(owner.userId), friendId);
		DeleteReceiver.remove(owner, friendId);
		owner.selectedFriendId = null;
	}
}
