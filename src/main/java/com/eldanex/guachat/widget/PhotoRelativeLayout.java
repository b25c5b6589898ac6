package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The photo viewer's root: tells its listener its new size (the soft keyboard opening or closing changes it). */
public class PhotoRelativeLayout extends RelativeLayout {
	private ResizeListener listener;

	public PhotoRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(ResizeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null) {
			listener.onResize(w, h);
		}
	}
}
