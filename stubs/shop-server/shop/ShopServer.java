/*
 * A stand-in for the shop's HTTP interface (system/interface/*.php), used by the tests and by the
 * app's start under Robolectric. It is not the real server: a small in-memory shop loaded fresh
 * from shop.json (beside this class on the class path) each time start() is called.
 */
package shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Answers requests whose path starts with /system/interface/ by the file name after it, and gives
 * 404 for any other path or name. The query string and the form body are read into one map, with
 * body values winning on a repeated name, and one request is handled at a time under the server's
 * lock. Replies are JSON objects with status "1" or "0", a message and data. Calls that need a
 * login check the customer_id against the token that login or register last issued.
 */
public class ShopServer {
    private static final String PREFIX = "/system/interface/";
    private static final int PAGE_SIZE = 6;
    private static final String LOGIN_FIRST = "請先登錄";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject shop;
    private final HttpServer server;

    private ShopServer(JsonObject shop, HttpServer server) {
        this.shop = shop;
        this.server = server;
    }

    public static ShopServer start() throws IOException {
        JsonObject shop;
        try (InputStream in = ShopServer.class.getResourceAsStream("shop.json")) {
            if (in == null) {
                throw new IOException("shop.json not found beside ShopServer.class");
            }
            shop = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ShopServer shopServer = new ShopServer(shop, http);
        http.createContext("/", shopServer::handle);
        http.start();
        return shopServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = exchange.getRequestBody().readAllBytes();
            parseForm(new String(body, StandardCharsets.UTF_8), params);
            JsonObject answer = null;
            if (path.startsWith(PREFIX)) {
                synchronized (this) {
                    answer = answer(path.substring(PREFIX.length()), params);
                }
            }
            if (answer == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "Not Found");
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer));
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String name, Map<String, String> p) {
        switch (name) {
            case "login.php": return login(p);
            case "register.php": return register(p);
            case "getHome.php": return getHome(p);
            case "addWishlist.php": return addWishlist(p);
            case "account.php": return account(p);
            case "getCate.php": return getCate(p);
            case "getCart.php": return getCart(p);
            case "editCart.php": return editCart(p);
            default: return null;
        }
    }

    private JsonObject login(Map<String, String> p) {
        for (JsonElement e : shop.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "email").equals(p.get("email")) && str(c, "password").equals(p.get("password"))) {
                return reply("1", "登錄成功", logIn(c));
            }
        }
        return reply("0", "郵箱或密碼錯誤", null);
    }

    private JsonObject register(Map<String, String> p) {
        String[] fields = {"firstname", "lastname", "email", "telephone", "password"};
        for (String field : fields) {
            if (p.getOrDefault(field, "").isEmpty()) {
                return reply("0", "請填寫完整資料", null);
            }
        }
        JsonArray customers = shop.getAsJsonArray("customers");
        int maxId = 0;
        for (JsonElement e : customers) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "email").equals(p.get("email"))) {
                return reply("0", "該郵箱已被註冊", null);
            }
            maxId = Math.max(maxId, Integer.parseInt(str(c, "customer_id")));
        }
        JsonObject c = new JsonObject();
        c.addProperty("customer_id", String.valueOf(maxId + 1));
        for (String field : fields) {
            c.addProperty(field, p.get(field));
        }
        c.add("wishlist", new JsonArray());
        c.add("cart", new JsonArray());
        customers.add(c);
        return reply("1", "註冊成功", reply("1", "註冊成功", logIn(c)));
    }

    private JsonObject getHome(Map<String, String> p) {
        JsonObject customer = validCustomer(p);
        if (customer == null && !p.getOrDefault("customer_id", "0").equals("0")) {
            return reply("0", "登錄已失效，請重新登錄", null);
        }
        String search = p.getOrDefault("search", "");
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1").trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray news = new JsonArray();
        JsonArray special = new JsonArray();
        int index = 0;
        for (JsonElement e : shop.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if (!str(product, "name").contains(search)) {
                continue;
            }
            if (index >= (page - 1) * PAGE_SIZE && index < page * PAGE_SIZE) {
                news.add(item(product, customer));
            }
            index++;
            if (product.get("special").getAsBoolean()) {
                special.add(item(product, customer));
            }
        }
        return reply("1", "", obj("banner1", banner("banner1"), "banner2", banner("banner2"),
                "news", obj("list", news), "special", obj("list", special)));
    }

    private JsonObject addWishlist(Map<String, String> p) {
        JsonObject customer = validCustomer(p);
        if (customer == null) {
            return reply("0", LOGIN_FIRST, null);
        }
        String productId = p.getOrDefault("product_id", "");
        if (product(productId) == null) {
            return reply("0", "商品不存在", null);
        }
        String status = p.getOrDefault("status", "");
        JsonArray wishlist = customer.getAsJsonArray("wishlist");
        JsonElement id = new JsonPrimitive(productId);
        if (status.equals("1")) {
            if (!wishlist.contains(id)) {
                wishlist.add(id);
            }
        } else if (status.equals("0")) {
            wishlist.remove(id);
        } else {
            return reply("0", "狀態無效", null);
        }
        return reply("1", "", new JsonObject());
    }

    private JsonObject account(Map<String, String> p) {
        JsonObject customer = validCustomer(p);
        if (customer == null) {
            return reply("0", LOGIN_FIRST, null);
        }
        JsonArray wished = new JsonArray();
        for (JsonElement id : customer.getAsJsonArray("wishlist")) {
            JsonObject product = product(id.getAsString());
            if (product != null) {
                wished.add(obj("product_id", str(product, "product_id"), "name", str(product, "name")));
            }
        }
        return reply("1", "", obj("firstname", str(customer, "firstname"),
                "lastname", str(customer, "lastname"), "data", wished));
    }

    private JsonObject getCate(Map<String, String> p) {
        JsonObject customer = customer(p.getOrDefault("customer_id", "0"));
        JsonArray data = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement pe : shop.getAsJsonArray("products")) {
                JsonObject product = pe.getAsJsonObject();
                if (str(product, "category_id").equals(str(category, "category_id"))) {
                    items.add(item(product, customer));
                }
            }
            data.add(obj("category_id", str(category, "category_id"), "name", str(category, "name"), "list", items));
        }
        return reply("1", "", data);
    }

    private JsonObject getCart(Map<String, String> p) {
        JsonObject customer = validCustomer(p);
        JsonArray rows = new JsonArray();
        if (customer == null) {
            return reply("0", LOGIN_FIRST, obj("value", rows));
        }
        for (JsonElement e : customer.getAsJsonArray("cart")) {
            JsonObject cart = e.getAsJsonObject();
            JsonObject product = product(str(cart, "product_id"));
            JsonArray options = new JsonArray();
            options.add(obj("name", "顏色", "value", str(cart, "colour")));
            options.add(obj("name", "尺碼", "value", str(cart, "size")));
            rows.add(obj("key", str(cart, "key"), "name", str(product, "name"), "model", str(cart, "model"),
                    "option", options,
                    "quantity", cart.get("quantity").getAsInt(),
                    "minimum", cart.get("minimum").getAsInt(),
                    "inventory", cart.get("inventory").getAsInt(),
                    "price", product.get("price").getAsDouble(), "code", "US$",
                    "thumb", url() + str(product, "thumb"), "href", url() + str(product, "href")));
        }
        return reply("1", "", obj("value", rows));
    }

    private JsonObject editCart(Map<String, String> p) {
        JsonObject customer = validCustomer(p);
        if (customer == null) {
            return reply("0", LOGIN_FIRST, "");
        }
        Map<String, Integer> quantities = new LinkedHashMap<>();
        try {
            JsonObject wanted = new JsonParser().parse(p.getOrDefault("cart", "")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : wanted.entrySet()) {
                quantities.put(entry.getKey(), entry.getValue().getAsInt());
            }
        } catch (RuntimeException e) {
            return reply("0", "購物車數據無效", "");
        }
        JsonArray kept = new JsonArray();
        for (JsonElement e : customer.getAsJsonArray("cart")) {
            JsonObject row = e.getAsJsonObject();
            Integer quantity = quantities.get(str(row, "key"));
            if (quantity != null) {
                row.addProperty("quantity", quantity);
                kept.add(row);
            }
        }
        customer.add("cart", kept);
        return reply("1", "", "");
    }

    // ---- helpers ----

    private JsonObject logIn(JsonObject customer) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        customer.addProperty("token", token.toString());
        return obj("customer_id", str(customer, "customer_id"), "token", token.toString());
    }

    private JsonObject customer(String id) {
        return find("customers", "customer_id", id);
    }

    private JsonObject validCustomer(Map<String, String> p) {
        JsonObject c = customer(p.getOrDefault("customer_id", "0"));
        if (c == null || !c.has("token") || !str(c, "token").equals(p.get("token"))) {
            return null;
        }
        return c;
    }

    private JsonObject product(String id) {
        return find("products", "product_id", id);
    }

    /** The entry of the shop's list whose key field equals id, or null. */
    private JsonObject find(String list, String key, String id) {
        for (JsonElement e : shop.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), key).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject item(JsonObject product, JsonObject customer) {
        String id = str(product, "product_id");
        boolean wished = customer != null
                && customer.getAsJsonArray("wishlist").contains(new JsonPrimitive(id));
        return obj("product_id", id, "name", str(product, "name"),
                "price", String.format(Locale.US, "US$%.2f", product.get("price").getAsDouble()),
                "thumb", url() + str(product, "thumb"), "href", url() + str(product, "href"),
                "wishlist_status", wished);
    }

    private JsonArray banner(String name) {
        JsonArray images = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray(name)) {
            images.add(obj("image", url() + str(e.getAsJsonObject(), "image")));
        }
        return images;
    }

    /** Builds a JSON object from name/value pairs; null values are left out. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                o.add((String) pairs[i], (JsonElement) value);
            } else if (value instanceof Number) {
                o.addProperty((String) pairs[i], (Number) value);
            } else if (value instanceof Boolean) {
                o.addProperty((String) pairs[i], (Boolean) value);
            } else if (value != null) {
                o.addProperty((String) pairs[i], value.toString());
            }
        }
        return o;
    }

    private static JsonObject reply(String status, String msg, Object data) {
        return obj("status", status, "msg", msg, "data", data);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
