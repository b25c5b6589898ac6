package com.eldanex.guachat.util;

import android.view.View;
import android.view.ViewGroup;

import com.eldanex.guachat.R;
import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.ui.room.RoomActivity;
import com.eldanex.guachat.widget.MessageView;
import com.eldanex.modules.util.ToastUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * Speech input of the room's message view through the room's iFlytek recognizer: while the talk
 * button is held it listens (at most 11 s, SpeechRecognizeTimer); the text heard is shown and
 * sent after 6 s (SpeechSendTimer) unless sent at once. An error is shown and the input resets.
 */
public final class VoiceInputHelper implements RecognizerListener {

	final RoomActivity activity;
	final MessageView panel;
	final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	private final SpeechRecognizeTimer recognizeTimer;
	private final SpeechSendTimer sendTimer;

	public VoiceInputHelper(RoomActivity activity, MessageView panel) {
		this.activity = activity;
		this.panel = panel;
		recognizeTimer = new SpeechRecognizeTimer(this);
		sendTimer = new SpeechSendTimer(this);
	}

	public void start() {
		sendTimer.cancel();
		panel.resultText.setText("");
		panel.hintText.setText(R.string.speak_now);
		panel.recognizeContainer.removeAllViews();
		UmengStats.onEventWithLabel(activity, "useXunfei", "按住说话");
		int code = activity.speechRecognizer.startListening(this);
		if (code != ErrorCode.SUCCESS) {
			onError(new SpeechError(code, activity.getString(R.string.speech_failed, code)));
		} else {
			recognizeTimer.start();
		}
	}

	/** The talk button was let go: the recognizer works on what it heard. */
	public void stop() {
		if (activity.speechRecognizer.isListening()) {
			activity.speechRecognizer.stopListening();
		}
	}

	public void cancel() {
		recognizeTimer.cancel();
		sendTimer.cancel();
		activity.speechRecognizer.cancel();
		panel.postReset(0);
	}

	/** Sends the text heard without waiting for the timer. */
	public void sendNow() {
		sendTimer.cancel();
		sendTimer.onFinish();
	}

	@Override
	public void onResult(RecognizerResult result, boolean isLast) {
		panel.resultText.append(result.getResultString());
		if (isLast) {
			recognizeTimer.cancel();
			panel.recognizeContainer.removeAllViews();
			panel.talkLayout.setVisibility(View.GONE);
			panel.sendLayout.setVisibility(View.VISIBLE);
			sendTimer.start();
		}
	}

	@Override
	public void onError(SpeechError error) {
		recognizeTimer.cancel();
		panel.recognizeContainer.removeAllViews();
		panel.hintText.setText(error.getErrorDescription());
		ToastUtil.show(activity, error.getErrorDescription());
		panel.postReset(2000);
	}
}
