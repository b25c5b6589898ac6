/*
 * Starts the PlayerTask's player when run, and does nothing if that field is null at that moment.
 */
package com.eldanex.guachat.widget;

final class PlayerStartRunnable implements Runnable {

    final PlayerTask task;

 
    PlayerStartRunnable(PlayerTask playerTask) {
        task = playerTask;
    }

    @Override
    public void run() {
        if (task.player != null) {
            task.player.start();
        }
    }

}
