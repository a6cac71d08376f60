package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Professional weather: the radar, satellite and report lists (radar.json, satellite.json,
 * qxbg.json), the frames and the report files they name, each the data file of that name in zyqx/
 * beside this class, under /sharefolder/zyqx/ and /sharefolder/dftq/zyqx/.
 */
final class ProWeatherHandler implements HttpHandler {
    private static final File DIR = new File("stubs/server/stubserver/zyqx");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(DIR, path.substring(path.lastIndexOf('/') + 1));
        if (!file.isFile()) {
            StubServer.send(exchange, 404, "text/plain", "no such file: " + path);
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".json") ? "application/json; charset=utf-8" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".pdf") ? "application/pdf" : "text/plain";
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
