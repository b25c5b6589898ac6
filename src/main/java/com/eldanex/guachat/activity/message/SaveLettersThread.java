package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.bean.PrivateLetter;
import com.eldanex.guachat.db.PrivateLetterDao;

import java.util.ArrayList;

/** Keeps a page of conversations on the device, off the main thread. */
final class SaveLettersThread extends Thread {
	private final PrivateLetterActivity owner;
	private final ArrayList<PrivateLetter> list;

	SaveLettersThread(PrivateLetterActivity owner, ArrayList<PrivateLetter> list) {
		this.owner = owner;
		this.list = new ArrayList<PrivateLetter>(list);
	}

	@Override
	public void run() {
		PrivateLetterDao.saveLetters(String.valueOf(owner.userId), list);
	}
}
