/*
 * Holds one item row of a project order as a serializable data holder: the category's id, serial,
 * name and standard, how many were ordered and finished, upstream and downstream prices, and the
 * order, project and creator references. Each accessor reads or writes its own field directly with
 * no checks or conversion. Values come back exactly as they were set, and numeric fields that were
 * never set stay at 0.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class EngineeringDetailItemBean implements Serializable {


	/**
	 * Fixes the version of the serialized form; changing this number makes data written under the
	 * old value fail to read back with InvalidClassException.
	 */
	private static final long serialVersionUID = 6288554850729065826L;

	private String standard;

    /**
     * Held as an int rather than a boolean, so callers test it against numbers; it is 0 when never
     * set.
     */
    private  int  needSn;

    private int projectOrderId;

    /**
     * Both prices are doubles, so sums of them can carry binary rounding; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double upstreamPrice;

    /**
     * No check here ties this count to categoryNumber, so it is kept as supplied even if it is
     * larger.
     */
    private int categoryFinishedNum;

    private double downstreamPrice;

    private String categoryName;
    //订单号
    private String projectOrderNo;

    private String projectNo;
    //创建时间
    private long createTime;
    //品目数量
    private int categoryNumber;

    private int id;
    //创建者
    private Object createrId;

    private int projectId;

    private String categorySn;
    //品目Id
    private int categoryId;

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public int getNeedSn() {
		return needSn;
	}

	public void setNeedSn(int needSn) {
		this.needSn = needSn;
	}

	public int getProjectOrderId() {
		return projectOrderId;
	}

	public void setProjectOrderId(int projectOrderId) {
		this.projectOrderId = projectOrderId;
	}

	public double getUpstreamPrice() {
		return upstreamPrice;
	}

	public void setUpstreamPrice(double upstreamPrice) {
		this.upstreamPrice = upstreamPrice;
	}

	public int getCategoryFinishedNum() {
		return categoryFinishedNum;
	}

	public void setCategoryFinishedNum(int categoryFinishedNum) {
		this.categoryFinishedNum = categoryFinishedNum;
	}

	public double getDownstreamPrice() {
		return downstreamPrice;
	}

	public void setDownstreamPrice(double downstreamPrice) {
		this.downstreamPrice = downstreamPrice;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getProjectOrderNo() {
		return projectOrderNo;
	}

	public void setProjectOrderNo(String projectOrderNo) {
		this.projectOrderNo = projectOrderNo;
	}

	public String getProjectNo() {
		return projectNo;
	}

	public void setProjectNo(String projectNo) {
		this.projectNo = projectNo;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getCategoryNumber() {
		return categoryNumber;
	}

	public void setCategoryNumber(int categoryNumber) {
		this.categoryNumber = categoryNumber;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Object getCreaterId() {
		return createrId;
	}

	public void setCreaterId(Object createrId) {
		this.createrId = createrId;
	}

	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public String getCategorySn() {
		return categorySn;
	}

	public void setCategorySn(String categorySn) {
		this.categorySn = categorySn;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}



}
