/*
 * Shows one order in either of two modes and sends the matching request. A non-null "page" intent
 * extra selects accept mode: an OrderBean comes from the "bundle" extra, and the confirm button
 * sends an accept request through AcceptTask. Without that extra the screen is in completion mode:
 * initData reads a MaintainOrderBean from "orderInfo", and the confirm button calls
 * ConfirmServiceTask. setOrderInfo writes different labels into the same TextViews for each mode,
 * and onViewClicked branches on whether orderBean is null. Both tasks share isRefreshing, so the
 * loading dialog appears only if the request is still open after 500 ms.
 */
package com.zalvovio.weixiuhui.ui.postsell.sass;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.ActivityManager;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.http.bean.MaintainOrderBean;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.http.bean.PartDetailBean;
import com.zalvovio.weixiuhui.http.bean.PostSellBean;
import com.zalvovio.weixiuhui.http.bean.ServiceDetailBean;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.activity.EvaluationQrCodeActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderDetailActivity;
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld;
import com.zalvovio.weixiuhui.ui.common.Event;
import com.zalvovio.weixiuhui.ui.main.NewMainActivity;
import com.zalvovio.weixiuhui.ui.postsell.wxh.WxhPostSellRecordActivity;
import com.zalvovio.weixiuhui.ui.workorder.ConfirmFinishActivity;
import com.zalvovio.weixiuhui.ui.workorder.OrderOperationHelper;
import com.zalvovio.weixiuhui.util.ApplyOrderWarnDialogUtils;
import com.zalvovio.weixiuhui.util.CommonUtil;
import com.zalvovio.weixiuhui.util.ExceptionUtils;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.StringUtils;
import com.zalvovio.weixiuhui.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PostSellDoneActivty extends BaseActivityOld {

    /**
     * PostSellDoneActivty_ViewBinding fills these fields. Each TextView carries a different label
     * per mode: psdone_customer shows the customer in completion mode and the order creation time
     * in accept mode.
     */
    @BindView(R.id.psdone_order_number)
    TextView psdone_order_number;
    @BindView(R.id.psdone_customer)
    TextView psdone_customer;
    @BindView(R.id.psdone_machine)
    TextView psdone_machine;
    @BindView(R.id.psdone_address)
    TextView psdone_address;
    @BindView(R.id.psdone_datetime)
    TextView psdone_datetime;
    @BindView(R.id.psdone_guarantee)
    TextView psdone_guarantee;
    @BindView(R.id.psdone_service)
    TextView psdone_service;
    @BindView(R.id.psdone_accessory)
    TextView psdone_accessory;
    @BindView(R.id.psdone_cost)
    TextView psdone_cost;
    @BindView(R.id.postsell_confirm_btn)
    Button postsell_confirm_btn;
    @BindView(R.id.postsell_back_btn)
    Button postsell_back_btn;

    @BindView(R.id.postdone_clk_ll)
    LinearLayout postdone_clk_ll;

    /**
     * Set true when a request starts and cleared when it answers. The delayed check in both tasks
     * reads it to decide whether the loading dialog should still appear.
     */
    private boolean isRefreshing = true;
    /**
     * Set only in accept mode; its null check picks the branch in setOrderInfo and onViewClicked.
     */
    private OrderBean orderBean = null;
    /**
     * Holds only the "version" entry put by the confirm click, which AcceptTask reads back as the
     * version parameter.
     */
    private Map<String, String> versionmap = new HashMap<>();


    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
        // initData must run first, because the completion branch below relies on the infoBean it
        // loads.
        initData();
        initTitleBar("确认完工", "");

        // A non-null "page" extra selects accept mode; operateType is passed unchanged to the
        // accept request.
        if (getIntent().getStringExtra("page") != null) {
            orderBean = (OrderBean) getIntent().getBundleExtra("bundle").getSerializable("OrderBean");
            order_id = orderBean.getOrder_id();
            operateType = getIntent().getStringExtra("operateType");

            if (orderBean != null) {
                setOrderInfo();
            } else {
                ToastUtil.INSTANCE.show("加载数据异常");
            }

        } else {

            // In completion mode infoBean was already read from "orderInfo" by initData.
            if (infoBean != null) {
                setOrderInfo();
            } else {
                ToastUtil.INSTANCE.show("加载数据异常");
            }
        }
    }

    /**
     * The order being completed; set only in completion mode.
     */
    private MaintainOrderBean infoBean;

    private HashMap<String, String> refund_map;
    private HashMap<String, String> get_info_map;
    private HashMap<String, String> data_map;

    /**
     * In completion mode, picks the screen the back button reopens: CleanPostsellActivity when
     * true, PostSellRecordActivity otherwise.
     */
    private boolean cleanFlag;

    /**
     * Read from the ISWXHORDER extra. When true, the back button only finishes, and
     * ConfirmServiceTask also closes WxhPostSellRecordActivity.
     */
    private boolean isFromWxh;

    public static final String ISWXHORDER = "isFromWxh";

    /**
     * Id sent with both requests, taken from whichever bean the current mode loaded.
     */
    private long order_id;

    private String operateType;

    /**
     * Holds the launching intent after initData; replaced by the ConfirmFinishActivity intent when
     * completion succeeds without a fee.
     */
    private Intent intent;

    private boolean isFlow;

    /**
     * The back button and the view with the numeric id both leave the screen. In completion mode,
     * unless opened from the Wxh list, they first bring the record list to the front with infoBean
     * handed back as "orderInfo".
     */
    @OnClick({2131297521, R.id.postsell_confirm_btn, R.id.postsell_back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.postsell_back_btn:
            case 2131297521:
                if (orderBean == null) {
                    if (isFromWxh) {
                        finish();
                    } else {
                        Intent intent;
                        if (cleanFlag) {
                            intent = new Intent(this, CleanPostsellActivity.class);
                        } else {
                            intent = new Intent(this, PostSellRecordActivity.class);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orderInfo", infoBean);

                        intent.putExtras(bundle);

                        startActivity(intent);
                    }
                }

                // Reached on every back path, including after the record screen has been started.
                finish();
                break;

            // With orderBean set the click accepts the order; otherwise it confirms completion.
            case R.id.postsell_confirm_btn://完工/接单

                if (orderBean != null) {//接单
                    versionmap.put("version", "2.7.0");
                    // When the category name equals "空调", the request waits until the user
                    // confirms a warning dialog; other categories are accepted at once.
                    if(orderBean != null && orderBean.getCategory_name() != null && orderBean.getCategory_name().equals("空调")){
                        ApplyOrderWarnDialogUtils.getInstance(this).showApplyOrderDialog(new ApplyOrderWarnDialogUtils.ConfirmCallback() {
                            @Override
                            public void onConfirmCallback() {
                                AcceptTask(versionmap);
                            }
                        });
                    } else {
                        AcceptTask(versionmap);
                    }

                } else {//完工
                    ConfirmServiceTask();
                }
                break;

        }
    }

    private double out_guarantee_period_fee;

    /**
     * Loads the token that AcceptTask sends. In completion mode it also loads infoBean, cleanFlag,
     * isFlow and order_id.
     */
    private void initData() {

        refund_map = new HashMap<>();
        intent = getIntent();
        isFromWxh = intent.getBooleanExtra(ISWXHORDER, false);

        get_info_map = new HashMap<>();


        token = UserManager.getToken();


        if (getIntent().getStringExtra("page") == null) {
            infoBean = (MaintainOrderBean) intent.getSerializableExtra("orderInfo");
            cleanFlag = intent.getBooleanExtra("cleanFlag", false);
            isFlow = intent.getBooleanExtra("isFlow", false);

            order_id = infoBean.getOrder_id();
            get_info_map.put("withMaintainDetailInfo", "true");
        }

    }

    /**
     * infoBean is checked first, so completion-mode labels are used whenever infoBean is set.
     */
    private void setOrderInfo() {
        String service, acc;
        StringBuffer serBuffer, accBuffer;
        if (infoBean != null) {
            postdone_clk_ll.setVisibility(View.VISIBLE);
            service = "";
            serBuffer = new StringBuffer();
            serBuffer.append("服务：");
            // Only the first maintain info entry is listed. Each name gets a trailing comma and
            // the last one is cut, so services A and B give "服务：A,B". With no services the text
            // stays "服务：" and the view's visibility is left unchanged.
            if (infoBean.getMaintainInfos().size() != 0) {
                for (ServiceDetailBean s : infoBean.getMaintainInfos().get(0).getServiceInfos()) {
                    serBuffer.append(s.getMaintain_service_name());
                    serBuffer.append(",");
                }
                service = serBuffer.toString();
                if (infoBean.getMaintainInfos().get(0).getServiceInfos().size() != 0) {
                    service = service.substring(0, service.length() - 1);
                    psdone_service.setVisibility(View.VISIBLE);
                }
                acc = "";
                accBuffer = new StringBuffer();
                accBuffer.append("配件：");
                for (PartDetailBean a : infoBean.getMaintainInfos().get(0).getAccessoryInfos()) {
                    accBuffer.append(a.getMaintain_accessory_name());
                    accBuffer.append(",");
                }

                acc = accBuffer.toString();

                if (infoBean.getMaintainInfos().get(0).getAccessoryInfos().size() != 0) {
                    acc = acc.substring(0, acc.length() - 1);
                    psdone_accessory.setVisibility(View.VISIBLE);
                }
            } else {
                // With no maintain info both the service and accessory texts are set empty.
                acc = "";
                service = "";
            }

            psdone_order_number.setText("单号：" + infoBean.getOrder_number());
            psdone_customer.setText("顾客：" + infoBean.getOrder_contact_name() + "  " + infoBean.getOrder_contact_phone());
            psdone_machine.setText("设备：" + infoBean.getLianbao_brand_name() + "  " + infoBean.getCategory_name());
            psdone_address.setText("地址：" + infoBean.getOrder_contact_address_detail());
            psdone_datetime.setText("预约时间：" + StringUtils.dealEmpty(infoBean.getAppointment_datetime()));
            // Only the exact value "Y" counts as in warranty; null or any other value shows out of
            // warranty.
            psdone_guarantee.setText("Y".equals(infoBean.getIn_guarantee_period()) ? "质保：保内" : "质保：保外");
            psdone_service.setText(service);
            psdone_accessory.setText(acc);

            // The fee amount is coloured with "#FE0507" after the label.
            psdone_cost.setText(StringUtils.changeColor("收费：", "#FE0507", "¥  " + infoBean.getOut_guarantee_period_fee()));
        } else {//抢订单跳过来
            // Accept mode relabels the same views: order number, creation time, appointment,
            // product, address, service type and fault description.
            postdone_clk_ll.setVisibility(View.VISIBLE);
            title_middle_tv.setText("接单");
            postsell_confirm_btn.setText("确认接单");
            postsell_back_btn.setText("返回");
            /** 单号、预约 下单  地址  服务类型  故障描述 **/
            psdone_order_number.setText("单号：" + StringUtils.dealEmpty(orderBean.getOrder_number()));
            String time = "";
            String date = "";

            // The creation datetime is split on spaces, and the first two parts become date and
            // time. Without a space both stay empty.
            if (StringUtils.dealEmpty(orderBean.getCreate_datetime()).contains(" ")) {
                date = StringUtils.dealEmpty(orderBean.getCreate_datetime().split(" ")[0]);
                time = StringUtils.dealEmpty(orderBean.getCreate_datetime().split(" ")[1]);
            }
            String mdate = StringUtils.CreateTimeToToday(date);
            // When CreateTimeToToday returns one of the three relative day words checked here,
            // that word replaces the date. Otherwise the first five characters are dropped, so a
            // yyyy-MM-dd date shows as MM-dd.
            if (!mdate.equals("昨天") && !mdate.equals("今天") && !mdate.equals("前天")) {
                date = date.length() >= 5 ? date.substring(5, date.length()) : date;
            } else {
                date = mdate;
            }

            // Cuts the last three characters, so "HH:mm:ss" shows as "HH:mm". A time part shorter
            // than three characters is shown as it is.
            psdone_customer.setText("下单时间：" + date + " " + (time.length() >= 3 ? time.substring(0, time.length() - 3) : time));

            time = StringUtils.dealEmpty(orderBean.getAppointment_datetime());
            // An appointment text equal to "暂无" is shown as "--".
            if (time.equals("暂无")) {
                time = "--";
            }
            psdone_machine.setText("预约时间：" + time);
            psdone_address.setText("产品：" + StringUtils.dealEmpty(orderBean.getLianbao_brand_name()) + " " + StringUtils.dealEmpty(orderBean.getCategory_name()));
            psdone_datetime.setText("地址：" + StringUtils.dealEmpty(orderBean.getOrder_contact_address_detail()));

            psdone_guarantee.setText("服务类型：" + StringUtils.dealEmpty(orderBean.getOrder_service_type()));


            // Hides the fault line when the content is empty; its text is still set below.
            if (StringUtils.isEmpty(orderBean.getService_content())) {
                psdone_cost.setVisibility(View.GONE);
            }

            psdone_cost.setText("故障描述：" + StringUtils.dealEmpty(orderBean.getService_content()));
        }
    }


    /**
     * 完工
     */
    private void ConfirmServiceTask() {
        // When the order came from the Wxh list, that screen is closed before the request is sent.
        if (isFromWxh) {
            ActivityManager.getInstance().finishActivityByClass(WxhPostSellRecordActivity.class);
        }

        isRefreshing = true;

        // The dialog appears only if no answer has arrived within 500 ms. Both callbacks clear
        // isRefreshing first, so a fast response never shows the dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRefreshing) {
                    showLoadingDialog(getResources().getString(R.string.default_loading));
                }
            }
        }, 500);
        OrderOperationHelper.confirmFinishService(order_id, new OrderOperationHelper.OrderOperationCallBack() {
            @Override
            public void success(String message) {

                // A callback arriving while the screen is finishing does nothing.
                if (PostSellDoneActivty.this.isFinishing()) {
                    return;
                }
                isRefreshing = false;
                dismissProgressDialog();

                CommonUtil.UpdateOrder();

                // A positive fee sends a second call confirming payment. Its success opens the
                // evaluation QR screen with order_id as text and is_done "true", leaving this
                // screen open. A fee of zero or less opens ConfirmFinishActivity with infoBean and
                // closes this screen.
                if (infoBean.getOut_guarantee_period_fee() > 0) {
                    OrderOperationHelper.orderPayedConfirm(order_id, new OrderOperationHelper.OrderOperationCallBack() {
                        @Override
                        public void success(String message) {
                            if (PostSellDoneActivty.this.isFinishing()) {
                                return;
                            }
                            CommonUtil.UpdateOrder();
                            Toast.makeText(PostSellDoneActivty.this, message, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(PostSellDoneActivty.this, EvaluationQrCodeActivity.class);
                            intent.putExtra("order_id", "" + order_id);
                            intent.putExtra("is_done", "true");
                            startActivity(intent);
                        }

                        @Override
                        public void failure() {
                            Logger.e("");
                        }
                    });
                } else {
                    intent = new Intent(PostSellDoneActivty.this, ConfirmFinishActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderInfo", infoBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void failure() {
                if (PostSellDoneActivty.this.isFinishing()) {
                    return;
                }
                isRefreshing = false;
                dismissProgressDialog();
            }
        });
    }


    /**
     * 接单
     **/
    private void AcceptTask(Map<String, String> map) {
        // Same delayed-dialog scheme as ConfirmServiceTask.
        isRefreshing = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRefreshing) {
                    showLoadingDialog(getResources().getString(R.string.default_loading));
                }
            }
        }, 500);
        // Only the map's "version" entry is used; token, order_id and operateType come from
        // fields.
        String mVersion = map.get("version");
        // The request runs on an io thread and its answer is handled on the main thread.
        RestApi.getStringService().acceptOrderBussnise(token, order_id, operateType, mVersion).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Response<String>>() {
            @Override
            public void call(Response<String> response) {
                isRefreshing = false;
                dismissProgressDialog();

                // Retrofit counts only 2xx as successful. A 420 therefore shows the error body
                // toast first, then the dialog below.
                if (response.isSuccessful()) {
                    // On success the order list is updated, the server's body text is toasted, the
                    // order detail opens and this screen closes.
                    CommonUtil.UpdateOrder();
                    ToastUtil.INSTANCE.show(response.body());
                    OrderDetailActivity.Companion.forward(PostSellDoneActivty.this, order_id);
                    finish();
                } else {
                    // If reading the error body fails, message stays null and that null is still
                    // passed to the toast.
                    String message = null;
                    try {
                        message = response.errorBody().string();
                    } catch (IOException e) {
                        Logger.e("");
                    }
                    ToastUtil.INSTANCE.show(message);
                }
                // Status 420 also asks the user to complete account verification. Confirming
                // finishes the main screen, posts an Event carrying an address and finishes this
                // screen; cancel only dismisses the dialog.
                if (response.code() == 420) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PostSellDoneActivty.this);
                    builder.setTitle("您的账号认证信息未完善，请填写完善后再接单赚钱");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    NewMainActivity.instance.finish();
                                    EventBus.getDefault().post(new Event("https://m.repairapp.example/identity/auth-info"));
                                    PostSellDoneActivty.this.finish();
                                }
                            }).start();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Network errors clear the flag, show a toast built from the throwable and dismiss
                // the dialog.
                isRefreshing = false;
                ExceptionUtils.showToastAccessNetWorkException(throwable, "");
                dismissProgressDialog();
            }
        });
    }

    @Override
    public int getLayoutID() {
        // Layout that supplies every view id bound to this activity.
        return R.layout.postsell_done_layout;
    }
}
