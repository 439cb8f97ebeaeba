// Stand-in for the app's backend: the /api/... endpoints of network/api/Api.java and the error
// report of ErrorApi. Users, tokens and SMS codes live in memory and start empty; the SMS gateway
// is the log (System.out).
package com.lornelia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import static com.lornelia.standin.StandInServer.fail;
import static com.lornelia.standin.StandInServer.ok;

final class AppBackend {

    static final class Account {
        String username;
        String mobile;
        String pwd;
        String nickname;
        String avatar = "";
        String token;
    }

    private static final int BUSINESS_ERROR = 1003;

    private final StandInServer server;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** SMS codes by mobile + "|" + type, kept until used or replaced. */
    private final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCode = new HashMap<>();
    private final Map<String, Integer> loginCodesSent = new HashMap<>();
    final List<Map<String, String>> errorReports = new ArrayList<>();
    final List<JsonObject> gameRequests = new ArrayList<>();
    private int nextId = 10001;
    private int uploadSeq;

    AppBackend(StandInServer server) {
        this.server = server;
        this.data = server.data;
        routes.put("/api/sendMsg", this::sendMsg);
        routes.put("/api/checkSliderVerify", this::checkSlider);
        routes.put("/api/register", this::register);
        routes.put("/api/login", this::login);
        routes.put("/api/yzmLogin", this::codeLogin);
        routes.put("/api/modifyUserPwd", this::modifyPassword);
        routes.put("/api/login_out", this::loginOut);
        routes.put("/api/fetchUserInfo", this::userInfo);
        routes.put("/api/modifyAvatar", this::modifyAvatar);
        routes.put("/api/modifyUserProfile", this::modifyNickname);
        routes.put("/api/checkUserYzm", this::checkUserMobile);
        routes.put("/api/modifyUserMobile", this::changeMobile);
        routes.put("/api/update", this::update);
        routes.put("/api/fetchAdvertise", this::ads);
        routes.put("/api/fetchServicesList", r -> ok("成功", server.urls(data.get("services"))));
        routes.put("/api/fetchServiceInfo", this::serviceInfo);
        routes.put("/api/fetchCourse", r -> ok("成功", server.urls(data.get("courses"))));
        routes.put("/api/fetchCategory", r -> ok("成功", server.urls(data.get("categories"))));
        routes.put("/api/searchGames", this::searchGames);
        routes.put("/api/games_application", this::gameRequest);
    }

    /** The answer for an app endpoint, or null when the path is not one. */
    JsonObject answer(Req r) {
        // the error report is the one request the app sends without auth
        if (r.path.equals("/api/app/abnormal.php")) return errorReport(r);
        Function<Req, JsonObject> route = routes.get(r.path);
        if (route == null) return null;
        if (!signed(r.fields)) return fail(400, "签名错误");
        return route.apply(r);
    }

    /** auth = MD5 (lowercase hex) of the other text fields sorted by key, as k=v joined with &. */
    private static boolean signed(Map<String, String> fields) {
        return md5(joined(fields)).equals(fields.get("auth"));
    }

    /** The fields except auth, sorted by key, as k=v joined with &. */
    static String joined(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (e.getKey().equals("auth")) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (a.mobile.equals(mobile)) return a;
        }
        return null;
    }

    /** The user of the request's access_user_token, or null when it is missing or stale. */
    private Account user(Req r) {
        String token = r.get("access_user_token");
        for (Account a : accounts.values()) {
            if (!token.isEmpty() && token.equals(a.token)) return a;
        }
        return null;
    }

    private static JsonObject tokenInvalid() {
        return fail(101, "登录已失效，请重新登录");
    }

    private boolean useCode(String mobile, String type, String code) {
        String key = mobile + "|" + type;
        if (code.isEmpty() || !code.equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    private JsonObject loginData(Account a, String message) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        a.token = token.toString();
        JsonObject d = new JsonObject();
        d.addProperty("token", a.token);
        d.addProperty("username", a.username);
        d.addProperty("mobile", a.mobile);
        return ok(message, d);
    }

    // ---- account ----

    private JsonObject sendMsg(Req r) {
        String mobile = r.get("mobile");
        String type = r.get("type");
        if (!mobile.matches("\\d{11}")) return fail(BUSINESS_ERROR, "手机号格式错误");
        Account a = byMobile(mobile);
        switch (type) {
            case "reg":
            case "bindMobile":
                if (a != null) return fail(BUSINESS_ERROR, "该手机号已注册");
                break;
            case "modify":
            case "yzmLogin":
                if (a == null) return fail(BUSINESS_ERROR, "该手机号未注册");
                break;
            case "modifyMobile":
                break;
            default:
                return fail(BUSINESS_ERROR, "验证码类型错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "|" + type, code);
        lastCode.put(mobile, code);
        if (type.equals("yzmLogin")) loginCodesSent.merge(mobile, 1, Integer::sum);
        System.out.println("[stand-in SMS] to " + mobile + " (" + type + "): " + code);
        return ok("验证码已发送", null);
    }

    private JsonObject checkSlider(Req r) {
        JsonObject d = new JsonObject();
        int sent = loginCodesSent.getOrDefault(r.get("mobile"), 0);
        d.addProperty("is_slider", sent >= data.get("slider_after_codes").getAsInt() ? 1 : 0);
        return ok("成功", d);
    }

    private JsonObject register(Req r) {
        String mobile = r.get("mobile");
        if (byMobile(mobile) != null) return fail(BUSINESS_ERROR, "该手机号已注册");
        if (r.get("pwd").isEmpty()) return fail(BUSINESS_ERROR, "请输入密码");
        if (!useCode(mobile, "reg", r.get("code"))) return fail(BUSINESS_ERROR, "验证码错误");
        Account a = new Account();
        a.username = "nb" + nextId++;
        a.mobile = mobile;
        a.pwd = r.get("pwd");
        a.nickname = a.username;
        accounts.put(a.username, a);
        return loginData(a, "注册成功");
    }

    private JsonObject login(Req r) {
        Account a = byMobile(r.get("mobile"));
        if (a == null || !a.pwd.equals(r.get("pwd"))) return fail(BUSINESS_ERROR, "账号或密码错误");
        return loginData(a, "登录成功");
    }

    private JsonObject codeLogin(Req r) {
        Account a = byMobile(r.get("mobile"));
        if (a == null) return fail(BUSINESS_ERROR, "该手机号未注册");
        if (!useCode(a.mobile, "yzmLogin", r.get("code"))) return fail(BUSINESS_ERROR, "验证码错误");
        loginCodesSent.remove(a.mobile);
        return loginData(a, "登录成功");
    }

    private JsonObject modifyPassword(Req r) {
        Account a = byMobile(r.get("mobile"));
        if (a == null) return fail(BUSINESS_ERROR, "该手机号未注册");
        String pwd = r.get("pwd");
        if (pwd.isEmpty()) return fail(BUSINESS_ERROR, "请输入密码");
        // the profile's change screen sends the second entry as pwd2
        if (r.fields.containsKey("pwd2") && !pwd.equals(r.get("pwd2"))) return fail(BUSINESS_ERROR, "两次密码不一致");
        if (!useCode(a.mobile, "modify", r.get("code"))) return fail(BUSINESS_ERROR, "验证码错误");
        a.pwd = pwd;
        // the app sends the user to the login screen afterwards
        a.token = null;
        return ok("密码修改成功，请重新登录", null);
    }

    private JsonObject loginOut(Req r) {
        if (r.get("nonce").isEmpty()) return fail(400, "缺少nonce");
        Account a = user(r);
        if (a == null) return tokenInvalid();
        a.token = null;
        return ok("退出登录成功", null);
    }

    private JsonObject userInfo(Req r) {
        Account a = user(r);
        if (a == null) return tokenInvalid();
        JsonObject d = new JsonObject();
        d.addProperty("username", a.username);
        d.addProperty("mobile", a.mobile);
        d.addProperty("nickname", a.nickname);
        d.addProperty("useravatar", a.avatar);
        StandInServer.Billing bill = server.billing(a.username);
        d.addProperty("balance", String.valueOf(bill.balance));
        d.addProperty("user_vip", bill.vip);
        d.addProperty("vip_status", bill.vip);
        return ok("成功", server.urls(d));
    }

    private JsonObject modifyAvatar(Req r) {
        Account a = user(r);
        if (a == null) return tokenInvalid();
        if (r.files.isEmpty()) return fail(BUSINESS_ERROR, "请选择头像");
        a.avatar = server.store("avatar-" + a.username + "-" + ++uploadSeq, r.files.get(0));
        JsonObject d = new JsonObject();
        d.addProperty("useravatar", a.avatar);
        return ok("头像修改成功", server.urls(d));
    }

    private JsonObject modifyNickname(Req r) {
        Account a = user(r);
        if (a == null) return tokenInvalid();
        if (r.get("nickname").trim().isEmpty()) return fail(BUSINESS_ERROR, "请输入昵称");
        a.nickname = r.get("nickname").trim();
        return ok("昵称修改成功", null);
    }

    private JsonObject checkUserMobile(Req r) {
        Account a = user(r);
        if (a == null) return tokenInvalid();
        if (!a.mobile.equals(r.get("mobile"))) return fail(BUSINESS_ERROR, "手机号与当前绑定的手机号不一致");
        if (!useCode(a.mobile, "modifyMobile", r.get("code"))) return fail(BUSINESS_ERROR, "验证码错误");
        return ok("验证成功", null);
    }

    private JsonObject changeMobile(Req r) {
        Account a = user(r);
        if (a == null) return tokenInvalid();
        String mobile = r.get("mobile");
        if (byMobile(mobile) != null) return fail(BUSINESS_ERROR, "该手机号已注册");
        if (!useCode(mobile, "bindMobile", r.get("code")) && !useCode(mobile, "modifyMobile", r.get("code"))) {
            return fail(BUSINESS_ERROR, "验证码错误");
        }
        a.mobile = mobile;
        return ok("手机号修改成功", null);
    }

    // ---- content ----

    private JsonObject update(Req r) {
        JsonObject latest = data.getAsJsonObject("update");
        String version = r.get("version");
        boolean newer = !version.isEmpty() && compareVersions(latest.get("version").getAsString(), version) > 0;
        JsonObject d = new JsonObject();
        d.addProperty("is_update", newer ? (latest.get("force").getAsInt() == 1 ? 2 : 1) : 0);
        d.addProperty("version", latest.get("version").getAsString());
        d.addProperty("msg", latest.get("msg").getAsString());
        d.addProperty("apk_url", latest.get("apk_url").getAsString());
        return ok(newer ? "发现新版本" : "已是最新版本", server.urls(d));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(number(x, i), number(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject ads(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (!ad.get("position").getAsString().equals(r.get("position"))) continue;
            if (!ad.get("type").getAsString().equals(r.get("ad_type"))) continue;
            if (ad.has("visual_group") && !ad.get("visual_group").getAsString().equals(r.get("visual_group"))) continue;
            out.add(ad);
        }
        return ok("成功", server.urls(out));
    }

    private JsonObject serviceInfo(Req r) {
        for (JsonElement e : data.getAsJsonArray("services")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(r.get("sid"))) return ok("成功", server.urls(e));
        }
        return fail(BUSINESS_ERROR, "服务不存在");
    }

    private JsonObject searchGames(Req r) {
        String name = r.get("game_name").trim().toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("games")) {
            if (e.getAsJsonObject().get("g_name").getAsString().toLowerCase().contains(name)) out.add(e);
        }
        return ok("成功", out);
    }

    private JsonObject gameRequest(Req r) {
        Account a = user(r);
        if (a == null) return tokenInvalid();
        if (r.get("title").trim().isEmpty()) return fail(BUSINESS_ERROR, "请输入游戏名称");
        JsonObject g = new JsonObject();
        g.addProperty("username", a.username);
        g.addProperty("title", r.get("title"));
        g.addProperty("introduce", r.get("introduce"));
        g.addProperty("remark", r.get("remark"));
        JsonArray images = new JsonArray();
        for (Req.Upload f : r.files) {
            images.add(server.store("game-" + (gameRequests.size() + 1) + "-" + ++uploadSeq, f));
        }
        g.add("images", images);
        gameRequests.add(g);
        System.out.println("[stand-in] game request from " + a.username + ": " + g);
        return ok("提交成功，感谢您的反馈", null);
    }

    private JsonObject errorReport(Req r) {
        // key = MD5 of the current year-month (HomeActivityP)
        if (!md5(new SimpleDateFormat("yyyy-MM").format(new Date())).equals(r.get("key"))) {
            return fail(BUSINESS_ERROR, "key错误");
        }
        errorReports.add(new LinkedHashMap<>(r.fields));
        System.out.println("[stand-in] error report from " + r.get("uname") + ": " + r.fields.keySet());
        return ok("成功", null);
    }
}
