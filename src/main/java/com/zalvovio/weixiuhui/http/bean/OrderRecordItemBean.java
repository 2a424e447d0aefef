/*
 * Describes one configurable field shown in an order record: its id, name, title, type, value,
 * options, icon, length, help text, link, sort position, scope and whether it is required. It is
 * Serializable with a fixed serialVersionUID, and it exposes each field through an unchecked
 * getter and setter.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * fieldsOptions and fieldsLength are held as raw Strings. This class does no parsing of them into
 * lists or numbers.
 */
public class OrderRecordItemBean implements Serializable {
	private static final long serialVersionUID = 7251759814231923584L;
	
	/**
	 * 字段名
	 */
	private String fieldsName;

	/**
	 * 范围
	 */
	private int scope;
	/**
	 * 排序
	 */
	private int sort;
	
	/**
	 * 标题
	 */
	private String fieldsTitle;
	
	/**
	 * 值
	 */
	private String fieldsValue;


	/**
	 * 备注信息/提示信息
	 */
	private String fieldsInfo;
	
	/**
	 * 选项
	 */
	private String fieldsOptions;

	/**
	 * 图标
	 */
	private String fieldsIcon;
	/**
	 * 长度
	 */
	private String fieldsLength;

	/**
	 * 是否必填
	 */
	private boolean required;

	/**
	 * 字段ID
	 */
	private int fieldsId;

	/**
	 * 字段类型
	 */
	private String fieldsType;
	
	/**
	 * 跳转地址
	 */
	private String href;
	
	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	/**
	 * fieldsId is an int identifier kept apart from the String fieldsName. Setting one does not
	 * affect the other.
	 */
	public int getFieldsId() {
		return fieldsId;
	}

	public void setFieldsId(int fieldsId) {
		this.fieldsId = fieldsId;
	}

	public String getFieldsTitle() {
		return fieldsTitle;
	}

	public void setFieldsTitle(String fieldsTitle) {
		this.fieldsTitle = fieldsTitle;
	}

	public int getScope() {
		return scope;
	}

	public void setScope(int scope) {
		this.scope = scope;
	}

	public String getFieldsIcon() {
		return fieldsIcon;
	}

	public void setFieldsIcon(String fieldsIcon) {
		this.fieldsIcon = fieldsIcon;
	}

	public String getFieldsValue() {
		return fieldsValue;
	}

	public void setFieldsValue(String fieldsValue) {
		this.fieldsValue = fieldsValue;
	}

	/**
	 * sort is a plain int that is 0 when unset, so entries without a value all share 0. This class
	 * does no ordering itself.
	 */
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getFieldsOptions() {
		return fieldsOptions;
	}

	public void setFieldsOptions(String fieldsOptions) {
		this.fieldsOptions = fieldsOptions;
	}

	public String getFieldsLength() {
		return fieldsLength;
	}

	public void setFieldsLength(String fieldsLength) {
		this.fieldsLength = fieldsLength;
	}

	public String getFieldsType() {
		return fieldsType;
	}

	public void setFieldsType(String fieldsType) {
		this.fieldsType = fieldsType;
	}

	public String getFieldsName() {
		return fieldsName;
	}

	public void setFieldsName(String fieldsName) {
		this.fieldsName = fieldsName;
	}

	/**
	 * required is read through an is-prefixed getter, unlike the get-prefixed accessors used for
	 * the other fields.
	 */
	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public String getFieldsInfo() {
		return fieldsInfo;
	}

	public void setFieldsInfo(String fieldsInfo) {
		this.fieldsInfo = fieldsInfo;
	}
	
}
