/*
 * Adds no members; only its runtime type distinguishes it from MessageBean.
 */
package com.zalvovio.weixiuhui.http.bean;

public class MessageDivider extends MessageBean{
}
