package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * Stand-in for the user centre (user-center.example and user.example, /ucenter/...): accounts,
 * passwords (as the app encodes them), nicknames, sexes and points, kept from earlier requests.
 * Sending an SMS is stood in by keeping the code issued: {@link #codeSentTo} reads it. Requests that
 * need the day's key answer 101 (password change, points) or 100 (profile) to a stale one.
 */
public class AccountHandler implements HttpHandler {
    static final class Account {
        String phone, password, nickname, accid, bindDate;
        int sex;
        int bonus = 100;
        int yesterdayBonus;
    }

    private static final Map<String, Account> BY_PHONE = new HashMap<>();
    private static final Map<String, Account> BY_ACCID = new HashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Random RANDOM = new Random();

    /** The last SMS code issued to the phone, or null. */
    public static synchronized String codeSentTo(String phone) {
        return CODES.get(phone);
    }

    /** Registers an account; the password as the app sends it. Returns false if the phone has one. */
    public static synchronized boolean register(String phone, String password, String nickname, int sex) {
        if (BY_PHONE.containsKey(phone)) {
            return false;
        }
        Account account = new Account();
        account.phone = phone;
        account.password = password;
        account.nickname = nickname;
        account.sex = sex;
        account.accid = "A" + (100000 + BY_PHONE.size());
        account.bindDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        BY_PHONE.put(phone, account);
        BY_ACCID.put(account.accid, account);
        return true;
    }

    /** The account's password, nickname, sex and points as "password|nickname|sex|bonus", or null. */
    public static synchronized String describe(String phone) {
        Account account = BY_PHONE.get(phone);
        return account == null ? null : account.password + "|" + account.nickname + "|" + account.sex + "|" + account.bonus;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String path = exchange.getRequestURI().getPath();
        String answer;
        synchronized (AccountHandler.class) {
            answer = answer(path.substring(path.indexOf("/ucenter/") + 9), form);
        }
        StubServer.send(exchange, answer == null ? 404 : 200, "application/json", answer == null ? "{}" : answer);
    }

    private static String answer(String path, Map<String, String> form) {
        Account byPhone = BY_PHONE.get(form.getOrDefault("accountname", form.get("loginname")));
        Account byAccid = BY_ACCID.get(form.get("accid"));
        boolean keyValid = todaysKey().equals(form.get("key"));
        switch (path) {
            case "user/checkuser":
                return stat(byPhone == null ? 0 : 1, "");
            case "user/sendcode":
                if ("0".equals(form.get("purpose")) == (byPhone != null)) {
                    return stat(1, byPhone == null ? "账号不存在" : "该手机号已注册");
                }
                CODES.put(form.get("accountname"), String.format("%06d", RANDOM.nextInt(1000000)));
                return stat(0, "验证码已发送");
            case "user/register":
                if (byPhone != null) {
                    return stat(1, "该手机号已注册");
                }
                if (!useCode(form)) {
                    return stat(3, "验证码错误");
                }
                register(form.get("accountname"), form.get("password"), form.get("nickname"), Integer.parseInt(form.get("sex")));
                return stat(0, "注册成功");
            case "user/resetpwd":
                if (byPhone == null) {
                    return stat(1, "账号不存在");
                }
                if (!useCode(form)) {
                    return stat(3, "验证码错误");
                }
                byPhone.password = form.get("password");
                return stat(0, "密码已重设");
            case "user/login":
                if (byPhone == null) {
                    return stat(1, "账号不存在");
                }
                if (!byPhone.password.equals(form.get("password"))) {
                    return stat(2, "密码错误");
                }
                return "{\"stat\":0,\"msg\":\"登录成功\",\"data\":[{\"accid\":" + quote(byPhone.accid)
                        + ",\"usertype\":1,\"loginname\":" + quote(byPhone.phone) + ",\"binddate\":" + quote(byPhone.bindDate)
                        + ",\"nickname\":" + quote(byPhone.nickname) + ",\"sex\":" + byPhone.sex
                        + ",\"email\":\"\",\"figureurl\":\"\",\"bonus\":" + byPhone.bonus + "}]}";
            case "user/update":
                if (form.containsKey("newpwd")) {
                    if (!keyValid) {
                        return stat(101, "key expired");
                    }
                    if (byPhone == null) {
                        return stat(1, "账号不存在");
                    }
                    if (!byPhone.password.equals(form.get("oldpwd"))) {
                        return stat(2, "原密码错误");
                    }
                    byPhone.password = form.get("newpwd");
                    return stat(0, "修改成功");
                }
                if (!keyValid) {
                    return stat(100, "key expired");
                }
                if (byAccid == null) {
                    return stat(1, "账号不存在");
                }
                byAccid.nickname = form.get("nickname");
                byAccid.sex = Integer.parseInt(form.get("sex"));
                return stat(0, "修改成功");
            case "bonus/read":
                if (!keyValid) {
                    return stat(101, "key expired");
                }
                if (byAccid == null) {
                    return stat(1, "账号不存在");
                }
                return "{\"stat\":0,\"bonus\":" + byAccid.bonus + ",\"yesterdaybonus\":" + byAccid.yesterdayBonus + "}";
            default:
                return null;
        }
    }

    /** The code matches the one issued to the phone; a code is used once. */
    private static boolean useCode(Map<String, String> form) {
        String code = CODES.get(form.get("accountname"));
        if (code == null || !code.equals(form.get("code"))) {
            return false;
        }
        CODES.remove(form.get("accountname"));
        return true;
    }

    /** The app's KeyManager makes the same: MD5 hex of "eastweather-key-" and the UTC day. */
    static String todaysKey() {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(("eastweather-key-" + day.format(new Date())).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String stat(int stat, String msg) {
        return "{\"stat\":" + stat + ",\"msg\":" + quote(msg) + "}";
    }

    private static String quote(String text) {
        return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        String query = exchange.getRequestURI().getRawQuery();
        return WeatherHandler.query(bytes.toString("UTF-8") + (query == null ? "" : "&" + query));
    }
}
