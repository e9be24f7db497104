package io.ralrinia.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend (tests and the start command only; not part of the app):
 * an HTTP server on 127.0.0.1 (port 8089, or the system property backend.port) with in-memory
 * state. Each area's requests are served by its routes class (AccountRoutes, MenusRoutes, ...),
 * registered on start; state shared by several areas (users, tokens) lives in {@link BackendState}.
 * reset() drops all state: the routes classes are built again.
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 8089;

    public final Gson gson = new GsonBuilder().create();
    private final int port;
    private HttpServer server;
    private ExecutorService executor;
    private final List<Route> routeTable = new ArrayList<>();
    private final Map<Class<?>, Object> routesByClass = new LinkedHashMap<>();
    private BackendState state;

    public BackendServer() {
        this(Integer.getInteger("backend.port", DEFAULT_PORT));
    }

    public BackendServer(int port) {
        this.port = port;
        buildRoutes();
    }

    public int port() {
        return port;
    }

    public synchronized BackendState state() {
        return state;
    }

    /** The routes object of one area (to seed its data in tests). */
    @SuppressWarnings("unchecked")
    public synchronized <T> T routes(Class<T> type) {
        return (T) routesByClass.get(type);
    }

    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        // One thread: requests are served one at a time, so the in-memory state needs no locks.
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
    }

    public synchronized boolean isRunning() {
        return server != null;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    /** Drops all state and registers every area's routes afresh. */
    public synchronized void reset() {
        buildRoutes();
    }

    private void buildRoutes() {
        routeTable.clear();
        routesByClass.clear();
        state = new BackendState();
        add(new StartRoutes());
        add(new AccountRoutes());
        add(new HomeRoutes());
        add(new MenusRoutes());
        add(new BasketRoutes());
        add(new CheckoutRoutes());
        add(new OrdersRoutes());
        add(new MealPlanRoutes());
        add(new SelfRoutes());
    }

    private void add(Object routes) {
        routesByClass.put(routes.getClass(), routes);
        try {
            routes.getClass().getMethod("register", BackendServer.class).invoke(routes, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- Route table ----

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /**
     * Serves [method] requests on [path], a path without the leading slash whose "{name}" parts
     * match one segment each (read with request.param("name")).
     */
    public synchronized void route(String method, String path, Handler handler) {
        routeTable.add(new Route(method, path, handler));
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            StringBuilder regex = new StringBuilder("^/?");
            Matcher m = Pattern.compile("\\{([^}/]+)}").matcher(path);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last))).append("/?$");
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    /** One request as a handler sees it. */
    public final class Request {
        public final String method;
        public final String path;
        public final String body;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        private final HttpExchange exchange;

        Request(HttpExchange exchange, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                            URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String query(String name) {
            return query.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public <T> T json(Class<T> type) {
            return gson.fromJson(body == null || body.isEmpty() ? "{}" : body, type);
        }

        public JsonObject json() {
            return json(JsonObject.class);
        }

        /** The user whose valid access token the request carries, or null. */
        public BackendState.User user() {
            return state.userForAuthorization(header("Authorization"));
        }

        /** The signed-in user; answers 401 when the request carries no valid access token. */
        public BackendState.User requireUser() {
            BackendState.User user = user();
            if (user == null) throw new HttpError(401, "UNAUTHORIZED", "Not signed in");
            return user;
        }

        public BackendState state() {
            return state;
        }
    }

    /** An answer: status and a body that goes out as JSON (a String body goes out as it is). */
    public static final class Response {
        public final int status;
        public final Object body;

        public Response(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    public static Response ok(Object body) {
        return new Response(200, body);
    }

    public static Response status(int status, Object body) {
        return new Response(status, body);
    }

    /** An error answer with the body the app reads: {"code": ..., "message": ...}. */
    public static Response error(int status, String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return new Response(status, body);
    }

    /** The envelope ApiResponse reads: {"message": ..., "data": ...}. */
    public Response envelope(String message, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        body.add("data", gson.toJsonTree(data));
        return ok(body);
    }

    /** Thrown by a handler to answer with an error. */
    public static final class HttpError extends RuntimeException {
        public final int status;
        public final String code;

        public HttpError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    // ---- Serving ----

    private void handle(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String body = read(exchange.getRequestBody());
            response = dispatch(exchange, body);
        } catch (HttpError e) {
            response = error(e.status, e.code, e.getMessage());
        } catch (Exception e) {
            response = error(500, "SERVER_ERROR", String.valueOf(e));
        }
        byte[] bytes;
        if (response.body == null) {
            bytes = new byte[0];
        } else if (response.body instanceof String) {
            bytes = ((String) response.body).getBytes(StandardCharsets.UTF_8);
        } else {
            bytes = gson.toJson(response.body).getBytes(StandardCharsets.UTF_8);
        }
        boolean page = response.body instanceof String && ((String) response.body).startsWith("<");
        exchange.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private synchronized Response dispatch(HttpExchange exchange, String body) throws Exception {
        String path = exchange.getRequestURI().getPath();
        boolean pathKnown = false;
        for (Route route : routeTable) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equalsIgnoreCase(exchange.getRequestMethod())) continue;
            Request request = new Request(exchange, body);
            for (int i = 0; i < route.names.size(); i++) {
                request.params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            Response response = route.handler.handle(request);
            return response == null ? new Response(204, null) : response;
        }
        return pathKnown ? error(405, "METHOD_NOT_ALLOWED", exchange.getRequestMethod() + " " + path)
                : error(404, "NOT_FOUND", path);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
