/*
 * Shows the brands of one category in a grid. bind stores the category alongside the brand list.
 * Tapping a brand returns both beans to the calling activity as a result and closes the current
 * activity.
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
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.CategoryBrandBean;
import com.zalvovio.weixiuhui.util.PicassoHelper;

import java.util.List;

/**
 * 功能:  品牌列表界面adapter
 */

public class BrandItemGridAdapter extends CommonAbsListView.Adapter<CategoryBrandBean.BrandBean, BrandItemGridAdapter.ViewHolder> {


    /**
     * The category sent back with the chosen brand; it stays null unless the two-argument bind has
     * been called.
     */
    public CategoryBean categoryBean;


    /**
     * The inherited single-argument bind updates the items but leaves categoryBean unchanged.
     */
    public void bind(List<CategoryBrandBean.BrandBean> items, CategoryBean categoryBean) {
        super.bind(items);
        this.categoryBean = categoryBean;
    }

    @Override
    public BrandItemGridAdapter.ViewHolder oncreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemview = inflater.inflate(R.layout.griditem_brand, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBinderItem(ViewHolder holder, final CategoryBrandBean.BrandBean item, int position) {
        holder.tvBrandName.setText(item.getName());
        // The logo value is appended to CommonData.PARTURL, so it is expected to be a path
        // relative to that base.
        PicassoHelper.load(context, CommonData.PARTURL + item.getLogo(), holder.ivBrandIcon);

        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's context must be an Activity; any other context makes this cast throw
                // ClassCastException.
                Activity context = (Activity) v.getContext();
                Intent intent = new Intent();
                // The caller must read these same two keys. Both beans go in as extras, so their
                // types must be Serializable or Parcelable.
                intent.putExtra("CategoryBean",categoryBean);
                intent.putExtra("BrandBean",item);
                // The result goes to the activity that started this one for a result, and finish
                // closes the current activity.
                context.setResult(Activity.RESULT_OK,intent);
                context.finish();
            }
        });
    }

    class ViewHolder extends CommonAbsListView.ViewHolder {

        ImageView ivBrandIcon;
        TextView tvBrandName;
        LinearLayout llRootView;

        public ViewHolder(View itemView) {
            super(itemView);
            llRootView = (LinearLayout) itemView.findViewById(R.id.ll_rootView);
            ivBrandIcon = (ImageView) itemView.findViewById(R.id.iv_brand);
            tvBrandName = (TextView) itemView.findViewById(R.id.tv_brand);
        }
    }
}
