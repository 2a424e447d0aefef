/*
 * Callback reporting a change in the part pickup list, passing one String named part_phone.
 */
package com.zalvovio.weixiuhui.common.callback;

/**
 * 配件领取列表数量监听
 */
public interface PartItemCountListener {
    void itemCount(String part_phone);
}
