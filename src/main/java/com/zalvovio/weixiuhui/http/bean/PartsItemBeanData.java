/*
 * Serializable part record with plain accessors; id, prices and count are primitives, so an unset
 * value reads as 0 or 0.0.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * A part that can be applied for. count is the quantity chosen on the screen.
 */
public class PartsItemBeanData implements Serializable {

    /**
     * A long, so ids beyond the int range fit.
     */
    private long id;
    private String name;
    private String code;
    private String productModel;
    /**
     * Two prices held side by side as doubles; this bean does not choose which one applies.
     */
    private double inGuaranteePrice;
    private double outGuaranteePrice;
    /**
     * Filled by the screen, not the part data, so a freshly read part has count 0 until the
     * quantity is set.
     */
    private int count;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public double getInGuaranteePrice() {
        return inGuaranteePrice;
    }

    public void setInGuaranteePrice(double inGuaranteePrice) {
        this.inGuaranteePrice = inGuaranteePrice;
    }

    public double getOutGuaranteePrice() {
        return outGuaranteePrice;
    }

    public void setOutGuaranteePrice(double outGuaranteePrice) {
        this.outGuaranteePrice = outGuaranteePrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
