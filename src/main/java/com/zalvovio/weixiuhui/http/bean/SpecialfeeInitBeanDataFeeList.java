/*
 * Holds one special fee line, with its id, name, key and order-level fee id as Strings and its
 * value as a double; the accessors only store and return fields.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class SpecialfeeInitBeanDataFeeList implements Serializable{
	
	
	
	
	private static final long serialVersionUID = 7813167085952460499L;

	private String id;
	
	private String feeName;
	
	private String orderSpecialFeeId;
	
	/**
	 * The only numeric field. It reads 0.0 until set, and because it is a double, summed fee
	 * values may carry rounding error.
	 */
	private double feeValue;
	
	private String feeKey;



	public String getFeeKey() {
		return feeKey;
	}

	public void setFeeKey(String feeKey) {
		this.feeKey = feeKey;
	}

	public String getFeeName() {
		return feeName;
	}

	public void setFeeName(String feeName) {
		this.feeName = feeName;
	}

	public String getOrderSpecialFeeId() {
		return orderSpecialFeeId;
	}

	public void setOrderSpecialFeeId(String orderSpecialFeeId) {
		this.orderSpecialFeeId = orderSpecialFeeId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getFeeValue() {
		return feeValue;
	}

	public void setFeeValue(double feeValue) {
		this.feeValue = feeValue;
	}
	
	
}
