/*
 * Sends one part applied for as an id and a count; the only constructor sets both, and nothing
 * checks that count is positive.
 */
package com.zalvovio.weixiuhui.http.bean.request;

import java.io.Serializable;

/**
 * A part applied for: its id and quantity.
 */
public class RequestApplyPartBean implements Serializable {

    private long id;
    private int count;

    /**
     * Stores both values as given.
     */
    public RequestApplyPartBean(long id, int count) {
        this.id = id;
        this.count = count;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
