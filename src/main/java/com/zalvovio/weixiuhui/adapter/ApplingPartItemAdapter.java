/*
 * Binds applied-for part items to list rows: name, an optional part code, the requested count and,
 * once nonzero, the actually shipped count. clear empties the backing dataList and refreshes the
 * list at once.
 */
package com.zalvovio.weixiuhui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.ApplyPartItem;
import com.zalvovio.weixiuhui.util.StringUtils;

public class ApplingPartItemAdapter extends CommonAbsListView.Adapter<ApplyPartItem,ApplingPartItemAdapter.ViewHolder> {
    @Override
    public ViewHolder oncreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new ViewHolder(layoutInflater.inflate(R.layout.lvitem_part_item_applying,viewGroup,false));
    }
    public void clear(){
        dataList.clear();
        // Without this notify, the list would keep showing rows for items no longer in dataList.
        notifyDataSetChanged();
    }
    @Override
    public void onBinderItem(ViewHolder viewHolder, ApplyPartItem item, int position) {
        String accessoryName = item.getAccessoryName();
        String accessoryCode = item.getAccessoryCode();
        int accessoryCount = item.getAccessoryCount();
        int realAccessoryAmount = item.getRealAccessoryAmount();
        viewHolder.tv_applyPartName.setText(accessoryName);
        // An empty code removes the code row entirely (GONE); otherwise the row shows NO. followed
        // by the code.
        if (StringUtils.isEmpty(accessoryCode)){
            viewHolder.tv_applyPartmode.setVisibility(View.GONE);
        }else {
            viewHolder.tv_applyPartmode.setVisibility(View.VISIBLE);
            viewHolder.tv_applyPartmode.setText("NO."+accessoryCode);
        }
        // A count of 3 reads 申请数量：X3.
        viewHolder.tv_applyCount.setText("申请数量："+"X"+accessoryCount);
        // Zero hides the shipped count with INVISIBLE, which keeps its space so the row layout
        // stays the same. Both branches set visibility because holders are reused.
        if(realAccessoryAmount!=0){
            viewHolder.tv_applyRealCount.setVisibility(View.VISIBLE);
            viewHolder.tv_applyRealCount.setText("实发数量："+"X"+realAccessoryAmount);
        }else{
            viewHolder.tv_applyRealCount.setVisibility(View.INVISIBLE);
        }

    }

    class ViewHolder extends CommonAbsListView.ViewHolder{
        ImageView iv_part_pic;
        TextView tv_applyPartName;
        TextView tv_applyPartmode;
        TextView tv_applyRealCount;
        TextView tv_applyCount;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_part_pic=itemView.findViewById(R.id.iv_part_pic);
            tv_applyPartName=itemView.findViewById(R.id.tv_applyingpart_itemname);
            tv_applyPartmode=itemView.findViewById(R.id.tv_applyingpart_partmode);
            tv_applyRealCount=itemView.findViewById(R.id.tv_applyingpart_realCount);
            tv_applyCount=itemView.findViewById(R.id.tv_applyingpart_applyCount);
        }
    }
}
