/*
 * Routes an action picked on a work order (a menu label, plus the server's list of allowed
 * operation codes) to a screen or a request. The finish and collect labels first fetch the
 * maintain-order detail over Rx, with a delayed loading dialog, and then open a record, confirm or
 * payment-confirm flow for each code. The accept and grab labels log an analytics tap and open the
 * done screen with an operate type, and decline sends a reject request. The fetch and the dialog
 * helpers share isRefreshing and loadingDialog, so the flag is set before the dialog is scheduled
 * and cleared in both subscribe callbacks.
 */
package com.zalvovio.weixiuhui.ui.workorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.common.callback.OrderOperationListener;
import com.zalvovio.weixiuhui.http.bean.MaintainOrderBean;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.activity.EvaluationQrCodeActivity;
import com.zalvovio.weixiuhui.ui.postsell.sass.CleanPostsellActivity;
import com.zalvovio.weixiuhui.ui.postsell.sass.PostSellDoneActivty;
import com.zalvovio.weixiuhui.ui.postsell.sass.PostSellRecordActivity;
import com.zalvovio.weixiuhui.ui.postsell.wxh.WxhPostSellRecordActivity;
import com.zalvovio.weixiuhui.util.CommonUtil;
import com.zalvovio.weixiuhui.util.ExceptionUtils;
import com.zalvovio.weixiuhui.util.StringUtils;
import com.zalvovio.weixiuhui.util.ToastUtil;
import com.zalvovio.weixiuhui.widget.LoadingDialog;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderOperationListenerImpl implements OrderOperationListener {
    /**
     * True while a detail request is in flight; the 500 ms runnable in showProgressDialog reads it
     * and skips the dialog once the request has finished.
     */
    private boolean isRefreshing;


    /**
     * Created on the first showProgressDialog call with that call's context, then reused for every
     * later call.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void OrderAppointmentClick(Context context , OrderBean orderBean, int status) {
        // A new helper is made per click and gets only the context and order; status is not passed
        // on.
        AppointmentHelper appointmentHelper = new AppointmentHelper();
        appointmentHelper.toAppoint(context,orderBean);
    }

    /**
     * 预约操作方法
     * @param context
     * @param bean
     * @param callback
     */
    public void OrderAppointmentClick(Context context , OrderBean bean,AppointmentHelper.AppointmentCallBack callback){
        AppointmentHelper appointmentHelper = new AppointmentHelper();
        appointmentHelper.toAppoint(context,bean,callback);
    }

    @Override
    public void OrderReceiveClick(Context context, long order_id, String[] operation, String selectedItems, OrderBean orderBean, int status) {
        // A null label does nothing; a label outside the listed cases also falls through with no
        // effect.
        if (selectedItems != null) {

            switch (selectedItems) {
                case "完工":
                case "收款":

                    // Finish and collect share one path; with no operation codes left there is
                    // nothing to do, so a toast is shown and no request is sent.
                    if (operation == null || operation.length == 0) {
                        ToastUtil.INSTANCE.show("该工单已经是完工状态");
                        return;
                    }




                    queryMaintainOderDetailBefoGo(context,order_id,operation);


                    break;

                case "接单":

                case "抢单":
                    String OperateType = "";
                    // Every code is scanned and the last match wins, e.g.
                    // {"workerReceive","workerAccept"} gives "accept"; with no match OperateType
                    // stays "".
                    for (int i = 0; i < operation.length; i++) {
                        if (StringUtils.equal("workerReceive", operation[i])) {
                            OperateType = "receive";
                        } else if (StringUtils.equal("workerAccept", operation[i])) {
                            OperateType = "accept";
                        }
                    }
                    HashMap<String, String> ba = new HashMap<String, String>();
                    ba.put("page", "Page_OrderInteractive");
                    ba.put("button", "Btn_accept");
                    MobclickAgent.onEvent(context, "PageTap", ba);

                    // The order goes inside a nested Bundle under "bundle", while operateType and
                    // page go straight on the intent.
                    Intent intentProDonActivity = new Intent(context, PostSellDoneActivty.class);
                    Bundle bundleJd = new Bundle();
                    bundleJd.putSerializable("OrderBean", orderBean);
                    intentProDonActivity.putExtra("bundle", bundleJd);
                    intentProDonActivity.putExtra("operateType", OperateType);
                    intentProDonActivity.putExtra("page", "MainOrderFragment");
                    context.startActivity(intentProDonActivity);
                    break;
                case "不接":
                    // The numeric id is sent as its decimal string, e.g. 1024 becomes "1024".
                    clickToRejectReceive(Long.toString(order_id));


                    break;


            }

        }
    }



    /**
     * 完工前执行的操作
     * @param context
     * @param order_id
     * @param operation
     */
    private void queryMaintainOderDetailBefoGo(Context context, long order_id, String[] operation) {
        // Set before showProgressDialog so the delayed runnable sees a request in progress and
        // shows the dialog if it is still running after 500 ms.
        isRefreshing=true;
        showProgressDialog(context,"获取工单信息...");
        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // can touch the dialog and start activities.
        Subscription subscription = RestApi.getGsonService().queryMaintainOrderDetailInfo(UserManager.getToken(),String.valueOf(order_id))
                .map(new HttpFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MaintainOrderBean>() {
                    @Override
                    public void call(MaintainOrderBean maintainOrderBean) {
                        // Clearing the flag and dismissing first means a dialog that has not
                        // appeared yet never appears, and one that is showing is closed.
                        isRefreshing = false;
                        dismissProgressDialog();
                        if (maintainOrderBean==null){
                            ToastUtil.INSTANCE.show("获取工单信息出错");
                            return;
                        }


                        HashMap<String, String> ba1 = new HashMap<String, String>();
                        ba1.put("page", "Page_OrderInteractive");
                        ba1.put("button", "Btn_maintain");
                        MobclickAgent.onEvent(context, "PageTap", ba1);

                        Bundle bundleJd = new Bundle();
                        bundleJd.putSerializable("orderInfo",maintainOrderBean);
                        // Codes are handled in array order and each match acts on its own, e.g.
                        // {"createMaintain","orderFinishedConfirm"} starts two screens in turn.
                        for (String operate : operation) {
                            if ("createMaintain".equals(operate) || "maintainFinish".equals(operate)) {
                                Intent intentOrderDetial;
                                // A value of "N" picks the Wxh record screen whatever the service
                                // type; otherwise the service type "清洗" picks the clean screen and
                                // any other type picks the generic record screen.
                                if ("N".equals(maintainOrderBean.getOrder_site_self_management())) {


                                    intentOrderDetial = new Intent(context, WxhPostSellRecordActivity.class);
                                }else if ("清洗".equals(maintainOrderBean.getOrder_service_type())) {
                                    intentOrderDetial = new Intent(context, CleanPostsellActivity.class);
                                } else {
                                    intentOrderDetial = new Intent(context, PostSellRecordActivity.class);
                                }
                                intentOrderDetial.putExtras(bundleJd);
                                context.startActivity(intentOrderDetial);
                            } else if ("orderFinishedConfirm".equals(operate)) {
                                Intent intentConfirm = new Intent(context, ConfirmFinishActivity.class);
                                intentConfirm.putExtras(bundleJd);
                                // The isWxhOder extra is added only for "N" orders; other orders
                                // get the confirm screen without it.
                                if ("N".equals(maintainOrderBean.getOrder_site_self_management())){
                                    intentConfirm.putExtra("isWxhOder" , true) ;
                                }
                                context.startActivity(intentConfirm);
                            }else if("orderPayedConfirm".equals(operate)){
                                // On success the order list update is called, the server message
                                // is toasted and the evaluation QR screen opens with the id as a
                                // string and is_done "true"; failure leaves the screen as it is.
                                OrderOperationHelper.orderPayedConfirm(maintainOrderBean.getOrder_id(), new OrderOperationHelper.OrderOperationCallBack() {
                                    @Override
                                    public void success(String msg) {
                                        CommonUtil.UpdateOrder();
                                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(context, EvaluationQrCodeActivity.class);
                                        intent.putExtra("order_id", maintainOrderBean.getOrder_id() + "");
                                        intent.putExtra("is_done", "true");
                                        context.startActivity(intent);
                                    }

                                    @Override
                                    public void failure() {

                                    }
                                });

                            }
                        }



                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Mirrors the success path, so the flag and the dialog are reset on both
                        // outcomes.
                        isRefreshing = false;
                        dismissProgressDialog();
                        ExceptionUtils.showToastAccessNetWorkException(throwable,"获取工单详情信息错误");
                    }
                });

        // loadingDialog is non-null here because showProgressDialog above has just created it if
        // needed.
        loadingDialog.bindSubscription(subscription);
    }

    /**
     * 进度加载对话框
     *
     * @param activityContent 当前Activity上下文
     * @param msg             消息内容
     */
    public void showProgressDialog(final Context activityContent, final String msg) {
        // The dialog is bound to the first context passed in; later calls reuse it rather than
        // rebuilding it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activityContent);
        }
        /**
         * 缓冲500毫秒才显示
         * 请求在此之前结束时则不显示弹框
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler posts to the calling thread's looper; isShowing stops a second show
                // when a previous delayed run already displayed it.
                if (isRefreshing && !loadingDialog.isShowing()) {
                    loadingDialog.setMessage(msg);
                    loadingDialog.show();
                }
            }
        }, 500);
    }

    //不接单
    private void clickToRejectReceive(String order_id) {
        // Decline uses an empty third argument and shows no dialog, so isRefreshing is untouched;
        // on success the list is refreshed and the returned string toasted.
        RestApi.getStringService().rejectToReceive(UserManager.getToken(), order_id, "")
                .map(new HttpFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        CommonUtil.UpdateOrder();
                        ToastUtil.INSTANCE.show(result);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ExceptionUtils.showToastAccessNetWorkException(throwable,"操作失败");
                    }
                });
    }





    /**
     * 关闭加载对话框
     */
    public void dismissProgressDialog() {
        // Any exception from dismiss is printed rather than thrown, so closing a dialog whose
        // window is gone does not crash the caller.
        try {
            if (loadingDialog != null)
                loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
