/*
 * Plain data holder for one coupon record: each field has a getter and setter with no logic, no
 * validation and no checks between fields. Every setter stores what it is given, and every getter
 * returns it unchanged. Related values use different types: getTime, createDatetime and
 * updateDatetime are long, while useTime, expirationTime and deleteDatetime are String. The face
 * value is a double, but threshold and completeValue are int.
 */
package com.zalvovio.weixiuhui.http.bean;

public class TicktBean {

    private String couponTemplateName;
    /**
     * couponId is an int, while couponTemplateId and userId are Strings, so a caller comparing ids
     * across these fields must convert one side first.
     */
    private int couponId;
    private String couponTemplateId;
    private String userId;
    private String userName;
    private String couponNumber;
    /**
     * couponFaceValue is a binary double, so sums of face values can drift. For example, 0.1 + 0.2
     * yields 0.30000000000000004, not 0.3.
     */
    private double couponFaceValue;
    /**
     * couponValidTime is an int that reads 0 until set. Nothing in this class relates it to
     * getTime or expirationTime.
     */
    private int couponValidTime;
    /**
     * couponStatus is a free String, and the class defines no allowed values for it.
     */
    private String couponStatus;
    /**
     * getTime is a primitive long that reads 0 when never set, so an unset value cannot be told
     * apart from a real 0.
     */
    private long getTime;
    /**
     * useTime and expirationTime are kept as text. Nothing here parses them or compares them with
     * the long time fields.
     */
    private String useTime;
    private String expirationTime;
    private String createrId;
    private long createDatetime;
    private String updaterId;
    private long updateDatetime;
    /**
     * deleteFlag is a primitive boolean, so an unset flag reads false rather than null.
     */
    private boolean deleteFlag;
    private String deleterId;
    private String deleteRemark;
    private String deleteDatetime;
    /**
     * threshold and completeValue are independent ints. No rule ties them to each other or to
     * couponFaceValue, so any combination is accepted.
     */
    private int threshold;
    private int completeValue;
    private String couponRemark;
    private String userPhone;

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getCouponTemplateName() {
        return couponTemplateName;
    }

    public void setCouponTemplateName(String couponTemplateName) {
        this.couponTemplateName = couponTemplateName;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getCouponTemplateId() {
        return couponTemplateId;
    }

    public void setCouponTemplateId(String couponTemplateId) {
        this.couponTemplateId = couponTemplateId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }

    public double getCouponFaceValue() {
        return couponFaceValue;
    }

    public void setCouponFaceValue(double couponFaceValue) {
        this.couponFaceValue = couponFaceValue;
    }

    public int getCouponValidTime() {
        return couponValidTime;
    }

    public void setCouponValidTime(int couponValidTime) {
        this.couponValidTime = couponValidTime;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    /**
     * The accessor name repeats "get" because the field itself is named getTime. Accessor names
     * mirror field names exactly.
     */
    public long getGetTime() {
        return getTime;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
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

    public long getUpdateDatetime() {
        return updateDatetime;
    }

    public void setUpdateDatetime(long updateDatetime) {
        this.updateDatetime = updateDatetime;
    }

    /**
     * The boolean accessor uses the "is" prefix rather than "get".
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

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getCompleteValue() {
        return completeValue;
    }

    public void setCompleteValue(int completeValue) {
        this.completeValue = completeValue;
    }

    public String getCouponRemark() {
        return couponRemark;
    }

    public void setCouponRemark(String couponRemark) {
        this.couponRemark = couponRemark;
    }
}
