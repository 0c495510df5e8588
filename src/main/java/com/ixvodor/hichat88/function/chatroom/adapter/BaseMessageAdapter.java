/*
 * Feeds a chat conversation's ChatMessage list into a multi-provider RecyclerView adapter.
 * getItemType classifies each message by content type and by whether the current user sent it, and
 * the library then draws the message with the provider registered for that code. The group role,
 * read at construction and changeable through updateGroupRole, decides which group system messages
 * are shown and which become invisible rows. Edit mode keeps up to 20 selected messages keyed by
 * msgId, and getSelectedMsg returns them sorted by creation time. A static URL set shared by all
 * instances stops the same video from downloading twice at once, and each download outcome
 * releases its URL.
 */
package com.ixvodor.hichat88.function.chatroom.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.SimpleUserInfo;
import com.ixvodor.hichat88.bean.even.VideoDownLoadFinshedEven;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.GroupCurrencyOptVO;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.BlackOrDeleteMessageProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.FilterProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.SystemMessageProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left.LeftApprovalActivityProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left.LeftDiscountActivityProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left.LeftDocFileProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left.LeftFileAndTextProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left.LeftFriendCardProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left.LeftImageAndTextProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left.LeftImageProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left.LeftLiveNoticeProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left.LeftPhoneCallProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left.LeftRedPackProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left.LeftReplyProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left.LeftTextProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left.LeftTypeUnkownProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left.LeftVideoAndTextProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left.LeftVideoProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left.LeftVoiceRecordProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right.RightApprovalActivityProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right.RightDiscountActivityProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right.RightDocFileProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right.RightFileAndTextProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right.RightFriendCardProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right.RightImageAndTextProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right.RightImageProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right.RightLiveNoticeProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right.RightPhoneCallProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right.RightRedPackProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right.RightReplyProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right.RightTextProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right.RightTypeUnkownProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right.RightVideoAndTextProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right.RightVideoProvider;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right.RightVoiceRecordProvider;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.network.HttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class BaseMessageAdapter extends BaseProviderMultiAdapter<ChatMessage> {

    /**
     * Item type codes. Left codes are for messages from others and right codes are for the current
     * user's own messages. getItemType returns these values, and providers are matched by them, so
     * each value must stay distinct.
     */
    public static final int LEFT_TYPE_TEXT = 0;
    public static final int LEFT_TYPE_PHONE_CALL = 1;
    public static final int LEFT_TYPE_DOC_FILE = 2;
    public static final int LEFT_TYPE_REPLY = 3;
    public static final int SYSTEM_MESSAGE = 6;
    public static final int LEFT_TYPE_RED_PACKET = 5;
    public static final int LEFT_TYPE_GITF_COMMOND = 7;
    public static final int LEFT_TYPE_FRIEND_CARD = 8;
    public static final int LEFT_TYPE_LOCATION = 9;
    public static final int RIGHT_TYPE_TEXT = 10;
    public static final int RIGHT_TYPE_PHONE_CALL = 11;
    public static final int RIGHT_TYPE_DOC_FILE = 12;
    public static final int RIGHT_TYPE_REPLY = 13;
    public static final int RIGHT_TYPE_RED_PACKET = 15;
    public static final int RIGHT_TYPE_GITF_COMMOND = 17;
    public static final int RIGHT_TYPE_FRIEND_CARD = 18;
    public static final int RIGHT_TYPE_LOCATION = 19;
    public static final int LEFT_TYPE_IMAGE = 20;
    public static final int RIGHT_TYPE_IMAGE = 21;
    public static final int LEFT_TYPE_VOICE_RECORD = 22;
    public static final int RIGHT_TYPE_VOICE_RECORD = 23;
    public static final int LEFT_TYPE_VIDEO = 24;
    public static final int RIGHT_TYPE_VIDEO = 25;
    public static final int BLACK_OR_DELETE_MESSAGE = 26;//黑名单或删除好友消息
    public static final int NOT_SHOW_MESSAGE = 27;//不可见消息

    public static final int LEFT_TYPE_DOC_FILE_TEXT = 30;
    public static final int RIGHT_TYPE_DOC_FILE_TEXT = 31;
    public static final int LEFT_TYPE_IMAGE_TEXT = 32;
    public static final int RIGHT_TYPE_IMAGE_TEXT = 33;
    public static final int LEFT_TYPE_VIDEO_TEXT = 34;
    public static final int RIGHT_TYPE_VIDEO_TEXT = 35;

    public static final int LEFT_LIVE_NOTICE = 36;
    public static final int RIGHT_LIVE_NOTICE = 37;

    public static final int LEFT_APPROVAL_ACTIVITY = 38;
    public static final int RIGHT_APPROVAL_ACTIVITY = 39;

    //折扣活动
    public static final int LEFT_DISCOUNT_ACTIVITY = 40;
    public static final int RIGHT_DISCOUNT_ACTIVITY = 41;

    public static final int LEFT_TYPE_UNKONW = 100;
    public static final int RIGHT_TYPE_UNKONW = 101;

    /**
     * The current user's id as a string, captured once in the constructor; isRightItem compares
     * sender ids against it.
     */
    private final String userId;
    public HChatRoom chatRoom;
    private boolean isEditModel = false;
    /**
     * Holds the selected messages by msgId while edit mode is on. switchEditMode replaces it with
     * a fresh map on entry and sets it to null on exit, so every reader checks for null first.
     */
    Map<Long, ChatMessage> selectMap;
    /**
     * Taken from the group record's isAdmin value. In getItemType, 0 hides most group system
     * messages and any other value shows them. It stays 0 in single conversations and when the
     * group is not found locally.
     */
    private int myGroupRole = 0;

    /**
     * Download URLs in progress, shared by every adapter instance; putDowningUrl adds entries and
     * removeDowningUrl removes them.
     */
    public static Set<String> downloadUrls = new HashSet<>();


    /**
     * getItemType reads myGroupRole, so the whole list is rebound to reclassify system messages
     * under the new role.
     */
    public void updateGroupRole(int groupRole) {
        myGroupRole = groupRole;
        notifyDataSetChanged();
    }


    public BaseMessageAdapter(HChatRoom outSideInfo) {
        chatRoom = outSideInfo;

        // Only group conversations have a role to load; if the group is missing from the local
        // database, the role stays 0.
        if (!isSingleConversation()) {
            GroupInfo group = GroupInfoDbUtils.getGroup(chatRoom.getConversationId());
            if (group != null) {
                myGroupRole = group.getIsAdmin();
            }

        }
        // Must be set before any item type is computed, since isRightItem relies on it.
        userId = UserDataManege.Companion.getInstance().getUserData().getId();
        selectMap = new HashMap<>();

        // The library picks the provider whose item type matches the code from getItemType, so
        // every code getItemType can return needs a provider registered here.
        addItemProvider(new LeftTextProvider());
        addItemProvider(new RightTextProvider());

        addItemProvider(new LeftReplyProvider());
        addItemProvider(new RightReplyProvider());

        addItemProvider(new LeftImageProvider());
        addItemProvider(new RightImageProvider());

        addItemProvider(new LeftVideoProvider());
        addItemProvider(new RightVideoProvider());

        addItemProvider(new LeftDocFileProvider());
        addItemProvider(new RightDocFileProvider());

        addItemProvider(new LeftVoiceRecordProvider());
        addItemProvider(new RightVoiceRecordProvider());

        addItemProvider(new SystemMessageProvider());

        addItemProvider(new LeftFriendCardProvider());
        addItemProvider(new RightFriendCardProvider());

        addItemProvider(new LeftTypeUnkownProvider());
        addItemProvider(new RightTypeUnkownProvider());

        addItemProvider(new LeftRedPackProvider());
        addItemProvider(new RightRedPackProvider());

        addItemProvider(new LeftPhoneCallProvider());
        addItemProvider(new RightPhoneCallProvider());

        addItemProvider(new BlackOrDeleteMessageProvider());//黑名单或删除好友消息

        addItemProvider(new FilterProvider());//不可见消息

        addItemProvider(new LeftFileAndTextProvider());//文件和文字
        addItemProvider(new RightFileAndTextProvider());

        addItemProvider(new LeftImageAndTextProvider());
        addItemProvider(new RightImageAndTextProvider());

        addItemProvider(new LeftVideoAndTextProvider());
        addItemProvider(new RightVideoAndTextProvider());


        addItemProvider(new LeftLiveNoticeProvider());
        addItemProvider(new RightLiveNoticeProvider());

        addItemProvider(new LeftApprovalActivityProvider());
        addItemProvider(new RightApprovalActivityProvider());

        addItemProvider(new LeftDiscountActivityProvider());
        addItemProvider(new RightDiscountActivityProvider());

    }


    @Override
    protected int getItemType(List<? extends ChatMessage> list, int i) {

        ChatMessage bean = list.get(i);

        boolean isSender = isRightItem(bean.getSenderId());

        switch (bean.getContentType()) {
            // Location messages are drawn by the unknown-type providers, not by a dedicated
            // layout.
            case MessageType.TYPE_LOCATION:
                if (isSender) {
                    return RIGHT_TYPE_UNKONW;
                } else {
                    return LEFT_TYPE_UNKONW;
                }
            case MessageType.TYPE_TEXT:
            case MessageType.TYPE_TEXT_AT:
                if (isSender) {
                    return RIGHT_TYPE_TEXT;
                } else {
                    return LEFT_TYPE_TEXT;
                }
            case MessageType.TYPE_IMAGE:
                if (isSender) {
                    return RIGHT_TYPE_IMAGE;
                } else {
                    return LEFT_TYPE_IMAGE;
                }

            case MessageType.TYPE_IMAGE_TEXT:
                if (isSender) {
                    return RIGHT_TYPE_IMAGE_TEXT;
                } else {
                    return LEFT_TYPE_IMAGE_TEXT;
                }

            case MessageType.TYPE_VIDEO:
                if (isSender) {
                    return RIGHT_TYPE_VIDEO;
                } else {
                    return LEFT_TYPE_VIDEO;
                }

            case MessageType.TYPE_VIDEO_TEXT:
                if (isSender) {
                    return RIGHT_TYPE_VIDEO_TEXT;
                } else {
                    return LEFT_TYPE_VIDEO_TEXT;
                }

            // All five reply variants share one provider per side.
            case MessageType.TYPE_REPLY:
            case MessageType.TYPE_REPLY_IMG:
            case MessageType.TYPE_REPLY_AT:
            case MessageType.TYPE_REPLY_VIDEO:
            case MessageType.TYPE_REPLY_FILE:
                if (isSender) {
                    return RIGHT_TYPE_REPLY;
                } else {
                    return LEFT_TYPE_REPLY;
                }
            case MessageType.TYPE_DOC:
            case MessageType.TYPE_MP3:
                if (isSender) {
                    return RIGHT_TYPE_DOC_FILE;
                } else {
                    return LEFT_TYPE_DOC_FILE;
                }

            case MessageType.TYPE_FILE_TEXT:
                if (isSender) {
                    return RIGHT_TYPE_DOC_FILE_TEXT;
                } else {
                    return LEFT_TYPE_DOC_FILE_TEXT;
                }

            case MessageType.TYPE_VOICE_RECORD:
                if (isSender) {
                    return RIGHT_TYPE_VOICE_RECORD;
                } else {
                    return LEFT_TYPE_VOICE_RECORD;
                }
            case MessageType.TYPE_GITF_COMMOND:
                if (isSender) {
                    return RIGHT_TYPE_UNKONW;
                } else {
                    return LEFT_TYPE_UNKONW;
                }
            // Shown to everyone in single chats and to group members with a non-zero role. An
            // ordinary member sees the message only when listed among its received users;
            // otherwise it becomes an invisible row.
            case MessageType.TYPE_SYSTEM_GROUP_ADD_MEMBER:
            case MessageType.TYPE_SYSTEM_GROUP_ARERE_ENTER_APPLY:
                if (isSingleConversation() || myGroupRole != 0) {
                    return SYSTEM_MESSAGE;
                }
                // If the business body parses to null or lists no received users, the message is
                // hidden for this member.
                GroupCurrencyOptVO obj = ChatMessageHelper.getClassFromBusinessBody(bean.getBusinessBody(), GroupCurrencyOptVO.class);
                if (obj != null && obj.getReceivedUserInfo() != null && obj.getReceivedUserInfo().size() > 0) {
                    String uId = UserDataManege.getInstance().getUserData().getId();
                    for (SimpleUserInfo simpleUserInfo : obj.getReceivedUserInfo()) {
                        // An empty current user id never matches. Received user ids are ints, so
                        // the string id is parsed for the comparison.
                        if (!TextUtils.isEmpty(uId) && simpleUserInfo.getUserId() == Integer.parseInt(uId)) {
                            return SYSTEM_MESSAGE;
                        }
                    }
                }
                return NOT_SHOW_MESSAGE;

            case MessageType.TYPE_RED_PACKET:
                if (isSender) {
                    return RIGHT_TYPE_RED_PACKET;
                } else {
                    return LEFT_TYPE_RED_PACKET;
                }
            // These group events are hidden only from ordinary members of a group; single chats
            // and members with a role see them.
            case MessageType.TYPE_SYSTEM_GROUP_MEMBER_QUIT:
            case MessageType.TYPE_SYSTEM_GROUP_REMOVE_MEMBER:
            case MessageType.TYPE_SYSTEM_GROUP_NAME_CHANGE:
            case MessageType.TYPE_SYSTEM_GROUP_MANAGER_ADD:
            case MessageType.TYPE_SYSTEM_GROUP_MANAGER_CANCEL:
            case MessageType.TYPE_SYSTEM_GROUP_SIGN_CHANGE:
            case MessageType.TYPE_SYSTEM_GROUP_AVATAR_CHANGE:
            case MessageType.TYPE_SYSTEM_GROUP_BAN_SPEAK:
            case MessageType.TYPE_SYSTEM_GROUP_CANCEL_BAN_SPEAK:
            case MessageType.TYPE_SYSTEM_GROUP_TRANSFER:
            case MessageType.TYPE_SYSTEM_GROUP_DISMISS:
            case MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN:
            case MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN_CANCEL:
            case MessageType.CHAT_GROUP_MEMBER_SPEAK_STATE:
                if (!isSingleConversation() && myGroupRole == 0) {
                    return NOT_SHOW_MESSAGE;
                }
                return SYSTEM_MESSAGE;
            case MessageType.TYPE_PHONE_CALL:
                if (isSender) {
                    return RIGHT_TYPE_PHONE_CALL;
                } else {
                    return LEFT_TYPE_PHONE_CALL;
                }
            case MessageType.TYPE_FRIEND_CARD:
                if (isSender) {
                    return RIGHT_TYPE_FRIEND_CARD;
                } else {
                    return LEFT_TYPE_FRIEND_CARD;
                }
            // Friend-deletion notices use one provider regardless of who sent them.
            case MessageType.TYPE_SYSTEM_I_DELETE_FRIEND:
            case MessageType.TYPE_SYSTEM_FRIEND_DELETE_ME:
                return BLACK_OR_DELETE_MESSAGE;//在黑名单、被删除消息

            case MessageType.TYPE_LIVE_NOTICE:
                if (isSender) {
                    return RIGHT_LIVE_NOTICE;
                } else {
                    return LEFT_LIVE_NOTICE;
                }

            case MessageType.TYPE_PUSH_ORDER_APPROVAL:
            case MessageType.TYPE_VIP_ACTIVITY:
                if (isSender) {
                    return RIGHT_APPROVAL_ACTIVITY;
                } else {
                    return LEFT_APPROVAL_ACTIVITY;
                }

            case MessageType.TYPE_DISCOUNT_ACTIVITY:
                if (isSender) {
                    return RIGHT_DISCOUNT_ACTIVITY;
                } else {
                    return LEFT_DISCOUNT_ACTIVITY;
                }

            // Any unrecognized content type still gets a row, drawn by the unknown-type provider
            // for its side.
            default:
                if (isSender) {
                    return RIGHT_TYPE_UNKONW;
                } else {
                    return LEFT_TYPE_UNKONW;
                }

        }
    }

    public boolean isEditModel() {
        return isEditModel;
    }

    /**
     * 切换编辑模式
     */
    public void switchEditMode(boolean isEdit) {
        this.isEditModel = isEdit;
        if (isEdit) {
            selectMap = new HashMap<>();
        } else {
            selectMap = null;
        }
        notifyDataSetChanged();
    }

    /**
     * 检测该条消息是否已选中
     */
    public boolean checkIsMessageSelected(Long key) {
        // Outside edit mode, nothing reports as selected.
        if (isEditModel && selectMap != null && selectMap.containsKey(key)) {
            return true;
        }
        return false;
    }

    /**
     * 选中/取消选中
     */
    public void togleSelectState(int position) {
        // A tap outside edit mode does nothing.
        if (!isEditModel || selectMap == null) {
            return;
        }
        ChatMessage msg = getItem(position);

        // Deselecting is always allowed, even for a type isSelectableMsg rejects or when the limit
        // has been reached.
        if (selectMap.containsKey(msg.getMsgId())) {
            selectMap.remove(msg.getMsgId());
            notifyItemChanged(position);
            return;
        }

        // Selection needs a selectable type and fewer than 20 entries. With 19 selected, the 20th
        // is added; the 21st only shows a toast.
        if (isSelectableMsg(msg)) {
            if (selectMap.keySet().size() < 20) {
                selectMap.put(msg.getMsgId(), msg);
                notifyItemChanged(position);
            } else {
                ToastUtil.showInfo("多选最多选择20条");
            }
        }

    }

    public boolean isRightItem(int senderId) {
        // Sender ids arrive as ints, and converting one to a string lets it match userId; for
        // example, senderId 1024 matches userId "1024".
        return userId.equals(String.valueOf(senderId));
    }

    public boolean isSingleConversation() {
        // The conversation counts as single when its type is "private" or a substring of
        // "assistant,vipAssistant", so both "assistant" and "vipAssistant" qualify.
        return "private".equals(chatRoom.getConversationType()) || "assistant,vipAssistant".contains(chatRoom.getConversationType());
    }

    /**
     * 获取已选中的消息列表,已按发送时间排序
     */
    public ArrayList<ChatMessage> getSelectedMsg() {
        ArrayList<ChatMessage> datas = new ArrayList<>();
        // Map order is not sending order, so the copied values are sorted afterwards.
        if (selectMap != null && selectMap.keySet().size() > 0) {
            for (long mid : selectMap.keySet()) {
                datas.add(selectMap.get(mid));
            }
        }
        // Sorts ascending by create timestamp. Collections.sort is stable, so messages with equal
        // timestamps keep their copied order.
        Collections.sort(datas, new Comparator<ChatMessage>() {
            @Override
            public int compare(ChatMessage o1, ChatMessage o2) {
                if (o1.getCreateTimestamp() > o2.getCreateTimestamp()) {
                    return 1;
                } else if (o1.getCreateTimestamp() < o2.getCreateTimestamp()) {
                    return -1;
                } else {
                    return 0;//相等为0
                }

            }
        });
        return datas;
    }

    public long getTopMsgId() {
        // Scans from index 0 and returns the first non-zero msgId, skipping entries whose id is
        // still 0. Returns 0 when the list is empty or every id is 0.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getMsgId() != 0L) {
                return getData().get(i).getMsgId();
            }
        }
        return 0L;
    }

    public long getMaxMessageTime() {
        // Returns the create timestamp of the item at index 0, or 0 for an empty list.
        if (!getData().isEmpty()) {
            return getData().get(0).getCreateTimestamp();
        }
        return 0L;
    }

    @Override
    public ChatMessage getItem(int position) {
        // getItemOrNull gives null for an out-of-range position instead of throwing; getItemId
        // handles that null.
        return getItemOrNull(position);
    }

    public int getMyGroupRole() {
        return myGroupRole;
    }


    @Override
    public long getItemId(int position) {
        // Falls back to the position when there is no item, so only real rows take their id from
        // msgId.
        return getItem(position) == null ? position : getItem(position).getMsgId();
    }

    /**
     * 根据消息时间，将消息排序插入列表
     */
    public void insertCommingMessageByMessageTime(ChatMessage msg) {
        // Expects ascending timestamp order. Scanning from the end, the message goes right after
        // the last item that is not newer than it. Example: with timestamps 10, 20, 30, a new 25
        // stops at 20 (index 1) and lands at index 2. A new 5 matches nothing and goes to index 0.
        // A new 20 goes after the existing 20. Null entries are skipped.
        List<ChatMessage> messageList = getData();
        if (messageList.size() != 0) {
            int position = 0;
            for (int i = messageList.size() - 1; i >= 0; i--) {
                if (messageList.get(i) != null) {
                    if (msg.getCreateTimestamp() >= messageList.get(i).getCreateTimestamp()) {
                        position = i + 1;
                        break;
                    }
                }
            }
            messageList.add(position, msg);
            notifyItemInserted(position);
        } else {
            messageList.add(msg);
            notifyItemInserted(messageList.size() - 1);
        }
    }

    /**
     * 是否可以选中的消息类型
     */
    public boolean isSelectableMsg(ChatMessage mChatMsg) {

        // Only text, media, file and reply messages can be picked, and only once they are neither
        // still sending nor failed.
        switch (mChatMsg.getContentType()) {
            case MessageType.TYPE_TEXT:
            case MessageType.TYPE_IMAGE:
            case MessageType.TYPE_VIDEO:
            case MessageType.TYPE_DOC:
            case MessageType.TYPE_MP3:
            case MessageType.TYPE_IMAGE_TEXT:
            case MessageType.TYPE_VIDEO_TEXT:
            case MessageType.TYPE_FILE_TEXT:
            case MessageType.TYPE_TEXT_AT:
            case MessageType.TYPE_REPLY:
            case MessageType.TYPE_REPLY_IMG:
            case MessageType.TYPE_REPLY_AT:
            case MessageType.TYPE_REPLY_VIDEO:
            case MessageType.TYPE_REPLY_FILE:
                return mChatMsg.getMsgSendStatus() != MessageType.STATE_SENDING && mChatMsg.getMsgSendStatus() != MessageType.STATE_SEND_FAIL;
            default:
                return false;
        }

    }


    /**
     * Returns true only when the URL is non-empty and not already recorded, and records it in the
     * same call. A false result means the URL is empty or a download of it is already running.
     */
    public static boolean putDowningUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            if (!downloadUrls.contains(url)) {
                downloadUrls.add(url);
                return true;
            } else {
                return false;
            }
        }
    }

    public static void removeDowningUrl(String url) {
        // Empty URLs are never recorded, so there is nothing to remove.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (downloadUrls != null && downloadUrls.contains(url)) {
            downloadUrls.remove(url);
        }
    }

    /**
     * 开始下载视频
     */
    public void startDownLoadVideo(LocalFile localFile, ChatMessage chatMessage) {
        // Does nothing when putDowningUrl refuses the URL, so a second request for a video that is
        // already downloading is ignored.
        if (putDowningUrl(localFile.getDownloadPath())) {
            String docSaveDir = LQBFileUtil.getSdDocPath(UiUtil.getContext());
            String saveFileName = localFile.getFileName();
            // A stored name is cut to its last path segment before it becomes the save name; a
            // null name is passed to downloadFile unchanged.
            if (saveFileName != null) {
                saveFileName = getPlainFileName(saveFileName);
                // A name that reduces to nothing usable ends the call. The URL is released first
                // so a later attempt is not blocked.
                if (saveFileName == null) {
                    BaseMessageAdapter.removeDowningUrl(localFile.getDownloadPath());
                    return;
                }
            }
            // Saves into the app's document directory under saveFileName. From here on, the URL is
            // released only in the listener callbacks below.
            HttpUtil.getInstance().downloadFile(localFile.getDownloadPath(), docSaveDir, saveFileName, new HttpUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    LogUtil.d("下载完成1："+localFile.getFileName());
                    // Broadcasts a media scan so the media library picks up the saved file.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    UiUtil.getContext().sendBroadcast(intent);
                    // Records the local file in the message, then releases the URL and posts the
                    // finished event with the conversation, saved path and msgId.
                    MessageDbUtils.cacheLocalFileIntoMsg(chatMessage, file, localFile.getDuration());
                    BaseMessageAdapter.removeDowningUrl(localFile.getDownloadPath());
                    LogUtil.d("下载完成2："+localFile.getFileName());
                    EventBus.getDefault().post(new VideoDownLoadFinshedEven(chatMessage.getConversationId(), chatMessage.getConversationType(), file.getPath(), chatMessage.getMsgId()));
                    LogUtil.d("下载完成3："+localFile.getFileName());
                }

                @Override
                public void onDownloading(long fileLength, int progress) {

                }

                @Override
                public void onDownloadFailed() {
                    // Failure releases the URL so the video can be requested again.
                    BaseMessageAdapter.removeDowningUrl(localFile.getDownloadPath());
                }
            });
        }
    }

    /**
     * 取文件名的最后一段，不含目录部分
     */
    private static String getPlainFileName(String fileName) {
        String name = new File(fileName.replace('\\', '/')).getName();
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            return null;
        }
        return name;
    }
}
