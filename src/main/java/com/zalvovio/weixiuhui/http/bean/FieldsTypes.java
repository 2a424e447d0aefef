package com.zalvovio.weixiuhui.http.bean;

/**
 * Reordering these constants changes each ordinal(), and renaming one changes what name() and
 * valueOf() give for it.
 */
public enum FieldsTypes {
	
	INTEGER,DECIMAL,/*数字*/
	DOUBLE,/*小数*/
	DATE,/*日期*/
	STRING,/*文本*/
	TEXT,/*长文本*/
	BOOLEAN,/*开关*/
	MACHINE_CODE,/*主机码*/
	SPECIFICATIONS,/*产品型号*/
	PRODUCT_NUMBER,
	SERVICE_MEASURES,
	WARRANTY_PERIOD,
	PARTS,
	PHOTOS,
	WEBPAGE,
	RADIO,/*小选择框*/
	CHECKBOX,/*小检查框*/
	RADIO_BIG,/*大单选*/
	CHECKBOX_BIG;/*大多选*/
	
}
