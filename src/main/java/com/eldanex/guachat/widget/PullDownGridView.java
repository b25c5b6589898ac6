/*
 * Implements pull-to-refresh over an adapter view. A refresh bar inflated in the constructor
 * becomes child 0, and the content view added after it becomes child 1. dispatchTouchEvent feeds
 * every event to a GestureDetector, whose onScroll calls moveContent. moveContent turns each drag
 * into a never-positive offset and a state from 1 to 7. onLayout and dispatchDraw place both
 * children from that offset, with the bar directly above the content, and dispatchDraw also sets
 * the bar's text and icon for the state. On release, dispatchTouchEvent passes the scroll-back
 * helper a distance, and calls to moveContent with isScroll false then move the state on to
 * refreshing or back to idle.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.util.AppUtils;

public class PullDownGridView extends FrameLayout implements
		GestureDetector.OnGestureListener, Animation.AnimationListener {

	/**
	 * Null is allowed here; dispatchDraw turns it into an empty string before showing it under the
	 * title.
	 */
	private String updateDate = AppUtils.getUpdateDate(); // 更新日期
	private GestureDetector gestureDetector = new GestureDetector(this);
	private GridScrollBack scrollBack = new GridScrollBack(this);
	/**
	 * Values used: 1 idle, 2 pulled less than the bar height, 3 released short and settling, 4
	 * pulled past the bar height, 5 released past it and settling, 6 refreshing, 7 refreshing
	 * after an upward scroll.
	 */
	private int state = 1; // 状态
	private Animation rotateUpAnimation,rotateDownAnimation;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private FrameLayout contentLayout;
	private TextView titleText;
	/**
	 * Static, so every constructor rewrites it and all instances share the last value read from
	 * the updatebar_height dimension.
	 */
	public static int updateBarHeight = 0; // 更新条的高度
	/**
	 * Never positive, because moveContent clamps it; -offset is how many pixels the content sits
	 * below the top.
	 */
	private int offset; // 偏移量
	/**
	 * Carries the fraction lost when offset is rounded, so slow drags still add up.
	 */
	private float offsetRemainder; // sub-pixel part of offset
	private PullUpdateListener updateHandler;
	/**
	 * When true, dispatchTouchEvent drops every event and still reports it handled.
	 */
	boolean touchLocked; // 是否锁定

	public PullDownGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector.setIsLongpressEnabled(true);
		// 更新条的高度
		updateBarHeight = getResources().getDimensionPixelSize(
				R.dimen.updatebar_height);
		setDrawingCacheEnabled(false);
		setBackgroundDrawable(null);
		setClipChildren(true);
		// 动画
		rotateUpAnimation = AnimationUtils
				.loadAnimation(getContext(), R.anim.rotate_up);
		rotateUpAnimation.setFillAfter(true);
		rotateUpAnimation.setAnimationListener(this);
		rotateDownAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.rotate_down);
		rotateDownAnimation.setFillAfter(true);
		rotateDownAnimation.setAnimationListener(this);
		// 设置view
		Context context1 = getContext();
		LayoutInflater inflater = LayoutInflater.from(context1);
		// The bar is added before the content view from the layout, so it is child 0 and the
		// content is child 1; onLayout, dispatchDraw and onScroll all index by that order.
		addView(inflater.inflate(R.layout.update_bar, null)); // 0，为了add到contentView之下（即在屏幕外面（0，0）位点以上）
		arrowImage = new ImageView(context1); // 指向下的箭头
		FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
				-1, -1);
		arrowImage.setLayoutParams(imageParams); // -1即充满整个区域
		arrowImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		arrowImage.setImageResource(R.drawable.arrow_down); // 向下的箭头
		arrowImage.setSaveEnabled(true);
		progressBar = new ProgressBar(context1, null,
				android.R.attr.progressBarStyleSmall); // 进度条
		int paddings = getResources().getDimensionPixelSize(
				R.dimen.updatebar_padding);
		progressBar.setPadding(paddings, paddings, paddings, paddings);
		FrameLayout.LayoutParams progressLP = new FrameLayout.LayoutParams(-1,
				-1);
		progressLP.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(progressLP);
		contentLayout = (FrameLayout) getChildAt(0).findViewById(
				R.id.updatebar_content);
		// The arrow and the spinner are stacked in the same cell and only one is shown at a time:
		// moveContent shows the arrow while dragging, and dispatchDraw shows the spinner in states
		// 6 and 7.
		contentLayout.addView(arrowImage);
		contentLayout.addView(progressBar);
		titleText = (TextView) findViewById(R.id.updatebar_title);
	}

	/**
	 * Puts the bar's bottom edge and the content's top at -offset. With offset -30 and a 60px bar,
	 * the bar spans -30..30 and the content starts at 30.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		getChildAt(0).layout(0, -offset - updateBarHeight, getMeasuredWidth(),
				-offset);
		getChildAt(1)
				.layout(0, -offset, getMeasuredWidth(),
						getMeasuredHeight() - offset);
	}

	// 刚开始的时候隐藏更新条，内容区域填充整个屏幕
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn before they are moved below, so new positions appear on the next
		// frame, which the invalidate() calls in the non-idle cases request.
		super.dispatchDraw(canvas);
		View updateBar = getChildAt(0); // 第一个是更新条
		View contentView = getChildAt(1); // 第二个是列表区域
		if (updateDate == null) {
			updateDate = "";
		}
		// Each non-idle case calls invalidate(), so the view keeps redrawing until state returns
		// to 1.
		switch (state) {
		case 1:// ①
			updateBar.setVisibility(GONE); // ① 刚开始的时候是不可见(隐藏更新条)
			contentView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());// 刚开始的时候列表区域的view充满整个区域
			break;
		case 2:
		case 3:// ②
			int scrollY = offset;
			// Shifts by the target top minus the current top, which lands the view exactly on the
			// target: a target of 40 with a current top of 25 shifts it by 15.
			contentView.offsetTopAndBottom(-scrollY - contentView.getTop()); // 动态滚动内容区域view
			updateBar.setVisibility(View.VISIBLE); // ②
													// 将隐藏着的更新条显示出来(屏幕(0,0)点的上面)
			updateBar.offsetTopAndBottom(-updateBarHeight - scrollY
					- updateBar.getTop()); // 动态滚动更新条view
			StringBuilder sb = new StringBuilder(getResources().getString(
					R.string.pull_to_refresh));
			sb.append("\n");
			sb.append(updateDate);
			titleText.setText(sb.toString());
			invalidate();
			break;
		case 4:
		case 5:// ④
				// 松开状态
			contentView.offsetTopAndBottom(-offset - contentView.getTop());
			updateBar.setVisibility(View.VISIBLE);
			updateBar.offsetTopAndBottom(-updateBarHeight - offset
					- updateBar.getTop());
			StringBuilder sb2 = new StringBuilder(getResources().getString(
					R.string.release_to_refresh));
			sb2.append("\n");
			sb2.append(updateDate);
			titleText.setText(sb2.toString());
			invalidate();
			break;
		case 6:
		case 7:// ③
			// 刷新状态
			StringBuilder sb3 = new StringBuilder();
			int scrollY1 = offset;
			sb3.append("updateBar top = " + updateBar.getTop() + ", adapter top = "
					+ contentView.getTop());
			contentView.offsetTopAndBottom(-scrollY1 - contentView.getTop());// 动态滚动内容区域view
			updateBar.setVisibility(View.VISIBLE); // 将隐藏着的更新条显示出来
			progressBar.setVisibility(View.VISIBLE);// 进度条显示
			arrowImage.setVisibility(View.GONE);// 箭头隐藏
			StringBuilder sb1 = new StringBuilder(getResources().getString(
					R.string.doing_refresh));
			sb1.append("\n");
			sb1.append(updateDate);
			titleText.setText(sb1.toString()); // 标题
			sb3.append(", updateBar top after = " + updateBar.getTop() + ", adapter top = "
					+ contentView.getTop());
			updateBar.offsetTopAndBottom(-updateBarHeight - scrollY1
					- updateBar.getTop());// 动态滚动更新条view
			invalidate();
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean hasEvent = true;
		if (!touchLocked) { // 是否锁定了touch事件
			// True only when onScroll returned true, because onDown, onFling and onSingleTapUp all
			// return false.
			boolean graped = gestureDetector.onTouchEvent(ev); // 手势检测器是否处理了事件
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_CANCEL) {
				// With nothing pulled, the release is left entirely to the children.
				if (offset >= 0) {
					graped = false;
				} else { // 当offset<0是执行下面这个
					switch (state) {
					case 2:
					case 3:
					case 4:// ⑥
					case 5: // 如果继续执行到这个位置表示至少出现更新条的位置
						// With a 60px bar, a release at -40 sets state 3 and passes 40, the gap to
						// 0. A release at -90 sets state 5 and passes 30, the gap to -60.
						int h = Math.abs(offset);
						if (h < updateBarHeight) { // 继续往下拉的状态
							// 回到上方(offset回到0)
							state = 3;
							scrollBack.startScroll(-offset); // 回到上方(初始位置)
						} else { // pull down and release the state
							// 松开状态
							state = 5;
							scrollBack
									.startScroll(-offset - updateBarHeight);// 让offset回到-h处
						}
						break;
					}
					// Marks the release as belonging to the pull, which decides below whether the
					// children get a cancel.
					graped = true; // true的话后面是执行move了或是其他的处理
				}
			}
			// While refreshing, children receive events unchanged, but the result is always
			// reported as handled.
			if (state == 6 || state == 7) {
				super.dispatchTouchEvent(ev);
			} else {
				// While the pull owns the gesture and the bar is not flush at top 0, which happens
				// only at offset -updateBarHeight, the children get ACTION_CANCEL instead, ending
				// any press or scroll inside the grid.
				if ((graped
						|| (state == 2 || state == 4 || state == 5 || state == 3))
						&& getChildAt(0)
								.getTop() != 0) {
					ev.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(ev);
				} else {
					hasEvent = super.dispatchTouchEvent(ev);
				}
			}
		}
		return hasEvent;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// distanceY is negative when the finger moves down, so a 30px downward drag gives dis -15
		// and deepens the pull by 15.
		float dis = (float) (distanceY * 0.5); // 距离的一半
		AdapterView adapter = (AdapterView) getChildAt(1);
		// An empty adapter never starts a pull.
		if (adapter.getCount() == 0) {
			return false;
		}
		boolean firstItemVisible = adapter.getFirstVisiblePosition() == 0;// 判断是不是已经到顶了
		if (firstItemVisible) {
			final View topChildView = adapter.getChildAt(0);
			// The first child's bottom being at least its height means its top is at or below 0,
			// so the grid is fully at the top rather than showing row 0 partly hidden.
			firstItemVisible = topChildView != null
					&& topChildView.getBottom() >= topChildView.getHeight();
			// 已经滚到顶上要展开更新条了(这个时候offsetTop=0)
		}
		// A downward drag starts a pull only at the top. Once pulled, drags in both directions go
		// to moveContent so the bar can be pushed back.
		if ((dis < 0 && firstItemVisible) || offset < 0) {// distance<0每次距离要变大
			return moveContent(dis, true);
		}
		return false;
	}

	// 移动内容区域并根据offset切换状态
	final boolean moveContent(float dis, boolean isScroll) {
		// In state 6, downward drags are swallowed without moving anything. An upward scroll
		// switches to state 7, so the content can cover the bar while the refresh goes on.
		if (state == 6) { // No action
			if (dis < 0) {// 往下滑动的情况
				return true; // 如果是已经展开更新条的状态则往下滑动则返回true
			} else if (isScroll) { // isScroll是onScroll()执行到这个函数的
				state = 7; // State FILL -> MAX
			}
		}
		// In state 7, further downward pulls are capped at a fully shown bar.
		if (state == 7 && dis < 0 && -offset >= updateBarHeight) {// ⑤
			offset = -updateBarHeight;
			invalidate();
			return true;
		}
		// Update offset
		float moved = offset + offsetRemainder + dis;
		offset = Math.round(moved); // 改变offset
		offsetRemainder = moved - offset;
		if (offset > 0) {
			offset = 0; // 往下拉的时候offset大于0就不能往下拉了
			offsetRemainder = 0;
		}
		// Check offset boundary
		if (!isScroll) { // 由回弹滚动执行到这个函数的
			if (state == 5) {
				state = 6;// State EXPAND_TO_MAX
				arrowImage.clearAnimation();
				if (updateHandler != null)
					updateHandler.onRefresh();
			} else if (state == 6 && offset == 0) {// 结束刷新
				state = 1;
			} else if (state == 3 && offset == 0) {
				state = 1;
			} else if (state == 7 && offset == 0) {
				state = 1;
			}
			invalidate();
			return true;
		}
		// During drags, crossing the bar height moves between states 2 and 4 and starts the arrow
		// rotation for the new direction; fillAfter keeps the arrow in its end pose.
		switch (state) { // Work is here 主要工作
		case 1:// ①
			if (offset < 0) {
				state = 2; // Motion UP
				progressBar.setVisibility(View.GONE);// 菊花隐藏
				arrowImage.setVisibility(View.VISIBLE);// 显示向下展开的箭头
			}
			break;
		case 2:// 继续往下拉的状态
			if (Math.abs(offset) >= updateBarHeight) { // 超过了条高
				state = 4; // MOTION_DOWN
				progressBar.setVisibility(View.GONE);// 菊花隐藏
				arrowImage.setVisibility(View.VISIBLE);// 显示剪头
				arrowImage.startAnimation(rotateUpAnimation);// 继续过程中的动画，箭头向上
			}
			// 当offset=0继续move的时候state=1
			else if (offset == 0) { // Rollback to start point
				// offset=0的时候才执行这里
				state = 1;
			}
			break;
		// A drag arriving in state 3 or 5 goes back to 4 or 2 depending on the current depth,
		// rotating the arrow to match, or to idle at offset 0.
		case 3:// ②// 超过指定高度然后往上又滑动了
		case 5:// ④// 超过指定高度然后往上滑动了
			if (isScroll) { // Move from screen
				if (Math.abs(offset) >= updateBarHeight) { // 从滚动控制move的offset判断(边滚动边判断)
					state = 4; // MOTION_DOWN
					progressBar.setVisibility(View.GONE);
					arrowImage.setVisibility(View.VISIBLE);
					arrowImage.startAnimation(rotateUpAnimation); // 箭头现在朝上
				}
				else if (offset != 0 && Math.abs(offset) < updateBarHeight) {
					state = 2;
					progressBar.setVisibility(View.GONE);
					arrowImage.setVisibility(View.VISIBLE);
					// 因为要回到上方，所以箭头时向下的
					arrowImage.startAnimation(rotateDownAnimation); // 箭头现在朝下
				} else if (offset == 0) {
					state = 1;
				}
			} else {
				if (offset == 0) {
					state = 1;
				}
			}
			invalidate();
			break;
		case 4:// ⑥//松开状态
			if (Math.abs(offset) < updateBarHeight) {
				state = 2; // Down to up（改变方向）
				progressBar.setVisibility(View.GONE);
				arrowImage.setVisibility(View.VISIBLE);
				arrowImage.startAnimation(rotateDownAnimation);// 箭头现在朝下
			}
			break;
		}
		invalidate();
		return true;
	}

	// onDown()只在onTouch()down的时候执行
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false leaves down events unclaimed, so graped stays false until onScroll has
		// moved the content.
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings are ignored; releases are handled in dispatchTouchEvent.
		return false;
	}

	// onLongPress()在长时间按住的时候执行
	public void onLongPress(MotionEvent e) {
	}

	// onShowPress()在刚按住的时候执行
	public void onShowPress(MotionEvent e) {
	}

	// onSingleTapUp()只在onTouch()up的时候执行
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	// 函数内方法在只在动画开始执行
	public void onAnimationStart(Animation animation) {
	}

	// 函数内方法在只在动画结束的时候执行
	public void onAnimationEnd(Animation animation) {
	}

	/**
	 * All animation callbacks are empty; the arrow's final pose comes from fillAfter.
	 */
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * onRefresh is called from moveContent when state 5 turns into 6; with null, no call is made.
	 */
	public void setUpdateHandle(PullUpdateListener handle) {
		updateHandler = handle;
	}

	/**
	 * Shown under the state's title on the next draw; null shows as empty.
	 */
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

}
