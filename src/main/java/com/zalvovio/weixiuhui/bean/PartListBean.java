package com.zalvovio.weixiuhui.bean;

import com.zalvovio.weixiuhui.http.bean.PartItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Accessories of a product or of a category and brand (older screens).
 */
public class PartListBean implements Serializable {

    private List<PartItemBean> list = new ArrayList<>();

    public List<PartItemBean> getList() {
        return list;
    }

    public void setList(List<PartItemBean> list) {
        this.list = list;
    }
}
