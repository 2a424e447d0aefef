/*
 * Holds one entry of a worker's balance history: who it concerns, the amount changed, the
 * resulting balance, the operation name, time and operator, payment flow and order details, and
 * deletion details. Fields are read and written only through plain getter and setter pairs, and
 * some fields are declared next to their accessors further down. There are no checks or derived
 * values, so the balance is never recomputed from changeAmount here.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class OrderMoreRetentionMoneyListItemBean implements Serializable {
    /**
     * Keep this constant fixed. Changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7892267177438950385L;
    /**
     * operationTime is a long, while deleteTime is a String. The two time values therefore use
     * different representations.
     */
    private long operationTime;    //操作时间
    private String deleteFlag;
    private String deleteTime;
    private long workerId;    //师傅ID
    private String deleteby;

    private String workerName;    //师傅姓名
    private String phone;
    /**
     * changeAmount and currentBalance are doubles, so binary floating-point rounding applies. For
     * example, 0.1 + 0.2 gives 0.30000000000000004, which matters if these values are summed or
     * compared for equality.
     */
    private double changeAmount;    //操作金额
    /**
     * changeType is a bare int with no meaning defined in this class. 0 is also its value when
     * unset.
     */
    private int changeType;
    private double currentBalance;    //当前账户余额
    private String remarks;
    private String operationName;    //操作名称
    /**
     * historyId is an int, while workerId is a long, so the two identifiers have different ranges.
     */
    private int historyId;
    private String payFlowNumber;    //PAY流水号

    public int getWorkerMarginPay() {
        return workerMarginPay;
    }

    public void setWorkerMarginPay(int workerMarginPay) {
        this.workerMarginPay = workerMarginPay;
    }

    /**
     * workerMarginPay has no initializer, so it is 0 until setWorkerMarginPay runs.
     */
    private int workerMarginPay;

    public long getWorkerId() {
        return workerId;
    }

    public void setWorkerId(long workerId) {
        this.workerId = workerId;
    }

    public String getDeleteRemark() {
        return deleteRemark;
    }

    public void setDeleteRemark(String deleteRemark) {
        this.deleteRemark = deleteRemark;
    }

    /**
     * deleteRemark belongs with deleteFlag, deleteTime and deleteby. All are null until set, and
     * none is checked against the others.
     */
    private String deleteRemark;

    public String getOperationBy() {
        return operationBy;
    }

    public void setOperationBy(String operationBy) {
        this.operationBy = operationBy;
    }

    private String operationBy;

    public String getFaPayorderInfo() {
        return faPayorderInfo;
    }

    public void setFaPayorderInfo(String faPayorderInfo) {
        this.faPayorderInfo = faPayorderInfo;
    }

    /**
     * The payment order information is kept as one String. This class does no parsing of it.
     */
    private String faPayorderInfo;    //支付单信息

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public double getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getPayFlowNumber() {
        return payFlowNumber;
    }

    public void setPayFlowNumber(String payFlowNumber) {
        this.payFlowNumber = payFlowNumber;
    }

    public double getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(double changeAmount) {
        this.changeAmount = changeAmount;
    }

    public long getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(long operationTime) {
        this.operationTime = operationTime;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getHistoryId() {
        return historyId;
    }

    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    public String getDeleteby() {
        return deleteby;
    }

    public void setDeleteby(String deleteby) {
        this.deleteby = deleteby;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
