/*
 * Stand-in for the app's HTTP API server, which can't be had: a JDK HttpServer on loopback that
 * keeps its state in memory and answers each endpoint the app calls with the envelope
 * {"error":0,"data":...} computed from that state. Signed queries are checked: "auth" must be the
 * MD5 of the query before it with the app's salt. Tests and the start command point the app at
 * it through the "live.api.base" setting (see OkHttpUtils).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class ApiServer implements HttpHandler {

    static final String SIGN_SALT = "sora-sign";
    /** The picture every level shares: a plain orange badge, as a PNG in an ISO-8859-1 string. */
    static final String LEVEL_PICTURE = badge(new Color(240, 140, 20));
    /** The picture every gift shares: the same badge in pink. */
    static final String GIFT_PICTURE = badge(new Color(230, 60, 130));

    /** One request as the server saw it: the path, and the query and form params together. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;

        Call(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    /** A streamer's account; token is what login hands out. */
    public static class User {
        public String username;
        public String password;
        public String nickname;
        public String uid;
        public String token = UUID.randomUUID().toString();
        public Room room;
        /** The profile fields login and my_info answer with (UserBean's names). */
        public final JSONObject profile = new JSONObject(true);
    }

    /** The endpoints of one part of the app; answer gives null for a call that is not its own. */
    public interface Endpoints {
        String answer(ApiServer server, Call call);
    }

    /** A streamer's room, with its gifts as my_room gives them. */
    public static class Room {
        public String id;
        public String name;
        public String gameName = "";
        public String childName = "";
        /** "1" while live, "0" idle, "2" ended. */
        public String state = "0";
        public int online;
        public int fans;
        public int owerWeight;
        public long showTime = System.currentTimeMillis() / 1000;
        public final JSONArray gifts = new JSONArray();
    }

    private HttpServer server;
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<String, AtomicInteger>();
    private final Map<String, AtomicInteger> failures = new ConcurrentHashMap<String, AtomicInteger>();
    private final Map<String, String> refusals = new ConcurrentHashMap<String, String>();
    /** Each part's endpoints, asked in turn after the common ones below. */
    public final List<Endpoints> parts = new CopyOnWriteArrayList<Endpoints>();

    /** The experience rules: the medal picture of each level 1 to 50. */
    public final Map<String, String> levelPictures = new LinkedHashMap<String, String>();
    public String avatarBase;
    public final Map<String, User> users = new ConcurrentHashMap<String, User>();
    /** The chat servers my_room names: an address and a port each. */
    public final List<String[]> chatServers = new CopyOnWriteArrayList<String[]>();
    /** The account the stand-in starts with. */
    public final User streamer = addUser("streamer", "123456", "主播", "10001", "1001", "示例直播间");

    /** Adds a streamer with a room; the password is kept as the app sends it, MD5. */
    public User addUser(String username, String password, String nickname, String uid, String roomId, String roomName) {
        User user = new User();
        user.username = username;
        user.password = md5(password);
        user.nickname = nickname;
        user.uid = uid;
        user.room = new Room();
        user.room.id = roomId;
        user.room.name = roomName;
        user.profile.put("uid", uid);
        user.profile.put("username", username);
        user.profile.put("nickname", nickname);
        user.profile.put("has_room", 1);
        users.put(username, user);
        return user;
    }

    /** The user the call's token belongs to, or null. */
    public User caller(Call call) {
        for (User user : users.values()) {
            if (user.token.equals(call.params.get("token"))) return user;
        }
        return null;
    }

    public ApiServer() {
        parts.add(new SessionEndpoints());
        parts.add(new AccountEndpoints());
        parts.add(new RoomSettingsEndpoints());
        parts.add(new LotteryEndpoints());
        parts.add(new LiveEndpoints());
        parts.add(new PortraitEndpoints());
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        for (int level = 1; level <= 50; level++) {
            levelPictures.put(String.valueOf(level), baseUrl() + "/img/level/" + level + ".png");
        }
        avatarBase = baseUrl() + "/avatar/";
        return baseUrl();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The next request to a path ending with endpoint answers the envelope's error code and message. */
    public void refuseNext(String endpoint, int code, String message) {
        refusals.put(endpoint, error(code, message));
    }

    /** The next times requests to a path ending with endpoint answer HTTP 500. */
    public void failNext(String endpoint, int times) {
        failures.put(endpoint, new AtomicInteger(times));
    }

    /** How many requests reached paths ending with endpoint. */
    public int hits(String endpoint) {
        int n = 0;
        for (Map.Entry<String, AtomicInteger> e : hits.entrySet()) {
            if (e.getKey().endsWith(endpoint)) n += e.getValue().get();
        }
        return n;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            Map<String, String> params = parse(rawQuery);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            params.putAll(type != null && type.startsWith("multipart/") ? multipart(body, type)
                    : parse(new String(body, StandardCharsets.UTF_8)));
            count(path);
            for (Map.Entry<String, AtomicInteger> f : failures.entrySet()) {
                if (path.endsWith(f.getKey()) && f.getValue().getAndDecrement() > 0) {
                    send(exchange, 500, "server error");
                    return;
                }
            }
            for (String endpoint : refusals.keySet()) {
                if (path.endsWith(endpoint)) {
                    send(exchange, 200, refusals.remove(endpoint));
                    return;
                }
            }
            if (rawQuery != null && rawQuery.contains("auth=") && !signed(rawQuery)) {
                send(exchange, 200, error(1, "签名错误"));
                return;
            }
            send(exchange, 200, answer(new Call(path, params)));
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e));
        }
    }

    /** The reply body for one call. */
    protected String answer(Call call) {
        String path = call.path;
        if (path.endsWith("/api/v1/timestamp")) {
            return ok(String.valueOf(System.currentTimeMillis()));
        }
        if (path.startsWith("/img/level/")) {
            return LEVEL_PICTURE;
        }
        if (path.startsWith("/img/gift/")) {
            return GIFT_PICTURE;
        }
        if (path.startsWith("/api/v1/getExpRule")) {
            JSONObject levels = new JSONObject(true);
            for (Map.Entry<String, String> e : levelPictures.entrySet()) {
                JSONObject level = new JSONObject();
                level.put("mpic", e.getValue());
                levels.put(e.getKey(), level);
            }
            return ok(levels);
        }
        if (path.endsWith("/api/v1/my_room")) {
            User user = caller(call);
            if (user == null) return tokenError();
            JSONObject room = new JSONObject(true);
            room.put("id", user.room.id);
            room.put("name", user.room.name);
            room.put("gameName", user.room.gameName);
            room.put("childName", user.room.childName);
            room.put("online", String.valueOf(user.room.online));
            room.put("fans", String.valueOf(user.room.fans));
            room.put("owerWeight", String.valueOf(user.room.owerWeight));
            room.put("showTime", String.valueOf(user.room.showTime));
            room.put("state", user.room.state);
            JSONArray servers = new JSONArray();
            for (String[] address : chatServers) {
                JSONObject server = new JSONObject(true);
                server.put("ip", address[0]);
                server.put("port", address[1]);
                servers.add(server);
            }
            room.put("serverArray", servers);
            room.put("giftBeans", user.room.gifts);
            return ok(room);
        }
        if (path.startsWith("/api/android/check_update/")) {
            JSONObject body = new JSONObject(true);
            body.put("error", 0);
            body.put("avatar_url", avatarBase);
            return body.toJSONString();
        }
        for (Endpoints part : parts) {
            String answer = part.answer(this, call);
            if (answer != null) return answer;
        }
        return error(404, "no such endpoint: " + path);
    }

    public static String ok(Object data) {
        JSONObject body = new JSONObject(true);
        body.put("error", 0);
        body.put("data", data);
        return body.toJSONString();
    }

    /** The answer to a token that no account holds. */
    public static String tokenError() {
        return error(902, "token不正确或者已过期");
    }

    public static String error(int code, String message) {
        JSONObject body = new JSONObject(true);
        body.put("error", code);
        body.put("data", message);
        return body.toJSONString();
    }

    private void count(String path) {
        AtomicInteger n = hits.get(path);
        if (n == null) {
            hits.put(path, n = new AtomicInteger());
        }
        n.incrementAndGet();
    }

    private static String badge(Color color) {
        BufferedImage image = new BufferedImage(32, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRoundRect(0, 0, 32, 16, 8, 8);
        g.dispose();
        return new String(png(image), StandardCharsets.ISO_8859_1);
    }

    /** The image as PNG bytes. */
    static byte[] png(BufferedImage image) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    static boolean signed(String rawQuery) {
        int at = rawQuery.lastIndexOf("auth=");
        String query = at == 0 ? "" : rawQuery.substring(0, at - 1);
        return md5(query + SIGN_SALT).equals(rawQuery.substring(at + 5));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<String, String>();
        if (form == null || form.isEmpty()) return map;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** A multipart body's parts by name: text as text, a file's bytes as an ISO-8859-1 string. */
    static Map<String, String> multipart(byte[] body, String contentType) {
        Map<String, String> map = new HashMap<String, String>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("; name=\"");
            if (headerEnd < 0 || name < 0 || name > headerEnd) continue;
            String key = part.substring(name + 8, part.indexOf('"', name + 8));
            String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            boolean file = part.substring(0, headerEnd).contains("filename=");
            map.put(key, file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(body.startsWith("\u0089PNG") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (body.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
