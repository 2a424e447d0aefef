/*
 * Supplies the five pages of a ViewPager, mapping positions 0 to 4 to the warehouse spare parts,
 * waiting receipt, waiting return, new part apply and old part return fragments. The page count
 * comes from the length of ls, whose digit strings also serve as page titles. Each fragment is
 * created on first request and kept in its field, so repeated getItem calls for the same position
 * return the same instance.
 */
package com.zalvovio.weixiuhui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalvovio.weixiuhui.ui.fragment.NewPartApplyFragment;
import com.zalvovio.weixiuhui.ui.fragment.OldPartReturnFragment;
import com.zalvovio.weixiuhui.ui.fragment.WaitingReceiptFragment;
import com.zalvovio.weixiuhui.ui.fragment.WaitingsReturnFragment;
import com.zalvovio.weixiuhui.ui.fragment.WarehouseSparePartsFragment;

public class AccessoriesWarehouseFragmentPageAdapter extends FragmentPagerAdapter {
    /**
     * Must hold one entry per branch in getItem, so adding a page means adding both a title here
     * and a branch there.
     */
    String[] ls = { "0", "1", "2", "3","4" };
    WarehouseSparePartsFragment warehouseSparePartsFragment;
    WaitingReceiptFragment waitingReceiptFragment;
    WaitingsReturnFragment waitingsReturnFragment;
    NewPartApplyFragment newPartApplyFragment;
    OldPartReturnFragment oldPartReturnFragment;
    public AccessoriesWarehouseFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (warehouseSparePartsFragment == null) {
                warehouseSparePartsFragment = new WarehouseSparePartsFragment();
            }
            return warehouseSparePartsFragment;
        }else if (position == 1) {
            if (waitingReceiptFragment== null) {
                waitingReceiptFragment = new WaitingReceiptFragment();
            }
            return waitingReceiptFragment;
        }else if(position ==2 ){
            if(waitingsReturnFragment==null){
                waitingsReturnFragment=new WaitingsReturnFragment();
            }
            return waitingsReturnFragment;
        }else if(position ==3 ){
            if(newPartApplyFragment == null){
                newPartApplyFragment=new NewPartApplyFragment();
            }
            return newPartApplyFragment;
        }else if(position ==4 ){
            if(oldPartReturnFragment==null){
                oldPartReturnFragment=new OldPartReturnFragment();
            }
            return  oldPartReturnFragment;
        }
        // Positions outside 0 to 4 fall back to the first page's fragment.
        if (warehouseSparePartsFragment == null) {
            warehouseSparePartsFragment = new WarehouseSparePartsFragment();
        }
        return warehouseSparePartsFragment;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Unlike getItem, a position outside 0 to 4 throws ArrayIndexOutOfBoundsException here.
        return ls[position];
    }

    @Override
    public int getCount() {
        return ls.length;
    }
}
