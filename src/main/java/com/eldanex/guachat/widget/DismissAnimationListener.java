/*
 * Listener for BottomGiftBar's hide animation that detaches the bar when the slide-out ends,
 * undoing showPanel's addView.
 */
package com.eldanex.guachat.widget;

import android.view.animation.Animation;

final class DismissAnimationListener implements Animation.AnimationListener {

    final BottomGiftBar bar;

    DismissAnimationListener(BottomGiftBar bottomGiftBar) {
        bar = bottomGiftBar;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Only the end is acted on, because removing the bar any earlier would cut the slide-out
     * short.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // The bar slid out: it leaves resizeLayout, where showPanel put it.
        bar.activity.resizeLayout.removeView(bar);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
