/*
 * Carries one notice for both the list and its detail view; the fields are plain values set and
 * read through accessors, and ReceivesAndRemindsItemBean inherits every one of them unchanged.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * Notice of the receives list; also the notice detail. readFlag 0 means unread.
 */
public class ReceivesBeanDataList implements Serializable {

    private int id;
    private String title;
    private String noticeContent;
    private String informationType;
    private String noticeType;
    /**
     * Id of the record the notice points to, kept as text unlike the numeric id above.
     */
    private String businessId;
    /**
     * A primitive, so a notice whose flag was never set reads 0 and so counts as unread.
     */
    private int readFlag;
    /**
     * Creation time kept as a long number rather than text, so it can be compared or formatted by
     * whoever reads it.
     */
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getInformationType() {
        return informationType;
    }

    public void setInformationType(String informationType) {
        this.informationType = informationType;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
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
