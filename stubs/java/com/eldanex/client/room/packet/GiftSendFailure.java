package com.eldanex.client.room.packet;

/**
 * Stand-in for the room client library: a gift that could not be sent (message: why, e.g. 余额不足).
 */
public class GiftSendFailure {
    public String message;
    public int giftId;
    public int count;
    public long senderId;
}
