package com.eldanex.client.room.packet;

/**
 * Stand-in for the room client library: the speaker of one mic (volume and width are the channel
 * and mic numbers the player takes).
 */
public class AudioInfo {
    public int micIndex;
    public long volume;
    public long width;
    public long speakerId;
    public long dataLength;
    /** 0: the mic is live. */
    public int status;
}
