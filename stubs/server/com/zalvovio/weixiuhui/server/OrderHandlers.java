/*
 * Stand-in for the app's backend (see Server): work orders. Lists (by status range, task type,
 * paging and order), counts, schedule, search, detail; the actions that move an order along
 * (grab/accept, refuse, return, appoint and trace, check in, maintain records, finish, confirm,
 * payment confirm); its records, service standard, special fees, out-of-guarantee price and
 * payment, completion form, feedback reasons, symptoms, causes, measures and their prices.
 *
 * An order's progress (order_progress) decides its status number, status name, status range and
 * the operations the app may offer (canOperateTypes); those are computed on every answer.
 */
package com.zalvovio.weixiuhui.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static com.zalvovio.weixiuhui.server.Model.*;

class OrderHandlers {
    static final String S = "/wxh-sts-rest/rest/worker/{token}/order";
    static final String W = "/wxh-worker-rest/rest";

    /** progress, status number, status name, status range */
    static final String[][] PROGRESS = {
            {"SERVICE_ALLOCATE", "10", "待客服派单", "NONE"},
            {"WAIT_GRAB", "20", "待抢单", "NONE"},
            {"SITE_ALLOCATE", "25", "待网点派单", "NONE"},
            {"WAIT_RECEIVE", "30", "待接单", "WORKER_SERVING"},
            {"WORKER_RECEIVE", "31", "待预约", "WORKER_SERVING"},
            {"WORKER_APPOINTMENT", "40", "待签到", "WORKER_SERVING"},
            {"WORKER_CHECKIN", "50", "待完工", "WORKER_SERVING"},
            {"MAINTAIN_FINISHED", "60", "待验收", "MAINTAIN_FINISHED"},
            {"CUSTOMER_PAYED", "70", "待确认收款", "CUSTOMER_PAYED"},
            {"DONE", "80", "已完成", "ORDER_DONE"},
            {"CLOSE", "110", "已关闭", "CLOSE"},
    };

    static String[] progress(JsonObject o) {
        String p = s(o, "order_progress");
        for (String[] row : PROGRESS) if (row[0].equals(p)) return row;
        throw new IllegalStateException("unknown order_progress " + p);
    }

    static String range(JsonObject o) {
        return progress(o)[3];
    }

    static boolean unfinished(JsonObject o) {
        String r = range(o);
        return r.equals("WORKER_SERVING") || r.equals("MAINTAIN_FINISHED") || r.equals("CUSTOMER_PAYED");
    }

    /** The worker's finished (done) or handling (unfinished) orders. */
    static long countOrders(Model m, JsonObject w, boolean finished) {
        long n = 0;
        for (JsonObject o : mine(m, w)) {
            if (finished ? "ORDER_DONE".equals(range(o)) : unfinished(o)) n++;
        }
        return n;
    }

    static List<JsonObject> mine(Model m, JsonObject w) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : m.objs("orders")) if (lng(o, "maintain_worker_id") == lng(w, "id")) out.add(o);
        return out;
    }

    /** Orders of the worker's site open to grab. */
    static List<JsonObject> pool(Model m, JsonObject w) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : m.objs("orders")) {
            if ("WAIT_GRAB".equals(s(o, "order_progress")) && lng(o, "maintain_site_id") == lng(w, "siteId")) out.add(o);
        }
        return out;
    }

    /** The worker's order of that id (404 if it isn't his). */
    static JsonObject order(Model m, Req q, String param) {
        long id = q.l(param, -1);
        JsonObject o = m.byId("orders", "order_id", id, "工单不存在");
        if (lng(o, "maintain_worker_id") != lng(q.worker, "id")
                && !("WAIT_GRAB".equals(s(o, "order_progress")) && lng(o, "maintain_site_id") == lng(q.worker, "siteId"))) {
            throw Res.fail(404, "工单不存在");
        }
        return o;
    }

    static void need(JsonObject o, String... progress) {
        if (!Arrays.asList(progress).contains(s(o, "order_progress"))) {
            throw Res.fail(400, "工单当前状态（" + progress(o)[2] + "）不能进行此操作");
        }
    }

    static void move(Model m, JsonObject o, String progress, String record) {
        o.addProperty("order_progress", progress);
        o.addProperty("update_datetime", now());
        if (record != null) record(m, o, record);
    }

    static void record(Model m, JsonObject o, String content) {
        JsonObject r = new JsonObject();
        r.addProperty("orderId", lng(o, "order_id"));
        r.addProperty("operationDatetime", Model.millis());
        r.addProperty("operationContent", content);
        m.arr("orderRecords").add(r);
    }

    static List<JsonObject> maintains(Model m, JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : m.objs("maintains")) {
            if (lng(x, "order_id") == lng(o, "order_id") && !"Y".equals(s(x, "maintain_cancel_flag"))) out.add(x);
        }
        return out;
    }

    /** The order as the app's OrderBean / MaintainOrderBean / OrderDetailBean reads it. */
    static JsonObject view(Model m, JsonObject o, boolean detail) {
        JsonObject v = o.deepCopy();
        String[] p = progress(o);
        v.addProperty("order_status", Long.parseLong(p[1]) + ("DONE".equals(p[0]) && evaluation(m, o) != null ? 1 : 0));
        v.addProperty("order_status_name", p[2]);
        List<String> ops = new ArrayList<>();
        boolean maintained = !maintains(m, o).isEmpty();
        switch (p[0]) {
            case "WAIT_GRAB": ops.add("workerAccept"); break;
            case "WAIT_RECEIVE": ops.add("workerReceive"); break;
            case "WORKER_RECEIVE": ops.add("makeAppointment"); break;
            case "WORKER_APPOINTMENT":
                ops.add("updateAppointment");
                ops.add("cancelAppointment");
                break;
            case "WORKER_CHECKIN":
                ops.add("createMaintain");
                ops.add("editGuaranteeInfo");
                if (maintained) ops.add("maintainFinish");
                break;
            case "MAINTAIN_FINISHED": ops.add("orderFinishedConfirm"); break;
            case "CUSTOMER_PAYED": ops.add("orderPayedConfirm"); break;
            default: break;
        }
        if ("WORKER_SERVING".equals(p[3]) && !"WAIT_GRAB".equals(p[0]) && !maintained) {
            ops.add("workerRejectToMaintainSite");
            ops.add("workerRejectToServicePerson");
        }
        v.add("canOperateTypes", strings(ops));
        v.addProperty("waitOperateMessage", ops.isEmpty() ? "" : "请" + p[2].substring(1));
        JsonObject site = m.byId("sites", "id", lng(o, "maintain_site_id"), "网点不存在");
        v.addProperty("maintain_site_name", s(site, "name"));
        v.addProperty("maintain_site_address", s(site, "address"));
        v.addProperty("person_maintain_site", s(site, "personal"));
        v.addProperty("order_site_self_management", s(site, "selfManagement"));
        boolean complaint = false;
        for (JsonObject c : m.objs("complaints")) if (lng(c, "orderId") == lng(o, "order_id")) complaint = true;
        v.addProperty("hasComplaint", complaint);
        JsonObject cfg = CatalogueHandlers.completionConfig(m, o);
        if (cfg != null) v.add("completionConfig", cfg);
        double out = outFee(m, o);
        v.addProperty("out_guarantee_period_fee", out);
        v.addProperty("in_guarantee_period_fee", inFee(m, o));
        v.addProperty("out_payable_amount", out);
        v.addProperty("accessory_total_fee", String.valueOf(partsFee(m, o)));
        if (detail) v.add("maintainInfos", array(maintainViews(m, o)));
        else v.remove("maintainInfos");
        return v;
    }

    static List<JsonObject> maintainViews(Model m, JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : maintains(m, o)) out.add(x.deepCopy());
        return out;
    }

    static double inFee(Model m, JsonObject o) {
        double t = 0;
        for (JsonObject x : maintains(m, o)) t += dbl(x, "in_guarantee_period_fee");
        return money(t);
    }

    static double partsFee(Model m, JsonObject o) {
        double t = 0;
        for (JsonObject x : maintains(m, o)) {
            for (JsonElement e : x.getAsJsonArray("accessoryInfos")) {
                JsonObject a = e.getAsJsonObject();
                t += dbl(a, "maintain_accessory_price") * lng(a, "maintain_accessory_count");
            }
        }
        return money(t);
    }

    /** What the customer is charged: maintain records out of guarantee plus approved special fees. */
    static double outFee(Model m, JsonObject o) {
        double t = 0;
        for (JsonObject x : maintains(m, o)) t += dbl(x, "out_guarantee_period_fee");
        JsonObject fee = specialFee(m, o);
        if (fee != null && lng(fee, "status") == 2) {
            for (JsonElement e : fee.getAsJsonArray("feeList")) {
                JsonObject f = e.getAsJsonObject();
                if (bool(f, "feeType")) t += dbl(f, "feeValue");
            }
        }
        return money(t);
    }

    static JsonObject evaluation(Model m, JsonObject o) {
        for (JsonObject e : m.objs("evaluations")) if (lng(e, "orderId") == lng(o, "order_id")) return e;
        return null;
    }

    static JsonObject specialFee(Model m, JsonObject o) {
        for (JsonObject f : m.objs("specialFees")) if (lng(f, "orderId") == lng(o, "order_id")) return f;
        return null;
    }

    static long millis(String datetime) {
        if (datetime == null || datetime.isEmpty()) return 0;
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f).parse(datetime).getTime();
            } catch (ParseException e) {
                // next form
            }
        }
        return 0;
    }

    /** The orders of a task type ("tab") or of status ranges, in the order asked for. */
    static List<JsonObject> list(Model m, Req q) {
        JsonObject w = q.worker;
        String task = q.s("taskType");
        List<String> ranges = q.csv("statusRangeTypes");
        if (ranges.isEmpty()) ranges = q.csv("statusRangeType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : mine(m, w)) {
            String p = s(o, "order_progress");
            boolean in;
            switch (task) {
                case "toAcceptOrder": in = p.equals("WAIT_RECEIVE"); break;
                case "toAppointmentOrder": in = p.equals("WORKER_RECEIVE"); break;
                case "toCheckinOrder": in = p.equals("WORKER_APPOINTMENT"); break;
                case "pendingOrder":
                case "unfinishedOrder":
                    in = p.equals("WORKER_CHECKIN") || p.equals("MAINTAIN_FINISHED") || p.equals("CUSTOMER_PAYED");
                    break;
                default: in = true;
            }
            if (in && !ranges.isEmpty()) in = ranges.contains(range(o));
            if (in) out.add(o);
        }
        String by = q.s("orderByType");
        Comparator<JsonObject> c;
        switch (by) {
            case "createTimeAsc":
                c = Comparator.comparing(o -> s(o, "create_datetime"));
                break;
            case "appointmentAsc":
                c = Comparator.comparing(o -> s(o, "appointment_datetime").isEmpty() ? "9" : s(o, "appointment_datetime"));
                break;
            case "distanceDesc": {
                final double lat = q.d("workerLatitud", 0), lon = q.d("workerlongitud", 0);
                c = Comparator.comparingDouble((JsonObject o) -> distance(lat, lon, o)).reversed();
                break;
            }
            default:
                c = Comparator.comparing((JsonObject o) -> s(o, "allocation_datetime")).reversed();
        }
        out.sort(c);
        return out;
    }

    /** Kilometres from a point to the order's address. */
    static double distance(double lat, double lon, JsonObject o) {
        double lat2 = dbl(o, "order_contact_address_latitud"), lon2 = dbl(o, "order_contact_address_longitud");
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat), dLon = Math.toRadians(lon2 - lon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static JsonObject listAnswer(Model m, Req q) {
        List<JsonObject> all = list(m, q);
        long pageNumber = q.l("pageNumber", 1), pageSize = q.l("pageSize", 20);
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject o : page(all, pageNumber, pageSize)) views.add(view(m, o, false));
        JsonObject r = new JsonObject();
        r.add("list", array(views));
        r.addProperty("totalCount", all.size());
        r.addProperty("pageNumber", pageNumber);
        r.addProperty("pageSize", pageSize);
        return r;
    }

    static void register(Server.Router r, Model m) {
        // ---- lists
        r.raw("GET", S + "/listWorkerOrders", q -> Res.json(listAnswer(m, q)));
        r.raw("GET", S + "/list", q -> Res.json(listAnswer(m, q)));
        r.raw("GET", S + "/pool", q -> {
            List<JsonObject> out = new ArrayList<>();
            if ("Y".equals(s(q.worker, "grabFlag"))) for (JsonObject o : pool(m, q.worker)) out.add(view(m, o, false));
            return Res.json(array(out));
        });
        // orders of the site's service area (the empty list offers them): hasOrder / noOrder
        r.raw("GET", S + "/loadServiceAreaOrderNew", q -> {
            List<JsonObject> pool = "Y".equals(s(q.worker, "grabFlag")) ? pool(m, q.worker) : new ArrayList<>();
            JsonObject a = new JsonObject();
            a.addProperty("type", pool.isEmpty() ? "noOrder" : "hasOrder");
            a.addProperty("count", pool.size());
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject o : rows(pool, 0, q.l("showNumber", pool.size()))) views.add(view(m, o, false));
            a.add("list", array(views));
            return Res.text(Res.GSON.toJson(a));
        });
        r.api("GET", W + "/order/revision/queryOrdersCount/{token}", q -> {
            JsonObject w = q.worker;
            long accept = 0, appoint = 0, checkin = 0, finish = 0, collect = 0;
            for (JsonObject o : mine(m, w)) {
                switch (s(o, "order_progress")) {
                    case "WAIT_RECEIVE": accept++; break;
                    case "WORKER_RECEIVE": appoint++; break;
                    case "WORKER_APPOINTMENT": checkin++; break;
                    case "WORKER_CHECKIN": case "MAINTAIN_FINISHED": finish++; break;
                    case "CUSTOMER_PAYED": finish++; collect++; break;
                    default: break;
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("toAcceptCount", accept);
            c.addProperty("toAppointmentCount", appoint);
            c.addProperty("toCheckinCount", checkin);
            c.addProperty("toFinishCount", finish);
            c.addProperty("toCollectCount", collect);
            c.addProperty("waitBackCount", PartHandlers.countItems(m, w, "waitBack"));
            c.addProperty("backsOldPartCount", PartHandlers.countItems(m, w, "backOld"));
            c.addProperty("partsWarehouseCount", PartHandlers.countItems(m, w, "warehouse"));
            c.addProperty("toGrapCount", "Y".equals(s(w, "grabFlag")) ? pool(m, w).size() : 0);
            return Res.api(c);
        });
        r.api("GET", W + "/order/revision/queryTodoOrders/{token}", q -> {
            String d = q.s("queryDate");
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Model.millis());
            if ("tomorrow".equals(d)) cal.add(Calendar.DAY_OF_MONTH, 1);
            String day = "today".equals(d) || "tomorrow".equals(d) || d.isEmpty()
                    ? new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()) : d;
            boolean isToday = day.equals(today());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : mine(m, q.worker)) {
                String p = s(o, "order_progress");
                String type = null;
                if (isToday && p.equals("WAIT_RECEIVE")) type = "accept";
                else if (isToday && p.equals("WORKER_RECEIVE")) type = "appointment";
                else if ((p.equals("WORKER_APPOINTMENT") || p.equals("WORKER_CHECKIN"))
                        && s(o, "appointment_datetime").startsWith(day)) type = "visit";
                if (type == null) continue;
                JsonObject t = new JsonObject();
                t.addProperty("todoType", type);
                t.addProperty("orderId", lng(o, "order_id"));
                t.addProperty("orderDatetime", millis(type.equals("visit") ? s(o, "appointment_datetime") : s(o, "allocation_datetime")));
                t.addProperty("categoryBrand", s(o, "lianbao_brand_name") + s(o, "category_name"));
                t.addProperty("serviceType", s(o, "order_service_type"));
                t.addProperty("areaName", s(o, "order_contact_city") + s(o, "order_contact_community"));
                t.addProperty("contactName", s(o, "order_contact_name"));
                t.addProperty("contactPhone", s(o, "order_contact_phone"));
                out.add(t);
            }
            out.sort(Comparator.comparingLong(t -> lng(t, "orderDatetime")));
            return Res.api(array(out));
        });
        r.api("GET", W + "/order/revision/queryWorkerOrder/{token}/{pageNum}/{pageSize}/{keyword}", q -> {
            String k = q.s("keyword").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : mine(m, q.worker)) {
                if (k.isEmpty() || s(o, "order_number").contains(k) || s(o, "order_contact_name").contains(k)
                        || s(o, "order_contact_phone").contains(k) || s(o, "order_contact_address_detail").contains(k)) {
                    found.add(o);
                }
            }
            found.sort(Comparator.comparing((JsonObject o) -> s(o, "create_datetime")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : page(found, q.l("pageNum", 1), q.l("pageSize", 10))) {
                JsonObject v = view(m, o, false);
                JsonObject t = new JsonObject();
                t.addProperty("orderId", lng(o, "order_id"));
                t.addProperty("orderStatus", lng(v, "order_status"));
                t.addProperty("orderServieType", s(o, "order_service_type"));
                t.addProperty("contactName", s(o, "order_contact_name"));
                t.addProperty("provinceName", s(o, "order_contact_province"));
                t.addProperty("cityName", s(o, "order_contact_city"));
                t.addProperty("communityName", s(o, "order_contact_community"));
                t.addProperty("streetName", s(o, "order_contact_street"));
                t.addProperty("brandName", s(o, "lianbao_brand_name"));
                t.addProperty("categoryName", s(o, "category_name"));
                t.addProperty("categoryLogoPath", s(o, "category_logo"));
                if (o.has("order_finish_datetime")) t.addProperty("orderFinishDatetime", millis(s(o, "order_finish_datetime")));
                out.add(t);
            }
            return Res.api(array(out));
        });

        // ---- detail
        r.raw("GET", S + "/{order_id}", q -> Res.json(view(m, order(m, q, "order_id"), true)));
        r.raw("GET", S + "/{order_id}/interactive", q -> {
            JsonObject o = order(m, q, "order_id");
            JsonObject a = new JsonObject();
            JsonObject info = view(m, o, true);
            // the legacy order flow inserts its actions at fixed places: appointment actions first, then
            // records and finish, warranty, taking and giving back, cancelling the appointment last;
            // a checked-in order may be booked again
            List<String> ops = new ArrayList<>();
            for (JsonElement e : info.getAsJsonArray("canOperateTypes")) ops.add(e.getAsString());
            if ("WORKER_CHECKIN".equals(s(o, "order_progress"))) ops.add("againAppointment");
            List<String> rank = Arrays.asList("makeAppointment", "updateAppointment", "againAppointment", "orderFinishedConfirm",
                    "orderPayedConfirm", "createMaintain", "maintainFinish", "editGuaranteeInfo");
            ops.sort(Comparator.comparingInt(x -> rank.contains(x) ? rank.indexOf(x) : "cancelAppointment".equals(x) ? 99 : 50));
            info.add("canOperateTypes", strings(ops));
            a.add("orderInfo", info);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject rec : m.objs("orderRecords")) {
                if (lng(rec, "orderId") != lng(o, "order_id")) continue;
                JsonObject i = new JsonObject();
                i.addProperty("operate_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lng(rec, "operationDatetime"))));
                i.addProperty("operator_name", s(q.worker, "name"));
                i.addProperty("operator_user_type", "WORKER");
                i.addProperty("operator_head_image_type", "URL");
                i.addProperty("operator_head_image_url", s(q.worker, "avatar"));
                i.addProperty("operator_id", lng(q.worker, "id"));
                i.addProperty("remark", s(rec, "operationContent"));
                i.addProperty("type", "STATUS_CHANGE");
                i.addProperty("self", true);
                i.addProperty("statusChangeTitleTemplate", s(rec, "operationContent"));
                i.addProperty("statusChangeMessageTemplate", s(rec, "operationContent"));
                items.add(i);
            }
            a.add("interactiveItems", array(items));
            return Res.json(a);
        });
        r.api("GET", W + "/order/record/{token}/listOrderRecord/{orderId}", q -> {
            JsonObject o = order(m, q, "orderId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rec : m.objs("orderRecords")) {
                if (lng(rec, "orderId") != lng(o, "order_id")) continue;
                JsonObject i = new JsonObject();
                i.addProperty("operationDatetime", lng(rec, "operationDatetime"));
                i.addProperty("operationContent", s(rec, "operationContent"));
                out.add(0, i);
            }
            return Res.api(array(out));
        });

        // ---- accept / grab, refuse, return
        Server.Handler take = q -> {
            JsonObject o = order(m, q, "order_id");
            String type = q.p("type");
            JsonObject w = q.worker;
            if (!bool(w, "approve")) return Res.error(420, "您的账号认证信息未完善，请填写完善后再接单赚钱");
            if (countOrders(m, w, false) >= lng(w, "handlingOrderLimit") && lng(w, "handlingOrderLimit") > 0
                    && !"WAIT_RECEIVE".equals(s(o, "order_progress"))) {
                return Res.error(400, "在途工单已达上限（" + lng(w, "handlingOrderLimit") + "单），请先完成在途工单");
            }
            if ("accept".equals(type)) {
                need(o, "WAIT_GRAB");
                if (!"Y".equals(s(w, "grabFlag"))) return Res.error(400, "您已关闭抢单，请在设置中打开");
                o.addProperty("maintain_worker_id", lng(w, "id"));
                o.addProperty("allocation_datetime", now());
                move(m, o, "WORKER_RECEIVE", "维修工" + s(w, "name") + "抢单成功");
                return Res.text("抢单成功");
            }
            need(o, "WAIT_RECEIVE");
            move(m, o, "WORKER_RECEIVE", "维修工" + s(w, "name") + "已接单");
            return Res.text("接单成功");
        };
        r.raw("POST", S + "/{order_id}/receive", q -> {
            q.params.put("type", "receive");
            return take.handle(q);
        });
        r.raw("POST", S + "/{order_id}/accept", q -> {
            q.params.put("type", "accept");
            return take.handle(q);
        });
        r.raw("POST", S + "/{order_id}/reject/receive", q -> {
            JsonObject o = order(m, q, "order_id");
            need(o, "WAIT_RECEIVE");
            o.addProperty("maintain_worker_id", 0);
            move(m, o, "SITE_ALLOCATE", "维修工" + s(q.worker, "name") + "不接此单，退回网点");
            return Res.text("已拒绝接单，工单退回网点");
        });
        r.raw("POST", S + "/{order_id}/rejectToMaintainSite", q -> giveBack(m, q, "order_id", "SITE_ALLOCATE", "退回网点"));
        r.raw("POST", S + "/{order_id}/rejectToServicePerson", q -> giveBack(m, q, "order_id", "SERVICE_ALLOCATE", "退回客服"));
        r.api("POST", W + "/{token}/order/{orderId}/workerReject", q -> {
            giveBack(m, q, "orderId", "SITE_ALLOCATE", "退回网点");
            return Res.api("工单已退回网点", null);
        });

        // ---- appointment and trace
        r.raw("POST", W + "/order/traceAndAppointment/traceOrder/{token}/order/{orderId}", q -> {
            JsonObject o = order(m, q, "orderId");
            need(o, "WORKER_RECEIVE", "WORKER_APPOINTMENT", "WORKER_CHECKIN");
            String time = q.s("appointmentDatetime");
            StringBuilder rec = new StringBuilder();
            if (!time.isEmpty()) {
                if (millis(time) == 0) return Res.error(400, "预约时间格式不正确");
                o.addProperty("appointment_datetime", time);
                rec.append("预约上门时间：").append(time);
                if ("WORKER_RECEIVE".equals(s(o, "order_progress"))) move(m, o, "WORKER_APPOINTMENT", null);
            }
            if (q.has("orderDelayReason")) rec.append(rec.length() > 0 ? "；" : "").append("延期原因：").append(reasonLabel(m, q.s("orderDelayReason")));
            if (q.has("nextTraceDatetime")) {
                o.addProperty("next_trace_datetime", q.s("nextTraceDatetime"));
                rec.append(rec.length() > 0 ? "；" : "").append("下次跟进：").append(q.s("nextTraceDatetime"));
            }
            if (q.has("orderTraceRemark")) rec.append(rec.length() > 0 ? "；" : "").append(q.s("orderTraceRemark"));
            if (rec.length() == 0) return Res.error(400, "请填写预约时间或跟进内容");
            o.addProperty("update_datetime", now());
            record(m, o, rec.toString());
            return Res.text("保存成功");
        });
        r.raw("POST", S + "/{order_id}/appointment", q -> {
            JsonObject o = order(m, q, "order_id");
            need(o, "WORKER_RECEIVE", "WORKER_APPOINTMENT", "WORKER_CHECKIN");
            String time = q.s("appointment_datetime");
            if (millis(time) == 0) return Res.error(400, "预约时间格式不正确");
            o.addProperty("appointment_datetime", time);
            move(m, o, "WORKER_CHECKIN".equals(s(o, "order_progress")) ? "WORKER_CHECKIN" : "WORKER_APPOINTMENT", "预约上门时间：" + time
                    + (q.has("appointment_reason") ? "（" + q.s("appointment_reason") + "）" : ""));
            return Res.text("预约成功");
        });
        r.raw("POST", S + "/{order_id}/appointment/cancel", q -> {
            JsonObject o = order(m, q, "order_id");
            need(o, "WORKER_APPOINTMENT");
            o.addProperty("appointment_datetime", "");
            move(m, o, "WORKER_RECEIVE", "取消预约：" + q.s("appointment_cancel_reason"));
            return Res.text("已取消预约");
        });

        // ---- check in
        r.api("POST", W + "/{token}/order/{orderId}/maintainWorkerCheckin", q -> {
            JsonObject o = order(m, q, "orderId");
            need(o, "WORKER_APPOINTMENT");
            o.addProperty("checkin_coordinate", q.s("coordinate"));
            o.addProperty("checkin_datetime", now());
            move(m, o, "WORKER_CHECKIN", "维修工上门签到");
            return Res.api("签到成功", null);
        });

        // ---- maintain records
        Server.Handler saveMaintain = q -> {
            JsonObject o = order(m, q, "orderId");
            need(o, "WORKER_CHECKIN");
            JsonObject x = saveMaintain(m, q, o);
            return Res.text("保存成功，维修单号" + s(x, "order_maintain_number"));
        };
        r.raw("POST", W + "/{token}/order/{orderId}/maintain", saveMaintain);
        r.raw("POST", S + "/{orderId}/maintain/v2", saveMaintain);
        r.raw("POST", S + "/{order_id}/maintain/{maintain_id}/image", q -> {
            JsonObject x = maintain(m, q);
            int i = 1;
            for (String[] f : q.files) {
                while (i <= 3 && !s(x, "upload_image_path" + i).isEmpty()) i++;
                if (i > 3) break;
                x.addProperty("upload_image_path" + i, "/upload/" + f[1]);
            }
            return Res.text("上传成功");
        });
        r.raw("GET", S + "/{order_id}/maintain/{maintain_id}", q -> Res.json(maintain(m, q)));
        Server.Handler cancelMaintain = q -> {
            JsonObject x = maintain(m, q);
            JsonObject o = order(m, q, "order_id");
            need(o, "WORKER_CHECKIN");
            x.addProperty("maintain_cancel_flag", "Y");
            x.addProperty("maintain_cancel_reason", q.s("cancel_reason"));
            x.addProperty("maintain_cancel_datetime", now());
            PartHandlers.giveBackUsed(m, x);
            record(m, o, "取消维修单" + s(x, "order_maintain_number"));
            return Res.text("维修单已取消");
        };
        r.raw("POST", S + "/{order_id}/maintain/{maintain_id}/cancel", cancelMaintain);
        r.raw("POST", S + "/{order_id}/maintain/{maintain_id}/cancelApply", cancelMaintain);
        r.raw("GET", S + "/{order_id}/maintain/accessory", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : maintains(m, order(m, q, "order_id"))) out.addAll(x.getAsJsonArray("accessoryInfos"));
            return Res.json(out);
        });
        r.raw("GET", S + "/{order_id}/maintain/service", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : maintains(m, order(m, q, "order_id"))) out.addAll(x.getAsJsonArray("serviceInfos"));
            return Res.json(out);
        });
        // legacy warranty information
        r.raw("POST", S + "/{order_id}/guarantee", q -> {
            JsonObject o = order(m, q, "order_id");
            need(o, "WORKER_CHECKIN", "WORKER_APPOINTMENT");
            for (String k : new String[]{"product_sell_date", "product_produce_date", "lianbao_product_model", "product_serial_no", "guarantee_explain"}) {
                if (q.p(k) != null) o.addProperty(k, q.s(k));
            }
            if (q.p("in_guarantee_period") != null) o.addProperty("in_guarantee_period", q.s("in_guarantee_period"));
            record(m, o, "提交质保信息");
            JsonObject a = new JsonObject();
            a.addProperty("result", true);
            a.addProperty("message", "质保信息已提交");
            return Res.json(a);
        });
        r.raw("POST", S + "/{order_id}/guarantee/image", q -> {
            JsonObject o = order(m, q, "order_id");
            MiscHandlers.putSlots(o, q);
            MiscHandlers.joinSlots(o);
            return Res.text("上传成功");
        });

        // ---- finish and confirm
        Server.Handler finish = q -> {
            JsonObject o = order(m, q, q.params.containsKey("orderId") ? "orderId" : "order_id");
            finishService(m, o);
            return Res.text("完成服务成功");
        };
        r.raw("POST", W + "/{token}/order/{orderId}/maintainFinished", finish);
        r.raw("POST", S + "/{order_id}/maintainFinish", finish);
        Server.Handler confirm = q -> {
            JsonObject o = order(m, q, q.params.containsKey("orderId") ? "orderId" : "order_id");
            return Res.text(confirmFinish(m, q, o));
        };
        r.raw("POST", W + "/{token}/order/{orderId}/orderFinishConfirm", confirm);
        r.raw("POST", S + "/{order_id}/orderFinishConfirm", confirm);
        r.raw("POST", W + "/{token}/order/{orderId}/finishedAndConfirm", q -> {
            JsonObject o = order(m, q, "orderId");
            // the done screen may have finished the service already: then it is only confirmed
            if (!"MAINTAIN_FINISHED".equals(s(o, "order_progress"))) finishService(m, o);
            return Res.text(confirmFinish(m, q, o));
        });
        r.raw("POST", W + "/{token}/order/{orderId}/v1/finishedAndConfirmOutGuaranteePeriod", q -> {
            JsonObject o = order(m, q, "orderId");
            finishService(m, o);
            o.addProperty("customer_payment_type", q.s("customerPayType"));
            confirmFinish(m, q, o);
            if ("CUSTOMER_PAYED".equals(s(o, "order_progress")) && "CASH".equals(q.s("customerPayType"))) {
                payed(m, o, "现金");
            }
            return Res.text("完工成功");
        });
        Server.Handler payed = q -> {
            JsonObject o = order(m, q, "orderId");
            // the worker confirms the customer's payment, right after finishing the service too
            need(o, "MAINTAIN_FINISHED", "CUSTOMER_PAYED");
            payed(m, o, "");
            return Res.text("已确认收款");
        };
        r.raw("POST", W + "/{token}/order/{orderId}/orderPayedConfirm", payed);
        // legacy: the customer's code confirms; a WeChat payment counts only once its charge is paid
        r.raw("POST", S + "/{order_id}/orderPayedConfirm", q -> {
            JsonObject o = order(m, q, "order_id");
            need(o, "MAINTAIN_FINISHED", "CUSTOMER_PAYED");
            String code = q.s("sms_verify_code");
            if (code.isEmpty() || !code.equals(s(o, "finish_confirm_code"))) return Res.error(400, "验证码错误");
            boolean weixin = "Y".equals(q.s("customer_pay_by_weixin"));
            boolean paid = false;
            for (JsonObject c : m.objs("charges")) {
                if (s(c, "order_no").startsWith("order" + lng(o, "order_id") + "n") && bool(c, "paid")) paid = true;
            }
            if (weixin && !paid) return Res.error(400, "客户尚未完成微信支付");
            payed(m, o, weixin ? "微信" : "现金");
            return Res.text("已确认收款");
        });
        r.raw("POST", S + "/{order_id}/sendFinishConfirmCodeSms", q -> {
            JsonObject o = order(m, q, "order_id");
            need(o, "MAINTAIN_FINISHED", "CUSTOMER_PAYED");
            o.addProperty("finish_confirm_code", s(m.obj("sms"), "code"));
            return Res.text("验证码已发送至客户手机" + s(o, "order_contact_phone"));
        });
        // the ticket of the order's confirmation QR code (legacy)
        r.raw("POST", S + "/{order_id}/qrcode_ticket", q -> {
            JsonObject o = order(m, q, "order_id");
            String t = "ticket" + lng(o, "order_id") + "x" + Long.toHexString(System.nanoTime());
            o.addProperty("qrcode_ticket", t);
            return Res.text(t);
        });

        // ---- settlement standard, special fees, out-of-guarantee price and payment
        r.raw("GET", W + "/order/settle/{token}/serviceStandards/{orderId}", q -> {
            JsonObject o = order(m, q, "orderId");
            JsonObject std = CatalogueHandlers.serviceStandard(m, o);
            JsonObject a = new JsonObject();
            a.addProperty("code", 200);
            a.addProperty("status", "SUCCESS");
            a.addProperty("message", "成功");
            a.add("data", std);
            return Res.json(a);
        });
        r.api("GET", W + "/order/specialfee/{token}/getDrivingDistance/{orderId}", q -> {
            JsonObject o = order(m, q, "orderId");
            JsonObject site = m.byId("sites", "id", lng(o, "maintain_site_id"), "网点不存在");
            if (dbl(site, "latitude") == 0 || dbl(o, "order_contact_address_latitud") == 0) return Res.api("");
            double km = distance(dbl(site, "latitude"), dbl(site, "longitude"), o);
            return Res.api(String.format("%.1f", km));
        });
        r.api("GET", W + "/order/specialfee/{token}/configlist/{orderId}", q -> {
            order(m, q, "orderId");
            return Res.api(m.arr("specialFeeConfig"));
        });
        r.api("GET", W + "/order/specialfee/{token}/init/v2/{orderId}", q -> {
            JsonObject o = order(m, q, "orderId");
            JsonObject f = specialFee(m, o);
            if (f == null) {
                JsonObject a = new JsonObject();
                a.addProperty("status", 0);
                a.addProperty("orderId", lng(o, "order_id"));
                a.add("feeList", new JsonArray());
                return Res.api(a);
            }
            return Res.api(f);
        });
        r.api("POST", W + "/order/specialfee/{token}/saveOrUpdate/v2", q -> {
            JsonObject req;
            try {
                req = JsonParser.parseString(q.s("jsonFee")).getAsJsonObject();
            } catch (RuntimeException e) {
                return Res.error(400, "费用信息格式不正确");
            }
            q.params.put("orderId", s(req, "orderId"));
            JsonObject o = order(m, q, "orderId");
            if (!unfinished(o)) return Res.error(400, "工单已完结，不能申请费用");
            JsonObject f = specialFee(m, o);
            if (f != null && lng(f, "status") != 0 && lng(f, "status") != 3) return Res.error(400, "费用申请" + (lng(f, "status") == 1 ? "正在审核" : "已通过") + "，不能修改");
            JsonArray list = req.has("feeList") && req.get("feeList").isJsonArray() ? req.getAsJsonArray("feeList") : new JsonArray();
            if (list.size() == 0) return Res.error(400, "请选择费用！");
            if (f == null) {
                f = new JsonObject();
                f.addProperty("id", m.nextId("specialFees", "id"));
                f.addProperty("orderId", lng(o, "order_id"));
                m.arr("specialFees").add(f);
            }
            JsonArray fees = new JsonArray();
            for (JsonElement e : list) {
                JsonObject in = e.getAsJsonObject();
                JsonObject fee = new JsonObject();
                fee.addProperty("feeName", s(in, "feeName"));
                fee.addProperty("feeValue", s(in, "feeValue"));
                fee.addProperty("feeType", bool(in, "feeType"));
                fee.addProperty("feeConfigId", lng(in, "feeConfigId"));
                fees.add(fee);
            }
            f.add("feeList", fees);
            f.addProperty("comments", s(req, "comments"));
            f.addProperty("status", 1);
            f.addProperty("approveComments", "");
            List<String> images = new ArrayList<>();
            if (!s(f, "images").isEmpty()) images.addAll(Arrays.asList(s(f, "images").split(",")));
            for (String[] file : q.files) images.add("/upload/" + file[1]);
            if (images.isEmpty()) f.remove("images"); // no pictures: none, as the app reads a present string as a list
            else f.addProperty("images", String.join(",", images));
            f.addProperty("applyDatetime", now());
            record(m, o, "申请特殊费用");
            return Res.api("提交成功，等待审核", null);
        });
        r.api("GET", W + "/order/{token}/price/outcharge/{orderId}", q -> {
            JsonObject o = order(m, q, "orderId");
            double total = outFee(m, o);
            double paid = money(dbl(o, "customer_prepayment_amount"));
            JsonObject a = new JsonObject();
            a.addProperty("totalFee", total);
            a.addProperty("payPrice", paid);
            a.addProperty("paymentMethod", total <= 0 ? 3 : paid > 0 ? 2 : 1);
            a.addProperty("downSettleType", 1);
            a.addProperty("downSettleValue", money(Math.max(0, total - paid)));
            return Res.api(a);
        });
        // the payment (Ping++ charge) of an out-of-guarantee fee: created unpaid
        r.api("POST", W + "/virtualwallet/pingpay/{token}/outservicePay/{orderId}", q -> {
            JsonObject o = order(m, q, "orderId");
            double fee = q.d("totalFee", 0);
            if (fee <= 0) return Res.error(400, "支付金额不正确");
            return Res.api(WalletHandlers.charge(m, q.worker, q.s("channel"), fee, q.s("proName"), "order" + lng(o, "order_id")));
        });

        // ---- completion form
        r.api("GET", W + "/config/{token}/completion/{orderId}", q -> {
            JsonObject o = order(m, q, "orderId");
            return Res.api(CatalogueHandlers.completionForm(m, o, "true".equals(q.s("inGuaranteePeriod"))));
        });

        // ---- usable parts of the worker's storage for an order
        r.raw("GET", W + "/{token}/order/{orderId}/maintain/usableAccessory", q -> {
            JsonObject o = order(m, q, "orderId");
            return Res.json(PartHandlers.usableFor(m, q.worker, o));
        });

        // ---- reasons
        r.api("GET", W + "/order/feedback/listServiceType/{token}", q -> Res.api(m.arr("feedbackServiceTypes")));
        r.api("GET", W + "/order/feedback/listReasonType/{token}", q -> Res.api(m.arr("feedbackReasonTypes")));
        r.api("GET", W + "/order/feedback/listReason/{token}", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : m.objs("feedbackReasons")) {
                if (lng(x, "serviceType") != q.l("serviceType", -1)) continue;
                if (q.has("reasonType") && !s(x, "reasonType").isEmpty() && !s(x, "reasonType").equals(q.s("reasonType"))) continue;
                JsonObject v = new JsonObject();
                v.addProperty("id", lng(x, "id"));
                v.addProperty("label", s(x, "label"));
                v.addProperty("value", s(x, "value"));
                out.add(v);
            }
            return Res.api(array(out));
        });
        r.api("GET", W + "/order/returnReason/list/{token}", q -> Res.api(m.arr("returnReasons")));

        // ---- symptoms, causes, measures and prices of the order's category
        r.raw("GET", W + "/order/{token}/price/newsymptoms/V2/{orderId}", q -> {
            JsonObject o = order(m, q, "orderId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : m.objs("symptoms")) {
                if (lng(s, "categoryId") != lng(o, "category_id")) continue;
                JsonObject v = new JsonObject();
                v.addProperty("symptomsId", lng(s, "id"));
                v.addProperty("symptomsName", s(s, "name"));
                v.addProperty("symptomsBelongCategory", lng(s, "categoryId"));
                v.addProperty("deleteFlag", false);
                out.add(v);
            }
            return Res.json(array(out));
        });
        r.raw("GET", W + "/order/{token}/price/cause/V2/{orderId}/{symptomsId}", q -> {
            JsonObject o = order(m, q, "orderId");
            JsonObject sym = m.byId("symptoms", "id", q.l("symptomsId", -1), "故障现象不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : sym.getAsJsonArray("causes")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject v = new JsonObject();
                v.addProperty("symptomsCauseId", lng(sym, "id") * 100 + lng(c, "id"));
                v.addProperty("symptomsId", lng(sym, "id"));
                v.addProperty("causeId", lng(c, "id"));
                v.addProperty("symptomsName", s(sym, "name"));
                v.addProperty("causeName", s(c, "name"));
                v.addProperty("categoryName", s(o, "category_name"));
                out.add(v);
            }
            return Res.json(array(out));
        });
        r.raw("GET", W + "/order/{token}/price/measure/V2/{orderId}/{causeId}", q -> {
            JsonObject o = order(m, q, "orderId");
            long causeId = q.l("causeId", -1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sym : m.objs("symptoms")) {
                if (lng(sym, "categoryId") != lng(o, "category_id")) continue;
                for (JsonElement e : sym.getAsJsonArray("causes")) {
                    JsonObject c = e.getAsJsonObject();
                    if (lng(c, "id") != causeId) continue;
                    for (JsonElement me : c.getAsJsonArray("measureIds")) {
                        JsonObject mea = m.byId("measures", "measureId", me.getAsLong(), "维修措施不存在");
                        JsonObject v = new JsonObject();
                        v.addProperty("causeMeasureId", causeId * 100 + lng(mea, "measureId"));
                        v.addProperty("causeId", causeId);
                        v.addProperty("measureId", lng(mea, "measureId"));
                        v.addProperty("causeName", s(c, "name"));
                        v.addProperty("measureName", s(mea, "measureName"));
                        out.add(v);
                    }
                }
            }
            return Res.json(array(out));
        });
        r.raw("GET", W + "/order/{token}/price/{specificationId}/charge/{measureId}/measure/{orderId}", q -> {
            order(m, q, "orderId");
            JsonObject mea = m.byId("measures", "measureId", q.l("measureId", -1), "维修措施不存在");
            JsonObject spec = m.byId("specifications", "specificationId", q.l("specificationId", -1), "产品规格不存在");
            double factor = dbl(spec, "priceFactor") == 0 ? 1 : dbl(spec, "priceFactor");
            JsonObject type = measureType(m, lng(mea, "measureTypeId"));
            JsonObject a = new JsonObject();
            a.addProperty("measureTypeId", lng(type, "measureTypeId"));
            a.addProperty("measureTypeName", s(type, "measureTypeName"));
            a.addProperty("inGuaranteeCommission", money(dbl(type, "inGuaranteeCommission") * factor));
            a.addProperty("outGuaranteeCharge", money(dbl(type, "outGuaranteeCharge") * factor));
            a.addProperty("outGuaranteeRake", dbl(type, "outGuaranteeRake"));
            return Res.text(Res.GSON.toJson(a));
        });
        // measures of a category and specification grouped by measure type: {"<typeId>": MeasureGroupBean}
        r.raw("GET", W + "/service/{token}/measure/queryMeasureItems", q -> {
            long cat = q.l("categoryId", -1);
            JsonObject spec = m.byId("specifications", "specificationId", q.l("specificationId", -1), "产品规格不存在");
            double factor = dbl(spec, "priceFactor") == 0 ? 1 : dbl(spec, "priceFactor");
            String name = q.s("measureName");
            JsonObject out = new JsonObject();
            for (JsonObject mea : m.objs("measures")) {
                if (lng(mea, "categoryId") != cat) continue;
                if (!name.isEmpty() && !s(mea, "measureName").contains(name)) continue;
                JsonObject type = measureType(m, lng(mea, "measureTypeId"));
                String key = String.valueOf(lng(type, "measureTypeId"));
                JsonObject g = out.getAsJsonObject(key);
                if (g == null) {
                    g = new JsonObject();
                    g.addProperty("measureTypeId", lng(type, "measureTypeId"));
                    g.addProperty("measureTypeName", s(type, "measureTypeName"));
                    g.addProperty("outGuaranteeCharge", money(dbl(type, "outGuaranteeCharge") * factor));
                    g.addProperty("inGuaranteeCommission", money(dbl(type, "inGuaranteeCommission") * factor));
                    g.addProperty("outGuaranteeRake", dbl(type, "outGuaranteeRake"));
                    g.add("measureExtendDtos", new JsonArray());
                    out.add(key, g);
                }
                JsonObject d = mea.deepCopy();
                d.addProperty("measureTypeName", s(type, "measureTypeName"));
                d.addProperty("outGuaranteeCharge", money(dbl(type, "outGuaranteeCharge") * factor));
                d.addProperty("inGuaranteeCommission", money(dbl(type, "inGuaranteeCommission") * factor));
                d.addProperty("outGuaranteeRake", dbl(type, "outGuaranteeRake"));
                d.addProperty("deleteFlag", false);
                g.getAsJsonArray("measureExtendDtos").add(d);
            }
            return Res.text(Res.GSON.toJson(out));
        });
        r.api("GET", W + "/service/{token}/measure/queryOtherItems", q -> {
            long cat = q.l("categoryId", -1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : m.objs("otherServices")) if (lng(x, "categoryId") == cat) out.add(x);
            return Res.api(array(out));
        });
        r.raw("GET", W + "/specification/{token}/{categoryId}", q -> {
            long cat = q.l("categoryId", -1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : m.objs("specifications")) {
                if (lng(x, "categoryId") != cat) continue;
                JsonObject v = x.deepCopy();
                v.remove("priceFactor");
                v.addProperty("deleteFlag", false);
                out.add(v);
            }
            return Res.json(array(out));
        });
    }

    static JsonObject measureType(Model m, long id) {
        return m.byId("measureTypes", "measureTypeId", id, "措施类型不存在");
    }

    private static String reasonLabel(Model m, String value) {
        for (String key : new String[]{"returnReasons", "feedbackReasons", "delayReasons"}) {
            for (JsonObject x : m.objs(key)) if (value.equals(s(x, "value"))) return s(x, "label");
        }
        return value;
    }

    private static JsonObject maintain(Model m, Req q) {
        JsonObject o = order(m, q, "order_id");
        JsonObject x = m.byId("maintains", "order_maintain_id", q.l("maintain_id", -1), "维修单不存在");
        if (lng(x, "order_id") != lng(o, "order_id")) throw Res.fail(404, "维修单不存在");
        return x;
    }

    private static Res giveBack(Model m, Req q, String param, String to, String what) {
        JsonObject o = order(m, q, param);
        need(o, "WAIT_RECEIVE", "WORKER_RECEIVE", "WORKER_APPOINTMENT", "WORKER_CHECKIN");
        if (!maintains(m, o).isEmpty()) throw Res.fail(400, "工单已有维修记录，不能退回");
        String reason = q.has("rejectReason") ? reasonLabel(m, q.s("rejectReason")) : q.s("reason");
        o.addProperty("maintain_worker_id", 0);
        o.addProperty("appointment_datetime", "");
        move(m, o, to, "维修工" + s(q.worker, "name") + what
                + (reason.isEmpty() ? "" : "，原因：" + reason) + (q.has("remark") ? "，备注：" + q.s("remark") : ""));
        return Res.text("工单已" + what);
    }

    /** Finish the service: checked in, with at least one maintain record. */
    static void finishService(Model m, JsonObject o) {
        need(o, "WORKER_CHECKIN");
        if (maintains(m, o).isEmpty()) throw Res.fail(400, "请先填写维修记录");
        move(m, o, "MAINTAIN_FINISHED", "维修工完成服务");
    }

    /** The customer confirms the finish: done, or waiting for the payment when he pays. */
    static String confirmFinish(Model m, Req q, JsonObject o) {
        need(o, "MAINTAIN_FINISHED");
        String code = q.s("sms_verify_code");
        if (!code.isEmpty() && !code.equals(s(o, "finish_confirm_code"))) throw Res.fail(400, "验证码错误");
        if ("Y".equals(q.s("customer_pay_by_weixin"))) o.addProperty("customer_payment_type", "WEIXIN");
        if (outFee(m, o) > 0) {
            move(m, o, "CUSTOMER_PAYED", "客户确认完工，待收款" + outFee(m, o) + "元");
            return "完工确认成功，请收款";
        }
        done(m, o, "客户确认完工");
        return "完工确认成功";
    }

    static void payed(Model m, JsonObject o, String how) {
        done(m, o, "已收款" + outFee(m, o) + "元" + (how.isEmpty() ? "" : "（" + how + "）"));
    }

    static void done(Model m, JsonObject o, String record) {
        o.addProperty("order_finish_datetime", now());
        move(m, o, "DONE", record);
        WalletHandlers.settleOrder(m, o);
    }

    /** A guarantee flag as the screens send it ("Y"/"N", or "true"/"false" from the SaaS and cleaning records) as "Y" or "N". */
    static String yes(String flag) {
        return "Y".equals(flag) || "true".equals(flag) ? "Y" : "N";
    }

    /**
     * A maintain record from the form fields the post-sell screens send: the completion form
     * (maintainFields), services (maintainServiceName/Price/Count/Guarantee...), parts used from the
     * worker's storage (useStorageAccessoryStorageId/Count/Guarantee), product and warranty fields,
     * and up to three pictures.
     */
    static JsonObject saveMaintain(Model m, Req q, JsonObject o) {
        JsonObject x = new JsonObject();
        long id = m.nextId("maintains", "order_maintain_id");
        x.addProperty("order_maintain_id", id);
        x.addProperty("order_maintain_number", "WX" + lng(o, "order_id") + "-" + (maintains(m, o).size() + 1));
        x.addProperty("order_id", lng(o, "order_id"));
        x.addProperty("maintain_worker_id", lng(q.worker, "id"));
        x.addProperty("maintain_worker_name", s(q.worker, "name"));
        x.addProperty("create_datetime", now());
        x.addProperty("update_datetime", now());
        x.addProperty("appointment_datetime", s(o, "appointment_datetime"));
        x.addProperty("maintain_explain", q.s("maintainExplain"));
        x.addProperty("maintain_cancel_flag", "N");
        String guarantee = q.has("inGuaranteePeriod") ? q.s("inGuaranteePeriod") : s(o, "in_guarantee_period");
        boolean inG = "Y".equals(guarantee) || "true".equals(guarantee);
        o.addProperty("in_guarantee_period", inG ? "Y" : "N");
        for (String[] k : new String[][]{{"productId", "lianbao_product_id"}, {"productModel", "lianbao_product_model"},
                {"productSerialNo", "product_serial_no"}, {"productProduceDate", "product_produce_date"},
                {"productSellDate", "product_sell_date"}}) {
            if (q.has(k[0])) o.addProperty(k[1], q.s(k[0]));
        }
        double inFee = 0, outFee = 0;
        // services
        JsonArray services = new JsonArray();
        List<String> names = q.all("maintainServiceName");
        List<String> prices = q.all("maintainServicePrice");
        List<String> counts = q.all("maintainServiceCount");
        List<String> guar = q.all("maintainServiceGuarantee");
        for (int i = 0; i < names.size(); i++) {
            JsonObject sv = new JsonObject();
            double price = i < prices.size() && !prices.get(i).isEmpty() ? Double.parseDouble(prices.get(i)) : 0;
            long count = i < counts.size() && !counts.get(i).isEmpty() ? (long) Double.parseDouble(counts.get(i)) : 1;
            String g = i < guar.size() ? yes(guar.get(i)) : (inG ? "Y" : "N");
            sv.addProperty("maintain_service_id", id * 100 + i + 1);
            sv.addProperty("order_maintain_id", id);
            sv.addProperty("maintain_service_name", names.get(i));
            sv.addProperty("maintain_service_count", count);
            sv.addProperty("maintain_service_price", price);
            sv.addProperty("maintain_service_guarantee", g);
            sv.addProperty("outTotalAmount", "Y".equals(g) ? 0 : money(price * count));
            if ("Y".equals(g)) inFee += price * count;
            else outFee += price * count;
            services.add(sv);
        }
        // the completion form and its service measure
        if (q.has("maintainFields")) {
            JsonArray fields;
            try {
                fields = JsonParser.parseString(q.s("maintainFields")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw Res.fail(400, "完工信息格式不正确");
            }
            JsonObject saved = new JsonObject();
            for (JsonElement e : fields) {
                JsonObject f = e.getAsJsonObject();
                saved.addProperty(s(f, "fieldsName"), s(f, "fieldsValue"));
                if ("SERVICE_MEASURES".equals(s(f, "fieldsType")) && !s(f, "fieldsValue").isEmpty()) {
                    for (JsonElement me : JsonParser.parseString(s(f, "fieldsValue")).getAsJsonArray()) {
                        JsonObject mea = me.getAsJsonObject();
                        JsonObject sv = new JsonObject();
                        double price = inG ? dbl(mea, "inGuaranteeCommission") : dbl(mea, "outGuaranteeCharge");
                        sv.addProperty("maintain_service_id", id * 100 + services.size() + 1);
                        sv.addProperty("order_maintain_id", id);
                        sv.addProperty("maintain_service_name", s(mea, "measureName"));
                        sv.addProperty("maintain_service_count", 1);
                        sv.addProperty("maintain_service_price", price);
                        sv.addProperty("maintain_service_guarantee", inG ? "Y" : "N");
                        sv.addProperty("sysptoms_name", s(mea, "errorDesc"));
                        sv.addProperty("cause_name", s(mea, "errorCause"));
                        sv.addProperty("measure_type_id", lng(mea, "measureTypeId"));
                        sv.addProperty("measure_type_name", s(mea, "measureTypeName"));
                        sv.addProperty("measure_name", s(mea, "measureName"));
                        sv.addProperty("outTotalAmount", inG ? 0 : price);
                        if (inG) inFee += price;
                        else outFee += price;
                        services.add(sv);
                    }
                }
                if ("PARTS".equals(s(f, "fieldsType")) && !s(f, "fieldsValue").isEmpty()) {
                    PartHandlers.useReceivedParts(m, q.worker, o, JsonParser.parseString(s(f, "fieldsValue")).getAsJsonArray());
                }
            }
            x.add("fields", saved);
            m.obj("completions").add(String.valueOf(lng(o, "order_id")), fields);
        }
        // parts taken from the worker's storage
        JsonArray parts = new JsonArray();
        List<String> sIds = q.all("useStorageAccessoryStorageId");
        List<String> sCounts = q.all("useStorageAccessoryCount");
        List<String> sGuar = q.all("useStorageAccessoryGuarantee");
        for (int i = 0; i < sIds.size(); i++) {
            long count = i < sCounts.size() ? (long) Double.parseDouble(sCounts.get(i)) : 1;
            String g = i < sGuar.size() ? yes(sGuar.get(i)) : (inG ? "Y" : "N");
            JsonObject st = PartHandlers.takeFromStorage(m, q.worker, Long.parseLong(sIds.get(i)), count, o);
            JsonObject p = new JsonObject();
            double outPrice = dbl(st, "accessoryOutPrice");
            p.addProperty("maintain_accessory_id", id * 100 + i + 1);
            p.addProperty("order_maintain_id", id);
            p.addProperty("maintain_accessory_storage_id", lng(st, "accessoryStorageId"));
            p.addProperty("maintain_accessory_name", s(st, "accessoryName"));
            p.addProperty("maintain_accessory_code", s(st, "accessoryCode"));
            p.addProperty("maintain_accessory_inner_code", s(st, "accessoryInnerCode"));
            p.addProperty("maintain_accessory_count", count);
            p.addProperty("maintain_accessory_in_price", dbl(st, "accessoryInPrice"));
            p.addProperty("maintain_accessory_out_price", outPrice);
            p.addProperty("maintain_accessory_price", "Y".equals(g) ? 0 : outPrice);
            p.addProperty("maintain_accessory_guarantee", g);
            p.addProperty("maintain_accessory_source", s(st, "source").isEmpty() ? "STORAGE" : s(st, "source"));
            if (!"Y".equals(g)) outFee += outPrice * count;
            parts.add(p);
        }
        x.add("serviceInfos", services);
        x.add("accessoryInfos", parts);
        x.addProperty("hasAskAccessory", parts.size() > 0);
        x.addProperty("in_guarantee_period_fee", String.valueOf(money(inFee)));
        x.addProperty("out_guarantee_period_fee", String.valueOf(money(outFee)));
        int i = 1;
        for (String[] f : q.files) {
            if (i > 3) break;
            x.addProperty("upload_image_path" + i++, "/upload/" + f[1]);
        }
        m.arr("maintains").add(x);
        record(m, o, "提交维修记录" + s(x, "order_maintain_number"));
        o.addProperty("update_datetime", now());
        return x;
    }
}
