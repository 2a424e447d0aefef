/*
 * Carries a worker's skill record: a nested SkillPointsInfoBean with points, category and contact
 * details, plus a separate int credit at the outer level. Both classes only store and return
 * values through getter and setter pairs and compute nothing. No level is derived from
 * skillPoints, and credit is not tied to either. Until set, skillPointsInfo is null, numeric
 * fields read 0 and text fields read null.
 */
package com.zalvovio.weixiuhui.http.bean;

public class SkillLevelBean {

    /**
     * Static nested class, so it holds no reference to a SkillLevelBean and can be built on its
     * own before being passed to setSkillPointsInfo.
     */
    public static class SkillPointsInfoBean {

        /**
         * Ids are primitive int here, so an absent id reads 0 rather than null.
         * maintainWorkerName, bsCategoryName and the other name and Text fields further down are
         * stored separately and are not looked up from these ids.
         */
        private int skillPointsId;
        private int maintainWorkerId;
        private int bsCategoryId;
        private String skillServiceType;
        /**
         * skillPoints is an int, while pointsLevel further down is a String set on its own;
         * changing skillPoints does not change pointsLevel.
         */
        private int skillPoints;
        private int pointsId;
        private String createrId;
        /**
         * Create and update times are long values. Unlike the Settle rows, deleteDatetime is a
         * long here too, and it reads 0 until set.
         */
        private long createDatetime;
        private String updaterId;
        private long updateDatetime;
        /**
         * Primitive boolean that reads false until set; it is exposed through isDeleteFlag.
         */
        private boolean deleteFlag;
        private String deleterId;
        private String deleteRemark;
        private long deleteDatetime;
        private String maintainWorkerName;
        private String bsCategoryName;
        private String pointsLevel;
        /**
         * Contact details and display texts are plain Strings stored by their setters; none is
         * derived from the ids above.
         */
        private String mobile;
        private String contactProvinceText;
        private String contactCityText;
        private String skillServiceTypeText;

        public int getSkillPointsId() {
            return skillPointsId;
        }

        public void setSkillPointsId(int skillPointsId) {
            this.skillPointsId = skillPointsId;
        }

        public int getMaintainWorkerId() {
            return maintainWorkerId;
        }

        public void setMaintainWorkerId(int maintainWorkerId) {
            this.maintainWorkerId = maintainWorkerId;
        }

        public int getBsCategoryId() {
            return bsCategoryId;
        }

        public void setBsCategoryId(int bsCategoryId) {
            this.bsCategoryId = bsCategoryId;
        }

        public String getSkillServiceType() {
            return skillServiceType;
        }

        public void setSkillServiceType(String skillServiceType) {
            this.skillServiceType = skillServiceType;
        }

        public int getSkillPoints() {
            return skillPoints;
        }

        public void setSkillPoints(int skillPoints) {
            this.skillPoints = skillPoints;
        }

        public int getPointsId() {
            return pointsId;
        }

        public void setPointsId(int pointsId) {
            this.pointsId = pointsId;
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

        public String getDeleteRemark() {
            return deleteRemark;
        }

        public void setDeleteRemark(String deleteRemark) {
            this.deleteRemark = deleteRemark;
        }

        public long getDeleteDatetime() {
            return deleteDatetime;
        }

        public void setDeleteDatetime(long deleteDatetime) {
            this.deleteDatetime = deleteDatetime;
        }

        public String getMaintainWorkerName() {
            return maintainWorkerName;
        }

        public void setMaintainWorkerName(String maintainWorkerName) {
            this.maintainWorkerName = maintainWorkerName;
        }

        public String getBsCategoryName() {
            return bsCategoryName;
        }

        public void setBsCategoryName(String bsCategoryName) {
            this.bsCategoryName = bsCategoryName;
        }

        public String getPointsLevel() {
            return pointsLevel;
        }

        public void setPointsLevel(String pointsLevel) {
            this.pointsLevel = pointsLevel;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getContactProvinceText() {
            return contactProvinceText;
        }

        public void setContactProvinceText(String contactProvinceText) {
            this.contactProvinceText = contactProvinceText;
        }

        public String getContactCityText() {
            return contactCityText;
        }

        public void setContactCityText(String contactCityText) {
            this.contactCityText = contactCityText;
        }

        public String getSkillServiceTypeText() {
            return skillServiceTypeText;
        }

        public void setSkillServiceTypeText(String skillServiceTypeText) {
            this.skillServiceTypeText = skillServiceTypeText;
        }
    }

    /**
     * A single nested record rather than a list. It is null until setSkillPointsInfo is called, so
     * getSkillPointsInfo().getSkillPoints() throws NullPointerException on an unfilled bean.
     */
    private SkillPointsInfoBean skillPointsInfo;
    /**
     * Outer-level int, independent of skillPoints inside skillPointsInfo; it reads 0 until set.
     */
    private int credit;

    public SkillPointsInfoBean getSkillPointsInfo() {
        return skillPointsInfo;
    }

    public void setSkillPointsInfo(SkillPointsInfoBean skillPointsInfo) {
        this.skillPointsInfo = skillPointsInfo;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }
}
