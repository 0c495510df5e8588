/*
 * Carries everything known about one group: the stored columns, which the full constructor fills
 * in column order and each get/set pair exposes, plus two lists and a selection flag that the
 * constructor leaves out. The class has no logic beyond accessors, so any meaning of its many int
 * flags and string markers lies with its callers. It is Serializable with a fixed
 * serialVersionUID, so instances can be passed between components as serialized objects.
 */
package com.ixvodor.hichat88.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群信息，表 GROUP_INFO
 */
public class GroupInfo implements Serializable {

    /**
     * A fixed id keeps serialized instances readable after compatible changes such as an added
     * field, which is then read back with its default value. Serializing an instance also
     * serializes the two lists, so their element types must be Serializable, or writeObject throws
     * NotSerializableException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primitive long, so an unset id reads as 0 rather than null, unlike the boxed Long ids of
     * HChatRoom and HSubgroup.
     */
    private long id;
    private String groupNum;
    private String groupName;
    private int groupMax;
    private String avatar;
    /**
     * Stored as an int, while userId, selfId and sysFriendId are strings and HSubgroup keeps its
     * accountId as a string. Comparing these ids across beans therefore needs a conversion.
     */
    private int accountId;
    private long buildTime;
    private String description;
    private int status;
    private int groupValid;
    private int groupSpeak;
    private int searchFlag;
    private int inviteFlag;
    private int vipFlag;
    private int addFriendFlag;
    private int authentication;
    private String initUser;
    private String spliceUser;
    private int enterType;
    private int questionType;
    private String question;
    private String answer;
    private String source;
    private int maintenanceStaff;
    private String sysFriendId;
    private String partner;
    private int isAdmin;
    private int groupClassificationId;
    private String selfId;
    private String groupNote;
    private String title;
    private int topMark;
    private int shieldMark;
    private String qrCode;
    private String groupClassificationName;
    private int verifyMark;
    private int nameEmptyMark;
    private int searchMark;
    private int speechMark;
    private int groupShip;
    private String isInGroup;
    private String userId;
    private int groupNums;
    private int isJoin;
    private int isAllow;
    private int outNum;
    private String className;
    private String mstatus;
    private String refuse;
    private String sameGroup;
    private int vipGroupNum;
    private int effectiveDuration;
    private String classType;
    private int isOpenPushOrder;
    private String tag;
    private String backgroundColor;
    private String fontColor;
    private int delMsgStatus;
    private int cycleType;

    /**
     * Not a stored column. The full constructor does not take it, so every instance starts
     * unchecked until setChecked(true) is called.
     */
    private boolean checked;
    /**
     * 群成员，只在服务器返回的群信息中有，不入库
     */
    private List<HGroupMember> groupAccountVOS;
    /**
     * 群的合作方，只在服务器返回的群信息中有，不入库
     */
    private List<cooperativeVOS> cooperativeVOS;

    /**
     * Leaves every field at its default (0 for numbers, null for strings and lists, false for
     * checked), to be filled through the setters.
     */
    public GroupInfo() {
    }

    /**
     * Takes the 59 stored columns in field declaration order, from id to cycleType. Long runs of
     * parameters share a type (groupValid, groupSpeak and searchFlag are three ints in a row), so
     * swapping two arguments still compiles and silently stores values in the wrong fields.
     * groupAccountVOS, cooperativeVOS and checked are not parameters, so they stay null, null and
     * false. A new stored field must be added here too, or instances built this way leave it at
     * its default.
     */
    public GroupInfo(long id, String groupNum, String groupName, int groupMax, String avatar, int accountId, long buildTime, String description, int status, int groupValid, int groupSpeak, int searchFlag, int inviteFlag, int vipFlag, int addFriendFlag, int authentication, String initUser, String spliceUser, int enterType, int questionType, String question, String answer, String source, int maintenanceStaff, String sysFriendId, String partner, int isAdmin, int groupClassificationId, String selfId, String groupNote, String title, int topMark, int shieldMark, String qrCode, String groupClassificationName, int verifyMark, int nameEmptyMark, int searchMark, int speechMark, int groupShip, String isInGroup, String userId, int groupNums, int isJoin, int isAllow, int outNum, String className, String mstatus, String refuse, String sameGroup, int vipGroupNum, int effectiveDuration, String classType, int isOpenPushOrder, String tag, String backgroundColor, String fontColor, int delMsgStatus, int cycleType) {
        this.id = id;
        this.groupNum = groupNum;
        this.groupName = groupName;
        this.groupMax = groupMax;
        this.avatar = avatar;
        this.accountId = accountId;
        this.buildTime = buildTime;
        this.description = description;
        this.status = status;
        this.groupValid = groupValid;
        this.groupSpeak = groupSpeak;
        this.searchFlag = searchFlag;
        this.inviteFlag = inviteFlag;
        this.vipFlag = vipFlag;
        this.addFriendFlag = addFriendFlag;
        this.authentication = authentication;
        this.initUser = initUser;
        this.spliceUser = spliceUser;
        this.enterType = enterType;
        this.questionType = questionType;
        this.question = question;
        this.answer = answer;
        this.source = source;
        this.maintenanceStaff = maintenanceStaff;
        this.sysFriendId = sysFriendId;
        this.partner = partner;
        this.isAdmin = isAdmin;
        this.groupClassificationId = groupClassificationId;
        this.selfId = selfId;
        this.groupNote = groupNote;
        this.title = title;
        this.topMark = topMark;
        this.shieldMark = shieldMark;
        this.qrCode = qrCode;
        this.groupClassificationName = groupClassificationName;
        this.verifyMark = verifyMark;
        this.nameEmptyMark = nameEmptyMark;
        this.searchMark = searchMark;
        this.speechMark = speechMark;
        this.groupShip = groupShip;
        this.isInGroup = isInGroup;
        this.userId = userId;
        this.groupNums = groupNums;
        this.isJoin = isJoin;
        this.isAllow = isAllow;
        this.outNum = outNum;
        this.className = className;
        this.mstatus = mstatus;
        this.refuse = refuse;
        this.sameGroup = sameGroup;
        this.vipGroupNum = vipGroupNum;
        this.effectiveDuration = effectiveDuration;
        this.classType = classType;
        this.isOpenPushOrder = isOpenPushOrder;
        this.tag = tag;
        this.backgroundColor = backgroundColor;
        this.fontColor = fontColor;
        this.delMsgStatus = delMsgStatus;
        this.cycleType = cycleType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupMax() {
        return groupMax;
    }

    /**
     * No check ties groupMax to groupNums or to the size of groupAccountVOS; keeping them
     * consistent is up to the caller.
     */
    public void setGroupMax(int groupMax) {
        this.groupMax = groupMax;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public long getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(long buildTime) {
        this.buildTime = buildTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGroupValid() {
        return groupValid;
    }

    public void setGroupValid(int groupValid) {
        this.groupValid = groupValid;
    }

    public int getGroupSpeak() {
        return groupSpeak;
    }

    public void setGroupSpeak(int groupSpeak) {
        this.groupSpeak = groupSpeak;
    }

    public int getSearchFlag() {
        return searchFlag;
    }

    public void setSearchFlag(int searchFlag) {
        this.searchFlag = searchFlag;
    }

    public int getInviteFlag() {
        return inviteFlag;
    }

    public void setInviteFlag(int inviteFlag) {
        this.inviteFlag = inviteFlag;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public int getAddFriendFlag() {
        return addFriendFlag;
    }

    public void setAddFriendFlag(int addFriendFlag) {
        this.addFriendFlag = addFriendFlag;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public String getInitUser() {
        return initUser;
    }

    public void setInitUser(String initUser) {
        this.initUser = initUser;
    }

    public String getSpliceUser() {
        return spliceUser;
    }

    public void setSpliceUser(String spliceUser) {
        this.spliceUser = spliceUser;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getQuestion() {
        return question;
    }

    /**
     * question and answer are set independently. Nothing here requires one when the other is
     * present or checks them against questionType.
     */
    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getMaintenanceStaff() {
        return maintenanceStaff;
    }

    public void setMaintenanceStaff(int maintenanceStaff) {
        this.maintenanceStaff = maintenanceStaff;
    }

    public String getSysFriendId() {
        return sysFriendId;
    }

    public void setSysFriendId(String sysFriendId) {
        this.sysFriendId = sysFriendId;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    /**
     * The classification id and name are stored side by side and set separately. Nothing here
     * keeps the name in step when the id changes.
     */
    public int getGroupClassificationId() {
        return groupClassificationId;
    }

    public void setGroupClassificationId(int groupClassificationId) {
        this.groupClassificationId = groupClassificationId;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public String getGroupNote() {
        return groupNote;
    }

    public void setGroupNote(String groupNote) {
        this.groupNote = groupNote;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTopMark() {
        return topMark;
    }

    /**
     * This topMark belongs to the group record only. Nothing here links it to the topMark or
     * shieldMark held on an HChatRoom for the same group, so changing one does not update the
     * other.
     */
    public void setTopMark(int topMark) {
        this.topMark = topMark;
    }

    public int getShieldMark() {
        return shieldMark;
    }

    public void setShieldMark(int shieldMark) {
        this.shieldMark = shieldMark;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getGroupClassificationName() {
        return groupClassificationName;
    }

    public void setGroupClassificationName(String groupClassificationName) {
        this.groupClassificationName = groupClassificationName;
    }

    public int getVerifyMark() {
        return verifyMark;
    }

    public void setVerifyMark(int verifyMark) {
        this.verifyMark = verifyMark;
    }

    public int getNameEmptyMark() {
        return nameEmptyMark;
    }

    public void setNameEmptyMark(int nameEmptyMark) {
        this.nameEmptyMark = nameEmptyMark;
    }

    public int getSearchMark() {
        return searchMark;
    }

    public void setSearchMark(int searchMark) {
        this.searchMark = searchMark;
    }

    public int getSpeechMark() {
        return speechMark;
    }

    public void setSpeechMark(int speechMark) {
        this.speechMark = speechMark;
    }

    public int getGroupShip() {
        return groupShip;
    }

    public void setGroupShip(int groupShip) {
        this.groupShip = groupShip;
    }

    /**
     * Returns a string, unlike the int flags isJoin and isAllow, so callers must compare it with
     * equals rather than with ==.
     */
    public String getIsInGroup() {
        return isInGroup;
    }

    public void setIsInGroup(String isInGroup) {
        this.isInGroup = isInGroup;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGroupNums() {
        return groupNums;
    }

    public void setGroupNums(int groupNums) {
        this.groupNums = groupNums;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public int getIsAllow() {
        return isAllow;
    }

    public void setIsAllow(int isAllow) {
        this.isAllow = isAllow;
    }

    public int getOutNum() {
        return outNum;
    }

    public void setOutNum(int outNum) {
        this.outNum = outNum;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMstatus() {
        return mstatus;
    }

    public void setMstatus(String mstatus) {
        this.mstatus = mstatus;
    }

    public String getRefuse() {
        return refuse;
    }

    public void setRefuse(String refuse) {
        this.refuse = refuse;
    }

    public String getSameGroup() {
        return sameGroup;
    }

    public void setSameGroup(String sameGroup) {
        this.sameGroup = sameGroup;
    }

    public int getVipGroupNum() {
        return vipGroupNum;
    }

    public void setVipGroupNum(int vipGroupNum) {
        this.vipGroupNum = vipGroupNum;
    }

    public int getEffectiveDuration() {
        return effectiveDuration;
    }

    public void setEffectiveDuration(int effectiveDuration) {
        this.effectiveDuration = effectiveDuration;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public int getIsOpenPushOrder() {
        return isOpenPushOrder;
    }

    public void setIsOpenPushOrder(int isOpenPushOrder) {
        this.isOpenPushOrder = isOpenPushOrder;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Colour values are plain strings passed through as given; no format is checked here.
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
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

    /**
     * Returns the held list itself, so a caller that modifies it changes this object. There is no
     * setter and no constructor parameter, so it stays null unless it is filled without going
     * through this class's methods.
     */
    public List<HGroupMember> getGroupAccountVOS() {
        return groupAccountVOS;
    }

    /**
     * Works like the member list: the held reference is returned, and with no setter or
     * constructor parameter it stays null unless filled from outside these methods.
     */
    public List<cooperativeVOS> getCooperativeVOS() {
        return cooperativeVOS;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
