package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Observations: the stations' observations, the hourly forecast by area, the rain-chart list and
 * its image, each the data file of the requested name in data/observations.
 */
final class ObservationsHandler implements HttpHandler {
    private static final File DIR = new File("stubs/server/data/observations");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(DIR, path.substring(path.lastIndexOf('/') + 1));
        if (!file.isFile()) {
            StubServer.send(exchange, 404, "text/plain", "no such file: " + path);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type",
                file.getName().endsWith(".png") ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
