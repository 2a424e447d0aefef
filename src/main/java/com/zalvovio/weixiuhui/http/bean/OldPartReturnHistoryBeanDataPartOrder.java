/*
 * Wraps one status String, stored and returned as text only, with no numeric code beside it.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class OldPartReturnHistoryBeanDataPartOrder implements Serializable {

    private String statusText;

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
