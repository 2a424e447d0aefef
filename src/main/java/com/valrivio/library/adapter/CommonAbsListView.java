package com.valrivio.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base classes for ListView and GridView adapters built on a view holder.
 */
public final class CommonAbsListView {

    private CommonAbsListView() {
    }

    /**
     * Holds the row view; subclasses look up their child views in the constructor.
     */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The view with this id inside the row. */
        public View findViewById(int id) {
            return itemView.findViewById(id);
        }
    }

    /**
     * An adapter over dataList. bind keeps the given list itself (not a copy), so the adapter and
     * the caller share it; null means no rows. context and mInflater come from the list view on
     * the first getView, before the first oncreateViewHolder call.
     */
    public abstract static class Adapter<T, VH extends ViewHolder> extends BaseAdapter {

        protected List<T> dataList;
        protected Context context;
        protected LayoutInflater mInflater;

        public void bind(List<T> list) {
            this.dataList = list;
            notifyDataSetChanged();
        }

        public void clear() {
            if (dataList != null) {
                dataList.clear();
            }
            notifyDataSetChanged();
        }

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
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            if (context == null) {
                context = parent.getContext();
                mInflater = LayoutInflater.from(context);
            }
            VH holder;
            if (convertView == null) {
                holder = oncreateViewHolder(mInflater, parent);
                convertView = holder.itemView;
                convertView.setTag(holder);
            } else {
                holder = (VH) convertView.getTag();
            }
            onBinderItem(holder, getItem(position), position);
            return convertView;
        }

        public abstract VH oncreateViewHolder(LayoutInflater inflater, ViewGroup parent);

        public abstract void onBinderItem(VH holder, T item, int position);
    }
}
