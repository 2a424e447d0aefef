/*
 * A two-level category picker: top-level categories in a list and the chosen one's sub-categories
 * in a grid. On create it loads the top list and then at once loads the sub-categories of the
 * first entry. Later taps go through SelectCategoryListenerImpl, which serves sub-lists from
 * categoryMap when cached and fetches them otherwise. When a screen started with
 * REQUESTCODE_SELECT_BRAND returns OK, its category and brand extras are passed on as this
 * activity's own result and the activity finishes.
 */
package com.zalvovio.weixiuhui.ui.accessory.personalsite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.CategoryGridAdapter;
import com.zalvovio.weixiuhui.adapter.CategoryListAdapter;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.CategoryBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.CategoryBrandBean;
import com.zalvovio.weixiuhui.http.bean.local.RestApiCallBack;
import com.zalvovio.weixiuhui.http.bean.local.RestApiRxCallBack;
import com.zalvovio.weixiuhui.ui.accessory.AccessoryHelper;
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld;
import com.zalvovio.weixiuhui.util.ExceptionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 选择品类
 */
public class SelectCategoryActivity extends BaseActivityOld {

	/**
	 * onActivityResult matches only this code, so whatever opens the brand screen from here must
	 * use it for the choice to be passed back.
	 */
	public static final int REQUESTCODE_SELECT_BRAND = 1205;

	@BindView(R.id.lv_category)
	ListView mListView;
	@BindView(R.id.gridview_category)
	GridView mGridView;

	private CategoryListAdapter mListAdapter;
	private CategoryGridAdapter mGridAdapter;

	@Override
	public void onActivityCreate(@Nullable Bundle savedInstanceState) {
		initTitleBar("选择品类", "");
		mListAdapter = new CategoryListAdapter();
		mGridAdapter = new CategoryGridAdapter();

		mListView.setAdapter(mListAdapter);
		mGridView.setAdapter(mGridAdapter);

		mListAdapter.setCategoryListSelectListener(new SelectCategoryListenerImpl());
		// Created before any request is issued, because both the sub-category response and the
		// list listener use it.
		categoryMap = new HashMap<>();

		title_left_clk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectCategoryActivity.this.finish();
			}
		});

		getCategoryList();
	}

	private void getCategoryList() {
		// One dialog spans both requests. On a non-empty list it stays up and
		// getCategoryListByCategoryId dismisses it; here only the empty branch and errors close
		// it.
		showProgressDialog("正加载品类信息...");
		AccessoryHelper.getCategoryList(new RestApiCallBack<List<CategoryBean>>() {
			@Override
			public void call(List<CategoryBean> categoryBeans) {
				mListAdapter.bind(categoryBeans);
				if(EmptyUtils.isNotEmpty(categoryBeans)) {
					// For example, a top list [A, B] fills the grid with A's children first.
					String categoryId = categoryBeans.get(0).getId();
					getCategoryListByCategoryId(categoryId);
				} else {
					dismissProgressDialog();
				}
			}

			@Override
			public void onError(Throwable e) {
				dismissProgressDialog();
				ExceptionUtils.showToastAccessNetWorkException(e, "获取品类失败");
			}
		});
	}

	@BindView(R.id.textView_emptyview)
	TextView tvEmptyView;
	/**
	 * Cache keyed by top-level category id. Only non-empty sub-lists are stored, so a category
	 * with no children is fetched again each time it is chosen.
	 */
	private Map<String, List<CategoryBean>> categoryMap;
	private void getCategoryListByCategoryId(final String categoryId) {
		showProgressDialog("正加载品类信息...");
		AccessoryHelper.getCategoryListByCategoryId(categoryId, new RestApiRxCallBack<List<CategoryBean>>(){
			@Override
			public void call(List<CategoryBean> categoryBeans) {
				dismissProgressDialog();
				// Bound before the check, so an empty result clears the grid.
				mGridAdapter.bind(categoryBeans);
				if(EmptyUtils.isNotEmpty(categoryBeans)) {
					categoryMap.put(categoryId, categoryBeans);
					tvEmptyView.setText("");
					mGridView.setVisibility(View.VISIBLE);
				} else {
					// Grid visibility is left alone here. When this is reached from select(), the
					// grid stays INVISIBLE as set there and only this text shows.
					tvEmptyView.setText("暂无相应品类");
				}
			}

			@Override
			public void onError(Throwable e) {
				dismissProgressDialog();
				ExceptionUtils.showToastAccessNetWorkException(e, "获取该品类失败");
			}

			@Override
			public void onSubscription(Subscription subscription) {
				loadingDialog.bindSubscription(subscription);
			}
		});
	}

	/**
	 * On each tap it clears the empty text. A cached category is rebound and shown at once;
	 * otherwise the grid is hidden until the response makes it visible.
	 */
	class SelectCategoryListenerImpl implements CategoryListAdapter.CategoryListSelectListener {
		@Override
		public void select(final CategoryBean categoryBean) {
			tvEmptyView.setText("");
			if(categoryMap.containsKey(categoryBean.getId())) {
				List<CategoryBean> categoryBeans = categoryMap.get(categoryBean.getId());
				mGridAdapter.bind(categoryBeans);
				mGridView.setVisibility(View.VISIBLE);
			} else {
				// Hidden so the previous category's children do not stay on screen while the new
				// ones load.
				mGridView.setVisibility(View.INVISIBLE);
				getCategoryListByCategoryId(categoryBean.getId());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results or other request codes are ignored and this screen stays open.
		if(requestCode == REQUESTCODE_SELECT_BRAND && resultCode == RESULT_OK && data != null) {
			CategoryBean categoryBean = (CategoryBean) data.getSerializableExtra("CategoryBean");
			// Both extras are put back under the same keys, so this activity's caller reads them
			// exactly as they came from the brand screen.
			CategoryBrandBean.BrandBean brandBean = (CategoryBrandBean.BrandBean) data.getSerializableExtra("BrandBean");
			Intent intent = new Intent();
			intent.putExtra("CategoryBean", categoryBean);
			intent.putExtra("BrandBean", brandBean);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public int getLayoutID() {
		return R.layout.activity_selectcategory;
	}
}
