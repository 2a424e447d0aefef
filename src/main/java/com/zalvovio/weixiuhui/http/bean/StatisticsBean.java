/*
 * Carries a set of payment totals as doubles together with one nested payable record that
 * describes a single payment entry in detail. The outer class and the nested
 * PayableRecordExtendDtoBean are both plain holders: setters store values as given and getters
 * return them, with no validation, rounding or computation linking the amounts. The outer object
 * keeps a reference to the nested one, and setPayableRecordExtendDto replaces that reference.
 * Until set, every amount is 0.0 and the nested record is null.
 */
package com.zalvovio.weixiuhui.http.bean;

public class StatisticsBean {
    
    /**
     * All six amounts are primitive double, so one that is never set reads 0.0 and cannot be told
     * from a real zero. As binary floating point, sums such as 0.1 + 0.2 give 0.30000000000000004,
     * so round or format before display or equality checks.
     */
    private double canApplyPayAmount;
    private double needPayAmount;
    /**
     * Null until setPayableRecordExtendDto runs, so callers of getPayableRecordExtendDto must
     * check for null before reading its fields.
     */
    private PayableRecordExtendDtoBean payableRecordExtendDto;
    /**
     * currentMonthPaidAmount and lastMonthPaidAmount are independent fields, and nothing here
     * moves the current-month value into lastMonthPaidAmount.
     */
    private double currentMonthPaidAmount;
    private double lastMonthPaidAmount;
    /**
     * statementAmountYJ and statementAmount are separate values; neither is computed from the
     * other or from the paid amounts in this class.
     */
    private double statementAmountYJ;
    private double statementAmount;
    
    /**
     * Returns the stored value with no comparison against needPayAmount or any other total.
     */
    public double getCanApplyPayAmount() {
        return canApplyPayAmount;
    }
    
    public void setCanApplyPayAmount(double canApplyPayAmount) {
        this.canApplyPayAmount = canApplyPayAmount;
    }
    
    /**
     * Changes only through setNeedPayAmount, because no method here subtracts paid amounts from
     * it.
     */
    public double getNeedPayAmount() {
        return needPayAmount;
    }
    
    public void setNeedPayAmount(double needPayAmount) {
        this.needPayAmount = needPayAmount;
    }
    
    /**
     * Returns the stored reference itself, not a copy, so setters called on the result change the
     * record this StatisticsBean holds.
     */
    public PayableRecordExtendDtoBean getPayableRecordExtendDto() {
        return payableRecordExtendDto;
    }
    
    /**
     * Accepts null, which leaves the outer object with no nested record.
     */
    public void setPayableRecordExtendDto(PayableRecordExtendDtoBean payableRecordExtendDto) {
        this.payableRecordExtendDto = payableRecordExtendDto;
    }
    
    public double getCurrentMonthPaidAmount() {
        return currentMonthPaidAmount;
    }
    
    public void setCurrentMonthPaidAmount(double currentMonthPaidAmount) {
        this.currentMonthPaidAmount = currentMonthPaidAmount;
    }
    
    public double getLastMonthPaidAmount() {
        return lastMonthPaidAmount;
    }
    
    public void setLastMonthPaidAmount(double lastMonthPaidAmount) {
        this.lastMonthPaidAmount = lastMonthPaidAmount;
    }
    
    public double getStatementAmountYJ() {
        return statementAmountYJ;
    }
    
    public void setStatementAmountYJ(double statementAmountYJ) {
        this.statementAmountYJ = statementAmountYJ;
    }
    
    public double getStatementAmount() {
        return statementAmount;
    }
    
    public void setStatementAmount(double statementAmount) {
        this.statementAmount = statementAmount;
    }
    
    /**
     * Static nested class, so it can be created with new
     * StatisticsBean.PayableRecordExtendDtoBean() without an outer instance and holds no link back
     * to the StatisticsBean that stores it.
     */
    public static class PayableRecordExtendDtoBean {
        
        /**
         * payableRecordId is an int that reads 0 when unset, while payableRecordNumber is a
         * separate String. Nothing here checks that the two refer to the same record.
         */
        private int payableRecordId;
        private String payableRecordNumber;
        /**
         * Several fields come as a code beside a text, such as payableRecordStatus with
         * payableRecordStatusText or businessType with businessTypeText. Nothing keeps a pair in
         * step, so setting one leaves the other as it was.
         */
        private String payableRecordStatus;
        private String businessType;
        private String settlementPartyType;
        /**
         * settlementPartyPersonRealname and settlementPartyPersonMobilephone sit beside this id
         * but are set on their own; no method looks them up from it.
         */
        private String settlementPartyPersonId;
        /**
         * settlementAmount and payableAmount are doubles while adjustmentAmount is a String. The
         * class never combines them, so any arithmetic across them must first parse
         * adjustmentAmount, which may be null.
         */
        private double settlementAmount;
        private String adjustmentAmount;
        private String adjustmentRemark;
        private double payableAmount;
        private String payableRemark;
        /**
         * paymentMode and paymentChannel have Text companions further down, but
         * paymentChannelCompany has none.
         */
        private String paymentMode;
        private String paymentChannel;
        private String paymentChannelCompany;
        private String payeeName;
        private String payeeAccount;
        /**
         * paymentVoucher and invoiceImagePath are plain strings, stored with no format or
         * existence check.
         */
        private String paymentVoucher;
        /**
         * paymentTime, applyPayTime, createDatetime and updateDatetime are longs that read 0 when
         * unset, whereas rejectApplyTime and deleteDatetime are Strings that read null. Code
         * handling both kinds must treat them differently.
         */
        private long paymentTime;
        /**
         * Primitive boolean, false until setIsHasInvoice(true) is called, and never null.
         */
        private boolean isHasInvoice;
        private String invoiceNumber;
        private String invoiceImagePath;
        private long applyPayTime;
        private String rejectApplyTime;
        private String rejectApplyRemark;
        private String createrId;
        private long createDatetime;
        private String updaterId;
        private long updateDatetime;
        /**
         * deleteFlag is a primitive boolean, while deleterId, deleteRemark and deleteDatetime are
         * independent Strings. Setting the flag fills none of them.
         */
        private boolean deleteFlag;
        private String deleterId;
        private String deleteRemark;
        private String deleteDatetime;
        /**
         * Held as a String, so any percentage calculation must parse it first and handle null or
         * non-numeric text.
         */
        private String noTicketTaxPercentage;
        private String settlementBatch;
        private String businessTypeText;
        private String payableRecordStatusText;
        private String settlementPartyTypeText;
        private String settlementPartyPersonRealname;
        private String settlementPartyPersonMobilephone;
        private String paymentModeText;
        private String paymentChannelText;
        /**
         * settlePartId is stored apart from settlementPartyPersonId, and no rule here relates the
         * two.
         */
        private String settlePartId;
        private String belongSiteName;
        /**
         * bankCardHolder, bankName and bankCard are kept exactly as given, with no masking or
         * format check on the way in or out.
         */
        private String bankCardHolder;
        private String bankName;
        private String bankCard;
        /**
         * The three ...Text strings have no tie to the long fields createDatetime, updateDatetime
         * and paymentTime. Changing one of those longs does not update its text.
         */
        private String createDatetimeText;
        private String updateDatetimeText;
        private String paymentTimeText;
        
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
        
        public String getAdjustmentAmount() {
            return adjustmentAmount;
        }
        
        public void setAdjustmentAmount(String adjustmentAmount) {
            this.adjustmentAmount = adjustmentAmount;
        }
        
        public String getAdjustmentRemark() {
            return adjustmentRemark;
        }
        
        public void setAdjustmentRemark(String adjustmentRemark) {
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
        
        public String getPaymentVoucher() {
            return paymentVoucher;
        }
        
        public void setPaymentVoucher(String paymentVoucher) {
            this.paymentVoucher = paymentVoucher;
        }
        
        public long getPaymentTime() {
            return paymentTime;
        }
        
        public void setPaymentTime(long paymentTime) {
            this.paymentTime = paymentTime;
        }
        
        /**
         * The accessor names repeat the field's "is". Under JavaBeans naming, isIsHasInvoice and
         * setIsHasInvoice expose a property called isHasInvoice rather than hasInvoice.
         */
        public boolean isIsHasInvoice() {
            return isHasInvoice;
        }
        
        public void setIsHasInvoice(boolean isHasInvoice) {
            this.isHasInvoice = isHasInvoice;
        }
        
        public String getInvoiceNumber() {
            return invoiceNumber;
        }
        
        public void setInvoiceNumber(String invoiceNumber) {
            this.invoiceNumber = invoiceNumber;
        }
        
        public String getInvoiceImagePath() {
            return invoiceImagePath;
        }
        
        public void setInvoiceImagePath(String invoiceImagePath) {
            this.invoiceImagePath = invoiceImagePath;
        }
        
        public long getApplyPayTime() {
            return applyPayTime;
        }
        
        public void setApplyPayTime(long applyPayTime) {
            this.applyPayTime = applyPayTime;
        }
        
        public String getRejectApplyTime() {
            return rejectApplyTime;
        }
        
        public void setRejectApplyTime(String rejectApplyTime) {
            this.rejectApplyTime = rejectApplyTime;
        }
        
        public String getRejectApplyRemark() {
            return rejectApplyRemark;
        }
        
        public void setRejectApplyRemark(String rejectApplyRemark) {
            this.rejectApplyRemark = rejectApplyRemark;
        }
        
        public String getCreaterId() {
            return createrId;
        }
        
        public void setCreaterId(String createrId) {
            this.createrId = createrId;
        }
        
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
        
        public boolean isDeleteFlag() {
            return deleteFlag;
        }
        
        public void setDeleteFlag(boolean deleteFlag) {
            this.deleteFlag = deleteFlag;
        }
        
        public String getDeleterId() {
            return deleterId;
        }
        
        public void setDeleterId(String deleterId) {
            this.deleterId = deleterId;
        }
        
        public String getDeleteRemark() {
            return deleteRemark;
        }
        
        public void setDeleteRemark(String deleteRemark) {
            this.deleteRemark = deleteRemark;
        }
        
        /**
         * Returns a String, so an unset value is null rather than 0 as with the long time fields.
         */
        public String getDeleteDatetime() {
            return deleteDatetime;
        }
        
        public void setDeleteDatetime(String deleteDatetime) {
            this.deleteDatetime = deleteDatetime;
        }
        
        public String getNoTicketTaxPercentage() {
            return noTicketTaxPercentage;
        }
        
        public void setNoTicketTaxPercentage(String noTicketTaxPercentage) {
            this.noTicketTaxPercentage = noTicketTaxPercentage;
        }
        
        public String getSettlementBatch() {
            return settlementBatch;
        }
        
        public void setSettlementBatch(String settlementBatch) {
            this.settlementBatch = settlementBatch;
        }
        
        public String getBusinessTypeText() {
            return businessTypeText;
        }
        
        public void setBusinessTypeText(String businessTypeText) {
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
        
        public String getSettlePartId() {
            return settlePartId;
        }
        
        public void setSettlePartId(String settlePartId) {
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
        
        public String getPaymentTimeText() {
            return paymentTimeText;
        }
        
        public void setPaymentTimeText(String paymentTimeText) {
            this.paymentTimeText = paymentTimeText;
        }
    }
}
