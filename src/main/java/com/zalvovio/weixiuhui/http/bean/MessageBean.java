/*
 * Carries one message record as plain fields, each with a getter and setter. It can be written
 * with Java serialization because every field is a String or a primitive. Nothing here checks or
 * links values, and each setter stores its argument as given.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * Subclass MessageDivider inherits every field and accessor declared here.
 */
public class MessageBean implements Serializable {

    /**
     * String id, unlike messageId below, which is an int and reads 0 until set.
     */
    private String messageAutoId;
    private int messageId;
    private String siteId;
    private String workerId;
    private String createId;
    /**
     * Held as a long, while readDatetime and publishDate are Strings, so comparing them means
     * converting one kind first.
     */
    private long createDatetime;
    /**
     * Kept as a String whose accepted values this class does not fix, so any text, including null,
     * is stored.
     */
    private String readFlag;
    private String readDatetime;
    private String messageTitle;
    private String messageContent;
    /**
     * messageType and messageTypeText are set independently, so changing one leaves the other as
     * it was.
     */
    private String messageType;
    private String messageTypeText;
    private String publishDate;
    private String commitFrom;
    /**
     * Flag kept as text like readFlag, and null until set.
     */
    private String sendAppFlag;
    private String mobileType;

    public void setMessageAutoId(String messageAutoId) {
        this.messageAutoId = messageAutoId;
    }

    public String getMessageAutoId() {
        return messageAutoId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreateId() {
        return createId;
    }

    /**
     * Primitive long, so an unset value reads 0 rather than null.
     */
    public void setCreateDatetime(long createDatetime) {
        this.createDatetime = createDatetime;
    }

    public long getCreateDatetime() {
        return createDatetime;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadDatetime(String readDatetime) {
        this.readDatetime = readDatetime;
    }

    public String getReadDatetime() {
        return readDatetime;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageTypeText(String messageTypeText) {
        this.messageTypeText = messageTypeText;
    }

    public String getMessageTypeText() {
        return messageTypeText;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setCommitFrom(String commitFrom) {
        this.commitFrom = commitFrom;
    }

    public String getCommitFrom() {
        return commitFrom;
    }

    public void setSendAppFlag(String sendAppFlag) {
        this.sendAppFlag = sendAppFlag;
    }

    public String getSendAppFlag() {
        return sendAppFlag;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public String getMobileType() {
        return mobileType;
    }

}
