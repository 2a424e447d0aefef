/*
 * Sends one new part going back as a sku id and a count held in the field named stock; the only
 * constructor sets both, with no check on either.
 */
package com.zalvovio.weixiuhui.http.bean.request;

import java.io.Serializable;

/**
 * A new part sent back: its sku and quantity.
 */
public class RequestRefundNewAcessoryLogisticsBean implements Serializable {

    private long skuId;
    private int stock;

    public RequestRefundNewAcessoryLogisticsBean(long skuId, int stock) {
        this.skuId = skuId;
        this.stock = stock;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
