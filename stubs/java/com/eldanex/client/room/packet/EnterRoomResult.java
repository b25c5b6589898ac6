package com.eldanex.client.room.packet;

/**
 * Stand-in for the room client library: the answer to entering a room. On success it names the
 * room's media server (none: empty address) and the number of mics (options); on failure the
 * reason.
 */
public class EnterRoomResult {
    public String reason;
    public String serverAddress;
    public int serverPort;
    public long userId;
    public int options;
}
