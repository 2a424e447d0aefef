/*
 * Pairs a product model's numeric id with its display name; both are plain fields, and the id is a
 * primitive that reads 0 when unset.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * A product model of a category and brand.
 */
public class ProductModelBean implements Serializable {

    private long id;
    private String name;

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
}
