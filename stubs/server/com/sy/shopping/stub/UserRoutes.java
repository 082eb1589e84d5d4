/*
 * Serves the account paths from the users list. A slider puzzle must be solved before sendCode
 * stores a six-digit code, which register, code login, password reset and phone change each
 * consume once. Password login counts failures and can demand a known device, and both login paths
 * issue a token that Routes.user later reads.
 */
package com.sy.shopping.stub;

import static com.sy.shopping.stub.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Accounts: slider captcha, SMS codes, login, register, password, phone, devices, profile, version. */
class UserRoutes extends Routes {
    static final int W = 310, H = 155, BLOCK = 47;
    private final Random rnd = new Random();

    UserRoutes(ShopServer s) {
        super(s);
        on("system/get", r -> captcha());
        on("system/sendCodeCheck", this::sendCode);
        on("user/checkUserExit", r -> st.find("users", "mobile", r.param("mobile")) != null
                ? err(1001, "该手机号已注册") : ok("该手机号可以注册"));
        on("user/loginapp", this::login);
        on("user/loginCodeapp", r -> {
            JsonObject u = st.find("users", "mobile", r.param("user_name"));
            if (u == null) return err(1002, "账号不存在");
            if (!smsOk(r.param("user_name"), r.param("code"))) return err(1003, "验证码错误");
            return loggedIn(r, u, r.param("ecode"));
        });
        on("user/userRegistApp", r -> {
            String m = r.param("mobile", "");
            if (st.find("users", "mobile", m) != null) return err(1001, "该手机号已注册");
            if (!smsOk(m, r.param("code"))) return err(1003, "验证码错误");
            if (r.param("password", "").length() < 6) return err(1005, "密码至少6位");
            String uid = st.nextId("user");
            st.list("users").add(o("uid", uid, "cid", "", "did", "", "eid", "", "mobile", m, "password", r.param("password"),
                    "nickname", "用户" + m.substring(Math.max(0, m.length() - 4)), "pic", "@/img/avatar" + uid + ".png", "sex", "0",
                    "protect", 1, "devices", new JsonArray(), "wquota", "0.00"));
            return ok(null);
        });
        on("user/updateUserPasswordApp", r -> {
            JsonObject u = st.find("users", "mobile", r.param("mobile"));
            if (u == null) return err(1002, "账号不存在");
            if (!smsOk(r.param("mobile"), r.param("code"))) return err(1003, "验证码错误");
            if (r.param("password", "").length() < 6) return err(1005, "密码至少6位");
            u.addProperty("password", r.param("password"));
            u.addProperty("wrong", 0);
            u.addProperty("locked", false);
            return ok(null);
        });
        on("per-entry/updateMobileApp", r -> {
            JsonObject u = st.user(r.param("uid"));
            String m = r.param("newmobile", "");
            if (u == null) return err(1002, "账号不存在");
            if (st.find("users", "mobile", m) != null) return err(1001, "该手机号已注册");
            if (!smsOk(m, r.param("code"))) return err(1003, "验证码错误");
            u.addProperty("mobile", m);
            return ok(null);
        });
        on("user/del-user", r -> {
            JsonObject u = st.user(r.param("userId"));
            if (u == null) return err(1002, "账号不存在");
            st.remove("users", u);
            st.tokens.values().removeIf(v -> v.equals(s(u, "uid")));
            if (s(u, "uid").equals(st.lastUid)) st.lastUid = null;
            return ok(null);
        });
        // devices and login protection
        on("System/Equipment_Login_Info", r -> ok(devices(user(r))));
        on("System/Equipment_Message_Info", r -> {
            JsonObject u = user(r);
            return u == null ? err(1002, "请先登录") : ok(o("is_protect", i(u, "protect")));
        });
        on("System/Equipment_Login_Protect", r -> {
            JsonObject u = user(r);
            if (u == null) return err(1002, "请先登录");
            u.addProperty("protect", r.num("is_protect", 1) == 1 ? 1 : 2);
            return ok(null);
        });
        on("System/Equipment_Login_Info_Delete", r -> {
            JsonObject u = user(r);
            if (u == null) return err(1002, "请先登录");
            java.util.List<String> ids = java.util.Arrays.asList(r.param("rid", "").split(","));
            arr(u, "devices").asList().removeIf(d -> ids.contains(s(d.getAsJsonObject(), "id")));
            return ok(null);
        });
        on("Version/mallViewLog", r -> {
            JsonObject u = user(r);
            if (u != null) for (JsonElement d : arr(u, "devices")) {
                if (s(d.getAsJsonObject(), "did").equals(r.param("equipment_code")))
                    d.getAsJsonObject().addProperty("ename", r.param("equipment_name"));
            }
            st.list("viewLog").add(o("uid", r.param("uid"), "type", r.param("type"), "equipment_code", r.param("equipment_code"),
                    "equipment_name", r.param("equipment_name"), "version_name", r.param("version_name"), "time", now()));
            return ok(null);
        });
        on("Version/bannerView", r -> {
            st.list("bannerViews").add(o("uid", r.param("uid"), "type", r.param("type"), "source", r.param("source"), "data_id", r.param("data_id")));
            return ok(null);
        });
        // profile
        on("UserCenter/user_info", r -> {
            JsonObject u = user(r);
            return u == null ? err(1002, "请先登录") : ok(a(java.util.List.of(info(u))));
        });
        on("UserCenter/user_info_update", r -> {
            JsonObject u = user(r);
            if (u == null) return err(1002, "请先登录");
            for (String k : new String[]{"nickname", "pic", "sex", "birth", "landline", "email"})
                if (r.param(k) != null) u.addProperty(k, r.param(k));
            return ok(null);
        });
        on("UserCenter/feedback", r -> {
            if (r.param("content", "").isEmpty()) return err(1005, "请填写反馈内容");
            st.list("feedback").add(o("uid", r.param("uid"), "feedtype", r.param("feedtype"), "content", r.param("content"),
                    "pic", r.param("pic", ""), "contact", r.param("contact", ""), "time", now()));
            return ok(null);
        });
        on("Upload/upload", r -> {
            if (r.files.isEmpty()) return err(1005, "没有文件");
            String name = r.fileNames.values().iterator().next().replaceAll(".*[/\\\\]", "");
            String path = "files/" + st.nextId("upload") + "_" + name;
            st.uploads.put(path, r.files.values().iterator().next());
            return ok("@/" + path);
        });
        on("UserCenter/serviceTel", r -> ok(st.db.get("service")));
        on("UserCenter/shopVersionCheck", r -> {
            JsonArray a = new JsonArray();
            JsonObject best = null;
            for (JsonObject v : st.where("versions", "type", r.param("type", "1")))
                if (i(v, "code") > r.num("code", 0) && (best == null || i(v, "code") > i(best, "code"))) best = v;
            if (best == null) return err(1001, "当前已是最新版本");
            a.add(best);
            return ok(a);
        });
    }

    /** A slider puzzle: background with a hole, the block, a token and an AES key; x is kept. */
    private JsonObject captcha() {
        // x falls in 70..252 and y in 20..87, so the 47-pixel block always fits inside the 310x155
        // background.
        int x = 70 + rnd.nextInt(W - BLOCK - 80), y = 20 + rnd.nextInt(H - BLOCK - 40);
        BufferedImage bg = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bg.createGraphics();
        g.setPaint(new GradientPaint(0, 0, Color.getHSBColor(rnd.nextFloat(), 0.5f, 0.9f), W, H, Color.getHSBColor(rnd.nextFloat(), 0.6f, 0.6f)));
        g.fillRect(0, 0, W, H);
        for (int k = 0; k < 6; k++) {
            g.setColor(Color.getHSBColor(rnd.nextFloat(), 0.7f, 0.8f));
            g.fillOval(rnd.nextInt(W), rnd.nextInt(H), 20 + rnd.nextInt(40), 20 + rnd.nextInt(40));
        }
        BufferedImage block = new BufferedImage(BLOCK, H, BufferedImage.TYPE_INT_ARGB);
        Graphics2D b = block.createGraphics();
        b.drawImage(bg.getSubimage(x, y, BLOCK, BLOCK), 0, y, null);
        b.setColor(Color.WHITE);
        b.drawRect(0, y, BLOCK - 1, BLOCK - 1);
        b.dispose();
        g.setColor(new Color(0, 0, 0, 140));
        g.fillRect(x, y, BLOCK, BLOCK);
        g.dispose();
        // The AES key is the token's first 16 hex characters, i.e. 16 bytes and so AES-128, and it
        // goes back in the same reply as the token.
        String token = UUID.randomUUID().toString().replace("-", ""), key = token.substring(0, 16);
        srv.captchas.put(token, x);
        if (!st.db.has("captchaKeys")) st.db.add("captchaKeys", new JsonObject());
        st.db.getAsJsonObject("captchaKeys").addProperty(token, key);
        Base64.Encoder e = Base64.getEncoder();
        return ok1(o("originalImageBase64", e.encodeToString(ShopServer.png(bg)), "jigsawImageBase64", e.encodeToString(ShopServer.png(block)),
                "token", token, "secretKey", key));
    }

    /** Checks the slide (AES point with the puzzle's key), then "sends" an SMS code. Types 8 login, 9 register, 10 password, 11 phone. */
    private JsonObject sendCode(Req r) {
        String phone = r.param("mobile", ""), token = r.param("token", "");
        // remove makes each puzzle single-use: a wrong slide or a bad phone number still spends
        // it, and the app must fetch a new puzzle.
        Integer x = srv.captchas.remove(token);
        JsonObject keys = st.db.getAsJsonObject("captchaKeys");
        String key = keys == null || !keys.has(token) ? null : keys.get(token).getAsString();
        if (x == null || key == null) return err(6110, "验证码已失效，请重新验证");
        double got;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            String point = new String(c.doFinal(Base64.getDecoder().decode(r.param("pointJson", "").trim())), StandardCharsets.UTF_8);
            got = JsonParser.parseString(point).getAsJsonObject().get("x").getAsDouble();
        } catch (Exception ex) {
            return err(6111, "验证失败");
        }
        // A slide counts if it lands within 5 pixels either way; for x=120, any got from 115 to
        // 125 passes.
        if (Math.abs(got - x) > 5) return err(6111, "验证失败，请重试");
        if (!phone.matches("1\\d{10}")) return err(1004, "手机号码格式错误");
        boolean known = st.find("users", "mobile", phone) != null;
        int type = r.num("type", 0);
        if ((type == 8 || type == 10) && !known) return err(1004, "该手机号未注册");
        if ((type == 9 || type == 11) && known) return err(1004, "该手机号已注册");
        ShopServer.sms(phone);
        return ok1(null);
    }

    private static boolean smsOk(String phone, String code) {
        String c = ShopServer.lastSms(phone);
        if (c == null || !c.equals(code)) return false;
        ShopServer.SMS.remove(phone);
        return true;
    }

    private JsonObject login(Req r) {
        JsonObject u = st.find("users", "mobile", r.param("user_name"));
        if (u == null) return err(1002, "账号不存在");
        if (u.has("locked") && u.get("locked").getAsBoolean()) return err(1031, "密码错误次数过多，账号已锁定，请找回密码");
        if (!s(u, "password").equals(r.param("password"))) {
            int wrong = i(u, "wrong") + 1;
            u.addProperty("wrong", wrong);
            // The fifth wrong password in a row locks the account. Here only
            // user/updateUserPasswordApp clears the lock, while a correct password merely resets
            // the count.
            if (wrong >= 5) u.addProperty("locked", true);
            return err(wrong >= 5 ? 1031 : 1001, wrong >= 5 ? "密码错误次数过多，账号已锁定，请找回密码" : "账号或密码错误");
        }
        u.addProperty("wrong", 0);
        String did = r.param("ecode");
        if (did != null && i(u, "protect") == 1 && !arr(u, "devices").isEmpty() && device(u, did) == null)
            return err(1032, "新设备登录，请验证身份");
        return loggedIn(r, u, did);
    }

    private JsonObject loggedIn(Req r, JsonObject u, String did) {
        String uid = s(u, "uid");
        if (did != null && !did.isEmpty()) {
            JsonObject d = device(u, did);
            if (d == null) {
                d = o("id", st.nextId("device"), "did", did, "ename", "Android");
                if (!u.has("devices")) u.add("devices", new JsonArray());
                u.getAsJsonArray("devices").add(d);
            }
            d.addProperty("time", now());
        }
        String t1 = UUID.randomUUID().toString(), t2 = UUID.randomUUID().toString();
        st.tokens.put(t1, uid);
        st.lastUid = uid;
        r.out.put("token", t1);
        // The refresh token is sent but not stored anywhere, so it can never be matched later.
        r.out.put("refreshtoken", t2);
        return ok(a(java.util.List.of(info(u))));
    }

    private static JsonObject device(JsonObject u, String did) {
        for (JsonElement d : arr(u, "devices")) if (s(d.getAsJsonObject(), "did").equals(did)) return d.getAsJsonObject();
        return null;
    }

    private static JsonArray devices(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonElement d : arr(u, "devices")) a.add(o("id", s(d.getAsJsonObject(), "id"), "ename", s(d.getAsJsonObject(), "ename"), "time", s(d.getAsJsonObject(), "time")));
        return a;
    }

    /** The user as UserInfo: stored fields without the secrets, with the counts the "me" tab shows. */
    JsonObject info(JsonObject u) {
        JsonObject i = u.deepCopy();
        for (String k : new String[]{"password", "devices", "wrong", "locked", "protect"}) i.remove(k);
        String uid = s(u, "uid");
        i.addProperty("collection", st.where("collections", "uid", uid).size());
        i.addProperty("footprint", st.where("footprints", "uid", uid).size());
        i.addProperty("fulidou", s(u, "wquota"));
        return i;
    }
}
