package com.eldanex.client.room.packet;

import com.eldanex.client.room.model.RoomUser;

/**
 * Stand-in for the room client library: a private message; status 0 means it was not delivered.
 */
public class PrivateMessage {
    public int status;
    public RoomUser sender;
    public String content;
}
