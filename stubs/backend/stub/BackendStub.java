package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which is not to be had here; JDK only. Users, devices and the
 * update info come from a data file (backend.properties beside this file):
 * POST /native/login/ checks account and pw and hands out a fresh token and the user's pushid;
 * GET /native/device/list/ answers the devices of the user whose token the "token" header carries,
 * else code 401; GET /notoken/update/ answers the version info with download URLs on itself;
 * GET /apk/NAME serves the file apk/NAME beside the data file.
 * Run alone: java stubs/backend/stub/BackendStub.java [port] [data file]
 */
public class BackendStub {
    public final Properties data = new Properties();
    /** The account of each token handed out since the start. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Path dir;
    private final String base;
    private final HttpServer server;

    public BackendStub(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data.load(reader);
        }
        dir = dataFile.toAbsolutePath().getParent();
        base = "http://127.0.0.1:" + port;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/native/login/", this::login);
        server.createContext("/native/device/list/", this::devices);
        server.createContext("/notoken/update/", this::update);
        server.createContext("/apk/", this::apk);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String account = field(body, "account");
        String pw = data.getProperty("user." + account + ".pw");
        if (!"POST".equals(ex.getRequestMethod()) || pw == null || !pw.equals(field(body, "pw"))) {
            send(ex, 200, "{\"code\":1001,\"msg\":" + quote(data.getProperty("msg.refused")) + "}");
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        send(ex, 200, "{\"code\":0,\"msg\":\"ok\",\"userinfo\":{\"token\":" + quote(token)
                + ",\"pushid\":" + quote(data.getProperty("user." + account + ".pushid")) + "}}");
    }

    private void devices(HttpExchange ex) throws IOException {
        String token = ex.getRequestHeaders().getFirst("token");
        String account = token == null ? null : tokens.get(token);
        if (account == null) {
            send(ex, 200, "{\"code\":401,\"msg\":" + quote(data.getProperty("msg.token")) + "}");
            return;
        }
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (String id : data.getProperty("user." + account + ".devices", "").split(",")) {
            if (!id.trim().isEmpty()) {
                list.add(data.getProperty("device." + id.trim()));
            }
        }
        send(ex, 200, "{\"code\":0,\"msg\":\"ok\",\"data\":" + list + "}");
    }

    private void update(HttpExchange ex) throws IOException {
        send(ex, 200, "{\"code\":0,\"msg\":\"ok\",\"android_version\":" + quote(data.getProperty("update.android_version"))
                + ",\"android_client\":" + quote(base + data.getProperty("update.android_client"))
                + ",\"android_server\":" + quote(base + data.getProperty("update.android_server"))
                + ",\"update_info\":" + quote(data.getProperty("update.update_info"))
                + ",\"forced\":" + Boolean.parseBoolean(data.getProperty("update.forced")) + "}");
    }

    private void apk(HttpExchange ex) throws IOException {
        Path file = dir.resolve("apk").resolve(Paths.get(ex.getRequestURI().getPath()).getFileName().toString());
        if (!Files.isRegularFile(file)) {
            send(ex, 404, "");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static String quote(String text) {
        return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        new BackendStub(port, Paths.get(args.length > 1 ? args[1] : "stubs/backend/stub/backend.properties"));
        System.out.println("backend stand-in on http://127.0.0.1:" + port);
    }
}
