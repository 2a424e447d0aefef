/*
 * Shows categories as grid cells with a name and a logo, and turns a tap on a cell into a request
 * to SelectBrandActivity. The tapped category travels as the "CategoryBean" extra. The screen is
 * started for result with request code 1205, so the hosting Activity receives the outcome in its
 * result callback. The click casts the adapter's context to Activity, so the adapter must be
 * created with an Activity context.
 */
package com.zalvovio.weixiuhui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.CategoryBean;
import com.zalvovio.weixiuhui.ui.accessory.personalsite.SelectBrandActivity;
import com.zalvovio.weixiuhui.util.PicassoHelper;

public class CategoryGridAdapter extends CommonAbsListView.Adapter<CategoryBean, CategoryGridAdapter.ViewHolder> {

	@Override
	public ViewHolder oncreateViewHolder(LayoutInflater mInflater, ViewGroup parent) {
		return new ViewHolder(mInflater.inflate(R.layout.griditem_category, parent, false));
	}

	@Override
	public void onBinderItem(ViewHolder holder, final CategoryBean categoryBean, int position) {
		holder.categoryName.setText(categoryBean.getName());
		// The logo path is relative; the full URL is CommonData.PARTURL followed by it.
		PicassoHelper.load(context, CommonData.PARTURL + categoryBean.getLogo(), holder.ivCategoryIcon);
		holder.llRootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SelectBrandActivity.class);
				intent.putExtra("CategoryBean", categoryBean);
				((Activity) context).startActivityForResult(intent, 1205);

			}
		});
	}

	class ViewHolder extends CommonAbsListView.ViewHolder {
		 ImageView ivCategoryIcon;
		 TextView categoryName;
		 LinearLayout llRootView;

		public ViewHolder(View itemView) {
			super(itemView);
			ivCategoryIcon = (ImageView) itemView.findViewById(R.id.iv_cateogry);
			categoryName = (TextView) itemView.findViewById(R.id.tv_categoryname);
			llRootView = (LinearLayout) itemView.findViewById(R.id.ll_rootView);
		}
	}


	/**
	 * Empties the backing list in place and redraws, leaving an empty grid.
	 */
	public void clear(){
		dataList.clear();
		notifyDataSetChanged();
	}
}
