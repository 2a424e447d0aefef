/*
 * Shows a worker's commission payouts grouped by month and lets them request a withdrawal.
 * onActivityCreate builds a lookup from "yyyy-MM" to that month's first and last timestamps, then
 * picks one of three modes from the "payableRecordStatus" extra and calls querySettleDetail.
 * querySettleDetail turns the server's JSON, keyed by month, into one flat list of total, detail
 * and divider rows for PayDetailAdapter. Picking a month in the picker re-runs that query with the
 * month's bounds. The apply button first calls checkSettleInfo, which either goes on to
 * goApplypayable or prompts the user to add payment details.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.valrivio.library.exception.ELog;
import com.valrivio.library.utils.EmptyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.http.bean.ApplyPayBean;
import com.zalvovio.weixiuhui.http.bean.PayDetailItem;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld;
import com.zalvovio.weixiuhui.ui.common.Event;
import com.zalvovio.weixiuhui.ui.main.NewMainActivity;
import com.zalvovio.weixiuhui.ui.settle.adapter.PayDetailAdapter;
import com.zalvovio.weixiuhui.util.ExceptionUtils;
import com.zalvovio.weixiuhui.util.TextViewUtils;
import com.zalvovio.weixiuhui.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewPayDetailActivity extends BaseActivityOld {
    @BindView(R.id.npdll_settle_select)
    LinearLayout mnpdll_settle_select;
    @BindView(R.id.npdtv_select_date)
    TextView tvSelectDate;
    @BindView(R.id.npdll_currentMonthAmouth)
    LinearLayout llCurrentMonthAmouth;
    @BindView(R.id.npdtv_expected_settled_tag)
    TextView tvExpectedSettleTag;
    @BindView(R.id.npdtv_expected_settled)
    TextView tvExpectedSettle;
    @BindView(R.id.npdtv_unsettle_tag)
    TextView tvUnSettleTag;
    @BindView(R.id.npdtv_unsettle)
    TextView tvUnSettle;
    @BindView(R.id.npdtv_settled_tag)
    TextView tvSettleTag;
    @BindView(R.id.npdtv_settled)
    TextView tvSettled;
    @BindView(R.id.npdtv_pay_empty)
    TextView tvEmptyView;
    @BindView(R.id.npdlv_paydetail)
    ListView mListView;
    /**
     * Keys look like "YYYY-06" and values like "YYYY-06-01 00:00:00&YYYY-06-30 23:59:59".
     * onActivityCreate fills it once, and it spans the current month back to 22 months earlier.
     */
    private Map<String, String> monthMap;
    /**
     * Only the picker callback sets year and month. Item clicks pass them on as extras.
     */
    private String year;
    private String month;
    private PayDetailAdapter mAdapter;
    private String idstr;
    /**
     * With 12, the first loop in getFirstAndEndOfMonth covers month offsets 0 to 12, which is 13
     * months.
     */
    private int countOfMonth = 12;
    /**
     * Holds the tag text colour from the layout. The picker callback uses it to reset all three
     * tag labels.
     */
    private int defTextColor;
    /**
     * Selects the screen mode in onActivityCreate: "canApplyPayable", "ApplyPayable" or anything
     * else, including null.
     */
    private String payableRecordStatus;
    @BindView(R.id.mApplyPayable)
    Button mApplyPayable;

    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
        initTitleBar("佣金收入流水", "");
        // Read before anything recolours the tags, so later resets go back to the layout's own
        // colour.
        defTextColor = tvExpectedSettleTag.getCurrentTextColor();
        mAdapter = new PayDetailAdapter();
        mListView.setAdapter(mAdapter);
        token= UserManager.getData("appsecret_by_new");
        // Has to run before the lookup of the current month below and before any picker selection,
        // since both read monthMap.
        monthMap = getFirstAndEndOfMonth(countOfMonth);
        payableRecordStatus = getIntent().getStringExtra("payableRecordStatus");
        Calendar mCalendar = Calendar.getInstance();
        int mYear = mCalendar.get(Calendar.YEAR);
        // This local month is separate from the month field, which stays untouched here.
        int month = mCalendar.get(Calendar.MONTH) + 1;
        String currentMonth = month < 10 ? "0" + month : Integer.toString(month);
        mCalendar.setTime(new Date());
        tvSelectDate.setText(mYear + "年" + currentMonth + "月");
        String dateFormat = mYear + "-" + currentMonth;
        // The current month is offset 0 in the map, so this lookup finds the range built a moment
        // earlier.
        String value = monthMap.get(dateFormat);
        // Withdrawal-problem mode: queries with empty date bounds and passes the status on. It
        // hides the monthly summary, the month selector and the top area, and shows the apply
        // button.
        if (EmptyUtils.isNotEmpty(payableRecordStatus)&&payableRecordStatus.equals("canApplyPayable")) {
            querySettleDetail("", "",payableRecordStatus);
            llCurrentMonthAmouth.setVisibility(View.GONE);
            mnpdll_settle_select.setVisibility(View.GONE);
            mApplyPayable.setVisibility(View.VISIBLE);
            findViewById(R.id.npdll_settle_top).setVisibility(View.GONE);
            initTitleBar("提现异常", "");
        }else if (EmptyUtils.isNotEmpty(payableRecordStatus)&&payableRecordStatus.equals("ApplyPayable")) {
            mApplyPayable.setVisibility(View.GONE);
            llCurrentMonthAmouth.setVisibility(View.GONE);
            mnpdll_settle_select.setVisibility(View.GONE);
            findViewById(R.id.npdll_settle_top).setVisibility(View.VISIBLE);
            initTitleBar("提现", "");
            querySettleDetail("", "","");
        } else {
            mApplyPayable.setVisibility(View.GONE);
            if (EmptyUtils.isNotEmpty(value)) {
                // Splitting at "&" gives the start timestamp at index 0 and the end timestamp at
                // index 1.
                querySettleDetail(value.split("&")[0], value.split("&")[1],"");
            }
        }
    }

    /**
     * Loads payout records for the given bounds and status, then rebuilds the list. Empty strings
     * for both dates are used by the two withdrawal modes.
     */
    private void querySettleDetail(final String dateStart, final String dateEnd,String status) {
        showProgressDialog("查询中...");
        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // can touch views directly.
        RestApi.getStringService()
                .queryPayDetailv2(UserManager.getData("appsecret_by_new"),status, dateStart, dateEnd)
                .map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String data) {
                        // Dismissed before parsing, so the dialog also closes when the JSON turns
                        // out malformed.
                        dismissProgressDialog();
                        try {
                            JSONObject mDataObject = new JSONObject(data);
                            Iterator<String> dates = mDataObject.keys();
                            final List<PayDetailItem> list = new ArrayList<>();
                            // Reset to zero first, so an empty response shows 0.00 and not the
                            // previous month's figure.
                            TextViewUtils.setShowFormatString(tvExpectedSettle, 0.00);
                            // An object with no keys means no records. The else branch shows "无记录"
                            // instead of the list.
                            if (dates.hasNext()) {
                                tvEmptyView.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                                while (dates.hasNext()) {
                                    String date = dates.next();
                                    JSONObject monthObject = mDataObject.getJSONObject(date);
                                    PayDetailItem item = new PayDetailItem();
                                    item.setItemType(PayDetailItem.ITEM_TOTAL_COUNT);
                                    // A key such as "YYYY-05" becomes the header label "YYYY年05月".
                                    item.setDate(date.replace("-", "年").concat("月"));
                                    // optDouble yields NaN when "totalAmount" is absent, and that
                                    // NaN goes to the header and the summary view.
                                    double totalAmount = monthObject.optDouble("totalAmount");
                                    item.setTotalAmount(totalAmount);
                                    // Each month overwrites this view, so it ends on the total of
                                    // the last key the iterator returns.
                                    TextViewUtils.setShowFormatString(tvExpectedSettle, totalAmount);

                                    JSONArray details = monthObject.getJSONArray("payableRecordExtendDtos");
                                    // The anonymous TypeToken subclass keeps the generic
                                    // List<PayDetailItem> type, so Gson can build a typed list
                                    // from the array.
                                    List<PayDetailItem> items = new Gson().fromJson(details.toString(), new TypeToken<List<PayDetailItem>>() {
                                    }.getType());
                                    list.add(item);
                                    list.addAll(items);
                                    // A divider goes only between months. For three month keys the
                                    // list reads header, details, divider, header, details,
                                    // divider, header, details.
                                    if (dates.hasNext()) {
                                        PayDetailItem dividerItem = new PayDetailItem();
                                        dividerItem.setItemType(PayDetailItem.ITEM_DIVIDER);
                                        list.add(dividerItem);
                                    }
                                }
                                // The listener set next reads from this same list, so adapter rows
                                // and list indices must stay in step.
                                mAdapter.bind(list);
                                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                                            long id) {
                                        // Position indexes the local list, so header and divider
                                        // rows are looked up the same way as detail rows.
                                        String payableRecordNumber = list.get(position).getPayableRecordNumber();

                                        Intent i = new Intent(NewPayDetailActivity.this, SettleDetailActivity.class);

                                        // These are the bounds this query was made with, captured
                                        // when it ran, not any later picker choice.
                                        i.putExtra("dateStart", dateStart);
                                        i.putExtra("dateEnd", dateEnd);
                                        i.putExtra("number", payableRecordNumber);
                                        i.putExtra("year", "" + year);
                                        i.putExtra("month", "" + month);

                                        startActivity(i);
                                    }
                                });
                            } else {
                                // The list is hidden and the previous adapter contents are left
                                // bound.
                                tvEmptyView.setVisibility(View.VISIBLE);
                                tvEmptyView.setText("无记录");
                                mListView.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            // Only logged, so the adapter keeps its earlier rows and the empty
                            // view keeps whatever visibility it already had.
                            e.printStackTrace();
                            ELog.e(e);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The network error path also closes the progress dialog, then shows a
                        // toast built from the throwable.
                        dismissProgressDialog();

                        ExceptionUtils.showToastAccessNetWorkException(throwable, "查询结算明细失败");
                    }
                });
    }

    /**
     * 生成“yyyy-MM”到该月首末时间（以&分隔）的映射
     *
     * @return 月份映射
     */
    private Map<String, String> getFirstAndEndOfMonth(int countOfMonth) {
        // Each pass resets the calendar to now, so offsets are counted from the current month and
        // not from the previous pass.
        Calendar mCalendar = Calendar.getInstance();
        Map<String, String> value = new HashMap<>();
        // i = -1 gives offset 0, the current month. The last pass, i = countOfMonth - 1, gives
        // offset countOfMonth.
        for (int i = -1; i < countOfMonth; i++) {
            mCalendar.setTime(new Date());
            mCalendar.add(Calendar.MONTH, -(i + 1));
            // This is the number of days in the target month, such as 28 or 29 for February. It is
            // always two digits, so the end date needs no padding.
            int lastDate = mCalendar.getActualMaximum(Calendar.DATE);
            String year = Integer.toString(mCalendar.get(Calendar.YEAR));
            int month = mCalendar.get(Calendar.MONTH) + 1;
            String currentMonth;
            // Month numbers are padded to two digits so keys match the "yyyy-MM" strings that
            // SimpleDateFormat produces in the picker.
            if (month < 10) {
                currentMonth = "0" + month;
            } else {
                currentMonth = Integer.toString(month);
            }
            String date = year + "-" + currentMonth + "-01 00:00:00";
            String date2 = year + "-" + currentMonth + "-" + lastDate + " 23:59:59";
            value.put(year + "-" + currentMonth, date + "&" + date2);
        }
        // Goes back one year, then 0 to 10 more months, giving offsets 12 to 22. Offset 12 is also
        // made by the first loop and is simply overwritten with the same value.
        for (int i = -1; i < 10; i++) {
            mCalendar.setTime(new Date());
            mCalendar.add(Calendar.YEAR, -1);
            mCalendar.add(Calendar.MONTH, -(i + 1));
            int lastDate = mCalendar.getActualMaximum(Calendar.DATE);
            String year = Integer.toString(mCalendar.get(Calendar.YEAR));
            int month = mCalendar.get(Calendar.MONTH) + 1;
            String currentMonth;
            if (month < 10) {
                currentMonth = "0" + month;
            } else {
                currentMonth = Integer.toString(month);
            }
            String date = year + "-" + currentMonth + "-01 00:00:00";
            String date2 = year + "-" + currentMonth + "-" + lastDate + " 23:59:59";
            value.put(year + "-" + currentMonth, date + "&" + date2);
        }
        mCalendar.setTime(new Date());
        return value;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_new_pay_detail;
    }


    /**
     * Back, the month selector and the apply button all come through here.
     */
    @OnClick({R.id.ivTitleBack, R.id.npdll_settle_select,R.id.mApplyPayable})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleBack:
                finish();
                break;
            case R.id.npdll_settle_select:
                // Turns the displayed "YYYY年MM月" back into "YYYY-MM" so the picker can open on the
                // month now shown.
                String orderTimeStart = tvSelectDate.getText().toString();
                orderTimeStart = orderTimeStart.replace("年", "-");
                orderTimeStart = orderTimeStart.replace("月", "");
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
                Date orderTime = null;
                Calendar orderCalendar = null;
                try {
                    orderTime = formatter.parse(orderTimeStart);
                    orderCalendar = Calendar.getInstance();
                    orderCalendar.setTime(orderTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar startCalendar = Calendar.getInstance();
                // Calendar is lenient by default, so month -10 rolls back into the previous year's
                // March. The day of month stays at today's.
                startCalendar.set(Calendar.MONTH, 0 - 10);
                Calendar endCalendar = Calendar.getInstance();
                // The picker limits choices to the previous year's March through the current
                // month, all of which monthMap covers.
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                        String format = sdf.format(date);
                        // The split gives year and month as zero-padded strings, which are stored
                        // in the fields and shown in the label.
                        String[] split = format.split("-");
                        year = split[0];
                        month = split[1];
                        tvSelectDate.setText(year + "年" + month + "月");
                        String value = monthMap.get(format);
                        if (EmptyUtils.isNotEmpty(value)) {
                            String dateStart = value.split("&")[0];
                            String dateEnd = value.split("&")[1];
                            // Clears the colour and tag on all three summary labels before the new
                            // month loads.
                            tvExpectedSettleTag.setTextColor(defTextColor);
                            tvExpectedSettleTag.setTag("");

                            tvUnSettleTag.setTextColor(defTextColor);
                            tvUnSettleTag.setTag("");

                            tvSettleTag.setTextColor(defTextColor);
                            tvSettleTag.setTag("");
                            querySettleDetail(dateStart, dateEnd,"");
                        }
                    }
                })
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .setRangDate(startCalendar, endCalendar)
                        .build();
                pvTime.setDate(orderCalendar);
                pvTime.show();
                break;
            // The settlement-info check comes first, and the withdrawal is only requested once it
            // answers "true".
            case R.id.mApplyPayable:
                checkSettleInfo();
                break;
            default:
                break;
        }
    }
    /**
     * The server answers the string "true" when settlement info exists. Any other value opens a
     * prompt to fill it in. Errors show a toast.
     */
    private void checkSettleInfo(){
        // Sends the same stored "appsecret_by_new" value that querySettleDetail uses.
        RestApi.getStringService().checkSettleInfo(UserManager.getData("appsecret_by_new"))
                .map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if(s.equals("true")){
                            goApplypayable();
                        }else{
                            AlertDialog mAlertDialog = new AlertDialog.Builder(NewPayDetailActivity.this).create();
                            mAlertDialog.setTitle("提示：");
                            mAlertDialog.setMessage("您还没有收款信息，请尽快补充");
                            // "暂不提现" only closes the dialog and leaves this screen open.
                            mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "暂不提现", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            mAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "立即补充", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Finishes the main screen and this one, and posts an Event
                                    // with the "补充信息" URL from CommonData over EventBus.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            NewMainActivity.instance.finish();
                                            EventBus.getDefault().post(new Event(CommonData.getMhUrl("补充信息")));
                                            NewPayDetailActivity.this.finish();
                                        }
                                    }).start();
                                    dialog.dismiss();
                                }
                            });
                            mAlertDialog.show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ExceptionUtils.showToastAccessNetWorkException(throwable, "检查收款信息失败");
                    }
                });
    }

    /**
     * Submits the withdrawal request with the activity's token field, which onActivityCreate read
     * from the same "appsecret_by_new" key.
     */
    private void goApplypayable() {
        RestApi.getGsonService().workerApplyPayV2(token)
                .map(new HttpFunc1<ApplyPayBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApplyPayBean>() {
                    @Override
                    public void call(ApplyPayBean applyPayBean) {
                        dismissProgressDialog();
                        AlertDialog mAlertDialog = new AlertDialog.Builder(NewPayDetailActivity.this).create();
                        mAlertDialog.setTitle("提示：");
                        // The confirmation states the amount accepted and how many transfers it
                        // will be paid in, both taken from the server's ApplyPayBean.
                        mAlertDialog.setMessage("您提现￥" + applyPayBean.getAmount() + "已经受理，我们将在1个工作日内分" + applyPayBean.getCount() + "笔进行打款，请注意查收！");
                        mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Confirming closes the dialog and finishes this screen.
                                NewPayDetailActivity.this.finish();
                            }
                        });
                        mAlertDialog.show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the throwable's message goes straight into a toast, and this
                        // screen stays open.
                        ToastUtil.INSTANCE.show(throwable.getMessage());
                        System.out.println("------------------------:"+throwable.getMessage());
                    }
                });
    }
}
