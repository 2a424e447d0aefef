/*
 * Extends OrderBean with one extra field, a list of PostSellBean entries, reachable through a
 * plain getter and setter.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.util.ArrayList;

public class OrderDetailBean extends OrderBean {

	private ArrayList<PostSellBean> maintainInfos;

	public ArrayList<PostSellBean> getMaintainInfos() {
		return maintainInfos;
	}

	public void setMaintainInfos(ArrayList<PostSellBean> maintainInfos) {
		this.maintainInfos = maintainInfos;
	}


}
