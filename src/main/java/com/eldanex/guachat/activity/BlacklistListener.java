package com.eldanex.guachat.activity;

import android.view.View;

/** OK of the song player's question: puts the singer on the user's black list (action 1). */
final class BlacklistListener implements View.OnClickListener {
	private final MusicActivity owner;

	BlacklistListener(MusicActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.infoRequest.removeFromBlackList(owner.uid, 1);
	}
}
