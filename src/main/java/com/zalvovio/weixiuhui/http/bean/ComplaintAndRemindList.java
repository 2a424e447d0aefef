/*
 * Holds one entry of a complaint and reminder list: category, brand, contact details, a split
 * contact address, status strings, and the ids and numbers of the information record and its
 * order. Each field is a plain value reached through its own getter and setter, with no checks or
 * derived values. The class is Serializable but declares no serialVersionUID, so the runtime
 * derives one from the class shape, and adding, removing or retyping a field changes it for any
 * stored or transferred instance.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * 功能：投诉与提醒列表bean
 */

public class ComplaintAndRemindList implements Serializable{
    private String categoryName;

    /**
     * The address is kept both as contactAddress and as separate province, city, community and
     * street texts; nothing here joins or checks them, so a caller that needs one full line must
     * build it.
     */
    private String contactAddress;
    private String contactCityText;
    private String contactCommunityText;
    private String contactProvinceText;
    private String contactStreetText;

    /**
     * This is a boxed Long, so it can be null; assigning the result of getCreateDatetime to a long
     * while it is null throws NullPointerException.
     */
    private Long createDatetime;
    /**
     * informationStatus, complaintStatus and readStatus are free strings with no range check; any
     * value a setter receives is kept as given.
     */
    private String informationStatus;
    private String lianbaoBrandName;
    private String remark;
    private String complaintStatus;
    private String contactMobilephone;
    private String contactName;
    /**
     * informationId and orderId are primitive ints, so an unset id reads as 0 and cannot be told
     * apart from an id that was explicitly set to 0.
     */
    private int informationId;
    /**
     * informationNumber and orderNumber are strings held beside the int ids; the setters do not
     * keep an id and its number in step.
     */
    private String informationNumber;
    private String readStatus;
    private String orderNumber;
    private int orderId;
    private String orderServiceType;

    public String getContactMobilephone() {
        return contactMobilephone;
    }

    public void setContactMobilephone(String contactMobilephone) {
        this.contactMobilephone = contactMobilephone;
    }

    public Long getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(Long createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getInformationId() {
        return informationId;
    }

    public void setInformationId(int informationId) {
        this.informationId = informationId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContactProvinceText() {
        return contactProvinceText;
    }

    public void setContactProvinceText(String contactProvinceText) {
        this.contactProvinceText = contactProvinceText;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getLianbaoBrandName() {
        return lianbaoBrandName;
    }

    public void setLianbaoBrandName(String lianbaoBrandName) {
        this.lianbaoBrandName = lianbaoBrandName;
    }

    public String getInformationNumber() {
        return informationNumber;
    }

    public void setInformationNumber(String informationNumber) {
        this.informationNumber = informationNumber;
    }

    public String getInformationStatus() {
        return informationStatus;
    }

    public void setInformationStatus(String informationStatus) {
        this.informationStatus = informationStatus;
    }

    public String getContactStreetText() {
        return contactStreetText;
    }

    public void setContactStreetText(String contactStreetText) {
        this.contactStreetText = contactStreetText;
    }

    public String getComplaintStatus() {
        return complaintStatus;
    }

    public void setComplaintStatus(String complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public String getContactCityText() {
        return contactCityText;
    }

    public void setContactCityText(String contactCityText) {
        this.contactCityText = contactCityText;
    }

    public String getContactCommunityText() {
        return contactCommunityText;
    }

    public void setContactCommunityText(String contactCommunityText) {
        this.contactCommunityText = contactCommunityText;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getOrderServiceType() {
        return orderServiceType;
    }

    public void setOrderServiceType(String orderServiceType) {
        this.orderServiceType = orderServiceType;
    }
}
