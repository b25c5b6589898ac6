package com.eldanex.guachat.widget;

import android.view.animation.Animation;

/**
 * Runs at the end of the panel's hide animation.
 */
final class DismissAnimationListener implements Animation.AnimationListener {

    final BottomGiftBar bar;

    DismissAnimationListener(BottomGiftBar bottomGiftBar) {
        bar = bottomGiftBar;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Removes the activity overlay from resizeLayout, not the bar itself.
        bar.activity.resizeLayout.removeView(bar.activity.overlay);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
