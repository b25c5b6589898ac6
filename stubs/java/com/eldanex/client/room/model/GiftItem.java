package com.eldanex.client.room.model;

/**
 * Stand-in for the room client library: a gift as the gift list describes it and the gift table
 * stores it.
 */
public class GiftItem {
    public String giftId;
    public String baseGoodId;
    public String giftDesc;
    public int giftPrice;
    public String giftSrc;
    public String giftVersion;
    public int greateGiftAnimalEnable;
    public String greateGiftUrl;
    public int typeId;
    public String typeName;
    public String giftViewSrc;
    public String giftName;
    public String unit;
}
