/*
 * Scroll view that reports every scroll change to a ScrollListener. When the finger lifts, it
 * posts a message carrying this view to its ScrollHandler 5 ms later. It also offers a bottom
 * check with a 30-pixel margin.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ImageScrollView extends ScrollView {
    // notified whenever the scroll position changes
	public ScrollListener scrollListener;
	
	/**
	 * Values for currentState; each constructor starts the view in the scrolling state.
	 */
	public int idleState = 0;

	public int scrollingState = 1;

	public int currentState;
	
	int lastScrollY = 0;
	/**
	 * Message code used for the finger-up message.
	 */
	int scrollMessageWhat = -9983761;
	Handler scrollHandler = new ScrollHandler(this);

	public ImageScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		currentState = scrollingState;
	}

	public ImageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		currentState = scrollingState;
	}

	public ImageScrollView(Context context) {
		super(context);
		currentState = scrollingState;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.ScrollView#onScrollChanged(int, int, int, int)
	 */
	@Override
	protected
	void onScrollChanged(int l, int t, int oldl, int oldt) {
		// scrollListener is called without a null check, so it must be set before the view can
		// scroll.
		super.onScrollChanged(l, t, oldl, oldt);
		scrollListener.onScroll();
	}

	/**
	 * 表示view是否已滚动到底部
	 */
	public final boolean isAtBottom() {
		// Example: scrollY 1000 plus height 800 gives 1800, which counts as the bottom when the
		// scroll range is 1830 or less.
		return getScrollY() + getHeight() >= computeVerticalScrollRange() - 30;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public
	boolean onTouchEvent(MotionEvent ev) {
		// Only the finger-up action posts the message; every event is still passed on to
		// ScrollView.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(
					scrollMessageWhat, this), 5);
		}
		return super.onTouchEvent(ev);
	}

	public
	void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
}
