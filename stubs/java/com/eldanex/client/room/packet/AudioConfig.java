package com.eldanex.client.room.packet;

/**
 * Stand-in for the room client library: the audio format of a mic.
 */
public class AudioConfig {
    public byte channelCount;
    public int sampleRate;
    public short uncompressedSampleBytes;
    public short periodSize;
    public short frameSize;
    public short compressedSampleBytes;
}
