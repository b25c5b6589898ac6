/*
 * Forwards a width and height to the ResizeLayout's listener when run, and does nothing if no
 * listener is set. Only width and height reach onResize.
 */
package com.eldanex.guachat.widget;

final class ResizeTask implements Runnable {

    final ResizeLayout layout;

    final int left;
    final int width;
    final int top;
    final int height;

    /**
     * @param resizeLayout
     * @param left
     * @param width
     * @param top
     * @param height
     */
    ResizeTask(ResizeLayout resizeLayout, int left, int width, int top, int height) {
        this.layout = resizeLayout;
        this.left = left;
        this.width = width;
        this.top = top;
        this.height = height;
    }

    @Override
    public void run() {
        if (this.layout.listener != null) {
            this.layout.listener.onResize(width, height);
        }
        
    }

}
