/*
 * Shows a title and a position/duration pair formatted by TimeUtil.formatTime. The constructors
 * inflate nothing, so each setter looks up its TextView by id on first use and caches it; the
 * setters must be called after the layout containing this view has added those children.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.util.TimeUtil;

public class TimerView extends LinearLayout {

    private TextView separatorView;
    private TextView durationView;
    private TextView positionView;
    private TextView titleView;


    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public TimerView(Context context) {
        super(context);
    }


    /**
     * Writes the position and separator first, then the duration.
     */
    public final void setPositionAndDuration(long position, long duration) {
        setPosition(position);
        if (durationView == null) {
            durationView = (TextView)findViewById(R.id.timer_duration);
        }
        durationView.setText(TimeUtil.formatTime(duration));
    }

    public final void setPosition(long position) {
        if (positionView == null) {
            positionView = (TextView)findViewById(R.id.timer_current_position);
        }
        if (separatorView == null) {
            separatorView = (TextView)findViewById(R.id.timer_sepeater);
        }
        // The separator is written on every call, so it only appears once a position has been set.
        separatorView.setText("/");
        positionView.setText(TimeUtil.formatTime(position));
    }

    public void setTitle(CharSequence titleRes) {
        if (titleView == null) {
            titleView = (TextView)findViewById(R.id.timer_title);
        }
        titleView.setText(titleRes);
    }

    public final void setTitleRes(int titleRes) {
        if (titleView == null) {
            titleView = (TextView)findViewById(R.id.timer_title);
        }
        titleView.setText(titleRes);
    }
}
