package com.eldanex.client.room.model;

/**
 * Stand-in for the room client library: a user in a room, as the room's user list holds it (also
 * the user the session enters with, and the player's user).
 */
public class RoomUser {
    public long id;
    public String name;
    /** The user's session key. */
    public String meck;
    public long nobility;
    public int state;
    public long wealth;
    public String tagInfo;
    public byte status;
    public String avatarUrl;
    public int level;
    /** Identity bits, read with util.IdentityUtils. */
    public long identity;
    public boolean muted;
    /** 0 for a visible user. */
    public int invisibleType;

    public RoomUser() {
    }

    public RoomUser(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isInvisible() {
        return invisibleType != 0;
    }

    public int getInvisibleType() {
        return invisibleType;
    }
}
