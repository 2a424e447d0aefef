/*
 * A key and name pair for one choice, both Strings that are null until set and returned unchanged.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * A choice of a fixed other-service group.
 */
public class OtherServiceSubItemsBean implements Serializable {

    private String pkey;
    private String name;

    public String getPkey() {
        return pkey;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
