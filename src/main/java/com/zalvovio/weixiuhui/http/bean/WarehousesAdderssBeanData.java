/*
 * Gives where a parts return goes: warehouse name, contact person, phone and address, all as plain
 * text with no format checks.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * Receiving warehouse of a parts return.
 */
public class WarehousesAdderssBeanData implements Serializable {

    private String warehouseName;
    private String warehouseLinkman;
    /**
     * Phone held as text, so leading zeros and separators stay as they were set.
     */
    private String warehousePhone;
    /**
     * Whole address in one string, not split into parts.
     */
    private String warehouseAddress;

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getWarehouseLinkman() {
        return warehouseLinkman;
    }

    public void setWarehouseLinkman(String warehouseLinkman) {
        this.warehouseLinkman = warehouseLinkman;
    }

    public String getWarehousePhone() {
        return warehousePhone;
    }

    public void setWarehousePhone(String warehousePhone) {
        this.warehousePhone = warehousePhone;
    }

    public String getWarehouseAddress() {
        return warehouseAddress;
    }

    public void setWarehouseAddress(String warehouseAddress) {
        this.warehouseAddress = warehouseAddress;
    }
}
