/*
 * Registers handlers that carry an after-sale request from draft to close in the shared store. On
 * POST, submitReturn checks the order and hands out a draft number, reusing a draft of the same
 * line and kind. completeReturn then checks the form and turns the draft into a request through
 * open, which points the line's "after" field at it. busy reads that field, so a line takes a new
 * request only after its last one was refused or cancelled. step appends each move to the
 * request's history, which mall_getServiceInfo lists newest first and detail lists oldest first.
 */
package com.sy.shopping.stub;

import static com.sy.shopping.stub.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * After-sale requests. Kind "1" return, "2" exchange, "3" refund (orderReturn/...), "jd" for
 * channel goods (MallV1_2/mall_createAfsApply). Status: "1" to review, "2" agreed, "3" refused,
 * "5" goods sent back, "6" received by the shop, "7" done; "step" is 1 while open, 4 when closed.
 * The number handed out before the form is sent is a draft in "afterSaleDrafts". The shop's own
 * steps (2, 3, 6, 7) are taken by {@link ShopServer#afterSale(String, String)}. A finished return
 * or refund puts the goods back in stock, gives back the order's beans up to its amount and
 * closes the order once every line is back.
 */
class AfterSaleRoutes extends Routes {
    static final String[] REASONS = {"", "七天无理由退货", "商品质量问题", "商品过期/接近有效期", "商品发错", "其他"};

    AfterSaleRoutes(ShopServer s) {
        super(s);
        on("orderReturn/submitReturn", r -> {
            if ("GET".equals(r.method)) {
                JsonObject a = mine(r, "afterSales");
                return a == null ? err(1005, "售后单不存在") : ok(detail(a));
            }
            JsonObject o = srv.cart.order(r.param("ordernum"));
            if (o == null || !s(o, "uid").equals(r.param("uid"))) return err(1005, "订单不存在");
            JsonObject line = line(o, r.param("pid"), r.param("key"));
            if (line == null) return err(1005, "订单中没有该商品");
            String kind = r.param("method", "3");
            int os = i(o, "status");
            if ("3".equals(kind) ? os != 2 : os != 4 && os != 5 && os != 7) return err(1005, "3".equals(kind) ? "该订单不能申请退款" : "该订单不能申请退换货");
            if (busy(line)) return err(1005, "该商品已在售后中");
            for (JsonObject d : st.where("afterSaleDrafts", "itemId", s(line, "itemId")))
                if (s(d, "kind").equals(kind)) return ok(s(d, "csnum"));
            String csnum = "CS" + st.nextId("after");
            st.list("afterSaleDrafts").add(o("csnum", csnum, "uid", s(o, "uid"), "orderNum", s(o, "orderNum"), "itemId", s(line, "itemId"), "kind", kind));
            return ok(csnum);
        });
        on("orderReturn/completeReturn", r -> {
            JsonObject d = mine(r, "afterSaleDrafts"), o = d == null ? null : srv.cart.order(s(d, "orderNum"));
            JsonObject line = o == null ? null : CartOrderRoutes.line(o, null, s(d, "itemId"));
            if (line == null) return err(1005, "售后单不存在");
            if (busy(line)) return err(1005, "该商品已在售后中");
            int num = r.num("num", 0), reason = r.num("reason", 0);
            if (num < 1 || num > i(line, "num")) return err(1005, "申请数量有误");
            if (reason < 1 || reason >= REASONS.length) return err(1005, "请选择原因");
            if (r.param("returnmessage", "").trim().isEmpty()) return err(1005, "请描述详细问题");
            st.remove("afterSaleDrafts", d);
            JsonObject a = open(o, line, s(d, "csnum"), s(d, "kind"), num);
            a.addProperty("reason", REASONS[reason]);
            a.addProperty("returnMessage", r.param("returnmessage").trim());
            a.addProperty("pics", r.param("pic", ""));
            return reply(200, "申请成功", null);
        });
        on("orderReturn/clear", r -> {
            JsonObject a = mine(r, "afterSales");
            if (a == null) return err(1005, "售后单不存在");
            if (!"1".equals(s(a, "status"))) return err(1005, "当前状态不能取消");
            st.remove("afterSales", a);
            JsonObject line = CartOrderRoutes.line(srv.cart.order(s(a, "orderNum")), null, s(a, "itemId"));
            if (line != null) line.addProperty("after", "0");
            return reply(200, "取消成功", null);
        });
        on("orderReturn/ems", r -> {
            JsonObject a = mine(r, "afterSales");
            if (a == null) return err(1005, "售后单不存在");
            if (!"2".equals(s(a, "status")) || "jd".equals(s(a, "kind"))) return err(1005, "当前状态不能填写物流");
            if (r.param("etype", "").trim().isEmpty() || r.param("enum", "").trim().isEmpty()) return err(1005, "请填写物流信息");
            a.addProperty("etype", r.param("etype").trim());
            a.addProperty("enum", r.param("enum").trim());
            step(a, "5");
            return reply(200, "提交成功", null);
        });
        on("orderReturn/confirmGood", r -> {
            JsonObject a = mine(r, "afterSales");
            if (a == null) return err(1005, "售后单不存在");
            if (!"6".equals(s(a, "status"))) return err(1005, "当前状态不能确认收货");
            step(a, "7");
            return reply(200, "确认成功", null);
        });
        on("MallV1_2/mall_createAfsApply", r -> {
            JsonObject o = srv.cart.order(r.param("ordernum"));
            if (o == null || !s(o, "uid").equals(uid(r))) return err(1005, "订单不存在");
            JsonObject line = null;
            for (JsonElement e : arr(o, "lines")) if (s(e.getAsJsonObject(), "sku").equals(r.param("skuid"))) line = e.getAsJsonObject();
            if (line == null) line = CartOrderRoutes.line(o, r.param("pid"), null);
            if (line == null) return err(1005, "订单中没有该商品");
            if (i(o, "status") != 5 && i(o, "status") != 7) return err(1005, "该订单不能申请售后");
            if (busy(line)) return err(1005, "该商品已在售后中");
            JsonObject c = json(r.param("asCustomerDto")), p = json(r.param("asPickwareDto")), n = json(r.param("asDetailDto"));
            if (s(c, "customerContactName").isEmpty() || !s(c, "customerTel").matches("1\\d{10}")) return err(1005, "请填写联系人和手机号");
            if (s(p, "pickwareAddress").isEmpty() || !MineRoutes.regionsOk(st, i(p, "pickwareProvince"), i(p, "pickwareCity"), i(p, "pickwareCounty"), i(p, "pickwareVillage")))
                return err(1005, "请填写取件地址");
            if (r.param("questionDesc", "").trim().isEmpty()) return err(1005, "请描述问题");
            int num = n.has("skuNum") ? i(n, "skuNum") : i(line, "num");
            if (num < 1 || num > i(line, "num")) return err(1005, "申请数量有误");
            JsonObject a = open(o, line, "JD" + st.nextId("after"), "jd", num);
            a.addProperty("reason", "其他");
            a.addProperty("returnMessage", r.param("questionDesc").trim());
            a.add("customer", c);
            a.add("pickware", p);
            return reply(200, "申请成功", null);
        });
        on("MallV1_2/mall_getServiceInfo", r -> {
            JsonObject a = st.find("afterSales", "id", r.param("rid"));
            if (a == null) a = st.find("afterSales", "csnum", r.param("rid"));
            if (a == null) return err(1005, "售后单不存在");
            JsonArray steps = new JsonArray();
            for (int k = arr(a, "history").size() - 1; k >= 0; k--) steps.add(o("message", s(arr(a, "history").get(k).getAsJsonObject(), "msg")));
            return ok(o("name", s(a, "name"), "pic", s(a, "pic"), "price", s(a, "price"), "num", s(a, "num"), "time", s(a, "create_time"),
                    "stepName", stepName(a), "step", steps));
        });
        on("before/afterSale/afterSaleList", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : st.where("afterSales", "uid", r.param("userId"))) all.add(0, a);
            JsonArray data = new JsonArray();
            for (JsonElement e : page(all, r.num("pageNum", 1), 10)) {
                JsonObject a = e.getAsJsonObject();
                data.add(o("id", s(a, "id"), "afterSaleNo", s(a, "csnum"), "saleType", "jd".equals(s(a, "kind")) ? "1" : "2", "typeName", typeName(a),
                        "stepName", stepName(a), "productName", s(a, "name"), "pic", s(a, "pic"), "num", s(a, "num"), "createTime", s(a, "create_time")));
            }
            return ok(o("pages", MallRoutes.pages(all.size(), 10), "data", data));
        });
    }

    /** The caller's request or draft by csnum and uid. */
    private JsonObject mine(Req r, String list) {
        JsonObject a = st.find(list, "csnum", r.param("csnum"));
        return a != null && s(a, "uid").equals(r.param("uid")) ? a : null;
    }

    /** The order line of a product, by its spec key when one is given. */
    private static JsonObject line(JsonObject o, String pid, String key) {
        for (JsonElement e : arr(o, "lines")) {
            JsonObject l = e.getAsJsonObject();
            if (s(l, "pid").equals(pid) && (key == null || key.isEmpty() || key.equals(s(l, "key")))) return l;
        }
        return null;
    }

    /** Whether the line has a request that is neither refused nor cancelled. */
    private boolean busy(JsonObject line) {
        JsonObject a = st.find("afterSales", "csnum", s(line, "after"));
        return a != null && !"3".equals(s(a, "status"));
    }

    private static JsonObject json(String s) {
        try {
            return com.google.gson.JsonParser.parseString(s).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** A new request for num pieces of an order line, waiting for the shop's review. */
    private JsonObject open(JsonObject o, JsonObject line, String csnum, String kind, int num) {
        JsonObject ret = st.db.has("returnAddresses") ? st.db.getAsJsonObject("returnAddresses") : new JsonObject();
        JsonObject a = o("id", st.nextId("afterId"), "csnum", csnum, "uid", s(o, "uid"), "orderNum", s(o, "orderNum"), "itemId", s(line, "itemId"),
                "pid", s(line, "pid"), "sku", s(line, "sku"), "key", s(line, "key"), "kind", kind, "num", "" + num, "price", s(line, "price"),
                "pay_money", money(d(line, "price") * num), "name", s(line, "name"), "pic", s(line, "pic"), "shopAddress", s(ret, s(o, "sid")),
                "create_time", now(), "history", new JsonArray());
        st.list("afterSales").add(a);
        line.addProperty("after", csnum);
        step(a, "1");
        return a;
    }

    private static JsonObject detail(JsonObject a) {
        JsonArray hist = new JsonArray();
        for (JsonElement h : arr(a, "history")) hist.add(o("date", s(h.getAsJsonObject(), "time") + " " + s(h.getAsJsonObject(), "msg")));
        return o("type", s(a, "kind"), "status", s(a, "status"), "create_time", s(a, "create_time"), "pay_money", s(a, "pay_money"),
                "reason", a(List.of(s(a, "reason"))), "returnMessage", s(a, "returnMessage"), "shopAddress", s(a, "shopAddress"),
                "etype", s(a, "etype"), "enum", s(a, "enum"), "history", hist,
                "product", o("name", s(a, "name"), "pic", s(a, "pic"), "price", s(a, "price"), "maxnum", s(a, "num")));
    }

    static String typeName(JsonObject a) {
        switch (s(a, "kind")) {
            case "1": return "退货";
            case "2": return "换货";
            case "3": return "退款";
            default: return "售后";
        }
    }

    static String stepName(JsonObject a) {
        switch (s(a, "status")) {
            case "1": return "等待审核";
            case "2": return "商家同意";
            case "3": return "商家拒绝";
            case "5": return typeName(a) + "中";
            case "6": return "商家已收货";
            case "7": return typeName(a) + "完成";
            default: return "待提交";
        }
    }

    /** Moves a request to a status, noting it in its history; a finished refund or return pays back and may close the order. */
    void step(JsonObject a, String status) {
        if (a == null) return;
        a.addProperty("status", status);
        a.addProperty("step", Integer.parseInt(status) >= 7 || "3".equals(status) ? 4 : 1);
        a.getAsJsonArray("history").add(o("time", now(), "msg", stepName(a)));
        if (!"7".equals(status) || "2".equals(s(a, "kind"))) return;
        JsonObject o = srv.cart.order(s(a, "orderNum"));
        if (o == null) return;
        JsonObject p = st.product(s(a, "sku")), k = p == null ? null : MallRoutes.sku(p, s(a, "key"));
        if (k != null) k.addProperty("stock", i(k, "stock") + i(a, "num"));
        if (k != null && k != p) p.addProperty("stock", i(p, "stock") + i(a, "num"));
        double beans = Math.min(d(a, "pay_money"), d(o, "quota") - d(o, "quotaBack"));
        JsonObject u = st.user(s(o, "uid"));
        if (u != null && beans > 0) {
            o.addProperty("quotaBack", money(d(o, "quotaBack") + beans));
            u.addProperty("wquota", money(d(u, "wquota") + beans));
            st.list("beanLog").add(o("uid", s(u, "uid"), "kind", "refund", "type", 2, "type_name", typeName(a) + "退回", "num", money(beans), "quota", money(beans),
                    "balance", s(u, "wquota"), "ordernum", s(o, "orderNum"), "order_no", s(o, "orderNum"), "order_type", typeName(a), "time", now()));
        }
        boolean all = true;
        for (JsonElement e : arr(o, "lines")) {
            JsonObject x = st.find("afterSales", "csnum", s(e.getAsJsonObject(), "after"));
            all &= x != null && "7".equals(s(x, "status")) && !"2".equals(s(x, "kind"));
        }
        if (all) o.addProperty("status", "3".equals(s(a, "kind")) ? 6 : 8);
    }
}
