/*
 * Groups fee configuration entries under one classifyName, with an array of entries and an expand
 * flag. It is Serializable, and so is its element type.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class SpecialfeeConfiglistBean implements Serializable{

	private static final long serialVersionUID = -947615241795609275L;
	private String classifyName;
	private SpecialfeeConfiglistBeanData []list;
	
	/**
	 * Boxed Boolean that starts true. setExpand(null) stores null, and unboxing getExpand() then
	 * throws NullPointerException.
	 */
	private Boolean isExpand=true;
	
	public Boolean getExpand() {
		return isExpand;
	}
	public void setExpand(Boolean isExpand) {
		this.isExpand = isExpand;
	}
	public SpecialfeeConfiglistBeanData[] getList() {
		return list;
	}
	public void setList(SpecialfeeConfiglistBeanData[] list) {
		this.list = list;
	}
	public String getClassifyName() {
		return classifyName;
	}
	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}
	
	
}
