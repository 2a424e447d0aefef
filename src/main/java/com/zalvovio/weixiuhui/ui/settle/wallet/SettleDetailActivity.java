/*
 * Shows one month's settlement totals and records. On create it either queries by the passed-in
 * number, when a year extra is present, or builds monthMap and queries the current month's range.
 * The month picker is limited to the months held in monthMap. Each pick clears the filters and
 * queries the picked range. The three tag views act as exclusive filters over the adapter, with
 * each view's tag ("select" or empty) holding its on/off state. querySettleDetailV2 fills the
 * totals and list, or shows an empty message, on the main thread.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.ResourceManager;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.http.bean.SettleDetailBean;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld;
import com.zalvovio.weixiuhui.ui.settle.adapter.SettleDetailAdapter;
import com.zalvovio.weixiuhui.util.ExceptionUtils;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.TextViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SettleDetailActivity extends BaseActivityOld {
    /**
     * Holds the fetched records and does the filtering for the tag views; reset before each new
     * month query so old filter state doesn't carry over.
     */
    private SettleDetailAdapter mAdapter;

    /**
     * Used both to build monthMap and to set the earliest month the picker allows, so the two stay
     * in step.
     */
    private int countOfMonth = 12;
    private String token;
    /**
     * Maps "yyyy-MM" keys to "start&end" strings, where start is the first day at 00:00:00 and end
     * is the last day at 23:59:59.
     */
    private Map<String, String> monthMap;
    @BindView(R.id.ll_currentMonthAmouth)
    LinearLayout llCurrentMonthAmouth;
    @BindView(R.id.tv_settle_empty)
    TextView tvSettleEmpty;
    @BindView(R.id.tv_select_date)
    TextView tvSelectDate;
    @BindView(R.id.tv_settled_tag)
    TextView tvSettleTag;
    @BindView(R.id.tv_settled)
    TextView tvSettled;
    @BindView(R.id.tv_unsettle_tag)
    TextView tvUnSettleTag;
    @BindView(R.id.tv_unsettle)
    TextView tvUnSettle;
    @BindView(R.id.tv_expected_settled_tag)
    TextView tvExpectedSettleTag;
    @BindView(R.id.tv_expected_settled)
    TextView tvExpectedSettle;
    @BindView(R.id.lv_settle)
    ListView lvSettle;

    /**
     * Captured at create time, before any tag is highlighted, so it is the layout's own text color
     * and can be restored when a filter is cleared.
     */
    private int defTextColor;

    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
        initTitleBar("结算明细","");
        // Only the expected tag's color is read; the other two tags are reset to it as well, so
        // all three are taken to share one default color.
        defTextColor = tvExpectedSettleTag.getCurrentTextColor();
        tvUnSettle.getPaint().setAntiAlias(true);//抗锯齿
        mAdapter = new SettleDetailAdapter();
        lvSettle.setAdapter(mAdapter);
        token = UserManager.getToken();
        monthMap = getFirstAndEndOfMonth(countOfMonth);
        String dateStart = getIntent().getStringExtra("dateStart");
        String dateEnd = getIntent().getStringExtra("dateEnd");
        String number = getIntent().getStringExtra("number");
        String year = getIntent().getStringExtra("year");
        String month = getIntent().getStringExtra("month");
        Calendar calendar = Calendar.getInstance();
        int year1 = calendar.get(Calendar.YEAR);
        int month1 = calendar.get(Calendar.MONTH) + 1;
        // Zero-padded so the key matches monthMap, e.g. month 3 becomes "03" and the key "…-03".
        String monthstr = month1 < 10? "0" + month1 : Integer.toString(month1);
        calendar.setTime(new Date());
        // With a year extra the header shows the passed year and month as given, the top area is
        // hidden and the query uses only the number, with empty dates.
        if(EmptyUtils.isNotEmpty(year)){
            tvSelectDate.setText(year + "年" + month + "月");
            findViewById(R.id.ll_settle_top).setVisibility(View.GONE);
            querySettleDetail("","",number);
        }else{
            String timeStart = "";
            String timeEnd = "";
            tvSelectDate.setText(year1 + "年" + monthstr + "月");
            String yearMonth = year1 + "-" + monthstr;
            // A current-month entry is expected here, since monthMap starts at offset 0; without
            // one no query is made and the screen keeps its initial state.
            String value = monthMap.get(yearMonth);
            if(EmptyUtils.isNotEmpty(value)){
                // Splitting on "&" gives the start at index 0 and the end at index 1, as packed by
                // getFirstAndEndOfMonth.
                timeStart = value.split("&")[0];
                timeEnd = value.split("&")[1];
                querySettleDetail(timeStart,timeEnd, "");
            }
        }
    }

    /**
     * Builds the key→range table by stepping back from today one month at a time and packing that
     * month's first and last moments into one string.
     */
    private Map<String, String> getFirstAndEndOfMonth(int countOfMonth){
        Calendar calendar = Calendar.getInstance();
        Map<String, String> map = new HashMap<>();
        // covers the current month and the countOfMonth months before it
        for(int i = -1; i<countOfMonth; ){
            // Each pass resets to today and goes back i months, so offsets don't add up from pass
            // to pass.
            calendar.setTime(new Date());
            // The pre-increment makes the first pass use offset 0 (this month) and the last use
            // offset countOfMonth, so with 12 the map holds 13 months.
            calendar.add(Calendar.MONTH, -(++i));
            // The real month length, so a 30-day month ends on day 30 and a 28-day February ends
            // on 28. It always has two digits, so no padding is needed, while the start day is
            // fixed at "01".
            int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int year = calendar.get(Calendar.YEAR);

            int month = calendar.get(Calendar.MONTH) + 1;
            String monthstr = month < 10? "0" + month : Integer.toString(month);

            String timeStart = year + "-" + monthstr + "-"+"01" + " 00:00:00";
            String timeEnd   = year + "-" + monthstr + "-"+lastDay   + " 23:59:59";
            map.put(year + "-" + monthstr,timeStart + "&" + timeEnd);
        }
        // Resets the local calendar only; the returned map is the result.
        calendar.setTime(new Date());
        return map;
    }

    @OnClick({R.id.iv_close, R.id.tv_expected_settled_tag, R.id.tv_settled_tag, R.id.tv_unsettle_tag, R.id.ll_settle_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_settle_select:
                // Turns the header text "yyyy年MM月" back into "yyyy-MM" so the picker opens on the
                // month on screen. If parsing fails, calendarDef stays null.
                String date = tvSelectDate.getText().toString().replace("年","-").replace("月","");
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
                Date parse = null;
                Calendar calendarDef = null;
                try {
                    parse = formatter.parse(date);
                    calendarDef = Calendar.getInstance();
                    calendarDef.setTime(parse);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                // Going back countOfMonth months gives the oldest month kept in the month map. That
                // is the earliest month the picker offers, and today is the latest.
                calendar.add(Calendar.MONTH, -countOfMonth);
                // The picker shows only the year and month columns. A pick updates the header,
                // then looks up its range. If found, all three filters are cleared and the adapter
                // reset before the new query. If the key is missing, only the header changes.
                TimePickerView pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String dimer = "-";
                        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy" + dimer + "MM");
                        String format = dateFormat.format(date);
                        String year = format.split(dimer)[0];
                        String month = format.split(dimer)[1];
                        tvSelectDate.setText(year + "年" + month + "月");
                        // The formatted "yyyy-MM" matches monthMap's key format directly.
                        String s = monthMap.get(format);
                        if(EmptyUtils.isNotEmpty(s)){
                            String dateStart = s.split("&")[0];
                            String dateEnd = s.split("&")[1];
                            tvExpectedSettleTag.setTextColor(defTextColor);
                            tvExpectedSettleTag.setTag("");
                            tvUnSettleTag.setTextColor(defTextColor);
                            tvUnSettleTag.setTag("");
                            tvSettleTag.setTextColor(defTextColor);
                            tvSettleTag.setTag("");
                            mAdapter.reset();
                            querySettleDetail(dateStart,dateEnd,"");
                        }
                    }
                })
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .setRangDate(calendar, Calendar.getInstance())
                        .build();
                pvCustomTime.setDate(calendarDef);
                pvCustomTime.show();
                break;
            // An empty tag marks this filter as off. Turning it on highlights it with color_t2 and
            // clears the other two, so at most one filter is on. Turning it off shows all records.
            case R.id.tv_expected_settled_tag:
                if(EmptyUtils.isEmpty((String)tvExpectedSettleTag.getTag())){
                    mAdapter.showList(SettleDetailAdapter.SETTLE_MODE_EXPECTED);
                    tvExpectedSettleTag.setTextColor(ResourceManager.getResources().getColor(R.color.color_t2));
                    tvExpectedSettleTag.setTag("select");
                    tvUnSettleTag.setTextColor(defTextColor);
                    tvUnSettleTag.setTag("");
                    tvSettleTag.setTextColor(defTextColor);
                    tvSettleTag.setTag("");
                }else{
                    tvExpectedSettleTag.setTextColor(defTextColor);
                    tvExpectedSettleTag.setTag("");
                    mAdapter.showAll();
                }
                break;
            // Same toggle as the expected filter, for settled records.
            case R.id.tv_settled_tag:
                if(EmptyUtils.isEmpty((String)tvSettleTag.getTag())){
                    mAdapter.showList(SettleDetailAdapter.SETTLE_MODE_SETTLED);
                    tvSettleTag.setTextColor(ResourceManager.getResources().getColor(R.color.color_t2));
                    tvSettleTag.setTag("select");
                    tvUnSettleTag.setTextColor(defTextColor);
                    tvExpectedSettleTag.setTextColor(defTextColor);
                    tvUnSettleTag.setTag("");
                    tvExpectedSettleTag.setTag("");
                }else{
                    tvSettleTag.setTextColor(defTextColor);
                    tvSettleTag.setTag("");
                    mAdapter.showAll();
                }
                break;
            // Same toggle as the expected filter, for unsettled records.
            case R.id.tv_unsettle_tag:
                if(EmptyUtils.isEmpty((String)tvUnSettleTag.getTag())){
                    mAdapter.showList(SettleDetailAdapter.SETTLE_MODE_UNSETTLED);
                    tvUnSettleTag.setTextColor(ResourceManager.getResources().getColor(R.color.color_t2));
                    tvUnSettleTag.setTag("select");
                    tvExpectedSettleTag.setTextColor(defTextColor);
                    tvSettleTag.setTextColor(defTextColor);
                    tvExpectedSettleTag.setTag("");
                    tvSettleTag.setTag("");
                }else{
                    tvUnSettleTag.setTextColor(defTextColor);
                    tvUnSettleTag.setTag("");
                    mAdapter.showAll();
                }
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    //根据时间查询结算明细
    private void querySettleDetail(String dateStart, String dateEnd, String number) {
        querySettleDetailV2(dateStart, dateEnd,number);
    }

    /**
     * Sends the stored "appsecret_by_new" value, an empty second argument and the range or number.
     * The result is unwrapped by HttpFunc1, fetched on an IO thread and handled on the main
     * thread. The progress dialog is dismissed on both the success and error paths.
     */
    private void querySettleDetailV2(String dateStart, String dateEnd, String number){
        showProgressDialog("查询中...");
        RestApi.getGsonService().querySettleV2(UserManager.getData("appsecret_by_new"),"",dateStart,dateEnd,number)
                .map(new HttpFunc1<SettleDetailBean>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SettleDetailBean>() {
                    @Override
                    public void call(SettleDetailBean settleDetailBean) {
                        Logger.e("结算明细 新接口 请求数据： " + settleDetailBean);
                        dismissProgressDialog();
                        // A null result, a null list or an empty list all count as "no records":
                        // the list and totals row are hidden and the empty text is shown.
                        if (EmptyUtils.isEmpty(settleDetailBean) || settleDetailBean.getDtoList() == null
                                || settleDetailBean.getDtoList().isEmpty()) {
                            tvSettleEmpty.setText("无结算记录");
                            tvSettleEmpty.setVisibility(View.VISIBLE);
                            lvSettle.setVisibility(View.GONE);
                            llCurrentMonthAmouth.setVisibility(View.GONE);
                            return;
                        }
                        TextViewUtils.setShowFormatString(tvExpectedSettle, settleDetailBean.getExpectedAmount(), 10);
                        TextViewUtils.setShowFormatString(tvSettled, settleDetailBean.getSettledAmount(), 10);
                        TextViewUtils.setShowFormatString(tvUnSettle, settleDetailBean.getUnsettleAmount(), 10);
                        List<SettleDetailBean.Settle> settles = settleDetailBean.getDtoList();
                        // The totals are written before the list and totals row are shown again,
                        // in case an earlier empty result had hidden them.
                        tvSettleEmpty.setVisibility(View.GONE);
                        llCurrentMonthAmouth.setVisibility(View.VISIBLE);
                        lvSettle.setVisibility(View.VISIBLE);
                        mAdapter.bind(settles);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        // On failure only a toast is shown; the list keeps whatever it showed
                        // before.
                        ExceptionUtils.showToastAccessNetWorkException(throwable,"查询结算明细失败");
                    }
                });
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_settleaccount_detail;
    }
}
