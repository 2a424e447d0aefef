/*
 * Holds one repair service line picked on the inspection screen: which service, how many, its
 * price, guarantee text and the work order it belongs to. PostSellBean keeps a list of these. This
 * class has only plain getters and setters.
 */
package com.zalvovio.weixiuhui.bean;

/**
 * 检测界面维修服务的bean
 */

public class ServiceDetailBean {

    /**
     * The guarantee is free text, not a flag or number, so its values are whatever callers store.
     */
    private String maintain_service_guarantee;
    private String maintain_service_name;
    /**
     * Count and price are kept apart, and nothing here multiplies them. Any line total is worked
     * out by the caller, and an unset count reads as 0.
     */
    private long maintain_service_count;
    private long maintain_service_id;
    private long order_maintain_id;
    private double maintain_service_price;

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

    public long getMaintain_service_count() {
        return maintain_service_count;
    }

    public void setMaintain_service_count(long maintain_service_count) {
        this.maintain_service_count = maintain_service_count;
    }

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

    public double getMaintain_service_price() {
        return maintain_service_price;
    }

    public void setMaintain_service_price(double maintain_service_price) {
        this.maintain_service_price = maintain_service_price;
    }
}
