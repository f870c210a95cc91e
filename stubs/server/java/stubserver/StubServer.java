/*
 * Stand-in for the app's backend services: a small HTTP server on 127.0.0.1:8060 (the JDK's own)
 * that keeps its data in memory and computes each answer from the request. Each area of the app
 * installs its endpoints from its own class, named in ENDPOINTS.
 * Start: mvn -q test-compile exec:java (see README), or StubServer.start() from a test.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final int PORT = 8060;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    /** The endpoint classes; each has a public static void install(). */
    static final String[] ENDPOINTS = {
            "stubserver.MessageEndpoints",
            "stubserver.RtcEndpoints",
            "stubserver.CashEndpoints",
            "stubserver.GoldEndpoints",
            "stubserver.GamesEndpoints",
            "stubserver.RecommendEndpoints",
            "stubserver.QgpEndpoints",
            "stubserver.WebEndpoints",
            "stubserver.TemplateEndpoints",
    };

    public interface Handler {
        /** Returns a String (sent as is), byte[] (sent as image/png) or any object (sent as JSON). */
        Object handle(Req req) throws Exception;
    }

    public static final class Req {
        public String method;
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public String body = "";
        /** The status to answer with; a handler may change it. */
        public int status = 200;
        private JsonObject json;

        public JsonObject json() {
            if (json == null) {
                JsonElement e = body.trim().isEmpty() ? null : JsonParser.parseString(body);
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        /** A query parameter, else a top-level field of the JSON body, as a string; null if neither. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    public static final Gson GSON = new Gson();
    private static final Map<String, Handler> exact = new LinkedHashMap<>();
    private static final List<Object[]> prefixes = new ArrayList<>();
    private static HttpServer server;

    private StubServer() {
    }

    public static synchronized void route(String path, Handler h) {
        exact.put(path, h);
    }

    public static synchronized void prefix(String pathPrefix, Handler h) {
        prefixes.add(new Object[]{pathPrefix, h});
    }

    /** Starts the server once; while another process holds the port, waits up to a minute for it. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        for (String name : ENDPOINTS) {
            try {
                Class.forName(name).getMethod("install").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
                break;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("port " + PORT + " is taken", e);
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw new IllegalStateException(ie);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.createContext("/", StubServer::serve);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static Handler find(String path) {
        synchronized (StubServer.class) {
            Handler h = exact.get(path);
            if (h != null) {
                return h;
            }
            for (Object[] p : prefixes) {
                if (path.startsWith((String) p[0])) {
                    return (Handler) p[1];
                }
            }
        }
        return null;
    }

    private static void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getRawPath();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                req.query.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k, v.isEmpty() ? "" : v.get(0)));
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            req.body = buf.toString(StandardCharsets.UTF_8);
        }
        byte[] out;
        String type;
        Handler h = find(req.path);
        try {
            Object result = h == null ? null : h.handle(req);
            if (h == null) {
                req.status = 404;
                result = "{\"error\":\"no endpoint " + req.path + "\"}";
            }
            if (result instanceof byte[]) {
                out = (byte[]) result;
                type = "image/png";
            } else {
                String s = result instanceof String ? (String) result : GSON.toJson(result);
                out = s.getBytes(StandardCharsets.UTF_8);
                type = s.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
            }
        } catch (Exception e) {
            req.status = 500;
            out = ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(req.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server on " + BASE);
        Thread.currentThread().join();
    }
}
