/*
 * Groups one order with its list of interactive items so that both can be passed around together
 * through two pairs of accessors.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.util.ArrayList;

public class InteractiveBean {

	private  MaintainOrderBean orderInfo;

	private  ArrayList<interactiveItemBean> interactiveItems;



	/**
	 * Returns the stored list itself, so changes made through it are seen by this bean; it is null
	 * until set.
	 */
	public  ArrayList<interactiveItemBean> getInteractiveItems() {
		return interactiveItems;
	}

	public  void setInteractiveItems(ArrayList<interactiveItemBean> interactiveItems) {
		this.interactiveItems = interactiveItems;
	}

	public  MaintainOrderBean getOrderInfo() {
		return orderInfo;
	}

	public  void setOrderInfo(MaintainOrderBean orderInfo) {
		this.orderInfo = orderInfo;
	}
}
