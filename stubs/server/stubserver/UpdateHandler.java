package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The update server: /android/pro/NAME answers the file data/update/NAME: checkinfo.dat (which
 * channels and versions get an update, and what share of them), installinfo.dat (the version file:
 * the newest version and where its apk is) and that apk. Anything else is 404.
 */
class UpdateHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Path file = WeatherHandler.DATA.resolve("update")
                .resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (!Files.isRegularFile(file)) {
            StubServer.send(exchange, 404, "text/plain", "no such file: " + exchange.getRequestURI());
            return;
        }
        String type = file.toString().endsWith(".apk") ? "application/vnd.android.package-archive" : "text/plain";
        StubServer.send(exchange, 200, type, Files.readAllBytes(file));
    }
}
