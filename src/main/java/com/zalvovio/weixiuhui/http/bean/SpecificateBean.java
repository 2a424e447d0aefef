/*
 * Holds one specification record with its category, parent category and create, update and delete
 * audit fields. Each setter stores its argument unchanged and each getter returns the stored
 * value, with no checks or derived values. Fields therefore keep Java defaults until set: 0 for
 * the ints and longs, false for deleteFlag and null for the strings. Several getters are declared
 * to return Object although their field is a String or a long, so callers see those values typed
 * as Object.
 */
package com.zalvovio.weixiuhui.http.bean;

public class SpecificateBean {
    
    /**
     * The three int ids read 0 when never set, so a real id of 0 cannot be told apart from a
     * missing one.
     */
    private int specificationId;
    private String specificationName;
    private int categoryId;
    private String createrId;
    private long createDatetime;
    private String updaterId;
    private long updateDatetime;
    /**
     * deleteFlag is a primitive boolean, so a record never given a value reads false and can never
     * be null.
     */
    private boolean deleteFlag;
    private String deleterId;
    private long deleteDatetime;
    private String categoryName;
    private int parentCategoryId;
    private String fromMaintainSiteId;
    private String siteSelfmManagement;
    private String categorylogopath;
    
    public int getSpecificationId() {
        return specificationId;
    }
    
    public void setSpecificationId(int specificationId) {
        this.specificationId = specificationId;
    }
    
    public String getSpecificationName() {
        return specificationName;
    }
    
    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }
    
    public int getCategoryId() {
        return categoryId;
    }
    
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
    
    /**
     * Declared to return Object, so callers get the String typed as Object and must cast it or
     * call toString to use it as text, while setCreaterId still takes a String.
     */
    public Object getCreaterId() {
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
    
    public Object getUpdaterId() {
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
    
    public Object getDeleterId() {
        return deleterId;
    }
    
    public void setDeleterId(String deleterId) {
        this.deleterId = deleterId;
    }
    
    /**
     * The long field is autoboxed into a Long on return, so an unset value comes back as a Long
     * holding 0, never null.
     */
    public Object getDeleteDatetime() {
        return deleteDatetime;
    }
    
    public void setDeleteDatetime(long deleteDatetime) {
        this.deleteDatetime = deleteDatetime;
    }
    
    public String getCategoryName() {
        return categoryName;
    }
    
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
    
    public int getParentCategoryId() {
        return parentCategoryId;
    }
    
    public void setParentCategoryId(int parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }
    
    /**
     * Returns the stored String as Object, like getCreaterId.
     */
    public Object getFromMaintainSiteId() {
        return fromMaintainSiteId;
    }
    
    public void setFromMaintainSiteId(String fromMaintainSiteId) {
        this.fromMaintainSiteId = fromMaintainSiteId;
    }
    
    public String getSiteSelfmManagement() {
        return siteSelfmManagement;
    }
    
    public void setSiteSelfmManagement(String siteSelfmManagement) {
        this.siteSelfmManagement = siteSelfmManagement;
    }
    
    /**
     * Also returns its String as Object, while the setter below takes a String.
     */
    public Object getCategorylogopath() {
        return categorylogopath;
    }
    
    public void setCategorylogopath(String categorylogopath) {
        this.categorylogopath = categorylogopath;
    }
}
