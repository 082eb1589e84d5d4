package com.sy.shopping.stub;

import static com.sy.shopping.stub.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Addresses (one default per user, default first) and regions in four levels ("regions": [id, parent, name]),
 * cards (bound with their password), welfare beans (balance, grants, uses, refunds, expiries, exchange codes
 * that redeem once) and the bean quota.
 */
class MineRoutes extends Routes {
    MineRoutes(ShopServer s) {
        super(s);
        on("MallV1_1/getAddress", r -> {
            JsonArray a = new JsonArray();
            for (JsonArray g : children(st, r.num("id", 0))) a.add(o("id", g.get(0), "name", g.get(2)));
            return ok(a);
        });
        on("Mall/mall_default_address", r -> {
            for (JsonObject a : addresses(uid(r))) if (i(a, "isdefault") == 1) return ok(bean(a));
            return err(1005, "请先添加收货地址");
        });
        on("Mall/mall_address_lis", r -> MallRoutes.paged(addresses(uid(r)), r.num("page", 1), 10, MineRoutes::bean));
        on("MallV1_2/mall_address_add", r -> save(r, new JsonObject()));
        on("MallV1_2/mall_address_edit", r -> {
            JsonObject a = st.find("addresses", "id", r.param("rid"));
            return a == null || !s(a, "uid").equals(uid(r)) ? err(1005, "地址不存在") : save(r, a);
        });
        on("Mall/mall_address_setdefault", r -> {
            JsonObject a = st.find("addresses", "id", r.param("rid"));
            if (a == null || !s(a, "uid").equals(uid(r))) return err(1005, "地址不存在");
            makeDefault(a);
            return reply(200, "设置成功", null);
        });
        on("Mall/mall_address_del", r -> {
            JsonObject a = st.find("addresses", "id", r.param("rid"));
            if (a == null || !s(a, "uid").equals(uid(r))) return err(1005, "地址不存在");
            st.remove("addresses", a);
            List<JsonObject> rest = addresses(s(a, "uid"));
            if (i(a, "isdefault") == 1 && !rest.isEmpty()) makeDefault(rest.get(0));
            return reply(200, "删除成功", null);
        });
        // cards
        on("card/addCard", r -> {
            String uid = uid(r);
            JsonObject c = st.find("cards", "card_num", r.param("cardNum", "").trim());
            if (uid.isEmpty()) return err(1002, "请先登录");
            if (c == null || !s(c, "password").equals(r.param("cardPassword", "").trim())) return err(1005, "卡号或密码错误");
            if (!s(c, "uid").isEmpty()) return err(1005, s(c, "uid").equals(uid) ? "您已绑定该卡" : "该卡已被绑定");
            if (expired(c)) return err(1005, "该卡已过期");
            c.addProperty("uid", uid);
            st.list("cardLog").add(o("card", s(c, "id"), "title", "绑定卡片", "money", "+" + s(c, "balance"), "time", now()));
            return reply(200, "添加成功", s(c, "card_num"));
        });
        on("card/lists", r -> {
            boolean usable = !"2".equals(r.param("status"));
            JsonArray a = new JsonArray();
            for (JsonObject c : st.where("cards", "uid", uid(r)))
                if (usable(c) == usable)
                    a.add(o("id", s(c, "id"), "name", s(c, "name"), "card_num", s(c, "card_num"), "total", s(c, "total"), "balance", s(c, "balance"),
                            "expire_card", expired(c) ? s(c, "balance") : "0.00", "end_date", s(c, "end_date")));
            return ok(a);
        });
        on("card/userInfo", r -> {
            double bal = 0, face = 0;
            List<JsonObject> cs = st.where("cards", "uid", uid(r));
            for (JsonObject c : cs) {
                if (usable(c)) bal += d(c, "balance");
                face += d(c, "total");
            }
            return ok(o("balance", money(bal), "money", money(face), "total", "" + cs.size()));
        });
        // welfare beans: the balance travels in the message, the nearest expiry of a live grant in data
        on("UserCenter/user_quota", r -> {
            JsonObject u = user(r);
            if (u == null) return err(1002, "请先登录");
            String end = "", today = now().substring(0, 10);
            for (JsonObject g : st.where("beanLog", "uid", s(u, "uid")))
                if ("grant".equals(s(g, "kind")) && s(g, "end_time").compareTo(today) >= 0 && (end.isEmpty() || s(g, "end_time").compareTo(end) < 0))
                    end = s(g, "end_time");
            return reply(200, money(d(u, "wquota")), o("time", end));
        });
        on("MallV1_3/getWquotaDetail", r -> {
            JsonObject u = user(r);
            if (u == null) return err(1002, "请先登录");
            return ok(o("sum", money(d(u, "wquota")), "wquota_detail", beans(u, "grant", "refund"), "wquota_use", beans(u, "use")));
        });
        on("wquota/getRefundQuota", r -> ok(beans(user(r), "refund")));
        on("wquota/expire", r -> ok(beans(user(r), "expire")));
        on("MallV1_3/wquotaExchange", r -> {
            JsonObject u = user(r), c = st.find("beanCodes", "code", r.param("code", "").trim().toUpperCase());
            if (u == null) return err(1002, "请先登录");
            if (c == null) return err(1005, "兑换码不存在");
            if (c.has("used") && c.get("used").getAsBoolean()) return err(1005, "该兑换码已被使用");
            c.addProperty("used", true);
            c.addProperty("uid", s(u, "uid"));
            u.addProperty("wquota", money(d(u, "wquota") + d(c, "amount")));
            String end = java.time.LocalDate.now().plusYears(1).toString();
            st.list("beanLog").add(o("uid", s(u, "uid"), "kind", "grant", "type", 3, "type_name", "兑换码兑换", "num", s(c, "amount"), "quota", s(c, "amount"),
                    "balance", s(u, "wquota"), "time", now(), "end_time", end, "corporate_name", s(u, "cname")));
            return reply(200, "兑换成功", s(c, "amount"));
        });
    }

    private static JsonObject bean(JsonObject a) {
        JsonObject b = a.deepCopy();
        b.remove("uid");
        return b;
    }

    /** The user's addresses, the default first, then the newest. */
    private List<JsonObject> addresses(String uid) {
        List<JsonObject> r = st.where("addresses", "uid", uid);
        java.util.Collections.reverse(r);
        r.sort(java.util.Comparator.comparingInt(a -> i(a, "isdefault") == 1 ? 0 : 1));
        return r;
    }

    /** The regions under a parent id (0: the provinces). */
    static List<JsonArray> children(Store st, int parent) {
        List<JsonArray> r = new ArrayList<>();
        for (JsonElement e : st.list("regions")) if (e.getAsJsonArray().get(1).getAsInt() == parent) r.add(e.getAsJsonArray());
        return r;
    }

    /** Whether the ids are a province, its city, district and street; a level may be 0 only where its parent has none under it. */
    static boolean regionsOk(Store st, int... ids) {
        int parent = 0;
        for (int id : ids) {
            List<JsonArray> c = children(st, parent);
            if (id == 0) return c.isEmpty();
            boolean found = false;
            for (JsonArray g : c) found |= g.get(0).getAsInt() == id;
            if (!found) return false;
            parent = id;
        }
        return true;
    }

    private JsonObject save(Req r, JsonObject a) {
        String uid = uid(r), mobile = r.param("mobile", "").trim();
        if (uid.isEmpty()) return err(1002, "请先登录");
        if (r.param("name", "").trim().isEmpty()) return err(1005, "请填写收货人");
        if (!mobile.matches("1\\d{10}")) return err(1005, "手机号码格式错误");
        if (r.param("region", "").trim().isEmpty() || !regionsOk(st, r.num("jd_province", 0), r.num("jd_city", 0), r.num("jd_county", 0), r.num("jd_town", 0)))
            return err(1005, "请选择所在地区");
        if (r.param("address", "").trim().isEmpty()) return err(1005, "请填写详细地址");
        boolean isNew = !a.has("id");
        if (isNew) {
            a.addProperty("id", st.nextId("address"));
            a.addProperty("uid", uid);
            a.addProperty("isdefault", 2);
            st.list("addresses").add(a);
        }
        for (String k : new String[]{"name", "mobile", "region", "address"}) a.addProperty(k, r.param(k).trim());
        for (String k : new String[]{"jd_province", "jd_city", "jd_county", "jd_town"}) a.addProperty(k, r.num(k, 0));
        if (r.num("isdefault", 2) == 1 || st.where("addresses", "uid", uid).size() == 1) makeDefault(a);
        else if (i(a, "isdefault") == 1) for (JsonObject o : st.where("addresses", "uid", uid)) if (o != a) { makeDefault(o); break; }
        return reply(200, isNew ? "添加成功" : "修改成功", null);
    }

    private void makeDefault(JsonObject a) {
        for (JsonObject o : st.where("addresses", "uid", s(a, "uid"))) o.addProperty("isdefault", o == a ? 1 : 2);
    }

    static boolean expired(JsonObject c) {
        return s(c, "end_date").compareTo(now().substring(0, 10)) < 0;
    }

    static boolean usable(JsonObject c) {
        return !expired(c) && d(c, "balance") > 0;
    }

    /**
     * The user's bean records of these kinds, newest first, as Fulidou.FulidouBean: type 1 grant, 2 given back,
     * 3 exchange code; given-back records carry their order, expired ones the amount that lapsed as balance.
     */
    private JsonArray beans(JsonObject u, String... kinds) {
        List<JsonObject> a = new ArrayList<>();
        if (u == null) return new JsonArray();
        for (JsonObject g : st.where("beanLog", "uid", s(u, "uid"))) {
            String kind = s(g, "kind");
            if (!List.of(kinds).contains(kind)) continue;
            JsonObject b = g.deepCopy();
            b.remove("uid");
            b.remove("kind");
            b.addProperty("date", s(g, "time").length() >= 10 ? s(g, "time").substring(0, 10) : "");
            if ("refund".equals(kind)) {
                b.addProperty("type", 2);
                if (s(g, "order_type").isEmpty()) b.addProperty("order_type", "商城订单");
                if (s(g, "quota").isEmpty()) b.addProperty("quota", s(g, "num"));
            }
            if ("grant".equals(kind) && i(g, "type") != 3) b.addProperty("type", 1);
            if ("expire".equals(kind)) b.addProperty("balance", s(g, "num"));
            a.add(0, b);
        }
        return a(a);
    }
}
