/*
 * Builds the "我的钱包" screen: a ViewPager holding a single wallet page. When the host intent carries
 * isFromMenHu=true, it first calls login with the stored appsecret. On success it saves the
 * returned token and installs a cash wallet page with the tab strip hidden; on failure it shows a
 * toast and installs no page. Otherwise it installs a settlement or expense page straight away,
 * chosen by expense_url. The login subscription is cancelled in onDestroyView.
 */
package com.zalvovio.weixiuhui.ui.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valrivio.library.utils.EmptyUtils;
import com.google.android.material.tabs.TabLayout;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.http.bean.TokenBean;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.settle.wallet.CashWalletFragment;
import com.zalvovio.weixiuhui.ui.settle.wallet.ExpenseFragment;
import com.zalvovio.weixiuhui.ui.settle.wallet.OrderSettleWalletFragement;
import com.zalvovio.weixiuhui.util.ExceptionUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 钱包
 */
public class WalletFragment extends Fragment {
    /**
     * Decides which page the non-MenHu branch installs; it is only set inside initView.
     */
    private String expense_url;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    /**
     * Kept so onDestroyView can cancel a login that is still running.
     */
    private Subscription mLoginSubscription;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout parameters are not applied.
        View view = inflater.inflate(R.layout.fragment_homepage, null);

        initView(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops the success callback from touching mViewPager and mTabLayout after
        // the views are destroyed.
        if (mLoginSubscription != null && !mLoginSubscription.isUnsubscribed()) {
            mLoginSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Holds the lists it is given. getPageTitle reads titleList by position, so titleList must be
     * at least as long as fragmentList whenever titles are requested.
     */
    class FragmentPager extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;
        private List<String> titleList;

        public FragmentPager(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
            super(fm);
            this.fragmentList = fragmentList;
            this.titleList = titleList;
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }
    private void initView(View view) {
        SharedPreferences mSettingSharePerferences = UserManager.getUserPreference();
        boolean isPersonalSite = mSettingSharePerferences.getBoolean("personal_site", true);

        TextView title_middle_tv = view.findViewById(R.id.title_middle_tv);
        title_middle_tv.setText("我的钱包");
        mTabLayout = view.findViewById(R.id.tablayout_wallet);
        mViewPager = view.findViewById(R.id.viewpager);

        List<String> titleList = new ArrayList<>();

        // Read from the host activity's intent; a missing extra counts as false.
        boolean isFromMenHu = getActivity().getIntent().getBooleanExtra("isFromMenHu", false);
        if (isPersonalSite || UserManager.isNewDirect()){
            expense_url = "";
        }else {
            expense_url = "eWallet4SiteWorker_section?ajax=1&token=";
        }
        expense_url = null;
        // Only the MenHu path adds a title, and only that path calls setupWithViewPager, so the
        // other path never asks for a title from its empty list.
        if (isFromMenHu){
            titleList.add("现金钱包");
        }

        view.findViewById(R.id.title_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        if (isFromMenHu){
            // Falls back to an empty string when no appsecret is stored; the request is still
            // sent.
            String appSecret = UserManager.getUserPreference().getString("appsecret", "");
            //获取账号信息，更新token
            mLoginSubscription = RestApi.getGsonService().login(appSecret)
                    .map(new HttpFunc1<TokenBean>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<TokenBean>() {
                        @Override
                        public void call(TokenBean tokenBean) {
                            // The new token is saved with apply() before the wallet page is
                            // created inside the same callback.
                            UserManager.getUserEditor()
                                    .putString( "token",tokenBean.getToken())
                                    .apply();

                            List<Fragment> fragmentList = new ArrayList<>();
                            fragmentList.add(new CashWalletFragment());
                            //门户工单直接展示现金钱包
                            mViewPager.setAdapter(new FragmentPager(getActivity().getSupportFragmentManager(), fragmentList, titleList));
                            mTabLayout.setupWithViewPager(mViewPager);
                            //隐藏掉Tab
                            mTabLayout.setVisibility(View.GONE);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure no adapter is set, so the pager stays empty and only the
                            // toast appears.
                            ExceptionUtils.showToastAccessNetWorkException(throwable, "获取师傅信息失败");
                        }
                    });
        }else {
            List<Fragment> fragmentList = new ArrayList<>();
            // Only one page is ever added, so the tab strip in this branch stays unlinked to the
            // pager.
            if (EmptyUtils.isEmpty(expense_url)){
                fragmentList.add(new OrderSettleWalletFragement());
            }else {
                fragmentList.add(new ExpenseFragment());
            }
            mViewPager.setAdapter(new FragmentPager(getActivity().getSupportFragmentManager(), fragmentList, titleList));
        }
}
}
