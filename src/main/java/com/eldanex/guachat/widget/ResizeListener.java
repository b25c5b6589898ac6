package com.eldanex.guachat.widget;

/**
 * Receives the new width and height, in pixels, after a layout resize.
 */
public interface ResizeListener {
    /**
     * @param w
     * @param h
     */
    void onResize(int w, int h);
}
