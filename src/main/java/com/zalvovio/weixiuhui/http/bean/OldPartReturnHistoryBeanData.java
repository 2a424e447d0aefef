/*
 * Groups a site name with a part order, an item and a part return under one Serializable object.
 * The fixed serialVersionUID keeps serialized forms matching across builds that leave it
 * unchanged.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class OldPartReturnHistoryBeanData implements Serializable {

	private static final long serialVersionUID = 2160557763243104039L;


	private String siteName;
	/**
	 * Each nested object is held by reference as set, and reads null until its setter runs.
	 */
	private OldPartReturnHistoryBeanDataPartOrder partOrder;
	private OldPartReturnHistoryBeanDataItem item;
	private OldPartReturnHistoryBeanDataPartReturn partReturn;

	public OldPartReturnHistoryBeanDataPartOrder getPartOrder() {
		return partOrder;
	}

	public void setPartOrder(OldPartReturnHistoryBeanDataPartOrder partOrder) {
		this.partOrder = partOrder;
	}

	public OldPartReturnHistoryBeanDataItem getItem() {
		return item;
	}

	public void setItem(OldPartReturnHistoryBeanDataItem item) {
		this.item = item;
	}

	public OldPartReturnHistoryBeanDataPartReturn getPartReturn() {
		return partReturn;
	}

	public void setPartReturn(OldPartReturnHistoryBeanDataPartReturn partReturn) {
		this.partReturn = partReturn;
	}

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
