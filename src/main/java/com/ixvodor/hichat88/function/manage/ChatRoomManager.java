/*
 * Builds HChatRoom objects for private, group and vipAssistant conversations and opens
 * ChatRoomActivity with them. Each packChatRoom variant returns null for a zero id or an empty
 * type. Otherwise it detaches the greenDAO room cache and loads the stored room, or creates an
 * unsaved one with newChatRoom. It then fills in name, avatar, marks and unread count from friend,
 * group, group-member or cached user data. getChatRoom(HChatRoom, ChatMessage) applies one message
 * to a room: mention flags, unread increments and the latest-message fields. The start methods and
 * startSearchChatActivity chain these calls and hand the result to the activity; nothing in this
 * class writes rooms back to the database.
 */
package com.ixvodor.hichat88.function.manage;

import android.content.Context;
import android.text.TextUtils;

import com.evnetor.baseframe.utils.lqb.TimeUtil;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.GroupCurrencyOptVO;
import com.ixvodor.hichat88.bean.msg.GroupInfoVO;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.conversation.bean.VoiceCall;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GreenDaoManage;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;

public class ChatRoomManager {

    /**
     * Opens a private room by conversation id with no friend record given and group id 0, so no
     * group-member fallback is tried.
     */
    public static void startSingleRoomActivity(Context context, String conversationId) {
      startSingleRoomActivity(context, conversationId, null, 0);
    }

    /**
     * The group id lets setSingle take name and avatar from that group's member record when the
     * peer is not a friend.
     */
    public static void startSingleRoomActivity(Context context, String conversationId, int groupId) {
        startSingleRoomActivity(context, conversationId, null, groupId);
    }

    /**
     * Opens a private room keyed by the friend's friendId.
     */
    public static void startSingleRoomActivity(Context context, FriendInfo personInfo) {
      startSingleRoomActivity(context,null, personInfo, 0);
    }

    /**
     * Builds the room through the message path, so mention flags and unread counts are applied
     * before the search view opens. If the message lacks a conversation id or type, the room is
     * null and nothing opens.
     */
    public static void startSearchChatActivity(Context context, ChatMessage imChatMsg){
        HChatRoom mChatRoom = ChatRoomManager.getChatRoom(imChatMsg);
        if(mChatRoom==null){
            return;
        }
        ChatRoomActivity.Companion.startSearch(context,mChatRoom,imChatMsg);
    }

    /**
     * Exactly one source must be given: a conversation id with no person, or a person with a
     * non-empty friendId and no conversation id. Any other combination returns without opening.
     * Integer.parseInt throws NumberFormatException on a non-numeric id.
     */
    private static void startSingleRoomActivity(Context context, String conversationId, FriendInfo personInfo, int groupId) {
        HChatRoom mChatRoom =null;
        if (personInfo == null && !TextUtils.isEmpty(conversationId)) {
            mChatRoom = ChatRoomManager.packChatRoom(Integer.parseInt(conversationId), "private", groupId);
        } else if (TextUtils.isEmpty(conversationId) && personInfo != null && !TextUtils.isEmpty(personInfo.getFriendId())) {
            mChatRoom = ChatRoomManager.packChatRoom(Integer.parseInt(personInfo.getFriendId()), "private");
        }else{
            return;
        }
        ChatRoomActivity.Companion.start(context, mChatRoom);
    }

    /**
     * Group name and avatar override the stored values only when a name is passed. The avatar is
     * set together with the name even if it is empty.
     */
    public static void startGroupRoomActivity(Context context, String groupId, String groupName, String groupAvatar) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        HChatRoom mChatRoom = ChatRoomManager.packChatRoom(Integer.parseInt(groupId), "group");
        if (mChatRoom != null && !TextUtils.isEmpty(groupName)) {
            mChatRoom.setFirstName(groupName);
            mChatRoom.setNickName(groupName);
            mChatRoom.setAvatar(groupAvatar);
        }
        ChatRoomActivity.Companion.start(context, mChatRoom);
    }

    /**
     * Mutates the passed room and returns that same object. The message must be non-null. Example:
     * if the current user id is "42" and the content is "hi LQBAit[42]", aitType becomes
     * TYPE_AT_SINGLE and atMark becomes 1.
     */
    public static HChatRoom getChatRoom(HChatRoom mChatRoom, ChatMessage imChatMsg) {
        if (mChatRoom == null) {
            return null;
        }
        String content = imChatMsg.getContent();
        if (!TextUtils.isEmpty(content)) {
            // The token with id 0 is checked first. A message containing both tokens therefore
            // gets aitType TYPE_AT_ALL, never TYPE_AT_SINGLE.
            if (content.contains("LQBAit[0]")) {
                mChatRoom.setAitType(MessageType.TYPE_AT_ALL);
                mChatRoom.setAtMark(1);
            } else {
                String atMeString = "LQBAit[" + UserDataManege.Companion.getInstance().getUserData().getId() + "]";
                if (content.contains(atMeString)) {
                    mChatRoom.setAitType(MessageType.TYPE_AT_SINGLE);
                    mChatRoom.setAtMark(1);
                }
            }
        }
        String mUserId = UserDataManege.Companion.getInstance().getUserData().getId();
        // A notice-type message counts as unread only when someone other than the current user
        // sent it.
        if (ChatSocketManage.getInstance().checkIsNoticeTypeMessage(imChatMsg.getContentType()) && !mUserId.equals(String.valueOf(imChatMsg.getSenderId()))) {
            mChatRoom.setUnreadNum(mChatRoom.getUnreadNum() + 1);
        }
        // For a call message, one more unread is added when the call was not started by the
        // current user and its connect state is 5 or 3. This is added on top of any increment
        // above.
        if (imChatMsg.getContentType() == MessageType.TYPE_PHONE_CALL) {
            VoiceCall voiceCallBody = ChatMessageHelper.<VoiceCall>getClassFromBusinessBody(imChatMsg.getBusinessBody(), VoiceCall.class);
            if (voiceCallBody != null && !String.valueOf(voiceCallBody.getInviteUserId()).equals(mUserId)) {
                if(voiceCallBody.getConnectState()==5 || voiceCallBody.getConnectState()==3 ){
                    mChatRoom.setUnreadNum(mChatRoom.getUnreadNum() + 1);
                }
            }
        }
        // The user id is filled only when missing, so a stored room keeps its owner.
        if (mChatRoom.getUserId() == null) {
            mChatRoom.setUserId(mUserId);
        }
        // Every message overwrites the latest-message fields, whatever its type.
        mChatRoom.setLatestMessage(imChatMsg);
        mChatRoom.setLastMsgId(imChatMsg.getMsgId());
        mChatRoom.setLastMsgTime(imChatMsg.getCreateTimestamp());
        return mChatRoom;
    }

    /**
     * Returns null when packChatRoom does, that is, for a null message, a zero conversation id or
     * an empty type.
     */
    public static HChatRoom getChatRoom(ChatMessage imChatMsg) {
        HChatRoom mChatRoom = ChatRoomManager.packChatRoom(imChatMsg);
        if (mChatRoom == null) {
            return null;
        }
        return ChatRoomManager.getChatRoom(mChatRoom,imChatMsg);
    }

    public static HChatRoom getChatRoom(int conversationId, String conversationType) {
        return ChatRoomManager.packChatRoom(conversationId,conversationType);
    }

    /**
     * Works like the three-argument packChatRoom, but uses the message for fallbacks. A private
     * room without a friend record takes its name and avatar from the sender info. A group room
     * without a group record is passed on to setGroup together with the message.
     */
    public static HChatRoom packChatRoom(ChatMessage imChatMsg) {
        if(imChatMsg==null){
            return null;
        }
        int conversationId = imChatMsg.getConversationId();
        String conversationType = imChatMsg.getConversationType();
        if (conversationId == 0 || TextUtils.isEmpty(conversationType)) {
            return null;
        }
        // Detaching clears greenDAO's identity scope, so getRoom builds a fresh entity from the
        // database row instead of returning a cached instance other code may have changed.
        GreenDaoManage.getInstance().getDaoSession().getHChatRoomDao().detachAll();
        HChatRoom mChatRoom = ChatRoomDbUtils.getRoom(conversationId, conversationType);
        if (mChatRoom == null) {
            mChatRoom = ChatRoomManager.newChatRoom(conversationId, conversationType);
        }
        if ("private".equals(mChatRoom.getConversationType())) {
            FriendInfo personInfo = FriendInfoDbUtils.getAllFriendInfo(mChatRoom.getConversationId());
            if (personInfo != null) {
                mChatRoom.setBlackMark(personInfo.getBlackMark());
                mChatRoom.setTopMark(personInfo.getTopMark());
                mChatRoom.setShieldMark(personInfo.getShieldMark());
                // The unread count is read again from the database and replaces the room's stored
                // value. friendId must be numeric.
                mChatRoom.setUnreadNum(ChatRoomDbUtils.getUnreadNum(Integer.parseInt(personInfo.getFriendId()), "private"));
                mChatRoom.setNickName(personInfo.getNickName());
                mChatRoom.setAvatar(personInfo.getAvatar());
            }else if(imChatMsg.getSendInfo()!=null){
                mChatRoom.setNickName(imChatMsg.getSendInfo().getNickname());
                mChatRoom.setAvatar(imChatMsg.getSendInfo().getAvatar());
            }
        } else if ("group".equals(mChatRoom.getConversationType())) {
            ChatRoomManager.setGroup(mChatRoom,imChatMsg);
        } else if ("vipAssistant".equals(mChatRoom.getConversationType())) {
            FriendInfo shopInfo = UserDataManege.getInstance().getUserData().getVipAssistant();
            if (shopInfo != null) {
                mChatRoom.setNickName(shopInfo.getNickName());
                mChatRoom.setAvatar(shopInfo.getAvatar());
            }
        }
        return mChatRoom;
    }

    /**
     * Delegates with group id 0; the guard is repeated in the callee.
     */
    public static HChatRoom packChatRoom(int conversationId, String conversationType) {
       if(conversationId==0  || TextUtils.isEmpty(conversationType)){
           return null;
       }
       return  packChatRoom(conversationId, conversationType, 0);
    }

    /**
     * The group id is used only by setSingle, as a fallback for private rooms. Other conversation
     * types keep their stored fields untouched.
     */
    public static HChatRoom packChatRoom(int conversationId, String conversationType, int groupId) {
        if (conversationId == 0 || TextUtils.isEmpty(conversationType)) {
            return null;
        }
        GreenDaoManage.getInstance().getDaoSession().getHChatRoomDao().detachAll();
        HChatRoom mChatRoom = ChatRoomDbUtils.getRoom(conversationId, conversationType);
        if (mChatRoom == null) {
            mChatRoom = ChatRoomManager.newChatRoom(conversationId, conversationType);
        }
        if ("private".equals(mChatRoom.getConversationType())) {
            ChatRoomManager.setSingle(mChatRoom,groupId);
        } else if ("group".equals(mChatRoom.getConversationType())) {
            ChatRoomManager.setGroup(mChatRoom);
        } else if ("vipAssistant".equals(mChatRoom.getConversationType())) {
            FriendInfo shopInfo = UserDataManege.getInstance().getUserData().getVipAssistant();
            if (shopInfo != null) {
                mChatRoom.setNickName(shopInfo.getNickName());
                mChatRoom.setAvatar(shopInfo.getAvatar());
            }
        }
        return mChatRoom;
    }



    /**
     * The new room is not persisted here. It starts with 0 unread, and both its last-message time
     * and its creation time come from separate calls to TimeUtil.getServiceTimestamp.
     */
    private static HChatRoom newChatRoom(int conversationId, String conversationType){
        HChatRoom mChatRoom = new HChatRoom(conversationId, conversationType);
        mChatRoom.setUserId(UserDataManege.Companion.getInstance().getUserData().getId());
        mChatRoom.setUnreadNum(0);
        mChatRoom.setLastMsgTime(TimeUtil.getServiceTimestamp());
        mChatRoom.setCreateSessionTime(TimeUtil.getServiceTimestamp());
        return mChatRoom;
    }

    /**
     * The friend record takes precedence. The group-member lookup runs only when there is no
     * friend and the group id is nonzero. If neither is found, name and avatar stay as stored, or
     * unset for a new room.
     */
    private static void setSingle(HChatRoom mChatRoom, int groupId) {
        FriendInfo personInfo = FriendInfoDbUtils.getAllFriendInfo(mChatRoom.getConversationId());
        if (personInfo != null) {
            mChatRoom.setBlackMark(personInfo.getBlackMark());
            mChatRoom.setTopMark(personInfo.getTopMark());
            mChatRoom.setShieldMark(personInfo.getShieldMark());
            mChatRoom.setUnreadNum(ChatRoomDbUtils.getUnreadNum(Integer.parseInt(personInfo.getFriendId()), "private"));
            mChatRoom.setNickName(personInfo.getNickName());
            mChatRoom.setAvatar(personInfo.getAvatar());
        } else if (groupId != 0) {
            HGroupMember groupMember = GroupMemberDbUtils.getGroupMember(groupId, mChatRoom.getConversationId());
            if (groupMember != null && groupMember.getAccountVo() != null) {
                mChatRoom.setNickName(groupMember.getAccountVo().getNickName());
                mChatRoom.setAvatar(groupMember.getAccountVo().getAvatar());
            }
        }
    }

    /**
     * Copies name, avatar, top, shield, speak, invite and admin marks plus the stored unread count
     * from the group record. When no group record exists, the room is left as it is.
     */
    private static void setGroup(HChatRoom mChatRoom) {
        GroupInfo groupInfo = GroupInfoDbUtils.getGroup(mChatRoom.getConversationId());
        if (groupInfo != null) {
            mChatRoom.setNickName(groupInfo.getGroupName());
            mChatRoom.setAvatar(groupInfo.getAvatar());
            mChatRoom.setTopMark(groupInfo.getTopMark());
            mChatRoom.setShieldMark(groupInfo.getShieldMark());
            mChatRoom.setGroupSpeakMark(groupInfo.getGroupSpeak());
            mChatRoom.setInviteMark(groupInfo.getInviteFlag());
            mChatRoom.setGroupGrade(groupInfo.getIsAdmin());
            mChatRoom.setUnreadNum(ChatRoomDbUtils.getUnreadNum((int)groupInfo.getId(), "group"));
        }
    }

    /**
     * Same as setGroup without a message, except that a missing group record falls back to the
     * message's business body. If that body parses as a GroupCurrencyOptVO carrying handler group
     * info, only the name and avatar are taken from it. Marks and unread count stay unchanged.
     */
    private static void setGroup(HChatRoom mChatRoom, ChatMessage chatMessage) {
        GroupInfo groupInfo = GroupInfoDbUtils.getGroup(mChatRoom.getConversationId());
        if (groupInfo != null) {
            mChatRoom.setNickName(groupInfo.getGroupName());
            mChatRoom.setAvatar(groupInfo.getAvatar());
            mChatRoom.setTopMark(groupInfo.getTopMark());
            mChatRoom.setShieldMark(groupInfo.getShieldMark());
            mChatRoom.setGroupSpeakMark(groupInfo.getGroupSpeak());
            mChatRoom.setInviteMark(groupInfo.getInviteFlag());
            mChatRoom.setGroupGrade(groupInfo.getIsAdmin());
            mChatRoom.setUnreadNum(ChatRoomDbUtils.getUnreadNum((int)groupInfo.getId(), "group"));
        }else{
            if(chatMessage==null || TextUtils.isEmpty(chatMessage.getBusinessBody())){
                return;
            }
            GroupCurrencyOptVO groupcurrencyOpt =  ChatMessageHelper.<GroupCurrencyOptVO>getClassFromBusinessBody(chatMessage.getBusinessBody(), GroupCurrencyOptVO.class);
            if(groupcurrencyOpt!=null){
                GroupInfoVO mGroupInfo =groupcurrencyOpt.getHandlerGroupInfo();
                if(mGroupInfo!=null){
                    mChatRoom.setNickName(mGroupInfo.getGroupName());
                    mChatRoom.setAvatar(mGroupInfo.getGroupAvatar());
                }
            }

        }
    }

}
