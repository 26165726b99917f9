// Stand-in for the property API server, which can't be had; written for this project.
package propertyapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small in-memory replacement for the property API that the app's Retrofit services call
 * (base URL http://127.0.0.1:PORT/api/v1/), plus the Qiniu upload host (http://127.0.0.1:PORT/).
 *
 * <p>Endpoints sit in a route table keyed by "METHOD path", the path relative to /api/v1/. Adding
 * one is a single {@link #route} call with an {@link ApiHandler}; see UserEndpoints.
 *
 * <p>Every API answer is HTTP 200 with {"code":200,"msg":"success","data":...}, or
 * {"code":N,"msg":"..."} when the handler throws an ApiError. Unknown routes get HTTP 404.
 */
public class PropertyApiServer {

    public static final String API_ROOT = "/api/v1/";
    static final String DEFAULT_SEED = "stubs/propertyapi/seed.json";

    private final File seedFile;
    private final Map<String, ApiHandler> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private State state;
    private HttpServer server;
    private ExecutorService executor;
    private int port;

    public PropertyApiServer(File seedFile) {
        this.seedFile = seedFile;
    }

    /** Loads the seed, binds 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public int start(int port) throws IOException {
        state = State.load(seedFile);
        routes.clear();
        new UserEndpoints(this, state).register();
        new QiniuEndpoints(this, state).register();
        new SecurityEndpoints(this, state).register();
        new RepairEndpoints(this, state).register();
        new WorkOrderEndpoints(this, state).register();
        new MineEndpoints(this, state).register();
        new ApprovalEndpoints(this, state).register();
        new HomeEndpoints(this, state).register();

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(API_ROOT, this::handleApi);
        server.createContext("/", new UploadHandler(state));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "property-api");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return port;
    }

    /** The app's Retrofit base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + API_ROOT;
    }

    /** The Qiniu form-upload host. */
    public String uploadUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** Where uploaded files are served; the qiNiuPrefix handed out at login. */
    public String filesUrl() {
        return uploadUrl() + "/files/";
    }

    /** Adds an endpoint, e.g. route("GET user/homeInfo", handler). */
    public void route(String methodAndPath, ApiHandler handler) {
        routes.put(methodAndPath, handler);
    }

    public State state() {
        return state;
    }

    /** The last verify code "sent by SMS" to mobile and not used yet, or null. */
    public String lastVerifyCode(String mobile) {
        synchronized (state) {
            return state.verifyCodes.get(mobile);
        }
    }

    /** The bytes uploaded under key, or null. */
    public byte[] uploadedFile(String key) {
        synchronized (state) {
            return state.files.get(key);
        }
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8")
                    .substring(API_ROOT.length());
            ApiHandler handler = routes.get(exchange.getRequestMethod() + " " + path);
            if (handler == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject answer = new JsonObject();
            try {
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                JsonObject body = parseBody(readAll(exchange.getRequestBody()));
                Object data;
                synchronized (state) {
                    data = handler.handle(query, body);
                }
                answer.addProperty("code", 200);
                answer.addProperty("msg", "success");
                if (data != null) {
                    answer.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
                }
            } catch (ApiError e) {
                answer = new JsonObject();
                answer.addProperty("code", e.code);
                answer.addProperty("msg", e.getMessage());
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The JSON object of a request body; null when there is no body. */
    private static JsonObject parseBody(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            JsonElement json = new JsonParser().parse(text);
            if (!json.isJsonObject()) {
                throw ApiError.badRequest("请求格式错误");
            }
            return json.getAsJsonObject();
        } catch (JsonParseException e) {
            throw ApiError.badRequest("请求格式错误");
        }
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        try {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return query;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Args: port [seed path]. Prints the base URL and runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File seed = new File(args.length > 1 ? args[1] : DEFAULT_SEED);
        PropertyApiServer server = new PropertyApiServer(seed);
        server.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
