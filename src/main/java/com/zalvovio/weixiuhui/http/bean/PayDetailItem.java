/*
 * Represents one row of a payment-detail list: a payable record's amounts, status and type codes
 * with their display texts, payee and payment-channel data, audit ids and timestamps. The itemType
 * field, set to one of three int constants, marks which kind of row an instance stands for, and a
 * new instance starts as a pay-item row. Every other member is a plain getter or setter that
 * stores or returns its value unchanged.
 */
package com.zalvovio.weixiuhui.http.bean;

public class PayDetailItem {
    /**
     * Row-kind codes for itemType; they are compared by value, so each must stay distinct. Divider
     * is 101, total count 102 and pay item 103, which is not their declaration order.
     */
    public static final int ITEM_DIVIDER = 101;
    public static final int ITEM_PAY_ITEM = 103;
    public static final int ITEM_TOTAL_COUNT = 102;
    /**
     * Held as a String while payableAmount and settlementAmount are doubles, so combining them
     * needs parsing first.
     */
    private String adjustmentAmount;//调整金额 number
    private String adjustmentRemark;//调整备注 string
    /**
     * Time fields in this class are longs and read 0 when never set, which cannot be told apart
     * from a real zero.
     */
    private long applyPayTime;
    private String approvalStatus;//审批状态 string
    private String businessType;//业务类型 string
    private String businessTypeText;
    private long createDatetime;//创建时间 datetime
    private String createrId;//创建者id number
    /**
     * A text date kept apart from the long timestamps; nothing in this class derives it from them.
     */
    private String date;
    private long deleteDatetime;//删除时间 datetime
    private boolean deleteFlag;//删除标记 boolean
    private String deleteRemark;//删除备注 string
    private String deleterId;//删除者id number
    private String payRemark;
    /**
     * payableAmount, settlementAmount and totalAmount are independent doubles; no method here sums
     * them or checks them against each other, so totalAmount holds whatever the builder of the
     * rows sets.
     */
    private double payableAmount;//应付金额 number
    /**
     * An int, unlike the long ids in the other beans, so it cannot hold values above 2147483647.
     */
    private int payableRecordId;//id number 一级
    private String payableRecordNumber;//结算记录编号 string 一级
    private String payableRecordStatus;//应付记录状态 string 一级
    /**
     * Each Text field sits beside a code field and is stored separately; setting one does not
     * update the other.
     */
    private String payableRecordStatusText;
    private String payeeAccount;//收款账户 string
    private String payeeName;//收款户名 string
    private String paymentChannel;//支付渠道 string
    private String paymentChannelCompany;//支付渠道企业 string
    private String paymentChannelText;
    private String paymentMode;//支付方式 string
    private String paymentModeText;
    private long paymentTime;//支付时间 datetime
    private String paymentVoucher;//支付凭证 string
    private String rejectApplyRemark;
    private long rejectApplyTime;
    private double settlementAmount;//结算金额 number
    private String settlementPartyPersonId;//结算方人员id number
    private String settlementPartyPersonMobilephone;//联系电话 string
    private String settlementPartyPersonRealname;//结算方人员名称 string
    private String settlementPartyType;//结算方类型 string
    private String settlementPartyTypeText;
    private double totalAmount;
    private long updateDatetime;//更新时间 datetime
    private String updaterId;//更新者id number
    /**
     * Not final, so setItemType can turn an instance into a divider or total row after
     * construction.
     */
    private int itemType;

    /**
     * Starting at ITEM_PAY_ITEM means an instance made with new reads 103 from getItemType until
     * setItemType is called.
     */
    public PayDetailItem() {
        this.itemType = ITEM_PAY_ITEM;
    }

    public double getTotalAmount() {
        return this.totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getApprovalStatus() {
        return this.approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getPayRemark() {
        return this.payRemark;
    }

    public void setPayRemark(String payRemark) {
        this.payRemark = payRemark;
    }

    public int getPayableRecordId() {
        return this.payableRecordId;
    }

    public void setPayableRecordId(int payableRecordId) {
        this.payableRecordId = payableRecordId;
    }

    public String getPayableRecordNumber() {
        return this.payableRecordNumber;
    }

    public void setPayableRecordNumber(String payableRecordNumber) {
        this.payableRecordNumber = payableRecordNumber;
    }

    public String getPayableRecordStatus() {
        return this.payableRecordStatus;
    }

    public void setPayableRecordStatus(String payableRecordStatus) {
        this.payableRecordStatus = payableRecordStatus;
    }

    public String getBusinessType() {
        return this.businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getSettlementPartyType() {
        return this.settlementPartyType;
    }

    public void setSettlementPartyType(String settlementPartyType) {
        this.settlementPartyType = settlementPartyType;
    }

    public String getSettlementPartyPersonId() {
        return this.settlementPartyPersonId;
    }

    public void setSettlementPartyPersonId(String settlementPartyPersonId) {
        this.settlementPartyPersonId = settlementPartyPersonId;
    }

    public double getSettlementAmount() {
        return this.settlementAmount;
    }

    public void setSettlementAmount(double settlementAmount) {
        this.settlementAmount = settlementAmount;
    }

    public String getAdjustmentAmount() {
        return this.adjustmentAmount;
    }

    public void setAdjustmentAmount(String adjustmentAmount) {
        this.adjustmentAmount = adjustmentAmount;
    }

    public String getAdjustmentRemark() {
        return this.adjustmentRemark;
    }

    public void setAdjustmentRemark(String adjustmentRemark) {
        this.adjustmentRemark = adjustmentRemark;
    }

    public double getPayableAmount() {
        return this.payableAmount;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }

    public String getPaymentMode() {
        return this.paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaymentChannel() {
        return this.paymentChannel;
    }

    public void setPaymentChannel(String paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public String getPaymentChannelCompany() {
        return this.paymentChannelCompany;
    }

    public void setPaymentChannelCompany(String paymentChannelCompany) {
        this.paymentChannelCompany = paymentChannelCompany;
    }

    public String getPayeeName() {
        return this.payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getPayeeAccount() {
        return this.payeeAccount;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    /**
     * Returns the String field through an Object return type, so callers must cast it or call
     * toString to use it as text; an unset field comes back as null.
     */
    public Object getPaymentVoucher() {
        return this.paymentVoucher;
    }

    public void setPaymentVoucher(String paymentVoucher) {
        this.paymentVoucher = paymentVoucher;
    }

    public long getPaymentTime() {
        return this.paymentTime;
    }

    public void setPaymentTime(long paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getCreaterId() {
        return this.createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public long getCreateDatetime() {
        return this.createDatetime;
    }

    public void setCreateDatetime(long createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getUpdaterId() {
        return this.updaterId;
    }

    public void setUpdaterId(String updaterId) {
        this.updaterId = updaterId;
    }

    public long getUpdateDatetime() {
        return this.updateDatetime;
    }

    public void setUpdateDatetime(long updateDatetime) {
        this.updateDatetime = updateDatetime;
    }

    /**
     * The flag defaults to false until setDeleteFlag is called.
     */
    public boolean isDeleteFlag() {
        return this.deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getDeleterId() {
        return this.deleterId;
    }

    public void setDeleterId(String deleterId) {
        this.deleterId = deleterId;
    }

    public String getDeleteRemark() {
        return this.deleteRemark;
    }

    public void setDeleteRemark(String deleteRemark) {
        this.deleteRemark = deleteRemark;
    }

    public long getDeleteDatetime() {
        return this.deleteDatetime;
    }

    public void setDeleteDatetime(long deleteDatetime) {
        this.deleteDatetime = deleteDatetime;
    }

    public String getBusinessTypeText() {
        return this.businessTypeText;
    }

    public void setBusinessTypeText(String businessTypeText) {
        this.businessTypeText = businessTypeText;
    }

    public String getPayableRecordStatusText() {
        return this.payableRecordStatusText;
    }

    public void setPayableRecordStatusText(String payableRecordStatusText) {
        this.payableRecordStatusText = payableRecordStatusText;
    }

    public String getSettlementPartyTypeText() {
        return this.settlementPartyTypeText;
    }

    public void setSettlementPartyTypeText(String settlementPartyTypeText) {
        this.settlementPartyTypeText = settlementPartyTypeText;
    }

    public String getSettlementPartyPersonRealname() {
        return this.settlementPartyPersonRealname;
    }

    public void setSettlementPartyPersonRealname(String settlementPartyPersonRealname) {
        this.settlementPartyPersonRealname = settlementPartyPersonRealname;
    }

    public String getSettlementPartyPersonMobilephone() {
        return this.settlementPartyPersonMobilephone;
    }

    public void setSettlementPartyPersonMobilephone(String settlementPartyPersonMobilephone) {
        this.settlementPartyPersonMobilephone = settlementPartyPersonMobilephone;
    }

    public String getPaymentModeText() {
        return this.paymentModeText;
    }

    public void setPaymentModeText(String paymentModeText) {
        this.paymentModeText = paymentModeText;
    }

    public String getPaymentChannelText() {
        return this.paymentChannelText;
    }

    public void setPaymentChannelText(String paymentChannelText) {
        this.paymentChannelText = paymentChannelText;
    }

    public int getItemType() {
        return this.itemType;
    }

    /**
     * Accepts any int, not only the three constants, so a value such as 0 is stored and matches
     * none of them.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getApplyPayTime() {
        return this.applyPayTime;
    }

    public void setApplyPayTime(long applyPayTime) {
        this.applyPayTime = applyPayTime;
    }

    public long getRejectApplyTime() {
        return this.rejectApplyTime;
    }

    /**
     * Stored as given; no method relates it to applyPayTime, so any pair of values is kept.
     */
    public void setRejectApplyTime(long rejectApplyTime) {
        this.rejectApplyTime = rejectApplyTime;
    }

    public String getRejectApplyRemark() {
        return this.rejectApplyRemark;
    }

    public void setRejectApplyRemark(String rejectApplyRemark) {
        this.rejectApplyRemark = rejectApplyRemark;
    }
}
