/*
 * Models one conversation row and defines its identity and display order. Equality and hash use
 * only the conversation id and type, so two instances for the same conversation match regardless
 * of counts, marks or database id. Both nested comparators put a higher topMark first and then
 * fall back to the most recent activity from sortTime; UnReadComparator adds the unread count as a
 * middle key. latestMessage is kept beside the stored columns and is not a constructor parameter.
 */
package com.ixvodor.hichat88.bean;

import com.ixvodor.hichat88.bean.msg.ChatMessage;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Objects;

/**
 * 会话（单聊、群聊、助理），表 HCHAT_ROOM；同一用户的同一会话（会话id + 会话类型）只有一行（唯一索引）
 */
public class HChatRoom implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * These are the values for conversationType, reachable through getTypeSingle and getTypeGroup.
     * equals compares the type with Objects.equals, so a differently spelled type such as "Group"
     * counts as a different conversation.
     */
    private static final String TYPE_SINGLE = "private";
    private static final String TYPE_GROUP = "group";

    /**
     * Boxed Long, so it can be null when no id is assigned; equals and hashCode ignore it.
     */
    private Long id;
    private String userId;
    private int conversationId;
    private String conversationType;
    private String nickName;
    private String avatar;
    private String firstName;
    /**
     * The middle sort key in UnReadComparator, compared in descending order.
     */
    private int unreadNum;
    /**
     * lastMsgTime and createSessionTime feed sortTime. A lastMsgTime of 0 or below makes sortTime
     * fall back to createSessionTime.
     */
    private long lastMsgTime;
    private long lastMsgId;
    private long createSessionTime;
    private int isPush;
    private int pushNum;
    /**
     * Both comparators compare this as a number, so any higher value sorts ahead, not only 1 over
     * 0.
     */
    private int topMark;
    private int shieldMark;
    private int blackMark;
    private int atMark;
    private int aitType;
    private int groupSpeakMark;
    private int inviteMark;
    private int groupGrade;
    private String tag;
    private String fontColor;
    private String backgroundColor;
    /**
     * 服务器下发的待删除会话：1 已不在群中（删除会话、消息、群成员、群信息） 2 只删除会话
     */
    private int type;

    /**
     * 最新一条消息，不入库，由消息表读出
     */
    private ChatMessage latestMessage;

    public HChatRoom() {
    }

    /**
     * Builds a key holding only the two fields that equals and hashCode use. It can be passed to
     * contains, indexOf or a HashMap lookup to find the matching room; every other field stays at
     * its default.
     */
    public HChatRoom(int conversationId, String conversationType) {
        this.conversationId = conversationId;
        this.conversationType = conversationType;
    }

    /**
     * Takes the stored columns in field order. latestMessage is not a parameter and stays null
     * until setLatestMessage is called.
     */
    public HChatRoom(Long id, String userId, int conversationId, String conversationType, String nickName, String avatar, String firstName, int unreadNum, long lastMsgTime, long lastMsgId, long createSessionTime, int isPush, int pushNum, int topMark, int shieldMark, int blackMark, int atMark, int aitType, int groupSpeakMark, int inviteMark, int groupGrade, String tag, String fontColor, String backgroundColor, int type) {
        this.id = id;
        this.userId = userId;
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.nickName = nickName;
        this.avatar = avatar;
        this.firstName = firstName;
        this.unreadNum = unreadNum;
        this.lastMsgTime = lastMsgTime;
        this.lastMsgId = lastMsgId;
        this.createSessionTime = createSessionTime;
        this.isPush = isPush;
        this.pushNum = pushNum;
        this.topMark = topMark;
        this.shieldMark = shieldMark;
        this.blackMark = blackMark;
        this.atMark = atMark;
        this.aitType = aitType;
        this.groupSpeakMark = groupSpeakMark;
        this.inviteMark = inviteMark;
        this.groupGrade = groupGrade;
        this.tag = tag;
        this.fontColor = fontColor;
        this.backgroundColor = backgroundColor;
        this.type = type;
    }

    public static String getTypeSingle() {
        return TYPE_SINGLE;
    }

    public static String getTypeGroup() {
        return TYPE_GROUP;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getConversationId() {
        return conversationId;
    }

    /**
     * Changing conversationId or conversationType changes equals and hashCode. A room held in a
     * HashSet or used as a HashMap key can no longer be found after such a change.
     */
    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationType() {
        return conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public long getCreateSessionTime() {
        return createSessionTime;
    }

    public void setCreateSessionTime(long createSessionTime) {
        this.createSessionTime = createSessionTime;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public int getPushNum() {
        return pushNum;
    }

    public void setPushNum(int pushNum) {
        this.pushNum = pushNum;
    }

    public int getTopMark() {
        return topMark;
    }

    public void setTopMark(int topMark) {
        this.topMark = topMark;
    }

    public int getShieldMark() {
        return shieldMark;
    }

    public void setShieldMark(int shieldMark) {
        this.shieldMark = shieldMark;
    }

    public int getBlackMark() {
        return blackMark;
    }

    public void setBlackMark(int blackMark) {
        this.blackMark = blackMark;
    }

    public int getAtMark() {
        return atMark;
    }

    public void setAtMark(int atMark) {
        this.atMark = atMark;
    }

    public int getAitType() {
        return aitType;
    }

    public void setAitType(int aitType) {
        this.aitType = aitType;
    }

    public int getGroupSpeakMark() {
        return groupSpeakMark;
    }

    public void setGroupSpeakMark(int groupSpeakMark) {
        this.groupSpeakMark = groupSpeakMark;
    }

    public int getInviteMark() {
        return inviteMark;
    }

    public void setInviteMark(int inviteMark) {
        this.inviteMark = inviteMark;
    }

    public int getGroupGrade() {
        return groupGrade;
    }

    public void setGroupGrade(int groupGrade) {
        this.groupGrade = groupGrade;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ChatMessage getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(ChatMessage latestMessage) {
        this.latestMessage = latestMessage;
    }

    /**
     * 会话排序用的时间：最后一条消息时间，没有消息时用会话创建时间
     */
    private long sortTime() {
        // Example: lastMsgTime 0 with createSessionTime 5000 gives 5000, so an empty conversation
        // still sorts by when it was created. Any positive lastMsgTime is used instead, even one
        // smaller than the creation time.
        return lastMsgTime > 0 ? lastMsgTime : createSessionTime;
    }

    /**
     * 同一会话：会话id与会话类型都相同
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares getClass rather than using instanceof, so a subclass instance never equals an
        // HChatRoom, even with the same id and type.
        if (o == null || getClass() != o.getClass()) return false;
        HChatRoom that = (HChatRoom) o;
        return conversationId == that.conversationId && Objects.equals(conversationType, that.conversationType);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps equal rooms in the same
        // hash bucket.
        return Objects.hash(conversationId, conversationType);
    }

    /**
     * 置顶在前，其余按时间倒序
     */
    public static class TopComparator implements Comparator<HChatRoom> {
        /**
         * Example: o1 with topMark 1 against o2 with 0 gives Integer.compare(0, 1) = -1, so o1
         * comes first. With equal marks, o1's sortTime of 900 against 500 also gives -1 and puts
         * o1 first.
         */
        @Override
        public int compare(HChatRoom o1, HChatRoom o2) {
            if (o1.getTopMark() != o2.getTopMark()) {
                return Integer.compare(o2.getTopMark(), o1.getTopMark());
            }
            return Long.compare(o2.sortTime(), o1.sortTime());
        }
    }

    /**
     * 置顶在前，其余按未读数倒序，未读数相同按时间倒序
     */
    public static class UnReadComparator implements Comparator<HChatRoom> {
        /**
         * Example with equal marks: an unread count of 5 against 2 puts the room with 5 first.
         * When both have 3, the later sortTime decides, as in TopComparator.
         */
        @Override
        public int compare(HChatRoom o1, HChatRoom o2) {
            if (o1.getTopMark() != o2.getTopMark()) {
                return Integer.compare(o2.getTopMark(), o1.getTopMark());
            }
            if (o1.getUnreadNum() != o2.getUnreadNum()) {
                return Integer.compare(o2.getUnreadNum(), o1.getUnreadNum());
            }
            // Rooms equal on all three keys return 0, so a stable sort such as List.sort keeps
            // their existing order.
            return Long.compare(o2.sortTime(), o1.sortTime());
        }
    }
}
