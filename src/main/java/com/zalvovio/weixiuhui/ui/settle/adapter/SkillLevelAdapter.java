/*
 * Binds skill records to list rows that show category and service type, the level, and a points
 * line built from the skill points and the credit value; level L0 is drawn in grey.
 */
package com.zalvovio.weixiuhui.ui.settle.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.ResourceManager;
import com.zalvovio.weixiuhui.http.bean.SkillLevelBean;

public class SkillLevelAdapter extends CommonAbsListView.Adapter<SkillLevelBean, SkillLevelAdapter.ViewHolder> {

    @Override
    public ViewHolder oncreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.lvitem_skilllevel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBinderItem(ViewHolder holder, SkillLevelBean data, int position) {
        // getSkillPointsInfo must return a record, because every shown field except the credit
        // comes from it.
        SkillLevelBean.SkillPointsInfoBean spi = data.getSkillPointsInfo();
        String categoryName = spi.getBsCategoryName();
        String serviceType = spi.getSkillServiceTypeText();
        String skillLevel = spi.getPointsLevel();
        int skillProficiency = spi.getSkillPoints();

        // The first number is getSkillPoints from the nested info, and the second is getCredit
        // from the record itself. Points 40 with credit 60 give "积分：40,还差60积分升级".
        int currentLevel = data.getCredit();
        holder.skillJifen.setText("积分：" + skillProficiency +",还差"+currentLevel+"积分升级");
        holder.tvCategoryService.setText(categoryName + " " + serviceType);
        holder.tvLevel.setText(skillLevel);
        // Only "L0" changes the text colour here; other levels use the layout's original
        // colour.
        if("L0".equals(skillLevel)) holder.tvLevel.setTextColor(ResourceManager.getResources().getColor(R.color.gray_cccccc));
        else holder.tvLevel.setTextColor(holder.levelDefaultColors);
    }

    public class ViewHolder extends CommonAbsListView.ViewHolder {

        TextView tvCategoryService, skillJifen, tvLevel;
        ColorStateList levelDefaultColors;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCategoryService = itemView.findViewById(R.id.tv_categoryServiceType);
            skillJifen = itemView.findViewById(R.id.tv_skill_jifen);
            tvLevel = itemView.findViewById(R.id.tv_skill_level);
            // The layout's own level colours are saved here, before any binding, so onBinderItem
            // can restore them on a row that was last drawn grey for L0.
            levelDefaultColors = tvLevel.getTextColors();
        }
    }
}
