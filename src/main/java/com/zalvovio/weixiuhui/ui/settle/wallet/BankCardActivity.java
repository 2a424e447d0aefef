/*
 * Edits the worker's payout bank card. The form is prefilled from intent extras, and a radio group
 * switches between a bank-card panel and the ali_pay panel, which is prefilled with the worker
 * name and id number. Saving validates the bank name, the card number and the edt_idcard field in
 * that order, stopping at the first failure, then sends the three values with the session token. A
 * successful reply closes the screen, and the pending request is kept so onDestroy can cancel it.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld;
import com.zalvovio.weixiuhui.util.BankCardUtils;
import com.zalvovio.weixiuhui.util.EditTextUtils;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.RegularUtil;
import com.zalvovio.weixiuhui.util.ToastUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BankCardActivity extends BaseActivityOld {
    @BindView(R.id.edt_bankname)
    EditText edtBankname;
    @BindView(R.id.edt_cardNo)
    EditText edtCardNo;
    @BindView(R.id.tv_cardhost)
    TextView tvCardhost;
    @BindView(R.id.edt_idcard)
    EditText medt_idcard;

    @BindView(R.id.gathering)
    RadioGroup mRadioGroup;
    @BindView(R.id.ali_pay)
    LinearLayout mali_pay;
    @BindView(R.id.bank_mun)
    LinearLayout mbank_mun;
    @BindView(R.id.ali_name)
    TextView mali_name;
    @BindView(R.id.ali_idcard)
    EditText mali_idcard;
    @BindView(R.id.ali_cardhost)
    EditText mali_cardhost;

    private Subscription saveSubscription;


    @Override
    public int getLayoutID() {
        return R.layout.activity_bankcard;
    }

    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
        // isAdd only chooses the title; both cases lead to the same form and the same save call.
        boolean isAdd = getIntent().getBooleanExtra("isAdd",false);
        if (isAdd){
            initTitleBar("添加银行卡","");
        }else {
            initTitleBar("银行卡","");
        }
        // Stored in the inherited token field and read again by saveBankCardInfo.
        token = UserManager.getToken();
        // A missing extra gives null, which setText shows as empty text.
        String workerName = getIntent().getStringExtra("workerName");
        String bankName = getIntent().getStringExtra("bankName");
        String bankCard = getIntent().getStringExtra("bankCard");
        String idCard = getIntent().getStringExtra("idCard");
        medt_idcard.setText(idCard);
        tvCardhost.setText(workerName);
        edtBankname.setText(bankName);
        edtCardNo.setText(bankCard);
        tvCardhost.requestFocus();

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing alipay copies the name and id extras into that panel every time,
                // replacing anything typed there. Choosing bankcard only swaps which panel is
                // visible.
                switch (checkedId) {
                    case R.id.alipay:
                        mbank_mun.setVisibility(View.GONE);
                        mali_pay.setVisibility(View.VISIBLE);
                        mali_name.setText(workerName);
                        mali_idcard.setText(idCard);
                        break;
                    case R.id.bankcard:
                        mali_pay.setVisibility(View.GONE);
                        mbank_mun.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_title_finish, R.id.tv_save_bankcard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The title back icon and the save button share this handler.
            case R.id.iv_title_finish:
                finish();
                break;
            case R.id.tv_save_bankcard:
                checkBandCardCode();
                break;
            default:
                break;

        }
    }

    /**
     * Each failed check returns before any request is made. A missing bank name only shows a
     * toast. A missing card number, a number rejected by BankCardUtils.checkBankCardCode, or a
     * missing id number puts an error on that field. An id number rejected by
     * RegularUtil.validatePerscard shows a toast.
     */
    private void checkBandCardCode() {
        String bankname = edtBankname.getText().toString();
        if (EmptyUtils.isEmpty(bankname)) {
            ToastUtil.INSTANCE.show("请输入银行卡名称");
            return;
        }
        String cardNo = edtCardNo.getText().toString();
        if (EmptyUtils.isEmpty(cardNo)) {
            edtCardNo.requestFocus();
            edtCardNo.setError("请输入卡号");
            return;
        }
        if (!BankCardUtils.checkBankCardCode(cardNo)) {
            edtCardNo.requestFocus();
            edtCardNo.setError("请输入正确的银行卡号");
            // Moves the cursor to the end and opens the keyboard so the user can correct the
            // number right away.
            edtCardNo.setSelection(edtCardNo.getText().length());
            EditTextUtils.showSoftInputAuto(edtCardNo);
            return;
        }
        String idCard = this.medt_idcard.getText().toString();
        if (EmptyUtils.isEmpty(idCard)) {
            medt_idcard.requestFocus();
            medt_idcard.setError("请输入身份证号");
            return;
        }
        if (!RegularUtil.validatePerscard(idCard)) {
            ToastUtil.INSTANCE.show("身份证格式有误");
            return;
        }


        saveBankCardInfo(bankname, cardNo, idCard);
    }


    /**
     * On success, shows a toast and closes the screen. On failure, logs the error, shows a toast
     * and keeps the form open.
     */
    private void saveBankCardInfo(String bankname, String cardNo, String idCard) {
        // The reply body is ignored; any value emitted after HttpFunc1 counts as success.
        saveSubscription = RestApi.getStringService().eidtBankCardByWorkerId(token, bankname, cardNo, idCard)
                .map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        ToastUtil.INSTANCE.show("设置银行卡信息成功");
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable.getMessage());
                        ToastUtil.INSTANCE.show("设置银行卡信息失败");
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops a late reply from calling finish or showing a
        // toast for a destroyed screen.
        if (saveSubscription != null && !saveSubscription.isUnsubscribed()) {
            saveSubscription.unsubscribe();
        }
        super.onDestroy();
    }


}
