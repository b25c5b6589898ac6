/*
 * Sets the given MessageView to GONE when the animation it listens to ends. The view therefore
 * stays visible through the animation and takes no layout space afterwards; start and repeat
 * events are ignored.
 */
package com.eldanex.guachat.widget;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {

    final ResizeLayout layout;

    final MessageView view;

    /**
     * @param resizeLayout
     * @param messageView
     */
    FadeOutListener(ResizeLayout resizeLayout, MessageView messageView) {
        layout = resizeLayout;
        view = messageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
