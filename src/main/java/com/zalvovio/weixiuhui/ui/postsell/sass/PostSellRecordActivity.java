/*
 * Records the after-sales work on one repair order: it reads the MaintainOrderBean passed as extra
 * "orderInfo", fills a form (product model, serial codes, production and sale dates, warranty
 * choice, up to eight photos, chosen services and depot parts), and keeps running BigDecimal
 * totals for services and parts. Services and parts are chosen in other screens started for a
 * result, and onActivityResult merges their lists back and recomputes the totals. The warranty
 * state in_guarantee_period ("Y", "N" or null) selects which price is used everywhere, and
 * changing it clears both selections. Saving copies the form into postsellmerge_map and
 * data_map_list, submits them on an AsyncTask, uploads the photos, then opens
 * ConfirmFinishActivity or PostSellDoneActivty depending on the out-of-warranty fee. onCreate must
 * run initData, then initViews, then fillMaintainOrder, because the adapters bind lists made in
 * initData and filling needs the views.
 */
package com.zalvovio.weixiuhui.ui.postsell.sass;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.TimePickerView;
import com.valrivio.library.utils.EmptyUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.PostSellListAdapter;
import com.zalvovio.weixiuhui.adapter.ServiceListAdapter;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.common.callback.BaseCancelCallBack;
import com.zalvovio.weixiuhui.common.callback.BaseDialogCallBack;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.eventbean.EventData;
import com.zalvovio.weixiuhui.eventbean.EventIntent;
import com.zalvovio.weixiuhui.http.bean.MaintainOrderBean;
import com.zalvovio.weixiuhui.http.bean.PartDetailBean;
import com.zalvovio.weixiuhui.http.bean.PartItemBean;
import com.zalvovio.weixiuhui.http.bean.PostSellBean;
import com.zalvovio.weixiuhui.http.bean.PostSellMergeBean;
import com.zalvovio.weixiuhui.http.bean.ServiceBean;
import com.zalvovio.weixiuhui.http.bean.ServiceDetailBean;
import com.zalvovio.weixiuhui.http.bean.UploadPicFileBean;
import com.zalvovio.weixiuhui.http.bussnise.GetData;
import com.zalvovio.weixiuhui.ui.accessory.personalsite.SelectSpareAccessoryActivity;
import com.zalvovio.weixiuhui.ui.activity.ProductModelActivity;
import com.zalvovio.weixiuhui.ui.base.OldBaseActivity;
import com.zalvovio.weixiuhui.ui.workorder.ConfirmFinishActivity;
import com.zalvovio.weixiuhui.ui.workorder.SelectServiceActivity;
import com.zalvovio.weixiuhui.util.CameraUtils;
import com.zalvovio.weixiuhui.util.CommonUtil;
import com.zalvovio.weixiuhui.util.ExceptionUtils;
import com.zalvovio.weixiuhui.util.FileUtils;
import com.zalvovio.weixiuhui.util.HttpCodeDealUtil;
import com.zalvovio.weixiuhui.util.HttpUtil;
import com.zalvovio.weixiuhui.util.StringUtils;
import com.zalvovio.weixiuhui.util.ToastUtil;
import com.zalvovio.weixiuhui.util.UploadPictureUtils;
import com.zalvovio.weixiuhui.widget.BaseDialog;
import com.zalvovio.weixiuhui.widget.ListViewForScrollView;
import com.zalvovio.weixiuhui.widget.PermissionDialog;
import com.zalvovio.weixiuhui.widget.PostSellDialog;
import com.zalvovio.weixiuhui.widget.SelectPicPopupWindow;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * Fields such as intent, token, width, default_load_string and the title bar views are used below
 * but not declared in this class, so they are inherited from OldBaseActivity, along with addTask
 * and the progress dialog helpers.
 */
public class PostSellRecordActivity extends OldBaseActivity {
    /***
     * 扫描按钮部分
     ***/
    private static final int SCANNIN_GREQUEST_CODE = 1;
    /**
     * Scan request codes: onClick passes the literal 1 and 2 to CameraUtils.toScanIfHasCamera, and
     * onActivityResult routes 1 into product_number_et and 2 into product_number_et1, so these
     * values must match those literals.
     */
    private static final int SCANNIN_GREQUEST_CODE2 = 2;

    /***
     * 图片上传部分
     ****/
    private static final int IMAGE1_CODE = 3;
    /**
     * The eight photo slots use request codes 3 to 6 and 10 to 13, mapping to selectUploadFiles
     * indexes 0 to 7. All request codes here share one switch in onActivityResult, so none may
     * equal PART_CODE, SERVICE_CODE or CLOSE_CODE.
     */
    private static final int IMAGE2_CODE = 4;
    private static final int IMAGE3_CODE = 5;
    private static final int IMAGE4_CODE = 6;
    private static final int IMAGE5_CODE = 10;
    private static final int IMAGE6_CODE = 11;
    private static final int IMAGE7_CODE = 12;
    private static final int IMAGE8_CODE = 13;
    /**
     * Request code for the spare accessory picker; its result carries "depot_part_list", which
     * replaces the current depot part selection.
     */
    private static final int PART_CODE = 7;
    private static final int SERVICE_CODE = 8;
    /**
     * Request code passed when starting PostSellDoneActivty after a save with a nonzero
     * out-of-warranty fee.
     */
    private static final int CLOSE_CODE = 9;

    /***
     * 控件部分
     ****/
    private LinearLayout product_sell_ll, product_produce_ll, quality_tip_ll, quality_search_ll,
            product_number_div, accessory_top_ll, select_service_ll, selectService_wrapper, select_accessory_ll,
            accessory_bottom_ll;
    /**
     * Sum of price times count over select_service_list, where price is the in-warranty price when
     * in_guarantee_period is "Y" and the out-of-warranty price otherwise. BigDecimal keeps decimal
     * prices exact, so 0.1 plus 0.2 gives 0.3 rather than a rounded double.
     */
    private BigDecimal all_count_service = new BigDecimal(0);
    /**
     * Sum of price times part count over the depot parts, priced the same way as services;
     * recomputed from scratch on every part result and reset to zero when the warranty changes.
     */
    private BigDecimal all_count_part = new BigDecimal(0);
    /**
     * Header row of service_lv shown while no service is selected; it and service_foot_view are
     * toggled in pairs, each hidden with GONE plus a negative top padding and shown with padding
     * 10.
     */
    private View service_top_view;
    private View service_foot_view;
    private View self_part_type_top;
    private View apply_part_type_top;
    /**
     * Header for depot_accseeory_lv, attached only once, the first time depot parts appear (see
     * getDepotPart and fillMaintainOrder), and hidden rather than removed afterwards.
     */
    private View depot_part_type_top;
    private View product_number_line;
    private ImageView product_model_search, quality_tip_buttomline, quality_tip_topline;
    private ImageView ivImage1, ivImage2, ivImage3, ivImage4, ivImage5, ivImage6,ivImage7,ivImage8;
    private TextView tvDeleteImg1, tvDeleteImg2, tvDeleteImg3, tvDeleteImg4,tvDeleteImg5,tvDeleteImg6,tvDeleteImg7,tvDeleteImg8;
    private TextView product_model_tv, settlement_tip, product_model_type_tv, product_produce_tv, product_sell_tv, quality_tip, product_produce_tip, product_number_tip, product_model_tip,
            product_sell_tip, fa_calendar1, fa_calendar2, fa_wrench, fa_headphones, depot_part_type_tv, service_all_count, service_top_tip;
    private RadioButton type_radio_in, type_radio_out;
    private EditText product_number_et, product_number_et1, product_model_et, quality_note;
    private Button product_number_btn, product_number_btn1;
    private ListViewForScrollView service_lv, apply_accseeory_lv, depot_accseeory_lv;
    private TextView part_all_count;
    private Context mContext;
    /**
     * Copy of the order's self-management flag. "N" shows the read-only model text view with a
     * search link; any other value shows the editable model field, and the model is read from
     * whichever is visible.
     */
    private String selfFlag = "";
    /***
     * 参数部分
     ****/
    private MaintainOrderBean maintainOrderBean;
    private PostSellBean postSellBean;
    /**
     * Scalar request fields for the submit: productId, productModel, productSerialNo, the two
     * dates, inGuaranteePeriod, servicePriceMode and maintainExplain. Entries persist across saves
     * and are overwritten, not cleared.
     */
    private HashMap<String, String> postsellmerge_map;
    /**
     * One map per depot part and per service, rebuilt by initMapArray on each save, plus one
     * other-fee map appended by savePostSell. dealSubmitSuccess later reads it back to rebuild the
     * order's service and part details.
     */
    private ArrayList<HashMap<String, String>> data_map_list;
    private PostSellMergeBean postSellMergeBean;
    private ArrayList<ServiceDetailBean> serviceInfos;
    private ArrayList<PartDetailBean> accessoryInfos;
    private ArrayList<PostSellBean> maintainInfos;
    private ServiceDetailBean serviceDetailBean;
    private PartDetailBean partDetailBean;
    /**
     * Private preferences file "model", read in onStart: a non-empty "lianbao_product_model" is
     * applied to the form with "lianbao_product_id", then the whole file is cleared so the value
     * is applied once.
     */
    private SharedPreferences model_sp;
    private ArrayList<PartItemBean> all_part_list;
    private ArrayList<PartItemBean> select_self_part_list;
    private ArrayList<PartItemBean> select_apply_part_list;
    /**
     * The same list instance is handed to depot_accseeory_adapter, so it must be changed in place
     * (clear/addAll/remove) and followed by notifyDataSetChanged, never reassigned.
     */
    private ArrayList<PartItemBean> select_depot_part_list;
    private PostSellListAdapter depot_accseeory_adapter;
    private ServiceListAdapter service_adapter;
    /**
     * Shared with service_adapter in the same way as the depot part list; replacing the reference
     * would leave the adapter showing a stale list.
     */
    private ArrayList<ServiceBean> select_service_list;
    /**
     * Services whose name contains the other-fee prefix. When out of warranty, they are appended
     * again after each service picker result so that a fresh pick does not drop the fees already
     * entered.
     */
    private ArrayList<ServiceBean> other_service_list;
    /**
     * Raw list returned by the part picker; getDepotPart copies it into select_depot_part_list.
     */
    private ArrayList<PartItemBean> data_depot_part_list;
    //选择的图片
    private  UploadPicFileBean[] selectUploadFiles = new UploadPicFileBean[8];
    /**
     * Value returned by getCode; it is 1 and never changed here.
     */
    private int oldCode = 1;
    /**
     * Null until a warranty choice is made or loaded from the order; initTip sets it to "Y" or
     * "N". Services and save both refuse to proceed while it is null or empty.
     */
    private String in_guarantee_period;

    /**
     * Last image Uri taken from a photo result, either the result's data Uri or one parsed from
     * its "imageUri" extra.
     */
    private Uri mImageCaptureUri;
    private String image_path = "";
    /**
     * The camera and external-storage read permissions checked on this screen; permissions_need
     * holds the ones not yet granted and is rebuilt in onResume.
     */
    private List<String> permissions_list = new ArrayList<>();
    private List<String> permissions_need = new ArrayList<>();

    /**
     * If the "orderInfo" extra is missing, only the back button gets a listener, and no save or
     * picker can run because initEvent is skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.postsell_record_layout);
        initData();
        initViews();
        // 动态申请权限
        mContext = this;
        // Collects each listed permission whose check is not PERMISSION_GRANTED into
        // permissions_need; with both granted the list stays empty.
        permissions_list.add(Manifest.permission.CAMERA);
        permissions_list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int i = 0; i < permissions_list.size(); i++) {
            if (ContextCompat.checkSelfPermission(PostSellRecordActivity.this, permissions_list.get(i)) != PackageManager.PERMISSION_GRANTED) {
                permissions_need.add(permissions_list.get(i));
            }
        }
        // Back is wired before the null check so the user can always leave, even after the
        // load-failure toast.
        title_left_clk.setOnClickListener(this);
        // fillMaintainOrder runs before initEvent, so the programmatic radio and text changes made
        // while filling happen before any click listener is attached.
        if (maintainOrderBean != null) {
            fillMaintainOrder();
            initEvent();
        } else {
            ToastUtil.INSTANCE.show("加载数据异常");
        }
        // Registered for onEventData; onDestroy unregisters, and the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    /**
     * Restores the service and depot part selections and both totals from the first maintain
     * record of the order. setContent runs first because it may call initTip, which clears the
     * selection lists; filling them afterwards keeps the restored entries.
     */
    private void fillMaintainOrder() {
        setContent();
        // Local variable shadowing the postSellBean field; the field is only assigned in
        // dealSubmitSuccess.
        PostSellBean postSellBean = null;
        // Only the first maintain record is used; with none, the order's selections stay empty and
        // only setContent's fields are shown.
        if (maintainOrderBean.getMaintainInfos().size() != 0) {
            postSellBean = maintainOrderBean.getMaintainInfos().get(0);
        }
        if (postSellBean != null) {
            //设置 服务 上门费 操作费
            for (ServiceDetailBean serviceDetailBean : postSellBean.getServiceInfos()) {
                // Each saved service becomes a ServiceBean with its single saved price copied into
                // both the in and out price, so the total is the same whichever warranty is
                // active.
                ServiceBean serviceBean = new ServiceBean();
                serviceBean.setService_type_name(serviceDetailBean.getMaintain_service_name());
                serviceBean.setIn_guarantee_price(String.valueOf(serviceDetailBean.getMaintain_service_price()));
                serviceBean.setOut_guarantee_price(String.valueOf(serviceDetailBean.getMaintain_service_price()));
                serviceBean.setService_type_id(serviceDetailBean.getMaintain_service_id());
                serviceBean.setService_count(serviceDetailBean.getMaintain_service_count());
                // Saved other-fee services are also remembered in other_service_list so that a
                // later picker result keeps them when out of warranty.
                if (serviceBean.getService_type_name().contains("其它费用：") || serviceBean.getService_type_name().contains("其他费用：")) {
                    other_service_list.add(serviceBean);
                }
                select_service_list.add(serviceBean);
            }
            // With at least one restored service, the empty-state header is hidden and the footer
            // showing the total is shown.
            if (select_service_list.size() != 0) {
                service_top_view.setPadding(0, -20, 0, 0);
                service_top_view.setVisibility(View.GONE);
                service_foot_view.setVisibility(View.VISIBLE);
                //初始化点击后的大小
                service_foot_view.setPadding(10, 10, 10, 10);
                for (int i = 0; i < select_service_list.size(); i++) {
                    // Example: services priced 30.0 with count 2 and 10.0 with count 1 sum to
                    // 90.0. The footer text is set on each pass, so it ends with the full sum.
                    BigDecimal price = new BigDecimal(String.valueOf("Y".equals(in_guarantee_period) ? select_service_list.get(i).getIn_guarantee_price() : select_service_list.get(i).getOut_guarantee_price()));
                    BigDecimal count = new BigDecimal(select_service_list.get(i).getService_count());
                    all_count_service = all_count_service.add(price.multiply(count));
                    service_all_count.setText("¥" + all_count_service);
                }
            }
            // Restoring depot parts happens only when the saved record has some; otherwise the
            // parts area keeps its add button state from initViews.
            if (postSellBean.getAccessoryInfos().size() != 0) {
                for (PartDetailBean partDetailBean : postSellBean.getAccessoryInfos()) {
                    PartItemBean partItemBean = new PartItemBean();
                    partItemBean.setAccessory_code(partDetailBean.getMaintain_accessory_code());
                    partItemBean.setSite_id(partDetailBean.getMaintain_accessory_storage_id());
                    partItemBean.setAccessory_name(partDetailBean.getMaintain_accessory_name());
                    // The in, out and current prices are stored as strings built from the saved
                    // numbers, because the list adapter and the totals parse them back with new
                    // BigDecimal(String).
                    partItemBean.setIn_guarantee_price("" + partDetailBean.getMaintain_accessory_in_price());
                    partItemBean.setOut_guarantee_price("" + partDetailBean.getMaintain_accessory_out_price());
                    partItemBean.setPart_number(partDetailBean.getMaintain_accessory_count());
                    partItemBean.setPrice("" + partDetailBean.getMaintain_accessory_price());
                    select_depot_part_list.add(partItemBean);
                }
                // The header must be added before setAdapter, and only once, so the header count
                // decides between attaching it and simply showing it again.
                if (depot_accseeory_lv.getHeaderViewsCount() <= 0 && select_depot_part_list.size() > 0) {
                    depot_accseeory_lv.addHeaderView(depot_part_type_top);
                    depot_part_type_tv.setText("仓库件");
                    depot_part_type_tv.setTextColor(0xff2980b9);
                    depot_accseeory_lv.setAdapter(depot_accseeory_adapter);
                } else {
                    // Header already attached: show it again by restoring visibility and padding.
                    depot_part_type_top.setPadding(10, 10, 10, 10);
                    depot_part_type_top.setVisibility(View.VISIBLE);
                }
                //综合item底部
                accessory_bottom_ll.setVisibility(View.VISIBLE);
                accessory_top_ll.setVisibility(View.GONE);
                //综合的配件数量
                for (int i = 0; i < postSellBean.getAccessoryInfos().size(); i++) {
                    // Example: an out-of-warranty part at 12.5 with count 3 adds 37.5 to
                    // all_count_part; the in-warranty price is used instead when
                    // in_guarantee_period is "Y".
                    BigDecimal price = new BigDecimal(String.valueOf("Y".equals(in_guarantee_period) ?
                            postSellBean.getAccessoryInfos().get(i).getMaintain_accessory_in_price()
                            : postSellBean.getAccessoryInfos().get(i).getMaintain_accessory_out_price()));
                    BigDecimal count = new BigDecimal(postSellBean.getAccessoryInfos().get(i).getMaintain_accessory_count());
                    all_count_part = all_count_part.add(price.multiply(count));
                }
                part_all_count.setText("¥" + all_count_part);
            }
            // Overrides the explanation set from the order's guarantee text in setContent with the
            // saved record's text.
            quality_note.setText(postSellBean.getMaintain_explain());
        }
    }

    /**
     * Runs on every return to this screen, including the return from ProductModelActivity, which
     * is opened without a result; the chosen model arrives through model_sp instead.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //每次进来清空,拿最后选的值
        if (!"".equals(model_sp.getString("lianbao_product_model", ""))) {
            // When self-managed ("Y"), the model goes into the editable field; otherwise into the
            // read-only text view. Either way productId is updated from the stored id and the
            // preferences are cleared so the value is applied once.
            if ("Y".equals(selfFlag)) {
                product_model_et.setText(model_sp.getString("lianbao_product_model", ""));
                product_model_tv.setTextColor(Color.BLACK);
            } else {
                // Non-"Y" branch, which includes the "N" case and a null flag.
                product_model_tv.setText(model_sp.getString("lianbao_product_model", ""));
                product_model_tv.setTextColor(Color.BLACK);
            }
            //把模板id提交服务器用
            postsellmerge_map.put("productId", model_sp.getString("lianbao_product_id", ""));
            //清空临时保存数据
            model_sp.edit().clear().commit();
        }
    }

    /**
     * One handler for every view registered in initViews and initEvent; each branch also sends a
     * "PageTap" analytics event naming the button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The scan request code selects which serial field onActivityResult fills: 1 for the
            // first field, 2 for the second.
            case R.id.product_number_btn:
                //机身编码扫描
                CameraUtils.toScanIfHasCamera(this,1);
                break;
            //机身编码扫描
            case R.id.product_number_btn1:
                CameraUtils.toScanIfHasCamera(this,2);
                break;
            // Only clickable when selfFlag is "N" (see initEvent). The order is passed so the
            // model screen can filter by it, and the choice comes back through model_sp in
            // onStart.
            case R.id.quality_search_ll:
                HashMap<String, String> map17 = new HashMap<>();
                map17.put("page", "Page_Maintain");
                map17.put("button", "Btn_model");
                MobclickAgent.onEvent(PostSellRecordActivity.this, "PageTap", map17); //统计页面
                // Reuses the inherited intent field, which also holds the launching intent read in
                // initData; that intent is no longer needed once initData has run.
                intent = new Intent(PostSellRecordActivity.this, ProductModelActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("orderInfo", maintainOrderBean);
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
            // Sale date picker showing only year, month and day (the boolean array enables the
            // first three fields); the choice is written as yyyy-MM-dd into product_sell_tv.
            case R.id.product_sell_ll: {
                HashMap<String, String> map18 = new HashMap<>();
                map18.put("page", "Page_Maintain");
                map18.put("button", "Btn_sellDate");
                MobclickAgent.onEvent(PostSellRecordActivity.this, "PageTap", map18); //统计页面
                // The listener writes straight into the text view; pullMapData later reads the
                // text view, so the displayed text is what gets submitted.
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Pattern yyyy-MM-dd pads month and day to two digits, giving strings like
                        // year-03-02, which sort in date order.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        product_sell_tv.setText(sdf.format(date));
                        product_sell_tv.setTextColor(Color.BLACK);
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .build();
                // The picker always opens on today's date, not on any date already shown.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
            }
            // Production date picker; works exactly like the sale date picker but writes
            // product_produce_tv.
            case R.id.product_produce_ll: {
                HashMap<String, String> map19 = new HashMap<>();
                map19.put("page", "Page_Maintain");
                map19.put("button", "Btn_productDate");
                MobclickAgent.onEvent(PostSellRecordActivity.this, "PageTap", map19); //统计页面
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        product_produce_tv.setText(sdf.format(date));
                        product_produce_tv.setTextColor(Color.BLACK);
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .build();
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
            }
            // Choosing in-warranty: from "N", a confirmation dialog guards the change because
            // initTip clears the chosen services and parts; from null, initTip runs directly; when
            // already "Y", nothing happens.
            case R.id.type_radio_in:
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("page", "Page_Maintain");
                map2.put("button", "Btn_periodIn");
                MobclickAgent.onEvent(PostSellRecordActivity.this, "PageTap", map2); //统计页面
                // On confirm, initTip reads the now checked in radio and sets "Y". On cancel, the
                // out radio is checked again.
                if ("N".equals(in_guarantee_period)) {
                    new BaseDialog(PostSellRecordActivity.this, "提示", "修改质保信息后，当前选择的服务和配件将会清除，是否确定？",
                            new BaseDialogCallBack() {
                                @Override
                                public void callBack() {
                                    initTip();
                                }
                            }, new BaseCancelCallBack() {
                        @Override
                        public void onCancel() {
                            type_radio_out.setChecked(true);
                            type_radio_in.setChecked(false);
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Dismissal without a decision (for example a back press) leaves the
                            // state "N" with the in radio checked, so this restores the out radio
                            // to match.
                            if (!"Y".equals(in_guarantee_period)) {
                                if (type_radio_in.isChecked()) {
                                    type_radio_out.setChecked(true);
                                    type_radio_in.setChecked(false);
                                    return;
                                }
                            }
                        }
                    });
                } else {
                    //初始化响应信息
                    if (in_guarantee_period == null) {
                        // First warranty choice: nothing is selected yet, so initTip only sets the
                        // state and labels.
                        initTip();
                    }
                }
                break;
            // Mirror of the in-warranty case: moving from "Y" to out-of-warranty asks to confirm
            // the clearing, and the first choice applies directly.
            case R.id.type_radio_out:
                HashMap<String, String> map3 = new HashMap<>();
                map3.put("page", "Page_Maintain");
                map3.put("button", "Btn_periodOut");
                MobclickAgent.onEvent(PostSellRecordActivity.this, "PageTap", map3); //统计页面
                if ("Y".equals(in_guarantee_period)) {
                    new BaseDialog(PostSellRecordActivity.this, "提示", "修改质保信息后，当前选择的服务和配件将会清除，是否确定？",
                            new BaseDialogCallBack() {
                                @Override
                                public void callBack() {
                                    initTip();
                                }
                            }, new BaseCancelCallBack() {
                        @Override
                        public void onCancel() {
                            type_radio_out.setChecked(false);
                            type_radio_in.setChecked(true);
                        }

                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Undoes the radio change when the dialog closes without the state
                            // becoming "N".
                            if (!"N".equals(in_guarantee_period)) {
                                if (type_radio_out.isChecked()) {
                                    type_radio_out.setChecked(false);
                                    type_radio_in.setChecked(true);
                                    return;
                                }
                            }
                        }
                    });
                } else {
                    //初始化响应信息
                    if (in_guarantee_period == null) {
                        initTip();
                    }
                }
                break;
            // The service picker needs the warranty choice, passed as "order_type", so it is
            // refused with a toast until one is made. The same extras are sent from the service
            // list's item click in initEvent.
            case R.id.select_service_ll:
                //服务添加功能
                HashMap<String, String> map4 = new HashMap<>();
                map4.put("page", "Page_Maintain");
                map4.put("button", "Btn_maintainService");
                MobclickAgent.onEvent(PostSellRecordActivity.this, "PageTap", map4); //统计页面
                if ("".equals(in_guarantee_period) || in_guarantee_period == null) {
                    ToastUtil.INSTANCE.show("请选择质保信息");
                } else {
                    // Category, brand and site ids are concatenated with "" so they travel as
                    // string extras; the product id and count are passed as returned by the bean.
                    intent = new Intent(PostSellRecordActivity.this, SelectServiceActivity.class);
                    intent.putExtra("categoryid", "" + maintainOrderBean.getCategory_id());
                    intent.putExtra("brandid", "" + maintainOrderBean.getLianbao_brand_id());
                    intent.putExtra("order_type", in_guarantee_period);
                    intent.putExtra("orderServiceType", maintainOrderBean.getOrder_service_type());
                    intent.putExtra("order_site_self_management", maintainOrderBean.getOrder_site_self_management());
                    intent.putExtra("maintain_site_id", "" + maintainOrderBean.getMaintain_site_id());
                    intent.putExtra("product_id", maintainOrderBean.getLianbao_product_id());
                    intent.putExtra("product_count", maintainOrderBean.getOrder_product_count());
                    startActivityForResult(intent, SERVICE_CODE);
                }
                break;
            // Part selection has no warranty check here; the picker receives the whole order as
            // "order_bean", and prices are chosen later from in_guarantee_period.
            case R.id.select_accessory_ll:
                HashMap<String, String> map = new HashMap<>();
                map.put("page", "Page_Maintain");
                map.put("button", "Btn_maintainAccessories");
                MobclickAgent.onEvent(PostSellRecordActivity.this, "PageTap", map); //统计页面
                //配件
                intent = new Intent(PostSellRecordActivity.this, SelectSpareAccessoryActivity.class);
                // The result arrives under PART_CODE.
                Bundle bundle = new Bundle();
                bundle.putSerializable("order_bean", maintainOrderBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, PART_CODE);
                break;
            //左上角返回按钮
            case R.id.title_left_clk:
                // Closes without saving; nothing on this screen is persisted before a successful
                // submit.
                finish();
                break;
            //右上角保存按钮
            case R.id.title_right_clk:
                HashMap<String, String> map20 = new HashMap<>();
                map20.put("page", "Page_Maintain");
                map20.put("button", "Btn_save");
                MobclickAgent.onEvent(PostSellRecordActivity.this, "PageTap", map20); //统计页面
                // Save button; registered only in initEvent, so it works only when the order
                // loaded.
                savePostSell();
                break;

            /***
             * 图片设置
             ***/
            case R.id.iv_image1: {
                // Each of the eight photo slots opens the picture chooser with its own request
                // code, and onActivityResult writes the picked image into the matching slot and
                // selectUploadFiles index.
                HashMap<String, String> map26 = new HashMap<>();
                map26.put("page", "Page_Maintain");
                map26.put("button", "Btn_maintainImage1");
                MobclickAgent.onEvent(PostSellRecordActivity.this, "PageTap", map26); //统计页面
                intent = new Intent(PostSellRecordActivity.this, SelectPicPopupWindow.class);
                startActivityForResult(intent, IMAGE1_CODE);
                break;
            }
            case R.id.iv_image2: {
                HashMap<String, String> map27 = new HashMap<>();
                map27.put("page", "Page_Maintain");
                map27.put("button", "Btn_maintainImage2");
                MobclickAgent.onEvent(PostSellRecordActivity.this, "PageTap", map27); //统计页面
                intent = new Intent(PostSellRecordActivity.this, SelectPicPopupWindow.class);
                startActivityForResult(intent, IMAGE2_CODE);
                break;
            }
            case R.id.iv_image3: {
                HashMap<String, String> map28 = new HashMap<>();
                map28.put("page", "Page_Maintain");
                map28.put("button", "Btn_maintainImage3");
                MobclickAgent.onEvent(PostSellRecordActivity.this, "PageTap", map28); //统计页面
                intent = new Intent(PostSellRecordActivity.this, SelectPicPopupWindow.class);
                startActivityForResult(intent, IMAGE3_CODE);
                break;
            }
            case R.id.iv_image4:
                HashMap<String, String> map29 = new HashMap<>();
                map29.put("page", "Page_Maintain");
                map29.put("button", "Btn_maintainImage3");
                MobclickAgent.onEvent(PostSellRecordActivity.this, "PageTap", map29); //统计页面
                intent = new Intent(PostSellRecordActivity.this, SelectPicPopupWindow.class);
                startActivityForResult(intent, IMAGE4_CODE);
                break;
            case R.id.iv_image5: {
                HashMap<String, String> map26 = new HashMap<>();
                map26.put("page", "Page_Maintain");
                map26.put("button", "Btn_maintainImage1");
                MobclickAgent.onEvent(PostSellRecordActivity.this, "PageTap", map26); //统计页面
                intent = new Intent(PostSellRecordActivity.this, SelectPicPopupWindow.class);
                startActivityForResult(intent, IMAGE5_CODE);
                break;
            }
            case R.id.iv_image6: {
                HashMap<String, String> map27 = new HashMap<>();
                map27.put("page", "Page_Maintain");
                map27.put("button", "Btn_maintainImage2");
                MobclickAgent.onEvent(PostSellRecordActivity.this, "PageTap", map27); //统计页面
                intent = new Intent(PostSellRecordActivity.this, SelectPicPopupWindow.class);
                startActivityForResult(intent, IMAGE6_CODE);
                break;
            }
            case R.id.iv_image7: {
                HashMap<String, String> map28 = new HashMap<>();
                map28.put("page", "Page_Maintain");
                map28.put("button", "Btn_maintainImage3");
                MobclickAgent.onEvent(PostSellRecordActivity.this, "PageTap", map28); //统计页面
                intent = new Intent(PostSellRecordActivity.this, SelectPicPopupWindow.class);
                startActivityForResult(intent, IMAGE7_CODE);
                break;
            }
            case R.id.iv_image8:
                HashMap<String, String> map30 = new HashMap<>();
                map30.put("page", "Page_Maintain");
                map30.put("button", "Btn_maintainImage3");
                MobclickAgent.onEvent(PostSellRecordActivity.this, "PageTap", map30); //统计页面
                intent = new Intent(PostSellRecordActivity.this, SelectPicPopupWindow.class);
                startActivityForResult(intent, IMAGE8_CODE);
                break;
            // The eight delete icons follow one pattern: reset the slot to the add-picture
            // placeholder, hide the icon, and clear the matching image path on the order.
            // selectUploadFiles entries are created in initData, so indexing them here cannot hit
            // null.
            case R.id.tvdelete_img1:
                ivImage1.setImageResource(R.drawable.ic_add_pic);
                tvDeleteImg1.setVisibility(View.GONE);
                maintainOrderBean.setGuarantee_image_path1("");
                // A slot already on the server is flagged deleted. The local path is emptied in
                // either case, so a photo picked and then deleted is not uploaded.
                if(EmptyUtils.isNotEmpty(selectUploadFiles[0].getServicePath())){
                    selectUploadFiles[0].setDelelte(true);
                }
                selectUploadFiles[0].setLocalPath("");
                break;
            case R.id.tvdelete_img2:
                ivImage2.setImageResource(R.drawable.ic_add_pic);
                tvDeleteImg2.setVisibility(View.GONE);
                maintainOrderBean.setGuarantee_image_path2("");
                if(EmptyUtils.isNotEmpty(selectUploadFiles[1].getServicePath())){
                    selectUploadFiles[1].setDelelte(true);
                }
                selectUploadFiles[1].setLocalPath("");
                break;
            case R.id.tvdelete_img3:
                ivImage3.setImageResource(R.drawable.ic_add_pic);
                tvDeleteImg3.setVisibility(View.GONE);
                maintainOrderBean.setGuarantee_image_path3("");
                if(EmptyUtils.isNotEmpty(selectUploadFiles[2].getServicePath())){
                    selectUploadFiles[2].setDelelte(true);
                }
                selectUploadFiles[2].setLocalPath("");
                break;
            case R.id.tvdelete_img4:
                ivImage4.setImageResource(R.drawable.ic_add_pic);
                tvDeleteImg4.setVisibility(View.GONE);
                maintainOrderBean.setGuarantee_image_path4("");
                if(EmptyUtils.isNotEmpty(selectUploadFiles[3].getServicePath())){
                    selectUploadFiles[3].setDelelte(true);
                }
                selectUploadFiles[3].setLocalPath("");
                break;
            case R.id.tvdelete_img5:
                ivImage5.setImageResource(R.drawable.ic_add_pic);
                tvDeleteImg5.setVisibility(View.GONE);
                maintainOrderBean.setGuarantee_image_path5("");
                if(EmptyUtils.isNotEmpty(selectUploadFiles[4].getServicePath())){
                    selectUploadFiles[4].setDelelte(true);
                }
                selectUploadFiles[4].setLocalPath("");
                break;
            case R.id.tvdelete_img6:
                ivImage6.setImageResource(R.drawable.ic_add_pic);
                tvDeleteImg6.setVisibility(View.GONE);
                maintainOrderBean.setGuarantee_image_path6("");
                if(EmptyUtils.isNotEmpty(selectUploadFiles[5].getServicePath())){
                    selectUploadFiles[5].setDelelte(true);
                }
                selectUploadFiles[5].setLocalPath("");
                break;
            case R.id.tvdelete_img7:
                ivImage7.setImageResource(R.drawable.ic_add_pic);
                tvDeleteImg7.setVisibility(View.GONE);
                maintainOrderBean.setGuarantee_image_paths7("");
                if(EmptyUtils.isNotEmpty(selectUploadFiles[6].getServicePath())){
                    selectUploadFiles[6].setDelelte(true);
                }
                selectUploadFiles[6].setLocalPath("");
                break;
            case R.id.tvdelete_img8:
                ivImage8.setImageResource(R.drawable.ic_add_pic);
                tvDeleteImg8.setVisibility(View.GONE);
                maintainOrderBean.setGuarantee_image_path8("");
                if(EmptyUtils.isNotEmpty(selectUploadFiles[7].getServicePath())){
                    selectUploadFiles[7].setDelelte(true);
                }
                selectUploadFiles[7].setLocalPath("");
                break;
            default:
                break;
        }
    }

    /**
     * 点击确定提交到服务器
     */
    private void savePostSell() {
        // A save needs a warranty choice first, because the request fields, prices and the
        // other-fee entry all depend on it.
        if ("".equals(in_guarantee_period) || in_guarantee_period == null) {
            ToastUtil.INSTANCE.show("请选择质保信息");
        } else {
            // Services are required only while their wrapper section is visible.
            if (selectService_wrapper.getVisibility() == View.VISIBLE && select_service_list.size() == 0) {
                ToastUtil.INSTANCE.show("请选择服务类型");
            } else {
                // Tells the submit that service prices come from service types.
                postsellmerge_map.put("servicePriceMode", "SERVICE_TYPE");
                // pullMapData rebuilds data_map_list through initMapArray, so the single other-fee
                // map added next is always the last entry and never duplicated by repeated saves.
                pullMapData();
                // In warranty the other fee is fixed at zero and flagged as guaranteed, and the
                // out-of-warranty fee is set to 0.0, which later sends dealSubmitSuccess to
                // ConfirmFinishActivity.
                if ("Y".equals(in_guarantee_period)) {
                    //填充数据
                    HashMap<String, String> map2 = new HashMap<>();
                    // The bare other-fee prefix is the service name here, since no fee name is
                    // asked for in warranty.
                    map2.put("maintainServiceName", "其他费用：");
                    map2.put("maintainServicePrice", "0");
                    map2.put("maintainServiceGuarantee", "true");
                    map2.put("mustSelectAccessory", "false");
                    map2.put("maintainServiceCount", "1");
                    map2.put("maintainServicePriceEdit", "0");
                    data_map_list.add(map2);
                    // Reset so a fee from an earlier out-of-warranty save on the same bean does
                    // not carry over.
                    maintainOrderBean.setOut_guarantee_period_fee(0.0);
                    //请求服务器
                    SubmitPostSellMergeTask submitPostSellMergeTask = new SubmitPostSellMergeTask();
                    submitPostSellMergeTask.execute();
                    addTask(submitPostSellMergeTask);

                } else {
                    // Out of warranty the dialog receives the service total and the grand total as
                    // strings; for services 60 and parts 37.5 it gets "60" and "97.5".
                    PostSellDialog dialog1 = new PostSellDialog(PostSellRecordActivity.this, String.valueOf(all_count_service), String.valueOf(all_count_part.add(all_count_service)),
                            R.layout.confirm_postsell_dialog);
                    // The dialog window is widened to the inherited width value before showing.
                    WindowManager.LayoutParams layoutParams = dialog1.getWindow().getAttributes();
                    layoutParams.width = width;
                    dialog1.getWindow().setAttributes(layoutParams);

                    dialog1.setOnConfirmListener(new PostSellDialog.OnConfirmListener() {
                        @Override
                        public void onConfirmListener(BigDecimal other_fee_price, String other_fee_name, String other_fee_price_edit, Boolean accessory_is_must) {
                            //填充数据
                            HashMap<String, String> map2 = new HashMap<>();
                            // The prefix plus the entered name is what fillMaintainOrder and the
                            // delete callback later detect with contains to treat the entry as an
                            // other fee.
                            map2.put("maintainServiceName", "其他费用：" + other_fee_name);
                            map2.put("maintainServicePrice", other_fee_price.toString());
                            map2.put("maintainServiceGuarantee", "false");
                            map2.put("mustSelectAccessory", "false");
                            map2.put("maintainServiceCount", "1");
                            // An empty edited price becomes "0", so Double.valueOf below gets a
                            // number and the fee is zero.
                            if (EmptyUtils.isEmpty(other_fee_price_edit)) {
                                other_fee_price_edit = "0";
                            }
                            map2.put("maintainServicePriceEdit", other_fee_price_edit);
                            data_map_list.add(map2);
                            // This fee decides the next screen in dealSubmitSuccess: 0 goes to
                            // ConfirmFinishActivity, anything else to PostSellDoneActivty.
                            maintainOrderBean.setOut_guarantee_period_fee(Double.valueOf(other_fee_price_edit));
                            //请求服务器
                            SubmitPostSellMergeTask submitPostSellMergeTask1 = new SubmitPostSellMergeTask();
                            submitPostSellMergeTask1.execute();
                            addTask(submitPostSellMergeTask1);
                        }
                    });
                    dialog1.show();
                }
            }
        }
    }

    /**
     * 判断需要配件
     *
     * @return
     */
    private Boolean needPart() {
        //判断所选中的服务是否存在需要配件的情况
        for (ServiceBean serviceBean : select_service_list) {
            // Decides on the first service whose accessory flag is "Y": true when no depot part is
            // chosen, false otherwise. Later services are not examined, and with no flagged
            // service the result is false.
            if ("Y".equals(serviceBean.getMust_select_accessory())) {
                if (select_depot_part_list.isEmpty()) {
                    //至少选择了配件必选服务
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 上传图片
     */
    private void pullPictrue() {
        // Runs over all eight slots, including empty ones, so every slot gets a key and index
        // before upload.
        for (int i = 0; i < selectUploadFiles.length; i++) {
            UploadPicFileBean selectUploadFile = selectUploadFiles[i];
            // The static helper inspects the bean's local, server and delete state; the upload
            // utility later works from that state.
            UploadPicFileBean.checkIsNeedToUpload(selectUploadFile);
            // Slot index 0 gets key "image1", and so on up to "image8" for index 7, matching the
            // order of the photo views.
            selectUploadFile.setKeyName("image" + (i + 1));
            selectUploadFile.setIndex(i);
        }
    }

    /**
     * 验证map数据
     *
     * @return
     */
    private boolean validateMap() {
        // Reads the already filled map, so pullMapData must run before it. In warranty, production
        // date, sale date, model and serial are all required; it toasts and returns false at the
        // first empty one.
        if ("Y".equals(in_guarantee_period)) {
            if (StringUtils.isEmpty(postsellmerge_map.get("productProduceDate"))) {
                ToastUtil.INSTANCE.show("生产日期不能为空！");
                return false;
            }
            if (StringUtils.isEmpty(postsellmerge_map.get("productSellDate"))) {
                ToastUtil.INSTANCE.show("销售日期不能为空！");
                return false;
            }
            if (StringUtils.isEmpty(postsellmerge_map.get("productModel"))) {
                ToastUtil.INSTANCE.show("产品型号不能为空！");
                return false;
            }
            if (StringUtils.isEmpty(postsellmerge_map.get("productSerialNo"))) {
                ToastUtil.INSTANCE.show("机身编码不能为空！");
                return false;
            }
        } else if ("N".equals(in_guarantee_period)) {
            // Out of warranty only the model is required; with no warranty choice every check is
            // skipped and it returns true.
            if (StringUtils.isEmpty(postsellmerge_map.get("productModel"))) {
                ToastUtil.INSTANCE.show("产品型号不能为空！");
                return false;
            }
        }
        return true;
    }

    /**
     * 同步map
     */
    private void pullMapData() {
        // The model is taken from the text view when selfFlag is "N" and from the edit field
        // otherwise, matching what fillView made visible.
        if ("N".equals(selfFlag)) {
            postsellmerge_map.put("productModel", product_model_tv.getText().toString());
        } else {
            postsellmerge_map.put("productModel", product_model_et.getText().toString());
        }
        maintainOrderBean.setLianbao_product_model(product_model_et.getText().toString());
        String string = "";
        // Joins the two serial fields with a full-width comma when both are filled, for example
        // "A1" and "B2" give "A1，B2". One filled field is used alone, and two empty fields give
        // "".
        if (!StringUtils.isEmpty(product_number_et.getText().toString()) && !StringUtils.isEmpty(product_number_et1.getText().toString())) {
            string = product_number_et.getText().toString() + "，" + product_number_et1.getText().toString();
        } else if (!StringUtils.isEmpty(product_number_et.getText().toString())) {
            string = product_number_et.getText().toString();
        } else if (!StringUtils.isEmpty(product_number_et1.getText().toString())) {
            string = product_number_et1.getText().toString();
        }
        maintainOrderBean.setProduct_serial_no(string);
        postsellmerge_map.put("productSerialNo", string);
        // Dates are sent exactly as displayed; an unset date sends whatever text the view holds,
        // possibly empty.
        postsellmerge_map.put("productProduceDate", product_produce_tv.getText().toString());
        maintainOrderBean.setProduct_produce_date(product_produce_tv.getText().toString());
        postsellmerge_map.put("productSellDate", product_sell_tv.getText().toString());
        maintainOrderBean.setProduct_sell_date(product_sell_tv.getText().toString());
        // Order matters: initMapArray rebuilds the part and service list, then pullPictrue
        // prepares the photo slots for upload.
        initMapArray();
        pullPictrue();
        // The explanation text is sent as maintainExplain.
        postsellmerge_map.put("maintainExplain", quality_note.getText().toString());
        //反填
        if(maintainOrderBean.getMaintainInfos().size()!=0){
            // Writes the explanation back onto the first maintain record so the bean passed to the
            // next screen shows it.
            maintainOrderBean.getMaintainInfos().get(0).setMaintain_explain(quality_note.getText().toString());
        }
    }

    /**
     * Builds all state that views and adapters depend on; it runs before initViews, so nothing
     * here may touch a view.
     */
    @Override
    protected void initData() {
        // 初始化所有照片的
        selectUploadFiles[0] = new UploadPicFileBean();
        // All eight slots are created up front, so the delete handlers, setContent and pullPictrue
        // can index them without null checks.
        selectUploadFiles[1] = new UploadPicFileBean();
        selectUploadFiles[2] = new UploadPicFileBean();
        selectUploadFiles[3] = new UploadPicFileBean();
        selectUploadFiles[4] = new UploadPicFileBean();
        selectUploadFiles[5] = new UploadPicFileBean();
        selectUploadFiles[6] = new UploadPicFileBean();
        selectUploadFiles[7] = new UploadPicFileBean();
        serviceInfos = new ArrayList<>();
        accessoryInfos = new ArrayList<>();
        maintainInfos = new ArrayList<>();
        // Caches the launching intent in the inherited field; onClick later reuses that field for
        // new intents.
        intent = getIntent();
        // Token used by the submit task for the request.
        token= UserManager.getToken();
        // The order may be null if the extra is absent; onCreate checks this before filling.
        maintainOrderBean = (MaintainOrderBean) intent.getSerializableExtra("orderInfo");
        // Preferences file read and cleared in onStart.
        model_sp = getSharedPreferences("model", Context.MODE_PRIVATE);
        postSellMergeBean = new PostSellMergeBean();
        postsellmerge_map = new HashMap<>();
        data_map_list = new ArrayList<>();
        // Both date keys start empty, so validateMap sees "" rather than null before the first
        // sync.
        postsellmerge_map.put("productProduceDate", "");
        postsellmerge_map.put("productSellDate", "");
        if (maintainOrderBean != null) {
            // Self-management flag taken from the order; stays "" when no order was passed.
            selfFlag = maintainOrderBean.getOrder_site_self_management();
            if (maintainOrderBean.getLianbao_product_id() != null || "".equals(maintainOrderBean.getLianbao_product_id())) {
                postsellmerge_map.put("productId", maintainOrderBean.getLianbao_product_id());
            }
        }
        // The selection lists are created here because initViews passes them by reference to the
        // adapters.
        select_self_part_list = new ArrayList<>();
        select_apply_part_list = new ArrayList<>();
        select_depot_part_list = new ArrayList<>();
        all_part_list = new ArrayList<>();
        select_service_list = new ArrayList<>();
        other_service_list = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        // Title bar with a save action; the right icon text and typeface are set again near the
        // end of this method.
        initTitleBar("售后记录", "保存");
        title_right_icon.setText(getResources().getString(R.string.fa_floppy_o));
        quality_search_ll = findViewById(R.id.quality_search_ll);
        product_sell_ll = findViewById(R.id.product_sell_ll);
        product_produce_ll = findViewById(R.id.product_produce_ll);
        quality_tip_ll = findViewById(R.id.quality_tip_ll);
        //批号和型号
        product_number_div = findViewById(R.id.product_number_div);
        product_number_line = findViewById(R.id.product_number_line);
        ivImage1 = findViewById(R.id.iv_image1);
        ivImage2 = findViewById(R.id.iv_image2);
        ivImage3 = findViewById(R.id.iv_image3);
        ivImage4 = findViewById(R.id.iv_image4);
        ivImage5 = findViewById(R.id.iv_image5);
        ivImage6 = findViewById(R.id.iv_image6);
        ivImage7 = findViewById(R.id.iv_image7);
        ivImage8 = findViewById(R.id.iv_image8);
        tvDeleteImg1 = findViewById(R.id.tvdelete_img1);
        tvDeleteImg2 = findViewById(R.id.tvdelete_img2);
        tvDeleteImg3 = findViewById(R.id.tvdelete_img3);
        tvDeleteImg4 = findViewById(R.id.tvdelete_img4);
        tvDeleteImg5 = findViewById(R.id.tvdelete_img5);
        tvDeleteImg6 = findViewById(R.id.tvdelete_img6);
        tvDeleteImg7 = findViewById(R.id.tvdelete_img7);
        tvDeleteImg8 = findViewById(R.id.tvdelete_img8);
        product_model_search = findViewById(R.id.product_model_search);
        quality_tip_buttomline = findViewById(R.id.quality_tip_buttomline);
        quality_tip_topline = findViewById(R.id.quality_tip_topline);
        /***
         * tv
         */
        product_model_tv = findViewById(R.id.product_model_tv);
        product_model_type_tv = findViewById(R.id.product_model_type_tv);
        product_produce_tv = findViewById(R.id.product_produce_tv);
        settlement_tip = findViewById(R.id.settlement_tip);
        product_sell_tv = findViewById(R.id.product_sell_tv);
        quality_tip = findViewById(R.id.quality_tip);
        product_produce_tip = findViewById(R.id.product_produce_tip);
        product_number_tip = findViewById(R.id.product_number_tip);
        product_model_tip = findViewById(R.id.product_model_tip);
        product_sell_tip = findViewById(R.id.product_sell_tip);
        fa_calendar1 = findViewById(R.id.fa_calendar1);
        fa_calendar2 = findViewById(R.id.fa_calendar2);
        type_radio_in = findViewById(R.id.type_radio_in);
        type_radio_out = findViewById(R.id.type_radio_out);
        product_number_et = findViewById(R.id.product_number_et);
        product_number_et1 = findViewById(R.id.product_number_et1);
        quality_note = findViewById(R.id.edt_service_note);
        product_model_et = findViewById(R.id.product_model_et);
        //扫描
        product_number_btn = findViewById(R.id.product_number_btn);
        product_number_btn1 = findViewById(R.id.product_number_btn1);
        //添加控件tip,
        accessory_top_ll = findViewById(R.id.accessory_top_ll);
        select_service_ll = findViewById(R.id.select_service_ll);
        selectService_wrapper = findViewById(R.id.ll_service_wrapper);
        select_accessory_ll = findViewById(R.id.select_accessory_ll);
        accessory_bottom_ll = findViewById(R.id.accessory_bottom_ll);
        //服务底部部分
        service_foot_view = getLayoutInflater().inflate(R.layout.post_sell_bottom, null);
        service_top_view = getLayoutInflater().inflate(R.layout.post_sell_top_layout, null);
        self_part_type_top = getLayoutInflater().inflate(R.layout.part_type_top, null);
        apply_part_type_top = getLayoutInflater().inflate(R.layout.part_type_top, null);
        depot_part_type_top = getLayoutInflater().inflate(R.layout.part_type_top, null);
        depot_part_type_tv = depot_part_type_top.findViewById(R.id.part_type_tv);

        fa_wrench = findViewById(R.id.fa_wrench);
        fa_headphones = findViewById(R.id.fa_headphones);
        part_all_count = findViewById(R.id.all_count);
        // Looks up all_count inside the footer view; the parts total uses the same id found in the
        // activity layout, so the lookup scope decides which text view is updated.
        service_all_count = service_foot_view.findViewById(R.id.all_count);
        service_top_tip = service_top_view.findViewById(R.id.post_top_tip);
        /**listview部分**/
        service_lv = findViewById(R.id.service_lv);
        apply_accseeory_lv = findViewById(R.id.apply_accseeory_lv);
        depot_accseeory_lv = findViewById(R.id.depot_accseeory_lv);
        /**设置底部**/
        service_lv.addHeaderView(service_top_view);
        service_lv.addFooterView(service_foot_view);
        // Footer starts hidden by negative padding plus GONE, until a service is selected.
        service_foot_view.setPadding(0, -30, 0, 0);
        service_foot_view.setVisibility(View.GONE);
        // Delete callback from a service row; the removal happens only after the user confirms.
        service_adapter = new ServiceListAdapter(this,select_service_list, new ServiceListAdapter.OnServiceDetelelClick() {
            @Override
            public void ondelete(ArrayList<ServiceBean> servicelist, int position) {
                //判断是否真的删除
                new BaseDialog(PostSellRecordActivity.this, "提示", "您是否确定删除？", new BaseDialogCallBack() {
                    @Override
                    public void callBack() {
                        //变换总价值
                        if (servicelist.size() > 1) {
                            //判断保内保外
                            BigDecimal price = new BigDecimal("Y".equals(in_guarantee_period) ? select_service_list.get(position).getIn_guarantee_price() : select_service_list.get(position).getOut_guarantee_price());
                            BigDecimal count = new BigDecimal(select_service_list.get(position).getService_count());
                            all_count_service = all_count_service.subtract(price.multiply(count));
                            service_all_count.setText("¥" + all_count_service);
                        } else {
                            // Removing the last service resets the total to zero and brings back
                            // the empty-state header.
                            all_count_service = new BigDecimal(0);
                            service_top_view.setPadding(10, 10, 10, 10);
                            service_top_view.setVisibility(View.VISIBLE);
                            service_foot_view.setPadding(0, -service_foot_view.getHeight(), 0, 0);
                            service_foot_view.setVisibility(View.GONE);
                        }
                        //清除其他费用的值
                        ServiceBean serviceBean = servicelist.get(position);
                        // Other-fee rows are also dropped from other_service_list, otherwise the
                        // next service result would add them back.
                        if (serviceBean.getService_type_name().contains("其它费用：") || serviceBean.getService_type_name().contains("其他费用：")) {
                            other_service_list.remove(serviceBean);
                        }
                        // Removed by object after the totals used its position, then the adapter
                        // is refreshed.
                        servicelist.remove(serviceBean);
                        service_adapter.notifyDataSetChanged();
                    }
                }, new BaseCancelCallBack() {
                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
        // The adapter starts with the order's warranty value; it is updated after each picker
        // result.
        service_adapter.setIn_guarantee_period(maintainOrderBean != null ? maintainOrderBean.getIn_guarantee_period() : null);
        service_lv.setAdapter(service_adapter);

        //这里设置仓库件选择的项
        accessory_top_ll.setVisibility(View.VISIBLE);
        // Delete callback for depot part rows, with the same confirm-then-subtract pattern as
        // services.
        depot_accseeory_adapter = new PostSellListAdapter(PostSellRecordActivity.this, select_depot_part_list, new PostSellListAdapter.OnDetelelClick() {
            @Override
            public void ondelete(@Nullable List<PartItemBean> select_part_list, int position) {
                //判断是否真的删除
                new BaseDialog(PostSellRecordActivity.this, "提示", "您是否确定删除？", new BaseDialogCallBack() {
                    @Override
                    public void callBack() {
                        // More than one part left: subtract this part's price times count, for
                        // example 15 by 2 takes 30 off the total.
                        if (select_part_list.size() > 1) {
                            BigDecimal price = new BigDecimal("Y".equals(in_guarantee_period) ? select_part_list.get(position).getIn_guarantee_price() : select_part_list.get(position).getOut_guarantee_price());
                            BigDecimal count = new BigDecimal(select_part_list.get(position).getPart_number());
                            all_count_part = all_count_part.subtract(price.multiply(count));
                            part_all_count.setText("¥" + all_count_part);
                        } else {
                            //隐藏仓库件标题
                            if (depot_accseeory_lv.getHeaderViewsCount() > 0) {
                                // Last part: the header is hidden by negative padding and GONE,
                                // since it cannot be removed after the adapter is set.
                                depot_part_type_top.setPadding(0, -depot_part_type_top.getHeight(), 0, 0);
                                depot_part_type_top.setVisibility(View.GONE);
                            }
                            BigDecimal price = new BigDecimal("Y".equals(in_guarantee_period) ? select_part_list.get(position).getIn_guarantee_price() : select_part_list.get(position).getOut_guarantee_price());
                            BigDecimal count = new BigDecimal(select_part_list.get(position).getPart_number());
                            all_count_part = all_count_part.subtract(price.multiply(count));
                            //当做出加号显示
                            if (select_self_part_list.size() + select_apply_part_list.size() == 0) {
                                // The add button comes back only when the self and apply part
                                // lists are also empty.
                                accessory_top_ll.setPadding(10, 10, 10, 10);
                                accessory_bottom_ll.setPadding(0, -accessory_bottom_ll.getHeight(), 0, 0);
                                accessory_top_ll.setVisibility(View.VISIBLE);
                                accessory_bottom_ll.setVisibility(View.GONE);
                            }
                            part_all_count.setText("¥" + all_count_part);
                        }
                        // Removed by index after its price and count were read.
                        select_part_list.remove(position);
                        depot_accseeory_adapter.notifyDataSetChanged();
                    }
                }, new BaseCancelCallBack() {
                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
        // Same initial warranty value as the service adapter.
        depot_accseeory_adapter.setIn_guarantee_period(maintainOrderBean != null ? maintainOrderBean.getIn_guarantee_period() : null);
        //设置button选中问题
        title_right_background.setBackgroundResource(R.drawable.while_corner_stroke);
        title_right_icon.setText(getResources().getString(R.string.fa_floppy_o));
        // Icon font loaded from assets and applied to the glyph text views, so their text shows as
        // icons.
        Typeface iconFont = Typeface.createFromAsset(getAssets(), CommonData.ICON_URL);
        title_right_icon.setTypeface(iconFont);
        fa_calendar1.setTypeface(iconFont);
        fa_calendar2.setTypeface(iconFont);
        fa_wrench.setTypeface(iconFont);
        fa_headphones.setTypeface(iconFont);
        tvDeleteImg1.setTypeface(iconFont);
        tvDeleteImg2.setTypeface(iconFont);
        tvDeleteImg3.setTypeface(iconFont);
        tvDeleteImg4.setTypeface(iconFont);
        tvDeleteImg5.setTypeface(iconFont);
        tvDeleteImg6.setTypeface(iconFont);
        tvDeleteImg7.setTypeface(iconFont);
        tvDeleteImg8.setTypeface(iconFont);


        // fillView needs the views found above, so it runs last.
        fillView();
    }

    /**
     * Sets the required-field markers and the model input mode from selfFlag; only the "N" case
     * shows the model search, the settlement note and the warranty tip lines.
     */
    private void fillView() {
        quality_tip.setText(Html.fromHtml("质保信息：<font color=\"#EA6356\">*</font>"));
        // Non-"N" orders type the model by hand, so the search link and read-only text view are
        // hidden.
        if ("N".equals(selfFlag)) {
            product_model_search.setVisibility(View.VISIBLE);
            product_model_tv.setVisibility(View.VISIBLE);
            product_model_et.setVisibility(View.GONE);
            product_model_tip.setText(Html.fromHtml("产品型号：<font color=\"#EA6356\">*</font>"));
            settlement_tip.setText(StringUtils.changeColor("注", "#8C8C8C", "：请上传真实的" + "机身编码信息,作为售后依据,否则出现纠纷,责任由师傅个人承担。"));
            quality_tip_ll.setVisibility(View.VISIBLE);
            quality_tip_buttomline.setVisibility(View.VISIBLE);
            quality_tip_topline.setVisibility(View.VISIBLE);
        } else {
            product_model_search.setVisibility(View.GONE);
            product_model_tv.setVisibility(View.GONE);
            product_model_et.setVisibility(View.VISIBLE);
        }
        // Empty-state text shown in the service header until something is chosen.
        service_top_tip.setText("暂未选择服务");
    }

    /**
     * Runs only when an order was loaded, after fillMaintainOrder has applied the saved values.
     */
    @Override
    protected void initEvent() {
        // The save button gets its listener only here, which is what blocks saving when the order
        // failed to load.
        title_right_clk.setOnClickListener(this);
        //质保
        select_service_ll.setOnClickListener(this);
        select_accessory_ll.setOnClickListener(this);
        ivImage1.setOnClickListener(this);
        ivImage2.setOnClickListener(this);
        ivImage3.setOnClickListener(this);
        // The model search is clickable only for "N" orders; others get a null listener.
        if ("N".equals(selfFlag)) {
            quality_search_ll.setOnClickListener(this);
        } else {
            quality_search_ll.setOnClickListener(null);
        }
        type_radio_in.setOnClickListener(this);
        type_radio_out.setOnClickListener(this);
        product_number_btn.setOnClickListener(this);
        product_number_btn1.setOnClickListener(this);
        product_sell_ll.setOnClickListener(this);
        product_produce_ll.setOnClickListener(this);
        ivImage1.setOnClickListener(this);
        ivImage2.setOnClickListener(this);
        ivImage3.setOnClickListener(this);
        ivImage4.setOnClickListener(this);
        ivImage5.setOnClickListener(this);
        ivImage6.setOnClickListener(this);
        ivImage7.setOnClickListener(this);
        ivImage8.setOnClickListener(this);
        tvDeleteImg1.setOnClickListener(this);
        tvDeleteImg2.setOnClickListener(this);
        tvDeleteImg3.setOnClickListener(this);
        tvDeleteImg4.setOnClickListener(this);
        tvDeleteImg5.setOnClickListener(this);
        tvDeleteImg6.setOnClickListener(this);
        tvDeleteImg7.setOnClickListener(this);
        tvDeleteImg8.setOnClickListener(this);
        // Any row of the service list, including its header and footer, reopens the service picker
        // with the same checks and extras as select_service_ll.
        service_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //服务
                HashMap<String, String> map4 = new HashMap<>();
                map4.put("page", "Page_Maintain");
                map4.put("button", "Btn_maintainService");
                MobclickAgent.onEvent(PostSellRecordActivity.this, "PageTap", map4); //统计页面
                if ("".equals(in_guarantee_period) || in_guarantee_period == null) {
                    ToastUtil.INSTANCE.show("请选择质保信息");
                } else {
                    intent = new Intent(PostSellRecordActivity.this, SelectServiceActivity.class);
                    intent.putExtra("categoryid", "" + maintainOrderBean.getCategory_id());
                    intent.putExtra("brandid", "" + maintainOrderBean.getLianbao_brand_id());
                    intent.putExtra("order_type", in_guarantee_period);
                    intent.putExtra("orderServiceType", maintainOrderBean.getOrder_service_type());
                    intent.putExtra("order_site_self_management", maintainOrderBean.getOrder_site_self_management());
                    intent.putExtra("maintain_site_id", "" + maintainOrderBean.getMaintain_site_id());
                    intent.putExtra("product_id", maintainOrderBean.getLianbao_product_id());
                    intent.putExtra("product_count", maintainOrderBean.getOrder_product_count());
                    startActivityForResult(intent, SERVICE_CODE);
                }
            }
        });
        // Tapping a depot part row reopens the part picker.
        depot_accseeory_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, String> map = new HashMap<>();
                map.put("page", "Page_Maintain");
                map.put("button", "Btn_maintainAccessories");
                MobclickAgent.onEvent(PostSellRecordActivity.this, "PageTap", map); //统计页面
                //配件
                intent = new Intent(PostSellRecordActivity.this, SelectSpareAccessoryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("order_bean", maintainOrderBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, PART_CODE);
            }
        });
    }

    /**
     * Shows category and brand, and when the order has a model, fills model, serial codes, dates,
     * note, warranty and existing photos. The accessory section visibility at the end runs whether
     * or not a model is present.
     */
    private void setContent() {
        // Category name and brand, with the brand passed through StringUtils.ToDBC, separated by
        // spaces.
        product_model_type_tv.setText(maintainOrderBean.getCategory_name() + "       " + StringUtils.ToDBC(maintainOrderBean.getLianbao_brand_name()));
        // All field filling below depends on a non-null model on the order.
        if (maintainOrderBean.getLianbao_product_model() != null) {
            if ("N".equals(selfFlag)) {
                product_model_tv.setText(maintainOrderBean.getLianbao_product_model());
                product_model_tv.setTextColor(Color.BLACK);

            } else {
                product_model_et.setText(maintainOrderBean.getLianbao_product_model());
                product_model_et.setTextColor(Color.BLACK);
            }
            //空调显示内机码和外机码
            if (maintainOrderBean.getCategory_id() == 88 || maintainOrderBean.getCategory_name().equals("空调")) {
                //批号和型号
                product_number_et.setHint("如：内机码");
                // Categories matched above get both serial fields with their hints; other
                // categories hide the second serial row.
                product_number_et1.setHint("如：外机码");
                product_number_div.setVisibility(View.VISIBLE);
                product_number_line.setVisibility(View.VISIBLE);
            } else {
                product_number_div.setVisibility(View.GONE);
                product_number_line.setVisibility(View.GONE);
            }
            // The ASCII comma is tested last, so it is used as the separator when both commas
            // appear.
            String split_tag = "";
            if (StringUtils.dealEmpty(maintainOrderBean.getProduct_serial_no()).contains("，")) {
                split_tag = "，";
            }
            if (StringUtils.dealEmpty(maintainOrderBean.getProduct_serial_no()).contains(",")) {
                split_tag = ",";
            }
            // Example: "A1,B2" fills A1 into the first field and B2 into the second; a value with
            // no comma goes wholly into the first field.
            if (StringUtils.dealEmpty(maintainOrderBean.getProduct_serial_no()).contains("，") || StringUtils.dealEmpty(maintainOrderBean.getProduct_serial_no()).contains(",")) {
                String[] split = maintainOrderBean.getProduct_serial_no().split(split_tag);
                product_number_et.setText(split[0]);
                product_number_et1.setText(split[1]);
            } else {
                product_number_et.setText(maintainOrderBean.getProduct_serial_no());
            }
            product_produce_tv.setText(maintainOrderBean.getProduct_produce_date());
            product_produce_tv.setTextColor(Color.BLACK);
            product_sell_tv.setText(maintainOrderBean.getProduct_sell_date());
            product_sell_tv.setTextColor(Color.BLACK);
            quality_note.setText(maintainOrderBean.getGuarantee_explain());
            // The saved warranty checks the matching radio, then initTip sets in_guarantee_period
            // and labels; the lists it clears are still empty at this point.
            if ("Y".equals(maintainOrderBean.getIn_guarantee_period())) {
                type_radio_in.setChecked(true);
                type_radio_out.setChecked(false);
                initTip();
            } else if ("N".equals(maintainOrderBean.getIn_guarantee_period())) {
                type_radio_in.setChecked(false);
                type_radio_out.setChecked(true);
                initTip();
            }
            // Existing photos are a comma-separated list; entry i goes to slot i+1 and its path is
            // stored as the server path of selectUploadFiles[i].
            String image_paths = maintainOrderBean.getGuarantee_image_paths();
            if (EmptyUtils.isNotEmpty(image_paths)) {
                List<ImageView> listImageView = new ArrayList<>();
                listImageView.add(ivImage1);
                listImageView.add(ivImage2);
                listImageView.add(ivImage3);
                listImageView.add(ivImage4);
                listImageView.add(ivImage5);
                listImageView.add(ivImage6);
                listImageView.add(ivImage7);
                listImageView.add(ivImage8);
                List<TextView> tvDelete = new ArrayList<>();
                tvDelete.add(tvDeleteImg1);
                tvDelete.add(tvDeleteImg2);
                tvDelete.add(tvDeleteImg3);
                tvDelete.add(tvDeleteImg4);
                tvDelete.add(tvDeleteImg5);
                tvDelete.add(tvDeleteImg6);
                tvDelete.add(tvDeleteImg7);
                tvDelete.add(tvDeleteImg8);
                String[] imageList = image_paths.split(",");
                for (int i = 0; i < imageList.length; i++) {
                    String imagePath = imageList[i];
                    // More than eight entries returns from setContent at the ninth, which also
                    // skips the accessory visibility step at the end.
                    if (i > listImageView.size() - 1 || i > tvDelete.size() - 1) {
                        return;
                    }
                    // Recording the server path lets a later delete mark this slot as deleted for
                    // the upload.
                    selectUploadFiles[i].setServicePath(imagePath);
                    if (EmptyUtils.isNotEmpty(imagePath)) {
                        // Paths containing "storage" are loaded as local files; others are loaded
                        // from CommonData.PARTURL plus the path. Either way the delete icon is
                        // shown.
                        if (imagePath.contains("storage")) {
                            Picasso.with(PostSellRecordActivity.this).load(new File(imagePath)).into(listImageView.get(i));
                            tvDelete.get(i).setVisibility(View.VISIBLE);
                        } else {
                            Picasso.with(PostSellRecordActivity.this).load(CommonData.PARTURL + imagePath).into(listImageView.get(i));
                            tvDelete.get(i).setVisibility(View.VISIBLE);
                        }
                    }
                }
                listImageView.clear();
                tvDelete.clear();
            }
        }
        //自管网点不显示配件选择
        if ("Y".equals(maintainOrderBean.getOrder_site_self_management())) {
            // Self-managed ("Y") orders hide the accessory picker.
            select_accessory_ll.setVisibility(View.GONE);
        } else {
            select_accessory_ll.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 填充map
     * mapArray
     */
    private void initMapArray() {
        // Rebuilds the submit list from the current selections; clearing first stops repeated
        // saves from piling up entries.
        if (data_map_list.size() != 0) {
            data_map_list.clear();
        }
        //获取配件信息
        for (int i = 0; i < select_depot_part_list.size(); i++) {
            // One map per depot part with storage id, count, name and a "true"/"false" guarantee
            // flag. The name key is what dealSubmitSuccess uses to recognise part entries.
            HashMap<String, String> part_map = new HashMap<>();
            part_map.put("useStorageAccessoryStorageId", "" + select_depot_part_list.get(i).getSite_id());
            part_map.put("useStorageAccessoryCount", "" + select_depot_part_list.get(i).getPart_number());
            part_map.put("useStorageAccessoryGuarantee", "Y".equals(in_guarantee_period) ? "true" : "false");
            part_map.put("useStorageAccessoryName", select_depot_part_list.get(i).getAccessory_name());
            data_map_list.add(part_map);
        }
        //获取服务信息
        for (int i = 0; i < select_service_list.size(); i++) {
            // One map per service with name, guarantee flag, price chosen by warranty, and count.
            // Example: out of warranty, price 30 with count 2 gives "30" and "2" with flag
            // "false".
            HashMap<String, String> services_map = new HashMap<>();
            services_map.put("maintainServiceName", select_service_list.get(i).getService_type_name());
            services_map.put("maintainServiceGuarantee", "Y".equals(in_guarantee_period) ? "true" : "false");
            if ("Y".equals(in_guarantee_period)) {
                services_map.put("maintainServicePrice", "" + select_service_list.get(i).getIn_guarantee_price());
            } else {
                services_map.put("maintainServicePrice", "" + select_service_list.get(i).getOut_guarantee_price());
            }
            services_map.put("maintainServiceCount", "" + select_service_list.get(i).getService_count());
            // The accessory requirement flag is sent as "true" only when the service's value is
            // "Y".
            services_map.put("mustSelectAccessory", "Y".equals(select_service_list.get(i).getMust_select_accessory()) ? "true" : "false");
            data_map_list.add(services_map);
        }
    }

    /**
     * 点击单选框的监听事件
     * 初始化质保的单选框
     */
    private void initTip() {
        // Reads the radio state rather than taking a parameter, so callers must check the intended
        // radio first. Labels change only for "N" orders.
        if (type_radio_in.isChecked()) {
            //保内
            if ("N".equals(selfFlag)) {
                quality_tip.setText(StringUtils.changeColor("质保信息：", "#EA6356", "*"));
                product_model_tip.setText(Html.fromHtml("产品型号：<font color=\"#EA6356\">*</font>"));
                product_number_tip.setText(Html.fromHtml("机身编码：<font color=\"#EA6356\">*</font>"));
                product_sell_tip.setText(Html.fromHtml("销售日期：<font color=\"#EA6356\">*</font>"));
                product_produce_tip.setText(Html.fromHtml("生产日期：<font color=\"#EA6356\">*</font>"));
            }

            // In warranty: state "Y" and the request field "true", then both selections are
            // cleared because in-warranty prices differ.
            in_guarantee_period = "Y";
            postsellmerge_map.put("inGuaranteePeriod", "true");
            initListView();
        } else {
            //保外
            if ("N".equals(selfFlag)) {
                quality_tip.setText(Html.fromHtml("质保信息：<font color=\"#EA6356\">*</font>"));
                product_model_tip.setText(Html.fromHtml("产品型号：<font color=\"#EA6356\">*</font>"));
                product_number_tip.setText("机身编码：");
                product_sell_tip.setText("销售日期：");
                product_produce_tip.setText("生产日期：");
            }
            in_guarantee_period = "N";
            postsellmerge_map.put("inGuaranteePeriod", "false");
            // The out case also writes "N" onto the order bean at once; dealSubmitSuccess writes
            // the final state after a save anyway.
            maintainOrderBean.setIn_guarantee_period(in_guarantee_period);
            initListView();
        }
    }

    /**
     * 根据响应质保刷新页面
     */
    private void initListView() {
        //保内外改变刷新服务
        if (!select_service_list.isEmpty()) {
            // Clears services, other fees and the total, shows the empty header and hides the
            // footer; skipped when nothing is selected.
            all_count_service = new BigDecimal(0);
            select_service_list.clear();
            other_service_list.clear();
            service_top_view.setPadding(10, 10, 10, 10);
            service_foot_view.setPadding(0, -service_foot_view.getHeight(), 0, 0);
            service_top_view.setVisibility(View.VISIBLE);
            service_foot_view.setVisibility(View.GONE);
            service_adapter.notifyDataSetChanged();
        }
        //保内外改变刷新配件
        if (!select_depot_part_list.isEmpty()) {
            // Clears depot parts and their total, hides the part header and shows the add button
            // again.
            all_count_part = new BigDecimal(0);
            select_depot_part_list.clear();
            accessory_top_ll.setPadding(10, 10, 10, 10);
            accessory_bottom_ll.setPadding(0, -accessory_bottom_ll.getHeight(), 0, 0);
            depot_part_type_top.setPadding(0, -depot_part_type_top.getHeight(), 0, 0);
            accessory_bottom_ll.setVisibility(View.GONE);
            accessory_top_ll.setVisibility(View.VISIBLE);
            depot_part_type_top.setVisibility(View.GONE);
            depot_accseeory_adapter.notifyDataSetChanged();
        }
    }


    /**
     * Every result with RESULT_CANCELED is ignored, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case below reads this screen's own request codes, so the values of the code
        // constants must stay distinct.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // 扫描二维码/条形码返回
                case SCANNIN_GREQUEST_CODE:
                    // Scan results carry the code in the "result" extra; an empty code shows a
                    // toast and leaves the field unchanged.
                    if (resultCode == RESULT_OK) {
                        Bundle bundle = data.getExtras();
                        if (EmptyUtils.isEmpty(bundle.getString("result"))){
                            ToastUtil.INSTANCE.show("条码识别失败!");
                            break;
                        }
                        product_number_et.setText(bundle.getString("result"));
                        product_number_et.setTextColor(Color.BLACK);
                    }
                    break;
                case SCANNIN_GREQUEST_CODE2:
                    if (resultCode == RESULT_OK) {
                        Bundle bundle = data.getExtras();
                        if (EmptyUtils.isEmpty(bundle.getString("result"))){
                            ToastUtil.INSTANCE.show("条码识别失败!");
                            break;
                        }
                        product_number_et1.setText(bundle.getString("result"));
                        product_number_et1.setTextColor(Color.BLACK);
                    }
                    break;
                case IMAGE1_CODE:
                    // The chooser returns either a data Uri or an "imageUri" string extra.
                    // FileUtils.getPic shows the picture, reveals the delete icon and records it
                    // in selectUploadFiles at the slot index.
                    if (data != null) {
                        mImageCaptureUri = data.getData();
                        image_path = data.getStringExtra("imageUri");
                        if (mImageCaptureUri != null) {
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage1, tvDeleteImg1, selectUploadFiles, 0, true);
                        } else if (!(StringUtils.dealNull(image_path).equals(""))) {
                            // Used only when no data Uri came back but a non-empty path string
                            // did.
                            mImageCaptureUri = Uri.parse(data.getStringExtra("imageUri"));
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage1, tvDeleteImg1, selectUploadFiles, 0, true);
                        }
                        // The slot's local path is copied to the order bean, empty if neither
                        // source was usable. Slots 2 to 8 below repeat this with their own view,
                        // icon, index and bean field.
                        maintainOrderBean.setGuarantee_image_path1(selectUploadFiles[0].getLocalPath());
                    }
                    break;
                case IMAGE2_CODE:
                    if (data != null) {
                        mImageCaptureUri = data.getData();
                        image_path = data.getStringExtra("imageUri");
                        if (mImageCaptureUri != null) {
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage2, tvDeleteImg2, selectUploadFiles, 1, true);
                        } else if (!(StringUtils.dealNull(image_path).equals(""))) {
                            mImageCaptureUri = Uri.parse(data.getStringExtra("imageUri"));
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage2, tvDeleteImg2, selectUploadFiles, 1, true);
                        }
                        maintainOrderBean.setGuarantee_image_path2(selectUploadFiles[1].getLocalPath());
                    }
                    break;
                case IMAGE3_CODE:
                    if (data != null) {
                        mImageCaptureUri = data.getData();
                        image_path = data.getStringExtra("imageUri");
                        if (mImageCaptureUri != null) {
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage3, tvDeleteImg3, selectUploadFiles, 2, true);
                        } else if (!(StringUtils.dealNull(image_path).equals(""))) {
                            mImageCaptureUri = Uri.parse(data.getStringExtra("imageUri"));
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage3, tvDeleteImg3, selectUploadFiles, 2, true);
                        }
                        maintainOrderBean.setGuarantee_image_path3(selectUploadFiles[2].getLocalPath());
                    }
                    break;
                case IMAGE4_CODE:
                    if (data != null) {
                        mImageCaptureUri = data.getData();
                        image_path = data.getStringExtra("imageUri");
                        if (mImageCaptureUri != null) {
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage4, tvDeleteImg4, selectUploadFiles, 3, true);
                        } else if (!(StringUtils.dealNull(image_path).equals(""))) {
                            mImageCaptureUri = Uri.parse(data.getStringExtra("imageUri"));
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage4, tvDeleteImg4, selectUploadFiles, 3, true);
                        }
                        maintainOrderBean.setGuarantee_image_path4(selectUploadFiles[3].getLocalPath());
                    }
                    break;
                case IMAGE5_CODE:
                    if (data != null) {
                        mImageCaptureUri = data.getData();
                        image_path = data.getStringExtra("imageUri");
                        if (mImageCaptureUri != null) {
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage5, tvDeleteImg5, selectUploadFiles, 4, true);
                        } else if (!(StringUtils.dealNull(image_path).equals(""))) {
                            mImageCaptureUri = Uri.parse(data.getStringExtra("imageUri"));
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage5, tvDeleteImg5, selectUploadFiles, 4, true);
                        }
                        maintainOrderBean.setGuarantee_image_path5(selectUploadFiles[4].getLocalPath());
                    }
                    break;
                case IMAGE6_CODE:
                    if (data != null) {
                        mImageCaptureUri = data.getData();
                        image_path = data.getStringExtra("imageUri");
                        if (mImageCaptureUri != null) {
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage6, tvDeleteImg6, selectUploadFiles, 5, true);
                        } else if (!(StringUtils.dealNull(image_path).equals(""))) {
                            mImageCaptureUri = Uri.parse(data.getStringExtra("imageUri"));
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage6, tvDeleteImg6, selectUploadFiles, 5, true);
                        }
                        maintainOrderBean.setGuarantee_image_path6(selectUploadFiles[5].getLocalPath());
                    }
                    break;
                case IMAGE7_CODE:
                    if (data != null) {
                        mImageCaptureUri = data.getData();
                        image_path = data.getStringExtra("imageUri");
                        if (mImageCaptureUri != null) {
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage7, tvDeleteImg7, selectUploadFiles, 6, true);
                        } else if (!(StringUtils.dealNull(image_path).equals(""))) {
                            mImageCaptureUri = Uri.parse(data.getStringExtra("imageUri"));
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage7, tvDeleteImg7, selectUploadFiles, 6, true);
                        }
                        maintainOrderBean.setGuarantee_image_paths7(selectUploadFiles[6].getLocalPath());
                    }
                    break;
                case IMAGE8_CODE:
                    if (data != null) {
                        mImageCaptureUri = data.getData();
                        image_path = data.getStringExtra("imageUri");
                        if (mImageCaptureUri != null) {
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage8, tvDeleteImg8, selectUploadFiles, 7, true);
                        } else if (!(StringUtils.dealNull(image_path).equals(""))) {
                            mImageCaptureUri = Uri.parse(data.getStringExtra("imageUri"));
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage8, tvDeleteImg8, selectUploadFiles, 7, true);
                        }
                        maintainOrderBean.setGuarantee_image_path8(selectUploadFiles[7].getLocalPath());
                    }
                    break;
                // A "data" extra equal to "" means the picker made no change, and the current
                // parts stay as they are.
                case PART_CODE:
                    /****
                     * 配件
                     */
                    if ("".equals(data.getStringExtra("data"))) {
                        break;
                    }
                    // all_part_list is refilled each time and used only to recompute the parts
                    // total.
                    all_part_list.clear();
                    // When the picker returns no depot list, the previous selection is kept and
                    // the total is recomputed from it.
                    data_depot_part_list = (ArrayList<PartItemBean>) data.getSerializableExtra("depot_part_list");
                    if (data_depot_part_list != null) {
                        getDepotPart();
                        depot_accseeory_adapter.setIn_guarantee_period(in_guarantee_period);
                        depot_accseeory_adapter.notifyDataSetChanged();
                    }
                    all_part_list.addAll(select_depot_part_list);
                    // The total is rebuilt from zero: parts in warranty at 15 by 1 and 20 by 2
                    // give 55.
                    all_count_part = new BigDecimal(0);
                    if (all_part_list.size() != 0) {
                        // The add button collapses only if it was visible; the bottom total area
                        // is always shown when parts exist.
                        if (accessory_top_ll.getVisibility() == View.VISIBLE) {
                            accessory_top_ll.setPadding(0, -accessory_top_ll.getHeight(), 0, 0);
                            accessory_bottom_ll.setPadding(10, 10, 10, 10);
                        }
                        accessory_bottom_ll.setVisibility(View.VISIBLE);
                        accessory_top_ll.setVisibility(View.GONE);
                        for (int i = 0; i < all_part_list.size(); i++) {
                            BigDecimal price = new BigDecimal("Y".equals(in_guarantee_period) ? all_part_list.get(i).getIn_guarantee_price() : all_part_list.get(i).getOut_guarantee_price());
                            BigDecimal count = new BigDecimal(all_part_list.get(i).getPart_number());
                            all_count_part = all_count_part.add(price.multiply(count));
                        }
                    } else {
                        accessory_top_ll.setPadding(10, 10, 10, 10);
                        accessory_bottom_ll.setPadding(0, -accessory_bottom_ll.getHeight(), 0, 0);
                        accessory_top_ll.setVisibility(View.VISIBLE);
                        accessory_bottom_ll.setVisibility(View.GONE);
                    }
                    part_all_count.setText("¥" + all_count_part);
                    break;
                // Like the part result, a "data" extra of "" means no change and the current
                // services stay as they are.
                case SERVICE_CODE:
                    //服务
                    if ("".equals(data.getStringExtra("data"))) {
                        break;
                    }
                    // The picker's list replaces the selection; out of warranty, the saved other
                    // fees are appended so they survive the pick.
                    select_service_list.clear();
                    select_service_list.addAll((ArrayList<ServiceBean>) data.getSerializableExtra("service_list"));
                    // Other fees are appended only out of warranty, since in warranty the fee is
                    // fixed at zero on save.
                    if ("N".equals(in_guarantee_period)) {
                        select_service_list.addAll(other_service_list);
                    }
                    all_count_service = new BigDecimal(0);

                    if (select_service_list.size() != 0) {
                        if (service_top_view.getVisibility() == View.VISIBLE) {
                            service_top_view.setPadding(0, -service_top_view.getHeight(), 0, 0);
                            service_foot_view.setPadding(10, 10, 10, 10);
                        }
                        service_foot_view.setVisibility(View.VISIBLE);
                        service_top_view.setVisibility(View.GONE);
                        for (int i = 0; i < select_service_list.size(); i++) {
                            BigDecimal price = new BigDecimal("Y".equals(in_guarantee_period) ? String.valueOf(select_service_list.get(i).getIn_guarantee_price()) : String.valueOf(select_service_list.get(i).getOut_guarantee_price()));
                            BigDecimal count = new BigDecimal(select_service_list.get(i).getService_count());
                            // Rows with a count of zero add nothing; example: 30 by 2 and 10 by 0
                            // total 60.
                            if (count.intValue() == 0) {
                                continue;
                            }
                            all_count_service = all_count_service.add(price.multiply(count));
                        }
                    } else {
                        service_foot_view.setPadding(0, -service_foot_view.getHeight(), 0, 0);
                        service_foot_view.setVisibility(View.GONE);
                        service_top_view.setPadding(10, 10, 10, 10);
                        service_top_view.setVisibility(View.VISIBLE);
                    }
                    service_adapter.setIn_guarantee_period(in_guarantee_period);
                    service_adapter.notifyDataSetChanged();
                    service_all_count.setText("¥" + all_count_service);
                    break;
                default:
                    break;


            }
        }
    }

    /**
     * 获取后追加的仓库件的选择
     */
    private void getDepotPart() {
        // The header is added only once and before setAdapter; later calls just show it again.
        if (depot_accseeory_lv.getHeaderViewsCount() <= 0) {
            depot_accseeory_lv.addHeaderView(depot_part_type_top);
            depot_part_type_tv.setText("仓库件");
            depot_part_type_tv.setTextColor(0xff2980b9);
            depot_accseeory_lv.setAdapter(depot_accseeory_adapter);
        } else {
            depot_part_type_top.setPadding(10, 10, 10, 10);
            depot_part_type_top.setVisibility(View.VISIBLE);
        }
        // Copies into the existing list so the adapter bound in initViews keeps the same instance.
        select_depot_part_list.clear();
        select_depot_part_list.addAll(data_depot_part_list);
    }


    /**
     * 保存成功后的处理
     */
    private void dealSubmitSuccess() {
        // Updates the first maintain record, or a new one when the order has none, so the next
        // screen sees what was submitted.
        if (maintainOrderBean.getMaintainInfos().size() != 0) {
            postSellBean = maintainOrderBean.getMaintainInfos().get(0);
        } else {
            postSellBean = new PostSellBean();
        }
        // Fresh lists for this save, so no details from a previous save remain.
        serviceInfos = new ArrayList<>();
        accessoryInfos = new ArrayList<>();
        // Entries with a storage accessory name become part details and all others become service
        // details, including the other-fee entry.
        for (int i = 0; i < data_map_list.size(); i++) {
            //获取到的是配件
            if (!StringUtils.isEmpty(data_map_list.get(i).get("useStorageAccessoryName"))) {
                // Only the name and count are carried over for parts; prices and storage ids are
                // not copied into the detail.
                partDetailBean = new PartDetailBean();
                if (!StringUtils.isEmpty(data_map_list.get(i).get("useStorageAccessoryName"))) {
                    partDetailBean.setMaintain_accessory_name(data_map_list.get(i).get("useStorageAccessoryName"));
                }
                if (!StringUtils.isEmpty(data_map_list.get(i).get("useStorageAccessoryCount"))) {
                    // Counts were written as whole-number strings by initMapArray, so
                    // Long.parseLong reads them back.
                    partDetailBean.setMaintain_accessory_count(Long.parseLong(data_map_list.get(i).get("useStorageAccessoryCount")));
                }
                accessoryInfos.add(partDetailBean);
            } else {
                //获取到的是服务
                serviceDetailBean = new ServiceDetailBean();
                if (!StringUtils.isEmpty(data_map_list.get(i).get("maintainServicePrice"))) {
                    // Prices were written from the bean's price strings; Double.parseDouble
                    // converts them for the detail.
                    serviceDetailBean.setMaintain_service_price(Double.parseDouble(data_map_list.get(i).get("maintainServicePrice")));
                }
                if (!StringUtils.isEmpty(data_map_list.get(i).get("maintainServiceName"))) {
                    serviceDetailBean.setMaintain_service_name(data_map_list.get(i).get("maintainServiceName"));
                }
                if (!StringUtils.isEmpty(data_map_list.get(i).get("maintainServiceCount"))) {
                    serviceDetailBean.setMaintain_service_count(Long.parseLong(data_map_list.get(i).get("maintainServiceCount")));
                }
                serviceInfos.add(serviceDetailBean);
            }
        }
        postSellBean.setServiceInfos(serviceInfos);
        postSellBean.setAccessoryInfos(accessoryInfos);
        // The record is appended to the maintainInfos field and then set as the order's list.
        maintainInfos.add(postSellBean);
        maintainOrderBean.setLianbao_product_model("N".equals(selfFlag) ? product_model_tv.getText().toString() : product_model_et.getText().toString());
        maintainOrderBean.setMaintainInfos(maintainInfos);
        maintainOrderBean.setIn_guarantee_period(in_guarantee_period);
        // In warranty, the in-warranty fee is parts plus services, for example 55 plus 60 gives
        // 115.0.
        if ("Y".equals(in_guarantee_period)) {
            maintainOrderBean.setIn_guarantee_period_fee(all_count_part.add(all_count_service).doubleValue());
        }
        // A zero out-of-warranty fee goes straight to ConfirmFinishActivity; any other fee goes to
        // PostSellDoneActivty. Both paths finish this screen.
        if (0 == maintainOrderBean.getOut_guarantee_period_fee()) {
            //不要签字即可完成
            Intent intent = new Intent(PostSellRecordActivity.this, ConfirmFinishActivity.class);
            intent.putExtra("orderInfo", maintainOrderBean);
            startActivity(intent);
            finish();
        } else {
            // Started for a result with CLOSE_CODE, then finish is called right away.
            Intent intent = new Intent(PostSellRecordActivity.this, PostSellDoneActivty.class);
            intent.putExtra("orderInfo", maintainOrderBean);
            startActivityForResult(intent, CLOSE_CODE);
            finish();
        }
    }

    /**
     * Runs the submit off the main thread; the start and end steps run on the main thread, where
     * they can touch dialogs and views.
     */
    public class SubmitPostSellMergeTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A progress dialog is shown for the whole request and dismissed in onPostExecute.
            showLoadingProgressDialog(default_load_string);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The call returns nothing used here; its outcome is read afterwards from the static
            // HttpUtil.httpStatusCode and HttpUtil.error_tip.
            GetData.submitPostSellMergeBussnise(token, maintainOrderBean.getOrder_id(), data_map_list, postsellmerge_map);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissProgressDialog();
            // Status 200 uploads the photos and then moves on; any other status is passed to
            // HttpCodeDealUtil with the error text.
            if (200 == HttpUtil.httpStatusCode) {
                //先上传图片
                uploadPicture();
                //保存数据后的操作
                dealSubmitSuccess();
            } else {
                HttpCodeDealUtil.getInstance().dealCode(PostSellRecordActivity.this, HttpUtil.httpStatusCode, HttpUtil.error_tip);
            }
        }
    }

    /**
     * 上传图片
     */
    public void uploadPicture() {
        // Uploads the eight prepared slots for this order id; success refreshes the order detail
        // and failure shows a network error toast.
        UploadPictureUtils.uploadPicture(maintainOrderBean.getOrder_id(), selectUploadFiles, new UploadPictureUtils.UploadCallBack() {
            @Override
            public void onCall(String result) {
                //刷新详情
                CommonUtil.UpdateOrderDetail();
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.showToastAccessNetWorkException(e, "保存图片失败");
            }
        });
    }

    @Override
    public void onResume() {
        // Page analytics start before super, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("Page_Maintain");
        super.onResume();
        // Rebuilt on each resume, since permissions can change while the screen is in the
        // background.
        permissions_need = new ArrayList<>();
        for (int i = 0; i < permissions_list.size(); i++) {
            if (ContextCompat.checkSelfPermission(PostSellRecordActivity.this, permissions_list.get(i)) != PackageManager.PERMISSION_GRANTED) {
                permissions_need.add(permissions_list.get(i));
            }
        }

    }


    /**
     * Only request code 1 is handled; its results go to PermissionDialog with this screen's
     * context.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                PermissionDialog.getInstance().onRequestPermissionsResult(grantResults, permissions, mContext);
                break;
        }

    }

    /**
     * 获取一个手动输入request code
     *
     * @return
     */
    public int getCode() {
        // Always 1 here, since oldCode is never reassigned.
        return oldCode;
    }

    /**
     * Handles manually typed codes posted on EventBus, delivered on the main thread so it can
     * write to the text fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventData(EventData newEventData) {
        if ("manual input code".equals(newEventData.getAction())) {
            if (newEventData instanceof EventIntent) {
                // A missing "requestCode" extra gives -1, and such events are ignored.
                int requestCode = ((EventIntent) newEventData).getIntent().getIntExtra("requestCode", -1);
                if (requestCode != -1) {
                    String coding = ((EventIntent) newEventData).getIntent().getStringExtra("coding");
                    String realCode = coding == null ? "" : coding;
                    // Request code 1 fills the first serial field and any other value fills the
                    // second; a null "coding" becomes "" and the cursor moves to the end.
                    if (requestCode == 1) {
                        product_number_et.setText(realCode);
                        product_number_et.setSelection(realCode.length());
                    } else {
                        product_number_et1.setText(realCode);
                        product_number_et1.setSelection(realCode.length());
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Ends the page analytics started in onResume.
        MobclickAgent.onPageEnd("Page_Maintain");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases PermissionDialog and unregisters from EventBus before the activity is
        // destroyed.
        PermissionDialog.getInstance().OnDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
