/*
 * Holds one recommended repair service line for an order whose inspection fee is already paid. It
 * has the same six fields, with the same types, as ServiceDetailBean, but the two classes share no
 * supertype. One cannot stand in for the other, so converting means copying field by field.
 */
package com.zalvovio.weixiuhui.bean;

/**
 * 已支付检测费工单详情界面的推荐维修服务列表的bean
 */

public class ServicePayedBean {

    /**
     * The ids and count default to 0 and the price to 0.0 until set. An unfilled entry therefore
     * reads as zero items at zero price rather than failing.
     */
    private long maintain_service_id;
    private long order_maintain_id;
    private long maintain_service_count;
    /**
     * The guarantee and name strings are null until set. Code that displays them must handle null.
     */
    private String maintain_service_guarantee;
    private String maintain_service_name;
    private double maintain_service_price;

    public long getMaintain_service_id() {
        return maintain_service_id;
    }

    public void setMaintain_service_id(long maintain_service_id) {
        this.maintain_service_id = maintain_service_id;
    }

    public long getOrder_maintain_id() {
        return order_maintain_id;
    }

    public void setOrder_maintain_id(long order_maintain_id) {
        this.order_maintain_id = order_maintain_id;
    }

    public long getMaintain_service_count() {
        return maintain_service_count;
    }

    public void setMaintain_service_count(long maintain_service_count) {
        this.maintain_service_count = maintain_service_count;
    }

    public String getMaintain_service_guarantee() {
        return maintain_service_guarantee;
    }

    public void setMaintain_service_guarantee(String maintain_service_guarantee) {
        this.maintain_service_guarantee = maintain_service_guarantee;
    }

    public String getMaintain_service_name() {
        return maintain_service_name;
    }

    public void setMaintain_service_name(String maintain_service_name) {
        this.maintain_service_name = maintain_service_name;
    }

    public double getMaintain_service_price() {
        return maintain_service_price;
    }

    public void setMaintain_service_price(double maintain_service_price) {
        this.maintain_service_price = maintain_service_price;
    }
}
