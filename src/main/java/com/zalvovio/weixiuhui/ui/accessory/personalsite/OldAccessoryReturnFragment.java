/*
 * Shows a paged list of old parts for one return page, whose type comes from the fragment
 * arguments. TYPE_USEABLE pages also reveal a return button once rows arrive; TPE_HASBACK pages
 * show return records. Each request passes the current row offset, page size, status range and
 * in-warranty flag to AccessoryHelper. Results are appended to mDataList, and the whole list is
 * rebound to the adapter. toggleTypeofAll, onRefresh and the return-success event reset the list
 * and offset before loading again, while onLoadMore moves the offset forward.
 */
package com.zalvovio.weixiuhui.ui.accessory.personalsite;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.OldAcessoryReturnAdapter;
import com.zalvovio.weixiuhui.eventbean.EventData;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.ReturnPartBean;
import com.zalvovio.weixiuhui.http.bean.local.RestApiCallBack;
import com.zalvovio.weixiuhui.ui.accessory.AccessoryHelper;
import com.zalvovio.weixiuhui.util.ExceptionUtils;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.ToastUtil;
import com.zalvovio.weixiuhui.widget.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类：returnPartStatusRangeNotBacked 待返件
 * 类：returnPartStatusRangeHasBacked 已返件
 *
 */
public class OldAccessoryReturnFragment extends Fragment implements XListView.IXListViewListener {

    XListView mListView;

    LinearLayout llReturn;

    TextView tvReturn;

    TextView tvEmptyview;

    private OldAcessoryReturnAdapter mAdapter;
    /**
     * Holds every page loaded since the last reset. While it is empty, setData treats the next
     * response as the first page.
     */
    private List<ReturnPartBean> mDataList;

    //初始数据开始位置
    private int startRowNumber = 1;
    //每页加载的数量
    private int count = 10;

    public static final int TYPE_USEABLE = 101;
    public static final int TPE_HASBACK = 102;

    private int currentType = TYPE_USEABLE;

    public static final String EXTRA_TYPE = "typeIndex";

    public static final String RETURN_OLDACCESSORY_SUCCESS = "return_old_part_sucess";

    /**
     * In-warranty flag sent with each query: "Y" for 保内 and "N" for 保外. It starts at "Y" and is
     * changed only on the TYPE_USEABLE page by toggleTypeofAll.
     */
    private String inGuaranteePeriod = "Y";

    /**
     * Status range sent with every query; only the TPE_HASBACK page changes it, through
     * toggleTypeofAll.
     */
    private String statusRange = "returnPartStatusRangeNotBacked";

    /**
     * toggleTypeofAll compares the title it receives against these strings exactly; any other
     * title changes nothing.
     */
    public static final String IS_PAONE = "保内";      //筛选保内
    public static final String NOT_PAONT = "保外";        //筛选保外

    public static final String STATUS_WRETURN = "待返件";
    public static final String STATUS_ISAUDIT = "已审核";
    public static final String STATUS_ISRETURN = "已返件";
    public static final String STATUS_ISCALL = "已打回";
    //页面创建时 是否显示时间
    private boolean showtime;
    //页面创建时 是否显示创单时间
    private boolean showcreattime;
    //页面创建时 是否显示备注时间
    private int remarktype;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oldaccessoryreturn, container, false);

        mListView = view.findViewById(R.id.lv_oldreturn);
        llReturn = view.findViewById(R.id.ll_return);
        tvReturn = view.findViewById(R.id.tv_return);
        tvEmptyview = view.findViewById(R.id.tv_emptyview);
        //禁用掉下拉刷新
        mListView.setPullRefreshEnable(false);
        //上拉加载先不设置
        mListView.setPullLoadEnable(false);
        // Load-more and refresh callbacks from the list arrive at onLoadMore and onRefresh on this
        // fragment.
        mListView.setXListViewListener(this);

        mDataList = new ArrayList<>();
        // Runs after the views are looked up, since intData attaches the adapter to the list and
        // may start the first request.
        intData();

        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAdapter exists only if intData found arguments; otherwise this click has no
                // adapter to read.
                List<ReturnPartBean> mList =mAdapter.getSelectPartList();
                if (mList.size() > 0) {
                    ArrayList<Integer> arrayList = new ArrayList<>();
                    for (ReturnPartBean parts : mList) {
                        // Each ID is cast to int to fit the Integer list extra, so a value beyond
                        // the int range would not survive the cast.
                        int returnPartId = (int) parts.getReturnPartId();
                        arrayList.add(returnPartId);
                    }
                    Intent intent = new Intent(v.getContext(), ReturnOldAcessoryLogisticsActivity.class);
                    intent.putIntegerArrayListExtra("returnPartIds", arrayList);
                    startActivity(intent);
                } else {
                    ToastUtil.INSTANCE.show("请选择配件");
                }
            }
        });
        return view;
    }

    private void intData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Registration and loading both happen only when arguments exist, so a fragment
            // created without them neither loads rows nor reacts to refresh events.
            EventBus.getDefault().register(this);
            // A missing key falls back to the TYPE_USEABLE page.
            currentType = arguments.getInt(EXTRA_TYPE, TYPE_USEABLE);
            if (currentType == TYPE_USEABLE) {
                // showtime, showcreattime and remarktype are never assigned in this class, so the
                // adapter gets false, false and 0; only the second argument differs between the
                // two page types.
                mAdapter = new OldAcessoryReturnAdapter("Y", true, false,false, showtime,showcreattime,remarktype);
            }else{
                mAdapter = new OldAcessoryReturnAdapter("Y", false, false,false, showtime,showcreattime,remarktype);
            }
            mAdapter.setSelectCountListener(new OldAcessoryReturnAdapter.SelectCountListener() {
                @Override
                public void onSelectCount(int selectCount) {
                    // The label shows the count only when something is selected, e.g. 确定返件(3) for
                    // three parts.
                    if (selectCount == 0) {
                        tvReturn.setText("确定返件");
                    } else {
                        tvReturn.setText("确定返件("+selectCount+")");
                    }
                }
            });
            mListView.setAdapter(mAdapter);
            loadAccessoryList(startRowNumber, count);
        }
    }

    private void loadAccessoryList(int startRowNumber,int count){
        // Both page types issue the same query. The type matters only through the statusRange and
        // inGuaranteePeriod values held at the moment of the call.
        if (currentType == TYPE_USEABLE){
            getWaitBackAccessoryList(startRowNumber,count,statusRange,inGuaranteePeriod);
        }else{
            getWaitBackAccessoryList(startRowNumber,count,statusRange,inGuaranteePeriod);
        }
    }

    /**
     * 按返件状态范围和是否保内查询旧件列表
     */
    private void getWaitBackAccessoryList(int startRowNumber, int count, String statusRange, String inGuaranteePeriod) {
        AccessoryHelper.waitBackOldAccessoryList(startRowNumber, count, statusRange, inGuaranteePeriod,new RestApiCallBack<List<ReturnPartBean>>() {
            @Override
            public void onError(Throwable throwable) {
                mListView.stopLoadMore();
                // The parameters shadow the fields, hence the qualified name. This rolls the
                // offset back one page so that the next load-more asks for the failed page again,
                // e.g. 11 becomes 1. Math.max keeps the offset from going below row 1.
                OldAccessoryReturnFragment.this.startRowNumber = Math.max(1, startRowNumber - count);
                ExceptionUtils.showToastAccessNetWorkException(throwable, "获取数据失败");
            }

            @Override
            public void call(List<ReturnPartBean> result) {
                setData(result);
            }
        });
    }
    private void getHashBackAccessoryList(int startRowNumber, int count) {
        AccessoryHelper.getHasBackOldAccessoryList(startRowNumber, count,new RestApiCallBack<List<ReturnPartBean>>() {
            @Override
            public void onError(Throwable throwable) {
                mListView.stopLoadMore();
                Logger.e(throwable);
                ExceptionUtils.showToastAccessNetWorkException(throwable, "获取数据失败");
            }

            @Override
            public void call(List<ReturnPartBean> result) {
                setData(result);
            }
        });
    }

    /**
     * Each branch clears the adapter and data, restarts at row 1 and stores the new filter before
     * querying, so later load-more and refresh calls keep that filter. The TYPE_USEABLE page
     * handles only 保内 and 保外, the TPE_HASBACK page only the four status titles.
     */
    public void toggleTypeofAll(String typeName) {
        if (currentType == TYPE_USEABLE) {
            if (IS_PAONE.equals(typeName)) {
                inGuaranteePeriod = "Y";
                mAdapter.clear();
                mDataList.clear();
                startRowNumber = 1;
                getWaitBackAccessoryList(startRowNumber,count,statusRange,"Y");
            }else if (NOT_PAONT.equals(typeName)) {
                inGuaranteePeriod = "N";
                mAdapter.clear();
                mDataList.clear();
                startRowNumber = 1;
                getWaitBackAccessoryList(startRowNumber,count,statusRange,"N");
            }
        }else if (currentType == TPE_HASBACK){
            if (STATUS_WRETURN.equals(typeName)) {
                statusRange = "returnPartStatusRangeNotBacked";
                mAdapter.clear();
                mDataList.clear();
                startRowNumber = 1;
                // The status branches also put the page size back to 10; the warranty branches
                // above leave it as it is.
                count = 10;
                getWaitBackAccessoryList(startRowNumber,count,"returnPartStatusRangeNotBacked",inGuaranteePeriod);
            }else if (STATUS_ISAUDIT.equals(typeName)) {
                statusRange = "returnPartStatusRangeHasAudited";
                mAdapter.clear();
                mDataList.clear();
                startRowNumber = 1;
                count = 10;
                getWaitBackAccessoryList(startRowNumber,count,"returnPartStatusRangeHasAudited",inGuaranteePeriod);
            }else if (STATUS_ISRETURN.equals(typeName)) {
                statusRange = "returnPartStatusRangeHasBacked";
                mAdapter.clear();
                mDataList.clear();
                startRowNumber = 1;
                count = 10;
                getWaitBackAccessoryList(startRowNumber,count,"returnPartStatusRangeHasBacked",inGuaranteePeriod);
            }else if (STATUS_ISCALL.equals(typeName)) {
                statusRange = "returnPartStatusRangeRejected";
                mAdapter.clear();
                mDataList.clear();
                startRowNumber = 1;
                count = 10;
                getWaitBackAccessoryList(startRowNumber,count,"returnPartStatusRangeRejected",inGuaranteePeriod);
            }
        }
    }

    /**
     * With count 10, a first response of 10 rows turns load-more on and a first response of 7
     * leaves it off. Later pages never turn it on, but an empty response turns it off.
     */
    private void setData(List<ReturnPartBean> result) {
        mListView.stopLoadMore();
        if (result != null && !result.isEmpty()) {
            tvEmptyview.setText("");
            if (currentType == TYPE_USEABLE) {
                llReturn.setVisibility(View.VISIBLE);
            }
            //当第一次加载个数小于count时,不显示上拉加载
            if (mDataList.isEmpty() && result.size() >= count) {
                mListView.setPullLoadEnable(true);
            }
            mDataList.addAll(result);
            // The adapter receives the full accumulated list, not only the page that just arrived.
            mAdapter.bind(mDataList);
        }else {
            mListView.setPullLoadEnable(false);
            // An empty page after earlier data keeps the rows already shown and only stops further
            // loading.
            if (mDataList.isEmpty()) {
                //回显空独到页
                if (currentType == TYPE_USEABLE) {
                    tvEmptyview.setText("无待返旧件");
                }else {
                    tvEmptyview.setText("无返件记录");
                }
            }
        }
    }
    //下拉刷新
    @Override
    public void onRefresh() {
        // Resets everything that depends on loaded data (button label, button visibility,
        // load-more and the offset), then reloads from row 1 with the current filters.
        mAdapter.clear();
        tvEmptyview.setText("");
        tvReturn.setText("确定返件");
        llReturn.setVisibility(View.GONE);
        mListView.setPullLoadEnable(false);
        mDataList.clear();
        startRowNumber = 1;
        count = 10;
        loadAccessoryList(startRowNumber,count);
    }
    //上拉加载更多
    @Override
    public void onLoadMore() {
        // With count 10, offsets run 1, 11, 21 and so on; the query's onError steps back one page
        // when a load fails.
        startRowNumber += count;
        loadAccessoryList(startRowNumber,count);
    }

    @Subscribe
    public void onEventData(EventData eventData) {
        // Other actions are ignored; a matching action reloads this page from row 1 with the
        // current filters.
        if (RETURN_OLDACCESSORY_SUCCESS.equals(eventData.getAction())) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering events to this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
