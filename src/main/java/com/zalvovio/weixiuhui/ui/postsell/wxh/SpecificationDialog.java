/*
 * Dialog that lists specifications and reports the one tapped. The list view, its adapter and the
 * row click handler are set up once in the constructor, and each show call supplies the data and a
 * listener. Tapping a row passes the adapter's item at that position to the listener and closes
 * the dialog. An empty list shows a "no specification" message in place of the list.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.SpecificateBean;
import com.zalvovio.weixiuhui.ui.postsell.adapter.SpecDataAdapter;
import com.zalvovio.weixiuhui.widget.DLTransParentDialog;

import java.util.List;

public class SpecificationDialog extends DLTransParentDialog {

    private ListView mListView;
    private SpecDataAdapter mAdapter;
    private SpecItemSelectListener mListener;
    private TextView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_postsell_specification;
    }

    public SpecificationDialog(@NonNull Context context) {
        super(context);
        initData();
    }

    /**
     * The dialog closes on any row tap, whether or not a listener was given.
     */
    class ItemSelect implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SpecificateBean item = (SpecificateBean) mAdapter.getItem(position);
            if (mListener != null) {
                mListener.select(item);
            }

            dismiss();
        }
    }

    private void initData() {
        mListView = (ListView) findViewById(R.id.lv_specification);
        emptyView = (TextView) findViewById(R.id.tv_spec_empty);
        mAdapter = new SpecDataAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new ItemSelect());
    }

    public void show(List<SpecificateBean> list, SpecItemSelectListener listener) {
        super.show();
        // Each call replaces the previous listener; null is allowed and then a tap only closes the
        // dialog.
        mListener = listener;
        // Null or empty input hides the list with INVISIBLE, which keeps its space, and does not
        // rebind the adapter's earlier rows.
        if (EmptyUtils.isEmpty(list)) {
            emptyView.setText("无规格");
            mListView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setText("");
            mListView.setVisibility(View.VISIBLE);
            mAdapter.bind(list);
        }
    }

    public interface SpecItemSelectListener {
        void select(SpecificateBean specificateBean);
    }
}
