/*
 * Holds one project order row: category name, count and money, addresses and region codes, details
 * of the acceptor, partner and user, price, status, type, and audit fields for creation, update
 * and deletion. Each field is stored exactly as its setter receives it and is returned unchanged
 * by its getter. No method reads another field, so paired values stay consistent only if callers
 * set each one. The class is Serializable without a serialVersionUID, so changing the declared
 * fields makes earlier serialized instances fail to deserialize with InvalidClassException.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * 功能：项目管理bean
 */

public class EngineeringBean implements Serializable {
    private String categoryName;
    /**
     * categoryNum and categoryMoney are strings, so no numeric format is enforced; a caller doing
     * arithmetic must parse them and handle text that is not a number.
     */
    private String categoryNum;
    private String categoryMoney;
    /**
     * fullAddress and projectAddress are both kept; no method builds one from the other or from
     * the region codes.
     */
    private String fullAddress;
    private String acceptMobile ;
    /**
     * projectCommunity, projectCity and projectStreet are long, while projectProvince is an int;
     * any of them reads as 0 when never set.
     */
    private long projectCommunity;
    private String remark;
    private String projectOrderStatus;
    /**
     * partnerId, updaterId, deleterId and createrId are strings, while acceptId is a long, so ids
     * of the two kinds cannot be compared without a conversion.
     */
    private String partnerId;
    private long acceptId ;
    /**
     * acceptDatetime and deleteDatetime are strings, whereas createDatetime and updateDatetime are
     * long, so code that compares or sorts these times must convert between the two forms.
     */
    private String acceptDatetime;
    private String projectAddress;
    /**
     * This is a double, so a decimal price such as 0.1 is held as the nearest binary value, and a
     * sum of many prices can show small rounding differences.
     */
    private double settlePrice;
    private String acceptName;
    private long createDatetime ;
    private String userName;
    /**
     * planNumber is a long here, but EngineeringDetailBean keeps it as an int, so moving a value
     * above 2147483647 into that bean needs a narrowing cast that drops the high bits.
     */
    private long planNumber ;
    /**
     * This is held as a String, not a boolean; any text is accepted, and nothing here decides
     * which values mean deleted.
     */
    private String deleteFlag;
    private String updaterId ;
    private String partnerName ;
    private String projectOrderNo;
    private long updateDatetime;
    private int projectProvince;
    private String settleMark;
    private String projectNo ;
    private String serviceContent ;
    private String deleterId ;
    private long projectCity;
    /**
     * projectOrderId is a primitive long here, so a missing id reads as 0 rather than null.
     */
    private long projectOrderId;
    private long projectStreet;
    private String deleteDatetime;
    private String createrId ;
    /**
     * userMobile is a long, so only digits fit and a leading zero is not kept; acceptMobile, by
     * contrast, is a String.
     */
    private long userMobile ;
    /**
     * projectType and projectTypeStr are separate fields: setProjectType does not update
     * projectTypeStr, and setProjectTypeStr does not update projectType.
     */
    private int projectType;
    private String projectTypeStr;

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public String getProjectTypeStr() {
        return projectTypeStr;
    }

    public void setProjectTypeStr(String projectTypeStr) {
        this.projectTypeStr = projectTypeStr;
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

    public String getCategoryMoney() {
        return categoryMoney;
    }

    public void setCategoryMoney(String categoryMoney) {
        this.categoryMoney = categoryMoney;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getAcceptMobile() {
        return acceptMobile;
    }

    public void setAcceptMobile(String acceptMobile) {
        this.acceptMobile = acceptMobile;
    }

    public long getProjectCommunity() {
        return projectCommunity;
    }

    public void setProjectCommunity(long projectCommunity) {
        this.projectCommunity = projectCommunity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProjectOrderStatus() {
        return projectOrderStatus;
    }

    public void setProjectOrderStatus(String projectOrderStatus) {
        this.projectOrderStatus = projectOrderStatus;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public long getAcceptId() {
        return acceptId;
    }

    public void setAcceptId(long acceptId) {
        this.acceptId = acceptId;
    }

    public String getAcceptDatetime() {
        return acceptDatetime;
    }

    public void setAcceptDatetime(String acceptDatetime) {
        this.acceptDatetime = acceptDatetime;
    }

    public String getProjectAddress() {
        return projectAddress;
    }

    public void setProjectAddress(String projectAddress) {
        this.projectAddress = projectAddress;
    }

    public double getSettlePrice() {
        return settlePrice;
    }

    public void setSettlePrice(double settlePrice) {
        this.settlePrice = settlePrice;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public long getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(long createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getPlanNumber() {
        return planNumber;
    }

    public void setPlanNumber(long planNumber) {
        this.planNumber = planNumber;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getUpdaterId() {
        return updaterId;
    }

    public void setUpdaterId(String updaterId) {
        this.updaterId = updaterId;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getProjectOrderNo() {
        return projectOrderNo;
    }

    public void setProjectOrderNo(String projectOrderNo) {
        this.projectOrderNo = projectOrderNo;
    }

    public long getUpdateDatetime() {
        return updateDatetime;
    }

    public void setUpdateDatetime(long updateDatetime) {
        this.updateDatetime = updateDatetime;
    }

    public int getProjectProvince() {
        return projectProvince;
    }

    public void setProjectProvince(int projectProvince) {
        this.projectProvince = projectProvince;
    }

    public String getSettleMark() {
        return settleMark;
    }

    public void setSettleMark(String settleMark) {
        this.settleMark = settleMark;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getDeleterId() {
        return deleterId;
    }

    public void setDeleterId(String deleterId) {
        this.deleterId = deleterId;
    }

    public long getProjectCity() {
        return projectCity;
    }

    public void setProjectCity(long projectCity) {
        this.projectCity = projectCity;
    }

    public long getProjectOrderId() {
        return projectOrderId;
    }

    public void setProjectOrderId(long projectOrderId) {
        this.projectOrderId = projectOrderId;
    }

    public long getProjectStreet() {
        return projectStreet;
    }

    public void setProjectStreet(long projectStreet) {
        this.projectStreet = projectStreet;
    }

    public String getDeleteDatetime() {
        return deleteDatetime;
    }

    public void setDeleteDatetime(String deleteDatetime) {
        this.deleteDatetime = deleteDatetime;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public long getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(long userMobile) {
        this.userMobile = userMobile;
    }
}
