package com.eldanex.client.room.packet;

/**
 * Stand-in for the room client library: the room's user list arrived (the users are in the
 * session).
 */
public class UserListPacket {
    public int roomId;
}
