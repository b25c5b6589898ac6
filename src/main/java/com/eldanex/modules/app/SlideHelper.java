/*
 * Slide-to-close logic used by ActivityDelegate: attach sets the enter transition, clears the
 * window background and creates the GestureViewGroup. wrapContent then moves the decor view's
 * first child into that group, and applyExitAnimation sets the close transition. attach must run
 * before wrapContent, because only attach creates slideView.
 */
package com.eldanex.modules.app;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.eldanex.modules.widget.DrawableIds;
import com.eldanex.modules.widget.GestureViewGroup;
import com.eldanex.modules.widget.ThemeIds;

public final class SlideHelper {

    /**
     * Package-visible so SlideHelperListener can finish this activity.
     */
    Activity activity;
    private GestureViewGroup slideView;

    public SlideHelper(Activity activity) {
        this.activity = activity;
    }

    protected final void attach() {
        activity.overridePendingTransition(ThemeIds.first, 0);
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        slideView = new GestureViewGroup(activity);
        // A completed swipe finishes the activity through SlideHelperListener.
        slideView.setGestureViewGroupGoneListener(new SlideHelperListener(this));
    }

    final void wrapContent() {
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        View childAt = decorView.getChildAt(0);
        // Already wrapped on an earlier resume, so nothing changes and content is not added twice.
        if (childAt instanceof GestureViewGroup) {/* done do nothing */
        } else {
            // The child leaves the decor view before joining slideView, since a view can have only
            // one parent.
            decorView.removeAllViews();
            childAt.setBackgroundResource(DrawableIds.fourth);
            slideView.addView(childAt);
            decorView.addView(slideView);
        }
    }

    final void applyExitAnimation() {
        // Only takes effect when called right after the activity's finish.
        activity.overridePendingTransition(0, ThemeIds.second);
    }

}
