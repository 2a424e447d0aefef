/*
 * Carries a special fee application to be saved: its id and work order id as text, the comments
 * and the fee lines. The lines are SpecialfeeInitBeanDataFeeListV2, the type
 * SpecialfeeInitBeanData reads, so lines read there fit here unchanged.
 */
package com.zalvovio.weixiuhui.http.bean.request;

import com.zalvovio.weixiuhui.http.bean.SpecialfeeInitBeanDataFeeListV2;
import java.io.Serializable;
import java.util.List;

/**
 * Special fee application sent by specialfeeSaveOrUpdate (as jsonFee).
 */
public class SpecialfeeInitBeanDataRequest implements Serializable {

    /**
     * Text here, while SpecialfeeInitBeanData holds its id as a Long, so moving one across needs a
     * conversion.
     */
    private String id;
    private String orderId;
    private String comments;
    private List<SpecialfeeInitBeanDataFeeListV2> feeList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public List<SpecialfeeInitBeanDataFeeListV2> getFeeList() {
        return feeList;
    }

    public void setFeeList(List<SpecialfeeInitBeanDataFeeListV2> feeList) {
        this.feeList = feeList;
    }
}
