/*
 * Builds each request with the current token, switches the network work to an io thread and
 * delivers the answer on the main thread. The ApiGo queries use RxJava 2 with BaseObserver, which
 * hands over the payload as a JSON string that is parsed here with the shared Gson.
 * queryServiceStandards instead uses RestApi with RxJava 1 and HttpFunc1, which yields the bean
 * directly. attachView must come before any query; no subscription is kept, so a request still
 * finishes after detachView, and only the null check on mView drops its result.
 */
package com.zalvovio.weixiuhui.ui.workorder;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.common.constant.Constants;
import com.zalvovio.weixiuhui.http.api.ApiGo;
import com.zalvovio.weixiuhui.http.api.BaseObserver;
import com.zalvovio.weixiuhui.http.bean.ComplaintAndRemindList;
import com.zalvovio.weixiuhui.http.bean.ListOrderRecordBean;
import com.zalvovio.weixiuhui.http.bean.ServiceStandardsBean;
import com.zalvovio.weixiuhui.http.bean.SpecialfeeInitBeanData;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.util.Logger;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import rx.functions.Action1;

/**
 * Presenter of the order detail screen. Each query loads one part of the order from the server
 * and hands it to the attached view on the main thread; a failed query hands over null (an empty
 * list for the order record), so the view shows its empty state. Nothing reaches a view that has
 * been detached.
 */
public class OrderDetailPresenterImpl implements OrderDetailContract.OrderDetailPresenter {

    /**
     * Read at delivery time on the main thread by every callback, so clearing it in detachView is
     * enough to silence requests already in flight.
     */
    private OrderDetailContract.OrderDetailView mView;
    /**
     * Shared by the BaseObserver callbacks; because they run after observeOn, all JSON parsing
     * happens on the main thread.
     */
    private final Gson gson = new Gson();

    @Override
    public void attachView(@NonNull OrderDetailContract.OrderDetailView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * 工单流转记录
     */
    @Override
    public void queryInteractiveItemBeans(final boolean isLoadMore, long orderId) {
        // isFinishing-style paging is not sent to the server: isLoadMore only travels back to the
        // view, which uses it to decide between appending and replacing.
        ApiGo.createApi().listOrderRecord(UserManager.getToken(), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(String t, String msg, String source) {
                        // Gson can produce null here, for instance for a JSON null payload; the
                        // check below turns that into an empty list, so this query never passes
                        // null to the view.
                        List<ListOrderRecordBean> items = gson.fromJson(t,
                                new TypeToken<List<ListOrderRecordBean>>() {}.getType());
                        if (mView != null) {
                            mView.onQueryOrderInteractiveResult(isLoadMore,
                                    items == null ? new ArrayList<ListOrderRecordBean>() : items);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (mView != null) {
                            // To the view a failure looks exactly like an order with no records;
                            // errorCode and msg are discarded.
                            mView.onQueryOrderInteractiveResult(isLoadMore, new ArrayList<ListOrderRecordBean>());
                        }
                    }
                });
    }

    /**
     * 服务标准（完工要求）
     */
    @Override
    public void queryServiceStandards(long orderId) {
        // The only query on the RxJava 1 path; any error from the network or from the HttpFunc1
        // mapping arrives in the second Action1.
        RestApi.getGsonService().queryServiceStandards(UserManager.getToken(), orderId)
                .map(new HttpFunc1<ServiceStandardsBean>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<ServiceStandardsBean>() {
                    @Override
                    public void call(ServiceStandardsBean serviceStandardsBean) {
                        if (mView != null) {
                            mView.onQueryServiceResult(serviceStandardsBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable is only logged; the view gets null and must treat it as
                        // "no standards".
                        Logger.e(throwable);
                        if (mView != null) {
                            mView.onQueryServiceResult(null);
                        }
                    }
                });
    }

    /**
     * 特殊费用申请的状态
     */
    @Override
    public void querySpecialfeeInit(long orderId) {
        ApiGo.createApi().specialfeeInit(UserManager.getToken(), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(String t, String msg, String source) {
                        // data can be null on success as well, so onQuerySpecialfeeInit must
                        // handle null whatever the outcome.
                        SpecialfeeInitBeanData data = gson.fromJson(t, SpecialfeeInitBeanData.class);
                        if (mView != null) {
                            mView.onQuerySpecialfeeInit(data);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (mView != null) {
                            mView.onQuerySpecialfeeInit(null);
                        }
                    }
                });
    }

    /**
     * 该工单的投诉与提醒（第一页）
     */
    @Override
    public void queryRemind(long orderId) {
        // Always fetches page 1 with Constants.LIST_LIMIT entries for this order; the null
        // argument is sent as is, and there is no way to ask for a later page.
        ApiGo.createApi().complaintList(UserManager.getToken(), 1, Constants.LIST_LIMIT, null,
                String.valueOf(orderId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(String t, String msg, String source) {
                        List<ComplaintAndRemindList> list = gson.fromJson(t,
                                new TypeToken<List<ComplaintAndRemindList>>() {}.getType());
                        if (mView != null) {
                            // list may be null here as well as on failure, so the view cannot tell
                            // a failed load from an empty answer.
                            mView.onQueryRemind(list);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (mView != null) {
                            mView.onQueryRemind(null);
                        }
                    }
                });
    }
}
