package com.eldanex.client.room.packet;

/**
 * Stand-in for the room client library: one property of a room (type: an enum_Room_Property value).
 */
public class RoomProperty {
    public int type;
    public String value;

    public RoomProperty(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
