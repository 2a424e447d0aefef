/*
 * Holds only the service standard text that ServiceStandardsBean carries as its data; the string
 * is stored and returned as it was set.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class ServiceStandardsBeanData implements Serializable {

    private String serviceStandard;

    public String getServiceStandard() {
        return serviceStandard;
    }

    public void setServiceStandard(String serviceStandard) {
        this.serviceStandard = serviceStandard;
    }
}
