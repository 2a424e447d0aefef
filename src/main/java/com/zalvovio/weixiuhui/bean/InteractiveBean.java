/*
 * Pairs one order with its list of interactive items. The setters keep the given references as
 * they are, so later changes to that list show through the getter.
 */
package com.zalvovio.weixiuhui.bean;

import com.zalvovio.weixiuhui.http.bean.interactiveItemBean;

import java.util.ArrayList;

public class InteractiveBean {
    private OrderBean orderInfo;
    private ArrayList<interactiveItemBean> interactiveItems;

    public OrderBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public ArrayList<interactiveItemBean> getInteractiveItems() {
        return interactiveItems;
    }

    public void setInteractiveItems(ArrayList<interactiveItemBean> interactiveItems) {
        this.interactiveItems = interactiveItems;
    }

}
