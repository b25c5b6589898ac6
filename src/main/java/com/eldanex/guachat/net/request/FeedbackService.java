package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.protocol.request.ApiRequest;

import org.json.JSONObject;

/**
 * Sends the user's feedback. Answers reach GeneralCallback on the LoginStateManager bus.
 */
public final class FeedbackService extends ApiRequest {

    public FeedbackService(String tag) {
        super(tag);
    }

    /** Answers 530 (the server's message) or 531. */
    public void submit(String title, String content) {
        post(AppConfig.hallUrl + "/system/suggest.do", params("title", title, "content", content), 530,
                new Reader() {
                    @Override
                    public Object[] read(JSONObject json) {
                        return new Object[] { json.optString("msg") };
                    }
                });
    }
}
