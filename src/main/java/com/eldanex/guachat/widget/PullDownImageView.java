/*
 * Implements the same pull-to-refresh scheme as PullDownGridView over an ImageScrollView. An
 * inflated refresh bar is child 0 and the scroll view is child 1, and a drag moves the bar only
 * while the scroll view is at its top. moveContent keeps a never-positive offset and a state from
 * 1 to 7, and onLayout and dispatchDraw place the bar and content from them on every pass. On
 * release, dispatchTouchEvent sends the content toward 0 or toward a fully shown bar through the
 * scroll-back helper. beginRefresh and completeRefresh let callers show and dismiss the refreshing
 * bar without a drag.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.util.AppUtils;

public class PullDownImageView extends FrameLayout implements
		GestureDetector.OnGestureListener, Animation.AnimationListener {

	private Animation rotateUpAnimation,rotateDownAnimation;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private FrameLayout contentLayout;
	private TextView titleText;

	/**
	 * Static and rewritten by initConfig in every constructor, so all instances share the last
	 * value read; beginRefresh reads it through the class name.
	 */
	public static int updateBarHeight = 0;
	private String updateDate = AppUtils.getUpdateDate();
	private GestureDetector gestureDetector = new GestureDetector(this);
	/**
	 * Never positive; its size is how far the content sits below the top.
	 */
	private int offset;
	private float offsetRemainder; // sub-pixel part of offset
	private ImageScrollBack scrollBack = new ImageScrollBack(this);
	/**
	 * 1 idle, 2 and 4 dragging under and over the bar height, 3 and 5 released and settling, 6 and
	 * 7 refreshing.
	 */
	private int state = 1; // State IDLE
	private PullUpdateListener updateHandler;

	// Locked
	boolean touchLocked; // 是否锁定
	/**
	 * Both constructors add the bar first, so any content view added afterwards becomes child 1.
	 */
	public PullDownImageView(Context context) {
		super(context);
		initConfig();
		initViews();
	}

	public PullDownImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initConfig();
		initViews();
	}
	
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// With offset -60 and a 60px bar, the bar spans 0..60 and the content starts at 60.
		getChildAt(0).layout(0, -offset - updateBarHeight, getMeasuredWidth(), -offset);
		getChildAt(1).layout(0, -offset, getMeasuredWidth(), getMeasuredHeight()-offset);
	}
	
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View updateBar = getChildAt(0);
		View listView = getChildAt(1);
		if (updateDate == null) {
			updateDate = "";
		}
		// Each case moves the children to where onLayout would place them, shifting by the target
		// top minus the current top, so they follow the pull without a layout pass.
		switch (state) {
		case 1:// ①
			updateBar.setVisibility(GONE);
			// Idle makes the scroll view fill the frame again and hides the bar.
			listView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
			break;
		case 2:
		case 3:// ②
			int scrollY = offset;
			listView.offsetTopAndBottom(-scrollY - listView.getTop());
			updateBar.setVisibility(View.VISIBLE);
			updateBar.offsetTopAndBottom(-updateBarHeight
					- scrollY - updateBar.getTop());
			StringBuilder sb = new StringBuilder(
					getResources().getString(R.string.pull_to_refresh));
			sb.append("\n");
			sb.append(updateDate);
			titleText.setText(sb.toString());
			invalidate();
			break;
		case 4:
		case 5:// ④
			listView.offsetTopAndBottom(-offset - listView.getTop());
			updateBar.setVisibility(View.VISIBLE);
			updateBar.offsetTopAndBottom(-updateBarHeight
					- offset - updateBar.getTop());
			StringBuilder sb2 = new StringBuilder(
					getResources().getString(R.string.release_to_refresh));
			sb2.append("\n");
			sb2.append(updateDate);
			titleText.setText(sb2.toString());
			invalidate();
			break;
		case 6:
		case 7:// ③
			StringBuilder sb3 = new StringBuilder();
			sb3.append("updateBar top = " + updateBar.getTop() + ", adapter top = "
					+ listView.getTop());
			listView.offsetTopAndBottom(-offset - listView.getTop());
			updateBar.setVisibility(View.VISIBLE);
			// While refreshing, the spinner replaces the arrow and the title switches to
			// doing_refresh.
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.setVisibility(View.GONE);
			StringBuilder sb1 = new StringBuilder(
					getResources().getString(R.string.doing_refresh));
			sb1.append("\n");
			sb1.append(updateDate);
			titleText.setText(sb1.toString());
			sb3.append(", updateBar top after = " + updateBar.getTop() + ", adapter top = "
					+ listView.getTop());
			updateBar.offsetTopAndBottom(-updateBarHeight
					- offset - updateBar.getTop());
			invalidate();
			break;
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean hasEvent = true;
		// When locked, every event is dropped and reported as handled.
		if (!touchLocked) {
			boolean graped = gestureDetector.onTouchEvent(ev);
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_CANCEL) {
				if (offset >= 0) {
					graped = false;
				} else {
					switch (state) {
					case 2:
					case 3:
					case 4:// ⑥ 出现updateBar可进行移动
					case 5:
						// With a 60px bar, a release at -25 sets state 3 and settles to 0. A
						// release at -75 sets state 5 and passes 15, the gap to -60.
						int h = Math.abs(offset);
						if (h < updateBarHeight) { // offset < height
							state = 3;
							settleToTop(); // 回到上方
						} else { // offset >= height
							state = 5;
							scrollBack.startScroll(-offset - updateBarHeight);
						}
						break;
					}
					graped = true; // true的话后面是执行move了或是其他的处理
				}
			}
			// While refreshing, children get events unchanged but the return value stays true.
			if (state == 6 || state == 7) {
				super.dispatchTouchEvent(ev);
			} else {
				// When the pull owns the gesture and the bar's top is not 0, the scroll view gets
				// a cancel instead of the real action.
				if ((graped || (state == 2 || state == 4 || state == 5 || state == 3))
						&& getChildAt(0).getTop() != 0) {
					ev.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(ev);
				} else {
					hasEvent = super.dispatchTouchEvent(ev);
				}
			}
		}
		return hasEvent;
	}
	
	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Halved, so the content moves at half the finger's speed; a downward drag gives a
		// negative value.
		float dis = (float) (distanceY * 0.5);
		ImageScrollView imageshow = (ImageScrollView) getChildAt(1);
		
		// Both the pull and the push-back need scrollY at 0 or less, so while the image is
		// scrolled down, drags never move the bar, even with offset negative.
		if (imageshow.getScrollY() <= 0) {// 已经滚到顶上才能要展开更新条
			if (dis < 0 || offset < 0) {// distance<0每次距离要变大
				return moveContent(dis, true);// offset<0
			}
		}
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	// 移动内容区域并根据offset切换状态
	final boolean moveContent(float dis, boolean isScroll) {
		// In state 6, downward drags do nothing; an upward scroll moves to state 7.
		if (state == 6) { // No action
			if (dis < 0) {
				return true;
			} else if (isScroll) { // onScroll()执行isScroll=true
				state = 7; // State FILL -> MAX
			}
		}
		// Caps further downward pulls at a fully shown bar while in state 7.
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
				state = 6; // State EXPAND_TO_MAX
				arrowImage.clearAnimation();
				if (updateHandler != null)
					updateHandler.onRefresh();
			} else if (state == 6 && offset == 0) {
				state = 1;
			} else if (state == 3 && offset == 0) {
				state = 1;
			} else if (state == 7 && offset == 0) {// state = 7在执行了beginRefresh()的时候
				state = 1;
			}
			invalidate();
			return true;
		}
		// During drags, crossing the bar height switches between the under and over states and
		// rotates the arrow to match.
		switch (state) { // Work is here 主要工作
		case 1:// ①
			if (offset < 0) {
				state = 2; // Motion UP
				progressBar.setVisibility(View.GONE);
				arrowImage.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			if (Math.abs(offset) >= updateBarHeight) { // 超过了条高
				state = 4; // MOTION_DOWN
				progressBar.setVisibility(View.GONE);
				arrowImage.setVisibility(View.VISIBLE);
				arrowImage.startAnimation(rotateUpAnimation);// 继续过程中的动画
			}
			// 当offset=0继续move的时候state=1
			else if (offset == 0) { // Rollback to start point
				state = 1;
			}
			break;
		// A new drag during settling returns to 4 or 2 depending on depth, or to idle at 0.
		case 3:// ②// 超过指定高度然后往上又滑动了
		case 5:// ④// 超过指定高度然后往上滑动了
			if (isScroll) { // Move from screen
				if (Math.abs(offset) >= updateBarHeight) {
					state = 4; // MOTION_DOWN
					progressBar.setVisibility(View.GONE);
					arrowImage.setVisibility(View.VISIBLE);
					arrowImage.startAnimation(rotateUpAnimation); // 继续向上的动画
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
		// Pushing back under the bar height returns to state 2 and turns the arrow back down.
		case 4:// ⑥//松开状态
			if (Math.abs(offset) < updateBarHeight) {
				state = 2;
				progressBar.setVisibility(View.GONE);
				arrowImage.setVisibility(View.VISIBLE);
				arrowImage.startAnimation(rotateDownAnimation);// 箭头现在朝下
			}
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * The listener's onRefresh runs when state 5 becomes 6; null skips it.
	 */
	public void setUpdateHandle(PullUpdateListener handler) {
		updateHandler = handler;
	}

	private void initViews() {
		// fillAfter keeps the arrow rotated after each animation, since the animation callbacks do
		// nothing.
		rotateUpAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.rotate_up);
		rotateUpAnimation.setFillAfter(true);
		rotateUpAnimation.setAnimationListener(this);
		rotateDownAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.rotate_down);
		rotateDownAnimation.setFillAfter(true);
		rotateDownAnimation.setAnimationListener(this);

		Context context = getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		// Added first, so it is child 0, sitting above the content through onLayout.
		this.addView(inflater.inflate(R.layout.update_bar, null)); // 0，为了add到contentView之下

		arrowImage = new ImageView(context);
		LayoutParams imageParams = new LayoutParams(-1, -1);
		arrowImage.setLayoutParams(imageParams);
		arrowImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		arrowImage.setImageResource(R.drawable.arrow_down);
		arrowImage.setSaveEnabled(true);

		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleSmall);
		int paddings = getResources()
				.getDimensionPixelSize(R.dimen.updatebar_padding);
		progressBar.setPadding(paddings, paddings, paddings, paddings);
		FrameLayout.LayoutParams progressLP = new FrameLayout.LayoutParams(-1, -1);
		progressLP.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(progressLP);
		// The arrow and the spinner share one cell; visibility decides which one shows.
		contentLayout = (FrameLayout) getChildAt(0).findViewById(R.id.updatebar_content);
		contentLayout.addView(arrowImage);
		contentLayout.addView(progressBar);
		titleText = (TextView) findViewById(R.id.updatebar_title);
	}

	private void initConfig() {
		gestureDetector.setIsLongpressEnabled(true);
		// Read in pixels; onLayout and moveContent compare offset against it.
		updateBarHeight = getResources().getDimensionPixelSize(
				R.dimen.updatebar_height);
		setDrawingCacheEnabled(false);
		setBackgroundDrawable(null);
		setClipChildren(true);
	}
	
	/**
	 * 回到原点
	 */
	private void settleToTop() {
		// Passes the distance from the current offset back to 0, for example 40 at offset -40.
		scrollBack.startScroll(-offset);
	}

	/**
	 * Start update
	 */
	public final void beginRefresh() {
		// 假如出现了更新条
		offset = -PullDownImageView.updateBarHeight - 2;
		state = 7; // Max FILL
		invalidate(); // 开始执行移动更新条
		moveContent(-1.0F, true);
	}

	/**
	 * End update
	 */
	public final void completeRefresh(String date) {
		// Prefixes a fixed label to the given date for the bar's second line.
		updateDate = "更新于:" + date;
		// With the bar out, the content is sent back and the state is kept until a moveContent
		// call with isScroll false sees offset 0; otherwise the view goes idle at once.
		if (offset != 0) { // 往上拉还能往下回去
			settleToTop();
		} else {
			state = 1;
		}
	}

	/**
	 * Replaces the whole second line, with no label added; null shows as empty.
	 */
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
}
