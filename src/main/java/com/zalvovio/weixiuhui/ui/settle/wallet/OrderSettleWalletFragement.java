/*
 * Shows a worker's wallet figures and runs the withdrawal flow. Each onResume fetches
 * settle-and-pay statistics with the appsecret_by_new token, fills three amount labels, sets
 * abnormal and the abnormal button's visibility, and caches the result in newStatisticsBean.
 * onPause cancels that fetch. A deposit click reads the cached state: with nothing to withdraw it
 * shows a toast, when abnormal it opens the payable-record list, and otherwise it calls
 * checkSettleInfo, which calls goApplypayable on a "true" answer. The loading dialog opened in
 * checkSettleInfo is closed by whichever step ends the flow, and closing the success dialog
 * reloads the statistics.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.eventbean.EventExeJSData;
import com.zalvovio.weixiuhui.http.bean.ApplyPayBean;
import com.zalvovio.weixiuhui.http.bean.NewStatisticsBean;
import com.zalvovio.weixiuhui.http.bussnise.HttpException;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.base.NewBaseFragment;
import com.zalvovio.weixiuhui.ui.common.Event;
import com.zalvovio.weixiuhui.ui.main.NewMainActivity;
import com.zalvovio.weixiuhui.util.ExceptionUtils;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.ToastUtil;
import com.zalvovio.weixiuhui.widget.dialog.OrderHintDialog;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 师傅钱包
 */

public class OrderSettleWalletFragement extends NewBaseFragment {

    @BindView(R.id.tvlastTimePayAmount)
    TextView tvLastTimePayAmount;//上期应收款
    @BindView(R.id.tvpay_expected)
    TextView tvExpected;//预计应收款
    @BindView(R.id.tvpay_unsettle)
    TextView tvUnSettle;//未结算款
    /**
     * Visible only when the last statistics report differing can-apply and saved-apply counts; its
     * visibility always matches abnormal.
     */
    @BindView(R.id.bt_abnormal)
    Button btabnormal;
    @BindView(R.id.tv_applyableAmount)
    TextView tvApplyAmount;//可提现额
    @BindView(R.id.ll_deposit)
    LinearLayout mdeposit;


    /**
     * Last non-null statistics result, read by the deposit click; while it is still null, that
     * click only shows the no-amount toast.
     */
    private NewStatisticsBean newStatisticsBean;

    /**
     * Set in statistics() together with btabnormal's visibility; when true, a deposit click opens
     * the payable-record list instead of running the settle-info check.
     */
    private boolean abnormal;//未结算是否显示

    /**
     * Holds the latest statistics() request so onPause can cancel it; each call to statistics()
     * replaces it.
     */
    private Subscription statisticsSubscription;

    /**
     * One handler for six views that branches on the clicked id; tvlastTimePayAmount has no case,
     * so its click passes through the switch and does nothing.
     */
    @OnClick({R.id.tvlastTimePayAmount, R.id.ll_settle_account, R.id.tv_right, R.id.ll_deposit, R.id.ll_applyPay, R.id.ll_receive_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                getActivity().finish();
                break;
            case R.id.ll_settle_account:
                Intent intent = new Intent(getContext(), SettleDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_deposit://提现
                // Guards on the cached statistics: before the first successful fetch, or when
                // getCanApplyAmount() is 0, a toast says nothing can be withdrawn and no request
                // is sent.
                if (newStatisticsBean == null || newStatisticsBean.getCanApplyAmount() == 0) {
                    ToastUtil.INSTANCE.show("暂无可提现金额");
                    return;
                }
                // Example: canApplyCount 3 with saveApplyCount 2 left abnormal true, so the list
                // opens with payableRecordStatus "canApplyPayable"; with 3 and 3 the flow goes to
                // checkSettleInfo.
                if (abnormal) {
                    Intent intent1 = new Intent(getActivity(), NewPayDetailActivity.class);
                    intent1.putExtra("payableRecordStatus", "canApplyPayable");
                    startActivity(intent1);
                } else {
                    checkSettleInfo();
                }

                break;
            case R.id.ll_applyPay:
                // Opens the pay-detail screen on its first tab through the tabIndex extra.
                Intent payDetailIntent = new Intent(getContext(), NewPayDetailActivity.class);
                payDetailIntent.putExtra("tabIndex", 0);
                startActivity(payDetailIntent);
                break;

            case R.id.ll_receive_info:
                // On a new thread, finishes NewMainActivity.instance, posts an EventExeJSData
                // carrying CommonData.IDENTITY_BANK_CARD on the default EventBus, then finishes
                // this fragment's activity.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NewMainActivity.instance.finish();
                        EventBus.getDefault().post(new EventExeJSData(CommonData.IDENTITY_BANK_CARD));
                        getActivity().finish();

                    }
                }).start();
                break;
        }
    }

    /**
     * 检查结算信息是否填写
     */
    private void checkSettleInfo() {

        //检查是否能够提现
        showLoadingDialog("正在提现");

        // Asks the server whether settle info exists, using the appsecret_by_new token. The call
        // runs on the io scheduler, and its answer passes through HttpFunc1 and arrives on the
        // main thread. On success the loading dialog stays open so goApplypayable can keep showing
        // it.
        RestApi.getStringService().checkSettleInfo(UserManager.getData("appsecret_by_new"))
                .map(new HttpFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Only the exact string "true" goes on to the withdrawal; any other answer
                        // closes the loading dialog and asks the user to add payment details.
                        if (s.equals("true")) {
                            goApplypayable();
                        } else {
                            dismissProgressDialog();

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle("提示：");
                            builder.setMessage("您还没有收款信息，请尽快补充");
                            // The positive button, labelled to skip withdrawing for now, closes
                            // the dialog. On a new thread it then finishes
                            // NewMainActivity.instance, posts an Event built from
                            // CommonData.getMhUrl("补充信息") and finishes the host activity.
                            builder.setPositiveButton("暂不提现", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            NewMainActivity.instance.finish();
                                            EventBus.getDefault().post(new Event(CommonData.getMhUrl("补充信息")));
                                            getActivity().finish();

                                        }
                                    }).start();

                                }
                            });
                            // The negative button, labelled to add details now, opens
                            // BankCardActivity; the dialog is dismissed both before and after the
                            // start call.
                            builder.setNegativeButton("立即补充", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();//关闭dialog
                                    Intent i = new Intent(getContext(), BankCardActivity.class);
                                    startActivity(i);
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }

                    }
                }, new Action1<Throwable>() {
                    // A failed check hides the loading dialog and shows an error toast.
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        ExceptionUtils.showToastAccessNetWorkException(throwable, "检查收款信息失败");
                    }
                });
    }

    /**
     * 申请结算
     */
    private void goApplypayable() {
        // Submits the withdrawal with the same token. It is reached only from checkSettleInfo
        // after a "true" answer, and it closes the loading dialog opened there on both success and
        // failure.
        RestApi.getGsonService().workerApplyPayV2(UserManager.getData("appsecret_by_new"))
                .map(new HttpFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApplyPayBean>() {
                    @Override
                    public void call(ApplyPayBean applyPayBean) {
                        dismissProgressDialog();
                        // The hint reports the accepted amount and the number of transfers from
                        // ApplyPayBean; for example, amount 150 and count 2 give a message about
                        // ¥150 paid in 2 transfers. Closing the dialog and pressing its button
                        // both call statistics(), so the wallet figures reload after a withdrawal.
                        OrderHintDialog hintDialog = new OrderHintDialog(new OrderHintDialog.HintDialogCallback() {
                            @Override
                            public void onClose() {
                                statistics();
                            }

                            @Override
                            public void onClickButton() {
                                statistics();

                            }
                        }, "您提现¥" + applyPayBean.getAmount() + "已经受理，我们将在1个工作日内分" + applyPayBean.getCount() + "笔进行打款，请注意查收！", "确定", false);
                        hintDialog.show(getChildFragmentManager(), "hintDialog");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        // A failure shows the throwable's own message as a toast; checkSettleInfo
                        // instead reports its errors through ExceptionUtils.
                        ToastUtil.INSTANCE.show(throwable.getMessage());
                    }
                });
    }


    /**
     * Nothing is prepared at creation; data loading starts in onResume.
     */
    @Override
    public void onFragmentCreate() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settlewallet;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so the figures refresh after the user returns from the detail,
        // bank card or withdrawal screens.
        statistics();

    }

    @Override
    public void onPause() {
        // Cancels a pending statistics request so its callback no longer runs after the pause; the
        // field is cleared, and the next statistics() call sets it again.
        if (statisticsSubscription != null) {
            statisticsSubscription.unsubscribe();
            statisticsSubscription = null;
        }
        super.onPause();
    }

    private void statistics() {
        // Fetches the wallet statistics and stores the subscription so onPause can cancel it.
        statisticsSubscription = RestApi.getGsonService().settleAndPayInfo(UserManager.getData("appsecret_by_new"))
                .map(new HttpFunc1<NewStatisticsBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewStatisticsBean>() {
                    @Override
                    public void call(NewStatisticsBean newStatisticsBean) {
                        // A null result changes nothing, leaving the labels, abnormal and the
                        // cached bean as they were.
                        if (newStatisticsBean == null)
                            return;
                        // The first label shows getCanApplyAmount(), the same value the deposit
                        // guard checks; each number is shown as its plain string form.
                        tvLastTimePayAmount.setText(newStatisticsBean.getCanApplyAmount() + "");
                        tvExpected.setText(newStatisticsBean.getTotalPayAmount() + "");//预计应收款
                        tvUnSettle.setText(newStatisticsBean.getSaveAndApplyAmount() + "");//未结算额
                        // Equal can-apply and saved-apply counts hide the abnormal button and
                        // clear abnormal; any difference shows the button and sets abnormal.
                        if (newStatisticsBean.getCanApplyCount() == newStatisticsBean.getSaveApplyCount()) {
                            btabnormal.setVisibility(View.GONE);
                            abnormal = false;
                        } else {
                            btabnormal.setVisibility(View.VISIBLE);
                            abnormal = true;
                        }
                        // The bean is cached only after the views are updated, and the deposit
                        // click reads it later.
                        OrderSettleWalletFragement.this.newStatisticsBean = newStatisticsBean;

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only an HttpException resets the three labels to "--"; other errors keep
                        // what was already shown, but every error produces a toast and a log
                        // entry.
                        if (throwable instanceof HttpException) {
                            tvExpected.setText("--");//预计应收款
                            tvUnSettle.setText("--");//未结算额
                            tvLastTimePayAmount.setText("--");
                        }
                        ExceptionUtils.showToastAccessNetWorkException(throwable, "获取钱包数据错误");
                        Logger.e(throwable.getMessage());
                    }
                });

    }
}
