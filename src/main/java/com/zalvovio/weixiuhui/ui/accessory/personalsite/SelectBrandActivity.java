/*
 * Shows the brands of one category in a list with an index bar beside it. The category arrives as
 * a serializable "CategoryBean" extra. onActivityCreate sets up the adapter and, when the category
 * has a non-empty id, calls getAllBrandByCategoryId. That method loads the brands through
 * AccessoryHelper under a progress dialog. The result goes to the adapter together with the
 * category, and the index view is attached only when brands came back. The title bar's back button
 * just finishes the activity.
 */
package com.zalvovio.weixiuhui.ui.accessory.personalsite;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.BrandListAdapter;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.CategoryBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.CategoryBrandBean;
import com.zalvovio.weixiuhui.http.bean.local.RestApiCallBack;
import com.zalvovio.weixiuhui.ui.accessory.AccessoryHelper;
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld;
import com.zalvovio.weixiuhui.util.ExceptionUtils;
import com.zalvovio.weixiuhui.widget.BrandIndexListView;

import java.util.List;

/**
 * 选择品牌
 */

public class SelectBrandActivity extends BaseActivityOld {

	@BindView(R.id.lv_brand)
	ListView mListView;
	@BindView(R.id.ilv_brand)
	BrandIndexListView mIndexView;

	/**
	 * Created once in onActivityCreate. It is given both the brand list and the category it was
	 * loaded for.
	 */
	private BrandListAdapter mListAdapter;

	@Override
	public void onActivityCreate(@Nullable Bundle savedInstanceState) {
		initTitleBar("选择品牌", "");
		mListAdapter = new BrandListAdapter();
		mListView.setAdapter(mListAdapter);

		// The intent must carry the category under this key. Its id gates the request, so an empty
		// id leaves the list empty and no dialog is shown.
		CategoryBean categoryBean = (CategoryBean) getIntent().getSerializableExtra("CategoryBean");
		if (EmptyUtils.isNotEmpty(categoryBean.getId())) {
			getAllBrandByCategoryId(categoryBean);
		}

		title_left_clk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectBrandActivity.this.finish();
			}
		});
	}

	private void getAllBrandByCategoryId(final CategoryBean categoryBean) {
		// Both callback paths dismiss this dialog.
		showProgressDialog("加载品牌中...");
		AccessoryHelper.getCategoryBrandByCategoryId(categoryBean.getId(), new RestApiCallBack<List<CategoryBrandBean>>(){
			@Override
			public void call(final List<CategoryBrandBean> brandBeans) {
				dismissProgressDialog();
				// Bound before the emptiness check, so an empty result still reaches the adapter.
				// The index bar is attached only for a list EmptyUtils reports as non-empty.
				mListAdapter.bind(brandBeans, categoryBean);
				if(EmptyUtils.isNotEmpty(brandBeans)) {
					mIndexView.attach(brandBeans, mListView);
				}
			}

			@Override
			public void onError(Throwable e) {
				dismissProgressDialog();
				// On failure the list keeps whatever it showed before and only the toast appears.
				ExceptionUtils.showToastAccessNetWorkException(e, "获取品牌失败");
			}
		});
	}

	@Override
	public int getLayoutID() {
		return R.layout.activity_selectbrand;
	}
}
