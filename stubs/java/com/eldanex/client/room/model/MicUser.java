package com.eldanex.client.room.model;

/**
 * Stand-in for the room client library: a user on a mic with the media server that carries the
 * mic's stream.
 */
public class MicUser {
    public long userId;
    public String host;
    public int port;
    public byte streamType;
    /** 0 while the user is on the mic. */
    public int status;

    public MicUser(long userId, String host, int port) {
        this.userId = userId;
        this.host = host;
        this.port = port;
    }
}
