/*
 * Writes one conversation's letters to the local store in the background, keyed by the owner's
 * user id as text and the friend id.
 */
package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.bean.PrivateMessage;
import com.eldanex.guachat.db.PrivateLetterDao;

import java.util.ArrayList;

/** Keeps letters of the conversation on the device, off the main thread. */
final class SaveLastTimeThread extends Thread {
	private final PrivateLetterDetailActivity owner;
	private final ArrayList<PrivateMessage> messages;

	SaveLastTimeThread(PrivateLetterDetailActivity owner, ArrayList<PrivateMessage> messages) {
		this.owner = owner;
		// The copy keeps the caller's later edits out of what run saves.
		this.messages = new ArrayList<PrivateMessage>(messages);
	}

	@Override
	public void run() {
		PrivateLetterDao.saveMessages(String.valueOf(owner.userId), owner.friendId, messages);
	}
}
