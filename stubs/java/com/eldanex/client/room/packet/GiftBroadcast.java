package com.eldanex.client.room.packet;

/**
 * Stand-in for the room client library: a gift bought and sent in the room, told to everyone in it.
 */
public class GiftBroadcast {
    public final Info info = new Info();

    public static class Info {
        public int goodsId;
        public int baseGoodsId;
        public int count;
        public String extra;
        public long senderId;
        public long receiverId;
        public String senderName;
        public String receiverName;
        public long senderFlag;
        public long receiverFlag;
        public int effect;
    }
}
