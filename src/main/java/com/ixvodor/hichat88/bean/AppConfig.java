/*
 * Holds a set of app settings as plain fields: an int id, fourteen more ints, and two strings,
 * createDate and appVersion. Each field has one getter and one setter that store and return the
 * value unchanged, so the class keeps no rules linking fields and does no conversion. Nothing
 * limits any int to a range; an unset int reads as 0 and an unset string as null.
 */
package com.ixvodor.hichat88.bean;

public class AppConfig {
    private int id;
    /**
     * The modify* values for avatar, nickname, password and SosoNo, plus modifyPhone further down,
     * are raw ints rather than booleans, so whatever number is set is kept and returned as is.
     */
    private int modifyAvatar;
    private int modifyNickName;
    private int modifyPassword;
    private int modifySosoNo;
    /**
     * The four message ints are independent; setting one neither changes nor checks any other.
     */
    private int ordinaryMsg;
    private int operaterVipMsg;
    /**
     * The field is spelled isopenVoiceMsg with a lower-case o, and its accessors copy that
     * spelling, so callers must use getIsopenVoiceMsg and setIsopenVoiceMsg exactly.
     */
    private int isopenVoiceMsg;
    private int ordinaryVipMsg;
    private int isShowRegist;
    private int isShowWzLogin;
    private int localWzRegister;
    /**
     * createDate is kept as text; no date parsing or time zone handling takes place here, so
     * callers get back exactly the string that was set.
     */
    private String createDate;
    private String appVersion;
    private int modifyPhone;
    private int isShowExchangeWz;
    private int isShowExchangeHt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getModifyAvatar() {
        return modifyAvatar;
    }

    public void setModifyAvatar(int modifyAvatar) {
        this.modifyAvatar = modifyAvatar;
    }

    public int getModifyNickName() {
        return modifyNickName;
    }

    public void setModifyNickName(int modifyNickName) {
        this.modifyNickName = modifyNickName;
    }

    public int getModifyPassword() {
        return modifyPassword;
    }

    public void setModifyPassword(int modifyPassword) {
        this.modifyPassword = modifyPassword;
    }

    public int getModifySosoNo() {
        return modifySosoNo;
    }

    public void setModifySosoNo(int modifySosoNo) {
        this.modifySosoNo = modifySosoNo;
    }

    public int getOrdinaryMsg() {
        return ordinaryMsg;
    }

    public void setOrdinaryMsg(int ordinaryMsg) {
        this.ordinaryMsg = ordinaryMsg;
    }

    public int getOperaterVipMsg() {
        return operaterVipMsg;
    }

    public void setOperaterVipMsg(int operaterVipMsg) {
        this.operaterVipMsg = operaterVipMsg;
    }

    public int getIsopenVoiceMsg() {
        return isopenVoiceMsg;
    }

    public void setIsopenVoiceMsg(int isopenVoiceMsg) {
        this.isopenVoiceMsg = isopenVoiceMsg;
    }

    public int getOrdinaryVipMsg() {
        return ordinaryVipMsg;
    }

    public void setOrdinaryVipMsg(int ordinaryVipMsg) {
        this.ordinaryVipMsg = ordinaryVipMsg;
    }

    public int getIsShowRegist() {
        return isShowRegist;
    }

    public void setIsShowRegist(int isShowRegist) {
        this.isShowRegist = isShowRegist;
    }

    public int getIsShowWzLogin() {
        return isShowWzLogin;
    }

    public void setIsShowWzLogin(int isShowWzLogin) {
        this.isShowWzLogin = isShowWzLogin;
    }

    public int getLocalWzRegister() {
        return localWzRegister;
    }

    public void setLocalWzRegister(int localWzRegister) {
        this.localWzRegister = localWzRegister;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getModifyPhone() {
        return modifyPhone;
    }

    public void setModifyPhone(int modifyPhone) {
        this.modifyPhone = modifyPhone;
    }

    public int getIsShowExchangeWz() {
        return isShowExchangeWz;
    }

    public void setIsShowExchangeWz(int isShowExchangeWz) {
        this.isShowExchangeWz = isShowExchangeWz;
    }

    public int getIsShowExchangeHt() {
        return isShowExchangeHt;
    }

    public void setIsShowExchangeHt(int isShowExchangeHt) {
        this.isShowExchangeHt = isShowExchangeHt;
    }
}
