/*
 * Holds one contact's record: profile text such as nickname, avatar, email and phone; account and
 * session fields such as salt, password, tokens, cookie, IPs and login times; and per-friend
 * settings such as note, classification and the top, black, shield and one-side marks. Every field
 * has a plain getter/setter pair with no checks. Identity rests on friendId alone, because equals
 * and hashCode read no other field. There are three constructors: an empty one, a full positional
 * one, and one that sets only friendId, which is enough for equality matching.
 */
package com.ixvodor.hichat88.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * No field below is marked transient, so Java serialization writes every one of them, checked
 * included, as stored.
 */
public class FriendInfo extends BaseSearchEntity implements Serializable {

    /**
     * Changing this value makes streams written under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1234709211352400090L;

    /**
     * The no-arg and friendId-only constructors leave this at 0. The full constructor overwrites
     * it with its last argument, because field initializers run before the constructor body.
     */
    private int haveVipAssistant = 0;
    /**
     * This is a boxed Long, unlike every other numeric field, so it stays null until set. Unboxing
     * getId() into a long at that point throws NullPointerException.
     */
    private Long id;
    private String no;
    private String salt;

    private String password;
    private String accountId;
    private String nickName;
    private int gender;

    private String avatar;
    private String sosoNo;
    private String email;
    private String phone;

    private String sign;
    private int flag;
    private String areaCode;
    private int accountType;
    private String merchantId;

    private int systemFriendFlag;
    private String wzId;
    private String level;
    private String vipLevel;
    private String searchSource;
    private String remark;

    private String isRelationVip;
    private String userCenterId;
    private String userCenterToken;
    /**
     * These long timestamps read 0 whenever no constructor argument or setter has filled them in.
     */
    private long lastLoginTime;
    private long buildTime;

    private long lastUpdateTimeBySosoNo;
    private int audioCues;
    private int vibratesCues;
    private String buildIp;
    private String lastLoginIp;

    private String selectCondition;

    private String terminal;
    private String type;
    private String cookie;
    private String otherId;
    private String mobileToken;

    private String online;
    private String pcToken;
    /**
     * Two accessor pairs share this field: getIsFriend/setIsFriend and
     * getFriendship/setFriendship. A write through either pair is seen by both getters.
     */
    private int isFriend;
    /**
     * This is the only field that equals and hashCode compare.
     */
    private String friendId;


    private String classificationId;
    private String classificationName;

    private String friendNote;
    private int topMark;
    private int blackMark;
    private int shieldMark;
    private int oneSideMark;

    private int delFriendFlag;
    private String status;
    private String tag;
    /**
     * The accessors use a get/set prefix (getIsInvited and setIsInvited), so JavaBeans
     * introspection names this property isInvited.
     */
    private boolean isInvited;
    private String userId;

    private int assistant;
    private int delMsgStatus;
    private int cycleType;
    /**
     * No constructor sets this, so it starts false. Its value plays no part in equality or
     * hashing.
     */
    private boolean checked;

    /**
     * Leaves every reference null and every primitive at 0 or false, with haveVipAssistant at 0
     * from its initializer.
     */
    public FriendInfo() {
    }

    /**
     * Takes 58 arguments by position, covering every field except checked. Many neighbours share a
     * type, for example nickName, avatar, sosoNo and email as four Strings in a row, so a swapped
     * argument at a call site still compiles. haveVipAssistant comes last even though its field is
     * declared first.
     */
    public FriendInfo(Long id, String no, String salt, String password, String accountId,
                      String nickName, int gender, String avatar, String sosoNo, String email,
                      String phone, String sign, int flag, String areaCode, int accountType,
                      String merchantId, int systemFriendFlag, String wzId, String level, String vipLevel,
                      String searchSource, String remark, String isRelationVip, String userCenterId,
                      String userCenterToken, long lastLoginTime, long buildTime, long lastUpdateTimeBySosoNo,
                      int audioCues, int vibratesCues, String buildIp, String lastLoginIp, String selectCondition,
                      String terminal, String type, String cookie, String otherId, String mobileToken,
                      String online, String pcToken, int isFriend, String friendId, String classificationId,
                      String classificationName, String friendNote, int topMark, int blackMark, int shieldMark,
                      int oneSideMark, int delFriendFlag, String status, String tag, boolean isInvited,
                      String userId, int assistant, int delMsgStatus, int cycleType, int haveVipAssistant) {
        // Runs the superclass no-arg constructor before any field here is assigned, just as the
        // other two constructors do implicitly.
        super();
        this.id = id;
        this.no = no;
        this.salt = salt;
        this.password = password;
        this.accountId = accountId;
        this.nickName = nickName;
        this.gender = gender;
        this.avatar = avatar;
        this.sosoNo = sosoNo;
        this.email = email;
        this.phone = phone;
        this.sign = sign;
        this.flag = flag;
        this.areaCode = areaCode;
        this.accountType = accountType;
        this.merchantId = merchantId;
        this.systemFriendFlag = systemFriendFlag;
        this.wzId = wzId;
        this.level = level;
        this.vipLevel = vipLevel;
        this.searchSource = searchSource;
        this.remark = remark;
        this.isRelationVip = isRelationVip;
        this.userCenterId = userCenterId;
        this.userCenterToken = userCenterToken;
        this.lastLoginTime = lastLoginTime;
        this.buildTime = buildTime;
        this.lastUpdateTimeBySosoNo = lastUpdateTimeBySosoNo;
        this.audioCues = audioCues;
        this.vibratesCues = vibratesCues;
        this.buildIp = buildIp;
        this.lastLoginIp = lastLoginIp;
        this.selectCondition = selectCondition;

        this.terminal = terminal;
        this.type = type;
        this.cookie = cookie;
        this.otherId = otherId;
        this.mobileToken = mobileToken;
        this.online = online;
        this.pcToken = pcToken;
        this.isFriend = isFriend;
        this.friendId = friendId;
        this.classificationId = classificationId;
        this.classificationName = classificationName;
        this.friendNote = friendNote;
        this.topMark = topMark;
        this.blackMark = blackMark;
        this.shieldMark = shieldMark;
        this.oneSideMark = oneSideMark;
        this.delFriendFlag = delFriendFlag;
        this.status = status;
        this.tag = tag;
        this.isInvited = isInvited;
        this.userId = userId;

        this.assistant = assistant;
        this.delMsgStatus = delMsgStatus;
        this.cycleType = cycleType;
        // This assignment replaces the initializer's 0 because the initializer has already run by
        // now.
        this.haveVipAssistant = haveVipAssistant;
    }

    /**
     * Every other field is left at its default. Because equality reads only friendId, this
     * instance still matches any FriendInfo with the same friendId in contains, indexOf or remove.
     */
    public FriendInfo(String friendId) {
        this.friendId = friendId;
    }

    public int getDelMsgStatus() {
        return delMsgStatus;
    }

    public void setDelMsgStatus(int delMsgStatus) {
        this.delMsgStatus = delMsgStatus;
    }

    public int getCycleType() {
        return cycleType;
    }

    public void setCycleType(int cycleType) {
        this.cycleType = cycleType;
    }

    public int getAssistant() {
        return assistant;
    }

    public void setAssistant(int assistant) {
        this.assistant = assistant;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSosoNo() {
        return sosoNo;
    }

    public void setSosoNo(String sosoNo) {
        this.sosoNo = sosoNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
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

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getSearchSource() {
        return searchSource;
    }

    public void setSearchSource(String searchSource) {
        this.searchSource = searchSource;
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

    public String getUserCenterToken() {
        return userCenterToken;
    }

    public void setUserCenterToken(String userCenterToken) {
        this.userCenterToken = userCenterToken;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public long getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(long buildTime) {
        this.buildTime = buildTime;
    }

    public long getLastUpdateTimeBySosoNo() {
        return lastUpdateTimeBySosoNo;
    }

    public void setLastUpdateTimeBySosoNo(long lastUpdateTimeBySosoNo) {
        this.lastUpdateTimeBySosoNo = lastUpdateTimeBySosoNo;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(String classificationId) {
        this.classificationId = classificationId;
    }

    public String getFriendNote() {
        return friendNote;
    }

    public void setFriendNote(String friendNote) {
        this.friendNote = friendNote;
    }

    public int getTopMark() {
        return topMark;
    }

    public void setTopMark(int topMark) {
        this.topMark = topMark;
    }

    public int getBlackMark() {
        return blackMark;
    }

    public void setBlackMark(int blackMark) {
        this.blackMark = blackMark;
    }

    public int getShieldMark() {
        return shieldMark;
    }

    public void setShieldMark(int shieldMark) {
        this.shieldMark = shieldMark;
    }

    public int getOneSideMark() {
        return oneSideMark;
    }

    public void setOneSideMark(int oneSideMark) {
        this.oneSideMark = oneSideMark;
    }

    public int getDelFriendFlag() {
        return delFriendFlag;
    }

    public void setDelFriendFlag(int delFriendFlag) {
        this.delFriendFlag = delFriendFlag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the primitive flag under a get prefix rather than is, so a default of false is
     * returned until setChecked runs.
     */
    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Reads the same isFriend field as getIsFriend. For example, setIsFriend(1) followed by
     * getFriendship() returns 1.
     */
    public int getFriendship() {
        return isFriend;
    }

    /**
     * Assigns isFriend directly, so this setter and setIsFriend can be used interchangeably.
     */
    public void setFriendship(int friendship) {
        isFriend = friendship;
    }

    public boolean getIsInvited() {
        return isInvited;
    }

    public void setIsInvited(boolean isInvited) {
        this.isInvited = isInvited;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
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

    public String getMobileToken() {
        return mobileToken;
    }

    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getPcToken() {
        return pcToken;
    }

    public void setPcToken(String pcToken) {
        this.pcToken = pcToken;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public int getHaveVipAssistant() {
        return haveVipAssistant;
    }

    public void setHaveVipAssistant(int haveVipAssistant) {
        this.haveVipAssistant = haveVipAssistant;
    }

    /**
     * Two instances with friendId "7" but different nickName or id are equal. If both friendIds
     * are null, they are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a plain FriendInfo, even when the friendIds match.
        if (o == null || getClass() != o.getClass()) return false;
        FriendInfo that = (FriendInfo) o;
        // Objects.equals handles a null on either side without throwing, and returns true only
        // when both are null or the strings match.
        return Objects.equals(friendId, that.friendId);
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps friendId in a one-element array, giving 31 plus friendId.hashCode(),
        // or 31 when friendId is null. Equal records therefore always share a hash. Changing
        // friendId while the object sits in a HashSet or is a HashMap key leaves it in the wrong
        // bucket, where lookups can no longer find it.
        return Objects.hash(friendId);
    }
}
