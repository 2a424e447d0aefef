/*
 * Lists the thirteen operations that can be offered on an order, each with an int id from 0 to 12.
 * getAccountEnum turns an id back into a constant, getAccountEnumImage picks the drawable for a
 * constant, and toString gives the constant's Chinese label. Each of the three uses its own
 * switch, so a new constant needs a case in each one.
 */
package com.zalvovio.weixiuhui.bean;

import com.zalvovio.weixiuhui.R;

public enum MainEnum {
	工单详细(0), 
	立即接单(1), 
	一键Call(2), 
	预约时间(3), 
	我要退单(4), 
	修改预约(5), 
	取消预约(6), 
	质保信息(7),
	售后记录(8), 
	再次预约(9), 
	完成服务(10), 
	确认收款(11), 
	确认完工(12);

	private int typeId;

	private MainEnum(int typeId) {
		this.typeId = typeId;
	}

	public int getTypeId() {
		return typeId;
	}

	/**
	 * Ids outside 0 to 12 match no case and keep the initial 工单详细; for example, 13 and -1 both
	 * return 工单详细.
	 */
	public static MainEnum getAccountEnum(int typeId) {
		MainEnum me = 工单详细;
		switch (typeId) {
		case 0:
			me = 工单详细;
			break;
		case 1:
			me = 立即接单;
			break;
		case 2:
			me = 一键Call;
			break;
		case 3:
			me = 预约时间;
			break;
		case 4:
			me = 我要退单;
			break;
		case 5:
			me = 修改预约;
			break;
		case 6:
			me = 取消预约;
			break;
		case 7:
			me = 质保信息;
			break;
		case 8:
			me = 售后记录;
			break;
		case 9:
			me = 再次预约;
			break;
		case 10:
			me = 完成服务;
			break;
		case 11:
			me = 确认收款;
			break;
		case 12:
			me = 确认完工;
			break;
		}
		return me;
	}

	/**
	 * 工单详细 goes to the default and keeps opt_detail. Several constants share a drawable: 预约时间,
	 * 修改预约 and 再次预约 all give opt_appointment. A null argument makes the enum switch throw
	 * NullPointerException.
	 */
	public static int getAccountEnumImage(MainEnum accountEnum) {
		int res = R.drawable.opt_detail;
		switch (accountEnum) {
		case 立即接单:
			res = R.drawable.opt_confirm;
			break;
		case 一键Call:
			res = R.drawable.opt_phone;
			break;
		case 预约时间:
			res = R.drawable.opt_appointment;
			break;
		case 我要退单:
			res = R.drawable.opt_cancel;
			break;
		case 修改预约:
			res = R.drawable.opt_appointment;
			break;
		case 取消预约:
			res = R.drawable.opt_back;
			break;
		case 质保信息:
			res = R.drawable.opt_editinfo;
			break;
		case 售后记录:
			res = R.drawable.opt_maintain;
			break;
		case 再次预约:
			res = R.drawable.opt_appointment;
			break;
		case 完成服务:
			res = R.drawable.opt_ok;
			break;
		case 确认收款:
			res = R.drawable.opt_payed;
			break;
		case 确认完工:
			res = R.drawable.opt_ok;
			break;
		default:
			break;
		}
		return res;
	}
    /**
     * Switches on typeId rather than on the constant. Because ids 0 to 12 are each used once, the
     * default only matters for an id outside that range.
     */
    @Override
    public String toString() {
        String typeString = "";

        switch (typeId) {
            case 0:
                typeString = "工单详细";
                break;
            case 1:
                typeString = "立即接单";
                break;
            case 2:
                typeString = "一键Call";
                break;
            case 3:
                typeString = "预约时间";
                break;
            case 4:
                typeString = "我要退单";
                break;
            case 5:
                typeString = "修改预约";
                break;
            case 6:
                typeString = "取消预约";
                break;
            case 7:
                typeString = "质保信息";
                break;
            case 8:
                typeString = "售后记录";
                break;
            case 9:
                typeString = "再次预约";
                break;
            case 10:
                typeString = "完成服务";
                break;
            case 11:
                typeString = "确认收款";
                break;
            case 12:
                typeString = "确认完工";
                break;
            default:
                typeString = "工单详细";
                break;
        }
        return typeString;
    }
}
