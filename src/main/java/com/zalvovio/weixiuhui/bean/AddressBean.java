/*
 * A Serializable id and name pair, so an area can be put into an Intent or Bundle as one object.
 */
package com.zalvovio.weixiuhui.bean;

import java.io.Serializable;

/**
 * A province, city or district.
 */
public class AddressBean implements Serializable {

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
