package com.eldanex.player;

/**
 * Hears the native player's status of one mic (playerStateCallBack: status, mic index).
 */
public interface StreamingPlayerCallBack {
    void videoStatus(int status, int index);
}
