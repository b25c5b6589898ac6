/*
 * A RelativeLayout for the room screen that screens touches before its children see them, and that
 * posts a ResizeTask after every size change. On a first touch it can consume the event, fade out
 * the message view, or close the gift selector. A second finger is consumed while a message is
 * pending or the gift selector is open. Any exception during these checks is caught, and the event
 * then goes through normal dispatch.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.eldanex.guachat.R;
import com.eldanex.guachat.ui.room.RoomPanel;

public class ResizeLayout extends RelativeLayout {

	ResizeListener listener;
	private Handler handler = new Handler();

	private AlphaAnimation fadeAnimation;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeLayout(Context context) {
		super(context);
	}
	
	/**
	 * Compares the pointer's coordinates with v's on-screen box, moved up by the top of the
	 * visible display frame. The comparisons are strict, so a touch exactly on an edge counts as
	 * outside.
	 */
	private boolean isOutside(View v, MotionEvent ev) {
		final int[] location = { 0, 0 };
		v.getLocationOnScreen(location);
		Rect r = new Rect();
		getWindowVisibleDisplayFrame(r);

		int left = location[0];
		int top = location[1] - r.top; // 去掉状态栏高度
		int bottom = top + v.getHeight();
		int right = left + v.getWidth();
		int index = ev.getActionIndex();
		return !(ev.getX(index) > left
				&& ev.getX(index) < right
				&& ev.getY(index) > top && ev.getY(index) < bottom);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			final MessageView messageView = (MessageView) findViewById(R.id.messageView);
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				ViewGroup presentLayout = (ViewGroup) findViewById(R.id.presentLayout);
				Button sendMessageButton = (Button) findViewById(R.id.Button_Send);

				// While the gift panel is open, a first touch that lands outside both the send and
				// store buttons is consumed and never reaches the children.
				if (presentLayout.getVisibility() == View.VISIBLE) {
					View storeButton = findViewById(R.id.storeButton);
					if (isOutside(sendMessageButton, ev)
							&& isOutside(storeButton, ev)) {
						return true;
					}
				}
				
				// While the send button's label contains the checked text, every first touch is
				// consumed.
				if (sendMessageButton.getText().toString().contains("正在识别")) {
					return true;
				}

				final RoomTabBar tabBar = (RoomTabBar) findViewById(R.id.roomTabBar);
				if (messageView!= null && messageView.getVisibility() == View.VISIBLE && isOutside(messageView, ev)) {
					// The fade runs only when the selected tab is past index 1 and the touch
					// misses both the message view and the tab bar. The 500 ms fade from opaque to
					// clear is built once and reused, and FadeOutListener receives the message
					// view.
					if (tabBar != null && tabBar.getSelectedIndex()>1  && isOutside(tabBar, ev)) {
						if (fadeAnimation == null) {
							fadeAnimation = new AlphaAnimation(1, 0);
							fadeAnimation.setDuration(500);
							fadeAnimation.setAnimationListener(new FadeOutListener(this, messageView));
						} 
			
						messageView.startAnimation(fadeAnimation);
					}
				}

				ViewGroup giftSelectorContainer = (ViewGroup)findViewById(R.id.giftSelectorContainer);
				if (isOutside(giftSelectorContainer, ev)) {
					// 房间面板使用固定 id 1000
					RoomPanel panel = (RoomPanel) findViewById(1000);
					if (panel.giftSelector.isShowing()) {
						panel.giftSelector.hide();
						// The touch that closes the gift selector is consumed, so it does not also
						// reach whatever lies beneath.
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (messageView!= null && messageView.pending && isOutside((Button) findViewById(R.id.Button_Send), ev)) {
					return true;
				}
				RoomPanel panel = (RoomPanel) findViewById(1000);
				if (panel.giftSelector.isShowing()) {
					return true;
				}
				
				break;
			}
		} catch (Exception ex) {
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Posting runs the ResizeTask after the current layout pass, with old and new bounds given
		// as 0..w and 0..h.
		handler.post(new ResizeTask(this, 0, w, 0, h));
	}

	/**
	 * 设置监听器
	 */
	public void setOnResizeListener(ResizeListener listener) {
		this.listener = listener;
	}
}
