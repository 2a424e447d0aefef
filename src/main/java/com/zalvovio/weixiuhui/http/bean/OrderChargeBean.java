/*
 * Holds one payment charge record as plain mutable state. Each field has a setter and a getter
 * that store or return the value unchanged, with no validation, conversion or derived values. The
 * boolean fields are read through get-prefixed methods rather than is-prefixed ones, so any tool
 * that maps properties by accessor name sees them that way. Times come in two forms: created and
 * timeExpire are ints, while timePaid and timeSettle are Strings. Callers therefore cannot rely on
 * one time format across the class.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.util.HashMap;

/**
 * There is no explicit constructor, so a new instance starts with every String and the credential
 * map at null, every int at 0 and every boolean at false. Because of this, an amount or created
 * value of 0 cannot be told apart from one that was never set.
 */
public class OrderChargeBean {
    private String id; // 交易单号
    private String object; // 表示 charge 对象
    private int created; // 交易生成时间
    private boolean livemode; // 是否处于线上模式
    private boolean paid; // 是否已付款
    private boolean refunded; // 是否发生退款
    private String app; // 应用标识
    private String channel; // 发生交易的渠道
    private String orderNo; // 渠道订单号
    private String clientIp; // 发起交易的 IP 地址
    /**
     * amount, amountSettle and amountRefunded are plain ints with no unit conversion or arithmetic
     * here. The bean keeps whatever integer it is given.
     */
    private int amount; // 交易金额
    private int amountSettle; // 清算金额
    private String currency; // 货币代码
    private String subject; // 商品标题
    private String body; // 商品描述信息
    private String timePaid; // 订单支付时间
    private int timeExpire; // 订单失效时间
    private String timeSettle; // 订单清算日期
    private String transactionNo; // 交易号
    private int amountRefunded; // 已退款金额
    private String failureCode; // 错误码
    private String failureMsg; // 错误描述
    private String description; // 附加说明
    /**
     * The field stores the map reference passed to setCredential, not a copy. Changes made later
     * through that map, or through the map returned by getCredential, show up in this object.
     */
    private HashMap<String,Object> credential; // 支付凭据

    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return this.id;
    }

    public void setObject(String object) {
        this.object = object;
    }
    public String getObject() {
        return this.object;
    }

    public void setCreated(int created) {
        this.created = created;
    }
    public int getCreated() {
        return this.created;
    }

    public void setLivemode(boolean livemode) {
        this.livemode = livemode;
    }
    public boolean getLivemode() {
        return this.livemode;
    }

    /**
     * paid and refunded are independent flags. Nothing here keeps them consistent with each other
     * or with amountRefunded, so setting refunded to true leaves amountRefunded at whatever it
     * was.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }
    public boolean getPaid() {
        return this.paid;
    }

    public void setRefunded(boolean refunded) {
        this.refunded = refunded;
    }
    public boolean getRefunded() {
        return this.refunded;
    }

    public void setApp(String app) {
        this.app = app;
    }
    public String getApp() {
        return this.app;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
    public String getChannel() {
        return this.channel;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public String getOrderNo() {
        return this.orderNo;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }
    public String getClientIp() {
        return this.clientIp;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
    public int getAmount() {
        return this.amount;
    }

    public void setAmountSettle(int amountSettle) {
        this.amountSettle = amountSettle;
    }
    public int getAmountSettle() {
        return this.amountSettle;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
    public String getCurrency() {
        return this.currency;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
    public String getSubject() {
        return this.subject;
    }

    public void setBody(String body) {
        this.body = body;
    }
    public String getBody() {
        return this.body;
    }

    public void setTimePaid(String timePaid) {
        this.timePaid = timePaid;
    }
    public String getTimePaid() {
        return this.timePaid;
    }

    public void setTimeExpire(int timeExpire) {
        this.timeExpire = timeExpire;
    }
    public int getTimeExpire() {
        return this.timeExpire;
    }

    public void setTimeSettle(String timeSettle) {
        this.timeSettle = timeSettle;
    }
    public String getTimeSettle() {
        return this.timeSettle;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }
    public String getTransactionNo() {
        return this.transactionNo;
    }

    public void setAmountRefunded(int amountRefunded) {
        this.amountRefunded = amountRefunded;
    }
    public int getAmountRefunded() {
        return this.amountRefunded;
    }

    /**
     * failureCode and failureMsg are stored separately, and neither is tied to paid. A record can
     * hold a failure code while paid is true if that is what it is given.
     */
    public void setFailureCode(String failureCode) {
        this.failureCode = failureCode;
    }
    public String getFailureCode() {
        return this.failureCode;
    }

    public void setFailureMsg(String failureMsg) {
        this.failureMsg = failureMsg;
    }
    public String getFailureMsg() {
        return this.failureMsg;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public String getDescription() {
        return this.description;
    }

    /**
     * Returns the stored map itself, so callers share it with this bean. It is null until
     * setCredential runs.
     */
    public HashMap<String, Object> getCredential() {
        return credential;
    }

    public void setCredential(HashMap<String, Object> credential) {
        this.credential = credential;
    }
}
