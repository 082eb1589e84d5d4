/*
 * Registers handlers for the mall cart, checkout, orders and payment, all working on the shared
 * store. lines resolves posted ids to the caller's cart lines, and checkout groups them by shop
 * through sidOf and sums goods, freight, cards and beans. submit reuses those sums to split one
 * parent number into an order per shop, taking stock, cart lines, beans and card balances at once.
 * cancel returns stock, beans and card amounts, finding the cards through cardLog entries filed
 * under the parent number. Reviewing an order's last unreviewed line moves it to status 7.
 */
package com.sy.shopping.stub;

import static com.sy.shopping.stub.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mall cart, checkout (prices, freight, beans, cards), orders through payment, delivery,
 * receipt, review and delete, and their tracking. Order status codes are those of the order list:
 * 1 unpaid, 2 paid (to ship), 4 shipped, 5 received (to review), 7 done, 3 closed.
 * Order type: "0" channel shop (shopType set), "1" JD channel, "2" own shop, "9" enterprise.
 */
class CartOrderRoutes extends Routes {
    CartOrderRoutes(ShopServer s) {
        super(s);
        on("MallV1_2/addCart", this::addCart);
        on("MallV1_2/mall_shopcart_list", r -> {
            Map<String, JsonObject> shops = new LinkedHashMap<>();
            for (JsonObject l : st.where("carts", "uid", uid(r))) {
                JsonObject p = st.product(s(l, "sku")), shop = shop(s(p, "sid"));
                JsonObject g = shops.computeIfAbsent(s(shop, "sid"), k -> o("shops", o("sid", s(shop, "sid"), "sname", s(shop, "sname"),
                        "shopType", s(shop, "shopType"), "ischeck", 2, "freightInShop", 0.0), "product", new JsonArray()));
                g.getAsJsonArray("product").add(o("id", s(l, "id"), "pid", s(p, "pid"), "sid", s(p, "sid"), "skuId", s(p, "sku"),
                        "name", s(p, "name"), "pic", MallRoutes.pic(p), "price", linePrice(l), "num", i(l, "num"),
                        "specifications", MallRoutes.specNames(p, s(l, "key")), "shoptype", s(shop, "shopType"), "companyPrice", "", "ischeck", 2));
            }
            return ok(a(shops.values()));
        });
        on("Mall/mall_shopcart_product_aandd", r -> setNum(st.find("carts", "id", r.param("scid")), r.num("num", 0)));
        on("before/shoppingcard/update", r -> {
            JsonObject l = st.find("carts", "id", r.param("id"));
            if (l != null && !s(l, "uid").equals(r.param("userId"))) l = null;
            JsonObject res = setNum(l, r.num("num", 0));
            if (i(res, "code") == 200) res.addProperty("data", r.num("num", 0));
            return res;
        });
        on("Mall/mall_shopcart_del", r -> delLines(r.param("scid", ""), null));
        on("before/shoppingcard/delete", r -> delLines(r.param("ids", ""), r.param("userId")));
        on("MallV1_2/shopCartPrice", r -> {
            double sum = 0;
            for (JsonObject l : lines(r.param("catid"), uid(r))) sum += linePrice(l) * i(l, "num");
            return ok(money(sum));
        });
        on("MallV1_2/getFreight", r -> {
            Checkout c = checkout(lines(r.param("catids"), uid(r)), null, r.num("province", 0), false, null);
            return ok(o("freight", c.freight));
        });
        on("MallV1_2/dealOrderPrice", r -> {
            JsonObject u = user(r);
            List<JsonObject> ls = lines(r.param("catid"), s(u, "uid"));
            if (u == null || ls.isEmpty()) return err(1005, "请选择商品");
            Checkout c = checkout(ls, u, r.num("province", 0), r.num("checked", 2) == 1, r.param("cards"));
            return ok(o("card_price", c.card, "quota_price", c.quota, "receipt_price", c.total - c.card - c.quota,
                    "product_price", c.goods, "freight", c.freight));
        });
        on("MallV1_2/submitOrder", this::submit);
        on("before/order/getOrderList", r -> {
            int status = r.num("orderStatus", 0), size = r.num("pageSize", 10);
            String kw = r.param("productName", "");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject o : st.where("orders", "uid", r.param("userId"))) {
                int os = i(o, "status");
                boolean tab = status == 0 || status == os || status == 3 && (os == 6 || os == 8 || os == 9);
                if (tab && !o.has("deleted") && (kw.isEmpty() || s(o, "orderNum").contains(kw) || arr(o, "lines").toString().contains(kw))) all.add(0, o);
            }
            JsonArray data = new JsonArray();
            for (JsonElement e : page(all, r.num("pageNum", 1), size)) data.add(listItem(e.getAsJsonObject()));
            return ok(o("pages", MallRoutes.pages(all.size(), size), "data", data));
        });
        on("order/info", r -> {
            JsonObject o = order(r.param("orderNum"));
            return o == null ? err(1005, "订单不存在") : ok(info(o));
        });
        on("before/order/getOrderDetail", r -> {
            JsonObject o = order(r.param("orderId"));
            if (o == null) return err(1005, "订单不存在");
            JsonArray items = new JsonArray();
            for (JsonElement e : arr(o, "lines"))
                items.add(o("snOrderItemId", s(e.getAsJsonObject(), "itemId"), "skuId", s(e.getAsJsonObject(), "sku"), "productImage", s(e.getAsJsonObject(), "pic")));
            return ok(o("orderId", s(o, "orderId"), "orderNum", s(o, "orderNum"), "isSyCard", s(o, "card"), "useQuotaId", s(o, "quota"),
                    "orderFee", s(o, "receipt"), "totalFee", money(d(o, "goods") + d(o, "freight")), "orderItemDTOList", items));
        });
        on("before/order/getJcOrderDetail", r -> {
            JsonObject o = order(r.param("orderId"));
            if (o == null) return err(1005, "订单不存在");
            JsonArray items = new JsonArray();
            for (JsonElement e : arr(o, "lines")) {
                JsonObject l = e.getAsJsonObject();
                items.add(o("productId", s(l, "pid"), "productName", s(l, "name"), "productImage", a(List.of(s(l, "pic"))), "productPrice", s(l, "price"), "productNum", s(l, "num")));
            }
            JsonObject ad = o.getAsJsonObject("address"), ex = o.has("express") ? o.getAsJsonObject("express") : new JsonObject();
            return ok(o("orderNum", s(o, "orderNum"), "status", i(o, "status"), "createTime", s(o, "time"), "addressName", s(ad, "name"), "phone", s(ad, "mobile"),
                    "address", s(ad, "full"), "logisticsType", s(ex, "company"), "totalFee", money(d(o, "goods") + d(o, "freight")), "orderFee", s(o, "receipt"),
                    "jcOnlyShop", s(o, "sname"), "orderItemList", items));
        });
        // cancel / delete / confirm, both the Java (order id) and PHP (order number) paths
        for (String p : new String[]{"before/afterSale/cancelOrder", "MallV1_2/mall_order_cancel"})
            on(p, r -> {
                List<JsonObject> os = orders(r.param(p.startsWith("before") ? "orderId" : "oid"));
                if (os.isEmpty()) return err(1005, "订单不存在");
                for (JsonObject o : os) if (i(o, "status") != 1) return err(1005, "该订单不能取消");
                for (JsonObject o : os) cancel(o);
                return reply(200, "订单已取消", null);
            });
        for (String p : new String[]{"before/afterSale/deleteOrder", "MallV1_2/mall_order_del"})
            on(p, r -> {
                JsonObject o = order(r.param(p.startsWith("before") ? "orderId" : "oid"));
                if (o == null) return err(1005, "订单不存在");
                int os = i(o, "status");
                if (os == 1 || os == 2 || os == 4) return err(1005, "进行中的订单不能删除");
                o.addProperty("deleted", true);
                return reply(200, "删除成功", null);
            });
        for (String p : new String[]{"before/afterSale/confirmProduct", "Mall/mall_order_confirm"})
            on(p, r -> {
                JsonObject o = order(r.param(p.startsWith("before") ? "orderNum" : "ordernum"));
                if (o == null) return err(1005, "订单不存在");
                if (i(o, "status") != 4) return err(1005, "订单未发货");
                o.addProperty("status", 5);
                o.addProperty("receiveTime", now());
                return reply(200, "已确认收货", p.startsWith("before") ? s(o, "orderNum") : null);
            });
        on("Mall/mall_order_needdo", r -> {
            int[] n = new int[10];
            for (JsonObject o : st.where("orders", "uid", uid(r))) if (!o.has("deleted")) n[i(o, "status")]++;
            int ret = 0;
            for (JsonObject a : st.where("afterSales", "uid", uid(r))) if (i(a, "step") < 4) ret++;
            return ok(o("needpay", "" + n[1], "wait", "" + n[2], "receipt", "" + n[4], "evaluate", "" + n[5], "return", "" + ret));
        });
        // reviews
        on("Mall/mall_store_product_evaluate_sub", r -> {
            JsonObject o = order(r.param("ordernum"));
            if (o == null) return err(1005, "订单不存在");
            return review(o, line(o, r.param("pid"), null), r.param("star"), r.param("content"), r.param("pics"));
        });
        on("before/evaluate/saveItemEvaluate", r -> {
            JsonArray list = r.json == null ? new JsonArray() : arr(r.json, "list");
            if (list.isEmpty()) return err(1005, "评价内容为空");
            JsonObject res = null;
            for (JsonElement e : list) {
                JsonObject ev = e.getAsJsonObject(), o = order(s(ev, "orderId"));
                if (o == null) return err(1005, "订单不存在");
                res = review(o, line(o, null, s(ev, "snOrderItemId")), s(ev, "score"), s(ev, "content"), s(ev, "img"));
                if (i(res, "code") != 200) return res;
            }
            return res;
        });
        // tracking
        on("before/afterSale/getOrderLogisticsDetail", r -> {
            JsonObject o = order(r.param("orderNum"));
            return o == null ? err(1005, "订单不存在") : ok(tracks(o));
        });
        on("MallV1_2/selOrderTracks", r -> {
            JsonObject o = order(r.param("order"));
            if (o == null) return err(1005, "订单不存在");
            JsonArray t = tracks(o);
            return reply(t.isEmpty() ? 300 : 200, s(o.getAsJsonObject("address"), "full"), t);
        });
        for (String p : new String[]{"ems/index", "Ems/companyEms"})
            on(p, r -> {
                JsonObject o = order(r.param("oid"));
                if (o == null || !o.has("express")) return reply(300, "暂无物流信息", null);
                JsonObject ex = o.getAsJsonObject("express");
                JsonArray msg = new JsonArray();
                for (JsonElement t : arr(ex, "tracks")) msg.add(o("time", s(t.getAsJsonObject(), "time"), "msg", s(t.getAsJsonObject(), "msg")));
                return reply(200, s(o.getAsJsonObject("address"), "full"), o("ename", s(ex, "company"), "enum", s(ex, "number"), "msg", msg)); // LogisticsActivity shows the message as the address
            });
        // payment
        on("MallV1_2/mall_judgePayProduct_new", r -> {
            List<JsonObject> os = orders(r.param("ordernum"));
            if (os.isEmpty()) return err(1005, "订单不存在");
            double rest = 0;
            for (JsonObject o : os) {
                if (i(o, "status") != 1) return err(1005, "订单已支付或已关闭");
                rest += d(o, "receipt");
            }
            if (rest > 0) return ok(o("status", "2"));
            for (JsonObject o : os) st.markPaid(s(o, "orderNum"), "福利豆/卡券");
            return ok(o("status", "1"));
        });
        on("Package/AliPay", r -> {
            List<JsonObject> os = orders(r.param("ordernum"));
            if (os.isEmpty()) return err(1005, "订单不存在");
            double rest = 0;
            for (JsonObject o : os) rest += i(o, "status") == 1 ? d(o, "receipt") : 0;
            if (rest <= 0) return err(1005, "订单无需支付");
            return ok(aliOrder(r.param("ordernum"), rest));
        });
        on("before/pay/aliPay", r -> {
            JsonObject o = unpaid(r.param("orderNum"));
            return o == null ? err(1005, "订单不存在或已支付") : ok(aliOrder(s(o, "orderNum"), d(o, "receipt")));
        });
        on("before/pay/weixinPay", r -> {
            JsonObject o = unpaid(r.param("orderNum"));
            if (o == null) return err(1005, "订单不存在或已支付");
            String nonce = java.util.UUID.randomUUID().toString().replace("-", "");
            return ok(o("appid", r.param("openId", ""), "partnerid", "1900000109", "prepayid", "wx" + s(o, "orderNum"), "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", "" + System.currentTimeMillis() / 1000, "paySign", Integer.toHexString((nonce + s(o, "orderNum")).hashCode())));
        });
        on("before/pay/totalDeduct", r -> {
            JsonObject o = unpaid(r.param("orderNum"));
            if (o == null) return err(1005, "订单不存在或已支付");
            if (d(o, "receipt") > 0) return err(1005, "余额不足，请选择支付方式");
            st.markPaid(s(o, "orderNum"), "福利豆/卡券");
            return reply(200, "支付成功", null);
        });
    }

    // ---- cart -----------------------------------------------------------------------------

    private JsonObject addCart(Req r) {
        if (r.param("aid") != null && !r.param("aid").isEmpty()) return srv.enterprise.zoneAdd(r);
        String uid = uid(r), key = r.param("key", "");
        JsonObject p = st.product(r.param("skuId"));
        if (uid.isEmpty()) return err(1002, "请先登录");
        if (p == null) return err(1005, "商品不存在");
        JsonObject k = MallRoutes.sku(p, key);
        if (k == null) return err(1005, "请选择商品规格");
        int num = Math.max(1, r.num("num", 1));
        JsonObject line = null;
        for (JsonObject l : st.where("carts", "uid", uid)) if (s(l, "sku").equals(s(p, "sku")) && s(l, "key").equals(key)) line = l;
        int total = num + (line == null ? 0 : i(line, "num"));
        if (total > i(k, "stock")) return err(1005, "库存不足");
        if (line == null) st.list("carts").add(line = o("id", st.nextId("cart"), "uid", uid, "sku", s(p, "sku"), "key", key, "num", 0, "time", now()));
        line.addProperty("num", total);
        int count = 0;
        for (JsonObject l : st.where("carts", "uid", uid)) count += i(l, "num");
        return reply(200, "加入购物车成功", o("num", count, "excess", 0, "pay_price", 0, "count_price", 0));
    }

    private JsonObject setNum(JsonObject l, int num) {
        if (l == null) return err(1005, "购物车商品不存在");
        if (num < 1) return err(1005, "数量不能小于1");
        JsonObject p = st.product(s(l, "sku")), k = MallRoutes.sku(p, s(l, "key"));
        if (k == null || num > i(k, "stock")) return err(1005, "库存不足");
        l.addProperty("num", num);
        return ok(null);
    }

    private JsonObject delLines(String ids, String uid) {
        List<String> want = List.of(ids.split(","));
        boolean any = false;
        for (String l : new String[]{"carts", "zoneCarts"})
            any |= st.list(l).asList().removeIf(e -> want.contains(s(e.getAsJsonObject(), "id")) && (uid == null || uid.equals(s(e.getAsJsonObject(), "uid"))));
        if (!any && uid == null) any = srv.enterprise.cartDel(ids); // the welfare carts' "E..." lines
        return any ? reply(200, "删除成功", null) : err(1005, "购物车商品不存在");
    }

    /** The user's cart lines by id; an id "sku:key:num" that names no line is bought directly ("buy now"; key and num may be left out). */
    List<JsonObject> lines(String ids, String uid) {
        List<JsonObject> r = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            JsonObject l = st.find("carts", "id", id.trim());
            String[] direct = (id.trim() + "::").split(":", -1);
            if (l == null && st.product(direct[0]) != null)
                l = o("id", id.trim(), "uid", uid, "sku", s(st.product(direct[0]), "sku"), "key", direct[1], "num", direct[2].matches("\\d+") ? Integer.parseInt(direct[2]) : 1);
            if (l != null && s(l, "uid").equals(uid)) r.add(l);
        }
        return r;
    }

    double linePrice(JsonObject l) {
        JsonObject p = st.product(s(l, "sku")), k = MallRoutes.sku(p, s(l, "key"));
        return d(k == null ? p : k, "price");
    }

    /** The shop of a product; procurement goods bought directly belong to the procurement shop "jc". */
    String sidOf(JsonObject p) {
        return st.list("jcProducts").contains(p) ? "jc" : s(p, "sid");
    }

    JsonObject shop(String sid) {
        JsonObject jc = st.db.getAsJsonObject("jcShop");
        if ("jc".equals(sid)) return o("sid", "jc", "sname", s(jc, "name"), "shopType", "", "freight", d(jc, "freight"), "freeOver", d(jc, "freeOver"));
        JsonObject s = st.find("shops", "sid", sid);
        return s == null ? o("sid", sid, "sname", "", "shopType", "", "freight", 0, "freeOver", 0) : s;
    }

    // ---- checkout -------------------------------------------------------------------------

    static class Checkout {
        double goods, freight, total, card, quota;
        final Map<String, List<JsonObject>> byShop = new LinkedHashMap<>();
        final Map<String, Double> shopFreight = new LinkedHashMap<>();
        final List<JsonObject> cards = new ArrayList<>();
    }

    /** Goods and freight per shop (free from the shop's threshold, +10 to far regions), then cards, then beans. */
    Checkout checkout(List<JsonObject> ls, JsonObject u, int province, boolean beans, String cardIds) {
        Checkout c = new Checkout();
        for (JsonObject l : ls) c.byShop.computeIfAbsent(sidOf(st.product(s(l, "sku"))), k -> new ArrayList<>()).add(l);
        boolean far = st.list("farRegions").contains(new com.google.gson.JsonPrimitive(province));
        for (Map.Entry<String, List<JsonObject>> e : c.byShop.entrySet()) {
            double sub = 0;
            for (JsonObject l : e.getValue()) sub += linePrice(l) * i(l, "num");
            JsonObject shop = shop(e.getKey());
            double f = (sub >= d(shop, "freeOver") ? 0 : d(shop, "freight")) + (far ? 10 : 0);
            c.goods += sub;
            c.freight += f;
            c.shopFreight.put(e.getKey(), f);
        }
        c.total = round(c.goods + c.freight);
        if (cardIds != null) for (String id : cardIds.split(",")) {
            JsonObject card = st.find("cards", "id", id.trim());
            if (card != null && s(card, "uid").equals(s(u, "uid")) && d(card, "balance") > 0 && s(card, "end_date").compareTo(now()) >= 0 && c.card < c.total) {
                c.cards.add(card);
                c.card = round(c.card + Math.min(d(card, "balance"), c.total - c.card));
            }
        }
        if (beans && u != null) c.quota = round(Math.min(d(u, "wquota"), c.total - c.card));
        c.goods = round(c.goods);
        c.freight = round(c.freight);
        return c;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private JsonObject submit(Req r) {
        JsonObject u = user(r);
        if (u == null) return err(1002, "请先登录");
        List<JsonObject> ls = lines(r.param("catid"), s(u, "uid"));
        if (ls.isEmpty()) return err(1005, "请选择商品");
        JsonObject addr = st.find("addresses", "id", r.param("rid"));
        if (addr == null || !s(addr, "uid").equals(s(u, "uid"))) return err(1005, "收货地址异常，请重新选择");
        JsonArray lack = new JsonArray();
        for (JsonObject l : ls) {
            JsonObject p = st.product(s(l, "sku")), k = MallRoutes.sku(p, s(l, "key"));
            boolean blocked = arr(p, "noAreas").contains(new com.google.gson.JsonPrimitive(i(addr, "jd_province")));
            if (k == null || i(k, "stock") < i(l, "num") || blocked)
                lack.add(o("sku", s(p, "sku"), "name", s(p, "name"), "pic", MallRoutes.pic(p)));
        }
        if (!lack.isEmpty()) return reply(500, "部分商品库存不足或该地区不可售", lack);
        Checkout c = checkout(ls, u, i(addr, "jd_province"), "1".equals(r.param("checked")), r.param("cards"));
        String parent = "P" + System.currentTimeMillis() % 100000000 + st.nextId("order");
        Map<String, String> notes = new java.util.HashMap<>(); // the buyer's note per shop, from catid_array
        if (r.param("catid_array", "").startsWith("["))
            for (JsonElement e : com.google.gson.JsonParser.parseString(r.param("catid_array")).getAsJsonArray()) notes.put(s(e.getAsJsonObject(), "sid"), s(e.getAsJsonObject(), "message"));
        double cardLeft = c.card, quotaLeft = c.quota;
        for (Map.Entry<String, List<JsonObject>> e : c.byShop.entrySet()) {
            JsonObject shop = shop(e.getKey());
            double goods = 0;
            JsonArray lines = new JsonArray();
            for (JsonObject l : e.getValue()) {
                JsonObject p = st.product(s(l, "sku")), k = MallRoutes.sku(p, s(l, "key"));
                double price = linePrice(l);
                goods += price * i(l, "num");
                k.addProperty("stock", i(k, "stock") - i(l, "num"));
                if (k != p) p.addProperty("stock", i(p, "stock") - i(l, "num"));
                p.addProperty("sales", i(p, "sales") + i(l, "num"));
                lines.add(o("itemId", st.nextId("item"), "pid", s(p, "pid"), "sku", s(p, "sku"), "key", s(l, "key"), "name", s(p, "name"),
                        "pic", MallRoutes.pic(p), "price", money(price), "num", s(l, "num"), "specifications", MallRoutes.specNames(p, s(l, "key")), "after", "0"));
                st.remove("carts", l);
            }
            double total = round(goods + c.shopFreight.get(e.getKey())), card = Math.min(cardLeft, total), quota = Math.min(quotaLeft, total - card);
            cardLeft -= card;
            quotaLeft -= quota;
            String type = "jc".equals(e.getKey()) ? "9" : !s(shop, "shopType").isEmpty() ? "0" : "201".equals(e.getKey()) ? "1" : "2";
            String orderNum = type.equals("0") ? "SN" + st.nextId("orderNo") : "D" + st.nextId("orderNo");
            st.list("orders").add(o("orderId", st.nextId("orderId"), "orderNum", orderNum, "parent", parent, "uid", s(u, "uid"), "type", type,
                    "status", 1, "sid", e.getKey(), "sname", s(shop, "sname"), "lines", lines, "goods", money(goods),
                    "freight", money(c.shopFreight.get(e.getKey())), "card", money(card), "quota", money(quota), "receipt", money(round(total - card - quota)),
                    "address", o("name", s(addr, "name"), "mobile", s(addr, "mobile"), "full", s(addr, "region") + s(addr, "address")),
                    "time", now(), "active", "", "message", notes.getOrDefault(e.getKey(), "")));
        }
        // beans and cards are taken now and given back if the order is cancelled
        if (c.quota > 0) {
            u.addProperty("wquota", money(d(u, "wquota") - c.quota));
            st.list("beanLog").add(o("uid", s(u, "uid"), "kind", "use", "type", 2, "type_name", "商城消费", "num", money(c.quota),
                    "usequota", money(c.quota), "balance", s(u, "wquota"), "ordernum", parent, "order_no", parent, "order_type", "商城订单", "time", now()));
        }
        double toTake = c.card;
        for (JsonObject card : c.cards) {
            double take = Math.min(d(card, "balance"), toTake);
            toTake -= take;
            card.addProperty("balance", money(d(card, "balance") - take));
            st.list("cardLog").add(o("card", s(card, "id"), "title", "订单" + parent + "抵扣", "money", "-" + money(take), "time", now(), "order", parent));
        }
        return reply(200, "下单成功", o("orderNum", parent, "order_price", money(c.total), "receipt_amount", money(round(c.total - c.card - c.quota)),
                "quota_amount", money(c.quota), "card_amount", money(c.card)));
    }

    /** Cancels an unpaid order: stock, beans and card amounts go back. */
    void cancel(JsonObject o) {
        o.addProperty("status", 3);
        for (JsonElement e : arr(o, "lines")) {
            JsonObject l = e.getAsJsonObject(), p = st.product(s(l, "sku")), k = MallRoutes.sku(p, s(l, "key"));
            if (k != null) k.addProperty("stock", i(k, "stock") + i(l, "num"));
            if (k != null && k != p) p.addProperty("stock", i(p, "stock") + i(l, "num"));
        }
        JsonObject u = st.user(s(o, "uid"));
        if (u != null && d(o, "quota") > 0) {
            u.addProperty("wquota", money(d(u, "wquota") + d(o, "quota")));
            st.list("beanLog").add(o("uid", s(u, "uid"), "kind", "refund", "type", 3, "type_name", "订单取消退回", "num", s(o, "quota"),
                    "quota", s(o, "quota"), "balance", s(u, "wquota"), "ordernum", s(o, "orderNum"), "order_no", s(o, "orderNum"), "time", now()));
        }
        double back = d(o, "card");
        for (JsonObject log : st.where("cardLog", "order", s(o, "parent"))) {
            JsonObject card = st.find("cards", "id", s(log, "card"));
            double take = Math.min(back, -d(log, "money"));
            if (card == null || take <= 0) continue;
            back -= take;
            card.addProperty("balance", money(d(card, "balance") + take));
            st.list("cardLog").add(o("card", s(card, "id"), "title", "订单" + s(o, "orderNum") + "取消退回", "money", "+" + money(take), "time", now()));
        }
    }

    // ---- orders ---------------------------------------------------------------------------

    /** An order by id, number or parent number. */
    JsonObject order(String key) {
        List<JsonObject> os = orders(key);
        return os.isEmpty() ? null : os.get(0);
    }

    List<JsonObject> orders(String key) {
        return st.orders(key);
    }

    private JsonObject unpaid(String key) {
        JsonObject o = order(key);
        return o != null && i(o, "status") == 1 ? o : null;
    }

    static JsonObject line(JsonObject o, String pid, String itemId) {
        for (JsonElement e : arr(o, "lines"))
            if (s(e.getAsJsonObject(), "pid").equals(pid) || s(e.getAsJsonObject(), "itemId").equals(itemId)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject review(JsonObject o, JsonObject line, String star, String content, String pics) {
        if (line == null) return err(1005, "订单中没有该商品");
        if (i(o, "status") != 5) return err(1005, "该订单不能评价");
        if (line.has("reviewed")) return err(1005, "该商品已评价");
        JsonArray pic = new JsonArray();
        for (String p : (pics == null ? "" : pics).split(",")) if (!p.trim().isEmpty()) pic.add(p.trim());
        st.list("reviews").add(o("pid", s(line, "pid"), "uid", s(o, "uid"), "star", star == null ? "5" : star, "content", content == null ? "" : content,
                "pic", pic, "time", now(), "orderNum", s(o, "orderNum")));
        line.addProperty("reviewed", true);
        boolean all = true;
        for (JsonElement e : arr(o, "lines")) all &= e.getAsJsonObject().has("reviewed");
        if (all) o.addProperty("status", 7);
        return reply(200, "评价成功", null);
    }

    private JsonObject listItem(JsonObject o) {
        JsonArray items = new JsonArray();
        for (JsonElement e : arr(o, "lines")) {
            JsonObject l = e.getAsJsonObject();
            items.add(o("pid", s(l, "pid"), "productName", s(l, "name"), "productImage", s(l, "pic"), "specifications", s(l, "specifications"),
                    "price", s(l, "price"), "num", s(l, "num"), "after_status", afterText(l)));
        }
        return o("orderId", s(o, "orderId"), "orderNum", s(o, "orderNum"), "type", s(o, "type"), "status", s(o, "status"), "active", s(o, "active").isEmpty() ? "0" : s(o, "active"),
                "sName", s(o, "sname"), "jcOnlyShop", s(o, "sname"), "orderFee", s(o, "receipt"), "showMoney", o.has("show_money") ? 1 : 0, "orderItemList", items);
    }

    private String afterText(JsonObject l) {
        JsonObject a = st.find("afterSales", "csnum", s(l, "after"));
        return a == null ? " " : AfterSaleRoutes.stepName(a);
    }

    private JsonObject info(JsonObject o) {
        JsonArray ps = new JsonArray();
        for (JsonElement e : arr(o, "lines")) {
            JsonObject l = e.getAsJsonObject();
            ps.add(o("pid", s(l, "pid"), "skuid", s(l, "sku"), "sid", s(o, "sid"), "wz_orderid", s(o, "orderNum"), "name", s(l, "name"), "pic", s(l, "pic"),
                    "price", s(l, "price"), "num", s(l, "num"), "specifications", s(l, "specifications"), "specv", s(l, "key"), "after", s(l, "after")));
        }
        JsonObject ex = o.has("express") ? o.getAsJsonObject("express") : new JsonObject(), ad = o.getAsJsonObject("address");
        return o("fOrderNum", s(o, "parent"), "orderNum", s(o, "orderNum"), "type", s(o, "type"), "status", s(o, "status"), "active", s(o, "active").isEmpty() ? "0" : s(o, "active"),
                "time", s(o, "time"), "name", s(ad, "name"), "mobile", s(ad, "mobile"), "address", s(ad, "full"), "etype", s(ex, "company"),
                "paytype", o.has("payWay") ? s(o, "payWay") : "未支付", "total", money(d(o, "goods") + d(o, "freight")), "freight", s(o, "freight"),
                "wquota", s(o, "quota"), "card_amount", s(o, "card"), "payMoney", s(o, "receipt"), "show_money", o.has("show_money") ? 0 : 1, "shopName", s(o, "sname"), "product", ps);
    }

    private static JsonArray tracks(JsonObject o) {
        JsonArray a = new JsonArray();
        // an order sent in several parcels lists them under "packages" ({express, lines}); else the order is the one parcel
        for (JsonElement parcel : o.has("packages") ? arr(o, "packages") : o.has("express") ? a(List.of(o)) : new JsonArray()) {
            JsonObject ex = parcel.getAsJsonObject().getAsJsonObject("express");
            JsonArray info = new JsonArray(), pk = new JsonArray();
            for (JsonElement t : arr(ex, "tracks")) info.add(o("operateState", s(t.getAsJsonObject(), "msg"), "operateTime", s(t.getAsJsonObject(), "time")));
            for (JsonElement e : arr(parcel.getAsJsonObject(), "lines")) {
                JsonObject l = e.getAsJsonObject();
                pk.add(o("image", s(l, "pic"), "name", s(l, "name"), "skuId", s(l, "sku"), "expressName", s(ex, "company")));
            }
            a.add(o("expressCompany", s(ex, "company"), "logisticNumber", s(ex, "number"), "receiveTime", s(o, "receiveTime"),
                    "shippingTime", s(ex, "time"), "logisticsInfoList", info, "packageList", pk));
        }
        return a;
    }

    private static String aliOrder(String orderNum, double amount) {
        return "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + java.net.URLEncoder.encode("{\"out_trade_no\":\"" + orderNum + "\",\"total_amount\":\"" + money(amount) + "\",\"subject\":\"示例商城订单\"}", java.nio.charset.StandardCharsets.UTF_8)
                + "&sign_type=RSA2&timestamp=" + java.net.URLEncoder.encode(now(), java.nio.charset.StandardCharsets.UTF_8);
    }
}
