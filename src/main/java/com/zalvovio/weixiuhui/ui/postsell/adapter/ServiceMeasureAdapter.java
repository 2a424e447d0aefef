/*
 * Renders measure groups as an expandable list. Each group row shows its repair type name, and
 * each group with measures has one child row that holds a tag flow of all of them. Tapping a tag
 * copies the group's repair type and three charge figures onto that measure, then passes it to the
 * registered listener. Data comes in only through bindList. View holders are stored as view tags,
 * so recycled rows skip the findViewById lookups, and the inflater is created lazily from the
 * first parent's context.
 */
package com.zalvovio.weixiuhui.ui.postsell.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.MeasureExtendDto;
import com.zalvovio.weixiuhui.http.bean.MeasureGroupBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class ServiceMeasureAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the list passed to bindList, and null counts as zero groups.
     */
    private List<MeasureGroupBean> dataList;
    private LayoutInflater mInflater;
    private ServiceMeasureSelectListener mLisenter;

    public void bindList(List<MeasureGroupBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return (this.dataList == null) ? 0 : this.dataList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A group with a measure list gets exactly one child, the flow layout showing all of them,
        // while a null measure list gives no child.
        return this.dataList.get(i).getMeasureExtendDtos() == null ? 0 : 1;
    }

    @Override
    public MeasureGroupBean getGroup(int i) {
        return this.dataList.get(i);
    }

    @Override
    public MeasureExtendDto getChild(int i, int i2) {
        // The measure list is indexed by child position, so with at most one child per group,
        // getChild(i, 0) returns the group's first measure.
        return this.dataList.get(i).getMeasureExtendDtos().get(i2);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions and change when the data changes, which matches hasStableIds
        // returning false.
        return i;
    }

    @Override
    public long getChildId(int i, int i2) {
        return i2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            if (mInflater == null)
                mInflater = LayoutInflater.from(parent.getContext());
            convertView = mInflater.inflate(R.layout.lvitem_servicemeasure_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        final MeasureGroupBean bean = this.dataList.get(groupPosition);
        // A null group bean returns the row without setting its text.
        if (bean == null) {
            return convertView;
        }
        holder.tvRepairType.setText(bean.getMeasureTypeName());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int i1, boolean b, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            if (mInflater == null)
                mInflater = LayoutInflater.from(parent.getContext());
            convertView = mInflater.inflate(R.layout.lvitem_servicemeasure_child, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        MeasureGroupBean groupBean = getGroup(groupPosition);
        // A new tag adapter is built on each bind, so the charges it stores always come from the
        // group at this position, even in a recycled view.
        RepairTagAdapter repairTagAdapter = new RepairTagAdapter(groupBean.getMeasureExtendDtos());
        repairTagAdapter.setRepairTypeAndguaranteeCharge(
                groupBean.getMeasureTypeName(), groupBean.getInGuaranteeCommission(),
                groupBean.getOutGuaranteeCharge(), groupBean.getOutGuaranteeRake());

        holder.tagFlowLayout.setAdapter(repairTagAdapter);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Child rows are not selectable, and taps are handled by the tags inside the flow layout.
        return false;
    }

    class RepairTagAdapter extends TagAdapter<MeasureExtendDto> {
        /**
         * This is the same list given to the base class, and onSelected uses it to map a tapped
         * position back to its bean.
         */
        private List<MeasureExtendDto> mDatas;

        private String repairType;
        private double inGuaranteeCommission;
        private double outGuaranteeCharge;
        private double outGuaranteeRake;

        public RepairTagAdapter(List<MeasureExtendDto> datas) {
            super(datas);
            this.mDatas = datas;
        }

        /**
         * Has to run before any tag is tapped, or onSelected writes a null repair type and zero
         * charges onto the measure.
         */
        public void setRepairTypeAndguaranteeCharge(String repairType, double inGuaranteeCommission, double outGuaranteeCharge, double outGuaranteeRake) {
            this.repairType = repairType;
            this.inGuaranteeCommission = inGuaranteeCommission;
            this.outGuaranteeCharge = outGuaranteeCharge;
            this.outGuaranteeRake = outGuaranteeRake;
        }

        @Override
        public View getView(FlowLayout parent, int position, MeasureExtendDto measureExtendDto) {
            TextView tv = new TextView(parent.getContext());
            tv.setText(measureExtendDto.getMeasureName());
            Resources resources = parent.getContext().getResources();
            tv.setTextColor(resources.getColor(R.color.black_6d));
            // Every tag gets the same text color and stroked background drawable from resources.
            tv.setBackgroundDrawable(resources.getDrawable(R.drawable.flowtag_stroke_white));
            return tv;
        }

        @Override
        public void onSelected(int position, View view) {
            // Changes the bean in the group's own list, so the values stay on it after the
            // callback. For example, a group whose out-of-guarantee charge is 50.0 writes 50.0
            // into the tapped measure.
            MeasureExtendDto extendDto = mDatas.get(position);
            extendDto.setRepairType(repairType);
            extendDto.setInGuaranteeCommission(inGuaranteeCommission);
            extendDto.setOutGuaranteeCharge(outGuaranteeCharge);
            extendDto.setOutGuaranteeRake(outGuaranteeRake);
            if (mLisenter != null) {
                mLisenter.select(extendDto);
            }
        }
    }

    public void setServiceMeasureSelectListener(ServiceMeasureSelectListener lisenter) {
        this.mLisenter = lisenter;
    }

    public interface ServiceMeasureSelectListener {
        void select(MeasureExtendDto measureExtendDto);
    }

    /**
     * Caches the repair type label of a group row.
     */
    public class GroupViewHolder {
        TextView tvRepairType;

        public GroupViewHolder(View itemView) {
            tvRepairType = (TextView) itemView.findViewById(R.id.tv_repair_type);
        }
    }

    /**
     * Caches the flow layout of a child row, so a rebind only swaps its adapter.
     */
    public class ChildViewHolder {
        TagFlowLayout tagFlowLayout;

        public ChildViewHolder(View itemView) {
            tagFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.tagflowLayout);
        }
    }
}
