package com.eldanex.client.room.model;

/**
 * Stand-in for the room client library: a gift as the gift list describes it and the gift table
 * stores it; a package gift also carries how many the user holds.
 */
public class GiftItem {
    public String id;
    public String baseGoodId;
    public String typeId;
    public String name;
    public String title;
    public String unit;
    public String category;
    public int price;
    /** 1: priceText is shown instead of the price. */
    public int priceMode;
    public String priceText;
    /** How many of a package or count gift the user holds. */
    public int count;
    /** 1: a count gift, limited by count. */
    public int countMode;
    public int kind;
    public boolean recent;
    public String tip;
    public String info;
    public int effectType;
    public String imageUrl;
    public String folderName;
    public String gifName;
    public String giftDesc;
    public String giftVersion;
    public int greateGiftAnimalEnable;
    public String greateGiftUrl;
    public String giftViewSrc;
}
