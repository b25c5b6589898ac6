package com.eldanex.lib.gif;

/**
 * Stand-in for the GIF library: called by GifFrameDispatcher on each frame tick.
 */
public interface GifFrameCallback {
    void onFrame();
}
