/*
 * Builds display names for chat participants and rooms from local friend and group-member records,
 * the sender info on a message, and the chat room. Each getter walks a fixed priority list and
 * returns the first non-empty candidate, falling back from remarks to nicknames to the numeric id.
 * setSingleChatUserName writes its result into a TextView and adds a temporary-chat label or a VIP
 * prefix, depending on friendship and conversation type.
 */
package com.ixvodor.hichat88.function.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.evnetor.baseframe.utils.SpannableStringUtils;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;

public class NameUtil {

    //消息列表 群聊显示名称 群备注为优先
    public static String getGroupChatNameInMessageList(int gid, int userId, ChatMessage message, int groupLevel) {
        HGroupMember groupMember = GroupMemberDbUtils.getGroupMember(gid, userId);
        // Remarks are appended only when groupLevel is 1 or 2 and the member has non-empty group
        // remarks. Because this flag also requires groupMember to be non-null, the later
        // getGroupRemarks() calls guarded by it always have a member.
        boolean isShowNoteMark = (groupLevel == 1 || groupLevel == 2) && groupMember != null && !TextUtils.isEmpty(groupMember.getGroupRemarks());
        FriendInfo friend = FriendInfoDbUtils.getAllFriendInfo(userId);
        //优先显示 好友关系  备注 为优先
        if (friend != null && !TextUtils.isEmpty(friend.getFriendNote())) {
            return friend.getFriendNote();
        }
        //接下来 显示群组备注 为优先
        if (groupMember != null && !TextUtils.isEmpty(groupMember.getGroupNote())) {
            if (isShowNoteMark) {
                // For example, group note "Tom" with remarks "admin" gives "Tom(admin)" at
                // groupLevel 2, and just "Tom" at groupLevel 0.
                return groupMember.getGroupNote() + "(" + groupMember.getGroupRemarks() + ")";
            } else {
                return groupMember.getGroupNote();
            }
        }
        //接下来 显示消息发送者的nickname
        if (message != null && message.getSendInfo() != null && !TextUtils.isEmpty(message.getSendInfo().getNickname())) {
            if (isShowNoteMark) {
                return message.getSendInfo().getNickname() + "(" + groupMember.getGroupRemarks() + ")";
            } else {
                return message.getSendInfo().getNickname();
            }
        }
        //然后显示群组nickname
        if (groupMember != null && groupMember.getAccountVo() != null && !TextUtils.isEmpty(groupMember.getAccountVo().getNickName())) {
            if (isShowNoteMark) {
                return groupMember.getAccountVo().getNickName() + "(" + groupMember.getGroupRemarks() + ")";
            } else {
                return groupMember.getAccountVo().getNickName();
            }

        }
        //显示好友nickname
        if (friend != null && !TextUtils.isEmpty(friend.getNickName())) {
            if (isShowNoteMark) {
                return friend.getNickName() + "(" + groupMember.getGroupRemarks() + ")";
            } else {
                return friend.getNickName();
            }
        }
        //最后 直接显示账号
        return String.valueOf(userId);
    }

    /**
     * System-message names use only the friend record for the conversation: its note, then its
     * nickname, then the conversation id as text.
     */
    public static String getSystemMessageName(int conversationId) {
        FriendInfo friend = FriendInfoDbUtils.getFriendInfo(conversationId);
        //优先显示 好友关系  备注 为优先
        if (friend != null && !TextUtils.isEmpty(friend.getFriendNote())) {
            return friend.getFriendNote();
        }
        if (friend != null && !TextUtils.isEmpty(friend.getNickName())) {
            return friend.getNickName();
        }
        return String.valueOf(conversationId);
    }

    //会话内单聊 显示名称 备注为优先
    public static String getSingleChatNameInConversation(int conversationId, ChatMessage message) {
        FriendInfo friend = FriendInfoDbUtils.getFriendInfo(conversationId);
        //优先显示 好友关系  备注 为优先
        if (friend != null && !TextUtils.isEmpty(friend.getFriendNote())) {
            return friend.getFriendNote();
        }
        if (message != null && message.getSendInfo() != null && !TextUtils.isEmpty(message.getSendInfo().getNickname())) {
            return message.getSendInfo().getNickname();
        }

        if (friend != null && !TextUtils.isEmpty(friend.getNickName())) {
            return friend.getNickName();
        }
        return String.valueOf(conversationId);
    }

    //会话内单聊 显示名称 备注为优先
    public static String getSingleChatNameInConversation(FriendInfo friend) {
        //优先显示 好友关系  备注 为优先
        if (friend != null && !TextUtils.isEmpty(friend.getFriendNote())) {
            return friend.getFriendNote();
        }

        if (friend != null && !TextUtils.isEmpty(friend.getNickName())) {
            return friend.getNickName();
        }
        // Returns the stored friend id when neither note nor nickname is set, and "" only when
        // friend is null.
        return friend != null ? friend.getFriendId() : "";
    }

    //会话内群聊 显示名称 备注为优先
    public static String getGroupChatNameInConversation(int gid, int userId, ChatMessage message) {
        // Same order as the message-list version but without the "(remarks)" suffix. The group
        // member is looked up only when there is no friend note.
        FriendInfo friend = FriendInfoDbUtils.getFriendInfo(userId);
        //优先显示 好友关系  备注 为优先
        if (friend != null && !TextUtils.isEmpty(friend.getFriendNote())) {
            return friend.getFriendNote();
        }
        HGroupMember groupMember = GroupMemberDbUtils.getGroupMember(gid, userId);
        //接下来 显示群组备注 为优先
        if (groupMember != null && !TextUtils.isEmpty(groupMember.getGroupNote())) {
            return groupMember.getGroupNote();
        }
        //接下来 显示消息发送者的nickname
        if (message != null && message.getSendInfo() != null && !TextUtils.isEmpty(message.getSendInfo().getNickname())) {
            return message.getSendInfo().getNickname();
        }
        //然后显示群组nickname
        if (groupMember != null && groupMember.getAccountVo() != null && !TextUtils.isEmpty(groupMember.getAccountVo().getNickName())) {
            return groupMember.getAccountVo().getNickName();
        }
        //显示好友nickname
        if (friend != null && !TextUtils.isEmpty(friend.getNickName())) {
            return friend.getNickName();
        }
        //最后 直接显示账号
        return String.valueOf(userId);
    }

    public static void setSingleChatUserName(Context context, TextView tvName, HChatRoom item) {
        FriendInfo friendInfo = FriendInfoDbUtils.getAllFriendInfo(item.getConversationId());
        SpannableStringBuilder spannableStringBuilder;
        if (friendInfo != null) {
            String friendName = NameUtil.getSingleChatNameInConversation(friendInfo);
            // isFriend 0 marks someone who is not a friend. The type check is a substring test on
            // "assistant,vipAssistant", so "assistant", "vipAssistant" or any other substring of
            // that text skips the temporary-chat label.
            if (friendInfo.getIsFriend() == 0 && !"assistant,vipAssistant".contains(item.getConversationType())) {
                // The temporary-chat label text and the name are joined in that order, with the
                // blue_main and color5 colors set in the order shown.
                spannableStringBuilder = SpannableStringUtils.getBuilder(context.getResources().getString(R.string.conversation_temporary_chat))
                        .setForegroundColor(context.getResources().getColor(R.color.blue_main))
                        .append(!TextUtils.isEmpty(friendName) ? friendName : "")
                        .setForegroundColor(context.getResources().getColor(R.color.color5))
                        .create();
                tvName.setText(spannableStringBuilder);
            } else {
                //vip客服 前面加备注
                if ("vipAssistant".equals(item.getConversationType())) {
                    // An empty name leaves tvName unchanged, so it keeps whatever text it showed
                    // before. The "VIP客服-" prefix is added only once: "Anna" becomes "VIP客服-Anna",
                    // and "VIP客服-Anna" stays as it is.
                    if (!TextUtils.isEmpty(friendName)) {
                        if (!friendName.contains("VIP客服-")) {
                            tvName.setText("VIP客服-" + friendName);
                        } else {
                            tvName.setText(friendName);
                        }
                    }
                } else {
                    tvName.setText(friendName);
                }
            }
        } else {
            // With no friend record, the name comes from the room: its nickname if set, otherwise
            // the latest sender's nickname, otherwise the latest sender id as text. With no latest
            // message, roomName stays as the room nickname, which may be empty.
            ChatMessage chatMessage = item.getLatestMessage();
            String roomName;
            if (TextUtils.isEmpty(item.getNickName()) && chatMessage != null && chatMessage.getSendInfo() != null && !TextUtils.isEmpty(chatMessage.getSendInfo().getNickname())) {
                roomName = chatMessage.getSendInfo().getNickname();
            } else {
                roomName = item.getNickName();
            }
            if (TextUtils.isEmpty(roomName) && chatMessage != null) {
                roomName = chatMessage.getSenderId() + "";
            }

            // vipAssistant rooms get the prefix as above and assistant rooms show the bare name.
            // Every other type gets the temporary-chat label, since no friend record exists.
            if ("vipAssistant".equals(item.getConversationType())) {
                if (!TextUtils.isEmpty(roomName)) {
                    if (!roomName.contains("VIP客服-")) {
                        tvName.setText("VIP客服-" + roomName);
                    } else {
                        tvName.setText(roomName);
                    }
                }
            } else if ("assistant".equals(item.getConversationType())) {
                tvName.setText(!TextUtils.isEmpty(roomName) ? roomName : "");
            } else {
                spannableStringBuilder = SpannableStringUtils.getBuilder(context.getResources().getString(R.string.conversation_temporary_chat))
                        .setForegroundColor(context.getResources().getColor(R.color.blue_main))
                        .append(!TextUtils.isEmpty(roomName) ? roomName : "")
                        .setForegroundColor(context.getResources().getColor(R.color.color5))
                        .create();
                tvName.setText(spannableStringBuilder);
            }
        }
    }

    /**
     * The group info's name is used whenever info exists, even if that name is empty. Otherwise
     * the room nickname is used, then the latest sender's nickname, and finally "".
     */
    public static String getGroupChatName(GroupInfo info, HChatRoom item) {
        String roomName = "";
        if (info != null) {
            roomName = info.getGroupName();
        } else {
            if (!TextUtils.isEmpty(item.getNickName())) {
                roomName = item.getNickName();
            } else {
                ChatMessage chatMessage = item.getLatestMessage();
                if (chatMessage != null && chatMessage.getSendInfo() != null && !TextUtils.isEmpty(chatMessage.getSendInfo().getNickname())) {
                    roomName = chatMessage.getSendInfo().getNickname();
                }
            }
        }
        return roomName;
    }
}
