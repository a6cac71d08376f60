package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The weather data: /Weather2/?citycode=CODE answers the city's file data/weather/CODE.json;
 * /jiangyu/pic.json?city=NAME the city's rain-picture list in data/jiangyu.json; /images/NAME the
 * picture data/images/NAME. Anything else is 404.
 */
class WeatherHandler implements HttpHandler {
    static final Path DATA = Paths.get("stubs/server/data");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Path file = null;
        if (path.startsWith("/Weather2/") && query.containsKey("citycode")) {
            file = DATA.resolve("weather").resolve(query.get("citycode").replaceAll("[^0-9]", "") + ".json");
        } else if (path.equals("/jiangyu/pic.json")) {
            JSONObject list;
            try {
                list = new JSONObject(new String(Files.readAllBytes(DATA.resolve("jiangyu.json")),
                        StandardCharsets.UTF_8)).optJSONObject(String.valueOf(query.get("city")));
            } catch (JSONException e) {
                throw new IOException(e);
            }
            if (list != null) {
                StubServer.send(exchange, 200, "application/json", list.toString());
                return;
            }
        } else if (path.startsWith("/images/")) {
            file = DATA.resolve("images").resolve(Paths.get(path).getFileName().toString());
        }
        if (file == null || !Files.isRegularFile(file)) {
            StubServer.send(exchange, 404, "text/plain", "no data for " + exchange.getRequestURI());
            return;
        }
        String type = file.toString().endsWith(".json") ? "application/json" : "image/png";
        StubServer.send(exchange, 200, type, Files.readAllBytes(file));
    }

    static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return values;
    }
}
