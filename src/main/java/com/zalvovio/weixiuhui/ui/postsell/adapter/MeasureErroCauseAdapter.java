/*
 * Lists symptom causes by name, highlights the last tapped row and passes that cause to an
 * optional listener. The choice is kept as a row index, and clear empties the list and also resets
 * that index to -1.
 */
package com.zalvovio.weixiuhui.ui.postsell.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.SymptomsCause;

public class MeasureErroCauseAdapter extends CommonAbsListView.Adapter<SymptomsCause, MeasureErroCauseAdapter.ViewHolder> {
    /**
     * -1 means no row is highlighted. A value equal to a bound position i paints that row grey
     * (#eeeeee), and all other rows are painted white.
     */
    private int selectIndex = -1;
    SelectListener mListener;

    @Override
    public ViewHolder oncreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.lvitem_measureitem, parent, false));
    }

    @Override
    public void onBinderItem(ViewHolder holder, final SymptomsCause symptomsCause, final int i) {
        holder.tvMeasureItem.setText(symptomsCause.getCauseName());
        // Both colors are set every time, since a recycled row may still show the previous
        // highlight.
        if (selectIndex == i) {
            holder.tvMeasureItem.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            holder.tvMeasureItem.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.tvMeasureItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener captures its own final i, so tapping row 3 stores 3. The listener
                // call is skipped when none is registered.
                selectIndex = i;
                if (mListener != null) {
                    mListener.select(symptomsCause);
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
        void select(SymptomsCause symptomsCause);
    }

    /**
     * When no list was ever bound, the clearing step is skipped, but the selection is still reset
     * and the list refreshed.
     */
    public void clear() {
        if (dataList != null) {
            dataList.clear();
        }
        selectIndex = -1;
        notifyDataSetChanged();

    }
}
