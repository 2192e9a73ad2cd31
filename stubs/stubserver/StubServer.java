// 代替 app 的 API 服务器（原服务器无法获得）：本机上的小型 HTTP 服务器，数据在内存里，由 seed.json 载入，
// 实现 APIService 的每个接口、服务器自己发出的 api 地址、阿里云 OSS 式的对象存储，以及 org.apache.http 助手用的 api/update。
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final String url;
    private final Store store;
    private final Api api;
    // "bucket/key" -> 内容
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** 绑定 127.0.0.1（port 为 0 时任取空闲端口），载入种子数据并开始服务 */
    public static StubServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        return new StubServer(server);
    }

    private StubServer(HttpServer server) throws IOException {
        this.server = server;
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        store = Store.load(url);
        api = new Api(store);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    dispatch(ex);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain", new byte[0]);
                } finally {
                    ex.close();
                }
            }
        });
        server.start();
    }

    public String url() {
        return url;
    }

    /** 最近发给这个手机号的验证码，没有则为 null */
    public String codeFor(String mobile) {
        synchronized (store) {
            return store.codes.get(mobile);
        }
    }

    /** 收到的举报，按先后 */
    public List<Map<String, Object>> complaints() {
        synchronized (store) {
            return new ArrayList<>(store.complaints);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    // ---- 分发 ----

    private void dispatch(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String raw = ex.getRequestURI().getRawPath();
        String path = raw.startsWith("/") ? raw.substring(1) : raw;
        String first = path.split("/")[0];
        byte[] body = read(ex.getRequestBody());
        if ("api".equals(first)) {
            update(ex, body);
        } else if ("img".equals(first)) {
            send(ex, 200, "image/png", png(path));
        } else if ("PUT".equals(method) || !api.prefixes.contains(first)) {
            object(ex, method, body);
        } else {
            api(ex, method, path, body);
        }
    }

    private void api(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        Api.Req r = new Api.Req();
        r.body = body;
        r.token = ex.getRequestHeaders().getFirst("token");
        r.query = query(ex.getRequestURI().getRawQuery());
        Api.Handler h = api.routes.get(method + " " + path);
        String code = "00";
        Object data = null;
        synchronized (store) {
            try {
                if (h == null) {
                    throw new Api.Fail("接口不存在");
                }
                data = h.handle(r);
            } catch (Api.Fail e) {
                code = "01";
                r.msg = e.getMessage();
            } catch (RuntimeException e) {
                // 参数不是数字、JSON 不对等
                e.printStackTrace();
                code = "01";
                r.msg = "参数错误";
            }
        }
        reply(ex, code, r.msg, data);
    }

    private void reply(HttpExchange ex, String code, String msg, Object data) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", Store.map("code", code, "msg", msg));
        m.put("data", data);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * org.apache.http 助手的接口：表单字段 api 是签名过的 JSON（rand、signature 和调用方参数），
     * 回复版本信息；没有 api 字段时回复空内容
     */
    private void update(HttpExchange ex, byte[] body) throws IOException {
        String json = query(new String(body, StandardCharsets.UTF_8)).get("api");
        if (json == null) {
            send(ex, 200, "application/json; charset=utf-8", new byte[0]);
            return;
        }
        JsonObject req;
        try {
            req = new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            reply(ex, "01", "参数错误", null);
            return;
        }
        String rand = req.has("rand") ? req.get("rand").getAsString() : "";
        String sign = req.has("signature") ? req.get("signature").getAsString() : "";
        if (!md5(("@" + rand + "@").getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(sign)) {
            reply(ex, "01", "签名错误", null);
            return;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        synchronized (store) {
            data.putAll(store.version);
        }
        // 调用方带了版本号时，告诉它是否需要更新
        String mine = callerVersion(req);
        if (mine != null) {
            data.put("current", mine);
            data.put("update", mine.equals(data.get("version")) ? 0 : 1);
        }
        reply(ex, "00", "成功", data);
    }

    private static String callerVersion(JsonObject req) {
        for (String key : new String[]{"version", "versionName"}) {
            if (req.has(key)) {
                return req.get(key).getAsString();
            }
        }
        // 参数里的 PackageInfo 被转成了 JSON 文本
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
            if (v.startsWith("{") && v.contains("versionName")) {
                try {
                    return new JsonParser().parse(v).getAsJsonObject().get("versionName").getAsString();
                } catch (RuntimeException ignored) {
                }
            }
        }
        return null;
    }

    // ---- 对象存储（路径式：/bucket/key，或Host头为bucket.host） ----

    private void object(HttpExchange ex, String method, byte[] body) throws IOException {
        // "//key"会被URI当成authority，所以从原串取路径
        String path = ex.getRequestURI().toString().split("\\?")[0];
        path = URLDecoder.decode(path.substring(1), "UTF-8");
        String host = ex.getRequestHeaders().getFirst("Host");
        if (path.startsWith("/") && host != null && host.indexOf('.') > 0) {
            // 以IP为地址时SDK请求"//key"，桶名在Host头里（bucket.host）
            path = host.substring(0, host.indexOf('.')) + path;
        }
        int slash = path.indexOf('/');
        if (slash <= 0 || slash == path.length() - 1) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String key = path.substring(0, slash) + "/" + path.substring(slash + 1);
        // This stub stores only the body, with no check of the Authorization header and no
        // Content-Type or other metadata kept, whereas OSS uses both.
        if ("PUT".equals(method)) {
            synchronized (objects) {
                objects.put(key, body);
            }
            objectHeaders(ex, body);
            send(ex, 200, null, new byte[0]);
            return;
        }
        byte[] data;
        synchronized (objects) {
            data = objects.get(key);
        }
        // A missing key gives an empty 404 in this stub, while OSS answers with an XML error body
        // naming NoSuchKey.
        if (data == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else if ("HEAD".equals(method)) {
            objectHeaders(ex, data);
            // HEAD and GET always report application/octet-stream here, whereas OSS returns the
            // Content-Type stored with the object at upload.
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(200, -1);
        } else {
            objectHeaders(ex, data);
            send(ex, 200, "application/octet-stream", data);
        }
    }

    private void objectHeaders(HttpExchange ex, byte[] data) {
        ex.getResponseHeaders().set("ETag", "\"" + md5(data).toUpperCase() + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(data)));
    }

    // ---- 工具 ----

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/ECMA-182（OSS 用来校验上传内容的那种） */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return ~crc;
    }

    /** 一张小的纯色 PNG，颜色由名字决定，带一道浅色横条 */
    static byte[] png(String name) {
        int w = 160;
        int h = 120;
        int rgb = (name.hashCode() & 0x7f7f7f) | 0x303030;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            int c = y > h * 2 / 5 && y < h * 3 / 5 ? (rgb | 0x808080) : rgb;
            for (int x = 0; x < w; x++) {
                raw.write(c >> 16 & 0xff);
                raw.write(c >> 8 & 0xff);
                raw.write(c & 0xff);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.write('P');
        out.write('N');
        out.write('G');
        out.write(new byte[]{13, 10, 26, 10}, 0, 4);
        byte[] ihdr = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        ihdr[2] = (byte) (w >> 8);
        ihdr[3] = (byte) w;
        ihdr[6] = (byte) (h >> 8);
        ihdr[7] = (byte) h;
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.write(n >>> 24);
        out.write(n >>> 16 & 0xff);
        out.write(n >>> 8 & 0xff);
        out.write(n & 0xff);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        long c = crc.getValue();
        out.write((int) (c >>> 24) & 0xff);
        out.write((int) (c >>> 16) & 0xff);
        out.write((int) (c >>> 8) & 0xff);
        out.write((int) c & 0xff);
    }
}
