package com.eldanex.lib.gif;

/**
 * Stand-in for the GIF library: hears a GifView in ONCE mode reach the end of its GIF.
 */
public interface OnGifPlayEndListener {
    void onGifPlayEnd();
}
