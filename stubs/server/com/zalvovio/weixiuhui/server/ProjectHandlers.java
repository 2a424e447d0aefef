/*
 * Stand-in for the app's backend (see Server): engineering and appraisal. Project orders
 * (engineering; projectType 4 = appraisal of stores): lists (unfinished / finished), detail with the
 * finish records, trace, reserve, check in, partial and final finish with the finished numbers per
 * category; the appraisal groups, results, appointment and lighting of an item. Identification
 * orders (appraise service): list by status, accept, give back, complete, the products to identify
 * and their results, and the submission of a product's identification with pictures.
 */
package com.zalvovio.weixiuhui.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.zalvovio.weixiuhui.server.Model.*;

class ProjectHandlers {
    static final String PO = "/wxh-worker-rest/rest/project/order";
    static final String AP = "/wxh-appraise-rest/rest/appraise/{token}/order";

    static void register(Server.Router r, Model m) {
        r.api("GET", PO + "/queryByWorker/{token}", q -> {
            boolean finished = "Y".equals(q.s("finishFlag"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : mine(m, q.worker)) if ("已完工".equals(s(p, "projectOrderStatus")) == finished) l.add(listView(p));
            l.sort(Comparator.comparingLong((JsonObject p) -> lng(p, "updateDatetime")).reversed());
            JsonObject a = new JsonObject();
            a.add("list", array(l));
            a.addProperty("totalCount", l.size());
            return Res.api(a);
        });
        r.api("GET", PO + "/queryById/{token}", q -> {
            JsonObject p = project(m, q, q.l("projectOrderId", -1));
            JsonObject a = new JsonObject();
            JsonObject v = p.deepCopy();
            for (String k : new String[]{"acceptId", "appraiseItems", "projectType"}) v.remove(k);
            v.addProperty("categoryNum", String.valueOf(planned(p)));
            v.addProperty("finishedNumber", String.valueOf(finished(p)));
            a.add("projectOrder", v);
            // the screens read one finish record: the latest
            for (JsonObject f : m.objs("projectFinishes")) if (s(f, "projectOrderNo").equals(s(p, "projectOrderNo"))) a.add("finishedInfo", f);
            return Res.api(a);
        });
        r.api("GET", PO + "/trace/{token}", q -> {
            String no = q.s("projectNo"), orderNo = q.s("projectOrderNo");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : m.objs("projectTraces")) {
                if (!s(t, "projectNo").equals(no)) continue;
                if (!orderNo.isEmpty() && !s(t, "projectOrderNo").equals(orderNo)) continue;
                l.add(t);
            }
            l.sort(Comparator.comparingLong((JsonObject t) -> lng(t, "createDatetime")).reversed());
            return Res.api(array(l));
        });
        r.api("POST", PO + "/reserve/{token}", q -> {
            JsonObject p = project(m, q, q.l("projectOrderId", -1));
            String st = s(p, "projectOrderStatus");
            if (!"未预约".equals(st) && !"未签到".equals(st)) return Res.error(400, "项目" + st + "，不能预约");
            String time = q.s("reserveTime");
            if (OrderHandlers.millis(time) == 0) return Res.error(400, "预约时间格式不正确");
            p.addProperty("reserveTime", time);
            move(m, q, p, "未签到", "预约时间：" + time);
            return Res.api("预约成功", null);
        });
        r.api("POST", PO + "/checkin/{token}", q -> {
            JsonObject p = project(m, q, q.l("projectOrderId", -1));
            if (!"未签到".equals(s(p, "projectOrderStatus"))) return Res.error(400, "项目" + s(p, "projectOrderStatus") + "，不能签到");
            move(m, q, p, "已签到", "上门签到");
            return Res.api("签到成功", null);
        });
        r.api("PUT", PO + "/tempFinish/{token}", q -> finish(m, q, false));
        r.api("PUT", PO + "/finish/{token}", q -> finish(m, q, true));

        // appraisal projects (projectType 4)
        r.api("GET", PO + "/appraise/group/{token}", q -> {
            JsonObject p = project(m, q, q.l("projectOrderId", -1));
            String k = q.s("searchText");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : items(p)) {
                JsonObject it = e.getAsJsonObject();
                if (!k.isEmpty() && !s(it, "buyerName").contains(k)) continue;
                JsonObject g = null;
                for (JsonObject x : out) if (s(x, "buyerName").equals(s(it, "buyerName"))) g = x;
                if (g == null) {
                    g = new JsonObject();
                    g.addProperty("buyerName", s(it, "buyerName"));
                    g.add("standardList", new JsonArray());
                    out.add(g);
                }
                g.getAsJsonArray("standardList").add(s(it, "standard"));
            }
            return Res.api(array(page(out, q.l("pageNumber", 1), q.l("pageSize", 0))));
        });
        r.api("GET", PO + "/appraise/resultList/{token}", q -> Res.api(m.arr("appraiseResults")));
        r.api("POST", PO + "/appraise/add/{token}", q -> {
            JsonObject p = project(m, q, q.l("projectOrderId", -1));
            String standard = q.s("standard");
            if (standard.isEmpty()) return Res.error(400, "请选择项目");
            JsonObject it = find(p, standard, false);
            if (it == null) {
                // a model typed by the worker joins the project, for its customer
                it = new JsonObject();
                it.addProperty("buyerName", s(p, "userName"));
                it.addProperty("standard", standard);
                for (String k : new String[]{"status", "sn", "remark", "resultId", "resultName", "images"}) it.addProperty(k, "");
                items(p).add(it);
            }
            it.addProperty("reserved", true);
            trace(m, q, p, "门店预约：" + standard);
            return Res.api("预约成功", null);
        });
        r.api("POST", PO + "/appraise/finish/{token}", q -> appraise(m, q, true));
        r.api("POST", PO + "/appraise/tempFinish/{token}", q -> appraise(m, q, false));

        // identification orders (appraise service)
        r.raw("GET", AP + "/list", q -> {
            List<String> st = q.csv("status");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : m.objs("identifyOrders")) {
                if (lng(o, "siteId") != lng(q.worker, "siteId")) continue;
                if (lng(o, "workerId") != 0 && lng(o, "workerId") != lng(q.worker, "id")) continue;
                if (!st.isEmpty() && !st.contains(s(o, "statusCode"))) continue;
                l.add(o);
            }
            l.sort(Comparator.comparingLong((JsonObject o) -> lng(o, "updateDatetime")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : page(l, q.l("pageNumber", 1), q.l("pageSize", 20))) out.add(identifyView(m, o));
            return Res.json(array(out));
        });
        r.raw("POST", AP + "/receiveAppraiseOrder/{orderId}", q -> {
            JsonObject o = identify(m, q);
            if (!"1".equals(s(o, "statusCode"))) return Res.error(400, "鉴定单" + s(o, "status") + "，不能接单");
            o.addProperty("workerId", lng(q.worker, "id"));
            setIdentify(o, "2");
            return Res.text("接单成功");
        });
        r.raw("POST", AP + "/cancelAppraiseOrder/{orderId}", q -> {
            JsonObject o = identify(m, q);
            if (!"2".equals(s(o, "statusCode")) || lng(o, "workerId") != lng(q.worker, "id")) return Res.error(400, "鉴定单" + s(o, "status") + "，不能取消");
            o.addProperty("workerId", 0);
            setIdentify(o, "1");
            return Res.text("已取消接单");
        });
        r.raw("POST", AP + "/completeAppraiseOrder/{orderId}", q -> {
            JsonObject o = identify(m, q);
            if (!"2".equals(s(o, "statusCode")) || lng(o, "workerId") != lng(q.worker, "id")) return Res.error(400, "鉴定单" + s(o, "status") + "，不能完成");
            if (appraised(m, o) == 0) return Res.error(400, "请先提交鉴定结果");
            setIdentify(o, "3");
            return Res.text("鉴定完成");
        });
        r.raw("GET", AP + "/queryRecordsById/{orderId}", q -> Res.json(identifyView(m, identify(m, q))));
        r.raw("GET", AP + "/queryResultTypeList/{productId}", q -> Res.json(m.arr("appraiseResults")));
        r.raw("GET", AP + "/queryOrderByProductSerialNo/{skuCode}/{orderId}", q -> {
            JsonObject o = identify(m, q);
            return Res.json(identifyDetail(m, q, o, q.p("skuCode")));
        });
        r.raw("POST", AP + "/updateAppraiseOrder", q -> {
            q.params.put("orderId", q.s("appraiseId"));
            JsonObject o = identify(m, q);
            if (!"2".equals(s(o, "statusCode")) || lng(o, "workerId") != lng(q.worker, "id")) return Res.error(400, "鉴定单" + s(o, "status") + "，不能提交");
            String sku = q.s("productSerialNo").trim();
            if (sku.isEmpty()) return Res.error(400, "请填写机身编码");
            if (q.s("appraiseResult").isEmpty()) return Res.error(400, "请选择鉴定结果");
            JsonObject rec = identifyDetail(m, q, o, sku);
            rec.addProperty("appraiseResult", q.s("appraiseResult"));
            for (JsonObject res : m.objs("appraiseResults")) {
                if (s(res, "name").equals(q.s("appraiseResult")) || String.valueOf(lng(res, "id")).equals(q.s("appraiseResult"))) {
                    rec.addProperty("appraiseResult", s(res, "name"));
                    rec.addProperty("appraiseResultId", lng(res, "id"));
                }
            }
            rec.addProperty("appraiseRemark", q.s("appraiseRemark"));
            if (q.has("productName")) rec.addProperty("productName", q.s("productName"));
            rec.addProperty("appraiseStatus", "已鉴定");
            rec.addProperty("updateDatetime", now());
            for (int i = 1; i <= 6; i++) if ("Y".equals(q.s("image" + i + "_delete_flag"))) rec.addProperty("appraiseImage" + i, "");
            for (String[] f : q.files) {
                String k = f[0].startsWith("appraiseImage") ? "appraiseImage" + f[0].substring(13).replaceAll("\\D.*", "") : null;
                if (k != null && k.length() > "appraiseImage".length()) rec.addProperty(k, "/upload/" + f[1]);
            }
            if (m.findBy("appraiseRecords", "key", key(o, sku)) == null) m.arr("appraiseRecords").add(rec);
            o.addProperty("updateDatetime", Model.millis());
            JsonObject a = new JsonObject();
            a.addProperty("appraiseAmount", appraised(m, o));
            a.addProperty("resutl", "提交成功");
            return Res.json(a);
        });
    }

    // ---- projects

    static List<JsonObject> mine(Model m, JsonObject w) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : m.objs("projects")) if (lng(p, "acceptId") == lng(w, "id")) l.add(p);
        return l;
    }

    private static JsonObject project(Model m, Req q, long id) {
        JsonObject p = m.byId("projects", "projectOrderId", id, "项目订单不存在");
        if (lng(p, "acceptId") != lng(q.worker, "id")) throw Res.fail(404, "项目订单不存在");
        return p;
    }

    private static JsonArray categories(JsonObject p) {
        JsonArray a = p.getAsJsonArray("categoryList");
        return a == null ? new JsonArray() : a;
    }

    private static long planned(JsonObject p) {
        long n = 0;
        for (JsonElement e : categories(p)) n += lng(e.getAsJsonObject(), "categoryNumber");
        return n;
    }

    private static long finished(JsonObject p) {
        long n = 0;
        for (JsonElement e : categories(p)) n += lng(e.getAsJsonObject(), "categoryFinishedNum");
        return n;
    }

    private static JsonObject listView(JsonObject p) {
        JsonObject v = p.deepCopy();
        v.remove("categoryList");
        v.remove("appraiseItems");
        v.addProperty("categoryNum", String.valueOf(planned(p)));
        v.addProperty("planNumber", planned(p));
        v.addProperty("projectTypeStr", lng(p, "projectType") == 4 ? "鉴定" : "工程");
        return v;
    }

    private static void move(Model m, Req q, JsonObject p, String status, String remark) {
        p.addProperty("projectOrderStatus", status);
        p.addProperty("updateDatetime", Model.millis());
        trace(m, q, p, remark);
    }

    private static void trace(Model m, Req q, JsonObject p, String remark) {
        JsonObject t = new JsonObject();
        t.addProperty("projectTraceId", m.nextId("projectTraces", "projectTraceId"));
        t.addProperty("projectNo", s(p, "projectNo"));
        t.addProperty("projectOrderNo", s(p, "projectOrderNo"));
        t.addProperty("projectOrderStatus", s(p, "projectOrderStatus"));
        t.addProperty("traceType", "WORKER");
        t.addProperty("creatorName", s(q.worker, "name"));
        t.addProperty("orderTraceRemark", remark);
        t.addProperty("createDatetime", Model.millis());
        t.addProperty("updateDatetime", Model.millis());
        t.addProperty("deleteFlag", "N");
        m.arr("projectTraces").add(t);
    }

    /** Partial (tempFinish) or final finish: the finished numbers per category, a record with pictures. */
    private static Res finish(Model m, Req q, boolean all) {
        JsonObject p = project(m, q, q.l("projectOrderId", -1));
        String st = s(p, "projectOrderStatus");
        if (!"已签到".equals(st) && !"待完工".equals(st)) return Res.error(400, "项目" + st + "，不能完工");
        JsonArray given;
        try {
            given = JsonParser.parseString(q.s("categoryList")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Res.error(400, "完工数量格式不正确");
        }
        long before = finished(p), added = 0;
        // the numbers finished with this submission (the app offers what is left): checked, then kept
        for (int pass = 0; pass < 2; pass++) {
            for (JsonElement e : given) {
                JsonObject g = e.getAsJsonObject();
                for (JsonElement ce : categories(p)) {
                    JsonObject c = ce.getAsJsonObject();
                    if (lng(c, "id") != lng(g, "id")) continue;
                    long n = lng(g, "categoryFinishedNum");
                    if (pass == 0) {
                        if (n < 0 || lng(c, "categoryFinishedNum") + n > lng(c, "categoryNumber")) return Res.error(400, s(c, "categoryName") + "完工数量超出计划");
                        if (lng(c, "needSn") == 1 && n > 0 && s(g, "categorySn").isEmpty()) return Res.error(400, "请填写" + s(c, "categoryName") + "的SN码");
                        added += n;
                        continue;
                    }
                    c.addProperty("categoryFinishedNum", lng(c, "categoryFinishedNum") + n);
                    if (!s(g, "categorySn").isEmpty()) c.addProperty("categorySn", (s(c, "categorySn").isEmpty() ? "" : s(c, "categorySn") + ",") + s(g, "categorySn"));
                }
            }
            if (pass == 0 && all && before + added < planned(p)) return Res.error(400, "还有" + (planned(p) - before - added) + "件未完工，不能结项");
        }
        List<String> images = new ArrayList<>();
        for (String[] f : q.files) images.add("/upload/" + f[1]);
        JsonObject rec = new JsonObject();
        rec.addProperty("orderFinishedId", m.nextId("projectFinishes", "orderFinishedId"));
        rec.addProperty("projectOrderNo", s(p, "projectOrderNo"));
        rec.addProperty("finishedNumber", finished(p) - before);
        rec.addProperty("finishedRemark", q.s("remark"));
        rec.addProperty("finishedImg", String.join(",", images));
        rec.addProperty("createDatetime", Model.millis());
        rec.addProperty("deleteFlag", false);
        m.arr("projectFinishes").add(rec);
        p.addProperty("finishedRemark", q.s("remark"));
        p.addProperty("finishedImg", String.join(",", images));
        move(m, q, p, all ? "已完工" : "待完工", (all ? "项目结项" : "项目暂结") + "，完工" + finished(p) + "/" + planned(p));
        return Res.api(all ? "结项成功" : "暂结成功", null);
    }

    private static JsonArray items(JsonObject p) {
        JsonArray a = p.getAsJsonArray("appraiseItems");
        if (a == null) throw Res.fail(400, "该项目不是鉴定项目");
        return a;
    }

    private static JsonObject item(JsonObject p, String standard) {
        JsonObject it = find(p, standard, false);
        if (it == null) throw Res.fail(404, "项目" + standard + "不存在");
        return it;
    }

    /** The project's first item of that standard (with open, the first not yet appraised), or null. */
    private static JsonObject find(JsonObject p, String standard, boolean open) {
        for (JsonElement e : items(p)) {
            JsonObject x = e.getAsJsonObject();
            if (s(x, "standard").equals(standard) && !(open && "已鉴定".equals(s(x, "status")))) return x;
        }
        return null;
    }

    /**
     * One appraisal of an item (tempFinish: "一次鉴定完成"), or the end of the appraisal order
     * (finish: "结束工单"; the item given with it, if any, is recorded too).
     */
    private static Res appraise(Model m, Req q, boolean done) {
        JsonObject p = project(m, q, q.l("projectOrderId", -1));
        String st = s(p, "projectOrderStatus");
        if (!"已签到".equals(st) && !"待完工".equals(st)) return Res.error(400, "项目" + st + "，不能提交评估");
        String standard = q.s("standard");
        if (!standard.isEmpty()) {
            // the first item of that model not yet appraised (stores may share a model), else the first
            JsonObject open = find(p, standard, true);
            JsonObject it = open != null ? open : item(p, standard);
            it.addProperty("sn", q.s("sn"));
            it.addProperty("remark", q.s("remark"));
            it.addProperty("resultId", q.s("resultId"));
            it.addProperty("resultName", q.s("resultName"));
            it.addProperty("status", "已鉴定");
            List<String> images = new ArrayList<>();
            for (String[] f : q.files) images.add("/upload/" + f[1]);
            it.addProperty("images", String.join(",", images));
        } else if (!done) {
            return Res.error(400, "请选择机器型号");
        }
        long n = 0;
        for (JsonElement e : items(p)) if (!s(e.getAsJsonObject(), "status").isEmpty()) n++;
        p.addProperty("appraiseInfo", n + "/" + items(p).size());
        move(m, q, p, done ? "已完工" : "待完工", done ? "鉴定结束，已鉴定" + n + "/" + items(p).size() : standard + "已鉴定");
        return Res.api("提交成功", null);
    }

    // ---- identification

    private static JsonObject identify(Model m, Req q) {
        JsonObject o = m.byId("identifyOrders", "id", q.l("orderId", -1), "鉴定单不存在");
        if (lng(o, "siteId") != lng(q.worker, "siteId")) throw Res.fail(404, "鉴定单不存在");
        return o;
    }

    private static void setIdentify(JsonObject o, String code) {
        o.addProperty("statusCode", code);
        o.addProperty("status", "1".equals(code) ? "派工中" : "2".equals(code) ? "进行中" : "已完工");
        o.addProperty("updateDatetime", Model.millis());
    }

    private static String key(JsonObject o, String sku) {
        return lng(o, "id") + "/" + sku;
    }

    private static long appraised(Model m, JsonObject o) {
        long n = 0;
        for (JsonObject r : m.objs("appraiseRecords")) if (s(r, "key").startsWith(lng(o, "id") + "/")) n++;
        return n;
    }

    private static JsonObject identifyView(Model m, JsonObject o) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "recordNumber", "address", "remark", "status", "expectAppraiseDatetime", "createDatetime", "updateDatetime"}) {
            v.add(k, o.get(k));
        }
        v.addProperty("appraiseAmount", appraised(m, o));
        return v;
    }

    /** The record of a product (by serial number) of an identification order; a new one if not yet appraised. */
    private static JsonObject identifyDetail(Model m, Req q, JsonObject o, String sku) {
        JsonObject rec = m.findBy("appraiseRecords", "key", key(o, sku));
        if (rec != null) return rec;
        JsonObject product = null;
        for (JsonElement e : o.getAsJsonArray("products")) {
            if (s(e.getAsJsonObject(), "productSerialNo").equals(sku)) product = e.getAsJsonObject();
        }
        if (product == null) throw Res.fail(404, "该机身编码不在鉴定单中");
        rec = new JsonObject();
        rec.addProperty("key", key(o, sku));
        rec.addProperty("appraiseId", lng(o, "id"));
        rec.addProperty("orderId", String.valueOf(lng(o, "id")));
        rec.addProperty("orderNumber", s(o, "recordNumber"));
        rec.addProperty("contactName", s(o, "contactName"));
        rec.addProperty("contactAddress", s(o, "address"));
        rec.addProperty("categoryName", s(product, "categoryName"));
        rec.addProperty("brandName", s(product, "brandName"));
        rec.addProperty("productName", s(product, "productName"));
        rec.addProperty("productSerialNo", sku);
        rec.addProperty("siteId", String.valueOf(lng(o, "siteId")));
        rec.addProperty("siteName", s(m.site(q.worker), "name"));
        rec.addProperty("workerId", lng(q.worker, "id"));
        rec.addProperty("workerName", s(q.worker, "name"));
        rec.addProperty("workerMobile", Long.parseLong(s(q.worker, "phone")));
        rec.addProperty("appraiseStatus", "未鉴定");
        // not yet appraised: the first result is the one offered (the app selects it by id)
        rec.addProperty("appraiseResultId", lng(m.objs("appraiseResults").get(0), "id"));
        rec.addProperty("createDatetime", now());
        return rec;
    }
}
