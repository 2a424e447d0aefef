/*
 * Holds a result code and a description. getCode and setCode use resultcode, and getReason and
 * setReason use resultdesc, so the property names differ from the field names.
 */
package com.zalvovio.weixiuhui.http.bean;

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
