/*
 * Carries one completion configuration as Serializable state: a service type, category and names,
 * labels for required and optional items, item lists held as Strings, and photo counts with a
 * description. Each getter and setter stores or returns its field unchanged. No serialVersionUID
 * is declared, so the runtime computes one from the class shape, and adding or removing members
 * changes it.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class OrderCompletionConfigBean implements Serializable {

	/**
	 * 施工配置名
	 */
	private String orderServiceType;
	
	/**
	 * 类型分类
	 */
	private String category;

	/**
	 * 配置ID
	 */
	private String completionConfigId;
	
	/**
	 * 分类名称
	 */
	private String categoryNames;

	/**
	 * optionalLabel
	 */
	private String optionalLabel;
	
	/**
	 * 可选项目
	 */
	private String optionalItems;

	/**
	 * requiredLabel
	 */
	private String requiredLabel;
	
	/**
	 * 必选项目
	 */
	private String requiredItems;
	
	/**
	 * minPhotoNumber
	 */
	private int minPhotoNumber;

	/**
	 * 施工照数量
	 */
	private int photoNumber;

	/**
	 * 施工照描述
	 */
	private String photoDesc;
	
	 /**
	  * minPhotoNumber and photoNumber are separate ints, both 0 when unset. Nothing here checks
	  * that the minimum stays at or below photoNumber.
	  */
	 public int getMinPhotoNumber() {
		return minPhotoNumber;
	}

	public void setMinPhotoNumber(int minPhotoNumber) {
		this.minPhotoNumber = minPhotoNumber;
	}

	public String getCompletionConfigId() {
		return completionConfigId;
	}

	public void setCompletionConfigId(String completionConfigId) {
		this.completionConfigId = completionConfigId;
	}

	public String getOrderServiceType() {
		return orderServiceType;
	}

	public void setOrderServiceType(String orderServiceType) {
		this.orderServiceType = orderServiceType;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * optionalItems is a single String, not a list. This class does no splitting of it into
	 * individual items.
	 */
	public String getOptionalItems() {
		return optionalItems;
	}

	public void setOptionalItems(String optionalItems) {
		this.optionalItems = optionalItems;
	}

	/**
	 * requiredItems is likewise one String, paired with requiredLabel only by convention. Setting
	 * one does not change the other.
	 */
	public String getRequiredItems() {
		return requiredItems;
	}

	public void setRequiredItems(String requiredItems) {
		this.requiredItems = requiredItems;
	}

	public int getPhotoNumber() {
		return photoNumber;
	}

	public void setPhotoNumber(int photoNumber) {
		this.photoNumber = photoNumber;
	}

	public String getPhotoDesc() {
		return photoDesc;
	}

	public void setPhotoDesc(String photoDesc) {
		this.photoDesc = photoDesc;
	}

	public String getCategoryNames() {
		return categoryNames;
	}

	public void setCategoryNames(String categoryNames) {
		this.categoryNames = categoryNames;
	}

	public String getOptionalLabel() {
		return optionalLabel;
	}

	public void setOptionalLabel(String optionalLabel) {
		this.optionalLabel = optionalLabel;
	}

	public String getRequiredLabel() {
		return requiredLabel;
	}

	public void setRequiredLabel(String requiredLabel) {
		this.requiredLabel = requiredLabel;
	}


}
