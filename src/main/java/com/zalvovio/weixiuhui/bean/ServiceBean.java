/*
 * Describes one repair service type for a brand and category, with its in-warranty and
 * out-of-warranty prices and the display names that go with it. It is a Serializable holder with
 * plain getters and setters and no checks or derived values.
 */
package com.zalvovio.weixiuhui.bean;

import java.io.Serializable;

public class ServiceBean implements Serializable {

    /**
     * Both prices are doubles defaulting to 0.0, so a price never set reads the same as a zero
     * price. Doubles also round in binary: 0.1 + 0.2 gives 0.30000000000000004, so sums shown to
     * users may need rounding.
     */
    private double out_guarantee_price;
    /**
     * The ids are longs that default to 0 when unset. No id is checked against its matching name
     * field.
     */
    private long category_id;
    private String category_name;
    private String brand_name;
    private String service_type_content;
    private String service_type_name;
    private long service_type_id;
    /**
     * The company name and lianbao_brand_id are separate fields, and nothing here ties one to the
     * other.
     */
    private String lianbao_company_name;
    private long lianbao_brand_id;
    private double in_guarantee_price;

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

    public double getIn_guarantee_price() {
        return in_guarantee_price;
    }

    public void setIn_guarantee_price(double in_guarantee_price) {
        this.in_guarantee_price = in_guarantee_price;
    }

    public long getLianbao_brand_id() {
        return lianbao_brand_id;
    }

    public void setLianbao_brand_id(long lianbao_brand_id) {
        this.lianbao_brand_id = lianbao_brand_id;
    }

    public double getOut_guarantee_price() {
        return out_guarantee_price;
    }

    public void setOut_guarantee_price(double out_guarantee_price) {
        this.out_guarantee_price = out_guarantee_price;
    }

    public long getService_type_id() {
        return service_type_id;
    }

    public void setService_type_id(long service_type_id) {
        this.service_type_id = service_type_id;
    }
}
