/*
 * Wraps each server call the app makes in a static method that builds a URL from
 * CommonData.SERVERURL (or CommonData.SOA_URL, once) plus path segments such as the token and ids,
 * sends it through HttpUtil or UploadUtil, logs the reply and hands back a result. Methods
 * returning String pass the body back raw without looking at any status, so the caller must read
 * the body itself. Methods returning a bean or a list parse the body with Gson, and only when
 * HttpUtil.httpStatusCode reads 200 right after the request; otherwise they return the default
 * made before the call. The upload methods likewise read that same field after UploadUtil
 * finishes, so each check depends on the field having been set by the request just made.
 */
package com.zalvovio.weixiuhui.bussnise;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvovio.weixiuhui.bean.AddressBean;
import com.zalvovio.weixiuhui.bean.FileBean;
import com.zalvovio.weixiuhui.http.bean.InteractiveBean;
import com.zalvovio.weixiuhui.bean.ListOrderPartBean;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.http.bean.OrderDetailBean;
import com.zalvovio.weixiuhui.bean.OrderListBean;
import com.zalvovio.weixiuhui.http.bean.PartDetailBean;
import com.zalvovio.weixiuhui.bean.PartListBean;
import com.zalvovio.weixiuhui.http.bean.PostSellBean;
import com.zalvovio.weixiuhui.http.bean.ProductModelBean;
import com.zalvovio.weixiuhui.bean.QualityMessageBean;
import com.zalvovio.weixiuhui.http.bean.ReasonTypeBean;
import com.zalvovio.weixiuhui.http.bean.SelfInforBean;
import com.zalvovio.weixiuhui.http.bean.ServiceBean;
import com.zalvovio.weixiuhui.http.bean.ServiceDetailBean;
import com.zalvovio.weixiuhui.http.bean.ServicePayedBean;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.util.HttpUtil;
import com.zalvovio.weixiuhui.util.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 有关服务器交互的均放在此处理
 */
public class GetData {
	
    /**
     * Every call shares this one Gson instance. No method throws: on an exception the String
     * methods give "", list methods an empty list, bean methods a fresh default bean, and the
     * uploads false. Callers must detect failure from these values.
     */
    private static Gson gson = new Gson();

    /**
     * Posts the caller's map unchanged to /worker/appsecret; an error body is returned exactly
     * like a success body, since no status is checked here.
     */
    public static String getSecretBussnise(HashMap<String, String> hashmap) {
        String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/worker/appsecret", hashmap);
            // the response carries the app secret, so only its length is logged
            Log.d("data_string==", "length=" + data_string.length());
        } catch (Exception e) {
            e.printStackTrace();
            // If the reply were null, length() above would throw and this line turns the result
            // into ""; for an exception from httpPost itself, data_string is already "".
            data_string = "";
        }
        return data_string;
    }
    
    /**
     * appsecret is pasted into the path as it stands, so it must already be URL-safe; a '/' or '?'
     * inside it would change which path is requested.
     */
    public static String loginBussnise(String appsecret) {
        String data_string = "";
        try {
        	data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/worker/login/app/"+appsecret);
            // the login response carries credentials, so only its length is logged
            Log.d("data_string==", "length=" + data_string.length());
        } catch (Exception e) {
            e.printStackTrace();
            data_string = "";
        }
        return data_string;
    }
    
    /**
     * A plain GET that sends no token or parameters; the raw body comes back, or "" if anything
     * throws.
     */
    public static String getNumberBussnise() {
        String data_string = "";
        try {
        	data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/stats/countWorker");
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            data_string = "";
        }
        return data_string;
    }
    
    /**
     * The token is the last path segment, and an empty HashMap is posted so the request carries no
     * form fields at all.
     */
    public static String loginOutBussnise(String token) {
        String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/worker/logout/"+token, new HashMap<String, String>());
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            data_string = "";
        }
        return data_string;
    }
    
    /**
     * The TypeToken keeps the generic type ArrayList<OrderBean> at runtime, so Gson builds
     * OrderBean elements instead of generic maps for the JSON array.
     */
    public static ArrayList<OrderBean> getOrderPoolBussnise(String token) {
    	ArrayList<OrderBean> order_list = new ArrayList<OrderBean>();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/worker/"+token+"/order/pool");
            Log.d("data_string==", data_string);
            // Any status other than 200 skips parsing and falls through to the empty list made
            // above, so a refused token and an empty pool look alike to the caller.
            if(HttpUtil.httpStatusCode==200){
            	order_list = gson.fromJson(data_string, new TypeToken<ArrayList<OrderBean>>() {}.getType());
            	return order_list;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed body makes fromJson throw, which lands here, so the caller gets a fresh
            // empty list rather than a partial one.
            return new ArrayList<OrderBean>();
        }
        return order_list;
    }
    
    /**
     * The map goes to the two-argument httpGet together with the URL; on a non-200 status the
     * caller gets a new OrderListBean holding only its defaults.
     */
    public static OrderListBean getOrderListBussnise(String token,HashMap<String, String> hashmap) {
    	OrderListBean orderListBean = new OrderListBean();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/worker/"+token+"/order/list",hashmap);
            Log.d("data_string==", data_string);
            if(HttpUtil.httpStatusCode==200){
	        	orderListBean = gson.fromJson(data_string, OrderListBean.class);
	        	return orderListBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new OrderListBean();
        }
        return orderListBean;
    }
    
    /**
     * Same map-in, raw-string-out shape as RegisterBussnise below, but against
     * /site/register/code/send rather than /code/check.
     */
    public static String ConfirmBussnise(HashMap<String, String> hashmap) {
        String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/site/register/code/send", hashmap);
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            data_string = "";
        }
        return data_string;
    }
    
    public static String RegisterBussnise(HashMap<String, String> hashmap) {
        String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/site/register/code/check", hashmap);
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            data_string = "";
        }
        return data_string;
    }
    
    /**
     * Three getAddressBussnise overloads differ only in their parameters: none fetches provinces,
     * one long fetches the cities of a province, and long plus int fetches the areas of a city.
     */
    public static ArrayList<AddressBean> getAddressBussnise() {
    	ArrayList<AddressBean> province_list = new ArrayList<AddressBean>();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/common/address/province");
            Log.d("data_string==", data_string);
            if(HttpUtil.httpStatusCode==200){
            	province_list = gson.fromJson(data_string, new TypeToken<ArrayList<AddressBean>>() {}.getType());
            	return province_list;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<AddressBean>();
        }
        return province_list;
    }
    
    /**
     * provinceId is a primitive long, so it prints as plain digits and is never null; for example
     * 11 gives /common/address/province/11/city.
     */
    public static ArrayList<AddressBean> getAddressBussnise(long provinceId) {
    	ArrayList<AddressBean> city_list = new ArrayList<AddressBean>();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/common/address/province/"+provinceId+"/city");
            Log.d("data_string==", data_string);
            if(HttpUtil.httpStatusCode==200){
		    	city_list = gson.fromJson(data_string, new TypeToken<ArrayList<AddressBean>>() {}.getType());
		    	return city_list;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<AddressBean>();
        }
        return city_list;
    }
    
    /**
     * To reach this area lookup, call getAddressBussnise(cityId, anyInt);
     * getAddressBussnise(cityId) alone resolves to the city overload above and queries the
     * province path instead.
     */
    public static ArrayList<AddressBean> getAddressBussnise(long cityId,int type) {
    	ArrayList<AddressBean> area_list = new ArrayList<AddressBean>();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/common/address/city/"+cityId+"/area");
            Log.d("data_string==", data_string);
            if(HttpUtil.httpStatusCode==200){
		    	area_list = gson.fromJson(data_string, new TypeToken<ArrayList<AddressBean>>() {}.getType());
		    	return area_list;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<AddressBean>();
        }
        return area_list;
    }
    
    /**
     * 注册提交
     */
    public static String RegisterSubmitBussnise(HashMap<String, String> hashmap,String point_type) {
        // point_type becomes the last segment after /site/register/; with "person" the URL has the
        // same prefix SubmitIamgeBussnise uploads images under.
        String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/site/register/"+point_type, hashmap);
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            data_string = "";
        }
        return data_string;
    }
    
    /**
     * 上传注册图片
     */
    public static boolean SubmitIamgeBussnise(String register_id,String filepath,String appoint_name) {
        // new File does not touch the disk, so a bad path only surfaces inside
        // UploadUtil.uploadFile; any exception thrown there ends as false. appoint_name is handed
        // on as its third argument.
        try {
        	// true only when the server answered 200, so the caller can tell the image was stored.
        	UploadUtil.uploadFile(new File(filepath), CommonData.SERVERURL+"/site/register/person/"+register_id+"/image/upload", appoint_name);
        	return HttpUtil.httpStatusCode==200;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * order_id is a boxed Long, so a null value is concatenated as the text "null" into the path
     * instead of throwing here.
     */
    public static InteractiveBean getOrderStatusBussnise(String token,Long order_id) {
    	InteractiveBean interactiveBean = new InteractiveBean();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id+"/interactive");
            Log.d("data_string==", data_string);
            // The body is parsed only on 200; otherwise the default InteractiveBean made above is
            // returned.
            if(HttpUtil.httpStatusCode==200){
	        	interactiveBean = gson.fromJson(data_string, InteractiveBean.class);
	        	return interactiveBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new InteractiveBean();
        }
        return interactiveBean;
    }
    
    /**
     * The key name AppointmentReasonType is fixed in the path, and no token is sent, so every call
     * asks for the same list.
     */
    public static ArrayList<ReasonTypeBean> getParamsBussnise() {
    	ArrayList<ReasonTypeBean> reasonTypeBeans = new ArrayList<ReasonTypeBean>();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/parame/key_name/AppointmentReasonType");
            Log.d("data_string==", data_string);
            if(HttpUtil.httpStatusCode==200){
            	reasonTypeBeans = gson.fromJson(data_string, new TypeToken<ArrayList<ReasonTypeBean>>() {}.getType());
        	return reasonTypeBeans;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<ReasonTypeBean>();
        }
        return reasonTypeBeans;
    }
    
    /**
     * Both ids are boxed Longs and appear in the path as given; category 3 with brand 7 gives
     * /productinfo/category/3/brand/7/product, and a null id becomes the segment "null".
     */
    public static ArrayList<ProductModelBean> getModelListBussnise(Long category_id,Long lianbao_brand_id) {
    	ArrayList<ProductModelBean> productModelBeans = new ArrayList<ProductModelBean>();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/productinfo/category/"+category_id+"/brand/"+lianbao_brand_id+"/product");
            Log.d("data_string==", data_string);
            if(HttpUtil.httpStatusCode==200){
            	productModelBeans = gson.fromJson(data_string, new TypeToken<ArrayList<ProductModelBean>>() {}.getType());
        	return productModelBeans;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<ProductModelBean>();
        }
        return productModelBeans;
    }
    
    /**
     * The first of three password-reset calls: code/send here, then code/check and reset below,
     * each posting the caller's map and returning the raw body.
     */
    public static String getResetCodeBussnise(HashMap<String, String> hashmap) {
        String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/worker/password/code/send", hashmap);
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            data_string = "";
        }
        return data_string;
    }
    
    /**
     * Posts the caller's map to /worker/password/code/check and returns the body unparsed.
     */
    public static String checkResetCodeBussnise(HashMap<String, String> hashmap) {
        String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/worker/password/code/check", hashmap);
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            data_string = "";
        }
        return data_string;
    }
    
    /**
     * Posts to /worker/password/reset; as with the two calls above, the caller reads the result
     * from the raw body.
     */
    public static String resetPassWordBussnise(HashMap<String, String> hashmap) {
        String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/worker/password/reset", hashmap);
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            data_string = "";
        }
        return data_string;
    }
    
    /**
     * type is appended directly after the order id with no separator, so it must bring its own
     * leading slash: order 42 with type "/abc" gives .../order/42/abc, while "abc" would give
     * .../order/42abc.
     */
    public static String acceptOrderBussnise(HashMap<String, String> hashmap,String token,Long order_id,String type) {
    	 String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id+type, hashmap);
            Log.d("data_string==", data_string);
	        	// Returning inside the try hands back the body with no status check; only an
	        	// exception produces "".
	        	return data_string;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    /**
     * Posts the caller's map to /worker/{token}/order/{order_id}/appointment; a null order_id
     * becomes the segment "null".
     */
    public static String appointmentBussnise(HashMap<String, String> hashmap,String token,Long order_id) {
    	String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id+"/appointment", hashmap);
            Log.d("data_string==", data_string);
	        	return data_string;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    /**
     * Same shape as appointmentBussnise, aimed at /qrcode_ticket; the reply is returned raw for
     * the caller to read.
     */
    public static String getQrCodeBussnise(HashMap<String, String> hashmap,String token,Long order_id) {
    	String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id+"/qrcode_ticket", hashmap);
            Log.d("data_string==", data_string);
	        	return data_string;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    /**
     * Builds exactly the same URL as acceptOrderBussnise from the same arguments, so the type
     * string alone decides which action the server performs.
     */
    public static String refundBussnise(HashMap<String, String> hashmap,String token,Long order_id,String type) {
    	String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id+type, hashmap);
            Log.d("data_string==", data_string);
	        	return data_string;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    /**
     * Posts to .../appointment/cancel for the given order and returns the raw reply, or "" on an
     * exception.
     */
    public static String cancelAppointmentBussnise(HashMap<String, String> hashmap,String token,Long order_id) {
    	String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id+"/appointment/cancel", hashmap);
            Log.d("data_string==", data_string);
	        	return data_string;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    /**
     * 提交质量保证
     */
    public static QualityMessageBean SubmitQualityBussnise(HashMap<String, String> hashmap,long order_id,String token) {
    	// Argument order here is (map, order_id, token), the reverse of the token-then-order order
    	// most methods in this class use; order_id is a primitive long and cannot be null.
    	QualityMessageBean qualityMessageBean = new QualityMessageBean();
        try {
        	String data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id+"/guarantee", hashmap);
            Log.d("data_string==", data_string);
            if(HttpUtil.httpStatusCode==200){
	        	qualityMessageBean = gson.fromJson(data_string, QualityMessageBean.class);
	        	return qualityMessageBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new QualityMessageBean();
        }
        return qualityMessageBean;
    }
    
    /**
     * 上传质量保证
     */
    public static boolean QualityIamgeBussnise(long order_id,String token,ArrayList<FileBean> fileBeans) {
        // An empty fileBeans list is not checked for here and still goes through
        // uploadComplexFile; the result then depends only on the status left afterwards.
        try {
        	// fileBeans is passed whole to UploadUtil.uploadComplexFile. true only when the server
        	// answered 200.
        	UploadUtil.uploadComplexFile(fileBeans, CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id+"/guarantee/image");
        	return HttpUtil.httpStatusCode==200;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Looks parts up by product, while the overload below uses category and brand; both parse into
     * one PartListBean object, not a list.
     */
    public static PartListBean getPartListBussnise(Long productId) {
    	PartListBean partListBean = new PartListBean();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/master/product/"+productId+"/accessory");
            Log.d("data_string==", data_string);
            if(HttpUtil.httpStatusCode==200){
            	partListBean = gson.fromJson(data_string, PartListBean.class);
        	return partListBean;
            }
        }catch (Exception e) {
            e.printStackTrace();
            return new PartListBean();
        }
        return partListBean;
    }

    /**
     * categoryid and brandid fill the /master/category/{}/brand/{}/accessory path; a non-200 reply
     * gives a default PartListBean.
     */
    public static PartListBean getPartListBussnise(Long categoryid,Long brandid) {
    	PartListBean partListBean = new PartListBean();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/master/category/"+categoryid+"/brand/"+brandid+"/accessory");
            Log.d("data_string==", data_string);
            if(HttpUtil.httpStatusCode==200){
            	partListBean = gson.fromJson(data_string, PartListBean.class);
            	return partListBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new PartListBean();
        }
        return partListBean;
    }

    /**
     * The only call here on CommonData.SOA_URL and the only one building a query string by hand:
     * categoryid 3, brandid 7 and guarantee "1" give
     * ?categoryId=3&lianbaoBrandId=7&guaranteeFlag=1. The ids are primitive longs; guarantee is
     * inserted unencoded.
     */
    public static ArrayList<ListOrderPartBean> getApplyPartBussnise(long categoryid,long brandid,long siteId,long orderId,long workerid,String guarantee) {
    	ArrayList<ListOrderPartBean> listOrderPartBeans = new ArrayList<ListOrderPartBean>();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SOA_URL + "/worker/"+workerid+"/accessory_storage/listOrderParts/"
            		+siteId+"/"+orderId+"?categoryId="+categoryid+"&lianbaoBrandId="+brandid+"&guaranteeFlag="+guarantee);
            Log.d("data_string==", data_string);
            if(HttpUtil.httpStatusCode==200){
            	listOrderPartBeans = gson.fromJson(data_string, new TypeToken<ArrayList<ListOrderPartBean>>() {}.getType());
            	return listOrderPartBeans;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<ListOrderPartBean>();
        }
        return listOrderPartBeans;
    }

    /**
     * Uses the same category and brand path as the second getPartListBussnise but ends in
     * /serviceType and parses a JSON array into ServiceBean elements.
     */
    public static ArrayList<ServiceBean> getServiceListBussnise(Long categoryid,Long brandid) {
    	ArrayList<ServiceBean> serviceBeans = new ArrayList<ServiceBean>();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/master/category/"+categoryid+"/brand/"+brandid+"/serviceType");
            Log.d("data_string==", data_string);
            if(HttpUtil.httpStatusCode==200){
            	serviceBeans = gson.fromJson(data_string, new TypeToken<ArrayList<ServiceBean>>() {}.getType());
        	return serviceBeans;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<ServiceBean>();
        }
        return serviceBeans;
    }
    
    /**
     * 提交维修信息
     */
    public static String SubmitPostSellBussnise(HashMap<String, String> hashmap,long order_id,String token,ArrayList<HashMap<String, String>> data_map_list) {
        // Passes data_map_list to a three-argument httpPost alongside the flat map, and returns
        // the raw body whatever the status, unlike getMaintainDetailBussnise, which parses.
        String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id+"/maintain/v2", hashmap,data_map_list);
            Log.d("data_string==", data_string);
        } catch (Exception e) {
            e.printStackTrace();
            data_string = "";
        }
        return data_string;
    }
    
    /**
     * 上传图片
     */
    public static boolean postSellIamgeBussnise(long order_id,String token,String maintain_id,ArrayList<FileBean> fileBeans) {
        // Uploads to a path nested under a single maintain record, so a maintain_id is needed
        // before this call; an exception from the upload yields false.
        try {
        	// maintain_id is a String and is joined into the path as given. true only when the
        	// server answered 200.
        	UploadUtil.uploadComplexFile(fileBeans, CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id+"/maintain/"+maintain_id+"/image");
        	return HttpUtil.httpStatusCode==200;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Posts to /maintainFinish and returns the reply unparsed; compare confrimFinishBussnise,
     * which targets /orderFinishConfirm.
     */
    public static String confrimServiceBussnise(HashMap<String, String> hashmap,String token,Long order_id) {
    	String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id+"/maintainFinish", hashmap);
            Log.d("data_string==", data_string);
	        	return data_string;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    /**
     * Posts the caller's map to /orderFinishConfirm for the order and returns the raw body, or ""
     * on an exception.
     */
    public static String confrimFinishBussnise(HashMap<String, String> hashmap,String token,Long order_id) {
    	String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id+"/orderFinishConfirm", hashmap);
            Log.d("data_string==", data_string);
	        	return data_string;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    /**
     * 获取配件列表
     */
    public static ArrayList<PartDetailBean> getOrderPartListBussnise(String token,Long orderid) {
    	// Requests the same /maintain/accessory URL and parses the same element type as
    	// getAllPartListBussnise; the two differ only in argument order and in this one taking a
    	// boxed Long.
    	ArrayList<PartDetailBean> accessoryBeans = new ArrayList<PartDetailBean>();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/worker/"+token+"/order/"+orderid+"/maintain/accessory");
            Log.d("data_string==", data_string);
            if(HttpUtil.httpStatusCode==200){
            	accessoryBeans = gson.fromJson(data_string, new TypeToken<ArrayList<PartDetailBean>>() {}.getType());
        	return accessoryBeans;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<PartDetailBean>();
        }
        return accessoryBeans;
    }
    
    /**
     * Reads the same /maintain/service reply that getAllServiceListBussnise parses, also into
     * ServiceDetailBean, the bean the paid-service list shows.
     */
    public static ArrayList<ServiceDetailBean> getOrderServiceListBussnise(String token,Long orderid) {
    	// orderid is a boxed Long, so a null becomes "null" in the path; the
    	// getAllServiceListBussnise twin takes a primitive long instead.
    	ArrayList<ServiceDetailBean> serviceBeans = new ArrayList<ServiceDetailBean>();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/worker/"+token+"/order/"+orderid+"/maintain/service");
            Log.d("data_string==", data_string);
            if(HttpUtil.httpStatusCode==200){
            	serviceBeans = gson.fromJson(data_string, new TypeToken<ArrayList<ServiceDetailBean>>() {}.getType());
        	return serviceBeans;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<ServiceDetailBean>();
        }
        return serviceBeans;
    }
    
    /**
     * 重发验证码
     */
    public static String resendPayedCodeBussnise(HashMap<String, String> hashmap,String token,Long order_id) {
    	// Posts to /sendFinishConfirmCodeSms; nothing is parsed, so the caller reads the raw body.
    	String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id+"/sendFinishConfirmCodeSms", hashmap);
            Log.d("data_string==", data_string);
	        	return data_string;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    public static String payedFinishBussnise(HashMap<String, String> hashmap,String token,Long order_id) {
    	// Posts the caller's map to /orderPayedConfirm and returns the body unchecked.
    	String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id+"/orderPayedConfirm", hashmap);
            Log.d("data_string==", data_string);
	        	return data_string;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    /**
     * The map is passed to httpGet together with the URL; on a non-200 status a default
     * OrderDetailBean comes back rather than null.
     */
    public static OrderDetailBean getOrderDetailBussnise(long order_id,String token,HashMap<String, String> hashmap) {
    	OrderDetailBean orderDetailBean = new OrderDetailBean();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id,hashmap);
            Log.d("data_string==", data_string);
            if(HttpUtil.httpStatusCode==200){
	        	orderDetailBean = gson.fromJson(data_string, OrderDetailBean.class);
	        	return orderDetailBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new OrderDetailBean();
        }
        return orderDetailBean;
    }
    
    public static PostSellBean getMaintainDetailBussnise(long order_id,long maintain_id,String token) {
    	// Both ids are primitive longs here, unlike cancelMaintainBussnise, whose boxed ids can
    	// print as "null".
    	PostSellBean postSellBean = new PostSellBean();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id+"/maintain/"+maintain_id);
            Log.d("data_string==", data_string);
            if(HttpUtil.httpStatusCode==200){
	        	postSellBean = gson.fromJson(data_string, PostSellBean.class);
	        	return postSellBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new PostSellBean();
        }
        return postSellBean;
    }
    
    /**
     * 取消维修
     */
    public static String cancelMaintainBussnise(HashMap<String, String> hashmap,String token,Long order_id,Long maintainId) {
    	 // order_id and maintainId are boxed Longs joined into .../maintain/{maintainId}/cancel; a
    	 // null one becomes the text "null".
    	 String data_string = "";
        try {
        	data_string = HttpUtil.httpPost(CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id+"/maintain/"+maintainId+"/cancel", hashmap);
            Log.d("data_string==", data_string);
	        	return data_string;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    /**
     * order_id is a primitive long, so unlike getOrderPartListBussnise this path can never contain
     * "null"; note the (order_id, token) argument order.
     */
    public static ArrayList<PartDetailBean> getAllPartListBussnise(long order_id,String token) {
    	ArrayList<PartDetailBean> partDetailBeans = new ArrayList<PartDetailBean>();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id+"/maintain/accessory");
            Log.d("data_string==", data_string);
            if(HttpUtil.httpStatusCode==200){
            	partDetailBeans = gson.fromJson(data_string, new TypeToken<ArrayList<PartDetailBean>>() {}.getType());
        	return partDetailBeans;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<PartDetailBean>();
        }
        return partDetailBeans;
    }
    
    /**
     * Parses the /maintain/service array into ServiceDetailBean; a non-200 reply or malformed body
     * gives an empty list.
     */
    public static ArrayList<ServiceDetailBean> getAllServiceListBussnise(long order_id,String token) {
    	ArrayList<ServiceDetailBean> serviceDetailBeans = new ArrayList<ServiceDetailBean>();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/worker/"+token+"/order/"+order_id+"/maintain/service");
            Log.d("data_string==", data_string);
            if(HttpUtil.httpStatusCode==200){
            	serviceDetailBeans = gson.fromJson(data_string, new TypeToken<ArrayList<ServiceDetailBean>>() {}.getType());
        	return serviceDetailBeans;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<ServiceDetailBean>();
        }
        return serviceDetailBeans;
    }
    
    /**
     * The token is the last segment of /worker/myinfo/ here, whereas most worker paths in this
     * class put it second, right after /worker/.
     */
    public static SelfInforBean getSelfInformationBussnise(String token) {
    	SelfInforBean selfInforBean =new SelfInforBean();
        try {
        	String data_string = HttpUtil.httpGet(CommonData.SERVERURL+"/worker/myinfo/"+token);
            Log.d("data_string==", data_string);
            if(HttpUtil.httpStatusCode==200){
            	selfInforBean = gson.fromJson(data_string, SelfInforBean.class);
        	return selfInforBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new SelfInforBean();
        }
        return selfInforBean;
    }
}
