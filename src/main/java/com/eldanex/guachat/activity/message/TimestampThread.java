package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.PrivateLetter;
import com.eldanex.guachat.db.PrivateLetterDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the conversations kept on the device up to the given time and shows them while the list
 * is still empty, so that they show before (or without) the server's answer.
 */
final class TimestampThread extends Thread {
	private final PrivateLetterActivity owner;
	private final long time;

	TimestampThread(PrivateLetterActivity owner, long time) {
		this.owner = owner;
		this.time = time;
	}

	@Override
	public void run() {
		String before = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time + 1000));
		final ArrayList<PrivateLetter> kept = PrivateLetterDao.queryLetters(before,
				String.valueOf(UserManager.getInstance().getUserId()));
		owner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (owner.adapter.items.isEmpty() && !kept.isEmpty()) {
					owner.adapter.items.addAll(kept);
					if (owner.listView.getAdapter() == null) {
						owner.listView.setAdapter(owner.adapter);
					}
					owner.adapter.notifyDataSetChanged();
				}
			}
		});
	}
}
