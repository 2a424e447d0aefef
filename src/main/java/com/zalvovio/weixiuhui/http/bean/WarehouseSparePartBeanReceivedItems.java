/*
 * Describes a part held in the warehouse for a work order, with ids, names, price and several
 * counts. Two fields, selectCount and cancelSelectNum, hold quantities picked on the screen, so
 * one list of these beans carries both what the warehouse holds and what the user picked. Every
 * setter stores its value with no range check.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * A part held in the warehouse, received for or used on a work order. returnType 1: to be
 * returned.
 */
public class WarehouseSparePartBeanReceivedItems implements Serializable {

    /**
     * Own id of this entry, kept apart from partId and skuId below.
     */
    private long id;
    private long partId;
    private long skuId;
    private String name;
    private long categoryId;
    private String categoryName;
    private long brandId;
    private String brandName;
    /**
     * Price as a double, so sums of it can carry binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double priceActual;
    /**
     * Quantity, stock and useCount are three separate counts; none is derived from another here,
     * so a change to one does not update the others.
     */
    private int quantity;
    private int stock;
    private int useCount;
    /**
     * 1 means the part is to be returned; an unset value reads 0.
     */
    private int returnType;
    private long warehouseId;
    private String warehouseName;
    /**
     * Quantity chosen on the screen.
     */
    private int selectCount;
    /**
     * Quantity taken back on the screen.
     */
    private int cancelSelectNum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPartId() {
        return partId;
    }

    public void setPartId(long partId) {
        this.partId = partId;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public double getPriceActual() {
        return priceActual;
    }

    public void setPriceActual(double priceActual) {
        this.priceActual = priceActual;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public int getReturnType() {
        return returnType;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    /**
     * Returns the screen-picked quantity, 0 until set; nothing here holds it within quantity or
     * stock.
     */
    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    /**
     * Kept apart from selectCount, so one entry can hold a picked and a taken-back quantity at
     * once; both start at 0.
     */
    public int getCancelSelectNum() {
        return cancelSelectNum;
    }

    public void setCancelSelectNum(int cancelSelectNum) {
        this.cancelSelectNum = cancelSelectNum;
    }
}
