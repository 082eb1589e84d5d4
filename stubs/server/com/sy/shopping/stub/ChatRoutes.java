package com.sy.shopping.stub;

import static com.sy.shopping.stub.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/**
 * The customer-service chat records (webChat/queryWebchatSession, webChat/queryWebchatMessage).
 * Sessions are kept per user in "chat" (sid, uid, createTime, messages of sender, createTime,
 * content) and found by the user's nickname, as the chat page names the user; a call is signed by
 * its Authorization header (base64 "account:yyyyMMddHHmmss") and sig (upper-case MD5 of account,
 * secret and that time), checked against "chatAccount".
 */
class ChatRoutes extends Routes {
    ChatRoutes(ShopServer s) {
        super(s);
        on("webChat/queryWebchatSession", r -> {
            if (!signed(r)) return err(401, "签名错误");
            String end = r.param("createTimeEnd", "9999");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject u : st.where("users", "nickname", r.param("sName", "")))
                for (JsonObject c : st.where("chat", "uid", s(u, "uid"))) if (s(c, "createTime").compareTo(end) <= 0) all.add(c);
            all.sort(Comparator.comparing((JsonObject c) -> s(c, "createTime")).reversed());
            JsonArray list = new JsonArray();
            for (JsonElement e : page(all, 1, r.num("pageSize", 10)))
                list.add(o("sid", s(e.getAsJsonObject(), "sid"), "sName", r.param("sName"), "createTime", s(e.getAsJsonObject(), "createTime")));
            return ok(o("list", list));
        });
        on("webChat/queryWebchatMessage", r -> {
            if (!signed(r)) return err(401, "签名错误");
            JsonObject c = st.find("chat", "sid", r.param("sid"));
            return c == null ? err(1005, "会话不存在") : ok(o("list", arr(c, "messages")));
        });
    }

    private boolean signed(Req r) {
        try {
            String[] a = new String(Base64.getDecoder().decode(r.header("Authorization")), StandardCharsets.UTF_8).split(":");
            JsonObject acc = st.db.getAsJsonObject("chatAccount");
            byte[] md = MessageDigest.getInstance("MD5").digest((a[0] + s(acc, "secret") + a[1]).getBytes(StandardCharsets.UTF_8));
            return a[0].equals(s(acc, "accountId")) && String.format("%032X", new BigInteger(1, md)).equals(r.param("sig"));
        } catch (Exception e) {
            return false;
        }
    }
}
