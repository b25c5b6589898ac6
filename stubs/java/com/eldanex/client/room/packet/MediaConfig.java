package com.eldanex.client.room.packet;

import java.util.ArrayList;

/**
 * Stand-in for the room client library: the media setup of a room: stream type, mic count and
 * the audio and video formats (one video config a mic).
 */
public class MediaConfig {
    public byte streamType;
    public AudioConfig audioConfig;
    public ArrayList<VideoConfig> videoConfigs = new ArrayList<VideoConfig>();
    public int frameRate;
    public int micCount;
}
