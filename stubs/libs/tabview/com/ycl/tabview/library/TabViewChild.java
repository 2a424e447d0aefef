/*
 * Stand-in for the TabView library com.ycl.tabview.library (not served): one tab of a TabView,
 * with its selected and unselected icons, its text and the fragment it shows.
 */
package com.ycl.tabview.library;

import androidx.fragment.app.Fragment;

public class TabViewChild {

    private final int imageViewSelIcon;
    private final int imageViewUnSelIcon;
    private final String textViewText;
    private final Fragment fragment;

    public TabViewChild(int imageViewSelIcon, int imageViewUnSelIcon, String textViewText, Fragment fragment) {
        this.imageViewSelIcon = imageViewSelIcon;
        this.imageViewUnSelIcon = imageViewUnSelIcon;
        this.textViewText = textViewText;
        this.fragment = fragment;
    }

    public int getImageViewSelIcon() {
        return imageViewSelIcon;
    }

    public int getImageViewUnSelIcon() {
        return imageViewUnSelIcon;
    }

    public String getTextViewText() {
        return textViewText;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
