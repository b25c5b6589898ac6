package com.eldanex.lib.gif;

/**
 * Stand-in for the GIF library: how often a GifView plays its GIF.
 */
public enum GifPlayMode {
    ONCE,
    LOOP
}
