/*
 * Shows the worker's personal centre: a three-cell grid that opens the expense, reward and
 * accessory screens, and a header with name, phone, address and average evaluation loaded in the
 * background. onCreate runs initData before initViews because the grid adapter is built from the
 * items initData prepares, and initMonitor after initViews because it attaches listeners to the
 * views looked up there. getInformationTask replaces the shared selfInforBean off the main thread
 * and fills the header only when HttpUtil.httpStatusCode reads 200. Tapping the header hands the
 * current selfInforBean to SelfInformationActivity, so before the background call returns it is
 * the empty bean made in initData.
 */
package com.zalvovio.weixiuhui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.SelfGridAdapter;
import com.zalvovio.weixiuhui.http.bean.GridItemBean;
import com.zalvovio.weixiuhui.http.bean.SelfInforBean;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.util.HttpUtil;

import java.util.ArrayList;

public class SelfActivity extends BaseActivity implements View.OnClickListener {
	private GridView self_gridview;
	private ArrayList<GridItemBean> gridItemBeans;
	private SelfGridAdapter selfGridAdapter;
	private String[] self_names;
	private Intent intent;
	private SelfInforBean selfInforBean;
	private LinearLayout self_infor_ll;
	private TextView maintain_worker_name, maintain_site_address_text,
			maintain_worker_phone, evaluation_average_tv;
	private RatingBar evaluation_average_rating;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_layout);
		initData();
		initViews();
		initMonitor();
		new getInformationTask().execute();
	}

	protected void initData() {
		gridItemBeans = new ArrayList<GridItemBean>();
		self_names = getResources().getStringArray(R.array.self_array);
		// An empty string is used when no token is stored, and the background task sends it
		// unchanged.
		token = user_sp.getString("token", "");
		// Exactly three cells are built, so R.array.self_array needs at least three entries. Icons
		// are found by name, self_1 to self_3 in drawable, and getIdentifier yields 0 when a name
		// is absent.
		for (int i = 0; i < 3; i++) {
			GridItemBean gridItemBean = new GridItemBean();
			gridItemBean.setSelf_item_name(self_names[i]);
			gridItemBean.setSelf_pictrue_id(getResources().getIdentifier(
					"self_" + (i + 1), "drawable", getPackageName()));
			gridItemBeans.add(gridItemBean);
		}

		// Placeholder so the header click has a bean to pass before the fetch has replaced it.
		selfInforBean = new SelfInforBean();
	}

	@Override
	protected void initViews() {
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
		title_middle_tv.setText("个人中心");
		title_right_iv = (ImageView) findViewById(R.id.title_right_iv);
		title_right_clk = (LinearLayout) findViewById(R.id.title_right_clk);
		title_right_iv.setImageResource(R.drawable.main);
		title_right_iv.setVisibility(View.VISIBLE);

		self_gridview = (GridView) findViewById(R.id.self_gridview);
		selfGridAdapter = new SelfGridAdapter(this, gridItemBeans);
		self_gridview.setAdapter(selfGridAdapter);

		self_infor_ll = (LinearLayout) findViewById(R.id.self_infor_ll);
		maintain_worker_name = (TextView) findViewById(R.id.maintain_worker_name);
		maintain_site_address_text = (TextView) findViewById(R.id.maintain_site_address_text);
		maintain_worker_phone = (TextView) findViewById(R.id.maintain_worker_phone);
		evaluation_average_rating = (RatingBar) findViewById(R.id.evaluation_average_rating);
		evaluation_average_tv = (TextView) findViewById(R.id.evaluation_average_tv);
	}

	@Override
	protected void initMonitor() {
		title_right_clk.setOnClickListener(this);
		title_left_clk.setOnClickListener(this);
		self_infor_ll.setOnClickListener(this);
		self_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Shifts the zero-based grid position to the case numbers: tapping the first cell
				// gives position 0 and case 1, which opens ExpenseActivity.
				switch (position + 1) {
				case 1:
					intent = new Intent(SelfActivity.this, ExpenseActivity.class);
					startActivity(intent);
					break;

				case 2:
					intent = new Intent(SelfActivity.this, RewardActivity.class);
					startActivity(intent);
					break;

				case 3:
					intent = new Intent(SelfActivity.this, AccessoryLayoutActivity.class);
					startActivity(intent);
					break;

				default:
					break;
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both title-bar buttons simply close this screen.
		case R.id.title_right_clk:
			finish();
			break;
		case R.id.title_left_clk:
			finish();
			break;
		case R.id.self_infor_ll:
			intent = new Intent(SelfActivity.this,
					SelfInformationActivity.class);
			Bundle bundle = new Bundle();
			// SelfInformationActivity reads this extra under the same "selfInforBean" key.
			bundle.putSerializable("selfInforBean", selfInforBean);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	class getInformationTask extends AsyncTask<Void, Void, Void> {
		private String result_data;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a worker thread and overwrites the field shared with the click handler. The
			// outcome is judged later from HttpUtil's static status code, not from this bean.
			selfInforBean = GetData.getSelfInformationBussnise(token);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// For any status other than 200, the header keeps the text from the layout.
			switch (HttpUtil.httpStatusCode) {
			case 200:
				fillView();
				break;

			default:
				break;
			}
		}

		private void fillView() {
			maintain_worker_name.setText(selfInforBean
					.getMaintain_worker_name());
			maintain_worker_phone.setText(selfInforBean
					.getMaintain_worker_phone());
			maintain_site_address_text.setText(selfInforBean
					.getMaintain_site_address_text());
			// An average of 0 is taken as having no evaluations, so the rating bar and the score
			// text stay as laid out. Otherwise the score is shown as the value followed by 分.
			if (selfInforBean.getOrderEvaluationAverage() != 0) {
				evaluation_average_rating.setRating(selfInforBean
						.getOrderEvaluationAverage());
				evaluation_average_tv.setText(selfInforBean
						.getOrderEvaluationAverage() + "分");
			}
		}

	}
}
