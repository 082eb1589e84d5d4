package com.sy.shopping.stub;

import static com.sy.shopping.stub.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Home feed, categories, product lists and search, product page, specs, reviews, favourites and
 * footprints (these keep the type the app sends: the product's, or 4 for procurement goods).
 */
class MallRoutes extends Routes {
    MallRoutes(ShopServer s) {
        super(s);
        on("Banner/GainSort", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.list("homeTitles")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                JsonArray classes = new JsonArray();
                JsonObject cat = st.find("categories", "id", s(t, "sortid"));
                if (cat != null) for (JsonElement c2 : arr(cat, "c"))
                    for (JsonElement c3 : arr(c2.getAsJsonObject(), "c")) classes.add(pick(c3.getAsJsonObject(), "id", "name", "pic"));
                t.add("classArr", classes);
                a.add(t);
            }
            return ok(a);
        });
        on("Banner/NewBanner", r -> {
            JsonObject b = st.db.getAsJsonObject("banners");
            return ok(o("bannerTop", b.get("top"), "bannerBottom", b.get("bottom"), "msg", b.get("msg")));
        });
        on("Banner/NewMenuApp", r -> ok(st.db.get("menus")));
        on("Banner/hotWOrds", r -> ok(st.db.get("hotWords")));
        on("Banner/companyVip", r -> {
            JsonObject u = user(r);
            return u == null ? err(1002, "请先登录") : ok(o("comvip_status", i(u, "comvip_status")));
        });
        on("Banner/selectedProduct", r -> {
            String sort = r.param("sortid", "0");
            return paged(products(p -> "0".equals(sort) ? p.has("featured") && p.get("featured").getAsBoolean() : s(p, "flid").equals(sort), null, null),
                    r.num("page", 1), 10, p -> o("name", s(p, "name"), "pic", pic(p), "price", s(p, "price"), "skuid", s(p, "sku")));
        });
        on("Mall/mall_firstlevel", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement c : st.list("categories")) a.add(pick(c.getAsJsonObject(), "id", "name", "pic"));
            return ok(a);
        });
        on("Mall/mall_twolevel", r -> {
            JsonArray a = new JsonArray();
            JsonObject cat = st.find("categories", "id", r.param("flid"));
            if (cat == null) return err(1005, "分类不存在");
            for (JsonElement e : arr(cat, "c")) {
                JsonObject c2 = e.getAsJsonObject(), o = o("id", s(c2, "id"), "slid", s(c2, "id"), "name", s(c2, "name"), "pic", s(c2, "pic"));
                JsonArray tl = new JsonArray();
                for (JsonElement c3 : arr(c2, "c")) tl.add(o("tlid", s(c3.getAsJsonObject(), "id"), "name", s(c3.getAsJsonObject(), "name"), "pic", s(c3.getAsJsonObject(), "pic")));
                o.add("tl", tl);
                a.add(o);
            }
            return ok(a);
        });
        on("MallV1_4/getProductList", r -> paged(products(p -> eqOrEmpty(r.param("flid"), p, "flid") && eqOrEmpty(r.param("slid"), p, "slid")
                        && eqOrEmpty(r.param("tlid"), p, "tlid") && eqOrEmpty(r.param("sid"), p, "sid"), r.param("sort"), r.param("sort_type")),
                r.num("page", 1), 10, this::shopList));
        on("MallV1_4/getJdProductList", r -> paged(products(p -> i(p, "type") == r.num("type", 1) && matches(p, r.param("condition")),
                r.param("sort"), r.param("sort_type")), r.num("page", 1), 10, this::shopList));
        on("Mall/mall_reco", r -> {
            int type = r.num("type", 0);
            List<JsonObject> all = products(p -> arr(p, "reco").contains(new com.google.gson.JsonPrimitive(type)) && matches(p, r.param("condition")),
                    r.param("sort"), r.param("sort_type"));
            JsonObject reply = paged(all, r.num("page", 1), 10, p -> o("name", s(p, "name"), "pic", pic(p), "price", s(p, "price"),
                    "jd_price", s(p, "jd_price"), "skuid", s(p, "sku"), "type", s(p, "type")));
            reply.add("data", o("products", reply.get("data")));
            return reply;
        });
        on("before/search/searchTotalPlatformSku", r -> {
            int rule = r.num("rule", 0), size = r.num("pageSize", 10);
            List<JsonObject> all = products(p -> matches(p, r.param("keyword")), rule == 1 ? "pnum" : rule >= 2 ? "price" : "", rule == 3 ? "desc" : "asc");
            JsonArray data = new JsonArray();
            for (JsonElement e : page(all, r.num("pageNum", 1), size)) {
                JsonObject p = e.getAsJsonObject();
                data.add(o("skuId", s(p, "sku"), "name", s(p, "name"), "image", pic(p), "price", s(p, "price"), "type", i(p, "type")));
            }
            return ok(o("pages", pages(all.size(), size), "data", data));
        });
        on("MallV1_2/getProductDetail", r -> {
            JsonObject p = st.product(r.param("sku"));
            if (p == null) return err(1005, "商品不存在");
            String uid = uid(r), sku = s(p, "sku");
            JsonObject prod = o("pid", s(p, "pid"), "sid", s(p, "sid"), "sname", s(srv.cart.shop(s(p, "sid")), "sname"), "sku", sku, "name", s(p, "name"), "price", s(p, "price"), "jd_price", s(p, "jd_price"),
                    "evaluate", s(p, "evaluate"), "type", i(p, "type"), "state", p.has("off") ? 0 : 1, "saleState", 1,
                    "stock_status", i(p, "stock") > 0 ? 1 : 0, "is7ToReturn", i(p, "is7ToReturn"),
                    "collection", collected(uid, sku) ? 1 : 0, "htmlProduct", "@/img/p" + s(p, "pid") + "_detail.png",
                    "introduction", "<p>" + s(p, "name") + "</p><img src=\"@/img/p" + s(p, "pid") + "_detail.png\">", "skuBanner", pics(p));
            JsonObject addr = null;
            for (JsonObject a : st.where("addresses", "uid", uid)) if (i(a, "isdefault") == 1) addr = a;
            JsonObject ev = o("id", "");
            List<JsonObject> revs = st.where("reviews", "pid", s(p, "pid"));
            if (!revs.isEmpty()) ev = review(revs.get(revs.size() - 1), true);
            return ok(o("product", prod, "receipt_data", addr == null ? o("id", "") : pick(addr, "id", "region", "address"), "evaluates", ev));
        });
        on("MallV1_2/getSpec", r -> {
            JsonObject p = st.product(r.param("pid"));
            if (p == null) return err(1005, "商品不存在");
            JsonArray coms = new JsonArray(), values = new JsonArray();
            for (JsonElement e : arr(p, "skus")) {
                JsonObject k = e.getAsJsonObject();
                if (i(k, "stock") <= 0) continue;
                StringBuilder key = new StringBuilder(), names = new StringBuilder();
                for (JsonElement id : arr(k, "ids")) {
                    key.append('c').append(id.getAsString());
                    names.append(specName(p, id.getAsString())).append(' ');
                }
                coms.add(key.toString());
                values.add(names.toString().trim());
            }
            return ok(o("spec_list", p.has("specs") ? p.get("specs") : new JsonArray(), "com_list", coms, "value_list", values));
        });
        on("MallV1_2/getSpecInfo", r -> {
            JsonObject p = st.product(r.param("pid"));
            if (p == null) return err(1005, "商品不存在");
            JsonObject k = sku(p, r.param("key"));
            if (k == null) return err(1005, "该规格暂不可售");
            return ok(o("img_url", pic(p), "price", s(k, "price")));
        });
        on("MallV1_2/mall_product_stock_area", r -> {
            JsonObject p = st.product(r.param("pid")), a = st.find("addresses", "id", r.param("rid"));
            if (p == null) return err(1005, "商品不存在");
            boolean blocked = a != null && arr(p, "noAreas").contains(new com.google.gson.JsonPrimitive(i(a, "jd_province")));
            return ok(o("stock_status", !blocked && i(p, "stock") > 0 ? 1 : 0));
        });
        on("MallV1_4/addCollection", r -> {
            String uid = uid(r), sku = r.param("skuid", "");
            if (uid.isEmpty()) return err(1002, "请先登录");
            if (st.product(sku) == null) return err(1005, "商品不存在");
            if (collected(uid, sku)) return err(1005, "已收藏");
            st.list("collections").add(o("uid", uid, "sku", sku, "type", r.param("type", ""), "time", now()));
            return ok(null);
        });
        on("MallV1_4/delCollection", r -> {
            String uid = uid(r);
            List<String> skus = List.of(r.param("skuid", "").split(","));
            boolean removed = st.list("collections").asList().removeIf(e -> s(e.getAsJsonObject(), "uid").equals(uid) && skus.contains(s(e.getAsJsonObject(), "sku")));
            return removed ? reply(200, "已取消收藏", null) : err(1005, "未收藏该商品");
        });
        on("MallV1_4/collectionList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : st.where("collections", "uid", uid(r))) {
                JsonObject p = st.product(s(c, "sku"));
                if (p != null) a.add(o("sku", s(p, "sku"), "pid", s(p, "pid"), "type", s(c, "type").isEmpty() ? s(p, "type") : s(c, "type"), "name", s(p, "name"), "pic", pic(p), "price", s(p, "price")));
            }
            return ok(a);
        });
        on("MallV1_4/addShare", r -> {
            st.list("shares").add(o("uid", uid(r), "sku", r.param("skuid"), "type", r.param("type"), "time", now()));
            return ok(null);
        });
        on("jc/product/addTraceOfProduct", r -> {
            String uid = uid(r), sku = r.param("skuId", "");
            if (uid.isEmpty() || st.product(sku) == null) return err(1005, "商品不存在");
            st.list("footprints").asList().removeIf(e -> s(e.getAsJsonObject(), "uid").equals(uid) && s(e.getAsJsonObject(), "sku").equals(sku));
            st.list("footprints").add(o("uid", uid, "sku", sku, "type", r.param("type", "0"), "time", now()));
            return ok(null);
        });
        on("jc/product/selectTraceOfProduct", r -> {
            List<JsonObject> all = st.where("footprints", "uid", uid(r));
            java.util.Collections.reverse(all);
            int size = r.num("pageSize", 10);
            JsonArray list = new JsonArray();
            for (JsonElement e : page(all, r.num("pageNo", 1), size)) {
                JsonObject p = st.product(s(e.getAsJsonObject(), "sku"));
                if (p != null) list.add(o("sku", s(p, "sku"), "pid", s(p, "pid"), "type", i(e.getAsJsonObject(), "type"), "name", s(p, "name"), "pic", pics(p), "price", s(p, "price")));
            }
            return ok(o("pages", pages(all.size(), size), "list", list));
        });
        on("Mall/mall_store_product_evaluate", r -> {
            int level = r.num("condition", 1);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject v : st.where("reviews", "pid", r.param("pid"))) {
                int star = i(v, "star");
                if (level == 1 || level == 2 && star >= 4 || level == 3 && star == 3 || level == 4 && star <= 2) all.add(0, v);
            }
            return paged(all, r.num("page", 1), 10, v -> review(v, false));
        });
        on("Special/getActivityInfo", r -> {
            JsonObject sp = st.find("specials", "id", r.param("rid"));
            if (sp == null || s(sp, "end").compareTo(now()) < 0) return err(301, "活动已结束");
            JsonArray blocks = new JsonArray();
            for (JsonElement e : arr(sp, "blocks")) {
                JsonObject p = st.product(e.getAsString());
                if (p != null) blocks.add(o("sku", s(p, "sku"), "title", s(p, "name"), "pic", pic(p), "price", s(p, "price")));
            }
            JsonArray two = new JsonArray(), three = new JsonArray();
            for (int k = 0; k < blocks.size(); k++) (k < 2 ? two : three).add(blocks.get(k));
            return ok(o("title", s(sp, "title"), "pic", s(sp, "pic"), "banner", sp.get("banner"), "two_block", two, "three_block", three,
                    "four_block", blocks, "btn_bg", s(sp, "btn_bg")));
        });
    }

    static String pic(JsonObject p) {
        return "@/img/p" + s(p, "pid") + ".png";
    }

    static JsonArray pics(JsonObject p) {
        return a(List.of(pic(p), "@/img/p" + s(p, "pid") + "_2.png"));
    }

    private JsonObject shopList(JsonObject p) {
        return o("sku", s(p, "sku"), "name", s(p, "name"), "pic", pic(p), "price", s(p, "price"), "type", i(p, "type"));
    }

    private JsonObject review(JsonObject v, boolean withId) {
        JsonObject u = st.user(s(v, "uid"));
        String name = u == null ? "匿名用户" : s(u, "nickname");
        JsonObject o = o("name", name, "head", u == null ? "" : s(u, "pic"), "star", s(v, "star"), "time", s(v, "time"),
                "content", s(v, "content"), "pic", v.has("pic") ? v.get("pic") : new JsonArray());
        if (withId) o.addProperty("id", s(v, "time"));
        return o;
    }

    boolean collected(String uid, String sku) {
        for (JsonObject c : st.where("collections", "uid", uid)) if (s(c, "sku").equals(sku)) return true;
        return false;
    }

    /** The spec entry of a product for a key like "c12c7" (ids in any order); for no specs, the product itself. */
    static JsonObject sku(JsonObject p, String key) {
        if (arr(p, "skus").isEmpty()) return key == null || key.isEmpty() ? p : null;
        List<String> want = new ArrayList<>(List.of((key == null ? "" : key).split("c")));
        want.removeIf(String::isEmpty);
        for (JsonElement e : arr(p, "skus")) {
            List<String> ids = new ArrayList<>();
            for (JsonElement id : arr(e.getAsJsonObject(), "ids")) ids.add(id.getAsString());
            if (ids.size() == want.size() && ids.containsAll(want)) return e.getAsJsonObject();
        }
        return null;
    }

    static String specName(JsonObject p, String id) {
        for (JsonElement g : arr(p, "specs"))
            for (JsonElement it : arr(g.getAsJsonObject(), "items"))
                if (s(it.getAsJsonObject(), "id").equals(id)) return s(it.getAsJsonObject(), "name");
        return "";
    }

    /** The spec names for a key, e.g. "白色 4L". */
    static String specNames(JsonObject p, String key) {
        JsonObject k = sku(p, key);
        if (k == null || k == p) return "";
        StringBuilder b = new StringBuilder();
        for (JsonElement id : arr(k, "ids")) b.append(specName(p, id.getAsString())).append(' ');
        return b.toString().trim();
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.has(k) ? src.get(k) : new com.google.gson.JsonPrimitive(""));
        return o;
    }

    private static boolean eqOrEmpty(String want, JsonObject p, String key) {
        return want == null || want.isEmpty() || want.equals(s(p, key));
    }

    private boolean matches(JsonObject p, String kw) {
        if (kw == null || kw.trim().isEmpty()) return true;
        if (s(p, "name").contains(kw.trim())) return true;
        for (JsonElement c : st.list("categories"))
            for (JsonElement c2 : arr(c.getAsJsonObject(), "c"))
                for (JsonElement c3 : arr(c2.getAsJsonObject(), "c"))
                    if (s(c3.getAsJsonObject(), "id").equals(s(p, "tlid")) && (s(c3.getAsJsonObject(), "name").contains(kw.trim()) || s(c2.getAsJsonObject(), "name").contains(kw.trim())))
                        return true;
        return false;
    }

    /** Mall products (not procurement goods) passing the filter, ordered by "price" (sort_type asc/desc) or "pnum" (sales, most first). */
    List<JsonObject> products(Predicate<JsonObject> f, String sort, String sortType) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : st.list("products"))
            if (!st.list("jcProducts").contains(e) && f.test(e.getAsJsonObject())) r.add(e.getAsJsonObject());
        if ("price".equals(sort)) {
            r.sort(Comparator.comparingDouble(p -> d(p, "price")));
            if ("desc".equals(sortType)) java.util.Collections.reverse(r);
        } else if ("pnum".equals(sort)) r.sort(Comparator.comparingInt(p -> -i(p, "sales")));
        return r;
    }

    static int pages(int n, int size) {
        return Math.max(1, (n + size - 1) / size);
    }

    /** A PHP-style page: the mapped slice as data and the page count as "total". */
    static JsonObject paged(List<JsonObject> all, int page, int size, java.util.function.Function<JsonObject, JsonObject> map) {
        JsonArray a = new JsonArray();
        for (JsonElement e : page(all, page, size)) a.add(map.apply(e.getAsJsonObject()));
        JsonObject r = ok(a);
        r.addProperty("total", pages(all.size(), size));
        return r;
    }
}
