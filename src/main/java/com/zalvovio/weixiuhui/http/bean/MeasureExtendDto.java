/*
 * Holds one measure record plus extra descriptive and charge values as a serializable data holder
 * with plain accessors and no logic. Fields above the Extend marker are the base record with its
 * audit values. Fields below it add names, repair type, three double charge values and error text.
 * Unset fields keep Java defaults.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding or
 * removing a field changes it, and earlier serialized instances then fail to read back.
 */
public class MeasureExtendDto implements Serializable {
    /**
     * measureId is an int while measureTypeId is a long, so moving a value from the long to the
     * int needs a cast.
     */
    private int measureId;
    private String measureName;
    private long measureTypeId;
    /**
     * Stored as an int here but as a long in MeasureExtraParam; narrowing a long larger than
     * Integer.MAX_VALUE into this field wraps around.
     */
    private int categoryId;
    private String measureDesc;

    private String createrId;
    private long createDatetime;
    private String updaterId;
    private long updateDatetime;
    /**
     * False by default, so a record reads as not deleted until set otherwise.
     */
    private boolean deleteFlag;
    private String deleterId;
    /**
     * All three datetime longs read 0 when never set.
     */
    private long deleteDatetime;

    //-----------Extend属性
    // 故障措施类型
    private String measureTypeName;
    /**
     * categoryName and categoryId are set separately; nothing here keeps them matched.
     */
    private String categoryName;
    /**
     * A plain String; no allowed values are checked.
     */
    private String repairType;
    private double outGuaranteeCharge;// 外保收费
    private double inGuaranteeCommission;// 内保佣金
    /**
     * Like the two double values above it, outGuaranteeRake is stored as given with no link to
     * them. Doubles carry binary rounding when summed.
     */
    private double outGuaranteeRake;
    private String errorDesc;// 故障说明 描述
    private String errorCause;// 故障原因

    public int getMeasureId() {
        return measureId;
    }

    public void setMeasureId(int measureId) {
        this.measureId = measureId;
    }

    public String getMeasureName() {
        return measureName;
    }

    public void setMeasureName(String measureName) {
        this.measureName = measureName;
    }

    public long getMeasureTypeId() {
        return measureTypeId;
    }

    public void setMeasureTypeId(long measureTypeId) {
        this.measureTypeId = measureTypeId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getMeasureDesc() {
        return measureDesc;
    }

    public void setMeasureDesc(String measureDesc) {
        this.measureDesc = measureDesc;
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

    public String getMeasureTypeName() {
        return measureTypeName;
    }

    public void setMeasureTypeName(String measureTypeName) {
        this.measureTypeName = measureTypeName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getRepairType() {
        return repairType;
    }

    public void setRepairType(String repairType) {
        this.repairType = repairType;
    }

    public double getOutGuaranteeCharge() {
        return outGuaranteeCharge;
    }

    public void setOutGuaranteeCharge(double outGuaranteeCharge) {
        this.outGuaranteeCharge = outGuaranteeCharge;
    }

    public double getInGuaranteeCommission() {
        return inGuaranteeCommission;
    }

    public void setInGuaranteeCommission(double inGuaranteeCommission) {
        this.inGuaranteeCommission = inGuaranteeCommission;
    }

    public double getOutGuaranteeRake() {
        return outGuaranteeRake;
    }

    public void setOutGuaranteeRake(double outGuaranteeRake) {
        this.outGuaranteeRake = outGuaranteeRake;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getErrorCause() {
        return errorCause;
    }

    /**
     * The class defines no equals or hashCode, so equals compares object identity only.
     */
    public void setErrorCause(String errorCause) {
        this.errorCause = errorCause;
    }
}
