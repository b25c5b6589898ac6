/*
 * Plain holder for one gift animation request, filled in by GiftAnimManager and read while showing
 * it.
 */
package com.eldanex.guachat.gift;

public final class GiftItem {
    public String cacheKey;

    public String key;

    public String url;

    public String filePath;

    public int giftId;

    // 5 gif 礼物  3 固定礼物
    public int type;
}
