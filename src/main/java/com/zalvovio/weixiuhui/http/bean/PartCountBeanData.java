/*
 * Holds part counts by state: new applications, waiting for return, returned, reserved and in
 * delivery. They are stored as Serializable int fields with plain getters and setters.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class PartCountBeanData implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as this constant stays
     * unchanged.
     */
    private static final long serialVersionUID = 1898386590049401587L;

    /**
     * 申请数
     */
    private int newApply;

    /**
     * returnWait and returnCount are separate ints, both 0 until set. Nothing here derives one
     * from the other.
     */
    public int getReturnWait() {
        return returnWait;
    }

    public void setReturnWait(int returnWait) {
        this.returnWait = returnWait;
    }

    /**
     * 待归还
     */
    private int returnWait;

    /**
     * 已归还
     */
    private int returnCount;

    /**
     * 已预约
     */
    private int reserved;

    /**
     * 送货中
     */
    private int deliver;


    public int getNewApply() {
        return newApply;
    }

    public void setNewApply(int newApply) {
        this.newApply = newApply;
    }


    public int getReturnCount() {
        return returnCount;
    }

    public void setReturnCount(int returnCount) {
        this.returnCount = returnCount;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public int getDeliver() {
        return deliver;
    }

    public void setDeliver(int deliver) {
        this.deliver = deliver;
    }
}
