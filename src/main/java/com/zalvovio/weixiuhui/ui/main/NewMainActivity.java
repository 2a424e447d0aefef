/*
 * Shows one wallet page in a TabView. initView builds a single tab child around a WalletFragment,
 * styles the tab bar and picks a default position from the "tab" intent extra. It then passes the
 * child list and the support fragment manager to the TabView. The "derivation" preference is set
 * to "1" both in initView and on every restart. The static instance field exposes the current
 * activity to other code.
 */
package com.zalvovio.weixiuhui.ui.main;

import android.graphics.Color;
import android.view.View;

import com.valrivio.library.utils.DensityUtil;
import com.valrivio.library.utils.StringUtils;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.ui.base.BaseActivity;
import com.zalvovio.weixiuhui.util.SharedPreferencesUtils;
import com.ycl.tabview.library.TabView;
import com.ycl.tabview.library.TabViewChild;

import java.util.ArrayList;
import java.util.List;

public class NewMainActivity extends BaseActivity {

    private TabView tabView;
    private WalletFragment walletFragment;
    /**
     * Assigned in initView and never cleared here, so it keeps pointing at the most recently
     * initialised activity.
     */
    public static NewMainActivity instance;

    @Override
    public int setView() {
        return R.layout.activity_new_main;
    }

    @Override
    public void initView() {
        instance = NewMainActivity.this;
        SharedPreferencesUtils.setParam(this,"derivation","1");
        walletFragment = new WalletFragment();
        tabView = (TabView) findViewById(R.id.tabView);
        // The extra may be null or empty; the StringUtils.isEmpty check below runs before any
        // equals call, so a missing extra takes the else branch and uses position 0.
        String data = this.getIntent().getStringExtra("tab");
        //服务商是否可以切换个人主页
        boolean isPersonalSite = UserManager.getUserPreference().getBoolean("personal_site", true);


        List<TabViewChild> tabViewChildList = new ArrayList<>();
        //-----------------start-----------------------------------------------
        //定义TabView Child
        // The wallet is the one page this screen has; "1" below shows it alone, without the tab bar.
        tabViewChildList.add(new TabViewChild(R.drawable.tab03_sel,R.drawable.tab03_unsel, "钱包",
                walletFragment));
        // The default position is set several times; only the last call before setTabViewChild
        // counts. With no extra it ends at 0, "1" gives 0, "2" gives 3 or 2 depending on
        // personal_site, and any other non-empty value keeps the 2 set below.
        tabView.setTabViewDefaultPosition(0);
        tabView.setTextViewSelectedColor(getResources().getColor(R.color.colorPrimary));
        tabView.setTextViewUnSelectedColor(Color.GRAY);
        tabView.setTabViewBackgroundColor(Color.WHITE);
        tabView.setImageViewTextViewMargin(2);
        tabView.setTextViewSize(12);
        tabView.setImageViewWidth(DensityUtil.dip2px(this, 26));
        tabView.setImageViewHeight(DensityUtil.dip2px(this, 26));
        tabView.setTabViewDefaultPosition(2);//默认点中哪个tab
        if (!StringUtils.isEmpty(data)){
            if (data.equals("1")){
                // Clearing first keeps the same walletFragment from being added twice, so the list
                // holds exactly one child.
                tabViewChildList.clear();
                tabViewChildList.add(new TabViewChild(R.drawable.tab03_sel,R.drawable.tab03_unsel, "钱包",
                        walletFragment));
                tabView.setTabViewDefaultPosition(0);
                //隐藏掉头部
                tabView.setTabViewHeight(0);
                // Hides the bar's own view as well as setting its height to zero, so nothing from
                // the tab strip takes space.
                tabView.findViewById(R.id.tabview_id).setVisibility(View.GONE);
            }
            if (data.equals("2")){
                if (isPersonalSite){
                    tabView.setTabViewDefaultPosition(3);
                }else {
                    tabView.setTabViewDefaultPosition(2);
                }
            }
        }else {
            tabView.setTabViewDefaultPosition(0);
        }
        //-----------------end-----------------------------------------------
        //生成Tabview
        tabView.setTabViewChild(tabViewChildList, getSupportFragmentManager());

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Writes the flag again when the user comes back to this screen, so a value changed
        // elsewhere in the meantime is restored to "1".
        SharedPreferencesUtils.setParam(this,"derivation","1");
    }
}
