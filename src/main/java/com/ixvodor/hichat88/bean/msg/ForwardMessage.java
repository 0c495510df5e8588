/*
 * Describes a message with the same fields as ChatMessage plus an instruct code. It holds the
 * business body as a parsed BusinessBodyVO instead of a String and has no fileInfo list. Only the
 * implicit no-arg constructor exists, so instances are filled through setters or by Gson, which
 * reads readMark through Bool2IntTypeAdapter. getContent hands back the stored text without the
 * unescaping ChatMessage applies. Converting between the two types therefore means turning the
 * business body from String into BusinessBodyVO or back, and fileInfo has no counterpart here.
 */
package com.ixvodor.hichat88.bean.msg;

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
public class ForwardMessage implements Serializable {
    /**
     * Java serialization version id; it has the same value as ChatMessage's, which does not make
     * the two classes interchangeable, because serialized data also records the class name.
     */
    private static final long serialVersionUID = -4369442539916277760L;

    /**
     * Boxed Long that may be null, distinct from msgId.
     */
    private Long id;

    /**
     * 消息id
     */
    private long msgId;
    /**
     * senderId and receiverId are ints, while SendInfo.senderId is a long; a cast from the long
     * keeps only the low 32 bits.
     */
    private int senderId;
    private int receiverId;
    /**
     * 内容类型
     */
    private int contentType;

    /**
     * instruct exists only in this class and not in ChatMessage, so a field-by-field copy into a
     * ChatMessage has nowhere to put it.
     */
    private int instruct;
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
    private BusinessBodyVO businessBody;


    private int islocalDelete;

    /**
     * 被回复消息的id
     */
    private long replyMsgId;

    //被回复消息是否删除
    private int replyMsgDelete;

    private int repeatCount;

    private SendInfo sendInfo;

    /**
     * The field is named receivedInfo although its type is ReceiverInfo; the accessors are
     * getReceivedInfo and setReceivedInfo.
     */
    private ReceiverInfo receivedInfo;
    /**
     * @ 某人
     */
    private List<SimpleUserInfo> aitUsers;

    /**
     * Declared here among the fields, unlike in ChatMessage; it defaults to 0 and is read and
     * written only through its own getter and setter.
     */
    private int shouldShowReplyAnimator;

    public int getShouldShowReplyAnimator() {
        return shouldShowReplyAnimator;
    }

    public void setShouldShowReplyAnimator(int shouldShowReplyAnimator) {
        this.shouldShowReplyAnimator = shouldShowReplyAnimator;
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
     * Takes an int, so a long conversation id such as SocketGroupOpEven's must be cast, and values
     * above Integer.MAX_VALUE wrap.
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
     * Unlike ChatMessage.getContent, this returns content exactly as stored, with no &lt; or &gt;
     * replacement.
     */
    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the parsed BusinessBodyVO, which may be null; its six payload fields are themselves
     * optional.
     */
    public BusinessBodyVO getBusinessBody() {
        return this.businessBody;
    }

    public void setBusinessBody(BusinessBodyVO businessBody) {
        this.businessBody = businessBody;
    }

    public int getIslocalDelete() {
        return this.islocalDelete;
    }

    public void setIslocalDelete(int islocalDelete) {
        this.islocalDelete = islocalDelete;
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
     * Returns the stored list itself, so changes made through it affect this message.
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

    public int getInstruct() {
        return instruct;
    }

    public void setInstruct(int instruct) {
        this.instruct = instruct;
    }
}
