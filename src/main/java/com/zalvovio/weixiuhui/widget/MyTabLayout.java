/*
 * Wraps a Material TabLayout so that every tab created through setTitle uses the tablayout_item
 * custom view, and styles the selected tab itself. setTitle builds the tabs. The selection
 * listener registered in init then bolds the selected tab's text and shows its indicator image,
 * while the tab losing selection gets normal weight and no indicator background. A registered
 * CallBack is told about each change first, with the tab's text view and the view that holds the
 * custom layout.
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

public class MyTabLayout extends TabLayout {

    private List<String> titles;
    private CallBack callBack;

    public MyTabLayout(Context context) {
        super(context);
        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from each constructor so the listener is attached before any tab is added. The first
     * tab added to an empty layout is selected by addTab, so its styling also passes through this
     * listener.
     */
    private void init(){
        titles = new ArrayList<>();
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (tab != null) {
                    if (tab.getCustomView() != null) {
                        //获取自定义布局
                        TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_text);
                        // The callback runs before the bold and indicator changes below, so a bold
                        // setting it makes on the text paint is overwritten.
                        if (callBack != null){
                            callBack.onSelected(tabTextView, ((View) tab.getCustomView().getParent()));
                        }
                        //让字体加粗
                        tabTextView.getPaint().setFakeBoldText(true);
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
                        if (callBack != null){
                            callBack.onUnSelected(tabTextView, ((View) tab.getCustomView().getParent()));
                        }
                        //取消字体加粗
                        tabTextView.getPaint().setFakeBoldText(false);
                        ((ImageView)tab.getCustomView().findViewById(R.id.tab_indicator)).setBackgroundResource(0);
                    }
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    public void setTitle(List<String> titles){
        this.titles = titles;
        // Tabs are appended to any already present, so calling this again adds a second set of
        // tabs. The custom view is set before addTab so the selection listener can find the text
        // and indicator views.
        for(String title : titles){
            Tab tab = this.newTab();
            tab.setCustomView(R.layout.tablayout_item);
            if (tab.getCustomView() != null) {
                TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_text);
                tabTextView.setText(title);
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
        void onSelected(TextView tabTextView, View tabView);
        void onUnSelected(TextView tabTextView, View tabView);
    }
}
