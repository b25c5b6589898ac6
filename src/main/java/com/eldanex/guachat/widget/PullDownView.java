/*
 * A pull-to-refresh container: child 0 is an update bar built here, child 1 is the scrolling
 * content placed after it. Every touch goes first to a GestureDetector; onScroll halves the drag
 * and passes it to handleScroll once the content is at its top or already pulled. handleScroll
 * keeps scrollOffset (zero or negative) and moves the state machine, and dispatchDraw and onLayout
 * place both children from that offset. On release, dispatchTouchEvent picks a rollback state and
 * starts the PullScroller; calls with fromScroll false then finish the rollback, firing onRefresh
 * at the bar position. completeRefresh rolls the bar back after a refresh.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.util.TimeUtil;

/**
 * The state constants are plain ints that are only compared for equality, so their numeric values
 * carry no order.
 */
public class PullDownView extends FrameLayout implements GestureDetector.OnGestureListener, Animation.AnimationListener {

    /**
     * 状态：初始状态
     */
    private final static int STATE_INTIAL = 1;
    /**
     * 状态：下拉但距离不足以刷新
     */
    private final static int STATE_PULL_TO_UPDATE = 2;
    /**
     * 状态：下拉足以刷新
     */
    private final static int STATE_RELEASE_TO_UPDATE = 4;
    /**
     * 状态：正在刷新
     */
    private final static int STATE_UPDATING = 6;
    /**
     * 状态：回滚
     */
    private final static int STATE_ROLLBACK = 3;
    /**
     * 状态：释放后回滚到刷新位置
     */
    private final static int STATE_ROLLBACK2 = 5;
    /**
     * 状态：手动刷新或刷新中被拖动
     */
    private final static int STATE_UPDATING2 = 7;

    /**
     * 更新时间显示区域
     */
    private TextView statusText;
    /**
     * 箭头图片
     */
    private ImageView arrowImage;
    /**
     * 进度条图片
     */
    private ProgressBar progressBar;
    /**
     * 更新提示栏内容容器
     */
    private FrameLayout contentLayout;

    /**
     * 滑动手势识别器
     */
    private GestureDetector gestureDetector;

    /**
     * 刷新监听器
     */
    private PullUpdateListener updateHandle;

    /**
     * Both are loaded with fill-after so the arrow keeps its final rotation; the up animation
     * starts on entering RELEASE_TO_UPDATE and the down animation on dropping back to
     * PULL_TO_UPDATE.
     */
    private Animation rotateUpAnim;
    private Animation rotateDownAnim;

    /**
     * 更新提示栏高度
     */
    public static int barHeight = 0;
    /**
     * 当前下拉偏移量，负数表示列表被下拉
     */
    private int scrollOffset;
    /**
     * handleScroll adds this fraction back into each step, so halved gesture deltas are not lost
     * to rounding: offset -3, remainder 0.2, delta -0.5 gives -3.3, stored as offset -3 and
     * remainder -0.3.
     */
    private float scrollRemainder; // sub-pixel part of scrollOffset
    /**
     * 当前状态
     */
    private int state;
    /**
     * 为true时忽略触摸事件
     */
    boolean touchLocked;
    /**
     * Built with this view; it is started with a positive distance back to rest from
     * startScrollBack, or back to the bar position on release.
     */
    private final PullScroller scroller;
    /**
     * Shown on the second line of the status text in every visible state; completeRefresh adds a
     * label prefix, while setUpdateDate stores the value as given.
     */
    private String updateDate = TimeUtil.getCurrentTimeText();

    /**
     * gestureDetector must exist before initDefaults, which configures it; initViews then builds
     * the bar as the first child.
     */
    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(this);
        scroller = new PullScroller(this);
        state = STATE_INTIAL;

        initDefaults();
        initViews();
    }

    /**
     * Same set-up as the XML constructor, for views created in code.
     */
    public PullDownView(Context context) {
        super(context);

        gestureDetector = new GestureDetector(this);
        scroller = new PullScroller(this);
        state = STATE_INTIAL;

        initDefaults();
        initViews();
    }

    /**
     * @param deltY 本次滚动距离
     * @param fromScroll true:来自手势滚动 false:来自回滚动画
     * @return True表示消费掉该手势，否则未消费
     */
    final boolean handleScroll(float deltY, boolean fromScroll) {
        // 正在刷新时继续下拉的手势被拦截
        if (state == STATE_UPDATING) {
            // While refreshing, a further pull (negative delta) is swallowed so the bar stays
            // where it is; a push upwards falls through and can move it.
            if (deltY < 0) {
                return true;
            }
            // 刷新中被手势拖动
            if (fromScroll) {
                // Switching to UPDATING2 makes the clamp below apply to later pulls in the same
                // drag.
                state = STATE_UPDATING2;
            }
        }
        // Once the bar is fully shown in UPDATING2, further pulling pins the offset at the bar
        // height: with barHeight 60, offset -62 and delta -1, the offset becomes -60.
        if (state == STATE_UPDATING2 && deltY < 0 && -scrollOffset >= barHeight) {
            scrollOffset = -barHeight;
            invalidate();
            return true;
        }
        // 记录当前列表滚动偏移量
        float moved = scrollOffset + scrollRemainder + deltY;
        // Round to whole pixels and keep the rest for the next call.
        scrollOffset = Math.round(moved);
        scrollRemainder = moved - scrollOffset;
        // The offset never goes above zero, so the content cannot be pushed above its rest
        // position; the remainder is cleared so no fraction carries past that limit.
        if (scrollOffset > 0) {
            scrollOffset = 0;
            scrollRemainder = 0;
        }
        if (fromScroll) {
            // 下拉更新时，立即显示提示栏
            switch (state) {
                // The first pixel of pull from rest shows the arrow in place of the progress bar.
                case STATE_INTIAL:
                    if (scrollOffset < 0) {
                        state = STATE_PULL_TO_UPDATE;
                        progressBar.setVisibility(View.GONE);
                        arrowImage.setVisibility(View.VISIBLE);
                    }
                    break;
                case STATE_PULL_TO_UPDATE:
                    // Reaching the bar height makes a release start a refresh: with barHeight 60,
                    // offset -60 enters RELEASE_TO_UPDATE and turns the arrow up.
                    if (Math.abs(scrollOffset) >= barHeight) {
                        state = STATE_RELEASE_TO_UPDATE;
                        progressBar.setVisibility(View.GONE);
                        arrowImage.setVisibility(View.VISIBLE);
                        arrowImage.startAnimation(rotateUpAnim);
                    } else if (scrollOffset == 0) {
                        state = STATE_INTIAL;
                    }
                    break;
                case STATE_RELEASE_TO_UPDATE:
                    // Pulled back below the threshold, so the arrow turns down again and a release
                    // would only roll back.
                    if (Math.abs(scrollOffset) < barHeight) {
                        state = STATE_PULL_TO_UPDATE;
                        progressBar.setVisibility(View.GONE);
                        arrowImage.setVisibility(View.VISIBLE);
                        arrowImage.startAnimation(rotateDownAnim);
                    }
                    break;
                // A new drag during a rollback animation re-enters the pull states by distance,
                // just as a fresh pull would.
                case STATE_ROLLBACK:
                case STATE_ROLLBACK2:
                    if (fromScroll) {
                        if (Math.abs(scrollOffset) >= barHeight) {
                            state = STATE_RELEASE_TO_UPDATE;
                            progressBar.setVisibility(View.GONE);
                            arrowImage.setVisibility(View.VISIBLE);
                            arrowImage.startAnimation(rotateUpAnim);
                        } else if (scrollOffset != 0 && Math.abs(scrollOffset) < barHeight) {
                            state = STATE_PULL_TO_UPDATE;
                            progressBar.setVisibility(View.GONE);
                            arrowImage.setVisibility(View.VISIBLE);
                            arrowImage.startAnimation(rotateDownAnim);
                        } else if (scrollOffset == 0) {
                            state = STATE_INTIAL;
                        }
                    } else {
                        if (scrollOffset == 0) {
                            state = STATE_INTIAL;
                        }
                    }
                    this.invalidate();
                    break;
                case STATE_UPDATING:
                case STATE_UPDATING2:
                    break;
            }
        } else {
            // 回滚动画驱动的滚动
            if (state == STATE_ROLLBACK2) {
                // 回滚到刷新位置后开始刷新
                state = STATE_UPDATING;
                // The arrow's fill-after rotation is cleared before refreshing, since the progress
                // bar takes its place.
                arrowImage.clearAnimation();
                // The listener is optional; without it the state still becomes UPDATING and only
                // completeRefresh brings it back.
                if (updateHandle != null) {
                    updateHandle.onRefresh();
                }
            } else if (state == STATE_UPDATING && scrollOffset == 0) {
                state = STATE_INTIAL;
            } else if (state == STATE_ROLLBACK && scrollOffset == 0) {
                state = STATE_INTIAL;
            } else if (state == STATE_UPDATING2 && scrollOffset == 0) {
                state = STATE_INTIAL;
            }
            this.invalidate();
        }

        this.invalidate();
        // Every path returns true, so onScroll reports each drag it forwards as consumed.
        return true;
    }

    /**
     * The bar is added during construction, before any children from layout XML, so it sits at
     * index 0 and the content at index 1, which dispatchDraw, onLayout, onScroll and
     * dispatchTouchEvent all assume.
     */
    private void initViews() {
        rotateUpAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_up);
        rotateUpAnim.setFillAfter(true);
        rotateUpAnim.setAnimationListener(this);
        rotateDownAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_down);
        rotateDownAnim.setFillAfter(true);
        rotateDownAnim.setAnimationListener(this);

        Context context = getContext();
        // 下拉加载更新条
        LayoutInflater flater = LayoutInflater.from(context);
        View barView = flater.inflate(R.layout.update_bar, null);
        addView(barView);

        // 箭头
        arrowImage = new ImageView(context);
        // The arrow fills the bar's content container and is scaled to fit inside it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        arrowImage.setLayoutParams(params);
        arrowImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        arrowImage.setImageResource(R.drawable.arrow_down);
        arrowImage.setSaveEnabled(true);

        // 进度加载动画
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // The small progress bar is padded by a dimension resource and centered in the same
        // container as the arrow.
        int padding = getResources().getDimensionPixelSize(R.dimen.updatebar_padding);
        progressBar.setPadding(padding, padding, padding, padding);
        params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);

        // 内容容器
        View updatebarView = getChildAt(0).findViewById(R.id.updatebar_content);
        if (updatebarView != null) {
            contentLayout = (FrameLayout) updatebarView;
            contentLayout.addView(arrowImage);
            contentLayout.addView(progressBar);
        }
        // 状态显示栏
        View v = findViewById(R.id.updatebar_title);
        if ((v instanceof TextView)) {
            statusText = (TextView) v;
        }
    }

    private void initDefaults() {
        gestureDetector.setIsLongpressEnabled(true);
        // barHeight is static, so each instance's initDefaults writes the same shared value that
        // every instance reads.
        barHeight = getResources().getDimensionPixelSize(R.dimen.updatebar_height);
        setDrawingCacheEnabled(false);
        setBackgroundDrawable(null); // clear theme background
        setClipChildren(true);
    }

    /**
     * Passes the distance back to rest: offset -40 gives 40.
     */
    private void startScrollBack() {
        scroller.startScroll(-scrollOffset);
    }

    /**
     * Shows the bar in the refreshing state without a drag: the offset is set 2 pixels past the
     * bar, then the -1 step goes through the UPDATING2 clamp; with barHeight 60, -62 becomes -60.
     * onRefresh is not called here.
     */
    public final void beginRefresh() {
        scrollOffset = -barHeight - 2;
        state = STATE_UPDATING2;
        invalidate();
        handleScroll(-1, true);
    }

    /**
     * If the bar is shown, state stays refreshing while the scroller runs, and handleScroll
     * returns it to the initial state when the offset reaches zero; at rest the state is reset
     * directly.
     */
    public final void completeRefresh(String updateDate) {
        this.updateDate = "更新于:" + updateDate;
        if (scrollOffset != 0) {
            startScrollBack();
        } else {// 已经为初始化
            state = STATE_INTIAL;
        }
    }

    /**
     * Children are drawn first, then moved for the next frame; the invalidate in each visible
     * state keeps frames coming while the bar is shown.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        final View updatebarView = getChildAt(0);
        final View listView = getChildAt(1);
        if (updateDate == null) {
        	updateDate = "";
        }

        switch (state) {
            case STATE_PULL_TO_UPDATE:
            case STATE_ROLLBACK:
                // Offsetting by target minus current top moves the content's top to -offset:
                // offset -30 and top 10 shift it by 20 to 30. The bar goes to -barHeight - offset,
                // -30 with barHeight 60, so its bottom meets the content's top.
                int offset = scrollOffset;
                listView.offsetTopAndBottom(-offset - listView.getTop());
                updatebarView.setVisibility(View.VISIBLE);
                updatebarView.offsetTopAndBottom(-barHeight - offset - updatebarView.getTop());
                StringBuilder text0 = new StringBuilder(getResources().getString(R.string.pull_to_refresh)).append("\n").append(updateDate);
                statusText.setText(text0.toString());
                invalidate();
                break;
            case STATE_RELEASE_TO_UPDATE:
            case STATE_ROLLBACK2:
                offset = scrollOffset;
                listView.offsetTopAndBottom(-offset - listView.getTop());
                updatebarView.setVisibility(View.VISIBLE);
                updatebarView.offsetTopAndBottom(-barHeight - offset - updatebarView.getTop());
                StringBuilder text1 = new StringBuilder(getResources().getString(R.string.release_to_refresh)).append("\n").append(updateDate);
                statusText.setText(text1.toString());
                invalidate();
                break;
            // Refreshing swaps the arrow for the progress bar; both children follow the same
            // offsets as the pull states.
            case STATE_UPDATING2:
            case STATE_UPDATING:
                StringBuilder debug = new StringBuilder();
                debug.append("updateBar top = ").append(updatebarView.getTop()).append(", adapter top = ").append(listView.getTop());
                offset = scrollOffset;
                listView.offsetTopAndBottom(-offset - listView.getTop());
                updatebarView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.GONE);
                StringBuilder text = new StringBuilder(getResources().getString(R.string.doing_refresh)).append("\n").append(updateDate);
                statusText.setText(text.toString());
                debug.append(", updateBar top after = ").append(updatebarView.getTop()).append(", adapter top = ").append(listView.getTop());

                updatebarView.offsetTopAndBottom(-barHeight - offset - updatebarView.getTop());
                invalidate();
                break;
            // At rest the bar is hidden and the content is laid out again at full size, undoing
            // any offsets from pulling.
            case STATE_INTIAL:
                updatebarView.setVisibility(View.GONE);
                listView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Starts true, so while touchLocked every event is reported as consumed and none reach the
        // children.
        boolean result = true;
        if (!touchLocked) {
            // The detector sees every event first, so onScroll can move the bar before the
            // children get the event.
            boolean consume = gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Released with nothing pulled, so the event goes to the children as normal.
                    if (scrollOffset >= 0) {
                        consume = false;
                        break;
                    }
                    switch (state) {
                        case STATE_PULL_TO_UPDATE:
                        case STATE_RELEASE_TO_UPDATE:
                        case STATE_ROLLBACK:
                        case STATE_ROLLBACK2:
                            // At or past the threshold it rolls back to the bar position, e.g.
                            // offset -90 with barHeight 60 scrolls 30 and refreshes there; below
                            // it rolls all the way back to rest.
                            if (Math.abs(scrollOffset) >= barHeight) {
                                state = STATE_ROLLBACK2;
                                scroller.startScroll(-scrollOffset - barHeight);
                            } else {
                                state = STATE_ROLLBACK;
                                startScrollBack();
                            }
                            break;
                        default:
                            break;
                    }
                    consume = true;
                    break;
            }
            // While refreshing the children still get the event, but this view reports it as
            // consumed.
            if (state == STATE_UPDATING || state == STATE_UPDATING2) {
                super.dispatchTouchEvent(event);
            } else if ((consume || state == STATE_PULL_TO_UPDATE || state == STATE_RELEASE_TO_UPDATE || state == STATE_ROLLBACK2 || state == STATE_ROLLBACK)
                    && getChildAt(0).getTop() != 0) { // 如果消耗掉事件，则发送CANCEL事件给list
                event.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(event);
            } else {
                // Otherwise the children handle the event and their result is returned.
                result = super.dispatchTouchEvent(event);
            }
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View updatebarView = getChildAt(0);
        if (updatebarView != null) {
            // The bar is placed directly above the content, and both are shifted down by
            // -scrollOffset; a missing second child leaves only the bar laid out.
            updatebarView.layout(0, -scrollOffset - barHeight, getMeasuredWidth(), -scrollOffset);
            if (getChildCount() > 0) {
                final View child = getChildAt(1);
                if (child != null) {
                    child.layout(0, -scrollOffset, getMeasuredWidth(), getMeasuredHeight() - scrollOffset);
                }
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // 第一个参数代表起点,第二个参数代表终点
        // distanceY是本次滚动的高度
        distanceY *= 0.5;
        final View adapterView = getChildAt(1);
        boolean scrollToAdapterBeginning = false;
        if (adapterView instanceof AdapterView<?>) {
            AdapterView<?> list = (AdapterView<?>) adapterView;
            scrollToAdapterBeginning = list.getFirstVisiblePosition() == 0;

            // 根据列表布局、位置决定是否让下拉列表框显示出来
            final View child = list.getChildAt(0);
            if (scrollToAdapterBeginning) {// 判断是否滚动到顶部，为了实现下拉一定位置后释放就会刷新的功能
                // An adapter view counts as at its top only if its first item is shown and the
                // first child's top is 0; an empty list counts as at its top.
                scrollToAdapterBeginning = child == null || child.getTop() == 0;
            }
        } else if ((adapterView instanceof ScrollView)) {
            scrollToAdapterBeginning = ((ScrollView) adapterView).getScrollY() == 0;
        } else {
            scrollToAdapterBeginning = adapterView.getScrollY() == 0;
        }

        boolean consume = false;
        // 手指向下滑动，PullDownView向上滑动，distanceY值为负
        if (distanceY < 0 && scrollToAdapterBeginning || scrollOffset < 0) {
            consume = handleScroll(distanceY, true);
        }

        return consume;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * onRefresh is called once a release rollback reaches the bar position.
     */
    public void setUpdateHandle(PullUpdateListener updateHandle) {
        this.updateHandle = updateHandle;
    }

    /**
     * Stored without the label prefix that completeRefresh adds.
     */
    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

}
