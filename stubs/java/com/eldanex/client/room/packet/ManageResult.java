package com.eldanex.client.room.packet;

/**
 * Stand-in for the room client library: the result (1: done) of a manage action (0 kick, 2 seat,
 * 3 text mute: value 0 mute, 1 unmute, ...).
 */
public class ManageResult {
    public long operatorId;
    public long targetId;
    public int result;
    public int action;
    public int value;
    public String reason;
}
