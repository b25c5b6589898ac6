/*
 * Button that drops a click arriving less than a second after the last accepted one; the time is
 * static, so every GButton shares one window.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button 限制点击频率
 */
public class GButton extends Button {
	private static final long MIN_CLICK_DELTA_TIME = 1000L;
	private static long lastClickTime = 0;

	public GButton(Context context) {
		super(context);
	}

	public GButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean performClick() {
		long currentClickTime = System.currentTimeMillis();
		long deltaTime = currentClickTime - lastClickTime;

		// Example: after a click accepted at 1000 ms, one at 1500 ms is dropped but still reported
		// as handled, and 2000 ms goes through. A delta of zero or below passes.
		boolean isMinClickDeltaTime = 0 < deltaTime && deltaTime < MIN_CLICK_DELTA_TIME;
		if (isMinClickDeltaTime) {
			return true;
		}
		lastClickTime = currentClickTime;
		return super.performClick();
	}
}
