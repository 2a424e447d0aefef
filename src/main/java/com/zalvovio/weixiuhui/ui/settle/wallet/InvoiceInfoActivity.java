/*
 * Collects invoice details before a worker asks for a payable record to be paid. The record id and
 * amount arrive as intent extras, a switch toggles between the invoice form and a no-invoice tip,
 * and the invoice photo is picked through SelectPicPopupWindow. On submit it checks the inputs,
 * builds multipart parts and sends them with the user's token through RestApi on an io thread. On
 * success it posts an "applySuccess" EventData on EventBus and closes; on failure it shows a
 * toast.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.eventbean.EventData;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld;
import com.zalvovio.weixiuhui.util.AmountUtils;
import com.zalvovio.weixiuhui.util.ExceptionUtils;
import com.zalvovio.weixiuhui.util.FileUtils;
import com.zalvovio.weixiuhui.util.StringUtils;
import com.zalvovio.weixiuhui.util.ToastUtil;
import com.zalvovio.weixiuhui.widget.SelectPicPopupWindow;
import com.zalvovio.weixiuhui.widget.SwitchView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 开发票
 */
public class InvoiceInfoActivity extends BaseActivityOld {

    /**
     * Intent extra keys. Callers put the record id as an int and the amount as a double, matching
     * how onActivityCreate reads them.
     */
    public static String EXTR_PAYRECORDID = "payableRecordId";
    public static String EXTR_PAYAMOUNT = "payAmount";
    @BindView(R.id.tv_payamount)
    TextView tvPayAmount;
    @BindView(R.id.sv_need_invoice)
    SwitchView svNeedInvoice;
    @BindView(R.id.edt_inovice)
    EditText edtInvoice;
    @BindView(R.id.tv_no_invoicetip)
    TextView tvNoTip;
    @BindView(R.id.ll_inovice)
    LinearLayout llInvoice;
    @BindView(R.id.iv_invoice)
    ImageView ivInvoice;
    /**
     * A value of 0 means no record id was passed, and submitApplyPay refuses to send in that case.
     */
    private int payableRecordId;
    private double payAmount;
    /**
     * Set only from onActivityResult. It stays null until an image is picked, which blocks
     * submission while the invoice switch is on.
     */
    private String selectFilePath;//选择图片的路径

    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
        initTitleBar("发票信息填写",null);
        // Missing extras fall back to 0. Example: with no amount extra, the label shows
        // AmountUtils' formatting of 0.
        if (getIntent() != null) {
            payableRecordId = getIntent().getIntExtra(EXTR_PAYRECORDID, 0);
            payAmount = getIntent().getDoubleExtra(EXTR_PAYAMOUNT, 0);
            tvPayAmount.setText(AmountUtils.formatWithPrefix(payAmount));
        }
        // The listener consumes every touch by returning true, so the switch's own touch handling
        // never runs. The state flips only on ACTION_UP, and the form and tip visibilities are
        // swapped together so exactly one of them shows.
        svNeedInvoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction()==MotionEvent.ACTION_UP) {
                    if (svNeedInvoice.isOpened()) {
                        svNeedInvoice.setOpened(false);
                        llInvoice.setVisibility(View.GONE);
                        tvNoTip.setVisibility(View.VISIBLE);
                    } else {
                        svNeedInvoice.setOpened(true);
                        llInvoice.setVisibility(View.VISIBLE);
                        tvNoTip.setVisibility(View.GONE);
                    }
                }
                return true;
            }
        });
        svNeedInvoice.setOpened(true);//默认开具发票
        llInvoice.setVisibility(View.VISIBLE);
        tvNoTip.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_invoiceinfo;
    }

    @OnClick({R.id.tv_submit_applypay, R.id.iv_invoice,R.id.iv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit_applypay:
                submitApplyPay();
                break;
            case R.id.iv_invoice:
                Intent intent=new Intent(this, SelectPicPopupWindow.class);
                // 1005 is the request code that onActivityResult checks to recognise the picture
                // result.
                startActivityForResult(intent, 1005);
                break;
            case R.id.iv_cancel:
                finish();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without data, for example when the picker closes with nothing chosen, the previous
        // selection is kept.
        if (data == null) {
            return;
        }
        if (requestCode == 1005) {//选择图片的路径
            Uri returnUri = data.getData();//获取图片的路径
            String imgUri =data.getStringExtra("imageUri");
            // A Uri in getData wins; otherwise a non-empty "imageUri" extra is parsed instead.
            // FileUtils.getPic fills ivInvoice and returns the path stored for upload.
            if (returnUri != null) {
                selectFilePath= FileUtils.getPic(returnUri,this,ivInvoice);
            }
            else if (!StringUtils.dealNull(imgUri).equals("")){
                Uri uri = Uri.parse(data.getStringExtra("imageUri"));
                selectFilePath=FileUtils.getPic(uri,this,ivInvoice);
            }
        }
    }

    private void submitApplyPay() {
        // Checks run in the order id, invoice number, image, so the first missing item is the one
        // reported.
        if (payableRecordId == 0) {
            ToastUtil.INSTANCE.show("支付单Id丢失");
            return;
        }
        Map<String, RequestBody> params = new HashMap<>();
        if (svNeedInvoice.isOpened()) {
            if (EmptyUtils.isEmpty(edtInvoice.getText().toString())) {
                ToastUtil.INSTANCE.show("请填写发票号码");
                return;
            }
            if (EmptyUtils.isEmpty(selectFilePath)) {
                ToastUtil.INSTANCE.show("请上传发票图片");
                return;
            }
            // With the switch off, an empty invoiceNumber part is still sent, so the request
            // always carries that field.
            params.put("invoiceNumber", RequestBody.create(null, edtInvoice.getText().toString()));
            File file = new File(selectFilePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The map key starts with a quote and a filename attribute. Once placed inside the
            // part's quoted name, it gives the part the file's name as its filename.
            params.put("\";filename=\"" + file.getName(), requestFile);
        } else {
            params.put("invoiceNumber", RequestBody.create(null, ""));
        }

        showLoadingDialog("提交申请中...");
        // The request runs on an io thread and the result arrives on the main thread. Both
        // branches dismiss the loading dialog there before toasting.
        RestApi.getStringService().workerApplyPay(UserManager.getToken(), Integer.toString(payableRecordId), params)
                .map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        dismissProgressDialog();
                        ToastUtil.INSTANCE.show(result);
                        // Screens listening on EventBus for "applySuccess" are notified before
                        // this one finishes.
                        EventData eventData = new EventData();
                        eventData.setAction("applySuccess");
                        EventBus.getDefault().post(eventData);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        ExceptionUtils.showToastAccessNetWorkException(throwable, "提交失败");
                    }
                });
    }
}
