/*
 * Stand-in for the app's backend (see Server): one parsed request. Path segments are
 * percent-decoded; the query string, form bodies (application/x-www-form-urlencoded), multipart
 * bodies (fields, and the names of uploaded files) and JSON bodies are all read into one
 * multi-valued parameter map, path parameters first.
 */
package com.zalvovio.weixiuhui.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Req {
    String method;
    String path;
    List<String> segments;
    /** Path parameters of the matched route. */
    final Map<String, String> params = new HashMap<>();
    /** Query, form, multipart and JSON-body values, by name, in order. */
    final Map<String, List<String>> values = new LinkedHashMap<>();
    /** Uploaded files: part name -> file name. */
    final List<String[]> files = new ArrayList<>();
    /** Uploaded files' contents, by file name. */
    final Map<String, byte[]> fileData = new HashMap<>();
    JsonElement json;
    /** The server's own address as the client reached it, e.g. http://127.0.0.1:8080 */
    String base;
    /** The worker of the token in the path (set by Server for routes that check it). */
    JsonObject worker;

    static Req read(HttpExchange ex) throws IOException {
        Req q = new Req();
        q.method = ex.getRequestMethod().toUpperCase();
        String raw = ex.getRequestURI().getRawPath();
        q.path = raw;
        q.base = "http://" + ex.getRequestHeaders().getFirst("Host");
        q.segments = new ArrayList<>();
        String[] parts = raw.substring(1).split("/", -1);
        for (String p : parts) q.segments.add(decode(p, false));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) q.parseForm(query);
        byte[] body = Server.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            String t = type == null ? "" : type.toLowerCase();
            if (t.startsWith("multipart/")) {
                q.parseMultipart(body, type);
            } else if (t.contains("json")) {
                q.parseJson(new String(body, StandardCharsets.UTF_8));
            } else {
                String s = new String(body, StandardCharsets.UTF_8);
                if (s.trim().startsWith("{")) q.parseJson(s);
                else q.parseForm(s);
            }
        }
        return q;
    }

    private static String decode(String s, boolean plus) {
        try {
            if (!plus) s = s.replace("+", "%2B");
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void add(String k, String v) {
        List<String> l = values.get(k);
        if (l == null) values.put(k, l = new ArrayList<>());
        l.add(v);
    }

    private void parseForm(String s) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = decode(i < 0 ? kv : kv.substring(0, i), true);
            String v = i < 0 ? "" : decode(kv.substring(i + 1), true);
            add(k, v);
        }
    }

    private void parseJson(String s) {
        try {
            json = JsonParser.parseString(s);
        } catch (RuntimeException e) {
            return;
        }
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                add(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? null : v.toString());
            }
        }
    }

    private void parseMultipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name != null) {
                if (file != null) {
                    files.add(new String[]{name, file});
                    fileData.put(file, Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd)));
                } else {
                    String v = new String(Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd)),
                            StandardCharsets.UTF_8);
                    add(name, v);
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        String k = key + "=\"";
        int i = head.indexOf("; " + k);
        if (i < 0) i = head.indexOf(";" + k);
        if (i < 0) return null;
        i = head.indexOf(k, i) + k.length();
        int j = head.indexOf('"', i);
        return j < 0 ? null : head.substring(i, j);
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- access

    /** A path parameter, else the first value of that name, else null. */
    String p(String name) {
        String v = params.get(name);
        if (v != null) return v;
        List<String> l = values.get(name);
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    /** Like p, with "" for null. */
    String s(String name) {
        String v = p(name);
        return v == null ? "" : v;
    }

    /** All values of a name, in order (repeated fields). */
    List<String> all(String name) {
        List<String> out = new ArrayList<>();
        List<String> l = values.get(name);
        if (l != null) for (String v : l) if (v != null) out.add(v);
        return out;
    }

    /** The values of a name sent comma-separated ("A,B") or repeated. */
    List<String> csv(String name) {
        List<String> out = new ArrayList<>();
        for (String v : all(name)) for (String x : v.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    long l(String name, long def) {
        String v = p(name);
        if (v == null || v.trim().isEmpty() || "null".equals(v)) return def;
        try {
            return (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new Res.Fail(Res.error(400, "参数错误: " + name));
        }
    }

    double d(String name, double def) {
        String v = p(name);
        if (v == null || v.trim().isEmpty() || "null".equals(v)) return def;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new Res.Fail(Res.error(400, "参数错误: " + name));
        }
    }

    boolean has(String name) {
        String v = p(name);
        return v != null && !v.isEmpty();
    }
}
