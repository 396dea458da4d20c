/*
 * Stand-in for the shop's API and web server, which this machine can't reach: a small working
 * server on loopback. It checks each request's sign, answers each protocol ("method", or
 * "method/action" when the data names an action) from an in-memory store seeded from the JSON files
 * under resources/stubs/server, serves the shop's web pages and placeholder images, and runs the live
 * rooms' chat (ChatServer). Each part of the
 * app registers its protocols in a class of its own (AppApis, ...).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import javax.imageio.ImageIO;

public class ShopServer {

    /** An answer of the API: the envelope's message; throw Refused for a status 0 answer. */
    public interface Api {
        Object answer(JSONObject data) throws Exception;
    }

    /** A refused request: the reply has status 0 (or another one, not 1) and this text as its message. */
    public static class Refused extends RuntimeException {
        final int status;

        public Refused(String message) {
            this(message, 0);
        }

        public Refused(String message, int status) {
            super(message);
            this.status = status;
        }
    }

    /** A page, made for each request from its method and its query's and form's fields. */
    public interface Page {
        String html(String method, Map<String, String> fields) throws Exception;
    }

    static final String SECRET = "YOUR_APP_SECRET";

    private final HttpServer http;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    public final ChatServer chat;
    public final AppApis app;
    public final LiveApis live;
    public final AnchorApis anchor;
    public final RoomApis room;
    public final UserApis user;
    public final MessageApis message;
    public final DemoApis demo;
    /** Every request received, as "method" or "method/action", oldest first. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /** Keys ("method" or "method/action") whose next request fails as a server error (HTTP 500). */
    public final Set<String> failNext = Collections.synchronizedSet(new HashSet<String>());

    public ShopServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        chat = new ChatServer();
        app = new AppApis(this);
        live = new LiveApis(this);
        anchor = new AnchorApis(this);
        room = new RoomApis(this);
        user = new UserApis(this);
        message = new MessageApis(this);
        demo = new DemoApis(this);
    }

    /** Starts a server and points the app at it. */
    public static ShopServer start() throws Exception {
        ShopServer server = new ShopServer();
        System.setProperty("bk.api.host", server.url() + "/wdapp");
        System.setProperty("bk.web.host", server.url() + "/");
        return server;
    }

    public void stop() {
        http.stop(0);
        try {
            chat.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void on(String method, String action, Api api) {
        apis.put(action == null ? method : method + "/" + action, api);
    }

    /** The protocol that answers a key ("method" or "method/action"). */
    public Api api(String key) {
        return apis.get(key);
    }

    public void page(String path, String html) {
        page(path, (method, fields) -> html);
    }

    public void page(String path, Page page) {
        pages.put(path, page);
    }

    /** Serves each page of a seed's "pages" (path → html). */
    public void pages(JSONObject seeded) throws Exception {
        for (java.util.Iterator<String> paths = seeded.keys(); paths.hasNext(); ) {
            String path = paths.next();
            page(path, seeded.getString(path));
        }
    }

    /** Reads a seed file, with {host} standing for this server's address and {chat} for the chat's. */
    public JSONObject seed(String name) throws Exception {
        try (InputStream in = ShopServer.class.getResourceAsStream(name);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(scanner.next().replace("{host}", url()).replace("{chat}", chat.address()));
        }
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/wdapp")) {
                reply(exchange, "application/json", api(readForm(exchange)).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                reply(exchange, "image/png", image(path.substring(5)));
            } else if (pages.containsKey(path)) {
                Map<String, String> fields = readForm(exchange);
                fields.putAll(fields(exchange.getRequestURI().getRawQuery()));
                reply(exchange, "text/html; charset=utf-8", pages.get(path).html(exchange.getRequestMethod(), fields).getBytes(StandardCharsets.UTF_8));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private JSONObject api(Map<String, String> form) throws Exception {
        JSONObject reply = new JSONObject();
        String sign = form.remove("sign");
        List<String> items = new ArrayList<>();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            items.add(entry.getKey() + entry.getValue());
        }
        Collections.sort(items);
        if (sign == null || !sign.equals(md5(SECRET + String.join("", items) + SECRET))) {
            return reply.put("status", 0).put("message", "签名错误");
        }
        JSONObject data = new JSONObject(form.get("data"));
        String method = form.get("method");
        String key = data.has("action") && apis.containsKey(method + "/" + data.getString("action"))
                ? method + "/" + data.getString("action") : method;
        calls.add(key);
        if (failNext.remove(key)) {
            throw new java.io.IOException("failed on purpose: " + key);
        }
        Api api = apis.get(key);
        if (api == null) {
            return reply.put("status", 0).put("message", "未知接口 " + key);
        }
        try {
            Object message = api.answer(data);
            return reply.put("status", 1).put("message", message == null ? JSONObject.NULL : message);
        } catch (Refused refused) {
            return reply.put("status", refused.status).put("message", refused.getMessage());
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws Exception {
        try (InputStream in = exchange.getRequestBody()) {
            return fields(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The fields of a form or a query ("a=1&b=2"). */
    private static Map<String, String> fields(String encoded) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    /** A placeholder picture: one solid colour, chosen from the name so that pictures differ. */
    private static byte[] image(String name) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xFF) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws java.io.IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The items of one page of a list, pages counted from first (0 or 1). */
    public static JSONArray page(JSONArray all, int page, int first, int size) {
        JSONArray out = new JSONArray();
        for (int i = (page - first) * size; i >= 0 && i < all.length() && i < (page - first + 1) * size; i++) {
            out.put(all.opt(i));
        }
        return out;
    }
}
