/*
 * Carries one selectable accessory entry: identifiers, names, brand and category, three prices
 * kept as text, a site id, an unused count and a chosen quantity. Getters and setters pass values
 * through unchanged, and Serializable lets an instance be stored or handed along as a whole.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class PartItemBean implements Serializable {

    private long accessory_id;
    /**
     * Unlike the other ids in this bean it is a String, so an unset value is null rather than 0.
     */
    private String accessoryStorageId;
    private String accessory_code;
    private String accessory_name;
    private String brand_name;
    private String category_name;
    private String in_guarantee_price;
    private String lianbao_company_name;
    private String out_guarantee_price;
    /**
     * The only field that starts at a non-default value: a fresh instance reports a quantity of 1,
     * while unuse_num, site_id and accessory_id report 0.
     */
    private long part_number = 1;
    /**
     * All three prices here are Strings; turning them into numbers, as the double prices of
     * PartDetailBean need, means parsing, and Double.parseDouble throws on null or non-numeric
     * text.
     */
    private String price;
    private long site_id;
    private long unuse_num;

    public long getUnuse_num() {
        return unuse_num;
    }

    public void setUnuse_num(long unuse_num) {
        this.unuse_num = unuse_num;
    }

    public String getAccessoryStorageId() {
        return accessoryStorageId;
    }

    public void setAccessoryStorageId(String accessoryStorageId) {
        this.accessoryStorageId = accessoryStorageId;
    }

    public String getAccessory_name() {
        return accessory_name;
    }

    public void setAccessory_name(String accessory_name) {
        this.accessory_name = accessory_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getIn_guarantee_price() {
        return in_guarantee_price;
    }

    public void setIn_guarantee_price(String in_guarantee_price) {
        this.in_guarantee_price = in_guarantee_price;
    }

    public String getLianbao_company_name() {
        return lianbao_company_name;
    }

    public void setLianbao_company_name(String lianbao_company_name) {
        this.lianbao_company_name = lianbao_company_name;
    }

    public String getOut_guarantee_price() {
        return out_guarantee_price;
    }

    public void setOut_guarantee_price(String out_guarantee_price) {
        this.out_guarantee_price = out_guarantee_price;
    }

    public long getPart_number() {
        return part_number;
    }

    /**
     * Stores any long as given, including 0 or a negative value, with no relation enforced to
     * unuse_num.
     */
    public void setPart_number(long part_number) {
        this.part_number = part_number;
    }

    public String getAccessory_code() {
        return accessory_code;
    }

    public void setAccessory_code(String accessory_code) {
        this.accessory_code = accessory_code;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getSite_id() {
        return site_id;
    }

    public void setSite_id(long site_id) {
        this.site_id = site_id;
    }

    public long getAccessory_id() {
        return accessory_id;
    }

    public void setAccessory_id(long accessory_id) {
        this.accessory_id = accessory_id;
    }
}
