/*
 * Carries a price breakdown as five values: two amounts, a payment method code, and a settlement
 * type with its value. Each has a plain getter and setter with no checks.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class PriceoutchargeBeanData implements Serializable {
    /**
     * A fixed version id keeps earlier serialized instances readable after compatible edits.
     * Changing it makes Java serialization reject those older streams.
     */
    private static final long serialVersionUID = -7398783001204586658L;
    private double totalFee;
    private double payPrice;
    /**
     * The method and settle type are bare int codes whose meanings are not defined here; an unset
     * instance reports 0 for both.
     */
    private int paymentMethod;
    private int downSettleType;
    private double downSettleValue;
    public double getTotalFee() {
        return totalFee;
    }
    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }
    public double getPayPrice() {
        return payPrice;
    }
    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }
    public int getPaymentMethod() {
        return paymentMethod;
    }
    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getDownSettleType() {
        return downSettleType;
    }

    public void setDownSettleType(int downSettleType) {
        this.downSettleType = downSettleType;
    }

    public double getDownSettleValue() {
        return downSettleValue;
    }

    public void setDownSettleValue(double downSettleValue) {
        this.downSettleValue = downSettleValue;
    }
}
