/*
 * Builds the cells of a three-column grid from a list of grid item beans, each cell showing a
 * label over a background image, with right and bottom divider lines. getCount sets how many cells
 * are drawn. getView builds or reuses each cell, finds its children through ViewHolder.get, and
 * sets the dividers by position before filling in the text and the image.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.GridItemBean;
import com.zalvovio.weixiuhui.util.ViewHolder;

import java.util.ArrayList;

public class SelfGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GridItemBean> gridItemBeans;
    private LayoutInflater li;

    public SelfGridAdapter(Context context, ArrayList<GridItemBean> gridItemBeans) {
        this.gridItemBeans = gridItemBeans;
        this.context = context;
        li = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return gridItemBeans == null ? 0 : gridItemBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when no recycled view is handed in. A reused cell keeps its old
        // divider visibility, which is why both branches below set it every time.
        if (convertView == null) {
            convertView = li.inflate(R.layout.self_item, null);
        }

        TextView self_item_tv = ViewHolder.get(convertView, R.id.self_item_tv);
        ImageView self_item_iv = ViewHolder.get(convertView, R.id.self_item_iv);
        View line_right = ViewHolder.get(convertView, R.id.line_right);
        View line_bottom = ViewHolder.get(convertView, R.id.line_bottom);
        // Positions 6 and up lose the bottom line; with three columns that is the third row
        // onward, e.g. position 7. INVISIBLE keeps the line's space, so the cell keeps its size.
        if (position > 5) {
            line_bottom.setVisibility(View.INVISIBLE);
        } else {
            line_bottom.setVisibility(View.VISIBLE);
        }
        // The column index is position modulo 3, so 2, 5 and 8 are rightmost cells; GONE drops the
        // right line and its space there.
        if (position % 3 == 2) {
            line_right.setVisibility(View.GONE);
        } else {
            line_right.setVisibility(View.VISIBLE);
        }
        self_item_tv.setText(gridItemBeans.get(position).getSelf_item_name());
        self_item_iv.setBackgroundResource(gridItemBeans.get(position).getSelf_pictrue_id());
        return convertView;
    }
}
