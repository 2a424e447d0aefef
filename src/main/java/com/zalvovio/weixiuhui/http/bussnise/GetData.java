/*
 * Wraps the app's server endpoints in static methods, each building a URL from a base in
 * CommonData and path or query parts. Most methods are asynchronous and hand the request and a
 * ResultCallback to OkHttpManager. Others block on HttpUtil and return a raw body string or a
 * Gson-parsed bean. Those synchronous methods share HttpUtil's static status fields: callers read
 * HttpUtil.httpStatusCode after a call, and any exception is turned into status 500 with an empty
 * result rather than being thrown.
 */
package com.zalvovio.weixiuhui.http.bussnise;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.http.bean.IdentifyBean;
import com.zalvovio.weixiuhui.http.bean.IdentifyDetailBean;
import com.zalvovio.weixiuhui.http.bean.IdentifyResultBean;
import com.zalvovio.weixiuhui.http.bean.MaintainOrderBean;
import com.zalvovio.weixiuhui.http.bean.PayQueryCallBean;
import com.zalvovio.weixiuhui.http.bean.TokenBean;
import com.zalvovio.weixiuhui.util.HttpUtil;
import com.zalvovio.weixiuhui.util.JsonToMap;
import com.zalvovio.weixiuhui.util.OkHttpManager;
import com.zalvovio.weixiuhui.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 初始化数据用接口
 */
public class GetData {

    /**
     * Shared by every synchronous method here that turns a JSON body into a bean or list.
     */
    private static Gson gson = new Gson();

    /***
     * 获取密钥
     */
    public static void getSecretBussnise(HashMap<String, String> request, Context context, OkHttpManager.ResultCallback callback) {
        // This postAsyn overload takes the context first and the form map before the callback. The
        // argument order differs between the OkHttpManager overloads used in this class.
        OkHttpManager.postAsyn(context, CommonData.SERVERURL + "/worker/appsecret", request, callback);
    }

    /**
     * 登陆
     *
     * @param code
     */
    public static void loginBussniseNew(String code, Context context, OkHttpManager.ResultCallback callback) {
        // The code is placed into the path as it is; this goes through getInstance(), while
        // loginBussnise below calls the static getAsyn with the same URL.
        OkHttpManager.getInstance().getAsyn(CommonData.SERVERURL + "/worker/login/app/" + code,
                context, callback);
    }

    /**
     * 登陆
     *
     * @param code
     */
    public static void loginBussnise(String code, Context context, OkHttpManager.ResultCallback<String> callback) {
        OkHttpManager.getAsyn(CommonData.SERVERURL + "/worker/login/app/" + code,
                context, callback);
    }

    /**
     * Calls the "appnew" login path, and its callback is typed to receive a TokenBean.
     */
    public static void loginNewBussnise(String code, OkHttpManager.ResultCallback<TokenBean> callback,Context context) {
        OkHttpManager.getAsyn(CommonData.SERVERURL + "/worker/login/appnew/" + code,
                context, callback);
    }

    /**
     * 推出登陆
     *
     * @param code
     */
    public static void loginOutBussnise(String code, Context context, OkHttpManager.ResultCallback<String> callback) {
        // Sends an empty form map; the only data sent is the code in the path.
        OkHttpManager.postAsyn(CommonData.SERVERURL + "/worker/logout/" + code, callback, new HashMap<String, String>(),
                context);
    }

    /**
     * 获取维修订单信息
     */
    public static void getOrderListBussnise(String status, HashMap<String, String> stringHashMap, Context context, OkHttpManager.ResultCallback callback) {
        // The status string picks the path segment, and StringUtils.GetUrl joins the query map
        // onto the list URL.
        OkHttpManager.getAsyn(StringUtils.GetUrl(CommonData.SERVERURL + "/worker/" + status + "/order/list", stringHashMap), context, callback);
    }

    /**
     * 获取型号列表
     *
     * @param productCategoryId
     * @param productBrandId
     */
    public static void getModelListBussnise(Long productCategoryId, Long productBrandId, Context context, OkHttpManager.ResultCallback callback) {
        // The Long ids are concatenated into the path, so a null id becomes the text "null" in the
        // URL.
        OkHttpManager.getInstance().getAsyn(CommonData.SERVERURL + "/productinfo/category/" + productCategoryId + "/brand/" + productBrandId + "/product",
                context, callback);
    }

    /**
     * 重置密码
     *
     * @param paramsA
     */
    public static String getResetCodeBussnise(HashMap<String, String> paramsA) {
        // Blocking POST that returns the response body. On any exception it returns "" and sets
        // HttpUtil.httpStatusCode to 500, so callers must check the status to tell a failure apart
        // from an empty body.
        String data_string = "";
        try {
            data_string = HttpUtil.httpPost(CommonData.SERVERURL + "/common/validCode/send", paramsA);
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtil.httpStatusCode = 500;
            data_string = "";
        }
        return data_string;
    }

    /**
     * 重置密码
     *
     * @param paramsA
     */
    public static String checkResetCodeBussnise(HashMap<String, String> paramsA) {
        String data_string = "";
        try {
            // Same blocking pattern as the send call above, posting to the check endpoint instead.
            data_string = HttpUtil.httpPost(CommonData.SERVERURL + "/common/validCode/check", paramsA);
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtil.httpStatusCode = 500;
            data_string = "";
        }
        return data_string;
    }

    /**
     * 重置密码
     *
     * @param paramsA
     */
    public static void resetPassWordBussnise(HashMap<String, String> paramsA, Context context, OkHttpManager.ResultCallback callback) {
        OkHttpManager.getInstance().postAsyn(context, CommonData.SERVERURL + "/worker/password/reset", paramsA, callback);
    }

    /**
     * 接受订单
     *
     * @param stringHashMap
     * @param serviceCode
     * @param orderId
     * @param orderUri
     * @param context
     * @param callback
     */
    public static void acceptOrderBussnise(Map<String, String> stringHashMap, String serviceCode,
                                           Long orderId, String orderUri, Context context, OkHttpManager.ResultCallback callback) {
        // orderUri is appended right after the order id with no separator, so it has to bring its
        // own leading slash: with orderId 12 and orderUri "/x" the path ends in "/order/12/x".
        OkHttpManager.getInstance().postAsyn(context, CommonData.SERVERURL + "/worker/" + serviceCode + "/order/" + orderId + orderUri, stringHashMap, callback);
    }

    /**
     * 获取鉴定订单信息
     */
    public static void getIdentifyOrderBussnise(Context context, String status, HashMap<String, String> stringHashMap, OkHttpManager.ResultCallback callback) {
        // List requests for the appraisal service use the APPRAISE_URL base instead of SERVERURL.
        OkHttpManager.getInstance().getAsyn(StringUtils.GetUrl(CommonData.APPRAISE_URL + "/appraise/" + status + "/order/list", stringHashMap), context, callback);
    }

    /**
     * 预约，改派接单
     *
     * @param stringHashMap
     * @param serviceCode
     * @param orderId
     * @param context
     * @param callback
     */
    public static void appointmentBussnise(Map<String, String> stringHashMap, String serviceCode,
                                           Long orderId, Context context, OkHttpManager.ResultCallback callback) {
        // Uses the NEW_URL base and a fixed traceOrder path; the order id ends the URL.
        OkHttpManager.getInstance().postAsyn(context, CommonData.NEW_URL + "/order/traceAndAppointment/traceOrder/" + serviceCode + "/order/" + orderId, stringHashMap, callback);
    }

    /**
     * 删除消息
     *
     * @param context
     * @param messageId
     * @param callback
     */
    public static void deleteMessage(Context context, String serciceCode, String messageId, OkHttpManager.ResultCallback callback) {
        // Sends messageId as a single form parameter through the Param varargs overload.
        OkHttpManager.postAsyn(CommonData.NEW_URL + "/" + serciceCode + "/message/deleteMessageRelationByWorker", callback, context,
                new OkHttpManager.Param("messageId", messageId));
    }

    /**
     * 退款
     *
     * @param stringHashMap
     * @param serviceCode
     * @param orderId
     * @param orderUri
     * @param context
     * @param callback
     */
    public static void refundBussnise(HashMap<String, String> stringHashMap, String serviceCode,
                                      Long orderId, String orderUri, Context context, OkHttpManager.ResultCallback callback) {
        // Builds the same URL shape as acceptOrderBussnise, so orderUri alone selects the refund
        // action.
        OkHttpManager.getInstance().postAsyn(context, CommonData.SERVERURL + "/worker/" + serviceCode + "/order/" + orderId + orderUri, stringHashMap, callback);
    }

    /**
     * 服务单
     *
     * @param productCategoryId
     * @param productBrandId
     * @param stringHashMap
     * @param context
     * @param callback
     */
    public static void getServiceListBussnise(String productCategoryId, String productBrandId,
                                              HashMap<String, String> stringHashMap, Context context, OkHttpManager.ResultCallback callback) {
        // Category and brand ids are String here and go into the path as given, with extra filters
        // in the query map.
        OkHttpManager.getAsyn(StringUtils.GetUrl(CommonData.SERVERURL + "/master/category/" + productCategoryId + "/brand/" + productBrandId + "/serviceType", stringHashMap), context, callback);
    }

    /**
     * 品牌服务单
     */
    public static void getServiceListForProductBussnise(String prodId, HashMap<String, String> stringHashMap, Context context, OkHttpManager.ResultCallback callback) {
        // Lists service types for one product id, not for a category and brand pair.
        OkHttpManager.getInstance().getAsyn(StringUtils.GetUrl(CommonData.SERVERURL + "/master/product/" + prodId + "/serviceType", stringHashMap), context, callback);
    }

    /**
     * 根据订单ID获取维修信息
     *
     * @param serviceCode
     * @param orderId
     * @param stringHashMap
     */
    public static MaintainOrderBean getMaintainOrderBussnise(String serviceCode,
                                                             Long orderId, HashMap<String, String> stringHashMap) {
        // Returned as is when the status is not 200, so callers get an empty bean rather than
        // null.
        MaintainOrderBean data = new MaintainOrderBean();
        try {
            // The query string is built by hand here instead of through StringUtils.GetUrl.
            StringBuffer sb = new StringBuffer(CommonData.SERVERURL + "/worker/" + serviceCode + "/order/" + orderId + "?");
            Set<?> entries = stringHashMap.entrySet();
            for (@SuppressWarnings("rawtypes")
                 Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, String> stringStringEntry = (Map.Entry<String, String>) iterator.next();
                // Keys and values are appended without encoding, in HashMap iteration order, which
                // is not fixed.
                sb.append(stringStringEntry.getKey() + "=" + stringStringEntry.getValue() + "&");
            }
            // Drops the last character: for {a=1, b=2} the text "?a=1&b=2&" becomes "?a=1&b=2",
            // and for an empty map the lone "?" is removed.
            sb.deleteCharAt(sb.length() - 1);
            String data_string = HttpUtil.httpGet(sb.toString());
            Log.d("data_string==", data_string);

            // On any status other than 200, the body is kept in HttpUtil.error_tip for callers to
            // display, and the empty bean is returned.
            if (200 == HttpUtil.httpStatusCode) {
                data = gson.fromJson(data_string, MaintainOrderBean.class);
            } else {
                HttpUtil.error_tip = data_string;
            }
        } catch (Exception e) {
            // This also catches a null map, whose entrySet() call throws inside the try.
            e.printStackTrace();
            HttpUtil.httpStatusCode = 500;
            data = new MaintainOrderBean();
        }
        return data;
    }

    /**
     * 收款根据订单ID获取维修信息
     *
     * @param stringHashMap
     * @param serviceCode
     * @param orderId
     */
    public static String payedBussnise(HashMap<String, String> stringHashMap, String serviceCode,
                                       Long orderId) {

        String data_string = "";
        try {
            // Blocking POST to the order's pay path, with the same "" and status-500 handling on
            // failure.
            data_string = HttpUtil.httpPost(CommonData.SERVERURL + "/worker/" + serviceCode + "/order/" + orderId + "/pay", stringHashMap);
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtil.httpStatusCode = 500;
            data_string = "";
        }
        return data_string;
    }

    /**
     * 收款根据订单ID获取维修信息
     *
     * @param channel
     * @param orderId
     */
    public static PayQueryCallBean payQueryCallBussnise(String channel, Long orderId) {
        // The response is parsed without looking at the status code. If the body is not valid
        // JSON, Gson throws, the catch sets status 500, and an empty bean is returned.
        PayQueryCallBean data = new PayQueryCallBean();
        try {
            String data_string = HttpUtil.httpGet(CommonData.NEW_URL + "/virtualwallet/pingpay/"
                    + channel + "/queryCall/" + orderId);
            // Parsing happens before logging, so a parse failure means the body is never logged.
            data = (PayQueryCallBean) gson.fromJson(data_string, PayQueryCallBean.class);
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtil.httpStatusCode = 500;
            data = new PayQueryCallBean();
        }
        return data;
    }

    /**
     * 获取单个维修单详情
     *
     * @param orderId
     */
    public static void getMaintainDetailBussnise(long orderId, long maintainId, String role, Context context, OkHttpManager.ResultCallback callback) {
        // Role and both ids form the path of a single maintenance record under its order.
        OkHttpManager.getInstance().getAsyn(CommonData.SERVERURL + "/worker/" + role + "/order/" + orderId + "/maintain/" + maintainId, context, callback);
    }

    /**
     * 申请取消维修单
     *
     * @param request
     * @param context
     */
    public static void cancelMaintainBussnise(HashMap<String, String> request, String role, Long orderId, Long maintainId, Context context, OkHttpManager.ResultCallback callback) {
        // Posts the request map to the maintenance record's cancelApply path.
        OkHttpManager.getInstance().postAsyn(context, CommonData.SERVERURL + "/worker/" + role + "/order/" + orderId + "/maintain/" + maintainId + "/cancelApply", request, callback);
    }

    /**
     * 提交维修单
     */
    public static String submitPostSellMergeBussnise(String role, Long orderId, ArrayList<HashMap<String, String>> filePathList, HashMap<String, String> paramList) {
        String data_string = "";
        try {
            // Uses HttpUtil's overload with a file list, so files and form fields go out in one
            // request.
            data_string = HttpUtil.httpPost(CommonData.NEW_URL + "/" + role + "/order/" + orderId + "/maintain", paramList, filePathList);
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtil.httpStatusCode = 500;
            data_string = "";
        }
        return data_string;
    }

    /**
     * Requests payment data for the given channel and returns the raw body, or "" with status 500
     * after an exception.
     */
    public static String getPayCharge(HashMap<String, String> paramsA, String payChannel) {
        String data_string = "";
        try {
            data_string = HttpUtil.httpPost(CommonData.NEW_URL + "/virtualwallet/pingpay/" + payChannel + "/payInfo", paramsA);
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtil.httpStatusCode = 500;
            data_string = "";
        }
        return data_string;
    }

    /**
     * 获取待交费金额
     *
     * @param role
     * @param stringHashMap
     */
    public static Map<String, Object> getTurnInFee(String role,
                                                   HashMap<String, String> stringHashMap) {
        // Can end three ways: a map parsed by JsonToMap on status 200, null on any other status,
        // or an empty map with status 500 after an exception. Callers must handle null and empty
        // differently.
        try {
            String data_string = HttpUtil.httpGet(CommonData.NEW_URL + "/virtualwallet/worker/getfeespaid/" + role, stringHashMap);
            Log.d("data_string==", data_string);
            if (HttpUtil.httpStatusCode == 200) {
                return JsonToMap.toMap(data_string);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtil.httpStatusCode = 500;
            return new HashMap<String, Object>();
        }
    }

    /**
     * 接受订单
     *
     * @param paramsA
     * @param role
     */
    public static String acceptIdentifyOrderBussnise(HashMap<String, String> paramsA, String role, String orderId) {
        String data_string = "";
        try {
            // Each appraisal action posts to its own path under APPRAISE_URL, with the order id as
            // the last segment.
            data_string = HttpUtil.httpPost(CommonData.APPRAISE_URL + "/appraise/" + role + "/order/receiveAppraiseOrder/" + orderId, paramsA);
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtil.httpStatusCode = 500;
            data_string = "";
        }
        return data_string;
    }

    /**
     * 取消接单
     *
     * @param paramsA
     * @param role
     */
    public static String cancelIdentifyOrderBussnise(HashMap<String, String> paramsA, String role, String orderId) {
        String data_string = "";
        try {
            // Same shape as the accept call, with the cancel path.
            data_string = HttpUtil.httpPost(CommonData.APPRAISE_URL + "/appraise/" + role + "/order/cancelAppraiseOrder/" + orderId, paramsA);
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtil.httpStatusCode = 500;
            data_string = "";
        }
        return data_string;
    }

    /**
     * 完成接单
     *
     * @param paramsA
     * @param role
     */
    public static String completeIdentifyOrderBussnise(HashMap<String, String> paramsA, String role, String orderId) {
        String data_string = "";
        try {
            // Same shape as the accept call, with the complete path.
            data_string = HttpUtil.httpPost(CommonData.APPRAISE_URL + "/appraise/" + role + "/order/completeAppraiseOrder/" + orderId, paramsA);
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtil.httpStatusCode = 500;
            data_string = "";
        }
        return data_string;
    }

    /**
     * 获取鉴定订单详情
     *
     * @param role
     * @param skuCode
     * @param orderId
     */
    public static IdentifyDetailBean getIdentifyDetailBussnise(String role, String skuCode, String orderId) {

        // Unlike getMaintainOrderBussnise, a non-200 response leaves HttpUtil.error_tip untouched
        // and returns this empty bean.
        IdentifyDetailBean data = new IdentifyDetailBean();
        try {
            // skuCode and orderId form the last two path segments, in that order.
            String data_string = HttpUtil.httpGet(CommonData.APPRAISE_URL + "/appraise/" + role + "/order/queryOrderByProductSerialNo/" + skuCode + "/" + orderId);
            Log.d("data_string==", data_string);
            if (HttpUtil.httpStatusCode == 200) {
                data = gson.fromJson(data_string, IdentifyDetailBean.class);
                return data;
            } else {
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtil.httpStatusCode = 500;
            data = new IdentifyDetailBean();
            return data;
        }
    }

    /**
     * 提交鉴定结果
     *
     * @param role
     * @param files
     * @param filesKey
     */
    public static Map<String, Object> submitIdentifyBussnise(String role, File[] files, String[] filesKey,
                                                             OkHttpManager.Param baseInfo, OkHttpManager.Param baseSetting, OkHttpManager.Param IMEI,
                                                             OkHttpManager.Param SKU, OkHttpManager.Param Filter,
                                                             OkHttpManager.Param[] objects, Context context) {
        // Returns a map with a "code" key and a "resutl" key. The spelling of "resutl" is the key
        // callers must read.
        Map<String, Object> mapResult = new HashMap<String, Object>();
        try {
            Response response = null;
            Log.e("submitIdentify_url==", CommonData.APPRAISE_URL + "/appraise/" + role + "/order/updateAppraiseOrder");
            // The objects array must hold at least six Params; a shorter array throws inside the
            // try and ends in the code-500 map. This is a multipart post, and Response is the
            // com.squareup.okhttp type.
            response = OkHttpManager.post(CommonData.APPRAISE_URL + "/appraise/" + role
                    + "/order/updateAppraiseOrder", files, filesKey, context, baseInfo,
                    baseSetting, IMEI, SKU, Filter, objects[0], objects[1], objects[2], objects[3], objects[4],
                    objects[5]);
            // The body can be read only once, so it is stored before the status check and reused
            // in both branches.
            String data_string = response.body().string();
            Log.d("data_string==", data_string);
            // Copies the real status into the shared HttpUtil field, the same field the blocking
            // HttpUtil calls set.
            HttpUtil.httpStatusCode = response.code();
            Log.e("data_string==", data_string);
            if (200 == response.code()) {
                mapResult = new HashMap<String, Object>();
                JSONObject result = new JSONObject(data_string);
                // optInt returns 0 when the field is missing or not a number, so an amount of 150
                // becomes "150", while 0 or a missing field becomes "".
                int amont = result.optInt("appraiseAmount");
                if (amont != 0) {
                    mapResult.put("appraiseAmount", String.valueOf(amont));
                } else {
                    mapResult.put("appraiseAmount", "");
                }

                mapResult.put("resutl", result.optString("resutl"));
                mapResult.put("code", response.code());
            } else {
                // On a non-200 status the raw body is returned under "resutl" as the error text.
                mapResult.put("code", response.code());
                mapResult.put("resutl", data_string);
            }
            return mapResult;
        } catch (Exception e) {
            // Failures are reported only through this map; unlike the other blocking calls,
            // HttpUtil.httpStatusCode is not set to 500 here.
            Map<String, Object> obj = new HashMap<String, Object>();
            obj.put("code", 500);
            obj.put("resutl", "提交失败");
            e.printStackTrace();
            return obj;
        }
    }

    /**
     * 获取鉴定订单详情
     *
     * @param id
     * @param role
     */
    public static IdentifyBean getIdentifyDetailTaskBussnise(String id, String role) {
        IdentifyBean data = new IdentifyBean();
        try {
            String data_string = HttpUtil.httpGet(CommonData.APPRAISE_URL + "/appraise/" + role + "/order/queryRecordsById/" + id);
            Log.d("data_string==", data_string);
            // On a non-200 status the empty bean created above is returned unchanged.
            if (HttpUtil.httpStatusCode == 200) {
                data = gson.fromJson(data_string, IdentifyBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtil.httpStatusCode = 500;
            data = new IdentifyBean();
        }
        return data;
    }

    /**
     * 获取鉴定结果类型列表
     *
     * @param role
     * @param productId
     */
    public static ArrayList<IdentifyResultBean> getIdentifyResultBussnise(String role, String productId) {
        ArrayList<IdentifyResultBean> data = new ArrayList<IdentifyResultBean>();
        try {
            String data_string = HttpUtil.httpGet(CommonData.APPRAISE_URL + "/appraise/"
                    + role + "/order/queryResultTypeList/" + productId);
            Log.d("data_string==", data_string);
            if (HttpUtil.httpStatusCode == 200) {
                // TypeToken keeps the element type, so Gson builds IdentifyResultBean items
                // instead of generic maps.
                data = gson.fromJson(data_string, new TypeToken<ArrayList<IdentifyResultBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtil.httpStatusCode = 500;
            data = new ArrayList<IdentifyResultBean>();
        }
        return data;
    }

    /**
     * 大学城登录
     *
     * @param params
     * @param serviceCode
     * @param context
     * @param callback
     */
    public static void getCollegeCT(HashMap<String, String> params, String serviceCode, Context context, OkHttpManager.ResultCallback callback) {
        // A plain GET; only serviceCode goes into the URL.
        OkHttpManager.getInstance().getAsyn(CommonData.SERVERURL + "/worker/banshouCollege/getLoginParam/" + serviceCode,
                context, callback);
    }

    /**
     * 上传维修订单定位信息
     *
     * @param stringHashMap
     */
    public static String UploadLbs(HashMap<String, String> stringHashMap) {
        String data_string = "";
        try {
            // Posts the location map and returns the raw body, or "" with status 500 after an
            // exception.
            data_string = HttpUtil.httpPost(CommonData.SERVERURL + "/worker/location/submit", stringHashMap);
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtil.httpStatusCode = 500;
            data_string = "";
        }
        return data_string;
    }

    /**
     * 获取服务中的订单列表
     *
     * @param serviceCode
     * @param context
     * @param callback
     */
    public static void getOrderListCanApply(String serviceCode, Context context, OkHttpManager.ResultCallback callback) {
        // The query is fixed to serving orders on page 1 with a page size of 999, so one request
        // returns up to 999 orders.
        OkHttpManager.getAsyn(CommonData.SERVERURL + "/worker/" + serviceCode + "/order/list" + "?statusRangeTypes=WORKER_SERVING&pageNumber=1&pageSize=999",
                context, callback);
    }

    /**
     * 获取配件申请列表
     *
     * @param serviceCode
     * @param typeRang
     * @param context
     * @param callback
     */
    public static void getApplying(String serviceCode, Context context, String typeRang, OkHttpManager.ResultCallback callback) {
        // typeRang is appended as the statusRangeType value without encoding.
        OkHttpManager.getAsyn(CommonData.NEW_URL + "/accessory/" + serviceCode + "/apply" + "?statusRangeType=" + typeRang,
                context, callback);
    }

    /**
     * 维修站配件库配件列表
     *
     * @param serviceCode
     * @param context
     * @param callback
     */
    public static void getAvaliable(String serviceCode, Context context, OkHttpManager.ResultCallback callback) {
        OkHttpManager.getAsyn(CommonData.NEW_URL + "/accessory/" + serviceCode + "/workerStorage",
                context, callback);
    }

    /**
     * 获取型号下的配件
     *
     * @param productId
     * @param context
     * @param callback
     */
    public static void getPartByProductId(String productId, String pageNumber, String pageSize, Context context, OkHttpManager.ResultCallback callback) {
        // Uses the PARTURL base with "/rest" before the path, and the page number and size go into
        // the query.
        OkHttpManager.getAsyn(CommonData.PARTURL + "/rest/master/product/" + productId + "/accessory?pageNumber=" + pageNumber + "&pageSize=" + pageSize,
                context, callback);
    }

    /**
     * 获取型号下的配件
     *
     * @param modelId
     * @param part
     * @param context
     * @param callback
     */
    public static void searchPart(String modelId, String part, Context context, OkHttpManager.ResultCallback callback) {
        // The keyword is appended raw, after a fixed page of 1 and a size of 999.
        OkHttpManager.getAsyn(CommonData.PARTURL + "/rest/master/product/" + modelId + "/accessory?pageNumber=1&pageSize=999" + "&keyword=" + part,
                context, callback);
    }

    /**
     * 消息列表
     *
     * @param readFlag   读取状态
     * @param pageSize   每页行数
     * @param pageNumber 页码
     * @param context
     * @param callback
     */
    public static void getMessageList(Context context, String serviceCode, String readFlag, String pageSize, String pageNumber, OkHttpManager.ResultCallback callback) {
        // mobileType is always ANDROID; the read flag, page size and page number come from the
        // caller.
        OkHttpManager.getAsyn(CommonData.NEW_URL + "/" + serviceCode + "/message/queryMessageList?readFlag=" + readFlag
                        + "&mobileType=ANDROID&pageSize=" + pageSize + "&pageNumber=" + pageNumber,
                context, callback);
    }

    public static void toViewMessage(Context context, String role, String id, OkHttpManager.ResultCallback callback) {
        OkHttpManager.getAsyn(CommonData.NEW_URL + "/" + role + "/message/queryMessageById/" + id,
                context, callback);
    }

    /**
     * 获取快速查询url
     */
    public static void getQucikQueryUrl(Context context, OkHttpManager.ResultCallback callback) {
        // The app code is fixed in the path, so this call takes no parameters.
        OkHttpManager.getAsyn(CommonData.PARTURL + "/rest/worker/banshouCode/getLoginParam/QUICK_QUERY_APP_CODE",
                context, callback);
    }

    public static void callPhone(Context context, String role, String orderId, OkHttpManager.ResultCallback callback) {
        // The order id is sent as a query parameter under the role's call path.
        OkHttpManager.getAsyn(CommonData.NEW_URL + "/" + role + "/call/callPhone?orderId=" + orderId,
                context, callback);
    }
}
