/*
 * Stand-in for the app's backend (see Server): the in-memory model. It is loaded from one seed
 * file, stubs/server/seed.json, read from the file system relative to the working directory (the
 * project root, where Maven and the start command run). Records are JSON objects whose field names
 * are those the app's beans read; the handlers filter, page, count and change them. Sessions: the
 * app secret issued for phone + password, and the tokens issued for a secret.
 */
package com.zalvovio.weixiuhui.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Model {
    static final String SEED = "stubs/server/seed.json";

    final JsonObject root;
    /** app secret -> worker id */
    final Map<String, Long> secrets = new HashMap<>();
    /** token (of the login and of the app login) -> worker id */
    final Map<String, Long> tokens = new HashMap<>();
    /** phone -> verification code sent (the seed's sms code: no SMS leaves here) */
    final Map<String, String> codesSent = new HashMap<>();

    private Model(JsonObject root) {
        this.root = root;
    }

    static Model load() throws IOException {
        File f = new File(SEED);
        if (!f.isFile()) f = new File(System.getProperty("user.dir"), SEED);
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        Model m = new Model(JsonParser.parseString(text).getAsJsonObject());
        // The seed's dates move by whole months into the real clock's month (days and times
        // stay), so the screens that list by the device's month find this month's records.
        LocalDate seedDay = LocalDate.parse(str(m.root, "now").substring(0, 10));
        toThisMonth(m.root, "", ChronoUnit.MONTHS.between(seedDay.withDayOfMonth(1), LocalDate.now().withDayOfMonth(1)));
        // The model's clock starts at the seed's "now" and runs on from there, so the seed's dates
        // (today's appointments, this month's records) keep their meaning.
        try {
            offset = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(m.root, "now")).getTime() - System.currentTimeMillis();
        } catch (java.text.ParseException | NullPointerException e) {
            offset = 0;
        }
        return m;
    }

    private static final Pattern DAY = Pattern.compile("\\b(?:19|20)\\d\\d-\\d\\d-\\d\\d");

    /** Moves the dates of e (date texts, and epoch milliseconds under a *time / *date name) by months. */
    private static JsonElement toThisMonth(JsonElement e, String key, long months) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) o.add(k, toThisMonth(o.get(k), k, months));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, toThisMonth(a.get(i), key, months));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher d = DAY.matcher(e.getAsString());
            StringBuffer b = new StringBuffer();
            while (d.find()) d.appendReplacement(b, LocalDate.parse(d.group()).plusMonths(months).toString());
            return new JsonPrimitive(d.appendTail(b).toString());
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() && key.toLowerCase().matches(".*(time|date)")
                && e.getAsLong() > 1_000_000_000_000L) {
            ZonedDateTime t = Instant.ofEpochMilli(e.getAsLong()).atZone(ZoneId.systemDefault()).plusMonths(months);
            return new JsonPrimitive(t.toInstant().toEpochMilli());
        }
        return e;
    }

    /** Back to the seed's data (sessions stay): each test class starts from the same data. */
    void reset() throws IOException {
        Model fresh = load();
        for (String key : new java.util.ArrayList<>(root.keySet())) root.remove(key);
        for (Map.Entry<String, com.google.gson.JsonElement> e : fresh.root.entrySet()) root.add(e.getKey(), e.getValue());
    }

    /** Milliseconds between the real clock and the model's. */
    private static volatile long offset;

    static long millis() {
        return System.currentTimeMillis() + offset;
    }

    // ---- sessions

    String issueSecret(JsonObject worker) {
        String s = UUID.randomUUID().toString().replace("-", "");
        secrets.put(s, lng(worker, "id"));
        return s;
    }

    JsonObject workerBySecret(String secret) {
        Long id = secrets.get(secret);
        return id == null ? null : worker(id);
    }

    String issueToken(JsonObject worker) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, lng(worker, "id"));
        return t;
    }

    JsonObject workerByToken(String token) {
        Long id = tokens.get(token);
        return id == null ? null : worker(id);
    }

    JsonObject worker(long id) {
        for (JsonObject w : objs("workers")) if (lng(w, "id") == id) return w;
        return null;
    }

    JsonObject site(JsonObject worker) {
        return byId("sites", "id", lng(worker, "siteId"), "网点不存在");
    }

    // ---- records

    JsonArray arr(String key) {
        JsonArray a = root.getAsJsonArray(key);
        if (a == null) root.add(key, a = new JsonArray());
        return a;
    }

    List<JsonObject> objs(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(key)) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject obj(String key) {
        JsonObject o = root.getAsJsonObject(key);
        if (o == null) root.add(key, o = new JsonObject());
        return o;
    }

    /** The record of that id, or a 404 answer with the message. */
    JsonObject byId(String key, String idField, long id, String notFound) {
        for (JsonObject o : objs(key)) if (lng(o, idField) == id) return o;
        throw Res.fail(404, notFound);
    }

    JsonObject findBy(String key, String field, String value) {
        for (JsonObject o : objs(key)) if (value != null && value.equals(str(o, field))) return o;
        return null;
    }

    long nextId(String key, String idField) {
        long max = 0;
        for (JsonObject o : objs(key)) max = Math.max(max, lng(o, idField));
        return max + 1;
    }

    // ---- helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis()));
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis()));
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String s(JsonObject o, String k) {
        String v = str(o, k);
        return v == null ? "" : v;
    }

    static long lng(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsLong();
        } catch (NumberFormatException ex) {
            return (long) Double.parseDouble(e.getAsString());
        }
    }

    static double dbl(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) return 0;
        return e.getAsDouble();
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean()
                : "Y".equals(e.getAsString()) || "true".equals(e.getAsString()));
    }

    /** Amounts to two decimals. */
    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static JsonArray strings(List<String> l) {
        JsonArray a = new JsonArray();
        for (String s : l) a.add(s);
        return a;
    }

    static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    /** One page (numbers from 1) of a list. */
    static <T> List<T> page(List<T> l, long pageNumber, long pageSize) {
        if (pageSize <= 0) return l;
        long from = Math.max(0, (pageNumber - 1) * pageSize);
        if (from >= l.size()) return new ArrayList<>();
        return new ArrayList<>(l.subList((int) from, (int) Math.min(l.size(), from + pageSize)));
    }

    /** Rows from startRowNumber (from 0), count of them. */
    static <T> List<T> rows(List<T> l, long start, long count) {
        if (start >= l.size()) return new ArrayList<>();
        return new ArrayList<>(l.subList((int) Math.max(0, start), (int) Math.min(l.size(), start + Math.max(0, count))));
    }
}
