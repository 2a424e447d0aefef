package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * A reason that can be given: its name shown and the value sent.
 */
public class ReasonTypeBean implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
