/*
 * Holds the answer of a payment query: a message, a result text and a paid flag.
 */
package com.zalvovio.weixiuhui.http.bean;

public class PayQueryCallBean {
    private String msg;
    /**
     * A boxed Boolean, so it is null until set, and unboxing null in a condition throws
     * NullPointerException.
     */
    private Boolean paid;
    private String result;

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Boolean getPaid() {
        return this.paid;
    }

    public void setPaid(Boolean paid) {
        this.paid = paid;
    }

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
