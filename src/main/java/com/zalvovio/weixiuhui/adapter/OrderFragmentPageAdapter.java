/*
 * Supplies the five pages of the order screen and keeps one fragment per page in fields, so a
 * repeated getItem for the same position returns the same instance. Positions 0 to 2 are
 * OrderItemFragment instances given their own position as a string type, and position 3 is the
 * wait-done list. Position 4 is chosen from the personal_site preference.
 */
package com.zalvovio.weixiuhui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.ui.fragment.OrderItemFragment;
import com.zalvovio.weixiuhui.ui.fragment.OrderItemWaitDoneFragment;
import com.zalvovio.weixiuhui.ui.fragment.OrderNotReturnFragment;
import com.zalvovio.weixiuhui.ui.fragment.OrderWaitingsReturnFragment;

/**
 * 工单页面的Fragement
 */
public class OrderFragmentPageAdapter extends FragmentPagerAdapter {

    private OrderItemFragment orderItemFragmentOne = null;
    private OrderItemFragment orderItemFragmentTwo = null;
    private OrderItemFragment orderItemFragmentThree = null;

    private OrderItemWaitDoneFragment waitDoneFragment = null;

    private OrderWaitingsReturnFragment orderWaitingsReturnFragment = null;

    private OrderNotReturnFragment orderNotReturnFragment = null;

    public OrderFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (orderItemFragmentOne == null) {
                orderItemFragmentOne = new OrderItemFragment();
                orderItemFragmentOne.setType("" + position);
            }
            return orderItemFragmentOne;
        } else if (position == 1) {
            if (orderItemFragmentTwo == null) {
                orderItemFragmentTwo = new OrderItemFragment();
                orderItemFragmentTwo.setType("" + position);
            }
            return orderItemFragmentTwo;
        } else if (position == 2) {
            if (orderItemFragmentThree == null) {
                orderItemFragmentThree = new OrderItemFragment();
                orderItemFragmentThree.setType("" + position);
            }
            return orderItemFragmentThree;
        } else if (position == 3) {
            if (waitDoneFragment == null) {
                waitDoneFragment = new OrderItemWaitDoneFragment();
            }
            return waitDoneFragment;
        } else if (position == 4) {

            // The preference is read each time position 4 is requested and defaults to true. True
            // yields OrderWaitingsReturnFragment and false yields OrderNotReturnFragment, each
            // cached in its own field, so a later change of the preference can make this position
            // return the other cached or new fragment.
            boolean isNewVersion = UserManager.getUserPreference().getBoolean(
                    "personal_site", true);

            if (isNewVersion) {
                if (orderWaitingsReturnFragment == null) {
                    orderWaitingsReturnFragment = new OrderWaitingsReturnFragment();
                }
                return orderWaitingsReturnFragment;
            } else {
                if (orderNotReturnFragment == null) {
                    orderNotReturnFragment = new OrderNotReturnFragment();
                }
                return orderNotReturnFragment;
            }
        }

        // Any other position gets a fresh, uncached OrderItemFragment with no type set. getCount
        // limits the pager to positions 0 to 4.
        return new OrderItemFragment();
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are not per page: every position returns "-".
        return "-";
    }


}
