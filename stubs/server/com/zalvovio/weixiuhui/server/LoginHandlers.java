/*
 * Stand-in for the app's backend (see Server): log in and session. Phone + password give an app
 * secret (worker/appsecret); the secret gives a token with the worker's info (login/appnew), a bare
 * token (the legacy login/app) or the token of the new services (support login/app, saved by the app
 * as "appsecret_by_new"). Also log out, the verification codes, password reset, site registration,
 * the worker's own info and the legacy worker count.
 */
package com.zalvovio.weixiuhui.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.zalvovio.weixiuhui.server.Model.*;

class LoginHandlers {
    private static final String STS = "/wxh-sts-rest/rest";

    static void register(Server.Router r, Model m) {
        // phone + password -> app secret (RestService.getSecret, legacy GetData.getSecretBussnise)
        r.open("POST", STS + "/worker/appsecret", q -> {
            JsonObject w = m.findBy("workers", "phone", q.s("username").trim());
            if (w == null || !s(w, "password").equals(q.s("password"))) {
                return Res.error(400, "用户名或密码错误");
            }
            return Res.text(m.issueSecret(w));
        });
        // secret -> TokenBean {token, workerInfo}
        r.open("GET", STS + "/worker/login/appnew/{appsecret}", q -> {
            JsonObject w = bySecret(m, q);
            JsonObject o = new JsonObject();
            o.addProperty("token", m.issueToken(w));
            o.add("workerInfo", selfInfo(m, w));
            return Res.json(o);
        });
        // legacy login: secret -> bare token
        r.open("GET", STS + "/worker/login/app/{appsecret}", q -> Res.text(m.issueToken(bySecret(m, q))));
        // the new services' login: secret -> their token ("appsecret_by_new")
        r.open("GET", "/wxh-support-rest/rest/worker/login/app/{appsecret}",
                q -> Res.text(m.issueToken(bySecret(m, q))));
        // legacy log out
        r.raw("POST", STS + "/worker/logout/{token}", q -> {
            m.tokens.remove(q.p("token"));
            return Res.text("退出成功");
        });
        // legacy: number of workers (the login and register screens show it)
        r.open("GET", STS + "/stats/countWorker", q -> Res.text(String.valueOf(m.arr("workers").size())));
        // legacy: own info
        r.raw("GET", STS + "/worker/myinfo/{token}", q -> Res.json(selfInfo(m, q.worker)));
        // the worker's location (GetData.UploadLbs from UploadLbsService); the token is a form field
        r.open("POST", STS + "/worker/location/submit", q -> {
            JsonObject w = m.workerByToken(q.s("token"));
            if (w == null) return Res.error(401, "登录失效，请重新登录");
            JsonObject loc = new JsonObject();
            for (String k : new String[]{"longitude", "latitude", "address"}) loc.addProperty(k, q.s(k));
            loc.addProperty("time", now());
            w.add("location", loc);
            return Res.text("上传成功");
        });

        // verification codes: password reset (new and legacy paths) and registration
        r.open("POST", STS + "/common/validCode/send", q -> sendCode(m, q, "workerResetPassword".equals(q.p("validCodeType")) || !q.has("validCodeType")));
        r.open("POST", STS + "/worker/password/code/send", q -> sendCode(m, q, true));
        r.open("POST", STS + "/site/register/code/send", q -> sendCode(m, q, false));
        r.open("POST", STS + "/common/validCode/check", q -> checkCode(m, q));
        r.open("POST", STS + "/worker/password/code/check", q -> checkCode(m, q));
        r.open("POST", STS + "/site/register/code/check", q -> checkCode(m, q));
        r.open("POST", STS + "/worker/password/reset", q -> {
            checkCode(m, q);
            JsonObject w = m.findBy("workers", "phone", q.s("mobile"));
            if (w == null) return Res.error(400, "该手机号未注册");
            String pw = q.s("newpassword");
            if (pw.length() < 6) return Res.error(400, "密码至少6位");
            w.addProperty("password", pw);
            m.codesSent.remove(q.s("mobile"));
            return Res.text("密码重置成功");
        });
        // legacy site registration: "person" or "company"; answers the registration (site) id
        r.open("POST", STS + "/site/register/{point_type}", q -> {
            String type = q.p("point_type");
            if (!"person".equals(type) && !"company".equals(type)) return Res.error(400, "网点类型错误");
            String mobile = q.s("mobile");
            if (m.findBy("workers", "phone", mobile) != null) return Res.error(400, "该手机号已注册");
            if (q.s("password").length() < 6) return Res.error(400, "密码至少6位");
            long siteId = m.nextId("sites", "id");
            JsonObject site = new JsonObject();
            site.addProperty("id", siteId);
            boolean person = "person".equals(type);
            site.addProperty("name", person ? q.s("maintain_site_contact") : q.s("maintain_site_name"));
            site.addProperty("personal", person ? "Y" : "N");
            site.addProperty("selfManagement", "Y");
            site.addProperty("provinceId", q.s("maintain_site_province"));
            site.addProperty("cityId", q.s("maintain_site_city"));
            site.addProperty("areaId", q.s("maintain_site_community"));
            site.addProperty("address", q.s("maintain_site_address"));
            site.addProperty("contact", q.s("maintain_site_contact"));
            site.addProperty("contactIdentification", q.s("contact_identification"));
            site.addProperty("status", "待审核");
            m.arr("sites").add(site);
            JsonObject w = new JsonObject();
            w.addProperty("id", m.nextId("workers", "id"));
            w.addProperty("phone", mobile);
            w.addProperty("password", q.s("password"));
            w.addProperty("name", person ? q.s("maintain_site_contact") : q.s("maintain_site_name"));
            w.addProperty("siteId", siteId);
            w.addProperty("identification", q.s("contact_identification"));
            w.addProperty("approve", false);
            w.addProperty("grabFlag", "N");
            w.addProperty("createDatetime", now());
            m.arr("workers").add(w);
            m.codesSent.remove(mobile);
            return Res.text(String.valueOf(siteId));
        });
        r.open("POST", STS + "/site/register/person/{register_id}/image/upload", q -> {
            JsonObject site = m.byId("sites", "id", q.l("register_id", 0), "注册信息不存在");
            if (q.files.isEmpty()) return Res.error(400, "没有上传图片");
            for (String[] f : q.files) site.addProperty(f[0], "/upload/" + f[1]);
            return Res.text("上传成功");
        });
    }

    private static Res sendCode(Model m, Req q, boolean mustExist) {
        String mobile = q.s("mobile");
        if (!mobile.matches("1\\d{10}")) return Res.error(400, "手机号格式不正确");
        JsonObject w = m.findBy("workers", "phone", mobile);
        if (mustExist && w == null) return Res.error(400, "该手机号未注册");
        if (!mustExist && w != null) return Res.error(400, "该手机号已注册");
        m.codesSent.put(mobile, s(m.obj("sms"), "code"));
        return Res.text("验证码已发送");
    }

    private static Res checkCode(Model m, Req q) {
        String sent = m.codesSent.get(q.s("mobile"));
        if (sent == null || !sent.equals(q.s("code"))) throw Res.fail(400, "验证码错误");
        return Res.text("验证成功");
    }

    private static JsonObject bySecret(Model m, Req q) {
        JsonObject w = m.workerBySecret(q.p("appsecret"));
        if (w == null) throw Res.fail(401, "appsecret已失效，请重新登录");
        return w;
    }

    /** The worker as SelfInforBean reads him (login answer, legacy own info). */
    static JsonObject selfInfo(Model m, JsonObject w) {
        JsonObject site = m.site(w);
        JsonObject o = new JsonObject();
        o.addProperty("new_direct_business", s(w, "newDirectBusiness"));
        o.addProperty("finishedOrderCount", OrderHandlers.countOrders(m, w, true));
        o.addProperty("handlingOrderCount", OrderHandlers.countOrders(m, w, false));
        o.addProperty("handlingOrderLimit", lng(w, "handlingOrderLimit"));
        o.addProperty("maintain_site_id", lng(site, "id"));
        o.addProperty("maintain_worker_id", lng(w, "id"));
        o.add("maintain_worker_level", w.has("level") ? w.get("level") : new JsonArray());
        o.addProperty("maintain_site_address_text", s(site, "address"));
        o.addProperty("maintain_site_name", s(site, "name"));
        o.addProperty("maintain_worker_code", s(w, "code"));
        o.addProperty("maintain_worker_level_text", s(w, "levelText"));
        o.addProperty("maintain_worker_name", s(w, "name"));
        o.addProperty("maintain_worker_phone", s(w, "phone"));
        o.addProperty("messagePushAlias", "worker_" + lng(w, "id"));
        JsonArray tags = new JsonArray();
        tags.add("site_" + lng(site, "id"));
        o.add("messagePushTags", tags);
        o.addProperty("operator_head_image_type", "URL");
        o.addProperty("operator_head_image_url", s(w, "avatar"));
        o.addProperty("orderEvaluationAverage", MessageHandlers.evaluationAverage(m, w));
        o.addProperty("person_maintain_site", s(site, "personal"));
        o.addProperty("maintain_worker_avatar", s(w, "avatar"));
        return o;
    }
}
