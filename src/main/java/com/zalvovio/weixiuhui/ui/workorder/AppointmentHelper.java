/*
 * Runs the appointment step for a work order. toAppoint logs a tap event to analytics, then opens
 * the feedback screen if the order already has an appointment time. Otherwise it shows a time
 * picker accurate to the minute and submits the chosen time. Submitting shows a shared progress
 * dialog and posts the form with the user's token. When the request finishes, the dialog is hidden
 * and a toast shows the result; on an HTTP success the optional callback runs and orders are
 * refreshed.
 */
package com.zalvovio.weixiuhui.ui.workorder;

import android.app.ProgressDialog;
import android.content.Context;

import com.valrivio.library.utils.EmptyUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.http.bussnise.GetData;
import com.zalvovio.weixiuhui.ui.activity.OrderFeedBackActivity;
import com.zalvovio.weixiuhui.util.CommonUtil;
import com.zalvovio.weixiuhui.util.OkHttpManager;
import com.zalvovio.weixiuhui.util.TimePickerUtils;
import com.zalvovio.weixiuhui.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AppointmentHelper {

    private ProgressDialog progressDialog;

    /**
     * 预约
     */
    public void toAppoint(Context context, OrderBean orderBean) {
        // This overload passes a null callback, so a success only shows a toast and refreshes
        // orders.
        toAppoint(context, orderBean, null);
    }

    /**
     * 预约
     */
    public void toAppoint(final Context context, final OrderBean orderBean, final AppointmentCallBack callBack) {
        // A null order does nothing at all, not even the analytics event.
        if (null == orderBean)
            return;
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("page", "Page_OrderInteractive");
        map2.put("button", "Btn_appointment");
        MobclickAgent.onEvent(context, "PageTap", map2);
        // Any non-empty appointment time skips the picker and goes straight to the feedback screen
        // for that order id.
        if (EmptyUtils.isNotEmpty(orderBean.getAppointment_datetime())) {
            OrderFeedBackActivity.Companion.forward(context, orderBean.getOrder_id());
        } else {
            TimePickerUtils.pickerTimeToMinute(context, new TimePickerUtils.TimeSelectListener() {
                @Override
                public void onTimeSelect(String time) {
                    Map<String, String> params = new HashMap<>();
                    // Only the appointment time carries data; the other form fields are sent as
                    // empty strings or "false".
                    params.put("orderDelayReason", "");
                    params.put("appointmentDatetime", time);
                    params.put("accessoryApply", "false");
                    params.put("orderTraceRemark", "");
                    showProgressDialog(context, "保存预约...");
                    submit(params, orderBean.getOrder_id(), context, callBack);
                }
            });
        }
    }

    private void submit(Map<String, String> params, long orderId, final Context context, final AppointmentCallBack callBack) {
        GetData.appointmentBussnise(params, UserManager.getToken(), orderId, context, new OkHttpManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                ToastUtil.INSTANCE.show("预约失败:" + e.getMessage());
            }

            @Override
            public void onResponse(String response1, Response response) {
                dismissProgressDialog();
                // A reply that is not an HTTP success only hides the dialog, with no toast and no
                // callback.
                if (response.isSuccessful()) {
                    ToastUtil.INSTANCE.show("预约成功！！");
                    if (callBack != null) {
                        callBack.appointSuccess();
                    }
                    CommonUtil.UpdateOrder();
                }
            }
        });
    }

    private void showProgressDialog(Context context, String message) {
        // The dialog keeps the context it was first created with. Later calls reuse it, even with
        // another context, and only set the message when it is not already showing.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(message);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public interface AppointmentCallBack {
        public void appointSuccess();
    }
}
