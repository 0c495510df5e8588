/*
 * Keeps the local greenDAO chat-message table in step with the server and the UI, one row per
 * message per account, keyed to the logged-in user through the UserId column. Most methods return
 * early, or return null or an empty list, when UserDataManege reports no login, and then filter on
 * the current user's id. Read paths skip rows whose IslocalDelete is 1. Some delete paths only set
 * that soft-delete flag and mark replies to the removed messages through ReplyMsgDelete, while
 * others remove rows outright with deleteInTx. The send lifecycle runs through LocalMsgId: a row
 * inserted before the server answers is later found by that id and given its server msgId, status
 * and time, and the sending and failed lists are read back by status.
 */
package com.ixvodor.hichat88.function.manage.db;

import android.text.TextUtils;
import android.util.Log;

import com.evnetor.baseframe.utils.LogUtil;
import com.googlecode.protobuf.format.JsonFormat;
import com.lk.chat.comm.model.im.proto.BusinessBody;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.SynchronizeDeleteMsgBean;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.DBSearchDataAndPosition;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.db.ChatMessageDao;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.evnetor.baseframe.utils.lqb.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Holds no state: all members are static and fetch the DAO from GreenDaoManage on each call, so
 * they see whatever session is current at call time.
 */
public class MessageDbUtils {


    /**
     * Merges a server-fetched list into the table one item at a time. Each item needs a MsgId
     * lookup scoped to the user but not to the conversation type. An unseen message is inserted.
     * An existing one keeps its stored non-empty fields and takes the incoming readMark. A null or
     * empty list does nothing.
     */
    public static void cacheHttpMessage(List<ChatMessage> msgs) {
        if (msgs == null || msgs.isEmpty()) return;

        // Without a login there is no uid to stamp on rows, so nothing is cached.
        if (!UserDataManege.getInstance().isLogin()) return;


        UserInfo userInfo = UserDataManege.getInstance().getUserData();

        String uid = userInfo.getId();

        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();


        for (ChatMessage item : msgs) {
            List<ChatMessage> oldMsgs = chatMessageDao.queryBuilder()
                    .where(ChatMessageDao.Properties.MsgId.eq(item.getMsgId()),
                            ChatMessageDao.Properties.UserId.eq(userInfo.getId()))
                    .list();
            // No stored row with this MsgId for the user means a new message, which is inserted
            // with the fields set below.
            if (oldMsgs == null || oldMsgs.size() == 0) {
                // Rows that came from the server are stored as already sent, whatever status the
                // item carried.
                item.setMsgSendStatus(MessageType.STATE_SEND_SUCCESS);
                item.setUserId(uid);
                // Assistant messages from someone other than the current user are filed under the
                // user's own assistant account id, narrowed from Long to int. The user's own
                // messages keep the server's conversationId. If the assistant object or its id is
                // null, the id is left unchanged.
                if ("assistant".equals(item.getConversationType()) && (!String.valueOf(item.getSenderId()).equals(UserDataManege.getInstance().getUserData().getId()))) {
                    if (userInfo.getAssistantAccountVo() != null && userInfo.getAssistantAccountVo().getId() != null) {
                        item.setConversationId(userInfo.getAssistantAccountVo().getId().intValue());
                    }
                } else if ("vipAssistant".equals(item.getConversationType()) && (!String.valueOf(item.getSenderId()).equals(UserDataManege.getInstance().getUserData().getId()))) {
                    if (userInfo.getVipAssistant() != null && userInfo.getVipAssistant().getId() != null) {
                        item.setConversationId(userInfo.getVipAssistant().getId().intValue());
                    }
                }
                chatMessageDao.insert(item);
                LogUtil.d("Message:cacheHttpMessage:" + item.getMsgId());
            } else {
                // For duplicates, only readMark is always overwritten; body and content are filled
                // in only where the stored value is empty.
                for (ChatMessage chatMessage : oldMsgs) {
                    chatMessage.setReadMark(item.getReadMark());

                    // A stored body of "{}" counts as empty, so a placeholder is replaced by the
                    // incoming non-empty body.
                    if ((TextUtils.isEmpty(chatMessage.getBusinessBody()) || "{}".equals(chatMessage.getBusinessBody())) && !TextUtils.isEmpty(item.getBusinessBody())) {
                        chatMessage.setBusinessBody(item.getBusinessBody());

                    }

                    if (TextUtils.isEmpty(chatMessage.getContent()) && !TextUtils.isEmpty(item.getContent())) {
                        chatMessage.setContent(item.getContent());
                    }

                    // Repeats the insert-path remapping so that an existing row ends up under the
                    // same conversationId a fresh insert would get.
                    if ("assistant".equals(item.getConversationType()) && (!String.valueOf(item.getSenderId()).equals(UserDataManege.getInstance().getUserData().getId()))) {
                        if (userInfo.getAssistantAccountVo() != null && userInfo.getAssistantAccountVo().getId() != null) {
                            chatMessage.setConversationId(userInfo.getAssistantAccountVo().getId().intValue());
                        }
                    } else if ("vipAssistant".equals(item.getConversationType()) && (!String.valueOf(item.getSenderId()).equals(UserDataManege.getInstance().getUserData().getId()))) {
                        if (userInfo.getVipAssistant() != null && userInfo.getVipAssistant().getId() != null) {
                            chatMessage.setConversationId(userInfo.getVipAssistant().getId().intValue());
                        }
                    }


                }
                // A failed batch update is logged and swallowed, so the remaining items in msgs
                // are still processed.
                try {
                    chatMessageDao.updateInTx(oldMsgs);
                } catch (Exception e) {
                    LogUtil.d("cacheHttpMessage:出错");
                }

            }
        }
    }

    /**
     * Called with the LocalMsgId of a message whose files finished uploading. Every row with that
     * id, with no user filter and no login check, gets the given file list and the business body
     * rendered to JSON by protobuf JsonFormat. No match means no write.
     */
    public static void updateBodyJsonWhenUploadSucceed(String localId, List<LocalFile> files, BusinessBody.LKBusinessBody businessBody) {

        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        List<ChatMessage> cMsg = chatMessageDao.queryBuilder().where(
                ChatMessageDao.Properties.LocalMsgId.eq(localId)
        ).list();
        if (cMsg != null && cMsg.size() > 0) {
            for (ChatMessage chatMessage : cMsg) {
                chatMessage.setFileInfo(files);
                chatMessage.setBusinessBody(new JsonFormat().printToString(businessBody));
            }
            chatMessageDao.updateInTx(cMsg);
        }
    }


    /**
     * 删除消息
     */
    public static void deleteGroupMsg(String convasationId, String conversationType) {

        // Hard-deletes every row of one conversation and type for the current user, soft-deleted
        // rows included. The conversation id is passed as a String and compared to the column as
        // given.
        if (!UserDataManege.getInstance().isLogin()) return;

        UserInfo userInfo = UserDataManege.getInstance().getUserData();

        String uid = userInfo.getId();
        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        List<ChatMessage> chatMessages = chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.UserId.eq(uid),
                        ChatMessageDao.Properties.ConversationId.eq(convasationId),
                        ChatMessageDao.Properties.ConversationType.eq(conversationType)).list();
        if (chatMessages != null) {
            chatMessageDao.deleteInTx(chatMessages);
        }
    }

    /**
     * Points the stored file of a downloaded message at the local copy. The caller's LocalFile is
     * mutated with the file's name, length and path, and becomes the only entry in each matching
     * row's file list, replacing any other files.
     */
    public static void updateLocalFileForDownload(LocalFile file, File downloadFile) {

        if (!UserDataManege.getInstance().isLogin()) return;

        UserInfo userInfo = UserDataManege.getInstance().getUserData();

        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        List<ChatMessage> oldMsg = chatMessageDao.queryBuilder().where(ChatMessageDao.Properties.MsgId.eq(file.getMsgId()), ChatMessageDao.Properties.UserId.eq(userInfo.getId())).list();

        if (oldMsg != null && oldMsg.size() > 0) {
            for (ChatMessage chatMessage : oldMsg) {
                List<LocalFile> files = new ArrayList<>();

                // These setters run once per matching row but always write the same values from
                // downloadFile.
                file.setFileName(downloadFile.getName());
                file.setFileLength(downloadFile.length());
                file.setOriginPath(downloadFile.getPath());
                files.add(file);
                chatMessage.setFileInfo(files);
            }

            chatMessageDao.updateInTx(oldMsg);
        }


    }

    /**
     * Builds a fresh LocalFile for a downloaded attachment and makes it the sole file of each
     * stored row with msg's MsgId. It also sets the same list on the caller's msg, but only when
     * at least one row matched.
     */
    public static void cacheLocalFileIntoMsg(ChatMessage msg, File downloadFile, long during) {

        if (!UserDataManege.getInstance().isLogin()) return;

        UserInfo userInfo = UserDataManege.getInstance().getUserData();

        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        List<ChatMessage> oldMsg = chatMessageDao.queryBuilder().where(ChatMessageDao.Properties.MsgId.eq(msg.getMsgId()), ChatMessageDao.Properties.UserId.eq(userInfo.getId())).list();

        if (oldMsg != null && oldMsg.size() > 0) {
            for (ChatMessage chatMessage : oldMsg) {
                List<LocalFile> files = new ArrayList<>();
                LocalFile file = new LocalFile();
                file.setFileName(downloadFile.getName());
                file.setFileLength(downloadFile.length());
                file.setOriginPath(downloadFile.getPath());
                file.setFileType(msg.getContentType());
                // The creation time is stored as the decimal text of the millisecond timestamp,
                // e.g. 123 becomes "123".
                file.setCreateTime(msg.getCreateTimestamp() + "");
                // during is stored as the duration unchanged, so its unit is whatever the caller
                // used.
                file.setDuration(during);


                files.add(file);
                chatMessage.setFileInfo(files);
                msg.setFileInfo(files);

            }
        }

        chatMessageDao.updateInTx(oldMsg);

    }

    /**
     * Returns one page of visible messages older than an anchor, oldest first. When
     * topMessageListTime is 0 or isInit is true, the anchor is the newest message from
     * getLastMessageByRoomId and is included (le). Otherwise the anchor is topMessageListTime and
     * is excluded (lt), so the current top row is not returned again. Example: rows at t=1..50,
     * pageSize 20, topMessageListTime 31 gives rows 11..30.
     */
    public static List<ChatMessage> queryDBMessageBefore(boolean isInit, int conversationId, String type, long topMessageListTime, int pageSize) {

        if (!UserDataManege.getInstance().isLogin()) {
            return new ArrayList<>();
        }

        WhereCondition timeCondition;
        if (topMessageListTime == 0 || isInit) {
            // If getLastMessageByRoomId finds nothing, for example because only push-order or
            // type-0 rows exist, the page is empty.
            ChatMessage newstItem = getLastMessageByRoomId(conversationId, type);
            if (newstItem == null)
                return new ArrayList<>();
            timeCondition = ChatMessageDao.Properties.CreateTimestamp.le(newstItem.getCreateTimestamp());
        } else {
            timeCondition = ChatMessageDao.Properties.CreateTimestamp.lt(topMessageListTime);
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();

        String uid = userInfo.getId();
        // By default the only content filter is a non-null ContentType.
        WhereCondition systemMsg = ChatMessageDao.Properties.ContentType.isNotNull();
        // type must be non-null, since equals is called on it.
        if (type.equals("group")) {

            GroupInfo groupInfo = GroupInfoDbUtils.getGroup(conversationId);
            // For a group that is known locally and where the user's isAdmin is 0, the listed
            // group system notices, push orders and content type 0 are hidden. An unknown group
            // gets no such filter.
            if (groupInfo != null && groupInfo.getIsAdmin() == 0) {
                systemMsg = ChatMessageDao.Properties.ContentType.notIn(
                        MessageType.TYPE_SYSTEM_GROUP_MEMBER_QUIT, MessageType.TYPE_SYSTEM_GROUP_REMOVE_MEMBER, MessageType.TYPE_SYSTEM_GROUP_NAME_CHANGE, MessageType.TYPE_SYSTEM_GROUP_MANAGER_ADD, MessageType.TYPE_SYSTEM_GROUP_MANAGER_CANCEL, MessageType.TYPE_SYSTEM_GROUP_SIGN_CHANGE,
                        MessageType.TYPE_SYSTEM_GROUP_AVATAR_CHANGE, MessageType.TYPE_SYSTEM_GROUP_BAN_SPEAK, MessageType.TYPE_SYSTEM_GROUP_CANCEL_BAN_SPEAK, MessageType.TYPE_SYSTEM_GROUP_TRANSFER,
                        MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN, MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN_CANCEL, MessageType.TYPE_PUSH_ORDER, 0);
            }
        }

        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        // Descending order plus limit picks the pageSize newest rows below the anchor. The sort
        // below then flips them into display order.
        List<ChatMessage> datas = chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.UserId.eq(uid),
                        ChatMessageDao.Properties.ConversationId.eq(conversationId),
                        ChatMessageDao.Properties.IslocalDelete.eq(0),
                        timeCondition,
                        systemMsg,
                        ChatMessageDao.Properties.ConversationType.eq(type))
                .orderDesc(ChatMessageDao.Properties.CreateTimestamp)
                .limit(pageSize)
                .list();
        // Ascending by CreateTimestamp. Collections.sort is stable, so rows with equal timestamps
        // keep their descending query order.
        Collections.sort(datas, (o1, o2) -> {
            if (o1.getCreateTimestamp() > o2.getCreateTimestamp()) {
                return 1;
            }
            if (o1.getCreateTimestamp() < o2.getCreateTimestamp()) {
                return -1;
            }
            return 0;
        });
        return datas;
    }

    /**
     * Builds a window around targetMessage: up to 10 visible rows strictly older than it, plus
     * every visible row at or after its timestamp. position is the index of the first row at the
     * target's timestamp. Example: 10 older and 5 newer-or-equal rows give 15 rows, position 10
     * and afterCount 4. Unlike queryDBMessageBefore, no content-type filter is applied.
     */
    public static DBSearchDataAndPosition searchMessageBeforeAndAfter(int conversationId, String type, ChatMessage targetMessage) {

        DBSearchDataAndPosition dbSearchDataAndPosition = new DBSearchDataAndPosition();
        // Position stays 0 when nothing older exists, because the target then opens the list.
        dbSearchDataAndPosition.setPosition(0);
        List<ChatMessage> localData = new ArrayList<>();

        // A logged-out caller gets null, not the empty object built above.
        if (!UserDataManege.getInstance().isLogin()) {
            return null;
        }
        String uid = UserDataManege.getInstance().getUserData().getId();
        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        List<ChatMessage> beforeDataList = chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.UserId.eq(uid),
                        ChatMessageDao.Properties.ConversationId.eq(conversationId),
                        ChatMessageDao.Properties.IslocalDelete.eq(0),
                        ChatMessageDao.Properties.CreateTimestamp.lt(targetMessage.getCreateTimestamp()),
                        ChatMessageDao.Properties.ConversationType.eq(type))
                .orderDesc(ChatMessageDao.Properties.CreateTimestamp)
                .limit(10)
                .list();
        List<ChatMessage> afterDataList = chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.UserId.eq(uid),
                        ChatMessageDao.Properties.ConversationId.eq(conversationId),
                        ChatMessageDao.Properties.IslocalDelete.eq(0),
                        ChatMessageDao.Properties.CreateTimestamp.ge(targetMessage.getCreateTimestamp()),
                        ChatMessageDao.Properties.ConversationType.eq(type))
                .orderAsc(ChatMessageDao.Properties.CreateTimestamp)
                .list();
        if (beforeDataList != null && beforeDataList.size() > 0) {
            dbSearchDataAndPosition.setPosition(beforeDataList.size());
            localData.addAll(beforeDataList);
        }
        if (afterDataList != null && afterDataList.size() > 0) {
            localData.addAll(afterDataList);
            // afterCount excludes one row, the one at the target's own timestamp. When no rows are
            // at or after it, afterCount is never set.
            if (afterDataList.size() > 1) {
                dbSearchDataAndPosition.setAfterCount(afterDataList.size() - 1);
            } else {
                dbSearchDataAndPosition.setAfterCount(0);
            }
        }
        // The two queries split on lt versus ge of the same timestamp, so they never overlap.
        // Sorting only turns the descending older block into ascending order ahead of the already
        // ascending newer block.
        Collections.sort(localData, new Comparator<ChatMessage>() {
            @Override
            public int compare(ChatMessage o1, ChatMessage o2) {
                if (o1.getCreateTimestamp() > o2.getCreateTimestamp()) {
                    return 1;
                }
                if (o1.getCreateTimestamp() < o2.getCreateTimestamp()) {
                    return -1;
                }
                return 0;
            }
        });
        dbSearchDataAndPosition.setLocalData(localData);
        return dbSearchDataAndPosition;
    }


    /**
     * Returns the current user's row for a client-side LocalMsgId, or null when logged out, when
     * localId is empty, or when there is no match. Every matched row has the same LocalMsgId, so
     * the ordering does not decide which of several duplicates is returned.
     */
    public static ChatMessage queryMsgByLocalId(String localId) {

        if (!UserDataManege.getInstance().isLogin() || TextUtils.isEmpty(localId)) {
            return null;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();

        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        String uid = userInfo.getId();
        qb.where(ChatMessageDao.Properties.LocalMsgId.eq(localId),
                ChatMessageDao.Properties.UserId.eq(uid)
        ).orderAsc(ChatMessageDao.Properties.LocalMsgId);

        List<ChatMessage> items = qb.list();
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(0);
    }

    /**
     * Same lookup by server MsgId, with the same null results. Ordering by the filtered MsgId also
     * leaves the choice among duplicates to the database.
     */
    public static ChatMessage queryMsgById(Long msgId) {

        if (!UserDataManege.getInstance().isLogin()) {
            return null;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();

        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        String uid = userInfo.getId();
        qb.where(ChatMessageDao.Properties.MsgId.eq(msgId),
                ChatMessageDao.Properties.UserId.eq(uid)
        ).orderAsc(ChatMessageDao.Properties.MsgId);

        List<ChatMessage> items = qb.list();
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(0);
    }


    /**
     * Newest visible row of a conversation, leaving out push-order messages and content type 0.
     * Any exception is printed and turns into a null result.
     */
    public static ChatMessage getLastMessageByRoomId(int conversationId, String convasationType) {
        if (!UserDataManege.getInstance().isLogin()) {
            return null;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();

        ChatMessage result = null;
        try {
            ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
            QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
            qb.where(ChatMessageDao.Properties.ConversationId.eq(conversationId),
                    ChatMessageDao.Properties.UserId.eq(userInfo.getId()),
                    ChatMessageDao.Properties.ConversationType.eq(convasationType),
                    ChatMessageDao.Properties.ContentType.notIn(MessageType.TYPE_PUSH_ORDER, 0),
                    ChatMessageDao.Properties.IslocalDelete.eq(0)).
                    orderDesc(ChatMessageDao.Properties.CreateTimestamp);

            // Each qb.list() runs the query again, so a match costs three queries. The row
            // returned comes from the last of them.
            if (qb.list() != null && qb.list().size() > 0) {
                result = qb.list().get(0);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Finds visible rows of one conversation id whose Content contains searchContent, newest
     * first, leaving out phone-call messages. The conversation type is not filtered. An empty
     * searchContent builds "%%", which matches every non-null Content. Any % or _ in the text acts
     * as a LIKE wildcard.
     */
    public static List<ChatMessage> getMessagesByConversationId(int conversationId, String searchContent) {
        if (!UserDataManege.getInstance().isLogin()) {
            return null;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();

        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        String uid = userInfo.getId();
        qb.where(ChatMessageDao.Properties.ConversationId.eq(conversationId),
                ChatMessageDao.Properties.ContentType.notEq(MessageType.TYPE_PHONE_CALL),
                ChatMessageDao.Properties.Content.like("%" + searchContent + "%"),
                ChatMessageDao.Properties.IslocalDelete.eq(0),
                ChatMessageDao.Properties.UserId.eq(uid)
        ).orderDesc(ChatMessageDao.Properties.CreateTimestamp);

        return qb.list();
    }

    /**
     * Returns visible rows of one conversation id whose ContentType is in the given list, newest
     * first, for any conversation type. An empty list yields an IN with no values.
     */
    public static List<ChatMessage> getMessagesByConversationType(int conversationId, List<Integer> type) {
        if (!UserDataManege.getInstance().isLogin()) {
            return null;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();

        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        String uid = userInfo.getId();
        qb.where(ChatMessageDao.Properties.ConversationId.eq(conversationId),
                ChatMessageDao.Properties.ContentType.in(type),
                ChatMessageDao.Properties.IslocalDelete.eq(0),
                ChatMessageDao.Properties.UserId.eq(uid)
        ).orderDesc(ChatMessageDao.Properties.CreateTimestamp);

        return qb.list();
    }

    /**
     * Searches Content across all of the user's conversations, returning null for an empty query
     * or no login. Ordering only by ConversationId groups hits per conversation but leaves their
     * order within a group unset.
     */
    public static List<ChatMessage> searchMessage(String searchContent) {
        if (TextUtils.isEmpty(searchContent) || !UserDataManege.getInstance().isLogin()) {
            return null;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();

        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        String uid = userInfo.getId();
        qb.where(
                ChatMessageDao.Properties.Content.like("%" + searchContent + "%"),
                ChatMessageDao.Properties.IslocalDelete.eq(0),
                ChatMessageDao.Properties.UserId.eq(uid)
        ).orderAsc(ChatMessageDao.Properties.ConversationId);

        return qb.list();
    }

    /**
     * Applies the server's send confirmation to the row found by localId, which needs a login
     * because queryMsgByLocalId checks it. A realTime of 0 keeps the local creation time, so the
     * row keeps its place in time-ordered queries.
     */
    public static void setMessageSendSucceed(long msgId, String localId, long realTime) {
        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        ChatMessage item = queryMsgByLocalId(localId);
        if (item != null) {
            item.setMsgId(msgId);
            item.setMsgSendStatus(MessageType.STATE_SEND_SUCCESS);
            if (realTime != 0) {
                item.setCreateTimestamp(realTime);
            }
            chatMessageDao.update(item);
        }
    }

    /**
     * Marks the row failed and keeps its timestamp. Nothing happens when localId matches no row or
     * no user is logged in.
     */
    public static void setMessageSendFaild(String localId) {
        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        ChatMessage item = queryMsgByLocalId(localId);
        if (item != null) {
            // Status STATE_SEND_FAIL is the value queryAllSendFailMsgs selects on.
            item.setMsgSendStatus(MessageType.STATE_SEND_FAIL);
            chatMessageDao.update(item);
        }
    }

    /**
     * This overload also moves the row to time, which changes where it sorts in every
     * CreateTimestamp-ordered query.
     */
    public static void setMessageSendFaild(String localId, long time) {
        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        ChatMessage item = queryMsgByLocalId(localId);
        if (item != null) {
            item.setMsgSendStatus(MessageType.STATE_SEND_FAIL);
            item.setCreateTimestamp(time);
            chatMessageDao.update(item);
        }
    }


    /**
     * Marks sent rows (status STATE_SEND_SUCCESS) of one conversation as read and returns the
     * msgId of the newest of them, or 0 when there are none.
     */
    public static long setMessageSendBeingRead(long conversationId, String conversationType) {
        if (!UserDataManege.getInstance().isLogin()) {
            return 0;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();

        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        String uid = userInfo.getId();
        List<ChatMessage> datas = chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.UserId.eq(uid),
                        ChatMessageDao.Properties.ConversationId.eq(conversationId),
                        ChatMessageDao.Properties.ConversationType.eq(conversationType),
                        ChatMessageDao.Properties.MsgSendStatus.eq(MessageType.STATE_SEND_SUCCESS),
                        ChatMessageDao.Properties.ReadMark.notEq(1))
                .orderDesc(ChatMessageDao.Properties.CreateTimestamp)
                .list();

        // Rows with msgId 0 are written back but keep their readMark, so they match again next
        // call. The value returned comes from the newest row even when its msgId is 0, which makes
        // the result 0 although older rows were marked.
        if (datas != null && datas.size() > 0) {
            for (ChatMessage item : datas) {
                if (item.getMsgId() != 0) {
                    item.setReadMark(1);
                }
            }
            chatMessageDao.updateInTx(datas);
            return datas.get(0).getMsgId();
        }
        return 0;
    }

    /**
     * Saves one message under the current user, writing that uid into msg first.
     */
    public static void insertMessage(ChatMessage msg) {
        if (!UserDataManege.getInstance().isLogin()) {
            return;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();

        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        msg.setUserId(userInfo.getId());

        if (msg.getMsgId() != 0) {
            //判断避免重复插入
            List<ChatMessage> items = chatMessageDao.queryBuilder().where(
                    ChatMessageDao.Properties.UserId.eq(userInfo.getId()),
                    ChatMessageDao.Properties.MsgId.eq(msg.getMsgId()),
                    ChatMessageDao.Properties.ConversationType.eq(msg.getConversationType()))
                    .list();

            // A duplicate is dropped silently, and the caller's msg is not given the stored row's
            // id.
            if (items == null || items.isEmpty()) {
                chatMessageDao.insert(msg);
                LogUtil.d("Message:insertMessage:insert" + msg.getMsgId());
            }
        } else {
            // A message with no server id has nothing to de-duplicate on. insertOrReplace writes
            // it, replacing the row with the same primary key if msg already carries one.
            chatMessageDao.insertOrReplace(msg);
        }


    }


    /**
     * Upserts msg for the current user. A message with a server id is forced to the success
     * status. A match on MsgId and type is updated in place and keeps the stored body and content
     * where the incoming ones are empty. Anything else goes through insertOrReplace.
     */
    public static void updateMessage(ChatMessage msg) {
        if (!UserDataManege.getInstance().isLogin()) {
            return;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();

        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        msg.setUserId(userInfo.getId());

        if (msg.getMsgId() != 0) {
            msg.setMsgSendStatus(MessageType.STATE_SEND_SUCCESS);
            msg.setReadMark(msg.getReadMark());
        }
        // With msgId 0 this lookup matches every row of this type whose msgId is also 0.
        List<ChatMessage> chatMessages = chatMessageDao.queryBuilder().where(ChatMessageDao.Properties.MsgId.eq(msg.getMsgId()),
                ChatMessageDao.Properties.UserId.eq(userInfo.getId()),
                ChatMessageDao.Properties.ConversationType.eq(msg.getConversationType())).list();
        // An update needs both a stored match and some identity in msg, either a server msgId or a
        // row id.
        if (chatMessages != null && !chatMessages.isEmpty() && (msg.getMsgId() != 0 || msg.getId() != null)) {
            // Borrowing the first match's primary key makes update() overwrite that row instead of
            // failing to find one.
            if (msg.getId() == null && chatMessages.get(0) != null) {
                msg.setId(chatMessages.get(0).getId());
            }
            if (msg.getId() == null) {
                return;
            }

            // Only a null or "{}" incoming body is replaced. An empty-string body is kept and
            // overwrites the stored one.
            if ((msg.getBusinessBody() == null || "{}".equals(msg.getBusinessBody())) &&
                    chatMessages.get(0).getBusinessBody() != null &&
                    !"{}".equals(chatMessages.get(0).getBusinessBody())) {
                msg.setBusinessBody(chatMessages.get(0).getBusinessBody());
            }

            // Content uses TextUtils.isEmpty, so both null and "" are filled from the stored row.
            if (TextUtils.isEmpty(msg.getContent()) && !TextUtils.isEmpty(chatMessages.get(0).getContent())) {
                msg.setContent(chatMessages.get(0).getContent());
            }

            // update() writes every column of msg to the row with msg's primary key.
            chatMessageDao.update(msg);
        } else {
            // A msg read from this table keeps its row id (e.g. a failed one whose msgId came from the refusal).
            chatMessageDao.insertOrReplace(msg);
            LogUtil.d("Message:updateMessage:" + msg.getMsgId());
        }
    }


    /**
     * Returns visible rows of one conversation and type at or before time, newest first, and never
     * null. The caller supplies uid and the DAO, so there is no login check here.
     */
    public static List<ChatMessage> queryDeleteMessageBefore(int conversationId, String type, String time, String uid, ChatMessageDao chatMessageDao) {


        List<ChatMessage> datas = chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.UserId.eq(uid),
                        ChatMessageDao.Properties.ConversationId.eq(conversationId),
                        ChatMessageDao.Properties.IslocalDelete.eq(0),
                        ChatMessageDao.Properties.CreateTimestamp.le(time),
                        ChatMessageDao.Properties.ConversationType.eq(type))
                .orderDesc(ChatMessageDao.Properties.CreateTimestamp)
                .list();
        if (datas != null) {
            return datas;
        }
        return new ArrayList<>();
    }


    /**
     * Soft-deletes the given entities, which must carry their row ids for updateInTx. It also
     * flags stored replies whose ReplyMsgId matches their non-zero msgIds. Both groups are written
     * in one transaction.
     */
    public static void deleteMessageWithTableId(List<ChatMessage> deleteMsg) {
        if (!UserDataManege.getInstance().isLogin())
            return;

        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        for (ChatMessage item : deleteMsg) {
            // This mutates the caller's objects, so their in-memory copies also read as deleted.
            item.setIslocalDelete(1);
        }
        List<ChatMessage> relativeMessage = chatMessageDao.queryBuilder().where(
                ChatMessageDao.Properties.UserId.eq(UserDataManege.getInstance().getUserData().getId()),
                ChatMessageDao.Properties.ReplyMsgId.in(getMsgIdsByMsg(deleteMsg))).list();
        for (ChatMessage relativeItem : relativeMessage) {
            relativeItem.setReplyMsgDelete(1);
        }
        if (relativeMessage != null) {
            relativeMessage.addAll(deleteMsg);
            chatMessageDao.updateInTx(relativeMessage);
        } else {
            chatMessageDao.updateInTx(deleteMsg);
        }
    }

    /**
     * Applies server-side deletions, one bean per conversation. Explicit msgIds and a cut-off time
     * are both handled, each soft-deleting rows and flagging replies, in its own transaction. A
     * bean with conversationId 0 is skipped.
     */
    public static void synchronizeDeleteMessage(List<SynchronizeDeleteMsgBean> datas) {
        if (!UserDataManege.getInstance().isLogin()) {
            return;
        }
        String uid = UserDataManege.getInstance().getUserData().getId();
        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();

        for (SynchronizeDeleteMsgBean bean : datas) {
            if (bean.getConversationId() == 0) continue;

            if (bean.getMsgIds() != null && bean.getMsgIds().size() > 0) {
                List<Long> msgIds = bean.getMsgIds();
                List<ChatMessage> itemByIdsArray = new ArrayList<>();
                //删除指定消息
                //最多取前 990 条
                if (msgIds.size() > 990) {
                    // Ids past 990 are not processed in this call. Example: 1200 ids means only
                    // the first 990 are soft-deleted and have their replies flagged. 990 stays
                    // below the 999 bound parameters that older SQLite builds allow per statement.
                    msgIds = msgIds.subList(0, 990);
                }
                // This id lookup is scoped by user but not by the bean's conversation, so matching
                // msgIds from any conversation are flagged.
                List<ChatMessage> idMessageList = chatMessageDao.queryBuilder().where(
                        ChatMessageDao.Properties.UserId.eq(uid),
                        ChatMessageDao.Properties.IslocalDelete.eq(0),
                        ChatMessageDao.Properties.MsgId.in(msgIds)).list();
                if (idMessageList != null && idMessageList.size() > 0) {
                    for (ChatMessage item : idMessageList) {
                        item.setIslocalDelete(1);
                    }
                    itemByIdsArray.addAll(idMessageList);
                }
                List<ChatMessage> relativeMessage = chatMessageDao.queryBuilder().where(
                        ChatMessageDao.Properties.UserId.eq(UserDataManege.getInstance().getUserData().getId()),
                        ChatMessageDao.Properties.ReplyMsgId.in(msgIds)).list();
                if (relativeMessage != null && relativeMessage.size() > 0) {
                    for (ChatMessage item : relativeMessage) {
                        item.setReplyMsgDelete(1);
                    }
                    itemByIdsArray.addAll(relativeMessage);
                }
                if (itemByIdsArray.size() > 0) {
                    chatMessageDao.updateInTx(itemByIdsArray);
                }
            }

            // An empty or "0" time means the bean carries no range deletion.
            if (!TextUtils.isEmpty(bean.getNewDelMsgTimeForGroup()) && !"0".equals(bean.getNewDelMsgTimeForGroup())) {

                List<ChatMessage> itemByTimesArray = new ArrayList<>();
                //删除时间段消息
                List<ChatMessage> delteByTimeItems = queryDeleteMessageBefore(bean.getConversationId(), bean.getConversationType(), bean.getNewDelMsgTimeForGroup(), uid, chatMessageDao);

                if (delteByTimeItems != null && delteByTimeItems.size() > 0) {


                    for (ChatMessage item : delteByTimeItems) {
                        item.setIslocalDelete(1);
                    }
                    itemByTimesArray.addAll(delteByTimeItems);
                    List<Long> delteIds = getMsgIdsByMsg(delteByTimeItems);
                    // Every row up to the cut-off is soft-deleted, but only the first 990 of their
                    // msgIds are used to flag replies.
                    if (delteIds.size() > 990) {
                        delteIds = delteIds.subList(0, 990);
                    }
                    List<ChatMessage> relativeMessage = chatMessageDao.queryBuilder().where(
                            ChatMessageDao.Properties.UserId.eq(UserDataManege.getInstance().getUserData().getId()),
                            ChatMessageDao.Properties.ReplyMsgId.in(delteIds)).list();
                    if (relativeMessage != null && relativeMessage.size() > 0) {
                        for (ChatMessage item : relativeMessage) {
                            item.setReplyMsgDelete(1);
                        }
                        itemByTimesArray.addAll(relativeMessage);
                    }
                }
                if (itemByTimesArray.size() > 0) {
                    chatMessageDao.updateInTx(itemByTimesArray);
                }

            }
        }


    }

    /**
     * Soft-deletes rows of one conversation, both those listed in deleteMsg and, when time is
     * non-zero, all rows created at or before time. Then it flags their replies and writes
     * everything in one transaction. The time query also matches rows already soft-deleted.
     */
    public static void deleteMessagewithMsgId(int conversation, String convasationType, List<Long> deleteMsg, long time) {
        if (!UserDataManege.getInstance().isLogin())
            return;

        String uid = UserDataManege.getInstance().getUserData().getId();
        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        List<ChatMessage> allDeleteMessages = new ArrayList<>();
        List<ChatMessage> deleteByIdMsgs = chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.UserId.eq(uid),
                        ChatMessageDao.Properties.ConversationId.eq(conversation),
                        ChatMessageDao.Properties.ConversationType.eq(convasationType),
                        ChatMessageDao.Properties.MsgId.in(deleteMsg))
                .list();
        //时间戳的删除
        List<ChatMessage> deleteByTimeMsgs = new ArrayList<>();
        if (time != 0) {
            deleteByTimeMsgs = chatMessageDao.queryBuilder()
                    .where(ChatMessageDao.Properties.UserId.eq(uid),
                            ChatMessageDao.Properties.ConversationId.eq(conversation),
                            ChatMessageDao.Properties.ConversationType.eq(convasationType),
                            ChatMessageDao.Properties.CreateTimestamp.le(time))
                    .list();
        }


        if (deleteByIdMsgs != null && deleteByIdMsgs.size() > 0) {
            allDeleteMessages.addAll(deleteByIdMsgs);
        }
        if (deleteByTimeMsgs != null && deleteByTimeMsgs.size() > 0) {
            allDeleteMessages.addAll(deleteByTimeMsgs);
        }

        if (allDeleteMessages.size() > 0) {
            for (ChatMessage item : allDeleteMessages) {
                item.setIslocalDelete(1);
            }

            List<Long> relativeIds = getMsgIdsByMsg(allDeleteMessages);
            List<ChatMessage> relativeMessage = new ArrayList<>();
            // Reply lookups run in slices of 990 ids. Example: 2500 ids give three queries, over
            // indexes 0–990, 990–1980 and 1980–2500.
            for (int i = 0; i < relativeIds.size(); i += 990) {
                relativeMessage.addAll(chatMessageDao.queryBuilder().where(
                        ChatMessageDao.Properties.UserId.eq(UserDataManege.getInstance().getUserData().getId()),
                        ChatMessageDao.Properties.ReplyMsgId.in(relativeIds.subList(i, Math.min(i + 990, relativeIds.size())))).list());
            }
            for (ChatMessage relativeItem : relativeMessage) {
                relativeItem.setReplyMsgDelete(1);
            }

            if (relativeMessage != null && relativeMessage.size() > 0) {
                allDeleteMessages.addAll(relativeMessage);
            }
            chatMessageDao.updateInTx(allDeleteMessages);
        }

    }

    /**
     * Hard-deletes every row of one conversation and type for the current user, with no reply
     * flagging.
     */
    public static void deleteMsgs(int conversation, String convasationType) {
        if (!UserDataManege.getInstance().isLogin())
            return;

        String uid = UserDataManege.getInstance().getUserData().getId();
        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        List<ChatMessage> msgs = chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.UserId.eq(uid),
                        ChatMessageDao.Properties.ConversationId.eq(conversation),
                        ChatMessageDao.Properties.ConversationType.eq(convasationType))
                .list();
        if (msgs != null) {
            chatMessageDao.deleteInTx(msgs);
        }
    }

    /**
     * The soft counterpart: every row of the conversation is flagged IslocalDelete = 1 and kept in
     * the table. Replies elsewhere are not flagged.
     */
    public static void removeAllMsgs(int conversation, String convasationType) {
        if (!UserDataManege.getInstance().isLogin())
            return;

        String uid = UserDataManege.getInstance().getUserData().getId();
        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        List<ChatMessage> msgs = chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.UserId.eq(uid),
                        ChatMessageDao.Properties.ConversationId.eq(conversation),
                        ChatMessageDao.Properties.ConversationType.eq(convasationType))
                .list();
        if (msgs != null && !msgs.isEmpty()) {
            for (ChatMessage msg : msgs) {
                msg.setIslocalDelete(1);
            }
            chatMessageDao.updateInTx(msgs);
        }
    }

    /**
     * Collects server ids in list order, skipping 0, the value for messages without a server id.
     * Duplicates are kept, and an empty input gives an empty list.
     */
    public static List<Long> getMsgIdsByMsg(List<ChatMessage> deleteMsg) {
        List<Long> msgIds = new ArrayList<>();
        for (ChatMessage item : deleteMsg) {
            if (item.getMsgId() != 0)
                msgIds.add(item.getMsgId());
        }
        return msgIds;
    }


    /**
     * Returns the unReadNum newest rows of a conversation, newest first. Soft-deleted rows and all
     * content types are included.
     */
    public static List<ChatMessage> getMessages(int conversation, String convasationType, int unReadNum) {
        if (!UserDataManege.getInstance().isLogin())
            return null;

        String uid = UserDataManege.getInstance().getUserData().getId();
        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        List<ChatMessage> msgs = chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.UserId.eq(uid),
                        ChatMessageDao.Properties.ConversationId.eq(conversation),
                        ChatMessageDao.Properties.ConversationType.eq(convasationType))
                .orderDesc(ChatMessageDao.Properties.CreateTimestamp)
                .limit(unReadNum)
                .list();
        return msgs;
    }

    /**
     * Newest visible row of a conversation. Unlike getLastMessageByRoomId, push-order and type-0
     * rows can be returned.
     */
    public static ChatMessage queryLastMessage(int conversation, String convasationType) {
        if (!UserDataManege.getInstance().isLogin())
            return null;

        String uid = UserDataManege.getInstance().getUserData().getId();
        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        List<ChatMessage> msgs = chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.UserId.eq(uid),
                        ChatMessageDao.Properties.ConversationId.eq(conversation),
                        ChatMessageDao.Properties.ConversationType.eq(convasationType),
                        ChatMessageDao.Properties.IslocalDelete.eq(0))
                .orderDesc(ChatMessageDao.Properties.CreateTimestamp)
                .limit(1)
                .list();
        if (msgs != null && msgs.size() > 0) {
            return msgs.get(0);
        }
        return null;
    }


    /**
     * Hard-deletes the rows of this conversation id whose Content equals pushId, whatever their
     * type. Then it returns the newest visible row of the group with that id, or null when none
     * remain.
     */
    public static ChatMessage deletePushOrderMsg(int conversation, String pushId) {

        if (!UserDataManege.getInstance().isLogin())
            return null;

        String uid = UserDataManege.getInstance().getUserData().getId();
        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        List<ChatMessage> msgs = chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.UserId.eq(uid),
                        ChatMessageDao.Properties.ConversationId.eq(conversation),
                        ChatMessageDao.Properties.Content.eq(pushId))
                .list();
        if (msgs != null) {
            chatMessageDao.deleteInTx(msgs);
        }
        List<ChatMessage> last = chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.ConversationId.eq(conversation),
                        ChatMessageDao.Properties.UserId.eq(uid),
                        ChatMessageDao.Properties.ConversationType.eq("group"),
                        ChatMessageDao.Properties.IslocalDelete.eq(0))
                .orderDesc(ChatMessageDao.Properties.CreateTimestamp)
                .list();
        if (last != null && last.size() > 0) {
            return last.get(0);
        }
        return null;
    }

    /**
     * Hard-deletes every push-order row in one group conversation for the current user.
     */
    public static void deleteAllPushOrderMsgs(int conversation) {

        if (!UserDataManege.getInstance().isLogin())
            return;

        String uid = UserDataManege.getInstance().getUserData().getId();
        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        List<ChatMessage> msgs = chatMessageDao.queryBuilder()
                .where(ChatMessageDao.Properties.UserId.eq(uid),
                        ChatMessageDao.Properties.ConversationType.eq("group"),
                        ChatMessageDao.Properties.ConversationId.eq(conversation),
                        ChatMessageDao.Properties.ContentType.eq(MessageType.TYPE_PUSH_ORDER))
                .list();
        if (msgs != null && msgs.size() > 0) {
            chatMessageDao.deleteInTx(msgs);
        }
    }

    public static void deleteAllMessage() {

        if (!UserDataManege.getInstance().isLogin())
            return;

        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        // deleteAll has no condition, so rows of every account stored on the device are removed,
        // not only the logged-in user's.
        chatMessageDao.deleteAll();
    }

    /**
     * Messages of the listed content types that failed (status STATE_SEND_FAIL) and have a
     * RepeatCount of 0, in no set order.
     */
    public static List<ChatMessage> queryAllSendFailMsgs() {

        if (!UserDataManege.getInstance().isLogin()) {
            return null;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();

        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        String uid = userInfo.getId();

        // These 14 content types are the same set queryAllSendingMsgs uses. Failed messages of any
        // other type are never returned.
        WhereCondition condition = ChatMessageDao.Properties.ContentType.in(
                MessageType.TYPE_TEXT, MessageType.TYPE_IMAGE, MessageType.TYPE_VIDEO, MessageType.TYPE_DOC,
                MessageType.TYPE_MP3, MessageType.TYPE_IMAGE_TEXT, MessageType.TYPE_VIDEO_TEXT, MessageType.TYPE_FILE_TEXT,
                MessageType.TYPE_TEXT_AT, MessageType.TYPE_REPLY, MessageType.TYPE_REPLY_IMG,
                MessageType.TYPE_REPLY_AT, MessageType.TYPE_REPLY_VIDEO, MessageType.TYPE_REPLY_FILE);

        qb.where(ChatMessageDao.Properties.IslocalDelete.eq(0),
                ChatMessageDao.Properties.UserId.eq(uid),
                condition,
                ChatMessageDao.Properties.MsgSendStatus.eq(MessageType.STATE_SEND_FAIL),
                ChatMessageDao.Properties.RepeatCount.eq(0));

        return qb.list();
    }


    /**
     * Messages of the listed content types still in status STATE_SENDING that were created more
     * than 120 * 1000 = 120000 ms ago; for example, a call at 10:00:00 picks those created before
     * 09:58:00.
     */
    public static List<ChatMessage> queryAllSendingMsgs() {
        if (!UserDataManege.getInstance().isLogin()) {
            return null;
        }
        UserInfo userInfo = UserDataManege.getInstance().getUserData();

        ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
        QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        String uid = userInfo.getId();

        WhereCondition condition = ChatMessageDao.Properties.ContentType.in(
                MessageType.TYPE_TEXT, MessageType.TYPE_IMAGE, MessageType.TYPE_VIDEO, MessageType.TYPE_DOC,
                MessageType.TYPE_MP3, MessageType.TYPE_IMAGE_TEXT, MessageType.TYPE_VIDEO_TEXT, MessageType.TYPE_FILE_TEXT,
                MessageType.TYPE_TEXT_AT, MessageType.TYPE_REPLY, MessageType.TYPE_REPLY_IMG,
                MessageType.TYPE_REPLY_AT, MessageType.TYPE_REPLY_VIDEO, MessageType.TYPE_REPLY_FILE);

        // The result has no set order and excludes soft-deleted rows, like the failed-message
        // query.
        qb.where(ChatMessageDao.Properties.IslocalDelete.eq(0),
                ChatMessageDao.Properties.UserId.eq(uid),
                condition,
                ChatMessageDao.Properties.MsgSendStatus.eq(MessageType.STATE_SENDING),
                ChatMessageDao.Properties.CreateTimestamp.lt(System.currentTimeMillis() - 120 * 1000));

        return qb.list();
    }

    /**
     * Hard-deletes rows of one conversation created on or before the end of the day N days ago,
     * and returns the deleted rows. It returns null when logged out or when cycleType is outside
     * 1–7. Example: cycleType 3 run at 10:00 on the 15th cuts off at 23:59:59 on the 8th, so
     * everything from the 8th or earlier goes, soft-deleted rows included.
     */
    public static List<ChatMessage> deleteMsgScheduled(int conversationId, String conversationType, int cycleType) {
        if (UserDataManege.getInstance().isLogin()) {
            if (cycleType < 1 || cycleType > 7) {
                return null;
            }
            String uid = UserDataManege.getInstance().getUserData().getId();

            ChatMessageDao chatMessageDao = GreenDaoManage.getInstance().getDaoSession().getChatMessageDao();
            Calendar cal = Calendar.getInstance();

            if (cycleType == 1) {
                //1天
                cal.add(Calendar.DAY_OF_MONTH, -1);
            } else if (cycleType == 2) {
                //3天
                cal.add(Calendar.DAY_OF_MONTH, -3);
            } else if (cycleType == 3) {
                //1周
                cal.add(Calendar.DAY_OF_MONTH, -7);
            } else if (cycleType == 4) {
                //2周
                cal.add(Calendar.DAY_OF_MONTH, -14);
            } else if (cycleType == 5) {
                //3周
                cal.add(Calendar.DAY_OF_MONTH, -21);
            } else if (cycleType == 6) {
                //30天
                cal.add(Calendar.DAY_OF_MONTH, -30);
            } else {
                //60天
                cal.add(Calendar.DAY_OF_MONTH, -60);
            }
            // This set() leaves the MILLISECOND field untouched, so the cut-off is 23:59:59 plus
            // the current milliseconds, in the device's default time zone.
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            // Logs the computed cut-off in readable form.
            Log.i("ScheduledDelete", TimeUtil.timestampToStr(cal.getTimeInMillis()));
            WhereCondition timeCondition = ChatMessageDao.Properties.CreateTimestamp.le(cal.getTimeInMillis());

            List<ChatMessage> msgs = chatMessageDao.queryBuilder()
                    .where(ChatMessageDao.Properties.UserId.eq(uid),
                            ChatMessageDao.Properties.ConversationType.eq(conversationType),
                            ChatMessageDao.Properties.ConversationId.eq(conversationId),
                            timeCondition)
                    .list();

            if (msgs != null && msgs.size() > 0) {
                chatMessageDao.deleteInTx(msgs);
            }
            // The returned entities are no longer in the table, and the list is empty when nothing
            // was old enough.
            return msgs;
        }
        return null;
    }
}
