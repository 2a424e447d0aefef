/*
 * Holds the carrier and tracking number of a parts order shipment as two plain strings, each set
 * and read through its own accessor with no checks.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * Shipment of a parts order: carrier and tracking number.
 */
public class PartsOrdersBeanDataExpress implements Serializable {

    private String com;
    private String number;

    public String getCom() {
        return com;
    }

    public void setCom(String com) {
        this.com = com;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
