/*
 * Holds five independent part counts as plain int fields, each read and written only through its
 * own getter and setter; nothing here computes totals or checks how the counts relate to one
 * another.
 */
package com.zalvovio.weixiuhui.http.bean;

public class AccessoryAmountBean {

    /**
     * Every count is a primitive int, so an instance whose setter was never called reports 0, and
     * a negative or very large value is stored as given.
     */
    private int warehouseNewParts;
    private int receiveNewParts;
    private int applyWarehouseNewParts;
    private int backsOldParts;
    private int returnedOldParts;

    public int getWarehouseNewParts() {
        return warehouseNewParts;
    }

    public void setWarehouseNewParts(int warehouseNewParts) {
        this.warehouseNewParts = warehouseNewParts;
    }

    public int getReceiveNewParts() {
        return receiveNewParts;
    }

    public void setReceiveNewParts(int receiveNewParts) {
        this.receiveNewParts = receiveNewParts;
    }

    public int getApplyWarehouseNewParts() {
        return applyWarehouseNewParts;
    }

    public void setApplyWarehouseNewParts(int applyWarehouseNewParts) {
        this.applyWarehouseNewParts = applyWarehouseNewParts;
    }

    public int getBacksOldParts() {
        return backsOldParts;
    }

    public void setBacksOldParts(int backsOldParts) {
        this.backsOldParts = backsOldParts;
    }

    public int getReturnedOldParts() {
        return returnedOldParts;
    }

    public void setReturnedOldParts(int returnedOldParts) {
        this.returnedOldParts = returnedOldParts;
    }
}
