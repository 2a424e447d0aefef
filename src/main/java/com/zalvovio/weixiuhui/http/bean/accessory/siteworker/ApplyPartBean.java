/*
 * Describes one accessory application of the site worker: its ids and status text, the work order
 * number, remarks, how the parts travel and the lines applied for. canOperateTypes lists as
 * strings what can be done with the application, and accessoryApplyItems holds its ApplyPartItem
 * lines. Delivery is told by myselfcarry and the express company and number fields.
 */
package com.zalvovio.weixiuhui.http.bean.accessory.siteworker;

import java.io.Serializable;
import java.util.List;

/**
 * An accessory application of the site worker.
 */
public class ApplyPartBean implements Serializable {

    /**
     * Numeric id, kept apart from the text application number below.
     */
    private long warehouseApplyId;
    private String warehouseApplyNumber;
    /**
     * Status as ready text, with no numeric status code beside it.
     */
    private String warehouseApplyStatusText;
    private String orderNumber;
    private long createTime;
    private String remark;
    /**
     * Kept apart from remark, so both remarks can be held at once.
     */
    private String applyRemark;
    /**
     * "1": picked up by the worker.
     */
    private String myselfcarry;
    /**
     * Express company and number are plain text; nothing here ties them to myselfcarry.
     */
    private String expressCompany;
    private String expressNumber;
    /**
     * An array, not a list, so its length is fixed; the getter hands out this same array, which a
     * caller can change in place.
     */
    private String[] canOperateTypes;
    /**
     * Lines applied for; null until set, as the field has no initial value.
     */
    private List<ApplyPartItem> accessoryApplyItems;

    public long getWarehouseApplyId() {
        return warehouseApplyId;
    }

    public void setWarehouseApplyId(long warehouseApplyId) {
        this.warehouseApplyId = warehouseApplyId;
    }

    public String getWarehouseApplyNumber() {
        return warehouseApplyNumber;
    }

    public void setWarehouseApplyNumber(String warehouseApplyNumber) {
        this.warehouseApplyNumber = warehouseApplyNumber;
    }

    public String getWarehouseApplyStatusText() {
        return warehouseApplyStatusText;
    }

    public void setWarehouseApplyStatusText(String warehouseApplyStatusText) {
        this.warehouseApplyStatusText = warehouseApplyStatusText;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getApplyRemark() {
        return applyRemark;
    }

    public void setApplyRemark(String applyRemark) {
        this.applyRemark = applyRemark;
    }

    public String getMyselfcarry() {
        return myselfcarry;
    }

    public void setMyselfcarry(String myselfcarry) {
        this.myselfcarry = myselfcarry;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String[] getCanOperateTypes() {
        return canOperateTypes;
    }

    public void setCanOperateTypes(String[] canOperateTypes) {
        this.canOperateTypes = canOperateTypes;
    }

    public List<ApplyPartItem> getAccessoryApplyItems() {
        return accessoryApplyItems;
    }

    public void setAccessoryApplyItems(List<ApplyPartItem> accessoryApplyItems) {
        this.accessoryApplyItems = accessoryApplyItems;
    }
}
