/*
 * Stand-in for the app's backend (see Server): parts. Two systems, as the app has them.
 *
 * The parts service (wxh-worker-rest parts/{token}): the parts of an order's product, part orders
 * (apply for an order, for the reserve, to buy; or take reserve parts for an order), their list,
 * receipt and cancellation; the part items received (bound to a work order or kept in reserve),
 * their use in a maintain record, the return of old parts and of unused new parts in batches, the
 * return warehouse's address and the counts of the warehouse page.
 *
 * The accessory service (accessory/{token}): the site worker's applications (with their status
 * ranges), cancellation and receipt; the worker's storage, the parts usable for an order, the
 * return of storage parts and of old parts; the site's deposit, its history and recharge
 * applications.
 */
package com.zalvovio.weixiuhui.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.zalvovio.weixiuhui.server.Model.*;

class PartHandlers {
    static final String P = "/wxh-worker-rest/rest/parts/{token}";
    static final String A = "/wxh-worker-rest/rest/accessory/{token}";

    // part order status (parts service)
    static final int ORDER_NEW = 0, ORDER_APPROVED = 10, ORDER_SHIPPED = 15, ORDER_RECEIVED = 20, ORDER_REJECTED = 5, ORDER_CANCELED = 90;
    // part item status (parts service)
    static final int ITEM_IN_HAND = 20, ITEM_USED = 23, ITEM_TO_RETURN = 30, ITEM_RETURNING = 31, ITEM_RETURNED = 40;

    static String orderStatusText(long s) {
        switch ((int) s) {
            case ORDER_NEW: return "待审核";
            case ORDER_APPROVED: return "待发货";
            case ORDER_SHIPPED: return "待收货";
            case ORDER_RECEIVED: return "已收货";
            case ORDER_REJECTED: return "已驳回";
            default: return "已取消";
        }
    }

    static String itemStatusText(long s) {
        switch ((int) s) {
            case ITEM_IN_HAND: return "待使用";
            case ITEM_USED: return "已使用";
            case ITEM_TO_RETURN: return "待返件";
            case ITEM_RETURNING: return "返件中";
            default: return "已返件";
        }
    }

    static void register(Server.Router r, Model m) {
        // ---- parts service
        r.api("GET", P + "/parts", q -> {
            long brand = q.l("brandId", -1), cat = q.l("categoryId", -1);
            String product = q.s("productId"), k = q.s("keyword");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : m.objs("parts")) {
                if (cat >= 0 && lng(p, "categoryId") != cat) continue;
                if (brand >= 0 && lng(p, "brandId") != brand) continue;
                if (!product.isEmpty() && !CatalogueHandlers.contains(p.getAsJsonArray("productIds"), Long.parseLong(product))) continue;
                if (!k.isEmpty() && !s(p, "name").contains(k) && !s(p, "code").contains(k)) continue;
                l.add(p);
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : page(l, q.l("pageNumbr", 1), q.l("pageSize", 20))) {
                JsonObject v = new JsonObject();
                v.addProperty("id", lng(p, "id"));
                v.addProperty("name", s(p, "name"));
                v.addProperty("code", s(p, "code"));
                v.addProperty("productModel", productModels(m, p));
                v.addProperty("inGuaranteePrice", dbl(p, "inPrice"));
                v.addProperty("outGuaranteePrice", dbl(p, "outPrice"));
                v.addProperty("count", 0);
                out.add(v);
            }
            return Res.api(array(out));
        });
        r.api("POST", P + "/orders", q -> {
            JsonObject w = q.worker;
            String type = q.s("applyType");
            JsonArray wanted;
            try {
                wanted = JsonParser.parseString(q.s("parts")).getAsJsonArray();
            } catch (RuntimeException e) {
                return Res.error(400, "请选择配件");
            }
            if (wanted.size() == 0 && q.s("remark").trim().isEmpty()) return Res.error(400, "请选择配件");
            JsonObject order = null;
            if (q.has("workOrderId")) {
                q.params.put("workOrderId", q.s("workOrderId"));
                order = OrderHandlers.order(m, q, "workOrderId");
                if (!OrderHandlers.unfinished(order)) return Res.error(400, "工单已完结，不能申请配件");
            }
            if ("10".equals(type)) {
                // reserve parts taken for the work order at once
                if (order == null) return Res.error(400, "请选择工单");
                JsonArray taken = new JsonArray();
                for (JsonElement e : wanted) {
                    JsonObject want = e.getAsJsonObject();
                    long partId = lng(want, "id"), n = lng(want, "count");
                    taken.add(takeReserve(m, w, partId, n, order));
                }
                JsonObject a = new JsonObject();
                a.add("items", taken);
                return Res.api("备件已用于工单", a);
            }
            if (!Arrays.asList("0", "1", "2").contains(type)) return Res.error(400, "申请类型不正确");
            if ("0".equals(type) && order == null) return Res.error(400, "请选择工单");
            JsonObject po = new JsonObject();
            long id = m.nextId("partOrders", "id");
            po.addProperty("id", id);
            po.addProperty("workerId", lng(w, "id"));
            po.addProperty("orderNumber", "PJ" + new SimpleDateFormat("yyyyMMdd").format(new Date(Model.millis())) + id);
            po.addProperty("workOrderId", order == null ? 0 : lng(order, "order_id"));
            po.addProperty("workOrderNumber", order == null ? "" : s(order, "order_number"));
            po.addProperty("type", Integer.parseInt(type));
            po.addProperty("status", ORDER_NEW);
            po.addProperty("statusText", orderStatusText(ORDER_NEW));
            po.addProperty("createTime", Model.millis());
            po.addProperty("applyRemark", q.s("remark"));
            po.addProperty("barcode", q.s("barcode"));
            po.addProperty("measures", q.s("measures"));
            List<String> images = new ArrayList<>();
            for (String[] f : q.files) images.add("/upload/" + f[1]);
            po.addProperty("images", String.join(",", images));
            JsonObject addr = new JsonObject();
            for (String k : new String[]{"name", "phoneNumber", "province", "city", "district", "street", "address"}) addr.addProperty(k, q.s(k));
            po.add("address", addr);
            JsonArray items = new JsonArray();
            String cat = "", brand = "";
            for (JsonElement e : wanted) {
                JsonObject want = e.getAsJsonObject();
                JsonObject p = m.byId("parts", "id", lng(want, "id"), "配件不存在");
                if (lng(want, "count") <= 0) return Res.error(400, "配件数量不正确");
                JsonObject it = new JsonObject();
                it.addProperty("partId", lng(p, "id"));
                it.addProperty("name", s(p, "name"));
                cat = s(CatalogueHandlers.category(m, lng(p, "categoryId")), "name");
                brand = s(CatalogueHandlers.brand(m, lng(p, "brandId")), "name");
                it.addProperty("categoryName", cat);
                it.addProperty("brandName", brand);
                it.addProperty("quantity", lng(want, "count"));
                items.add(it);
            }
            po.addProperty("categoryName", cat);
            po.addProperty("brandName", brand);
            po.add("items", items);
            m.arr("partOrders").add(po);
            if (order != null) OrderHandlers.record(m, order, "申请配件" + s(po, "orderNumber"));
            return Res.api("配件申请成功", po);
        });
        r.api("GET", P + "/orders", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject po : mine(m, q.worker, "partOrders")) {
                if (q.has("status") && lng(po, "status") != q.l("status", -1)) continue;
                if (q.has("workOrderId") && lng(po, "workOrderId") != q.l("workOrderId", -1)) continue;
                l.add(po);
            }
            l.sort(Comparator.comparingLong((JsonObject po) -> lng(po, "createTime")).reversed());
            return Res.api(array(page(l, q.l("pageNumbr", 1), q.l("pageSize", 20))));
        });
        r.api("PUT", P + "/orders/{partOrderId}/receive", q -> {
            receive(m, q.worker, partOrder(m, q, q.l("partOrderId", -1)));
            return Res.api("收货成功", null);
        });
        r.api("PUT", P + "/orders/{partOrderId}/cancel", q -> {
            cancel(partOrder(m, q, q.l("partOrderId", -1)));
            return Res.api("取消成功", null);
        });
        r.api("GET", P + "/items", q -> {
            long status = q.l("status", -1);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject it : mine(m, q.worker, "partItems")) {
                if (lng(it, "status") != status) continue;
                if (q.has("workOrderId") && lng(it, "workOrderId") != q.l("workOrderId", -1)) continue;
                l.add(it);
            }
            return Res.api(array(itemViews(page(l, q.l("pageNumber", 1), q.l("pageSize", 20)))));
        });
        r.api("GET", P + "/items/reserve", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject it : mine(m, q.worker, "partItems")) {
                if (lng(it, "workOrderId") == 0 && lng(it, "status") == ITEM_IN_HAND && lng(it, "stock") > 0) l.add(it);
            }
            return Res.api(array(itemViews(l)));
        });
        r.api("GET", P + "/items/workOrder/{workOrderId}", q -> {
            JsonObject o = OrderHandlers.order(m, q, "workOrderId");
            long pending = 0, unreceived = 0;
            for (JsonObject po : mine(m, q.worker, "partOrders")) {
                if (lng(po, "workOrderId") != lng(o, "order_id")) continue;
                if (lng(po, "status") == ORDER_NEW || lng(po, "status") == ORDER_APPROVED) pending++;
                if (lng(po, "status") == ORDER_SHIPPED) unreceived++;
            }
            List<JsonObject> received = new ArrayList<>(), used = new ArrayList<>();
            for (JsonObject it : mine(m, q.worker, "partItems")) {
                if (lng(it, "workOrderId") != lng(o, "order_id")) continue;
                if (lng(it, "status") == ITEM_IN_HAND) received.add(it);
                else used.add(it);
            }
            JsonObject a = new JsonObject();
            a.addProperty("pendingCount", String.valueOf(pending));
            a.addProperty("unreceivedCount", String.valueOf(unreceived));
            a.add("receivedItems", array(itemViews(received)));
            a.add("usedItems", array(itemViews(used)));
            return Res.api(a);
        });
        r.api("GET", P + "/items/stats", q -> {
            JsonObject w = q.worker;
            long newApply = 0, deliver = 0;
            for (JsonObject po : mine(m, w, "partOrders")) {
                if (lng(po, "status") == ORDER_NEW) newApply++;
                if (lng(po, "status") == ORDER_SHIPPED) deliver++;
            }
            JsonObject a = new JsonObject();
            a.addProperty("newApply", newApply);
            a.addProperty("returnWait", countItems(m, w, "backOld"));
            a.addProperty("returnCount", countStatus(m, w, ITEM_RETURNING));
            a.addProperty("reserved", countItems(m, w, "warehouse"));
            a.addProperty("deliver", deliver);
            return Res.api(a);
        });
        // return records: one row per returned item, with its batch ("old" / "new"), or items of a status
        r.api("GET", P + "/return/items", q -> {
            String type = q.s("type");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject it : mine(m, q.worker, "partItems")) {
                if (q.has("status") && lng(it, "status") != q.l("status", -1)) continue;
                JsonObject batch = s(it, "returnBatch").isEmpty() ? null : m.findBy("partReturns", "batchNumber", s(it, "returnBatch"));
                if (!type.isEmpty() && (batch == null || bool(batch, "newPart") != "new".equals(type))) continue;
                if (type.isEmpty() && !q.has("status")) continue;
                l.add(it);
            }
            l.sort(Comparator.comparingLong((JsonObject it) -> lng(it, "updateTime")).reversed());
            String site = s(m.site(q.worker), "name");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject it : page(l, q.l("pageNumber", 1), q.l("pageSize", 20))) {
                JsonObject v = new JsonObject();
                v.addProperty("siteName", site);
                JsonObject po = new JsonObject();
                po.addProperty("statusText", itemStatusText(lng(it, "status")));
                v.add("partOrder", po);
                JsonObject item = new JsonObject();
                item.addProperty("id", lng(it, "id"));
                item.addProperty("name", s(it, "name"));
                item.addProperty("categoryName", s(it, "categoryName"));
                item.addProperty("brandName", s(it, "brandName"));
                item.addProperty("statusText", itemStatusText(lng(it, "status")));
                v.add("item", item);
                JsonObject batch = s(it, "returnBatch").isEmpty() ? null : m.findBy("partReturns", "batchNumber", s(it, "returnBatch"));
                if (batch != null) {
                    JsonObject pr = new JsonObject();
                    pr.addProperty("batchNumber", s(batch, "batchNumber"));
                    pr.addProperty("createTime", lng(batch, "createTime"));
                    pr.addProperty("newPart", bool(batch, "newPart"));
                    pr.addProperty("itemCount", lng(batch, "itemCount"));
                    v.add("partReturn", pr);
                }
                out.add(v);
            }
            return Res.api(array(out));
        });
        r.api("POST", P + "/return/old", q -> {
            List<JsonObject> items = new ArrayList<>();
            for (String id : jsonIds(q.s("itemIds"))) {
                JsonObject it = m.byId("partItems", "id", Long.parseLong(id), "配件不存在");
                if (lng(it, "workerId") != lng(q.worker, "id") || lng(it, "status") != ITEM_TO_RETURN) return Res.error(400, s(it, "name") + "不是待返件");
                items.add(it);
            }
            if (items.isEmpty()) return Res.error(400, "请选择返件");
            if (!q.s("expressCom").trim().isEmpty() && q.s("expressNumber").trim().isEmpty()) return Res.error(400, "请填写快递单号");
            JsonObject b = batch(m, q, false, items.size());
            for (JsonObject it : items) {
                it.addProperty("status", ITEM_RETURNING);
                it.addProperty("returnBatch", s(b, "batchNumber"));
                it.addProperty("updateTime", Model.millis());
            }
            JsonObject a = new JsonObject();
            a.addProperty("batchNumber", s(b, "batchNumber"));
            return Res.api("返件成功", a);
        });
        r.api("POST", P + "/return/new", q -> {
            JsonArray parts;
            try {
                parts = JsonParser.parseString(q.s("parts")).getAsJsonArray();
            } catch (RuntimeException e) {
                return Res.error(400, "请选择退回的配件");
            }
            if (parts.size() == 0) return Res.error(400, "请选择退回的配件");
            if (!q.s("expressCom").trim().isEmpty() && q.s("expressNumber").trim().isEmpty()) return Res.error(400, "请填写快递单号");
            List<JsonObject> returned = new ArrayList<>();
            for (JsonElement e : parts) {
                JsonObject want = e.getAsJsonObject();
                JsonObject it = m.byId("partItems", "skuId", lng(want, "skuId"), "配件不存在");
                long n = lng(want, "stock");
                if (lng(it, "workerId") != lng(q.worker, "id") || lng(it, "status") != ITEM_IN_HAND) return Res.error(400, s(it, "name") + "不能退回");
                if (n <= 0 || n > lng(it, "stock")) return Res.error(400, s(it, "name") + "库存不足");
                it.addProperty("stock", lng(it, "stock") - n);
                JsonObject back = it.deepCopy();
                back.addProperty("id", m.nextId("partItems", "id"));
                back.addProperty("skuId", lng(back, "id"));
                back.addProperty("quantity", n);
                back.addProperty("stock", 0);
                back.addProperty("status", ITEM_RETURNING);
                m.arr("partItems").add(back);
                returned.add(back);
            }
            JsonObject b = batch(m, q, true, returned.size());
            for (JsonObject it : returned) {
                it.addProperty("returnBatch", s(b, "batchNumber"));
                it.addProperty("updateTime", Model.millis());
            }
            JsonObject a = new JsonObject();
            a.addProperty("batchNumber", s(b, "batchNumber"));
            return Res.api("退回成功", a);
        });
        r.api("GET", P + "/warehouses/{warehouseId}", q -> {
            JsonObject wh = m.byId("warehouses", "id", q.l("warehouseId", -1), "仓库不存在");
            JsonObject v = wh.deepCopy();
            v.remove("id");
            return Res.api(v);
        });

        // ---- accessory service: applications
        r.raw("GET", A + "/apply", q -> {
            String range = q.s("statusRangeType");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject ap : mine(m, q.worker, "applies")) if (inRange(s(ap, "status"), range)) l.add(ap);
            for (JsonObject po : mine(m, q.worker, "partOrders")) if (inRange(applyStatus(lng(po, "status")), range)) l.add(asApply(po));
            l.sort(Comparator.comparingLong((JsonObject ap) -> lng(ap, "createTime")).reversed());
            if (q.has("count")) l = rows(l, Math.max(0, q.l("startRowNumber", 1) - 1), q.l("count", 20));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ap : l) out.add(applyView(ap));
            return Res.json(array(out));
        });
        r.raw("PUT", A + "/apply/v2/{orderId}", q -> {
            JsonObject o = OrderHandlers.order(m, q, "orderId");
            if (!OrderHandlers.unfinished(o)) return Res.error(400, "工单已完结，不能申请配件");
            JsonObject ap = newApply(m, q, o);
            return Res.text("配件申请已提交，单号" + s(ap, "warehouseApplyNumber"));
        });
        r.raw("PUT", A + "/apply/spare", q -> {
            JsonObject ap = newApply(m, q, null);
            return Res.text("备件申请已提交，单号" + s(ap, "warehouseApplyNumber"));
        });
        r.raw("POST", A + "/apply/{warehouseApplyId}/cancel", q -> {
            long id = q.l("warehouseApplyId", 0);
            if (id < 0) {
                cancel(partOrder(m, q, -id));
                return Res.text("已取消申请");
            }
            JsonObject ap = apply(m, q, "warehouseApplyId");
            if (!"accessoryApplyApplyed".equals(s(ap, "status"))) return Res.error(400, "申请单" + s(ap, "warehouseApplyStatusText") + "，不能取消");
            setApplyStatus(ap, "accessoryApplyCanceled");
            ap.addProperty("remark", q.s("cancelRemark"));
            return Res.text("已取消申请");
        });
        r.raw("POST", A + "/apply/{accessoryApplyId}/delivery", q -> {
            long id = q.l("accessoryApplyId", 0);
            if (id < 0) {
                receive(m, q.worker, partOrder(m, q, -id));
                return Res.text("已确认收货");
            }
            JsonObject ap = apply(m, q, "accessoryApplyId");
            if (!"accessoryApplyDeliveryed".equals(s(ap, "status"))) return Res.error(400, "申请单" + s(ap, "warehouseApplyStatusText") + "，不能确认收货");
            setApplyStatus(ap, "accessoryApplySign");
            for (JsonElement e : ap.getAsJsonArray("accessoryApplyItems")) {
                JsonObject it = e.getAsJsonObject();
                JsonObject st = new JsonObject();
                st.addProperty("warehouseSiteStorageId", m.nextId("storage", "warehouseSiteStorageId"));
                st.addProperty("workerId", lng(q.worker, "id"));
                st.addProperty("workerName", s(q.worker, "name"));
                st.addProperty("siteId", lng(q.worker, "siteId"));
                st.addProperty("siteName", s(m.site(q.worker), "name"));
                st.addProperty("orderId", lng(ap, "orderId"));
                st.addProperty("orderNumber", s(ap, "orderNumber"));
                for (String k : new String[]{"accessoryName", "accessoryCode", "accessoryInnerCode", "categoryId", "categoryName", "lianbaoBrandId", "lianbaoBrandName"}) {
                    st.addProperty(k, s(it, k));
                }
                st.addProperty("accessoryInPrice", dbl(it, "accessoryInPrice"));
                st.addProperty("accessoryOutPrice", dbl(it, "accessoryOutPrice"));
                st.addProperty("price", dbl(it, "accessoryOutPrice"));
                st.addProperty("amount", lng(it, "accessoryCount"));
                st.addProperty("guaranteeFlag", s(it, "accessoryGuaranteeFlag"));
                st.addProperty("returnFlag", bool(it, "returnFlag"));
                st.addProperty("createTime", Model.millis());
                st.addProperty("deleteFlag", false);
                m.arr("storage").add(st);
            }
            return Res.text("已确认收货");
        });

        // ---- accessory service: storage
        r.raw("GET", A + "/workerStorage", q -> {
            List<JsonObject> l = storage(m, q.worker);
            if (q.has("count")) l = rows(l, Math.max(0, q.l("startRowNumber", 1) - 1), q.l("count", 20));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : l) {
                JsonObject v = st.deepCopy();
                v.addProperty("orderId", lng(st, "orderId"));
                out.add(v);
            }
            return Res.json(array(out));
        });
        r.api("GET", A + "/workerStorage/listWorkerStorage", q -> {
            Map<String, JsonArray> byOrder = new LinkedHashMap<>();
            for (JsonObject st : storage(m, q.worker)) {
                String k = s(st, "orderNumber");
                JsonArray g = byOrder.get(k);
                if (g == null) byOrder.put(k, g = new JsonArray());
                g.add(st.deepCopy());
            }
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, JsonArray> e : byOrder.entrySet()) {
                JsonObject v = new JsonObject();
                v.addProperty("orderNumber", e.getKey());
                v.add("accessories", e.getValue());
                out.add(v);
            }
            return Res.api(array(rows(out, Math.max(0, q.l("startRowNumber", 1) - 1), q.l("count", 20))));
        });
        r.raw("POST", A + "/workerStorage/refundAndBack", q -> {
            JsonObject st = m.byId("storage", "warehouseSiteStorageId", q.l("refundAccessoryStorageId", -1), "库存配件不存在");
            if (lng(st, "workerId") != lng(q.worker, "id")) return Res.error(404, "库存配件不存在");
            long n = q.l("refundAccessoryStorageCount", 1);
            if (n <= 0 || n > lng(st, "amount")) return Res.error(400, "退回数量超过库存");
            if (q.s("expressNumber").trim().isEmpty()) return Res.error(400, "请填写快递单号");
            st.addProperty("amount", lng(st, "amount") - n);
            JsonObject rp = returnPart(m, q.worker, st, n, true);
            rp.addProperty("returnPartStatus", "backed");
            rp.addProperty("returnPartStatusText", "已退回");
            rp.addProperty("historyRemark", "快递：" + q.s("expressCompany") + " " + q.s("expressNumber"));
            return Res.text("退回成功");
        });
        r.raw("GET", A + "/returnPart", q -> {
            String range = q.s("statusRange");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject rp : mine(m, q.worker, "returnParts")) {
                if (bool(rp, "newPart")) continue;
                String g = q.s("inGuaranteePeriod");
                if (("Y".equals(g) || "N".equals(g)) && lng(rp, "orderId") != 0) {
                    JsonObject o = null;
                    for (JsonObject x : m.objs("orders")) if (lng(x, "order_id") == lng(rp, "orderId")) o = x;
                    if (o != null && !g.equals(s(o, "in_guarantee_period"))) continue;
                }
                if (returnInRange(s(rp, "returnPartStatus"), range)) l.add(rp);
            }
            l.sort(Comparator.comparingLong((JsonObject rp) -> lng(rp, "createTime")).reversed());
            return Res.json(array(returnViews(rows(l, Math.max(0, q.l("startRowNumber", 1) - 1), q.l("count", 20)))));
        });
        r.raw("GET", A + "/returnNew", q -> {
            String range = q.s("statusRange").trim();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject rp : mine(m, q.worker, "returnParts")) {
                if (bool(rp, "newPart") && returnInRange(s(rp, "returnPartStatus"), range)) l.add(rp);
            }
            l.sort(Comparator.comparingLong((JsonObject rp) -> lng(rp, "createTime")).reversed());
            return Res.json(array(returnViews(rows(l, Math.max(0, q.l("startRowNumber", 1) - 1), q.l("count", 20)))));
        });
        r.raw("POST", A + "/returnPart/back", q -> {
            List<String> ids = q.all("returnPartIds");
            if (ids.isEmpty()) return Res.error(400, "请选择旧件");
            if (q.s("expressNumber").trim().isEmpty()) return Res.error(400, "请填写快递单号");
            List<JsonObject> l = new ArrayList<>();
            for (String id : ids) {
                JsonObject rp = m.byId("returnParts", "returnPartId", (long) Double.parseDouble(id), "旧件不存在");
                if (lng(rp, "workerId") != lng(q.worker, "id") || !"toBeReturned".equals(s(rp, "returnPartStatus"))) {
                    return Res.error(400, s(rp, "accessoryName") + "不是待返旧件");
                }
                l.add(rp);
            }
            for (JsonObject rp : l) {
                rp.addProperty("returnPartStatus", "backed");
                rp.addProperty("returnPartStatusText", "已返件");
                rp.addProperty("historyRemark", "快递：" + q.s("expressCompany") + " " + q.s("expressNumber"));
                rp.addProperty("updateTime", Model.millis());
            }
            return Res.text("返件成功");
        });

        // legacy (SOA): the worker's storage parts for an order of a category and brand
        r.open("GET", "/wxh-soa-rest/rest/worker/{workerId}/accessory_storage/listOrderParts/{siteId}/{orderId}", q -> {
            JsonObject w = m.worker(q.l("workerId", -1));
            if (w == null || lng(w, "siteId") != q.l("siteId", -1)) return Res.error(404, "维修工不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : storage(m, w)) {
                if (lng(st, "orderId") != 0 && lng(st, "orderId") != q.l("orderId", -1)) continue;
                if (q.has("categoryId") && !q.s("categoryId").equals(s(st, "categoryId"))) continue;
                if (q.has("lianbaoBrandId") && !q.s("lianbaoBrandId").equals(s(st, "lianbaoBrandId"))) continue;
                String g = q.s("guaranteeFlag");
                if (("Y".equals(g) || "N".equals(g)) && !g.equals(s(st, "guaranteeFlag")) && lng(st, "orderId") != 0) continue;
                JsonObject v = new JsonObject();
                v.addProperty("id", lng(st, "warehouseSiteStorageId"));
                v.addProperty("orderId", lng(st, "orderId"));
                v.addProperty("accessoryName", s(st, "accessoryName"));
                v.addProperty("price", "Y".equals(g) ? dbl(st, "accessoryInPrice") : dbl(st, "accessoryOutPrice"));
                v.addProperty("amount", lng(st, "amount"));
                v.addProperty("number", 0);
                out.add(v);
            }
            return Res.json(array(out));
        });

        // ---- accessory service: the site's deposit
        r.raw("GET", A + "/sitedeposit/querySiteDepositById", q -> {
            JsonObject site = depositSite(m, q);
            JsonObject d = site.getAsJsonObject("deposit");
            JsonObject a = new JsonObject();
            a.addProperty("depositLimit", dbl(d, "depositLimit"));
            a.addProperty("freezeLimit", dbl(d, "freezeLimit"));
            a.addProperty("availableLimit", money(dbl(d, "depositLimit") - dbl(d, "freezeLimit")));
            a.addProperty("liableAmount", dbl(d, "liableAmount"));
            double pending = 0;
            for (JsonObject ap : m.objs("depositApplies")) {
                if (lng(ap, "maintainSiteId") == lng(site, "id") && "WAIT_AUDIT".equals(s(ap, "auditStatus"))) pending += dbl(ap, "applyAmount");
            }
            a.addProperty("rechargeLimit", money(pending));
            return Res.json(a);
        });
        r.raw("GET", A + "/sitedeposit/querySiteDepositHistoryById", q -> {
            JsonObject site = depositSite(m, q);
            return Res.json(array(between(m, "depositHistory", "maintainSiteId", lng(site, "id"), "createTime", q)));
        });
        r.raw("GET", A + "/sitedeposit/queryDepositApplyRecordById", q -> {
            JsonObject site = depositSite(m, q);
            return Res.json(array(between(m, "depositApplies", "maintainSiteId", lng(site, "id"), "createTime", q)));
        });
        r.raw("POST", "/wxh-worker-rest/rest/{token}/applypay/addDepositApply", q -> {
            JsonObject site = depositSite(m, q);
            double amount = q.d("applyAmount", 0);
            if (amount <= 0) return Res.error(400, "充值金额不正确");
            JsonObject ap = new JsonObject();
            ap.addProperty("depositApplyRecordId", m.nextId("depositApplies", "depositApplyRecordId"));
            ap.addProperty("maintainSiteId", lng(site, "id"));
            ap.addProperty("maintainSiteName", s(site, "name"));
            ap.addProperty("maintainSitePersonName", s(q.worker, "name"));
            ap.addProperty("maintainSitePersonMobile", s(q.worker, "phone"));
            ap.addProperty("applyType", "RECHARGE");
            ap.addProperty("depositApplyTypeText", "充值");
            ap.addProperty("applyAmount", money(amount));
            ap.addProperty("rechargeType", "OFFLINE");
            ap.addProperty("depositApplyRechargeTypeText", "线下转账");
            ap.addProperty("rechargeChannel", q.s("rechargeChannelStr"));
            ap.addProperty("depositApplyRechargeChannelTypeText", q.s("rechargeChannelStr"));
            ap.addProperty("rechargeDate", OrderHandlers.millis(q.s("rechargeDate")));
            ap.addProperty("auditStatus", "WAIT_AUDIT");
            ap.addProperty("depositApplyAuditStatusText", "待审核");
            ap.addProperty("createTime", Model.millis());
            ap.addProperty("deleteFlag", false);
            m.arr("depositApplies").add(ap);
            return Res.text("充值申请已提交，等待审核");
        });
    }

    // ---- parts service helpers

    static List<JsonObject> mine(Model m, JsonObject w, String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : m.objs(key)) if (lng(x, "workerId") == lng(w, "id")) l.add(x);
        return l;
    }

    private static String productModels(Model m, JsonObject p) {
        List<String> names = new ArrayList<>();
        for (JsonObject pr : m.objs("products")) {
            if (CatalogueHandlers.contains(p.getAsJsonArray("productIds"), lng(pr, "id"))) names.add(s(pr, "name"));
        }
        return String.join(",", names);
    }

    private static JsonObject partOrder(Model m, Req q, long id) {
        JsonObject po = m.byId("partOrders", "id", id, "配件单不存在");
        if (lng(po, "workerId") != lng(q.worker, "id")) throw Res.fail(404, "配件单不存在");
        return po;
    }

    /** Receipt of a shipped part order: its parts become the worker's items. */
    private static void receive(Model m, JsonObject w, JsonObject po) {
        if (lng(po, "status") != ORDER_SHIPPED) throw Res.fail(400, "配件单" + s(po, "statusText") + "，不能收货");
        po.addProperty("status", ORDER_RECEIVED);
        po.addProperty("statusText", orderStatusText(ORDER_RECEIVED));
        JsonObject wh = m.objs("warehouses").isEmpty() ? new JsonObject() : m.objs("warehouses").get(0);
        for (JsonElement e : po.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = m.byId("parts", "id", lng(it, "partId"), "配件不存在");
            newItem(m, w, p, lng(it, "quantity"), lng(po, "workOrderId"), lng(wh, "id"), s(wh, "warehouseName"));
        }
    }

    private static void cancel(JsonObject po) {
        if (lng(po, "status") != ORDER_NEW && lng(po, "status") != ORDER_APPROVED) throw Res.fail(400, "配件单" + s(po, "statusText") + "，不能取消");
        po.addProperty("status", ORDER_CANCELED);
        po.addProperty("statusText", orderStatusText(ORDER_CANCELED));
    }

    static JsonObject newItem(Model m, JsonObject w, JsonObject p, long n, long workOrderId, long warehouseId, String warehouseName) {
        JsonObject it = new JsonObject();
        long id = m.nextId("partItems", "id");
        it.addProperty("id", id);
        it.addProperty("skuId", id);
        it.addProperty("workerId", lng(w, "id"));
        it.addProperty("partId", lng(p, "id"));
        it.addProperty("name", s(p, "name"));
        it.addProperty("categoryId", lng(p, "categoryId"));
        it.addProperty("categoryName", s(CatalogueHandlers.category(m, lng(p, "categoryId")), "name"));
        it.addProperty("brandId", lng(p, "brandId"));
        it.addProperty("brandName", s(CatalogueHandlers.brand(m, lng(p, "brandId")), "name"));
        it.addProperty("priceActual", dbl(p, "outPrice"));
        it.addProperty("quantity", n);
        it.addProperty("stock", n);
        it.addProperty("useCount", 0);
        it.addProperty("returnType", 1);
        it.addProperty("warehouseId", warehouseId);
        it.addProperty("warehouseName", warehouseName);
        it.addProperty("workOrderId", workOrderId);
        it.addProperty("status", ITEM_IN_HAND);
        it.addProperty("updateTime", Model.millis());
        m.arr("partItems").add(it);
        return it;
    }

    /** Reserve parts of a part moved to a work order; answers the new work order item. */
    private static JsonObject takeReserve(Model m, JsonObject w, long partId, long n, JsonObject order) {
        long left = n;
        JsonObject first = null;
        for (JsonObject it : mine(m, w, "partItems")) {
            if (left == 0) break;
            if (lng(it, "partId") != partId || lng(it, "workOrderId") != 0 || lng(it, "status") != ITEM_IN_HAND) continue;
            long take = Math.min(left, lng(it, "stock"));
            it.addProperty("stock", lng(it, "stock") - take);
            left -= take;
            if (first == null && take > 0) first = it;
        }
        if (left > 0 || first == null) throw Res.fail(400, "备件库存不足");
        JsonObject p = m.byId("parts", "id", partId, "配件不存在");
        JsonObject it = newItem(m, w, p, n, lng(order, "order_id"), lng(first, "warehouseId"), s(first, "warehouseName"));
        OrderHandlers.record(m, order, "使用备件" + s(p, "name") + "×" + n);
        return itemView(it);
    }

    static JsonObject itemView(JsonObject it) {
        JsonObject v = it.deepCopy();
        v.addProperty("selectCount", 0);
        v.addProperty("cancelSelectNum", 0);
        v.remove("workerId");
        v.remove("returnBatch");
        return v;
    }

    static List<JsonObject> itemViews(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject it : l) out.add(itemView(it));
        return out;
    }

    private static long countStatus(Model m, JsonObject w, int status) {
        long n = 0;
        for (JsonObject it : mine(m, w, "partItems")) if (lng(it, "status") == status) n++;
        return n;
    }

    /** Counts of the order page and the warehouse page: waitBack (site), backOld (personal), warehouse. */
    static long countItems(Model m, JsonObject w, String what) {
        switch (what) {
            case "waitBack": return countStatus(m, w, ITEM_USED);
            case "backOld": return countStatus(m, w, ITEM_TO_RETURN);
            default: {
                long n = 0;
                for (JsonObject it : mine(m, w, "partItems")) {
                    if (lng(it, "workOrderId") == 0 && lng(it, "status") == ITEM_IN_HAND) n += lng(it, "stock");
                }
                return n;
            }
        }
    }

    /** Parts of the work order used in a maintain record: [{partId, useCount}]. */
    static void useReceivedParts(Model m, JsonObject w, JsonObject o, JsonArray used) {
        boolean personal = "Y".equals(s(m.site(w), "personal"));
        for (JsonElement e : used) {
            JsonObject u = e.getAsJsonObject();
            long partId = lng(u, "partId"), n = lng(u, "useCount");
            if (n <= 0) continue;
            JsonObject item = null;
            for (JsonObject it : mine(m, w, "partItems")) {
                if (lng(it, "workOrderId") == lng(o, "order_id") && lng(it, "partId") == partId && lng(it, "status") == ITEM_IN_HAND) item = it;
            }
            if (item == null || lng(item, "stock") < n) throw Res.fail(400, "工单配件数量不足");
            item.addProperty("stock", lng(item, "stock") - n);
            item.addProperty("useCount", lng(item, "useCount") + n);
            if (lng(item, "stock") == 0) {
                item.addProperty("status", personal ? ITEM_TO_RETURN : ITEM_USED);
                item.addProperty("updateTime", Model.millis());
            }
        }
    }

    private static JsonObject batch(Model m, Req q, boolean newPart, int count) {
        JsonObject b = new JsonObject();
        long id = m.arr("partReturns").size() + 1;
        b.addProperty("batchNumber", (newPart ? "TX" : "FJ") + new SimpleDateFormat("yyyyMMdd").format(new Date(Model.millis())) + id);
        b.addProperty("workerId", lng(q.worker, "id"));
        b.addProperty("createTime", Model.millis());
        b.addProperty("newPart", newPart);
        b.addProperty("itemCount", count);
        b.addProperty("expressCom", q.s("expressCom"));
        b.addProperty("expressNumber", q.s("expressNumber"));
        m.arr("partReturns").add(b);
        return b;
    }

    private static List<String> jsonIds(String s) {
        List<String> out = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(s).getAsJsonArray()) out.add(e.getAsString());
        } catch (RuntimeException e) {
            for (String x : s.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        }
        return out;
    }

    // ---- accessory service helpers

    static final String[][] APPLY_STATUS = {
            {"accessoryApplyApplyed", "已申请"}, {"accessoryApplyRejected", "审核未通过"}, {"accessoryApplyCanceled", "已取消"},
            {"accessoryApplyDeliveryed", "已发货"}, {"accessoryApplySign", "已签收"},
    };

    private static void setApplyStatus(JsonObject ap, String status) {
        ap.addProperty("status", status);
        for (String[] st : APPLY_STATUS) if (st[0].equals(status)) ap.addProperty("warehouseApplyStatusText", st[1]);
    }

    private static boolean inRange(String status, String range) {
        switch (range) {
            case "": return true;
            case "accessoryApplyExecuting": return status.equals("accessoryApplyApplyed") || status.equals("accessoryApplyDeliveryed");
            case "accessoryApplyHasApplyed": return !status.equals("accessoryApplyCanceled");
            case "accessoryApplyAllNotContainCreated": return true;
            case "accessoryApplyAllNotContainCanceled": return !status.equals("accessoryApplyCanceled");
            default: return status.equals(range);
        }
    }

    /** The application status that a part order's status stands for. */
    private static String applyStatus(long s) {
        switch ((int) s) {
            case ORDER_NEW: case ORDER_APPROVED: return "accessoryApplyApplyed";
            case ORDER_SHIPPED: return "accessoryApplyDeliveryed";
            case ORDER_RECEIVED: return "accessoryApplySign";
            case ORDER_REJECTED: return "accessoryApplyRejected";
            default: return "accessoryApplyCanceled";
        }
    }

    /**
     * A part order (parts service) as an application of the site worker's list, with its own status;
     * it stands under its id negated, apart from the applications' ids, and the list's cancellation
     * and receipt act on it as the parts service's do.
     */
    private static JsonObject asApply(JsonObject po) {
        JsonObject ap = new JsonObject();
        ap.addProperty("warehouseApplyId", -lng(po, "id"));
        ap.addProperty("warehouseApplyNumber", s(po, "orderNumber"));
        ap.addProperty("orderId", lng(po, "workOrderId"));
        ap.addProperty("orderNumber", s(po, "workOrderNumber"));
        ap.addProperty("createTime", lng(po, "createTime"));
        ap.addProperty("applyRemark", s(po, "applyRemark"));
        ap.addProperty("status", applyStatus(lng(po, "status")));
        ap.addProperty("warehouseApplyStatusText", s(po, "statusText"));
        JsonArray items = new JsonArray();
        for (JsonElement e : po.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject(), v = new JsonObject();
            v.addProperty("accessoryName", s(it, "name"));
            v.addProperty("accessoryCount", lng(it, "quantity"));
            items.add(v);
        }
        ap.add("accessoryApplyItems", items);
        return ap;
    }

    private static JsonObject applyView(JsonObject ap) {
        JsonObject v = ap.deepCopy();
        List<String> ops = new ArrayList<>();
        if ("accessoryApplyApplyed".equals(s(ap, "status"))) ops.add("cancelAccessoryApply");
        if ("accessoryApplyDeliveryed".equals(s(ap, "status"))) {
            ops.add("deliveryAccessoryApply");
            ops.add("viewConsignInfo");
        }
        v.add("canOperateTypes", strings(ops));
        v.remove("workerId");
        v.remove("status");
        return v;
    }

    private static JsonObject apply(Model m, Req q, String param) {
        JsonObject ap = m.byId("applies", "warehouseApplyId", q.l(param, -1), "申请单不存在");
        if (lng(ap, "workerId") != lng(q.worker, "id")) throw Res.fail(404, "申请单不存在");
        return ap;
    }

    /** An application from the accessory lists (accessoryName[], accessoryCode[], ... accessoryCount[]). */
    private static JsonObject newApply(Model m, Req q, JsonObject order) {
        List<String> names = q.all("accessoryName"), codes = q.all("accessoryCode"), inner = q.all("accessoryInnerCode"),
                inP = q.all("accessoryInPrice"), outP = q.all("accessoryOutPrice"), counts = q.all("accessoryCount");
        if (names.isEmpty()) throw Res.fail(400, "请选择配件");
        if (counts.size() != names.size()) throw Res.fail(400, "配件数量不正确");
        JsonObject ap = new JsonObject();
        long id = m.nextId("applies", "warehouseApplyId");
        ap.addProperty("warehouseApplyId", id);
        ap.addProperty("warehouseApplyNumber", "SQ" + new SimpleDateFormat("yyyyMMdd").format(new Date(Model.millis())) + id);
        ap.addProperty("workerId", lng(q.worker, "id"));
        ap.addProperty("orderId", order == null ? 0 : lng(order, "order_id"));
        ap.addProperty("orderNumber", order == null ? "" : s(order, "order_number"));
        ap.addProperty("createTime", Model.millis());
        ap.addProperty("applyRemark", q.s("applyRemark"));
        ap.addProperty("remark", "");
        ap.addProperty("myselfcarry", "0");
        ap.addProperty("expressCompany", "");
        ap.addProperty("expressNumber", "");
        setApplyStatus(ap, "accessoryApplyApplyed");
        String guarantee = order == null ? "N" : s(order, "in_guarantee_period");
        if (q.has("inGuaranteePeriod")) guarantee = q.s("inGuaranteePeriod");
        JsonArray items = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject it = new JsonObject();
            it.addProperty("warehouseApplyItemId", id * 100 + i + 1);
            it.addProperty("warehouseApplyId", id);
            it.addProperty("categoryId", order == null ? q.s("categoryId") : String.valueOf(lng(order, "category_id")));
            it.addProperty("categoryName", order == null ? q.s("categoryName") : s(order, "category_name"));
            it.addProperty("lianbaoBrandId", order == null ? q.s("lianbaoBrandId") : String.valueOf(lng(order, "lianbao_brand_id")));
            it.addProperty("lianbaoBrandName", order == null ? q.s("lianbaoBrandName") : s(order, "lianbao_brand_name"));
            it.addProperty("productModel", q.s("productModel"));
            it.addProperty("accessoryName", names.get(i));
            it.addProperty("accessoryCode", i < codes.size() ? codes.get(i) : "");
            it.addProperty("accessoryInnerCode", i < inner.size() ? inner.get(i) : "");
            double in = i < inP.size() && !inP.get(i).isEmpty() ? Double.parseDouble(inP.get(i)) : 0;
            double out = i < outP.size() && !outP.get(i).isEmpty() ? Double.parseDouble(outP.get(i)) : 0;
            long n = (long) Double.parseDouble(counts.get(i));
            if (n <= 0) throw Res.fail(400, "配件数量不正确");
            it.addProperty("accessoryInPrice", in);
            it.addProperty("accessoryOutPrice", out);
            it.addProperty("accessoryCount", n);
            it.addProperty("accessoryGuaranteeFlag", guarantee);
            it.addProperty("accessoryPrice", "Y".equals(guarantee) ? in : out);
            it.addProperty("realAccessoryAmount", n);
            it.addProperty("returnFlag", "Y".equals(guarantee));
            it.addProperty("createTime", Model.millis());
            it.addProperty("deleteFlag", false);
            it.addProperty("inGuaranteePeriod", guarantee);
            items.add(it);
        }
        ap.add("accessoryApplyItems", items);
        m.arr("applies").add(ap);
        if (order != null) OrderHandlers.record(m, order, "申请配件" + s(ap, "warehouseApplyNumber"));
        return ap;
    }

    static List<JsonObject> storage(Model m, JsonObject w) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject st : m.objs("storage")) if (lng(st, "workerId") == lng(w, "id") && lng(st, "amount") > 0) l.add(st);
        return l;
    }

    /** The worker's storage parts usable for an order (its own and the spare ones), as OrderPartBean. */
    static JsonArray usableFor(Model m, JsonObject w, JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonObject st : storage(m, w)) {
            if (lng(st, "orderId") != 0 && lng(st, "orderId") != lng(o, "order_id")) continue;
            long used = 0;
            for (JsonObject x : OrderHandlers.maintains(m, o)) {
                for (JsonElement e : x.getAsJsonArray("accessoryInfos")) {
                    JsonObject a = e.getAsJsonObject();
                    if (lng(a, "maintain_accessory_storage_id") == lng(st, "warehouseSiteStorageId")) used += lng(a, "maintain_accessory_count");
                }
            }
            JsonObject v = new JsonObject();
            v.addProperty("selectCount", 0);
            v.addProperty("sparePartFlag", lng(st, "orderId") == 0);
            v.addProperty("orderId", lng(o, "order_id"));
            v.addProperty("siteId", lng(st, "siteId"));
            v.addProperty("accessoryStorageId", lng(st, "warehouseSiteStorageId"));
            v.addProperty("accessoryName", s(st, "accessoryName"));
            v.addProperty("accessoryCode", s(st, "accessoryCode"));
            v.addProperty("accessoryInnerCode", s(st, "accessoryInnerCode"));
            v.addProperty("accessoryInPrice", dbl(st, "accessoryInPrice"));
            v.addProperty("accessoryOutPrice", dbl(st, "accessoryOutPrice"));
            v.addProperty("usedAmount", used);
            v.addProperty("storageAmount", lng(st, "amount"));
            v.addProperty("totalAmount", lng(st, "amount") + used);
            out.add(v);
        }
        return out;
    }

    /** Storage parts used in a maintain record: less stock, an old part to return. */
    static JsonObject takeFromStorage(Model m, JsonObject w, long storageId, long count, JsonObject order) {
        if ("Y".equals(s(m.site(w), "selfManagement"))) return takeFromReserve(m, w, storageId, count);
        JsonObject st = m.byId("storage", "warehouseSiteStorageId", storageId, "库存配件不存在");
        if (lng(st, "workerId") != lng(w, "id")) throw Res.fail(404, "库存配件不存在");
        if (count <= 0 || count > lng(st, "amount")) throw Res.fail(400, s(st, "accessoryName") + "库存不足");
        st.addProperty("amount", lng(st, "amount") - count);
        JsonObject result = st.deepCopy();
        result.addProperty("accessoryStorageId", storageId);
        if (bool(st, "returnFlag")) {
            JsonObject rp = returnPart(m, w, st, count, false);
            rp.addProperty("orderId", lng(order, "order_id"));
            rp.addProperty("orderNumber", s(order, "order_number"));
        }
        return result;
    }

    /**
     * A self-managed site's records (the app's SaaS and cleaning records) take their parts from the
     * worker's reserve part items (the app's 备件仓 picker): the storage id is the item's id.
     */
    private static JsonObject takeFromReserve(Model m, JsonObject w, long itemId, long count) {
        JsonObject it = m.byId("partItems", "id", itemId, "库存配件不存在");
        if (lng(it, "workerId") != lng(w, "id") || lng(it, "workOrderId") != 0 || lng(it, "status") != ITEM_IN_HAND) throw Res.fail(404, "库存配件不存在");
        if (count <= 0 || count > lng(it, "stock")) throw Res.fail(400, s(it, "name") + "库存不足");
        it.addProperty("stock", lng(it, "stock") - count);
        it.addProperty("useCount", lng(it, "useCount") + count);
        if (lng(it, "stock") == 0) it.addProperty("status", ITEM_USED);
        JsonObject result = new JsonObject();
        result.addProperty("accessoryStorageId", itemId);
        result.addProperty("accessoryName", s(it, "name"));
        result.addProperty("accessoryInPrice", dbl(it, "priceActual"));
        result.addProperty("accessoryOutPrice", dbl(it, "priceActual"));
        result.addProperty("source", "RESERVE");
        return result;
    }

    /** A cancelled maintain record gives its storage (or reserve) parts back. */
    static void giveBackUsed(Model m, JsonObject maintain) {
        for (JsonElement e : maintain.getAsJsonArray("accessoryInfos")) {
            JsonObject a = e.getAsJsonObject();
            long id = lng(a, "maintain_accessory_storage_id");
            if ("RESERVE".equals(s(a, "maintain_accessory_source"))) {
                JsonObject it = m.byId("partItems", "id", id, "库存配件不存在");
                it.addProperty("stock", lng(it, "stock") + lng(a, "maintain_accessory_count"));
                it.addProperty("useCount", lng(it, "useCount") - lng(a, "maintain_accessory_count"));
                it.addProperty("status", ITEM_IN_HAND);
                continue;
            }
            for (JsonObject st : m.objs("storage")) {
                if (lng(st, "warehouseSiteStorageId") == id) st.addProperty("amount", lng(st, "amount") + lng(a, "maintain_accessory_count"));
            }
            for (JsonObject rp : m.objs("returnParts")) {
                if (lng(rp, "storageId") == id && lng(rp, "orderId") == lng(maintain, "order_id") && "toBeReturned".equals(s(rp, "returnPartStatus"))) {
                    rp.addProperty("returnPartStatus", "canceled");
                    rp.addProperty("returnPartStatusText", "已取消");
                }
            }
        }
    }

    private static JsonObject returnPart(Model m, JsonObject w, JsonObject st, long n, boolean newPart) {
        JsonObject rp = new JsonObject();
        rp.addProperty("returnPartId", m.nextId("returnParts", "returnPartId"));
        rp.addProperty("workerId", lng(w, "id"));
        rp.addProperty("storageId", lng(st, "warehouseSiteStorageId"));
        rp.addProperty("newPart", newPart);
        rp.addProperty("returnPartStatus", "toBeReturned");
        rp.addProperty("returnPartStatusText", "待返件");
        rp.addProperty("orderId", lng(st, "orderId"));
        rp.addProperty("orderNumber", s(st, "orderNumber"));
        rp.addProperty("accessoryName", s(st, "accessoryName"));
        rp.addProperty("accessoryCode", s(st, "accessoryCode"));
        rp.addProperty("accessoryCount", n);
        rp.addProperty("accessoryInPrice", dbl(st, "accessoryInPrice"));
        rp.addProperty("accessoryOutPrice", dbl(st, "accessoryOutPrice"));
        rp.addProperty("refundMoneyAmount", newPart ? money(dbl(st, "accessoryInPrice") * n) : 0);
        rp.addProperty("historyRemark", "");
        rp.addProperty("createTime", Model.millis());
        rp.addProperty("updateTime", Model.millis());
        m.arr("returnParts").add(rp);
        return rp;
    }

    private static boolean returnInRange(String status, String range) {
        switch (range) {
            case "returnPartStatusRangeNotBacked": return status.equals("toBeReturned");
            case "returnPartStatusRangeHasBacked": return status.equals("backed") || status.equals("audited");
            case "returnPartStatusRangeHasAudited": return status.equals("audited");
            case "returnPartStatusRangeRejected": return status.equals("rejected");
            case "returnPartStatusExceptToBeReturned": return !status.equals("toBeReturned") && !status.equals("canceled");
            default: return !status.equals("canceled");
        }
    }

    private static List<JsonObject> returnViews(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rp : l) {
            JsonObject v = rp.deepCopy();
            for (String k : new String[]{"workerId", "storageId", "newPart", "returnPartStatus"}) v.remove(k);
            out.add(v);
        }
        return out;
    }

    private static JsonObject depositSite(Model m, Req q) {
        if (q.has("siteId") && q.l("siteId", -1) != lng(q.worker, "siteId")) throw Res.fail(403, "只能查看本网点的押金");
        JsonObject site = m.site(q.worker);
        if (!site.has("deposit")) site.add("deposit", new JsonObject());
        return site;
    }

    private static List<JsonObject> between(Model m, String key, String siteField, long siteId, String timeField, Req q) {
        long from = OrderHandlers.millis(q.s("startDate")), to = OrderHandlers.millis(q.s("endDate"));
        if (to > 0 && q.s("endDate").length() <= 10) to += 24L * 3600 * 1000 - 1;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : m.objs(key)) {
            if (lng(x, siteField) != siteId) continue;
            long t = lng(x, timeField);
            if (from > 0 && t < from || to > 0 && t > to) continue;
            l.add(x);
        }
        l.sort(Comparator.comparingLong((JsonObject x) -> lng(x, timeField)).reversed());
        return l;
    }
}
