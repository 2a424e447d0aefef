/*
 * Holds one maintenance worker's profile: identity codes, site, approval and cooperation flags,
 * level and status, document and bank strings, audit fields and a grabFlag string. Each field has
 * a plain getter and setter with no validation. toString builds a one-line text from the fields.
 * Ids and audit times are long, the booleans read false until set, and the Strings read null.
 */
package com.zalvovio.weixiuhui.http.bean;

public class WorkerInfoBean {

    /**
     * maintainWorkerId and maintainSiteId are long, unlike the int ids in the other beans of this
     * package.
     */
    private long maintainWorkerId;

    private String maintainWorkerName;

    /**
     * maintainWorkerCode and maintainWorkerOpenId are free Strings; no format is checked.
     */
    private String maintainWorkerCode;

    private String maintainWorkerOpenId;

    /**
     * maintainWorkerAppsecret is held as a plain String, and toString writes its value out along
     * with the other fields.
     */
    private String maintainWorkerAppsecret;

    private long maintainSiteId;

    /**
     * maintainWorkerApprove and maintainWorkerCooperation are primitive booleans. An unset value
     * reads false and cannot be told apart from an explicit false.
     */
    private boolean maintainWorkerApprove;

    private boolean maintainWorkerCooperation;

    /**
     * maintainWorkerLevel and maintainWorkerLevelText are independent Strings; setting one does
     * not update the other.
     */
    private String maintainWorkerLevel;

    private String maintainWorkerLevelText;

    /**
     * maintainWorkerStatus is a free String, and the class defines no allowed values for it.
     */
    private String maintainWorkerStatus;

    private String maintainWorkerIdentification;

    /**
     * maintainWorkerIdPhoto and maintainWorkerCertificate are stored as given, with no format
     * check.
     */
    private String maintainWorkerIdPhoto;

    private String maintainWorkerCertificate;

    /**
     * maintainWorkerBank and maintainWorkerBankCard are plain Strings, and toString writes both
     * values out.
     */
    private String maintainWorkerBank;

    private String maintainWorkerBankCard;

    private String createrId;

    /**
     * createDatetime and updateDatetime are long and read 0 until set.
     */
    private long createDatetime;

    private String updaterId;

    private long updateDatetime;

    private boolean deleteFlag;

    private String deleterId;

    /**
     * deleteDatetime is a long here, while the coupon and trade beans of this package hold it as a
     * String.
     */
    private long deleteDatetime;

    //维修工抢单标记
    private String grabFlag;

    public long getMaintainWorkerId() {
        return maintainWorkerId;
    }

    public void setMaintainWorkerId(long maintainWorkerId) {
        this.maintainWorkerId = maintainWorkerId;
    }

    public String getMaintainWorkerName() {
        return maintainWorkerName;
    }

    public void setMaintainWorkerName(String maintainWorkerName) {
        this.maintainWorkerName = maintainWorkerName;
    }

    public String getMaintainWorkerCode() {
        return maintainWorkerCode;
    }

    public void setMaintainWorkerCode(String maintainWorkerCode) {
        this.maintainWorkerCode = maintainWorkerCode;
    }

    public String getMaintainWorkerOpenId() {
        return maintainWorkerOpenId;
    }

    public void setMaintainWorkerOpenId(String maintainWorkerOpenId) {
        this.maintainWorkerOpenId = maintainWorkerOpenId;
    }

    public String getMaintainWorkerAppsecret() {
        return maintainWorkerAppsecret;
    }

    public void setMaintainWorkerAppsecret(String maintainWorkerAppsecret) {
        this.maintainWorkerAppsecret = maintainWorkerAppsecret;
    }

    public long getMaintainSiteId() {
        return maintainSiteId;
    }

    public void setMaintainSiteId(long maintainSiteId) {
        this.maintainSiteId = maintainSiteId;
    }

    /**
     * Boolean accessors in this class use the "is" prefix.
     */
    public boolean isMaintainWorkerApprove() {
        return maintainWorkerApprove;
    }

    public void setMaintainWorkerApprove(boolean maintainWorkerApprove) {
        this.maintainWorkerApprove = maintainWorkerApprove;
    }

    public boolean isMaintainWorkerCooperation() {
        return maintainWorkerCooperation;
    }

    public void setMaintainWorkerCooperation(boolean maintainWorkerCooperation) {
        this.maintainWorkerCooperation = maintainWorkerCooperation;
    }

    public String getMaintainWorkerLevel() {
        return maintainWorkerLevel;
    }

    public void setMaintainWorkerLevel(String maintainWorkerLevel) {
        this.maintainWorkerLevel = maintainWorkerLevel;
    }

    public String getMaintainWorkerLevelText() {
        return maintainWorkerLevelText;
    }

    public void setMaintainWorkerLevelText(String maintainWorkerLevelText) {
        this.maintainWorkerLevelText = maintainWorkerLevelText;
    }

    public String getMaintainWorkerStatus() {
        return maintainWorkerStatus;
    }

    public void setMaintainWorkerStatus(String maintainWorkerStatus) {
        this.maintainWorkerStatus = maintainWorkerStatus;
    }

    public String getMaintainWorkerIdentification() {
        return maintainWorkerIdentification;
    }

    public void setMaintainWorkerIdentification(String maintainWorkerIdentification) {
        this.maintainWorkerIdentification = maintainWorkerIdentification;
    }

    public String getMaintainWorkerIdPhoto() {
        return maintainWorkerIdPhoto;
    }

    public void setMaintainWorkerIdPhoto(String maintainWorkerIdPhoto) {
        this.maintainWorkerIdPhoto = maintainWorkerIdPhoto;
    }

    public String getMaintainWorkerCertificate() {
        return maintainWorkerCertificate;
    }

    public void setMaintainWorkerCertificate(String maintainWorkerCertificate) {
        this.maintainWorkerCertificate = maintainWorkerCertificate;
    }

    public String getMaintainWorkerBank() {
        return maintainWorkerBank;
    }

    public void setMaintainWorkerBank(String maintainWorkerBank) {
        this.maintainWorkerBank = maintainWorkerBank;
    }

    public String getMaintainWorkerBankCard() {
        return maintainWorkerBankCard;
    }

    public void setMaintainWorkerBankCard(String maintainWorkerBankCard) {
        this.maintainWorkerBankCard = maintainWorkerBankCard;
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

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getDeleterId() {
        return deleterId;
    }

    public void setDeleterId(String deleterId) {
        this.deleterId = deleterId;
    }

    public long getDeleteDatetime() {
        return deleteDatetime;
    }

    public void setDeleteDatetime(long deleteDatetime) {
        this.deleteDatetime = deleteDatetime;
    }

    /**
     * grabFlag is a String rather than a boolean, and it is the only field that toString leaves
     * out.
     */
    public String getGrabFlag() {
        return grabFlag;
    }

    public void setGrabFlag(String grabFlag) {
        this.grabFlag = grabFlag;
    }

    /**
     * Concatenates the fields in declaration order. String values are wrapped in single quotes,
     * while numbers and booleans appear bare. A null String prints as 'null' inside the quotes: id
     * 7 with a null name gives WorkerInfoBean{maintainWorkerId=7, maintainWorkerName='null', …}. A
     * field added to the class shows up here only if it is also appended to this chain.
     */
    @Override
    public String toString() {
        return "WorkerInfoBean{" +
                "maintainWorkerId=" + maintainWorkerId +
                ", maintainWorkerName='" + maintainWorkerName + '\'' +
                ", maintainWorkerCode='" + maintainWorkerCode + '\'' +
                ", maintainWorkerOpenId='" + maintainWorkerOpenId + '\'' +
                ", maintainWorkerAppsecret='" + maintainWorkerAppsecret + '\'' +
                ", maintainSiteId=" + maintainSiteId +
                ", maintainWorkerApprove=" + maintainWorkerApprove +
                ", maintainWorkerCooperation=" + maintainWorkerCooperation +
                ", maintainWorkerLevel='" + maintainWorkerLevel + '\'' +
                ", maintainWorkerLevelText='" + maintainWorkerLevelText + '\'' +
                ", maintainWorkerStatus='" + maintainWorkerStatus + '\'' +
                ", maintainWorkerIdentification='" + maintainWorkerIdentification + '\'' +
                ", maintainWorkerIdPhoto='" + maintainWorkerIdPhoto + '\'' +
                ", maintainWorkerCertificate='" + maintainWorkerCertificate + '\'' +
                ", maintainWorkerBank='" + maintainWorkerBank + '\'' +
                ", maintainWorkerBankCard='" + maintainWorkerBankCard + '\'' +
                ", createrId='" + createrId + '\'' +
                ", createDatetime=" + createDatetime +
                ", updaterId='" + updaterId + '\'' +
                ", updateDatetime=" + updateDatetime +
                ", deleteFlag=" + deleteFlag +
                ", deleterId='" + deleterId + '\'' +
                ", deleteDatetime=" + deleteDatetime +
                '}';
    }
}
