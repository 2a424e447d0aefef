/*
 * Shows three PayDetailFragment pages in a ViewPager linked to a TabLayout. onActivityCreate sets
 * the title bar, adds three tabs with their text colours, and then builds the fragments, each
 * given a payType argument of canApply, applying or payed. The int extra tabIndex, default 0,
 * selects the first page shown and the one fragment that gets isShow set to true. A click on the
 * right title bar area finishes the activity.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld;

import java.util.ArrayList;
import java.util.List;

public class PayDetailActivity extends BaseActivityOld {

    @BindView(R.id.tl_paydetail)
    TabLayout mTabLayout;
    @BindView(R.id.vp_paydetail)
    ViewPager mViewPager;
    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
        //初始化标题栏
        initTitleBar("支付明细", "");

        // The title order sets the tab order and matches the fragment order in initFragment; the
        // same list also gives the adapter its page titles.
        List<String> titleList = new ArrayList<>();
        titleList.add("可申请");
        titleList.add("申请中");
        titleList.add("已支付");
        initTabLayot(titleList, Color.parseColor("#333333"), Color.parseColor("#666666"));

        initFragment(titleList);
    }

    /**
     * 初始化Tablayout
     * @param list
     */
    private void initTabLayot(List<String> list, int selectColor, int normalColor){
        // With three pages, an offscreen limit of 2 keeps every other page within reach of the
        // current one, so no page is torn down while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        // Reads indexes 0 to 2, so the list must hold at least three titles.
        mTabLayout.addTab(mTabLayout.newTab().setText(list.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(list.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(list.get(2)));
        // The first argument is the normal colour and the second the selected one;
        // onActivityCreate passes #333333 as selected and #666666 as normal.
        mTabLayout.setTabTextColors(normalColor, selectColor);
        //        设置选中后的颜色
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_tab));
    }

    private void initFragment(List<String> list){

        // Example: tabIndex 1 sets isShow only in the applying fragment's bundle and opens the
        // second page; an index outside 0 to 2 sets isShow on no fragment.
        int index = getIntent().getIntExtra("tabIndex", 0);


        List<PayDetailFragment> fragments = new ArrayList<>();
        PayDetailFragment canApplyFragment = new PayDetailFragment();
        Bundle bundle1 = new Bundle();

        bundle1.putString("payType", "canApply");
        if (index == 0){
            bundle1.putBoolean("isShow", true);
        }


        canApplyFragment.setArguments(bundle1);

        PayDetailFragment applyingFragment = new PayDetailFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("payType", "applying");
        if (index == 1){
            bundle2.putBoolean("isShow", true);
        }
        applyingFragment.setArguments(bundle2);

        PayDetailFragment payedFragment = new PayDetailFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("payType", "payed");
        if (index == 2){
            bundle3.putBoolean("isShow", true);
        }
        payedFragment.setArguments(bundle3);
        fragments.add(canApplyFragment);
        fragments.add(applyingFragment);
        fragments.add(payedFragment);
        //关联
        mTabLayout.setupWithViewPager(mViewPager);
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, list);
        mViewPager.setAdapter(pagerAdapter);
        // Opens the page chosen by tabIndex.
        mViewPager.setCurrentItem(index);


    }

    /**
     * Serves the fixed fragment list by position; getCount uses the fragments while getPageTitle
     * indexes the titles, so the two lists must line up by index.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private List<PayDetailFragment> fragments;
        private List<String> titleList;

        public MyPagerAdapter(FragmentManager fragmentManager,
                              List<PayDetailFragment> fragments, List<String> titles) {
            super(fragmentManager);
            this.fragments = fragments;
            this.titleList = titles;

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_paydetail;
    }

    /**
     * Only the right title bar area is bound here, and it closes the screen.
     */
    @OnClick(R.id.ll_right_title_bar)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_right_title_bar:
                finish();
                break;
        }
    }


}
