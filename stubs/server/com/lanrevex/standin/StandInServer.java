/*
 * Stand-in for the platform's servers (the platform API, the news and content hosts, the update
 * manifest and the city/IP lookup), for the tests and the start command. It keeps its state in
 * memory, starting from seed.json.
 */
package com.lanrevex.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in server: an HTTPS server on the loopback address, port 443, whose areas register
 * their paths on one Router. Requests are handled one at a time under this object's lock.
 */
public class StandInServer implements HttpHandler {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final long SMS_TTL = 5 * 60 * 1000L;
    static final long TOKEN_TTL = 7 * 24 * 3600 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static StandInServer running;

    final Router router = new Router();
    private final String seedText;
    /** Seed lists (loans, payfunds, news, ...), copied afresh on reset; areas may change them. */
    private JsonObject data;
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, Object[]> tokens = new HashMap<String, Object[]>();
    private final Map<String, Object[]> smsCodes = new HashMap<String, Object[]>();
    private final Map<String, Object[]> imageCodes = new HashMap<String, Object[]>();
    /** How far the tests have moved this server's clock past the wall clock. */
    private long clockOffset;
    /** What each request asked for, "METHOD path params Authorization", for the tests to read. */
    private final List<String> requests = new ArrayList<String>();
    /** Hosts that answer 503 until the next reset, as a service out of reach would. */
    private final Set<String> downHosts = new HashSet<String>();

    StandInServer() {
        seedText = readSeed();
        reset();
        new SignInArea(this);
        new AccountArea(this);
        new ContentArea(this);
        new ProductArea(this);
        new PortfolioArea(this);
        new FundsArea(this);
        new MessageArea(this);
        new NewsArea(this);
        new ProfileArea(this);
    }

    /** Starts the server once; later calls return the running one. */
    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                StandInServer server = new StandInServer();
                char[] password = System.getProperty("standin.password").toCharArray();
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                InputStream in = new FileInputStream(System.getProperty("standin.keystore"));
                try {
                    keyStore.load(in, password);
                } finally {
                    in.close();
                }
                KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keys.init(keyStore, password);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(keys.getKeyManagers(), null, null);
                HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("standin.address", "127.0.0.1")), 443), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                https.createContext("/", server);
                https.setExecutor(Executors.newFixedThreadPool(4));
                https.start();
                running = server;
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return running;
    }

    public static void main(String[] args) {
        start();
        System.out.println("stand-in server listening on https port 443 of " + System.getProperty("standin.address", "127.0.0.1"));
    }

    /** Drops every user, token and code and puts the seed data back. */
    public synchronized void reset() {
        data = JsonParser.parseString(seedText).getAsJsonObject();
        users.clear();
        tokens.clear();
        smsCodes.clear();
        imageCodes.clear();
        requests.clear();
        clockOffset = 0;
        downHosts.clear();
    }

    /** Moves this server's clock on, as if that much time had passed: codes and tokens age. */
    public synchronized void passTime(long millis) {
        clockOffset += millis;
    }

    /** Makes every request to this host, or to one of its paths ("host/path"), fail with 503 until the next reset. */
    public synchronized void down(String host) {
        downHosts.add(host);
    }

    /** Answers this host again after down(host). */
    public synchronized void up(String host) {
        downHosts.remove(host);
    }

    /** The requests received since the last reset, oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<String>(requests);
    }

    /** The registered user with this mobile number, or null. */
    public synchronized User user(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** The last SMS code sent to this phone, as its owner would read it, or null. */
    public synchronized String smsCode(String mobile) {
        Object[] sent = smsCodes.get(mobile);
        return sent == null ? null : (String) sent[0];
    }

    /** The text shown in the image captcha issued under this token, or null. */
    public synchronized String imageCode(String token) {
        Object[] issued = imageCodes.get(token);
        return issued == null ? null : (String) issued[0];
    }

    /** A seed list by name (loans, payfunds, news, banks, ...), as it stands now. */
    public synchronized JsonArray data(String name) {
        return data.getAsJsonArray(name);
    }

    /** A seed value that is not a list (settings such as the default user group). */
    JsonElement setting(String name) {
        return data.get(name);
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    String randomToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    String randomDigits(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(RANDOM.nextInt(10));
        }
        return text.toString();
    }

    Iterable<User> users() {
        return users.values();
    }

    void addUser(User user) {
        users.put(user.id, user);
    }

    /** A user registered before the test begins, as /register would have stored one. */
    public synchronized User addUser(String mobile, String password) {
        User user = new User();
        user.id = randomToken();
        user.mobile = mobile;
        user.loginName = mobile;
        user.password = password;
        user.groupId = setting("defaultGroupId").getAsString();
        user.source = "ANDROID";
        user.registerDate = now();
        addUser(user);
        return user;
    }

    /** Issues a bearer token for the user. */
    String issueToken(User user) {
        String token = randomToken();
        tokens.put(token, new Object[]{user.id, now() + TOKEN_TTL});
        return token;
    }

    /** The user a live token belongs to, or null. */
    User tokenUser(String token) {
        Object[] session = token == null ? null : tokens.get(token);
        if (session == null || (Long) session[1] < now()) {
            return null;
        }
        return users.get((String) session[0]);
    }

    void revokeToken(String token) {
        tokens.remove(token);
    }

    void revokeTokens(User user) {
        Iterator<Object[]> it = tokens.values().iterator();
        while (it.hasNext()) {
            if (it.next()[0].equals(user.id)) {
                it.remove();
            }
        }
    }

    /** Sends a new SMS code of the given purpose to the phone; it replaces any earlier one. */
    void sendSms(String mobile, String type) {
        smsCodes.put(mobile, new Object[]{randomDigits(6), type, now() + SMS_TTL});
    }

    /** Whether the code is the live one sent to this phone for this purpose; consume uses it up. */
    boolean checkSms(String mobile, String type, String code, boolean consume) {
        Object[] sent = smsCodes.get(mobile);
        boolean ok = sent != null && sent[0].equals(code) && sent[1].equals(type) && (Long) sent[2] >= now();
        if (ok && consume) {
            smsCodes.remove(mobile);
        }
        return ok;
    }

    void putImageCode(String token, String code) {
        imageCodes.put(token, new Object[]{code, now() + SMS_TTL});
    }

    /** Checks an image captcha answer (case ignored); an answer, right or wrong, uses it up. */
    boolean checkImageCode(String token, String answer) {
        Object[] issued = token == null ? null : imageCodes.remove(token);
        return issued != null && ((String) issued[0]).equalsIgnoreCase(answer) && (Long) issued[1] >= now();
    }

    /** Puts a new message into the user's inbox. */
    public synchronized void message(User user, String title, String content) {
        JsonObject body = obj("title", title, "content", content, "sentTime", now());
        user.messages.add(0, obj("id", randomToken(), "status", "NEW", "body", body));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Call call = new Call(this, exchange);
        Object result;
        try {
            synchronized (this) {
                requests.add(call.method + " " + call.path + " " + call.params + " " + exchange.getRequestHeaders().getFirst("Authorization"));
                if (downHosts.contains(call.host) || downHosts.contains(call.host + call.path)) {
                    throw new Call.Fail(503, obj("error", "unavailable", "error_description", call.host + " is down"));
                }
                result = router.dispatch(call);
            }
        } catch (Call.Fail fail) {
            call.status = fail.status;
            result = fail.body;
        } catch (Exception e) {
            e.printStackTrace();
            call.status = 500;
            result = obj("error", "server_error", "error_description", String.valueOf(e));
        }
        byte[] out = result instanceof byte[] ? (byte[]) result
                : (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", call.contentType);
        if (call.status == 401) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer");
        }
        exchange.sendResponseHeaders(call.status, out.length == 0 ? -1 : out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    /** A JSON object from name, value pairs. */
    static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            object.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        }
        return object;
    }

    /** A successful answer: success true plus the pairs. */
    static JsonObject ok(Object... pairs) {
        JsonObject object = obj(pairs);
        object.addProperty("success", true);
        return object;
    }

    /** A refused answer in the envelope the app reads: success false, one error and its message. */
    static JsonObject refused(String type, String message) {
        JsonArray errors = new JsonArray();
        errors.add(obj("type", type, "message", message));
        return obj("success", false, "error", errors, "errorMessage", message, "message", message);
    }

    /** A JSON array of the given objects. */
    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    /** Page index (from 0) of the items, size items a page; past the end, an empty page. */
    static JsonArray slice(List<JsonObject> items, int index, int size) {
        int from = Math.min(items.size(), Math.max(0, index) * size);
        return array(items.subList(from, Math.min(items.size(), from + size)));
    }

    /** The objects of a JSON array, as a list. */
    static List<JsonObject> list(JsonArray array) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement item : array) {
            items.add(item.getAsJsonObject());
        }
        return items;
    }

    /** seed.json from the class path, or from this source folder when run from the project root. */
    private static String readSeed() {
        try {
            InputStream in = StandInServer.class.getResourceAsStream("seed.json");
            if (in == null) {
                in = new FileInputStream("stubs/server/com/lanrevex/standin/seed.json");
            }
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }
}
