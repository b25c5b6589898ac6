package com.eldanex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's API servers (hall and passport), which can't be had: a plain JDK HTTP
 * server on loopback that keeps its data in memory, seeded from seed.json beside this folder, and
 * does the work of each endpoint that the app's request classes call. Every answer is JSON
 * {"ret":0,...} on success or {"ret":code,"msg":...} on failure.
 *
 * Standalone: mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.eldanex.server.StandInServer [-Dexec.args=PORT]
 */
public final class StandInServer {

    /** One endpoint: reads the request and answers a JSON object. */
    public interface Endpoint {
        JSONObject handle(Request request) throws JSONException;
    }

    /** An endpoint that answers raw bytes (a file), or null when there is no such file (404). */
    public interface BytesEndpoint {
        byte[] handle(Request request) throws JSONException;
    }

    /** A received request: its path and its query and form parameters. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public int getInt(String key, int defValue) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
    }

    public final JSONObject data;
    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Map<String, BytesEndpoint> bytesEndpoints = new HashMap<String, BytesEndpoint>();
    private final List<Request> received = new CopyOnWriteArrayList<Request>();

    private StandInServer(int port, String seedPath) throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        SystemApi.register(this);
        PassportApi.register(this);
        HomeApi.register(this);
        KaraokeApi.register(this);
        SquareApi.register(this);
        UserApi.register(this);
        SongApi.register(this);
        AlbumApi.register(this);
        PayApi.register(this);
        WorkApi.register(this);
        PlayApi.register(this);
        try {
            RoomApi.register(this);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        MessageApi.register(this);
        ProfileApi.register(this);
    }

    /** Starts on the port (0 for a free one) with the data of stubs/server/seed.json. */
    public static StandInServer start(int port) throws IOException {
        StandInServer stand = new StandInServer(port, System.getProperty("guachat.seed", "stubs/server/seed.json"));
        stand.server.start();
        return stand;
    }

    public static void main(String[] args) throws IOException {
        StandInServer stand = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + stand.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public void onBytes(String path, BytesEndpoint endpoint) {
        bytesEndpoints.put(path, endpoint);
    }

    /** The parameters of each request received on the path, oldest first. */
    public List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Request request : received) {
            if (request.path.equals(path)) {
                list.add(request.params);
            }
        }
        return list;
    }

    // ---- helpers for the endpoints ----

    public static JSONObject ok() throws JSONException {
        return new JSONObject().put("ret", 0);
    }

    public static JSONObject fail(int ret, String msg) throws JSONException {
        return new JSONObject().put("ret", ret).put("msg", msg);
    }

    public JSONArray list(String name) throws JSONException {
        if (!data.has(name)) {
            data.put(name, new JSONArray());
        }
        return data.getJSONArray(name);
    }

    /** The item of the named list whose field has the value, or null. */
    public JSONObject find(String name, String field, String value) throws JSONException {
        JSONArray items = list(name);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (value.equals(item.optString(field))) {
                return item;
            }
        }
        return null;
    }

    /** The user that the request's guagua_id and authtoken are a session of, or null. */
    public synchronized JSONObject sessionUser(Request request) throws JSONException {
        JSONObject user = find("users", "guagua_id", request.get("guagua_id"));
        if (user == null || request.get("authtoken").isEmpty()
                || !request.get("authtoken").equals(user.optString("authtoken"))) {
            return null;
        }
        return user;
    }

    /** Gives the user a new session token. */
    public synchronized String newSession(JSONObject user) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("authtoken", token);
        return token;
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Request request = new Request(path, params);
        received.add(request);
        Endpoint endpoint = endpoints.get(path);
        BytesEndpoint file = bytesEndpoints.get(path);
        int status = 200;
        String body;
        byte[] bytes = null;
        if (file != null) {
            try {
                synchronized (this) {
                    bytes = file.handle(request);
                }
            } catch (JSONException | RuntimeException e) {
                bytes = null;
            }
            status = bytes == null ? 404 : 200;
            body = "no file " + path;
        } else if (endpoint == null) {
            status = 404;
            body = "no endpoint " + path;
        } else {
            try {
                synchronized (this) {
                    body = endpoint.handle(request).toString();
                }
            } catch (JSONException | RuntimeException e) {
                status = 500;
                body = String.valueOf(e);
            }
        }
        if (bytes == null) {
            bytes = body.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", file != null && status == 200
                ? bytes.length > 0 && bytes[0] == '<' ? "text/html; charset=utf-8" : "application/octet-stream"
                : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
