/*
 * Edits the quantities of parts already chosen; each row shows the part name, in-guarantee price
 * and an editable count with minus and plus buttons. Every count change, typed or from a button,
 * is written straight into the row's PartsItemBeanData, so the inherited dataList holds the
 * current quantities. Pressing minus at a count of 1 removes the row. Once the last row is gone,
 * the ListView passed to setListView is hidden.
 */
package com.zalvovio.weixiuhui.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.valrivio.library.utils.EditNumberHelper;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.PartsItemBeanData;
import com.zalvovio.weixiuhui.listener.EndTextWatcher;

public class PartHasSelectedAdapter extends CommonAbsListView.Adapter<PartsItemBeanData, PartHasSelectedAdapter.ViewHolder> {
    /**
     * Only used to hide the list once it is empty. Removals still work when it is unset.
     */
    private ListView listView;

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public ViewHolder oncreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.lvitem_part_has_select,parent,false));
    }

    @Override
    public void onBinderItem(final ViewHolder holder, final PartsItemBeanData parItem, final int position) {
        String partName = parItem.getName();
        double partPrice = parItem.getInGuaranteePrice();
        holder.tvPartName.setText(partName);
        holder.tvPartPrice.setText("￥" + partPrice);
        int count = parItem.getCount();
        // A fresh helper is bound to the row's EditText on every bind, and the minus and plus
        // buttons step the count through it. The inherited context must be an Activity for this
        // cast to succeed.
        final EditNumberHelper helper = new EditNumberHelper((Activity) context, 1, 1);
        helper.bindEditText(holder.edtCount);
        // The previous watcher is detached before setText. This stops a recycled row from writing
        // the new item's count into the item it showed before.
        if (holder.countWatcher != null) {
            holder.edtCount.removeTextChangedListener(holder.countWatcher);
        }
        holder.edtCount.setText(count + "");
        // Handles typed input: typing "3" sets the count to 3, while text that is not a number
        // leaves the count unchanged.
        holder.countWatcher = new EndTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    parItem.setCount(Integer.valueOf(s.toString()));
                } catch (NumberFormatException e) {
                    // Incomplete input such as an empty field keeps the last count.
                }
            }
        };
        holder.edtCount.addTextChangedListener(holder.countWatcher);
        holder.ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At "1", minus removes the part instead of going to 0. The position is the one
                // captured at bind time. notifyDataSetChanged rebinds all rows, so rows after the
                // removed one get their new positions.
                if ("1".equals(holder.edtCount.getText().toString())) {
                    dataList.remove(position);
                    notifyDataSetChanged();

                    if (dataList.isEmpty() && listView != null) {
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    // Above 1, the helper lowers the shown number, and the new text is parsed back
                    // into the item.
                    helper.reduce();
                    String edittext = holder.edtCount.getText().toString();
                    Log.e("onClick: ", "count " + edittext);
                    parItem.setCount(Integer.valueOf(edittext));
                }
            }
        });
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.increase();
                String edittext = holder.edtCount.getText().toString();
                parItem.setCount(Integer.valueOf(edittext));
            }
        });

    }

    /**
     * Empties the list if there is one, then always refreshes the view. Unlike the minus button,
     * it does not hide listView.
     */
    public void clear() {
        if (dataList != null) {
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends CommonAbsListView.ViewHolder {
        ImageView ivReduce;
        ImageView ivAdd;
        EditText edtCount;
        /**
         * The watcher currently attached to edtCount, kept so the next bind can detach it.
         */
        TextWatcher countWatcher;
        TextView tvPartName;
        TextView tvPartPrice;


        public ViewHolder(View itemView) {
            super(itemView);

            tvPartName = (TextView) itemView.findViewById(R.id.tv_partitem_name);
            tvPartPrice = (TextView) itemView.findViewById(R.id.tv_partitem_price);
            edtCount = (EditText) itemView.findViewById(R.id.edit_select_count);
            ivReduce = (ImageView) itemView.findViewById(R.id.iv_reduce);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);

        }


    }
}
