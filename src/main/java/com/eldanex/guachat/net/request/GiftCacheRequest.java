package com.eldanex.guachat.net.request;

/**
 * Loads the user's package again after one of its gifts was given (382 / 383).
 */
public final class GiftCacheRequest extends GiftPanelRequest {

    public GiftCacheRequest(String tag) {
        super(tag);
    }

    public void reload(String giftId) {
        request(giftId);
    }
}
