/*
 * Holds one acceptance record for a maintenance order together with query settings. Paging bounds,
 * an ordering clause and two keyword fields sit beside the order, contact, brand, product, site
 * and worker details, up to six acceptance image references, a remark, the acceptance status,
 * result and result id, a batch number and audit fields. Each method only stores or returns a
 * single field, so no method validates, combines or converts values, and fields that were never
 * set keep Java's defaults: 0 for ints and null for Strings and Longs.
 */
package com.zalvovio.weixiuhui.http.bean;

public class IdentifyDetailBean {
	/**
     * 成员变量
     */
    private int limitStart;
    /**
     * Neither bound is checked against the other, so a start larger than the end is kept as given;
     * both are 0 until set.
     */
    private int limitEnd;
    /**
     * Stored verbatim as text; nothing here checks its content.
     */
    private String orderByClause;
    /**
     * The handler name and handlersId are independent fields, so updating one leaves the other
     * unchanged.
     */
    private String handlers;
    private String handlersId;
    /**
     * keyword and likeKeyword are separate fields; setting one does not fill the other.
     */
    private String keyword;
    /**
     * orderNumber and orderId are distinct Strings with no link enforced between them.
     */
    private String orderNumber;
    private String contactName;
    private String contactAddress;
    private String categoryName;
    private String brandName;
    private String productName;
    private String productSerialNo;
    /**
     * siteId is a String while workerId is a Long, so the ids in this class need handling suited
     * to each type.
     */
    private String siteId;
    private String siteName;
    private String workerName;
    /**
     * Free text; no method here relates it to appraiseResult or appraiseResultId.
     */
    private String appraiseStatus;//验收结果
    /**
     * The six image slots are separate fields rather than a list, so adding a seventh needs a new
     * field, getter and setter; slots that are not used stay null.
     */
    private String appraiseImage1;//验收照片地址
    private String appraiseImage2;
    private String appraiseImage3;
    private String appraiseImage4;
    private String appraiseImage5;
    private String appraiseImage6;
    private String appraiseRemark;//验收备注
    /**
     * The creator, updater and deleter ids are all Strings and are kept apart from the worker and
     * site ids.
     */
    private String createId;
    private String updateId;
    /**
     * The update, delete and creation times are all Strings here, so comparing them means parsing
     * the text first.
     */
    private String updateDatetime;
    private String deleteId;
    private String deleteDatetime;
    /**
     * Held as a String, so callers compare text rather than test a boolean.
     */
    private String deleteFlag;
    private String likeKeyword;
    private String orderId;
    /**
     * A boxed Long that is null until set; unboxing it while null throws NullPointerException.
     */
    private Long appraiseId;//验收ID
    /**
     * Mobile numbers are held as Long, so they are null when absent and carry only digits.
     */
    private Long contactMobile;
    private Long workerId;
    private Long workerMobile;
    private String batchNumber;//批量编码
    private String createDatetime;//创建时间
    private String appraiseResult;//审核结果
    /**
     * A primitive int, so it reads 0 when no result id was supplied, unlike the boxed Long ids,
     * which read null.
     */
    private int appraiseResultId;//审核结果Id

    /**
     * 设置:
     * <p>setLimitStart</p> 
     * @param limitStart
     */
    public void setLimitStart(int limitStart) {
        // Stored as is; a negative value is accepted.
        this.limitStart = limitStart;
    }
    /**
     * 获取:
     * <p>getLimitStart</p>
     * @return
     */
    public int getLimitStart() {
        // Returns 0 if the start was never set.
        return this.limitStart;
    }
    /**
     * 设置:
     * <p>setLimitEnd</p> 
     * @param limitEnd
     */
    public void setLimitEnd(int limitEnd) {
        // Stored without comparing it to limitStart.
        this.limitEnd = limitEnd;
    }
    /**
     * 获取:
     * <p>getLimitEnd</p>
     * @return
     */
    public int getLimitEnd() {
        return this.limitEnd;
    }
    /**
     * 设置:
     * <p>setOrderByClause</p> 
     * @param orderByClause
     */
    public void setOrderByClause(String orderByClause) {
        // Kept as the supplied text, without trimming or any check.
        this.orderByClause = orderByClause;
    }
    /**
     * 获取:
     * <p>getOrderByClause</p>
     * @return
     */
    public String getOrderByClause() {
        return this.orderByClause;
    }
    /**
     * 设置:
     * <p>setHandlers</p> 
     * @param handlers
     */
    public void setHandlers(String handlers) {
        this.handlers = handlers;
    }
    /**
     * 获取:
     * <p>getHandlers</p>
     * @return
     */
    public String getHandlers() {
        // Returns null until setHandlers runs.
        return this.handlers;
    }
    /**
     * 设置:
     * <p>setHandlersId</p> 
     * @param handlersId
     */
    public void setHandlersId(String handlersId) {
        this.handlersId = handlersId;
    }
    /**
     * 获取:
     * <p>getHandlersId</p>
     * @return
     */
    public String getHandlersId() {
        return this.handlersId;
    }

    /**
     * 设置:
     * <p>setKeyword</p> 
     * @param keyword
     */
    public void setKeyword(String keyword) {
        // Leaves likeKeyword untouched.
        this.keyword = keyword;
    }
    /**
     * 获取:
     * <p>getKeyword</p>
     * @return
     */
    public String getKeyword() {
        return this.keyword;
    }
    /**
     * 设置:
     * <p>setOrderNumber</p> 
     * @param orderNumber
     */
    public void setOrderNumber(String orderNumber) {
        // Does not change orderId.
        this.orderNumber = orderNumber;
    }
    /**
     * 获取:
     * <p>getOrderNumber</p>
     * @return
     */
    public String getOrderNumber() {
        return this.orderNumber;
    }
    /**
     * 设置:
     * <p>setContactName</p> 
     * @param contactName
     */
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
    /**
     * 获取:
     * <p>getContactName</p>
     * @return
     */
    public String getContactName() {
        return this.contactName;
    }
    /**
     * 设置:
     * <p>setContactAddress</p> 
     * @param contactAddress
     */
    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }
    /**
     * 获取:
     * <p>getContactAddress</p>
     * @return
     */
    public String getContactAddress() {
        return this.contactAddress;
    }
    /**
     * 设置:
     * <p>setCategoryName</p> 
     * @param categoryName
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
    /**
     * 获取:
     * <p>getCategoryName</p>
     * @return
     */
    public String getCategoryName() {
        return this.categoryName;
    }
    /**
     * 设置:
     * <p>setBrandName</p> 
     * @param brandName
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
    /**
     * 获取:
     * <p>getBrandName</p>
     * @return
     */
    public String getBrandName() {
        return this.brandName;
    }
    /**
     * 设置:
     * <p>setProductName</p> 
     * @param productName
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }
    /**
     * 获取:
     * <p>getProductName</p>
     * @return
     */
    public String getProductName() {
        return this.productName;
    }
    /**
     * 设置:
     * <p>setProductSerialNo</p> 
     * @param productSerialNo
     */
    public void setProductSerialNo(String productSerialNo) {
        // Stored as given; no format is checked for the serial number.
        this.productSerialNo = productSerialNo;
    }
    /**
     * 获取:
     * <p>getProductSerialNo</p>
     * @return
     */
    public String getProductSerialNo() {
        return this.productSerialNo;
    }
    /**
     * 设置:
     * <p>setSiteId</p> 
     * @param siteId
     */
    public void setSiteId(String siteId) {
        // Does not update siteName.
        this.siteId = siteId;
    }
    /**
     * 获取:
     * <p>getSiteId</p>
     * @return
     */
    public String getSiteId() {
        return this.siteId;
    }
    /**
     * 设置:
     * <p>setSiteName</p> 
     * @param siteName
     */
    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
    /**
     * 获取:
     * <p>getSiteName</p>
     * @return
     */
    public String getSiteName() {
        return this.siteName;
    }
    /**
     * 设置:
     * <p>setWorkerName</p> 
     * @param workerName
     */
    public void setWorkerName(String workerName) {
        // Does not change workerId or workerMobile.
        this.workerName = workerName;
    }
    /**
     * 获取:
     * <p>getWorkerName</p>
     * @return
     */
    public String getWorkerName() {
        return this.workerName;
    }
    /**
     * 设置:
     * <p>setAppraiseStatus</p> 
     * @param appraiseStatus
     */
    public void setAppraiseStatus(String appraiseStatus) {
        // Leaves appraiseResult and appraiseResultId as they were.
        this.appraiseStatus = appraiseStatus;
    }
    /**
     * 获取:
     * <p>getAppraiseStatus</p>
     * @return
     */
    public String getAppraiseStatus() {
        return this.appraiseStatus;
    }
    /**
     * 设置:
     * <p>setAppraiseImage1</p> 
     * @param appraiseImage1
     */
    public void setAppraiseImage1(String appraiseImage1) {
        // Each slot is set on its own, so setting this one leaves the other five as they were.
        this.appraiseImage1 = appraiseImage1;
    }
    /**
     * 获取:
     * <p>getAppraiseImage1</p>
     * @return
     */
    public String getAppraiseImage1() {
        return this.appraiseImage1;
    }
    /**
     * 设置:
     * <p>setAppraiseImage2</p> 
     * @param appraiseImage2
     */
    public void setAppraiseImage2(String appraiseImage2) {
        this.appraiseImage2 = appraiseImage2;
    }
    /**
     * 获取:
     * <p>getAppraiseImage2</p>
     * @return
     */
    public String getAppraiseImage2() {
        return this.appraiseImage2;
    }
    /**
     * 设置:
     * <p>setAppraiseImage3</p> 
     * @param appraiseImage3
     */
    public void setAppraiseImage3(String appraiseImage3) {
        this.appraiseImage3 = appraiseImage3;
    }
    /**
     * 获取:
     * <p>getAppraiseImage3</p>
     * @return
     */
    public String getAppraiseImage3() {
        return this.appraiseImage3;
    }
    /**
     * 设置:
     * <p>setAppraiseImage4</p> 
     * @param appraiseImage4
     */
    public void setAppraiseImage4(String appraiseImage4) {
        this.appraiseImage4 = appraiseImage4;
    }
    /**
     * 获取:
     * <p>getAppraiseImage4</p>
     * @return
     */
    public String getAppraiseImage4() {
        return this.appraiseImage4;
    }
    /**
     * 设置:
     * <p>setAppraiseImage5</p> 
     * @param appraiseImage5
     */
    public void setAppraiseImage5(String appraiseImage5) {
        this.appraiseImage5 = appraiseImage5;
    }
    /**
     * 获取:
     * <p>getAppraiseImage5</p>
     * @return
     */
    public String getAppraiseImage5() {
        return this.appraiseImage5;
    }
    /**
     * 设置:
     * <p>setAppraiseImage6</p> 
     * @param appraiseImage6
     */
    public void setAppraiseImage6(String appraiseImage6) {
        this.appraiseImage6 = appraiseImage6;
    }
    /**
     * 获取:
     * <p>getAppraiseImage6</p>
     * @return
     */
    public String getAppraiseImage6() {
        // Returns null if this slot was never filled.
        return this.appraiseImage6;
    }
    /**
     * 设置:
     * <p>setAppraiseRemark</p> 
     * @param appraiseRemark
     */
    public void setAppraiseRemark(String appraiseRemark) {
        // Stored without trimming or a length check.
        this.appraiseRemark = appraiseRemark;
    }
    /**
     * 获取:
     * <p>getAppraiseRemark</p>
     * @return
     */
    public String getAppraiseRemark() {
        return this.appraiseRemark;
    }
    /**
     * 设置:
     * <p>setCreateId</p> 
     * @param createId
     */
    public void setCreateId(String createId) {
        this.createId = createId;
    }
    /**
     * 获取:
     * <p>getCreateId</p>
     * @return
     */
    public String getCreateId() {
        return this.createId;
    }
    /**
     * 设置:
     * <p>setUpdateId</p> 
     * @param updateId
     */
    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }
    /**
     * 获取:
     * <p>getUpdateId</p>
     * @return
     */
    public String getUpdateId() {
        return this.updateId;
    }
    /**
     * 设置:
     * <p>setUpdateDatetime</p> 
     * @param updateDatetime
     */
    public void setUpdateDatetime(String updateDatetime) {
        this.updateDatetime = updateDatetime;
    }
    /**
     * 获取:
     * <p>getUpdateDatetime</p>
     * @return
     */
    public String getUpdateDatetime() {
        return this.updateDatetime;
    }
    /**
     * 设置:
     * <p>setDeleteId</p> 
     * @param deleteId
     */
    public void setDeleteId(String deleteId) {
        this.deleteId = deleteId;
    }
    /**
     * 获取:
     * <p>getDeleteId</p>
     * @return
     */
    public String getDeleteId() {
        return this.deleteId;
    }
    /**
     * 设置:
     * <p>setDeleteDatetime</p> 
     * @param deleteDatetime
     */
    public void setDeleteDatetime(String deleteDatetime) {
        this.deleteDatetime = deleteDatetime;
    }
    /**
     * 获取:
     * <p>getDeleteDatetime</p>
     * @return
     */
    public String getDeleteDatetime() {
        return this.deleteDatetime;
    }
    /**
     * 设置:
     * <p>setDeleteFlag</p> 
     * @param deleteFlag
     */
    public void setDeleteFlag(String deleteFlag) {
        // Any text is accepted; no set of allowed values is enforced.
        this.deleteFlag = deleteFlag;
    }
    /**
     * 获取:
     * <p>getDeleteFlag</p>
     * @return
     */
    public String getDeleteFlag() {
        return this.deleteFlag;
    }
    /**
     * 设置:likeKeyword
     * @param likeKeyword
     */
    public void setLikeKeyword(String likeKeyword) {
        // Leaves keyword as it was.
        this.likeKeyword = likeKeyword;
    }
    /**
     * 获取:likeKeyword
     * <p>getLikeKeyword
     * @return
     */
    public String getLikeKeyword() {
        return this.likeKeyword;
    }
	/**
	 * Returns null until setOrderId runs; it is unrelated to getOrderNumber.
	 */
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public Long getAppraiseId() {
		// May return null; assigning the result to a primitive long then throws
		// NullPointerException.
		return appraiseId;
	}
	public void setAppraiseId(Long appraiseId) {
		this.appraiseId = appraiseId;
	}
	public Long getContactMobile() {
		// Returns null when no mobile number was set.
		return contactMobile;
	}
	public void setContactMobile(Long contactMobile) {
		this.contactMobile = contactMobile;
	}
	public Long getWorkerId() {
		// The boxed value can be null, so compare it with equals rather than ==.
		return workerId;
	}
	public void setWorkerId(Long workerId) {
		this.workerId = workerId;
	}
	public Long getWorkerMobile() {
		return workerMobile;
	}
	public void setWorkerMobile(Long workerMobile) {
		this.workerMobile = workerMobile;
	}
    /**
     * 设置:batchNumber
     * @param batchNumber
     */
    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }
    /**
     * 获取:batchNumber
     * <p>getBatchNumber
     * @return
     */
    public String getBatchNumber() {
        // Returns the batch code as stored, or null.
        return this.batchNumber;
    }
    public String getCreateDatetime() {
        // Returns the creation time text as stored, or null if it was never filled.
        return createDatetime;
    }
    public String getAppraiseResult() {
        // Returned on its own; no method here keeps it in step with appraiseResultId.
        return appraiseResult;
    }
    public void setAppraiseResult(String appraiseResult) {
        this.appraiseResult = appraiseResult;
    }
    public int getAppraiseResultId() {
        // Returns 0 when no result id was set.
        return appraiseResultId;
    }
    public void setAppraiseResultId(int appraiseResultId) {
        this.appraiseResultId = appraiseResultId;
    }

}
