/*
 * Models a total amount alongside a list of payable records, each a flat nested bean with a getter
 * and setter per field. The total and the list are stored independently, so replacing or editing
 * the list never changes totalAmount. Fields typed Object accept values of any type, so callers
 * must check the runtime type before casting. Code-plus-Text pairs such as paymentMode and
 * paymentModeText are likewise set separately.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.util.List;

public class NewPaydetailBean {

    /**
     * Primitive double that reads 0.0 until set. It is not summed from the payableAmount or
     * settlementAmount of the records.
     */
    private double totalAmount;
    /**
     * Null until set, not an empty list, so iterating it before a set throws NullPointerException.
     */
    private List<PayableRecordExtendDtosBean> payableRecordExtendDtos;

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean.
     */
    public List<PayableRecordExtendDtosBean> getPayableRecordExtendDtos() {
        return payableRecordExtendDtos;
    }

    /**
     * Keeps the caller's list by reference, so later edits the caller makes to that list show up
     * here too.
     */
    public void setPayableRecordExtendDtos(List<PayableRecordExtendDtosBean> payableRecordExtendDtos) {
        this.payableRecordExtendDtos = payableRecordExtendDtos;
    }

    /**
     * Static nested class, so instances need no enclosing NewPaydetailBean and can be created on
     * their own.
     */
    public static class PayableRecordExtendDtosBean {

        /**
         * int id that reads 0 while unset. payableRecordNumber beside it is a separate String, and
         * neither is derived from the other.
         */
        private int payableRecordId;
        private String payableRecordNumber;
        /**
         * Status code kept as a String. Its display form lives in payableRecordStatusText and is
         * set on its own, so the two can disagree if only one is updated.
         */
        private String payableRecordStatus;
        /**
         * businessType is a String but its text partner businessTypeText is an Object, so the two
         * are read differently.
         */
        private String businessType;
        /**
         * settlementPartyType pairs with settlementPartyTypeText in the same way. The person
         * fields (id, real name and mobile phone) are also set separately.
         */
        private String settlementPartyType;
        private String settlementPartyPersonId;
        /**
         * settlementAmount and payableAmount are primitive doubles that read 0.0 when unset.
         * adjustmentAmount is an Object, so arithmetic with it needs a type check and cast first;
         * if it holds a Number, doubleValue() gives its amount.
         */
        private double settlementAmount;
        private Object adjustmentAmount;
        private Object adjustmentRemark;
        private double payableAmount;
        private String payableRemark;
        /**
         * paymentMode and paymentChannel each have a Text partner further down that is stored
         * apart from them.
         */
        private String paymentMode;
        private String paymentChannel;
        private String paymentChannelCompany;
        private String payeeName;
        /**
         * payeeName and payeeAccount are Strings stored as given. payeeIdCard further down is
         * separate, and the class does not check them against each other.
         */
        private String payeeAccount;
        /**
         * This run of Object fields, from paymentVoucher to rejectApplyRemark, accepts any value
         * and reads null when unset. A getter's result must be type-checked before use.
         */
        private Object paymentVoucher;
        private Object paymentTime;
        /**
         * isHasInvoice is an Object, not a boolean, so it can be null or any type. It is read
         * through getIsHasInvoice rather than an is-prefixed getter.
         */
        private Object isHasInvoice;
        private Object invoiceNumber;
        private Object invoiceImagePath;
        private Object applyPayTime;
        private Object rejectApplyTime;
        private Object rejectApplyRemark;
        /**
         * Creator and updater ids are Strings, while deleterId is an Object, so the three id
         * fields are not interchangeable.
         */
        private String createrId;
        /**
         * createDatetime is a primitive long that reads 0 when unset. createDatetimeText holds a
         * separate String and is never computed from it here.
         */
        private long createDatetime;
        private String updaterId;
        /**
         * updateDatetime and updateDatetimeText follow the same pattern: set one, and the other
         * keeps its old value.
         */
        private long updateDatetime;
        /**
         * Primitive boolean that defaults to false and is exposed through isDeleteFlag. deleterId,
         * deleteRemark and deleteDatetime are separate Objects that stay null unless set.
         */
        private boolean deleteFlag;
        private Object deleterId;
        private Object deleteRemark;
        private Object deleteDatetime;
        /**
         * A double that reads 0.0 when unset. This class does not fix whether it holds a fraction
         * or a whole-number percentage.
         */
        private double noTicketTaxPercentage;
        /**
         * settlementBatch is a String, and wxhCompanyId is an int that reads 0 when unset.
         */
        private String settlementBatch;
        /**
         * wxhCompanyName and wxhCompanyId are kept separately, so setting the id does not look up
         * or change the name.
         */
        private String wxhCompanyName;
        private int wxhCompanyId;
        /**
         * payRemark is an Object, unlike the String payableRemark, so the two remarks need
         * different handling.
         */
        private Object payRemark;
        private String payeeIdCard;
        /**
         * approvalStatus and approvalRemark are Strings stored as given, with no Text partner for
         * the status.
         */
        private String approvalStatus;
        private String approvalRemark;
        private Object thirdpartyOrderNumber;
        private Object businessTypeText;
        private String payableRecordStatusText;
        private String settlementPartyTypeText;
        private String settlementPartyPersonRealname;
        private String settlementPartyPersonMobilephone;
        private String paymentModeText;
        private String paymentChannelText;
        /**
         * settlePartId is an Object, while settlementPartyPersonId is a String. They are stored
         * separately, and nothing here relates them.
         */
        private Object settlePartId;
        /**
         * belongSiteName and the three bank fields are plain Strings, null until set, with no
         * checks on format or length.
         */
        private String belongSiteName;
        private String bankCardHolder;
        private String bankName;
        private String bankCard;
        private String createDatetimeText;
        private String updateDatetimeText;
        /**
         * Object rather than String, unlike the other two Text date fields, so it may hold any
         * type and needs a check before display.
         */
        private Object paymentTimeText;

        public int getPayableRecordId() {
            return payableRecordId;
        }

        public void setPayableRecordId(int payableRecordId) {
            this.payableRecordId = payableRecordId;
        }

        public String getPayableRecordNumber() {
            return payableRecordNumber;
        }

        public void setPayableRecordNumber(String payableRecordNumber) {
            this.payableRecordNumber = payableRecordNumber;
        }

        public String getPayableRecordStatus() {
            return payableRecordStatus;
        }

        public void setPayableRecordStatus(String payableRecordStatus) {
            this.payableRecordStatus = payableRecordStatus;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getSettlementPartyType() {
            return settlementPartyType;
        }

        public void setSettlementPartyType(String settlementPartyType) {
            this.settlementPartyType = settlementPartyType;
        }

        public String getSettlementPartyPersonId() {
            return settlementPartyPersonId;
        }

        public void setSettlementPartyPersonId(String settlementPartyPersonId) {
            this.settlementPartyPersonId = settlementPartyPersonId;
        }

        public double getSettlementAmount() {
            return settlementAmount;
        }

        public void setSettlementAmount(double settlementAmount) {
            this.settlementAmount = settlementAmount;
        }

        /**
         * Returns the raw Object, which is null when unset or set to null; that is distinct from a
         * zero amount.
         */
        public Object getAdjustmentAmount() {
            return adjustmentAmount;
        }

        public void setAdjustmentAmount(Object adjustmentAmount) {
            this.adjustmentAmount = adjustmentAmount;
        }

        public Object getAdjustmentRemark() {
            return adjustmentRemark;
        }

        public void setAdjustmentRemark(Object adjustmentRemark) {
            this.adjustmentRemark = adjustmentRemark;
        }

        public double getPayableAmount() {
            return payableAmount;
        }

        public void setPayableAmount(double payableAmount) {
            this.payableAmount = payableAmount;
        }

        public String getPayableRemark() {
            return payableRemark;
        }

        public void setPayableRemark(String payableRemark) {
            this.payableRemark = payableRemark;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public void setPaymentMode(String paymentMode) {
            this.paymentMode = paymentMode;
        }

        public String getPaymentChannel() {
            return paymentChannel;
        }

        public void setPaymentChannel(String paymentChannel) {
            this.paymentChannel = paymentChannel;
        }

        public String getPaymentChannelCompany() {
            return paymentChannelCompany;
        }

        public void setPaymentChannelCompany(String paymentChannelCompany) {
            this.paymentChannelCompany = paymentChannelCompany;
        }

        public String getPayeeName() {
            return payeeName;
        }

        public void setPayeeName(String payeeName) {
            this.payeeName = payeeName;
        }

        public String getPayeeAccount() {
            return payeeAccount;
        }

        public void setPayeeAccount(String payeeAccount) {
            this.payeeAccount = payeeAccount;
        }

        public Object getPaymentVoucher() {
            return paymentVoucher;
        }

        public void setPaymentVoucher(Object paymentVoucher) {
            this.paymentVoucher = paymentVoucher;
        }

        public Object getPaymentTime() {
            return paymentTime;
        }

        public void setPaymentTime(Object paymentTime) {
            this.paymentTime = paymentTime;
        }

        /**
         * Returns whatever was set, possibly null. Callers testing it as a yes/no flag must check
         * its type first.
         */
        public Object getIsHasInvoice() {
            return isHasInvoice;
        }

        public void setIsHasInvoice(Object isHasInvoice) {
            this.isHasInvoice = isHasInvoice;
        }

        public Object getInvoiceNumber() {
            return invoiceNumber;
        }

        public void setInvoiceNumber(Object invoiceNumber) {
            this.invoiceNumber = invoiceNumber;
        }

        public Object getInvoiceImagePath() {
            return invoiceImagePath;
        }

        public void setInvoiceImagePath(Object invoiceImagePath) {
            this.invoiceImagePath = invoiceImagePath;
        }

        public Object getApplyPayTime() {
            return applyPayTime;
        }

        public void setApplyPayTime(Object applyPayTime) {
            this.applyPayTime = applyPayTime;
        }

        public Object getRejectApplyTime() {
            return rejectApplyTime;
        }

        public void setRejectApplyTime(Object rejectApplyTime) {
            this.rejectApplyTime = rejectApplyTime;
        }

        public Object getRejectApplyRemark() {
            return rejectApplyRemark;
        }

        public void setRejectApplyRemark(Object rejectApplyRemark) {
            this.rejectApplyRemark = rejectApplyRemark;
        }

        public String getCreaterId() {
            return createrId;
        }

        public void setCreaterId(String createrId) {
            this.createrId = createrId;
        }

        /**
         * Returns 0 when never set, since the field is a primitive long.
         */
        public long getCreateDatetime() {
            return createDatetime;
        }

        public void setCreateDatetime(long createDatetime) {
            this.createDatetime = createDatetime;
        }

        public String getUpdaterId() {
            return updaterId;
        }

        public void setUpdaterId(String updaterId) {
            this.updaterId = updaterId;
        }

        public long getUpdateDatetime() {
            return updateDatetime;
        }

        public void setUpdateDatetime(long updateDatetime) {
            this.updateDatetime = updateDatetime;
        }

        /**
         * The boolean getter uses the is prefix, so code following JavaBeans naming sees a
         * property called deleteFlag.
         */
        public boolean isDeleteFlag() {
            return deleteFlag;
        }

        public void setDeleteFlag(boolean deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public Object getDeleterId() {
            return deleterId;
        }

        public void setDeleterId(Object deleterId) {
            this.deleterId = deleterId;
        }

        public Object getDeleteRemark() {
            return deleteRemark;
        }

        public void setDeleteRemark(Object deleteRemark) {
            this.deleteRemark = deleteRemark;
        }

        public Object getDeleteDatetime() {
            return deleteDatetime;
        }

        public void setDeleteDatetime(Object deleteDatetime) {
            this.deleteDatetime = deleteDatetime;
        }

        public double getNoTicketTaxPercentage() {
            return noTicketTaxPercentage;
        }

        public void setNoTicketTaxPercentage(double noTicketTaxPercentage) {
            this.noTicketTaxPercentage = noTicketTaxPercentage;
        }

        public String getSettlementBatch() {
            return settlementBatch;
        }

        public void setSettlementBatch(String settlementBatch) {
            this.settlementBatch = settlementBatch;
        }

        public String getWxhCompanyName() {
            return wxhCompanyName;
        }

        public void setWxhCompanyName(String wxhCompanyName) {
            this.wxhCompanyName = wxhCompanyName;
        }

        public int getWxhCompanyId() {
            return wxhCompanyId;
        }

        public void setWxhCompanyId(int wxhCompanyId) {
            this.wxhCompanyId = wxhCompanyId;
        }

        public Object getPayRemark() {
            return payRemark;
        }

        public void setPayRemark(Object payRemark) {
            this.payRemark = payRemark;
        }

        public String getPayeeIdCard() {
            return payeeIdCard;
        }

        public void setPayeeIdCard(String payeeIdCard) {
            this.payeeIdCard = payeeIdCard;
        }

        public String getApprovalStatus() {
            return approvalStatus;
        }

        public void setApprovalStatus(String approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public String getApprovalRemark() {
            return approvalRemark;
        }

        public void setApprovalRemark(String approvalRemark) {
            this.approvalRemark = approvalRemark;
        }

        public Object getThirdpartyOrderNumber() {
            return thirdpartyOrderNumber;
        }

        public void setThirdpartyOrderNumber(Object thirdpartyOrderNumber) {
            this.thirdpartyOrderNumber = thirdpartyOrderNumber;
        }

        public Object getBusinessTypeText() {
            return businessTypeText;
        }

        public void setBusinessTypeText(Object businessTypeText) {
            this.businessTypeText = businessTypeText;
        }

        public String getPayableRecordStatusText() {
            return payableRecordStatusText;
        }

        public void setPayableRecordStatusText(String payableRecordStatusText) {
            this.payableRecordStatusText = payableRecordStatusText;
        }

        public String getSettlementPartyTypeText() {
            return settlementPartyTypeText;
        }

        public void setSettlementPartyTypeText(String settlementPartyTypeText) {
            this.settlementPartyTypeText = settlementPartyTypeText;
        }

        public String getSettlementPartyPersonRealname() {
            return settlementPartyPersonRealname;
        }

        public void setSettlementPartyPersonRealname(String settlementPartyPersonRealname) {
            this.settlementPartyPersonRealname = settlementPartyPersonRealname;
        }

        public String getSettlementPartyPersonMobilephone() {
            return settlementPartyPersonMobilephone;
        }

        public void setSettlementPartyPersonMobilephone(String settlementPartyPersonMobilephone) {
            this.settlementPartyPersonMobilephone = settlementPartyPersonMobilephone;
        }

        public String getPaymentModeText() {
            return paymentModeText;
        }

        public void setPaymentModeText(String paymentModeText) {
            this.paymentModeText = paymentModeText;
        }

        public String getPaymentChannelText() {
            return paymentChannelText;
        }

        public void setPaymentChannelText(String paymentChannelText) {
            this.paymentChannelText = paymentChannelText;
        }

        public Object getSettlePartId() {
            return settlePartId;
        }

        public void setSettlePartId(Object settlePartId) {
            this.settlePartId = settlePartId;
        }

        public String getBelongSiteName() {
            return belongSiteName;
        }

        public void setBelongSiteName(String belongSiteName) {
            this.belongSiteName = belongSiteName;
        }

        public String getBankCardHolder() {
            return bankCardHolder;
        }

        public void setBankCardHolder(String bankCardHolder) {
            this.bankCardHolder = bankCardHolder;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCard() {
            return bankCard;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }

        public String getCreateDatetimeText() {
            return createDatetimeText;
        }

        public void setCreateDatetimeText(String createDatetimeText) {
            this.createDatetimeText = createDatetimeText;
        }

        public String getUpdateDatetimeText() {
            return updateDatetimeText;
        }

        public void setUpdateDatetimeText(String updateDatetimeText) {
            this.updateDatetimeText = updateDatetimeText;
        }

        /**
         * Returns an Object, so building a display string from it needs a null check and then
         * toString or a cast.
         */
        public Object getPaymentTimeText() {
            return paymentTimeText;
        }

        public void setPaymentTimeText(Object paymentTimeText) {
            this.paymentTimeText = paymentTimeText;
        }
    }
}
