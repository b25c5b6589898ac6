package com.eldanex.guachat.net.http;

import android.content.Intent;
import android.util.Base64;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.UserManager;
import com.eldanex.modules.core.http.HttpManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the karaoke side's request classes ({@code new XRequest(tag)}, setHttpListener, then a
 * call). Calls go through HttpManager under the tag, so HttpManager.cancelRequests(tag) drops
 * their answers. An answer {"ret":0,...} is read by parse into a new HttpResponse; another ret
 * gives a failed response with the server's message. Before the listener is called, type is set to
 * the answered call's code and response to its answer, so the listener reads both off the
 * request.
 */
public abstract class HttpRequest {

    protected final String tag;
    protected HttpListener listener;
    /** The code of the call whose answer is being handed on (e.g. 10001 first page, 10002 more). */
    public int type;
    public HttpResponse response;

    protected HttpRequest(String tag) {
        this.tag = tag;
    }

    public void setHttpListener(HttpListener listener) {
        this.listener = listener;
    }

    /** Reads a successful answer of the call with the given type into the response. */
    protected abstract void parse(int type, JSONObject json, HttpResponse response) throws JSONException;

    /** A parameter map from key, value pairs. */
    protected static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /**
     * A parameter map from key, value pairs, with the karaoke session when a user is logged in
     * (the login's authToken and client, which the web pages get as the login.* cookies).
     */
    protected static Map<String, String> sessionParams(String... keyValues) {
        Map<String, String> params = params(keyValues);
        UserManager user = UserManager.getInstance();
        if (user.isLogin()) {
            params.put("login.authToken", user.authToken);
            params.put("login.client", user.client);
        }
        return params;
    }

    /** The file's bytes as Base64 text, to send a picture as a form field. */
    protected static String readBase64(String path) throws IOException {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(bytes);
        } finally {
            in.close();
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    protected final void post(final int callType, String url, Map<String, String> params) {
        HttpManager.getInstance().post(tag, url, params, new HttpManager.Callback() {
            @Override
            public void onSuccess(String body) {
                type = callType;
                HttpResponse answer = new HttpResponse();
                answer.request = HttpRequest.this;
                try {
                    JSONObject json = new JSONObject(body);
                    int ret = json.optInt("ret", -1);
                    if (ret != 0) {
                        answer.failed = true;
                        answer.message = json.optString("msg");
                    } else {
                        parse(callType, json, answer);
                        GuaGuaApplication.getInstance().sendBroadcast(new Intent("guaguaCL.intent.action.Request_success"));
                    }
                } catch (JSONException e) {
                    if (listener != null) {
                        listener.doParserError(-2, e.getMessage(), HttpRequest.this);
                    }
                    return;
                }
                response = answer;
                if (listener != null) {
                    listener.onResponse(answer);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                type = callType;
                if (listener != null) {
                    listener.doConnectError(code, message, HttpRequest.this);
                }
            }
        });
    }
}
