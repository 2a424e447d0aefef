/*
 * Serializable record of one found work order, filled through setters and read through getters
 * that return each field unchanged; ids and status are primitive, the finish time is boxed, and
 * the rest are Strings that stay null until set.
 */
package com.zalvovio.weixiuhui.http;

import java.io.Serializable;

/**
 * A work order found by queryWorkerOrder.
 */
public class SearchOrderBean implements Serializable {

    /**
     * Primitive, so an order that was never given an id reads as 0.
     */
    private long orderId;
    /**
     * The spelling is kept as it stands; renaming it changes the getter and setter names and the
     * Java serialized form, which records fields by name.
     */
    private String orderServieType;
    private long orderStatus;
    /**
     * Boxed Long, so a missing finish time stays null rather than 0.
     */
    private Long orderFinishDatetime;
    private String contactName;
    /**
     * Place names from province down to street are kept as separate fields; nothing here joins
     * them.
     */
    private String provinceName;
    private String cityName;
    private String communityName;
    private String streetName;
    private String brandName;
    private String categoryName;
    private String categoryLogoPath;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderServieType() {
        return orderServieType;
    }

    public void setOrderServieType(String orderServieType) {
        this.orderServieType = orderServieType;
    }

    public long getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(long orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * May return null; assigning the result to a long unboxes it and throws NullPointerException
     * in that case.
     */
    public Long getOrderFinishDatetime() {
        return orderFinishDatetime;
    }

    public void setOrderFinishDatetime(Long orderFinishDatetime) {
        this.orderFinishDatetime = orderFinishDatetime;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryLogoPath() {
        return categoryLogoPath;
    }

    public void setCategoryLogoPath(String categoryLogoPath) {
        this.categoryLogoPath = categoryLogoPath;
    }
}
