package com.eldanex.client.room.packet;

/**
 * Stand-in for the room client library: the result of sending a gift from a package or a count
 * gift (result 1: sent; else message says why).
 */
public class GiftSendResult {
    public int giftId;
    public int result;
    public long senderId;
    public long receiverId;
    public int sendCount;
    public int amount;
    public String senderName;
    public String receiverName;
    public long senderFlag;
    public long receiverFlag;
    public int effect;
    public String message;
}
