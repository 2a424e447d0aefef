/*
 * Serializable description of one accessory that can be requested: id, name, code, prices in and
 * out of guarantee, category, brand, company name and a requested count. Plain getters and setters
 * store and return each field. toString prints every field in declaration order.
 */
package com.zalvovio.weixiuhui.http.bean.accessory.siteworker;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so the stream id is computed from the class shape and
 * changes when fields are added or removed. Every field is a primitive or a String.
 */
public class PartItem implements Serializable {
    private int accessory_id;
    private String accessory_name;
    private String accessory_code;
    /**
     * Both prices are double and start at 0.0, which toString prints as 0.0, while a price set to
     * 12.5 prints as 12.5.
     */
    private double in_guarantee_price;

    private double out_guarantee_price;
    /**
     * 产品分类名称
     */
    private String category_name;
    /**
     * 品牌名称
     */
    private String brand_name;
    /**
     * 配件厂商名称
     */
    private String lianbao_company_name;
    /**
     * 申请数量
     */
    private String count = "1";

    public void setAccessory_id(int accessory_id) {
        this.accessory_id = accessory_id;
    }

    public int getAccessory_id() {
        return accessory_id;
    }

    public void setAccessory_name(String accessory_name) {
        this.accessory_name = accessory_name;
    }

    public String getAccessory_name() {
        return accessory_name;
    }

    public void setAccessory_code(String accessory_code) {
        this.accessory_code = accessory_code;
    }

    public String getAccessory_code() {
        return accessory_code;
    }

    public void setIn_guarantee_price(double in_guarantee_price) {
        this.in_guarantee_price = in_guarantee_price;
    }

    public double getIn_guarantee_price() {
        return in_guarantee_price;
    }

    public void setOut_guarantee_price(double out_guarantee_price) {
        this.out_guarantee_price = out_guarantee_price;
    }

    public double getOut_guarantee_price() {
        return out_guarantee_price;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setLianbao_company_name(String lianbao_company_name) {
        this.lianbao_company_name = lianbao_company_name;
    }

    public String getLianbao_company_name() {
        return lianbao_company_name;
    }

    /**
     * The count is a String that starts at "1", so a new item requests one unit. setCount(null)
     * replaces it with null, and any numeric use must parse the text.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes and doubles through Double.toString, so an item
        // with id 7 and nothing else set gives PartItem{accessory_id=7, accessory_name='null',
        // ..., in_guarantee_price=0.0, ..., count='1'}.
        return "PartItem{" +
                "accessory_id=" + accessory_id +
                ", accessory_name='" + accessory_name + '\'' +
                ", accessory_code='" + accessory_code + '\'' +
                ", in_guarantee_price=" + in_guarantee_price +
                ", out_guarantee_price=" + out_guarantee_price +
                ", category_name='" + category_name + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", lianbao_company_name='" + lianbao_company_name + '\'' +
                ", count='" + count + '\'' +
                '}';
    }
}
