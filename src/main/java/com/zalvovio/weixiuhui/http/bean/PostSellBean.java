/*
 * Collects the data of one maintenance order: order ids and number, worker id and name, fees as
 * text, cancel fields, an explanation, date-times as strings, three image paths and two lists, one
 * of PartDetailBean entries and one of ServiceDetailBean entries. All members are plain accessors
 * that store and return values without checks or conversion. Being Serializable, the bean writes
 * out its lists and their elements along with it.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PostSellBean implements Serializable {
    /**
     * Null until setAccessoryInfos is called, not an empty list, so loops over getAccessoryInfos
     * need a null check.
     */
    private ArrayList<PartDetailBean> accessoryInfos;
    /**
     * Date-times in this bean are Strings, unlike the long timestamps of PayDetailItem, so
     * comparing them as points in time needs parsing.
     */
    private String appointment_datetime;
    private String appointment_update_datetime;
    private String create_datetime;
    /**
     * Defaults to false and is stored apart from accessoryInfos, so a true flag can sit beside a
     * null or empty list.
     */
    private boolean hasAskAccessory;
    /**
     * Both fees are Strings, so arithmetic on them needs parsing; null means the fee was never
     * set.
     */
    private String in_guarantee_period_fee;
    private String maintain_cancel_datetime;
    /**
     * The cancel flag is text rather than a boolean, so testing it means comparing strings with
     * equals, since == compares references.
     */
    private String maintain_cancel_flag;
    private String maintain_cancel_reason;
    private String maintain_explain;
    private long maintain_worker_id;
    private String maintain_worker_name;
    private long order_id;
    private long order_maintain_id;
    private String order_maintain_number;
    private String out_guarantee_period_fee;
    private ArrayList<ServiceDetailBean> serviceInfos;
    private String update_datetime;
    /**
     * Three separate fields, so code that handles every image must read each one; an unset path is
     * null.
     */
    private String upload_image_path1;
    private String upload_image_path2;
    private String upload_image_path3;

    public String getUpload_image_path1() {
        return this.upload_image_path1;
    }

    public void setUpload_image_path1(String upload_image_path1) {
        this.upload_image_path1 = upload_image_path1;
    }

    public String getUpload_image_path2() {
        return this.upload_image_path2;
    }

    public void setUpload_image_path2(String upload_image_path2) {
        this.upload_image_path2 = upload_image_path2;
    }

    public String getUpload_image_path3() {
        return this.upload_image_path3;
    }

    public void setUpload_image_path3(String upload_image_path3) {
        this.upload_image_path3 = upload_image_path3;
    }

    public String getAppointment_datetime() {
        return this.appointment_datetime;
    }

    public void setAppointment_datetime(String appointment_datetime) {
        this.appointment_datetime = appointment_datetime;
    }

    public String getAppointment_update_datetime() {
        return this.appointment_update_datetime;
    }

    public void setAppointment_update_datetime(String appointment_update_datetime) {
        this.appointment_update_datetime = appointment_update_datetime;
    }

    public String getCreate_datetime() {
        return this.create_datetime;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public boolean isHasAskAccessory() {
        return this.hasAskAccessory;
    }

    public void setHasAskAccessory(boolean hasAskAccessory) {
        this.hasAskAccessory = hasAskAccessory;
    }

    public String getIn_guarantee_period_fee() {
        return this.in_guarantee_period_fee;
    }

    public void setIn_guarantee_period_fee(String in_guarantee_period_fee) {
        this.in_guarantee_period_fee = in_guarantee_period_fee;
    }

    public String getMaintain_cancel_datetime() {
        return this.maintain_cancel_datetime;
    }

    public void setMaintain_cancel_datetime(String maintain_cancel_datetime) {
        this.maintain_cancel_datetime = maintain_cancel_datetime;
    }

    public String getMaintain_cancel_flag() {
        return this.maintain_cancel_flag;
    }

    public void setMaintain_cancel_flag(String maintain_cancel_flag) {
        this.maintain_cancel_flag = maintain_cancel_flag;
    }

    public String getMaintain_cancel_reason() {
        return this.maintain_cancel_reason;
    }

    public void setMaintain_cancel_reason(String maintain_cancel_reason) {
        this.maintain_cancel_reason = maintain_cancel_reason;
    }

    public String getMaintain_explain() {
        return this.maintain_explain;
    }

    public void setMaintain_explain(String maintain_explain) {
        this.maintain_explain = maintain_explain;
    }

    public String getMaintain_worker_name() {
        return this.maintain_worker_name;
    }

    public void setMaintain_worker_name(String maintain_worker_name) {
        this.maintain_worker_name = maintain_worker_name;
    }

    public String getOrder_maintain_number() {
        return this.order_maintain_number;
    }

    public void setOrder_maintain_number(String order_maintain_number) {
        this.order_maintain_number = order_maintain_number;
    }

    public String getOut_guarantee_period_fee() {
        return this.out_guarantee_period_fee;
    }

    public void setOut_guarantee_period_fee(String out_guarantee_period_fee) {
        this.out_guarantee_period_fee = out_guarantee_period_fee;
    }

    public String getUpdate_datetime() {
        return this.update_datetime;
    }

    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }

    public long getMaintain_worker_id() {
        return this.maintain_worker_id;
    }

    public void setMaintain_worker_id(long maintain_worker_id) {
        this.maintain_worker_id = maintain_worker_id;
    }

    public long getOrder_id() {
        return this.order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public long getOrder_maintain_id() {
        return this.order_maintain_id;
    }

    public void setOrder_maintain_id(long order_maintain_id) {
        this.order_maintain_id = order_maintain_id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * bean.
     */
    public ArrayList<PartDetailBean> getAccessoryInfos() {
        return this.accessoryInfos;
    }

    /**
     * Stores the given list reference without copying, so later changes by the caller show up
     * here; passing null clears the list.
     */
    public void setAccessoryInfos(ArrayList<PartDetailBean> accessoryInfos) {
        this.accessoryInfos = accessoryInfos;
    }

    public ArrayList<ServiceDetailBean> getServiceInfos() {
        return this.serviceInfos;
    }

    /**
     * Same reference handling as setAccessoryInfos; ServiceDetailBean elements are kept exactly as
     * given.
     */
    public void setServiceInfos(ArrayList<ServiceDetailBean> serviceInfos) {
        this.serviceInfos = serviceInfos;
    }
}
