/*
 * Describes one stored accessory entry as a serializable data holder: site, depot, worker, order,
 * brand, category, price and audit values. Each is set and read through its own accessor, with no
 * checks or derived values. Because the class implements Serializable, every field is written when
 * an instance is serialized, including the Object-typed ones. Unset fields keep Java defaults:
 * null for strings and objects, 0 for numbers, false for booleans.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class ListWorkerStorageBeanDataAccessories implements Serializable{

    /**
     * Fixes the serialization version, so instances written earlier still read back after field
     * edits that Java treats as compatible, such as adding a field. Changing this number makes
     * previously serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 247724333421386744L;

    /**
     * Several ids here are Strings (lianbaoBrandId, depotId, categoryId) while others are longs
     * (orderId, workerId, siteId). Comparisons must use equals for the first group and == for the
     * second.
     */
    private String lianbaoBrandId;
    private String accessoryInnerCode;
    /**
     * A String rather than a boolean, so it is compared as text and can be null.
     */
    private String guaranteeFlag;
    private long orderId;
    private String siteStatus;
    private boolean siteSelfManagement;
    private String depotId;
    private String siteName;
    /**
     * The three double prices, accessoryOutPrice, price and accessoryInPrice, are stored
     * independently; none is computed from another.
     */
    private double accessoryOutPrice;
    private String categoryName;
    private String lianbaoBrandName;
    private boolean deleteFlag;
    private boolean returnFlag;
    private String accessoryCode;
    private String createby;
    private double price;
    /**
     * The four Object-typed fields accept any value, so readers must check the runtime type before
     * casting. When serializing, whatever is stored must itself be Serializable, or writing throws
     * NotSerializableException.
     */
    private Object deleteby;
    private long workerId;
    /**
     * A long with no range check; zero or negative values are stored as given.
     */
    private long amount;
    private double accessoryInPrice;
    private Object updateTime;
    private String accessoryName;
    private int warehouseSiteStorageId;
    /**
     * createTime is a long that reads 0 when unset, unlike updateTime and deleteTime, which are
     * Objects and read null.
     */
    private long createTime;
    private Object updateby;
    private Object deleteTime;
    private long siteId;
    private String workerName;
    private String categoryId;
    /**
     * orderNumber is a String kept alongside the numeric orderId. The two are set independently,
     * and nothing here keeps them in step.
     */
    private String orderNumber;


    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getLianbaoBrandId() {
        return lianbaoBrandId;
    }

    public void setLianbaoBrandId(String lianbaoBrandId) {
        this.lianbaoBrandId = lianbaoBrandId;
    }

    public String getAccessoryInnerCode() {
        return accessoryInnerCode;
    }

    public void setAccessoryInnerCode(String accessoryInnerCode) {
        this.accessoryInnerCode = accessoryInnerCode;
    }

    public String getGuaranteeFlag() {
        return guaranteeFlag;
    }

    public void setGuaranteeFlag(String guaranteeFlag) {
        this.guaranteeFlag = guaranteeFlag;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getSiteStatus() {
        return siteStatus;
    }

    public void setSiteStatus(String siteStatus) {
        this.siteStatus = siteStatus;
    }

    public boolean isSiteSelfManagement() {
        return siteSelfManagement;
    }

    public void setSiteSelfManagement(boolean siteSelfManagement) {
        this.siteSelfManagement = siteSelfManagement;
    }

    public String getDepotId() {
        return depotId;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public double getAccessoryOutPrice() {
        return accessoryOutPrice;
    }

    public void setAccessoryOutPrice(double accessoryOutPrice) {
        this.accessoryOutPrice = accessoryOutPrice;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getLianbaoBrandName() {
        return lianbaoBrandName;
    }

    public void setLianbaoBrandName(String lianbaoBrandName) {
        this.lianbaoBrandName = lianbaoBrandName;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public boolean isReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(boolean returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getAccessoryCode() {
        return accessoryCode;
    }

    public void setAccessoryCode(String accessoryCode) {
        this.accessoryCode = accessoryCode;
    }

    public String getCreateby() {
        return createby;
    }

    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Object getDeleteby() {
        return deleteby;
    }

    /**
     * Stores the reference as given with no type check, so a wrong type only shows up when a
     * reader casts it.
     */
    public void setDeleteby(Object deleteby) {
        this.deleteby = deleteby;
    }

    public long getWorkerId() {
        return workerId;
    }

    public void setWorkerId(long workerId) {
        this.workerId = workerId;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public double getAccessoryInPrice() {
        return accessoryInPrice;
    }

    public void setAccessoryInPrice(double accessoryInPrice) {
        this.accessoryInPrice = accessoryInPrice;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public String getAccessoryName() {
        return accessoryName;
    }

    public void setAccessoryName(String accessoryName) {
        this.accessoryName = accessoryName;
    }

    public int getWarehouseSiteStorageId() {
        return warehouseSiteStorageId;
    }

    public void setWarehouseSiteStorageId(int warehouseSiteStorageId) {
        this.warehouseSiteStorageId = warehouseSiteStorageId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateby() {
        return updateby;
    }

    public void setUpdateby(Object updateby) {
        this.updateby = updateby;
    }

    public Object getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Object deleteTime) {
        this.deleteTime = deleteTime;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Takes a String, unlike the int or long categoryId in LevelReward, MeasureExtendDto and
     * MeasureExtraParam, so values moved between them need conversion.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
