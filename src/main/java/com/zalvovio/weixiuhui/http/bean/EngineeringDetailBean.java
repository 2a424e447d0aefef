/*
 * Holds the detail view of one project order. It has the same kinds of order, partner, user,
 * address and audit fields as EngineeringBean, plus a city name, a completion remark, image and
 * number, appraisal text, and a list of category items. Each getter returns its field as stored
 * and each setter overwrites it, with no validation and no field derived from another. Fields are
 * declared in several places in the class body, but none has an initializer, so every field starts
 * at its default (0, false or null) wherever it sits.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;
import java.util.List;

public class EngineeringDetailBean implements Serializable {

    private long acceptId;
    /**
     * acceptDatetime and deleteDatetime are strings while createDatetime and updateDatetime are
     * long, so comparing these times means converting one form to the other.
     */
    private String acceptDatetime;
    private String acceptMobile;
    private String acceptName;
    private String partnerId;
    private String partnerName;
    /**
     * planNumber and projectCity are int here but long in EngineeringBean, so moving a value from
     * that bean into this one needs a cast that keeps only the low 32 bits.
     */
    private int planNumber;
    private double settlePrice;
    private String userName;
    /**
     * userMobile is a long, so only digits fit and leading zeros are not kept, while acceptMobile
     * is a String.
     */
    private long userMobile;
    private long projectCommunity;
    private String projectOrderStatus;
    /**
     * This is a boxed Long, unlike the other numeric ids, so it is null until set; unboxing the
     * getter's result into a long before any setter call throws NullPointerException.
     */
    private Long projectOrderId;
    private String projectOrderNo;
    private int projectProvince;
    /**
     * projectCityName holds a readable city name beside the numeric projectCity; neither setter
     * updates the other field.
     */
    private String projectCityName;
    private long projectStreet;
    private int projectCity;
    private String projectAddress;
    private String remark;
    private String settleMark;
    private String serviceContent;
    private String fullAddress;
    private String updaterId;
    private long updateDatetime;
    private String createrId;
    private long createDatetime;
    /**
     * This is a boolean, so only true or false fit, while EngineeringBean keeps the same name as a
     * String; copying between the two beans needs an explicit mapping.
     */
    private boolean deleteFlag;
    private String deleterId;
    private String deleteDatetime;
    /**
     * finishedRemark, finishedImg and finishedNumber are plain strings; finishedImg holds whatever
     * text its setter receives, with no check of its format.
     */
    private String finishedRemark;
    private String finishedImg;
    /**
     * appraiseInfo is a single string; nothing here parses or splits it.
     */
    private String appraiseInfo;
    private String projectNo;
    private String projectTypeStr;

    public String getProjectTypeStr() {
        return projectTypeStr;
    }

    public void setProjectTypeStr(String projectTypeStr) {
        this.projectTypeStr = projectTypeStr;
    }

    public String getProjectCityName() {
        return projectCityName;
    }

    public void setProjectCityName(String projectCityName) {
        this.projectCityName = projectCityName;
    }

    /**
     * finishedNumber is a String, so a count stored here is not checked to be numeric;
     * categoryName and categoryNum are strings as well.
     */
    private String finishedNumber;
    private String categoryName;
    private String categoryNum;

    public String getFinishedNumber() {
        return finishedNumber;
    }

    public void setFinishedNumber(String finishedNumber) {
        this.finishedNumber = finishedNumber;
    }

    public String getFinishedRemark() {
        return finishedRemark;
    }

    public void setFinishedRemark(String finishedRemark) {
        this.finishedRemark = finishedRemark;
    }

    public String getFinishedImg() {
        return finishedImg;
    }

    public void setFinishedImg(String finishedImg) {
        this.finishedImg = finishedImg;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryNum() {
        return categoryNum;
    }

    public void setCategoryNum(String categoryNum) {
        this.categoryNum = categoryNum;
    }

    public String getAppraiseInfo() {
        return appraiseInfo;
    }

    public void setAppraiseInfo(String appraiseInfo) {
        this.appraiseInfo = appraiseInfo;
    }

    /**
     * Returns the list object itself, not a copy, so adding or removing items through the returned
     * list changes this bean's contents.
     */
    public List<EngineeringDetailItemBean> getCategoryList() {
        return categoryList;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through getCategoryList; null is accepted.
     */
    public void setCategoryList(List<EngineeringDetailItemBean> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Serializing a bean whose list is non-null requires the list and each
     * EngineeringDetailItemBean in it to be serializable; otherwise writeObject throws
     * NotSerializableException.
     */
    private List<EngineeringDetailItemBean> categoryList;

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public Long getProjectOrderId() {
        return projectOrderId;
    }

    public void setProjectOrderId(Long projectOrderId) {
        this.projectOrderId = projectOrderId;
    }

    public String getProjectOrderNo() {
        return projectOrderNo;
    }

    public void setProjectOrderNo(String projectOrderNo) {
        this.projectOrderNo = projectOrderNo;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public int getPlanNumber() {
        return planNumber;
    }

    public void setPlanNumber(int planNumber) {
        this.planNumber = planNumber;
    }

    public double getSettlePrice() {
        return settlePrice;
    }

    public void setSettlePrice(double settlePrice) {
        this.settlePrice = settlePrice;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(long userMobile) {
        this.userMobile = userMobile;
    }

    public String getProjectAddress() {
        return projectAddress;
    }

    public void setProjectAddress(String projectAddress) {
        this.projectAddress = projectAddress;
    }

    public int getProjectCity() {
        return projectCity;
    }

    public void setProjectCity(int projectCity) {
        this.projectCity = projectCity;
    }

    public long getProjectCommunity() {
        return projectCommunity;
    }

    public void setProjectCommunity(long projectCommunity) {
        this.projectCommunity = projectCommunity;
    }

    public long getProjectStreet() {
        return projectStreet;
    }

    public void setProjectStreet(long projectStreet) {
        this.projectStreet = projectStreet;
    }

    public int getProjectProvince() {
        return projectProvince;
    }

    public void setProjectProvince(int projectProvince) {
        this.projectProvince = projectProvince;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getAcceptId() {
        return acceptId;
    }

    public void setAcceptId(long acceptId) {
        this.acceptId = acceptId;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public String getAcceptMobile() {
        return acceptMobile;
    }

    public void setAcceptMobile(String acceptMobile) {
        this.acceptMobile = acceptMobile;
    }

    public String getAcceptDatetime() {
        return acceptDatetime;
    }

    public void setAcceptDatetime(String acceptDatetime) {
        this.acceptDatetime = acceptDatetime;
    }

    public String getProjectOrderStatus() {
        return projectOrderStatus;
    }

    public void setProjectOrderStatus(String projectOrderStatus) {
        this.projectOrderStatus = projectOrderStatus;
    }

    public String getSettleMark() {
        return settleMark;
    }

    public void setSettleMark(String settleMark) {
        this.settleMark = settleMark;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public long getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(long createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getUpdaterId() {
        return updaterId;
    }

    public void setUpdaterId(String updaterId) {
        this.updaterId = updaterId;
    }

    public long getUpdateDatetime() {
        return updateDatetime;
    }

    public void setUpdateDatetime(long updateDatetime) {
        this.updateDatetime = updateDatetime;
    }

    /**
     * Boolean getters follow the JavaBeans is-prefix rule, so the property is named deleteFlag and
     * there is no getDeleteFlag method.
     */
    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getDeleteDatetime() {
        return deleteDatetime;
    }

    public void setDeleteDatetime(String deleteDatetime) {
        this.deleteDatetime = deleteDatetime;
    }

    public String getDeleterId() {
        return deleterId;
    }

    public void setDeleterId(String deleterId) {
        this.deleterId = deleterId;
    }
}
