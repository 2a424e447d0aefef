package com.zalvovio.weixiuhui.http.bean;

/**
 * Entry of the receives-and-reminds list: the same fields as a notice. readFlag 0 means unread.
 */
public class ReceivesAndRemindsItemBean extends ReceivesBeanDataList {
}
