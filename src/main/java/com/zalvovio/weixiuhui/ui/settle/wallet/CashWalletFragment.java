/*
 * Shows the cash wallet balance and coupon count. Each onResume fetches the wallet from the server
 * and onPause cancels that request, so the values refresh whenever the fragment comes back to the
 * front. The balance from the last parsed reply is kept and handed to the withdraw screen.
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
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.base.NewBaseFragment;
import com.zalvovio.weixiuhui.util.AmountUtils;
import com.zalvovio.weixiuhui.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CashWalletFragment extends NewBaseFragment {

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_ticktcount)
    TextView tvTicktcount;
    @BindView(R.id.ll_ticket)
    LinearLayout llTicket;
    @BindView(R.id.ll_trade_detail)
    LinearLayout llTradeDetail;

    /**
     * Stays 0 until a reply is parsed, so opening withdraw before then passes 0.0.
     */
    private double currentWalletBalance;

    private Subscription walletSubscription;




    @Override
    public int getLayoutId() {
        return R.layout.fragment_cashwallet;
    }

    @Override
    public void onFragmentCreate() {
        // Shows a formatted zero until the first reply arrives.
        tvBalance.setText(AmountUtils.formatWithPrefix(0.0));
    }

    @Override
    public void onResume() {
        super.onResume();
        queryUserWallet();
    }

    @Override
    public void onPause() {
        // Dropping the subscription means a reply that arrives after the fragment leaves the
        // screen updates nothing; the next onResume starts a new request.
        if (walletSubscription != null) {
            walletSubscription.unsubscribe();
            walletSubscription = null;
        }
        super.onPause();
    }

    @OnClick({R.id.tv_withdraw, R.id.ll_ticket,R.id.tv_recharge_withdraw,R.id.ll_trade_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw:
                Intent intent = new Intent(getContext(), WithDrawActivity.class);
                // Passed as a double under "walletbalance".
                intent.putExtra("walletbalance",currentWalletBalance);
                startActivity(intent);
                break;
            case R.id.tv_recharge_withdraw:
                startActivity(new Intent(getContext(),ChargeActivity.class));
                break;
        }
    }

    private void queryUserWallet() {
        walletSubscription = RestApi.getStringService().queryUserWallet(UserManager.getToken())
                .map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (EmptyUtils.isNotEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // optInt gives 0 when couponCount is absent.
                                int couponCount = jsonObject.optInt("couponCount");
                                tvTicktcount.setText(couponCount+"");
                                JSONObject walletDto = jsonObject.optJSONObject("walletDto");
                                // getDouble throws JSONException if walletBalance is missing. The
                                // catch then leaves the balance text and currentWalletBalance at
                                // their old values, while the coupon count set above stays
                                // updated.
                                double walletBalance = walletDto.getDouble("walletBalance");
                                tvBalance.setText(AmountUtils.formatWithPrefix(walletBalance));
                                currentWalletBalance = walletBalance;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged, and the previous values stay on screen.
                        Logger.e(throwable);
                    }
                });
    }
}
