// Stand-in for the OSS object store behind oss01.photohost.example (uploads through the OSS SDK,
// custom-domain style /<key>) and img.photohost.example (downloads, "@<w>w_<h>h" size suffix ignored).
package com.pririvan.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import sun.misc.Unsafe;

class Oss {
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    /** Uploads (single or multipart) still to refuse (a test's setting). */
    volatile int refuse;

    void serve(HttpExchange x, byte[] in) throws Exception {
        String key = x.getRequestURI().getPath().substring(1);
        Map<String, String> q = new HashMap<>();
        StubServer.form(x.getRequestURI().getRawQuery(), q);
        String id = q.get("uploadId");
        x.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        switch (x.getRequestMethod()) {
            case "PUT":
                if (id == null && refuse > 0) {
                    refuse--;
                    StubServer.send(x, 403, "application/xml", "<Error><Code>AccessDenied</Code></Error>".getBytes());
                    return;
                }
                if (id != null) uploads.get(id).put(Integer.valueOf(q.get("partNumber")), in);
                else objects.put(key, in);
                exact(x, "ETag", etag(in));
                StubServer.send(x, 200, null, new byte[0]);
                return;
            case "POST":
                if (q.containsKey("uploads") && refuse > 0) {
                    refuse--;
                    StubServer.send(x, 403, "application/xml", "<Error><Code>AccessDenied</Code></Error>".getBytes());
                } else if (q.containsKey("uploads")) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    uploads.put(id, new TreeMap<>());
                    xml(x, "<InitiateMultipartUploadResult><Bucket>pririvan</Bucket><Key>" + key
                            + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
                } else {
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    for (byte[] part : uploads.remove(id).values()) all.write(part);
                    objects.put(key, all.toByteArray());
                    xml(x, "<CompleteMultipartUploadResult><Location>http://" + x.getRequestHeaders().getFirst("Host") + "/" + key
                            + "</Location><Bucket>pririvan</Bucket><Key>" + key + "</Key><ETag>" + etag(all.toByteArray())
                            + "</ETag></CompleteMultipartUploadResult>");
                }
                return;
            case "DELETE":
                objects.remove(key);
                StubServer.send(x, 204, null, new byte[0]);
                return;
            default:
                byte[] b = find(key);
                if (b == null) StubServer.send(x, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes());
                else StubServer.send(x, 200, key.contains(".png") ? "image/png" : "image/jpeg", b);
        }
    }

    /** By key, else by the last path segment without its "@..." size suffix. */
    byte[] find(String key) {
        byte[] b = objects.get(key);
        if (b != null) return b;
        String name = key.substring(key.lastIndexOf('/') + 1).replaceFirst("@.*$", "");
        for (Map.Entry<String, byte[]> e : objects.entrySet()) {
            if (e.getKey().equals(name) || e.getKey().endsWith("/" + name)) return e.getValue();
        }
        return null;
    }

    /**
     * Sets a response header in the exact case given: the OSS SDK reads some names case-sensitively
     * ("Content-Type", "ETag") while the JDK server's Headers would send them as "Content-type", "Etag".
     */
    private static void exact(HttpExchange x, String name, String value) throws Exception {
        Field f = Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Unsafe u = (Unsafe) f.get(null);
        @SuppressWarnings("unchecked")
        Map<String, List<String>> map = (Map<String, List<String>>) u.getObject(x.getResponseHeaders(),
                u.objectFieldOffset(Headers.class.getDeclaredField("map")));
        map.put(name, Collections.singletonList(value));
    }

    private static void xml(HttpExchange x, String body) throws Exception {
        exact(x, "Content-Type", "application/xml");
        StubServer.send(x, 200, null, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes("UTF-8"));
    }

    private static String etag(byte[] b) throws Exception {
        return "\"" + String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b))) + "\"";
    }
}
