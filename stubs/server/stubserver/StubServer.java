package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's web servers, which can't be had here. One server on port 80 answers every
 * host name the app calls: it listens where the hosts setting (stubs/hosts) puts localhost, and the
 * same setting points the app's host names there. Each path the app calls gets a handler
 * that answers from the data files beside this class or from what earlier requests stored.
 */
public final class StubServer {
    private static HttpServer server;
    /** Handlers by path prefix, tried in the order they were added. */
    private static final Map<String, HttpHandler> HANDLERS = new LinkedHashMap<>();
    static {
        HANDLERS.put("/ucenter/", new AccountHandler());
    }

    private StubServer() {
    }

    /**
     * Starts the server once per JVM; later calls find it running. Robolectric loads this class once
     * per sandbox (one per test configuration), so the JVM's one server hands each request to the
     * handlers of the copy started last, whose stored state the running test sees.
     */
    public static void start() throws IOException {
        synchronized (System.class) {
            System.getProperties().put("stubserver.dispatch", (HttpHandler) StubServer::dispatch);
            if (server != null || System.getProperties().containsKey("stubserver.running")) {
                return;
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 80), 0);
            server.createContext("/", exchange ->
                    ((HttpHandler) System.getProperties().get("stubserver.dispatch")).handle(exchange));
            server.start();
            System.getProperties().put("stubserver.running", Boolean.TRUE);
        }
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        for (Map.Entry<String, HttpHandler> entry : HANDLERS.entrySet()) {
            if (path.startsWith(entry.getKey())) {
                entry.getValue().handle(exchange);
                return;
            }
        }
        send(exchange, 404, "text/plain", "no such path: " + path);
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
