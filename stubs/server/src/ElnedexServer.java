// Stand-in for the app's own server (the POST /mobile/<endpoint>.php calls): accounts, each user's
// items and collection configs, barcode lookup, database and image search over a catalog file, and
// the catalog's placeholder images and the images sent with items. Plain JDK
// (com.sun.net.httpserver), bound to 127.0.0.1.
// Run: java stubs/server/src/ElnedexServer.java --port 8765 [--data DIR] [--files DIR]
//   --port 0 picks a free port; --data DIR keeps the state in DIR/state.json (else memory only);
//   --files DIR holds catalog.json and configs.json (default stubs/server, else the working directory).
// From code (tests): ElnedexServer.start(port) or start(port, dataDir, filesDir); port(); stop().

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

public class ElnedexServer {

    /** Every field key of a config's field definitions, with its default. */
    private static final Map<String, Object> FIELD_DEFAULTS = map(
        "fieldName", "", "columnName", "", "viewType", "text", "section", "main", "sortSection", "general",
        "isVisible", true, "isEditable", true, "isHidden", false, "wishlistOnly", false, "canFilter", false,
        "dbSearchable", false, "dbCanSort", false, "dbCanFilter", false, "infoLabelLocation", "left",
        "conditionToShow", "", "conditionKey", "", "values", List.of(), "values0", List.of(), "values1", List.of(),
        "addable", false, "maxCharacters", 0, "keyboardType", "", "appendText", "");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    private final Path stateFile;
    private final List<Map<String, Object>> catalog = new ArrayList<>();
    private final List<Map<String, Object>> standardConfigs = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private Map<String, Object> state;

    public static void main(String[] args) throws IOException {
        int port = 8765;
        String data = null, files = null;
        for (int i = 0; i < args.length; i += 2) {
            String value = i + 1 < args.length ? args[i + 1] : "";
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(value);
                case "--data" -> data = value;
                case "--files" -> files = value;
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        ElnedexServer server = start(port, data, files);
        System.out.println("listening on http://127.0.0.1:" + server.port());
    }

    public static ElnedexServer start(int port) throws IOException {
        return start(port, null, null);
    }

    /** dataDir null: state in memory only; filesDir null: stubs/server, else the working directory. */
    public static ElnedexServer start(int port, String dataDir, String filesDir) throws IOException {
        return new ElnedexServer(port, dataDir, filesDir);
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    @SuppressWarnings("unchecked")
    private ElnedexServer(int port, String dataDir, String filesDir) throws IOException {
        Path files = filesDir != null ? Path.of(filesDir)
            : Files.exists(Path.of("stubs/server/catalog.json")) ? Path.of("stubs/server") : Path.of(".");
        for (Object o : (List<Object>) Json.parse(Files.readString(files.resolve("catalog.json"))))
            catalog.add((Map<String, Object>) o);
        for (Object o : (List<Object>) Json.parse(Files.readString(files.resolve("configs.json"))))
            standardConfigs.add(completeConfig((Map<String, Object>) o));
        makeImages();
        stateFile = dataDir == null ? null : Path.of(dataDir).resolve("state.json");
        if (stateFile != null && Files.exists(stateFile))
            state = (Map<String, Object>) Json.parse(Files.readString(stateFile));
        else
            state = map("users", new ArrayList<>(), "items", new ArrayList<>(), "configs", new ArrayList<>(),
                "reports", new ArrayList<>(), "tiers", new ArrayList<>(), "recoveries", new ArrayList<>(),
                "next_ids", map("user", 1, "item", 1, "config", 100));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** One solid-colour poster-shaped PNG per catalog entry, a different hue each. */
    private void makeImages() throws IOException {
        System.setProperty("java.awt.headless", "true");
        for (int i = 0; i < catalog.size(); i++) {
            BufferedImage image = new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB(i / (float) catalog.size(), 0.6f, 0.8f);
            for (int y = 0; y < image.getHeight(); y++)
                for (int x = 0; x < image.getWidth(); x++)
                    image.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            images.put(str(catalog.get(i).get("image")), out.toByteArray());
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                String name = path.substring("/images/".length());
                byte[] png = images.get(name);
                if (png == null && uploads().get(name) instanceof String sent) png = Base64.getDecoder().decode(sent);
                if (png == null) send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, name.endsWith(".jpg") ? "image/jpeg" : "image/png", png);
                return;
            }
            if (!path.startsWith("/mobile/") || !path.endsWith(".php")) {
                sendJson(ex, 404, error("unknown path " + path));
            } else if (!"POST".equals(ex.getRequestMethod())) {
                sendJson(ex, 405, error("POST only"));
            } else {
                answer(ex, path.substring("/mobile/".length(), path.length() - ".php".length()));
            }
        } catch (Exception e) {
            sendJson(ex, 500, error(e.toString()));
        } finally {
            ex.close();
        }
    }

    /** Answers one POST /mobile/<endpoint>.php; its JSON body is the endpoint's data. */
    private void answer(HttpExchange ex, String endpoint) throws IOException {
        Object data;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            data = body.isBlank() ? new LinkedHashMap<String, Object>() : Json.parse(body);
        } catch (RuntimeException e) {
            data = e.getMessage();
        }
        if (!(data instanceof Map)) {
            sendJson(ex, 400, error("bad JSON: " + (data instanceof String why ? why : "not an object")));
            return;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null || host.isBlank() ? "127.0.0.1:" + port() : host);
        byte[] out;
        Map<String, Object> answer;
        synchronized (this) {
            @SuppressWarnings("unchecked") Map<String, Object> d = (Map<String, Object>) data;
            answer = call(endpoint, d, base);
            out = Json.write(answer == null ? error("unknown endpoint " + endpoint) : answer).getBytes(StandardCharsets.UTF_8);
            if (answer != null && stateFile != null) saveState();
        }
        send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8", out);
    }

    private static void sendJson(HttpExchange ex, int status, Map<String, Object> answer) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    private void saveState() throws IOException {
        Files.createDirectories(stateFile.getParent());
        Path tmp = stateFile.resolveSibling("state.json.tmp");
        Files.writeString(tmp, Json.write(state));
        Files.move(tmp, stateFile, StandardCopyOption.REPLACE_EXISTING);
    }

    // ---- endpoints ----

    private Map<String, Object> call(String endpoint, Map<String, Object> d, String base) {
        return switch (endpoint) {
            case "create_account" -> createAccount(d);
            case "login" -> login(d);
            case "change_email" -> changeEmail(d);
            case "change_password" -> changePassword(d);
            case "password_recovery_step_1" -> passwordRecovery(d);
            case "delete_account" -> deleteAccount(d);
            case "get_configs" -> ok("configs", configsFor(num(d.get("user_id"))));
            case "save_config" -> saveConfig(d);
            case "get_items" -> getItems(d);
            case "get_item" -> getItem(d);
            case "save_item" -> saveItem(d, base);
            case "delete_item" -> deleteItems(d, Collections.singletonList(d.get("id")));
            case "delete_items" -> deleteItems(d, d.get("ids") instanceof List<?> l ? l : List.of());
            case "move_wishlist_item" -> moveWishlistItem(d);
            case "lookup_barcode" -> lookupBarcode(d, base);
            case "search_database" -> searchDatabase(d, base);
            case "image_search" -> imageSearch(d, base);
            case "report_image" -> report(d);
            case "save_user_tier" -> saveUserTier(d);
            default -> null;
        };
    }

    private Map<String, Object> createAccount(Map<String, Object> d) {
        boolean temporary = bool(d.get("temporary"));
        String email = str(d.get("email")).trim();
        if (email.isEmpty()) {
            if (!temporary) return error("Enter an e-mail address.");
            email = UUID.randomUUID().toString().replace("-", "").substring(0, 16) + "@random.com";
        }
        if (userByEmail(email) != null) return error("An account with that e-mail address already exists.");
        // A temporary account named by user_id becomes the real one, keeping its items and purchases.
        Map<String, Object> user = user(d.get("user_id"));
        if (user == null || !bool(user.get("temporary"))) {
            user = map("user_id", nextId("user"), "purchases", new LinkedHashMap<>(), "unlimited", false);
            list("users").add(user);
        }
        user.put("email", email);
        user.put("password", str(d.get("password")));
        user.put("temporary", temporary);
        return account(user);
    }

    private Map<String, Object> login(Map<String, Object> d) {
        Map<String, Object> user = userByEmail(str(d.get("email")));
        if (user == null || !str(user.get("password")).equals(str(d.get("password"))))
            return error("The e-mail address or password is wrong.");
        return account(user);
    }

    private Map<String, Object> changeEmail(Map<String, Object> d) {
        Map<String, Object> user = user(d.get("user_id"));
        String email = str(d.get("new_email")).trim();
        if (user == null) return error("Unknown account.");
        if (!passwordOk(user, d.get("password"))) return error("The password is wrong.");
        if (email.isEmpty()) return error("Enter an e-mail address.");
        Map<String, Object> other = userByEmail(email);
        if (other != null && other != user) return error("An account with that e-mail address already exists.");
        user.put("email", email);
        return ok();
    }

    private Map<String, Object> changePassword(Map<String, Object> d) {
        Map<String, Object> user = user(d.get("user_id"));
        if (user == null) return error("Unknown account.");
        if (!passwordOk(user, d.get("password"))) return error("The current password is wrong.");
        if (str(d.get("new_password")).isEmpty()) return error("Enter a new password.");
        user.put("password", str(d.get("new_password")));
        return ok();
    }

    /** SUCCESS records a reset request for a known address; NO for an unknown one. */
    private Map<String, Object> passwordRecovery(Map<String, Object> d) {
        String email = str(d.containsKey("user") ? d.get("user") : d.get("email")).trim();
        Map<String, Object> user = userByEmail(email);
        if (user == null || bool(user.get("temporary"))) return map("result", "NO");
        list("recoveries").add(map("user_id", user.get("user_id"), "email", email, "date", now()));
        return ok();
    }

    private Map<String, Object> deleteAccount(Map<String, Object> d) {
        Map<String, Object> user = user(d.get("user_id"));
        if (user == null) return error("Unknown account.");
        if (!passwordOk(user, d.get("password"))) return error("The password is wrong.");
        int uid = num(user.get("user_id"));
        list("users").remove(user);
        list("items").removeIf(e -> num(e.get("user_id")) == uid);
        list("configs").removeIf(e -> num(e.get("user_id")) == uid);
        return ok();
    }

    /** A new config (no config_id) gets an id and the table_prefix "custom_<id>". */
    @SuppressWarnings("unchecked")
    private Map<String, Object> saveConfig(Map<String, Object> d) {
        Map<String, Object> user = user(d.get("user_id"));
        if (user == null) return error("Unknown account.");
        if (!(d.get("config") instanceof Map)) return error("No config given.");
        Map<String, Object> config = new LinkedHashMap<>((Map<String, Object>) d.get("config"));
        int id = num(config.get("config_id"));
        if (id == 0) {
            id = nextId("config");
            config.put("config_id", id);
            config.put("table_prefix", "custom_" + id);
            config.putIfAbsent("config_type", "custom");
            config.putIfAbsent("free_item_count", 25);
            config.putIfAbsent("type_of_code", "upc");
            list("configs").add(map("user_id", user.get("user_id"), "config", completeConfig(config)));
            return ok("config", config);
        }
        for (Map<String, Object> e : list("configs")) {
            Map<String, Object> old = (Map<String, Object>) e.get("config");
            if (num(e.get("user_id")) == num(user.get("user_id")) && num(old.get("config_id")) == id) {
                config.put("config_id", id);
                config.put("table_prefix", old.get("table_prefix"));
                e.put("config", completeConfig(config));
                return ok("config", config);
            }
        }
        return error(standardConfig(id) != null ? "A standard collection can't be changed." : "Unknown collection.");
    }

    private Map<String, Object> getItems(Map<String, Object> d) {
        if (user(d.get("user_id")) == null) return error("Unknown account.");
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> e : list("items"))
            if (num(e.get("user_id")) == num(d.get("user_id")) && num(e.get("config_id")) == num(d.get("config_id")))
                items.add(e.get("item"));
        return ok("items", items);
    }

    private Map<String, Object> getItem(Map<String, Object> d) {
        Map<String, Object> entry = itemEntry(d.get("user_id"), null, d.get("id"));
        return entry == null ? error("Item not found.") : ok("item", entry.get("item"));
    }

    /**
     * A new item (no id or 0) gets an id and date_added; an edited one replaces the stored one. An
     * image sent as a data: URL is kept and the item names it by its URL under /images/.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> saveItem(Map<String, Object> d, String base) {
        Map<String, Object> user = user(d.get("user_id"));
        if (user == null) return error("Unknown account.");
        int configId = num(d.get("config_id"));
        if (configsFor(num(user.get("user_id"))).stream().noneMatch(c -> num(c.get("config_id")) == configId))
            return error("Unknown collection.");
        if (!(d.get("item") instanceof Map)) return error("No item given.");
        Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) d.get("item"));
        item.put("wishlist", bool(item.get("wishlist")));
        for (int i = 1; i <= 4; i++) {
            String url = str(item.get("image_url_" + i));
            if ("delete".equals(url)) item.put("image_url_" + i, "");
            else if (url.startsWith("data:")) {
                String name = UUID.randomUUID() + ".jpg";
                uploads().put(name, url.substring(url.indexOf(',') + 1));
                item.put("image_url_" + i, base + "/images/" + name);
            }
        }
        int id = num(item.get("id"));
        if (id == 0) {
            item.put("id", nextId("item"));
            item.put("date_added", now());
            list("items").add(map("user_id", user.get("user_id"), "config_id", configId, "item", item));
            return ok("item", item);
        }
        Map<String, Object> entry = itemEntry(user.get("user_id"), configId, id);
        if (entry == null) return error("Item not found.");
        item.put("id", id);
        item.putIfAbsent("date_added", ((Map<String, Object>) entry.get("item")).get("date_added"));
        entry.put("item", item);
        return ok("item", item);
    }

    private Map<String, Object> deleteItems(Map<String, Object> d, List<?> ids) {
        if (user(d.get("user_id")) == null) return error("Unknown account.");
        int deleted = 0;
        for (Object id : ids) {
            Map<String, Object> entry = itemEntry(d.get("user_id"), d.get("config_id"), id);
            if (entry != null && list("items").remove(entry)) deleted++;
        }
        if (deleted == 0 && !ids.isEmpty()) return error("Item not found.");
        return ok("deleted", deleted);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> moveWishlistItem(Map<String, Object> d) {
        Map<String, Object> entry = itemEntry(d.get("user_id"), d.get("config_id"), d.get("id"));
        if (entry == null) return error("Item not found.");
        Map<String, Object> item = (Map<String, Object>) entry.get("item");
        item.put("wishlist", false);
        return ok("item", item);
    }

    /** FOUND with the catalog item, or NOT_FOUND; owned_id names the user's item with that code, or 0. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> lookupBarcode(Map<String, Object> d, String base) {
        String code = str(d.get("barcode"));
        int ownedId = 0;
        for (Map<String, Object> e : list("items")) {
            Map<String, Object> item = (Map<String, Object>) e.get("item");
            if (num(e.get("user_id")) == num(d.get("user_id")) && num(e.get("config_id")) == num(d.get("config_id"))
                && sameCode(str(item.get("barcode")), code)) {
                ownedId = num(item.get("id"));
                break;
            }
        }
        String type = str(d.get("config_type"));
        if (type.isEmpty() && standardConfig(num(d.get("config_id"))) != null)
            type = str(standardConfig(num(d.get("config_id"))).get("config_type"));
        if ("movie".equals(type))
            for (Map<String, Object> entry : catalog)
                if (sameCode(str(entry.get("barcode")), code))
                    return map("result", "FOUND", "item", catalogItem(entry, base), "owned_id", ownedId);
        return map("result", "NOT_FOUND", "owned_id", ownedId);
    }

    private Map<String, Object> searchDatabase(Map<String, Object> d, String base) {
        String column = str(d.get("search_by")).isEmpty() ? "title" : str(d.get("search_by"));
        String query = str(d.get("query")).trim().toLowerCase(Locale.ROOT);
        List<Object> items = new ArrayList<>();
        if ("movie".equals(str(d.get("config_type"))))
            for (Map<String, Object> entry : catalog)
                if (text(entry.get(column)).toLowerCase(Locale.ROOT).contains(query))
                    items.add(catalogItem(entry, base));
        return ok("items", items);
    }

    private Map<String, Object> imageSearch(Map<String, Object> d, String base) {
        String query = str(d.get("query")).trim().toLowerCase(Locale.ROOT);
        List<Object> urls = new ArrayList<>();
        for (Map<String, Object> entry : catalog)
            if (str(entry.get("title")).toLowerCase(Locale.ROOT).contains(query))
                urls.add(base + "/images/" + str(entry.get("image")));
        return ok("images", urls);
    }

    private Map<String, Object> report(Map<String, Object> d) {
        list("reports").add(map("user_id", num(d.get("user_id")), "url", str(d.get("url")), "date", now()));
        return ok();
    }

    /** Records the tier and writes it into the user's purchases (every collection when buy_all). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> saveUserTier(Map<String, Object> d) {
        Map<String, Object> user = user(d.get("user_id"));
        if (user == null) return error("Unknown account.");
        int tier = num(d.get("tier"));
        boolean buyAll = bool(d.get("buy_all"));
        list("tiers").add(map("user_id", user.get("user_id"), "config_type_id", num(d.get("config_type_id")),
            "tier", tier, "discount", num(d.get("discount")), "buy_all", buyAll, "date", now()));
        Map<String, Object> purchases = (Map<String, Object>) user.get("purchases");
        for (Map<String, Object> c : configsFor(num(user.get("user_id")))) {
            if (num(c.get("config_id")) == num(d.get("config_type_id")))
                purchases.put(str(standardConfig(num(c.get("config_id"))) != null ? c.get("config_type") : c.get("table_prefix")), tier);
            else if (buyAll)
                purchases.put(str(c.get("table_prefix")), tier);
        }
        if (buyAll) user.put("unlimited", true);
        return map("result", "PASS");
    }

    // ---- state helpers ----

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) { return (List<Map<String, Object>>) state.get(key); }

    /** The images sent with items, base64 by name, kept with the state. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> uploads() { return (Map<String, Object>) state.computeIfAbsent("images", k -> new LinkedHashMap<>()); }

    @SuppressWarnings("unchecked")
    private int nextId(String kind) {
        Map<String, Object> ids = (Map<String, Object>) state.get("next_ids");
        int id = num(ids.get(kind));
        ids.put(kind, id + 1);
        return id;
    }

    private Map<String, Object> user(Object id) {
        for (Map<String, Object> u : list("users"))
            if (num(u.get("user_id")) == num(id) && num(id) != 0) return u;
        return null;
    }

    private Map<String, Object> userByEmail(String email) {
        for (Map<String, Object> u : list("users"))
            if (str(u.get("email")).equalsIgnoreCase(email.trim()) && !email.isBlank()) return u;
        return null;
    }

    private static boolean passwordOk(Map<String, Object> user, Object password) {
        String stored = str(user.get("password"));
        return stored.equals(str(password)) || (bool(user.get("temporary")) && stored.isEmpty());
    }

    private static Map<String, Object> account(Map<String, Object> user) {
        return ok("user_id", user.get("user_id"), "user", user.get("email"),
            "purchases", Json.write(user.get("purchases")), "unlimited", bool(user.get("unlimited")));
    }

    /** Entry {user_id, config_id, item} of the user's item with that id (any config when configId is null). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> itemEntry(Object userId, Object configId, Object id) {
        for (Map<String, Object> e : list("items"))
            if (num(e.get("user_id")) == num(userId) && (configId == null || num(e.get("config_id")) == num(configId))
                && num(((Map<String, Object>) e.get("item")).get("id")) == num(id))
                return e;
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> configsFor(int userId) {
        List<Map<String, Object>> configs = new ArrayList<>(standardConfigs);
        for (Map<String, Object> e : list("configs"))
            if (num(e.get("user_id")) == userId) configs.add((Map<String, Object>) e.get("config"));
        return configs;
    }

    private Map<String, Object> standardConfig(int id) {
        for (Map<String, Object> c : standardConfigs)
            if (num(c.get("config_id")) == id) return c;
        return null;
    }

    /** Gives every field each key of FIELD_DEFAULTS. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> completeConfig(Map<String, Object> config) {
        List<Object> fields = new ArrayList<>();
        if (config.get("fields") instanceof List<?> given)
            for (Object f : given) {
                Map<String, Object> field = new LinkedHashMap<>(FIELD_DEFAULTS);
                if (f instanceof Map) field.putAll((Map<String, Object>) f);
                fields.add(field);
            }
        config.put("fields", fields);
        return config;
    }

    /** The catalog entry as an item: its image file becomes image_url_1 on this server's host. */
    private static Map<String, Object> catalogItem(Map<String, Object> entry, String base) {
        Map<String, Object> item = new LinkedHashMap<>(entry);
        item.remove("image");
        item.put("image_url_1", base + "/images/" + str(entry.get("image")));
        for (int i = 2; i <= 4; i++) item.put("image_url_" + i, "");
        return item;
    }

    /** Same code when the digits agree, leading zeros aside (UPC-A 012345678905 = EAN-13 0012345678905). */
    private static boolean sameCode(String a, String b) {
        String x = a.replaceAll("\\D", "").replaceFirst("^0+", ""), y = b.replaceAll("\\D", "").replaceFirst("^0+", "");
        return !x.isEmpty() && x.equals(y);
    }

    /** A value as searchable text: person maps as "first middle last", lists joined, maps' values joined. */
    private static String text(Object v) {
        if (v instanceof Map<?, ?> m) {
            List<String> parts = new ArrayList<>();
            for (Object o : m.values()) if (!text(o).isBlank()) parts.add(text(o));
            return String.join(" ", parts);
        }
        if (v instanceof Collection<?> c) {
            List<String> parts = new ArrayList<>();
            for (Object o : c) parts.add(text(o));
            return String.join(", ", parts);
        }
        return str(v);
    }

    private static String now() { return LocalDateTime.now().format(DATE_TIME); }

    private static String str(Object v) { return v == null ? "" : v.toString(); }

    private static int num(Object v) {
        if (v instanceof Number n) return n.intValue();
        try {
            return (int) Double.parseDouble(str(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean bool(Object v) {
        if (v instanceof Boolean b) return b;
        if (v instanceof Number n) return n.doubleValue() != 0;
        return "true".equalsIgnoreCase(str(v)) || "1".equals(str(v)) || "yes".equalsIgnoreCase(str(v));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> m = map("result", "SUCCESS");
        m.putAll(map(keysAndValues));
        return m;
    }

    private static Map<String, Object> error(String message) { return map("result", "ERROR", "message", message); }

    /** A small JSON reader (objects as LinkedHashMap, arrays as ArrayList, whole numbers as Integer/Long) and writer. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object value = p.value();
            if (p.i != p.s.length()) throw p.fail("trailing text");
            return value;
        }

        private Object value() {
            space();
            if (i >= s.length()) throw fail("unexpected end");
            Object value = switch (s.charAt(i)) {
                case '{' -> object();
                case '[' -> array();
                case '"' -> string();
                case 't' -> word("true", Boolean.TRUE);
                case 'f' -> word("false", Boolean.FALSE);
                case 'n' -> word("null", null);
                default -> number();
            };
            space();
            return value;
        }

        private Map<String, Object> object() {
            Map<String, Object> m = new LinkedHashMap<>();
            i++;
            space();
            if (take('}')) return m;
            do {
                space();
                String key = string();
                space();
                if (!take(':')) throw fail("':' expected");
                m.put(key, value());
            } while (take(','));
            if (!take('}')) throw fail("'}' expected");
            return m;
        }

        private List<Object> array() {
            List<Object> list = new ArrayList<>();
            i++;
            space();
            if (take(']')) return list;
            do list.add(value()); while (take(','));
            if (!take(']')) throw fail("']' expected");
            return list;
        }

        private String string() {
            if (!take('"')) throw fail("string expected");
            StringBuilder b = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw fail("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                if (i >= s.length()) throw fail("unterminated string");
                char e = s.charAt(i++);
                if (e == 'u') {
                    if (i + 4 > s.length()) throw fail("bad \\u escape");
                    b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                } else {
                    b.append("nrtbf".indexOf(e) >= 0 ? "\n\r\t\b\f".charAt("nrtbf".indexOf(e)) : e);
                }
            }
        }

        private Object word(String word, Object value) {
            if (!s.startsWith(word, i)) throw fail("unexpected text");
            i += word.length();
            return value;
        }

        private Object number() {
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String t = s.substring(start, i);
            if (t.isEmpty()) throw fail("unexpected character '" + s.charAt(i) + "'");
            try {
                if (t.matches("-?\\d+")) {
                    long l = Long.parseLong(t);
                    return l == (int) l ? (Object) (int) l : (Object) l;
                }
                return Double.parseDouble(t);
            } catch (NumberFormatException e) {
                throw fail("bad number " + t);
            }
        }

        private boolean take(char c) {
            boolean found = i < s.length() && s.charAt(i) == c;
            if (found) i++;
            return found;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private IllegalArgumentException fail(String why) {
            return new IllegalArgumentException(why + " at " + i);
        }

        static String write(Object value) {
            StringBuilder b = new StringBuilder();
            write(value, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof Boolean || v instanceof Integer || v instanceof Long) {
                b.append(v);
            } else if (v instanceof Number n) {
                b.append(Double.isFinite(n.doubleValue()) ? n.toString() : "null");
            } else if (v instanceof Map<?, ?> m) {
                b.append('{');
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    quote(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    b.append(',');
                }
                if (m.isEmpty()) b.append('}');
                else b.setCharAt(b.length() - 1, '}');
            } else if (v instanceof Collection<?> c) {
                b.append('[');
                for (Object o : c) {
                    write(o, b);
                    b.append(',');
                }
                if (c.isEmpty()) b.append(']');
                else b.setCharAt(b.length() - 1, ']');
            } else {
                quote(v.toString(), b);
            }
        }

        private static void quote(String s, StringBuilder b) {
            b.append('"');
            for (int k = 0; k < s.length(); k++) {
                char c = s.charAt(k);
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else b.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            b.append('"');
        }
    }
}
