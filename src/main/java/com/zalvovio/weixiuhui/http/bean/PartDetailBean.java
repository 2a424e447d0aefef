/*
 * Holds one accessory entry of a maintenance order: codes, a name, warranty and source text, a
 * count, three prices and ids that link it to an accessory, a storage record and an order. Each
 * field has a plain getter and setter with no checks, so any value, including a negative count or
 * a null string, is stored exactly as given. Because it implements Serializable, whole instances
 * can be written out inside other serializable objects, such as the accessory list of
 * PostSellBean.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class PartDetailBean implements Serializable {
    private String maintain_accessory_code;
    /**
     * Kept as a long, so multiplying it by one of the double prices widens it to double: a count
     * of 3 times a price of 12.5 gives 37.5.
     */
    private long maintain_accessory_count;
    private String maintain_accessory_guarantee;
    private long maintain_accessory_id;
    /**
     * The three prices in this bean are doubles, while PartItemBean keeps its prices as Strings,
     * so copying values between the two beans needs parsing or formatting.
     */
    private double maintain_accessory_in_price;
    private String maintain_accessory_inner_code;
    private String maintain_accessory_name;
    private double maintain_accessory_out_price;
    private double maintain_accessory_price;
    private String maintain_accessory_source;
    /**
     * A long here, whereas PartItemBean holds its storage id as a String; a null or non-numeric
     * string there has no long value to map to.
     */
    private long maintain_accessory_storage_id;
    /**
     * Reads 0 until set because the language default for long applies, so an unset id cannot be
     * told apart from a real id of 0.
     */
    private long order_maintain_id;

    public String getMaintain_accessory_inner_code() {
        return maintain_accessory_inner_code;
    }

    public void setMaintain_accessory_inner_code(String maintain_accessory_inner_code) {
        this.maintain_accessory_inner_code = maintain_accessory_inner_code;
    }

    public long getMaintain_accessory_storage_id() {
        return maintain_accessory_storage_id;
    }

    public void setMaintain_accessory_storage_id(long maintain_accessory_storage_id) {
        this.maintain_accessory_storage_id = maintain_accessory_storage_id;
    }

    public double getMaintain_accessory_out_price() {
        return maintain_accessory_out_price;
    }

    public void setMaintain_accessory_out_price(double maintain_accessory_out_price) {
        this.maintain_accessory_out_price = maintain_accessory_out_price;
    }

    public double getMaintain_accessory_in_price() {
        return maintain_accessory_in_price;
    }

    public void setMaintain_accessory_in_price(double maintain_accessory_in_price) {
        this.maintain_accessory_in_price = maintain_accessory_in_price;
    }

    public String getMaintain_accessory_guarantee() {
        return maintain_accessory_guarantee;
    }

    public void setMaintain_accessory_guarantee(String maintain_accessory_guarantee) {
        this.maintain_accessory_guarantee = maintain_accessory_guarantee;
    }

    public String getMaintain_accessory_name() {
        return maintain_accessory_name;
    }

    public void setMaintain_accessory_name(String maintain_accessory_name) {
        this.maintain_accessory_name = maintain_accessory_name;
    }

    public long getMaintain_accessory_count() {
        return maintain_accessory_count;
    }

    public void setMaintain_accessory_count(long maintain_accessory_count) {
        this.maintain_accessory_count = maintain_accessory_count;
    }

    public long getMaintain_accessory_id() {
        return maintain_accessory_id;
    }

    public void setMaintain_accessory_id(long maintain_accessory_id) {
        this.maintain_accessory_id = maintain_accessory_id;
    }

    public long getOrder_maintain_id() {
        return order_maintain_id;
    }

    public void setOrder_maintain_id(long order_maintain_id) {
        this.order_maintain_id = order_maintain_id;
    }

    public double getMaintain_accessory_price() {
        return maintain_accessory_price;
    }

    public void setMaintain_accessory_price(double maintain_accessory_price) {
        this.maintain_accessory_price = maintain_accessory_price;
    }

    public String getMaintain_accessory_source() {
        return maintain_accessory_source;
    }

    public void setMaintain_accessory_source(String maintain_accessory_source) {
        this.maintain_accessory_source = maintain_accessory_source;
    }

    public String getMaintain_accessory_code() {
        return maintain_accessory_code;
    }

    /**
     * Setters overwrite the field without validation, so passing null to a String setter simply
     * clears that field.
     */
    public void setMaintain_accessory_code(String maintain_accessory_code) {
        this.maintain_accessory_code = maintain_accessory_code;
    }
}
