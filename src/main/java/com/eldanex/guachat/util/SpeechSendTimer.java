/*
 * A 6-second countdown that shows the seconds left before recognized text is sent. When it runs
 * out, it sends any text in the result field and returns the panel to its press-to-talk state. The
 * finished flag resets the count on the first tick after each restart.
 */
package com.eldanex.guachat.util;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.eldanex.guachat.log.UmengStats;

public final class SpeechSendTimer extends CountDownTimer {
    public boolean finished;
    private long remainingTicks;
    private long totalMillis;
    private long intervalMillis;
    final VoiceInputHelper owner;

    public SpeechSendTimer(VoiceInputHelper helper) {
        super(6000L, 1000L);
        this.owner = helper;
        this.finished = true;
        this.totalMillis = 6000;
        this.intervalMillis = 1000;
    }

    @Override
    public final void onFinish() {
        this.finished = true;
        // With empty text nothing is sent and no event is logged, but the panel is still reset.
        String editText = this.owner.panel.resultText.getText().toString();
        if (!TextUtils.isEmpty(editText)) {
            this.owner.panel.sendText(editText, 1);
            UmengStats.onEventWithLabel(this.owner.activity, "useXunfei", "发送（自动）");
        }
        this.owner.panel.talkLayout.setVisibility(View.VISIBLE);
        this.owner.panel.sendLayout.setVisibility(View.GONE);
        this.owner.panel.resultText.setText("");
        this.owner.panel.hintText.setText("按住说话");
        this.owner.panel.postReset(1000);
    }

    @Override
    public final void onTick(long l) {
        if (this.finished) {
            // The first tick sets 5000 ms, so the hint counts 5, 4, 3, 2, 1 seconds and then stops
            // updating at 0.
            this.remainingTicks = this.totalMillis - this.intervalMillis;
            this.finished = false;
        }
        if (this.remainingTicks > 0) {
            this.owner.panel.hintText.setText("发送 (" + this.remainingTicks / 1000L + "秒)");
            this.remainingTicks = this.remainingTicks - this.intervalMillis;
        }
    }
}
