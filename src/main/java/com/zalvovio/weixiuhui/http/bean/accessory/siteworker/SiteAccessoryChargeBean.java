/*
 * Record of one site deposit or recharge application. It holds who applied and for which site, the
 * apply and recharge types, channel and amount, the recharge time, the audit status, remark and
 * auditor name, soft-delete data and four display texts. Each field has a getter that returns it
 * and a setter that overwrites it, with no validation. No field is derived from another, so codes,
 * their texts and the audit data must each be set by the caller.
 */
package com.zalvovio.weixiuhui.http.bean.accessory.siteworker;

public class SiteAccessoryChargeBean {
    /**
     * 站点人员名字
     */
    private String maintainSitePersonName;
    /**
     * The record id is an int while maintainSiteId below is a long. Both read 0 until set, so 0
     * marks an id that was never filled.
     */
    private int depositApplyRecordId;
    /**
     * 站点名字
     */
    private String maintainSiteName;
    /**
     * A long site id accepts values above Integer.MAX_VALUE (2147483647), which an int field like
     * depositApplyRecordId could not hold.
     */
    private long maintainSiteId;
    /**
     * 预存类型
     */
    private String applyType;
    /**
     * 申请金额
     */
    private double applyAmount;
    /**
     * 充值类型
     */
    private String rechargeType;
    /**
     * 充值渠道
     */
    private String rechargeChannel;
    /**
     *充值时间
     */
    private long rechargeDate;
    /**
     * 审核状态
     */
    private String auditStatus;
    /**
     * 审核备注
     */
    private String auditRemark;
    /**
     * Create, update and delete each pair a String actor with a long time. No unit is fixed here,
     * and an unset time reads 0.
     */
    private String createby;
    private long createTime;
    /**
     * 站点人员电话
     */
    private String maintainSitePersonMobile;
    private String updateby;
    private long updateTime;
    private String deleteby;
    private long deleteTime;
    /**
     * deleteFlag defaults to false and is read through isDeleteFlag. Nothing links it to deleteby,
     * deleteTime or deleteRemark, so marking a record deleted does not fill the other three.
     */
    private boolean deleteFlag;
    private String deleteRemark;
    /**
     *  审核人名称
     */
    private String auditPersonName;
    /**
     * These four text fields are stored apart from applyType, rechargeType, rechargeChannel and
     * auditStatus. No setter updates a text from its code or a code from its text, so changing one
     * leaves the other as it was.
     */
    private String depositApplyTypeText;

    private String depositApplyRechargeTypeText;

    private String depositApplyRechargeChannelTypeText;

    private String depositApplyAuditStatusText;
    public int getDepositApplyRecordId() {
        return depositApplyRecordId;
    }

    public void setDepositApplyRecordId(int depositApplyRecordId) {
        this.depositApplyRecordId = depositApplyRecordId;
    }

    public long getMaintainSiteId() {
        return maintainSiteId;
    }

    public void setMaintainSiteId(long maintainSiteId) {
        this.maintainSiteId = maintainSiteId;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public double getApplyAmount() {
        return applyAmount;
    }

    /**
     * The amount is a double, so adding amounts can drift, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004. Round before showing or comparing totals.
     */
    public void setApplyAmount(double applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getRechargeChannel() {
        return rechargeChannel;
    }

    public void setRechargeChannel(String rechargeChannel) {
        this.rechargeChannel = rechargeChannel;
    }

    public long getRechargeDate() {
        return rechargeDate;
    }

    /**
     * The recharge date is a raw long like the audit times, and the class does not convert it to a
     * date or check it against createTime.
     */
    public void setRechargeDate(long rechargeDate) {
        this.rechargeDate = rechargeDate;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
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

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getDeleteRemark() {
        return deleteRemark;
    }

    public void setDeleteRemark(String deleteRemark) {
        this.deleteRemark = deleteRemark;
    }

    public String getMaintainSitePersonName() {
        return maintainSitePersonName;
    }

    public void setMaintainSitePersonName(String maintainSitePersonName) {
        this.maintainSitePersonName = maintainSitePersonName;
    }

    public String getMaintainSiteName() {
        return maintainSiteName;
    }

    public void setMaintainSiteName(String maintainSiteName) {
        this.maintainSiteName = maintainSiteName;
    }

    public String getMaintainSitePersonMobile() {
        return maintainSitePersonMobile;
    }

    public void setMaintainSitePersonMobile(String maintainSitePersonMobile) {
        this.maintainSitePersonMobile = maintainSitePersonMobile;
    }

    public String getAuditPersonName() {
        return auditPersonName;
    }

    public void setAuditPersonName(String auditPersonName) {
        this.auditPersonName = auditPersonName;
    }

    public String getDepositApplyTypeText() {
        return depositApplyTypeText;
    }

    public void setDepositApplyTypeText(String depositApplyTypeText) {
        this.depositApplyTypeText = depositApplyTypeText;
    }

    public String getDepositApplyRechargeTypeText() {
        return depositApplyRechargeTypeText;
    }

    public void setDepositApplyRechargeTypeText(String depositApplyRechargeTypeText) {
        this.depositApplyRechargeTypeText = depositApplyRechargeTypeText;
    }

    public String getDepositApplyRechargeChannelTypeText() {
        return depositApplyRechargeChannelTypeText;
    }

    public void setDepositApplyRechargeChannelTypeText(String depositApplyRechargeChannelTypeText) {
        this.depositApplyRechargeChannelTypeText = depositApplyRechargeChannelTypeText;
    }

    public String getDepositApplyAuditStatusText() {
        return depositApplyAuditStatusText;
    }

    public void setDepositApplyAuditStatusText(String depositApplyAuditStatusText) {
        this.depositApplyAuditStatusText = depositApplyAuditStatusText;
    }
}
