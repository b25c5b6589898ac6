package com.eldanex.client.room.packet;

/**
 * Stand-in for the room client library: a notice to a user who was acted on (type 1: put out of
 * the room).
 */
public class KickNotice {
    public long operatorId;
    public int type;
    public long targetId;
    public String reason;
}
