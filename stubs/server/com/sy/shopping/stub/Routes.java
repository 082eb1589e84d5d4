package com.sy.shopping.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/** Base of the route groups: reply helpers in the BaseData shape and the caller's user. */
abstract class Routes {
    final ShopServer srv;
    final Store st;

    Routes(ShopServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    void on(String path, ShopServer.Route r) {
        srv.on(path, r);
    }

    static JsonObject reply(int code, String msg, Object data) {
        JsonObject o = Store.o("code", code, "msg", msg, "message", msg);
        o.add("data", Store.el(data));
        return o;
    }

    static JsonObject ok(Object data) {
        return reply(200, "成功", data);
    }

    static JsonObject ok1(Object data) {
        return reply(1, "成功", data);
    }

    static JsonObject err(int code, String msg) {
        return reply(code, msg, null);
    }

    /**
     * The caller's user: the uid/userId parameter, else the "token" header, else (as a session
     * would) the user of the last login or of the last request that named one.
     */
    JsonObject user(Req r) {
        for (String k : new String[]{"uid", "userId"}) {
            JsonObject u = st.user(r.param(k));
            if (u != null) {
                st.lastUid = Store.s(u, "uid");
                return u;
            }
        }
        String t = r.header("token");
        if (t != null && st.tokens.containsKey(t)) return st.user(st.tokens.get(t));
        return st.lastUid == null ? null : st.user(st.lastUid);
    }

    String uid(Req r) {
        JsonObject u = user(r);
        return u == null ? "" : Store.s(u, "uid");
    }

    /** Page n (1-based) of the list, size items per page. */
    static JsonArray page(List<JsonObject> all, int n, int size) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(n - 1, 0) * size; i < all.size() && i < n * size; i++) a.add(all.get(i));
        return a;
    }
}
