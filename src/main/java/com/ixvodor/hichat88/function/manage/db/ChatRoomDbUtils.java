/*
 * Keeps the signed-in user's conversation list in the local greenDAO database, with each row keyed
 * by user id, conversation id and conversation type. Every read and write first checks the login
 * state and the current user's id, and returns early or returns nothing when either is missing.
 * Assistant conversations ("assistant" and "vipAssistant") are kept only for accounts whose type
 * is 3. For users whose source flag is "8" or "9", the assistant is a fixed room with id -1.
 * addRoomList merges a server list with locally stored messages before saving it.
 * getServiceChatRoom and filerServiceChatRoomFromData make sure the assistant room exists and is
 * placed at the front of a list.
 */
package com.ixvodor.hichat88.function.manage.db;

import android.text.TextUtils;
import android.util.Log;

import com.evnetor.baseframe.utils.LogUtil;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.SendInfo;
import com.ixvodor.hichat88.db.HChatRoomDao;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChatRoomDbUtils {

    /**
     * 添加单条会话
     *
     * @param chatRoom
     */
    public static void addRoom(HChatRoom chatRoom) {
        // A conversation id of 0 is never stored; addRoomList treats 0 as a row to delete.
        if (chatRoom != null && chatRoom.getConversationId() != 0 ) {
            insertOrUpdateRoom(chatRoom);
        }
    }

    /**
     * 先查询数据库是否已有数据，没有则插入
     * 有则更新
     *
     * @param chatRoom
     */
    public static void insertOrUpdateRoom(HChatRoom chatRoom) {
        if (chatRoom == null) {
            return;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();
        if (!UserDataManege.getInstance().isLogin()) {
            return;
        }
        //accountType不为3的账号不保存助理的会话
        if (userInfo.getAccountType() != 3) {
            // This is a substring test on the literal text, so it accepts both "assistant" and
            // "vipAssistant".
            if ("assistant,vipAssistant".contains(chatRoom.getConversationType())) {
                return;
            }

        }
        HChatRoomDao chatRoomDao = GreenDaoManage.getInstance().getDaoSession().getHChatRoomDao();
        // The lookup uses the full key of user, id and type. greenDAO's unique() fails if more
        // than one row matches.
        HChatRoom hChatRoom = chatRoomDao.queryBuilder().where(HChatRoomDao.Properties.UserId.eq(userInfo.getId()), HChatRoomDao
                .Properties.ConversationId.eq(chatRoom.getConversationId()), HChatRoomDao.Properties.ConversationType.eq(chatRoom
                .getConversationType())).build().unique();
        if (hChatRoom == null) {
            // When no row matches, insertOrReplace writes a new row. When one exists, the passed
            // object is written through updateChatRoom, replacing all of the stored fields.
            chatRoomDao.insertOrReplace(chatRoom);
        } else {
            updateChatRoom(chatRoom);
        }
    }

    /**
     * 删除会话
     *
     * @param chatRoom
     */
    public static void deleteMsg(HChatRoom chatRoom) {
        if (chatRoom != null) {
            // The numeric id is turned into a string so that it can go into the same query as
            // deleteRoom.
            deleteRoom(chatRoom.getConversationId() + "", chatRoom.getConversationType());
        }
    }

    /**
     * 删除会话
     *
     * @param roomId
     */
    public static void deleteRoom(String roomId, String roomType) {
        if (!UserDataManege.getInstance().isLogin()) {
            return;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();
        HChatRoomDao chatRoomDao = GreenDaoManage.getInstance().getDaoSession().getHChatRoomDao();
        String uid = userInfo.getId();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        List<HChatRoom> chatRoom = chatRoomDao.queryBuilder().where(HChatRoomDao.Properties.UserId.eq(uid),
                HChatRoomDao.Properties.ConversationId.eq(roomId),
                HChatRoomDao.Properties.ConversationType.eq(roomType)).list();
        if (chatRoom != null && chatRoom.size() > 0) {
            // Only the first matching row is deleted. Any further rows with the same key stay.
            chatRoomDao.delete(chatRoom.get(0));
        }
    }

    /**
     * 更新会话
     */
    public static void updateChatRoom(HChatRoom room) {
        HChatRoomDao chatRoomDao = GreenDaoManage.getInstance().getDaoSession().getHChatRoomDao();
        try {
            chatRoomDao.updateInTx(room);
        } catch (Exception e) {
            // Failures are only logged, so callers cannot tell whether the update reached the
            // database.
            LogUtil.d("ChatRoomDbUtils-》updateMsg：" + e.getMessage());
        }
    }

    /**
     * 更新会话名称
     *
     * @param conversationId
     * @param name
     */
    public static void updateRoomName(long conversationId, String conversationType, String name) {
        if (!UserDataManege.getInstance().isLogin()) {
            return;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();
        HChatRoomDao chatRoomDao = GreenDaoManage.getInstance().getDaoSession().getHChatRoomDao();
        HChatRoom chatRoom = chatRoomDao.queryBuilder().where(HChatRoomDao.Properties.ConversationId.eq(conversationId),
                HChatRoomDao.Properties.UserId.eq(userInfo.getId()),
                HChatRoomDao.Properties.ConversationType.eq(conversationType)).build().unique();
        if (chatRoom != null) {
            chatRoom.setNickName(name);
            // If no row matches, nothing is written. The rename does not create a conversation.
            chatRoomDao.updateInTx(chatRoom);
        }
    }

    /**
     * 获取当前所有聊天室（聊天室与会话列表是在一起的）
     */
    public static List<HChatRoom> getRoomList() {
        List<HChatRoom> roomList = new ArrayList<>();
        if (!UserDataManege.getInstance().isLogin()) {
            return roomList;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();
        HChatRoomDao chatRoomDao = GreenDaoManage.getInstance().getDaoSession().getHChatRoomDao();
        String uid = userInfo.getId();
        if (TextUtils.isEmpty(uid)) {
            return roomList;
        }
        // The HashSet below removes duplicates only as far as HChatRoom's equals and hashCode
        // decide. The returned order follows the set's iteration order, not the query's order.
        QueryBuilder<HChatRoom> builder = chatRoomDao.queryBuilder().where(HChatRoomDao.Properties.UserId.eq(uid)).distinct();
        HashSet<HChatRoom> uniqueRooms = new HashSet<>();
        int accountType = userInfo.getAccountType();
        List<HChatRoom> list = builder.list();
        for (HChatRoom room : list) {
            //accountType不为3的账号不显示助理的会话
            if (("assistant,vipAssistant".contains(room.getConversationType())) && accountType != 3) {
                continue;
            }
            ChatMessage chatMsg = MessageDbUtils.queryLastMessage(room.getConversationId(), room.getConversationType());
            if (chatMsg != null) {
                // In a non-push room, a push-order message is not shown as the latest message. The
                // message looked up by room id is used in its place. If no message is found at
                // all, the room keeps the latest message it already had.
                if (room.getIsPush() == 0 && chatMsg.getContentType() == MessageType.TYPE_PUSH_ORDER) {
                    //不是推送会话且最新消息类型为17082时，改用按会话查询到的最新消息
                    room.setLatestMessage(MessageDbUtils.getLastMessageByRoomId(room.getConversationId(), room.getConversationType()));
                } else {
                    room.setLatestMessage(chatMsg);
                }
            }
            uniqueRooms.add(room);
        }
        roomList.addAll(uniqueRooms);

        return roomList;
    }


    /**
     * 获取所有聊天室
     */
    public static List<HChatRoom> getAllChatRooms() {
        if (!UserDataManege.getInstance().isLogin()) {
            // Returns null rather than an empty list, unlike getRoomList. Callers must check for
            // null. This list also keeps assistant rooms for every account type.
            return null;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();
        HChatRoomDao chatRoomDao = GreenDaoManage.getInstance().getDaoSession().getHChatRoomDao();
        String uid = userInfo.getId();
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        return chatRoomDao.queryBuilder().where(HChatRoomDao.Properties.UserId.eq(uid)).list();
    }

    /**
     * 新增会话信息（会与本地数据整合后再增加）
     *
     * @param roomList
     */
    public static void addRoomList(List<HChatRoom> roomList) {
        if (!UserDataManege.getInstance().isLogin()) {
            return;
        }
        HChatRoomDao chatRoomDao = GreenDaoManage.getInstance().getDaoSession().getHChatRoomDao();

        if (roomList == null || roomList.size() == 0) {
            // An empty or null server list means the server has no conversations, so all of this
            // user's local rows are wiped.
            Log.i("lqb", "服务器返回的会话列表数据为空，清空本地会话列表数据");
            // Only the current user's rows are cleared; rows of other user ids stay.
            chatRoomDao.queryBuilder().where(HChatRoomDao.Properties.UserId.eq(UserDataManege.getInstance().getUserData().getId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            return;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();
        // Each room is changed in place, then the whole list is saved in one transaction at the
        // end. The fields set here are what gets persisted.
        for (HChatRoom chatRoom : roomList) {
            if (chatRoom == null) {
                continue;
            }
            if (chatRoom.getConversationId() == 0) {
                //会话id为0，删除本地数据
                chatRoomDao.delete(chatRoom);
                continue;
            }
            if (TextUtils.isEmpty(chatRoom.getUserId())) {
                // Rooms without an owner are assigned to the current user so they match the
                // user-id filter used by every query.
                chatRoom.setUserId(userInfo.getId());
            }
            //该会话的最新一条消息
            ChatMessage lastMessage = chatRoom.getLatestMessage();
            //助理头像昵称单独处理
            if ("assistant,vipAssistant".contains(chatRoom.getConversationType())) {
                //accountType不为3的账号不保存助理的会话
                if (userInfo.getAccountType() != 3) {
                    //删除本地的助理会话
                    chatRoomDao.queryBuilder().where(HChatRoomDao.Properties.ConversationId.eq(chatRoom.getConversationId()),
                            HChatRoomDao.Properties.UserId.eq(userInfo.getId()),
                            HChatRoomDao.Properties.ConversationType.eq(chatRoom.getConversationType())).buildDelete().executeDeleteWithoutDetachingEntities();
                    // For non-type-3 accounts, any stored copy of the assistant room is removed
                    // and the rest of the merge is skipped.
                    continue;
                }
                //sourceFlag为8或9时使用固定的福利小助手会话
                if ("8".equals(userInfo.getSourceFlag()) || "9".equals(userInfo.getSourceFlag())) {
                    // Source flags "8" and "9" map every assistant room onto the fixed id -1 with
                    // its fixed name, and clear its unread count.
                    chatRoom.setConversationId(-1);
                    chatRoom.setUserId(userInfo.getId());
                    chatRoom.setNickName("福利小助手");
                    chatRoom.setUnreadNum(0);
                } else {
                    FriendInfo assistantAccountVo;

                    if ("vipAssistant".equals(chatRoom.getConversationType())) {
                        assistantAccountVo = userInfo.getVipAssistant();
                        if (assistantAccountVo != null) {
                            chatRoom.setAvatar(assistantAccountVo.getAvatar());
                            chatRoom.setNickName(assistantAccountVo.getNickName());
                        }
                    } else {
                        // A plain assistant room takes only message sender details from the
                        // assistant account. Unlike the VIP case, its avatar and nickname are not
                        // overwritten.
                        assistantAccountVo = userInfo.getAssistantAccountVo();
                    }
                    if (lastMessage != null && assistantAccountVo != null) {
                        // The server's latest message is rewritten so that it belongs to the
                        // assistant account's id and shows the assistant as sender.
                        lastMessage.setConversationId(assistantAccountVo.getId().intValue());
                        SendInfo sendInfo = lastMessage.getSendInfo();
                        if (sendInfo == null) {
                            sendInfo = new SendInfo();
                        }
                        sendInfo.setAvatar(assistantAccountVo.getAvatar());
                        sendInfo.setSenderId(assistantAccountVo.getId().intValue());
                        sendInfo.setIsAssistant(0);
                        sendInfo.setNickname(assistantAccountVo.getNickName());
                        lastMessage.setSendInfo(sendInfo);
                    }

                }
            }
            //保存最新消息
            if (lastMessage != null) {
                // A push-order message arriving in a non-push room is not stored. Every other
                // server message is stored.
                if (chatRoom.getIsPush() > 0 || lastMessage.getContentType() != MessageType.TYPE_PUSH_ORDER) {
                    MessageDbUtils.updateMessage(lastMessage);
                }
            } else {
                // When the server sent no latest message, the locally stored last message is saved
                // again and used in its place.
                lastMessage = MessageDbUtils.getLastMessageByRoomId(chatRoom.getConversationId(), chatRoom.getConversationType());
                if (lastMessage != null) {
                    MessageDbUtils.updateMessage(lastMessage);
                }
            }

            //检查本地数据中是否有保存消息，本地最新消息与服务器最新消息谁的最新用谁的
            ChatMessage tempMsg = MessageDbUtils.getLastMessageByRoomId(chatRoom.getConversationId(), chatRoom.getConversationType());
            if (tempMsg == null) {
                if (lastMessage != null) {
                    // The room time never moves backwards. For example, a server time of 1000 and
                    // a message created at 1200 give 1200.
                    chatRoom.setLastMsgTime(Math.max(lastMessage.getCreateTimestamp(), chatRoom.getLastMsgTime()));
                    chatRoom.setLastMsgId(lastMessage.getMsgId());

                    // A latest message is kept on the room only if it is a push order in a push
                    // room. In every other case the room keeps no latest message.
                    if (chatRoom.getIsPush() > 0 && lastMessage.getContentType() == MessageType.TYPE_PUSH_ORDER) {
                        chatRoom.setLatestMessage(lastMessage);
                    } else {
                        chatRoom.setLatestMessage(null);
                    }
                } else {
                    chatRoom.setLastMsgTime(chatRoom.getLastMsgTime());
                    chatRoom.setCreateSessionTime(chatRoom.getCreateSessionTime());
                    // Pending pushes are added to unread here because the continue below skips the
                    // same sum at the end of the loop. For example, pushNum 2 and unreadNum 3 give
                    // 5.
                    chatRoom.setUnreadNum(chatRoom.getPushNum() + chatRoom.getUnreadNum());
                    chatRoom.setLatestMessage(null);
                    continue;
                }
            } else {
                if (lastMessage != null) {
                    chatRoom.setLastMsgId(lastMessage.getMsgId());
                    // Same rule as the save step: the server message wins unless it is a push
                    // order in a non-push room. In that case the local message's time is used and
                    // no latest message is kept.
                    if (chatRoom.getIsPush() > 0 || lastMessage.getContentType() != MessageType.TYPE_PUSH_ORDER) {
                        chatRoom.setLastMsgTime(Math.max(lastMessage.getCreateTimestamp(), chatRoom.getLastMsgTime()));
                        chatRoom.setLatestMessage(lastMessage);
                    } else {
                        chatRoom.setLastMsgTime(Math.max(tempMsg.getCreateTimestamp(), chatRoom.getLastMsgTime()));
                        chatRoom.setLatestMessage(null);
                    }
                } else {
                    chatRoom.setLastMsgTime(Math.max(tempMsg.getCreateTimestamp(), chatRoom.getLastMsgTime()));
                    chatRoom.setLastMsgId(tempMsg.getMsgId());
                    //本地消息列表最后一条用本地消息
                    chatRoom.setLatestMessage(tempMsg);
                }
            }
            // Every room that reaches this point gets exactly one pushNum-plus-unread sum, like
            // the empty-history branch above.
            chatRoom.setUnreadNum(chatRoom.getPushNum() + chatRoom.getUnreadNum());
            chatRoom.setCreateSessionTime(chatRoom.getCreateSessionTime());
        }
        //保存会话列表
        chatRoomDao.insertOrReplaceInTx(roomList);

    }

    /**
     * 查询单个会话
     *
     * @param roomId
     * @return
     */
    public static HChatRoom getRoom(int roomId, String roomType) {
        if (!UserDataManege.getInstance().isLogin()) {
            return null;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();
        HChatRoom hChatRoom = null;
        HChatRoomDao chatRoomDao = GreenDaoManage.getInstance().getDaoSession().getHChatRoomDao();
        String uid = userInfo.getId();
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        // Returns the first row matching user, id and type, or null when none matches or the user
        // is signed out.
        List<HChatRoom> hChatRoomList = chatRoomDao.queryBuilder().where(HChatRoomDao.Properties.ConversationId.eq(roomId),
                HChatRoomDao.Properties.ConversationType.eq(roomType),
                HChatRoomDao.Properties.UserId.eq(uid)).build().list();
        if (hChatRoomList != null && hChatRoomList.size() > 0) {

            hChatRoom = hChatRoomList.get(0);
        }
        return hChatRoom;
    }

    /**
     * 查询单个会话
     *
     * @param roomId
     * @return
     */
    public static HChatRoom getRoomById(int roomId) {
        if (!UserDataManege.getInstance().isLogin()) {
            return null;
        }

        UserInfo userInfo = UserDataManege.getInstance().getUserData();
        HChatRoom hChatRoom = null;
        HChatRoomDao chatRoomDao = GreenDaoManage.getInstance().getDaoSession().getHChatRoomDao();

        String uid = userInfo.getId();
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        // Unlike getRoom, the type is not part of the query. If rooms of several types share this
        // id, whichever row comes first is returned.
        List<HChatRoom> hChatRoomList = chatRoomDao.queryBuilder().where(HChatRoomDao.Properties.ConversationId.eq(roomId),
                HChatRoomDao.Properties.UserId.eq(uid)).build().list();
        if (hChatRoomList != null && hChatRoomList.size() > 0) {

            hChatRoom = hChatRoomList.get(0);
        }
        return hChatRoom;
    }


    /**
     * 更新置顶信息
     *
     * @param roomId
     * @param topMark
     */
    public static void updateTopMark(int roomId, String roomType, int topMark) {
        if (!UserDataManege.getInstance().isLogin()) {
            return;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();
        HChatRoomDao chatRoomDao = GreenDaoManage.getInstance().getDaoSession().getHChatRoomDao();
        String uid = userInfo.getId();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        HChatRoom chatRoom = chatRoomDao.queryBuilder().where(HChatRoomDao.Properties.UserId.eq(uid), HChatRoomDao.Properties
                .ConversationId.eq(roomId), HChatRoomDao.Properties.ConversationType.eq(roomType)).build().unique();
        if (chatRoom != null) {
            chatRoom.setTopMark(topMark);
            // Nothing is written when the room is not stored locally.
            chatRoomDao.updateInTx(chatRoom);
        }
    }

    /**
     * 更新屏蔽会话信息
     *
     * @param roomId
     * @param shieldMark
     */
    public static void updateShieldMark(int roomId, String roomType, int shieldMark) {
        if (!UserDataManege.getInstance().isLogin()) {
            return;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();
        HChatRoomDao chatRoomDao = GreenDaoManage.getInstance().getDaoSession().getHChatRoomDao();
        String uid = userInfo.getId();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        HChatRoom chatRoom = chatRoomDao.queryBuilder().where(HChatRoomDao.Properties.UserId.eq(uid), HChatRoomDao.Properties
                .ConversationId.eq(roomId), HChatRoomDao.Properties.ConversationType.eq(roomType)).build().unique();
        if (chatRoom != null) {
            chatRoom.setShieldMark(shieldMark);
            // Nothing is written when the room is not stored locally.
            chatRoomDao.updateInTx(chatRoom);
        }
    }


    /**
     * 获取未读消息数
     *
     * @param roomId
     * @return
     */
    public static int getUnreadNum(int roomId, String roomType) {
        int num = 0;
        // Gives 0 when the room is absent or the user is signed out, because getRoom returns null
        // in both cases.
        HChatRoom temp = getRoom(roomId, roomType);
        if (temp != null) {
            num = temp.getUnreadNum();
        }
        return num;
    }

    /**
     * 将消息置为已读
     *
     * @param roomId
     * @param roomType
     */
    public static void setConversationRead(int roomId, String roomType) {
        if (!UserDataManege.getInstance().isLogin()) {
            return;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();
        HChatRoomDao chatRoomDao = GreenDaoManage.getInstance().getDaoSession().getHChatRoomDao();
        String uid = userInfo.getId();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        List<HChatRoom> items = chatRoomDao.queryBuilder().where(HChatRoomDao.Properties.ConversationId.eq(roomId), HChatRoomDao
                .Properties.ConversationType.eq(roomType), HChatRoomDao.Properties.UserId.eq(uid)).build().list();
        // Every row matching the key is reset. Along with the unread count, this clears the
        // mention markers (aitType, atMark) and the push flag. getRoomList and addRoomList read
        // that push flag.
        for (HChatRoom item : items) {
            if (item != null) {
                item.setUnreadNum(0);
                item.setAitType(0);
                item.setAtMark(0);
                item.setIsPush(0);
                chatRoomDao.update(item);
            }
        }

    }

    /**
     * 是否为助理
     *
     * @param roomType
     * @return
     */
    public static boolean isAssistant(String roomType) {
        // Matches only "assistant", not "vipAssistant".
        return "assistant".equals(roomType);
    }


    /**
     * 获取服务号（助理）会话
     */
    public static HChatRoom getServiceChatRoom() {
        HChatRoom serviceRoom = null;
        UserInfo userInfo = UserDataManege.getInstance().getUserData();
        // Only type-3 accounts have a service room. Every other account gets null.
        if (UserDataManege.getInstance().isLogin() && userInfo.getAccountType() == 3) {
            String sourceFlag = userInfo.getSourceFlag();
            if ("8".equals(sourceFlag) || "9".equals(sourceFlag)) {
                // Source flags "8" and "9" use the fixed room -1, which is created and stored on
                // first use.
                serviceRoom = ChatRoomDbUtils.getRoom(-1, "assistant");
                if (serviceRoom == null) {
                    serviceRoom = new HChatRoom(-1, "assistant");
                    serviceRoom.setUserId(userInfo.getId());
                    serviceRoom.setNickName("福利小助手");
                    serviceRoom.setCreateSessionTime(System.currentTimeMillis());
                    ChatRoomDbUtils.insertOrUpdateRoom(serviceRoom);
                }
            } else {
                if (userInfo.getAssistantAccountVo() != null) {
                    int conversationId = userInfo.getAssistantAccountVo().getId().intValue();
                    serviceRoom = ChatRoomDbUtils.getRoom(conversationId, "assistant");
                    if (serviceRoom == null) {
                        serviceRoom = new HChatRoom(conversationId, "assistant");
                        serviceRoom.setUserId(userInfo.getId());
                        serviceRoom.setAvatar(userInfo.getAssistantAccountVo().getAvatar());
                        serviceRoom.setNickName(userInfo.getAssistantAccountVo().getNickName());
                        ChatMessage last = MessageDbUtils.getLastMessageByRoomId(conversationId, "assistant");
                        serviceRoom.setLatestMessage(last);
                        // The new room is stored with its avatar, name and latest message at
                        // creation.
                        ChatRoomDbUtils.insertOrUpdateRoom(serviceRoom);

                    }
                    // These refreshes apply only to the returned object and are not written back
                    // to the database.
                    serviceRoom.setAvatar(userInfo.getAssistantAccountVo().getAvatar());
                    serviceRoom.setNickName(userInfo.getAssistantAccountVo().getNickName());
                    ChatMessage last = MessageDbUtils.getLastMessageByRoomId(conversationId, "assistant");
                    serviceRoom.setLatestMessage(last);
                }
            }
        }
        return serviceRoom;
    }

    /**
     * 将服务号会话放到列表首位
     *
     * @param data
     * @return
     */
    public static List<HChatRoom> filerServiceChatRoomFromData(List<HChatRoom> data) {
        if (!UserDataManege.getInstance().isLogin()) {
            return data;
        }
        if (UserDataManege.getInstance().getUserData().getAccountType() == 3) {
            // If the list already starts with an assistant room, only that room's name and avatar
            // are refreshed. The fixed -1 room is skipped and keeps its own name.
            if (data.size() > 0 && "assistant".equals(data.get(0).getConversationType())) {

                FriendInfo info = UserDataManege.getInstance().getUserData().getAssistantAccountVo();
                if (data.get(0).getConversationId() != -1 && info != null) {
                    data.get(0).setNickName(info.getNickName());
                    data.get(0).setAvatar(info.getAvatar());
                }
                return data;
            } else {
                HChatRoom assistantRoom = ChatRoomDbUtils.getServiceChatRoom();
                if (assistantRoom == null) {
                    return data;
                }
                // contains and indexOf use HChatRoom's equals.
                if (data.size() > 0 && data.contains(assistantRoom)) {
                    int index = data.indexOf(assistantRoom);
                    if (index != 0) {
                        // Swap only exchanges two items, so the old first item takes the
                        // assistant's former slot. For example, [A, B, S] becomes [S, B, A].
                        Collections.swap(data, data.indexOf(assistantRoom), 0);
                    }
                } else {
                    // If the room is not in the list, it is inserted at the front, which shifts
                    // all existing items by one. The passed list is modified in place and
                    // returned.
                    data.add(0, assistantRoom);
                }
                return data;
            }
        }
        return data;
    }


}
