/*
 * Stand-in for GroupedRecyclerViewAdapter (not served): a RecyclerView.Adapter that lays out
 * groups one after another, each as its header (if hasHeader), its children, then its footer (if
 * hasFooter). Subclasses give the counts, the layouts and the binding. notifyChildrenInserted /
 * notifyChildrenRemoved tell the list that a group's children came or went; notifyDataChanged
 * redraws everything. Taps on headers and children go to the listeners set.
 */
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder,
                          int groupPosition, int childPosition);
    }

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;
    private OnHeaderClickListener onHeaderClickListener;
    private OnChildClickListener onChildClickListener;
    /** Per group: header (0/1), children count, footer (0/1), as last given to the list. */
    private int[][] structure = new int[0][];

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        onHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    private int[] groupStructure(int group) {
        return new int[]{hasHeader(group) ? 1 : 0, getChildrenCount(group), hasFooter(group) ? 1 : 0};
    }

    private void computeStructure() {
        int groups = getGroupCount();
        structure = new int[groups][];
        for (int group = 0; group < groups; group++) {
            structure[group] = groupStructure(group);
        }
    }

    private static int size(int[] group) {
        return group[0] + group[1] + group[2];
    }

    private int groupStart(int groupPosition) {
        int position = 0;
        for (int group = 0; group < groupPosition && group < structure.length; group++) {
            position += size(structure[group]);
        }
        return position;
    }

    /** {group, type, child} for a position of the list. */
    private int[] locate(int position) {
        int start = 0;
        for (int group = 0; group < structure.length; group++) {
            int[] parts = structure[group];
            if (position < start + size(parts)) {
                int local = position - start;
                if (local < parts[0]) {
                    return new int[]{group, TYPE_HEADER, -1};
                }
                local -= parts[0];
                if (local < parts[1]) {
                    return new int[]{group, TYPE_CHILD, local};
                }
                return new int[]{group, TYPE_FOOTER, -1};
            }
            start += size(parts);
        }
        throw new IndexOutOfBoundsException("position " + position + " is past the last group");
    }

    @Override
    public int getItemCount() {
        computeStructure();
        int count = 0;
        for (int[] group : structure) {
            count += size(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Each header, child and footer always gets its one fixed type here, unlike the library's
        // adapter, which asks getHeaderViewType, getChildViewType and getFooterViewType so that
        // subclasses can give several layouts.
        return locate(position)[1];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(mContext != null ? mContext : parent.getContext())
                .inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int[] where = locate(position);
        final int group = where[0];
        final int child = where[2];
        if (where[1] == TYPE_HEADER) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHeaderClickListener != null) {
                        onHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, group);
                    }
                }
            });
            onBindHeaderViewHolder(holder, group);
        } else if (where[1] == TYPE_FOOTER) {
            // Footer taps go nowhere in this stub: the footer's click listener is cleared. The
            // library's adapter can report footer taps to an OnFooterClickListener.
            holder.itemView.setOnClickListener(null);
            onBindFooterViewHolder(holder, group);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, group, child);
                    }
                }
            });
            onBindChildViewHolder(holder, group, child);
        }
    }

    /** Tells the list that the children of this group were inserted. */
    public void notifyChildrenInserted(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= structure.length) {
            notifyDataChanged();
            return;
        }
        int[] old = structure[groupPosition];
        int[] now = groupStructure(groupPosition);
        structure[groupPosition] = now;
        int first = groupStart(groupPosition) + old[0] + old[1];
        if (now[1] > old[1]) {
            notifyItemRangeInserted(first, now[1] - old[1]);
        }
    }

    /** Tells the list that the children of this group were removed. */
    public void notifyChildrenRemoved(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= structure.length) {
            notifyDataChanged();
            return;
        }
        int[] old = structure[groupPosition];
        int[] now = groupStructure(groupPosition);
        structure[groupPosition] = now;
        int first = groupStart(groupPosition) + old[0] + now[1];
        if (old[1] > now[1]) {
            notifyItemRangeRemoved(first, old[1] - now[1]);
        }
    }

    /** Redraws every group. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
