/*
 * Static wrappers around the accessory and part endpoints of RestApi, plus one navigation helper.
 * Each request method sends its arguments, mostly with UserManager's token, to a RestApi service
 * and maps the response through HttpFunc1. It runs the call on an IO thread and hands the result
 * or the Throwable to a callback on the Android main thread. List and bean queries use the Gson
 * service, while submit and action calls use the String service and yield a String.
 * RestApiCallBack methods get only the result or the error; RestApiRxCallBack methods also receive
 * the Subscription, so the caller can unsubscribe. The class keeps no state of its own.
 */
package com.zalvovio.weixiuhui.ui.accessory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valrivio.library.utils.EmptyUtils;
import com.umeng.analytics.MobclickAgent;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.http.bean.DepositBean;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.http.bean.OrderPartBean;
import com.zalvovio.weixiuhui.http.bean.PartListBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.ApplyPartBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.CategoryBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.CategoryBrandBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.ReturnPartBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.SiteAccessoryChargeBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.SiteAcessoryDepositBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.WorkerStoragePartBean;
import com.zalvovio.weixiuhui.http.bean.local.RestApiCallBack;
import com.zalvovio.weixiuhui.http.bean.local.RestApiRxCallBack;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.accessory.personalsite.ApplyAccessoryActivity;
import com.zalvovio.weixiuhui.ui.accessory.siteworker.ApplyPartActivity;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Has no fields and only static methods, so calls from different screens share nothing here beyond
 * what UserManager holds.
 */
public class AccessoryHelper {
    /**
     * Lists the parts for one product; the numeric id is sent as its decimal string and no token
     * is attached. A null callBack is accepted: the request still runs and its result is dropped.
     * No Subscription is returned, so the request cannot be cancelled from outside and runs until
     * it completes or fails.
     */
    public static void getAccessoryListByProductId(long productId, final RestApiCallBack<PartListBean> callBack) {
        // subscribeOn(Schedulers.io()) keeps the network call off the main thread.
        // observeOn(mainThread) makes both Action1 branches run on the main thread, so callbacks
        // may update views directly.
        RestApi.getGsonService().getAccessoryListByProductId(Long.toString(productId))
                .map(new HttpFunc1<PartListBean>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PartListBean>() {
                    @Override
                    public void call(PartListBean o) {
                        // The null check lets callers fire the request without listening. Because
                        // an error Action1 is always supplied, a failure ends here instead of
                        // being rethrown by Rx, even when callBack is null.
                        if (callBack != null)
                            callBack.call(o);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callBack != null)
                            callBack.onError(throwable);
                    }
                });

    }



    /**
     * Same flow as getAccessoryListByProductId, but keyed by category and brand. Both ids are
     * converted with Long.toString, so 12 and 3 go out as "12" and "3". A null callBack is
     * tolerated in the same way.
     */
    public static void getAccessoryListByCategoryId(long categoryId, long brandId, final RestApiCallBack<PartListBean> callBack) {
        RestApi.getGsonService().getAccessoryListByCategoryId(Long.toString(categoryId), Long.toString(brandId))
                .map(new HttpFunc1<PartListBean>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PartListBean>() {
                    @Override
                    public void call(PartListBean o) {
                        if (callBack != null)
                            callBack.call(o);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callBack != null)
                            callBack.onError(throwable);
                    }
                });

    }


    /**
     * Asks for the parts that can be used on one order, sending the token together with the order
     * id as a string. The result arrives as a List of OrderPartBean rather than a PartListBean.
     */
    public static void getUsableAccessoryList(long orderId, final RestApiCallBack<List<OrderPartBean>> callBack) {
        RestApi.getGsonService().getUsableAccessoryList(UserManager.getToken(), Long.toString(orderId))
                .map(new HttpFunc1<List<OrderPartBean>>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<OrderPartBean>>() {
                    @Override
                    public void call(List<OrderPartBean> list) {
                        if (callBack != null)
                            callBack.call(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callBack != null)
                            callBack.onError(throwable);
                    }
                });

    }


    /**
     * Paged query filtered by a status-range string; page and pageSize are forwarded unchanged.
     * callBack must not be null, because it is dereferenced unconditionally, including in
     * onSubscription.
     */
    public static void getAccessoryListByStatusRangeType(String statusRangeType, int page, int pageSize, final RestApiRxCallBack<List<ApplyPartBean>> callBack) {
        Subscription subscription = RestApi.getGsonService().getAccessoryListByStatusRangeType(UserManager.getToken(), statusRangeType, page, pageSize)
                .map(new HttpFunc1<List<ApplyPartBean>>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ApplyPartBean>>() {
                    @Override
                    public void call(List<ApplyPartBean> list) {
                        callBack.call(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                });
        // Runs synchronously right after subscribe. When called on the main thread, the caller
        // holds the Subscription before any result can be delivered, because results are posted to
        // the main thread.
        callBack.onSubscription(subscription);

    }


    /**
     * Sends the part id and the reason text through the String service. callBack is used without a
     * null check in both branches, so it is required. Nothing is returned to cancel the call.
     */
    public static void cancelApply(String partId, String reason, final RestApiCallBack<String> callBack) {

        RestApi.getStringService().cancelApply(UserManager.getToken(), partId, reason)
                .map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        callBack.call(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                });
    }

    /**
     * Sends the delivery number with a fixed literal as the third argument, whatever the input.
     * The String result or the error goes straight to callBack, which must be non-null.
     */
    public static void todelivery(String deliveryNo, final RestApiCallBack<String> callBack) {

        RestApi.getStringService().delivery(UserManager.getToken(), deliveryNo, "123")
                .map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        callBack.call(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                });
    }

    /**
     * 获取当前待退回旧件列表
     *
     * @param page
     * @param pageSize
     */
    public static void waitBackOldAccessoryList(int page, int pageSize, String status, String maintainSiteId, RestApiCallBack<List<ReturnPartBean>> callBack) {
        // Arguments reach getReturnPartBeanList in the order token, status, page, pageSize,
        // maintainSiteId. status and maintainSiteId are forwarded exactly as the caller passes
        // them.
        RestApi.getGsonService().getReturnPartBeanList(UserManager.getToken(), status, page, pageSize,maintainSiteId)
                .map(new HttpFunc1<List<ReturnPartBean>>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ReturnPartBean>>() {
                    @Override
                    public void call(List<ReturnPartBean> parts) {
                        callBack.call(parts);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                });
    }

    /**
     * 获取已退回旧件列表
     *
     * @param page
     * @param pageSize
     */
    public static void getHasBackOldAccessoryList(int page, int pageSize, RestApiCallBack<List<ReturnPartBean>> callBack) {
        // Calls the same endpoint as waitBackOldAccessoryList, but with the status fixed to
        // "returnPartStatusRangeHasBacked" and the literal "Y" in the slot where that method
        // passes maintainSiteId. Only page and pageSize vary.
        RestApi.getGsonService().getReturnPartBeanList(UserManager.getToken(), "returnPartStatusRangeHasBacked", page, pageSize,"Y")
                .map(new HttpFunc1<List<ReturnPartBean>>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ReturnPartBean>>() {
                    @Override
                    public void call(List<ReturnPartBean> parts) {
                        callBack.call(parts);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                });


    }

    public static void toReturnOldAccessory(String expressCompany, String expressNo, List<Integer> partIds,
                                            RestApiRxCallBack<String> callBack) {
        // If either express field is empty, a toast asks for the courier details and the method
        // returns. In that case no request is made and neither callBack.call, onError nor
        // onSubscription runs, so a caller waiting on the callback gets no signal. partIds is not
        // checked here.
        if (EmptyUtils.isEmpty(expressCompany) || EmptyUtils.isEmpty(expressNo)) {
            ToastUtil.INSTANCE.show("请填写快递信息");
            return;
        }

        // Reached only with both express fields filled. The token, courier, tracking number and
        // the list of Integer part ids go to the String service in one request.
        Subscription subscription = RestApi.getStringService().toReturnOldAccessory(UserManager.getToken(), expressCompany, expressNo, partIds)
                .map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String callbackMap) {
                        callBack.call(callbackMap);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                });
        callBack.onSubscription(subscription);
    }

    /**
     * @param callBack 服务商配件列表
     */
    public static void getWorkerStorageAccessoryList(RestApiRxCallBack<List<WorkerStoragePartBean>> callBack) {
        // Requests page 1 with a page size of 100000, so the whole list, up to that count, comes
        // back in a single response instead of being paged by the caller.
        Subscription subscription = RestApi.getGsonService().getWorkerStorageAccessoryList(UserManager.getToken(), 1, 100000)
                .map(new HttpFunc1<List<WorkerStoragePartBean>>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<WorkerStoragePartBean>>() {
                    @Override
                    public void call(List<WorkerStoragePartBean> list) {
                        callBack.call(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                });
        callBack.onSubscription(subscription);

    }

    /**
     * Forwards the part's id, number, name and serial number as given to
     * refundAndBackWorkerStoragePart. The String reply and the Subscription go to callBack, which
     * must be non-null.
     */
    public static void toRefundWorkerStoragePart(String partId, String partNo, String partName, String serialNo, RestApiRxCallBack<String> callBack) {
        Subscription subscription = RestApi.getStringService().refundAndBackWorkerStoragePart(UserManager.getToken(), partId, partNo, partName, serialNo)
                .map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        callBack.call(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                });
        callBack.onSubscription(subscription);
    }

    /**
     * 获取已退回新件
     *
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void getHasBackNewAccessoryList(int page, int pageSize, final RestApiCallBack<List<ReturnPartBean>> callBack) {
        // The status filter is fixed to "returnPartStatusExceptToBeReturned"; only paging is up to
        // the caller. Unlike the RestApiRxCallBack methods, nothing is returned to cancel the
        // call.
        RestApi.getGsonService().getHasBackedNewAccessoryList(UserManager.getToken(), "returnPartStatusExceptToBeReturned", page, pageSize)
                .map(new HttpFunc1<List<ReturnPartBean>>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ReturnPartBean>>() {
                    @Override
                    public void call(List<ReturnPartBean> list) {
                        callBack.call(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                });
    }


    /**
     * Takes no parent id and no token, unlike getCategoryListByCategoryId. Each result or error
     * goes directly to callBack.
     */
    public static void getCategoryList(final RestApiCallBack<List<CategoryBean>> callBack) {
        RestApi.getGsonService().getCategoryList()
                .map(new HttpFunc1<List<CategoryBean>>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CategoryBean>>() {
                    @Override
                    public void call(List<CategoryBean> categoryBeen) {
                        callBack.call(categoryBeen);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                });
    }


    /**
     * parentId is sent as given, with no token. The Subscription goes to callBack, so callBack is
     * required.
     */
    public static void getCategoryListByCategoryId(String parentId, final RestApiRxCallBack<List<CategoryBean>> callBack) {
        Subscription subscription = RestApi.getGsonService().getCategoryListByCategoryId(parentId)
                .map(new HttpFunc1<List<CategoryBean>>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CategoryBean>>() {
                    @Override
                    public void call(List<CategoryBean> categoryBeen) {
                        callBack.call(categoryBeen);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                });
        callBack.onSubscription(subscription);
    }
    public static void getCategoryBrandByCategoryId(String categoryId, final RestApiCallBack<List<CategoryBrandBean>> callBack) {
        // Passes the fixed string "show" as the second argument alongside the category id. Results
        // arrive as a List of CategoryBrandBean.
        RestApi.getGsonService().getALlBrandByCategoryId(categoryId, "show")
                .map(new HttpFunc1<List<CategoryBrandBean>>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CategoryBrandBean>>() {
                    @Override
                    public void call(List<CategoryBrandBean> list) {
                        callBack.call(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                });

    }


    /**
     * Sends an accessory application as a multipart request. Images and optional text fields are
     * packed into partMap, while orderId and the six part lists go as separate arguments. callBack
     * must be non-null, because onSubscription at the end is called without a check even though
     * the result branches test for null.
     */
    public static void submitAccessoryApply(
            String orderId
            , String productId, String productModel, String applyRemark
            , List<String> partIds, List<String> partNames, List<String> partModels
            , List<Double> prices, List<Double> costs, List<Integer> quantities
            , String receiveName, String receivePhone, String receiveAddress
            , String faultSymptom
            , String faultReason
            , String faultMeasures
            , String productBarcode
            , List<String> imagePaths
            , String siteId
            , String inGuaranteePeriod,
            RestApiRxCallBack<String> callBack) {

        // Each key becomes the name of one request part. A key put twice would replace the earlier
        // body, so the image keys below are numbered to keep them distinct.
        Map<String, RequestBody> partMap = new HashMap<>();

        if (EmptyUtils.isNotEmpty(imagePaths)) {
            // index is incremented before use, so the first image is numbered 1.
            int index = 0;
            for (final String imgPath : imagePaths) {
                index++;
                File file = new File(imgPath);
                // The whole file is sent as the part body, typed multipart/form-data.
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The key opens with a closing quote and ;filename=", so a quoted part name built
                // from it also carries a filename. For example, the second path "/x/a.jpg" gives
                // the key ";filename="image2-a.jpg. The index prefix keeps two files with the same
                // name from colliding.
                String key = "\";filename=\"" + "image" + index+"-" + file.getName();
                Logger.e("keyName",key);
                partMap.put(key, requestBody);
            }
        }
        // Each text field is added only when EmptyUtils reports it non-empty, so a blank value is
        // left out of the request rather than sent empty. Plain values get a null media type.
        if(EmptyUtils.isNotEmpty(productId)){
            partMap.put("productId",RequestBody.create(null,productId));
        }
        if(EmptyUtils.isNotEmpty(productModel)){
            partMap.put("productModel",RequestBody.create(null,productModel));
        }
        if(EmptyUtils.isNotEmpty(applyRemark)){
            partMap.put("applyRemark",RequestBody.create(null,applyRemark));
        }
        if(EmptyUtils.isNotEmpty(productBarcode)){
            partMap.put("productBarcode",RequestBody.create(null,productBarcode));
        }
        if(EmptyUtils.isNotEmpty(siteId)){
            partMap.put("siteId",RequestBody.create(null,siteId));
        }
        if(EmptyUtils.isNotEmpty(inGuaranteePeriod)){
            partMap.put("inGuaranteePeriod",RequestBody.create(null,inGuaranteePeriod));
        }
        if(EmptyUtils.isNotEmpty(receiveName)){
            partMap.put("receiveName",RequestBody.create(null,receiveName));
        }
        if(EmptyUtils.isNotEmpty(receivePhone)){
            partMap.put("receivePhone",RequestBody.create(null,receivePhone));
        }
        if(EmptyUtils.isNotEmpty(receiveAddress)){
            partMap.put("receiveAddress",RequestBody.create(null,receiveAddress));
        }
        if(EmptyUtils.isNotEmpty(faultSymptom)){
            partMap.put("faultSymptom",RequestBody.create(null,faultSymptom));
        }
        if(EmptyUtils.isNotEmpty(faultReason)){
            partMap.put("faultReason",RequestBody.create(null,faultReason));
        }
        if(EmptyUtils.isNotEmpty(faultMeasures)){
            partMap.put("faultMeasures",RequestBody.create(null,faultMeasures));
        }
        // The fields not placed in partMap go out as separate arguments. The list arguments are
        // forwarded exactly as received.
        Subscription subscription = RestApi.getStringService().applyAccessory(UserManager.getToken(),
                orderId,partIds,partNames,partModels,prices,costs,quantities,partMap
              )
                .map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Result delivery tolerates a null callBack, but the onSubscription call
                        // below does not.
                        if (callBack != null)
                            callBack.call(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callBack != null) {
                            callBack.onError(throwable);
                        }
                    }
                });
        callBack.onSubscription(subscription);

    }

    /**
     * Sends the same kind of application as submitAccessoryApply, but with every field passed
     * directly, with no images and no empty-value filtering. Blank strings are therefore sent as
     * they are.
     */
    public static void submitSpareApply(String orderId, String productId, String productModel, String applyRemark, String receiveName, String receivePhone, String receiveAddress, List<String> partIds, List<String> partNames, List<String> partModels
                                        , List<Double> prices, List<Double> costs, List<Integer> quantities, RestApiRxCallBack<String> callBack) {
        Subscription subscription = RestApi.getStringService().applySpare(UserManager.getToken(), orderId, productId, productModel, applyRemark, receiveName, receivePhone, receiveAddress, partIds, partNames, partModels, prices, costs, quantities)
                .map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        callBack.call(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                });
        callBack.onSubscription(subscription);


    }

    /**
     * Identifies the site only through the token plus status. The two history queries below also
     * send UserManager's maintain site id.
     */
    public static void querySiteDepositById(String status, final RestApiCallBack<DepositBean> callBack) {
        RestApi.getGsonService().querySiteDepositById(UserManager.getToken(), status)
                .map(new HttpFunc1<DepositBean>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DepositBean>() {
                    @Override
                    public void call(DepositBean depositBean) {
                        callBack.call(depositBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                });
    }


    public static void querySiteDepositHistoryById(String type, String status, final RestApiCallBack<List<SiteAcessoryDepositBean>> callBack) {
        // getMaintainSiteId's number is converted with Long.toString before it is sent next to
        // type and status.
        RestApi.getGsonService().querySiteDepositHistoryById(UserManager.getToken(), Long.toString(UserManager.getMaintainSiteId()), type, status)
                .map(new HttpFunc1<List<SiteAcessoryDepositBean>>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SiteAcessoryDepositBean>>() {
                    @Override
                    public void call(List<SiteAcessoryDepositBean> siteAcessoryDepositBeen) {
                        callBack.call(siteAcessoryDepositBeen);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                });
    }


    public static void queryDepositApplyRecordById(String type, String status, final RestApiCallBack<List<SiteAccessoryChargeBean>> callBack) {

        // Built like querySiteDepositHistoryById, but it calls queryDepositApplyRecordById and
        // yields SiteAccessoryChargeBean items.
        RestApi.getGsonService().queryDepositApplyRecordById(UserManager.getToken(), Long.toString(UserManager.getMaintainSiteId()), type, status)
                .map(new HttpFunc1<List<SiteAccessoryChargeBean>>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SiteAccessoryChargeBean>>() {
                    @Override
                    public void call(List<SiteAccessoryChargeBean> siteAccessoryChargeBeen) {
                        callBack.call(siteAccessoryChargeBeen);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                });
    }

    /**
     * Opens the screen for applying for accessories on an order, choosing the screen by the user's
     * site type.
     */
    public static void toApplyAccessory(Activity activity, OrderBean orderBean) {
        // If the "personal_site" preference was never stored, the default true routes to
        // ApplyAccessoryActivity.
        boolean personalSite = UserManager.getUserPreference().getBoolean("personal_site", true);
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "Page_Storage");
        map.put("button", "Btn_apply");
        // The "PageTap" analytics event, with its page and button map, is recorded before
        // navigation and in both branches.
        MobclickAgent.onEvent(activity, "PageTap", map);
        if (personalSite) {//维修点申请配件页面
            Intent intent = new Intent(activity, ApplyAccessoryActivity.class);
            Bundle bundle = new Bundle();
            // putSerializable takes a Serializable, so OrderBean must implement it. The bean is
            // passed under the key "OrderBean", the same key in both branches.
            bundle.putSerializable("OrderBean", orderBean);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {//服务商点申请配件页面
            // Taken only when "personal_site" is stored as false. The bundle is built the same
            // way, but ApplyPartActivity is launched.
            Intent intent = new Intent(activity, ApplyPartActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderBean", orderBean);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
