/*
 * A Serializable wrapper around a list of OrderBean.
 */
package com.zalvovio.weixiuhui.bean;

import com.zalvovio.weixiuhui.http.bean.OrderBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of work orders (older screens).
 */
public class OrderListBean implements Serializable {

    /**
     * Starts as an empty list, so getList returns non-null unless setList is given null.
     */
    private List<OrderBean> list = new ArrayList<>();

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }
}
