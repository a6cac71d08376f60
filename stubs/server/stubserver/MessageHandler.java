package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * The push message server: /message/newest?key=KEY&ime=IME answers the newest of the messages kept
 * oldest first in data/message/messages.json (title, url), /message/list?key=KEY&ime=IME all of them
 * in that order. A key that is not the day's answers stat 101, a missing ime stat 102.
 */
class MessageHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = WeatherHandler.query(exchange.getRequestURI().getRawQuery());
        String answer;
        if (!AccountHandler.todaysKey().equals(query.get("key"))) {
            answer = "{\"stat\":101,\"msg\":\"key expired\"}";
        } else if (query.get("ime") == null || query.get("ime").isEmpty()) {
            answer = "{\"stat\":102,\"msg\":\"no ime\"}";
        } else {
            try {
                JSONArray messages = new JSONArray(new String(Files.readAllBytes(
                        WeatherHandler.DATA.resolve("message").resolve("messages.json")), StandardCharsets.UTF_8));
                answer = exchange.getRequestURI().getPath().equals("/message/list") ? messages.toString()
                        : messages.getJSONObject(messages.length() - 1).toString();
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        StubServer.send(exchange, 200, "application/json", answer);
    }
}
