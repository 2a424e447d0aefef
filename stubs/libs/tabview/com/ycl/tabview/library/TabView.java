/*
 * Stand-in for the TabView library com.ycl.tabview.library (not served): a vertical layout with a
 * fragment container above a bottom tab bar. The tab bar is the child with the id tabview_id and
 * the container the child with the id tabview_container (ids declared by the app's resources and
 * found by name, so fragments restored with the activity find their container again). setTabViewChild builds one tab (icon over
 * text) per TabViewChild; tapping a tab shows its fragment in the container through the given
 * FragmentManager and colours the tabs. The tab at the default position is shown first (the first
 * tab when that position is not one of the tabs).
 */
package com.ycl.tabview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout {

    private final FrameLayout fragmentContainer;
    private final LinearLayout tabBar;

    private int defaultPosition;
    private int selectedColor = 0xFF000000;
    private int unSelectedColor = 0xFF808080;
    private int imageViewTextViewMargin;
    private int textViewSize = 12;
    private int imageViewWidth = LayoutParams.WRAP_CONTENT;
    private int imageViewHeight = LayoutParams.WRAP_CONTENT;

    private final List<TabViewChild> tabs = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int currentPosition = -1;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        fragmentContainer = new FrameLayout(context);
        fragmentContainer.setId(idByName("tabview_container"));
        addView(fragmentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setId(idByName("tabview_id"));
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int idByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    public void setTabViewDefaultPosition(int position) {
        defaultPosition = position;
    }

    public void setTextViewSelectedColor(int color) {
        selectedColor = color;
    }

    public void setTextViewUnSelectedColor(int color) {
        unSelectedColor = color;
    }

    public void setTabViewBackgroundColor(int color) {
        tabBar.setBackgroundColor(color);
    }

    /** Gap in dp between a tab's icon and its text. */
    public void setImageViewTextViewMargin(int margin) {
        imageViewTextViewMargin = margin;
    }

    /** Tab text size in sp. */
    public void setTextViewSize(int size) {
        textViewSize = size;
    }

    /** Icon width in pixels. */
    public void setImageViewWidth(int width) {
        imageViewWidth = width;
    }

    /** Icon height in pixels. */
    public void setImageViewHeight(int height) {
        imageViewHeight = height;
    }

    /** Height of the tab bar in pixels. */
    public void setTabViewHeight(int height) {
        LayoutParams params = (LayoutParams) tabBar.getLayoutParams();
        params.height = height;
        tabBar.setLayoutParams(params);
    }

    public void setTabViewChild(List<TabViewChild> children, FragmentManager manager) {
        fragmentManager = manager;
        tabs.clear();
        tabs.addAll(children);
        tabBar.removeAllViews();
        currentPosition = -1;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.size(); i++) {
            TabViewChild child = tabs.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(child.getImageViewUnSelIcon());
            tab.addView(icon, new LayoutParams(imageViewWidth, imageViewHeight));
            TextView text = new TextView(getContext());
            text.setText(child.getTextViewText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewSize);
            text.setTextColor(unSelectedColor);
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.topMargin = (int) (imageViewTextViewMargin * density + 0.5f);
            tab.addView(text, textParams);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (!tabs.isEmpty()) {
            select(defaultPosition >= 0 && defaultPosition < tabs.size() ? defaultPosition : 0);
        }
    }

    private void select(int position) {
        if (position == currentPosition) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentPosition >= 0) {
            transaction.hide(tabs.get(currentPosition).getFragment());
        }
        Fragment fragment = tabs.get(position).getFragment();
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(fragmentContainer.getId(), fragment);
        }
        transaction.commitAllowingStateLoss();
        currentPosition = position;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabBar.getChildAt(i);
            TabViewChild child = tabs.get(i);
            boolean selected = i == position;
            ((ImageView) tab.getChildAt(0)).setImageResource(
                    selected ? child.getImageViewSelIcon() : child.getImageViewUnSelIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? selectedColor : unSelectedColor);
        }
    }
}
