/*
 * A Serializable record of one accessory with its price, its amount, an optional work order and
 * the quantity picked on a screen.
 */
package com.zalvovio.weixiuhui.bean;

import java.io.Serializable;

/**
 * An accessory in the site storage. orderId is set for an accessory bound to a work order.
 */
public class ListOrderPartBean implements Serializable {

    private long id;
    /**
     * Boxed Long, so null can stand for an accessory that is not bound to any work order.
     */
    private Long orderId;
    private String accessoryName;
    private double price;
    /**
     * amount arrives with the data; number is a separate field that holds what the screen chose.
     */
    private long amount;
    /**
     * Quantity chosen on the screen.
     */
    private long number;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getAccessoryName() {
        return accessoryName;
    }

    public void setAccessoryName(String accessoryName) {
        this.accessoryName = accessoryName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }
}
