/*
 * Holds one chat message's ids, status flags, text, sender and receiver details, attached files
 * and mentioned users, and implements Serializable for Java serialization. Instances are built
 * either empty and filled through setters, or all at once through the positional constructor.
 * getContent turns the escaped &lt; and &gt; back into angle brackets, while the field itself
 * stays escaped. The business body stays a raw String here, unlike ForwardMessage, which keeps a
 * parsed BusinessBodyVO.
 */
package com.ixvodor.hichat88.bean.msg;

import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.ixvodor.hichat88.bean.SimpleUserInfo;
import com.ixvodor.hichat88.network.Bool2IntTypeAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * ================================================
 * 描    述：消息VO
 * ================================================
 */
public class ChatMessage implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes bytes serialized under the old
     * value fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -4369442539916277760L;
    /**
     * Boxed Long, so it can be null, and separate from msgId; nothing here links the two values.
     */
    private Long id;

    /**
     * 消息id
     */
    private long msgId;
    /**
     * senderId is an int here while SendInfo.senderId is a long, so copying a larger SendInfo id
     * in with a cast keeps only the low 32 bits.
     */
    private int senderId;
    private int receiverId;
    /**
     * 内容类型
     */
    private int contentType;

    /**
     * 会话id
     */
    private int conversationId;
    /**
     * 会话类型
     */
    private String conversationType;

    private String terminal;
    /**
     * 本地消息id
     */
    private String localMsgId;
    /**
     * 是否被阅读
     */
    @JsonAdapter(Bool2IntTypeAdapter.class)
    private int readMark;
    /**
     * 创建时间戳
     */
    private long createTimestamp;

    private int msgSendStatus;

    /**
     * 红包状态
     */
    private int redPacketState;
    /**
     * the message content
     * 文本内容消息时
     */
    private String content;
    private String userId;
    /**
     * 业务体
     */
    private String businessBody;


    private int islocalDelete;

    /**
     * 被回复消息的id
     */
    private long replyMsgId;

    //被回复消息是否删除
    private int replyMsgDelete;

    private int repeatCount;

    private SendInfo sendInfo;

    private ReceiverInfo receivedInfo;

    /**
     * Kept as a typed list, unlike businessBody, which stays a String; the list reference is
     * stored as given by the constructor or setFileInfo.
     */
    private List<LocalFile> fileInfo;
    /**
     * @ 某人
     */
    private List<SimpleUserInfo> aitUsers;

    /**
     * Arguments are positional and many adjacent ones share a type: senderId and receiverId are
     * both int, and content, userId and businessBody are all String. Swapping two of them compiles
     * without error. shouldShowReplyAnimator is not a parameter and starts at 0.
     */
    public ChatMessage(Long id, long msgId, int senderId, int receiverId, int contentType,
            int conversationId, String conversationType, String terminal, String localMsgId,
            int readMark, long createTimestamp, int msgSendStatus, int redPacketState,
            String content, String userId, String businessBody, int islocalDelete,
            long replyMsgId, int replyMsgDelete, int repeatCount, SendInfo sendInfo,
            ReceiverInfo receivedInfo, List<LocalFile> fileInfo, List<SimpleUserInfo> aitUsers) {
        this.id = id;
        this.msgId = msgId;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.contentType = contentType;
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.terminal = terminal;
        this.localMsgId = localMsgId;
        this.readMark = readMark;
        this.createTimestamp = createTimestamp;
        this.msgSendStatus = msgSendStatus;
        this.redPacketState = redPacketState;
        this.content = content;
        this.userId = userId;
        this.businessBody = businessBody;
        this.islocalDelete = islocalDelete;
        this.replyMsgId = replyMsgId;
        this.replyMsgDelete = replyMsgDelete;
        this.repeatCount = repeatCount;
        this.sendInfo = sendInfo;
        this.receivedInfo = receivedInfo;
        this.fileInfo = fileInfo;
        this.aitUsers = aitUsers;
    }

    /**
     * Leaves every field at its Java default, with id, strings and lists null and numbers 0;
     * callers fill the message through setters.
     */
    public ChatMessage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getSenderId() {
        return this.senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public int getReceiverId() {
        return this.receiverId;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public int getContentType() {
        return this.contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getConversationId() {
        return this.conversationId;
    }

    /**
     * Takes an int, while SocketGroupOpEven carries conversationId as a long; casting a long above
     * Integer.MAX_VALUE wraps it to a different, possibly negative, value.
     */
    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationType() {
        return this.conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public String getTerminal() {
        return this.terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getLocalMsgId() {
        return this.localMsgId;
    }

    public void setLocalMsgId(String localMsgId) {
        this.localMsgId = localMsgId;
    }

    /**
     * Gson reads and writes readMark through Bool2IntTypeAdapter rather than its default int
     * handling; this getter returns the stored int.
     */
    public int getReadMark() {
        return this.readMark;
    }

    public void setReadMark(int readMark) {
        this.readMark = readMark;
    }

    public long getCreateTimestamp() {
        return this.createTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public int getMsgSendStatus() {
        return this.msgSendStatus;
    }

    public void setMsgSendStatus(int msgSendStatus) {
        this.msgSendStatus = msgSendStatus;
    }

    public int getRedPacketState() {
        return this.redPacketState;
    }

    public void setRedPacketState(int redPacketState) {
        this.redPacketState = redPacketState;
    }

    /**
     * Only &lt; and &gt; are unescaped; other entities such as &amp; are returned unchanged. The
     * stored field keeps the escaped text, so after setContent("a&lt;b") this returns "a<b" while
     * the field still holds "a&lt;b". Null or empty content is returned as is.
     */
    public String getContent() {
        if (!TextUtils.isEmpty(content))
            return content.replace("&lt;", "<").replace("&gt;", ">");
        return content;
    }

    /**
     * Stores the text unchanged; writing back what getContent returned, as in
     * setContent(getContent()), replaces a stored "a&lt;b" with "a<b".
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBusinessBody() {
        return this.businessBody;
    }

    public void setBusinessBody(String businessBody) {
        this.businessBody = businessBody;
    }

    public int getIslocalDelete() {
        return this.islocalDelete;
    }

    public void setIslocalDelete(int islocalDelete) {
        this.islocalDelete = islocalDelete;
    }

    /**
     * Declared apart from the other fields and not set by the all-args constructor; because it is
     * not transient, it still takes part in Java serialization.
     */
    private int shouldShowReplyAnimator;

    public int getShouldShowReplyAnimator() {
        return shouldShowReplyAnimator;
    }

    public void setShouldShowReplyAnimator(int shouldShowReplyAnimator) {
        this.shouldShowReplyAnimator = shouldShowReplyAnimator;
    }

    public SendInfo getSendInfo() {
        return this.sendInfo;
    }

    public void setSendInfo(SendInfo sendInfo) {
        this.sendInfo = sendInfo;
    }

    public ReceiverInfo getReceivedInfo() {
        return this.receivedInfo;
    }

    public void setReceivedInfo(ReceiverInfo receivedInfo) {
        this.receivedInfo = receivedInfo;
    }

    public List<LocalFile> getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(List<LocalFile> fileInfo) {
        this.fileInfo = fileInfo;
    }

    public long getReplyMsgId() {
        return replyMsgId;
    }

    public void setReplyMsgId(long replyMsgId) {
        this.replyMsgId = replyMsgId;
    }

    public int getReplyMsgDelete() {
        return replyMsgDelete;
    }

    public void setReplyMsgDelete(int replyMsgDelete) {
        this.replyMsgDelete = replyMsgDelete;
    }

    /**
     * Returns the stored list itself, so adding or removing users through it changes this message.
     */
    public List<SimpleUserInfo> getAitUsers() {
        return aitUsers;
    }

    public void setAitUsers(List<SimpleUserInfo> aitUsers) {
        this.aitUsers = aitUsers;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }
}
