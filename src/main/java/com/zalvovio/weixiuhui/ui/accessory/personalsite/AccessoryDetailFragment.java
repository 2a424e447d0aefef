/*
 * Shows one of two read-only history lists for an accessory-site engineer: deposit flow records or
 * top-up (charge) review records. The choice is made once, from the fragment arguments.
 * onFragmentCreate picks the type, installs the matching adapter on the list and starts one
 * request through AccessoryHelper. The callback then either fills that adapter, or hides the list
 * and puts a message in the empty-text view. Pull-to-refresh and load-more are both switched off,
 * so the list only ever shows what that single request returns.
 */
package com.zalvovio.weixiuhui.ui.accessory.personalsite;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.AccessoryChargeAdapter;
import com.zalvovio.weixiuhui.adapter.AccessoryDepositAdapter;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.SiteAccessoryChargeBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.SiteAcessoryDepositBean;
import com.zalvovio.weixiuhui.http.bean.local.RestApiCallBack;
import com.zalvovio.weixiuhui.ui.accessory.AccessoryHelper;
import com.zalvovio.weixiuhui.ui.base.NewBaseFragment;
import com.zalvovio.weixiuhui.util.ExceptionUtils;
import com.zalvovio.weixiuhui.widget.listview.XListView;

import java.util.List;

public class AccessoryDetailFragment extends NewBaseFragment {

    @BindView(R.id.tv_pay_empty)
    TextView tvEmptyView;

    @BindView(R.id.lv_accessorydetail)
    XListView lvAccessorydetail;

    public static final String EXTRA_TYPE_KEY = "extra_type";

    /**
     * 定义当前展示的是充值审核记录还是押金明细记录
     *  charge 充值审核记录
     *  deposit 押金明细记录
     */
    private String currentType = "deposit";

    public static final String EXTRA_TYPE_DEPOSIT = "deposit";

    public static final String EXTRA_TYPE_CHARGE = "charge";

    private AccessoryChargeAdapter mChargeAdapter;

    private AccessoryDepositAdapter mDepositAdapter;

    @Override
    public void onFragmentCreate() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString returns null when the bundle lacks EXTRA_TYPE_KEY, and null fails the
            // equality test below, so such a fragment shows charge records rather than deposit
            // ones.
            currentType = bundle.getString(EXTRA_TYPE_KEY);
        }
        lvAccessorydetail.setPullLoadEnable(false);
        lvAccessorydetail.setPullRefreshEnable(false);
        // Each branch creates only its own adapter and leaves the other adapter field null, so
        // each query callback must touch only the adapter of the branch that started it.
        if(EXTRA_TYPE_DEPOSIT.equals(currentType)){
            mDepositAdapter = new AccessoryDepositAdapter();
            lvAccessorydetail.setAdapter(mDepositAdapter);
            showProgressDialog("查询中...");
            querySiteDepositHistoryById("", "");
        }else{
            mChargeAdapter = new AccessoryChargeAdapter();
            lvAccessorydetail.setAdapter(mChargeAdapter);
            queryDepositApplyRecordById("","");
        }

    }

    /**
     * 查询配件点工程师押金明细
     */
    private void querySiteDepositHistoryById(String accOrderCode, String createTime ){
        // The success callback binds into mDepositAdapter, which exists only after the deposit
        // branch of onFragmentCreate has run.
        AccessoryHelper.querySiteDepositHistoryById(accOrderCode, createTime, new RestApiCallBack<List<SiteAcessoryDepositBean>>(){

            @Override
            public void onError(Throwable throwable) {
                dismissProgressDialog();
                ExceptionUtils.showToastAccessNetWorkException(throwable, "查询押金流水明细失败");
            }

            @Override
            public void call(List<SiteAcessoryDepositBean> result) {
                dismissProgressDialog();
                // An empty or missing result hides the list and leaves only the message visible; a
                // non-empty result clears the message, shows the list again and binds the rows.
                if(EmptyUtils.isEmpty(result)){
                    tvEmptyView.setText("无押金流水明细");
                    lvAccessorydetail.setVisibility(View.GONE);
                }else{
                    tvEmptyView.setText("");
                    lvAccessorydetail.setVisibility(View.VISIBLE);
                    mDepositAdapter.bind(result);
                }
            }
        });
    }

    private void queryDepositApplyRecordById(String status, String page){
        // Works like the deposit query, but feeds mChargeAdapter and uses the review-record
        // messages; its adapter exists only on the charge branch of onFragmentCreate.
        AccessoryHelper.queryDepositApplyRecordById(status, page, new RestApiCallBack<List<SiteAccessoryChargeBean>>(){

            @Override
            public void onError(Throwable throwable) {
                dismissProgressDialog();
                ExceptionUtils.showToastAccessNetWorkException(throwable, "查询审核记录失败");
            }

            @Override
            public void call(List<SiteAccessoryChargeBean> result) {
                dismissProgressDialog();
                if(EmptyUtils.isEmpty(result)){
                    tvEmptyView.setText("无充值审核记录");
                    lvAccessorydetail.setVisibility(View.GONE);
                }else{
                    tvEmptyView.setText("");
                    lvAccessorydetail.setVisibility(View.VISIBLE);
                    mChargeAdapter.bind(result);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accessorydetail;
    }
}
