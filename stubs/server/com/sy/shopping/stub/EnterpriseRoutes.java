/*
 * Registers handlers for enterprise procurement, exchange codes, company welfare activities and
 * phone or fuel recharges, all of which read and change the shared store's JSON collections in
 * place. Procurement lines stay in jcBasket until forecreateOrder turns them into an order and
 * removes them. Zone and code carts stay in companyCarts until claimCart orders them, while
 * claimPackage builds its lines straight from a package. Both claim paths end in claimOrder, which
 * adds claim fields to an order built by order. order appends to "orders" and takes beans through
 * takeBeans, so later allowance, status and record lookups read those same order objects back.
 */
package com.sy.shopping.stub;

import static com.sy.shopping.stub.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Enterprise calls: procurement (jc/...: categories, products, a basket per user, orders of type
 * "9"), exchange codes with their packages or self-picked goods, company welfare activities
 * (packages, zones, zone carts), claim records, and phone/fuel recharge orders.
 * <p>
 * Data: jcShop (freight), jcCategories, jcBanners, jcProducts (joined to "products" as type 4, so
 * favourites and footprints find them), activities (welfare, by company cid; get_type 1 a count of
 * packages, 2 an amount, 3 zones), exchanges (by aid; type 1 packages, 2 zones, 3 both), packages
 * (mode 1 a package of the products "pids", with price and stock; mode 2 a zone of them; type the
 * channel 1 JD, 2 精选, 3 苏宁), tickets (the codes; a code is used by its order unless that is
 * closed, and belongs to the first user who redeems it), rechargeOrders (made by the recharge H5
 * pages: orderNum, uid, goods_type "0" phone / "1" data / "2" fuel, total_money, quota, card,
 * receipt, status 1 unpaid, time, target).
 * <p>
 * Claims and procurement orders go to "orders" in CartOrderRoutes' shape; claims also carry active
 * "1", aid, ticket, tid, dh (1 code, 0 welfare), title and edu (the allowance they used). Zone and
 * code carts are "companyCarts" lines with ids "E..." (see {@link #cartDel}).
 */
class EnterpriseRoutes extends Routes {
    EnterpriseRoutes(ShopServer s) {
        super(s);
        for (JsonElement e : st.list("jcProducts")) st.list("products").add(e);
        // procurement
        on("jc/category/banner", r -> ok(st.list("jcBanners")));
        on("jc/jcCategory/list", r -> ok(o("list", st.list("jcCategories"))));
        on("jc/product/classicList", r -> jcList(jcFind(null, null), r));
        on("jc/jcProduct/list", r -> {
            List<JsonObject> all = jcFind(r.param("id"), r.param("name"));
            if ("saleCount".equals(r.param("sort"))) all.sort(Comparator.comparingInt(p -> -i(p, "sales")));
            if ("promotePrice".equals(r.param("sort"))) all.sort(Comparator.comparingDouble(p -> d(p, "price") * (r.num("sortnum", 1) == 2 ? -1 : 1)));
            return jcList(all, r);
        });
        on("jc/product/listAllDetail", r -> {
            JsonObject p = jc(r.param("pid"));
            if (p == null) return err(1005, "商品不存在");
            JsonArray imgs = new JsonArray();
            for (JsonElement e : MallRoutes.pics(p)) imgs.add(o("productImage", e));
            boolean fav = false;
            for (JsonObject c : st.where("collections", "uid", r.param("userId", ""))) fav |= s(c, "sku").equals(s(p, "sku"));
            return ok(o("product", o("productId", i(p, "pid"), "skuId", s(p, "sku"), "productName", s(p, "name"), "promotePrice", s(p, "price"),
                    "positiveRate", s(p, "positiveRate"), "baseBuyNum", i(p, "baseBuyNum"), "detail", detail(p), "htmlProduct", "@/img/p" + s(p, "pid") + "_detail.png",
                    "collection", fav ? 1 : 0, "productDetailImages", imgs)));
        });
        on("jc/basket/add", r -> {
            String uid = r.param("userId", "");
            JsonObject p = jc(r.param("pid")), l = null;
            if (st.user(uid) == null) return err(1002, "请先登录");
            if (p == null) return err(1005, "商品不存在");
            for (JsonObject b : st.where("jcBasket", "uid", uid)) if (s(b, "pid").equals(s(p, "pid"))) l = b;
            int n = r.num("num", 0) + (l == null ? 0 : i(l, "num"));
            String e = jcCheck(p, n);
            if (e != null) return err(1005, e);
            if (l == null) st.list("jcBasket").add(l = o("basketDetailId", st.nextId("jcBasket"), "uid", uid, "pid", s(p, "pid"), "num", 0));
            l.addProperty("num", n);
            return reply(200, "添加成功", null);
        });
        on("jc/jcBasket/list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject l : st.where("jcBasket", "uid", r.param("userId", ""))) a.add(basketItem(l));
            return ok(o("list", a));
        });
        on("jc/jcBasketDetail/update", r -> {
            JsonObject l = st.find("jcBasket", "basketDetailId", r.param("basketDetailId"));
            if (l == null) return err(1005, "购物车商品不存在");
            int n = r.num("number", 0);
            String e = jcCheck(jc(s(l, "pid")), n);
            if (e != null) return err(1005, e);
            l.addProperty("num", n);
            return ok(n);
        });
        on("jc/basket/update", r -> ok(CartOrderRoutes.round(jcGoods(basket(r.param("cartId"), null)))));
        on("jc/jcBasketDetail/deleteBatch", r -> {
            List<JsonObject> ls = basket(r.param("ids"), null);
            if (ls.isEmpty()) return err(1005, "请选择商品");
            ls.forEach(l -> st.remove("jcBasket", l));
            return reply(200, "删除成功", null);
        });
        on("jc/order/getOrderInfo", r -> {
            List<JsonObject> ls = basket(r.param("cartId"), r.param("userId", ""));
            if (ls.isEmpty()) return err(1005, "请选择商品");
            JsonArray items = new JsonArray();
            ls.forEach(l -> items.add(basketItem(l)));
            double g = jcGoods(ls), f = jcFreight(g);
            return ok(o("totalPrice", money(g + f), "productTotalPrice", money(g), "freightFare", money(f), "item", items));
        });
        on("jc/order/forecreateOrder", r -> {
            JsonObject u = st.user(r.param("userId")), addr = address(u, r.param("receiverId"));
            List<JsonObject> ls = basket(r.param("cartId"), s(u, "uid"));
            if (u == null) return err(1002, "请先登录");
            if (ls.isEmpty()) return err(1005, "请选择商品");
            if (addr == null) return err(1005, "请选择收货地址");
            for (JsonObject l : ls) {
                String e = jcCheck(jc(s(l, "pid")), i(l, "num"));
                if (e != null) return err(1005, s(jc(s(l, "pid")), "name") + e);
            }
            JsonArray lines = new JsonArray();
            double g = jcGoods(ls), f = jcFreight(g);
            for (JsonObject l : ls) {
                JsonObject p = jc(s(l, "pid"));
                take(p, "", i(l, "num"));
                lines.add(line(p, "", i(l, "num"), d(p, "price")));
                st.remove("jcBasket", l);
            }
            JsonObject o = order("JC" + orderNo("yyMMddHHmmss"), u, "9", s(st.db.getAsJsonObject("jcShop"), "name"), lines, g, f, 0, g + f, addr, 2);
            o.addProperty("message", r.param("userMessage", ""));
            return reply(200, "下单成功", s(o, "orderNum"));
        });
        // exchange codes
        on("CompanyExchange/exchangeByCode", r -> {
            String t = r.param("ticket", "");
            JsonObject c = st.find("tickets", "ticket", t), u = user(r), o = codeOrder(t);
            if (c == null) return reply(300, "兑换码不存在", null);
            if (!s(c, "uid").isEmpty() && !s(c, "uid").equals(s(u, "uid"))) return reply(300, "该兑换码已被其他账号使用", null);
            JsonObject data = o("aid", i(c, "aid"), "type", gt(exchange(s(c, "aid"))));
            if (o != null && i(o, "status") == 1) {
                JsonObject re = reply(300, "该兑换码已生成未支付订单", data);
                re.addProperty("order", s(o, "orderNum"));
                return re;
            }
            if (o != null || c.has("used")) return reply(300, "该兑换码已使用", null);
            if (u != null) c.addProperty("uid", s(u, "uid"));
            return ok(data);
        });
        on("CompanyExchange/companyExchangeTypeSelect", r -> {
            JsonObject ex = exchange(r.param("aid"));
            String t = r.param("ticket", ""), uid = uid(r), e = ticketError(ex, t, uid);
            if (e != null) return reply(300, e, null);
            JsonArray pk = new JsonArray();
            for (JsonObject p : pkgs(ex)) if (i(p, "mode") == r.num("type", 1)) pk.add(o("id", s(p, "id"), "name", s(p, "name"), "pic", s(p, "pic"), "type", i(p, "type")));
            List<JsonObject> cart = cart(uid, s(ex, "aid"), t);
            return ok(o("shopcart_type", channel(cart), "pic", s(ex, "pic"), "corporate_name", s(ex, "corporate_name"), "coast", money(total(cart)),
                    "money", s(ex, "money"), "msg", s(ex, "msg"), "package", pk));
        });
        on("Company1_1/company_exchange_packagesDetail", r -> {
            JsonObject ex = exchange(r.param("aid")), pk = pkg(r.param("pid"));
            String t = r.param("ticket", ""), e = ticketError(ex, t, uid(r));
            if (e == null && !pkgs(ex).contains(pk)) e = "套餐不存在";
            if (e != null) return err(1005, e);
            JsonArray ps = new JsonArray();
            for (JsonElement id : arr(pk, "pids")) {
                JsonObject p = st.product(id.getAsString());
                ps.add(o("id", s(p, "sku"), "name", s(p, "name"), "pic", MallRoutes.pic(p)));
            }
            return ok(o("allow_status", used(t) ? 2 : 1, "product", ps));
        });
        on("Company1_1/company_exchange_addOrder", r -> {
            JsonObject ex = exchange(r.param("aid")), u = user(r), pk = pkg(r.param("pid"));
            String t = r.param("ticket", ""), e = ticketError(ex, t, s(u, "uid"));
            if (e == null && used(t)) e = "该兑换码已使用";
            if (e == null && (!pkgs(ex).contains(pk) || i(pk, "mode") != 1)) e = "套餐不存在";
            Object res = e != null ? e : claimPackage(u, ex, t, pk, r.param("rid"), null, 1, 0);
            return res instanceof String ? err(1005, (String) res) : reply(200, "领取成功", new JsonArray());
        });
        on("CompanyExchange/companyPackageProductList", r -> {
            JsonObject ex = exchange(r.param("aid"));
            String t = r.param("ticket", ""), uid = uid(r), e = ticketError(ex, t, uid);
            return e != null ? err(1005, e) : weal(ex, r.param("tid"), uid, t, used(t));
        });
        on("CompanyExchange/companyAddShopCart", r -> {
            JsonObject ex = exchange(r.param("aid"));
            String t = r.param("ticket", ""), uid = uid(r), e = ticketError(ex, t, uid);
            if (e == null && used(t)) e = "该兑换码已使用";
            if (e != null) return err(1005, e);
            // position 2 changes a line: by one (symbol "1" up, else down), or to number when one is given
            int number = r.num("number", 0), pos = r.num("position", 1);
            int delta = pos != 2 ? Math.max(1, r.num("number_zy", 1)) : number > 0 ? number : "1".equals(r.param("symbol")) ? 1 : -1;
            return cartAdd(uid, s(ex, "aid"), t, r.param("tid"), r.param("skuid"), r.param("key", ""), delta, pos == 2 && number > 0, d(ex, "money"), r.num("use", 0) == 1);
        });
        on("CompanyExchange/companyShopCartList", r -> {
            JsonObject ex = exchange(r.param("aid")), u = user(r), addr = st.find("addresses", "id", r.param("rid"));
            if (ex == null || u == null) return err(1005, "活动不存在");
            List<JsonObject> cart = cart(s(u, "uid"), s(ex, "aid"), r.param("ticket", ""));
            JsonArray g = new JsonArray();
            String note = "";
            for (JsonObject l : cart) {
                g.add(cartItem(l, addr));
                if (!inStock(l, addr)) note = "部分商品库存不足或该地区不可售";
            }
            double over = total(cart) - d(ex, "money"), pay = Math.max(0, over - (r.num("use", 0) == 1 ? d(u, "wquota") : 0));
            return reply(200, money(-over), o("wquota", s(u, "wquota"), "pay_price", money(pay), "msg", note, "goodslist", g));
        });
        on("shell/test1", r -> exchangeClaim(r, false));
        on("ShellV1_1/test1", r -> exchangeClaim(r, true));
        // welfare activities
        on("Company1_1/company_activityList", r -> {
            String uid = uid(r);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : st.where("activities", "cid", r.param("cid", ""))) {
                double used = used(uid, a, "");
                all.add(o("id", s(a, "id"), "name", s(a, "name"), "pic", s(a, "pic"), "packages", String.join(",", ids(a)), "get_type", gt(a),
                        "allow_status", done(uid, a) ? 2 : 1, "exchange_sum", fmt(a, used), "money", s(a, "money")));
            }
            return ok(page(all, r.num("page", 1), 10));
        });
        on("Company1_1/company_packagesList", r -> {
            JsonObject act = activity(r.param("aid")), u = user(r);
            if (act == null) return err(1005, "活动不存在");
            List<JsonObject> all = new ArrayList<>(), cart = cart(s(u, "uid"), s(act, "id"), "");
            for (JsonObject p : pkgs(act))
                all.add(o("id", s(p, "id"), "name", s(p, "name"), "pic", s(p, "pic"), "type", i(p, "type"), "status", pkgStatus(u, act, p) == 2 ? 2 : 1));
            double sum = gt(act) == 3 ? total(cart) : used(s(u, "uid"), act, "");
            return ok(o("corporate_name", s(act, "corporate_name"), "background_pic", s(act, "background_pic"), "msg", s(act, "msg"), "get_type", gt(act),
                    "shopcart_type", channel(cart), "money", s(act, "money"), "exchange_sum", fmt(act, sum), "not_exchange_sum", fmt(act, d(act, "money") - sum),
                    "package", page(all, r.num("page", 1), 10)));
        });
        on("Company1_1/company_packagesDetail", r -> {
            JsonObject act = activity(r.param("aid")), u = user(r), pk = pkg(r.param("pid"));
            if (act == null || !pkgs(act).contains(pk)) return err(1005, "套餐不存在");
            JsonArray ps = new JsonArray();
            for (JsonElement id : arr(pk, "pids")) {
                JsonObject p = st.product(id.getAsString());
                ps.add(o("pid", s(p, "pid"), "name", s(p, "name"), "pic", MallRoutes.pic(p), "has_spec", arr(p, "skus").isEmpty() ? "0" : "1",
                        "htmlProduct", "@/img/p" + s(p, "pid") + "_detail.png"));
            }
            return ok(o("get_type", gt(act), "receive_status", pkgStatus(u, act, pk), "not_exchange_sum", fmt(act, d(act, "money") - used(s(u, "uid"), act, "")),
                    "wQuota", s(u, "wquota"), "package", o("name", s(pk, "name"), "price", s(pk, "price")), "product", ps));
        });
        on("Company1_1/company_addOrder", r -> {
            JsonObject act = activity(r.param("aid")), u = user(r), pk = pkg(r.param("pid"));
            if (u == null) return err(1002, "请先登录");
            if (act == null || gt(act) == 3 || !pkgs(act).contains(pk)) return err(1005, "套餐不存在");
            int status = pkgStatus(u, act, pk);
            if (status != 1) return err(1005, status == 2 ? "该套餐已领取" : "福利额度已用完");
            double rest = d(act, "money") - used(s(u, "uid"), act, ""), price = gt(act) == 1 ? 1 : d(pk, "price"), edu = Math.min(price, rest);
            double over = CartOrderRoutes.round(price - edu);
            if (over > d(u, "wquota")) return err(1005, "超出福利额度，福利豆不足");
            JsonArray specs;
            try {
                specs = JsonParser.parseString(r.param("specs", "[]")).getAsJsonArray();
            } catch (RuntimeException e) {
                specs = new JsonArray();
            }
            Object res = claimPackage(u, act, "", pk, r.param("rid"), specs, edu, over);
            return res instanceof String ? err(1005, (String) res) : reply(200, "领取成功", s((JsonObject) res, "orderNum"));
        });
        on("Company1_1/company_productDetail", r -> {
            JsonObject p = st.product(r.param("sid"));
            if (p == null) return err(1005, "商品不存在");
            StringBuilder spec = new StringBuilder(), table = new StringBuilder("<table><tr><td>商品编号</td><td>" + s(p, "sku") + "</td></tr>");
            for (JsonElement g : arr(p, "specs")) {
                List<String> names = new ArrayList<>();
                for (JsonElement it : arr(g.getAsJsonObject(), "items")) names.add(s(it.getAsJsonObject(), "name"));
                spec.append(s(g.getAsJsonObject(), "name")).append("：").append(String.join("/", names)).append("  ");
                table.append("<tr><td>").append(s(g.getAsJsonObject(), "name")).append("</td><td>").append(String.join("/", names)).append("</td></tr>");
            }
            return ok(o("name", s(p, "name"), "spec", spec.toString().trim(), "detail", detail(p), "specifications", table + "</table>", "pics", MallRoutes.pics(p)));
        });
        on("Company1_1/company_exchange_logistics", r -> {
            List<JsonObject> os = st.orders(r.param("ordernum"));
            JsonArray a = new JsonArray();
            if (!os.isEmpty() && os.get(0).has("express")) a = os.get(0).getAsJsonObject("express").getAsJsonArray("tracks");
            return ok(a);
        });
        // welfare zones
        on("Activity/info", r -> {
            JsonObject act = activity(r.param("aid"));
            String uid = uid(r);
            return act == null || gt(act) != 3 ? err(1005, "活动不存在") : weal(act, r.param("tid"), uid, "", done(uid, act));
        });
        on("Package/cartDo", r -> {
            JsonObject act = activity(r.param("aid")), u = user(r), addr = st.find("addresses", "id", r.param("rid"));
            if (act == null || u == null) return err(1005, "活动不存在");
            List<JsonObject> cart = cart(s(u, "uid"), s(act, "id"), "");
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject l : cart) groups.computeIfAbsent(s(l, "tid"), k -> new JsonArray()).add(cartItem(l, addr));
            JsonArray list = new JsonArray();
            groups.values().forEach(g -> list.add(o("product", g)));
            double over = total(cart) - d(act, "money");
            return ok(o("wquota", s(u, "wquota"), "restPrice", money(Math.max(0, over)), "restEdu", money(Math.max(0, -over)),
                    "pay_price", money(Math.max(0, over)), "list", list));
        });
        on("CompanyExchange/check_pay_price", r -> {
            JsonObject act = r.num("type", 1) == 2 ? exchange(r.param("aid")) : activity(r.param("aid")), u = user(r);
            if (act == null || u == null) return err(1005, "活动不存在");
            double cost = total(cart(s(u, "uid"), aid(act), r.num("type", 1) == 2 ? null : "")), over = cost - d(act, "money");
            double pay = Math.max(0, over - (r.num("use", 0) == 1 ? d(u, "wquota") : 0));
            return ok(o("count_price", money(cost), "pay_price", money(pay), "excess", money(-over)));
        });
        on("Company1_1/activity_shopcart_del", r -> {
            String uid = uid(r), aid = r.param("aid", "");
            boolean zone = r.num("type", 1) == 1;
            st.list("companyCarts").asList().removeIf(e -> {
                JsonObject l = e.getAsJsonObject();
                return s(l, "uid").equals(uid) && s(l, "aid").equals(aid) && s(l, "ticket").isEmpty() == zone;
            });
            return reply(200, "购物车已清空", null);
        });
        on("Package/submitOrder", r -> {
            JsonObject act = activity(r.param("aid")), u = user(r);
            if (act == null || gt(act) != 3) return err(1005, "活动不存在");
            if (done(s(u, "uid"), act)) return err(1005, "您已领取过该活动");
            Object res = claimCart(u, act, "", r.param("rid"), true, "1".equals(r.param("check")), "yyMMddHHmmss");
            if (res instanceof String) return err(1005, (String) res);
            JsonObject o = (JsonObject) res;
            return reply(200, "下单成功", o("ordernum", s(o, "orderNum"), "total_price", s(o, "goods"), "wquota_use", s(o, "quota"), "pay_money", s(o, "receipt"),
                    "edu_use", s(o, "edu"), "status", i(o, "status") == 2 ? "1" : "0"));
        });
        // records
        on("Company1_1/exchangeRecord", r -> {
            String dh = r.param("dh", "0");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject o : st.where("orders", "uid", uid(r)))
                if ("1".equals(s(o, "active")) && dh.equals(s(o, "dh")) && i(o, "status") != 3 && !o.has("deleted")) all.add(0, record(o));
            return ok(page(all, r.num("page", 1), 10));
        });
        on("Activity/confirmationOrder", r -> {
            List<JsonObject> os = st.orders(r.param("ordernum"));
            JsonObject o = os.isEmpty() ? null : os.get(0);
            if (o == null || !s(o, "uid").equals(uid(r))) return err(1005, "订单不存在");
            if (i(o, "status") != 4) return err(1005, "订单未发货");
            o.addProperty("status", 5);
            o.addProperty("receiveTime", now());
            return reply(200, "确认收货成功", null);
        });
        // phone and fuel recharges
        for (String kind : new String[]{"Mobile", "Oil"}) {
            boolean oil = kind.equals("Oil");
            on(kind + "/cashier", r -> {
                JsonObject o = recharge(r.param("order_no"), oil), u = st.user(r.param("ticket"));
                if (o == null || u == null || !s(o, "uid").equals(s(u, "uid"))) return err(1005, "订单不存在");
                if (i(o, "status") != 1) return err(1005, "订单已支付");
                if (d(o, "quota") > 0 && !o.has("quotaTaken")) {
                    if (d(u, "wquota") < d(o, "quota")) return err(1005, "福利豆余额不足");
                    takeBeans(u, d(o, "quota"), s(o, "orderNum"), oil ? "油卡充值" : "话费充值");
                    o.addProperty("quotaTaken", true);
                }
                if (d(o, "receipt") <= 0) st.markPaid(s(o, "orderNum"), "福利豆");
                return ok(d(o, "receipt"));
            });
            on(kind + "/Alipay", r -> {
                JsonObject o = recharge(r.param("ordernum"), oil);
                if (o == null || i(o, "status") != 1) return err(1005, "订单不存在或已支付");
                if (!money(d(o, "receipt")).equals(money(d(o("p", r.param("price")), "p")))) return err(1005, "支付金额有误");
                // The returned string has a fixed app_id and a sign_type but no sign parameter. An
                // order string for Alipay's app payment must carry the merchant's signature, so
                // Alipay would not accept this one.
                return ok("app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                        + java.net.URLEncoder.encode("{\"out_trade_no\":\"" + s(o, "orderNum") + "\",\"total_amount\":\"" + s(o, "receipt") + "\",\"subject\":\""
                        + (oil ? "油卡充值" : "话费充值") + "\"}", java.nio.charset.StandardCharsets.UTF_8) + "&sign_type=RSA2");
            });
        }
        on("Order/coalRecord", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject o : st.where("rechargeOrders", "uid", r.param("uid", ""))) {
                int status = i(o, "status");
                all.add(o("id", s(o, "orderNum"), "goods_type", s(o, "goods_type"), "total_money", s(o, "total_money"), "create_date", s(o, "time"),
                        "status", status == 1 ? "待支付" : status == 3 ? "充值失败" : "充值成功"));
            }
            all.sort(Comparator.comparing((JsonObject o) -> s(o, "create_date")).reversed());
            return ok(o("total", MallRoutes.pages(all.size(), 10), "list", page(all, r.num("page", 1), 10)));
        });
    }

    /** Zone carts add through MallV1_2/addCart with an aid: position 1 adds num, 2 changes by num. */
    JsonObject zoneAdd(Req r) {
        JsonObject act = activity(r.param("aid"));
        String uid = uid(r);
        if (act == null || gt(act) != 3) return err(1005, "活动不存在");
        if (done(uid, act)) return err(1005, "您已领取过该活动");
        int n = r.num("num", 1);
        return cartAdd(uid, s(act, "id"), "", r.param("tid"), r.param("skuId"), r.param("key", ""), r.num("position", 1) == 2 ? n : Math.max(1, n), false, d(act, "money"), false);
    }

    /** Removes company cart lines by id (their screens delete through Mall/mall_shopcart_del); false if none matched. */
    boolean cartDel(String ids) {
        List<String> want = List.of(ids.split(","));
        return st.list("companyCarts").asList().removeIf(e -> want.contains(s(e.getAsJsonObject(), "id")));
    }

    // ---- procurement --------------------------------------------------------------------------

    private JsonObject jc(String pid) {
        return st.find("jcProducts", "pid", pid);
    }

    private List<JsonObject> jcFind(String cat, String kw) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject p : st.where("jcProducts", null, null))
            if ((cat == null || cat.isEmpty() || cat.equals(s(p, "cat"))) && (kw == null || s(p, "name").contains(kw.trim()))) r.add(p);
        return r;
    }

    private JsonObject jcList(List<JsonObject> all, Req r) {
        int size = r.num("pageSize", 10);
        JsonArray list = new JsonArray();
        for (JsonElement e : page(all, r.num("pageNo", 1), size)) {
            JsonObject p = e.getAsJsonObject();
            list.add(o("productId", i(p, "pid"), "productName", s(p, "name"), "productImage", MallRoutes.pics(p), "promotePrice", s(p, "price"), "baseBuyNum", i(p, "baseBuyNum")));
        }
        return ok(o("pages", MallRoutes.pages(all.size(), size), "list", list));
    }

    private static String jcCheck(JsonObject p, int n) {
        if (p == null) return "商品不存在";
        if (n < Math.max(1, i(p, "baseBuyNum"))) return "该商品" + Math.max(1, i(p, "baseBuyNum")) + "件起购";
        return n > i(p, "stock") ? "库存不足" : null;
    }

    /** Basket lines by ids ("12,15,"), of the user when uid is given. */
    private List<JsonObject> basket(String ids, String uid) {
        List<JsonObject> r = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            JsonObject l = st.find("jcBasket", "basketDetailId", id.trim());
            if (l != null && (uid == null || uid.equals(s(l, "uid")))) r.add(l);
        }
        return r;
    }

    private JsonObject basketItem(JsonObject l) {
        JsonObject p = jc(s(l, "pid"));
        return o("basketDetailId", s(l, "basketDetailId"), "productId", s(p, "pid"), "productName", s(p, "name"), "productImage", MallRoutes.pics(p),
                "basketProductPrice", s(p, "price"), "number", s(l, "num"));
    }

    private double jcGoods(List<JsonObject> ls) {
        double g = 0;
        for (JsonObject l : ls) g += d(jc(s(l, "pid")), "price") * i(l, "num");
        return CartOrderRoutes.round(g);
    }

    private double jcFreight(double goods) {
        JsonObject shop = st.db.getAsJsonObject("jcShop");
        return goods >= d(shop, "freeOver") ? 0 : d(shop, "freight");
    }

    private static String detail(JsonObject p) {
        return "<p>" + s(p, "name") + "</p><img src=\"@/img/p" + s(p, "pid") + "_detail.png\">";
    }

    // ---- activities, packages, codes ----------------------------------------------------------

    private JsonObject activity(String id) {
        return st.find("activities", "id", id);
    }

    private JsonObject exchange(String aid) {
        return st.find("exchanges", "aid", aid);
    }

    private JsonObject pkg(String id) {
        return st.find("packages", "id", id);
    }

    private static List<String> ids(JsonObject act) {
        List<String> r = new ArrayList<>();
        for (JsonElement e : arr(act, "packages")) r.add(e.getAsString());
        return r;
    }

    private List<JsonObject> pkgs(JsonObject act) {
        List<JsonObject> r = new ArrayList<>();
        for (String id : ids(act)) if (pkg(id) != null) r.add(pkg(id));
        return r;
    }

    private static String aid(JsonObject act) {
        return act.has("aid") ? s(act, "aid") : s(act, "id");
    }

    private static int gt(JsonObject act) {
        return act == null ? 0 : act.has("get_type") ? i(act, "get_type") : i(act, "type");
    }

    /** Counts for get_type 1, amounts otherwise. */
    private static String fmt(JsonObject act, double v) {
        return gt(act) == 1 ? String.valueOf(Math.round(v)) : money(v);
    }

    /** The user's open claims of an activity (of one code when t is not null). */
    private List<JsonObject> claims(String uid, JsonObject act, String t) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : st.where("orders", "uid", uid))
            if ("1".equals(s(o, "active")) && aid(act).equals(s(o, "aid")) && i(o, "status") != 3 && (t == null || t.equals(s(o, "ticket")))) r.add(o);
        return r;
    }

    private double used(String uid, JsonObject act, String t) {
        double u = 0;
        for (JsonObject o : claims(uid, act, t)) u += d(o, "edu");
        return CartOrderRoutes.round(u);
    }

    /** Zones are claimed once; packages until the count or amount is used up. */
    private boolean done(String uid, JsonObject act) {
        return gt(act) == 3 ? !claims(uid, act, "").isEmpty() : used(uid, act, "") >= d(act, "money");
    }

    /** 2 claimed, 1 claimable, 0 the allowance is used up. */
    private int pkgStatus(JsonObject u, JsonObject act, JsonObject pk) {
        for (JsonObject o : claims(s(u, "uid"), act, "")) if (s(o, "tid").equals(s(pk, "id")) && i(pk, "mode") == 1) return 2;
        return done(s(u, "uid"), act) ? 0 : 1;
    }

    private JsonObject codeOrder(String t) {
        for (JsonElement e : st.list("orders"))
            if (!t.isEmpty() && t.equals(s(e.getAsJsonObject(), "ticket")) && i(e.getAsJsonObject(), "status") != 3) return e.getAsJsonObject();
        return null;
    }

    private boolean used(String t) {
        JsonObject c = st.find("tickets", "ticket", t);
        return c != null && c.has("used") || codeOrder(t) != null;
    }

    private String ticketError(JsonObject ex, String t, String uid) {
        JsonObject c = st.find("tickets", "ticket", t);
        if (ex == null || c == null || !s(c, "aid").equals(s(ex, "aid"))) return "兑换码无效";
        return s(c, "uid").isEmpty() || s(c, "uid").equals(uid) ? null : "该兑换码已被其他账号使用";
    }

    /** Goods of a zone with the cart's amounts (CompanyWeal). */
    private JsonObject weal(JsonObject act, String tid, String uid, String t, boolean done) {
        JsonObject z = pkg(tid);
        if (act == null || z == null || !ids(act).contains(tid)) return err(1005, "专区不存在");
        List<JsonObject> cart = cart(uid, aid(act), t);
        double money = d(act, "money"), cost = total(cart);
        int units = 0;
        for (JsonObject l : cart) units += i(l, "num");
        JsonArray goods = new JsonArray();
        for (JsonElement id : arr(z, "pids")) {
            JsonObject p = st.product(id.getAsString());
            int n = 0;
            for (JsonObject l : cart) n += s(l, "sku").equals(s(p, "sku")) ? i(l, "num") : 0;
            goods.add(o("pid", s(p, "pid"), "sid", s(p, "sid"), "skuid", s(p, "sku"), "name", s(p, "name"), "pic", MallRoutes.pic(p), "price", d(p, "price"),
                    "number", n, "hasSpec", arr(p, "skus").isEmpty() ? "0" : "1", "specifications", "", "htmlProduct", "@/img/p" + s(p, "pid") + "_detail.png"));
        }
        return ok(o("corporate_name", s(act, "corporate_name"), "background_pic", s(act, "background_pic"), "msg", s(act, "msg"), "get_type", gt(act),
                "shopcart_type", channel(cart), "allowStatus", done ? 2 : 1, "goodsTotal", units, "money", s(act, "money"), "total", money,
                "coast", CartOrderRoutes.round(cost), "balance", CartOrderRoutes.round(money - cost), "goods", goods));
    }

    // ---- zone and code carts ------------------------------------------------------------------

    /** Lines of the user's cart for an activity: the zone cart (t ""), a code's cart, or any (t null). */
    private List<JsonObject> cart(String uid, String aid, String t) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject l : st.where("companyCarts", "uid", uid))
            if (s(l, "aid").equals(aid) && (t == null || t.equals(s(l, "ticket")))) r.add(l);
        return r;
    }

    private double unit(JsonObject l) {
        JsonObject p = st.product(s(l, "sku")), k = MallRoutes.sku(p, s(l, "key"));
        return d(k == null ? p : k, "price");
    }

    private double total(List<JsonObject> ls) {
        double t = 0;
        for (JsonObject l : ls) t += unit(l) * i(l, "num");
        return CartOrderRoutes.round(t);
    }

    /** The channel of the zone the cart's goods come from; 0 for an empty cart. */
    private int channel(List<JsonObject> ls) {
        return ls.isEmpty() ? 0 : i(pkg(s(ls.get(0), "tid")), "type");
    }

    private boolean inStock(JsonObject l, JsonObject addr) {
        JsonObject p = st.product(s(l, "sku")), k = MallRoutes.sku(p, s(l, "key"));
        return k != null && i(k, "stock") >= i(l, "num") && (addr == null || !arr(p, "noAreas").contains(new JsonPrimitive(i(addr, "jd_province"))));
    }

    private JsonObject cartItem(JsonObject l, JsonObject addr) {
        JsonObject p = st.product(s(l, "sku")), k = MallRoutes.sku(p, s(l, "key"));
        return o("id", s(l, "id"), "sid", s(p, "sid"), "tid", s(l, "tid"), "skuid", s(p, "sku"), "skuId", s(p, "sku"), "name", s(p, "name"), "pic", MallRoutes.pic(p),
                "price", money(unit(l)), "num", s(l, "num"), "specifications", MallRoutes.specNames(p, s(l, "key")), "specv", s(l, "key"),
                "stock_num", Math.min(k == null ? 0 : i(k, "stock"), 99), "stock_status", inStock(l, addr) ? 1 : 0);
    }

    private JsonObject cartAdd(String uid, String aid, String t, String tid, String sku, String key, int delta, boolean set, double money, boolean beans) {
        JsonObject z = pkg(tid), p = st.product(sku), u = st.user(uid), line = null;
        if (u == null) return err(1002, "请先登录");
        if (z == null || p == null || i(z, "mode") != 2 || !arr(z, "pids").contains(new JsonPrimitive(s(p, "pid")))) return err(1005, "该商品不在专区内");
        JsonObject k = MallRoutes.sku(p, key);
        if (k == null) return err(1005, "请选择商品规格");
        List<JsonObject> cart = cart(uid, aid, t);
        if (channel(cart) != 0 && channel(cart) != i(z, "type")) return err(1005, "购物车中已有其他频道的商品，请先清空购物车");
        for (JsonObject l : cart) if (s(l, "sku").equals(s(p, "sku")) && s(l, "key").equals(key)) line = l;
        int n = delta + (line == null || set ? 0 : i(line, "num"));
        if (n < 1) return err(1005, "数量不能小于1");
        if (n > i(k, "stock")) return err(1005, "库存不足");
        if (line == null) st.list("companyCarts").add(line = o("id", "E" + st.nextId("companyCart"), "uid", uid, "aid", aid, "ticket", t, "tid", tid, "sku", s(p, "sku"), "key", key, "num", 0));
        line.addProperty("num", n);
        double cost = total(cart(uid, aid, t)), over = cost - money;
        return reply(200, "已加入购物车", o("num", n, "count_price", cost, "excess", CartOrderRoutes.round(-over),
                "pay_price", CartOrderRoutes.round(Math.max(0, over - (beans ? d(u, "wquota") : 0)))));
    }

    // ---- claims and orders --------------------------------------------------------------------

    /** A code's cart claimed within its amount (shell/test1) or with the rest to pay (ShellV1_1/test1). */
    private JsonObject exchangeClaim(Req r, boolean pay) {
        JsonObject ex = exchange(r.param("aid")), u = user(r);
        String t = r.param("ticket", ""), e = ticketError(ex, t, s(u, "uid"));
        if (e == null && used(t)) e = "该兑换码已使用";
        Object res = e != null ? e : claimCart(u, ex, t, r.param("rid"), pay, "1".equals(r.param("checked")), pay ? "yyyyMMddHHmmss" : "yyMMddHHmmss");
        if (res instanceof String) return err(1005, (String) res);
        JsonObject o = (JsonObject) res;
        if (!pay) return reply(200, "领取成功", s(o, "orderNum"));
        return reply(200, "下单成功", o("data", o("ordernum", s(o, "orderNum"), "order_price", s(o, "goods"), "total_amount", s(o, "goods"),
                "activity_money", s(o, "edu"), "receipt_amount", s(o, "receipt"), "quota_amount", s(o, "quota"))));
    }

    /** Orders a cart: the allowance covers what it can, beans (if chosen) and then payment the rest. Error text or the order. */
    private Object claimCart(JsonObject u, JsonObject act, String t, String rid, boolean pay, boolean beans, String pattern) {
        if (u == null || act == null) return "活动不存在";
        List<JsonObject> cart = cart(s(u, "uid"), aid(act), t);
        JsonObject addr = address(u, rid);
        if (cart.isEmpty()) return "购物车为空";
        if (addr == null) return "请选择收货地址";
        for (JsonObject l : cart) if (!inStock(l, addr)) return s(st.product(s(l, "sku")), "name") + "库存不足或该地区不可售";
        double cost = total(cart), money = d(act, "money"), over = CartOrderRoutes.round(cost - money);
        if (!pay && over > 0) return "已超出额度，请支付超出部分";
        double quota = beans && over > 0 ? Math.min(d(u, "wquota"), over) : 0;
        JsonObject z = pkg(s(cart.get(0), "tid"));
        JsonArray lines = new JsonArray();
        for (JsonObject l : cart) {
            JsonObject p = st.product(s(l, "sku"));
            lines.add(line(p, s(l, "key"), i(l, "num"), unit(l)));
            take(p, s(l, "key"), i(l, "num"));
            st.remove("companyCarts", l);
        }
        return claimOrder(u, act, t, z, s(act, "name"), lines, cost, Math.min(cost, money), quota, CartOrderRoutes.round(Math.max(0, over) - quota), addr, over > 0, pattern);
    }

    /** Claims a package (its products once each; a chosen spec from specs, else the first in stock). Error text or the order. */
    private Object claimPackage(JsonObject u, JsonObject act, String t, JsonObject pk, String rid, JsonArray specs, double edu, double quota) {
        JsonObject addr = address(u, rid);
        if (addr == null) return "请选择收货地址";
        if (i(pk, "stock") < 1) return "该套餐已领完";
        JsonArray lines = new JsonArray();
        for (JsonElement id : arr(pk, "pids")) {
            JsonObject p = st.product(id.getAsString());
            String key = specs == null ? firstKey(p) : "";
            for (JsonElement e : specs == null ? new JsonArray() : specs)
                if (s(e.getAsJsonObject(), "pid").equals(s(p, "pid"))) key = s(e.getAsJsonObject(), "key");
            JsonObject k = MallRoutes.sku(p, key);
            if (k == null) return "请选择" + s(p, "name") + "的规格";
            if (i(k, "stock") < 1 || arr(p, "noAreas").contains(new JsonPrimitive(i(addr, "jd_province")))) return s(p, "name") + "库存不足或该地区不可售";
            lines.add(line(p, key, 1, d(k, "price")));
        }
        for (JsonElement l : lines) take(st.product(s(l.getAsJsonObject(), "sku")), s(l.getAsJsonObject(), "key"), 1);
        pk.addProperty("stock", i(pk, "stock") - 1);
        return claimOrder(u, act, t, pk, s(pk, "name"), lines, d(pk, "price"), edu, quota, 0, addr, false, "yyMMddHHmmss");
    }

    private static String firstKey(JsonObject p) {
        for (JsonElement e : arr(p, "skus")) {
            if (i(e.getAsJsonObject(), "stock") < 1) continue;
            StringBuilder k = new StringBuilder();
            for (JsonElement id : arr(e.getAsJsonObject(), "ids")) k.append('c').append(id.getAsString());
            return k.toString();
        }
        return "";
    }

    private JsonObject claimOrder(JsonObject u, JsonObject act, String t, JsonObject pk, String title, JsonArray lines, double goods, double edu, double quota,
                                  double receipt, JsonObject addr, boolean unpaid, String pattern) {
        int ch = i(pk, "type");
        JsonObject o = order(orderNo(pattern), u, ch == 1 ? "1" : ch == 3 ? "0" : "2", s(pk, "name"), lines, goods, 0, quota, receipt, addr, unpaid ? 1 : 2);
        for (Object[] kv : new Object[][]{{"active", "1"}, {"aid", aid(act)}, {"ticket", t}, {"tid", s(pk, "id")}, {"dh", t.isEmpty() ? "0" : "1"},
                {"title", title}, {"edu", money(edu)}}) o.addProperty((String) kv[0], (String) kv[1]);
        return o;
    }

    private JsonObject record(JsonObject o) {
        JsonObject act = "1".equals(s(o, "dh")) ? exchange(s(o, "aid")) : activity(s(o, "aid"));
        JsonArray ps = new JsonArray();
        for (JsonElement e : arr(o, "lines")) {
            JsonObject l = e.getAsJsonObject();
            ps.add(o("id", s(l, "sku"), "ordernum", s(o, "orderNum"), "name", s(l, "name"), "pic", s(l, "pic"), "specifications", s(l, "specifications")));
        }
        int status = i(o, "status");
        return o("name", s(o, "title"), "time", s(o, "time"), "type", gt(act) == 1 ? "1" : "2", "exchange_sum", fmt(act, d(o, "edu")), "countnum", s(act, "money"),
                "ordernum", s(o, "orderNum"), "status", status == 4 ? 1 : status >= 5 ? 2 : 0, "product", ps);
    }

    private JsonObject address(JsonObject u, String rid) {
        JsonObject a = st.find("addresses", "id", rid);
        return a != null && u != null && s(a, "uid").equals(s(u, "uid")) ? a : null;
    }

    private static void take(JsonObject p, String key, int n) {
        JsonObject k = MallRoutes.sku(p, key);
        k.addProperty("stock", i(k, "stock") - n);
        if (k != p) p.addProperty("stock", i(p, "stock") - n);
        p.addProperty("sales", i(p, "sales") + n);
    }

    private JsonObject line(JsonObject p, String key, int n, double price) {
        return o("itemId", st.nextId("item"), "pid", s(p, "pid"), "sku", s(p, "sku"), "key", key, "name", s(p, "name"), "pic", MallRoutes.pic(p),
                "price", money(price), "num", "" + n, "specifications", MallRoutes.specNames(p, key), "after", "");
    }

    private String orderNo(String pattern) {
        return new java.text.SimpleDateFormat(pattern).format(new java.util.Date()) + st.nextId("claimNo");
    }

    /** An order in CartOrderRoutes' shape; status 2 orders are settled (allowance or company account), beans are taken now. */
    private JsonObject order(String num, JsonObject u, String type, String sname, JsonArray lines, double goods, double freight, double quota, double receipt,
                             JsonObject addr, int status) {
        JsonObject o = o("orderId", st.nextId("orderId"), "orderNum", num, "parent", num, "uid", s(u, "uid"), "type", type, "status", status, "sid", "",
                "sname", sname, "lines", lines, "goods", money(goods), "freight", money(freight), "card", "0.00", "quota", money(quota), "receipt", money(receipt),
                "address", o("name", s(addr, "name"), "mobile", s(addr, "mobile"), "full", s(addr, "region") + s(addr, "address")), "time", now(),
                "active", "", "message", "");
        if (status == 2) {
            o.addProperty("payTime", now());
            o.addProperty("payWay", receipt > 0 ? "企业月结" : "福利额度");
        }
        st.list("orders").add(o);
        if (quota > 0) takeBeans(u, quota, num, "福利兑换");
        return o;
    }

    private void takeBeans(JsonObject u, double quota, String num, String what) {
        u.addProperty("wquota", money(d(u, "wquota") - quota));
        st.list("beanLog").add(o("uid", s(u, "uid"), "kind", "use", "type", 2, "type_name", what, "num", money(quota), "usequota", money(quota),
                "balance", s(u, "wquota"), "ordernum", num, "order_no", num, "order_type", what, "time", now()));
    }

    private JsonObject recharge(String num, boolean oil) {
        JsonObject o = st.find("rechargeOrders", "orderNum", num);
        return o != null && "2".equals(s(o, "goods_type")) == oil ? o : null;
    }
}
