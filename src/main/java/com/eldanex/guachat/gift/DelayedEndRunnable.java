/*
 * Posted two seconds after the fade-out phase begins, it stops the shape view that the start
 * task's build task was drawing.
 */
package com.eldanex.guachat.gift;

final class DelayedEndRunnable implements Runnable {
    final DelayedStartRunnable startTask;

    DelayedEndRunnable(DelayedStartRunnable task) {
        this.startTask = task;
    }

    @Override
    public final void run() {
        startTask.task.view.stop();
    }
}
