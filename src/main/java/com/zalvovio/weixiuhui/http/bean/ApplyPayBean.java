package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * Answer to a withdrawal: the amount accepted and the number of payments it is split into.
 */
public class ApplyPayBean implements Serializable {

    private String amount;
    private int count;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
