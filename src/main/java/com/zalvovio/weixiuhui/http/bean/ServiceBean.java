/*
 * Describes one selectable service type for a category and brand, with two prices, a count, an
 * accessory requirement and measure fields. Each member is a plain getter or setter with no checks
 * or parsing, so both prices stay Strings and any arithmetic on them is left to the caller.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class ServiceBean implements Serializable {
    private long service_type_id;
    /**
     * must_select_accessory is a String, not a boolean, so callers decide which value means the
     * accessory is required; null means it was never set.
     */
    private String must_select_accessory;
    /**
     * Prices are held as text, unlike ServiceDetailBean, where the price is a double. A value such
     * as "12.50" has to be parsed before use, and Double.parseDouble throws on null.
     */
    private String out_guarantee_price;//保外
    private String in_guarantee_price;//保内
    private String service_type_name;
    private String service_type_content;
    private String lianbao_company_name;
    private long category_id;
    private long lianbao_brand_id;
    private String category_name;
    private String brand_name;
    /**
     * service_count is a long that starts at 0 on a new bean, and nothing here caps or checks it.
     */
    private long service_count;

    /**
     * The measure id, the measure type name and the unit name are three independent fields;
     * setting one leaves the others as they were.
     */
    private long measure_type_id;//有价没价
    private String measure_type_name;//价格
    private String measure_name;//计量单位


    public String getMeasure_name() {
        return measure_name;
    }

    public void setMeasure_name(String measure_name) {
        this.measure_name = measure_name;
    }

    public long getMeasure_type_id() {
        return measure_type_id;
    }

    public void setMeasure_type_id(long measure_type_id) {
        this.measure_type_id = measure_type_id;
    }

    public String getMeasure_type_name() {
        return measure_type_name;
    }

    public void setMeasure_type_name(String measure_type_name) {
        this.measure_type_name = measure_type_name;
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

    public String getLianbao_company_name() {
        return lianbao_company_name;
    }

    public void setLianbao_company_name(String lianbao_company_name) {
        this.lianbao_company_name = lianbao_company_name;
    }

    public String getService_type_content() {
        return service_type_content;
    }

    public void setService_type_content(String service_type_content) {
        this.service_type_content = service_type_content;
    }

    public String getService_type_name() {
        return service_type_name;
    }

    public void setService_type_name(String service_type_name) {
        this.service_type_name = service_type_name;
    }

    public long getCategory_id() {
        return category_id;
    }

    public void setCategory_id(long category_id) {
        this.category_id = category_id;
    }

    public long getLianbao_brand_id() {
        return lianbao_brand_id;
    }

    public void setLianbao_brand_id(long lianbao_brand_id) {
        this.lianbao_brand_id = lianbao_brand_id;
    }

    public long getService_type_id() {
        return service_type_id;
    }

    public void setService_type_id(long service_type_id) {
        this.service_type_id = service_type_id;
    }

    public String getMust_select_accessory() {
        return must_select_accessory;
    }

    public void setMust_select_accessory(String must_select_accessory) {
        this.must_select_accessory = must_select_accessory;
    }

    public long getService_count() {
        return service_count;
    }

    public void setService_count(long service_count) {
        this.service_count = service_count;
    }


    /**
     * Returns the stored text unchanged, including null when the price was never set.
     */
    public String getOut_guarantee_price() {
        return out_guarantee_price;
    }
    public String getIn_guarantee_price() {
        return in_guarantee_price;
    }
    public void setIn_guarantee_price(String in_guarantee_price) {
        this.in_guarantee_price = in_guarantee_price;
    }
    public void setOut_guarantee_price(String out_guarantee_price) {
        this.out_guarantee_price = out_guarantee_price;
    }

}
