// Stand-in for the app's backend, which cannot be had here: a small HTTP server on this machine that
// answers the ResApi endpoints the app calls. Every answer is computed from the request and from the
// state the server keeps, which starts from seed.json. The app reaches it through the setting
// api_base_url (src/main/res/values/config.xml). Endpoints the stand-in does not serve answer code 1.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStandIn {

    /** The port api_base_url names. */
    public static final int PORT = 18080;

    private final HttpServer server;
    private final Map<String, Function<Request, Object>> routes = new HashMap<>();
    private final Map<Pattern, Function<Request, Object>> templates = new LinkedHashMap<>();
    private final List<String> served = Collections.synchronizedList(new ArrayList<>());
    private final Path seed;
    private final Random random = new Random();
    JsonObject state;
    /** The sms codes sent, by phone; the person running the app reads them on the console. */
    public final Map<String, String> smsCodes = Collections.synchronizedMap(new HashMap<>());

    /** An answer whose code is not 0: the app shows msg, and code 2 sends it to the login screen. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A file posted in a multipart request. */
    static final class Upload {
        final String name;
        final String fileName;
        final byte[] bytes;

        Upload(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** One request: its headers (lower-case names), path, query and form fields, JSON body and files. */
    static final class Request {
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Upload> files = new ArrayList<>();
        JsonObject json = new JsonObject();

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        String param(String name, String fallback) {
            if (params.containsKey(name)) return params.get(name);
            JsonElement value = json.get(name);
            return value == null || value.isJsonNull() ? fallback : value.getAsString();
        }

        int intParam(String name, int fallback) {
            String value = param(name, null);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        boolean english() {
            String language = header("Accept-Language");
            return language != null && language.startsWith("en");
        }
    }

    public static BackendStandIn start(Path seed) throws IOException {
        return new BackendStandIn(seed, PORT);
    }

    /** On the port the app's setting api_base_url names. */
    public static BackendStandIn start(Path seed, int port) throws IOException {
        return new BackendStandIn(seed, port);
    }

    BackendStandIn(Path seed, int port) throws IOException {
        this.seed = seed;
        reset();
        new Routes(this).register();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts again from the seed data: the state and the sms codes sent. */
    public synchronized void reset() throws IOException {
        state = new JsonParser().parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        smsCodes.clear();
    }

    /** The requests answered so far, as "METHOD /path", oldest first. */
    public List<String> served() {
        return new ArrayList<>(served);
    }

    public void stop() {
        server.stop(0);
    }

    /** A handler for a path; a path with {name} parts matches any value there, read as param(name). */
    void route(String method, String path, Function<Request, Object> handler) {
        if (path.contains("{")) {
            templates.put(Pattern.compile(method + " " + path.replaceAll("\\{(\\w+)}", "(?<$1>[^/]+)")), handler);
        } else {
            routes.put(method + " " + path, handler);
        }
    }

    private Function<Request, Object> handler(String key, Request request) {
        Function<Request, Object> handler = routes.get(key);
        for (Map.Entry<Pattern, Function<Request, Object>> t : templates.entrySet()) {
            if (handler != null) break;
            Matcher m = t.getKey().matcher(key);
            if (!m.matches()) continue;
            for (String name : groupNames(t.getKey().pattern())) request.params.put(name, m.group(name));
            handler = t.getValue();
        }
        return handler;
    }

    private static List<String> groupNames(String pattern) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\(\\?<(\\w+)>").matcher(pattern);
        while (m.find()) names.add(m.group(1));
        return names;
    }

    /** Makes a new six-digit code for the phone, keeps it and prints it on the console. */
    String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend stand-in] sms code for " + phone + ": " + code);
        return code;
    }

    /** Fails with the message the app shows unless code is the last one sent to the phone. */
    void checkSms(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) throw new Failure(1, "验证码错误");
    }

    /** Stores an uploaded file where /uploads/ serves it and gives its address. */
    String store(Request request, Upload file) {
        try {
            Path folder = uploadFolder();
            Files.createDirectories(folder);
            String name = System.nanoTime() + "-" + file.fileName.replaceAll("[^\\w.-]", "_");
            Files.write(folder.resolve(name), file.bytes);
            return "http://" + request.header("Host") + "/uploads/" + name;
        } catch (IOException e) {
            throw new Failure(1, "upload failed: " + e.getMessage());
        }
    }

    static Path uploadFolder() {
        return Paths.get(System.getProperty("stub.upload.dir", System.getProperty("java.io.tmpdir") + "/stub-uploads"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/uploads/")) {
            serveUpload(exchange);
            return;
        }
        JsonObject answer = new JsonObject();
        try {
            Request request = read(exchange);
            String path = exchange.getRequestURI().getPath();
            served.add(exchange.getRequestMethod() + " " + path);
            Function<Request, Object> handler;
            synchronized (this) {
                handler = handler(exchange.getRequestMethod() + " " + path, request);
            }
            if (handler == null) throw new Failure(1, "not served by the backend stand-in: " + path);
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
            Object data;
            synchronized (this) {
                data = handler.apply(request);
            }
            if (data instanceof Reply) {
                answer.addProperty("msg", ((Reply) data).msg);
                data = ((Reply) data).data;
            }
            answer.add("data", gson().toJsonTree(data));
        } catch (Failure failure) {
            answer.addProperty("code", failure.code);
            answer.addProperty("msg", failure.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.addProperty("code", 1);
            answer.addProperty("msg", "backend stand-in: " + e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Files uploaded through the storage stand-in, from the folder stub.upload.dir names. */
    private static void serveUpload(HttpExchange exchange) throws IOException {
        Path folder = uploadFolder();
        Path file = folder.resolve(exchange.getRequestURI().getPath().substring("/uploads/".length())).normalize();
        if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), values.get(0)));
        URI uri = exchange.getRequestURI();
        decodeForm(uri.getRawQuery(), request.params);
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String body = new String(bytes, StandardCharsets.UTF_8);
        String type = request.header("Content-Type");
        if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
            request.json = new JsonParser().parse(body).getAsJsonObject();
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(body, request.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            decodeMultipart(bytes, type.substring(type.indexOf("boundary=") + 9), request);
        }
        return request;
    }

    /** Multipart parts: files go to request.files, other parts to the fields. */
    private static void decodeMultipart(byte[] bytes, String boundary, Request request) {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String head = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                request.files.add(new Upload(name.group(1), file.group(1), data));
            } else {
                request.params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    private static void decodeForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // A repeated field (a list sent as key=a&key=b) is kept as "a,b".
            into.merge(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8), (a, b) -> a + "," + b);
        }
    }

    /** The user whose session token the request carries; without one the request fails with code 1. */
    JsonObject user(Request request) {
        JsonObject user = userOrNull(request);
        if (user == null) throw new Failure(1, "请先登录");
        return user;
    }

    /** The signed-in user, null when the request carries no token; an unknown token fails with code 2. */
    JsonObject userOrNull(Request request) {
        String token = request.header("authorization");
        if (token == null || token.isEmpty()) return null;
        for (JsonElement user : state.getAsJsonArray("users")) {
            if (token.equals(user.getAsJsonObject().get("token").getAsString())) return user.getAsJsonObject();
        }
        throw new Failure(2, "登录已失效，请重新登录");
    }

    static Gson gson() {
        return new Gson();
    }

    /** A table of the state (the seed's top-level lists), for the tests to read. */
    public JsonArray table(String name) {
        return state.getAsJsonArray(name);
    }

    /** The first row of the table whose field holds value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** One more than the largest id in the table. */
    int nextId(String table) {
        int id = 0;
        for (JsonElement e : table(table)) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        return id + 1;
    }

    /** Runs the stand-in alone: java standin.backend.BackendStandIn [seed.json]. */
    public static void main(String[] args) throws IOException {
        start(Paths.get(args.length > 0 ? args[0] : "stubs/backend/seed.json"));
        System.out.println("backend stand-in on http://localhost:" + PORT + "/");
    }

    /** The answer of a write that tells the app what happened in msg (the app shows it), with its data. */
    static final class Reply {
        final String msg;
        final Object data;

        Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }
}
