/*
 * Carries order counts per status: waiting to accept, appoint, check in, finish and collect,
 * waiting to go back, old parts returned, the parts warehouse, and orders open to grab. Each count
 * is a Long with a plain getter and setter.
 */
package com.zalvovio.weixiuhui.http.bean;

/**
 * Each count is a Long wrapper with no default, so it is null rather than 0 until set. Unboxing a
 * null count throws NullPointerException. For example, getToFinishCount() + 1 on a fresh instance
 * fails instead of giving 1.
 */
public class OrdersCountBean {

    /**
     * 待接收（含改派）
     */
    private Long toAcceptCount;

    /**
     * 待预约(含改约)
     */
    private Long toAppointmentCount;

    /**
     * 待签到
     */
    private Long toCheckinCount;

    /**
     * 待完工
     */
    private Long toFinishCount;

    /**
     * 待取件
     */
    private Long toCollectCount;

    /**
     * 待退回
     */
    private Long waitBackCount;

    /**
     * 旧件返还
     */
    private Long backsOldPartCount;

    /**
     * 配件仓库
     */
    private Long partsWarehouseCount;

    /**
     * 可抢工
     */
    private Long toGrapCount;

    /**
     * The counts are independent. No total is kept, and setting one count never adjusts another.
     */
    public Long getWaitBackCount() {
        return waitBackCount;
    }

    public void setWaitBackCount(Long waitBackCount) {
        this.waitBackCount = waitBackCount;
    }

    public Long getBacksOldPartCount() {
        return backsOldPartCount;
    }

    public void setBacksOldPartCount(Long backsOldPartCount) {
        this.backsOldPartCount = backsOldPartCount;
    }

    public Long getToCheckinCount() {
        return toCheckinCount;
    }

    public void setToCheckinCount(Long toCheckinCount) {
        this.toCheckinCount = toCheckinCount;
    }

    public Long getToAcceptCount() {
        return toAcceptCount;
    }

    public void setToAcceptCount(Long toAcceptCount) {
        this.toAcceptCount = toAcceptCount;
    }

    public Long getToAppointmentCount() {
        return toAppointmentCount;
    }

    public void setToAppointmentCount(Long toAppointmentCount) {
        this.toAppointmentCount = toAppointmentCount;
    }

    public Long getToFinishCount() {
        return toFinishCount;
    }

    public void setToFinishCount(Long toFinishCount) {
        this.toFinishCount = toFinishCount;
    }

    public Long getToCollectCount() {
        return toCollectCount;
    }

    public void setToCollectCount(Long toCollectCount) {
        this.toCollectCount = toCollectCount;
    }

    public Long getPartsWarehouseCount() {
        return partsWarehouseCount;
    }

    public void setPartsWarehouseCount(Long partsWarehouseCount) {
        this.partsWarehouseCount = partsWarehouseCount;
    }

    /**
     * toGrapCount is stored as given. Like every other count here, it may hold null or a negative
     * value.
     */
    public Long getToGrapCount() {
        return toGrapCount;
    }

    public void setToGrapCount(Long toGrapCount) {
        this.toGrapCount = toGrapCount;
    }
}
