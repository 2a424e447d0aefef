/*
 * Holds an int id with a label and value String; the id is 0 until set, so 0 cannot tell an unset
 * entry from one whose id is 0.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * An entry of the feedback lists: service types, reason types and reasons.
 */
public class ListReturnMaintainSiteBean implements Serializable {

    private int id;
    private String label;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
