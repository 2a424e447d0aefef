/*
 * Plain record whose fields name an operator and a target operator, an order id and number, an
 * operation time, a type, a remark, a self flag, and four message or title template strings. Field
 * and accessor names keep the snake_case spelling, so getOperator_name returns operator_name.
 * Every member is a getter or setter with no checks. Primitive fields read 0 or false until set,
 * while Strings read null.
 */
package com.zalvovio.weixiuhui.http.bean;

public class interactiveItemBean {

    /**
     * operate_datetime is kept as text, and nothing in this class parses or orders entries by it.
     */
    private String operate_datetime;

    /**
     * The head image type and URL are separate Strings; nothing enforces that both are set
     * together.
     */
    private String operator_head_image_type;

    private String operator_head_image_url;

    private String operator_name;

    private String operator_user_type;

    private String remark;

    /**
     * order_maintain_id is a String, while operator_id and to_operator_id are long, so comparing
     * them needs a conversion.
     */
    private String order_maintain_id;

    private String order_maintain_number;

    /**
     * operator_id and to_operator_id are primitive longs that read 0 until set, so an unset id
     * looks the same as id 0.
     */
    private long operator_id;

    private long to_operator_id;

    private String to_operator_name;

    private String to_operator_user_type;

    /**
     * type is a free String, and the class defines no allowed values for it.
     */
    private String type;

    /**
     * self is a primitive boolean that reads false unless set. Nothing in this class derives it
     * from operator_id.
     */
    private boolean self;

    /**
     * The four template and message Strings are stored as given. Nothing here formats them or
     * picks between them.
     */
    private String systemRemindMessageTemplate;

    private String systemRemindMessageForSettlement;

    private String statusChangeMessageTemplate;

    private String statusChangeTitleTemplate;

    public String getStatusChangeTitleTemplate() {
        return statusChangeTitleTemplate;
    }

    public void setStatusChangeTitleTemplate(String statusChangeTitleTemplate) {
        this.statusChangeTitleTemplate = statusChangeTitleTemplate;
    }

    public String getOperate_datetime() {
        return operate_datetime;
    }

    public void setOperate_datetime(String operate_datetime) {
        this.operate_datetime = operate_datetime;
    }

    public String getOperator_head_image_type() {
        return operator_head_image_type;
    }

    public void setOperator_head_image_type(String operator_head_image_type) {
        this.operator_head_image_type = operator_head_image_type;
    }

    public String getOperator_head_image_url() {
        return operator_head_image_url;
    }

    public void setOperator_head_image_url(String operator_head_image_url) {
        this.operator_head_image_url = operator_head_image_url;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public String getOperator_user_type() {
        return operator_user_type;
    }

    public void setOperator_user_type(String operator_user_type) {
        this.operator_user_type = operator_user_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatusChangeMessageTemplate() {
        return statusChangeMessageTemplate;
    }

    public void setStatusChangeMessageTemplate(String statusChangeMessageTemplate) {
        this.statusChangeMessageTemplate = statusChangeMessageTemplate;
    }

    public String getOrder_maintain_id() {
        return order_maintain_id;
    }

    public void setOrder_maintain_id(String order_maintain_id) {
        this.order_maintain_id = order_maintain_id;
    }

    public String getOrder_maintain_number() {
        return order_maintain_number;
    }

    public void setOrder_maintain_number(String order_maintain_number) {
        this.order_maintain_number = order_maintain_number;
    }

    public String getSystemRemindMessageForSettlement() {
        return systemRemindMessageForSettlement;
    }

    public void setSystemRemindMessageForSettlement(String systemRemindMessageForSettlement) {
        this.systemRemindMessageForSettlement = systemRemindMessageForSettlement;
    }

    public String getSystemRemindMessageTemplate() {
        return systemRemindMessageTemplate;
    }

    public void setSystemRemindMessageTemplate(String systemRemindMessageTemplate) {
        this.systemRemindMessageTemplate = systemRemindMessageTemplate;
    }

    /**
     * The boolean accessor uses the "is" prefix, so the accessor pair is isSelf and setSelf.
     */
    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    /**
     * These accessors return and take long, matching the field type; a caller holding the id as a
     * String must convert it.
     */
    public long getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(long operator_id) {
        this.operator_id = operator_id;
    }

    public long getTo_operator_id() {
        return to_operator_id;
    }

    public void setTo_operator_id(long to_operator_id) {
        this.to_operator_id = to_operator_id;
    }

    public String getTo_operator_name() {
        return to_operator_name;
    }

    public void setTo_operator_name(String to_operator_name) {
        this.to_operator_name = to_operator_name;
    }

    public String getTo_operator_user_type() {
        return to_operator_user_type;
    }

    public void setTo_operator_user_type(String to_operator_user_type) {
        this.to_operator_user_type = to_operator_user_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
