/*
 * Mutable holder for one accessory line tied to a maintain order, with its name, codes, storage
 * id, source, guarantee text, count and three prices. Each field has a getter that returns it
 * unchanged and a setter that overwrites it, with no checks, copies or derived values. No field
 * depends on another, so callers set each one they need. An unset int reads as 0 and an unset
 * String as null, so an id of 0 looks the same as an id that was never set.
 */
package com.zalvovio.weixiuhui.http.bean.accessory.siteworker;

public class AccessoryInfoBean {
    private String maintain_accessory_name;
    /**
     * Integer ids (this one, storage id and order_maintain_id) start at 0, and nothing here
     * rejects 0 or a negative value.
     */
    private int maintain_accessory_id;
    private String maintain_accessory_code;
    private int maintain_accessory_storage_id;
    private String maintain_accessory_source;
    private String maintain_accessory_guarantee;
    private String  maintain_accessory_inner_code;
    /**
     * Quantity is a plain int with no bound, so a zero or negative count is stored exactly as
     * given.
     */
    private int maintain_accessory_count;
    private int order_maintain_id;
    /**
     * The three prices are Strings, not numbers, so any arithmetic needs parsing first, e.g.
     * Double.parseDouble("12.50") gives 12.5. A null or non-numeric price passes through these
     * accessors untouched and fails only where it is parsed.
     */
    private String maintain_accessory_price;
    private String maintain_accessory_in_price;
    private String maintain_accessory_out_price;

    /**
     * Setters keep no history, so a second call replaces the first value and a null argument
     * clears a String field.
     */
    public void setOrder_maintain_id(int order_maintain_id) {
        this.order_maintain_id = order_maintain_id;
    }

    public int getOrder_maintain_id() {
        return order_maintain_id;
    }

    public void setMaintain_accessory_id(int maintain_accessory_id) {
        this.maintain_accessory_id = maintain_accessory_id;
    }

    public int getMaintain_accessory_id() {
        return maintain_accessory_id;
    }

    public void setMaintain_accessory_name(String maintain_accessory_name) {
        this.maintain_accessory_name = maintain_accessory_name;
    }

    public String getMaintain_accessory_name() {
        return maintain_accessory_name;
    }

    public void setMaintain_accessory_code(String maintain_accessory_code) {
        this.maintain_accessory_code = maintain_accessory_code;
    }

    public String getMaintain_accessory_code() {
        return maintain_accessory_code;
    }

    public void setMaintain_accessory_inner_code(String maintain_accessory_inner_code) {
        this.maintain_accessory_inner_code = maintain_accessory_inner_code;
    }

    public String getMaintain_accessory_inner_code() {
        return maintain_accessory_inner_code;
    }

    public void setMaintain_accessory_count(int maintain_accessory_count) {
        this.maintain_accessory_count = maintain_accessory_count;
    }

    public int getMaintain_accessory_count() {
        return maintain_accessory_count;
    }

    public void setMaintain_accessory_guarantee(String maintain_accessory_guarantee) {
        this.maintain_accessory_guarantee = maintain_accessory_guarantee;
    }

    public String getMaintain_accessory_guarantee() {
        return maintain_accessory_guarantee;
    }

    public void setMaintain_accessory_source(String maintain_accessory_source) {
        this.maintain_accessory_source = maintain_accessory_source;
    }

    public String getMaintain_accessory_source() {
        return maintain_accessory_source;
    }

    public void setMaintain_accessory_storage_id(int maintain_accessory_storage_id) {
        this.maintain_accessory_storage_id = maintain_accessory_storage_id;
    }

    public int getMaintain_accessory_storage_id() {
        return maintain_accessory_storage_id;
    }

    public String getMaintain_accessory_price() {
        return maintain_accessory_price;
    }

    public void setMaintain_accessory_price(String maintain_accessory_price) {
        this.maintain_accessory_price = maintain_accessory_price;
    }

    public String getMaintain_accessory_in_price() {
        return maintain_accessory_in_price;
    }

    public void setMaintain_accessory_in_price(String maintain_accessory_in_price) {
        this.maintain_accessory_in_price = maintain_accessory_in_price;
    }

    public String getMaintain_accessory_out_price() {
        return maintain_accessory_out_price;
    }

    public void setMaintain_accessory_out_price(String maintain_accessory_out_price) {
        this.maintain_accessory_out_price = maintain_accessory_out_price;
    }
}
