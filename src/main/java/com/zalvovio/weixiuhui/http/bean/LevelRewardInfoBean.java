/*
 * Carries a single SkillPoint record together with a list of LevelReward rows as a plain data
 * holder with no logic of its own. The outer class only pairs the two. Nothing here links them, so
 * any matching between them is left to the caller, for example by pointsId or pointsLevel, which
 * both nested classes carry. Every field is set and read through plain accessors. Unset fields
 * keep Java defaults: null for objects and strings, 0 for numbers, false for booleans.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.util.List;

public class LevelRewardInfoBean {
    /**
     * Null until setSkillPointsInfo is called, so callers reading nested values must check for
     * null first.
     */
    private SkillPoint skillPointsInfo;
    /**
     * Also null until set, not an empty list, so iterate only after a null check.
     */
    private List<LevelReward> levelRewardList;

    public SkillPoint getSkillPointsInfo() {
        return skillPointsInfo;
    }

    public void setSkillPointsInfo(SkillPoint skillPointsInfo) {
        this.skillPointsInfo = skillPointsInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean's contents.
     */
    public List<LevelReward> getLevelRewardList() {
        return levelRewardList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setLevelRewardList(List<LevelReward> levelRewardList) {
        this.levelRewardList = levelRewardList;
    }

    /**
     * One reward row. It shares pointsId, pointsLevel, rewardAmount, rewardGold, skillServiceType
     * and skillServiceTypeText with SkillPoint, but names its category field categoryId where
     * SkillPoint uses bsCategoryId.
     */
    public static class LevelReward {
        /**
         * Stored as an int here and in SkillPoint, so values from both sides compare with ==
         * directly.
         */
        private int pointsId;
        private String createrId;
        private String updaterId;
        private String deleterId;
        private String skillServiceTypeText;
        /**
         * The three datetime fields are long values and read 0 when never set, so a stored 0
         * cannot be told apart from an unset time.
         */
        private long updateDatetime;
        private int categoryId;
        private boolean deleteFlag;
        /**
         * Two separate reward values. rewardAmount is a double, so sums over several rows carry
         * binary rounding: 0.1 + 0.2 gives 0.30000000000000004. rewardGold is a whole int.
         */
        private double rewardAmount;
        private int categoryLevelRewardId;
        private String categoryName;
        private int rewardGold;
        private long deleteDatetime;
        /**
         * Kept as a String rather than a number, so ordering levels by this field compares text:
         * "10" sorts before "9".
         */
        private String pointsLevel;
        private String deleteRemark;
        /**
         * skillServiceType and skillServiceTypeText are two independent strings; setting one does
         * not update the other.
         */
        private String skillServiceType;
        private long createDatetime;

        public int getCategoryLevelRewardId() {
            return categoryLevelRewardId;
        }

        public void setCategoryLevelRewardId(int categoryLevelRewardId) {
            this.categoryLevelRewardId = categoryLevelRewardId;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getSkillServiceType() {
            return skillServiceType;
        }

        public void setSkillServiceType(String skillServiceType) {
            this.skillServiceType = skillServiceType;
        }

        public int getPointsId() {
            return pointsId;
        }

        public void setPointsId(int pointsId) {
            this.pointsId = pointsId;
        }

        public double getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(double rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public int getRewardGold() {
            return rewardGold;
        }

        public void setRewardGold(int rewardGold) {
            this.rewardGold = rewardGold;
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
         * The boolean accessor uses the is-prefix form, so bean tools see the property as
         * deleteFlag; the flag is false by default.
         */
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

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        /**
         * Returns the raw text exactly as stored; no parsing or trimming happens here.
         */
        public String getPointsLevel() {
            return pointsLevel;
        }

        public void setPointsLevel(String pointsLevel) {
            this.pointsLevel = pointsLevel;
        }

        public String getSkillServiceTypeText() {
            return skillServiceTypeText;
        }

        public void setSkillServiceTypeText(String skillServiceTypeText) {
            // LevelReward defines no equals or hashCode, so list lookups such as contains or
            // indexOf match only the same object instance.
            this.skillServiceTypeText = skillServiceTypeText;
        }


    }

    /**
     * Record paired with the reward list. Besides the fields shared with LevelReward, it carries
     * skillPoints, maintainWorker, bsCategory and contact fields, all independent values with no
     * checks on set.
     */
    public static class SkillPoint {

        /**
         * skillPointsId and pointsId are separate ints. Neither is derived from the other, so
         * setting one leaves the other at its old value or 0.
         */
        private int skillPointsId;
        /**
         * A plain int with no lower bound enforced; negative values are stored as given.
         */
        private int skillPoints;
        private int pointsId;
        private int maintainWorkerId;
        /**
         * bsCategoryId and bsCategoryName travel as a pair but are set separately, so keep them
         * consistent when changing either.
         */
        private int bsCategoryId;
        private String createrId;
        private String updaterId;
        private String deleterId;
        private String contactCityText;
        private long updateDatetime;
        /**
         * Same double/int split as in LevelReward: a fractional amount and a whole-number gold
         * value.
         */
        private double rewardAmount;
        private boolean deleteFlag;
        private int rewardGold;
        private long deleteDatetime;
        private String deleteRemark;
        private String maintainWorkerName;
        private String bsCategoryName;
        private String pointsLevel;
        private String skillServiceTypeText;
        /**
         * Stored as a String, so leading zeros and any formatting survive untouched.
         */
        private String mobile;
        private String skillServiceType;
        private String contactProvinceText;
        /**
         * Like the other long timestamps, this reads 0 when unset.
         */
        private long createDatetime;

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

        public double getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(double rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public int getRewardGold() {
            return rewardGold;
        }

        public void setRewardGold(int rewardGold) {
            this.rewardGold = rewardGold;
        }

        public String getSkillServiceTypeText() {
            return skillServiceTypeText;
        }

        /**
         * SkillPoint also defines no equals or hashCode, so two instances with identical fields
         * still compare unequal with equals.
         */
        public void setSkillServiceTypeText(String skillServiceTypeText) {
            this.skillServiceTypeText = skillServiceTypeText;
        }
    }
}
