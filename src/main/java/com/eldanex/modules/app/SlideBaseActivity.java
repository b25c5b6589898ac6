/*
 * Activity that plays slide transitions on open and close and, on resume, moves its content into a
 * GestureViewGroup. A completed swipe finishes it through SlideBaseListener. The wrapping is done
 * at most once because the first child of the decor view is checked first.
 */
package com.eldanex.modules.app;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.eldanex.modules.widget.DrawableIds;
import com.eldanex.modules.widget.GestureViewGroup;
import com.eldanex.modules.widget.ThemeIds;

/**
 * 可滑动关闭的 Activity 基类。
 */
@Deprecated
public class SlideBaseActivity extends Activity {

    private GestureViewGroup slideView;

    @Override
    public void finish() {
        super.finish();
        // Must come after super.finish to replace the default exit transition.
        overridePendingTransition(0, ThemeIds.second);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(ThemeIds.first, 0);
        // Transparent window background; the wrapped content gets its own background in onResume.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        slideView = new GestureViewGroup(this);
        // When a swipe completes, the listener calls finish, which also plays the exit transition
        // above.
        slideView.setGestureViewGroupGoneListener(new SlideBaseListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 避免重复调用addView;
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        View childAt = decorView.getChildAt(0);
        // The first onResume wraps the content; later resumes find the GestureViewGroup already
        // there and skip.
        if (childAt instanceof GestureViewGroup) {
            /* done do nothing */
        } else {
            // The content is removed from the decor view before being added to slideView, since a
            // view can have only one parent.
            decorView.removeAllViews();
            childAt.setBackgroundResource(DrawableIds.fourth);
            slideView.addView(childAt);
            decorView.addView(slideView);
        }
    }

}
