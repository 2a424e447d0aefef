/*
 * Describes one old accessory to return or already returned: its id and status text, the work
 * order, the accessory's name, code and count, three money amounts, a remark and two timestamps.
 * Every field is stored as given and none is computed from the others, so refundMoneyAmount is not
 * derived here from count and prices.
 */
package com.zalvovio.weixiuhui.http.bean.accessory.siteworker;

import java.io.Serializable;

/**
 * An old accessory to return, or a returned one.
 */
public class ReturnPartBean implements Serializable {

    /**
     * Id of this return entry, kept apart from orderId.
     */
    private long returnPartId;
    /**
     * Status as ready text, with no numeric code beside it.
     */
    private String returnPartStatusText;
    /**
     * Order id as a long alongside the text order number.
     */
    private long orderId;
    private String orderNumber;
    private String accessoryName;
    private String accessoryCode;
    /**
     * A long count, unlike the int quantities of the warehouse part beans.
     */
    private long accessoryCount;
    /**
     * In-price, out-price and refund are doubles, so sums of them can carry binary rounding, e.g.
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double accessoryInPrice;
    private double accessoryOutPrice;
    private double refundMoneyAmount;
    private String historyRemark;
    /**
     * Created and updated times are long numbers; nothing here keeps updateTime at or after
     * createTime.
     */
    private long createTime;
    private long updateTime;

    public long getReturnPartId() {
        return returnPartId;
    }

    public void setReturnPartId(long returnPartId) {
        this.returnPartId = returnPartId;
    }

    public String getReturnPartStatusText() {
        return returnPartStatusText;
    }

    public void setReturnPartStatusText(String returnPartStatusText) {
        this.returnPartStatusText = returnPartStatusText;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getAccessoryName() {
        return accessoryName;
    }

    public void setAccessoryName(String accessoryName) {
        this.accessoryName = accessoryName;
    }

    public String getAccessoryCode() {
        return accessoryCode;
    }

    public void setAccessoryCode(String accessoryCode) {
        this.accessoryCode = accessoryCode;
    }

    public long getAccessoryCount() {
        return accessoryCount;
    }

    public void setAccessoryCount(long accessoryCount) {
        this.accessoryCount = accessoryCount;
    }

    public double getAccessoryInPrice() {
        return accessoryInPrice;
    }

    public void setAccessoryInPrice(double accessoryInPrice) {
        this.accessoryInPrice = accessoryInPrice;
    }

    public double getAccessoryOutPrice() {
        return accessoryOutPrice;
    }

    public void setAccessoryOutPrice(double accessoryOutPrice) {
        this.accessoryOutPrice = accessoryOutPrice;
    }

    public double getRefundMoneyAmount() {
        return refundMoneyAmount;
    }

    public void setRefundMoneyAmount(double refundMoneyAmount) {
        this.refundMoneyAmount = refundMoneyAmount;
    }

    public String getHistoryRemark() {
        return historyRemark;
    }

    public void setHistoryRemark(String historyRemark) {
        this.historyRemark = historyRemark;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
