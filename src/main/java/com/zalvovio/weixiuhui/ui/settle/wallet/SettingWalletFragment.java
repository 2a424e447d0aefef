/*
 * Shows the worker's bank name and a masked card number, and opens BankCardActivity when the card
 * row is tapped. Each onResume re-fetches worker info. The success callback caches the bean in
 * workerInfoBean and fills the two labels. The click handler reads that cached bean to build the
 * intent, so tapping before the first successful fetch does nothing.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.http.bean.WorkerInfoBean;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.base.NewBaseFragment;
import com.zalvovio.weixiuhui.util.ExceptionUtils;
import com.zalvovio.weixiuhui.util.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 钱包页面 工人
 */
public class SettingWalletFragment extends NewBaseFragment {

    @BindView(R.id.tv_bankname)
    TextView tvBankNme;
    @BindView(R.id.tv_bankcard)
    TextView tvBankCard;
    @BindView(R.id.ll_bankcard)
    LinearLayout llBankCard;
    /**
     * Null until the first successful fetch, then replaced by each later non-null result.
     */
    private WorkerInfoBean workerInfoBean;

    @Override
    public void onFragmentCreate() {

    }

    @OnClick({R.id.ll_bankcard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bankcard:
                Intent intent = new Intent(getContext(), BankCardActivity.class);
                // With no cached bean the intent is dropped and no activity starts.
                if (workerInfoBean != null) {
                    String bankName = workerInfoBean.getMaintainWorkerBank();
                    String bankCard = workerInfoBean.getMaintainWorkerBankCard();
                    String idCard = workerInfoBean.getMaintainWorkerIdentification();
                    // The bank extras go out only when all three values are present. Otherwise the
                    // activity receives just workerName and no partial card data.
                    if (EmptyUtils.isNotEmpty(bankName) && EmptyUtils.isNotEmpty(bankCard) && EmptyUtils.isNotEmpty(idCard)) {
                        //都不是空
                        intent.putExtra("bankName", bankName);
                        intent.putExtra("bankCard", bankCard);
                        intent.putExtra("idCard", idCard);
                    }
                    intent.putExtra("workerName", workerInfoBean.getMaintainWorkerName());
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_settingwallet;
    }


    /**
     * 查询工人详细
     */
    private void queryWorkerInfo() {
        RestApi.getGsonService()
                .queryWorkerInfo(UserManager.getToken())
                .map(new HttpFunc1<WorkerInfoBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WorkerInfoBean>() {
                    @Override
                    public void call(WorkerInfoBean workerInfoBean) {
                        // A null result keeps the previously cached bean and the labels unchanged.
                        if (workerInfoBean == null) {
                            return;
                        }
                        SettingWalletFragment.this.workerInfoBean = workerInfoBean;
                        String bankName = workerInfoBean.getMaintainWorkerBank();
                        String bankCard = workerInfoBean.getMaintainWorkerBankCard();
                        // If either bank field is empty the labels keep whatever text they already
                        // had.
                        if (EmptyUtils.isNotEmpty(bankName) && EmptyUtils.isNotEmpty(bankCard)) {
                            // Keeps only the last four characters, for example "123456789" becomes
                            // "**6789". The card string needs at least four characters for these
                            // substring bounds.
                            String newBankCard = "**" + bankCard.substring(bankCard.length() - 4, bankCard.length());
                            tvBankNme.setText(bankName);
                            tvBankCard.setText(newBankCard);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed fetch shows a toast and logs the message; the cached bean stays
                        // as it was.
                        ExceptionUtils.showToastAccessNetWorkException(throwable, "获取银行卡数据错误");
                        Logger.e(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume means returning from BankCardActivity re-reads the card
        // details.
        queryWorkerInfo();
    }
}
