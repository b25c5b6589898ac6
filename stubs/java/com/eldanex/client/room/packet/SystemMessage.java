package com.eldanex.client.room.packet;

/**
 * Stand-in for the room client library: a message from the room server.
 */
public class SystemMessage {
    public String content;
    public int type;
    public int result;
    public long senderId;
    public String senderName;
}
