package com.zalvovio.weixiuhui.ui.workorder;

import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.http.bean.local.RestApiRxCallBack;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.util.Logger;

import java.util.HashMap;

import retrofit2.Response;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 工单操作：the completion and payment confirmations of an order. Each call is sent with the
 * current token; the server's answer text reaches success(), and a failed call is logged and
 * reported through failure() (or onError) without a message of its own, the callers decide what
 * to show.
 */
public class OrderOperationHelper {

    /**
     * 确认收款 (orderPayedConfirm)
     */
    public static void orderPayedConfirm(long orderId, OrderOperationCallBack callBack) {
        subscribe(RestApi.getStringService().orderPayedConfirm(UserManager.getToken(),
                String.valueOf(orderId), new HashMap<String, String>()), callBack);
    }

    /**
     * 确认完工 (orderFinishConfirm) with the confirmation fields, e.g. customer_pay_by_weixin and
     * sms_verify_code.
     */
    public static void confirmFinish(long orderId, HashMap<String, String> params, OrderOperationCallBack callBack) {
        subscribe(RestApi.getStringService().confirmFinish(UserManager.getToken(),
                String.valueOf(orderId), params), callBack);
    }

    /**
     * 完成服务 (maintainFinished)
     */
    public static void confirmFinishService(long orderId, OrderOperationCallBack callBack) {
        subscribe(RestApi.getStringService().confirmFinishService(UserManager.getToken(),
                String.valueOf(orderId), new HashMap<String, String>()), callBack);
    }

    /**
     * 完成服务并完工 (finishedAndConfirm) in one call. The subscription is handed to the callback, so
     * the caller can drop a late answer.
     */
    public static void finishServiceAndConfirm(long orderId, HashMap<String, String> params,
                                               final RestApiRxCallBack<String> callBack) {
        Subscription subscription = RestApi.getStringService().finishedAndConfirm(UserManager.getToken(),
                String.valueOf(orderId), params)
                .map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        callBack.call(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable);
                        callBack.onError(throwable);
                    }
                });
        callBack.onSubscription(subscription);
    }

    private static void subscribe(Observable<Response<String>> observable, final OrderOperationCallBack callBack) {
        observable.map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        callBack.success(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable);
                        callBack.failure();
                    }
                });
    }

    public interface OrderOperationCallBack {
        void success(String msg);

        void failure();
    }
}
