/*
 * Adds a list of PostSellBean records to an order. As a Serializable subclass, it can only be
 * serialized if every element of that list is serializable.
 */
package com.zalvovio.weixiuhui.bean;

import java.util.ArrayList;

public class OrderDetailBean extends OrderBean {
    public ArrayList<PostSellBean> getMaintainInfos() {
        return maintainInfos;
    }

    public void setMaintainInfos(ArrayList<PostSellBean> maintainInfos) {
        this.maintainInfos = maintainInfos;
    }

    private ArrayList<PostSellBean> maintainInfos;
}
