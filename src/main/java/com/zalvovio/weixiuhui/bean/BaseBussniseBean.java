/*
 * Holds a response's result code and description. The reason accessors read and write resultdesc
 * and the code accessors resultcode, so the accessor names differ from the field names.
 */
package com.zalvovio.weixiuhui.bean;

/**
 * 请求的基本值：reason，code
 */
public class BaseBussniseBean {
    private String resultcode;
    private String resultdesc;

    public String getReason() {
        return resultdesc;
    }

    public void setReason(String reason) {
        this.resultdesc = reason;
    }

    public String getCode() {
        return resultcode;
    }

    public void setCode(String code) {
        this.resultcode = code;
    }
}
