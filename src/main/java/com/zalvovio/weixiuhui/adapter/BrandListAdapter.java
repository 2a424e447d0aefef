/*
 * Renders a list of brand groups, each row pairing a divider title with a nested grid of that
 * group's brands. Callers pass the groups and a category to bind. The category is stored on the
 * adapter and handed to every row's nested grid adapter along with that row's brands. A group
 * named "partner" is shown with a fixed label and the highlight colour.
 */
package com.zalvovio.weixiuhui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.valrivio.library.utils.EmptyUtils;
import com.valrivio.library.widget.AutoGridView;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.CategoryBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.CategoryBrandBean;

import java.util.List;

public class BrandListAdapter extends CommonAbsListView.Adapter<CategoryBrandBean, BrandListAdapter.ViewHolder> {

	public CategoryBean categoryBean;

	@Override
	public ViewHolder oncreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
		return new ViewHolder(mInflater.inflate(R.layout.lvitem_brand, parent, false));
	}

	@Override
	public void onBinderItem(ViewHolder holder, CategoryBrandBean categoryBrandBean, int position) {
		String text = categoryBrandBean.getName();
		// Both branches set the colour because holders are recycled; without the else, a reused
		// row would keep the highlight colour.
		if ("partner".equals(text)) {
			text = "合作伙伴";
			holder.tvBrandDivider.setTextColor(holder.lightColor);
		} else {
			holder.tvBrandDivider.setTextColor(holder.defColor);
		}
		holder.tvBrandDivider.setText(text);

		List<CategoryBrandBean.BrandBean> list = categoryBrandBean.getList();
		if (EmptyUtils.isNotEmpty(list)) {
			holder.mGridView.setVisibility(View.VISIBLE);
			holder.brandItemGridAdapter.bind(list, categoryBean);
		} else {
			// A group with no brands keeps its grid's space but hides it, and the nested adapter
			// is not rebound.
			holder.mGridView.setVisibility(View.INVISIBLE);
		}

	}

	class ViewHolder extends CommonAbsListView.ViewHolder {
		TextView tvBrandDivider;
		AutoGridView mGridView;
		BrandItemGridAdapter brandItemGridAdapter;
		int lightColor;
		int defColor;

		public ViewHolder(View itemView) {
			super(itemView);
			tvBrandDivider = itemView.findViewById(R.id.tv_branddivider);
			mGridView = itemView.findViewById(R.id.gridview_brand);
			// Each holder creates one nested adapter here, so binding a recycled row only swaps
			// that adapter's data.
			brandItemGridAdapter = new BrandItemGridAdapter();
			mGridView.setAdapter(brandItemGridAdapter);
			lightColor = context.getResources().getColor(R.color.color_t2);
			defColor = context.getResources().getColor(R.color.black_3);
		}
	}

	public void bind(List<CategoryBrandBean> data, CategoryBean categoryBean) {
		super.bind(data);
		this.categoryBean = categoryBean;
	}
}
