/*
 * An 11-second countdown, ticking every second, that shows how much listening time is left in the
 * voice panel. When it finishes, it switches the panel to the recognizing view. The finished flag
 * lets the same instance be restarted, because the first tick after a finish resets the count.
 */
package com.eldanex.guachat.util;

import android.os.CountDownTimer;

final class SpeechRecognizeTimer extends CountDownTimer {
    public boolean finished;
    private long remainingTicks;
    private long totalMillis;
    private long intervalMillis;
    final VoiceInputHelper owner;

    public SpeechRecognizeTimer(VoiceInputHelper helper) {
        super(11000L, 1000L);
        this.owner = helper;
        this.finished = true;
        this.totalMillis = 11000;
        this.intervalMillis = 1000;
    }

    @Override
    public final void onFinish() {
        this.finished = true;
        this.owner.panel.hintText.setText("正在识别语音...");
        this.owner.panel.recognizeContainer.removeAllViews();
        this.owner.panel.recognizeContainer.addView(this.owner.panel.recognizingView, this.owner.layoutParams);
    }

    @Override
    public final void onTick(long l) {
        // On the first tick of a run the count is set to 10000 ms, so the display shows 10s, 9s
        // and so on down to 1s.
        if (this.finished) {
            this.remainingTicks = this.totalMillis - this.intervalMillis;
            this.finished = false;
        }

        // The count only moves while the recognizer is listening, so the shown seconds freeze
        // while it is not, even though the timer keeps running.
        if (this.owner.activity.speechRecognizer.isListening() && this.remainingTicks > 0) {
            this.owner.panel.countdownText.setText("(" + this.remainingTicks / 1000L + "s)");
            this.remainingTicks = this.remainingTicks - this.intervalMillis;
        }
    }
}
