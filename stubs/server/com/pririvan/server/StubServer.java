// Stand-in for the app's backend servers (not available): the api, forum, group, activity, pay and
// tariff hosts and the OSS image store, answering on 127.0.0.1 (stubs/hosts maps the names) from an
// in-memory store that starts from data/seed.json.
package com.pririvan.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class StubServer {
    public interface Handler { Object handle(Req r) throws Exception; }

    /** Thrown by a handler: the reply is {code:1, msg}. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) { super(msg); }
    }

    private static StubServer instance;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, List<JSONObject>> db = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Oss oss = new Oss();
    final java.util.Set<String> down = java.util.concurrent.ConcurrentHashMap.newKeySet();
    long nextId;

    public static synchronized StubServer start() {
        if (instance == null) {
            StubServer s = new StubServer();
            UserApi.register(s);
            ForumApi.register(s);
            GroupApi.register(s);
            OrderApi.register(s);
            TariffApi.register(s);
            OtherApi.register(s);
            s.reset();
            InetAddress at;
            try { // the address the hosts file gives the app's hosts (a loopback one)
                at = InetAddress.getByName("api.example");
            } catch (IOException e) {
                at = InetAddress.getLoopbackAddress();
            }
            ExecutorService pool = Executors.newCachedThreadPool();
            for (int port : new int[]{31758, 12991, 80}) {
                try {
                    ServerSocket h = new ServerSocket(port, 50, at);
                    new Thread(() -> {
                        while (true) {
                            try {
                                Socket c = h.accept();
                                pool.execute(() -> s.serve(c));
                            } catch (IOException e) {
                                return;
                            }
                        }
                    }, "StubServer:" + port).start();
                } catch (IOException e) {
                    System.err.println("StubServer: port " + port + " not bound: " + e);
                }
            }
            instance = s;
        }
        return instance;
    }

    public static void main(String[] args) {
        start();
        System.out.println("StubServer listening on 127.0.0.1:31758, :12991, :80");
    }

    /** Back to the seed data: every stored user, post, order... and upload is dropped. */
    public synchronized void reset() {
        db.clear();
        sessions.clear();
        oss.objects.clear();
        oss.refuse = 0;
        down.clear();
        nextId = 20000;
        JSONObject seed = JSON.parseObject(new String(resource("seed.json"), StandardCharsets.UTF_8));
        for (String t : seed.keySet()) {
            if (t.equals("objects")) {
                for (Object name : seed.getJSONArray(t)) oss.objects.put((String) name, resource("img/" + name));
            } else {
                for (Object row : seed.getJSONArray(t)) table(t).add((JSONObject) row);
            }
        }
    }

    /** Makes a path fail as the network would (HTTP 503) until reset(). */
    public void down(String path) {
        down.add(path);
    }

    /** Makes the image store refuse the next n uploads (single or multipart). */
    public void refuseUploads(int n) {
        oss.refuse = n;
    }

    /** Stores a row (JSON object text) in a table; gives it an ID (users also HS_MEMBER_ID) if it has none. Returns the ID. */
    public synchronized String add(String table, String json) {
        return insert(table, JSON.parseObject(json)).getString("ID");
    }

    /** Sets fields (JSON object text) on the row with this ID, as the operator would. */
    public synchronized void update(String table, String id, String json) {
        JSONObject o = find(table, "ID", id);
        if (o == null) throw new IllegalArgumentException(table + " " + id);
        o.putAll(JSON.parseObject(json));
    }

    /** The rows of a table as JSON array text. */
    public synchronized String rows(String table) {
        return JSON.toJSONString(table(table));
    }

    // ============================================================ store

    List<JSONObject> table(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JSONObject insert(String table, JSONObject row) {
        row.putIfAbsent("ID", nextId++);
        if (table.equals("users")) row.putIfAbsent("HS_MEMBER_ID", row.getString("ID"));
        table(table).add(row);
        return row;
    }

    List<JSONObject> where(String table, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : table(table)) if (p.test(o)) out.add(o);
        return out;
    }

    JSONObject find(String table, String field, Object value) {
        for (JSONObject o : table(table)) if (String.valueOf(value).equals(o.getString(field))) return o;
        return null;
    }

    static List<JSONObject> newestFirst(List<JSONObject> rows, String field) {
        rows.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue(field)).reversed());
        return rows;
    }

    /** Registers an endpoint answering {code:0, msg, data}. */
    void on(String path, Handler h) {
        routes.put(path, r -> {
            JSONObject o = new JSONObject(true);
            o.put("code", 0);
            o.put("msg", "成功");
            o.put("data", h.handle(r));
            return o;
        });
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /** A user by HS_MEMBER_ID or account (the chat user name). */
    JSONObject user(String idOrAccount) {
        JSONObject u = find("users", "HS_MEMBER_ID", idOrAccount);
        return u != null ? u : find("users", "M_ACCOUNT", idOrAccount);
    }

    JSONObject get(String table, Object id) {
        JSONObject o = find(table, "ID", id);
        if (o == null) throw new Fail("记录不存在");
        return o;
    }

    /** Registers an endpoint answering its handler's value as is (JSON, HTML text or PNG bytes). */
    void raw(String path, Handler h) {
        routes.put(path, h);
    }

    // ============================================================ http

    public static class Req {
        final StubServer s;
        final Map<String, String> p;

        Req(StubServer s, Map<String, String> p) { this.s = s; this.p = p; }

        public String str(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        public int num(String k) {
            try {
                return Integer.parseInt(str(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The caller's user row when user_id and sessionid match a login, else null. */
        public JSONObject me() {
            String uid = s.sessions.get(str("sessionid"));
            return uid != null && uid.equals(str("user_id")) ? s.find("users", "HS_MEMBER_ID", uid) : null;
        }

        public double dbl(String k) {
            try {
                return Double.parseDouble(str(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public JSONObject user() {
            JSONObject u = me();
            if (u == null) throw new Fail("请先登录");
            return u;
        }

        /** Page page_num (from 0) of page_size rows, as copies carrying RN (row number from 1). */
        public List<JSONObject> page(List<JSONObject> rows) {
            int size = num("page_size") > 0 ? num("page_size") : rows.size();
            List<JSONObject> out = new ArrayList<>();
            for (int i = num("page_num") * size; i < rows.size() && out.size() < size; i++) {
                JSONObject o = new JSONObject(true);
                o.putAll(rows.get(i));
                o.put("RN", i + 1);
                out.add(o);
            }
            return out;
        }
    }

    /**
     * One request on a connection (then closed) and its answer, whose header names are written as given:
     * the OSS SDK reads "Content-Type" and "ETag" by their exact names.
     */
    static class Exchange {
        final String method;
        final URI uri;
        String host;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();
        final OutputStream out;

        Exchange(Socket c) throws Exception {
            InputStream in = new BufferedInputStream(c.getInputStream());
            String[] start = line(in).split(" ");
            method = start[0];
            uri = new URI(start[1]);
            int length = 0;
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                String k = h.substring(0, h.indexOf(':')).trim(), v = h.substring(h.indexOf(':') + 1).trim();
                if (k.equalsIgnoreCase("Host")) host = v;
                if (k.equalsIgnoreCase("Content-Length")) length = Integer.parseInt(v);
            }
            body = in.readNBytes(length);
            out = c.getOutputStream();
        }

        private static String line(InputStream in) throws IOException {
            StringBuilder b = new StringBuilder();
            for (int c = in.read(); c != '\n'; c = in.read()) {
                if (c < 0) throw new EOFException();
                if (c != '\r') b.append((char) c);
            }
            return b.toString();
        }
    }

    private void serve(Socket c) {
        try (c) {
            serve(new Exchange(c));
        } catch (Exception e) { // closed before a whole request came, or no HTTP: dropped
        }
    }

    private void serve(Exchange x) throws IOException {
        try {
            byte[] in = x.body;
            String host = String.valueOf(x.host).replaceFirst(":\\d+$", "");
            if (host.endsWith("photohost.example")) {
                oss.serve(x, in);
                return;
            }
            Map<String, String> p = new HashMap<>();
            form(x.uri.getRawQuery(), p);
            form(new String(in, StandardCharsets.UTF_8), p);
            String path = x.uri.getPath();
            if (down.contains(path)) {
                send(x, 503, "text/plain", new byte[0]);
                return;
            }
            Handler h = routes.get(p.containsKey("method") ? path + "?method=" + p.get("method") : path);
            Object body;
            if (h == null) {
                send(x, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            synchronized (this) {
                try {
                    body = h.handle(new Req(this, p));
                } catch (Fail f) {
                    JSONObject o = new JSONObject(true);
                    o.put("code", 1);
                    o.put("msg", f.getMessage());
                    body = o;
                }
            }
            if (body instanceof byte[]) {
                send(x, 200, "image/png", (byte[]) body);
                return;
            }
            String text = body instanceof String ? (String) body : JSON.toJSONString(body);
            send(x, 200, (text.startsWith("<") ? "text/html" : "application/json") + ";charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(Exchange x, int status, String type, byte[] body) throws IOException {
        if (type != null) x.headers.put("Content-Type", type);
        StringBuilder h = new StringBuilder("HTTP/1.1 " + status + " \r\nContent-Length: " + body.length + "\r\nConnection: close\r\n");
        for (Map.Entry<String, String> e : x.headers.entrySet()) h.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        x.out.write(h.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        x.out.write(body);
        x.out.flush();
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] resource(String name) {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("data/" + name)) {
            if (in == null) throw new IllegalStateException("missing data/" + name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
