/*
 * Serializable item of a part-return history record: a name, category, brand and status, each a
 * String stored as given and null until set.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class OldPartReturnHistoryBeanDataItem implements Serializable {

    private String name;
    private String categoryName;
    private String brandName;
    /**
     * The status comes only as text; this bean carries no numeric status beside it.
     */
    private String statusText;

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

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
