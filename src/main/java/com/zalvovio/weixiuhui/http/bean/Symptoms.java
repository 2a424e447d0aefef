/*
 * Holds one symptom record: its id, its name, the int in symptomsBelongCategory, and the create,
 * update and delete audit fields. Every accessor stores or returns its field as given, with no
 * checks. Unset fields keep Java defaults: 0 for the ints and createDatetime, false for deleteFlag
 * and null for the strings.
 */
package com.zalvovio.weixiuhui.http.bean;

public class Symptoms {
    
    private int symptomsId;
    private String symptomsName;
    /**
     * Kept as a bare int. Nothing here checks that it names an existing category, and it reads 0
     * when unset.
     */
    private int symptomsBelongCategory;
    private String createrId;
    /**
     * createDatetime is a long that reads 0 when unset, but updateDatetime and deleteDatetime are
     * Strings that read null, so code handling these times must treat the two types differently.
     */
    private long createDatetime;
    private String updaterId;
    private String updateDatetime;
    /**
     * Primitive boolean, so it can never be null and reads false until setDeleteFlag(true) runs.
     */
    private boolean deleteFlag;
    private String deleterId;
    private String deleteRemark;
    private String deleteDatetime;
    
    public int getSymptomsId() {
        return symptomsId;
    }
    
    public void setSymptomsId(int symptomsId) {
        this.symptomsId = symptomsId;
    }
    
    public String getSymptomsName() {
        return symptomsName;
    }
    
    public void setSymptomsName(String symptomsName) {
        this.symptomsName = symptomsName;
    }
    
    public int getSymptomsBelongCategory() {
        return symptomsBelongCategory;
    }
    
    public void setSymptomsBelongCategory(int symptomsBelongCategory) {
        this.symptomsBelongCategory = symptomsBelongCategory;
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
}
