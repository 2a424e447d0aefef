/*
 * Serializable parts order with plain accessors, nesting an express bean and a list of item beans;
 * primitive fields read as 0 until set, the others as null.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A parts order (application). type 0: out of warranty, 1: spare, 2: purchase.
 */
public class PartsOrdersBeanData implements Serializable {

    private long id;
    private String orderNumber;
    /**
     * Held apart from orderNumber, both as Strings set independently.
     */
    private String workOrderNumber;
    /**
     * An unset type reads as 0, the out-of-warranty value, so it cannot be told apart from a real
     * type 0.
     */
    private int type;
    /**
     * The numeric status and its text are set separately; nothing here keeps them in step.
     */
    private int status;
    private String statusText;
    /**
     * Primitive, so a missing creation time reads as 0.
     */
    private long createTime;
    private String categoryName;
    private String brandName;
    private String applyRemark;
    /**
     * Comma-separated picture paths, relative to CommonData.PARTURL.
     */
    private String images;
    /**
     * Null until set, so read it with a null check.
     */
    private PartsOrdersBeanDataExpress express;
    /**
     * Null until set, unlike the list of OrderListBean, which starts empty.
     */
    private List<PartsOrdersBeanDataItems> items;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getWorkOrderNumber() {
        return workOrderNumber;
    }

    public void setWorkOrderNumber(String workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getApplyRemark() {
        return applyRemark;
    }

    public void setApplyRemark(String applyRemark) {
        this.applyRemark = applyRemark;
    }

    /**
     * Returns the raw joined string, e.g. "a.jpg,b.jpg", which splits on commas into two relative
     * paths that each need the CommonData.PARTURL prefix; it may be null.
     */
    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public PartsOrdersBeanDataExpress getExpress() {
        return express;
    }

    public void setExpress(PartsOrdersBeanDataExpress express) {
        this.express = express;
    }

    public List<PartsOrdersBeanDataItems> getItems() {
        return items;
    }

    public void setItems(List<PartsOrdersBeanDataItems> items) {
        this.items = items;
    }
}
