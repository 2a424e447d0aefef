/*
 * Holds one repair worker's profile: ids, site, level, contact details, push alias and tags, head
 * image, rating and order counters. Every getter returns its field unchanged and every setter
 * replaces it, so nothing is computed or checked. Because it implements Serializable, the whole
 * object, including its two arrays, can go through Java serialization as one unit.
 */
package com.zalvovio.weixiuhui.bean;

import java.io.Serializable;

/**
 * 个人信息bean
 */

public class SelfInforBean implements Serializable {
    /**
     * A float stored as given. It is not derived from finishedOrderCount, so the two can disagree.
     */
    private float orderEvaluationAverage;
    private long maintain_site_id;
    private long maintain_worker_id;
    /**
     * The level is held both as an array of numbers and as one text field, and nothing keeps the
     * two in step.
     */
    private long[] maintain_worker_level;
    private String maintain_site_address_text;
    private String maintain_site_name;
    private String maintain_worker_code;
    private String maintain_worker_level_text;
    private String maintain_worker_name;
    private String maintain_worker_phone;

    /**
     * These accessors sit above the fields they read. For instance fields that placement has no
     * effect.
     */
    public long getFinishedOrderCount() {
        return finishedOrderCount;
    }

    public void setFinishedOrderCount(long finishedOrderCount) {
        this.finishedOrderCount = finishedOrderCount;
    }

    private long finishedOrderCount;
    /**
     * The handling count and its limit are independent. Nothing here stops handlingOrderCount from
     * exceeding handlingOrderLimit, so any such check is up to the caller.
     */
    private long handlingOrderCount;

    public long getHandlingOrderCount() {
        return handlingOrderCount;
    }

    public void setHandlingOrderCount(long handlingOrderCount) {
        this.handlingOrderCount = handlingOrderCount;
    }

    public long getHandlingOrderLimit() {
        return handlingOrderLimit;
    }

    public void setHandlingOrderLimit(long handlingOrderLimit) {
        this.handlingOrderLimit = handlingOrderLimit;
    }

    private long handlingOrderLimit;
    /**
     * Alias and tags are null until set. An unset tag array is null, not empty.
     */
    private String messagePushAlias;
    private String[] messagePushTags;
    private String operator_head_image_type;
    private String operator_head_image_url;

    public long getMaintain_site_id() {
        return maintain_site_id;
    }

    public void setMaintain_site_id(long maintain_site_id) {
        this.maintain_site_id = maintain_site_id;
    }

    public long getMaintain_worker_id() {
        return maintain_worker_id;
    }

    public void setMaintain_worker_id(long maintain_worker_id) {
        this.maintain_worker_id = maintain_worker_id;
    }

    /**
     * Returns the array itself, so writing into an element changes this bean. The setter likewise
     * keeps the caller's array without copying.
     */
    public long[] getMaintain_worker_level() {
        return maintain_worker_level;
    }

    public void setMaintain_worker_level(long[] maintain_worker_level) {
        this.maintain_worker_level = maintain_worker_level;
    }

    public String getMaintain_site_address_text() {
        return maintain_site_address_text;
    }

    public void setMaintain_site_address_text(String maintain_site_address_text) {
        this.maintain_site_address_text = maintain_site_address_text;
    }

    public String getMaintain_site_name() {
        return maintain_site_name;
    }

    public void setMaintain_site_name(String maintain_site_name) {
        this.maintain_site_name = maintain_site_name;
    }

    public String getMaintain_worker_code() {
        return maintain_worker_code;
    }

    public void setMaintain_worker_code(String maintain_worker_code) {
        this.maintain_worker_code = maintain_worker_code;
    }

    public String getMaintain_worker_level_text() {
        return maintain_worker_level_text;
    }

    public void setMaintain_worker_level_text(String maintain_worker_level_text) {
        this.maintain_worker_level_text = maintain_worker_level_text;
    }

    public String getMaintain_worker_name() {
        return maintain_worker_name;
    }

    public void setMaintain_worker_name(String maintain_worker_name) {
        this.maintain_worker_name = maintain_worker_name;
    }

    public String getMaintain_worker_phone() {
        return maintain_worker_phone;
    }

    public void setMaintain_worker_phone(String maintain_worker_phone) {
        this.maintain_worker_phone = maintain_worker_phone;
    }

    public String getMessagePushAlias() {
        return messagePushAlias;
    }

    public void setMessagePushAlias(String messagePushAlias) {
        this.messagePushAlias = messagePushAlias;
    }

    /**
     * Tags follow the same rule as the level array: they are stored and returned by reference, so
     * element changes are shared.
     */
    public String[] getMessagePushTags() {
        return messagePushTags;
    }

    public void setMessagePushTags(String[] messagePushTags) {
        this.messagePushTags = messagePushTags;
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

    public float getOrderEvaluationAverage() {
        return orderEvaluationAverage;
    }

    public void setOrderEvaluationAverage(float orderEvaluationAverage) {
        this.orderEvaluationAverage = orderEvaluationAverage;
    }
}
