/*
 * Vertical category list with one selected row, drawn with a white background and dark text while
 * the others use the base background and grey text. A tap on a different row moves the selection,
 * redraws the list, and then reports the tapped category to the registered listener.
 */
package com.zalvovio.weixiuhui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.CategoryBean;

public class CategoryListAdapter extends CommonAbsListView.Adapter<CategoryBean, CategoryListAdapter.ViewHolder> {

	/**
	 * Defaults to 0, so the first row appears selected before any tap.
	 */
	private int selectIndex;

	@Override
	public ViewHolder oncreateViewHolder(LayoutInflater mInflater, ViewGroup parent) {
		return new ViewHolder(mInflater.inflate(R.layout.lvitem_categorylist, parent, false));
	}

	@Override
	public void onBinderItem(ViewHolder holder, final CategoryBean categoryBean, final int position) {
		holder.categoryName.setText(categoryBean.getName());
		if(selectIndex == position ){
			holder.categoryName.setBackgroundColor(Color.WHITE);
			holder.categoryName.setTextColor(context.getResources().getColor(R.color.black_3));
		} else {
			holder.categoryName.setBackgroundColor(context.getResources().getColor(R.color.app_base_backcolor));
			holder.categoryName.setTextColor(Color.parseColor("#a0a0a0"));
		}

		holder.categoryName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the already selected row is ignored, so the listener fires only on a
				// real change.
				if(selectIndex == position){
					return;
				}
				selectIndex = position ;
				notifyDataSetChanged();
				// The listener is optional; with none set, the selection still changes visually.
				if(mListener != null){
					mListener.select(dataList.get(position));
				}
			}
		});

	}

	CategoryListSelectListener mListener;
	public void setCategoryListSelectListener(CategoryListSelectListener listener){
		this.mListener = listener;
	}


	class ViewHolder extends CommonAbsListView.ViewHolder {

		TextView categoryName;

        public ViewHolder(View itemView) {
			super(itemView);
			categoryName = itemView.findViewById(R.id.tv_categoryname);
		}
	}

	public interface CategoryListSelectListener {
		void select(CategoryBean categoryBean);
	}
}
