// Part of the stand-in for the app's backend server (stubs/server): HTTP routing, envelope,
// form/multipart parsing, sessions, file serving and the test-only endpoints.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    /** A handler answers with the envelope's data, or with a whole Result for raw endpoints. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** The {code,msg,data} envelope. */
    public static class Result {
        public int code;
        public String msg;
        public Object data;

        public Result(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** Thrown by handlers to answer with a non-zero code. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    final HttpServer http;
    final int port;
    final Store store;
    final Map<String, Handler> routes = new HashMap<>();

    StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = http.getAddress().getPort();
        store = new Store(this.port);
        Account.register(this);
        Shop.register(this);
        Member.register(this);
        Courier.register(this);
        ClockIn.register(this);
        http.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    /** Stops the server and removes its uploaded and generated files. */
    public void stop() {
        http.stop(0);
        File[] files = store.filesDir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            f.delete();
        }
        store.filesDir.delete();
    }

    public int port() {
        return port;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18480);
        System.out.println("stub server on http://127.0.0.1:" + s.port + "/");
    }

    void api(String name, Handler h) {
        routes.put("/fr/api/" + name, h);
    }

    void clockIn(String name, Handler h) {
        routes.put("/fr/clockIn/" + name, h);
    }

    void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "text/plain", ("no such endpoint " + path).getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            Req req = new Req(this, ex);
            Result result;
            try {
                Object out;
                synchronized (store) {
                    out = h.handle(req);
                }
                result = out instanceof Result ? (Result) out : new Result(0, "success", out);
            } catch (Fail f) {
                result = new Result(f.code, f.getMessage(), null);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8), req.setCookie);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(store.filesDir, name);
        if (name.contains("/") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        String type = Files.probeContentType(f.toPath());
        send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(f.toPath()), null);
    }

    static void send(HttpExchange ex, int status, String type, byte[] body, String cookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", cookie);
        }
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
        ex.close();
    }

    /** One request: form/query fields, JSON or multipart body, and the session cookie. */
    public static class Req {
        final StubServer server;
        final Store store;
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String body = "";
        String session;
        String setCookie;

        Req(StubServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.store = server.store;
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] raw = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                body = new String(raw, StandardCharsets.UTF_8);
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(body);
                }
            }
            List<String> cookies = ex.getRequestHeaders().get("Cookie");
            if (cookies != null) {
                for (String line : cookies) {
                    for (String c : line.split(";")) {
                        String[] kv = c.trim().split("=", 2);
                        if (kv.length == 2 && kv[0].equals("SESSION")) {
                            session = kv[1];
                        }
                    }
                }
            }
        }

        void parseForm(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }

        void parseMultipart(byte[] raw, String boundary) {
            String all = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = attr(head, "name");
                if (name == null) {
                    continue;
                }
                String fileName = attr(head, "filename");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fileName != null) {
                    files.put(name, bytes);
                    fileNames.put(name, new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else {
                    fields.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        static String attr(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        /** A field; missing fields read as "". */
        public String s(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        public boolean has(String name) {
            return fields.containsKey(name) && !fields.get(name).isEmpty() && !fields.get(name).equals("null");
        }

        public long l(String name) {
            String v = s(name).trim();
            if (v.isEmpty() || v.equals("null")) {
                throw new Fail(-1, "缺少参数 " + name);
            }
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(-1, "参数错误 " + name);
            }
        }

        public int i(String name) {
            return (int) l(name);
        }

        public int i(String name, int dflt) {
            return has(name) ? i(name) : dflt;
        }

        /** The user named by a user-id field; it must exist. */
        public Store.Row user(String field) {
            Store.Row u = store.users.get(l(field));
            if (u == null) {
                throw new Fail(-1, "用户不存在");
            }
            return u;
        }

        /** Starts a session for the user and sets the SESSION cookie. */
        public void startSession(Map<String, Object> user) {
            String token = UUID.randomUUID().toString().replace("-", "");
            store.sessions.put(token, Store.lng(user, "userId"));
            setCookie = "SESSION=" + token + "; Path=/; HttpOnly";
        }

        public void endSession() {
            if (session != null) {
                store.sessions.remove(session);
            }
            setCookie = "SESSION=; Path=/; Max-Age=0";
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
