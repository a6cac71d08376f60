package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the feedback server (/api/feedback/index on weather.example): takes the post (multipart
 * with the image, else a plain form), keeps each accepted one (its fields and the image file), which
 * {@link #posts} reads back, and answers stat 0. A post without content, or with a QQ number that is not digits, is refused.
 */
public class FeedbackHandler implements HttpHandler {
    /** One kept post: its text fields, and the image's file name and bytes (null when none). */
    public static final class Post {
        public final Map<String, String> fields = new HashMap<>();
        public String imageName;
        public byte[] image;
    }

    private static final List<Post> POSTS = new ArrayList<>();

    public static synchronized List<Post> posts() {
        return new ArrayList<>(POSTS);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        Post post = new Post();
        // ISO-8859-1 keeps every byte as one char, so the file part survives the split.
        String body = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!type.contains("boundary=")) { // a post without a file is a plain form
            for (String pair : body.split("&")) {
                String[] nameValue = pair.split("=", 2);
                post.fields.put(URLDecoder.decode(nameValue[0], "UTF-8"),
                        URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", "UTF-8"));
            }
        } else {
            for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                int head = part.indexOf("\r\n\r\n");
                int nameAt = part.indexOf("name=\"");
                if (head < 0 || nameAt < 0 || nameAt > head) {
                    continue;
                }
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                int fileAt = part.indexOf("filename=\"");
                if (fileAt >= 0 && fileAt < head) {
                    post.imageName = part.substring(fileAt + 10, part.indexOf('"', fileAt + 10));
                    post.image = value;
                } else {
                    post.fields.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
        }
        String content = post.fields.get("content");
        String qq = post.fields.getOrDefault("qq", "");
        String answer;
        if (content == null || content.trim().isEmpty()) {
            answer = "{\"stat\":1,\"msg\":\"反馈内容为空\"}";
        } else if (!qq.matches("[0-9]*")) {
            answer = "{\"stat\":2,\"msg\":\"QQ号格式错误\"}";
        } else {
            synchronized (FeedbackHandler.class) {
                POSTS.add(post);
            }
            answer = "{\"stat\":0,\"msg\":\"感谢您的反馈\"}";
        }
        StubServer.send(exchange, 200, "application/json", answer);
    }
}
