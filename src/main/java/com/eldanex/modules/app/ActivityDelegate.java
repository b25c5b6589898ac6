/*
 * Holds the lifecycle work shared by BaseActivity and BaseFragmentActivity, which forward their
 * callbacks to it. onCreate registers the activity in ActivityStack, requests the custom title
 * feature and attaches the slide wrapper. setupTitleBar must follow the activity's setContentView
 * before the title and button methods have any effect. onResume wraps the content for
 * slide-to-close, and onFinish sets the exit transition. The started flag, true between onStart
 * and onStop, lets the activities skip toasts while hidden.
 */
package com.eldanex.modules.app;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eldanex.modules.widget.TitleBarIds;
import com.eldanex.modules.widget.WindowFeatures;

/**
 * Shared lifecycle handling of the base activities: title bar, activity stack and slide-to-close.
 */
public final class ActivityDelegate {

    private boolean started;
    /**
     * Null until setupTitleBar finds them, and stay null when the title bar is disabled.
     */
    private ImageButton rightButton, leftButton;
    private TextView titleView;
    private boolean titleBarEnabled = true;
    private boolean slideEnabled = true;

    private SlideHelper slideHelper;
    private Activity activity;

    public ActivityDelegate(Activity activity, boolean titleBarEnabled, boolean slideEnabled) {
        this.started = false;
        this.activity = activity;
        this.titleBarEnabled = titleBarEnabled;
        this.slideEnabled = slideEnabled;
        if (slideEnabled) {
            // Created only when sliding is enabled; every later use checks slideEnabled first.
            slideHelper = new SlideHelper(activity);
        }
    }

    private View findView(int id) {
        return activity.findViewById(id);
    }

    final void onCreate() {
        ActivityStack.addActivity(activity);
        // Android requires requestWindowFeature before content is set, so this must run before the
        // activity's setContentView.
        if (titleBarEnabled)
            activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        if (slideEnabled) {
            slideHelper.attach();
        }
    }

    final void setTitle(int titleId) {
        if (titleView != null)
            titleView.setText(titleId);
    }

    final void setTitle(CharSequence title) {
        if (titleView != null)
            titleView.setText(title);
    }

    /**
     * Returns null when there is no title bar, so callers must check the result.
     */
    final ImageButton showRightButton(int resId) {
        ImageButton button = null;
        if (rightButton != null) {
            button = rightButton;
            button.setVisibility(View.VISIBLE);
            button.setImageResource(resId);
        }
        return button;
    }

    final void onStart() {
        started = true;
    }

    final void onResume() {
        if (slideEnabled) {
            slideHelper.wrapContent();
        }
    }

    final void onStop() {
        started = false;
    }

    final void onDestroy() {
        ActivityStack.removeActivity(activity);
    }

    final void onFinish() {
        if (slideEnabled) {
            // Called after the activity's finish so the exit transition it sets applies to that
            // finish.
            slideHelper.applyExitAnimation();
        }
    }

    final boolean isStarted() {
        return started;
    }

    /**
     * 设置标题栏。
     */
    final void setupTitleBar() {
        // setFeatureInt inflates the custom title layout, which must exist before its views can be
        // looked up.
        if (titleBarEnabled) {
            activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, WindowFeatures.titleBarLayout);
            leftButton = (ImageButton) findView(TitleBarIds.leftButton);
            rightButton = (ImageButton) findView(TitleBarIds.rightButton);
            titleView = (TextView) findView(TitleBarIds.title);
        }
    }

    final void hideLeftButton() {
        if (leftButton != null)
            leftButton.setVisibility(View.GONE);
    }

}
