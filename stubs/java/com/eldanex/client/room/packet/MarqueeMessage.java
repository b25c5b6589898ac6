package com.eldanex.client.room.packet;

/**
 * Stand-in for the room client library: a marquee line for the room.
 */
public class MarqueeMessage {
    public String content;
}
