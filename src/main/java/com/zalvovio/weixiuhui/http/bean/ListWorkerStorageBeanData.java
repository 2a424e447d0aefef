package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A work order of the worker storage list and the accessories held for it.
 */
public class ListWorkerStorageBeanData implements Serializable {

    private String orderNumber;
    private List<ListWorkerStorageBeanDataAccessories> accessories;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public List<ListWorkerStorageBeanDataAccessories> getAccessories() {
        return accessories;
    }

    public void setAccessories(List<ListWorkerStorageBeanDataAccessories> accessories) {
        this.accessories = accessories;
    }
}
