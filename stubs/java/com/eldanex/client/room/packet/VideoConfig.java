package com.eldanex.client.room.packet;

/**
 * Stand-in for the room client library: the video format of a mic.
 */
public class VideoConfig {
    public byte pixelFormat;
    public short compressType;
    public short width;
    public short height;
    public short frameRate;
    public byte renderMode;
}
