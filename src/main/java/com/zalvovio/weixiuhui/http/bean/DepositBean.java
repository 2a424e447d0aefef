/*
 * Five balances as primitive doubles, each 0.0 until set; none is derived from another here, so
 * any relation between available, frozen and deposit amounts is kept by whoever fills the bean.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * Site deposit balances.
 */
public class DepositBean implements Serializable {

    /**
     * Binary doubles cannot hold most decimal fractions exactly, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004, so round before showing sums.
     */
    private double availableLimit;
    private double freezeLimit;
    private double depositLimit;
    private double liableAmount;
    private double rechargeLimit;

    public double getAvailableLimit() {
        return availableLimit;
    }

    public void setAvailableLimit(double availableLimit) {
        this.availableLimit = availableLimit;
    }

    public double getFreezeLimit() {
        return freezeLimit;
    }

    public void setFreezeLimit(double freezeLimit) {
        this.freezeLimit = freezeLimit;
    }

    public double getDepositLimit() {
        return depositLimit;
    }

    public void setDepositLimit(double depositLimit) {
        this.depositLimit = depositLimit;
    }

    public double getLiableAmount() {
        return liableAmount;
    }

    public void setLiableAmount(double liableAmount) {
        this.liableAmount = liableAmount;
    }

    public double getRechargeLimit() {
        return rechargeLimit;
    }

    public void setRechargeLimit(double rechargeLimit) {
        this.rechargeLimit = rechargeLimit;
    }
}
