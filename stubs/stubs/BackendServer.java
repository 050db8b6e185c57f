package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP backend: every http://*.example/ host that the code calls (share
 * service, recommendations, app details, update check, tracker and IP lookup, QR codes, logs).
 * stubs/hosts maps those names to 127.0.0.1, where this server listens on port 80 (system property
 * backend.port). Each answer comes from stubs/backend.json: a route is a request path with either
 * one "answer" or "answers" chosen by the query or form parameter named in "by" ("*" when no value
 * matches). Files under stubs/media are served as /media/NAME. Every request is kept, with its
 * parameters, so that what the app posted or reported can be read back (received(), or
 * GET /stub/received). A test can give a path an answer of its own (answer(), reset()).
 */
public class BackendServer {

    private static final File ROOT = new File("stubs");
    private static HttpServer server;
    private static final List<Map<String, String>> received =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private static final Map<String, Object[]> given = new ConcurrentHashMap<>();

    public static synchronized void start() throws IOException {
        if (server != null) return;
        int port = Integer.getInteger("backend.port", 80);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    /**
     * Waits for answers under way (at most a second): with no wait, a connection that the server
     * is accepting just then stays open unread, and its call hangs until the client's timeout.
     */
    public static synchronized void stop() {
        if (server == null) return;
        server.stop(1);
        server = null;
    }

    /** Requests seen so far, oldest first: "method", "host", "path" and each parameter. */
    public static List<Map<String, String>> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests seen for a path. */
    public static List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> request : received()) {
            if (path.equals(request.get("path"))) list.add(request);
        }
        return list;
    }

    public static void clear() {
        received.clear();
    }

    /** For tests: path answers with this status and JSON text instead of the data file's answer. */
    public static void answer(String path, int status, String json) {
        given.put(path, new Object[]{status, json});
    }

    /** Path answers from the data file again. */
    public static void reset(String path) {
        given.remove(path);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> request = new LinkedHashMap<>();
            request.put("method", exchange.getRequestMethod());
            request.put("host", exchange.getRequestHeaders().getFirst("Host"));
            request.put("path", path);
            parse(exchange.getRequestURI().getRawQuery(), request);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), request);
            if (path.equals("/stub/received")) {
                send(exchange, 200, "application/json", new com.google.gson.Gson().toJson(received()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            received.add(request);

            if (path.startsWith("/media/")) {
                File file = new File(new File(ROOT, "media"), path.substring("/media/".length()));
                if (file.isFile() && file.getParentFile().equals(new File(ROOT, "media"))) {
                    send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Object[] override = given.get(path);
            if (override != null) {
                send(exchange, (Integer) override[0], "application/json; charset=utf-8", ((String) override[1]).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject routes = new JsonParser().parse(new String(
                    Files.readAllBytes(new File(ROOT, "backend.json").toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            JsonElement route = routes.get(path);
            if (route == null) {
                send(exchange, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonElement answer = route.getAsJsonObject().get("answer");
            if (answer == null) {
                JsonObject answers = route.getAsJsonObject().getAsJsonObject("answers");
                String key = request.get(route.getAsJsonObject().get("by").getAsString());
                answer = key != null && answers.has(key) ? answers.get(key) : answers.get("*");
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "no answer".getBytes(StandardCharsets.UTF_8));
            } else if (answer.isJsonPrimitive()) {
                send(exchange, 200, "text/plain; charset=utf-8", answer.getAsString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parse(String query, Map<String, String> into) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".gif")) return "image/gif";
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("backend stand-in on 127.0.0.1:" + Integer.getInteger("backend.port", 80));
    }
}
