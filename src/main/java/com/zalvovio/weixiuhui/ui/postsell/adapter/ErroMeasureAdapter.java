/*
 * Shows measure names in a list with one highlighted row, the one last tapped, and reports the
 * tapped measure together with the cause given at bind time. The choice is kept only as a row
 * index, so it applies to whatever row is at that position. clear and clearSelect reset it to -1,
 * which means no row is highlighted.
 */
package com.zalvovio.weixiuhui.ui.postsell.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.ErroMeasure;
import com.zalvovio.weixiuhui.http.bean.SymptomsCause;

import java.util.List;

public class ErroMeasureAdapter extends CommonAbsListView.Adapter<ErroMeasure, ErroMeasureAdapter.ViewHolder> {
    private SymptomsCause mCause;
    /**
     * -1 means no row is highlighted. After a tap on row 2, only the row bound with i == 2 gets
     * the grey #eeeeee background, and every other row gets white.
     */
    private int selectIndex = -1;
    SelectListener mListener;

    /**
     * The cause is stored beside the list so that every later tap reports the cause that belongs
     * to these measures.
     */
    public void bind(List<ErroMeasure> list, SymptomsCause cause) {
        super.bind(list);
        this.mCause = cause;
    }

    @Override
    public ViewHolder oncreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.lvitem_measureitem, parent, false));
    }

    @Override
    public void onBinderItem(ViewHolder holder, final ErroMeasure erroMeasure, final int i) {
        holder.tvMeasureItem.setText(erroMeasure.getMeasureName());
        if (selectIndex == i) {
            // Both branches set a color, because a recycled row view may still show the other
            // background.
            holder.tvMeasureItem.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            holder.tvMeasureItem.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.tvMeasureItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is recorded before notifying, so the refresh moves the highlight to
                // this row.
                selectIndex = i;
                if (mListener != null) {
                    mListener.select(erroMeasure, mCause);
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

    public void setSelectListener(SelectListener listener) {
        this.mListener = listener;
    }

    public interface SelectListener {
        void select(ErroMeasure erroMeasure, SymptomsCause cause);
    }

    public void clear() {
        if (dataList != null) {
            dataList.clear();
        }
        selectIndex = -1;
        notifyDataSetChanged();
    }

    /**
     * Keeps the items and removes only the highlight.
     */
    public void clearSelect() {
        selectIndex = -1;
        notifyDataSetChanged();
    }
}
