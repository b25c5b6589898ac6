package com.eldanex.guachat.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a sliding child (the banner pager) inside a scrolling list: with enableChildSlide the
 * list above does not take the child's drags. While a finger is down it tells its handle
 * STOP, and RESUME when the finger lifts, so the child's auto-scroll waits.
 */
public class EnableChildSlideFrameLayout extends FrameLayout {

	/** Message to the handle: a finger is down on the child. */
	public static final int STOP = 0;
	/** Message to the handle: the finger is up again. */
	public static final int RESUME = 1;

	private boolean childSlide;
	private Handler handle;

	public EnableChildSlideFrameLayout(Context context) {
		super(context);
	}

	public EnableChildSlideFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void enableChildSlide() {
		childSlide = true;
	}

	/** Gives the child's drags back to the list above. */
	public void resetSlide() {
		childSlide = false;
	}

	public void setHandle(Handler handle) {
		this.handle = handle;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			if (childSlide && getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (handle != null) {
				handle.sendEmptyMessage(STOP);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (handle != null) {
				handle.sendEmptyMessage(RESUME);
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
