package com.sy.shopping.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend servers (the PHP mall API, the Java user/order/enterprise APIs and
 * the chat service), which can't be had here. A JDK HttpServer on 127.0.0.1 with in-memory state
 * seeded from shop.json (stubs/data), answering every path of base/api/PhpApiServer, ApiServer,
 * ApiServer2, ApiServer3 and ChatApiServer. The app reaches it through -Dshop.host=url().
 * <p>
 * Paths: PhpApiServer under /shopapp/app.php/ (and /dashengyun/app.php/), the others at the root,
 * chat by its webChat/... path. It also serves /img/NAME.png (placeholder pictures), /files/NAME
 * (uploads) and /apk/NAME (update files). Picture values written "@/x" in the data become url()+"/x".
 * <p>
 * Test API: {@link #start(int)} (0 = free port), {@link #port()}, {@link #url()}, {@link #stop()},
 * {@link #lastSms(String)} (the SMS code last "sent" to a phone, also printed),
 * {@link #captchaAnswer(String)} (the x offset, in pixels of the 310-wide background, that solves
 * the slider puzzle issued with that token; the app sends {"x":..,"y":5.0} AES-encrypted with the
 * puzzle's secretKey), {@link #markPaid(String)} (marks an order paid, as only a test may), {@link #ship(String)}
 * (ships a paid order), {@link #afterSale(String, String)} (the shop's step on an after-sale) and the
 * {@link #store} field (all state as Gson trees: store.list("orders"), store.user("1"), ...).
 * The login reply carries the tokens in the response headers "token" and "refreshtoken"; a
 * request names its user by a uid/userId parameter or, where it has none, by the "token" header,
 * else (like a session) by the last login or the last request that named a user.
 * {@link #tokenFor(String)} logs a user in for a test that stores the tokens itself.
 */
public class ShopServer {
    public interface Route {
        JsonObject handle(Req r) throws Exception;
    }

    static final Map<String, String> SMS = new ConcurrentHashMap<>();
    public final Store store;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, Integer> captchas = new ConcurrentHashMap<>();
    private final HttpServer http;
    final MallRoutes mall;
    final CartOrderRoutes cart;
    final EnterpriseRoutes enterprise;
    final AfterSaleRoutes afterSales;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private ShopServer(int port) throws IOException {
        store = Store.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        }));
        new UserRoutes(this);
        mall = new MallRoutes(this);
        cart = new CartOrderRoutes(this);
        afterSales = new AfterSaleRoutes(this);
        new MineRoutes(this);
        enterprise = new EnterpriseRoutes(this);
        new ChatRoutes(this);
    }

    public static ShopServer start(int port) {
        try {
            ShopServer s = new ShopServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static String lastSms(String phone) {
        return SMS.get(phone);
    }

    /** Logs a user in without the app: a token for header "token" / pref token1, and the session's user. */
    public String tokenFor(String uid) {
        synchronized (store) {
            String t = java.util.UUID.randomUUID().toString();
            store.tokens.put(t, uid);
            store.lastUid = uid;
            return t;
        }
    }

    public Integer captchaAnswer(String token) {
        return captchas.get(token);
    }

    public void markPaid(String orderNo) {
        store.markPaid(orderNo, "test");
    }

    /** The shop's step on an after-sale request (by number or id): "2" agree, "3" refuse, "6" goods received, "7" done. */
    public void afterSale(String csnum, String status) {
        synchronized (store) {
            com.google.gson.JsonObject a = store.find("afterSales", "csnum", csnum);
            afterSales.step(a != null ? a : store.find("afterSales", "id", csnum), status);
        }
    }

    /** Ships a paid order (status 4, courier and tracking), as the backend's staff would. */
    public void ship(String orderNo) {
        store.ship(orderNo);
    }

    void on(String path, Route r) {
        routes.put(path, r);
    }

    static void sms(String phone) {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        SMS.put(phone, code);
        System.out.println("[ShopServer] SMS to " + phone + ": " + code);
    }

    private void serve(HttpExchange ex) throws IOException {
        String p = ex.getRequestURI().getPath();
        for (String pre : new String[]{"/shopapp/app.php/", "/dashengyun/app.php/"})
            if (p.startsWith(pre)) p = "/" + p.substring(pre.length());
        p = p.replaceAll("^/+", "");
        int w = p.indexOf("webChat/");
        if (w >= 0) p = p.substring(w).replaceAll("^(webChat/[^/]+).*", "$1");
        try {
            if (p.startsWith("img/")) send(ex, 200, "image/png", picture(p));
            else if (p.startsWith("files/") && store.uploads.containsKey(p)) send(ex, 200, "application/octet-stream", store.uploads.get(p));
            else if (p.startsWith("apk/")) send(ex, 200, "application/vnd.android.package-archive", apk(p));
            else {
                Route route = routes.get(p);
                if (route == null) {
                    send(ex, 404, "application/json", Routes.err(404, "no such path " + p).toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Req r = new Req(ex, p);
                JsonObject reply;
                synchronized (store) {
                    reply = route.handle(r);
                }
                r.out.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
                String text = reply.toString().replace("\"@/", "\"" + url() + "/").replace("'@/", "'" + url() + "/");
                send(ex, 200, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", Routes.err(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    /** A plain placeholder picture: one solid disc, its colour taken from the name. */
    private byte[] picture(String name) {
        return images.computeIfAbsent(name, n -> {
            BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xF2F2F2));
            g.fillRect(0, 0, 240, 240);
            g.setColor(Color.getHSBColor((n.hashCode() & 0xff) / 255f, 0.55f, 0.85f));
            g.fillOval(30, 30, 180, 180);
            g.dispose();
            return png(img);
        });
    }

    static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The update file a version entry names: a small archive with its version text. */
    private byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("version.txt"));
            z.write(name.getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return out.toByteArray();
    }
}
