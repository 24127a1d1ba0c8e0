package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the CRM telephony server that the app talks to (its REST calls, the configuration
 * file and the WebSocket), which cannot be had here. It holds the accounts of stubs/server/
 * accounts.json (with their PINs) and answers from them; it keeps the frames and files it receives
 * in memory, and lets a run push the server's own frames to a connected client.
 *
 * It listens with HTTPS on port 443 of this machine: stubs/server/hosts points the server names at
 * it (-Djdk.net.hosts.file), and its certificate is target/standin.p12, which the build makes and
 * the JVM trusts (-Djavax.net.ssl.trustStore). Run alone: see README.
 */
public final class StandInServer implements Closeable {
    public static final String KEY_STORE = "target/standin.p12";
    public static final char[] KEY_STORE_PASSWORD = "standin".toCharArray();

    private final MockWebServer server = new MockWebServer();
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final String configuration;
    private final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    private final List<JsonObject> frames = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> offers = new ConcurrentHashMap<>();

    public StandInServer(Path accountsFile, Path configurationFile) throws IOException {
        JsonArray list = JsonParser.parseString(new String(Files.readAllBytes(accountsFile), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement account : list) {
            accounts.put(account.getAsJsonObject().get("email").getAsString(), account.getAsJsonObject());
        }
        configuration = new String(Files.readAllBytes(configurationFile), StandardCharsets.UTF_8);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    /** The stand-in with the files of stubs/server. */
    public static StandInServer standard() throws IOException {
        return new StandInServer(Paths.get("stubs/server/accounts.json"), Paths.get("stubs/server/configuration.json"));
    }

    public void start(int port) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(KEY_STORE)) {
            keys.load(in, KEY_STORE_PASSWORD);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, KEY_STORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        server.useHttps(tls.getSocketFactory(), false);
        server.start(port);
    }

    @Override
    public void close() throws IOException {
        for (WebSocket socket : sockets.values()) {
            socket.close(1001, "stand-in stops");
        }
        server.shutdown();
    }

    /** Sends a server frame to the client logged in as this e-mail; false when none is connected. */
    public boolean push(String email, String frame) {
        WebSocket socket = sockets.get(email);
        return socket != null && socket.send(frame);
    }

    /** Pushes a group-call offer and remembers the number that takeGetCall will be answered with. */
    public boolean offerGetCall(String email, JsonObject offer, String externalNumber) {
        offers.put(offer.get("getCallID").getAsString(), externalNumber);
        return push(email, offer.toString());
    }

    public boolean isConnected(String email) {
        return sockets.containsKey(email);
    }

    /** The client frames received so far, oldest first. */
    public List<JsonObject> frames() {
        return new ArrayList<>(frames);
    }

    public byte[] file(String wireCallId) {
        return files.get(wireCallId);
    }

    public int requestCount() {
        return server.getRequestCount();
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getPath();
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(new SocketSession());
        }
        if (path.startsWith("/files/") && path.endsWith(".json")) {
            return new MockResponse().setBody(configuration);
        }
        if (path.contains("action=getAccountData")) {
            Map<String, String> form = form(request.getBody().readUtf8());
            return new MockResponse().setBody(accountData(form.get("logining[email]"), form.get("logining[password]")));
        }
        if (path.contains("action=wireUploadCallFile")) {
            return new MockResponse().setBody(upload(parts(request)).toString());
        }
        return new MockResponse().setResponseCode(404);
    }

    private String accountData(String email, String password) {
        JsonObject account = email == null ? null : accounts.get(email);
        if (account == null || !account.get("password").getAsString().equals(password)) {
            return "<div class=\"error\">Wrong login or password</div>";
        }
        if (!account.get("tariff").getAsBoolean()) {
            return "\"You have not enough tariff plan!\"";
        }
        JsonObject data = new JsonObject();
        for (String key : new String[] {"id", "email", "sessionMask", "wireHost", "wireIsEnabled", "wireDebugMode"}) {
            data.add(key, account.get(key));
        }
        return data.toString();
    }

    private JsonObject upload(Map<String, byte[]> parts) {
        JsonObject answer = new JsonObject();
        JsonObject account = accountOf(text(parts, "logining[email]"), text(parts, "logining[sessionMask]"));
        String wireCallId = text(parts, "wireCallID");
        byte[] file = parts.get("callFile");
        if (account == null || wireCallId == null || text(parts, "authID") == null || file == null) {
            answer.addProperty("status", "error");
            answer.addProperty("message", account == null ? "Bad login or session mask!" : "Missing data");
            return answer;
        }
        files.put(wireCallId, file);
        answer.addProperty("status", "success");
        answer.addProperty("message", "File saved");
        answer.addProperty("md5", md5(file));
        answer.addProperty("wireCallID", wireCallId);
        return answer;
    }

    private JsonObject accountOf(String email, String sessionMask) {
        JsonObject account = email == null ? null : accounts.get(email);
        return account != null && account.get("sessionMask").getAsString().equals(sessionMask) ? account : null;
    }

    /** One client connection: checks auth against the accounts and answers the tasks it sends. */
    private final class SocketSession extends WebSocketListener {
        private String email;

        @Override
        public void onMessage(WebSocket socket, String text) {
            JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
            frames.add(frame);
            String task = frame.has("task") ? frame.get("task").getAsString() : "";
            if (task.equals("auth")) {
                authorize(socket, frame);
            } else if (email == null) {
                socket.send("\"You are unauthorized. Connection will be closed!\"");
                socket.close(1000, null);
            } else if (task.equals("signOut")) {
                boolean right = accounts.get(email).get("pin").getAsString().equals(string(frame, "pinCode"));
                socket.send(event("signOut", right ? "success" : "failed").toString());
            } else if (task.equals("addCall")) {
                String wireCallId = string(frame, "wireCallID");
                boolean complete = wireCallId != null && !wireCallId.isEmpty()
                        && string(frame, "externalNumber") != null && !string(frame, "externalNumber").isEmpty()
                        && string(frame, "startTime") != null;
                JsonObject answer = event(complete ? "addCall" : "badData", complete ? "success" : "error");
                if (complete) {
                    answer.addProperty("wireCallID", wireCallId);
                } else {
                    JsonObject message = new JsonObject();
                    message.addProperty("wireCallID", wireCallId);
                    message.addProperty("text", "Bad call data");
                    answer.add("message", message);
                }
                socket.send(answer.toString());
            } else if (task.equals("takeGetCall")) {
                String number = offers.remove(string(frame, "getCallID"));
                if (number != null) {
                    JsonObject answer = event("gcDataToCall", null);
                    answer.addProperty("externalNumber", number);
                    socket.send(answer.toString());
                }
            }
        }

        private void authorize(WebSocket socket, JsonObject frame) {
            JsonObject account = accountOf(string(frame, "login"), string(frame, "sessionMask"));
            String verdict;
            if (account == null) {
                verdict = "Bad login or session mask!";
            } else if (!"1".equals(account.get("wireIsEnabled").getAsString())) {
                verdict = "Wire is not activated for this employee!";
            } else if (!account.get("tariff").getAsBoolean()) {
                verdict = "You have not enough tariff plan!";
            } else {
                email = account.get("email").getAsString();
                WebSocket earlier = sockets.put(email, socket);
                if (earlier != null && earlier != socket) {
                    earlier.send("\"Authorized on another device. Connection will be closed!\"");
                    earlier.close(1000, null);
                }
                socket.send("\"You are logged in!\"");
                return;
            }
            socket.send("\"" + verdict + "\"");
            socket.close(1000, null);
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
            forget(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            forget(socket);
        }

        private void forget(WebSocket socket) {
            if (email != null) {
                sockets.remove(email, socket);
            }
        }
    }

    private static JsonObject event(String name, String status) {
        JsonObject event = new JsonObject();
        event.addProperty("eventName", name);
        if (status != null) {
            event.addProperty("status", status);
        }
        return event;
    }

    private static String string(JsonObject frame, String key) {
        JsonElement value = frame.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The parts of a multipart/form-data body by their names. */
    private static Map<String, byte[]> parts(RecordedRequest request) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = request.getHeader("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        byte[] body = request.getBody().readByteArray();
        byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            String part = new String(body, start, next - start, StandardCharsets.ISO_8859_1);
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headersEnd > 0 && nameAt >= 0 && nameAt < headersEnd) {
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                int from = start + headersEnd + 4;
                byte[] value = new byte[next - 2 - from];
                System.arraycopy(body, from, value, 0, value.length);
                parts.put(name, value);
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] value = parts.get(name);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the stand-in alone on port 443 until the process is stopped. */
    public static void main(String[] args) throws Exception {
        StandInServer server = standard();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        System.out.println("Stand-in server listening on port " + server.server.getPort());
        Thread.currentThread().join();
    }
}
