/*
 * Shows one category of a worker's payable records as a grouped list. onFragmentCreate reads the
 * category from the arguments into currentType and maps it to a server status string.
 * queryPayDetail fetches that status as raw JSON on the io scheduler, then on the main thread
 * flattens the month-keyed object into header, order and divider rows for PayDetailAdapter.
 * onEventData re-runs the same query without a dialog when an apply-success event arrives, so
 * currentType is the state linking first load and refresh. The fragment listens on EventBus only
 * when arguments exist, and unregisters in onDestroy.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.valrivio.library.exception.ELog;
import com.valrivio.library.utils.EmptyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.eventbean.EventData;
import com.zalvovio.weixiuhui.http.bean.PayDetailItem;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.base.NewBaseFragment;
import com.zalvovio.weixiuhui.ui.settle.adapter.PayDetailAdapter;
import com.zalvovio.weixiuhui.util.ExceptionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 工人端 账单详情页面
 */
public class PayDetailFragment extends NewBaseFragment {

    public static final String EXTRA_PAY_TYPE = "payType";
    public static final String EXTRA_CANAPPLY = "canApply";
    public static final String EXTRA_APPLYING = "applying";
    public static final String EXTRA_PAYED = "payed";

    public static final String ACTION_APPLY_SUCCESS = "applySuccess";
    private PayDetailAdapter mAdapter;

    /**
     * Holds the argument value, not the server status. If the arguments lack the pay-type key this
     * becomes null, no branch below matches and nothing is queried.
     */
    private String currentType = EXTRA_CANAPPLY;
    @BindView(R.id.tv_pay_empty)
    TextView tvEmptyView;
    @BindView(R.id.lv_paydetail)
    ListView mListView;

    @Override
    public void onFragmentCreate() {
        // The adapter is attached before the argument check, so the list has an adapter even when
        // the method returns early.
        mAdapter = new PayDetailAdapter();
        mListView.setAdapter(mAdapter);
        Bundle bundle = getArguments();

        if (bundle == null)
            return;

        // Registration comes only after the arguments are confirmed, so a fragment created without
        // them never receives refresh events.
        EventBus.getDefault().register(this);
        currentType = bundle.getString(EXTRA_PAY_TYPE);
        // A missing "isShow" key reads as false, so no progress dialog appears.
        boolean isShowDialog = bundle.getBoolean("isShow");

        //可申请  申请中  已申领
        if (EXTRA_CANAPPLY.equals(currentType)) {
            //可申请支付的工单
            queryPayDetail("canApplyPayable", isShowDialog);
        } else if (EXTRA_APPLYING.equals(currentType)) {
            //已申请支付的工单
            queryPayDetail("payableRecordAppling", isShowDialog);
        } else if (EXTRA_PAYED.equals(currentType)) {
            //已支付的工单
            queryPayDetail("payableRecordPaid", isShowDialog);
        }
    }

    /**
     * status is sent to the server unchanged and also picks the empty-state text; isShow only
     * decides whether a progress dialog opens.
     */
    private void queryPayDetail(final String status, boolean isShow) {
        if (isShow) {
            showProgressDialog("查询中...");
        }
        RestApi.getStringService()
                .queryPayDetail(UserManager.getToken(), status)
                .map(new HttpFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The dialog is dismissed before the finishing check, so it is closed even
                        // when the callback then returns early.
                        dismissProgressDialog();
                        if (getActivity() != null && getActivity().isFinishing())
                            return;

                        // An empty body, an empty array or an empty object all count as no data,
                        // and the message depends on the queried status. "[]" has to be caught
                        // here because new JSONObject would reject an array and throw.
                        if (EmptyUtils.isEmpty(s) || "[]".equals(s) || "{}".equals(s)) {
                            tvEmptyView.setVisibility(View.VISIBLE);

                            if ("canApplyPayable".equals(status))
                                tvEmptyView.setText("无支付单信息");
                            else if ("payableRecordAppling".equals(status))
                                tvEmptyView.setText("无申请中记录");
                            else if ("payableRecordPaid".equals(status))
                                tvEmptyView.setText("无已支付记录");

                            mListView.setVisibility(View.GONE);
                        } else {
                            try {
                                // The body is expected to be an object keyed by year-month, each
                                // value holding totalAmount and a payableRecordExtendDtos array.
                                JSONObject jsonObject = new JSONObject(s);
                                //表示有数据返回
                                Iterator<String> keyIterator = jsonObject.keys();

                                List<PayDetailItem> items = new ArrayList<>();

                                // An object that parses but has no keys, such as one with
                                // whitespace inside the braces, ends in the generic empty text
                                // instead.
                                if (keyIterator.hasNext()) {
                                    tvEmptyView.setVisibility(View.GONE);
                                    mListView.setVisibility(View.VISIBLE);
                                    while (keyIterator.hasNext()) {
                                        //遍历日期   年月
                                        String key = keyIterator.next();
                                        //获取每个月的数据
                                        JSONObject dateJSONObject = jsonObject.getJSONObject(key);
                                        //添加日期节点
                                        PayDetailItem dateItem = new PayDetailItem();
                                        dateItem.setItemType(PayDetailItem.ITEM_TOTAL_COUNT);
                                        // A key of the form YYYY-MM becomes YYYY年MM月. Every hyphen
                                        // is replaced, not just the first.
                                        dateItem.setDate(key.replace("-", "年").concat("月"));
                                        // optDouble gives NaN rather than throwing when
                                        // totalAmount is absent.
                                        dateItem.setTotalAmount(dateJSONObject.optDouble("totalAmount"));
                                        //添加日期节点
                                        items.add(dateItem);

                                        // A month without this array throws JSONException, which
                                        // abandons the whole response at the catch below.
                                        JSONArray subItems = dateJSONObject.getJSONArray("payableRecordExtendDtos");
                                        Gson gson = new Gson();
                                        List<PayDetailItem> allItems = gson
                                                .fromJson(subItems.toString(),
                                                        new TypeToken<List<PayDetailItem>>() {
                                                        }.getType());

                                        //添加订单数据
                                        items.addAll(allItems);
                                        //表示不是最后一条数据,添加一个分割线节点
                                        if (keyIterator.hasNext()) {
                                            PayDetailItem lineItem = new PayDetailItem();
                                            lineItem.setItemType(PayDetailItem.ITEM_DIVIDER);
                                            items.add(lineItem);
                                        }
                                    }
                                    // Rows are bound only after every month has parsed, so a parse
                                    // failure partway through never binds a partial list.
                                    mAdapter.bind(items);
                                } else {
                                    tvEmptyView.setVisibility(View.VISIBLE);
                                    tvEmptyView.setText("无支付记录");
                                    mListView.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                // A parse failure is only logged. No toast is shown, and the views
                                // keep the visibility last set.
                                e.printStackTrace();
                                ELog.e(e);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The network error path closes the dialog and shows a toast, but leaves
                        // the list and the empty view as they were.
                        dismissProgressDialog();
                        ExceptionUtils.showToastAccessNetWorkException(throwable, "查询失败");
                    }
                });
    }

    @Subscribe
    public void onEventData(EventData data) {
        // Only the can-apply and applying tabs refresh; the paid tab ignores this action.
        if (ACTION_APPLY_SUCCESS.equals(data.getAction())) {
            if (EXTRA_CANAPPLY.equals(currentType)) {
                //申领成功,刷新可申请数据
                mAdapter.clear();
                // Refreshes pass false, so a background reload shows no progress dialog.
                queryPayDetail("canApplyPayable", false);
            } else if (EXTRA_APPLYING.equals(currentType)) {
                //申领成功
                mAdapter.clear();
                queryPayDetail("payableRecordAppling", false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops onEventData from firing after the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paydetail;
    }
}
