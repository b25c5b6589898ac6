package com.eldanex.client.room.packet;

/**
 * Stand-in for the room client library: a chat line or counter message between two users, by id
 * (type 0 chat, 17 online count, 18 flowers).
 */
public class ChatMessage {
    public int type;
    public long senderId;
    public long receiverId;
    public String content;
    public int count;
    /** 1: a line meant for the receiver only. */
    public int privateFlag;
}
