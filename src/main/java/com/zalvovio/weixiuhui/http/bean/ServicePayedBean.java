/*
 * Holds one paid maintenance service line as plain mutable fields, with a getter and setter per
 * field and no logic. Each read returns exactly the last value set. Nothing is validated: the ids,
 * count and price read 0 and the text fields read null until they are set.
 */
package com.zalvovio.weixiuhui.http.bean;

public class ServicePayedBean {

   private long maintain_service_id;

    private long order_maintain_id;

   /**
    * Stored as a long, so a count is a whole number; nothing here keeps it positive.
    */
   private long maintain_service_count;

    private String maintain_service_guarantee;

    private String maintain_service_name;

   /**
    * Price is a double, so a sum of several prices can carry binary rounding error; no rounding is
    * applied here.
    */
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
