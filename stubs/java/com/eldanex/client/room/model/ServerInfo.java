package com.eldanex.client.room.model;

/**
 * Stand-in for the room client library: one room server of the server list.
 */
public class ServerInfo {
}
