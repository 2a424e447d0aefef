/*
 * Fills rows of a level-reward table, each showing a points level, a formatted reward amount and a
 * gold count. When a SkillPoint has been set, the row whose points level equals the skill point's
 * level is drawn in red and the other rows in their default text colour, so the current level
 * stands out. Colours are chosen only while a row binds, so setSkillPoint needs to come before the
 * rows are bound.
 */
package com.zalvovio.weixiuhui.ui.settle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.ResourceManager;
import com.zalvovio.weixiuhui.http.bean.LevelRewardInfoBean;
import com.zalvovio.weixiuhui.util.AmountUtils;

public class LevelRewardAdapter
        extends CommonAbsListView.Adapter<LevelRewardInfoBean.LevelReward, LevelRewardAdapter.ViewHolder> {

    /**
     * Level to highlight; while null, binding leaves text colours as they are.
     */
    private LevelRewardInfoBean.SkillPoint mSkillPoint;

    class ViewHolder extends CommonAbsListView.ViewHolder {
        TextView tvLevelPoint;
        TextView tvRewardAmount;
        TextView tvRewardGold;

        /**
         * Read from the gold view when the holder is created, before any red is applied; used to
         * reset colours on recycled rows.
         */
        int defColor;

        public ViewHolder(View view) {
            super(view);
            tvLevelPoint = view.findViewById(R.id.tv_pointsLevel);
            tvRewardAmount = view.findViewById(R.id.tv_rewardAmount);
            tvRewardGold = view.findViewById(R.id.tv_rewardGold);

            defColor = tvRewardGold.getCurrentTextColor();
        }
    }

    public void setSkillPoint(LevelRewardInfoBean.SkillPoint skillPoint) {
        mSkillPoint = skillPoint;
    }

    @Override
    public ViewHolder oncreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.lvitem_levelreward, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBinderItem(ViewHolder holder, LevelRewardInfoBean.LevelReward levelReward, int position) {
        String pLevel = levelReward.getPointsLevel();
        double rewardAmount = levelReward.getRewardAmount();
        int rewardGold = levelReward.getRewardGold();

        // With no skill point set, this block is skipped and the row keeps whatever colours it
        // already has.
        if (mSkillPoint != null) {
            String sPointLevel = mSkillPoint.getPointsLevel();
            // A missing level on either side counts as no match, so the row gets the default
            // colour.
            if (EmptyUtils.isEmpty(sPointLevel)
                    || EmptyUtils.isEmpty(pLevel)) {
                holder.tvLevelPoint.setTextColor(holder.defColor);
                holder.tvRewardGold.setTextColor(holder.defColor);
                holder.tvRewardAmount.setTextColor(holder.defColor);
            } else {
                // Exact string comparison: level "3" matches "3" but not "03" or "3 ".
                if (sPointLevel.equals(pLevel)) {
                    int redColor = ResourceManager.getResources().getColor(R.color.red_ff725f);
                    holder.tvLevelPoint.setTextColor(redColor);
                    holder.tvRewardGold.setTextColor(redColor);
                    holder.tvRewardAmount.setTextColor(redColor);
                } else {
                    holder.tvLevelPoint.setTextColor(holder.defColor);
                    holder.tvRewardGold.setTextColor(holder.defColor);
                    holder.tvRewardAmount.setTextColor(holder.defColor);
                }
            }
        }

        holder.tvLevelPoint.setText(pLevel);
        // The amount goes through AmountUtils.format, while gold is printed as a plain decimal
        // integer.
        holder.tvRewardAmount.setText(AmountUtils.format(rewardAmount));
        holder.tvRewardGold.setText(Integer.toString(rewardGold));
    }
}
