/*
 * Builds the one-line previews shown for conversations in the message list, chiefly the text for
 * group system events such as members joining, leaving or being muted.
 * getChatRoomLastSystemMsgContent takes a room's latest message and swaps it for getLastMessage's
 * pick when an ordinary member should not see it. It then formats that message by content type.
 * The name helpers resolve user ids to 你 for the current user or to a looked-up name, falling back
 * to the nickname in the message body. getStringFormat turns those names into the final sentence.
 * The current user's info and id are cached on this instance after first use.
 */
package com.ixvodor.hichat88.function.util;

import android.text.TextUtils;

import com.evnetor.baseframe.utils.jsontool.GsonUtil;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.OpenLiveBean;
import com.ixvodor.hichat88.bean.SimpleUserInfo;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.GroupCurrencyOptVO;
import com.ixvodor.hichat88.db.ChatMessageDao;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.GreenDaoManage;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 聊天室消息帮助类
 */
public class ChatRoomMsgHelper {


    /**
     * Cached on the first non-null read; later changes to the logged-in user are not seen by this
     * instance.
     */
    private UserInfo userInfo;
    /**
     * Empty means not yet resolved, so a user whose id is empty is looked up again on every call.
     */
    private String userId = "";

    private UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = UserDataManege.Companion.getInstance().getUserData();
        }
        return userInfo;
    }

    private String getCurrentUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = TextUtils.isEmpty(getUserInfo().getId()) ? "" : getUserInfo().getId();
        }
        return userId;
    }

    /**
     * Returns 你 when handleId is the current user, otherwise NameUtil's system-message name.
     * Callers treat that name as unresolved when it equals the id digits.
     */
    public String getHandlerName(int handleId) {
        if (getCurrentUserId().equals(handleId + "")) {
            return "你";
        }
        return NameUtil.getSystemMessageName(handleId);
    }

    public String getReceiverName(int receiver) {
        if (getCurrentUserId().equals(receiver + "")) {
            return "你";
        }
        return NameUtil.getSystemMessageName(receiver);
    }

    /**
     * Joins receiver names with 、, sorted by ascending user id and skipping the handler. Example:
     * ids 30, 12, 5 with handler 12 and current user 5 sort to 5, 12, 30 and give 你 followed by
     * 30's name. A null or empty list gives an empty string.
     */
    public String getReceiverNamesString(List<SimpleUserInfo> receivers, int handlerId) {
        String receiverName = "";
        if (receivers == null || receivers.isEmpty()) {
            return receiverName;
        }
        // Sorting works on a copy, so the message body's own list keeps its order.
        List<SimpleUserInfo> recivers = new ArrayList<>();
        recivers.addAll(receivers);

        Collections.sort(recivers, (o1, o2) -> o1.getUserId() - o2.getUserId());

        if (!recivers.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (SimpleUserInfo receiver : recivers) {
                if (receiver.getUserId() != handlerId) {

                    String itemReciverName = getReceiverName(receiver.getUserId());
                    // A name equal to the id digits means no better name was found, so the
                    // nickname from the message body is used.
                    if (String.valueOf(receiver.getUserId()).equals(itemReciverName)) {
                        itemReciverName = receiver.getNickname();
                    }
                    sb.append(itemReciverName).append("、");
                }
            }
            receiverName = sb.toString();
            if (receiverName.length() > 0) {
                // Drops the final 、. When every receiver was the handler, the string stays empty.
                receiverName = receiverName.substring(0, receiverName.length() - 1);
            }
        }
        return receiverName;
    }


    /***
     * 获取手机端需要显示的最后一条消息
     * @param roomId 会话房间id
     * **/
    public ChatMessage getLastMessage(int roomId) {
        ChatMessage result = null;
        UserDataManege userDataManege = UserDataManege.Companion.getInstance();
        // When not logged in, returns null without touching the database.
        if (!userDataManege.isLogin()) {
            return result;
        }

        GroupInfo groupInfo = GroupInfoDbUtils.getGroup(roomId);
        WhereCondition systemMsg;
        // An unknown group is treated like an admin, so every stored type is eligible. Only
        // members with isAdmin 0 get the twelve system types below excluded.
        if (groupInfo == null || groupInfo.getIsAdmin() != 0) {
            //管理员要显示所有系统消息
            systemMsg = ChatMessageDao.Properties.ContentType.isNotNull();
        } else {
            //普通成员不显示部分群系统消息
            systemMsg = ChatMessageDao.Properties.ContentType.notIn(
                    MessageType.TYPE_SYSTEM_GROUP_MEMBER_QUIT,
                    MessageType.TYPE_SYSTEM_GROUP_REMOVE_MEMBER,
                    MessageType.TYPE_SYSTEM_GROUP_NAME_CHANGE,
                    MessageType.TYPE_SYSTEM_GROUP_MANAGER_ADD,
                    MessageType.TYPE_SYSTEM_GROUP_MANAGER_CANCEL,
                    MessageType.TYPE_SYSTEM_GROUP_SIGN_CHANGE,
                    MessageType.TYPE_SYSTEM_GROUP_AVATAR_CHANGE,
                    MessageType.TYPE_SYSTEM_GROUP_BAN_SPEAK,
                    MessageType.TYPE_SYSTEM_GROUP_CANCEL_BAN_SPEAK,
                    MessageType.TYPE_SYSTEM_GROUP_TRANSFER,
                    MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN,
                    MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN_CANCEL
            );
        }
        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        // Only the newest 20 rows for this group and current user that are not deleted locally are
        // scanned, newest first. If none of them qualifies, the result is null even when older
        // messages would.
        qb.where(
                ChatMessageDao.Properties.ConversationId.eq(roomId),
                ChatMessageDao.Properties.UserId.eq(getCurrentUserId()),
                ChatMessageDao.Properties.ConversationType.eq("group"),
                systemMsg,
                ChatMessageDao.Properties.IslocalDelete.eq(0)
        ).limit(20).orderDesc(ChatMessageDao.Properties.CreateTimestamp);

        if (qb.list() != null && qb.list().size() > 0) {
            for (ChatMessage msg : qb.list()) {//找出最后一条需要显示的消息
                // Join-apply and add-member events are filtered here rather than in the query. One
                // is returned only when its receivers include the current user; otherwise the scan
                // moves to the next older message.
                if (msg.getContentType() == MessageType.TYPE_SYSTEM_GROUP_ARERE_ENTER_APPLY
                        || msg.getContentType() == MessageType.TYPE_SYSTEM_GROUP_ADD_MEMBER) {
                    //解析消息体
                    GroupCurrencyOptVO bodyData = ChatMessageHelper.getClassFromBusinessBody(msg.getBusinessBody(), GroupCurrencyOptVO.class);
                    if (bodyData != null && bodyData.getReceivedUserInfo() != null && bodyData.getReceivedUserInfo().size() > 0) {
                        for (SimpleUserInfo receiver : bodyData.getReceivedUserInfo()) {
                            //涉及自己的这类消息要保留
                            if (receiver.getUserId() == Integer.parseInt(UserDataManege.getInstance().getUserData().getId())) {
                                result = msg;
                                return result;
                            }
                        }
                    }
                } else {
                    // Any other type is the newest visible message, so the scan stops.
                    result = msg;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * 获取会话最后一条消息展示的文字,如 xx移出了群聊、xx修改了群名称等
     */

    public String getChatRoomLastSystemMsgContent(GroupInfo groupInfo, HChatRoom chatRoom) {
        String result = "";
        // A null room gives an empty string.
        if (chatRoom == null) {
            return result;
        }
        // The room's stored latest message is the default preview. It may be replaced below, but
        // chatRoom keeps pointing at it.
        ChatMessage lastMsg = chatRoom.getLatestMessage();
        // These fourteen types are the twelve excluded by getLastMessage's member filter plus the
        // two it checks per receiver. Changing one list without the other makes the preview and
        // the fallback query disagree. The swap happens only for members with isAdmin 0 in a known
        // group.
        if (lastMsg != null
                && (lastMsg.getContentType() == MessageType.TYPE_SYSTEM_GROUP_MEMBER_QUIT
                || lastMsg.getContentType() == MessageType.TYPE_SYSTEM_GROUP_REMOVE_MEMBER
                || lastMsg.getContentType() == MessageType.TYPE_SYSTEM_GROUP_NAME_CHANGE
                || lastMsg.getContentType() == MessageType.TYPE_SYSTEM_GROUP_SIGN_CHANGE
                || lastMsg.getContentType() == MessageType.TYPE_SYSTEM_GROUP_AVATAR_CHANGE
                || lastMsg.getContentType() == MessageType.TYPE_SYSTEM_GROUP_BAN_SPEAK
                || lastMsg.getContentType() == MessageType.TYPE_SYSTEM_GROUP_CANCEL_BAN_SPEAK
                || lastMsg.getContentType() == MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN
                || lastMsg.getContentType() == MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN_CANCEL
                || lastMsg.getContentType() == MessageType.TYPE_SYSTEM_GROUP_MANAGER_ADD
                || lastMsg.getContentType() == MessageType.TYPE_SYSTEM_GROUP_TRANSFER
                || lastMsg.getContentType() == MessageType.TYPE_SYSTEM_GROUP_MANAGER_CANCEL
                || lastMsg.getContentType() == MessageType.TYPE_SYSTEM_GROUP_ARERE_ENTER_APPLY
                || lastMsg.getContentType() == MessageType.TYPE_SYSTEM_GROUP_ADD_MEMBER)
                && groupInfo != null
                && groupInfo.getIsAdmin() == 0) {
            //普通成员不显示这些系统消息,改取需要显示的最后一条消息
            if (lastMsg.getContentType() == MessageType.TYPE_SYSTEM_GROUP_ARERE_ENTER_APPLY
                    || lastMsg.getContentType() == MessageType.TYPE_SYSTEM_GROUP_ADD_MEMBER) {
                GroupCurrencyOptVO bodyData = ChatMessageHelper.getClassFromBusinessBody(lastMsg.getBusinessBody(), GroupCurrencyOptVO.class);
                if (bodyData != null && bodyData.getReceivedUserInfo() != null && bodyData.getReceivedUserInfo().size() > 0) {
                    // The fallback is queried once for each receiver who is not the current user.
                    // If every receiver is the current user, or the body has none, the original
                    // message is kept and formatted below.
                    for (SimpleUserInfo receiver : bodyData.getReceivedUserInfo()) {
                        if (receiver.getUserId() != Integer.parseInt(UserDataManege.getInstance().getUserData().getId())) {//非本人
                            lastMsg = getLastMessage(chatRoom.getConversationId());
                            if (lastMsg != null && lastMsg.getAitUsers() != null && lastMsg.getAitUsers().size() > 0) {//@的人应该要保留
                                // The mentioned users of the fallback are copied onto the room's
                                // stored latest message, while the preview text comes from the
                                // fallback itself.
                                chatRoom.getLatestMessage().setAitUsers(lastMsg.getAitUsers());
                            }
                        }
                    }
                }
            } else {
                lastMsg = getLastMessage(chatRoom.getConversationId());
                if (lastMsg != null && lastMsg.getAitUsers() != null && lastMsg.getAitUsers().size() > 0) {
                    chatRoom.getLatestMessage().setAitUsers(lastMsg.getAitUsers());
                }
            }
        }
        // Null here means the room had no message or getLastMessage found nothing this member may
        // see; the preview is then empty.
        if (lastMsg == null) {
            return result;
        }
        switch (lastMsg.getContentType()) {
            case MessageType.TYPE_PHONE_CALL:
                result = "[语音通话]";
                break;
            case MessageType.TYPE_IMAGE:
            case MessageType.TYPE_REPLY_IMG:
            case MessageType.TYPE_IMAGE_TEXT:
                // Media types put a tag before the caption: an image with content abc becomes
                // [图片]abc, and empty content leaves just the tag.
                result = getStringFormat(lastMsg.getContentType(), TextUtils.isEmpty(lastMsg.getContent()) ? "" : lastMsg.getContent(), "");
                break;
            case MessageType.TYPE_VIDEO:
            case MessageType.TYPE_REPLY_VIDEO:
            case MessageType.TYPE_VIDEO_TEXT:
                result = getStringFormat(lastMsg.getContentType(), TextUtils.isEmpty(lastMsg.getContent()) ? "" : lastMsg.getContent(), "");
                break;
            case MessageType.TYPE_DOC:
            case MessageType.TYPE_REPLY_FILE:
            case MessageType.TYPE_FILE_TEXT:
                result = getStringFormat(lastMsg.getContentType(), TextUtils.isEmpty(lastMsg.getContent()) ? "" : lastMsg.getContent(), "");
                break;
            case MessageType.TYPE_MP3:
                result = "[音频]";
                break;
            case MessageType.TYPE_VOICE_RECORD:
                result = "[语音]";
                break;
            case MessageType.TYPE_SYSTEM_GROUP_ADD_MEMBER:
            case MessageType.TYPE_SYSTEM_GROUP_MEMBER_QUIT:
            case MessageType.TYPE_SYSTEM_GROUP_REMOVE_MEMBER:
            case MessageType.TYPE_SYSTEM_GROUP_BAN_SPEAK:
            case MessageType.TYPE_SYSTEM_GROUP_CANCEL_BAN_SPEAK:
                // These types resolve both the handler and the receivers, though only the
                // add-member and remove-member sentences use the receivers.
                result = getHandleAndReceiver(lastMsg);
                break;
            case MessageType.TYPE_SYSTEM_GROUP_ARERE_ENTER_APPLY:
            case MessageType.TYPE_SYSTEM_GROUP_MANAGER_ADD:
            case MessageType.TYPE_SYSTEM_GROUP_MANAGER_CANCEL:
            case MessageType.TYPE_SYSTEM_GROUP_TRANSFER:
            case MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN:
            case MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN_CANCEL:
                // These sentences name only the receivers, minus the handler. Example: a transfer
                // to user 7 by user 3 reads as 7's name followed by 成为了新群主.
                result = getReceiver(lastMsg);
                break;
            case MessageType.TYPE_SYSTEM_GROUP_NAME_CHANGE:
            case MessageType.TYPE_SYSTEM_GROUP_SIGN_CHANGE:
            case MessageType.TYPE_SYSTEM_GROUP_AVATAR_CHANGE:
                // Name, intro and avatar changes name only the handler and need groupInfo to
                // resolve it.
                result = getHandleName(lastMsg, groupInfo);
                break;
            /*处理朋友验证*/
            case MessageType.TYPE_SYSTEM_I_DELETE_FRIEND:
            case MessageType.TYPE_SYSTEM_FRIEND_DELETE_ME:
                result = "对方开启了朋友验证,你还不是他(她)的好友,请先发送朋友验证申请,对方通过后才能聊天";
                break;
            case MessageType.CHAT_GROUP_MEMBER_SPEAK_STATE:
                // Always phrased for the current user.
                result = getStringFormat(lastMsg.getContentType(), "你", "");
                break;
            case MessageType.TYPE_PUSH_ORDER://“xx用户”发布了1条新推单
                // Uses the sender's nickname from the message.
                result = getStringFormat(lastMsg.getContentType(), lastMsg.getSendInfo().getNickname(), "");
                break;
            case MessageType.TYPE_LIVE_NOTICE:
                result = "[开播通知]";
                break;
            case MessageType.TYPE_PUSH_ORDER_APPROVAL:
                result = "[推单审核]";
                break;
            case MessageType.TYPE_VIP_ACTIVITY://活动提醒
                result = "[活动提醒]";
                break;
            case MessageType.TYPE_DISCOUNT_ACTIVITY://优惠信息
                result = "[优惠咨询] ";
                if (!TextUtils.isEmpty(lastMsg.getContent())) {//如果标题不为空补充标题内容
                    // Content is read as JSON holding a title. When it parses, the title follows
                    // the tag and its trailing space.
                    OpenLiveBean liveBean = GsonUtil.fromJson(lastMsg.getContent(), OpenLiveBean.class);
                    if (liveBean != null) {
                        result += liveBean.getTitle();
                    }
                }
                break;
            case MessageType.TYPE_FRIEND_CARD:
                //名片消息
                if (!TextUtils.isEmpty(lastMsg.getBusinessBody())) {
                    // The business body holds the recommended user. An empty or unreadable body
                    // leaves the result empty.
                    SimpleUserInfo userInfo = ChatMessageHelper.getClassFromBusinessBody(lastMsg.getBusinessBody(), SimpleUserInfo.class);
                    if (userInfo != null) {
                        String name = NameUtil.getSingleChatNameInConversation(chatRoom.getConversationId(), lastMsg);
                        // When the current user sent the card, the sentence names the target.
                        // Groups use the room's nickname; single chats use the receiver's nickname
                        // when present, otherwise NameUtil's name is kept.
                        if (getCurrentUserId().equals(lastMsg.getSenderId() + "")) {//自己是发送方

                            if (chatRoom.getConversationType().equals("group")) {
                                name = chatRoom.getNickName();
                            } else {
                                if (lastMsg.getReceivedInfo() != null) {
                                    name = lastMsg.getReceivedInfo().getNickname();
                                }
                            }

                            result = String.format("你向%1$s推荐了%2$s", name, userInfo.getNickname());
                        } else {
                            // vipAssistant rooms prefix the sender with VIP客服- unless the name
                            // already contains it.
                            if ("vipAssistant".equals(chatRoom.getConversationType()) && !name.contains("VIP客服-")) {
                                name = "VIP客服-" + name;
                            }
                            result = String.format("%1$s向你推荐了%2$s", name, userInfo.getNickname());
                        }
                    }
                }
                break;

            default:
                // Any other type shows its raw content, which may be null.
                result = lastMsg.getContent();
                break;
        }
        return result;
    }

    /**
     * Returns an empty string, not a formatted one, when the body or group is missing. A body with
     * no handler is formatted with an empty name, giving just 修改了群名称 for a name change.
     */
    private String getHandleName(ChatMessage lastMsg, GroupInfo groupInfo) {
        String handleName = "";
        if (lastMsg.getBusinessBody() == null || groupInfo == null) {
            return handleName;
        }
        //解析消息体
        GroupCurrencyOptVO bodyData = ChatMessageHelper.getClassFromBusinessBody(lastMsg.getBusinessBody(), GroupCurrencyOptVO.class);
        if (bodyData != null && bodyData.getHandlerUserInfo() != null) {

            int itemUid = bodyData.getHandlerUserInfo().getUserId();
            // Resolves the handler within this group using the group's id and status. A result
            // equal to the id digits falls back to the body nickname.
            handleName = NameUtil.getGroupChatNameInMessageList((int) groupInfo.getId(), itemUid, lastMsg, groupInfo.getStatus());
            if (handleName.equals(String.valueOf(itemUid))) {
                String handlerName = bodyData.getHandlerUserInfo().getNickname();
                return getStringFormat(lastMsg.getContentType(), handlerName, "");
            }
        }
        return getStringFormat(lastMsg.getContentType(), handleName, "");
    }

    /**
     * The handler becomes 你 or its system-message name, falling back to the body nickname when
     * that name is only the id and the nickname is not empty. Example: handler 3 is the current
     * user and the receivers are 3 and 8, so add-member reads 你邀请 plus 8's name plus 加入群聊.
     */
    private String getHandleAndReceiver(ChatMessage lastMsg) {
        String result = "";
        if (lastMsg.getBusinessBody() == null) {
            return result;
        }
        //解析消息体
        GroupCurrencyOptVO bodyData = ChatMessageHelper.getClassFromBusinessBody(lastMsg.getBusinessBody(), GroupCurrencyOptVO.class);
        if (bodyData != null) {
            String handlerName = getHandlerName(bodyData.getHandlerUserInfo().getUserId());
            if (String.valueOf(bodyData.getHandlerUserInfo().getUserId()).equals(handlerName)) {
                if (!TextUtils.isEmpty(bodyData.getHandlerUserInfo().getNickname())) {
                    handlerName = bodyData.getHandlerUserInfo().getNickname();
                }
            }
            String receiverName = getReceiverNamesString(bodyData.getReceivedUserInfo(), bodyData.getHandlerUserInfo().getUserId());
            return getStringFormat(lastMsg.getContentType(), handlerName, receiverName);
        }
        return result;
    }

    /**
     * Passes the joined receiver names, minus the handler, as the first argument, so templates
     * such as 被设为群管理员 follow the receivers.
     */
    private String getReceiver(ChatMessage lastMsg) {
        String result = "";
        if (lastMsg.getBusinessBody() == null) {
            return result;
        }
        //解析消息体
        GroupCurrencyOptVO bodyData = ChatMessageHelper.getClassFromBusinessBody(lastMsg.getBusinessBody(), GroupCurrencyOptVO.class);
        if (bodyData != null) {
            return getStringFormat(lastMsg.getContentType(), getReceiverNamesString(bodyData.getReceivedUserInfo(), bodyData.getHandlerUserInfo().getUserId()), "");
        }
        return result;
    }

    /**
     * secondArg is used only by 17011 and 17014. Any type not listed returns "".
     */
    private String getStringFormat(int contentType, String firstArg, String secondArg) {
        // Types are matched by equality down this chain, first match wins. A member speak ban and
        // CHAT_GROUP_MEMBER_SPEAK_STATE share the 被禁言 sentence.
        String result = "";
        if (contentType == MessageType.TYPE_SYSTEM_GROUP_NAME_CHANGE) {
            result = String.format("%1$s修改了群名称", firstArg);
        } else if (contentType == MessageType.TYPE_SYSTEM_GROUP_SIGN_CHANGE) {
            result = String.format("%1$s修改了群简介", firstArg);
        } else if (contentType == MessageType.TYPE_SYSTEM_GROUP_AVATAR_CHANGE) {
            result = String.format("%1$s修改了群头像", firstArg);
        } else if (contentType == MessageType.TYPE_SYSTEM_GROUP_ADD_MEMBER) {
            result = String.format("%1$s邀请%2$s加入群聊", firstArg, secondArg);
        } else if (contentType == MessageType.TYPE_SYSTEM_GROUP_REMOVE_MEMBER) {
            result = String.format("%1$s将%2$s移出了群聊", firstArg, secondArg);
        } else if (contentType == MessageType.TYPE_SYSTEM_GROUP_BAN_SPEAK) {
            result = String.format("%1$s开启了全员禁言", firstArg);
        } else if (contentType == MessageType.TYPE_SYSTEM_GROUP_CANCEL_BAN_SPEAK) {
            result = String.format("%1$s取消了全员禁言", firstArg);
        } else if (contentType == MessageType.TYPE_SYSTEM_GROUP_TRANSFER) {
            result = String.format("%1$s成为了新群主", firstArg);
        } else if (contentType == MessageType.TYPE_SYSTEM_GROUP_MEMBER_QUIT) {
            result = String.format("%1$s退出了群聊", firstArg);
        } else if (contentType == MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN_CANCEL) {
            result = String.format("%1$s已被解除禁言", firstArg);
        } else if (contentType == MessageType.TYPE_SYSTEM_GROUP_ARERE_ENTER_APPLY) {
            result = String.format("%1$s加入群聊", firstArg);
        } else if (contentType == MessageType.TYPE_SYSTEM_GROUP_MANAGER_ADD) {
            result = String.format("%1$s被设为群管理员", firstArg);
        } else if (contentType == MessageType.TYPE_SYSTEM_GROUP_MANAGER_CANCEL) {
            result = String.format("%1$s已被取消管理员权限", firstArg);
        } else if (contentType == MessageType.CHAT_GROUP_MEMBER_SPEAK_STATE
                || contentType == MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN) {
            result = String.format("%1$s被禁言", firstArg);
        } else if (contentType == MessageType.TYPE_PUSH_ORDER) {
            result = String.format("%1$s发布了1条新推单", firstArg);
        } else if (contentType == MessageType.TYPE_IMAGE
                || contentType == MessageType.TYPE_REPLY_IMG
                || contentType == MessageType.TYPE_IMAGE_TEXT) {
            //图片
            result = String.format("[图片]%1$s", firstArg);
        } else if (contentType == MessageType.TYPE_VIDEO
                || contentType == MessageType.TYPE_REPLY_VIDEO
                || contentType == MessageType.TYPE_VIDEO_TEXT) {
            //视频
            result = String.format("[视频]%1$s", firstArg);
        } else if (contentType == MessageType.TYPE_DOC
                || contentType == MessageType.TYPE_REPLY_FILE
                || contentType == MessageType.TYPE_FILE_TEXT) {
            //文件
            result = String.format("[文件]%1$s", firstArg);
        }
        return result;
    }
}
