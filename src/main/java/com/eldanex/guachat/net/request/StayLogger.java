package com.eldanex.guachat.net.request;

import com.eldanex.guachat.protocol.request.ApiRequest;

/**
 * The gift panel's report of how long it stayed open (the panel counts it with UmengStats; no
 * call goes out yet).
 */
public final class StayLogger extends ApiRequest {

    public StayLogger(String tag) {
        super(tag);
    }
}
