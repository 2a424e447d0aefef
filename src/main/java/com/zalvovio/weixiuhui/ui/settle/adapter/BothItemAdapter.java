package com.zalvovio.weixiuhui.ui.settle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter with two kinds of rows: normal rows and tag rows (e.g. separators), told apart by
 * isNormalItem. mContext and mInflater are taken from the list the first time a row is built.
 */
public abstract class BothItemAdapter<T> extends BaseAdapter {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_TAG = 1;

    protected List<T> dataList;
    protected Context mContext;
    protected LayoutInflater mInflater;

    /**
     * Shows this list; the adapter keeps the list itself.
     */
    public void bind(List<T> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    public abstract boolean isNormalItem(int position);

    public abstract View getViewAsTagItem(View convertView, T item, ViewGroup parent, int position);

    public abstract View getViewAsNormalItem(View convertView, T item, ViewGroup parent, int position);

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isNormalItem(position) ? TYPE_NORMAL : TYPE_TAG;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mContext == null) {
            mContext = parent.getContext();
            mInflater = LayoutInflater.from(mContext);
        }
        T item = getItem(position);
        if (isNormalItem(position)) {
            return getViewAsNormalItem(convertView, item, parent, position);
        }
        return getViewAsTagItem(convertView, item, parent, position);
    }
}
