/*
 * Writes a width and height, fixed at construction, into RoomPlayerView's video surface layout
 * params. layoutVideo posts it after computing the sizes; the cast requires FrameLayout params.
 */
package com.eldanex.guachat.widget;

import android.widget.FrameLayout;

final class LayoutUpdateTask implements Runnable {

    final RoomPlayerView view;
    final int width;
    final int height;

    LayoutUpdateTask(RoomPlayerView roomPlayerView, int width, int height) {
        view = roomPlayerView;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.videoView
                .getLayoutParams();
        params.width = width;
        params.height = height;
        view.videoView.setLayoutParams(params);
    }
}
