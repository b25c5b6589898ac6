package com.eldanex.modules.core.http;

/**
 * The app's identity as the server knows it, sent with every request.
 */
public final class HttpParams {
    public static String appId;
    public static String appKey;
    public static String appSecret;
    public static String vendor;
}
