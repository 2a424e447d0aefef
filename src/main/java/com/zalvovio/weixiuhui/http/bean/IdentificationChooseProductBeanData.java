package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A buyer of an appraisal project and the product standards to choose from.
 */
public class IdentificationChooseProductBeanData implements Serializable {

    private String buyerName;
    private List<String> standardList;

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public List<String> getStandardList() {
        return standardList;
    }

    public void setStandardList(List<String> standardList) {
        this.standardList = standardList;
    }
}
