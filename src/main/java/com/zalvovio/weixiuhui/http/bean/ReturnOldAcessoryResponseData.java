package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * Answer to a parts return: the batch number given to it.
 */
public class ReturnOldAcessoryResponseData implements Serializable {

    private String batchNumber;

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }
}
