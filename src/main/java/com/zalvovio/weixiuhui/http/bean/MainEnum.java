/*
 * Lists thirteen order actions, each tied to a fixed typeId from 0 to 12. It offers a lookup from
 * id to constant and a toString that gives a label for only some of them.
 */
package com.zalvovio.weixiuhui.http.bean;

public enum MainEnum {
    工单详细(0),// 工单详情
    立即接单(1),// 立即接单
    一键Call(2),// 一键call
    预约时间(3),// 预约时间
    我要退单(4),// 我要退单
    修改预约(5),// 修改预约
    取消预约(6),// 取消预约
    质保信息(7),// 质保信息
    售后记录(8),// 售后记录
    再次预约(9),// 再次预约
    完成服务(10),// 完成服务
    确认收款(11),// 确认收款
    确认完工(12);// 确认完工
    /**
     * Each typeId matches the constant's declaration position, so getTypeId() equals ordinal() for
     * every constant.
     */
    private int typeId;

    MainEnum(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * Maps an id back to its constant. Any id outside 0 to 12, for example 13 or -1, falls back to
     * 工单详细, so an unknown id cannot be told apart from 0.
     */
    public static MainEnum getAccountEnum(int id) {

        switch (id) {
            case 0:
                return 工单详细;
            case 1:
                return 立即接单;
            case 2:
                return 一键Call;
            case 3:
                return 预约时间;
            case 4:
                return 我要退单;
            case 5:
                return 修改预约;
            case 6:
                return 取消预约;
            //质保信息
            case 7:
                return 质保信息;
            case 8:
                return 售后记录;
            case 9:
                return 再次预约;
            case 10:
                return 完成服务;
            case 11:
                return 确认收款;
            case 12:
                return 确认完工;

            default:
                return 工单详细;
        }
    }

    @Override
    public String toString() {
        // Only typeIds 2, 3, 4, 5, 8, 10, 11 and 12 get a label; 0, 1, 6, 7 and 9 return an empty
        // string. name() and valueOf still use the constant names.
        switch (typeId) {
            case 2:
                return "一键Call";
            case 3:
                return "预约时间";
            case 4:
                return "我要退单";
            case 5:
                return "修改预约";
            case 8:
                return "售后记录";
            case 10:
                return "完成服务";
            case 11:
                return "确认收款";
            case 12:
                return "确认完工";
            default:
                return "";
        }
    }
}
