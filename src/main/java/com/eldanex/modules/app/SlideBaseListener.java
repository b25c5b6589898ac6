/*
 * Finishes the SlideBaseActivity it holds when a swipe completes, which also plays its exit
 * transition.
 */
package com.eldanex.modules.app;

import com.eldanex.modules.widget.OnSwipeCompleteListener;

final class SlideBaseListener implements OnSwipeCompleteListener {

    final SlideBaseActivity activity;

    SlideBaseListener(SlideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwipeComplete() {
        activity.finish();
    }
}
