/*
 * Holds five summary figures, two counts and three amounts. Each is read and set on its own, and
 * no value is derived from another.
 */
package com.zalvovio.weixiuhui.http.bean;

public class NewStatisticsBean {


    /**
     * canApplyAmount : 215.48
     * saveApplyCount : 1
     * canApplyCount : 5
     * saveAndApplyAmount : 0.0
     * totalPayAmount : 0.0
     */

    private double canApplyAmount;
    /**
     * Counts are int and amounts double, so an unset count reads 0 and an unset amount reads 0.0.
     */
    private int saveApplyCount;
    private int canApplyCount;
    /**
     * Not computed from the counts or the other amounts here; each figure is only what was last
     * set.
     */
    private double saveAndApplyAmount;
    private double totalPayAmount;

    public double getCanApplyAmount() {
        return canApplyAmount;
    }

    public void setCanApplyAmount(double canApplyAmount) {
        this.canApplyAmount = canApplyAmount;
    }

    public int getSaveApplyCount() {
        return saveApplyCount;
    }

    public void setSaveApplyCount(int saveApplyCount) {
        this.saveApplyCount = saveApplyCount;
    }

    public int getCanApplyCount() {
        return canApplyCount;
    }

    public void setCanApplyCount(int canApplyCount) {
        this.canApplyCount = canApplyCount;
    }

    public double getSaveAndApplyAmount() {
        return saveAndApplyAmount;
    }

    public void setSaveAndApplyAmount(double saveAndApplyAmount) {
        this.saveAndApplyAmount = saveAndApplyAmount;
    }

    public double getTotalPayAmount() {
        return totalPayAmount;
    }

    public void setTotalPayAmount(double totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }
}
