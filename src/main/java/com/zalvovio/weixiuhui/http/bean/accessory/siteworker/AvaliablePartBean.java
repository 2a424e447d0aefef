/*
 * Describes one accessory the site worker can use: the work order it belongs to by number and id,
 * its name and code, amount and price. Fields are plain values set through setters with no check.
 */
package com.zalvovio.weixiuhui.http.bean.accessory.siteworker;

import java.io.Serializable;

/**
 * An accessory available to the site worker.
 */
public class AvaliablePartBean implements Serializable {

    private String orderNumber;
    /**
     * An int, while ReturnPartBean holds its orderId as a long.
     */
    private int orderId;
    private long amount;
    private String accessoryName;
    private String accessoryCode;
    /**
     * Price as a double, so it can carry binary rounding.
     */
    private double price;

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

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getAccessoryName() {
        return accessoryName;
    }

    public void setAccessoryName(String accessoryName) {
        this.accessoryName = accessoryName;
    }

    public String getAccessoryCode() {
        return accessoryCode;
    }

    public void setAccessoryCode(String accessoryCode) {
        this.accessoryCode = accessoryCode;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
