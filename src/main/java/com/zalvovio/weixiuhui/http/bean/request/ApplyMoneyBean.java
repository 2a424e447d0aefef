/*
 * Holds one fee item that a worker applies for: its name, a value kept as text rather than a
 * number, a numeric fee type and a config id whose source depends on the fee item. The no-argument
 * constructor leaves both ints at 0 and both strings null, and 0 is none of the listed fee types.
 */
package com.zalvovio.weixiuhui.http.bean.request;

/**
 * 申请费用
 * <p/>
 * 权限限定：默认
 */
public class ApplyMoneyBean {
    private String feeName; //费用名称 , 明细
    private String feeValue; //费用值
    private int feeType; //费用类型 ：1报修|2维修|3费用|4交付
    private int feeConfigId; // 类目id或者品牌id ，根据具体申请费用项目的类型
 //1从类目取,
 //2从品牌取,

    public ApplyMoneyBean(){
    }

    /**
     * Stores the four values as given, with no range check on feeType or on feeConfigId.
     */
    public ApplyMoneyBean(String feeName, String feeValue, int feeType, int feeConfigId) {
        this.feeName = feeName;
        this.feeValue = feeValue;
        this.feeType = feeType;
        this.feeConfigId = feeConfigId;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getFeeValue() {
        return feeValue;
    }

    public void setFeeValue(String feeValue) {
        this.feeValue = feeValue;
    }

    public int getFeeType() {
        return feeType;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public int getFeeConfigId() {
        return feeConfigId;
    }

    public void setFeeConfigId(int feeConfigId) {
        this.feeConfigId = feeConfigId;
    }
}
