/*
 * Describes one accessory used in a repair: name, count, price, source and guarantee text, plus
 * its own id and an order_maintain_id. Unlike the order bean, it does not implement Serializable.
 */
package com.zalvovio.weixiuhui.bean;

public class PartDetailBean {
    public String getMaintain_accessory_guarantee() {
        return maintain_accessory_guarantee;
    }

    public void setMaintain_accessory_guarantee(String maintain_accessory_guarantee) {
        this.maintain_accessory_guarantee = maintain_accessory_guarantee;
    }

    /**
     * The guarantee is kept as text, so any period or yes/no meaning is left to the reader.
     */
    private String maintain_accessory_guarantee;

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

    /**
     * Count and ids are primitive longs, so an unset value reads as 0.
     */
    private long maintain_accessory_count;
    private long maintain_accessory_id;
    private long order_maintain_id;
    private String maintain_accessory_name;

    public double getMaintain_accessory_price() {
        return maintain_accessory_price;
    }

    public void setMaintain_accessory_price(double maintain_accessory_price) {
        this.maintain_accessory_price = maintain_accessory_price;
    }

    /**
     * The price is a binary double, so a value such as 0.1 is not exact, and multiplying it by the
     * count can show rounding in the last digits.
     */
    private double maintain_accessory_price;

    public String getMaintain_accessory_source() {
        return maintain_accessory_source;
    }

    public void setMaintain_accessory_source(String maintain_accessory_source) {
        this.maintain_accessory_source = maintain_accessory_source;
    }

    private String maintain_accessory_source;


}
