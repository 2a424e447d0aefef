/*
 * Describes a work order's special fee application: its state, the worker's and approver's
 * comments, pictures and fee lines. Each line is a SpecialfeeInitBeanDataFeeListV2, the same type
 * SpecialfeeInitBeanDataRequest sends, so lines read here can be edited and passed on.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Special fee application of a work order. status 0: none yet, 1: waiting, 2: approved, 3: rejected.
 */
public class SpecialfeeInitBeanData implements Serializable {

    /**
     * Boxed Long, so it can be null where a primitive would read 0.
     */
    private Long id;
    /**
     * One of the values 0 to 3 listed above; a primitive, so an unset status reads 0, the same as
     * none yet.
     */
    private int status;
    private String comments;
    private String approveComments;
    /**
     * Comma-separated picture paths.
     */
    private String images;
    private List<SpecialfeeInitBeanDataFeeListV2> feeList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getApproveComments() {
        return approveComments;
    }

    public void setApproveComments(String approveComments) {
        this.approveComments = approveComments;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public List<SpecialfeeInitBeanDataFeeListV2> getFeeList() {
        return feeList;
    }

    public void setFeeList(List<SpecialfeeInitBeanDataFeeListV2> feeList) {
        this.feeList = feeList;
    }
}
