/*
 * Holds one operation record: a long timestamp, 0 until set, and a text description, null until
 * set, with plain accessors and no other logic.
 */
package com.zalvovio.weixiuhui.http.bean;

public class ListOrderRecordBean {
    private long operationDatetime;
    private String operationContent;

    public long getOperationDatetime() {
        return operationDatetime;
    }

    public void setOperationDatetime(long operationDatetime) {
        this.operationDatetime = operationDatetime;
    }

    public String getOperationContent() {
        return operationContent;
    }

    public void setOperationContent(String operationContent) {
        this.operationContent = operationContent;
    }
}
