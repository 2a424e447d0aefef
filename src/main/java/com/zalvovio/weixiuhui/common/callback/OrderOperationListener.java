/*
 * Listener for two order actions; both get a Context, the OrderBean and an int flag, and
 * OrderReceiveClick also takes an id, a string array and an address.
 */
package com.zalvovio.weixiuhui.common.callback;

import android.content.Context;

import com.zalvovio.weixiuhui.http.bean.OrderBean;

/**
 *  维修订单操作监听器
 */
public interface OrderOperationListener {
    void OrderReceiveClick (Context mContext,long order_id,String[] str_unit,String address, OrderBean orderbean,int flag);

    void OrderAppointmentClick(Context mContext,OrderBean orderbean,int flag);
}
