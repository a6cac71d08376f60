package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the points server (points.example), from data/points.json: /exchange/list the latest
 * exchanges (newest first) for the points centre's ticker; the pages /mall/index (the goods),
 * /history2/index/accid/ACCID (that account's exchanges) and /rule/index (the rules).
 */
class PointsHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject data;
        try {
            data = new JSONObject(new String(Files.readAllBytes(WeatherHandler.DATA.resolve("points.json")),
                    StandardCharsets.UTF_8));
            JSONArray exchanges = data.getJSONArray("exchanges");
            if (path.equals("/exchange/list")) {
                JSONArray latest = new JSONArray();
                for (int i = exchanges.length() - 1; i >= 0; i--) {
                    latest.put(exchanges.get(i));
                }
                StubServer.send(exchange, 200, "application/json", latest.toString());
                return;
            }
            StringBuilder items = new StringBuilder();
            String title;
            if (path.equals("/mall/index")) {
                title = "积分商城";
                JSONArray goods = data.getJSONArray("goods");
                for (int i = 0; i < goods.length(); i++) {
                    items.append("<li>").append(goods.getJSONObject(i).getString("name")).append(" ")
                            .append(goods.getJSONObject(i).getInt("points")).append("积分</li>");
                }
            } else if (path.startsWith("/history2/index/accid/")) {
                title = "兑换记录";
                String accid = path.substring("/history2/index/accid/".length());
                for (int i = 0; i < exchanges.length(); i++) {
                    JSONObject record = exchanges.getJSONObject(i);
                    if (record.getString("accid").equals(accid)) {
                        items.append("<li>").append(record.getString("time")).append(" ")
                                .append(record.getString("goodsname")).append("</li>");
                    }
                }
            } else if (path.equals("/rule/index")) {
                title = "积分规则";
                JSONArray rules = data.getJSONArray("rules");
                for (int i = 0; i < rules.length(); i++) {
                    items.append("<li>").append(rules.getString(i)).append("</li>");
                }
            } else {
                StubServer.send(exchange, 404, "text/plain", "no such page: " + path);
                return;
            }
            StubServer.send(exchange, 200, "text/html", "<html><head><title>" + title + "</title></head><body><ul>"
                    + items + "</ul></body></html>");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
