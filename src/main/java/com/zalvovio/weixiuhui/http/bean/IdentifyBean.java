/*
 * Serializable appraisal record with plain accessors; the id and both times are primitive longs,
 * so they never hold null and an unset value reads as 0.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * Appraisal order. Times are milliseconds.
 */
public class IdentifyBean implements Serializable {

    private long id;
    private String recordNumber;
    private String address;
    private String remark;
    /**
     * The status is text; nothing here maps it to a fixed set of values.
     */
    private String status;
    /**
     * An int, so the amount holds whole units only; a value with a fraction cannot be stored.
     */
    private int appraiseAmount;
    /**
     * A String, unlike the two long times below, so it is passed on as text and must be parsed
     * before comparing with them.
     */
    private String expectAppraiseDatetime;
    /**
     * An unset time reads as 0, which formats as the epoch if shown as a date.
     */
    private long createDatetime;
    private long updateDatetime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRecordNumber() {
        return recordNumber;
    }

    public void setRecordNumber(String recordNumber) {
        this.recordNumber = recordNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getAppraiseAmount() {
        return appraiseAmount;
    }

    public void setAppraiseAmount(int appraiseAmount) {
        this.appraiseAmount = appraiseAmount;
    }

    public String getExpectAppraiseDatetime() {
        return expectAppraiseDatetime;
    }

    public void setExpectAppraiseDatetime(String expectAppraiseDatetime) {
        this.expectAppraiseDatetime = expectAppraiseDatetime;
    }

    public long getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(long createDatetime) {
        this.createDatetime = createDatetime;
    }

    public long getUpdateDatetime() {
        return updateDatetime;
    }

    public void setUpdateDatetime(long updateDatetime) {
        this.updateDatetime = updateDatetime;
    }
}
