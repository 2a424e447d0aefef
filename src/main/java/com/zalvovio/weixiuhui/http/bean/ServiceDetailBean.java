/*
 * Holds one service line of a maintenance record: price, count, guarantee text, symptom and cause
 * names, measure fields, and an external settlement total. Each method is a plain getter or setter
 * with no computation, so outTotalAmount is not derived from price and count here.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class ServiceDetailBean implements Serializable {
	private double outTotalAmount;//外结金额
	/**
	 * Ids are longs here, while ServiceInfoBean keeps the same-named ids as ints. Copying into it
	 * needs a narrowing cast, which would wrap any value above Integer.MAX_VALUE.
	 */
	private long order_maintain_id;
	private String maintain_service_name;
	private long maintain_service_count;
	private long maintain_service_id;
	/**
	 * The price is a double here but a String in ServiceInfoBean and ServiceBean, so moving values
	 * between them needs formatting or parsing.
	 */
	private double maintain_service_price;
	private String maintain_service_guarantee;
	private String sysptoms_name;//症象
	private String cause_name;//故障
	private long measure_type_id;//有价没价
	private String measure_type_name;//价格
	private String measure_name;//计量单位

	public double getOutTotalAmount() {
		return outTotalAmount;
	}

	/**
	 * The parameter is named maintainTotalAmount, but its value is written to outTotalAmount; this
	 * class has no separate maintain total field.
	 */
	public void setOutTotalAmount(double maintainTotalAmount) {
		this.outTotalAmount = maintainTotalAmount;
	}

	public String getMeasure_name() {
		return measure_name;
	}

	public void setMeasure_name(String measure_name) {
		this.measure_name = measure_name;
	}

	public long getMeasure_type_id() {
		return measure_type_id;
	}

	public void setMeasure_type_id(long measure_type_id) {
		this.measure_type_id = measure_type_id;
	}

	public String getMeasure_type_name() {
		return measure_type_name;
	}

	public void setMeasure_type_name(String measure_type_name) {
		this.measure_type_name = measure_type_name;
	}

	public String getMaintain_service_guarantee() {
		return maintain_service_guarantee;
	}

	public void setMaintain_service_guarantee(String maintain_service_guarantee) {
		this.maintain_service_guarantee = maintain_service_guarantee;
	}

	public String getMaintain_service_name() {
		return maintain_service_name;
	}

	public void setMaintain_service_name(String maintain_service_name) {
		this.maintain_service_name = maintain_service_name;
	}

	public long getMaintain_service_count() {
		return maintain_service_count;
	}

	public void setMaintain_service_count(long maintain_service_count) {
		this.maintain_service_count = maintain_service_count;
	}

	public long getMaintain_service_id() {
		return maintain_service_id;
	}

	public void setMaintain_service_id(long maintain_service_id) {
		this.maintain_service_id = maintain_service_id;
	}

	public long getOrder_maintain_id() {
		return order_maintain_id;
	}

	public void setOrder_maintain_id(long order_maintain_id) {
		this.order_maintain_id = order_maintain_id;
	}

	public double getMaintain_service_price() {
		return maintain_service_price;
	}

	public void setMaintain_service_price(double maintain_service_price) {
		this.maintain_service_price = maintain_service_price;
	}

	public String getSysptoms_name() {
		return sysptoms_name;
	}

	public void setSysptoms_name(String sysptoms_name) {
		this.sysptoms_name = sysptoms_name;
	}

	public String getCause_name() {
		return cause_name;
	}

	public void setCause_name(String cause_name) {
		this.cause_name = cause_name;
	}
}
