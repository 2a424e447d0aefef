/*
 * Record of one movement on a site's accessory deposit. It holds the deposit, frozen and available
 * amounts, the operated amount and the last available and frozen values, plus charge, business and
 * operate types each as a code and a name. It also carries a business id and number, a remark, a
 * viewed flag, audit fields with display names, a real name and global transaction rollback
 * details. Every field has a getter that returns it and a setter that overwrites it. No method
 * works out one amount from another, so the caller must set each value and keep them consistent.
 */
package com.zalvovio.weixiuhui.http.bean.accessory.siteworker;

public class SiteAcessoryDepositBean {
    /**
     * 预存历史记录ID
     */
    private int accessoryDepositHistoryId;
    /**
     * 预存信息ID
     */
    private int accessoryDepositId;
    /**
     * The six amounts are independent doubles that start at 0.0. Any relation between them, such
     * as available = deposit − frozen, is up to the caller: after setting depositLimit to 100.0
     * and freezeLimit to 20.0, availableLimit still reads 0.0 until it is set.
     */
    private double depositLimit;
    /**
     * 冻结
     */
    private double freezeLimit;
    /**
     * 可用总额
     */
    private double availableLimit;
    /**
     * 操作金额
     */
    private double operateBalance;
    /**
     * 最后可用总额
     */
    private double lastAvailableLimit;
    /**
     * 最后冻结
     */
    private double lastFreezeLimit;
    /**
     * Charge and business types are each held as a code String and a name String. Setting a code
     * leaves its name unchanged, and the reverse holds too.
     */
    private String chargetTypeName;
    private String chargeType;
    private String businessTypeName;
    private String businessType;
    /**
     * 业务操作名称
     */
    private String businessOperateTypeName;
    /**
     * 业务操作ID
     */
    private String businessOperateType;
    /**
     * 业务数据ID
     */
    private String businessId;
    /**
     * 备注
     */
    private String remark;
    /**
     * isView pairs with isIsView and setIsView, so JavaBeans introspection reports the property as
     * isView, which matches the field name. It starts as false.
     */
    private boolean isView;

    /**
     * Create and update each pair an actor String with a display-name String, and delete has an
     * actor but no name field. Times are longs with no unit fixed here and read 0 until set.
     */
    private String createby;
    private String createByName;
    private long createTime;
    private String updateby;
    private String updateByName;
    private long updateTime;
    private boolean deleteFlag;
    private String deleteby;
    private long deleteTime;
    private String realName;
    /**
     * businessNumber and businessId are both Strings set separately, and neither is checked
     * against the other.
     */
    private String businessNumber;
    /**
     * All global transaction fields are Strings, including the rollback marker and its datetime.
     * No parsing or date format is applied here, so a caller comparing rollback times must parse
     * them itself.
     */
    private String globalTransactionId;
    private String globalTransactionRollback;
    private String globalTransactionRollbackDatetime;
    private String globalTransactionRollbackRemark;

    public String getBusinessNumber() {
        return businessNumber;
    }

    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber;
    }

    public String getGlobalTransactionId() {
        return globalTransactionId;
    }

    public void setGlobalTransactionId(String globalTransactionId) {
        this.globalTransactionId = globalTransactionId;
    }

    public String getGlobalTransactionRollback() {
        return globalTransactionRollback;
    }

    public void setGlobalTransactionRollback(String globalTransactionRollback) {
        this.globalTransactionRollback = globalTransactionRollback;
    }

    public String getGlobalTransactionRollbackDatetime() {
        return globalTransactionRollbackDatetime;
    }

    public void setGlobalTransactionRollbackDatetime(String globalTransactionRollbackDatetime) {
        this.globalTransactionRollbackDatetime = globalTransactionRollbackDatetime;
    }

    public String getGlobalTransactionRollbackRemark() {
        return globalTransactionRollbackRemark;
    }

    public void setGlobalTransactionRollbackRemark(String globalTransactionRollbackRemark) {
        this.globalTransactionRollbackRemark = globalTransactionRollbackRemark;
    }

    public int getAccessoryDepositHistoryId() {
        return accessoryDepositHistoryId;
    }

    public void setAccessoryDepositHistoryId(int accessoryDepositHistoryId) {
        this.accessoryDepositHistoryId = accessoryDepositHistoryId;
    }

    public int getAccessoryDepositId() {
        return accessoryDepositId;
    }

    public void setAccessoryDepositId(int accessoryDepositId) {
        this.accessoryDepositId = accessoryDepositId;
    }

    public double getDepositLimit() {
        return depositLimit;
    }

    public void setDepositLimit(double depositLimit) {
        this.depositLimit = depositLimit;
    }

    public double getFreezeLimit() {
        return freezeLimit;
    }

    public void setFreezeLimit(double freezeLimit) {
        this.freezeLimit = freezeLimit;
    }

    public double getAvailableLimit() {
        return availableLimit;
    }

    public void setAvailableLimit(double availableLimit) {
        this.availableLimit = availableLimit;
    }

    public double getOperateBalance() {
        return operateBalance;
    }

    public void setOperateBalance(double operateBalance) {
        this.operateBalance = operateBalance;
    }

    public double getLastAvailableLimit() {
        return lastAvailableLimit;
    }

    public void setLastAvailableLimit(double lastAvailableLimit) {
        this.lastAvailableLimit = lastAvailableLimit;
    }

    public double getLastFreezeLimit() {
        return lastFreezeLimit;
    }

    public void setLastFreezeLimit(double lastFreezeLimit) {
        this.lastFreezeLimit = lastFreezeLimit;
    }

    public String getChargetTypeName() {
        return chargetTypeName;
    }

    public void setChargetTypeName(String chargetTypeName) {
        this.chargetTypeName = chargetTypeName;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBusinessOperateTypeName() {
        return businessOperateTypeName;
    }

    public void setBusinessOperateTypeName(String businessOperateTypeName) {
        this.businessOperateTypeName = businessOperateTypeName;
    }

    public String getBusinessOperateType() {
        return businessOperateType;
    }

    public void setBusinessOperateType(String businessOperateType) {
        this.businessOperateType = businessOperateType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The is-prefixed getter returns the primitive boolean directly, so an unset value reads false
     * rather than null.
     */
    public boolean isIsView() {
        return isView;
    }

    public void setIsView(boolean isView) {
        this.isView = isView;
    }

    public String getCreateby() {
        return createby;
    }

    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public String getCreateByName() {
        return createByName;
    }

    public void setCreateByName(String createByName) {
        this.createByName = createByName;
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

    public String getUpdateByName() {
        return updateByName;
    }

    public void setUpdateByName(String updateByName) {
        this.updateByName = updateByName;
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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
