package com.eldanex.client.room.packet;

/**
 * Stand-in for the room client library: the kinds of room property.
 */
public enum enum_Room_Property {
    enum_Room_Property_Name(1),
    enum_Room_Property_Welcome(2);

    private final int value;

    enum_Room_Property(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
