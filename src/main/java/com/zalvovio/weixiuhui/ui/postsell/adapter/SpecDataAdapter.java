/*
 * Shows each specification's name in a list row with one text view and no selection or click
 * handling.
 */
package com.zalvovio.weixiuhui.ui.postsell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.SpecificateBean;

public class SpecDataAdapter extends CommonAbsListView.Adapter<SpecificateBean, SpecDataAdapter.ViewHolder> {

    @Override
    public ViewHolder oncreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with a null parent means layout_width and layout_height set on the row's root
        // element are not applied.
        return new ViewHolder(inflater.inflate(R.layout.lvitem_specification, null, false));
    }

    @Override
    public void onBinderItem(ViewHolder holder, SpecificateBean bean, int i) {
        // Only the specification name is displayed, and the row index is not used.
        holder.textView.setText(bean.getSpecificationName());
    }

    class ViewHolder extends CommonAbsListView.ViewHolder {
        TextView textView;

        public ViewHolder(View convertView) {
            super(convertView);
            textView = (TextView) convertView.findViewById(R.id.tv_spec_item);
        }
    }
}
