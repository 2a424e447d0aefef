/*
 * Stand-in for the app's backend (see Server): wallet and settlement. The cash wallet and its
 * withdrawal settings and withdrawals; statements (one per finished order) and payable records
 * (grouped by month) with their application for payment, singly with an invoice or in one batch;
 * the settlement totals and the check of the worker's settlement information; the worker's own
 * info and settings (bank card, grab switch, voice messages); certification and retention money
 * (margin) with its history. Payments (out-of-guarantee fees, margin) create a Ping++ charge that
 * stays unpaid: no payment is ever completed here.
 */
package com.zalvovio.weixiuhui.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.zalvovio.weixiuhui.server.Model.*;

class WalletHandlers {
    static final String W = "/wxh-worker-rest/rest";

    static void register(Server.Router r, Model m) {
        // ---- the worker's info and settings
        r.raw("GET", W + "/{token}/myinfo/queryWorkerInfo", q -> Res.json(workerInfo(m, q.worker)));
        r.raw("POST", W + "/{token}/myinfo/eidtGrabFlagByWorkerId", q -> {
            String f = q.s("grabFlag");
            if (!"Y".equals(f) && !"N".equals(f)) return Res.error(400, "参数错误");
            q.worker.addProperty("grabFlag", f);
            return Res.text("Y".equals(f) ? "已开启抢单" : "已关闭抢单");
        });
        r.raw("POST", W + "/{token}/myinfo/acceptVoiceMsg", q -> {
            if (q.l("maintainSiteId", -1) != lng(q.worker, "siteId")) return Res.error(400, "网点不正确");
            String f = q.s("isAcceptVoiceMsg");
            q.worker.addProperty("acceptVoiceMsg", f);
            return Res.text("设置成功");
        });
        r.raw("POST", W + "/{token}/myinfo/eidtBankCardByWorkerId", q -> {
            String bank = q.s("maintainWorkerBank").trim(), card = q.s("maintainWorkerBankCard").trim(),
                    id = q.s("maintainWorkerIdentification").trim();
            if (bank.isEmpty() || !card.matches("\\d{12,19}")) return Res.error(400, "银行卡信息不正确");
            if (!id.matches("\\d{17}[\\dXx]")) return Res.error(400, "身份证号不正确");
            q.worker.addProperty("bank", bank);
            q.worker.addProperty("bankCard", card);
            q.worker.addProperty("identification", id);
            return Res.text("银行卡保存成功");
        });
        r.api("GET", W + "/{token}/authentication/certificateStatus", q -> {
            JsonObject w = q.worker;
            JsonObject a = new JsonObject();
            a.addProperty("workerMarginStatus", dbl(w, "marginPaid") >= dbl(w, "marginMin") ? "Y" : "N");
            a.addProperty("workerSkillCheckStatus", bool(w, "skillChecked") ? "Y" : "N");
            a.addProperty("workerTestStatus", bool(w, "testPassed") ? "Y" : "N");
            a.addProperty("workerMarginMin", dbl(w, "marginMin"));
            a.addProperty("workerMarginPay", dbl(w, "marginPaid"));
            return Res.api(a);
        });

        // ---- cash wallet
        r.raw("GET", W + "/wallet/{token}/queryUserWallet", q -> {
            JsonObject w = q.worker;
            JsonObject dto = new JsonObject();
            dto.addProperty("walletId", lng(w, "id"));
            dto.addProperty("walletBalance", money(dbl(w, "walletBalance")));
            dto.addProperty("walletFreezeAmount", money(dbl(w, "walletFreeze")));
            JsonObject a = new JsonObject();
            a.add("walletDto", dto);
            long coupons = 0;
            for (JsonObject c : m.objs("coupons")) if (lng(c, "workerId") == lng(w, "id")) coupons++;
            a.addProperty("couponCount", coupons);
            return Res.text(Res.GSON.toJson(a));
        });
        r.raw("POST", W + "/wallet/{token}/getWithdrawalSet", q -> Res.text(Res.GSON.toJson(m.obj("withdrawalSet"))));
        r.raw("POST", W + "/wallet/{token}/withdrawalApplication", q -> {
            JsonObject w = q.worker;
            double amount = q.d("withdrawalApplicationAmount", 0);
            JsonObject set = m.obj("withdrawalSet");
            if (amount <= 0 || amount < dbl(set, "minWithdrawalAmount")) return Res.error(400, "提现金额不能低于" + dbl(set, "minWithdrawalAmount") + "元");
            if (amount > dbl(w, "walletBalance")) return Res.error(400, "余额不足");
            if (s(w, "bankCard").isEmpty()) return Res.error(400, "请先绑定银行卡");
            double fee = money(amount * dbl(set, "withdrawalPoundagePercentage")); // a fraction: 0.01 is 1%
            w.addProperty("walletBalance", money(dbl(w, "walletBalance") - amount));
            w.addProperty("walletFreeze", money(dbl(w, "walletFreeze") + amount));
            JsonObject t = new JsonObject();
            t.addProperty("walletTurnoverId", m.nextId("turnovers", "walletTurnoverId"));
            t.addProperty("walletId", lng(w, "id"));
            t.addProperty("turnoverOpreateType", "WITHDRAWAL");
            t.addProperty("turnoverOprateAmount", -amount);
            t.addProperty("turnoverAboutBusRemark", "提现（" + q.s("payWay") + "，手续费" + fee + "元）");
            t.addProperty("wallertCurrentBalance", dbl(w, "walletBalance"));
            t.addProperty("wallertFreezeAmount", dbl(w, "walletFreeze"));
            t.addProperty("createDatetime", Model.millis());
            m.arr("turnovers").add(t);
            return Res.text("提现申请已提交，预计1-3个工作日到账");
        });

        // ---- retention money (margin)
        r.raw("POST", W + "/virtualwallet/pingpay/{token}/marginPay", q -> {
            double fee = q.d("totalFee", 0);
            if (fee <= 0) return Res.error(400, "缴纳金额不正确");
            return Res.text(Res.GSON.toJson(charge(m, q.worker, q.s("channel"), fee, q.s("proName"), "margin" + lng(q.worker, "id"))));
        });
        r.api("GET", W + "/wallet/{token}/getRetentionList", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject h : m.objs("marginHistory")) if (lng(h, "workerId") == lng(q.worker, "id")) l.add(h);
            l.sort(Comparator.comparingLong((JsonObject h) -> lng(h, "operationTime")).reversed());
            JsonObject a = new JsonObject();
            a.add("list", array(page(l, q.l("pageNumber", 1), q.l("pageSize", 20))));
            a.addProperty("totalCount", l.size());
            return Res.api(a);
        });

        // recharge of the site's accessory deposit: a charge, unpaid
        r.raw("POST", W + "/virtualwallet/pingpay/{token}/accessoryPay", q -> {
            double fee = q.d("totalFee", 0);
            if (fee <= 0) return Res.error(400, "充值金额不正确");
            return Res.text(Res.GSON.toJson(charge(m, q.worker, q.s("channel"), fee, q.s("proName"), "deposit" + lng(q.worker, "siteId"))));
        });

        // ---- settlement (the tokens of the app login, "appsecret_by_new")
        r.raw("GET", W + "/settle/{token}/checkSettleInfo", q -> {
            JsonObject w = q.worker;
            boolean ok = !s(w, "bankCard").isEmpty() && !s(w, "identification").isEmpty();
            return Res.text(ok ? "true" : "false");
        });
        r.raw("GET", W + "/settle/{token}/v2/total", q -> {
            double canApply = 0, applying = 0, unsettled = 0, total = 0;
            long canApplyCount = 0, applyCount = 0;
            for (JsonObject p : payables(m, q.worker)) {
                total += dbl(p, "payableAmount");
                if ("canApplyPayable".equals(s(p, "payableRecordStatus"))) {
                    canApply += dbl(p, "payableAmount");
                    canApplyCount++;
                } else if ("payableRecordAppling".equals(s(p, "payableRecordStatus"))) {
                    applying += dbl(p, "payableAmount");
                    applyCount++;
                }
            }
            for (JsonObject st : statements(m, q.worker)) {
                if ("unsettle".equals(s(st, "statementStatus"))) {
                    unsettled += dbl(st, "settlementAmount");
                    total += dbl(st, "settlementAmount");
                }
            }
            JsonObject a = new JsonObject();
            a.addProperty("canApplyAmount", money(canApply));
            a.addProperty("canApplyCount", canApplyCount);
            a.addProperty("saveApplyCount", applyCount);
            a.addProperty("saveAndApplyAmount", money(unsettled + applying));
            a.addProperty("totalPayAmount", money(total));
            return Res.json(a);
        });
        r.raw("GET", W + "/settle/{token}/v2/statement", q -> {
            String status = q.s("statementStatus"), number = q.s("payableRecordNumber");
            long from = OrderHandlers.millis(q.s("starDate")), to = OrderHandlers.millis(q.s("endDate"));
            if (to > 0 && q.s("endDate").length() <= 10) to += 24L * 3600 * 1000 - 1;
            double settled = 0, unsettled = 0;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject st : statements(m, q.worker)) {
                long t = lng(st, "createDatetime");
                if (from > 0 && t < from || to > 0 && t > to) continue;
                if (!status.isEmpty() && !status.equals(s(st, "statementStatus"))) continue;
                if (!number.isEmpty() && !number.equals(s(st, "payableRecordNumber"))) continue;
                if ("settled".equals(s(st, "statementStatus"))) settled += dbl(st, "settlementAmount");
                else unsettled += dbl(st, "settlementAmount");
                list.add(st.deepCopy());
            }
            list.sort(Comparator.comparingLong((JsonObject st) -> lng(st, "createDatetime")).reversed());
            JsonObject a = new JsonObject();
            a.addProperty("total", list.size());
            a.addProperty("settledAmount", money(settled));
            a.addProperty("unsettleAmount", money(unsettled));
            a.addProperty("expectedAmount", money(settled + unsettled));
            a.add("dtoList", array(list));
            return Res.json(a);
        });
        r.raw("POST", W + "/settle/{token}/payable/queryPayableRecord", q -> Res.text(Res.GSON.toJson(byMonth(m, q, ""))));
        r.raw("POST", W + "/settle/{token}/payable/v2/queryPayableRecord", q -> Res.text(Res.GSON.toJson(byMonth(m, q, "v2"))));
        r.raw("POST", W + "/{token}/applypay/{payableRecordId}/workerApplyPay", q -> {
            JsonObject p = m.byId("payables", "payableRecordId", q.l("payableRecordId", -1), "应付记录不存在");
            if (lng(p, "workerId") != lng(q.worker, "id")) return Res.error(404, "应付记录不存在");
            if (!"canApplyPayable".equals(s(p, "payableRecordStatus"))) return Res.error(400, "该记录不能申请付款");
            p.addProperty("invoiceNumber", q.s("invoiceNumber"));
            p.addProperty("isHasInvoice", !q.s("invoiceNumber").isEmpty() || !q.files.isEmpty());
            if (!q.files.isEmpty()) p.addProperty("invoiceImagePath", "/upload/" + q.files.get(0)[1]);
            apply(p);
            return Res.text("申请付款成功");
        });
        r.raw("GET", W + "/{token}/applypay/batch/workerApplyPay", q -> {
            double amount = 0;
            long count = 0;
            for (JsonObject p : payables(m, q.worker)) {
                if (!"canApplyPayable".equals(s(p, "payableRecordStatus"))) continue;
                apply(p);
                amount += dbl(p, "payableAmount");
                count++;
            }
            if (count == 0) return Res.error(400, "暂无可提现金额");
            JsonObject a = new JsonObject();
            a.addProperty("amount", money(amount));
            a.addProperty("count", count);
            return Res.json(a);
        });
    }

    private static void apply(JsonObject p) {
        p.addProperty("payableRecordStatus", "payableRecordAppling");
        p.addProperty("payableRecordStatusText", "申请中");
        p.addProperty("applyPayTime", Model.millis());
        p.addProperty("updateDatetime", Model.millis());
    }

    static List<JsonObject> payables(Model m, JsonObject w) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : m.objs("payables")) if (lng(p, "workerId") == lng(w, "id")) l.add(p);
        return l;
    }

    static List<JsonObject> statements(Model m, JsonObject w) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject st : m.objs("statements")) if (lng(st, "settlementPartyPersonId") == lng(w, "id")) l.add(st);
        return l;
    }

    /** Payable records of a status (all for ""), grouped by "yyyy-MM" of their creation, newest first. */
    private static JsonObject byMonth(Model m, Req q, String version) {
        String status = q.s("payableRecordStatus");
        long from = OrderHandlers.millis(q.s("starDate")), to = OrderHandlers.millis(q.s("endDate"));
        if (to > 0 && q.s("endDate").length() <= 10) to += 24L * 3600 * 1000 - 1;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : payables(m, q.worker)) {
            if (!status.isEmpty() && !status.equals(s(p, "payableRecordStatus"))) continue;
            long t = lng(p, "createDatetime");
            if (from > 0 && t < from || to > 0 && t > to) continue;
            l.add(p);
        }
        l.sort(Comparator.comparingLong((JsonObject p) -> lng(p, "createDatetime")).reversed());
        Map<String, JsonObject> months = new LinkedHashMap<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
        for (JsonObject p : l) {
            String key = f.format(new Date(lng(p, "createDatetime")));
            JsonObject g = months.get(key);
            if (g == null) {
                months.put(key, g = new JsonObject());
                g.addProperty("totalAmount", 0.0);
                g.add("payableRecordExtendDtos", new JsonArray());
            }
            g.addProperty("totalAmount", money(dbl(g, "totalAmount") + dbl(p, "payableAmount")));
            g.getAsJsonArray("payableRecordExtendDtos").add(p.deepCopy());
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonObject> e : months.entrySet()) out.add(e.getKey(), e.getValue());
        return out;
    }

    /** The worker as WorkerInfoBean reads him. */
    static JsonObject workerInfo(Model m, JsonObject w) {
        JsonObject o = new JsonObject();
        o.addProperty("maintainWorkerId", lng(w, "id"));
        o.addProperty("maintainWorkerName", s(w, "name"));
        o.addProperty("maintainWorkerCode", s(w, "code"));
        o.addProperty("maintainSiteId", lng(w, "siteId"));
        o.addProperty("maintainWorkerApprove", bool(w, "approve"));
        o.addProperty("maintainWorkerCooperation", true);
        o.addProperty("maintainWorkerLevel", w.has("level") ? w.get("level").toString() : "");
        o.addProperty("maintainWorkerLevelText", s(w, "levelText"));
        o.addProperty("maintainWorkerStatus", bool(w, "approve") ? "NORMAL" : "UNAPPROVED");
        o.addProperty("maintainWorkerIdentification", s(w, "identification"));
        o.addProperty("maintainWorkerIdPhoto", s(w, "avatar"));
        o.addProperty("maintainWorkerCertificate", s(w, "certificate"));
        o.addProperty("maintainWorkerBank", s(w, "bank"));
        o.addProperty("maintainWorkerBankCard", s(w, "bankCard"));
        o.addProperty("createDatetime", OrderHandlers.millis(s(w, "createDatetime")));
        o.addProperty("deleteFlag", false);
        o.addProperty("grabFlag", s(w, "grabFlag"));
        return o;
    }

    /** A Ping++ charge for a payment, created unpaid (no payment is completed here). */
    static JsonObject charge(Model m, JsonObject w, String channel, double amount, String subject, String orderNo) {
        JsonObject c = new JsonObject();
        long n = m.arr("charges").size() + 1;
        c.addProperty("id", "ch_" + Long.toHexString(Model.millis()) + n);
        c.addProperty("object", "charge");
        c.addProperty("livemode", false);
        c.addProperty("paid", false);
        c.addProperty("channel", channel);
        c.addProperty("order_no", orderNo + "n" + n);
        c.addProperty("amount", Math.round(amount * 100));
        c.addProperty("currency", "cny");
        c.addProperty("subject", subject);
        c.addProperty("body", subject);
        c.addProperty("created", Model.millis() / 1000);
        // The credential here is an empty object, whereas a charge created by Ping++ carries in
        // its credential the channel-specific payment parameters that the client SDK hands to the
        // payment channel.
        c.add("credential", new JsonObject());
        c.addProperty("workerId", lng(w, "id"));
        m.arr("charges").add(c);
        return c;
    }

    /** A finished order gives the worker an unsettled statement of its fees. */
    static void settleOrder(Model m, JsonObject o) {
        JsonObject w = m.worker(lng(o, "maintain_worker_id"));
        if (w == null) return;
        double amount = money(OrderHandlers.inFee(m, o) + OrderHandlers.outFee(m, o));
        JsonObject st = new JsonObject();
        long id = m.nextId("statements", "statementId");
        st.addProperty("statementId", id);
        st.addProperty("statementNumber", "JS" + new SimpleDateFormat("yyyyMMdd").format(new Date(Model.millis())) + id);
        st.addProperty("statementStatus", "unsettle");
        st.addProperty("statementStatusText", "待结");
        st.addProperty("businessType", "ORDER");
        st.addProperty("businessTypeText", "工单");
        st.addProperty("businessId", String.valueOf(lng(o, "order_id")));
        st.addProperty("businessNumber", s(o, "order_number"));
        st.addProperty("settlementPartyType", "WORKER");
        st.addProperty("settlementPartyTypeText", "维修工");
        st.addProperty("settlementPartyPersonId", String.valueOf(lng(w, "id")));
        st.addProperty("settlementPartyPersonRealname", s(w, "name"));
        st.addProperty("settlementPartyPersonMobilephone", s(w, "phone"));
        st.addProperty("settlementAmount", amount);
        st.addProperty("realSettlementAmount", amount);
        st.addProperty("payableAmount", String.valueOf(amount));
        st.addProperty("orderServiceType", s(o, "order_service_type"));
        st.addProperty("orderServiceTypeText", s(o, "order_service_type"));
        st.addProperty("categoryName", s(o, "category_name"));
        st.addProperty("partnerCompanyName", s(o, "partner_company_name"));
        st.addProperty("orderCreateDateTime", OrderHandlers.millis(s(o, "create_datetime")));
        st.addProperty("createDatetime", Model.millis());
        st.addProperty("createDatetimeText", now());
        st.addProperty("deleteFlag", false);
        m.arr("statements").add(st);
    }
}
