/*
 * Pairs a result code with a ServiceStandardsBeanData whose one field is the standard text, so
 * reading the text takes two getters, getData() then getServiceStandard().
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * Service standard of a work order; code 200 means found.
 */
public class ServiceStandardsBean implements Serializable {

    private int code;
    private ServiceStandardsBeanData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ServiceStandardsBeanData getData() {
        return data;
    }

    public void setData(ServiceStandardsBeanData data) {
        this.data = data;
    }
}
