/*
 * ImageButton that drops a click arriving within a second of the last accepted one; the static
 * time is shared by every GImageButton but is separate from GButton's.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * ImageButton 限制点击频率
 */
public class GImageButton extends ImageButton {
	private static final long MIN_CLICK_DELTA_TIME = 1000L;
	private static long lastClickTime = 0;

	public GImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GImageButton(Context context) {
		super(context);
	}

	public GImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean performClick() {
		long currentClickTime = System.currentTimeMillis();
		long deltaTime = currentClickTime - lastClickTime;

		// A dropped click returns true, so it counts as handled, and does not restart the window;
		// a zero or negative delta, such as two clicks in the same millisecond, is let through.
		boolean isMinClickDeltaTime = 0 < deltaTime && deltaTime < MIN_CLICK_DELTA_TIME;
		if (isMinClickDeltaTime) {
			return true;
		}
		lastClickTime = currentClickTime;
		return super.performClick();
	}
}
