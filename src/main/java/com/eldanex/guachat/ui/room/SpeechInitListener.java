package com.eldanex.guachat.ui.room;

import com.eldanex.modules.util.ToastUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

/**
 * The speech recognizer was created: a failure is told to the user, who then types instead.
 */
final class SpeechInitListener implements InitListener {
	final RoomActivity owner;

	SpeechInitListener(RoomActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onInit(int code) {
		if (code != ErrorCode.SUCCESS) {
			ToastUtil.show(owner, owner.getString(com.eldanex.guachat.R.string.speech_init_failed, code));
		}
	}
}
