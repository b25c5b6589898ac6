/*
 * A ViewPager that, while swipeEnabled is false, neither intercepts nor consumes touch events.
 * Child views still get their touches, and pages change only through code such as setCurrentItem.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollablePager extends ViewPager {

    private boolean swipeEnabled = false;

    public ScrollablePager(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(
            MotionEvent event) {
        if (swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

}
