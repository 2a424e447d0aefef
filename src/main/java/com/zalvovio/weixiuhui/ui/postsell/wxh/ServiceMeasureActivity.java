/*
 * Lets the user pick one service measure from a grouped, expandable list and returns it to the
 * calling screen. onActivityCreate reads a MeasureExtraParam from the intent, asks the presenter
 * for measures and wires the adapter. The presenter answers through onQueryServiceMeasureResult,
 * which binds the groups and opens each one. The search box reuses the same param object, writing
 * its measure name before querying again, and clearing the box restores the unfiltered list saved
 * from the first load. Tapping an item ends the screen with RESULT_OK and the chosen
 * MeasureExtendDto under "measureSelect".
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.common.callback.AfterTextChangeListener;
import com.zalvovio.weixiuhui.http.bean.MeasureExtendDto;
import com.zalvovio.weixiuhui.http.bean.MeasureExtraParam;
import com.zalvovio.weixiuhui.http.bean.MeasureGroupBean;
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld;
import com.zalvovio.weixiuhui.ui.postsell.adapter.ServiceMeasureAdapter;
import com.zalvovio.weixiuhui.util.CollectionUitls;
import com.zalvovio.weixiuhui.util.HttpUtils;
import com.zalvovio.weixiuhui.util.SoftKeyboardUtil;
import com.zalvovio.weixiuhui.util.ToastUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ServiceMeasureActivity extends BaseActivityOld
        implements PostSellContract.PostSellView {

    /**
     * Intent extra key under which the caller passes the Serializable MeasureExtraParam.
     */
    public static final String SERVICE_MEASURE_PARAM = "measureParam";
    @BindView(R.id.tv_service_empty)
    TextView tvServiceEmpty;
    @BindView(R.id.edt_measure_search)
    EditText editSearch;
    @BindView(R.id.expand_list_servicemeasure)
    ExpandableListView mExpandableListView;

    private PostSellContract.PostSellPresenter mPresenter;
    private ServiceMeasureAdapter mAdapter;
    /**
     * Unfiltered result kept so an emptied search box can show every group again without a new
     * query; stays null until such a load returns at least one group.
     */
    private List<MeasureGroupBean> defALLList;
    /**
     * Shared by the first query and every search; search() writes the typed text into it, so later
     * queries carry the last search term.
     */
    private MeasureExtraParam measureParam;

    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = new PostSellPresenterImp();
        mPresenter.attachView(this);

        initTitleBar("选择服务措施", "");
        measureParam = (MeasureExtraParam) getIntent().getSerializableExtra(SERVICE_MEASURE_PARAM);
        // Without a param the screen stays blank: no query, no adapter and no search listeners.
        if (measureParam == null)
            return;
        // The first query runs only with a non-zero category id and a non-empty order service
        // type; otherwise the list starts empty and only a search can fill it.
        if (measureParam.getCategoryId() != 0
                && EmptyUtils.isNotEmpty(measureParam.getOrderSeriveType())) {
            // Only a load with no preset measure name counts as the full list and is cached; a
            // preset name means the first result is already filtered.
            boolean isDealWithCache = EmptyUtils.isEmpty(measureParam.getMeasurename());
            mPresenter.queryServiceMeasure(isDealWithCache, measureParam);
        }

        mAdapter = new ServiceMeasureAdapter();
        mAdapter.setServiceMeasureSelectListener(new ServiceMeasureSelectImp());
        mExpandableListView.setAdapter(mAdapter);

        setSearchEditListener();

    }

    private void setSearchEditListener() {
        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Searches on key-down only, so one Enter press does not search twice; returning
                // false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (measureParam == null)
                        return false;
                    search();
                }
                return false;
            }
        });
        editSearch.addTextChangedListener(new AfterTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Restores the cached full list when the text is cleared, e.g. after deleting the
                // last character of a search term; if nothing was cached, the filtered list stays.
                if (editable.length() == 0 && EmptyUtils.isNotEmpty(defALLList)) {
                    tvServiceEmpty.setText("");
                    mAdapter.bindList(defALLList);
                    expandAll();
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_measure_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_measure_search:
                search();
                break;
        }
    }

    private void search(){
        if (measureParam == null)
            return;
        String content = editSearch.getText().toString();
        // Empty text is refused with a toast asking for search content, and no query is sent.
        if (EmptyUtils.isEmpty(content)) {
            ToastUtil.INSTANCE.show("请输入搜索内容");
            return;
        }
        SoftKeyboardUtil.hideSoftInput(editSearch);
        // Searches pass false for caching, so a filtered result never replaces defALLList.
        measureParam.setMeasurename(content);
        mPresenter.queryServiceMeasure(false, measureParam);
    }

    @Override
    public void showProgressDialog(String message) {
        super.showProgressDialog(message);
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
    }

    @Override
    public void onQueryServiceMeasureResult(@NotNull List<? extends MeasureGroupBean> result, boolean isDealWithCache) {
        // Bound before the empty check, so an empty result also clears the groups shown before.
        mAdapter.bindList((List<MeasureGroupBean>) result);
        if (EmptyUtils.isNotEmpty(result)) {
            if (isDealWithCache)
                defALLList = CollectionUitls.createArrayList((List<MeasureGroupBean>) result);

            expandAll();
            tvServiceEmpty.setText("");
        } else {
            // An empty result shows a "no measure records" message.
            tvServiceEmpty.setText("无措施记录");
        }
    }

    @Override
    public void onSavePostSellResult(boolean isSuccess, HttpUtils.ResultEntity resultEntity) {

    }

    @Override
    public void onUploadPicResult(boolean isSuccess, Throwable throwable) {

    }

    class ServiceMeasureSelectImp implements ServiceMeasureAdapter.ServiceMeasureSelectListener {

        @Override
        public void select(MeasureExtendDto extendDto) {
            // Hands the picked item back to the starting activity and closes this screen.
            Intent intent = new Intent();
            intent.putExtra("measureSelect", extendDto);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Opens each group by index, from 0 to the adapter's group count minus one; called after each
     * non-empty bind and after restoring the cache.
     */
    public void expandAll() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the attachView made in onActivityCreate.
        mPresenter.detachView();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_servicemeasure;
    }
}
