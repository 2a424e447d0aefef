/*
 * Serializable batch record with plain accessors; the item count and flag are primitives that
 * default to 0 and false.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class OldPartReturnHistoryBeanDataPartReturn implements Serializable {

    private String batchNumber;
    /**
     * Boxed Long, so an absent creation time stays null rather than 0.
     */
    private Long createTime;
    private boolean newPart;
    private int itemCount;

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Named isNewPart because JavaBeans gives boolean getters the is prefix.
     */
    public boolean isNewPart() {
        return newPart;
    }

    public void setNewPart(boolean newPart) {
        this.newPart = newPart;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
