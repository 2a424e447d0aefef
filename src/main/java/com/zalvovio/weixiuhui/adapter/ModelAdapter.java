/*
 * Shows product models in a ListView using the platform one-line row. It reuses recycled rows and
 * writes each model's name into text1.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvovio.weixiuhui.http.bean.ProductModelBean;

import java.util.ArrayList;

/**
 * 产品型号列表：one row per model, showing its name. The adapter keeps the caller's list, so the
 * caller refills that list and calls notifyDataSetChanged.
 */
public class ModelAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The caller's own list, held in a final field, so changing it in place is the only way to
     * change the rows.
     */
    private final ArrayList<ProductModelBean> productModelBeans;

    public ModelAdapter(Context context, ArrayList<ProductModelBean> productModelBeans) {
        this.inflater = LayoutInflater.from(context);
        this.productModelBeans = productModelBeans;
    }

    @Override
    public int getCount() {
        return productModelBeans == null ? 0 : productModelBeans.size();
    }

    @Override
    public ProductModelBean getItem(int position) {
        // The list asks only for positions below getCount, and getCount is 0 for a null list, so
        // this never runs on null.
        return productModelBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the row's place rather than the model.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the ListView attaches the row.
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(android.R.id.text1);
        name.setText(getItem(position).getName());
        return convertView;
    }
}
