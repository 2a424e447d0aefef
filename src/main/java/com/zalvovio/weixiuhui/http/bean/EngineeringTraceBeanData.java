/*
 * Describes one trace entry in a project order's history: the trace type, the order status at that
 * point, a remark, the creator's name, and who created, updated or deleted the entry and when.
 * Values are filled and read through plain accessors that do no checking or conversion.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class EngineeringTraceBeanData implements Serializable {

	/**
	 * Pins the version of the serialized form; editing it breaks reading instances that were
	 * stored under the old number.
	 */
	private static final long serialVersionUID = 8225644609397054648L;
    /**
     * The update and delete times are boxed Long and can be null when absent, unlike
     * createDatetime, which is a primitive long defaulting to 0.
     */
    private Long updateDatetime;

	private String creatorName;

	private String projectOrderStatus;
    private int projectTraceId;
    private Long deleteDatetime;
    private String projectOrderNo;
    private long createDatetime;
    /**
     * Held as a String here, while other beans in this package keep deleteFlag as a boolean, so
     * code that moves values between them must convert.
     */
    private String deleteFlag;
    private String projectNo;
    private String traceType;
    private String updaterId;
     private String createrId;
      private String deleterId;
    private String orderTraceRemark;

	public Long getUpdateDatetime() {
		// Returns the boxed value; assigning it to a long unboxes it and throws
		// NullPointerException when it is null.
		return updateDatetime;
	}

	public void setUpdateDatetime(Long updateDatetime) {
		this.updateDatetime = updateDatetime;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getProjectOrderStatus() {
		return projectOrderStatus;
	}

	public void setProjectOrderStatus(String projectOrderStatus) {
		this.projectOrderStatus = projectOrderStatus;
	}

	public int getProjectTraceId() {
		return projectTraceId;
	}

	public void setProjectTraceId(int projectTraceId) {
		this.projectTraceId = projectTraceId;
	}

	public Long getDeleteDatetime() {
		return deleteDatetime;
	}

	public void setDeleteDatetime(Long deleteDatetime) {
		this.deleteDatetime = deleteDatetime;
	}

	public String getProjectOrderNo() {
		return projectOrderNo;
	}

	public void setProjectOrderNo(String projectOrderNo) {
		this.projectOrderNo = projectOrderNo;
	}

	public long getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(long createDatetime) {
		this.createDatetime = createDatetime;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public String getProjectNo() {
		return projectNo;
	}

	public void setProjectNo(String projectNo) {
		this.projectNo = projectNo;
	}

	public String getTraceType() {
		return traceType;
	}

	public void setTraceType(String traceType) {
		this.traceType = traceType;
	}

	public String getUpdaterId() {
		return updaterId;
	}

	public void setUpdaterId(String updaterId) {
		this.updaterId = updaterId;
	}

	public String getCreaterId() {
		return createrId;
	}

	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}

	public String getDeleterId() {
		return deleterId;
	}

	public void setDeleterId(String deleterId) {
		this.deleterId = deleterId;
	}

	public String getOrderTraceRemark() {
		return orderTraceRemark;
	}

	public void setOrderTraceRemark(String orderTraceRemark) {
		this.orderTraceRemark = orderTraceRemark;
	}
}
