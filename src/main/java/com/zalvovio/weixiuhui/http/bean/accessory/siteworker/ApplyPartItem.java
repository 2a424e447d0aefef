/*
 * Flat record of one item on a warehouse accessory application. It carries links to the apply
 * record and to storage and history rows, the product category, brand and model, the accessory's
 * name, codes, prices and counts, return and guarantee markers, and create, update and delete
 * audit data. Each field has one getter and one setter that store and return the value as is. No
 * method computes or checks one field against another.
 */
package com.zalvovio.weixiuhui.http.bean.accessory.siteworker;

public class ApplyPartItem {
    /**
     * Six int ids link the item to its apply record and to storage and site-storage rows and their
     * history rows. Each reads 0 until set, so 0 cannot be told apart from a missing id.
     */
    private int warehouseApplyItemId;
    private int  warehouseApplyId;
    private int  warehouseStorageId;
    private int  warehouseStorageHistoryId;
    private int warehouseSiteStorageId;
    private int  warehouseSiteStorageHistoryId;
    /**
     * Category and brand ids are Strings, unlike the int warehouse ids above. They keep leading
     * zeros or non-digit text exactly as set, and comparing them with an int id needs a
     * conversion.
     */
    private String categoryId;
    private String categoryName;
    private String lianbaoBrandId;
    private String lianbaoBrandName;
    private String productModel;
    private String accessoryName;
    private String accessoryCode;
    private String accessoryInnerCode;
    /**
     * Prices are double, so sums can drift, e.g. 0.1 + 0.2 gives 0.30000000000000004. Totals shown
     * to users or compared for equality need rounding first.
     */
    private double accessoryInPrice;
    private double accessoryOutPrice;
    /**
     * accessoryCount and realAccessoryAmount are independent ints. Nothing here keeps the real
     * amount within the count, so a real amount of 5 against a count of 3 is stored as given.
     */
    private int accessoryCount;
    /**
     * The guarantee flag is text rather than a boolean, and its allowed values are not checked in
     * this class.
     */
    private String accessoryGuaranteeFlag;
    private double accessoryPrice;
    private int realAccessoryAmount;
    /**
     * returnFlag and deleteFlag default to false. Their getters use the is prefix, so JavaBeans
     * introspection reports the properties as returnFlag and deleteFlag.
     */
    private boolean returnFlag;
    /**
     * Each of create, update and delete pairs a String actor with a long time. No unit is fixed
     * here, and an unset time reads 0.
     */
    private String createby;
    private long createTime;
    private String updateby;
    private long updateTime;
    private boolean deleteFlag;
    private String deleteby;
    private long deleteTime;
    /**
     * Guarantee period text is held apart from accessoryGuaranteeFlag, and setting one leaves the
     * other unchanged.
     */
    private String  inGuaranteePeriod;

    public String getInGuaranteePeriod() {
        return inGuaranteePeriod;
    }

    public void setInGuaranteePeriod(String inGuaranteePeriod) {
        this.inGuaranteePeriod = inGuaranteePeriod;
    }

    public int getWarehouseApplyItemId() {
        return warehouseApplyItemId;
    }

    public void setWarehouseApplyItemId(int warehouseApplyItemId) {
        this.warehouseApplyItemId = warehouseApplyItemId;
    }

    public int getWarehouseApplyId() {
        return warehouseApplyId;
    }

    public void setWarehouseApplyId(int warehouseApplyId) {
        this.warehouseApplyId = warehouseApplyId;
    }

    public int getWarehouseStorageId() {
        return warehouseStorageId;
    }

    public void setWarehouseStorageId(int warehouseStorageId) {
        this.warehouseStorageId = warehouseStorageId;
    }

    public int getWarehouseStorageHistoryId() {
        return warehouseStorageHistoryId;
    }

    public void setWarehouseStorageHistoryId(int warehouseStorageHistoryId) {
        this.warehouseStorageHistoryId = warehouseStorageHistoryId;
    }

    public int getWarehouseSiteStorageId() {
        return warehouseSiteStorageId;
    }

    public void setWarehouseSiteStorageId(int warehouseSiteStorageId) {
        this.warehouseSiteStorageId = warehouseSiteStorageId;
    }

    public int getWarehouseSiteStorageHistoryId() {
        return warehouseSiteStorageHistoryId;
    }

    public void setWarehouseSiteStorageHistoryId(int warehouseSiteStorageHistoryId) {
        this.warehouseSiteStorageHistoryId = warehouseSiteStorageHistoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getLianbaoBrandId() {
        return lianbaoBrandId;
    }

    public void setLianbaoBrandId(String lianbaoBrandId) {
        this.lianbaoBrandId = lianbaoBrandId;
    }

    public String getLianbaoBrandName() {
        return lianbaoBrandName;
    }

    public void setLianbaoBrandName(String lianbaoBrandName) {
        this.lianbaoBrandName = lianbaoBrandName;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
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

    public String getAccessoryInnerCode() {
        return accessoryInnerCode;
    }

    public void setAccessoryInnerCode(String accessoryInnerCode) {
        this.accessoryInnerCode = accessoryInnerCode;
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

    public int getAccessoryCount() {
        return accessoryCount;
    }

    public void setAccessoryCount(int accessoryCount) {
        this.accessoryCount = accessoryCount;
    }

    public String getAccessoryGuaranteeFlag() {
        return accessoryGuaranteeFlag;
    }

    public void setAccessoryGuaranteeFlag(String accessoryGuaranteeFlag) {
        this.accessoryGuaranteeFlag = accessoryGuaranteeFlag;
    }

    public double getAccessoryPrice() {
        return accessoryPrice;
    }

    public void setAccessoryPrice(double accessoryPrice) {
        this.accessoryPrice = accessoryPrice;
    }

    public int getRealAccessoryAmount() {
        return realAccessoryAmount;
    }

    public void setRealAccessoryAmount(int realAccessoryAmount) {
        this.realAccessoryAmount = realAccessoryAmount;
    }

    public boolean isReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(boolean returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getCreateby() {
        return createby;
    }

    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUpdateby() {
        return updateby;
    }

    public void setUpdateby(String updateby) {
        this.updateby = updateby;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getDeleteby() {
        return deleteby;
    }

    public void setDeleteby(String deleteby) {
        this.deleteby = deleteby;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }
}
