/*
 * Loads a list of parts from the server, lets the user filter it by name and tick entries, and
 * returns the chosen parts to the caller. The fetch uses productId when it is non-zero and
 * otherwise uses category and brand. partListBean keeps the full result. partItemBeans is the list
 * the adapter shows, and a search refills it in place. The adapter records checked rows as
 * positions in partItemBeans, and the confirm button turns them into selectBeans. putState always
 * returns RESULT_OK, with either the list or an empty "data" extra.
 */
package com.zalvovio.weixiuhui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.SelectAccessoryAdapter;
import com.zalvovio.weixiuhui.http.bean.PartItemBean;
import com.zalvovio.weixiuhui.bean.PartListBean;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.util.HttpUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

public class SelectAccessoryActivity extends BaseActivity {

    private ListView select_accessory_lv;
    private ImageView no_part_list;
    private SelectAccessoryAdapter selectAccessoryAdapter;

    /**
     * Backs the adapter; searches clear and refill it in place, so the adapter sees the change
     * after notifyDataSetChanged.
     */
    private ArrayList<PartItemBean> partItemBeans;
    /**
     * Scratch list of matches for a single search, cleared at the start of each search.
     */
    private ArrayList<PartItemBean> searchItemBeans;
    /**
     * Parts returned to the caller; filled only when the user confirms.
     */
    private ArrayList<PartItemBean> selectBeans;
    /**
     * Full unfiltered fetch result, replaced on the worker thread; each search filters from this,
     * not from the displayed list.
     */
    private PartListBean partListBean;

    /**
     * getLongExtra defaults this to 0 when absent, and 0 sends the fetch down the category and
     * brand path.
     */
    private long productId;
    private long categoryid;
    private long brandid;
    private TextView part_count_sub;
    private TextView part_count_add;
    private TextView part_count_tv;
    private HashMap<String, String> part_map;
    private String order_type;
    private EditText search_et;
    private TextView search_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_accessory);
        initData();
        initViews();
        initMonitor();
        // Started after the views are bound, because onPostExecute updates the adapter and list
        // views.
        new getPartTask().execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                String key_string = search_et.getText().toString();
                // Names are matched against the typed text and its uppercase form: "ab" matches
                // names containing "ab" or "AB", but not "Ab".
                String up_key_string = key_string.toUpperCase();
                searchItemBeans.clear();
                // A fresh adapter drops both the checked positions and the rows' checked marks,
                // which would point into the old list.
                selectAccessoryAdapter = new SelectAccessoryAdapter(this, partItemBeans, order_type);
                select_accessory_lv.setAdapter(selectAccessoryAdapter);
                // The list is shown up front; the no-match branch below hides it again.
                select_accessory_lv.setVisibility(View.VISIBLE);
                no_part_list.setVisibility(View.GONE);
                // An empty key restores the full list.
                if (!"".equals(key_string)) {
                    for (int i = 0; i < partListBean.getList().size(); i++) {
                        // Scanning partListBean rather than partItemBeans keeps searches
                        // independent: a second search does not narrow the first one's results.
                        if (partListBean.getList().get(i).getAccessory_name().contains(key_string) || partListBean.getList().get(i).getAccessory_name().contains(up_key_string)) {
                            searchItemBeans.add(partListBean.getList().get(i));
                        }
                    }
                    if (searchItemBeans.size() != 0) {
                        partItemBeans.clear();
                        partItemBeans.addAll(searchItemBeans);
                        selectAccessoryAdapter.notifyDataSetChanged();
                    } else {
                        // With no match, the placeholder image is shown and the displayed list is
                        // emptied, so rows from an earlier search cannot be ticked.
                        select_accessory_lv.setVisibility(View.GONE);
                        no_part_list.setVisibility(View.VISIBLE);
                        partItemBeans.clear();
                        selectAccessoryAdapter.notifyDataSetChanged();
                    }
                } else {
                    partItemBeans.clear();
                    partItemBeans.addAll(partListBean.getList());
                    selectAccessoryAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.title_left_clk:
                // Going back without confirming returns with selectBeans still empty, so the
                // caller gets only the empty "data" extra.
                putState();
                finish();
                break;
            case R.id.title_right_clk:
                // Positions index partItemBeans as it is currently displayed; a search replaces
                // the adapter, so they always refer to the latest filtered list.
                for (int i = 0; i < selectAccessoryAdapter.getSelect_position().size(); i++) {
                    selectBeans.add(partItemBeans.get(selectAccessoryAdapter.getSelect_position().get(i)));
                }
                putState();
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        intent = getIntent();
        productId = intent.getLongExtra("productId", 0);
        categoryid = intent.getLongExtra("categoryid", 0);
        brandid = intent.getLongExtra("brandid", 0);
        order_type = intent.getStringExtra("order_type");
        part_map = new HashMap<>();
        partItemBeans = new ArrayList<>();
        selectBeans = new ArrayList<>();
        searchItemBeans = new ArrayList<>();
        partListBean = new PartListBean();
        part_map.put("pageNumber", "1");
        part_map.put("pageSize", "99999");
    }

    @Override
    protected void initViews() {
        title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
        title_right_tv = (TextView) findViewById(R.id.title_right_tv);
        title_right_icon = (TextView) findViewById(R.id.title_right_icon);
        title_right_background = (LinearLayout) findViewById(R.id.title_right_background);
        title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
        title_right_clk = (LinearLayout) findViewById(R.id.title_right_clk);
        title_middle_tv.setText("选择配件");
        title_right_tv.setText("确定");
        select_accessory_lv = (ListView) findViewById(R.id.select_accessory_lv);
        no_part_list = (ImageView) findViewById(R.id.no_part_list);
        search_et = (EditText) findViewById(R.id.search_et);
        search_btn = (TextView) findViewById(R.id.search_btn);
        // Bound to the still-empty partItemBeans; rows appear only after the fetch fills the list
        // and notifies the adapter.
        selectAccessoryAdapter = new SelectAccessoryAdapter(this, partItemBeans, order_type);
        select_accessory_lv.setAdapter(selectAccessoryAdapter);
        title_right_icon.setText(getResources().getString(R.string.fa_check));
        title_right_background.setBackgroundDrawable(getResources().getDrawable(R.drawable.while_corner_stroke));
        //设置icon
        Typeface typeface = Typeface.createFromAsset(getAssets(), CommonData.ICON_URL);
        title_right_icon.setTypeface(typeface);
    }

    @Override
    protected void initMonitor() {
        title_left_clk.setOnClickListener(this);
        title_right_clk.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        select_accessory_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getChildAt takes an index among the visible rows only, e.g. position 12 with
                // first visible 10 gives child 2.
                View position_view = select_accessory_lv.getChildAt(position - select_accessory_lv.getFirstVisiblePosition());
                selectAccessoryAdapter.getView(position, position_view, select_accessory_lv);
                CheckBox part_cb = (CheckBox) position_view.findViewById(R.id.part_cb);
                // Flips the row's checkbox on each tap.
                part_cb.setChecked(part_cb.isChecked() ? false : true);
            }
        });
    }

    /**
     * A non-empty selection goes under "part_list" as a Serializable ArrayList, otherwise an empty
     * "data" extra; the caller can tell the cases apart by which extra exists. This method already
     * calls finish(), so the finish() calls that follow it just repeat a close already requested.
     */
    private void putState() {
        intent = new Intent();
        if (selectBeans.size() != 0) {
            Bundle params = new Bundle();
            params.putSerializable("part_list", selectBeans);
            intent.putExtras(params);
        } else {
            intent.putExtra("data", "");
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always sends a result first and then still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            putState();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    class getPartTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            showLoadingProgressDialog(getResources().getString(R.string.default_loading));
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A non-zero productId takes precedence over category and brand.
            if (productId != 0) {
                partListBean = GetData.getPartListBussnise(productId);
            } else {
                partListBean = GetData.getPartListBussnise(categoryid, brandid);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            switch (HttpUtil.httpStatusCode) {
                case HttpURLConnection.HTTP_OK:
                    // On success with items, the whole list is appended to partItemBeans, which is
                    // still empty because this fetch runs once per screen.
                    if (partListBean.getList().size() != 0) {
                        select_accessory_lv.setVisibility(View.VISIBLE);
                        no_part_list.setVisibility(View.GONE);
                        partItemBeans.addAll(partListBean.getList());
                        selectAccessoryAdapter.notifyDataSetChanged();
                    } else {
                        select_accessory_lv.setVisibility(View.GONE);
                        no_part_list.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    // On failure the list stays empty and only the error text is shown.
                    Toast.makeText(SelectAccessoryActivity.this, HttpUtil.error_tip, Toast.LENGTH_SHORT).show();
                    break;
            }
            dismissProgressDialog();

        }
    }
}
