/*
 * Links one cause to one measure by their ids and also carries both names, plus audit fields for
 * creation, update and deletion. Each accessor reads or writes exactly one field. Unlike the other
 * beans here, the class does not implement Serializable.
 */
package com.zalvovio.weixiuhui.http.bean;

public class ErroMeasure {



    /**
     * The id of the link itself, separate from causeId and measureId; all three are ints that
     * default to 0.
     */
    private int causeMeasureId;

    private int causeId;

    private int measureId;

    private String createrId;

    private long createDatetime;

    private String updaterId;

    private String updateDatetime;

    /**
     * A primitive boolean, so it is false until set.
     */
    private boolean deleteFlag;

    private String deleterId;

    private String deleteRemark;

    private String deleteDatetime;
    /**
     * The names travel alongside the ids, and nothing here keeps causeName matched to causeId or
     * measureName matched to measureId.
     */
    private String causeName;
    private String measureName;

	public int getCauseMeasureId() {
		return causeMeasureId;
	}

	public void setCauseMeasureId(int causeMeasureId) {
		this.causeMeasureId = causeMeasureId;
	}

	public int getCauseId() {
		return causeId;
	}

	public void setCauseId(int causeId) {
		this.causeId = causeId;
	}

	public int getMeasureId() {
		return measureId;
	}

	public void setMeasureId(int measureId) {
		this.measureId = measureId;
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

	public String getCauseName() {
		return causeName;
	}

	public void setCauseName(String causeName) {
		this.causeName = causeName;
	}

	public String getMeasureName() {
		return measureName;
	}

	public void setMeasureName(String measureName) {
		this.measureName = measureName;
	}

}
