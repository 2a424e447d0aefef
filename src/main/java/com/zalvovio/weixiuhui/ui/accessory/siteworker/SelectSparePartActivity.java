/*
 * Lets a worker pick spare parts, loaded by product id or by category and brand, filter them by
 * name and return the checked ones to the caller. onCreate reads the intent extras and builds the
 * empty lists, creates the views and the adapter, attaches the listeners, then starts the load.
 * mPartListBean keeps the full loaded set, while partItemBeans holds the rows shown and is
 * refilled in place by each search. On confirm, the rows at the adapter's checked positions are
 * copied into selectBeans. putState returns them under "part_list", or returns "data" set to an
 * empty string when none were picked.
 */
package com.zalvovio.weixiuhui.ui.accessory.siteworker;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.SelectAccessoryAdapter;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.http.bean.PartItemBean;
import com.zalvovio.weixiuhui.http.bean.PartListBean;
import com.zalvovio.weixiuhui.http.bean.local.RestApiCallBack;
import com.zalvovio.weixiuhui.ui.accessory.AccessoryHelper;
import com.zalvovio.weixiuhui.ui.base.OldBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectSparePartActivity extends OldBaseActivity {
    /**
     * Every search reads from this full set, so clearing the shown rows never loses data.
     */
    private PartListBean mPartListBean;
    /**
     * Zero means the extra was absent; a nonzero productId selects the product query over category
     * and brand.
     */
    private long productId = 0;
    private long categoryid = 0;
    private long brandid = 0;
    private String order_type;
    /**
     * Set before the request and cleared in both callbacks; the delayed runnable checks it, so the
     * loading dialog appears only if the load takes longer than 500 ms.
     */
    private boolean isRefreshing = false;
    private ListView select_accessory_lv;
    private ImageView no_part_list;
    private EditText search_et;
    private TextView search_btn;
    private SelectAccessoryAdapter selectAccessoryAdapter;
    /**
     * Cleared and refilled rather than replaced, and each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<PartItemBean> partItemBeans;
    /**
     * Filled only on confirm, right before the activity finishes.
     */
    private ArrayList<PartItemBean> selectBeans;
    private ArrayList<PartItemBean> searchItemBeans;
    private HashMap<String, String> part_map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sparepart);
        initData();
        initViews();
        initEvent();
        GetPartTask();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_clk:
                putState();
                finish();
                break;
            case R.id.title_right_clk:
                // Checked positions index into partItemBeans as currently filtered, so they refer
                // to the rows on screen. Example: positions [0, 2] over three shown rows add rows
                // 0 and 2.
                for (int i = 0; i < selectAccessoryAdapter.getSelect_position().size(); i++) {
                    selectBeans.add(partItemBeans.get((Integer) selectAccessoryAdapter.getSelect_position().get(i)));
                }
                putState();
                finish();
                break;
            case R.id.search_btn:
                String search = search_et.getText().toString();
                // Matching with contains is case-sensitive; the upper-case copy also lets
                // lower-case input hit names stored in capitals. Example: "abc" matches "xABCy"
                // through "ABC".
                String search_Capital = search.toUpperCase();
                searchItemBeans.clear();
                // A fresh adapter drops both the checked positions and the rows' checked marks,
                // which would point into the old list.
                selectAccessoryAdapter = new SelectAccessoryAdapter(this, partItemBeans, order_type);
                select_accessory_lv.setAdapter(selectAccessoryAdapter);
                select_accessory_lv.setVisibility(View.VISIBLE);
                no_part_list.setVisibility(View.GONE);
                // Empty input skips matching and restores the full loaded list below.
                if (!"".equals(search)) {
                    for (int i = 0; i < mPartListBean.getList().size(); i++) {
                        if (((PartItemBean) mPartListBean.getList().get(i)).getAccessory_name().contains(search) || ((PartItemBean) mPartListBean.getList().get(i)).getAccessory_name().contains(search_Capital)) {
                            searchItemBeans.add((PartItemBean) mPartListBean.getList().get(i));
                        }
                    }
                    // The shown rows are replaced by the matches only.
                    if (searchItemBeans.size() != 0) {
                        partItemBeans.clear();
                        partItemBeans.addAll(searchItemBeans);
                        selectAccessoryAdapter.notifyDataSetChanged();
                    } else {
                        // With no match, the list is hidden, the empty image is shown and the rows
                        // are cleared.
                        select_accessory_lv.setVisibility(View.GONE);
                        no_part_list.setVisibility(View.VISIBLE);
                        partItemBeans.clear();
                        selectAccessoryAdapter.notifyDataSetChanged();
                    }
                } else {
                    partItemBeans.clear();
                    partItemBeans.addAll(mPartListBean.getList());
                    selectAccessoryAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // Absent long extras default to 0, and an absent order_type is null.
        intent = getIntent();
        productId = intent.getLongExtra("productId", 0);
        categoryid = intent.getLongExtra("categoryid", 0);
        brandid = intent.getLongExtra("brandid", 0);
        order_type = intent.getStringExtra("order_type");
        part_map = new HashMap<>();
        partItemBeans = new ArrayList<>();
        selectBeans = new ArrayList<>();
        searchItemBeans = new ArrayList<>();
        mPartListBean = new PartListBean();
        // Paging values of page 1 and size 99999.
        part_map.put("pageNumber", "1");
        part_map.put("pageSize", "99999");
    }

    @Override
    protected void initViews() {
        initTitleBar("选择配件", "确定");
        // This arrow finishes without putState, so the caller receives no result from it, unlike
        // title_left_clk.
        findViewById(R.id.title_left_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        select_accessory_lv = (ListView) findViewById(R.id.select_accessory_lv);
        no_part_list = (ImageView) findViewById(R.id.no_part_list);
        search_et = (EditText) findViewById(R.id.search_et);
        search_btn = (TextView) findViewById(R.id.search_btn);
        // Starts over the empty partItemBeans and fills in once the load callback adds rows.
        selectAccessoryAdapter = new SelectAccessoryAdapter(this, partItemBeans, order_type);
        select_accessory_lv.setAdapter(selectAccessoryAdapter);
        title_right_icon.setText(getResources().getString(R.string.fa_check));
        title_right_background.setBackgroundDrawable(getResources().getDrawable(R.drawable.while_corner_stroke));
        // The check glyph is text in an icon font loaded from assets, so the typeface must be set
        // for it to render.
        Typeface typeface = Typeface.createFromAsset(getAssets(), CommonData.ICON_URL);
        title_right_icon.setTypeface(typeface);
    }

    @Override
    protected void initEvent() {
        title_left_clk.setOnClickListener(this);
        title_right_clk.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        select_accessory_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getChildAt takes an index among the visible children, hence the subtraction.
                // Example: tapped position 12 with first visible 10 gives child 2.
                View part_view = select_accessory_lv.getChildAt(position - select_accessory_lv.getFirstVisiblePosition());
                // The adapter rebinds the tapped row using its existing view before the checkbox
                // is toggled.
                selectAccessoryAdapter.getView(position, part_view, select_accessory_lv);
                CheckBox cb = (CheckBox) part_view.findViewById(R.id.part_cb);
                cb.setChecked(!cb.isChecked());
            }
        });
    }

    /**
     * 获取配件列表
     */
    private void GetPartTask() {
        isRefreshing = true;
        // The handler is created in onCreate on the main thread, so the runnable runs there after
        // 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRefreshing) {
                    showLoadingProgressDialog(getResources().getString(R.string.default_loading));
                }
            }
        }, 500);

        if (productId != 0) {
            AccessoryHelper.getAccessoryListByProductId(productId, new RestApiCallBack<PartListBean>() {
                @Override
                public void call(PartListBean partListBean) {
                    isRefreshing = false;
                    dismissProgressDialog();
                    // The result replaces the full set; initView then fills the shown rows from
                    // it.
                    mPartListBean = partListBean;
                    initView();
                }

                @Override
                public void onError(Throwable exception) {
                    // On failure the list stays empty and the empty image stays hidden.
                    isRefreshing = false;
                    dismissProgressDialog();
                }
            });
        } else {
            AccessoryHelper.getAccessoryListByCategoryId(categoryid, brandid, new RestApiCallBack<PartListBean>() {
                @Override
                public void call(PartListBean partListBean) {
                    isRefreshing = false;
                    dismissProgressDialog();
                    mPartListBean = partListBean;
                    initView();
                }

                @Override
                public void onError(Throwable exception) {
                    isRefreshing = false;
                    dismissProgressDialog();
                }
            });
        }
    }

    private void initView() {
        // A non-empty result shows the list and appends its items to the shown rows; an empty one
        // shows the image.
        if (mPartListBean.getList().size() != 0) {
            select_accessory_lv.setVisibility(View.VISIBLE);
            no_part_list.setVisibility(View.GONE);
            // Items are appended, which matches the single load made from onCreate.
            partItemBeans.addAll(mPartListBean.getList());
            selectAccessoryAdapter.notifyDataSetChanged();
        } else {
            select_accessory_lv.setVisibility(View.GONE);
            no_part_list.setVisibility(View.VISIBLE);
        }
    }


    private void putState() {
        // A new intent replaces the one read from getIntent, so the incoming extras are not
        // returned.
        intent = new Intent();
        if (selectBeans.size() != 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("part_list", selectBeans);
            intent.putExtras(bundle);
        } else {
            // An empty "data" extra tells the caller that no part was chosen.
            intent.putExtra("data", "");
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns whatever selectBeans holds, which is empty unless confirm ran, so the
        // result carries "data".
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            putState();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
