package com.eldanex.client.room.protocol;

import com.eldanex.client.room.model.RoomUser;

/**
 * Stand-in for the room client library: one mic seat of a room and the user on it (user id 0 and
 * no user when it is free).
 */
public class MicSeat {
    public int index;
    public long userId;
    public RoomUser user;

    public MicSeat(int index) {
        this.index = index;
    }
}
