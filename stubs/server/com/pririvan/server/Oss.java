// Stand-in for the OSS object store behind oss01.photohost.example (uploads through the OSS SDK,
// custom-domain style /<key>) and img.photohost.example (downloads, "@<w>w_<h>h" size suffix ignored).
package com.pririvan.server;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class Oss {
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    /** Uploads (single or multipart) still to refuse (a test's setting). */
    volatile int refuse;

    /**
     * Any request is served without its Authorization signature being checked, unlike OSS, which
     * refuses a request whose signature does not match.
     */
    void serve(StubServer.Exchange x, byte[] in) throws Exception {
        String key = x.uri.getPath().substring(1);
        Map<String, String> q = new HashMap<>();
        StubServer.form(x.uri.getRawQuery(), q);
        String id = q.get("uploadId");
        x.headers.put("x-oss-request-id", UUID.randomUUID().toString());
        switch (x.method) {
            case "PUT":
                if (id == null && refuse > 0) {
                    refuse--;
                    StubServer.send(x, 403, "application/xml", "<Error><Code>AccessDenied</Code></Error>".getBytes());
                    return;
                }
                if (id != null) uploads.get(id).put(Integer.valueOf(q.get("partNumber")), in);
                else objects.put(key, in);
                x.headers.put("ETag", etag(in));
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
                    // Every stored part is joined in part-number order and the part list posted in
                    // the request body is ignored, unlike OSS, which assembles only the parts that
                    // list names and checks their ETags.
                    for (byte[] part : uploads.remove(id).values()) all.write(part);
                    objects.put(key, all.toByteArray());
                    xml(x, "<CompleteMultipartUploadResult><Location>http://" + x.host + "/" + key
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

    private static void xml(StubServer.Exchange x, String body) throws Exception {
        StubServer.send(x, 200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes("UTF-8"));
    }

    private static String etag(byte[] b) throws Exception {
        return "\"" + String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b))) + "\"";
    }
}
