/*
 * Shows a field engineer's parts in two tabs, an available list and an applying list, each a
 * fragment paged by a ViewPager linked to a TabLayout. onActivityCreate registers with EventBus,
 * then builds the fragments and titles before the views, because the pager adapter reads both
 * lists. The fragments report their item counts through listeners that rewrite the tab text, and
 * EventBus actions switch tabs or reload a list. The title's right button opens the part
 * application screen, and the activity unregisters from EventBus in onDestroy.
 */
package com.zalvovio.weixiuhui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.zalvovio.weixiuhui.ui.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//现场工程师维修
public class SitePartActivity extends BaseFragmentActivity {

    /**
     * Event action that selects the second tab and reloads the applying list; onEventData compares
     * it with equals against EventData.getAction.
     */
    public static final String ACTION_APPLYING = "apply";//跳转到申请中
    /**
     * Event action that reloads the available list without changing the selected tab.
     */
    public static final String ACTION_RECEIVE = "receive";//刷新可使用列表


    /**
     * Pages in tab order, with index 0 for available and index 1 for applying; getItem and
     * getCount read this list.
     */
    private List<Fragment> fragments;
    /**
     * Tab titles, parallel by index to fragments and returned by getPageTitle.
     */
    private List<String> titleList;
    private FragmentAdapter mAdapter;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private AvaliableFragment avaliableFragment;
    private ApplyingFragment applyingFragment;

    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initData();
        initViews();
        initEvent();
    }

    private void initData() {
        titleList = new ArrayList<>();
        titleList.add("可使用");
        titleList.add("申请中");

        fragments = new ArrayList<>();
        // FragmentPagerAdapter tags the fragments it adds as android:switcher:<pager
        // id>:<position>, so after a recreation the existing instances are looked up here and
        // reused; otherwise the fields and listeners would point at new fragments the pager never
        // shows.
        Fragment restored0 = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpager_sitepart + ":0");
        Fragment restored1 = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpager_sitepart + ":1");
        // Falls back to a new instance when nothing was restored or the tag holds another type.
        avaliableFragment = restored0 instanceof AvaliableFragment ? (AvaliableFragment) restored0 : new AvaliableFragment();
        applyingFragment = restored1 instanceof ApplyingFragment ? (ApplyingFragment) restored1 : new ApplyingFragment();
        fragments.add(avaliableFragment);
        fragments.add(applyingFragment);


        // The count arrives as a string and is shown in parentheses, so a count of "3" makes the
        // tab read 申请中(3); it needs mTabLayout to hold tabs, which initViews creates.
        applyingFragment.setPartItemCountListener(new PartItemCountListener() {
            @Override
            public void itemCount(String count) {
                mTabLayout.getTabAt(1).setText("申请中(" + count + ")");
            }
        });
        avaliableFragment.setPartItemCountListener(new PartItemCountListener() {
            @Override
            public void itemCount(String count) {
                mTabLayout.getTabAt(0).setText("可使用(" + count + ")");
            }
        });
    }


    private void initViews() {
        TextView title_middle = (TextView) findViewById(R.id.title_middle_tv);
        TextView title_right = (TextView) findViewById(R.id.title_right_tv);
        title_middle.setText("唯修汇配件");
        title_right.setText("申请");
        mTabLayout = (TabLayout) findViewById(R.id.tl_sitepart);
        //设置选中指示条的颜色
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_tab));
        //设置Tab文字未选中和选中时的颜色
        mTabLayout.setTabTextColors(getResources().getColor(R.color.black_3), getResources().getColor(R.color.color_tab));

        // These tabs are placeholders, because setupWithViewPager below removes them and rebuilds
        // the tabs from the adapter's page titles.
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(1)));

        mViewPager = (ViewPager) findViewById(R.id.vpager_sitepart);
        mAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        //将TabLayout和ViewPager进行关联，让两者联动起来
        mTabLayout.setupWithViewPager(mViewPager);


        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toApply();
            }
        });


        findViewById(R.id.title_left_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Serves the prepared fragments list and creates nothing itself; getCount returns the list
     * size, so positions stay inside the list.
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

    private void initEvent() {

    }


    /**
     * 申请配件
     */
    public void toApply() {
        Intent intent = new Intent(SitePartActivity.this, ApplyPartActivity.class);
        startActivity(intent);
    }

    /**
     * Delivered on the main thread because it touches the ViewPager and the fragments; events with
     * any other action are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventData(EventData event) {
        if (ACTION_APPLYING.equals(event.getAction())) {

            // Switches to the applying tab first, so the list that is reloaded is the one on
            // screen.
            mViewPager.setCurrentItem(1);
            //选中申请中的tab,刷新
            if (applyingFragment != null) {
                applyingFragment.loadApplyingPartList();

            }
        } else if (ACTION_RECEIVE.equals(event.getAction())) {
            //刷新可使用pagelist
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

    @Override
    public int getLayoutID() {
        return R.layout.fragment_sitepart;
    }
}
