package com.zalvovio.weixiuhui.bean;

/**
 * 消息bean
 */
public class MessageBean {
}
