/*
 * Stand-in for the app's backend (see Server): the rest. The app's update description
 * (app_download/checkUpdate.json); the pictures of an order's warranty (upload, delete); the
 * MHApi hosts' calls (gold of the day, guide and splash pictures, activation data); and, in Server,
 * the uploaded pictures as they came, and a blank placeholder picture for every other image path.
 */
package com.zalvovio.weixiuhui.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.zalvovio.weixiuhui.server.Model.*;

class MiscHandlers {

    static void register(Server.Router r, Model m) {
        // the app downloads the package by its full address
        r.open("GET", "/app_download/checkUpdate.json", q -> {
            JsonObject v = m.obj("appVersion").deepCopy();
            v.addProperty("updateUrl", q.base + s(v, "updateUrl"));
            for (JsonElement c : v.getAsJsonArray("channels")) {
                c.getAsJsonObject().addProperty("url", q.base + s(c.getAsJsonObject(), "url"));
            }
            return Res.json(v);
        });
        // the package of the newest version named by appVersion (a stand-in: no real package here)
        r.open("GET", "/app_download/{file}", q -> {
            JsonObject v = m.obj("appVersion");
            if (!s(v, "updateUrl").endsWith("/" + q.p("file"))) return Res.error(404, "文件不存在");
            return Res.text("weixiuhui " + s(v, "updateName") + " (" + lng(v, "updateCode") + ")");
        });

        // pictures of the order's warranty (the repair record's photo slots): imageN files,
        // imageN_delete_flag = Y; the order keeps slot N under the name its beans read
        // (guarantee_image_pathN, the 7th guarantee_image_paths7) and all slots, in order and
        // comma-separated, in guarantee_image_paths
        r.raw("POST", "/wxh-worker-rest/rest/{token}/order/{orderId}/guarantee/image", q -> {
            JsonObject o = OrderHandlers.order(m, q, "orderId");
            for (Map.Entry<String, java.util.List<String>> e : q.values.entrySet()) {
                String k = e.getKey();
                if (k.matches("image\\d+_delete_flag") && e.getValue().contains("Y")) {
                    o.addProperty(slot(k.replaceAll("\\D", "")), "");
                }
            }
            int n = putSlots(o, q);
            joinSlots(o);
            o.addProperty("update_datetime", now());
            return Res.text("上传成功" + n + "张");
        });

        // MHApi, U host: the gold of the day, by the access token of that host
        r.open("GET", "/rest/{token}/gold/getGoldStatus", q -> {
            JsonObject g = gold(m, q);
            JsonObject a = new JsonObject();
            a.addProperty("num", today().equals(s(g, "day")) ? "true" : "false");
            return Res.text(Res.GSON.toJson(a));
        });
        r.open("GET", "/rest/{token}/gold/getGold", q -> {
            JsonObject g = gold(m, q);
            if (today().equals(s(g, "day"))) return Res.error(400, "今日金币已领取");
            long n = lng(m.obj("goldRule"), "daily");
            g.addProperty("day", today());
            g.addProperty("total", lng(g, "total") + n);
            JsonObject a = new JsonObject();
            a.addProperty("num", n);
            a.addProperty("total", lng(g, "total"));
            return Res.text(Res.GSON.toJson(a));
        });
        // MHApi, college host
        // the app opens these pictures by their full address
        r.open("GET", "/rest/common/getGuideImg", q -> {
            JsonObject g = m.obj("guide").deepCopy();
            JsonArray imgs = new JsonArray();
            for (JsonElement img : g.getAsJsonArray("imgs")) imgs.add(q.base + img.getAsString());
            g.add("imgs", imgs);
            return Res.json(g);
        });
        r.open("GET", "/rest/common/getSplashImg", q -> {
            JsonObject splash = m.obj("splash").deepCopy();
            splash.addProperty("img", q.base + s(splash, "img"));
            return Res.json(splash);
        });
        r.open("GET", "/rest/common/getActivationData", q -> {
            JsonObject a = new JsonObject();
            for (String k : new String[]{"imei", "mac", "type", "androidId", "userAgent", "ip"}) a.addProperty(k, q.s(k));
            a.addProperty("time", now());
            boolean known = false;
            for (JsonObject x : m.objs("activations")) {
                if (s(x, "androidId").equals(q.s("androidId")) && s(x, "imei").equals(q.s("imei"))) known = true;
            }
            if (!known) m.arr("activations").add(a);
            return Res.text(known ? "已激活" : "激活成功");
        });
    }

    /** Each imageN file of the request into the order's slot N; answers how many. */
    static int putSlots(JsonObject o, Req q) {
        int n = 0;
        for (String[] f : q.files) {
            if (!f[0].matches("image\\d+")) continue;
            o.addProperty(slot(f[0].substring(5)), "/upload/" + f[1]);
            n++;
        }
        return n;
    }

    /** The order's field of warranty picture slot n. */
    private static String slot(String n) {
        return "7".equals(n) ? "guarantee_image_paths7" : "guarantee_image_path" + n;
    }

    /** All the order's picture slots, in order and comma-separated, in guarantee_image_paths. */
    static void joinSlots(JsonObject o) {
        StringBuilder all = new StringBuilder();
        for (int i = 1; i <= 8; i++) all.append(i > 1 ? "," : "").append(s(o, slot(String.valueOf(i))));
        o.addProperty("guarantee_image_paths", all.toString().replaceAll(",+$", ""));
    }

    private static JsonObject gold(Model m, Req q) {
        String token = q.s("token");
        if (token.isEmpty()) throw Res.fail(401, "请先登录");
        JsonObject all = m.obj("gold");
        JsonObject g = all.getAsJsonObject(token);
        if (g == null) all.add(token, g = new JsonObject());
        return g;
    }
}
