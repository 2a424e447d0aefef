/*
 * Holds one fee configuration entry: a value, a project name and ids, a boolean fee type and a
 * checked flag, with plain accessors. It implements Serializable, so arrays of it inside
 * SpecialfeeConfiglistBean can be serialized.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class SpecialfeeConfiglistBeanData implements Serializable{

	/**
	 * Fixed serialVersionUID; changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -6506403002549362053L;
	private String feeValue;
	private String projectName;
	private boolean feeType;
	private int projectId;
	private int feeConfigId;
	/**
	 * The field is named isChecked, but the accessors isChecked and setChecked expose it as the
	 * JavaBeans property checked.
	 */
	private boolean isChecked;
	
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getFeeValue() {
		return feeValue;
	}
	public void setFeeValue(String feeValue) {
		this.feeValue = feeValue;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public boolean isFeeType() {
		return feeType;
	}
	public void setFeeType(boolean feeType) {
		this.feeType = feeType;
	}

	public int getProjectId() {
		return projectId;
	}
	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}
	public int getFeeConfigId() {
		return feeConfigId;
	}
	public void setFeeConfigId(int feeConfigId) {
		this.feeConfigId = feeConfigId;
	}
	
	
}
