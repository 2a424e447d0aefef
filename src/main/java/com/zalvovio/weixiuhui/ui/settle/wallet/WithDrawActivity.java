/*
 * Lets the user withdraw from the wallet. The balance comes from an intent extra or, if that is
 * zero, from the server. The withdrawal settings fetch sets the minimum amount and the remark
 * text. On submit the typed amount is parsed and checked against the minimum and the balance
 * before the request is sent. Both limits are fields written by async responses, so a check uses
 * whatever values have arrived by then.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.zalvovio.weixiuhui.util.ExceptionUtils;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 钱包提现
 *
 */
public class WithDrawActivity extends BaseActivityOld {
    @BindView(R.id.edt_withdraw)
    EditText edtWithdraw;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_wallet_balance)
    TextView tvWalletBalance;
    @BindView(R.id.title_bar)
    LinearLayout titleBar;

    /**
     * The upper bound for a withdrawal; set from the extra or by queryUserWallet.
     */
    private double currentWalletBalance;
    /**
     * Stays 0 until getWithdrawalSet responds, so an earlier submit is checked only against zero.
     */
    private double minWithdrawalAmount = 0;

    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
        initTitleBar("钱包提现","");
        //获取钱包余额值
        currentWalletBalance = getIntent().getDoubleExtra("walletbalance",0);
        getWithdrawalSet();
        // A real zero balance is also re-queried, since it can't be told apart from a missing
        // extra.
        if(currentWalletBalance == 0){
            queryUserWallet();
        }else {
            // Shown with the double's own string form, e.g. 12.5 shows as "￥12.5".
            tvWalletBalance.setText("￥" + currentWalletBalance);
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_to_with_draw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_to_with_draw:
                //提交提现
                toWithDraw();
                break;
        }
    }

    private void toWithDraw() {
        String s = edtWithdraw.getText().toString();
        // Empty input does nothing, with no message.
        if(EmptyUtils.isNotEmpty(s)){
            double amount;
            try {
                // Any non-numeric text is rejected with a toast before any request.
                amount = Double.parseDouble(s);
            } catch (NumberFormatException e) {
                ToastUtil.INSTANCE.show("请输入正确的提现金额");
                return;
            }
            //判断提现金额是否小于最小提现额度
            if(amount < minWithdrawalAmount){
                ToastUtil.INSTANCE.show("提现金额不能小于最小提现额度");
                return;
            }
            //判断提现金额是否大于钱包余额
            if(amount > currentWalletBalance){
                ToastUtil.INSTANCE.show("提现金额不能大于钱包余额");
                return;
            }
            // The amount is sent in the double's string form, e.g. input "50" is sent as "50.0",
            // with fixed "offline" and "bankcard" arguments.
            RestApi.getStringService().toWithdrawal(UserManager.getToken(),String.valueOf(amount),"offline","bankcard")
                    .map(new HttpFunc1<String>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            Logger.e(s);
                            // The server's success string is shown to the user as is; the screen
                            // stays open.
                            ToastUtil.INSTANCE.show(s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ExceptionUtils.showToastAccessNetWorkException(throwable, "提现失败");
                        }
                    });
        }
    }

    //获取用户提现设置参数
    private void getWithdrawalSet(){
        // The response is JSON text parsed here; errors are only logged, leaving the minimum at
        // its last value.
        RestApi.getStringService().getWithdrawalSet(UserManager.getToken())
                .map(new HttpFunc1<String>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        Logger.e(s);
                        if(EmptyUtils.isNotEmpty(s)){
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // optDouble gives NaN for a missing or non-numeric key; every
                                // comparison with NaN is false, so toWithDraw's minimum check then
                                // rejects no amount.
                                double minWithdrawalAmount1 = jsonObject.optDouble("minWithdrawalAmount");
                                double withdrawalPoundagePercentage = jsonObject.optDouble("withdrawalPoundagePercentage");
                                // The remark shows the raw double, e.g. 10.0 shows as "10.0元".
                                minWithdrawalAmount = minWithdrawalAmount1;
                                // The fraction shows as a percentage with up to two decimals:
                                // 0.29 as 29% and 0.005 as 0.5%.
                                tvRemark.setText("备注：提现最小额度为" + minWithdrawalAmount1 + "元," +
                                        "手续费为" + new DecimalFormat("0.##").format(withdrawalPoundagePercentage * 100) + "%");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable);
                    }
                });
    }

    //请求钱包余额
    private void queryUserWallet() {
        showLoadingDialog("查询余额");
        RestApi.getStringService().queryUserWallet(UserManager.getToken())
                .map(new HttpFunc1<String>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Once the activity is finishing, the response is dropped without touching
                        // views.
                        if (isFinishing()) return;
                        dismissProgressDialog();
                        if (EmptyUtils.isNotEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                JSONObject walletDto = jsonObject.optJSONObject("walletDto");
                                // The balance sits inside the "walletDto" object; a parse failure
                                // keeps the old balance.
                                double walletBalance = walletDto.getDouble("walletBalance");
                                currentWalletBalance = walletBalance;
                                tvWalletBalance.setText("￥" + currentWalletBalance);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The dialog is dismissed here too, so a failed query doesn't leave it
                        // showing.
                        dismissProgressDialog();
                        Logger.e(throwable);
                    }
                });
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_withdraw;
    }
}
