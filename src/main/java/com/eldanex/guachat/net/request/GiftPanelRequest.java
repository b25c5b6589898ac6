package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.protocol.request.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gift panel's package: the gifts the logged-in user holds, with their counts, by category.
 * Answers 382 (gifts by category) or 383 on the LoginStateManager bus.
 */
public class GiftPanelRequest extends ApiRequest {

    public GiftPanelRequest(String tag) {
        super(tag);
    }

    public void execute() {
        request(null);
    }

    /** The package; giftId names the gift whose count changed (null: none). */
    protected final void request(String giftId) {
        post(AppConfig.hallUrl + "/gift/package.do", giftId == null ? params() : params("giftid", giftId), 382,
                new Reader() {
                    @Override
                    public Object[] read(JSONObject json) throws JSONException {
                        return new Object[] { GiftDataRequest.readGifts(json.getJSONArray("list")) };
                    }
                });
    }
}
