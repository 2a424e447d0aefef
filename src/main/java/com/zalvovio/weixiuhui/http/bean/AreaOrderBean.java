package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * Answer of loadServiceAreaOrder: type is noOrder, noChange or hasOrder.
 */
public class AreaOrderBean implements Serializable {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
