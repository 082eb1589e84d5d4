/*
 * Holds all stub state in one Gson tree read from the /shop.json resource each time a server is
 * built, so changes last only as long as that server. Nothing here locks; ShopServer runs each
 * route call inside synchronized(store).
 */
package com.sy.shopping.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's state: one Gson tree seeded from shop.json (users, categories, products,
 * shops, banners, regions, cards, enterprise data, ...) plus the lists the requests fill in
 * (carts, orders, addresses, after-sales, footprints, chats, ...), uploads and login tokens.
 */
public class Store {
    public final JsonObject db;
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public String lastUid;

    Store(JsonObject db) {
        this.db = db;
    }

    static Store load() {
        try (InputStreamReader in = new InputStreamReader(Store.class.getResourceAsStream("/shop.json"), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(in).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("shop.json", e);
        }
    }

    /** The named list, made empty on first use. */
    public JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public JsonObject find(String list, String key, Object value) {
        for (JsonElement e : list(list))
            if (value != null && value.toString().equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    public List<JsonObject> where(String list, String key, Object value) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : list(list))
            if (value == null || value.toString().equals(s(e.getAsJsonObject(), key))) r.add(e.getAsJsonObject());
        return r;
    }

    public void remove(String list, JsonObject o) {
        list(list).remove(o);
    }

    public String nextId(String seq) {
        JsonObject q = db.has("seq") ? db.getAsJsonObject("seq") : new JsonObject();
        db.add("seq", q);
        // Each sequence starts at 1001 and grows by one, kept under db.seq. Ids are strings, but
        // find still matches them against numeric fields because it compares text.
        int n = q.has(seq) ? q.get(seq).getAsInt() + 1 : 1001;
        q.addProperty(seq, n);
        return String.valueOf(n);
    }

    public JsonObject user(String uid) {
        return find("users", "uid", uid);
    }

    /** A mall or procurement product by sku or pid. */
    public JsonObject product(String sku) {
        for (String l : new String[]{"products", "jcProducts"})
            for (String k : new String[]{"sku", "pid"}) {
                JsonObject p = find(l, k, sku);
                if (p != null) return p;
            }
        return null;
    }

    /** Orders of every kind (mall, enterprise, exchange and zone in "orders"; phone/fuel recharges) with this id, number or parent number. */
    public List<JsonObject> orders(String key) {
        List<JsonObject> r = new ArrayList<>();
        for (String l : new String[]{"orders", "rechargeOrders"})
            for (JsonElement e : list(l)) {
                JsonObject o = e.getAsJsonObject();
                if (key != null && (key.equals(s(o, "orderId")) || key.equals(s(o, "orderNum")) || key.equals(s(o, "parent")))) r.add(o);
            }
        return r;
    }

    /** Marks unpaid orders paid ("how": a test, beans/cards); status 1 becomes 2 (to ship). */
    public boolean markPaid(String orderNo, String how) {
        boolean any = false;
        for (JsonObject o : orders(orderNo))
            if (i(o, "status") == 1) {
                o.addProperty("status", 2);
                o.addProperty("payTime", now());
                o.addProperty("payWay", how);
                any = true;
            }
        return any;
    }

    /** Ships paid orders: status 4 with a courier, a number and the first tracking lines. */
    public boolean ship(String orderNo) {
        boolean any = false;
        for (JsonObject o : orders(orderNo))
            if (i(o, "status") == 2) {
                String t = now();
                o.addProperty("status", 4);
                o.add("express", o("company", "顺丰速运", "code", "SF", "number", "SF" + (1000000000L + Math.abs((long) s(o, "orderNum").hashCode())), "time", t,
                        "tracks", a(List.of(o("time", t, "msg", "您的订单已出库"), o("time", t, "msg", "快件已由顺丰速运揽收")))));
                any = true;
            }
        return any;
    }

    // --- small JSON helpers -------------------------------------------------------------------

    public static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    public static JsonArray a(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(el(x));
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) return com.google.gson.JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new com.google.gson.JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new com.google.gson.JsonPrimitive((Boolean) v);
        if (v instanceof Iterable) return a((Iterable<?>) v);
        return new com.google.gson.JsonPrimitive(v.toString());
    }

    public static String s(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    public static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    public static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
