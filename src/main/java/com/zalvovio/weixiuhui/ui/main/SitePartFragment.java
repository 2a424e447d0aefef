/*
 * Shows the site's parts in two pages, "可使用" (usable) and "申请中" (applying), each backed by its own
 * child fragment. onCreateView registers with EventBus, then builds the titles and fragments, then
 * links a TabLayout to a ViewPager. Each child reports its item count through a listener, which
 * rewrites its tab label. EventBus messages with action "apply" switch to the second page and
 * reload that list. Messages with "receive" reload the first list. The registration is released in
 * onDestroy.
 */
package com.zalvovio.weixiuhui.ui.main;

import android.content.Intent;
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
import com.zalvovio.weixiuhui.common.callback.PartItemCountListener;
import com.zalvovio.weixiuhui.eventbean.EventData;
import com.zalvovio.weixiuhui.ui.accessory.siteworker.ApplyPartActivity;
import com.zalvovio.weixiuhui.ui.accessory.siteworker.ApplyingFragment;
import com.zalvovio.weixiuhui.ui.accessory.siteworker.AvaliableFragment;
import com.zalvovio.weixiuhui.ui.base.BaseFragmentOld;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SitePartFragment extends BaseFragmentOld {
    public static final String ACTION_RECEIVE = "receive";
    public static final String ACTION_APPLYING = "apply";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> fragments;
    private List<String> titleList;

    private AvaliableFragment avaliableFragment;
    private ApplyingFragment applyingFragment;
    private FragmentAdapter mAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_sitepart, container, false);
        // Registration here is paired with unregister in onDestroy, not onDestroyView, so events
        // can arrive while the fragment's views are gone.
        EventBus.getDefault().register(this);
        // initData must run before initViews, because initViews reads titleList entries 0 and 1.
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

        // Tab index 1 matches applyingFragment's position in the fragments list. A count of "3"
        // turns the label into "申请中(3)". The listener uses mTabLayout, which is only set in
        // initViews.
        applyingFragment.setPartItemCountListener(new PartItemCountListener() {
            @Override
            public void itemCount(String itemCount) {
                mTabLayout.getTabAt(1).setText("申请中(" + itemCount + ")");
            }
        });

        // Index 0 pairs with avaliableFragment, the first fragment added, so "5" gives "可使用(5)".
        avaliableFragment.setPartItemCountListener(new PartItemCountListener() {
            @Override
            public void itemCount(String itemCount) {
                mTabLayout.getTabAt(0).setText("可使用(" + itemCount + ")");
            }
        });
    }

    @Override
    protected void initViews(View view) {
        mTabLayout = view.findViewById(R.id.tl_sitepart);

        mTabLayout.setSelectedTabIndicatorColor(getActivity().getResources().getColor(R.color.color_tab));
        mTabLayout.setTabTextColors(getActivity().getResources().getColor(R.color.black_3), getActivity().getResources().getColor(R.color.color_tab));
        // setupWithViewPager below rebuilds the tabs from the adapter's getPageTitle, so these two
        // tabs are replaced by the same titles.
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(1)));

        mViewPager = view.findViewById(R.id.vpager_sitepart);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    protected void initEvent() {
    }

    /**
     * Opens the part application screen; it does not refresh either list itself.
     */
    public void toApply() {
        startActivity(new Intent(getActivity(), ApplyPartActivity.class));
    }

    /**
     * Delivered on the main thread because the handler changes the current page and starts list
     * reloads that update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventData(EventData eventData) {
        if (ACTION_APPLYING.equals(eventData.getAction())) {
            // Page 1 is the applying list, so an "apply" event both shows that page and reloads
            // it.
            mViewPager.setCurrentItem(1);
            if (applyingFragment != null)
                applyingFragment.loadApplyingPartList();
        } else if (ACTION_RECEIVE.equals(eventData.getAction())) {
            if (avaliableFragment != null) {
                avaliableFragment.loadAvaliablePartList();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the outer fragments and titleList, so a page and its title share the same index and
     * the page count follows the fragments list.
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
}
