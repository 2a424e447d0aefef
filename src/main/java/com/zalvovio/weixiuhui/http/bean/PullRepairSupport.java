/*
 * Describes one pull-service pricing entry for a category: a distance, a pull amount, an amount
 * per kilometer and an id. It also carries audit fields for creation, update and soft deletion.
 * Every member is a plain getter or setter with no computation, so nothing here combines distance
 * and rates into a charge.
 */
package com.zalvovio.weixiuhui.http.bean;

public class PullRepairSupport {
	private int categoryId;
	private String categoryName;
	/**
	 * Distance and both amounts are doubles with no unit conversion or rounding here. A caller
	 * holding a distance of 12.5 and a rate of 3.0 has to work out the 37.5 product itself.
	 */
	private double servicePullDistance;
	private double servicePullAmount;
	private double servicePullAmountPerKilometer;

	private int pullMaintainId;

	/**
	 * Deletion is a soft flag with its own who, why and when fields. Setting the flag does not
	 * fill those fields, and clearing it does not clear them.
	 */
	private boolean deleteFlag;
	private String deleterId ;
	private String deleteRemark;
	private String deleteDatetime;

	public int getPullMaintainId() {
		return pullMaintainId;
	}

	public void setPullMaintainId(int pullMaintainId) {
		this.pullMaintainId = pullMaintainId;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public double getServicePullDistance() {
		return servicePullDistance;
	}

	public void setServicePullDistance(double servicePullDistance) {
		this.servicePullDistance = servicePullDistance;
	}

	public double getServicePullAmount() {
		return servicePullAmount;
	}

	public void setServicePullAmount(double servicePullAmount) {
		this.servicePullAmount = servicePullAmount;
	}

	public double getServicePullAmountPerKilometer() {
		return servicePullAmountPerKilometer;
	}

	public void setServicePullAmountPerKilometer(double servicePullAmountPerKilometer) {
		this.servicePullAmountPerKilometer = servicePullAmountPerKilometer;
	}




	/**
	 * 创建人
	 */
	private String createrId;
	/**
	 * 创建日期
	 */
	private long createDatetime;
	/**
	 * 更新人
	 */
	private String updaterId;
	/**
	 * 更新日期
	 */
	private String updateDatetime;

	public String getCreaterId() {
		return createrId;
	}

	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}

	/**
	 * createDatetime is a long, while updateDatetime and deleteDatetime are Strings, so the three
	 * dates cannot be compared without converting the creation value or parsing the others.
	 */
	public long getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(long createDatetime) {
		this.createDatetime = createDatetime;
	}

	public String getUpdaterId() {
		return updaterId;
	}

	public void setUpdaterId(String updaterId) {
		this.updaterId = updaterId;
	}

	public String getUpdateDatetime() {
		return updateDatetime;
	}

	public void setUpdateDatetime(String updateDatetime) {
		this.updateDatetime = updateDatetime;
	}

	/**
	 * The boolean getter here uses the is prefix, whereas PostSellMergeBean's flag getter uses
	 * get, so name-based lookups differ between the two classes.
	 */
	public boolean isDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(boolean deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public String getDeleterId() {
		return deleterId;
	}

	public void setDeleterId(String deleterId) {
		this.deleterId = deleterId;
	}

	public String getDeleteRemark() {
		return deleteRemark;
	}

	public void setDeleteRemark(String deleteRemark) {
		this.deleteRemark = deleteRemark;
	}

	public String getDeleteDatetime() {
		return deleteDatetime;
	}

	public void setDeleteDatetime(String deleteDatetime) {
		this.deleteDatetime = deleteDatetime;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
