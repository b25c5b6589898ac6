/*
 * Sends GET and POST form requests and returns each answer to a Callback on the main thread. get
 * and post wrap their arguments in a Call. execute merges the common parameters with the request's
 * own, records the call under its tag and submits it to a cached pool. Call.run builds the address
 * with resolve, sends the request and reads the body, then deliver posts back to the main thread.
 * There the call leaves its tag list and its callback runs unless cancelRequests set its flag
 * first. Cancelling does not stop a request in flight; it only drops the answer.
 */
package com.eldanex.modules.core.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's one HTTP client. Requests run on a background pool; their answers come back on the
 * main thread unless the request was cancelled by its tag first.
 *
 * The system property {@code guachat.server} (e.g. {@code http://127.0.0.1:8080}), when set, takes
 * the place of every URL's scheme, host and port.
 */
public final class HttpManager {

    /** Adds the parameters that every request carries. */
    public interface HttpConfig {
        /**
         * Values added here are overwritten by a request parameter of the same name, because
         * execute adds the request's own map after this call.
         */
        void addCommonParams(Map<String, String> params);
    }

    public interface Callback {
        /**
         * Called only for status 200 exactly; any other status, including other 2xx codes, goes to
         * onFailure.
         */
        void onSuccess(String body);

        /** code is the HTTP status, or -1 when the server could not be reached. */
        void onFailure(int code, String message);
    }

    private static HttpManager instance;

    private HttpConfig httpConfig;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Tag to its unanswered calls; cancelRequests removes a tag's whole list, while delivery
     * removes only the one call from it.
     */
    private final Map<String, List<Call>> calls = new ConcurrentHashMap<String, List<Call>>();
    /**
     * A cached pool has no thread limit, so every outstanding request gets its own thread; daemon
     * threads do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "http");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void setHttpConfig(HttpConfig config) {
        httpConfig = config;
    }

    /**
     * A null tag is allowed: such a call is not tracked and cannot be cancelled.
     */
    public void get(String tag, String url, Map<String, String> params, Callback callback) {
        execute(new Call(tag, "GET", url, params, callback));
    }

    public void post(String tag, String url, Map<String, String> params, Callback callback) {
        execute(new Call(tag, "POST", url, params, callback));
    }

    /** Drops the answers of every request sent under the tag that has not answered yet. */
    public void cancelRequests(String tag) {
        // Removing the list means a request sent under the same tag after this call starts a new
        // list and is not cancelled.
        List<Call> list = calls.remove(tag);
        if (list != null) {
            for (Call call : list) {
                call.cancelled = true;
            }
        }
    }

    /** The URL with the {@code guachat.server} setting applied. */
    public static String resolve(String url) {
        String server = System.getProperty("guachat.server");
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    private void execute(final Call call) {
        // Insertion order is kept, so in the encoded query the common parameters come before the
        // request's own.
        Map<String, String> all = new LinkedHashMap<String, String>();
        if (httpConfig != null) {
            httpConfig.addCommonParams(all);
        }
        if (call.params != null) {
            all.putAll(call.params);
        }
        // The merged copy replaces the field; the caller's map is read here, on the caller's
        // thread, and is not changed.
        call.params = all;
        if (call.tag != null) {
            List<Call> list = calls.get(call.tag);
            if (list == null) {
                list = new CopyOnWriteArrayList<Call>();
                calls.put(call.tag, list);
            }
            list.add(call);
        }
        // The call is tracked before it is submitted, so a cancel made right after get or post
        // already finds it.
        executor.execute(call);
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value is sent as an empty one, e.g. key=.
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support on every platform, so this exception is not expected.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed even when a read fails.
            in.close();
        }
    }

    private final class Call implements Runnable {
        final String tag;
        final String method;
        final String url;
        final Callback callback;
        Map<String, String> params;
        /**
         * Written by cancelRequests on the caller's thread and read on the main thread in deliver.
         */
        volatile boolean cancelled;

        Call(String tag, String method, String url, Map<String, String> params, Callback callback) {
            this.tag = tag;
            this.method = method;
            this.url = url;
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Stays -1 when no response code is obtained, as the Callback contract states.
            int status = -1;
            String text;
            HttpURLConnection connection = null;
            try {
                String query = encode(params);
                String target = resolve(url);
                if ("GET".equals(method) && query.length() > 0) {
                    // GET sends the parameters in the address, joined with & if it already has a
                    // query: list?x=1 plus a=2 gives list?x=1&a=2. POST sends them in the body
                    // instead.
                    target += (target.indexOf('?') < 0 ? "?" : "&") + query;
                }
                connection = (HttpURLConnection) new URL(target).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod(method);
                if ("POST".equals(method)) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    try {
                        out.write(query.getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                }
                status = connection.getResponseCode();
                // For a status of 400 or more, HttpURLConnection throws from getInputStream, so
                // the error stream is read; it may be null, which gives an empty body.
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                text = in == null ? "" : new String(readAll(in), "UTF-8");
            } catch (IOException e) {
                // Any IOException, including a malformed address or a failed read after the status
                // arrived, is reported as -1 with the exception message, or the text "null" if
                // there is none.
                status = -1;
                text = String.valueOf(e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            deliver(status, text);
        }

        private void deliver(final int status, final String text) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The removal happens for cancelled calls too; after a cancel the tag's list
                    // is gone or new, so removing a call it does not hold does nothing.
                    List<Call> list = tag == null ? null : calls.get(tag);
                    if (list != null) {
                        list.remove(Call.this);
                    }
                    if (cancelled || callback == null) {
                        return;
                    }
                    // Only exactly 200 counts as success; for example, 204 goes to onFailure with
                    // an empty body.
                    if (status == HttpURLConnection.HTTP_OK) {
                        callback.onSuccess(text);
                    } else {
                        callback.onFailure(status, text);
                    }
                }
            });
        }
    }
}
