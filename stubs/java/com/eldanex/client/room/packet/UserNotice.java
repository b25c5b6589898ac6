package com.eldanex.client.room.packet;

/**
 * Stand-in for the room client library: a notice about a user of the room.
 */
public class UserNotice {
    public long userId;
}
