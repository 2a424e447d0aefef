/*
 * Hosts two old-part return pages in a ViewPager under a custom tab bar. The first page is built
 * as TYPE_USEABLE (parts waiting to go back) and the second as TPE_HASBACK (return records).
 * onActivityCreate creates both OldAccessoryReturnFragment instances and hands the same list
 * object to both the tab listener and the pager adapter. Tapping an already-selected tab opens a
 * popup menu; the chosen title becomes that tab's label and is passed to every fragment. Because
 * the adapter writes back the fragment instances it actually attaches, the tab listener always
 * reaches the fragments that are on screen.
 */
package com.zalvovio.weixiuhui.ui.accessory.personalsite;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.ui.base.BaseFragmentActivity;
import com.zalvovio.weixiuhui.widget.DLTabLayout;
import com.zalvovio.weixiuhui.widget.TabItem;

import java.util.ArrayList;
import java.util.List;

public class OldAccessoryReturnActivity extends BaseFragmentActivity {

    @BindView(R.id.tl_oldreturn)
    DLTabLayout mTabLayout;

    @BindView(R.id.vp_oldreturn)
    ViewPager mViewPager;

    @Override
    public int getLayoutID() {
        return R.layout.activity_oldaccessoryreturn;
    }

    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
        initTitleBar("旧件","");

        // DataAdapter.getPageTitle reads these by page position, so the list must stay the same
        // length as mFragmentList.
        List<String> mTitleList = new ArrayList<>();  //页卡标题集合
        mTitleList.add("待返旧件");
        mTitleList.add("已返旧件");

        int tabSelectColor = Color.parseColor("#333333");// 选中时字体的颜色
        int tabNormalColor = Color.parseColor("#666666");// 未选中时字体的颜色

        // With only two pages, a limit of 2 keeps both fragments alive, so a filter sent to the
        // page not in view still reaches a fragment whose views exist.
        mViewPager.setOffscreenPageLimit(2);

        mTabLayout.setTabTextSize(16);
        mTabLayout.setTabColor(tabNormalColor);
        mTabLayout.setTabSelectColor(tabSelectColor);
        mTabLayout.setIndicatorColor(getResources().getColor(R.color.color_tab));
        mTabLayout.setMaxVisiableCount(5);
        mTabLayout.setUpWidthViewPager(mViewPager);
        // The starting tab labels match each fragment's starting filter: 保内 for inGuaranteePeriod
        // "Y", and 待返件 for the not-backed status range.
        mTabLayout.addTab(mTabLayout.newTab()
                .setTabTitle("保内")
                .setTabIconRight(R.mipmap.ic_arrow_down))
                .addTab(mTabLayout.newTab()
                        .setTabTitle("待返件")
                        .setTabIconRight(R.mipmap.ic_arrow_down)).create();

        List<OldAccessoryReturnFragment> mFragmentList = new ArrayList<>();
        OldAccessoryReturnFragment accessoryReturnFragment = new OldAccessoryReturnFragment();
        Bundle bundle = new Bundle();
        // The fragment reads this key in intData and loads data only when arguments are present,
        // so each page needs its bundle before it is attached.
        bundle.putInt(OldAccessoryReturnFragment.EXTRA_TYPE, OldAccessoryReturnFragment.TYPE_USEABLE);
        accessoryReturnFragment.setArguments(bundle);
        OldAccessoryReturnFragment accessoryReturnFragment1 = new OldAccessoryReturnFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt(OldAccessoryReturnFragment.EXTRA_TYPE, OldAccessoryReturnFragment.TPE_HASBACK);
        accessoryReturnFragment1.setArguments(bundle1);
        mFragmentList.add(accessoryReturnFragment);
        mFragmentList.add(accessoryReturnFragment1);

        // The listener and the adapter share this one list, so instances replaced by
        // DataAdapter.instantiateItem are the ones the listener later calls.
        mTabLayout.setTabSelectListener(new TabSelectListenerImpl(mFragmentList));
        DataAdapter mAdapter = new DataAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mViewPager.setAdapter(mAdapter);
        // The title bar's left control simply closes this screen.
        title_left_clk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only reSelected does anything: onSelect and unSelect are empty, so the filter menu opens
     * only when the current tab is tapped again.
     */
    class TabSelectListenerImpl implements DLTabLayout.TabSelectListener {

        private List<OldAccessoryReturnFragment> list;

        public TabSelectListenerImpl(List<OldAccessoryReturnFragment> list) {
            this.list = list;
        }

        @Override
        public void onSelect(int position, TabItem newItem) {

        }

        @Override
        public void unSelect(int position, TabItem newItem) {

        }

        @Override
        public void reSelected(int position, final TabItem newItem) {
            // Position 0 inflates the wstatus menu and position 1 the all_status menu; any other
            // position shows no menu.
            if (position == 0) {
                PopupMenu popupMenu = new PopupMenu(OldAccessoryReturnActivity.this, newItem);
                MenuInflater inflater1 = popupMenu.getMenuInflater();
                inflater1.inflate(R.menu.wstatus, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        String title = (String) item.getTitle();
                        newItem.setTabTitle(title);
                        // Every fragment receives the title, not only the one behind this tab.
                        // toggleTypeofAll ignores titles outside its own page type, so only the
                        // matching page reloads.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).toggleTypeofAll(title);
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
            if (position == 1) {
                PopupMenu popupMenu = new PopupMenu(OldAccessoryReturnActivity.this, newItem);
                MenuInflater inflater1 = popupMenu.getMenuInflater();
                inflater1.inflate(R.menu.all_status, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        String title = (String) item.getTitle();
                        newItem.setTabTitle(title);
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).toggleTypeofAll(title);
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        }
    }

    class DataAdapter extends FragmentPagerAdapter {

        private List<OldAccessoryReturnFragment> mFragmentList;
        private List<String> mTitleList;

        public DataAdapter(FragmentManager fragmentManager, List<OldAccessoryReturnFragment> fragmentList, List<String> titleList) {
            super(fragmentManager);
            mFragmentList = fragmentList;
            mTitleList = titleList;
        }

        @Override
        public Fragment getItem(int position) {
            return  mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            // After the activity is recreated, the FragmentManager can hand back a restored
            // fragment instead of the one built in onActivityCreate. Storing it here keeps the
            // shared list, and so the tab listener, pointing at the attached instance.
            mFragmentList.set(position, (OldAccessoryReturnFragment) fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }
}
