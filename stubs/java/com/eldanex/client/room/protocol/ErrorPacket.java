package com.eldanex.client.room.protocol;

/**
 * Stand-in for the room client library: an error text from the room server.
 */
public class ErrorPacket {
    public String text;

    public ErrorPacket(String text) {
        this.text = text;
    }
}
