// Stand-in for the cloud-PC SDK's server: the sdk/... endpoints of the SDK's Retrofit interfaces
// (partner login, user info, prices, service states, connect / queue / restart / exit, logout, test
// servers) and its H5 pages. The cloud PC itself is not run: the server only records the service as
// in use; a product code with a seat count in the data file queues users once its seats are taken.
package com.lornelia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Maps each sdk/ path to a handler. answer first finds the sdkPartners entry whose partner and
 * appkey match the request and checks auth against the MD5 of the joined fields plus that entry's
 * key; a failed check gives code 403. Handlers that need an account accept only the token from the
 * user's latest partnerLogin, and logout clears it. connect checks the product code, the bound
 * mobile and the billing shared through StandInServer. It gives a seat, with a new cid "c1", "c2"
 * and so on, to a user who is not queued when seats are free and the queue is empty, or to the
 * queue's head once a seat is free. A status "2" set by restart reads as "1" after restartUntil.
 * page fills the H5 templates' placeholders from billing and the data file.
 */
final class SdkBackend {

    static final class User {
        String uname;
        String mobile = "";
        String token;
        /** In-use services by product code. */
        final Map<String, InUse> services = new LinkedHashMap<>();
        /** Orders made on the charge page (none is ever paid). */
        final List<String> trades = new ArrayList<>();
    }

    static final class InUse {
        String productcode;
        String cid;
        int cType;
        String status = "1";
        long restartUntil;
    }

    private final StandInServer server;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    /** Partner users by the app's user name. */
    private final Map<String, User> users = new HashMap<>();
    /** Users waiting for a seat, by product code, first come first. */
    private final Map<String, List<String>> queues = new HashMap<>();
    private int nextCid = 1;

    SdkBackend(StandInServer server) {
        this.server = server;
        this.data = server.data;
        routes.put("/sdk/gw/partner/login", this::partnerLogin);
        routes.put("/sdk/gw/partner/check", this::partnerCheck);
        routes.put("/sdk/gw/partner/userinfo", this::userInfo);
        routes.put("/sdk/gw/partner/setinfo", this::setMobile);
        routes.put("/sdk/gw/partner/vipstatus", this::vipStatus);
        routes.put("/sdk/pc/price", this::prices);
        routes.put("/sdk/pc/service/states", this::states);
        routes.put("/sdk/pc/service/state", this::state);
        routes.put("/sdk/pc/connect", this::connect);
        routes.put("/sdk/pc/queue/join", this::joinQueue);
        routes.put("/sdk/pc/dl/service/state", this::stateByCid);
        routes.put("/sdk/pc/idc/list", this::testServers);
        routes.put("/sdk/pc/idc/ping", this::ping);
        routes.put("/sdk/pc/restart", this::restart);
        routes.put("/sdk/pc/exit", this::exit);
        routes.put("/sdk/pc/logout", this::logout);
    }

    /** The answer for an SDK endpoint, or null when the path is not one. */
    JsonObject answer(Req r) {
        Function<Req, JsonObject> route = routes.get(r.path);
        if (route == null) return null;
        if (!signed(r.fields)) return result(403, "签名错误", null);
        return route.apply(r);
    }

    /** auth = MD5 (lowercase hex) of the sorted k=v string (as the app backend's) + the partner's key. */
    private boolean signed(Map<String, String> fields) {
        for (JsonElement e : data.getAsJsonArray("sdkPartners")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("partner").getAsString().equals(fields.get("partner"))
                    && p.get("appkey").getAsString().equals(fields.get("appkey"))) {
                return AppBackend.md5(AppBackend.joined(fields) + p.get("key").getAsString()).equals(fields.get("auth"));
            }
        }
        return false;
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    /** The user whose uname and token the request carries, or null when the token is missing or stale. */
    private User user(Req r) {
        User u = users.get(r.get("uname"));
        return u != null && !r.get("token").isEmpty() && r.get("token").equals(u.token) ? u : null;
    }

    private static JsonObject needLogin() {
        return result(203, "请先登录", null);
    }

    /** A restart is over once its time has passed. */
    private static InUse settle(InUse s) {
        if (s.status.equals("2") && System.currentTimeMillis() >= s.restartUntil) s.status = "1";
        return s;
    }

    private static List<String> codes(Req r) {
        return Arrays.asList(r.get("productcodes").split(","));
    }

    // ---- partner account ----

    private JsonObject partnerLogin(Req r) {
        String uname = r.get("uname");
        if (uname.isEmpty()) return result(1, "用户名为空", null);
        User u = users.computeIfAbsent(uname, k -> new User());
        u.uname = uname;
        if (!r.get("mobile").isEmpty()) u.mobile = r.get("mobile");
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        u.token = token.toString();
        JsonObject d = new JsonObject();
        d.addProperty("token", u.token);
        return result(0, "登录成功", d);
    }

    private JsonObject partnerCheck(Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("exist", users.containsKey(r.get("uname")) ? 1 : 0);
        return result(0, "ok", d);
    }

    private JsonObject userInfo(Req r) {
        User u = user(r);
        if (u == null) return needLogin();
        StandInServer.Billing bill = server.billing(u.uname);
        JsonObject d = new JsonObject();
        d.addProperty("userGrade", String.valueOf(bill.grade));
        d.addProperty("yundou", String.valueOf(bill.balance));
        d.addProperty("gameAuthority", bill.vip);
        return result(0, "ok", d);
    }

    private JsonObject setMobile(Req r) {
        User u = user(r);
        if (u == null) return needLogin();
        if (!r.get("mobile").matches("\\d{11}")) return result(1, "手机号格式错误", null);
        u.mobile = r.get("mobile");
        return result(0, "绑定成功", null);
    }

    private JsonObject vipStatus(Req r) {
        User u = user(r);
        if (u == null) return needLogin();
        return result(0, "ok", new JsonPrimitive(server.billing(u.uname).vip != 0 ? "1" : "0"));
    }

    // ---- cloud PCs ----

    private JsonObject prices(Req r) {
        JsonObject prices = data.getAsJsonObject("prices");
        JsonArray out = new JsonArray();
        for (String code : codes(r)) {
            if (!prices.has(code)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("productcode", code);
            row.addProperty("price", prices.get(code).getAsString());
            out.add(row);
        }
        return result(0, "ok", out);
    }

    private JsonObject states(Req r) {
        User u = user(r);
        if (u == null) return needLogin();
        JsonArray out = new JsonArray();
        for (String code : codes(r)) {
            InUse s = u.services.get(code);
            if (s == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("productcode", code);
            row.addProperty("status", settle(s).status);
            row.addProperty("c_type", s.cType);
            row.addProperty("cid", s.cid);
            out.add(row);
        }
        return result(0, "ok", out);
    }

    private JsonObject state(Req r) {
        User u = user(r);
        if (u == null) return needLogin();
        InUse s = u.services.get(r.get("productcode"));
        return result(0, "ok", new JsonPrimitive(s == null ? "0" : settle(s).status));
    }

    private JsonObject connect(Req r) {
        User u = user(r);
        if (u == null) return result(230, "登录已失效，请重新登录", null);
        String code = r.get("productcode");
        int cType = kind(code);
        if (cType == 0) return result(404, "服务不存在", null);
        if (u.mobile.isEmpty()) return result(400, "请先绑定手机号", null);
        StandInServer.Billing bill = server.billing(u.uname);
        if (bill.vip == 0 && bill.balance <= 0) return result(100, "余额不足，请充值", null);
        if (!u.services.containsKey(code)) {
            List<String> queue = queue(code);
            int rank = queue.indexOf(u.uname);
            boolean free = used(code) < seats(code);
            if (rank > 0 || (rank == 0 && !free)) return result(241, "排队中，前面还有" + rank + "人", null);
            if (rank < 0 && (!free || !queue.isEmpty())) return result(250, "机器已满，需要排队", null);
            queue.remove(u.uname);
            InUse s = new InUse();
            s.productcode = code;
            s.cid = "c" + nextCid++;
            s.cType = cType;
            u.services.put(code, s);
            System.out.println("[stand-in] " + u.uname + " connected to " + code + " (cid " + s.cid + ")");
        }
        return result(0, "连接成功", null);
    }

    private JsonObject joinQueue(Req r) {
        User u = user(r);
        if (u == null) return needLogin();
        String code = r.get("productcode");
        if (kind(code) == 0) return result(404, "服务不存在", null);
        List<String> queue = queue(code);
        if (!queue.contains(u.uname)) queue.add(u.uname);
        return result(0, "已进入排队，前面还有" + queue.indexOf(u.uname) + "人", null);
    }

    private List<String> queue(String code) {
        return queues.computeIfAbsent(code, k -> new ArrayList<>());
    }

    /** Cloud PCs of a product code (the data file's sdk_seats; a code not listed has no limit). */
    private int seats(String code) {
        JsonObject seats = data.getAsJsonObject("sdk_seats");
        return seats.has(code) ? seats.get(code).getAsInt() : Integer.MAX_VALUE;
    }

    private int used(String code) {
        int n = 0;
        for (User u : users.values()) {
            if (u.services.containsKey(code)) n++;
        }
        return n;
    }

    /** Which configuration of a service the product code is (1 test, 2 normal, 3 advanced), 0 if none. */
    private int kind(String code) {
        String[] keys = {"dalong_code_test", "dalong_code_normal", "dalong_code_advanced"};
        for (JsonElement e : data.getAsJsonArray("services")) {
            for (int i = 0; i < keys.length; i++) {
                if (!code.isEmpty() && code.equals(e.getAsJsonObject().get(keys[i]).getAsString())) return i + 1;
            }
        }
        return 0;
    }

    private InUse byCid(User u, Req r) {
        for (InUse s : u.services.values()) {
            if (s.cid.equals(r.get("cid")) && String.valueOf(s.cType).equals(r.get("c_type"))) return s;
        }
        return null;
    }

    private JsonObject stateByCid(Req r) {
        User u = user(r);
        if (u == null) return needLogin();
        InUse s = byCid(u, r);
        return result(0, "ok", new JsonPrimitive(s == null ? "0" : settle(s).status));
    }

    /** The test servers of the data file with the number of users queued for test and for paid configurations. */
    private JsonObject testServers(Req r) {
        int exp = 0, fee = 0;
        for (Map.Entry<String, List<String>> q : queues.entrySet()) {
            if (kind(q.getKey()) == 1) exp += q.getValue().size();
            else fee += q.getValue().size();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("sdk_test_servers")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("expqueue_num", String.valueOf(exp));
            row.addProperty("feequeue_num", String.valueOf(fee));
            out.add(row);
        }
        return result(0, "ok", out);
    }

    /** ok only for a test server the data file lists. */
    private JsonObject ping(Req r) {
        for (JsonElement e : data.getAsJsonArray("sdk_test_servers")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(r.get("id"))) return result(0, "ok", null);
        }
        return result(404, "测试服务器不存在", null);
    }

    private JsonObject restart(Req r) {
        User u = user(r);
        if (u == null) return needLogin();
        InUse s = byCid(u, r);
        if (s == null) return result(404, "服务不存在", null);
        s.status = "2";
        s.restartUntil = System.currentTimeMillis() + data.get("sdk_restart_seconds").getAsInt() * 1000L;
        return result(0, "正在重启", null);
    }

    private JsonObject exit(Req r) {
        User u = user(r);
        if (u == null) return needLogin();
        InUse s = byCid(u, r);
        if (s == null) return result(404, "服务不存在", null);
        u.services.remove(s.productcode);
        return result(0, "已退出", null);
    }

    private JsonObject logout(Req r) {
        User u = user(r);
        if (u == null) return needLogin();
        u.token = null;
        return result(0, "退出成功", null);
    }

    /** "0" not in use, "1" in use, "2" restarting (for tests). */
    String serviceState(String uname, String productcode) {
        User u = users.get(uname);
        InUse s = u == null ? null : u.services.get(productcode);
        return s == null ? "0" : settle(s).status;
    }

    /** Ends a user's restarts now rather than after sdk_restart_seconds (for tests). */
    void finishRestarts(String uname) {
        for (InUse s : users.get(uname).services.values()) s.restartUntil = 0;
    }

    // ---- H5 pages ----

    /**
     * The H5 page of a GET sdk/h5/NAME (query: uname, token; "buy" also item), computed from the user's
     * state, or null when there is none. Buying only records an unpaid order: billing is not rebuilt.
     */
    byte[] page(Req r) throws IOException {
        String name = r.path.substring("/sdk/h5/".length());
        File f = server.file("h5/" + name + ".html");
        if (name.isEmpty() || name.contains("/") || !f.isFile()) return null;
        User u = user(r);
        if (u == null) f = server.file("h5/login.html");
        String html = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        if (u == null) return html.getBytes(StandardCharsets.UTF_8);
        StandInServer.Billing bill = server.billing(u.uname);
        StringBuilder rows = new StringBuilder();
        String title = "";
        if (name.equals("charge") || name.equals("presell")) {
            for (JsonElement e : data.getAsJsonArray(name.equals("charge") ? "sdk_packages" : "sdk_presell")) {
                JsonObject item = e.getAsJsonObject();
                rows.append("<li>").append(item.get("title").getAsString()).append(" ").append(item.get("price").getAsString())
                        .append("元 <a href=\"buy?item=").append(item.get("id").getAsString()).append("&uname=")
                        .append(URLEncoder.encode(u.uname, "UTF-8")).append("&token=").append(u.token).append("\">购买</a></li>");
            }
        } else if (name.equals("trade")) {
            for (String t : u.trades) rows.append("<li>").append(t).append("</li>");
            if (u.trades.isEmpty()) rows.append("<li>暂无交易记录</li>");
        } else if (name.equals("buy")) {
            JsonObject item = item(r.get("item"));
            if (item == null) return null;
            title = item.get("title").getAsString() + " " + item.get("price").getAsString() + "元";
            u.trades.add(title + " 未支付");
        }
        return html.replace("${uname}", u.uname).replace("${yundou}", String.valueOf(bill.balance))
                .replace("${vip}", bill.vip != 0 ? "是" : "否").replace("${points}", String.valueOf(bill.grade))
                .replace("${rows}", rows).replace("${title}", title).getBytes(StandardCharsets.UTF_8);
    }

    private JsonObject item(String id) {
        for (String list : new String[]{"sdk_packages", "sdk_presell"}) {
            for (JsonElement e : data.getAsJsonArray(list)) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
            }
        }
        return null;
    }
}
