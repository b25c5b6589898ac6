package com.eldanex.client.room.model;

/**
 * Stand-in for the room client library: one room server of the server list; the session keeps the
 * one it uses.
 */
public class ServerInfo {
    public String address;
    public int port;
}
