/*
 * Stand-in for the app's backend (see Server): the catalogue. Categories (top and children),
 * brands by category (grouped by initial), product models, parts of a product or of a category and
 * brand, service types, addresses (provinces, cities, areas), appointment reason types; and the
 * per-order look-ups the order handlers use: completion configuration, completion form (with the
 * values saved for the order) and the settlement service standard.
 */
package com.zalvovio.weixiuhui.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.zalvovio.weixiuhui.server.Model.*;

class CatalogueHandlers {
    static final String STS = "/wxh-sts-rest/rest";

    static void register(Server.Router r, Model m) {
        r.open("GET", STS + "/productinfo/category/top", q -> Res.json(categories(m, 0)));
        r.open("GET", STS + "/productinfo/category/{categoryId}/category", q -> {
            m.byId("categories", "id", q.l("categoryId", -1), "分类不存在");
            return Res.json(categories(m, q.l("categoryId", -1)));
        });
        r.open("GET", STS + "/productinfo/category/{categoryId}/brandgroup", q -> {
            JsonObject cat = m.byId("categories", "id", q.l("categoryId", -1), "分类不存在");
            boolean all = "true".equals(q.s("showAll")) || "Y".equals(q.s("showAll"));
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            List<JsonObject> brands = m.objs("brands");
            brands.sort((a, b) -> s(a, "initial").compareTo(s(b, "initial")));
            for (JsonObject b : brands) {
                if (!all && !contains(cat.getAsJsonArray("brandIds"), lng(b, "id"))) continue;
                JsonArray g = groups.get(s(b, "initial"));
                if (g == null) groups.put(s(b, "initial"), g = new JsonArray());
                JsonObject v = new JsonObject();
                v.addProperty("id", String.valueOf(lng(b, "id")));
                v.addProperty("name", s(b, "name"));
                v.addProperty("logo", s(b, "logo"));
                g.add(v);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
                JsonObject v = new JsonObject();
                v.addProperty("name", e.getKey());
                v.add("list", e.getValue());
                out.add(v);
            }
            return Res.json(out);
        });
        r.open("GET", STS + "/productinfo/category/{categoryId}/brand/{brandId}/product", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : m.objs("products")) {
                if (lng(p, "categoryId") != q.l("categoryId", -1) || lng(p, "brandId") != q.l("brandId", -1)) continue;
                JsonObject v = new JsonObject();
                v.addProperty("id", lng(p, "id"));
                v.addProperty("name", s(p, "name"));
                out.add(v);
            }
            return Res.json(out);
        });
        r.open("GET", STS + "/master/category/{categoryId}/brand/{brandId}/accessory", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : m.objs("parts")) {
                if (lng(p, "categoryId") == q.l("categoryId", -1) && lng(p, "brandId") == q.l("brandId", -1)) l.add(p);
            }
            return Res.json(partList(m, l, q));
        });
        r.open("GET", STS + "/master/product/{productId}/accessory", q -> {
            List<JsonObject> l = new ArrayList<>();
            String k = q.s("keyword");
            for (JsonObject p : m.objs("parts")) {
                if (contains(p.getAsJsonArray("productIds"), q.l("productId", -1)) && (k.isEmpty() || s(p, "name").contains(k))) l.add(p);
            }
            return Res.json(partList(m, l, q));
        });
        r.open("GET", STS + "/master/category/{categoryId}/brand/{brandId}/serviceType", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject sv : m.objs("services")) {
                if (lng(sv, "category_id") == q.l("categoryId", -1)
                        && (lng(sv, "lianbao_brand_id") == 0 || lng(sv, "lianbao_brand_id") == q.l("brandId", -1))) {
                    out.add(service(sv));
                }
            }
            return Res.json(out);
        });
        r.open("GET", STS + "/master/product/{productId}/serviceType", q -> {
            JsonObject p = m.byId("products", "id", q.l("productId", -1), "产品型号不存在");
            JsonArray out = new JsonArray();
            for (JsonObject sv : m.objs("services")) {
                if (lng(sv, "category_id") == lng(p, "categoryId")
                        && (lng(sv, "lianbao_brand_id") == 0 || lng(sv, "lianbao_brand_id") == lng(p, "brandId"))) {
                    out.add(service(sv));
                }
            }
            return Res.json(out);
        });
        // the worker's site address (receiving address of parts)
        r.api("GET", "/wxh-worker-rest/rest/coverage/{token}/getSiteAddress", q -> Res.api(siteAddress(m.site(q.worker))));
        r.api("POST", "/wxh-worker-rest/rest/coverage/{token}/updateSiteAddress", q -> {
            JsonObject site = m.site(q.worker);
            if (q.s("address").trim().isEmpty()) return Res.error(400, "请输入详细地址");
            JsonObject a = siteAddress(site);
            for (String k : new String[]{"provinceName", "cityName", "districtName", "streetName", "address"}) {
                if (q.p(k) != null) a.addProperty(k, q.s(k));
            }
            site.add("addressParts", a);
            site.addProperty("address", s(a, "provinceName") + s(a, "cityName") + s(a, "districtName") + s(a, "streetName") + s(a, "address"));
            return Res.api("地址已更新", a);
        });
        // legacy: addresses
        r.open("GET", STS + "/common/address/province", q -> Res.json(places(m, "province", 0)));
        r.open("GET", STS + "/common/address/province/{provinceId}/city", q -> Res.json(places(m, "city", q.l("provinceId", -1))));
        r.open("GET", STS + "/common/address/city/{cityId}/area", q -> Res.json(places(m, "area", q.l("cityId", -1))));
        // legacy: appointment reason types
        r.open("GET", STS + "/parame/key_name/AppointmentReasonType", q -> Res.json(m.arr("appointmentReasonTypes")));
    }

    static JsonObject siteAddress(JsonObject site) {
        JsonObject a = site.getAsJsonObject("addressParts");
        return a == null ? new JsonObject() : a.deepCopy();
    }

    static boolean contains(JsonArray a, long id) {
        if (a == null) return false;
        for (JsonElement e : a) if (e.getAsLong() == id) return true;
        return false;
    }

    static JsonArray categories(Model m, long parent) {
        JsonArray out = new JsonArray();
        for (JsonObject c : m.objs("categories")) {
            if (lng(c, "parentId") != parent) continue;
            JsonObject v = new JsonObject();
            v.addProperty("id", String.valueOf(lng(c, "id")));
            v.addProperty("name", s(c, "name"));
            v.addProperty("logo", s(c, "logo"));
            out.add(v);
        }
        return out;
    }

    static JsonObject category(Model m, long id) {
        for (JsonObject c : m.objs("categories")) if (lng(c, "id") == id) return c;
        return null;
    }

    static JsonObject brand(Model m, long id) {
        for (JsonObject b : m.objs("brands")) if (lng(b, "id") == id) return b;
        return null;
    }

    /** A part of the catalogue as PartItemBean / the legacy PartItemBean read it. */
    static JsonObject partItem(Model m, JsonObject p) {
        JsonObject v = new JsonObject();
        v.addProperty("accessory_id", lng(p, "id"));
        v.addProperty("accessory_name", s(p, "name"));
        v.addProperty("accessory_code", s(p, "code"));
        v.addProperty("in_guarantee_price", dbl(p, "inPrice"));
        v.addProperty("out_guarantee_price", dbl(p, "outPrice"));
        v.addProperty("price", dbl(p, "outPrice"));
        v.addProperty("category_name", s(category(m, lng(p, "categoryId")), "name"));
        v.addProperty("brand_name", s(brand(m, lng(p, "brandId")), "name"));
        v.addProperty("lianbao_company_name", s(brand(m, lng(p, "brandId")), "company"));
        return v;
    }

    static JsonObject partList(Model m, List<JsonObject> parts, Req q) {
        List<JsonObject> l = parts;
        if (q.has("pageSize")) l = page(parts, q.l("pageNumber", 1), q.l("pageSize", 20));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject p : l) views.add(partItem(m, p));
        JsonObject o = new JsonObject();
        o.add("list", array(views));
        o.addProperty("totalCount", parts.size());
        return o;
    }

    static JsonObject service(JsonObject sv) {
        JsonObject v = sv.deepCopy();
        v.addProperty("service_count", 1);
        return v;
    }

    static JsonArray places(Model m, String level, long parent) {
        JsonArray out = new JsonArray();
        for (JsonObject p : m.objs("places")) {
            if (!level.equals(s(p, "level")) || lng(p, "parentId") != parent) continue;
            JsonObject v = new JsonObject();
            v.addProperty("id", lng(p, "id"));
            v.addProperty("name", s(p, "name"));
            out.add(v);
        }
        return out;
    }

    /** The completion configuration (OrderCompletionConfigBean) of the order's service type and category. */
    static JsonObject completionConfig(Model m, JsonObject o) {
        for (JsonObject c : m.objs("completionConfigs")) {
            if (s(c, "orderServiceType").equals(s(o, "order_service_type"))
                    && (c.get("categoryIds") == null || contains(c.getAsJsonArray("categoryIds"), lng(o, "category_id")))) {
                JsonObject v = c.deepCopy();
                v.remove("categoryIds");
                v.addProperty("category", String.valueOf(lng(o, "category_id")));
                v.addProperty("categoryNames", s(o, "category_name"));
                return v;
            }
        }
        return null;
    }

    /** The completion form of the order's service type: {"fieldsItems": [...]}, with saved values. */
    static JsonObject completionForm(Model m, JsonObject o, boolean inGuarantee) {
        JsonObject form = null;
        for (JsonObject f : m.objs("completionForms")) {
            if (s(f, "orderServiceType").equals(s(o, "order_service_type"))) form = f;
        }
        if (form == null) throw Res.fail(404, "该服务类型没有完工配置");
        JsonElement saved = m.obj("completions").get(String.valueOf(lng(o, "order_id")));
        Map<String, String> values = new LinkedHashMap<>();
        if (saved != null) {
            for (JsonElement e : saved.getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                values.put(s(f, "fieldsName"), str(f, "fieldsValue"));
            }
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : form.getAsJsonArray("fieldsItems")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            // scope 1: only in guarantee, 2: only out of guarantee, 0: both
            long scope = lng(f, "scope");
            if (scope == 1 && !inGuarantee || scope == 2 && inGuarantee) continue;
            if (values.containsKey(s(f, "fieldsName"))) f.addProperty("fieldsValue", values.get(s(f, "fieldsName")));
            items.add(f);
        }
        JsonObject out = new JsonObject();
        out.add("fieldsItems", items);
        return out;
    }

    /** {"serviceStandard": ...} of the order's category and service type, or null. */
    static JsonObject serviceStandard(Model m, JsonObject o) {
        for (JsonObject x : m.objs("serviceStandards")) {
            if (lng(x, "categoryId") == lng(o, "category_id") && s(x, "orderServiceType").equals(s(o, "order_service_type"))) {
                JsonObject v = new JsonObject();
                v.addProperty("serviceStandard", s(x, "serviceStandard"));
                v.addProperty("brandSettlementTipContent", s(o, "brandSettlementTipContent"));
                return v;
            }
        }
        return null;
    }
}
