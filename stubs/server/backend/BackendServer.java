/*
 * Stand-in for the app's REST backend, which can't be had here: serves every ApiService path on
 * 127.0.0.1 from in-memory state, keeps uploaded files and serves them under /files/, and serves
 * the two H5 pages. Accounts.java, Groups.java and Leagues.java hold the calls by area; the
 * constants, the account-type-3 phones and the app version come from stubs/server/data.json.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    interface Api {
        Object call(Req r) throws Exception;
    }

    static final Map<String, Api> ROUTES = new HashMap<>();
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Random RND = new SecureRandom();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static JsonObject data;
    static HttpServer server;
    static int port;
    static int seq;

    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        try {
            data = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject();
            System.setProperty("sun.net.httpserver.nodelay", "true");
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        BackendServer.port = port;
        Accounts.routes();
        Groups.routes();
        Leagues.routes();
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    public static void main(String[] args) throws InterruptedException {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(p);
        System.out.println("backend: http://127.0.0.1:" + p + "/api/");
        new CountDownLatch(1).await();
    }

    public static String lastCode(String phone) {
        return Accounts.CODES.get(phone);
    }

    /** Moves the stand-in's clock on, as if that much time had passed (access tokens expire by it). */
    public static void passTime(int minutes) {
        synchronized (ROUTES) {
            Accounts.clock += minutes * 60000L;
        }
    }

    static void on(String path, Api api) {
        ROUTES.put(path.startsWith("/") ? path : "/api/" + path, api);
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        int code = 200;
        byte[] out;
        if (path.startsWith("/files/") && FILES.containsKey(path.substring(7))) {
            out = FILES.get(path.substring(7));
            type = URLConnection.guessContentTypeFromName(path);
        } else if (path.equals("/api/h5/user_agreement.html") || path.equals("/api/h5/privacy_protection.html")) {
            boolean agreement = path.contains("agreement");
            out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + (agreement ? "用户协议" : "隐私政策")
                    + "</title></head><body><p>" + (agreement
                    ? "欢迎使用本应用。注册或登录即表示您同意遵守本协议，文明发布动态、话题与评论，不得发布违法或侵权内容。"
                    : "我们仅收集为您提供服务所必需的信息（手机号、昵称、头像、学校），不会向第三方出售您的个人信息。")
                    + "</p></body></html>").getBytes(UTF_8);
            type = "text/html; charset=utf-8";
        } else if (ROUTES.containsKey(path)) {
            out = GSON.toJson(answer(path, ex)).getBytes(UTF_8);
        } else {
            code = 404;
            out = GSON.toJson(m("status", 404, "msg", "接口不存在", "fail", true)).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static Map<String, Object> answer(String path, HttpExchange ex) {
        try {
            synchronized (ROUTES) {
                Req r = new Req(ex);
                if (!path.equals("/login") && !path.equals("/getVerificationCode") && r.me == null) {
                    throw new Fail(401, "登录已失效，请重新登录");
                }
                if (r.me != null && !path.equals("/api/refreshAccessToken") && Accounts.expired(r.token)) {
                    throw new Fail(401401, "登录已过期");
                }
                return m("status", 200, "msg", "成功", "fail", false, "data", ROUTES.get(path).call(r));
            }
        } catch (Fail f) {
            return m("status", f.status, "msg", f.getMessage(), "fail", true);
        } catch (Exception e) {
            e.printStackTrace();
            return m("status", 500, "msg", "服务器错误：" + e, "fail", true);
        }
    }

    /** A refused call: its status and Chinese message go back in the envelope. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg, null, false, false);
            this.status = status;
        }
    }

    /** One request: query, JSON body and multipart text fields in p, uploaded files (as URLs). */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final List<String> files = new ArrayList<>();
        final String token;
        final Accounts.User me;

        Req(HttpExchange ex) throws IOException {
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) {
                        p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
                    }
                }
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) {
                parts(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                JsonElement json = JsonParser.parseString(new String(body, UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            p.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
            token = ex.getRequestHeaders().getFirst("jishi-access-token");
            me = token == null ? null : Accounts.TOKENS.get(token);
        }

        private void parts(byte[] b, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(ISO_8859_1);
            int pos = indexOf(b, delim, 0);
            while (pos >= 0 && pos + delim.length + 2 <= b.length && b[pos + delim.length] != '-') {
                int start = pos + delim.length + 2;
                int next = indexOf(b, delim, start);
                int headEnd = indexOf(b, "\r\n\r\n".getBytes(ISO_8859_1), start);
                if (next < 0 || headEnd < 0) {
                    break;
                }
                String head = new String(b, start, headEnd - start, UTF_8);
                byte[] content = Arrays.copyOfRange(b, headEnd + 4, next - 2);
                Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (file.find()) {
                    files.add(store(content, file.group(1)));
                } else if (name.find()) {
                    p.put(name.group(1), new String(content, UTF_8));
                }
                pos = next;
            }
        }

        boolean has(String k) {
            String v = p.get(k);
            return v != null && !v.trim().isEmpty();
        }

        String need(String k, String msg) {
            check(has(k), msg);
            return p.get(k).trim();
        }

        int num(String k) {
            try {
                return Integer.parseInt(p.get(k).trim());
            } catch (RuntimeException e) {
                throw new Fail(400, "参数错误：" + k);
            }
        }

        int interest() {
            constant("groupInterestTypeEnum", need("interestType", "兴趣标签组织不能为空"), "兴趣标签不存在");
            return num("interestType");
        }

        String school(String k) {
            constant("schoolEnum", need(k, "组织地不能为空"), "组织地不存在");
            return p.get(k).trim();
        }

        String file() {
            check(!files.isEmpty(), "请选择图片");
            return files.get(0);
        }

        /** The interestType and searchKey filters of the square, search and material lists. */
        boolean wanted(int interest, String... texts) {
            String i = p.get("interestType");
            if (i != null && !i.isEmpty() && !i.equals("0") && !i.equals(String.valueOf(interest))) {
                return false;
            }
            if (!has("searchKey")) {
                return true;
            }
            for (String t : texts) {
                if (t != null && t.contains(p.get("searchKey").trim())) {
                    return true;
                }
            }
            return false;
        }

        Map<String, Object> page(List<?> all) {
            int n = has("pageNum") ? num("pageNum") : 1;
            int size = has("pageSize") ? num("pageSize") : 20;
            int from = Math.min(all.size(), Math.max(0, (n - 1) * size));
            return m("total", all.size(), "list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        }
    }

    static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static void check(boolean ok, String msg) {
        if (!ok) {
            throw new Fail(400, msg);
        }
    }

    static <T> T found(T v, String msg) {
        check(v != null, msg);
        return v;
    }

    static <T> List<T> rev(Collection<T> c) {
        List<T> l = new ArrayList<>(c);
        Collections.reverse(l);
        return l;
    }

    static List<Map<String, Object>> newest(List<Map<String, Object>> l) {
        l.sort(Comparator.comparing(x -> -(Integer) x.get("id")));
        return l;
    }

    static int next() {
        return ++seq;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RND.nextInt(256)));
        }
        return sb.toString();
    }

    /** The name of a code in one of the constant lists, or a refusal when the code is unknown. */
    static String constant(String list, String code, String msg) {
        for (JsonElement e : data.getAsJsonObject("constants").getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        throw new Fail(400, msg);
    }

    static String store(byte[] content, String filename) {
        int dot = filename.lastIndexOf('.');
        String ext = dot >= 0 && filename.length() - dot <= 5 ? filename.substring(dot).toLowerCase() : ".jpg";
        String name = "f" + next() + ext;
        FILES.put(name, content);
        return "http://127.0.0.1:" + port + "/files/" + name;
    }

    /** A generated picture (a symmetric 5x5 pattern drawn from the seed) for new avatars and cards. */
    static String picture(int seed) {
        Random rnd = new Random(seed);
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 120);
        g.setColor(Color.getHSBColor(rnd.nextFloat(), 0.6f, 0.8f));
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 5; y++) {
                if (rnd.nextBoolean()) {
                    g.fillRect(10 + x * 20, 10 + y * 20, 20, 20);
                    g.fillRect(10 + (4 - x) * 20, 10 + y * 20, 20, 20);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return store(out.toByteArray(), ".png");
    }
}
