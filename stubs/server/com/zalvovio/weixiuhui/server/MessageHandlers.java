/*
 * Stand-in for the app's backend (see Server): messages. Notices (notifications, order reminders,
 * time-outs) with their read flags, one notice, all read; complaints and reminders about orders with
 * their read status; the home page counts and carousel pictures; the customers' evaluations of
 * finished orders and the evaluation QR picture of an order.
 */
package com.zalvovio.weixiuhui.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static com.zalvovio.weixiuhui.server.Model.*;

class MessageHandlers {
    static final String W = "/wxh-worker-rest/rest";

    static void register(Server.Router r, Model m) {
        r.api("GET", W + "/{token}/nitice/getReceives", q -> Res.api(notices(m, q, "通知")));
        r.api("GET", W + "/{token}/nitice/getReceivesAndReminds", q -> {
            // the home list, with the unread counts of its two lists: notices and order reminders
            JsonObject a = notices(m, q, "通知", "提醒");
            long notices = 0, reminds = 0;
            for (JsonObject x : mine(m, q.worker, "notices")) if ("通知".equals(s(x, "noticeType")) && lng(x, "readFlag") == 0) notices++;
            for (JsonObject c : mine(m, q.worker, "complaints")) if ("提醒".equals(s(c, "type")) && "N".equals(s(c, "readStatus"))) reminds++;
            a.addProperty("noticeNotReadCnt", notices);
            a.addProperty("orderRemindNotReadCnt", reminds);
            return Res.api(a);
        });
        r.api("GET", W + "/{token}/nitice/getTimeoutRecord", q -> Res.api(notices(m, q, "超时")));
        r.api("GET", W + "/{token}/nitice/getNoticeInfo", q -> Res.api(notice(m, q, q.l("id", -1))));
        r.api("POST", W + "/{token}/nitice/addReceive", q -> {
            JsonObject n = notice(m, q, q.l("id", -1));
            n.addProperty("readFlag", 1);
            // a reminder read from the home list: the worker's reminder record of that order too
            if ("提醒".equals(q.s("noticeType"))) for (JsonObject c : mine(m, q.worker, "complaints")) {
                if ("提醒".equals(s(c, "type")) && q.s("businessId").equals(String.valueOf(lng(c, "orderId")))) c.addProperty("readStatus", "Y");
            }
            return Res.api("已读", null);
        });
        r.api("POST", W + "/{token}/nitice/allRead", q -> {
            String type = q.s("noticeType"), info = q.s("imformationType");
            int n = 0;
            for (JsonObject x : mine(m, q.worker, "notices")) {
                if (!type.equals(s(x, "noticeType")) || !info.isEmpty() && !info.equals(s(x, "informationType"))) continue;
                if (lng(x, "readFlag") == 0) n++;
                x.addProperty("readFlag", 1);
            }
            return Res.api("已全部标为已读（" + n + "条）", null);
        });
        r.api("GET", W + "/{token}/nitice/getHomeInfo", q -> {
            JsonObject w = q.worker;
            long complaints = 0, timeouts = 0, notices = 0, policies = 0;
            for (JsonObject c : mine(m, w, "complaints")) if ("投诉".equals(s(c, "type")) && "N".equals(s(c, "readStatus"))) complaints++;
            for (JsonObject x : mine(m, w, "notices")) {
                if (lng(x, "readFlag") != 0) continue;
                if ("超时".equals(s(x, "noticeType"))) timeouts++;
                else notices++;
            }
            for (JsonObject p : m.objs("policies")) if (lng(p, "readFlag") == 0) policies++;
            JsonObject a = new JsonObject();
            a.addProperty("policysCount", policies);
            a.addProperty("complaintCount", complaints);
            a.addProperty("notifyCount", timeouts);
            a.addProperty("noticeCount", notices);
            return Res.api(a);
        });
        r.api("GET", W + "/{token}/carousel/getCarouselPictures", q -> {
            JsonObject a = new JsonObject();
            a.add("list", m.arr("carousel"));
            return Res.api(a);
        });

        // complaints and reminders: type "投诉", "提醒" or all; orderId limits them to one order
        r.api("GET", W + "/{token}/complaint/complaintList", q -> {
            String type = q.s("type"), order = q.s("orderId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : mine(m, q.worker, "complaints")) {
                if (!type.isEmpty() && !"0".equals(type) && !type.equals(s(c, "type"))) continue;
                if (!order.isEmpty() && !order.equals(s(c, "orderId")) && !s(c, "orderNumber").contains(order)) continue;
                l.add(c);
            }
            l.sort(Comparator.comparingLong((JsonObject c) -> lng(c, "createDatetime")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : page(l, q.l("pageNo", 1), q.l("pageSize", 20))) out.add(view(c));
            return Res.api(array(out));
        });
        // one complaint or reminder by its number, as the lists show it; opening it marks it read
        r.api("GET", W + "/{token}/complaint/complaintDetail", q -> {
            JsonObject c = m.findBy("complaints", "informationNumber", q.s("informationNumber"));
            if (c == null || lng(c, "workerId") != lng(q.worker, "id")) return Res.error(404, "投诉不存在");
            c.addProperty("readStatus", "Y");
            return Res.api(view(c));
        });
        r.api("GET", W + "/{token}/complaint/allRead", q -> {
            for (JsonObject c : mine(m, q.worker, "complaints")) c.addProperty("readStatus", "Y");
            return Res.api("操作成功", null);
        });

        // the complaints about the worker's orders as order events (sts)
        r.raw("GET", "/wxh-sts-rest/rest/events/{token}/list", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : mine(m, q.worker, "complaints")) {
                if (!"投诉".equals(s(c, "type"))) continue;
                JsonObject v = new JsonObject();
                v.addProperty("complaint_id", String.valueOf(lng(c, "informationId")));
                v.addProperty("complaint_number", s(c, "informationNumber"));
                v.addProperty("order_id", String.valueOf(lng(c, "orderId")));
                v.addProperty("order_number", s(c, "orderNumber"));
                v.addProperty("complaint_from_phone", s(c, "contactMobilephone"));
                v.addProperty("complaint_reason_type", s(c, "reasonType"));
                v.addProperty("complaint_reason_type_text", s(c, "reasonTypeText"));
                v.addProperty("complaint_person", s(c, "contactName"));
                v.addProperty("complaint_content", s(c, "remark"));
                v.addProperty("complaint_datetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(lng(c, "createDatetime"))));
                v.addProperty("complaint_object_read_flag", "N".equals(s(c, "readStatus")) ? "N" : "Y");
                v.addProperty("respone_content", s(c, "responeContent"));
                v.addProperty("respone_datetime", s(c, "responeDatetime"));
                out.add(v);
            }
            out.sort(Comparator.comparing((JsonObject v) -> s(v, "complaint_datetime")).reversed());
            return Res.json(array(out));
        });
        r.raw("GET", "/wxh-sts-rest/rest/events/{token}/update/{complaintId}", q -> {
            complaint(m, q, q.l("complaintId", -1)).addProperty("readStatus", "Y");
            return Res.text("已读");
        });
        r.raw("POST", W + "/{token}/complaint/workerResponeContent", q -> {
            JsonObject c = complaint(m, q, q.l("complaintId", -1));
            String content = q.s("responeContent").trim();
            if (content.isEmpty()) return Res.error(400, "请输入回复内容");
            if (q.has("orderId") && q.l("orderId", -1) != lng(c, "orderId")) return Res.error(400, "投诉与工单不符");
            c.addProperty("responeContent", content);
            c.addProperty("responeDatetime", now());
            c.addProperty("readStatus", "Y");
            return Res.text("回复成功");
        });

        // evaluations of the worker's finished orders
        r.api("GET", W + "/evaluation/{token}/orderList", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : OrderHandlers.mine(m, q.worker)) {
                if (!"DONE".equals(s(o, "order_progress"))) continue;
                JsonObject e = OrderHandlers.evaluation(m, o);
                JsonObject v = new JsonObject();
                v.addProperty("orderId", String.valueOf(lng(o, "order_id")));
                v.addProperty("orderServiceTypeText", s(o, "order_service_type"));
                v.addProperty("categoryBrand", s(o, "lianbao_brand_name") + s(o, "category_name"));
                v.addProperty("contactFullAddress", s(o, "order_contact_province") + s(o, "order_contact_city")
                        + s(o, "order_contact_community") + s(o, "order_contact_street") + s(o, "order_contact_address_detail"));
                v.addProperty("evaluationId", e == null ? "" : String.valueOf(lng(e, "id")));
                v.addProperty("maintainWorkerName", s(q.worker, "name"));
                v.addProperty("phone", s(o, "order_contact_phone"));
                v.addProperty("evaluationFlag", e == null ? "N" : "Y");
                v.addProperty("categoryLogoPath", s(o, "category_logo"));
                v.addProperty("contactName", s(o, "order_contact_name"));
                v.addProperty("orderFinishDatetime", OrderHandlers.millis(s(o, "order_finish_datetime")));
                out.add(v);
            }
            out.sort(Comparator.comparingLong((JsonObject v) -> lng(v, "orderFinishDatetime")).reversed());
            return Res.api(array(out));
        });
        // the QR code the customer scans to evaluate a finished order
        r.raw("GET", W + "/store/getQRcode/{orderId}/{token}", q -> {
            JsonObject o = OrderHandlers.order(m, q, "orderId");
            if (!"DONE".equals(s(o, "order_progress")) && !"CUSTOMER_PAYED".equals(s(o, "order_progress"))) {
                return Res.error(400, "工单未完工");
            }
            return Res.png(Png.qr("evaluate:" + s(o, "order_number")));
        });
    }

    static List<JsonObject> mine(Model m, JsonObject w, String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : m.objs(key)) if (lng(x, "workerId") == lng(w, "id")) l.add(x);
        return l;
    }

    /** A complaint or reminder as the app reads it (a reminder has no complaintStatus). */
    private static JsonObject view(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.remove("type");
        v.remove("workerId");
        if (!"投诉".equals(s(c, "type"))) v.remove("complaintStatus");
        return v;
    }

    private static JsonObject complaint(Model m, Req q, long id) {
        JsonObject c = m.byId("complaints", "informationId", id, "投诉不存在");
        if (lng(c, "workerId") != lng(q.worker, "id")) throw Res.fail(404, "投诉不存在");
        return c;
    }

    private static JsonObject notice(Model m, Req q, long id) {
        JsonObject n = m.byId("notices", "id", id, "通知不存在");
        if (lng(n, "workerId") != lng(q.worker, "id")) throw Res.fail(404, "通知不存在");
        return n;
    }

    private static JsonObject notices(Model m, Req q, String... types) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : mine(m, q.worker, "notices")) if (Arrays.asList(types).contains(s(x, "noticeType"))) l.add(x);
        l.sort(Comparator.comparingLong((JsonObject x) -> lng(x, "createTime")).reversed());
        JsonObject a = new JsonObject();
        a.add("list", array(page(l, q.l("pageNumber", 1), q.l("pageSize", 20))));
        a.addProperty("totalCount", l.size());
        long unread = 0;
        for (JsonObject x : l) if (lng(x, "readFlag") == 0) unread++;
        a.addProperty("unreadCount", unread);
        return a;
    }

    /** The average of the customers' stars for the worker's orders. */
    static double evaluationAverage(Model m, JsonObject w) {
        double sum = 0;
        int n = 0;
        for (JsonObject o : OrderHandlers.mine(m, w)) {
            JsonObject e = OrderHandlers.evaluation(m, o);
            if (e != null) {
                sum += dbl(e, "stars");
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
    }
}
