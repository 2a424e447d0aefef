/*
 * Tab strip whose tabs each show a small title and a second, big title from the
 * tablayout_big_title_item layout. setBigTitle rebuilds the tabs from two parallel lists. The
 * selection listener attached in init only toggles each tab's indicator image and leaves all text
 * styling to the CallBack, which receives both text views and the view holding the custom layout.
 * The first tab added to an empty layout is selected by addTab, so the listener fires during
 * setBigTitle. A callback must therefore be set beforehand to style that first tab.
 */
package com.zalvovio.weixiuhui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zalvovio.weixiuhui.R;

import java.util.ArrayList;
import java.util.List;

public class MyTabLayoutBigTitle extends TabLayout {

    private List<String> titles;
    private List<String> big_titles;
    private CallBack callBack;

    public MyTabLayoutBigTitle(Context context) {
        super(context);
        init();
    }

    public MyTabLayoutBigTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTabLayoutBigTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        titles = new ArrayList<>();
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (tab != null) {
                    if (tab.getCustomView() != null) {
                        //获取自定义布局
                        TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_text);
                        TextView bigTitleTv = tab.getCustomView().findViewById(R.id.tv_big_title);
                        if (callBack != null){
                            // Unlike MyTabLayout, nothing here bolds the text, so any change in
                            // weight or colour for the selected tab has to come from this
                            // callback.
                            callBack.onSelected(tabTextView, bigTitleTv,(View) tab.getCustomView().getParent());
                        }
                        ((ImageView)tab.getCustomView().findViewById(R.id.tab_indicator)).setBackgroundResource(R.drawable.tablayout_item_indicator);
                    }
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab != null) {
                    if (tab.getCustomView() != null) {
                        //获取自定义布局
                        TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_text);
                        TextView bigTitleTv = tab.getCustomView().findViewById(R.id.tv_big_title);
                        if (callBack != null){
                            callBack.onUnSelected(tabTextView,bigTitleTv,(View) tab.getCustomView().getParent());
                        }
                        ((ImageView)tab.getCustomView().findViewById(R.id.tab_indicator)).setBackgroundResource(0);
                    }
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    /**
     * big_titles is read at the same positions as titles and must hold at least titles.size()
     * entries, otherwise get(i) throws IndexOutOfBoundsException; extra entries are ignored.
     */
    public void setBigTitle(List<String> titles, List<String> big_titles){
        this.titles = titles;
        this.big_titles = big_titles;
        // Clearing first makes each call replace the strip instead of appending, so it can be
        // called again whenever the titles change.
        this.removeAllTabs();
        for(int i = 0;i<titles.size();i++){
            Tab tab = this.newTab();
            tab.setCustomView(R.layout.tablayout_big_title_item);
            if (tab.getCustomView() != null) {
                TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_text);
                tabTextView.setText(titles.get(i));
                TextView bigTitleTv = tab.getCustomView().findViewById(R.id.tv_big_title);
                // The big title view is made visible here, whatever visibility the layout gives
                // it.
                bigTitleTv.setVisibility(VISIBLE);
                bigTitleTv.setText(big_titles.get(i));
            }
            this.addTab(tab);
        }
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onSelected(TextView tabTextView,TextView bigTitleTv, View tabView);
        void onUnSelected(TextView tabTextView,TextView bigTitleTv, View tabView);
    }
}
