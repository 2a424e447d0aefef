/*
 * Bundles a flag, three long ids and two strings with plain accessors and no logic; unset values
 * stay false, 0 or null.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class MeasureExtraParam implements Serializable {
	/**
	 * The explicit false equals Java's default. Because the accessors are isFromOrder and
	 * setFromOrder, bean tools see the property as fromOrder.
	 */
	private boolean isFromOrder = false;

	private long categoryId;
	private long orderId;
	private String orderSeriveType;// 服务类型
	private String measurename;
	/**
	 * 0 until set, so a stored 0 and an unset id look the same.
	 */
	private long specificationId; // 规格型号id

	public boolean isFromOrder() {
		return isFromOrder;
	}

	public void setFromOrder(boolean isFromOrder) {
		this.isFromOrder = isFromOrder;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public String getOrderSeriveType() {
		return orderSeriveType;
	}

	public void setOrderSeriveType(String orderSeriveType) {
		this.orderSeriveType = orderSeriveType;
	}

	public String getMeasurename() {
		return measurename;
	}

	public void setMeasurename(String measurename) {
		this.measurename = measurename;
	}

	public long getSpecificationId() {
		return specificationId;
	}

	public void setSpecificationId(long specificationId) {
		this.specificationId = specificationId;
	}
}
