package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's web servers, which can't be had here. One server on port 80 answers every
 * host name the app calls, and the same paths over TLS on port 443 (the key the build makes, which
 * the JVM trusts as javax.net.ssl.trustStore): it listens where the hosts setting (stubs/hosts)
 * puts localhost, and the same setting points the app's host names there. Each path the app calls
 * gets a handler that answers from the data files beside this class or from what earlier requests
 * stored.
 */
public final class StubServer {
    private static HttpServer server;
    private static HttpsServer secureServer;
    /** Handlers by path prefix, tried in the order they were added. */
    private static final Map<String, HttpHandler> HANDLERS = new LinkedHashMap<>();
    /** Every request's path and query, in order, for tests to see what the app asked. */
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());
    /** The paths and queries of the requests that came over TLS. */
    public static final List<String> SECURE_REQUESTS = Collections.synchronizedList(new ArrayList<String>());

    static {
        HANDLERS.put("/Weather2/", new WeatherHandler());
        HANDLERS.put("/jiangyu/", new WeatherHandler());
        HANDLERS.put("/images/", new WeatherHandler());
        HANDLERS.put("/ucenter/", new AccountHandler());
        HANDLERS.put("/sharefolder/zyqx/", new ProWeatherHandler());
        HANDLERS.put("/sharefolder/dftq/zyqx/", new ProWeatherHandler());
        HANDLERS.put("/android/pro/", new UpdateHandler());
        HANDLERS.put("/message/", new MessageHandler());
        HANDLERS.put("/api/feedback/", new FeedbackHandler());
        HANDLERS.put("/exchange/", new PointsHandler());
        HANDLERS.put("/mall/", new PointsHandler());
        HANDLERS.put("/history2/", new PointsHandler());
        HANDLERS.put("/rule/", new PointsHandler());
        HANDLERS.put("/songheng/sharefolder/dftq/qxtt/", new NewsHandler());
        HANDLERS.put("/newslist", new NewsHandler());
        HANDLERS.put("/article/", new NewsHandler());
        HANDLERS.put("/observations/", new ObservationsHandler());
        HANDLERS.put("/songheng/sharefolder/dftq/zyqx/", new ObservationsHandler());
    }

    private StubServer() {
    }

    /** Starts the server once per JVM; later calls find it running. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 80), 0);
        server.createContext("/", StubServer::dispatch);
        server.start();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            secureServer = HttpsServer.create(new InetSocketAddress(server.getAddress().getAddress(), 443), 0);
            secureServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        secureServer.createContext("/", StubServer::dispatch);
        secureServer.start();
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        REQUESTS.add(exchange.getRequestURI().toString());
        if (exchange instanceof HttpsExchange) {
            SECURE_REQUESTS.add(exchange.getRequestURI().toString());
        }
        for (Map.Entry<String, HttpHandler> entry : HANDLERS.entrySet()) {
            if (path.startsWith(entry.getKey())) {
                entry.getValue().handle(exchange);
                return;
            }
        }
        send(exchange, 404, "text/plain", "no such path: " + path);
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Stops the server, as when the app's servers are down; start() brings it back. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            secureServer.stop(0);
            server = null;
        }
    }
}
