package com.zalvovio.weixiuhui.http.bean;

import com.google.gson.JsonElement;

/**
 * Envelope of every ApiService answer: {"code": 200, "message": "...", "data": ...}.
 * BaseObserver treats code 200 as success and hands "data" on as JSON text. data is kept as a
 * JsonElement so that numbers keep their form (123 stays 123, not 123.0) on the way through.
 */
public class PublicBean {

    private int code;
    private String message;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
