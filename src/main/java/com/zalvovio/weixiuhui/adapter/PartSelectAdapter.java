/*
 * Shows candidate parts to pick from, each with its name, a "NO."-prefixed code, in-guarantee
 * price and product model. getDataList returns the inherited dataList itself. Callers that change
 * that list must call notifyDataSetChanged themselves.
 */
package com.zalvovio.weixiuhui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.PartsItemBeanData;

import java.util.List;

public class PartSelectAdapter extends CommonAbsListView.Adapter<PartsItemBeanData, PartSelectAdapter.ViewHolder> {

    @Override
    public ViewHolder oncreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.lvitem_part_select, parent, false));
    }

    public List<PartsItemBeanData> getDataList() {
        return dataList;
    }

    public void clear() {
        // Refreshes only when there was something to remove; an empty or null list triggers no
        // redraw.
        if (EmptyUtils.isNotEmpty(dataList)) {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBinderItem(ViewHolder holder, PartsItemBeanData partsItemBeanData, int position) {

        String partName = partsItemBeanData.getName();
        String partCode = partsItemBeanData.getCode();
        double partPrice = partsItemBeanData.getInGuaranteePrice();
        holder.tvPartName.setText(partName);
        // The code is always prefixed, for example "NO.A12".
        holder.tvPartCode.setText("NO." + partCode);
        holder.tvPartPrice.setText("￥" + partPrice);
        // Strips every literal "null" substring from the model text: "nullX1" becomes "X1", and
        // "null" alone becomes empty. getProductModel must not return null here.
        holder.tv_product_name.setText(partsItemBeanData.getProductModel().replace("null",""));

    }

    class ViewHolder extends CommonAbsListView.ViewHolder {

        ImageView ivPart;
        TextView tvPartName;
        TextView tvPartCode;
        TextView tvPartPrice;
        TextView tv_product_name;


        public ViewHolder(View itemView) {
            super(itemView);
            ivPart = (ImageView) itemView.findViewById(R.id.iv_partitem);
            tvPartName = (TextView) itemView.findViewById(R.id.tv_partitem_name);
            tvPartCode = (TextView) itemView.findViewById(R.id.tv_part_code);
            tvPartPrice = (TextView) itemView.findViewById(R.id.tv_partitem_price);
            tv_product_name = (TextView) itemView.findViewById(R.id.tv_product_name);

        }
    }
}
