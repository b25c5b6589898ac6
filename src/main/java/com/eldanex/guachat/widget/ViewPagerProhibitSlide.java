/*
 * A ViewPager that cannot be swiped: it never intercepts touches, so children still handle their
 * own. Its touch listener consumes every event reaching the pager itself, which keeps ViewPager's
 * own onTouchEvent from running.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * <p/>
 * 禁止滑动 ViewPager
 */
public class ViewPagerProhibitSlide extends ViewPager implements View.OnTouchListener {

    public ViewPagerProhibitSlide(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public ViewPagerProhibitSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }


}
