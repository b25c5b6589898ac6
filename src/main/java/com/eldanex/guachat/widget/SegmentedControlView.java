/*
 * A row of segments that shows the tapped segment's indicator and tells a listener which one was
 * chosen. Each child must be a RelativeLayout whose second child is the indicator. Each segment's
 * view id must equal its position.
 */
package com.eldanex.guachat.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SegmentedControlView extends LinearLayout implements
		View.OnClickListener {

	SegmentedChangeListener listener;

	public SegmentedControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public SegmentedControlView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onClick(View v) {
		// The clicked view's id serves as its child index. For example, a segment with id 2 must
		// be the third child.
		int segmentIndex = v.getId();
		if (listener != null) {
			// The listener is told before the indicators change.
			listener.onSegmentChanged(segmentIndex);
		}

		for (int i = 0; i < getChildCount(); i++) {
			RelativeLayout segment = (RelativeLayout) getChildAt(i);
			// Hides every indicator before showing the chosen one, so exactly one stays visible.
			segment.getChildAt(1).setVisibility(View.INVISIBLE);
		}
		((RelativeLayout) getChildAt(segmentIndex)).getChildAt(1).setVisibility(
				View.VISIBLE);
	}

	public void setOnSegmentedChanged(SegmentedChangeListener listener) {
		this.listener = listener;
	}
}
