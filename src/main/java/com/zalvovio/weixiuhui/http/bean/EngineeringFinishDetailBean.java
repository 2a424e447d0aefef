/*
 * Records one completion entry against a project order: the finished count, a remark and an image
 * reference, plus who created, updated or deleted the entry and when. It is a serializable holder
 * whose accessors store and return each field unchanged, with no logic between them.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or renaming a member changes it, and copies serialized earlier then stop reading back.
 */
public class EngineeringFinishDetailBean implements Serializable {


	private int orderFinishedId;

	private String projectOrderNo;

	/**
	 * A primitive int, so a missing count reads as 0.
	 */
	private int finishedNumber;

	private String finishedRemark;

	private String createrId;

	/**
	 * The creation time is a long, while updateDatetime and deleteDatetime are Strings, so the two
	 * kinds need different parsing and comparison.
	 */
	private long createDatetime;

	private String updaterId;

	private String updateDatetime;

	/**
	 * A primitive boolean, so it is false until a setter runs.
	 */
	private boolean deleteFlag;

	private String deleteDatetime;

	private String deleterId;

	private String finishedImg;

	public int getOrderFinishedId() {
		return orderFinishedId;
	}

	public void setOrderFinishedId(int orderFinishedId) {
		this.orderFinishedId = orderFinishedId;
	}

	public String getProjectOrderNo() {
		return projectOrderNo;
	}

	public void setProjectOrderNo(String projectOrderNo) {
		this.projectOrderNo = projectOrderNo;
	}

	public int getFinishedNumber() {
		return finishedNumber;
	}

	public void setFinishedNumber(int finishedNumber) {
		this.finishedNumber = finishedNumber;
	}

	public String getFinishedRemark() {
		return finishedRemark;
	}

	public void setFinishedRemark(String finishedRemark) {
		this.finishedRemark = finishedRemark;
	}

	public String getCreaterId() {
		return createrId;
	}

	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}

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

	public boolean isDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(boolean deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public String getDeleteDatetime() {
		return deleteDatetime;
	}

	public void setDeleteDatetime(String deleteDatetime) {
		this.deleteDatetime = deleteDatetime;
	}

	public String getDeleterId() {
		return deleterId;
	}

	public void setDeleterId(String deleterId) {
		this.deleterId = deleterId;
	}

	public String getFinishedImg() {
		return finishedImg;
	}

	public void setFinishedImg(String finishedImg) {
		this.finishedImg = finishedImg;
	}



}
