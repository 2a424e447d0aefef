/*
 * Holds one fee line of a special fee application. The only constructor takes all four fields, so
 * there is no no-argument form and each line is built whole, though every setter can change a
 * field later.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * A fee of a special fee application.
 */
public class SpecialfeeInitBeanDataFeeListV2 implements Serializable {

    private String feeName;
    /**
     * Kept as text for both kinds of fee; how it is read depends on feeType.
     */
    private String feeValue;
    /**
     * True for an amount, false for a checked item.
     */
    private boolean feeType;
    private int feeConfigId;

    /**
     * Stores the four values as given, with no check of feeValue against feeType.
     */
    public SpecialfeeInitBeanDataFeeListV2(String feeName, String feeValue, boolean feeType, int feeConfigId) {
        this.feeName = feeName;
        this.feeValue = feeValue;
        this.feeType = feeType;
        this.feeConfigId = feeConfigId;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getFeeValue() {
        return feeValue;
    }

    public void setFeeValue(String feeValue) {
        this.feeValue = feeValue;
    }

    public boolean isFeeType() {
        return feeType;
    }

    public void setFeeType(boolean feeType) {
        this.feeType = feeType;
    }

    public int getFeeConfigId() {
        return feeConfigId;
    }

    public void setFeeConfigId(int feeConfigId) {
        this.feeConfigId = feeConfigId;
    }
}
