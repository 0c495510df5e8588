/*
 * Holds one user's profile, account, session and display-setting values as a mutable bean, with a
 * plain getter and setter for nearly every field. Three accessors add fallbacks: getId turns a
 * null or empty id into an empty string, and getNickName and getUsername each fall back to the
 * other name. updatePartInfo merges a second instance into this one. It copies most text and
 * object fields only when the incoming value is present, and copies the int fields and diamonds
 * with no check. Nothing here synchronizes access, and no method validates the values it stores.
 */
package com.ixvodor.hichat88.bean;

import android.text.TextUtils;

/**
 * Unlike the beans in VIPBean, this class does not implement Serializable, so an instance cannot
 * go through Java serialization as written.
 */
public class UserInfo {

    /**
     * The only field with an initializer; every other int starts at 0 and every reference at null,
     * so a new instance reports account type 1 until setAccountType changes it.
     */
    private int accountType = 1; //帐号类型,1:mcom;2:结伴app
    private String avatar;
    private String id;
    private String otherId     ;
    private String userCenterId    ;
    private String account     ;
    private String phone       ;
    private String nickName    ;
    private String username    ;
    /**
     * Kept as a String, and it is the one String that updatePartInfo copies without an emptiness
     * check, so a merge can set it to null.
     */
    private String diamonds    ;
    private int areaCode    ;
    private String level       ;
    private int gender      ;
    private String email       ;
    private String no          ;
    private String sign        ;
    private String isVip       ;
    private String isAnchor    ; //是否为主播 1，是；0，否
    private String friendNote  ;
    private int audioCues   ;
    private int vibratesCues;
    private String sourceFlag;

    /**
     * Both assistant entries are replaced by updatePartInfo only when the incoming object holds a
     * non-null value, so a merge never clears them.
     */
    private FriendInfo vipAssistant;//u君
    private FriendInfo assistantAccountVo;//y君
    private String isPopup;

    private String qrCode      ;
    private String exchangeMobileUrl      ;
    private String selectCondition;
    private String type;
    private String terminal;
    private String remark;
    private String birthday;

    private String wzId        ;
    private String isRelationVip;
    /**
     * These three ints act as 0/1 flags. updatePartInfo always overwrites isShowExchangeWz and
     * isShowExchangeHt but never touches isHaveDelete.
     */
    private int isHaveDelete; //是否可以删除好友：0否，1是
    private int isShowExchangeWz;//0不显示，1显示
    private int isShowExchangeHt;//0不显示，1显示

    private String lastUpdateTimeBySosoNo;
    private String lastLoginTime;
    private int    phoneDisplayMark;
    private int source;

    private String cookie   ;
    private String mobileToken;
    private String merchantId        ;
    private int    systemFriendFlag  ;
    private String countryCode;
    private int    flag;
    private String sosoNo;
    private int showNotice;
    private int haveVipAssistant;//是否有vip助手 与UI无关 1、有
    private int isOpenOrder;//是否开通联称管家 与UI无关 0： 未开通 1：开通
    /**
     * Stored as a String, so the states listed beside it are held as text codes such as "1" rather
     * than as ints.
     */
    private String status;//好友/邀请者/被邀请者状态：0待确认，1已同意，2已拒绝，3已过期,4已删除
    private String password;
    private String salt;
    private String buildIp;
    private String lastLoginIp;

    public int getIsHaveDelete() {
        return isHaveDelete;
    }

    public void setIsHaveDelete(int isHaveDelete) {
        this.isHaveDelete = isHaveDelete;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(String diamonds) {
        this.diamonds = diamonds;
    }

    public FriendInfo getVipAssistant() {
        return vipAssistant;
    }

    public void setVipAssistant(FriendInfo vipAssistant) {
        this.vipAssistant = vipAssistant;
    }

    public FriendInfo getAssistantAccountVo() {
        return assistantAccountVo;
    }

    public void setAssistantAccountVo(FriendInfo assistantAccountVo) {
        this.assistantAccountVo = assistantAccountVo;
    }

    public String getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(String isPopup) {
        this.isPopup = isPopup;
    }

    //资料修改通用
    public void updatePartInfo(UserInfo newObject) {
        // Merges newObject into this instance field by field, and a null argument returns at once
        // with every field left as it was. It reads newObject's fields directly rather than
        // through its getters, so the name fallbacks of getNickName and getUsername do not leak
        // across: an incoming object with only username set updates username and leaves nickName
        // alone.
        if (newObject == null) {
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so a partial payload cannot blank the
        // names, avatar, sign, source flag or user-center id; for example an incoming nickName of
        // "" keeps the current nickName.
        if (!TextUtils.isEmpty(newObject.nickName)) {
            setNickName(newObject.nickName);
        }
        if (!TextUtils.isEmpty(newObject.username)) {
            setUsername(newObject.username);
        }
        if (!TextUtils.isEmpty(newObject.avatar)) {
            setAvatar(newObject.avatar);
        }
        if (!TextUtils.isEmpty(newObject.sign)) {
            setSign(newObject.sign);
        }
        if (!TextUtils.isEmpty(newObject.sourceFlag)) {
            setSourceFlag(newObject.sourceFlag);
        }
        if (!TextUtils.isEmpty(newObject.userCenterId)) {
            setUserCenterId(newObject.userCenterId);
        }
        // The getter here returns the same field that the next line reads, so the check and the
        // copy see one value.
        if (newObject.getAssistantAccountVo() != null) {
            setAssistantAccountVo(newObject.assistantAccountVo);
        }
        if (newObject.getVipAssistant() != null) {
            setVipAssistant(newObject.vipAssistant);
        }
        // Birthday follows the same non-empty rule as the text fields above.
        if (!TextUtils.isEmpty(newObject.birthday)) {
            setBirthday(newObject.birthday);
        }
        // From here on, values are copied with no check. An int field never set on newObject is 0,
        // so a payload without audioCues, vibratesCues, gender or the two exchange flags resets
        // them to 0 here. diamonds likewise becomes null when newObject lacks it.
        setAudioCues(newObject.audioCues);
        setIsShowExchangeHt(newObject.isShowExchangeHt);
        setIsShowExchangeWz(newObject.isShowExchangeWz);
        setVibratesCues(newObject.vibratesCues);
        setGender(newObject.gender);
        setDiamonds(newObject.diamonds);
    }

    public String getId() {
        // Treats null and "" alike and returns "" for both, so callers always get a non-null id
        // and can call String methods on it directly.
        if(TextUtils.isEmpty(id)){
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        // Falls back to the raw username field, not to getUsername, which keeps the two getters
        // from calling each other endlessly. If both are empty, the result is whatever username
        // holds, null or "". With nickName null and username "abc" it returns "abc".
        if(TextUtils.isEmpty(nickName)){
            return username;
        }
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUsername() {
        // Mirror of getNickName: an empty username yields the raw nickName, so with both fields
        // null the result is null.
        if(TextUtils.isEmpty(username)){
            return nickName;
        }
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getFriendNote() {
        return friendNote;
    }

    public void setFriendNote(String friendNote) {
        this.friendNote = friendNote;
    }

    public int getAudioCues() {
        return audioCues;
    }

    public void setAudioCues(int audioCues) {
        this.audioCues = audioCues;
    }

    public int getVibratesCues() {
        return vibratesCues;
    }

    public void setVibratesCues(int vibratesCues) {
        this.vibratesCues = vibratesCues;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getExchangeMobileUrl() {
        return exchangeMobileUrl;
    }

    public void setExchangeMobileUrl(String exchangeMobileUrl) {
        this.exchangeMobileUrl = exchangeMobileUrl;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPhoneDisplayMark() {
        return phoneDisplayMark;
    }

    public void setPhoneDisplayMark(int phoneDisplayMark) {
        this.phoneDisplayMark = phoneDisplayMark;
    }

    public String getSosoNo() {
        return sosoNo;
    }

    public void setSosoNo(String sosoNo) {
        this.sosoNo = sosoNo;
    }

    public int getShowNotice() {
        return showNotice;
    }

    public void setShowNotice(int showNotice) {
        this.showNotice = showNotice;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public int getSystemFriendFlag() {
        return systemFriendFlag;
    }

    public void setSystemFriendFlag(int systemFriendFlag) {
        this.systemFriendFlag = systemFriendFlag;
    }

    public String getWzId() {
        return wzId;
    }

    public void setWzId(String wzId) {
        this.wzId = wzId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsRelationVip() {
        return isRelationVip;
    }

    public void setIsRelationVip(String isRelationVip) {
        this.isRelationVip = isRelationVip;
    }

    public String getUserCenterId() {
        return userCenterId;
    }

    public void setUserCenterId(String userCenterId) {
        this.userCenterId = userCenterId;
    }

    /**
     * Reads userCenterToken, whose field is declared just below; Java resolves fields regardless
     * of declaration order. updatePartInfo does not merge this token, so a merge leaves it as it
     * was.
     */
    public String getUserCenterToken() {
        return userCenterToken;
    }

    public void setUserCenterToken(String userCenterToken) {
        this.userCenterToken = userCenterToken;
    }

    private String userCenterToken;

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getLastUpdateTimeBySosoNo() {
        return lastUpdateTimeBySosoNo;
    }

    public void setLastUpdateTimeBySosoNo(String lastUpdateTimeBySosoNo) {
        this.lastUpdateTimeBySosoNo = lastUpdateTimeBySosoNo;
    }

    public String getBuildIp() {
        return buildIp;
    }

    public void setBuildIp(String buildIp) {
        this.buildIp = buildIp;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public String getSelectCondition() {
        return selectCondition;
    }

    public void setSelectCondition(String selectCondition) {
        this.selectCondition = selectCondition;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getMobileToken() {
        return mobileToken;
    }

    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }

    public String getSourceFlag() {
        return sourceFlag;
    }

    public void setSourceFlag(String sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    /**
     * Holds 0 or 1 as noted at the field, and a merge through updatePartInfo may have reset it to
     * 0.
     */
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

    public String getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(String isAnchor) {
        this.isAnchor = isAnchor;
    }

    public int getHaveVipAssistant() {
        return haveVipAssistant;
    }

    public void setHaveVipAssistant(int haveVipAssistant) {
        this.haveVipAssistant = haveVipAssistant;
    }

    public int getIsOpenOrder() {
        return isOpenOrder;
    }

    public void setIsOpenOrder(int isOpenOrder) {
        this.isOpenOrder = isOpenOrder;
    }
}
