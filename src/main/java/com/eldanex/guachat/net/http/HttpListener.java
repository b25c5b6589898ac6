package com.eldanex.guachat.net.http;

/**
 * Receives the results of the karaoke side's request classes. Each callback gets the request
 * object that was answered ({@code source}); the data is read off it (its {@code response} and its
 * own fields).
 */
public abstract class HttpListener {

    /** The server could not be reached or answered an HTTP error (-1: no connection). */
    public abstract void doConnectError(int errCode, String errMsg, Object source);

    /** The answer could not be read. */
    public abstract void doParserError(int errCode, String errMsg, Object source);

    /** The server refused the call; the request's response holds its message. */
    public abstract void onServerFault(Object source);

    public abstract void onServerSuccessfully(Object source);

    /** Hands an answer to onServerFault or onServerSuccessfully, by whether it failed. */
    public void onResponse(HttpResponse response) {
        if (response.failed) {
            onServerFault(response.request);
        } else {
            onServerSuccessfully(response.request);
        }
    }
}
