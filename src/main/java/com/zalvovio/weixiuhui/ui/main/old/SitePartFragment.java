/*
 * Parts tab with two pages, available and applying, shown through a TabLayout tied to a ViewPager.
 * onCreateView fills the titles and page fragments in initData before initViews builds the tabs
 * and adapter, since both read those lists. The fragment listens on the default EventBus from view
 * creation until onDestroy. An apply action jumps to the applying page and reloads its list, and a
 * receive action reloads the available list.
 */
package com.zalvovio.weixiuhui.ui.main.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.eventbean.EventData;
import com.zalvovio.weixiuhui.ui.accessory.siteworker.ApplyingFragment;
import com.zalvovio.weixiuhui.ui.accessory.siteworker.AvaliableFragment;
import com.zalvovio.weixiuhui.ui.base.BaseFragmentOld;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SitePartFragment extends BaseFragmentOld  {
    /**
     * Page order matches titleList: index 0 is available and index 1 is applying, and onEventData
     * relies on index 1.
     */
    private List<Fragment> fragments;
    private List<String> titleList;
    private FragmentAdapter mAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private AvaliableFragment avaliableFragment;
    private ApplyingFragment applyingFragment;

    /**
     * Action strings compared in onEventData; other actions are ignored.
     */
    public static final String ACTION_RECEIVE = "receive";
    public static final String ACTION_APPLYING = "apply";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_sitepart, container, false);
        View titleBar = findViewById(R.id.title_bar);
        // The layout's own title bar is hidden; the host activity shows its title bar for this
        // tab.
        titleBar.setVisibility(View.GONE);
        // Registered before the pages exist. The handler checks the page fragments for null, and
        // the registration is removed in onDestroy.
        EventBus.getDefault().register(this);
        initData();
        initViews(contentView);
        initEvent();
        return contentView;
    }

    @Override
    protected void initData() {
        titleList = new ArrayList<>();
        titleList.add("可使用");
        titleList.add("申请中");

        fragments = new ArrayList<>();
        avaliableFragment = new AvaliableFragment();
        applyingFragment = new ApplyingFragment();
        fragments.add(avaliableFragment);
        fragments.add(applyingFragment);
    }

    @Override
    protected void initViews(View view) {
        mTabLayout = view.findViewById(R.id.tl_sitepart);
        mTabLayout.setSelectedTabIndicatorColor(getActivity().getResources().getColor(R.color.color_tab));
        mTabLayout.setTabTextColors(getActivity().getResources().getColor(R.color.black_3), getActivity().getResources().getColor(R.color.color_tab)); // 未选中时候字体颜色与选中时候字体颜色
        // Tabs are added here, and setupWithViewPager then rebuilds them from the adapter, so the
        // titles shown come from getPageTitle.
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(1)));
        mViewPager = (ViewPager) view.findViewById(R.id.vpager_sitepart);
        // Uses the child fragment manager, so the pages belong to this fragment rather than the
        // activity.
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initEvent() {

    }

    public void toApply() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventData(EventData eventData) {
        if (ACTION_APPLYING.equals(eventData.getAction())) {
            // Index 1 is the applying page; the tab selection follows through setupWithViewPager.
            mViewPager.setCurrentItem(1);
            if (applyingFragment != null) {
                applyingFragment.loadApplyingPartList();
            }
        } else if (ACTION_RECEIVE.equals(eventData.getAction())) {
            if (avaliableFragment != null) {
                avaliableFragment.loadAvaliablePartList();
            }
        }
    }

    /**
     * Serves pages and titles from the two lists by position; getCount is 2 after initData.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
