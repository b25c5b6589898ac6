package com.eldanex.guachat.net.request;

import com.eldanex.guachat.protocol.request.ApiRequest;

/**
 * The settings screen's requests; the screen makes one and calls none yet.
 */
public final class SettingsRequest extends ApiRequest {

    public SettingsRequest(String tag) {
        super(tag);
    }
}
