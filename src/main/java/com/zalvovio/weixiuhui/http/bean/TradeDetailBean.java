/*
 * Carries one wallet turnover entry. It holds ids for the turnover, the wallet and the related
 * business, three double amounts, audit fields, and the user's name and phone. Every member is a
 * field with a plain getter and setter; nothing is computed or validated, so the amounts are never
 * checked against each other. Primitive fields read 0 or false until set, while String fields read
 * null.
 */
package com.zalvovio.weixiuhui.http.bean;

public class TradeDetailBean {

    /**
     * walletTurnoverId, walletId and turnoverBusinessId are ints, so an id above 2147483647 cannot
     * be held in them.
     */
    private int walletTurnoverId;

    private int walletId;

    private int turnoverBusinessId;

    /**
     * walletTurnoverNumber is a separate String key beside the int walletTurnoverId. The class
     * keeps no link between the two.
     */
    private String walletTurnoverNumber;

    /**
     * turnoverOpreateType is a free String, and the class defines no allowed values for it.
     */
    private String turnoverOpreateType;

    private String turnoverAboutBusNumber;

    /**
     * turnoverAboutBusId is a String, while the neighbouring turnoverAboutBusTypeId is an int.
     * Callers must not assume the same type for both.
     */
    private String turnoverAboutBusId;

    private String turnoverAboutBusRemark;

    private int turnoverAboutBusTypeId;

    /**
     * wallertCurrentBalance, turnoverOprateAmount and wallertFreezeAmount are stored as given and
     * never derived from one another. For example, a balance of 100.0 with an amount of 20.0 stays
     * 100.0 here; it is not recomputed to 80.0 or 120.0.
     */
    private double wallertCurrentBalance;

    private double turnoverOprateAmount;

    private double wallertFreezeAmount;

    private String createrId;

    private String createrName;

    /**
     * createDatetime and updateDatetime are long, but deleteDatetime is a String, so the three
     * audit times need different handling.
     */
    private long createDatetime;

    private String updaterId;

    private long updateDatetime;

    /**
     * deleteFlag is a primitive boolean and reads false until set, so an unset flag looks the same
     * as an explicit false.
     */
    private boolean deleteFlag;

    private String deleterId;

    private String deleteRemark;

    private String deleteDatetime;

    private String userName;

    private String userPhone;

    /**
     * turnoverBusinessName is held beside turnoverBusinessId with no consistency check, so a
     * setter can change one without the other.
     */
    private String turnoverBusinessName;

    public int getWalletTurnoverId() {
        return walletTurnoverId;
    }

    public void setWalletTurnoverId(int walletTurnoverId) {
        this.walletTurnoverId = walletTurnoverId;
    }

    public int getWalletId() {
        return walletId;
    }

    public void setWalletId(int walletId) {
        this.walletId = walletId;
    }

    public String getWalletTurnoverNumber() {
        return walletTurnoverNumber;
    }

    public void setWalletTurnoverNumber(String walletTurnoverNumber) {
        this.walletTurnoverNumber = walletTurnoverNumber;
    }

    public String getTurnoverOpreateType() {
        return turnoverOpreateType;
    }

    public void setTurnoverOpreateType(String turnoverOpreateType) {
        this.turnoverOpreateType = turnoverOpreateType;
    }

    public String getTurnoverAboutBusNumber() {
        return turnoverAboutBusNumber;
    }

    public void setTurnoverAboutBusNumber(String turnoverAboutBusNumber) {
        this.turnoverAboutBusNumber = turnoverAboutBusNumber;
    }

    public String getTurnoverAboutBusId() {
        return turnoverAboutBusId;
    }

    public void setTurnoverAboutBusId(String turnoverAboutBusId) {
        this.turnoverAboutBusId = turnoverAboutBusId;
    }

    public String getTurnoverAboutBusRemark() {
        return turnoverAboutBusRemark;
    }

    public void setTurnoverAboutBusRemark(String turnoverAboutBusRemark) {
        this.turnoverAboutBusRemark = turnoverAboutBusRemark;
    }

    public int getTurnoverAboutBusTypeId() {
        return turnoverAboutBusTypeId;
    }

    public void setTurnoverAboutBusTypeId(int turnoverAboutBusTypeId) {
        this.turnoverAboutBusTypeId = turnoverAboutBusTypeId;
    }

    /**
     * Accessor names keep the field spelling exactly, including "Wallert" and "Oprate".
     */
    public double getWallertCurrentBalance() {
        return wallertCurrentBalance;
    }

    public void setWallertCurrentBalance(double wallertCurrentBalance) {
        this.wallertCurrentBalance = wallertCurrentBalance;
    }

    public double getTurnoverOprateAmount() {
        return turnoverOprateAmount;
    }

    public void setTurnoverOprateAmount(double turnoverOprateAmount) {
        this.turnoverOprateAmount = turnoverOprateAmount;
    }

    public double getWallertFreezeAmount() {
        return wallertFreezeAmount;
    }

    public void setWallertFreezeAmount(double wallertFreezeAmount) {
        this.wallertFreezeAmount = wallertFreezeAmount;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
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

    public String getDeleteDatetime() {
        return deleteDatetime;
    }

    public void setDeleteDatetime(String deleteDatetime) {
        this.deleteDatetime = deleteDatetime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * These accessors come after the user accessors rather than in field order; nothing depends on
     * member order.
     */
    public int getTurnoverBusinessId() {
        return turnoverBusinessId;
    }

    public void setTurnoverBusinessId(int turnoverBusinessId) {
        this.turnoverBusinessId = turnoverBusinessId;
    }

    public String getTurnoverBusinessName() {
        return turnoverBusinessName;
    }

    public void setTurnoverBusinessName(String turnoverBusinessName) {
        this.turnoverBusinessName = turnoverBusinessName;
    }
}
