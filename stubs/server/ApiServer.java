// Stand-in for the course and account server behind Url / basis http (runs on 127.0.0.1)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    record J(String s) { public String toString() { return s; } }
    record Course(String id, boolean video, String name, String content, String thumb, List<Lesson> lessons) {}
    record Lesson(int id, int status, String title, String thumb) {}
    record Order(String no, String phone, String vip, String pay, String amount, boolean paid) {}
    static final class User {
        String phone, name, photo = "", vipId = "";
        long vipTime;
        J json() { return obj("name", name, "photo", photo, "vip_id", vipId, "vip_time", vipTime); }
    }

    final Map<String, List<Course>> byCat = new HashMap<>();
    final Map<String, Course> courses = new HashMap<>();
    final List<String[]> vips = new ArrayList<>();
    final Map<String, Integer> pay = new LinkedHashMap<>();
    final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>(), sent = new HashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    final SecureRandom rnd = new SecureRandom();
    HttpServer http;
    int seq;

    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer();
        s.load(Path.of(System.getProperty("api.data", "stubs/server/data.txt")));
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.http.createContext("/api/v1/", s::handle);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer on " + s.url());
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port() + "/api/v1/"; }

    public synchronized String smsCode(String phone) { return sent.get(phone); }

    public void stop() { http.stop(0); }

    void load(Path file) throws IOException {
        Map<String, Boolean> cats = new HashMap<>();
        for (String line : Files.readAllLines(file, UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.strip().split("\t");
            String thumb = f.length > 5 ? f[5] : "";
            switch (f[0]) {
                case "cat" -> { cats.put(f[1], f[2].equals("video")); byCat.put(f[1], new ArrayList<>()); }
                case "course" -> {
                    Course c = new Course(f[2], cats.get(f[1]), f[3], f[4], thumb, new ArrayList<>());
                    courses.put(c.id, c);
                    byCat.get(f[1]).add(c);
                }
                case "lesson" -> courses.get(f[1]).lessons.add(new Lesson(Integer.parseInt(f[2]), Integer.parseInt(f[3]), f[4], thumb));
                case "vip" -> vips.add(f);
                case "pay" -> pay.put(f[1], Integer.parseInt(f[2]));
                default -> throw new IllegalStateException("bad line in " + file + ": " + line);
            }
        }
    }

    void handle(HttpExchange x) throws IOException {
        String name = x.getRequestURI().getPath().substring(8), type = "application/json", body;
        try {
            if (name.equals("agreement") || name.equals("privacy")) {
                type = "text/html";
                body = name.equals("privacy")
                        ? html("隐私政策", "请檬重视您的隐私。我们仅收集登录所需的手机号，用于发送验证码和识别账户，不会向第三方出售或提供您的个人信息。")
                        : html("用户协议", "欢迎使用请檬。请檬为一建、二建、监理工程师等建筑类考试提供视频与音频课程，会员课程需开通会员后学习。登录即表示您同意本协议，请勿传播课程内容。");
            } else {
                Map<String, String> p = form(x.getRequestURI().getRawQuery());
                p.putAll(form(new String(x.getRequestBody().readAllBytes(), UTF_8)));
                String host = x.getRequestHeaders().getFirst("Host");
                body = api(name, p, host == null ? "127.0.0.1:" + port() : host).s;
            }
        } catch (IllegalArgumentException e) {
            body = res(400, "参数错误").s;
        }
        byte[] b = body.getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        x.sendResponseHeaders(200, b.length);
        try (OutputStream o = x.getResponseBody()) { o.write(b); }
    }

    synchronized J api(String name, Map<String, String> p, String host) {
        return switch (name) {
            case "jianzhu-class" -> classes(p);
            case "jianzhu-list" -> lessons(p, host);
            case "sms" -> sms(p.get("phone"));
            case "mobile-login" -> login(p.get("phone"), p.get("code"));
            case "user-info" -> tokens.containsKey(p.get("token")) ? res(200, "ok", "data", tokens.get(p.get("token")).json()) : res(401, "请先登录");
            case "vip-list" -> res(200, "ok", "data", arr(vips.stream().map(v -> obj("id", v[1], "name", v[2], "zfb_money", v[3], "wx_money", v[4])).toList()),
                    "pay", obj(pay.entrySet().stream().flatMap(e -> List.<Object>of(e.getKey(), e.getValue()).stream()).toArray()));
            case "vip-order" -> order(p);
            default -> res(400, "未知接口");
        };
    }

    J classes(Map<String, String> p) {
        String pid = p.get("pid");
        if (pid == null || pid.isEmpty()) return res(400, "缺少参数pid");
        return res(200, "ok", "data", arr(slice(byCat.getOrDefault(pid, List.of()), page(p), 4).stream()
                .map(c -> obj("id", c.id, "name", c.name, "content", c.content, "thumb_url", c.thumb, "count", c.lessons.size())).toList()));
    }

    J lessons(Map<String, String> p, String host) {
        String id = p.get("class_id");
        if (id == null || id.isEmpty()) return res(400, "缺少参数class_id");
        Course c = courses.get(id);
        int pg = page(p);
        List<J> l = c == null ? List.of() : slice(c.lessons, pg, 10).stream().map(s -> obj("id", s.id, "title", s.title,
                "url", "http://" + host + "/media/" + s.id + (c.video ? ".mp4" : ".mp3"), "status", s.status, "thumb_url", s.thumb)).toList();
        return res(200, "ok", "info", obj("current_page", pg, "data", arr(l)));
    }

    J sms(String phone) {
        if (phone == null || !phone.matches("\\d{11}")) return res(400, "手机号格式错误");
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        codes.put(phone, code);
        sent.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return res(200, "发送成功");
    }

    J login(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) return res(400, "验证码错误");
        codes.remove(phone);
        User u = users.computeIfAbsent(phone, k -> new User());
        if (u.name == null) { u.phone = phone; u.name = "用户" + phone.substring(7); }
        String token = hex(16);
        tokens.put(token, u);
        return res(200, "登录成功", "data", obj("token", token, "user", u.json()));
    }

    J order(Map<String, String> p) {
        User u = tokens.get(p.get("token"));
        if (u == null) return res(401, "请先登录");
        String[] v = vips.stream().filter(e -> e[1].equals(p.get("vip_id"))).findFirst().orElse(null);
        if (v == null) return res(400, "套餐不存在");
        String type = p.get("pay_type");
        if (!"zfb".equals(type) && !"wx".equals(type) || pay.getOrDefault(type, 0) != 1) return res(400, "不支持的支付方式");
        String no = String.format("VO%d%04d", System.currentTimeMillis(), ++seq % 10000), amount = type.equals("zfb") ? v[3] : v[4];
        orders.put(no, new Order(no, u.phone, v[1], type, amount, false));
        if (type.equals("zfb")) {
            String biz = obj("out_trade_no", no, "total_amount", amount, "subject", v[2], "product_code", "QUICK_MSECURITY_PAY").s;
            return res(200, "ok", "data", obj("order_no", no, "order_info", "app_id=zfb_stub&biz_content=" + URLEncoder.encode(biz, UTF_8)
                    + "&out_trade_no=" + no + "&total_amount=" + amount + "&sign=" + sign(no + amount)));
        }
        String prepay = "wx" + hex(12), nonce = hex(8), ts = String.valueOf(System.currentTimeMillis() / 1000);
        return res(200, "ok", "data", obj("order_no", no, "appid", "wx_stub", "partnerid", "1900000000", "prepayid", prepay,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", sign(prepay + nonce + ts)));
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String sign(String s) {
        try {
            return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static int page(Map<String, String> p) {
        try {
            return Math.max(1, Integer.parseInt(p.getOrDefault("page", "1").trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static <T> List<T> slice(List<T> l, int page, int size) {
        long from = (long) (page - 1) * size;
        return from >= l.size() ? List.of() : l.subList((int) from, (int) Math.min(l.size(), from + size));
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) m.put(URLDecoder.decode(kv, UTF_8), "");
            else m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }

    static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    static J res(int code, String msg, Object... kv) {
        Object[] a = new Object[kv.length + 4];
        a[0] = "code"; a[1] = code; a[2] = "msg"; a[3] = msg;
        System.arraycopy(kv, 0, a, 4, kv.length);
        return obj(a);
    }

    static J obj(Object... kv) {
        StringJoiner j = new StringJoiner(",", "{", "}");
        for (int i = 0; i < kv.length; i += 2) j.add(q((String) kv[i]) + ":" + val(kv[i + 1]));
        return new J(j.toString());
    }

    static J arr(List<?> l) {
        StringJoiner j = new StringJoiner(",", "[", "]");
        for (Object o : l) j.add(val(o));
        return new J(j.toString());
    }

    static String val(Object o) { return o instanceof String s ? q(s) : String.valueOf(o); }

    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"' -> b.append("\\\"");
                case '\\' -> b.append("\\\\");
                case '\n' -> b.append("\\n");
                case '\r' -> b.append("\\r");
                case '\t' -> b.append("\\t");
                default -> b.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return b.append('"').toString();
    }
}
