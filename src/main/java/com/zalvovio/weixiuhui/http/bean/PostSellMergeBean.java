/*
 * Holds one maintenance record as a flat set of fields, plus a list of accessory entries, a list
 * of service lines and a flag about accessory choice. Every method is a plain getter or setter:
 * each setter overwrites its field with no check, and the matching getter hands the field straight
 * back. There is therefore no shared state beyond the fields and no required call order. Unset
 * fields keep Java defaults: 0 for the ids, 0.0 for both fees, false for the flag, and null for
 * every String and list. Dates, the cancel flag and the image references stay as raw Strings and
 * are not parsed here.
 */
package com.zalvovio.weixiuhui.http.bean;

import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.AccessoryInfoBean;

import java.util.List;

/**
 * Does not implement Serializable, unlike PriceoutchargeBeanData, SelfInforBean, ServiceBean and
 * ServiceDetailBean, so an instance cannot be passed where a Serializable is required.
 */
public class PostSellMergeBean {
    //维修单id
    private int order_maintain_id;
    //维修单编号
    private String order_maintain_number;
    //订单Id
    private int order_id;
    //维修人师傅id
    private int maintain_worker_id;
    //维修人师傅姓名
    private String   maintain_worker_name;
    //故障描述
    private String maintain_explain;
    //上门时间
    private String appointment_datetime;
    //上门时间(维修人更新)
    private String appointment_update_datetime;
    //取消标记
    private String maintain_cancel_flag;
    //取消原因
    private String maintain_cancel_reason;
    //取消日期
    private String maintain_cancel_datetime;
    //保内价格
    private double in_guarantee_period_fee;
    //保外价格
    private double out_guarantee_period_fee;
    //凭证路径
    private String upload_image_path1;
    /**
     * The second and third image paths follow the first as three fixed slots with no list or
     * count, so supporting a fourth image means adding another field and accessor pair.
     */
    private String upload_image_path2;
    private String upload_image_path3;
    //凭证mediaId
    private String upload_image_media_id1;
    /**
     * Media ids pair with the path slots by their number, id1 with path1 and so on. Nothing here
     * keeps a path and its id in step, so setting one leaves the other unchanged.
     */
    private String upload_image_media_id2;
    private String upload_image_media_id3;
    // 创建日期
    private String create_datetime;
    // 更新日期
    private String update_datetime;

    /**
     * The setter keeps the caller's list object itself, so later changes to that list show through
     * the getter. A null list stays null and is not turned into an empty one.
     */
    private List<AccessoryInfoBean> accessoryInfos;


    /**
     * Service lines use ServiceInfoBean, whose ids are int like this class's, so values copy
     * across without a cast. The list is stored by reference, as accessoryInfos is.
     */
    private List<ServiceInfoBean> serviceInfos;

    //是否选择了配件
    private boolean hasAskAccessory;

    /**
     * order_maintain_id is an int here, while ServiceDetailBean holds the same-named value as a
     * long, so copying from there needs an explicit narrowing cast.
     */
    public void setOrder_maintain_id(int order_maintain_id){
        this.order_maintain_id = order_maintain_id;
    }
    public int getOrder_maintain_id(){
        return this.order_maintain_id;
    }
    public void setOrder_maintain_number(String order_maintain_number){
        this.order_maintain_number = order_maintain_number;
    }
    public String getOrder_maintain_number(){
        return this.order_maintain_number;
    }
    public void setOrder_id(int order_id){
        this.order_id = order_id;
    }
    public int getOrder_id(){
        return this.order_id;
    }
    public void setMaintain_worker_id(int maintain_worker_id){
        this.maintain_worker_id = maintain_worker_id;
    }
    public int getMaintain_worker_id(){
        return this.maintain_worker_id;
    }
    public void setMaintain_worker_name(String maintain_worker_name){
        this.maintain_worker_name = maintain_worker_name;
    }
    public String getMaintain_worker_name(){
        return this.maintain_worker_name;
    }

    public void setMaintain_explain(String maintain_explain) {
        this.maintain_explain = maintain_explain;
    }

    public String getMaintain_explain() {
        return maintain_explain;
    }

    /**
     * The original and the updated appointment times are separate fields. Setting the updated one
     * neither clears nor changes the first, so a reader has to choose which one to show.
     */
    public void setAppointment_datetime(String appointment_datetime){
        this.appointment_datetime = appointment_datetime;
    }
    public String getAppointment_datetime(){
        return this.appointment_datetime;
    }
    public void setAppointment_update_datetime(String appointment_update_datetime){
        this.appointment_update_datetime = appointment_update_datetime;
    }
    public String getAppointment_update_datetime(){
        return this.appointment_update_datetime;
    }
    /**
     * The cancel flag is a String rather than a boolean, so any test on it is a string comparison
     * made by the caller; null means it was never set.
     */
    public void setMaintain_cancel_flag(String maintain_cancel_flag){
        this.maintain_cancel_flag = maintain_cancel_flag;
    }
    public String getMaintain_cancel_flag(){
        return this.maintain_cancel_flag;
    }
    public void setMaintain_cancel_reason(String maintain_cancel_reason){
        this.maintain_cancel_reason = maintain_cancel_reason;
    }
    public String getMaintain_cancel_reason(){
        return this.maintain_cancel_reason;
    }
    public void setMaintain_cancel_datetime(String maintain_cancel_datetime){
        this.maintain_cancel_datetime = maintain_cancel_datetime;
    }
    public String getMaintain_cancel_datetime(){
        return this.maintain_cancel_datetime;

    }
    /**
     * Both fees are doubles, while ServiceInfoBean carries its service price as a String, so
     * building one from the other needs a parse or format step. This class never adds the two fees
     * or picks between them.
     */
    public void setIn_guarantee_period_fee(double in_guarantee_period_fee){
        this.in_guarantee_period_fee = in_guarantee_period_fee;
    }
    public double getIn_guarantee_period_fee(){
        return this.in_guarantee_period_fee;

    }
    public void setOut_guarantee_period_fee(double out_guarantee_period_fee){
        this.out_guarantee_period_fee = out_guarantee_period_fee;
    }
    public double getOut_guarantee_period_fee(){
        return this.out_guarantee_period_fee;

    }
    public void setUpload_image_path1(String upload_image_path1){
        this.upload_image_path1 = upload_image_path1;
    }
    public String getUpload_image_path1(){
        return this.upload_image_path1;
    }
    public void setUpload_image_path2(String upload_image_path2){
        this.upload_image_path2 = upload_image_path2;
    }
    public String getUpload_image_path2(){
        return this.upload_image_path2;
    }
    public void setUpload_image_path3(String upload_image_path3){
        this.upload_image_path3 = upload_image_path3;
    }
    public String getUpload_image_path3(){
        return this.upload_image_path3;
    }
    public void setUpload_image_media_id1(String upload_image_media_id1){
        this.upload_image_media_id1 = upload_image_media_id1;
    }
    public String getUpload_image_media_id1(){
        return this.upload_image_media_id1;
    }
    public void setUpload_image_media_id2(String upload_image_media_id2){
        this.upload_image_media_id2 = upload_image_media_id2;
    }
    public String getUpload_image_media_id2(){
        return this.upload_image_media_id2;
    }
    public void setUpload_image_media_id3(String upload_image_media_id3){
        this.upload_image_media_id3 = upload_image_media_id3;
    }
    public String getUpload_image_media_id3(){
        return this.upload_image_media_id3;
    }
    public void setCreate_datetime(String create_datetime){
        this.create_datetime = create_datetime;
    }
    public String getCreate_datetime(){
        return this.create_datetime;
    }
    public void setUpdate_datetime(String update_datetime){
        this.update_datetime = update_datetime;
    }
    public String getUpdate_datetime(){
        return this.update_datetime;
    }

    public void setAccessoryInfos(List<AccessoryInfoBean> accessoryInfos) {
        this.accessoryInfos = accessoryInfos;
    }

    public List<AccessoryInfoBean> getAccessoryInfos() {
        return accessoryInfos;
    }

    public void setServiceInfos(List<ServiceInfoBean> serviceInfos) {
        this.serviceInfos = serviceInfos;
    }

    public List<ServiceInfoBean> getServiceInfos() {
        return serviceInfos;
    }

    /**
     * The matching getter uses the get prefix rather than is, so any code that finds the accessor
     * by name has to look for getHasAskAccessory.
     */
    public void setHasAskAccessory(boolean hasAskAccessory) {
        this.hasAskAccessory = hasAskAccessory;
    }

    public boolean getHasAskAccessory() {
        return hasAskAccessory;
    }
}
