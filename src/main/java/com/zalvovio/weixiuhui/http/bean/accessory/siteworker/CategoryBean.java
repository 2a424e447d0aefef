/*
 * Holds a product category's id, name and logo, all as text; the id is a string, not a number, and
 * logo is kept as given.
 */
package com.zalvovio.weixiuhui.http.bean.accessory.siteworker;

import java.io.Serializable;

/**
 * A product category.
 */
public class CategoryBean implements Serializable {

    private String id;
    private String name;
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
