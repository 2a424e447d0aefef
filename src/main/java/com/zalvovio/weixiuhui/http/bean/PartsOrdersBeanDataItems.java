/*
 * Describes one part line of a parts order by its names and count; category and brand are held as
 * display names, not ids, and no field is checked or derived.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * A part of a parts order.
 */
public class PartsOrdersBeanDataItems implements Serializable {

    private String name;
    private String categoryName;
    private String brandName;
    /**
     * Number of this part in the order; as a primitive it reads 0 when never set.
     */
    private int quantity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
