/*
 * Defines string keys for accessory apply statuses as static constants, and the value of each
 * constant is exactly its own identifier. The class holds no state. accessoryApplyCreated and
 * accessoryApplyNotApplyed carry the same comment but have different values, so they are distinct
 * keys.
 */
package com.zalvovio.weixiuhui.http.bean;

public class AccessoryApplyStatusRangeType {
    /**
     * Compare keys with equals, not ==, because a string built at run time, for example from a
     * response, need not be the same object as these constants.
     */
    public static final String accessoryApplyHasApplyed = "accessoryApplyHasApplyed";
    public static final String accessoryApplyExecuting = "accessoryApplyExecuting";


    public static final String accessoryApplyAllNotContainCreated = "accessoryApplyAllNotContainCreated";
    public static final String accessoryApplyAllNotContainCanceled = "accessoryApplyAllNotContainCanceled";


    // 未申请
    public static final String accessoryApplyCreated = "accessoryApplyCreated";
    // 审核未通过
    public static final String accessoryApplyRejected = "accessoryApplyRejected";
    // 已修改
    public static final String accessoryApplyUpdated = "accessoryApplyUpdated";
    // 已申请
    public static final String accessoryApplyApplyed = "accessoryApplyApplyed";

    // 已取消
    public static final String accessoryApplyCanceled = "accessoryApplyCanceled";

    // 已发货
    public static final String accessoryApplyDeliveryed = "accessoryApplyDeliveryed";
    // 已到货
    public static final String accessoryApplyProvided = "accessoryApplyProvided";
    // 已签收
    public static final String accessoryApplySign = "accessoryApplySign";
    // 审核通过
    public static final String accessoryApplyConsigned = "accessoryApplyConsigned";
    // 采购中
    public static final String accessoryApplyPurchasing = "accessoryApplyPurchasing";
    // 配送中
    public static final String accessoryApplyDistributing = "accessoryApplyDistributing";
    // 未申请
    public static final String accessoryApplyNotApplyed = "accessoryApplyNotApplyed";
    // 执行中
    public static final String accessoryApplyExecutingNew = "accessoryApplyExecutingNew";

    // 供应商已取消
    public static final String accessoryApplyCanceledForSupplier = "accessoryApplyCanceledForSupplier";

    /**
     * Has an empty body; the constants are static, so callers reach them without creating an
     * instance.
     */
    public AccessoryApplyStatusRangeType() {
    }
}
