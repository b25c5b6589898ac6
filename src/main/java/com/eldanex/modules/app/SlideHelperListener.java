/*
 * Finishes the activity of the SlideHelper it holds when a swipe completes.
 */
package com.eldanex.modules.app;

import com.eldanex.modules.widget.OnSwipeCompleteListener;

final class SlideHelperListener implements OnSwipeCompleteListener {

    final SlideHelper helper;

    SlideHelperListener(SlideHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onSwipeComplete() {
        helper.activity.finish();
    }
}
