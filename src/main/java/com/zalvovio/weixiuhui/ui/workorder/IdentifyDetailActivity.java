/*
 * Runs one appraisal order screen: the user types, scans or receives a body code, matches it
 * against the server, attaches up to six photos, picks a result from a spinner and submits
 * everything as one multipart request. onCreate fetches the result options through
 * GetIdentifyResult. The match button or a scan runs GetIdentifyDetail, which clears the form and
 * refills it from the server, starting one GetNetPictrueTask per stored image. Submitting needs
 * validate, then pullPictrue, which fills the shared field arrays, then SubmitTask, which reads
 * those arrays in the background. body_code is the shared gate: matching sets it, the broadcast
 * receiver clears it, and validate refuses to submit while it is empty.
 */
package com.zalvovio.weixiuhui.ui.workorder;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valrivio.library.utils.EmptyUtils;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.common.callback.BaseDialogCallBack;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.http.bean.IdentifyDetailBean;
import com.zalvovio.weixiuhui.http.bean.IdentifyResultBean;
import com.zalvovio.weixiuhui.http.bussnise.GetData;
import com.zalvovio.weixiuhui.ui.base.OldBaseActivity;
import com.zalvovio.weixiuhui.ui.common.MipcaActivityCapture;
import com.zalvovio.weixiuhui.util.CommonUtil;
import com.zalvovio.weixiuhui.util.FileUtils;
import com.zalvovio.weixiuhui.util.HttpCodeDealUtil;
import com.zalvovio.weixiuhui.util.HttpUtil;
import com.zalvovio.weixiuhui.util.OkHttpManager;
import com.zalvovio.weixiuhui.util.RunPermissions;
import com.zalvovio.weixiuhui.util.StringUtils;
import com.zalvovio.weixiuhui.util.ToastUtil;
import com.zalvovio.weixiuhui.widget.BaseDialog;
import com.zalvovio.weixiuhui.widget.PermissionDialog;
import com.zalvovio.weixiuhui.widget.SelectPicPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类说明 : 我的鉴定单详情
 *
 */
public class IdentifyDetailActivity extends OldBaseActivity {
    /**
     * Holds the body code, whether typed, set from a scan result or set by the
     * update_identify_edit broadcast.
     */
    private TextView product_number_et;
    private EditText model_tv;
    private EditText appraise_remark;
    private Button order_submit;
    private Button product_number_btn, find_identify_btn;
    /**
     * Six photo slots; image_iv1 to image_iv6 use index 0 to 5 in imagePath, files, filekeys,
     * image_flag and bitmaps.
     */
    private ImageView image_iv2, image_iv1, image_iv3, image_iv4, image_iv5, image_iv6;
    /**
     * Starts as an empty bean in initData, so pullPictrue can call its getters before any match;
     * GetIdentifyDetail replaces it with the matched record.
     */
    private IdentifyDetailBean identifyDetailBean;
    private Context mContext;
    /**
     * Registered in initEvent and unregistered in onDestroy.
     */
    private SentInputCoding receiver;
    private Uri mImageCaptureUri;
    /**
     * body_code is the code last sent for matching; it is empty until a match is requested and is
     * emptied again by the broadcast receiver, which is what validate checks.
     */
    private String appraiseId,body_code = "";
    private AlertDialog.Builder tips_dialog;
    /**
     * Request codes 1 to 6 map to photo slot index code minus 1 in onActivityResult, e.g.
     * IMAGE4_CODE goes to index 3 and image_iv4.
     */
    private static final int IMAGE1_CODE = 1;
    private static final int IMAGE2_CODE = 2;
    private static final int IMAGE3_CODE = 3;
    private static final int IMAGE4_CODE = 4;
    private static final int IMAGE5_CODE = 5;
    private static final int IMAGE6_CODE = 6;
    private static final int SCANNIN_GREQUEST_CODE = 7;//扫描二维码页面请求码
    private MaterialSpinner sp_result;
    /**
     * Local file path per slot, handed to FileUtils.getPic together with the slot index;
     * pullPictrue reads it and GetIdentifyDetail resets it to six nulls.
     */
    private String[] imagePath = new String[6];
    private File[] files = new File[6];
    private String[] filekeys = new String[6];
    /**
     * Five text fields in a fixed order (remark, order id, body code, result, product name) that
     * SubmitTask passes positionally as data_params[0] to data_params[4].
     */
    private OkHttpManager.Param[] data_params = new OkHttpManager.Param[5];
    /**
     * One "imageN_delete_flag" parameter per slot, rebuilt by pullPictrue on every submit.
     */
    private OkHttpManager.Param[] image_flag = new OkHttpManager.Param[6];
    /**
     * Set by the spinner listener or defaulted to the first option by GetIdentifyResult; validate
     * rejects an empty value.
     */
    private String appraiseResult = "";
    private ArrayList<IdentifyResultBean> identifyResultBeans;
    /**
     * Recycled in onDestroy after the image views are cleared.
     */
    private Bitmap[] bitmaps = new Bitmap[6];
    /**
     * permissions_list is the fixed set to check; permissions_need keeps only the entries not yet
     * granted and is what ScanMethod hands to RunPermissions.
     */
    private List<String> permissions_list = new ArrayList<>();
    private List<String> permissions_need = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identify_detail_layout);
        mContext = this;
        permissions_list.add(Manifest.permission.CAMERA);
        permissions_list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Builds the initial missing-permission list, so a scan tapped before onResume still sees
        // current state.
        for (int i = 0; i < permissions_list.size(); i++) {
            int flag = ContextCompat.checkSelfPermission(this, permissions_list.get(i));
            if (flag != PackageManager.PERMISSION_GRANTED) {
                permissions_need.add(permissions_list.get(i));
            }
        }
        // initData must run first for token and appraiseId; initViews finds the views that
        // initEvent then attaches listeners to.
        initData();
        initViews();
        initEvent();
        // Loads the spinner options for this order as soon as the screen opens; the task is also
        // handed to the base activity's addTask.
        GetIdentifyResult getIdentifyResult = new GetIdentifyResult();
        getIdentifyResult.execute();
        this.addTask(getIdentifyResult);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_clk:
                finish();
                break;
            case R.id.product_number_btn:
                //扫码事件
                ScanMethod();
                break;
            case R.id.find_identify_btn:
                //匹配机型
                body_code = product_number_et.getText().toString();
                if(!StringUtils.isEmpty(body_code)) {
                    GetIdentifyDetail getIdentifyDetail = new GetIdentifyDetail();
                    getIdentifyDetail.execute();
                    this.addTask(getIdentifyDetail);
                }else{
                    ToastUtil.INSTANCE.show("机身编码不能为空");
                }
                break;
            case R.id.order_submit:
                //提交数据
                if(validate()) {
                    pullPictrue();
                    SubmitTask submitTask = new SubmitTask();
                    submitTask.execute();
                    this.addTask(submitTask);
                }
                break;
            case R.id.image_iv1:
                // Each photo view opens the same picker with its own request code, so the result
                // can be routed to the right slot.
                startActivityForResult(new Intent(this, SelectPicPopupWindow.class), IMAGE1_CODE);
                break;
            case R.id.image_iv2:
                startActivityForResult(new Intent(this, SelectPicPopupWindow.class), IMAGE2_CODE);
                break;
            case R.id.image_iv3:
                startActivityForResult(new Intent(this, SelectPicPopupWindow.class), IMAGE3_CODE);
                break;
            case R.id.image_iv4:
                startActivityForResult(new Intent(this, SelectPicPopupWindow.class), IMAGE4_CODE);
                break;
            case R.id.image_iv5:
                startActivityForResult(new Intent(this, SelectPicPopupWindow.class), IMAGE5_CODE);
                break;
            case R.id.image_iv6:
                startActivityForResult(new Intent(this, SelectPicPopupWindow.class), IMAGE6_CODE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh list on every resume drops permissions granted while the activity was paused,
        // e.g. after the user returns from the system settings.
        permissions_need = new ArrayList<>();
        for (int i = 0; i < permissions_list.size(); i++) {
            int flag = ContextCompat.checkSelfPermission(this, permissions_list.get(i));
            if (flag != PackageManager.PERMISSION_GRANTED) {
                permissions_need.add(permissions_list.get(i));
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure. Example: text "A123" with body_code ""
     * asks the user to match first; empty text reports that the body code is missing.
     */
    private boolean validate(){
        if(EmptyUtils.isEmpty(body_code)){
            if(EmptyUtils.isNotEmpty(product_number_et.getText().toString())){
                ToastUtil.INSTANCE.show("请先点击编码匹配机器");
            }else {
                ToastUtil.INSTANCE.show("机身编码不能为空");
            }
            return false;
        }
        if(EmptyUtils.isEmpty(model_tv.getText().toString())){
            ToastUtil.INSTANCE.show("产品型号不能为空");
            return false;
        }
        if(EmptyUtils.isEmpty(appraiseResult)){
            ToastUtil.INSTANCE.show("鉴定结果不能为空");
            return false;
        }
        return true;
    }

    /**
     * Last "imageUri" string extra from the picker, used when the result carries no data URI.
     */
    private String image_path = "";
    private long image_id = -1;

    @Override
    protected void initData() {
        // intent and token are fields inherited from the base activity.
        intent = getIntent();
        appraiseId = intent.getStringExtra("appraiseId");
        identifyDetailBean = new IdentifyDetailBean();
        token = UserManager.getToken();
    }

    @Override
    protected void initViews() {
        // fingView must run before title_middle_tv is set and before initEvent uses the views.
        fingView();
        title_middle_tv.setText("开始鉴定");
    }

    private void fingView() {
        title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
        title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
        product_number_et = (TextView) findViewById(R.id.product_number_et);
        model_tv = (EditText) findViewById(R.id.model_tv);
        product_number_btn = (Button) findViewById(R.id.product_number_btn);
        find_identify_btn = (Button) findViewById(R.id.find_identify_btn);
        appraise_remark = (EditText) findViewById(R.id.appraise_remark);
        order_submit = (Button) findViewById(R.id.order_submit);
        image_iv1 = (ImageView) findViewById(R.id.image_iv1);
        image_iv2 = (ImageView) findViewById(R.id.image_iv2);
        image_iv3 = (ImageView) findViewById(R.id.image_iv3);
        image_iv4 = (ImageView) findViewById(R.id.image_iv4);
        image_iv5 = (ImageView) findViewById(R.id.image_iv5);
        image_iv6 = (ImageView) findViewById(R.id.image_iv6);
        sp_result = (MaterialSpinner) findViewById(R.id.sp_result);
    }

    @Override
    protected void initEvent() {
        title_left_clk.setOnClickListener(this);
        find_identify_btn.setOnClickListener(this);
        product_number_btn.setOnClickListener(this);
        order_submit.setOnClickListener(this);
        image_iv1.setOnClickListener(this);
        image_iv2.setOnClickListener(this);
        image_iv3.setOnClickListener(this);
        image_iv4.setOnClickListener(this);
        image_iv5.setOnClickListener(this);
        image_iv6.setOnClickListener(this);
        // Stores the chosen option's text, not its position; that text is what is submitted as
        // appraiseResult.
        sp_result.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                appraiseResult = item;
            }
        });
        // Listens for the update_identify_edit action, whose "coding" extra replaces the body
        // code.
        receiver = new SentInputCoding();
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_identify_edit");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Image views are cleared before the bitmaps are recycled, so no view is left holding a
        // recycled bitmap.
        super.onDestroy();
        PermissionDialog.getInstance().OnDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        image_iv1.setImageBitmap(null);
        image_iv2.setImageBitmap(null);
        image_iv3.setImageBitmap(null);
        image_iv4.setImageBitmap(null);
        image_iv5.setImageBitmap(null);
        image_iv6.setImageBitmap(null);
        for(Bitmap bitmap : bitmaps){
            if(bitmap != null && !bitmap.isRecycled()){
                bitmap.recycle();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 0 is RESULT_CANCELED, so a cancelled picker or scanner leaves the form
        // unchanged.
        if (resultCode != 0) {
            switch (requestCode) {
                case IMAGE1_CODE:
                    // Each photo case prefers the intent's data URI and falls back to parsing the
                    // "imageUri" string extra; with neither, the slot is left unchanged.
                    if(data != null) {
                        mImageCaptureUri = data.getData();
                        image_path = data.getStringExtra("imageUri");
                        if (mImageCaptureUri != null) {
                            FileUtils.getPic(mImageCaptureUri, mContext, image_iv1, imagePath, 0, true);
                        } else if (!StringUtils.dealNull(image_path).equals("")) {
                            mImageCaptureUri = Uri.parse(data.getStringExtra("imageUri"));
                            FileUtils.getPic(mImageCaptureUri, mContext, image_iv1, imagePath, 0, true);
                        }
                    }
                    break;
                case IMAGE2_CODE:
                    if(data != null) {
                        mImageCaptureUri = data.getData();
                        image_path = data.getStringExtra("imageUri");
                        if (mImageCaptureUri != null) {
                            FileUtils.getPic(mImageCaptureUri, mContext, image_iv2, imagePath, 1, true);
                        } else if (!StringUtils.dealNull(image_path).equals("")) {
                            mImageCaptureUri = Uri.parse(data.getStringExtra("imageUri"));
                            FileUtils.getPic(mImageCaptureUri, mContext, image_iv2, imagePath, 1, true);
                        }
                    }
                    break;
                case IMAGE3_CODE:
                    // Same handling as IMAGE1_CODE, written with an early break; index 2 goes with
                    // image_iv3.
                    if (data == null) break;
                    mImageCaptureUri = data.getData();
                    image_path = data.getStringExtra("imageUri");
                    if (mImageCaptureUri != null) {
                        FileUtils.getPic(mImageCaptureUri, mContext, image_iv3, imagePath, 2, true);
                    } else if (!StringUtils.dealNull(image_path).equals("")) {
                        mImageCaptureUri = Uri.parse(data.getStringExtra("imageUri"));
                        FileUtils.getPic(mImageCaptureUri, mContext, image_iv3, imagePath, 2, true);
                    }
                    break;
                case IMAGE4_CODE:
                    if (data == null) break;
                    mImageCaptureUri = data.getData();
                    image_path = data.getStringExtra("imageUri");
                    if (mImageCaptureUri != null) {
                        FileUtils.getPic(mImageCaptureUri, mContext, image_iv4, imagePath, 3, true);
                    } else if (!StringUtils.dealNull(image_path).equals("")) {
                        mImageCaptureUri = Uri.parse(data.getStringExtra("imageUri"));
                        FileUtils.getPic(mImageCaptureUri, mContext, image_iv4, imagePath, 3, true);
                    }
                    break;
                case IMAGE5_CODE:
                    if (data == null) break;
                    mImageCaptureUri = data.getData();
                    image_path = data.getStringExtra("imageUri");
                    if (mImageCaptureUri != null) {
                        FileUtils.getPic(mImageCaptureUri, mContext, image_iv5, imagePath, 4, true);
                    } else if (!StringUtils.dealNull(image_path).equals("")) {
                        mImageCaptureUri = Uri.parse(data.getStringExtra("imageUri"));
                        FileUtils.getPic(mImageCaptureUri, mContext, image_iv5, imagePath, 4, true);
                    }
                    break;
                case IMAGE6_CODE:
                    if (data == null) break;
                    mImageCaptureUri = data.getData();
                    image_path = data.getStringExtra("imageUri");
                    if (mImageCaptureUri != null) {
                        FileUtils.getPic(mImageCaptureUri, mContext, image_iv6, imagePath, 5, true);
                    } else if (!StringUtils.dealNull(image_path).equals("")) {
                        mImageCaptureUri = Uri.parse(data.getStringExtra("imageUri"));
                        FileUtils.getPic(mImageCaptureUri, mContext, image_iv6, imagePath, 5, true);
                    }
                    break;
                case SCANNIN_GREQUEST_CODE:
                    // A successful scan puts the "result" extra into the field and starts matching
                    // right away, so the user does not have to press the match button.
                    if (resultCode == RESULT_OK) {
                        Bundle bundle = data.getExtras();
                        //显示扫描到的内容
                        product_number_et.setText(bundle.getString("result"));
                        product_number_et.setTextColor(Color.BLACK);
                        body_code = product_number_et.getText().toString();
                        if(!StringUtils.isEmpty(body_code)) {
                            GetIdentifyDetail getIdentifyDetail = new GetIdentifyDetail();
                            getIdentifyDetail.execute();
                            this.addTask(getIdentifyDetail);
                        }else{
                            ToastUtil.INSTANCE.show("机身编码不能为空");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Rebuilds the request inputs from the current form. files and filekeys are recreated, so a
     * slot left empty this time is not carried over from an earlier submit.
     */
    private void pullPictrue() { //空的筛选
        int m = 0;
        files = new File[6];
        filekeys = new String[6];
        data_params[m++] = new OkHttpManager.Param("appraiseRemark", appraise_remark.getText().toString());
        data_params[m++] = new OkHttpManager.Param("appraiseId", appraiseId); //订单号
        // body_code is re-read from the field here, so the submitted code is the text shown now
        // even if it was edited after matching.
        body_code = product_number_et.getText().toString();
        data_params[m++] = new OkHttpManager.Param("productSerialNo", body_code); //机身编码
        data_params[m++] = new OkHttpManager.Param("appraiseResult", appraiseResult); //鉴定结果
        data_params[m++] = new OkHttpManager.Param("productName", model_tv.getText().toString()); //产品型号
        String[] serverImages = {identifyDetailBean.getAppraiseImage1(), identifyDetailBean.getAppraiseImage2(), identifyDetailBean.getAppraiseImage3(),
                identifyDetailBean.getAppraiseImage4(), identifyDetailBean.getAppraiseImage5(), identifyDetailBean.getAppraiseImage6()};
        // m is reused as the slot index. Example: imagePath[1] = "/sd/a.jpg" gives files[1], key
        // "appraiseImage2" and an empty "image2_delete_flag"; a slot with no path and no server
        // image gets "Y".
        for (m = 0; m < imagePath.length; m++) {
            if (!"".equals(imagePath[m]) && imagePath[m] != null) {
                files[m] = new File(imagePath[m]);
                filekeys[m] = "appraiseImage" + (m + 1);
                Log.e("appraiseImage" + (m + 1), imagePath[m]);
                image_flag[m] = new OkHttpManager.Param("image" + (m + 1) + "_delete_flag", "");
            } else {
                // A slot with no picked file keeps the matched record's server image (empty flag,
                // as a present image sends); only a slot with neither is flagged "Y".
                image_flag[m] = new OkHttpManager.Param("image" + (m + 1) + "_delete_flag", StringUtils.isEmpty(serverImages[m]) ? "Y" : "");
            }
        }
    }

    /**
     * 扫码事件
     */
    public void ScanMethod() {
        //检查权限
        if (RunPermissions.CheckSelfPermission(mContext, permissions_need)) {
            // The scanner opens only when RunPermissions.CheckSelfPermission returns true for the
            // still-missing permissions.
            Intent intent = new Intent();
            intent.setClass(IdentifyDetailActivity.this, MipcaActivityCapture.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is forwarded to PermissionDialog; other codes are ignored.
        switch (requestCode) {
            case 1:
                PermissionDialog.getInstance().onRequestPermissionsResult(grantResults, permissions, mContext);
                break;
            default:
                break;
        }
    }

    /**
     * 提交
     *
     */
    public class SubmitTask extends AsyncTask<Void, Void, Void> {
        /**
         * Filled in doInBackground and read in onPostExecute: "code" is compared with 200,
         * "appraiseAmount" is shown on success, and the failure text is taken from the map.
         */
        private HashMap<String, Object> resultMap;

        @SuppressWarnings("unchecked")
        @Override
        protected Void doInBackground(Void... params) {
            // The argument order must match data_params as filled by pullPictrue: remark,
            // appraiseId, productSerialNo, appraiseResult, productName.
            resultMap = (HashMap<String, Object>) GetData.submitIdentifyBussnise(token, files, filekeys, data_params[0], data_params[1], data_params[2], data_params[3],
                    data_params[4], image_flag, IdentifyDetailActivity.this);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingProgressDialog(getResources().getString(R.string.default_loading));
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // On a 200 code, CommonUtil.UpdateOrder is called and a dialog offers the next order.
            if ((int) resultMap.get("code") == 200) {
                CommonUtil.UpdateOrder();
                // With an amount of "5", the dialog says five orders are done; with no amount, it
                // shows the generic success text.
                String appraiseAmount = (String) resultMap.get("appraiseAmount");
                String content = "";
                if(EmptyUtils.isEmpty(appraiseAmount)) {
                    content = "鉴定单已经成功提交，是否进行下一单？";
                }else{
                    content =  "已完成" + appraiseAmount +"单,是否进行下一单？";
                }
                // "下一单" starts this same activity with the same appraiseId and finishes the
                // current one, which gives a blank form for the next item.
                new BaseDialog(IdentifyDetailActivity.this,
                        "提示",
                        content,
                        "下一单",
                        "暂时不",
                        new BaseDialogCallBack() {
                            @Override
                            public void callBack() {
                                Intent intent1 = new Intent(IdentifyDetailActivity.this,IdentifyDetailActivity.class);
                                intent1.putExtra("appraiseId",appraiseId);
                                startActivity(intent1);
                                finish();
                            }
                        });
            } else {
                // On failure the toast shows the map's message when present, otherwise a default
                // failure text.
                ToastUtil.INSTANCE.show(resultMap.get("resutl") != null?resultMap.get("resutl").toString():"提交失败");
            }
            // The loading dialog opened in onPreExecute is dismissed on both branches.
            dismissProgressDialog();
        }
    }

    /**
     * 网络加载图片
     *
     */
    class GetNetPictrueTask extends AsyncTask<Void, Void, Void> {
        /**
         * Downloads one image by URL in the background and sets the decoded bitmap on the given
         * view on the UI thread; bm starts as the bitmap passed to the constructor.
         */
        String uri;
        ImageView iv;
        private Bitmap bm;
        private byte[] pic;

        public GetNetPictrueTask(String uri, ImageView iv, Bitmap bitmap) {
            this.uri = uri;
            this.iv = iv;
            this.bm = bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            InputStream is = null;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(uri);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // The read timeout is 10 × 1000 = 10,000 ms; no connect timeout is set here.
                conn.setReadTimeout(10 * 1000);
                // Only an HTTP 200 response is read and decoded; any other code leaves bm as it
                // was passed in.
                if (conn.getResponseCode() == 200) {
                    is = conn.getInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Copies the body into memory in 1024-byte chunks before decoding the whole
                    // array at once.
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    pic = baos.toByteArray();
                    // BitmapFactory returns null when the bytes are not a decodable image, and
                    // onPostExecute then clears the view.
                    bm = BitmapFactory.decodeByteArray(pic, 0, pic.length);
                    baos.close();
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so the view can be updated here and not in doInBackground.
            iv.setImageBitmap(bm);
        }
    }

    /**
     * Receiver for the update_identify_edit broadcast; the new body code arrives in the "coding"
     * extra.
     */
    class SentInputCoding extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_identify_edit")) {
                // The text field is updated and body_code is cleared, so a code received this way
                // still has to be matched before submitting.
                product_number_et.setText(intent.getStringExtra("coding"));
                body_code = "";
            }
        }
    }

    /**
     * 鉴定结果
     *
     */
    class GetIdentifyResult extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            identifyResultBeans = GetData.getIdentifyResultBussnise(token,appraiseId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // HttpUtil.httpStatusCode and error_tip are static fields set by the request, read
            // here after it returns; any other status goes to HttpCodeDealUtil.
            if (HttpUtil.httpStatusCode == 200) {
                if(identifyResultBeans != null && identifyResultBeans.size() != 0) {
                    // Defaults the result to the first option, so validate passes even if the user
                    // never opens the spinner.
                    appraiseResult = identifyResultBeans.get(0).getName();
                    List<String> list = new ArrayList<>();
                    for (IdentifyResultBean bean : identifyResultBeans) {
                        list.add(bean.getName());
                    }
                    // Option order follows the server list, which fillView depends on when it
                    // selects by result id.
                    sp_result.setItems(list);
                }
            } else {
                HttpCodeDealUtil.getInstance().dealCode(IdentifyDetailActivity.this, HttpUtil.httpStatusCode, HttpUtil.error_tip);
            }
        }
    }

    /**
     * Matches body_code against the server for this order and refills the form from the returned
     * record.
     */
    class GetIdentifyDetail extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Clearing the fields and resetting imagePath drops photos picked earlier, so
            // pullPictrue then sets each slot's flag only from the new server record.
            showLoadingProgressDialog(getResources().getString(R.string.default_loading));
            //编码匹配机型前清空已填的数据
            model_tv.setText("");
            appraise_remark.setText("");
            image_iv1.setImageBitmap(null);
            image_iv2.setImageBitmap(null);
            image_iv3.setImageBitmap(null);
            image_iv4.setImageBitmap(null);
            image_iv5.setImageBitmap(null);
            image_iv6.setImageBitmap(null);
            imagePath = new String[6];
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Replaces identifyDetailBean, which pullPictrue later reads for the server image
            // names.
            identifyDetailBean = GetData.getIdentifyDetailBussnise(token,body_code, appraiseId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (HttpUtil.httpStatusCode == 200) {
                // Fields are refilled only on a 200 status; on other statuses the cleared form
                // stays empty.
                fillView();
            } else {
                HttpCodeDealUtil.getInstance().dealCode(IdentifyDetailActivity.this, HttpUtil.httpStatusCode, HttpUtil.error_tip);
            }
            dismissProgressDialog();
        }

        /**
         * Copies product name, remark, up to six images and the result choice from
         * identifyDetailBean into the views.
         */
        private void fillView() {
            if (!StringUtils.isEmpty(identifyDetailBean.getProductName())) {
                model_tv.setTextColor(Color.BLACK);
                model_tv.setText(identifyDetailBean.getProductName());
            } else {
                model_tv.setText("");
            }
            if (!StringUtils.isEmpty(identifyDetailBean.getAppraiseRemark())) {
                appraise_remark.setTextColor(Color.BLACK);
                appraise_remark.setText(identifyDetailBean.getAppraiseRemark());
            } else {
                appraise_remark.setText("");
            }
            if (!StringUtils.isEmpty(identifyDetailBean.getAppraiseImage1())) {
                // Each non-empty image name is appended to CommonData.APPRAISE_URL and downloaded
                // on its own task; an empty name clears that view.
                new GetNetPictrueTask(CommonData.APPRAISE_URL + identifyDetailBean.getAppraiseImage1(), image_iv1, bitmaps[0]).execute();//显示图片
            } else {
                image_iv1.setImageBitmap(null);
            }
            if (!StringUtils.isEmpty(identifyDetailBean.getAppraiseImage2())) {
                new GetNetPictrueTask(CommonData.APPRAISE_URL + identifyDetailBean.getAppraiseImage2(), image_iv2, bitmaps[1]).execute();
            } else {
                image_iv2.setImageBitmap(null);
            }
            if (!StringUtils.isEmpty(identifyDetailBean.getAppraiseImage3())) {
                new GetNetPictrueTask(CommonData.APPRAISE_URL + identifyDetailBean.getAppraiseImage3(), image_iv3, bitmaps[2]).execute();
            } else {
                image_iv3.setImageBitmap(null);
            }
            if (!StringUtils.isEmpty(identifyDetailBean.getAppraiseImage4())) {
                new GetNetPictrueTask(CommonData.APPRAISE_URL + identifyDetailBean.getAppraiseImage4(), image_iv4, bitmaps[3]).execute();
            } else {
                image_iv4.setImageBitmap(null);
            }
            if (!StringUtils.isEmpty(identifyDetailBean.getAppraiseImage5())) {
                new GetNetPictrueTask(CommonData.APPRAISE_URL + identifyDetailBean.getAppraiseImage5(), image_iv5, bitmaps[4]).execute();
            } else {
                image_iv5.setImageBitmap(null);
            }
            if (!StringUtils.isEmpty(identifyDetailBean.getAppraiseImage6())) {
                new GetNetPictrueTask(CommonData.APPRAISE_URL + identifyDetailBean.getAppraiseImage6(), image_iv6, bitmaps[5]).execute();
            } else {
                image_iv6.setImageBitmap(null);
            }
            // Maps result id n to spinner item n − 1, e.g. id 2 selects the second option; this
            // relies on the ids lining up with the server option order.
            sp_result.setSelectedIndex(identifyDetailBean.getAppraiseResultId() - 1);
        }
    }


}
