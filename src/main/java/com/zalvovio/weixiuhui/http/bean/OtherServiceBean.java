/*
 * Serializable group of other services; how it is filled depends on description, with a list of
 * choices used for fixed groups.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of other services. description "fixed": one of subItems is chosen; "compute": a value is
 * entered.
 */
public class OtherServiceBean implements Serializable {

    private String pkey;
    private String name;
    /**
     * Held as text such as fixed or compute; the value alone chooses between picking and entering.
     */
    private String description;
    /**
     * Null until set; the setter keeps the caller's list, not a copy.
     */
    private List<OtherServiceSubItemsBean> subItems;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<OtherServiceSubItemsBean> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<OtherServiceSubItemsBean> subItems) {
        this.subItems = subItems;
    }
}
