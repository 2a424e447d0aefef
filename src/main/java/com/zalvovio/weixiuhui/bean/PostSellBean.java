/*
 * Holds, for one work order, everything sent when the chosen repair services and parts are
 * submitted: ids, worker, fees, cancel fields, timestamps, up to three uploaded image paths, and
 * two lists of picked items. Each getter returns its field as stored and each setter overwrites
 * it, so nothing is validated, converted or kept consistent between fields. Parts are held as
 * PartDetailBean items and services as ServiceDetailBean items, both lists kept by reference.
 * Unlike SelfInforBean and ServiceBean, it does not implement Serializable.
 */
package com.zalvovio.weixiuhui.bean;

import java.util.ArrayList;

/**
 * 提交已经选择的配件和维修服务种类对应的bean，
 * 存的是某一张工单需要检测、并选择维修服务或配件的信息
 */

public class PostSellBean {

    /**
     * Defaults to false until set. Its accessors are isHasAskAccessory and setHasAskAccessory, so
     * JavaBeans naming gives the property name hasAskAccessory.
     */
    private boolean hasAskAccessory;
    /**
     * The long ids default to 0 when never set, so within this class an id of 0 cannot be told
     * apart from an unset id.
     */
    private long maintain_worker_id;
    /**
     * All date-time fields are plain strings with no format enforced, so ordering or comparing
     * them means parsing them first.
     */
    private String update_datetime;
    /**
     * Both fees are text, not numbers. Any arithmetic or comparison with the double prices in
     * ServiceDetailBean needs a parse by the caller, and a null or non-numeric value fails there,
     * not here.
     */
    private String out_guarantee_period_fee;
    private String order_maintain_number;
    private String maintain_worker_name;
    private String maintain_explain;
    private String maintain_cancel_reason;
    /**
     * The cancel flag is a String, not a boolean, so its meaning rests on the values callers
     * store. The reason and time are separate fields, and nothing here sets the three together.
     */
    private String maintain_cancel_flag;
    private String maintain_cancel_datetime;
    private String in_guarantee_period_fee;
    /**
     * Starts as null rather than an empty list, so code that iterates it must check for null or
     * set a list first.
     */
    private ArrayList<PartDetailBean> accessoryInfos;
    private String appointment_update_datetime;
    private long order_id;
    private long order_maintain_id;
    private String create_datetime;
    private String appointment_datetime;
    /**
     * There are three fixed slots instead of a list, so at most three image paths fit, and an
     * unused slot stays null.
     */
    private String upload_image_path1;
    private String upload_image_path2;
    private String upload_image_path3;
    /**
     * Like accessoryInfos, this list is null until set and is stored and returned by reference.
     */
    private ArrayList<ServiceDetailBean> serviceInfos;

    public String getUpload_image_path1() {
        return upload_image_path1;
    }

    public void setUpload_image_path1(String upload_image_path1) {
        this.upload_image_path1 = upload_image_path1;
    }

    public String getUpload_image_path2() {
        return upload_image_path2;
    }

    public void setUpload_image_path2(String upload_image_path2) {
        this.upload_image_path2 = upload_image_path2;
    }

    public String getUpload_image_path3() {
        return upload_image_path3;
    }

    public void setUpload_image_path3(String upload_image_path3) {
        this.upload_image_path3 = upload_image_path3;
    }

    public String getAppointment_datetime() {
        return appointment_datetime;
    }

    public void setAppointment_datetime(String appointment_datetime) {
        this.appointment_datetime = appointment_datetime;
    }

    public String getAppointment_update_datetime() {
        return appointment_update_datetime;
    }

    public void setAppointment_update_datetime(String appointment_update_datetime) {
        this.appointment_update_datetime = appointment_update_datetime;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public boolean isHasAskAccessory() {
        return hasAskAccessory;
    }

    public void setHasAskAccessory(boolean hasAskAccessory) {
        this.hasAskAccessory = hasAskAccessory;
    }

    public String getIn_guarantee_period_fee() {
        return in_guarantee_period_fee;
    }

    public void setIn_guarantee_period_fee(String in_guarantee_period_fee) {
        this.in_guarantee_period_fee = in_guarantee_period_fee;
    }

    public String getMaintain_cancel_datetime() {
        return maintain_cancel_datetime;
    }

    public void setMaintain_cancel_datetime(String maintain_cancel_datetime) {
        this.maintain_cancel_datetime = maintain_cancel_datetime;
    }

    public String getMaintain_cancel_flag() {
        return maintain_cancel_flag;
    }

    public void setMaintain_cancel_flag(String maintain_cancel_flag) {
        this.maintain_cancel_flag = maintain_cancel_flag;
    }

    public String getMaintain_cancel_reason() {
        return maintain_cancel_reason;
    }

    public void setMaintain_cancel_reason(String maintain_cancel_reason) {
        this.maintain_cancel_reason = maintain_cancel_reason;
    }

    public String getMaintain_explain() {
        return maintain_explain;
    }

    public void setMaintain_explain(String maintain_explain) {
        this.maintain_explain = maintain_explain;
    }

    public String getMaintain_worker_name() {
        return maintain_worker_name;
    }

    public void setMaintain_worker_name(String maintain_worker_name) {
        this.maintain_worker_name = maintain_worker_name;
    }

    public String getOrder_maintain_number() {
        return order_maintain_number;
    }

    public void setOrder_maintain_number(String order_maintain_number) {
        this.order_maintain_number = order_maintain_number;
    }

    public String getOut_guarantee_period_fee() {
        return out_guarantee_period_fee;
    }

    public void setOut_guarantee_period_fee(String out_guarantee_period_fee) {
        this.out_guarantee_period_fee = out_guarantee_period_fee;
    }

    public String getUpdate_datetime() {
        return update_datetime;
    }

    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }

    public long getMaintain_worker_id() {
        return maintain_worker_id;
    }

    public void setMaintain_worker_id(long maintain_worker_id) {
        this.maintain_worker_id = maintain_worker_id;
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public long getOrder_maintain_id() {
        return order_maintain_id;
    }

    public void setOrder_maintain_id(long order_maintain_id) {
        this.order_maintain_id = order_maintain_id;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this bean.
     */
    public ArrayList<PartDetailBean> getAccessoryInfos() {
        return accessoryInfos;
    }

    /**
     * Keeps the passed list without copying it, so later changes the caller makes to that list
     * show up here. Passing null empties the field.
     */
    public void setAccessoryInfos(ArrayList<PartDetailBean> accessoryInfos) {
        this.accessoryInfos = accessoryInfos;
    }

    public ArrayList<ServiceDetailBean> getServiceInfos() {
        return serviceInfos;
    }

    public void setServiceInfos(ArrayList<ServiceDetailBean> serviceInfos) {
        this.serviceInfos = serviceInfos;
    }
}
