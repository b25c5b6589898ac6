package com.eldanex.client.room.packet;

import com.eldanex.client.room.model.RoomUser;

/**
 * Stand-in for the room client library: a line said in the room's public chat; receiver id 0 is
 * everyone.
 */
public class PublicChat {
    public ChatMessage message;
    public RoomUser sender;
    public RoomUser receiver;
}
