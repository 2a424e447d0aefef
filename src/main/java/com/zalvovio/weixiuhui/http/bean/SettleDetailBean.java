/*
 * Carries a settlement summary: four aggregate amounts for the whole result plus dtoList, a list
 * of per-statement Settle records. Both levels are plain mutable holders with one getter and
 * setter per field and no computation. Nothing here ties total, unsettleAmount, settledAmount and
 * expectedAmount to each other or to the list; any consistency between them comes from whoever
 * fills the object. Until set, the amounts read 0.0 and dtoList reads null, so a caller iterating
 * the list has to check for null first.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.util.List;

public class SettleDetailBean {


    /**
     * Aggregate figures for the whole result, all double and independent of one another; no setter
     * touches any field but its own.
     */
    private double total;
    private double unsettleAmount;
    private double settledAmount;
    private double expectedAmount;

    /**
     * One settlement statement row. It is declared static, so an instance holds no reference to an
     * enclosing SettleDetailBean and can be created and stored on its own. It is the element type
     * of dtoList.
     */
    public static class Settle {

        /**
         * statementId is the only int id in the row; the other ids and record numbers below are
         * Strings, where == compares references rather than text.
         */
        private int statementId;
        private String statementNumber;
        /**
         * Raw status value, paired with statementStatusText further down; each has its own setter
         * and neither updates the other.
         */
        private String statementStatus;
        /**
         * globalTransactionId and the business fields identify the source business record as text.
         * businessId is a String while statementId is an int, so the two cannot be compared
         * without a conversion.
         */
        private String globalTransactionId;
        private String businessType;
        private String businessSettlementType;
        private String businessId;
        private String businessNumber;
        private String settlementPartyType;
        private String settlementPartyPersonId;

        /**
         * The adjustment group is all String, including adjustmentAmount, so a caller needing the
         * number must parse it and handle null or non-numeric text itself. adjustmentDatetime is
         * text, not an epoch value like createDatetime.
         */
        private String adjustmentAmount;
        private String adjustmentRemark;
        private String adjustmentPerson;
        private String adjustmentDatetime;

        /**
         * realSettlementAmount and serviceTypeTax are double, while the neighbouring tax and
         * amount fields are String. Mixing them in one calculation needs the String side parsed
         * first; for example, Double.parseDouble on notIncludingTaxAmount throws on null or
         * non-numeric text.
         */
        private double realSettlementAmount;
        private String settlementServiceTypeTax;
        private String notIncludingTaxAmount;
        private double serviceTypeTax;


        private String statementRemark;
        /**
         * payableRecordId and receivableRecordId are ids held as text. The matching
         * payableRecordNumber and receivableRecordNumber further down are separate fields and are
         * never looked up from these ids.
         */
        private String payableRecordId;
        private String receivableRecordId;
        private String settlementTime;

        /**
         * Audit fields: createDatetime and updateDatetime are long values that read 0 until set,
         * while deleteDatetime is a String and reads null. The Text fields further down hold
         * separate string forms that are not derived from these longs.
         */
        private String createrId;
        private long createDatetime;
        private String updaterId;
        private long updateDatetime;
        /**
         * Primitive boolean, so an unset flag reads false; its getter uses the is prefix as
         * isDeleteFlag.
         */
        private boolean deleteFlag;
        private String deleterId;
        private String deleteRemark;
        private String deleteDatetime;


        /**
         * Confirmation details, all String including confirmDatetime; confirmPersonName further
         * down is a separate field beside confirmPerson.
         */
        private String confirmPerson;
        private String confirmDatetime;
        private String confirmRemark;

        /**
         * Display-text companions to the raw businessType, businessSettlementType, statementStatus
         * and settlementPartyType values. Each is set independently, so a row can hold a raw value
         * with a null text, or the reverse.
         */
        private String businessTypeText;
        private String businessSettlementTypeText;
        private String statementStatusText;
        private String settlementPartyTypeText;


        /**
         * Name and phone of the settlement party, stored as separate text beside
         * settlementPartyPersonId; nothing links them.
         */
        private String settlementPartyPersonRealname;
        private String settlementPartyPersonMobilephone;

        private String payableRecordNumber;
        private String receivableRecordNumber;

        private String adjustmentPersonName;
        private String partnerCompanyName;
        private String partnerCompanySettleMode;
        /**
         * The only long field in this group. It reads 0 until set, so a 0 cannot be told apart
         * from an explicit zero.
         */
        private long orderCreateDateTime;
        /**
         * payableAmount and the two partnerSettlement amounts are String, so they need parsing
         * before arithmetic, unlike settlementAmount and realSettlementAmount.
         */
        private String payableAmount;
        private String orderServiceType;
        private String partnerSettlementBaseAmount;
        private String partnerSettlementOtherAmount;
        private String confirmPersonName;


        /**
         * settlementTimeText, createDatetimeText and updateDatetimeText are stored as given and
         * are never computed from settlementTime, createDatetime or updateDatetime.
         */
        private String createName;
        private String categoryName;
        private String orderServiceTypeText;
        private String settlementTimeText;
        private String createDatetimeText;
        private String updateDatetimeText;
        /**
         * settlementAmount is a double distinct from realSettlementAmount. Each is set separately,
         * and neither is derived from the other or from adjustmentAmount.
         */
        private double settlementAmount;
        private String settlementBatch;

        public int getStatementId() {
            return statementId;
        }

        /**
         * Takes a primitive int, so a null from the caller cannot be stored; the field reads 0
         * until set.
         */
        public void setStatementId(int statementId) {
            this.statementId = statementId;
        }

        public String getStatementNumber() {
            return statementNumber;
        }

        public void setStatementNumber(String statementNumber) {
            this.statementNumber = statementNumber;
        }

        public String getStatementStatus() {
            return statementStatus;
        }

        public void setStatementStatus(String statementStatus) {
            this.statementStatus = statementStatus;
        }

        public String getGlobalTransactionId() {
            return globalTransactionId;
        }

        public void setGlobalTransactionId(String globalTransactionId) {
            this.globalTransactionId = globalTransactionId;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getBusinessSettlementType() {
            return businessSettlementType;
        }

        public void setBusinessSettlementType(String businessSettlementType) {
            this.businessSettlementType = businessSettlementType;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public String getBusinessNumber() {
            return businessNumber;
        }

        public void setBusinessNumber(String businessNumber) {
            this.businessNumber = businessNumber;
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

        /**
         * The settlementAmount and settlementBatch accessors sit here, away from their fields near
         * the end of the list; placement has no effect on behaviour.
         */
        public double getSettlementAmount() {
            return settlementAmount;
        }

        public void setSettlementAmount(double settlementAmount) {
            this.settlementAmount = settlementAmount;
        }

        public String getSettlementBatch() {
            return settlementBatch;
        }

        public void setSettlementBatch(String settlementBatch) {
            this.settlementBatch = settlementBatch;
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

        public String getAdjustmentPerson() {
            return adjustmentPerson;
        }

        public void setAdjustmentPerson(String adjustmentPerson) {
            this.adjustmentPerson = adjustmentPerson;
        }

        public String getAdjustmentDatetime() {
            return adjustmentDatetime;
        }

        public void setAdjustmentDatetime(String adjustmentDatetime) {
            this.adjustmentDatetime = adjustmentDatetime;
        }

        /**
         * Returns the double directly. It reads 0.0 until set, so a zero here cannot be told apart
         * from an unset value.
         */
        public double getRealSettlementAmount() {
            return realSettlementAmount;
        }

        public void setRealSettlementAmount(double realSettlementAmount) {
            this.realSettlementAmount = realSettlementAmount;
        }

        public String getSettlementServiceTypeTax() {
            return settlementServiceTypeTax;
        }

        public void setSettlementServiceTypeTax(String settlementServiceTypeTax) {
            this.settlementServiceTypeTax = settlementServiceTypeTax;
        }

        public String getNotIncludingTaxAmount() {
            return notIncludingTaxAmount;
        }

        public void setNotIncludingTaxAmount(String notIncludingTaxAmount) {
            this.notIncludingTaxAmount = notIncludingTaxAmount;
        }

        public double getServiceTypeTax() {
            return serviceTypeTax;
        }

        public void setServiceTypeTax(double serviceTypeTax) {
            this.serviceTypeTax = serviceTypeTax;
        }

        public String getStatementRemark() {
            return statementRemark;
        }

        public void setStatementRemark(String statementRemark) {
            this.statementRemark = statementRemark;
        }

        public String getPayableRecordId() {
            return payableRecordId;
        }

        public void setPayableRecordId(String payableRecordId) {
            this.payableRecordId = payableRecordId;
        }

        public String getReceivableRecordId() {
            return receivableRecordId;
        }

        public void setReceivableRecordId(String receivableRecordId) {
            this.receivableRecordId = receivableRecordId;
        }

        public String getSettlementTime() {
            return settlementTime;
        }

        public void setSettlementTime(String settlementTime) {
            this.settlementTime = settlementTime;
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

        public String getDeleteDatetime() {
            return deleteDatetime;
        }

        public void setDeleteDatetime(String deleteDatetime) {
            this.deleteDatetime = deleteDatetime;
        }

        public String getConfirmPerson() {
            return confirmPerson;
        }

        public void setConfirmPerson(String confirmPerson) {
            this.confirmPerson = confirmPerson;
        }

        public String getConfirmDatetime() {
            return confirmDatetime;
        }

        public void setConfirmDatetime(String confirmDatetime) {
            this.confirmDatetime = confirmDatetime;
        }

        public String getConfirmRemark() {
            return confirmRemark;
        }

        public void setConfirmRemark(String confirmRemark) {
            this.confirmRemark = confirmRemark;
        }

        public String getBusinessTypeText() {
            return businessTypeText;
        }

        public void setBusinessTypeText(String businessTypeText) {
            this.businessTypeText = businessTypeText;
        }

        public String getBusinessSettlementTypeText() {
            return businessSettlementTypeText;
        }

        public void setBusinessSettlementTypeText(String businessSettlementTypeText) {
            this.businessSettlementTypeText = businessSettlementTypeText;
        }

        public String getStatementStatusText() {
            return statementStatusText;
        }

        public void setStatementStatusText(String statementStatusText) {
            this.statementStatusText = statementStatusText;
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

        public String getPayableRecordNumber() {
            return payableRecordNumber;
        }

        public void setPayableRecordNumber(String payableRecordNumber) {
            this.payableRecordNumber = payableRecordNumber;
        }

        public String getReceivableRecordNumber() {
            return receivableRecordNumber;
        }

        public void setReceivableRecordNumber(String receivableRecordNumber) {
            this.receivableRecordNumber = receivableRecordNumber;
        }

        public String getAdjustmentPersonName() {
            return adjustmentPersonName;
        }

        public void setAdjustmentPersonName(String adjustmentPersonName) {
            this.adjustmentPersonName = adjustmentPersonName;
        }

        public String getPartnerCompanyName() {
            return partnerCompanyName;
        }

        public void setPartnerCompanyName(String partnerCompanyName) {
            this.partnerCompanyName = partnerCompanyName;
        }

        public String getPartnerCompanySettleMode() {
            return partnerCompanySettleMode;
        }

        public void setPartnerCompanySettleMode(String partnerCompanySettleMode) {
            this.partnerCompanySettleMode = partnerCompanySettleMode;
        }

        public long getOrderCreateDateTime() {
            return orderCreateDateTime;
        }

        public void setOrderCreateDateTime(long orderCreateDateTime) {
            this.orderCreateDateTime = orderCreateDateTime;
        }

        public String getPayableAmount() {
            return payableAmount;
        }

        public void setPayableAmount(String payableAmount) {
            this.payableAmount = payableAmount;
        }

        public String getOrderServiceType() {
            return orderServiceType;
        }

        public void setOrderServiceType(String orderServiceType) {
            this.orderServiceType = orderServiceType;
        }

        public String getPartnerSettlementBaseAmount() {
            return partnerSettlementBaseAmount;
        }

        public void setPartnerSettlementBaseAmount(String partnerSettlementBaseAmount) {
            this.partnerSettlementBaseAmount = partnerSettlementBaseAmount;
        }

        public String getPartnerSettlementOtherAmount() {
            return partnerSettlementOtherAmount;
        }

        public void setPartnerSettlementOtherAmount(String partnerSettlementOtherAmount) {
            this.partnerSettlementOtherAmount = partnerSettlementOtherAmount;
        }

        public String getConfirmPersonName() {
            return confirmPersonName;
        }

        public void setConfirmPersonName(String confirmPersonName) {
            this.confirmPersonName = confirmPersonName;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getOrderServiceTypeText() {
            return orderServiceTypeText;
        }

        public void setOrderServiceTypeText(String orderServiceTypeText) {
            this.orderServiceTypeText = orderServiceTypeText;
        }

        public String getSettlementTimeText() {
            return settlementTimeText;
        }

        public void setSettlementTimeText(String settlementTimeText) {
            this.settlementTimeText = settlementTimeText;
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
    }


    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to the returned list are
     * changes to this bean's list. Returns null when no list was set.
     */
    public List<Settle> getDtoList() {
        return dtoList;
    }

    /**
     * Keeps the caller's list reference rather than copying it. Passing null clears the list, and
     * later edits to the passed list show through getDtoList.
     */
    public void setDtoList(List<Settle> dtoList) {
        this.dtoList = dtoList;
    }


    /**
     * Declared after its accessors, which is legal because a Java field is visible throughout its
     * class. It is the only collection in the bean and starts as null.
     */
    private List<Settle> dtoList;

    /**
     * unsettleAmount, settledAmount and expectedAmount are stored as given. For example, setting
     * settledAmount to 30.0 and unsettleAmount to 70.0 leaves total at its old value unless
     * setTotal is also called with 100.0.
     */
    public double getUnsettleAmount() {
        return unsettleAmount;
    }

    public void setUnsettleAmount(double unsettleAmount) {
        this.unsettleAmount = unsettleAmount;
    }

    public double getSettledAmount() {
        return settledAmount;
    }

    public void setSettledAmount(double settledAmount) {
        this.settledAmount = settledAmount;
    }

    public double getExpectedAmount() {
        return expectedAmount;
    }

    public void setExpectedAmount(double expectedAmount) {
        this.expectedAmount = expectedAmount;
    }



}
