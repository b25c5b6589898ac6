/*
 * Runs when the particle timeline has elapsed: it switches the shape view into its fade-out
 * drawing mode and schedules the final stop two seconds later.
 */
package com.eldanex.guachat.gift;

import android.os.Handler;

final class DelayedStartRunnable implements Runnable {
    final ShapeAnimBuildTask task;

    DelayedStartRunnable(ShapeAnimBuildTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.view.drawEnabled = true;

        Handler handler = new Handler();
        handler.postDelayed(new DelayedEndRunnable(this), 2000L);

    }
}
