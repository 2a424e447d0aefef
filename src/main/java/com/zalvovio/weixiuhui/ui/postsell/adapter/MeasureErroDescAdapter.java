/*
 * Lists symptoms by name with a single highlighted row, the one last tapped, and hands the tapped
 * symptom to an optional listener. The choice is kept only as a row index. No code in this class
 * resets it, so the same position stays highlighted if different data is bound.
 */
package com.zalvovio.weixiuhui.ui.postsell.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.Symptoms;

public class MeasureErroDescAdapter extends CommonAbsListView.Adapter<Symptoms, MeasureErroDescAdapter.ViewHolder> {
    /**
     * Stays -1 until the first tap. It is compared with each bound position to choose a grey or
     * white background.
     */
    private int selectIndex = -1;
    SelectListener mListener;

    @Override
    public ViewHolder oncreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.lvitem_measureitem, parent, false));
    }

    @Override
    public void onBinderItem(ViewHolder holder, final Symptoms symptoms, final int i) {
        holder.tvMeasureItem.setText(symptoms.getSymptomsName());
        if (selectIndex == i) {
            holder.tvMeasureItem.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            holder.tvMeasureItem.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.tvMeasureItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is set before notifyDataSetChanged so the refresh repaints the old and
                // the new row.
                selectIndex = i;
                if (mListener != null) {
                    mListener.select(symptoms);
                }
                notifyDataSetChanged();
            }
        });
    }


    class ViewHolder extends CommonAbsListView.ViewHolder {
        TextView tvMeasureItem;

        public ViewHolder(View convertView) {
            super(convertView);
            tvMeasureItem = (TextView) convertView.findViewById(R.id.tv_measure_item);
        }
    }

    public void setSelectListener(SelectListener selectListener) {
        this.mListener = selectListener;
    }

    public interface SelectListener {
        void select(Symptoms symptoms);
    }
}
