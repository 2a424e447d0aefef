/*
 * Carries one row of an order list that is shown for evaluation: service type text, device brand,
 * address, worker name, phone, category logo path, contact name, evaluation flag and finish time.
 * It is a serializable holder whose accessors copy values in and out without conversion.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class EvaluationOrderListBean implements Serializable {

	/**
	 * The order and evaluation ids are Strings, so they must be compared with equals rather than
	 * ==.
	 */
	private String orderId;
	
	/**
	 * 服务类型
	 */
	private String orderServiceTypeText;

	/**
	 * 设备品牌
	 */
	private String categoryBrand;
	/**
	 * 地址
	 */
	private String contactFullAddress;

	private String evaluationId;
	/**
	 * 师傅名字
	 */
	private String maintainWorkerName;
	/**
	 * 电话
	 */
	private String phone;

	/**
	 * 满意度评价标记
	 * */
	private String evaluationFlag;

	/**
	 * 品目 图标
	 */
	private String categoryLogoPath;

	/**
	 * 维修联系人
	 */
	private String contactName;

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderServiceTypeText() {
		return orderServiceTypeText;
	}
	public void setOrderServiceTypeText(String orderServiceTypeText) {
		this.orderServiceTypeText = orderServiceTypeText;
	}
	public String getCategoryBrand() {
		return categoryBrand;
	}
	public void setCategoryBrand(String categoryBrand) {
		this.categoryBrand = categoryBrand;
	}
	public String getContactFullAddress() {
		return contactFullAddress;
	}
	public void setContactFullAddress(String contactFullAddress) {
		this.contactFullAddress = contactFullAddress;
	}
	public String getEvaluationId() {
		return evaluationId;
	}
	public void setEvaluationId(String evaluationId) {
		this.evaluationId = evaluationId;
	}
	public String getMaintainWorkerName() {
		return maintainWorkerName;
	}
	public void setMaintainWorkerName(String maintainWorkerName) {
		this.maintainWorkerName = maintainWorkerName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * Returns the flag as raw text; this class gives its values no meaning.
	 */
	public String getEvaluationFlag() {
		return evaluationFlag;
	}
	public void setEvaluationFlag(String evaluationFlag) {
		this.evaluationFlag = evaluationFlag;
	}
	public String getCategoryLogoPath() {
		return categoryLogoPath;
	}
	public void setCategoryLogoPath(String categoryLogoPath) {
		this.categoryLogoPath = categoryLogoPath;
	}
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	/**
	 * Returns the boxed finish time, which is null when absent; unboxing it to a long then throws
	 * NullPointerException.
	 */
	public Long getOrderFinishDatetime() {
		return orderFinishDatetime;
	}

	/**
	 * The field this sets is declared at the bottom of the class, which Java allows, because where
	 * a field is declared does not affect access to it from methods.
	 */
	public void setOrderFinishDatetime(Long orderFinishDatetime) {
		this.orderFinishDatetime = orderFinishDatetime;
	}

	/**
	 * 订单完成时间
	 */
	private Long orderFinishDatetime;


}
