package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * An entry of the day schedule.
 */
public class TodoOrdersBean implements Serializable {

    private long orderId;
    /**
     * visit, accept or appointment.
     */
    private String todoType;
    /**
     * Time of the entry as a long number, not text.
     */
    private long orderDatetime;
    /**
     * Category and brand held together in one string, unlike the separate name fields of other
     * beans.
     */
    private String categoryBrand;
    private String serviceType;
    private String areaName;
    private String contactName;
    /**
     * Phone kept as text, so leading zeros and signs survive.
     */
    private String contactPhone;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getTodoType() {
        return todoType;
    }

    public void setTodoType(String todoType) {
        this.todoType = todoType;
    }

    public long getOrderDatetime() {
        return orderDatetime;
    }

    public void setOrderDatetime(long orderDatetime) {
        this.orderDatetime = orderDatetime;
    }

    public String getCategoryBrand() {
        return categoryBrand;
    }

    public void setCategoryBrand(String categoryBrand) {
        this.categoryBrand = categoryBrand;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
