/*
 * Holds one measure type with its line items and three summed amounts. It orders itself by type
 * id, so a sorted list of groups runs ascending by measureTypeId.
 */
package com.zalvovio.weixiuhui.http.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class MeasureGroupBean implements Comparable<MeasureGroupBean>{
    /**
     * Boxed Integer, so it can be null until set. Both the int getter and compareTo unbox it, and
     * they throw NullPointerException while it is null.
     */
    private Integer measureTypeId;//类型id
    private String  measureTypeName;//类型name
    private List<MeasureExtendDto> measureExtendDtos;//明细
    private double outGuaranteeCharge;//合计的保内外收
    private double inGuaranteeCommission;//合计的保内外佣
    private double outGuaranteeRake;//合计的保内类的扣点比例

    public int getMeasureTypeId() {
        return measureTypeId;
    }

    public void setMeasureTypeId(Integer measureTypeId) {
        this.measureTypeId = measureTypeId;
    }

    public String getMeasureTypeName() {
        return measureTypeName;
    }

    public void setMeasureTypeName(String measureTypeName) {
        this.measureTypeName = measureTypeName;
    }

    public List<MeasureExtendDto> getMeasureExtendDtos() {
        return measureExtendDtos;
    }

    public void setMeasureExtendDtos(List<MeasureExtendDto> measureExtendDtos) {
        this.measureExtendDtos = measureExtendDtos;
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

    /**
     * Orders ascending by type id through Integer.compareTo. Ids 3 and 5 give a negative result,
     * so 3 sorts first. Equal ids compare as 0 whatever their names or amounts.
     */
    @Override
    public int compareTo(@NonNull MeasureGroupBean o) {
        return measureTypeId.compareTo(o.measureTypeId);
    }
}
