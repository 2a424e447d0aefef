/*
 * Shows a dialog that slides up from the bottom and lists feedback reason types, highlighting the
 * row whose name equals the caller's current selection. Each show() call rebinds the adapter with
 * fresh data and the selected name, sets or clears an empty-state message, attaches the caller's
 * item click listener, and only then displays the dialog. The selected name is held on the adapter
 * and read each time a row is bound.
 */
package com.zalvovio.weixiuhui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.ResourceManager;
import com.zalvovio.weixiuhui.http.bean.ReasonTypeBean;

import java.util.List;

public class FeedBackDialog extends SlideFromBottomDialog {

    private ListView mListView;
    private FeedBackAdapter mAdapter;
    private TextView tvEmptyTip;

    public FeedBackDialog(Context context) {
        super(context);
        // These lookups need the views from getLayoutId()'s layout to exist by the time
        // super(context) returns.
        mListView = findViewById(R.id.lv_feedback);
        tvEmptyTip = findViewById(R.id.tv_feedback_empty);
        mAdapter = new FeedBackAdapter();
        mListView.setAdapter(mAdapter);
    }

    public void show(List<ReasonTypeBean> data, String currentSelectType, AdapterView.OnItemClickListener listener) {
        mAdapter.bind(data, currentSelectType);
        // The message is cleared in the other branch, so text left by an earlier empty show() does
        // not stay visible once data arrives.
        if (mAdapter.getCount() == 0) {
            tvEmptyTip.setText("获取反馈类型数据失败，请稍后重试！");
        } else {
            tvEmptyTip.setText("");
        }
        // The listener is replaced on every show(), so only the most recent caller receives row
        // clicks.
        mListView.setOnItemClickListener(listener);
        super.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_feedback;
    }

    public static class FeedBackAdapter extends CommonAbsListView.Adapter<ReasonTypeBean, FeedBackAdapter.ViewHolder> {

        /**
         * A null or empty value means no row is highlighted.
         */
        String currentSelectType;

        public void bind(List<ReasonTypeBean> data, String currentSelectType) {
            super.bind(data);
            this.currentSelectType = currentSelectType;
        }

        @Override
        public ViewHolder oncreateViewHolder(LayoutInflater mInflate, ViewGroup parent) {
            View itemView = mInflate.inflate(R.layout.lvitem_feedback, null);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBinderItem(ViewHolder holder, ReasonTypeBean baseBean, int positoin) {
            holder.tvFeedBackReason.setText(baseBean.getName());
            // Resetting to the default colour first keeps a recycled row that was highlighted
            // before from keeping the primary colour.
            holder.tvFeedBackReason.setTextColor(holder.defColor);
            // Matching is exact on the name: with selection "B", only rows named exactly "B" turn
            // primary colour, and rows with an empty name never match.
            if (EmptyUtils.isNotEmpty(baseBean.getName()) && EmptyUtils.isNotEmpty(currentSelectType) && baseBean.getName().equals(currentSelectType)) {
                holder.tvFeedBackReason.setTextColor(ResourceManager.getResources().getColor(R.color.colorPrimary));
            }
        }

        class ViewHolder extends CommonAbsListView.ViewHolder {

            TextView tvFeedBackReason;
            int defColor;

            public ViewHolder(View itemView) {
                super(itemView);
                tvFeedBackReason = itemView.findViewById(R.id.tv_feedback_item);
                // Captured from the freshly inflated layout before any colour change, so it is the
                // colour onBinderItem resets to.
                defColor = tvFeedBackReason.getCurrentTextColor();
            }
        }
    }

}
