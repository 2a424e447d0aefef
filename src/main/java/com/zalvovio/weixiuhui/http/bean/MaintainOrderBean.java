/*
 * Extends OrderBean with a list of PostSellBean entries that starts empty, so getMaintainInfos
 * returns a non-null list until a setter call replaces it.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MaintainOrderBean extends OrderBean implements Serializable {
    private ArrayList<PostSellBean> maintainInfos = new ArrayList<>();

    public ArrayList<PostSellBean> getMaintainInfos() {
        return maintainInfos;
    }

    public void setMaintainInfos(ArrayList<PostSellBean> maintainInfos) {
        this.maintainInfos = maintainInfos;
    }
}
