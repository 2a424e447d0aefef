/*
 * Serializable timeout notice with plain accessors; id, flag and time are primitives, the rest
 * Strings that are null until set.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * Timeout record. businessId is the work order id; readFlag 0 means unread.
 */
public class OrderTimeoutBean implements Serializable {

    private int id;
    /**
     * A String here, so a work order id held as a long elsewhere must be parsed or formatted
     * before the two are compared.
     */
    private String businessId;
    private String informationType;
    private String noticeContent;
    /**
     * Since an int starts at 0, an unset flag also reads as unread.
     */
    private int readFlag;
    /**
     * Primitive, so a missing time reads as 0.
     */
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getInformationType() {
        return informationType;
    }

    public void setInformationType(String informationType) {
        this.informationType = informationType;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
