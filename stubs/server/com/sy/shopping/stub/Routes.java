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
     * The caller's user: the one its uid/userId parameter names (none if that is empty or unknown);
     * a request without such a parameter is known by its "token" header, else (as a session would)
     * by the last login or the last request that named a user.
     */
    JsonObject user(Req r) {
        for (String k : new String[]{"uid", "userId"})
            if (r.param(k) != null) {
                JsonObject u = st.user(r.param(k));
                if (u != null) st.lastUid = Store.s(u, "uid");
                return u;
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
