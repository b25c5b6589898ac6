/*
 * Turns streaming-player status callbacks into Handler messages, so they are handled on the
 * handler's looper thread. Each status code is mapped onto a per-speaker state in the shared
 * VoicePlayerManager singleton. videoStatus packs the status and the slot index into a message,
 * and handleMessage updates speakerStates. The slot's listener is told only when the state
 * actually changes.
 */
package com.eldanex.guachat;

import android.os.Handler;
import android.os.Message;

import com.eldanex.player.StreamingPlayerCallBack;

final class PlayerHandler extends Handler implements StreamingPlayerCallBack {

	public PlayerHandler() {}

	@Override
	public final void videoStatus(int status, int index) {
		// Message kind 0 is the only one used; the status travels in arg1 and the slot index in
		// arg2.
		Message msg = this.obtainMessage(0);
		msg.arg1 = status;
		msg.arg2 = index;
		this.sendMessage(msg);
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			int action = msg.arg1;
			int user = msg.arg2;
			VoicePlayerManager manager = VoicePlayerManager.getInstance();
			int old = manager.speakerStates[user];
			// A code with no case leaves newState equal to old, so nothing is stored or reported.
			int newState = old;
			switch (action) {
				case -1 :
					VoicePlayerManager.reportStreamHost(manager, user);
					newState = 5;
					break;
				case 1 :
					newState = 1;
					manager.refreshSpeakers();
					break;
				case 4 :
					if (manager.speakerStates[user] != 0) {
						newState = 2;
					}
					break;
				case 5 :
					newState = 3;
					break;
				case 10 :
					newState = 4;
					VoicePlayerManager.reportPlayDelay(manager, msg.arg2);
					break;
				case 13 :
					// On an active slot, code 13 gives 30, but it drops to 20 when speakerInfos
					// holds an entry whose dataLength is 0 or less.
					if (manager.speakerStates[user] != 0) {
						newState = 30;
						if (manager.speakerInfos[user] == null || manager.speakerInfos[user].dataLength > 0L) {
							break;
						}
						newState = 20;
					}
					break;
			}
			
			if (newState != old) {
				manager.speakerStates[user] = newState;
				// State 5 with audio enabled is reported to the listener as 30 rather than 5, and
				// the slot's timeout is rescheduled.
				if (newState == 5 && VoicePlayerManager.audioEnabled) {
					if (manager.speakerListeners[user] != null) {
						manager.speakerListeners[user].onStatusChanged(30);
					}
					VoicePlayerManager.rescheduleTimeoutTask(manager, user);
				} else {
					if (manager.speakerListeners[user] != null) {
						manager.speakerListeners[user].onStatusChanged(newState);
					}
				}
			}
		} catch (Exception e) {
			// 忽略异常
		}

	}
}
