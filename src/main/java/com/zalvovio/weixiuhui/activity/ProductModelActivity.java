/*
 * Lets the user pick a product model for an order and passes the choice back through
 * SharedPreferences. onCreate reads the order from the launching intent, builds the list and its
 * footer, wires the listeners, then starts ModelListTask. That task fetches models for the order's
 * category and brand id into result_data on a background thread, and on status 200 copies them
 * into productModelBeans, the list the adapter was built over. Searching rebuilds that same list
 * object in place and calls notifyDataSetChanged. The name of a tapped row, or text typed after
 * tapping the footer, is stored under lianbao_product_model in the "model" preferences before the
 * screen finishes.
 */
package com.zalvovio.weixiuhui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.ModelAdapter;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.http.bean.ProductModelBean;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.util.HttpUtil;

import java.util.ArrayList;

/********函数功能：产品型号********/
public class ProductModelActivity  extends BaseActivity {
	
	private ListView product_model_lv;
	//列表底部视图
	private View foot_view;
	//数据源
	private  ArrayList<ProductModelBean> productModelBeans;
	/**
	 * Built over productModelBeans; every list change edits that list in place and then notifies
	 * this adapter.
	 */
	private ModelAdapter modelAdapter;
	private EditText search_et,model_custom_et;
	private TextView fa_chevron_circle_down,model_custom_btn,no_result;
	private OrderBean orderBean;
	/**
	 * Full unfiltered model list from the server; stays null until the background task assigns it,
	 * which the search watcher checks.
	 */
	private ArrayList<ProductModelBean> result_data;
	private LinearLayout model_other_ll;
	private SharedPreferences model_sp;
	/**
	 * Scratch list rebuilt from result_data on each non-empty search.
	 */
	private ArrayList<ProductModelBean> fitler_beans;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_model_layout);
		// initData must run first because initViews hands productModelBeans to the adapter, and
		// initMonitor attaches listeners to views that initViews looks up.
		initData();
		initViews();
		initMonitor();
		new ModelListTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_clk:
			finish();
			break;
		case R.id.fa_chevron_circle_down:
			// Restores the footer row and hides the custom-entry panel, undoing what a footer tap
			// does in the item listener.
			product_model_lv.addFooterView(foot_view);
			model_other_ll.setVisibility(View.GONE);
			break;
		case R.id.model_custom_btn:
			// commit writes synchronously; the typed text is stored as it is, even when empty.
			model_sp.edit().putString("lianbao_product_model", model_custom_et.getText().toString()).commit();
			finish();
			break;	
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		intent = getIntent();
		orderBean =(OrderBean) intent.getSerializableExtra("orderInfo");
		model_sp = getSharedPreferences("model", Activity.MODE_PRIVATE);
		productModelBeans = new ArrayList<ProductModelBean>();
		fitler_beans = new ArrayList<ProductModelBean>();
	}

	@Override
	protected void initViews() {
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
		title_middle_tv.setText("产品型号");
		product_model_lv = (ListView) findViewById(R.id.product_model_lv);
		fa_chevron_circle_down = (TextView) findViewById(R.id.fa_chevron_circle_down);
		search_et = (EditText) findViewById(R.id.search_et);
		model_custom_et = (EditText) findViewById(R.id.model_custom_et);
		model_custom_btn = (TextView) findViewById(R.id.model_custom_btn);
		no_result = (TextView) findViewById(R.id.no_result);
		model_other_ll = (LinearLayout) findViewById(R.id.model_other_ll);
		// The footer is inflated from the same row layout as model items, so the item listener
		// tells it apart by view identity.
		foot_view = getLayoutInflater().inflate(R.layout.model_item, null);
		product_model_lv.addFooterView(foot_view);
		modelAdapter = new ModelAdapter(ProductModelActivity.this, productModelBeans);
		product_model_lv.setAdapter(modelAdapter);
		Typeface tf = Typeface.createFromAsset(getAssets(), CommonData.ICON_URL);
		fa_chevron_circle_down.setTypeface(tf);
	}

	@Override
	protected void initMonitor() {
		title_left_clk.setOnClickListener(this);
		fa_chevron_circle_down.setOnClickListener(this);
		model_custom_btn.setOnClickListener(this);
		product_model_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Checked before indexing because the footer sits one position past the last data
				// row and has no bean behind it.
				if (view == foot_view) {
					product_model_lv.removeFooterView(foot_view);
					model_other_ll.setVisibility(View.VISIBLE);
				}else {
					// With no header views, position indexes productModelBeans directly, which
					// holds the rows currently shown after filtering.
					model_sp.edit().putString("lianbao_product_model", productModelBeans.get(position).getName()).commit();
					finish();
				}
			}
		});
		
		search_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String search_str = search_et.getText().toString();
				// Typing before the fetch completes leaves the list untouched.
				if (result_data == null) {
					return;
				}
				if (!"".equals(search_str)) {
					fitler_beans.clear();
					for (int i = 0; i < result_data.size(); i++) {
						// Matches the text as typed or its upper-case form, so "ab" finds "XAB1"
						// through "AB" but does not find a name containing only "Ab".
						if (result_data.get(i).getName().contains(search_str.toUpperCase())||result_data.get(i).getName().contains(search_str)) {
							fitler_beans.add(result_data.get(i));
						}
					}
					productModelBeans.clear();
					productModelBeans.addAll(fitler_beans);
					modelAdapter.notifyDataSetChanged();
					if (fitler_beans.size() == 0) {
						no_result.setVisibility(View.VISIBLE);
					}else {
						no_result.setVisibility(View.GONE);
					}
				}else {
					// An empty search restores the whole of result_data and hides the no-result
					// hint.
					no_result.setVisibility(View.GONE);
					productModelBeans.clear();
					productModelBeans.addAll(result_data);
					modelAdapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	class ModelListTask extends AsyncTask<Void,Void,Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the main thread; orderBean comes from the orderInfo extra read in initData.
			result_data = GetData.getModelListBussnise(orderBean.getCategory_id(),orderBean.getLianbao_brand_id());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Reads the shared status from HttpUtil at post time; any status other than 200 leaves
			// the list empty with no message.
			switch (HttpUtil.httpStatusCode) {
			case 200:
				productModelBeans.addAll(result_data);
				modelAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	 
		
	}

	

}
