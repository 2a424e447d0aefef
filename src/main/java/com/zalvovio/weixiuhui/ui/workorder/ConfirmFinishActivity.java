/*
 * Shows a read-only summary of the work order passed in the "orderInfo" extra (product, service
 * type, warranty or payment status, services and parts). It lets the technician either confirm the
 * work as done or go back to edit the after-sales record. Setup runs in a fixed order: initData
 * reads the extras and creates the maps and lists, initViews binds widgets and builds adapters on
 * those lists, and fillView and fillViewClean fill the lists and set flags. A click on the confirm
 * button opens a dialog whose callback picks one of four OrderOperationHelper calls, based on
 * isWeChatPrePay, the order progress and the confirm button's current text. After success, the
 * "derivation" preference decides the next screen: "1" and "2" each open another screen, and any
 * other value opens none.
 */
package com.zalvovio.weixiuhui.ui.workorder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.OrderPartListAdapter;
import com.zalvovio.weixiuhui.adapter.PayedServiceListAdapter;
import com.zalvovio.weixiuhui.app.ActivityManager;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.common.callback.BaseCancelCallBack;
import com.zalvovio.weixiuhui.common.callback.BaseDialogCallBack;
import com.zalvovio.weixiuhui.http.bean.MaintainOrderBean;
import com.zalvovio.weixiuhui.http.bean.PartDetailBean;
import com.zalvovio.weixiuhui.http.bean.PostSellBean;
import com.zalvovio.weixiuhui.http.bean.ServiceDetailBean;
import com.zalvovio.weixiuhui.http.bean.local.RestApiRxCallBack;
import com.zalvovio.weixiuhui.ui.activity.EvaluationQrCodeActivity;
import com.zalvovio.weixiuhui.ui.activity.SearchOrderActivity;
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld;
import com.zalvovio.weixiuhui.ui.main.NewMainActivity;
import com.zalvovio.weixiuhui.ui.postsell.sass.CleanPostsellActivity;
import com.zalvovio.weixiuhui.ui.postsell.sass.PostSellRecordActivity;
import com.zalvovio.weixiuhui.ui.postsell.wxh.WxhPostSellRecordActivity;
import com.zalvovio.weixiuhui.util.CommonUtil;
import com.zalvovio.weixiuhui.util.ExceptionUtils;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.SharedPreferencesUtils;
import com.zalvovio.weixiuhui.util.ToastUtil;
import com.zalvovio.weixiuhui.widget.BaseDialog;
import com.zalvovio.weixiuhui.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;

/**
 * The activity is its own click listener; onClick serves the title back area, the back-to-edit
 * button and the confirm button.
 */
public class ConfirmFinishActivity extends BaseActivityOld implements View.OnClickListener {

    /**
     * Intent extra key for the boolean that initData reads into isWxhOder; a caller must use this
     * exact key, otherwise the flag defaults to false.
     */
    public static final String ISWXHORDER = "isWxhOder";

    /**
     * Order from the "orderInfo" extra; when it is null, onActivityCreate skips filling the screen
     * and never wires the confirm button, so no server call can run.
     */
    private MaintainOrderBean   orderBean;
    /**
     * Gates the WeChat prepay branch of the confirm dialog: while false, that branch shows
     * "用户尚未支付" instead of calling the server.
     */
    private boolean canFinishClean = false;
    /**
     * Set in fillViewClean; it sends the confirm dialog down the prepay branch and makes a
     * successful ConfirmServiceTask continue with payConfirm.
     */
    private boolean isWeChatPrePay = false;

    // ============================ 接收参数
    private ArrayList<PartDetailBean>   partDetailBeans;
    /**
     * Backing list of mAccessoryAdapter; fillView copies parts from partDetailBeans into it so the
     * adapter shows them.
     */
    private ArrayList<PartDetailBean>   select_depot_part_list;
    /**
     * Backing list of service_adapter, filled from the first maintain info in fillView.
     */
    private ArrayList<ServiceDetailBean> serviceBeans;

    private ListViewForScrollView mServiceListView;
    private ListViewForScrollView mAccessoryListView;
    // --------------------------- 适配器
    private OrderPartListAdapter    mAccessoryAdapter;   //配件适配器
    private PayedServiceListAdapter service_adapter;     //服务列表适配器

    // ============================ 标题
    private Button       confirm_payed_btn;
    private Button       confirm_payed_back_btn;
    private TextView     product_name;
    private TextView     service_type_tv;
    private TextView     guarantee_type_tv;
    private TextView     fa_file_powerpoint_o;
    private LinearLayout part_list_ll;
    private LinearLayout service_list_ll;
    private LinearLayout confirm_payed_back_lv;
    private TextView     post_type_tv;
    /**
     * From the "cleanFlag" extra; makes CleanPostsellActivity the edit target for orders that are
     * not wxh orders.
     */
    private boolean      cleanFlag;
    /**
     * Checked before cleanFlag in onClick, so a wxh order goes back to WxhPostSellRecordActivity
     * even when cleanFlag is also true.
     */
    private boolean      isWxhOder;

    /**
     *  确认完工
     */
    private HashMap<String, String> confirm_map;
    private HashMap<String, String> confirm_pay_map;
    /**
     * True while a ConfirmServiceTask request is pending; the delayed runnable reads it so the
     * loading dialog appears only if no answer has arrived yet.
     */
    private boolean isRefreshing = true;
    /**
     * Navigation mode read from shared preferences under "derivation", defaulting to empty; every
     * success handler compares it with "1" and "2".
     */
    private String  derivation;

    @Override
    public int getLayoutID() {
        return R.layout.confrim_finish;
    }

    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
        // initData must run first: it creates the lists that initViews hands to the adapters and
        // sets orderBean, which initViews checks.
        initData();
        initViews();
        initEvent();
        // fillView and fillViewClean use orderBean without null checks, so they run only when the
        // extra was present.
        if (orderBean != null) {
            fillView();
            fillViewClean();
            confirm_payed_btn.setOnClickListener(this);
        } else {
            ToastUtil.INSTANCE.show("加载数据异常");
        }
        derivation= SharedPreferencesUtils.getParam(this,"derivation","").toString();
    }

    /**
     * 填充数据 清洗
     */
    private void fillViewClean() {
        // Worked: payment type "WEIXIN_PREPAY" gives true; any other value, including null, gives
        // false because equals is called on the literal.
        isWeChatPrePay = "WEIXIN_PREPAY".equals(orderBean.getCustomer_payment_type());
        // Every loaded order gets customer_pay_by_weixin=Y in confirm_map, the parameter map that
        // confirmFinish and finishServiceAndConfrim send.
        confirm_map.put("customer_pay_by_weixin", "Y");
        // Only orders not yet at MAINTAIN_FINISHED get the back-to-edit row made visible and its
        // button wired here.
        if (!"MAINTAIN_FINISHED".equals(orderBean.getOrder_progress())) {
            confirm_payed_back_lv.setVisibility(View.VISIBLE);
            confirm_payed_back_btn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent    intent;
        switch (v.getId()) {
            case R.id.title_left_clk://返回
                finish();
                break;
            case R.id.confirm_payed_back_btn://返回修改
                // Each branch returns to the matching record editor: if ActivityManager already
                // tracks one, finishing this screen uncovers it; otherwise a new one is started
                // with the same order before this screen closes.
                if (isWxhOder) {
                    if (ActivityManager.getInstance().findActivityByClass(WxhPostSellRecordActivity.class) != null) {
                        finish();
                    } else {
                        intent = new Intent(this, WxhPostSellRecordActivity.class);
                        intent.putExtra("orderInfo", orderBean);
                        startActivity(intent);
                        finish();
                    }
                }else if (cleanFlag){
                    //清洗
                    if (ActivityManager.getInstance().findActivityByClass(CleanPostsellActivity.class) != null) {
                        finish();
                    } else {
                        intent = new Intent(this, CleanPostsellActivity.class);
                        intent.putExtra("orderInfo", orderBean);
                        startActivity(intent);
                        finish();
                    }
                }else {
                    //维修
                    if (ActivityManager.getInstance().findActivityByClass(PostSellRecordActivity.class) != null) {
                        finish();
                    } else {
                        intent = new Intent(this, PostSellRecordActivity.class);
                        intent.putExtra("orderInfo", orderBean);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case R.id.confirm_payed_btn://完成服务并确认完工：1、检查数据，2、完成服务并确认完工
                // The button text doubles as a mode flag: initViews sets "完成服务" for
                // "new_direct_business" orders, and the callback below checks the same text to
                // pick the server call.
                String confirm_msg = "完成服务".equals(confirm_payed_btn.getText().toString()) ? "确认完成服务？" : "确认完成工单？";
                new BaseDialog(this, "提示", confirm_msg, new BaseDialogCallBack() {
                    @Override
                    public void callBack() {
                        // Prepay branch: an unfinished order first completes the service, and
                        // ConfirmServiceTask then calls payConfirm on success; a finished order
                        // goes straight to payConfirm.
                        if (isWeChatPrePay) {//true 微信预支付
                            confirm_pay_map.put("sms_verify_code", "");
                            if (canFinishClean) {
                                if (!"MAINTAIN_FINISHED".equals(orderBean.getOrder_progress())) {
                                    ConfirmServiceTask();
                                } else {
                                    payConfirm();
                                }
                            } else {
                                ToastUtil.INSTANCE.show("用户尚未支付");
                            }
                        } else {
                            //维修工单检查
                            confirm_map.put("sms_verify_code","");
                            // Non-prepay branch: an unfinished order with text "完成服务" only
                            // finishes the service, an unfinished order with other text finishes
                            // service and confirms in one request, and a MAINTAIN_FINISHED order
                            // only confirms completion; confirm_map gets an empty sms_verify_code
                            // first.
                            if (!"MAINTAIN_FINISHED".equals(orderBean.getOrder_progress())) {
                                if ("完成服务".equals(confirm_payed_btn.getText().toString())) {
                                    ConfirmServiceTask();
                                } else {
                                    Logger.e("完成服务并完工");
                                    finishServiceAndConfrim();
                                }
                            } else {
                                confirmFinish();
                            }
                        }
                    }
                }, new BaseCancelCallBack() {
                    @Override
                    public void onCancel() {
                    }
                });
                break;
                default:break;
        }
    }

    protected void initData() {
        Intent intent = this.getIntent();
        // A missing extra gives null here, which onActivityCreate handles.
        orderBean = (MaintainOrderBean) intent.getSerializableExtra("orderInfo");
        cleanFlag=intent.getBooleanExtra("cleanFlag",false);
        isWxhOder=intent.getBooleanExtra(ISWXHORDER,false);
        confirm_map = new HashMap<>();
        confirm_pay_map = new HashMap<>();
        partDetailBeans = new ArrayList<>();
        select_depot_part_list = new ArrayList<>();
        serviceBeans = new ArrayList<>();
        // token is a field this class does not declare.
        token= UserManager.getToken();
    }

    protected void initViews() {

        title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
        title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
        title_middle_tv.setText("确认完工");
        product_name = (TextView) findViewById(R.id.product_name);
        service_type_tv = (TextView) findViewById(R.id.service_type_tv);
        guarantee_type_tv = (TextView) findViewById(R.id.guarantee_type_tv);
        post_type_tv = (TextView) findViewById(R.id.post_type_tv);//清洗检查付款
        mServiceListView = (ListViewForScrollView) findViewById(R.id.service_lv);
        service_list_ll = (LinearLayout) findViewById(R.id.service_list_ll);
        part_list_ll = (LinearLayout) findViewById(R.id.part_list_ll);
        mAccessoryListView = (ListViewForScrollView) findViewById(R.id.depot_accseeory_lv);
        // The adapter holds select_depot_part_list, still empty here and filled in fillView, so
        // initData must have created it already.
        mAccessoryAdapter = new OrderPartListAdapter(this, select_depot_part_list);
        confirm_payed_btn = (Button) findViewById(R.id.confirm_payed_btn);
        // Needs its own null check because initViews runs before the null check in
        // onActivityCreate.
        if (orderBean != null && "new_direct_business".equals(orderBean.getOrder_business_type())) {
            confirm_payed_btn.setText("完成服务");
        }
        confirm_payed_back_btn = (Button) findViewById(R.id.confirm_payed_back_btn);
        fa_file_powerpoint_o = (TextView) findViewById(R.id.fa_file_powerpoint_o);
        confirm_payed_back_lv = (LinearLayout) findViewById(R.id.confirm_payed_back_lv);

        service_adapter = new PayedServiceListAdapter(this, serviceBeans);
        // Service prices are hidden for every order.
        service_adapter.setIsShowPrice(false);
        mServiceListView.setAdapter(service_adapter);
        // The Font Awesome font from assets lets fa_file_powerpoint_o render an icon glyph.
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        fa_file_powerpoint_o.setTypeface(iconFont);
    }

    /**
     * 维修工单填充数据
     */
    private void fillView() {
        boolean inGuarantee = false;
        if ("Y".equals(orderBean.getIn_guarantee_period())){
            inGuarantee = true;
        }
        if (inGuarantee&&"清洗".equals(orderBean.getOrder_service_type())){
            service_adapter.setIsShowPrice(false);
        }
        int index = 0;
        // Worked: brand "A", category "B" and count 2 give "A  B×2".
        product_name.setText(orderBean.getLianbao_brand_name() + "  " + orderBean.getCategory_name() + "×" + orderBean.getOrder_product_count());
        service_type_tv.setText(orderBean.getOrder_service_type());
        // Green #27AE60 for "Y"; red #E95D4E for any other value, including null.
        if ("Y".equals(orderBean.getIn_guarantee_period())){
            guarantee_type_tv.setTextColor(Color.parseColor("#27AE60"));
        } else {
            guarantee_type_tv.setTextColor(Color.parseColor("#E95D4E"));
        }
        // For cleaning orders the same row shows payment status instead of warranty: "Y" reads as
        // already paid, anything else as paid after completion.
        if ("清洗".equals(orderBean.getOrder_service_type())) {
            post_type_tv.setText("付款方式：");
            guarantee_type_tv.setText("Y".equals(orderBean.getIn_guarantee_period()) ? "用户已付款" : "完工后支付");
        } else {
            post_type_tv.setText("质       保：");
            guarantee_type_tv.setText("Y".equals(orderBean.getIn_guarantee_period()) ? "保内" : "保外");
        }
        // Only the first maintain info is read and cast to PostSellBean; an empty list leaves both
        // sections at their layout visibility.
        if (orderBean.getMaintainInfos().size() != 0) {
            if (((PostSellBean) orderBean.getMaintainInfos().get(0)).getServiceInfos().size() != 0) {
                service_list_ll.setVisibility(View.VISIBLE);
                serviceBeans.addAll(((PostSellBean) orderBean.getMaintainInfos().get(0)).getServiceInfos());
                service_adapter.notifyDataSetChanged();
            } else {
                service_list_ll.setVisibility(View.GONE);
            }
            if (((PostSellBean) orderBean.getMaintainInfos().get(0)).getAccessoryInfos().size() != 0) {
                partDetailBeans.addAll(((PostSellBean) orderBean.getMaintainInfos().get(0)).getAccessoryInfos());
                part_list_ll.setVisibility(View.VISIBLE);
                // Each part is copied into select_depot_part_list, the list the accessory adapter
                // holds, and the adapter is refreshed.
                for (index = 0; index < partDetailBeans.size(); index++) {
                    select_depot_part_list.add(partDetailBeans.get(index));
                    mAccessoryListView.setAdapter(mAccessoryAdapter);
                    mAccessoryAdapter.notifyDataSetChanged();
                }
            } else {
                part_list_ll.setVisibility(View.GONE);
            }
        }
    }

    protected void initEvent() {
        title_left_clk.setOnClickListener(this);
    }

    /**
     * 完成服务
     */
    private void ConfirmServiceTask() {
        // Reset before each request so the delayed runnable can show the dialog.
        isRefreshing = true;
        // The 500 ms delay keeps the loading dialog from flashing on fast replies: if success or
        // failure clears isRefreshing first, the dialog never appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRefreshing) {
                    showLoadingDialog("正在完成服务...");
                }
            }
        }, 500);
        OrderOperationHelper.confirmFinishService(orderBean.getOrder_id(), new OrderOperationHelper.OrderOperationCallBack() {
            @Override
            public void success(String msg) {
                // Skips UI work when the answer arrives after the screen started closing.
                if (isFinishing()) return;
                isRefreshing = false;
                dismissProgressDialog();
                ToastUtil.INSTANCE.show("完成服务成功");
                // Prepay orders chain into payConfirm, which does its own navigation; other orders
                // navigate here only when the button reads "完成服务".
                if (isWeChatPrePay) {
                    payConfirm();
                } else if ("完成服务".equals(confirm_payed_btn.getText().toString())) {
                    // "1" goes to NewMainActivity and "2" to SearchOrderActivity, both with
                    // REORDER_TO_FRONT so a running instance is brought forward; any other value
                    // leaves the user here after the toast.
                    if (EmptyUtils.isNotEmpty(derivation)&&derivation.equals("1"))
                    {
                        Intent intent = new Intent(ConfirmFinishActivity.this, NewMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        finishPreviousActivitys();
                        finish();
                    }
                    else   if (EmptyUtils.isNotEmpty(derivation)&&derivation.equals("2")){

                        Intent intent=new Intent(ConfirmFinishActivity.this, SearchOrderActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        finishPreviousActivitys();
                        finish();
                    }
                }
            }

            @Override
            public void failure() {
                if (isFinishing()) return;
                isRefreshing = false;
                dismissProgressDialog();
            }
        });
    }

    /**
     * 工单完工
     */
    private void confirmFinish() {
        // Sends confirm_map with its customer_pay_by_weixin and sms_verify_code entries; the
        // server message is shown as the toast on success.
        OrderOperationHelper.confirmFinish(orderBean.getOrder_id(), confirm_map, new OrderOperationHelper.OrderOperationCallBack() {
            @Override
            public void success(String msg) {
                if (isFinishing()) return;
                dismissProgressDialog();
                CommonUtil.UpdateOrder();
                Toast.makeText(ConfirmFinishActivity.this, msg, Toast.LENGTH_SHORT).show();
                // "1" opens the evaluation QR page and "2" returns to SearchOrderActivity; both
                // close the wxh record screen and this one.
                if (EmptyUtils.isNotEmpty(derivation)&&derivation.equals("1"))
                {
                    Intent intent=new Intent(ConfirmFinishActivity.this, EvaluationQrCodeActivity.class);
                    // order_id is joined with "" so it is sent as a String, and is_done is the
                    // string "true", not a boolean; the receiver must read both as strings.
                    intent.putExtra("order_id",orderBean.getOrder_id()+"");
                    intent.putExtra("is_done","true");
                    startActivity(intent);
                    finishPreviousActivitys();
                    finish();
                }
                else   if (EmptyUtils.isNotEmpty(derivation)&&derivation.equals("2")){

                    Intent intent=new Intent(ConfirmFinishActivity.this, SearchOrderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    finishPreviousActivitys();
                    finish();
                }
            }

            @Override
            public void failure() {
                if (isFinishing()) return;
                dismissProgressDialog();
            }
        });
    }

    /**
     * 完成服务并完工
     */
    private void finishServiceAndConfrim() {
        // Unlike ConfirmServiceTask, the dialog is shown at once, without the 500 ms delay.
        showLoadingDialog("完工提交中...");
        // Uses the Rx callback, whose onSubscription hands the request's subscription to
        // loadingDialog.
        OrderOperationHelper.finishServiceAndConfirm(orderBean.getOrder_id(), confirm_map, new RestApiRxCallBack<String>() {
            @Override
            public void call(String res) {
                if (isFinishing()) return;
                dismissProgressDialog();
                CommonUtil.UpdateOrder();
                Toast.makeText(ConfirmFinishActivity.this, res, Toast.LENGTH_SHORT).show();
                if (EmptyUtils.isNotEmpty(derivation)&&derivation.equals("1"))
                {
                    Intent intent=new Intent(ConfirmFinishActivity.this, EvaluationQrCodeActivity.class);
                    intent.putExtra("order_id",orderBean.getOrder_id()+"");
                    intent.putExtra("is_done","true");
                    startActivity(intent);
                    finishPreviousActivitys();
                    finish();
                }
                else   if (EmptyUtils.isNotEmpty(derivation)&&derivation.equals("2")){

                    Intent intent=new Intent(ConfirmFinishActivity.this, SearchOrderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    finishPreviousActivitys();
                    finish();
                }
            }

            // Shows a network-error toast with the message "完工失败" after dismissing the dialog.
            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ExceptionUtils.showToastAccessNetWorkException(e, "完工失败");
            }

            @Override
            public void onSubscription(Subscription subscription) {
                loadingDialog.bindSubscription(subscription);
            }
        });
    }

    /**
     *  关闭之前打开的售后记录页面
     */
    private void finishPreviousActivitys() {
        // Only WxhPostSellRecordActivity is closed here; CleanPostsellActivity and
        // PostSellRecordActivity instances stay on the stack.
        ActivityManager.getInstance().finishActivityByClass(WxhPostSellRecordActivity.class);
    }

    /**
     * 大清洗确认支付
     */
    private void payConfirm() {
        // Reached from the dialog for finished prepay orders, or after ConfirmServiceTask succeeds
        // for unfinished prepay orders.
        OrderOperationHelper.orderPayedConfirm(orderBean.getOrder_id(), new OrderOperationHelper.OrderOperationCallBack() {
            @Override
            public void success(String msg) {
                if (isFinishing()) return;
                CommonUtil.UpdateOrder();
                // Shows the fixed text "已确认完工！" rather than the server message.
                Toast.makeText(ConfirmFinishActivity.this, "已确认完工！", Toast.LENGTH_SHORT).show();
                // For "1" the wxh record screen is closed before the QR page opens, and this
                // screen stays open; "2" finishes it.
                if (EmptyUtils.isNotEmpty(derivation)&&derivation.equals("1"))
                {
                    finishPreviousActivitys();
                    Intent intent=new Intent(ConfirmFinishActivity.this, EvaluationQrCodeActivity.class);
                    intent.putExtra("order_id",orderBean.getOrder_id()+"");
                    intent.putExtra("is_done","true");
                    startActivity(intent);
                }
                else   if (EmptyUtils.isNotEmpty(derivation)&&derivation.equals("2")){

                    Intent intent=new Intent(ConfirmFinishActivity.this, SearchOrderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    finishPreviousActivitys();
                    finish();
                }

            }

            // Does nothing, so a failed payment confirmation shows no toast.
            @Override
            public void failure() {
            }
        });
    }
}
