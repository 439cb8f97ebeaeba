// Stand-in for the app's backend (AppBackend) and the cloud-PC SDK's server (SdkBackend): a small
// loopback HTTP server on the JDK's com.sun.net.httpserver. In-memory users, tokens and SMS codes;
// catalog data read at start from stubs/standin/data.json; files served from stubs/standin/files/.
package com.lornelia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    /** What a user (by the app's user name) has paid: shared by the app backend and the SDK server. */
    static final class Billing {
        int balance;
        int vip;
        int grade;
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final File dir;
    final JsonObject data;
    final AppBackend app;
    final SdkBackend sdk;
    private final Map<String, Billing> billing = new HashMap<>();
    /** Files users uploaded (avatars, game request images), by path under "uploads/". */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> uploadTypes = new HashMap<>();

    private StandInServer(int port) throws IOException {
        dir = new File(System.getProperty("netbar.standin", "stubs/standin")).getAbsoluteFile();
        try (Reader in = new InputStreamReader(Files.newInputStream(new File(dir, "data.json").toPath()),
                StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        app = new AppBackend(this);
        sdk = new SdkBackend(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- test side ----

    /** The last SMS code sent to this mobile (any type), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return app.lastCode.get(mobile);
    }

    /** The user name the server gave the account of this mobile, or null. */
    public synchronized String userName(String mobile) {
        AppBackend.Account a = app.byMobile(mobile);
        return a == null ? null : a.username;
    }

    /** Sets a user's balance (yundou) and VIP flag (gameAuthority); users have 0 and 0 until then. */
    public synchronized void setBilling(String username, int balance, int vip) {
        billing(username).balance = balance;
        billing(username).vip = vip;
    }

    public synchronized void setGrade(String username, int grade) {
        billing(username).grade = grade;
    }

    /** "0" not in use, "1" in use, "2" restarting: the SDK server's state of a user's service. */
    public synchronized String serviceState(String username, String productcode) {
        return sdk.serviceState(username, productcode);
    }

    /** Ends the user's cloud-PC restarts now instead of after the data file's sdk_restart_seconds. */
    public synchronized void finishRestarts(String username) {
        sdk.finishRestarts(username);
    }

    public synchronized int errorReportCount() {
        return app.errorReports.size();
    }

    public synchronized int gameRequestCount() {
        return app.gameRequests.size();
    }

    /** The i-th game request (0 first) as JSON: user, title, introduce, remark, image URLs. */
    public synchronized String gameRequest(int i) {
        return urls(app.gameRequests.get(i)).toString();
    }

    // ---- plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                File f = file(path.substring(1));
                if (path.indexOf("..") < 0 && f.isFile()) {
                    send(ex, 200, type(f.getName()), Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (path.startsWith("/uploads/")) {
                byte[] b;
                String t;
                synchronized (this) {
                    b = uploads.get(path.substring(1));
                    t = uploadTypes.get(path.substring(1));
                }
                if (b != null) send(ex, 200, t, b);
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = Req.read(ex);
            if (path.startsWith("/sdk/h5/")) {
                byte[] page;
                synchronized (this) {
                    page = sdk.page(req);
                }
                if (page != null) send(ex, 200, "text/html; charset=utf-8", page);
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject answer;
            synchronized (this) {
                answer = app.answer(req);
                if (answer == null) answer = sdk.answer(req);
            }
            if (answer == null) answer = fail(404, "接口不存在");
            JsonElement status = answer.has("status") ? answer.get("status") : answer.get("code");
            System.out.println("[stand-in] " + path + " -> " + status);
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String type(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    Billing billing(String username) {
        return billing.computeIfAbsent(username, k -> new Billing());
    }

    /** A file under stubs/standin. */
    File file(String path) {
        return new File(dir, path);
    }

    /** Keeps an uploaded file and returns its path under "uploads/" (a URL once put through urls()). */
    String store(String name, Req.Upload file) {
        String ext = file.filename != null && file.filename.lastIndexOf('.') > 0
                ? file.filename.substring(file.filename.lastIndexOf('.')) : ".jpg";
        String path = "uploads/" + name + ext;
        uploads.put(path, file.bytes);
        boolean known = file.type != null && file.type.startsWith("image/") && !file.type.contains("*");
        uploadTypes.put(path, known ? file.type : type(path));
        return path;
    }

    /** A copy of a data value in which "files/..." and "uploads/..." strings become full URLs of this server. */
    JsonElement urls(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(urls(x));
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                out.add(x.getKey(), urls(x.getValue()));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("files/") || s.startsWith("uploads/")) return new JsonPrimitive(baseUrl() + s);
        }
        return e;
    }

    static JsonObject ok(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject fail(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + server.baseUrl());
    }
}
