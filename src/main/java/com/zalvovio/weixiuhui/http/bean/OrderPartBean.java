/*
 * Describes one spare part chosen for an order: order and site ids, a storage id, the name and
 * codes, purchase and sale prices, stock quantities, a selection count and a success flag. Only
 * selectCount and siteId have defaults, both 1. Every other number starts at 0, and every String
 * starts at null. Each getter and setter stores or returns its field unchanged, so nothing keeps
 * usedAmount, storageAmount and totalAmount consistent with each other.
 */
package com.zalvovio.weixiuhui.http.bean;

/**
 * sparePartFlag is a Boolean object, so it has three states: null before any set, then true or
 * false. Unboxing it to boolean while it is still null throws NullPointerException.
 */
public class OrderPartBean {

    /**
     * 数量
     */
    private long selectCount = 1L;

    /**
     * 配件选择成功标记
     */
    private Boolean sparePartFlag;

    /**
     * orderId
     */
    private long orderId;

    /**
     * siteId
     */
    private long siteId = 1L;

    /**
     * accessoryStorageId
     */
    private int accessoryStorageId;

    /**
     * accessoryName
     */
    private String accessoryName;

    /**
     * accessoryCode
     */
    private String accessoryCode;

    /**
     * accessoryInnerCode
     */
    private String accessoryInnerCode;

    /**
     * accessoryInPrice
     */
    private double accessoryInPrice;

    /**
     * accessoryOutPrice
     */
    private double accessoryOutPrice;

    /**
     * usedAmount
     */
    private long usedAmount;

    /**
     * storageAmount
     */
    private long storageAmount;

    /**
     * totalAmount
     */
    private long totalAmount;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public void setAccessoryStorageId(int accessoryStorageId) {
        this.accessoryStorageId = accessoryStorageId;
    }

    /**
     * accessoryStorageId is an int, while orderId and siteId are longs, so their ranges differ.
     */
    public int getAccessoryStorageId() {
        return accessoryStorageId;
    }

    public void setAccessoryName(String accessoryName) {
        this.accessoryName = accessoryName;
    }

    public String getAccessoryName() {
        return accessoryName;
    }

    public void setAccessoryCode(String accessoryCode) {
        this.accessoryCode = accessoryCode;
    }

    public String getAccessoryCode() {
        return accessoryCode;
    }

    public void setAccessoryInnerCode(String accessoryInnerCode) {
        this.accessoryInnerCode = accessoryInnerCode;
    }

    public String getAccessoryInnerCode() {
        return accessoryInnerCode;
    }

    /**
     * Prices are doubles and are subject to binary rounding. This class computes no total from a
     * price and selectCount.
     */
    public void setAccessoryInPrice(double accessoryInPrice) {
        this.accessoryInPrice = accessoryInPrice;
    }

    public double getAccessoryInPrice() {
        return accessoryInPrice;
    }

    public void setAccessoryOutPrice(double accessoryOutPrice) {
        this.accessoryOutPrice = accessoryOutPrice;
    }

    public double getAccessoryOutPrice() {
        return accessoryOutPrice;
    }

    public long getUsedAmount() {
        return usedAmount;
    }

    public void setUsedAmount(long usedAmount) {
        this.usedAmount = usedAmount;
    }

    public long getStorageAmount() {
        return storageAmount;
    }

    public void setStorageAmount(long storageAmount) {
        this.storageAmount = storageAmount;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getSelectCount() {
        return selectCount;
    }

    /**
     * Accepts any long, including 0 or a negative number. The default of 1 applies only until this
     * is called.
     */
    public void setSelectCount(long selectCount) {
        this.selectCount = selectCount;
    }

    /**
     * Returns the wrapper, which may be null, so check it before unboxing.
     */
    public Boolean getSparePartFlag() {
        return sparePartFlag;
    }

    public void setSparePartFlag(Boolean sparePartFlag) {
        this.sparePartFlag = sparePartFlag;
    }
}
