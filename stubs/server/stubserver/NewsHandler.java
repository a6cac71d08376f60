package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The headline data: /songheng/sharefolder/dftq/qxtt/NAME.json answers the list data/news/NAME.json
 * (qxwy: videos, sjsp: street photos); /newslist?type=TYPE the channel's news list
 * data/news/list_TYPE.json; /article/NAME.html the article data/news/articles/NAME.html. Anything
 * else is 404.
 */
class NewsHandler implements HttpHandler {
    static final Path DATA = WeatherHandler.DATA.resolve("news");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = Paths.get(path).getFileName().toString();
        Path file;
        if (path.startsWith("/newslist")) {
            String type = WeatherHandler.query(exchange.getRequestURI().getRawQuery()).get("type");
            file = DATA.resolve("list_" + String.valueOf(type).replaceAll("[^a-z]", "") + ".json");
        } else if (path.startsWith("/article/")) {
            file = DATA.resolve("articles").resolve(name);
        } else {
            file = DATA.resolve(name);
        }
        if (!Files.isRegularFile(file)) {
            StubServer.send(exchange, 404, "text/plain", "no data for " + exchange.getRequestURI());
            return;
        }
        String type = name.endsWith(".html") ? "text/html" : "application/json";
        StubServer.send(exchange, 200, type, Files.readAllBytes(file));
    }
}
