/*
 * Scroll view that passes each size change to an optional ResizeListener; its layout and measure
 * overrides only call the superclass.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class LoginScrollView extends ScrollView {
	public LoginScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoginScrollView(Context context) {
		super(context);
	}

	public LoginScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private ResizeListener resizeListener;

	/**
	 * Reports the new width and height after each size change, and does nothing when no listener
	 * is set.
	 */
	@Override
	protected
	void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (null != resizeListener) {
			resizeListener.onResize(w, h);
		}
	}

	/**
	 * Passing null stops the notifications.
	 */
	public
	void setOnResizeListener(ResizeListener resizeListener) {
		this.resizeListener = resizeListener;
	}
}
