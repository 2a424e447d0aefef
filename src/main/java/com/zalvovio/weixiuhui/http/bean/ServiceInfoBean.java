/*
 * Holds one service line for a maintenance record as six fields with plain getters and setters,
 * and serves as the element type of PostSellMergeBean's service list.
 */
package com.zalvovio.weixiuhui.http.bean;

/**
 * Does not implement Serializable, unlike ServiceDetailBean, which carries the same-named fields
 * with wider id types.
 */
public class ServiceInfoBean {
    private int maintain_service_id;
    private String maintain_service_name;
    private int maintain_service_count;
    private String maintain_service_guarantee;
    private int order_maintain_id;
    /**
     * The price is a String, so a value such as "30" must be parsed before any arithmetic. The int
     * count is not multiplied by it anywhere in this class.
     */
    private String maintain_service_price;

    public String getMaintain_service_price() {
        return maintain_service_price;
    }

    public void setMaintain_service_price(String maintain_service_price) {
        this.maintain_service_price = maintain_service_price;
    }

    public void setMaintain_service_id(int maintain_service_id){
        this.maintain_service_id = maintain_service_id;
    }
    public int getMaintain_service_id(){
        return this.maintain_service_id;
    }
    public void setMaintain_service_name(String maintain_service_name){
        this.maintain_service_name = maintain_service_name;
    }
    public String getMaintain_service_name(){
        return this.maintain_service_name;
    }
    public void setMaintain_service_count(int maintain_service_count){
        this.maintain_service_count = maintain_service_count;
    }
    public int getMaintain_service_count(){
        return this.maintain_service_count;
    }
    public void setMaintain_service_guarantee(String maintain_service_guarantee){
        this.maintain_service_guarantee = maintain_service_guarantee;
    }
    public String getMaintain_service_guarantee(){
        return this.maintain_service_guarantee;
    }
    public void setOrder_maintain_id(int order_maintain_id){
        this.order_maintain_id = order_maintain_id;
    }
    public int getOrder_maintain_id(){
        return this.order_maintain_id;
    }
}
