/*
 * Links one symptom to one cause through symptomsId and causeId, and carries symptomsName,
 * causeName and categoryName text beside those ids, plus audit fields. It is a plain holder: each
 * setter stores its argument and each getter returns it. Nothing keeps the names matched to the
 * ids. Unset ints and createDatetime read 0, and unset strings read null.
 */
package com.zalvovio.weixiuhui.http.bean;

public class SymptomsCause {
    
    /**
     * The three int ids read 0 when never set, and nothing here checks that symptomsId or causeId
     * points to an existing record.
     */
    private int symptomsCauseId;
    private int symptomsId;
    private int causeId;
    private String createrId;
    private long createDatetime;
    private String updaterId;
    /**
     * updateDatetime and deleteDatetime are Strings that read null when unset, unlike the long
     * createDatetime, which reads 0.
     */
    private String updateDatetime;
    /**
     * Unlike the boolean deleteFlag in Symptoms, this one is a String. It reads null when unset,
     * and callers must compare its text instead of testing it as a boolean.
     */
    private String deleteFlag;
    private String deleterId;
    private String deleteRemark;
    private String deleteDatetime;
    /**
     * These three names are set apart from symptomsId and causeId. Changing an id through its
     * setter leaves the matching name as it was.
     */
    private String symptomsName;
    private String causeName;
    private String categoryName;
    
    public int getSymptomsCauseId() {
        return symptomsCauseId;
    }
    
    public void setSymptomsCauseId(int symptomsCauseId) {
        this.symptomsCauseId = symptomsCauseId;
    }
    
    public int getSymptomsId() {
        return symptomsId;
    }
    
    public void setSymptomsId(int symptomsId) {
        this.symptomsId = symptomsId;
    }
    
    public int getCauseId() {
        return causeId;
    }
    
    public void setCauseId(int causeId) {
        this.causeId = causeId;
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
    
    public String getUpdateDatetime() {
        return updateDatetime;
    }
    
    public void setUpdateDatetime(String updateDatetime) {
        this.updateDatetime = updateDatetime;
    }
    
    public String getDeleteFlag() {
        return deleteFlag;
    }
    
    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
    
    public String getDeleterId() {
        return deleterId;
    }
    
    public void setDeleterId(String deleterId) {
        this.deleterId = deleterId;
    }
    
    public String getDeleteRemark() {
        return deleteRemark;
    }
    
    public void setDeleteRemark(String deleteRemark) {
        this.deleteRemark = deleteRemark;
    }
    
    public String getDeleteDatetime() {
        return deleteDatetime;
    }
    
    public void setDeleteDatetime(String deleteDatetime) {
        this.deleteDatetime = deleteDatetime;
    }
    
    public String getSymptomsName() {
        return symptomsName;
    }
    
    public void setSymptomsName(String symptomsName) {
        this.symptomsName = symptomsName;
    }
    
    public String getCauseName() {
        return causeName;
    }
    
    public void setCauseName(String causeName) {
        this.causeName = causeName;
    }
    
    public String getCategoryName() {
        return categoryName;
    }
    
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
