/*
 * Records the after-sales result for one maintain order: the payment type (in-warranty "Y" or
 * out-of-warranty "N"), the chosen services, warehouse parts, a note and up to four photos.
 * onCreate reads the order from the intent, builds the views and fills them from the order's first
 * maintain info. Pickers return services and parts through onActivityResult, which replaces the
 * selection lists and recomputes the BigDecimal totals. Switching the payment type clears both
 * selections. Saving builds data_map_list and postsellmerge_map, submits them on an AsyncTask,
 * then uploads the photos and opens a confirm or done screen depending on the out-of-warranty fee.
 */
package com.zalvovio.weixiuhui.ui.postsell.sass;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrivio.library.utils.EmptyUtils;
import com.squareup.picasso.Picasso;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.PostSellListAdapter;
import com.zalvovio.weixiuhui.adapter.ServiceListAdapter;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.common.callback.BaseCancelCallBack;
import com.zalvovio.weixiuhui.common.callback.BaseDialogCallBack;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.http.bean.MaintainOrderBean;
import com.zalvovio.weixiuhui.http.bean.PartDetailBean;
import com.zalvovio.weixiuhui.http.bean.PartItemBean;
import com.zalvovio.weixiuhui.http.bean.PostSellBean;
import com.zalvovio.weixiuhui.http.bean.ServiceBean;
import com.zalvovio.weixiuhui.http.bean.ServiceDetailBean;
import com.zalvovio.weixiuhui.http.bean.UploadPicFileBean;
import com.zalvovio.weixiuhui.http.bussnise.GetData;
import com.zalvovio.weixiuhui.ui.accessory.personalsite.SelectSpareAccessoryActivity;
import com.zalvovio.weixiuhui.ui.base.OldBaseActivity;
import com.zalvovio.weixiuhui.ui.workorder.ConfirmFinishActivity;
import com.zalvovio.weixiuhui.ui.workorder.SelectServiceActivity;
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
import com.zalvovio.weixiuhui.widget.PostSellDialog;
import com.zalvovio.weixiuhui.widget.SelectPicPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CleanPostsellActivity extends OldBaseActivity implements View.OnClickListener {
    private static final int SCANNIN_GREQUEST_CODE = 1;
    /**
     * Request codes 3 to 6 belong to the four photo slots, in order. onActivityResult maps them to
     * selectUploadFiles indexes 0 to 3 and to the matching ImageView and delete label.
     */
    private static final int IMAGE1_CODE = 3;
    private static final int IMAGE2_CODE = 4;
    private static final int IMAGE3_CODE = 5;
    private static final int IMAGE4_CODE = 6;
    /**
     * Request codes for the accessory picker and the service picker. Their results replace
     * select_depot_part_list or select_service_list.
     */
    private static final int PART_CODE = 7;
    private static final int SERVICE_CODE = 8;

    private RadioGroup clean_rg;
    private RadioButton type_radio_in, type_radio_out;
    private LinearLayout select_service_ll, select_accessory_ll, advance_hide_ll;
    private ListViewForScrollView depot_accseeory_lv, service_lv;
    private View depot_part_type_top, service_top_view, service_foot_view;
    private TextView fa_wrench, fa_headphones, service_all_count, part_all_count, advance_pay_tip
            , service_top_tip, settlement_tip, product_model_type_tv, depot_part_type_tv, quality_tip, clean_service_flag;
    private EditText quality_note;
    private LinearLayout accessory_top_ll, accessory_bottom_ll, quality_tip_ll;
    private ImageView quality_tip_buttomline;
    private ImageView ivImage1, ivImage2, ivImage3, quality_tip_topline, select_service_arror;
    private ImageView ivImage4;
    private TextView tvDeleteImg1, tvDeleteImg2, tvDeleteImg3, tvDeleteImg4;
    private Uri mImageCaptureUri;
    private PostSellListAdapter depot_accseeory_adapter;
    private ServiceListAdapter service_adapter;
    private Context mContext;
    /**
     * Service fees in this total use the in-warranty or out-of-warranty price, chosen by
     * in_guarantee_period. A delete subtracts from it, a service picker result recomputes it from
     * zero, and a payment-type switch resets it.
     */
    private BigDecimal all_count_service = new BigDecimal(0);//记录现有的服务费总价
    private BigDecimal all_count_part = new BigDecimal(0);//记录现有的配件总价
    /**
     * Scratch copy of the selected parts. The PART_CODE result uses it only to recompute
     * all_count_part from scratch.
     */
    private ArrayList<PartItemBean> all_part_list;
    /**
     * The same list instance is handed to depot_accseeory_adapter in initViews. The code only
     * changes it in place with clear, addAll and remove, and never reassigns it.
     */
    private ArrayList<PartItemBean> select_depot_part_list;
    /**
     * Part list returned by the accessory picker. getDepotPart copies it into
     * select_depot_part_list.
     */
    private ArrayList<PartItemBean> data_depot_part_list;
    /**
     * initMapArray rebuilds this on every save. It holds one map per selected part first, then one
     * map per selected service. dealSubmitSuccess relies on that order: entries that carry the key
     * useStorageAccessoryStorageId are parts, and all others are services.
     */
    private ArrayList<HashMap<String, String>> data_map_list;//上传到接口的数组
    /**
     * Also the adapter's list for the service ListView. other_service_list holds only the entries
     * whose name contains an "other fee:" prefix. Those entries are added back after a service
     * picker result when the order is out of warranty, because the picker's list replaces the
     * whole selection.
     */
    private ArrayList<ServiceBean> select_service_list;
    private ArrayList<ServiceBean> other_service_list;
    /**
     * Scalar fields sent with the submit request: productProduceDate, productSellDate, productId,
     * inGuaranteePeriod ("true"/"false") and maintainExplain. initTip and pullMapData fill in the
     * last two.
     */
    private HashMap<String,String> postsellmerge_map;
    private MaintainOrderBean maintainOrderBean;
    /**
     * Stays null until a payment type is applied by initTip. The service picker and savePostSell
     * treat null and "" alike as "not chosen yet".
     */
    private String in_guarantee_period;//Y表示保内，N表示保外
    /**
     * One bean per photo slot, created in initData so no index is ever null. Slot i is sent under
     * the key name "image" + (i + 1).
     */
    private UploadPicFileBean[] selectUploadFiles = new UploadPicFileBean[4];
    /**
     * Copied from the order's site self-management flag. When it is "N", the screen shows the
     * required-field star and the settlement note, and saving enforces the must-select-accessory
     * rule.
     */
    private String selfFlag = "";
    private String image_path = "";
    private long image_id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean_postsell_layout);
        mContext=this;
        initData();
        initViews();
        title_left_clk.setOnClickListener(this);
        // Click listeners are wired only when an order was loaded. Otherwise a load-error toast is
        // shown and only the back button responds.
        if(null!=maintainOrderBean){
            fillMaintainOrder();
            initEvent();
        }else{
            ToastUtil.INSTANCE.show("加载数据异常");
        }


    }

    /**
     * Runs setContent first. It then converts the first PostSellBean's saved services and parts
     * into ServiceBean and PartItemBean rows and sums their totals. When the order has no maintain
     * info, only setContent takes effect.
     */
    private void fillMaintainOrder(){
        setContent();
        PostSellBean postSellBean=null;
        if(maintainOrderBean.getMaintainInfos().size()!=0){
            postSellBean=maintainOrderBean.getMaintainInfos().get(0);
        }
        if(postSellBean==null){
            return;
        }
        //服务项
        List<ServiceDetailBean> serviceDetailBeans=postSellBean.getServiceInfos();
        ServiceBean serviceBean=null;
        // Each saved service is given the same price as both its in-warranty and out-of-warranty
        // price, so its share of the total does not depend on the current payment type.
        for(ServiceDetailBean serviceDetailBean:serviceDetailBeans){
            serviceBean=new ServiceBean();
            serviceBean.setService_type_name(serviceDetailBean.getMaintain_service_name());
            serviceBean.setIn_guarantee_price(String.valueOf(serviceDetailBean.getMaintain_service_price()));
            serviceBean.setOut_guarantee_price(String.valueOf(serviceDetailBean.getMaintain_service_price()));
            serviceBean.setService_type_id(serviceDetailBean.getMaintain_service_id());
            serviceBean.setService_count(serviceDetailBean.getMaintain_service_count());
            // Saved names containing either spelling of the "other fee:" prefix are also tracked
            // in other_service_list. That prefix matches the name savePostSell builds for an extra
            // fee, so such entries survive a later service picker result.
            if (serviceBean.getService_type_name().contains("其它费用：")
                    || serviceBean.getService_type_name().contains("其他费用：")) {
                other_service_list.add(serviceBean);
            }
            select_service_list.add(serviceBean);
        }
        // A non-empty selection hides the "no service chosen" header. The footer holding the
        // service total is shown only when the order is out of warranty.
        if (select_service_list.size() != 0) {
            service_top_view.setPadding(0, -20, 0, 0);
            service_top_view.setVisibility(View.GONE);
            if ("N".equals(in_guarantee_period)) {
                service_foot_view.setVisibility(View.VISIBLE);
                service_foot_view.setPadding(10, 10, 10, 10);
            }
            // total = sum of price × count. Prices come from String.valueOf(double), so services
            // of 50.0 × 1 and 20.0 × 2 give 50.0 + 40.0, and the label reads "¥90.0". The label is
            // rewritten on each pass, and its final text is the full sum.
            for (int i = 0; i < select_service_list.size(); i++) {
                BigDecimal item_service_count = new BigDecimal(String.valueOf("Y".equals(in_guarantee_period)
                        ? select_service_list.get(i).getIn_guarantee_price() : select_service_list.get(i).getOut_guarantee_price()));
                BigDecimal item_count = new BigDecimal(select_service_list.get(i).getService_count());
                all_count_service = all_count_service.add(item_service_count.multiply(item_count));
                service_all_count.setText("¥" + all_count_service);
            }
        }
        //配件
        if(postSellBean.getAccessoryInfos().size()!=0){
            List<PartDetailBean> partDetailBeans=postSellBean.getAccessoryInfos();
            PartItemBean partItemBean;
            for(PartDetailBean partDetailBean:partDetailBeans){
                partItemBean=new PartItemBean();
                partItemBean.setAccessory_code(partDetailBean.getMaintain_accessory_code());
                partItemBean.setSite_id(partDetailBean.getMaintain_accessory_storage_id());
                partItemBean.setAccessory_name(partDetailBean.getMaintain_accessory_name());
                partItemBean.setIn_guarantee_price(""+partDetailBean.getMaintain_accessory_in_price());
                partItemBean.setOut_guarantee_price(""+partDetailBean.getMaintain_accessory_out_price());
                partItemBean.setPart_number(partDetailBean.getMaintain_accessory_count());
                partItemBean.setPrice(""+partDetailBean.getMaintain_accessory_price());
                select_depot_part_list.add(partItemBean);

            }
            // The type header is added only once, and before setAdapter, which older ListView
            // versions require. Later fills only make the existing header visible again.
            if(depot_accseeory_lv.getHeaderViewsCount()<=0&&select_depot_part_list.size()>0){
                depot_accseeory_lv.addHeaderView(depot_part_type_top);
                depot_part_type_tv.setText("仓库件");
                depot_part_type_tv.setTextColor(0xFF2980B9);
                depot_accseeory_lv.setAdapter(depot_accseeory_adapter);
            }else {
                depot_part_type_top.setPadding(10, 10, 10, 10);
                depot_part_type_top.setVisibility(View.VISIBLE);
            }
            accessory_bottom_ll.setVisibility(View.VISIBLE);
            accessory_top_ll.setVisibility(View.GONE);
            // The part total uses the in-warranty or out-of-warranty price, chosen by
            // in_guarantee_period. For example, an out-of-warranty price of 15.5 with a count of 2
            // adds 31.0.
            for (int i = 0; i < postSellBean.getAccessoryInfos().size(); i++) {
                BigDecimal item_part_count = new BigDecimal(String.valueOf("Y".equals(in_guarantee_period)
                        ? postSellBean.getAccessoryInfos().get(i).getMaintain_accessory_in_price() : postSellBean.getAccessoryInfos().get(i).getMaintain_accessory_out_price()));
                BigDecimal item_count = new BigDecimal(postSellBean.getAccessoryInfos().get(i).getMaintain_accessory_count());
                all_count_part = all_count_part.add(item_part_count.multiply(item_count));
            }
            part_all_count.setText("¥" + all_count_part);
        }
        // The saved maintain explanation replaces the guarantee explanation that setContent put
        // into the note just before.
        quality_note.setText(postSellBean.getMaintain_explain());

    }
    @Override
    protected void initData() {
        intent=getIntent();
        token = UserManager.getToken();
        maintainOrderBean= (MaintainOrderBean) intent.getSerializableExtra("orderInfo");
        selfFlag = maintainOrderBean.getOrder_site_self_management();
        postsellmerge_map=new HashMap<>();
        data_map_list = new ArrayList<HashMap<String, String>>();
        selectUploadFiles[0] = new UploadPicFileBean();
        selectUploadFiles[1] = new UploadPicFileBean();
        selectUploadFiles[2] = new UploadPicFileBean();
        selectUploadFiles[3] = new UploadPicFileBean();
        // Both product dates are always sent as empty strings.
        postsellmerge_map.put("productProduceDate","");//产品生产日期
        postsellmerge_map.put("productSellDate","");//购买日期
        if (maintainOrderBean.getLianbao_product_id() != null || "".equals(maintainOrderBean.getLianbao_product_id())) {
            postsellmerge_map.put("productId", maintainOrderBean.getLianbao_product_id());
        }
        select_depot_part_list = new ArrayList<>();
        all_part_list = new ArrayList<>();
        select_service_list = new ArrayList<ServiceBean>();
        other_service_list = new ArrayList<ServiceBean>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each photo slot opens the same picture chooser with its own request code, so
            // onActivityResult knows which slot to fill.
            case R.id.iv_image1:
                Intent i = new Intent(this, SelectPicPopupWindow.class);
                startActivityForResult(i, IMAGE1_CODE);
                break;
            case R.id.iv_image2:
                Intent i2 = new Intent(this, SelectPicPopupWindow.class);
                startActivityForResult(i2, IMAGE2_CODE);
                break;
            case R.id.iv_image3:
                Intent i3 = new Intent(this, SelectPicPopupWindow.class);
                startActivityForResult(i3, IMAGE3_CODE);
                break;
            case R.id.iv_image4:
                Intent i4 = new Intent(this, SelectPicPopupWindow.class);
                startActivityForResult(i4, IMAGE4_CODE);
                break;
            // The accessory picker receives the whole order and returns its selection under
            // PART_CODE.
            case R.id.select_accessory_ll:
                intent = new Intent(CleanPostsellActivity.this, SelectSpareAccessoryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("order_bean", maintainOrderBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, CleanPostsellActivity.PART_CODE);
                break;
            case R.id.select_service_ll:
                // A payment type is required first because the picker receives it as order_type,
                // together with the category, brand, site, product and product count of the order.
                if ("".equals(in_guarantee_period) || in_guarantee_period == null) {
                    ToastUtil.INSTANCE.show("请选择付款方式");
                } else {
                    intent = new Intent(this, SelectServiceActivity.class);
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
            case R.id.title_left_clk://标题栏返回
                finish();
                break;
            case R.id.title_right_clk:
                savePostSell();
                break;
            // Resets the slot to the add-picture placeholder. If the slot held a server image
            // (servicePath set), its bean is flagged for deletion and its local path is cleared. A
            // slot without a server path only has its view reset.
            case R.id.tvdelete_img1:
                ivImage1.setImageResource(R.drawable.ic_add_pic);
                tvDeleteImg1.setVisibility(View.GONE);
                maintainOrderBean.setGuarantee_image_path1("");
                if (EmptyUtils.isNotEmpty(selectUploadFiles[0].getServicePath())) {
                    selectUploadFiles[0].setDelelte(true);
                    selectUploadFiles[0].setLocalPath("");
                }
                break;
            case R.id.tvdelete_img2:
                ivImage2.setImageResource(R.drawable.ic_add_pic);
                tvDeleteImg2.setVisibility(View.GONE);
                maintainOrderBean.setGuarantee_image_path2("");
                if (EmptyUtils.isNotEmpty(selectUploadFiles[1].getServicePath())) {
                    selectUploadFiles[1].setDelelte(true);
                    selectUploadFiles[1].setLocalPath("");
                }
                break;
            case R.id.tvdelete_img3:
                ivImage3.setImageResource(R.drawable.ic_add_pic);
                tvDeleteImg3.setVisibility(View.GONE);
                maintainOrderBean.setGuarantee_image_path3("");
                if (EmptyUtils.isNotEmpty(selectUploadFiles[2].getServicePath())) {
                    selectUploadFiles[2].setDelelte(true);
                    selectUploadFiles[2].setLocalPath("");
                }
                break;
            case R.id.tvdelete_img4:
                ivImage4.setImageResource(R.drawable.ic_add_pic);
                tvDeleteImg4.setVisibility(View.GONE);
                if (EmptyUtils.isNotEmpty(selectUploadFiles[3].getServicePath())) {
                    selectUploadFiles[3].setDelelte(true);
                    selectUploadFiles[3].setLocalPath("");
                }
                break;
            // Switching from out-of-warranty to in-warranty shows a confirmation warning that the
            // current services and parts will be cleared. Confirm applies the change through
            // initTip, and cancel re-checks the out radio. The dismiss listener also restores the
            // out radio whenever the state is still not "Y", which covers closing the dialog
            // without either button. On the first choice (null), the change is applied directly.
            // Clicking in-warranty again while already "Y" does nothing.
            case R.id.type_radio_in:
                if ("N".equals(in_guarantee_period)) {
                    BaseDialog baseDialog_in = new BaseDialog(CleanPostsellActivity.this, "提示", "修改付款方式后，当前选择的服务和配件将会清除，是否确定？", new BaseDialogCallBack() {
                        public void callBack() {
                            initTip();
                        }
                    }, new BaseCancelCallBack() {
                        public void onCancel() {
                            type_radio_out.setChecked(true);
                            type_radio_in.setChecked(false);
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (!"Y".equals(in_guarantee_period) && type_radio_in.isChecked()) {
                                type_radio_out.setChecked(true);
                                type_radio_in.setChecked(false);
                            }
                        }
                    });
                } else {
                    if (in_guarantee_period == null) {
                        initTip();
                    }
                }
                break;
            // Mirror of the in-warranty case. Leaving "Y" for "N" needs confirmation, cancel or
            // dismiss restores the in radio, and a first choice applies at once.
            case R.id.type_radio_out:
                if ("Y".equals(in_guarantee_period)) {
                    BaseDialog baseDialog_out = new BaseDialog(CleanPostsellActivity.this, "提示", "修改付款方式后，当前选择的服务和配件将会清除，是否确定？", new BaseDialogCallBack() {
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
                            if (!"N".equals(in_guarantee_period) && type_radio_out.isChecked()) {
                                type_radio_out.setChecked(false);
                                type_radio_in.setChecked(true);
                            }
                        }
                    });
                } else {
                    if (in_guarantee_period == null) {
                        initTip();
                    }
                }
                break;
        }

    }

    //保内还是保外
    private void initTip() {
        // The checked radio decides the new state. The value is written to the field, to the order
        // and to the submit map. The service adapter hides prices for in-warranty orders and shows
        // them otherwise. Both selections are then cleared, because prices differ between the two
        // types.
        if (type_radio_in.isChecked()) {

            // For sites that are not self-managed, the label is re-rendered with its red required
            // star.
            if ("N".equals(selfFlag)) {
                quality_tip.setText(StringUtils.changeColor("付款方式：", "#EA6356", "*"));
            }
            in_guarantee_period = "Y";
            maintainOrderBean.setIn_guarantee_period(in_guarantee_period);
            postsellmerge_map.put("inGuaranteePeriod","true");
            service_adapter.setIsShowPrice(false);
            service_adapter.notifyDataSetChanged();
            initListView();

        } else {
            if ("N".equals(selfFlag)) {
                quality_tip.setText(Html.fromHtml("付款方式：<font color=\"#EA6356\">*</font>"));
            }
            in_guarantee_period = "N";
            service_adapter.setIsShowPrice(true);
            service_adapter.notifyDataSetChanged();
            postsellmerge_map.put("inGuaranteePeriod","false");
            maintainOrderBean.setIn_guarantee_period(in_guarantee_period);
            initListView();

        }
    }

    /**
     * Clears services, other-fee entries, parts and both totals, and brings back the empty-state
     * header and collapses the total rows. A view is collapsed by a negative top padding equal to
     * its height plus GONE. Each block runs only when its list is non-empty.
     */
    private void initListView() {
        if (!select_service_list.isEmpty()) {
            all_count_service = new BigDecimal(0);
            select_service_list.clear();
            other_service_list.clear();
            service_top_view.setPadding(10, 10, 10, 10);
            service_top_view.setVisibility(View.VISIBLE);
            service_foot_view.setPadding(0, -(service_foot_view.getHeight()), 0, 0);
            service_foot_view.setVisibility(View.GONE);
            service_adapter.notifyDataSetChanged();
        }

        if (!select_depot_part_list.isEmpty()) {
            all_count_part = new BigDecimal(0);
            select_depot_part_list.clear();
            accessory_top_ll.setPadding(10, 10, 10, 10);
            accessory_bottom_ll.setPadding(0, -(accessory_bottom_ll.getHeight()), 0, 0);
            depot_part_type_top.setPadding(0, -(depot_part_type_top.getHeight()), 0, 0);
            accessory_bottom_ll.setVisibility(View.GONE);
            accessory_top_ll.setVisibility(View.VISIBLE);
            depot_part_type_top.setVisibility(View.GONE);
            depot_accseeory_adapter.notifyDataSetChanged();
        }
    }

    //提交工单
    private void savePostSell() {
        if ("".equals(in_guarantee_period) || in_guarantee_period == null) {
            ToastUtil.INSTANCE.show("请选择付款方式");
        } else if (select_service_list.size() == 0) {
            ToastUtil.INSTANCE.show("请选择服务类型");
        } else {
            pullMapData();
            if ("N".equals(selfFlag) && needPart()) {
                ToastUtil.INSTANCE.show("当前选择的服务必须选择配件");
            } else {
                if ("Y".equals(in_guarantee_period)) {//保内
                    maintainOrderBean.setOut_guarantee_period_fee(0.0);
                    SubmitPostSellMergeTask submitPostSellTask = new SubmitPostSellMergeTask();
                    submitPostSellTask.execute();
                    addTask(submitPostSellTask);
                } else {//保外
                    // The dialog receives the service total and the grand total. For example,
                    // services 90.0 and parts 31.0 give "90.0" and "121.0".
                    final PostSellDialog confimDialog =
                            new PostSellDialog(CleanPostsellActivity.this, String.valueOf(all_count_service), String.valueOf(all_count_part.add(all_count_service)), R.layout.confirm_postsell_dialog);
                    confimDialog.setOnConfirmListener(new PostSellDialog.OnConfirmListener() {
                        @Override
                        public void onConfirmListener(BigDecimal total_service_fee, String service_name, String all_sum, Boolean flag) {
                            if (flag) {
                                // An optional extra fee chosen in the dialog is appended after
                                // initMapArray has run, so it is the last entry. It has no storage
                                // id key, so dealSubmitSuccess records it as a service with a
                                // count of 1.
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("maintainServiceName", "其他费用：" + service_name);
                                map.put("maintainServiceGuarantee", "false");
                                map.put("maintainServicePrice", total_service_fee.toString());
                                map.put("mustSelectAccessory", "false");
                                map.put("maintainServiceCount", "1");
                                data_map_list.add(map);
                            }
                            // all_sum becomes the order's out-of-warranty fee. A non-numeric
                            // string would make Double.valueOf throw here, before the submit
                            // starts.
                            maintainOrderBean.setOut_guarantee_period_fee(Double.valueOf(all_sum));
                            SubmitPostSellMergeTask submitPostSellTask = new SubmitPostSellMergeTask();
                            submitPostSellTask.execute();
                            CleanPostsellActivity.this.addTask(submitPostSellTask);
                        }
                    });
                    confimDialog.show();
                    // The dialog width is set after show() from the width field the base activity
                    // provides.
                    WindowManager.LayoutParams lp = confimDialog.getWindow().getAttributes();
                    lp.width = width;
                    confimDialog.getWindow().setAttributes(lp);
                }
            }
        }

    }

    /**
     * Returns true when any selected service has must_select_accessory "Y" while no part is
     * selected. An empty service list returns false.
     */
    private Boolean needPart() {
        for (ServiceBean service : select_service_list) {
            if ("Y".equals(service.getMust_select_accessory()) && select_depot_part_list.isEmpty()) {
                return true;
            }
        }
        return false;
    }
    /**
     * Prepares every slot for upload. Each bean goes through checkIsNeedToUpload and is labelled
     * "image1" to "image4" with its index 0 to 3.
     */
    private void pullPictrue(){
        UploadPicFileBean uploadFile;
        for(int i = 0, len = selectUploadFiles.length; i < len; i++){
            uploadFile = selectUploadFiles[i];
            UploadPicFileBean.checkIsNeedToUpload(uploadFile);
            uploadFile.setKeyName("image" + (i+1));
            uploadFile.setIndex(i);
        }
    }
    /**
     * Builds everything the submit needs: the part and service maps, the photo slots, and the
     * note. The note goes into the request map and, when present, into the order's first maintain
     * info.
     */
    private void pullMapData(){
        initMapArray();
        pullPictrue();
        postsellmerge_map.put("maintainExplain",quality_note.getText().toString());
        if (maintainOrderBean.getMaintainInfos().size() != 0) {
            maintainOrderBean.getMaintainInfos().get(0).setMaintain_explain(quality_note.getText().toString());
        }
    }
    @Override
    protected void initViews() {
        initTitleBar("售后记录","保存");
        title_right_icon.setText(getResources().getString(R.string.fa_floppy_o));
        quality_tip_ll = (LinearLayout) findViewById(R.id.quality_tip_ll);
        advance_hide_ll = (LinearLayout) findViewById(R.id.advance_hide_ll);
        ivImage1 = (ImageView) findViewById(R.id.iv_image1);
        ivImage2 = (ImageView) findViewById(R.id.iv_image2);
        ivImage3 = (ImageView) findViewById(R.id.iv_image3);
        ivImage4 = (ImageView) findViewById(R.id.iv_image4);
        tvDeleteImg1 = (TextView) findViewById(R.id.tvdelete_img1);
        tvDeleteImg2 = (TextView) findViewById(R.id.tvdelete_img2);
        tvDeleteImg3 = (TextView) findViewById(R.id.tvdelete_img3);
        tvDeleteImg4 = (TextView) findViewById(R.id.tvdelete_img4);
        quality_tip_buttomline = (ImageView) findViewById(R.id.quality_tip_buttomline);
        quality_tip_topline = (ImageView) findViewById(R.id.quality_tip_topline);
        select_service_arror = (ImageView) findViewById(R.id.select_service_arror);
        product_model_type_tv = (TextView) findViewById(R.id.product_model_type_tv);
        settlement_tip = (TextView) findViewById(R.id.settlement_tip);
        quality_tip = (TextView) findViewById(R.id.quality_tip);
        type_radio_in = (RadioButton) findViewById(R.id.type_radio_in);
        type_radio_out = (RadioButton) findViewById(R.id.type_radio_out);
        quality_note = (EditText) findViewById(R.id.edt_service_note);
        accessory_top_ll = (LinearLayout) findViewById(R.id.accessory_top_ll);
        select_service_ll = (LinearLayout) findViewById(R.id.select_service_ll);
        select_accessory_ll = (LinearLayout) findViewById(R.id.select_accessory_ll);
        accessory_bottom_ll = (LinearLayout) findViewById(R.id.accessory_bottom_ll);
        // The header and footer are inflated without a parent and attached to service_lv before
        // its adapter is set.
        service_foot_view = getLayoutInflater().inflate(R.layout.post_sell_bottom, null);
        service_top_view = getLayoutInflater().inflate(R.layout.post_sell_top_layout, null);
        depot_part_type_top = getLayoutInflater().inflate(R.layout.part_type_top, null);
        depot_part_type_tv = (TextView) depot_part_type_top.findViewById(R.id.part_type_tv);
        fa_wrench = (TextView) findViewById(R.id.fa_wrench);
        fa_headphones = (TextView) findViewById(R.id.fa_headphones);
        part_all_count = (TextView) findViewById(R.id.all_count);
        // Two views share the id all_count. The service total is looked up inside the inflated
        // footer, and the part total in the activity layout.
        service_all_count = (TextView) service_foot_view.findViewById(R.id.all_count);
        service_top_tip = (TextView) service_top_view.findViewById(R.id.post_top_tip);
        service_lv = (ListViewForScrollView) findViewById(R.id.service_lv);
        depot_accseeory_lv = (ListViewForScrollView) findViewById(R.id.depot_accseeory_lv);
        service_lv.addHeaderView(service_top_view);
        service_lv.addFooterView(service_foot_view);
        // The footer starts collapsed and is shown only once out-of-warranty services exist.
        service_foot_view.setPadding(0, -30, 0, 0);
        service_foot_view.setVisibility(View.GONE);
        // After confirmation, the deleted service's price × count is subtracted from the total.
        // Deleting the last one resets the total to zero and shows the empty-state header instead.
        // For example, with a total of 90.0, deleting 20.0 × 2 leaves 50.0.
        service_adapter = new ServiceListAdapter(this,select_service_list, new ServiceListAdapter.OnServiceDetelelClick() {
            @Override
            public void ondelete(final ArrayList<ServiceBean> serviceBeans, final int position) {
                BaseDialog baseDialog = new BaseDialog(CleanPostsellActivity.this, "提示", "您是否确定删除？", new BaseDialogCallBack() {
                    @Override
                    public void callBack() {
                        if (serviceBeans.size() > 1) {
                            BigDecimal item_service_count = new BigDecimal("Y".equals(in_guarantee_period) ? select_service_list.get(position).getIn_guarantee_price() : select_service_list.get(position).getOut_guarantee_price());
                            BigDecimal item_count = new BigDecimal(select_service_list.get(position).getService_count());
                            all_count_service = all_count_service.subtract(item_service_count.multiply(item_count));
                            service_all_count.setText("¥" + String.valueOf(all_count_service));
                        } else {
                            all_count_service = new BigDecimal(0);
                            service_top_view.setPadding(10, 10, 10, 10);
                            service_foot_view.setPadding(0, -(service_foot_view.getHeight()), 0, 0);
                            service_top_view.setVisibility(View.VISIBLE);
                            service_foot_view.setVisibility(View.GONE);
                        }
                        ServiceBean serviceBean = serviceBeans.get(position);
                        // Other-fee entries are also dropped from other_service_list, so a later
                        // service picker result does not bring them back.
                        if (serviceBean.getService_type_name().contains("其它费用：") || serviceBean.getService_type_name().contains("其他费用：")) {
                            other_service_list.remove(serviceBean);
                        }
                        serviceBeans.remove(serviceBean);
                        service_adapter.notifyDataSetChanged();

                    }
                }, new BaseCancelCallBack() {
                    @Override
                    public void onCancel() {
                    }
                });
            }

        });
        service_adapter.setIn_guarantee_period(maintainOrderBean.getIn_guarantee_period());
        service_lv.setAdapter(service_adapter);
        accessory_top_ll.setVisibility(View.VISIBLE);
        // After confirmation, the part's price × count is subtracted from the part total in both
        // branches. For example, 121.0 minus 15.5 × 2 leaves 90.0. Deleting the last part also
        // collapses the "仓库件" header.
        depot_accseeory_adapter = new PostSellListAdapter(this, select_depot_part_list, new PostSellListAdapter.OnDetelelClick() {
            @Override
            public void ondelete(@Nullable final List<PartItemBean> select_part_list, final int position) {
                BaseDialog baseDialog = new BaseDialog(CleanPostsellActivity.this, "提示", "您是否确定删除？", new BaseDialogCallBack() {
                    @Override
                    public void callBack() {
                        if (select_part_list.size() > 1) {
                            BigDecimal item_part_count = new BigDecimal("Y".equals(in_guarantee_period) ? select_part_list.get(position).getIn_guarantee_price() : select_part_list.get(position).getOut_guarantee_price());
                            BigDecimal item_count = new BigDecimal(select_part_list.get(position).getPart_number());
                            all_count_part = all_count_part.subtract(item_part_count.multiply(item_count));
                            part_all_count.setText("¥" + String.valueOf(all_count_part));
                        } else {
                            if (depot_accseeory_lv.getHeaderViewsCount() > 0) {
                                depot_part_type_top.setPadding(0, -(depot_part_type_top.getHeight()), 0, 0);
                                depot_part_type_top.setVisibility(View.GONE);
                            }
                            BigDecimal item_part_count = new BigDecimal("Y".equals(in_guarantee_period) ? select_part_list.get(position).getIn_guarantee_price() : select_part_list.get(position).getOut_guarantee_price());
                            BigDecimal item_count = new BigDecimal(select_part_list.get(position).getPart_number());
                            all_count_part = all_count_part.subtract(item_part_count.multiply(item_count));
                            part_all_count.setText("¥" + String.valueOf(all_count_part));
                        }
                        // Removal comes after the subtraction, which reads the item at position.
                        // Removing first would subtract the next item's price.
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
        // Both adapters start with the order's stored period. The picker results later update them
        // with the current value.
        depot_accseeory_adapter.setIn_guarantee_period(maintainOrderBean.getIn_guarantee_period());
        title_right_background.setBackgroundDrawable(getResources().getDrawable(R.drawable.while_corner_stroke));
        title_right_icon.setText(getResources().getString(R.string.fa_floppy_o));
        // The icon font from assets draws the glyph text on the save button, the section icons and
        // the four delete labels.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), CommonData.ICON_URL);
        title_right_icon.setTypeface(typeFace);
        fa_wrench.setTypeface(typeFace);
        fa_headphones.setTypeface(typeFace);
        tvDeleteImg1.setTypeface(typeFace);
        tvDeleteImg2.setTypeface(typeFace);
        tvDeleteImg3.setTypeface(typeFace);
        tvDeleteImg4.setTypeface(typeFace);

        // setContent reads these three views, so fillMaintainOrder must run after initViews.
        clean_rg = (RadioGroup) findViewById(R.id.clean_rg);
        advance_pay_tip = (TextView) findViewById(R.id.advance_pay_tip);
        clean_service_flag = (TextView) findViewById(R.id.clean_service_flag);

    }

    @Override
    protected void initEvent() {
        select_accessory_ll.setOnClickListener(this);
        ivImage1.setOnClickListener(this);
        ivImage2.setOnClickListener(this);
        ivImage3.setOnClickListener(this);
        ivImage4.setOnClickListener(this);
        tvDeleteImg1.setOnClickListener(this);
        tvDeleteImg2.setOnClickListener(this);
        tvDeleteImg3.setOnClickListener(this);
        tvDeleteImg4.setOnClickListener(this);
        type_radio_in.setOnClickListener(this);
        type_radio_out.setOnClickListener(this);
        ivImage1.setOnClickListener(this);
        ivImage2.setOnClickListener(this);
        ivImage3.setOnClickListener(this);

    }

    /**
     * 处理提交数据结果
     */
    private void dealSubmitSuccess() {
        PostSellBean postSellBean;
        if (maintainOrderBean.getMaintainInfos().size() != 0) {
            postSellBean = maintainOrderBean.getMaintainInfos().get(0);
        } else {
            postSellBean = new PostSellBean();
        }
        PartDetailBean partDetailBean = new PartDetailBean();
        ServiceDetailBean serviceDetailBean = new ServiceDetailBean();
        ArrayList<ServiceDetailBean> serviceDetailBeanList = new ArrayList<>();
        ArrayList<PartDetailBean> partDetailBeanList = new ArrayList<>();
        ArrayList<PostSellBean> postSellBeanList = new ArrayList<>();
        for (int i = 0; i < data_map_list.size(); i++) {
            if (data_map_list.get(i).containsKey("useStorageAccessoryStorageId")) {
                PartDetailBean partDetail = new PartDetailBean();
                if (!StringUtils.isEmpty(select_depot_part_list.get(i).getAccessory_name())) {
                    partDetail.setMaintain_accessory_name(select_depot_part_list.get(i).getAccessory_name());
                }
                if (!StringUtils.isEmpty(data_map_list.get(i).get("useStorageAccessoryCount"))) {
                    partDetail.setMaintain_accessory_count(Long.parseLong(data_map_list.get(i).get("useStorageAccessoryCount")));
                }
                partDetailBeanList.add(partDetail);
            } else {
                ServiceDetailBean serviceDetail = new ServiceDetailBean();
                if (!StringUtils.isEmpty(data_map_list.get(i).get("maintainServicePrice"))) {
                    serviceDetail.setMaintain_service_price(Double.parseDouble(data_map_list.get(i).get("maintainServicePrice")));
                }
                if (!StringUtils.isEmpty(data_map_list.get(i).get("maintainServiceName"))) {
                    serviceDetail.setMaintain_service_name(data_map_list.get(i).get("maintainServiceName"));
                }
                if (!StringUtils.isEmpty(data_map_list.get(i).get("maintainServiceCount"))) {
                    serviceDetail.setMaintain_service_count(Long.parseLong(data_map_list.get(i).get("maintainServiceCount")));
                }
                serviceDetailBeanList.add(serviceDetail);
            }
        }
        postSellBean.setServiceInfos(serviceDetailBeanList);
        postSellBean.setAccessoryInfos(partDetailBeanList);
        postSellBeanList.add(postSellBean);
        maintainOrderBean.setMaintainInfos(postSellBeanList);
        maintainOrderBean.setIn_guarantee_period(in_guarantee_period);
        //若为保内需要将保内费用总和(配件费和服务费)
        if ("Y".equals(in_guarantee_period)) {
            maintainOrderBean.setIn_guarantee_period_fee(all_count_part.add(all_count_service).doubleValue());
        }
        // An out-of-warranty fee of 0.0 leads to ConfirmFinishActivity. That is always the case
        // for in-warranty orders, since savePostSell sets it to 0.0. Any other fee leads to
        // PostSellDoneActivty. Both receive the updated order and cleanFlag.
        if (0.0 == maintainOrderBean.getOut_guarantee_period_fee()) {
            Intent intent = new Intent(this, ConfirmFinishActivity.class);
            intent.putExtra("cleanFlag", true);
            intent.putExtra("orderInfo", maintainOrderBean);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PostSellDoneActivty.class);
            intent.putExtra("orderInfo", maintainOrderBean);
            intent.putExtra("cleanFlag", true);
            startActivity(intent);

        }
    }

    /*
        图片上传
    */
    public void uploadPicture(){
        UploadPictureUtils.uploadPicture(maintainOrderBean.getOrder_id(), selectUploadFiles, new UploadPictureUtils.UploadCallBack() {
            @Override
            public void onCall(String data) {
                CommonUtil.UpdateOrderDetail();
            }
            @Override
            public void onError(Throwable e) {
                ExceptionUtils.showToastAccessNetWorkException(e, "保存图片失败");
            }
        });
    }

    //设置各项内容
    private void setContent() {
        // When the customer payment type equals "WEIXIN_PREPAY", the screen is read-only. The
        // payment section and save button are hidden, the appointment time replaces the payment
        // label, services cannot be deleted and the service picker is disconnected.
        if ("WEIXIN_PREPAY".equals(maintainOrderBean.getCustomer_payment_type())) {
            advance_hide_ll.setVisibility(View.GONE);
            title_right_clk.setOnClickListener(null);
            title_right_clk.setVisibility(View.INVISIBLE);
            quality_tip.setText("预约时间：");
            advance_pay_tip.setText(StringUtils.dealEmpty(maintainOrderBean.getAppointment_datetime()));
            advance_pay_tip.setVisibility(View.VISIBLE);
            clean_rg.setVisibility(View.GONE);
            service_adapter.setCanDetele(false);
            product_model_type_tv.setText(maintainOrderBean.getCategory_name() + "   " + maintainOrderBean.getLianbao_brand_name());

            select_service_ll.setOnClickListener(null);
            select_service_arror.setVisibility(View.INVISIBLE);
            clean_service_flag.setVisibility(View.INVISIBLE);
        } else {
            service_top_tip.setText("暂未选择服务");
            advance_hide_ll.setVisibility(View.VISIBLE);
            title_right_clk.setOnClickListener(this);
            title_right_clk.setVisibility(View.VISIBLE);
            // Editable mode: the save button and the service picker are wired here, the payment
            // label carries a red star, and sites with selfFlag "N" also get the settlement note
            // and tip lines.
            quality_tip.setText(Html.fromHtml("付款方式：<font color=\"#EA6356\">*</font>"));
            if ("N".equals(selfFlag)) {
                settlement_tip.setText(StringUtils.changeColor("注", "#8C8C8C", "：请上传真实的机身编码信息,作为售后依据,否则出现纠纷,责任由师傅个人承担。"));

                quality_tip_ll.setVisibility(View.VISIBLE);
                quality_tip_buttomline.setVisibility(View.VISIBLE);
                quality_tip_topline.setVisibility(View.VISIBLE);
            }
            select_service_ll.setOnClickListener(this);
            product_model_type_tv.setText(maintainOrderBean.getCategory_name() + "   " + maintainOrderBean.getLianbao_brand_name());
            if (maintainOrderBean != null) {
                quality_note.setText(maintainOrderBean.getGuarantee_explain());

                // Restores the stored payment type by checking the matching radio and running
                // initTip. The selection lists are still empty at this point, so nothing is
                // cleared. When the stored value is neither "Y" nor "N", in_guarantee_period stays
                // null.
                if ("Y".equals(maintainOrderBean.getIn_guarantee_period())) {
                    type_radio_in.setChecked(true);
                    type_radio_out.setChecked(false);
                    initTip();
                } else if ("N".equals(maintainOrderBean.getIn_guarantee_period())) {
                    type_radio_in.setChecked(false);
                    type_radio_out.setChecked(true);
                    initTip();
                }

                // The stored images are a comma-separated list, matched to slots by position. Each
                // slot records its entry as servicePath even when it is empty, so "a,,b" fills
                // slots 1 and 3. Paths containing "storage" load as local files, and all others
                // load as CommonData.PARTURL plus the path.
                String guaranteeImagePaths=maintainOrderBean.getGuarantee_image_paths();
                if(EmptyUtils.isNotEmpty(guaranteeImagePaths)){
                    List<ImageView> imageViewList=new ArrayList<>();
                    imageViewList.add(ivImage1);
                    imageViewList.add(ivImage2);
                    imageViewList.add(ivImage3);
                    imageViewList.add(ivImage4);
                    List<TextView> imageViewList1=new ArrayList<>();
                    imageViewList1.add(tvDeleteImg1);
                    imageViewList1.add(tvDeleteImg2);
                    imageViewList1.add(tvDeleteImg3);
                    imageViewList1.add(tvDeleteImg4);
                    String[] pictures=guaranteeImagePaths.split(",");
                    for(int i=0;i<pictures.length;i++){
                        String picture=pictures[i];
                        // Returns from setContent once the index passes the fourth slot.
                        if(i>imageViewList.size()-1||i>imageViewList1.size()-1){
                            return;
                        }
                        selectUploadFiles[i].setServicePath(picture);
                        if(EmptyUtils.isNotEmpty(picture)){

                            if (picture.contains("storage")) {
                                Picasso.with(this).load(new File(picture)).into(imageViewList.get(i));
                                imageViewList1.get(i).setVisibility(View.VISIBLE);
                            } else {
                                Picasso.with(this)
                                        .load(CommonData.PARTURL + picture)
                                        .into(imageViewList.get(i));
                                imageViewList1.get(i).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    imageViewList.clear();
                    imageViewList1.clear();

                }

            }
            // Self-managed sites ("Y") cannot pick warehouse accessories.
            if ("Y".equals(maintainOrderBean.getOrder_site_self_management())) {
                select_accessory_ll.setVisibility(View.GONE);
            } else {
                select_accessory_ll.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Rebuilds data_map_list with parts first, then services. For example, 2 parts and 3 services
     * give 5 maps, with indexes 0 and 1 for the parts. Part maps carry the site id, count and
     * guarantee flag. Service maps carry the name, the must-select flag, the guarantee flag, the
     * price for the current period, and the order's product count as their count.
     */
    private void initMapArray() {
        String guarantee;
        if (data_map_list.size() != 0) {
            data_map_list.clear();
        }
        for (int i = 0; i < select_depot_part_list.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("useStorageAccessoryStorageId", "" + select_depot_part_list.get(i).getSite_id());
            map.put("useStorageAccessoryCount", "" + select_depot_part_list.get(i).getPart_number());
            guarantee = "Y".equals(in_guarantee_period) ? "true" : "false";
            map.put("useStorageAccessoryGuarantee", guarantee);
            data_map_list.add(map);
        }
        for (int j = 0; j < select_service_list.size(); j++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("maintainServiceName", select_service_list.get(j).getService_type_name());
            map.put("mustSelectAccessory", "Y".equals(select_service_list.get(j).getMust_select_accessory()) ? "true" : "false");
            map.put("maintainServiceGuarantee", "Y".equals(in_guarantee_period) ? "true" : "false");
            if ("Y".equals(in_guarantee_period)) {
                map.put("maintainServicePrice", "" + select_service_list.get(j).getIn_guarantee_price());
            } else {
                map.put("maintainServicePrice", "" + select_service_list.get(j).getOut_guarantee_price());
            }
            map.put("maintainServiceCount", "" + maintainOrderBean.getOrder_product_count());
            data_map_list.add(map);
        }

    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, final Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // A result code of 0 (RESULT_CANCELED) is ignored for every request.
        if (resultCode == 0) {

        } else {
            switch (reqCode) {
                // Photo results prefer the returned data Uri. If there is none, the "imageUri"
                // string extra is parsed instead. FileUtils.getPic then fills the slot's view,
                // delete label and upload bean at the given index.
                case IMAGE1_CODE:
                    if (data != null) {
                        mImageCaptureUri = data.getData();
                        image_path = data.getStringExtra("imageUri");
                        if (mImageCaptureUri != null) {
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage1, tvDeleteImg1,selectUploadFiles,0,true);
                        } else {
                            if (!StringUtils.dealNull(image_path).equals("")) {
                                mImageCaptureUri = Uri.parse(data.getStringExtra("imageUri"));
                                FileUtils.getPic(mImageCaptureUri, mContext, ivImage1, tvDeleteImg1,selectUploadFiles,0,true);
                            }
                        }
                    }
                    break;
                case IMAGE2_CODE:
                    if (data != null) {
                        mImageCaptureUri = data.getData();
                        image_path = data.getStringExtra("imageUri");
                        if (mImageCaptureUri != null) {
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage2, tvDeleteImg2,selectUploadFiles,1,true);
                        } else {
                            if (!StringUtils.dealNull(image_path).equals("")) {
                                mImageCaptureUri = Uri.parse(data.getStringExtra("imageUri"));
                                FileUtils.getPic(mImageCaptureUri, mContext, ivImage2, tvDeleteImg2,selectUploadFiles,1,true);
                            }
                        }
                    }
                    break;
                case IMAGE3_CODE:
                    if (data != null) {
                        mImageCaptureUri = data.getData();
                        image_path = data.getStringExtra("imageUri");
                        if (mImageCaptureUri != null) {
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage3, tvDeleteImg3,selectUploadFiles,2,true);
                        } else {
                            if (!StringUtils.dealNull(image_path).equals("")) {
                                mImageCaptureUri = Uri.parse(data.getStringExtra("imageUri"));
                                FileUtils.getPic(mImageCaptureUri, mContext, ivImage3, tvDeleteImg3,selectUploadFiles,2,true);
                            }
                        }
                    }
                    break;
                case IMAGE4_CODE:
                    if (data != null) {
                        mImageCaptureUri = data.getData();
                        image_path = data.getStringExtra("imageUri");
                        if (mImageCaptureUri != null) {
                            FileUtils.getPic(mImageCaptureUri, mContext, ivImage4, tvDeleteImg4,selectUploadFiles,3,true);
                        } else {
                            if (!StringUtils.dealNull(image_path).equals("")) {
                                mImageCaptureUri = Uri.parse(data.getStringExtra("imageUri"));
                                FileUtils.getPic(mImageCaptureUri, mContext, ivImage4, tvDeleteImg4,selectUploadFiles,3,true);
                            }
                        }
                        maintainOrderBean.setGuarantee_image_path3(selectUploadFiles[3].getLocalPath());
                    }
                    break;
                // An empty "data" extra means the picker changed nothing. Otherwise the returned
                // list replaces the selected parts, and the total is recomputed from zero. For
                // example, parts of 15.5 × 2 and 10 × 1 give ¥41.0.
                case PART_CODE:
                    if ("".equals(data.getStringExtra("data"))) {
                        return;
                    }
                    all_part_list.clear();
                    data_depot_part_list= (ArrayList<PartItemBean>) data.getSerializableExtra("depot_part_list");
                    if (null != data_depot_part_list) {
                        getDepotPart();
                        depot_accseeory_adapter.setIn_guarantee_period(in_guarantee_period);
                        depot_accseeory_adapter.notifyDataSetChanged();
                    }
                    all_part_list.addAll(select_depot_part_list);
                    all_count_part = new BigDecimal(0);
                    if (all_part_list.size() != 0) {
                        // The empty-state row is collapsed by a negative padding equal to its
                        // height, before it is hidden.
                        if (accessory_top_ll.getVisibility() == View.VISIBLE) {
                            accessory_top_ll.setPadding(0, -accessory_top_ll.getHeight(), 0, 0);
                            accessory_bottom_ll.setPadding(10, 10, 10, 10);
                        }
                        accessory_bottom_ll.setVisibility(View.VISIBLE);
                        accessory_top_ll.setVisibility(View.GONE);
                        for (int i = 0; i < all_part_list.size(); i++) {
                            BigDecimal item_part_count = new BigDecimal("Y".equals(in_guarantee_period) ? all_part_list.get(i).getIn_guarantee_price() : all_part_list.get(i).getOut_guarantee_price());
                            BigDecimal item_count = new BigDecimal(all_part_list.get(i).getPart_number());
                            all_count_part = all_count_part.add(item_part_count.multiply(item_count));
                        }
                    } else {
                        accessory_top_ll.setPadding(10, 10, 10, 10);
                        accessory_bottom_ll.setPadding(0, -accessory_bottom_ll.getHeight(), 0, 0);
                        accessory_top_ll.setVisibility(View.VISIBLE);
                        accessory_bottom_ll.setVisibility(View.GONE);
                    }
                    part_all_count.setText("¥" + all_count_part);
                    break;
                // The returned list replaces the selection. For out-of-warranty orders, the
                // preserved other-fee entries are appended again. The total is then recomputed
                // from zero as price × service count.
                case SERVICE_CODE:
                    if ("".equals(data.getStringExtra("data"))) {
                        return;
                    }
                    select_service_list.clear();
                    select_service_list.addAll((ArrayList<ServiceBean>) data.getSerializableExtra("service_list"));
                    if ("N".equals(in_guarantee_period)) {
                        select_service_list.addAll(other_service_list);
                    }
                    all_count_service = new BigDecimal(0);
                    if (select_service_list.size() != 0) {
                        if (service_top_view.getVisibility() == View.VISIBLE) {
                            service_top_view.setPadding(0, -(service_top_view.getHeight()), 0, 0);
                            service_top_view.setVisibility(View.GONE);
                        }
                        // The service total footer is shown only for out-of-warranty orders,
                        // matching fillMaintainOrder.
                        if ("N".equals(in_guarantee_period)) {
                            service_foot_view.setVisibility(View.VISIBLE);
                            service_foot_view.setPadding(10, 10, 10, 10);
                        }
                        for (int i = 0; i < select_service_list.size(); i++) {
                            BigDecimal item_service_count = new BigDecimal("Y".equals(in_guarantee_period) ? String.valueOf(select_service_list.get(i).getIn_guarantee_price()) : String.valueOf(select_service_list.get(i).getOut_guarantee_price()));
                            BigDecimal item_count = new BigDecimal(select_service_list.get(i).getService_count());
                            all_count_service = all_count_service.add(item_service_count.multiply(item_count));
                        }
                    } else {
                        service_foot_view.setPadding(0, -(service_foot_view.getHeight()), 0, 0);
                        service_foot_view.setVisibility(View.GONE);
                        service_top_view.setPadding(10, 10, 10, 10);
                        service_top_view.setVisibility(View.VISIBLE);
                    }
                    service_adapter.setIn_guarantee_period(in_guarantee_period);
                    service_adapter.notifyDataSetChanged();
                    service_all_count.setText("¥" + all_count_service);
                    break;
            }

        }

    }

    /**
     * Adds the "仓库件" header once, before the adapter is set. Later calls only make it visible
     * again. The picker's list is then copied into the adapter's list in place.
     */
    private void getDepotPart() {
        if(depot_accseeory_lv.getHeaderViewsCount()<=0){
            depot_accseeory_lv.addHeaderView(depot_part_type_top);
            depot_part_type_tv.setText("仓库件");
            depot_part_type_tv.setTextColor(0xFF2980B9);
            depot_accseeory_lv.setAdapter(depot_accseeory_adapter);

        }else {
            depot_part_type_top.setPadding(10, 10, 10, 10);
            depot_part_type_top.setVisibility(View.VISIBLE);
        }
        select_depot_part_list.clear();
        select_depot_part_list.addAll(data_depot_part_list);

    }
    /**
     * Shows a progress dialog, runs the submit call off the main thread, and reads the outcome
     * from the static HttpUtil.httpStatusCode and error_tip fields once it finishes. On 200, it
     * uploads the photos and moves to the next screen. Any other status goes to HttpCodeDealUtil
     * with the stored error tip.
     */
    public class SubmitPostSellMergeTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingProgressDialog(default_load_string);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            GetData.submitPostSellMergeBussnise(token,maintainOrderBean.getOrder_id(), data_map_list,postsellmerge_map);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgressDialog();
            if (200 == HttpUtil.httpStatusCode) {
                uploadPicture();
                dealSubmitSuccess();
            } else {
                HttpCodeDealUtil.getInstance().dealCode(CleanPostsellActivity.this, HttpUtil.httpStatusCode, HttpUtil.error_tip);
            }
        }
    }
    /**
     * Downloads an image URL on a background thread and shows it in the given ImageView.
     */
    class GetNetPictrueTask extends AsyncTask<Void,Void,Void>{
        String uri = "";
        ImageView iamgeView;
        Bitmap bitmap;
        byte[] picByte;
        public GetNetPictrueTask(String uri,ImageView iamgeView){
            this.uri = uri;
            this.iamgeView = iamgeView;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A GET with a 10-second read timeout. A 200 response body is read into memory in
            // 1024-byte chunks and decoded into a bitmap.
            try {
                URL url = new URL(uri);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setReadTimeout(10000);
                if(httpURLConnection.getResponseCode() == 200){
                    InputStream inputStream = httpURLConnection.getInputStream();
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = inputStream.read(buffer))!= -1){
                        outputStream.write(buffer,0,len);
                    }
                    picByte =outputStream.toByteArray();
                    bitmap = BitmapFactory.decodeByteArray(picByte,0,picByte.length);
                    outputStream.close();
                    inputStream.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread. A null bitmap clears the view's image.
            iamgeView.setImageBitmap(bitmap);
        }
    }
}
