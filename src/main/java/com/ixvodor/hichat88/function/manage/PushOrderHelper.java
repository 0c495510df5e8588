/*
 * Batches push-order notifications so that a burst is handled once. Each add or delete call queues
 * its item under the object lock and restarts a 5-second timer on the main looper. When the timer
 * fires, the handler takes the pending list and passes it to DBThreadPool. There the messages and
 * rooms are updated in the database and EventBus events ask the conversation list to refresh. The
 * two queues share one Handler but keep separate lists and runnables, and destroy cancels both
 * timers.
 */
package com.ixvodor.hichat88.function.manage;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.utils.LogUtil;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.DraftDbUtils;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.util.DBThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description：17082收到推单消息进入push计时器
 * <p>
 * reason:每5秒处理一次推单消息，收到一条时间校准
 */
public class PushOrderHelper {

    /**
     * Delay in milliseconds. Each new item reposts the timer, so items arriving less than 5 s
     * apart keep pushing processing back.
     */
    private final long delayTime = 5 * 1000;
    private Handler mHandler;
    /**
     * The runnables are kept as fields so that removeCallbacks matches the same instance that
     * postDelayed queued.
     */
    private Runnable mDeleteRunnable = this::handleDeletePushOrder;
    private Runnable mAddRunnable = this::handleAddPushOrder;
    /**
     * Pending "roomId,pushCount,msgId" strings. The list is created lazily and is swapped for a
     * new one on each flush.
     */
    private List<String> contents;
    private List<ChatMessage> messages;

    public PushOrderHelper() {
    }

    /**
     * description:获取主线程Handler
     */
    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }


    /**
     * description:17085，加入待处理列表，延迟后统一处理：1处理room信息，2删除推单消息，3刷新会话列表
     */
    public synchronized void deletePushOrder(String content) {
        if (contents == null) {
            contents = new ArrayList<>();
        }
        contents.add(content);
        //先移除该runnable再启动，确保到达时间间隔后就能立即启动该runnable
        getHandler().removeCallbacks(mDeleteRunnable);
        getHandler().postDelayed(mDeleteRunnable, delayTime);
    }

    /**
     * description:17082，加入待处理列表，延迟后统一处理：1保存消息，2更新room信息，3刷新会话列表
     */
    public synchronized void addPushOrder(ChatMessage chatMessage) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.add(chatMessage);
        //先移除该runnable再启动，确保到达时间间隔后就能立即启动该runnable
        getHandler().removeCallbacks(mAddRunnable);
        getHandler().postDelayed(mAddRunnable, delayTime);
    }

    /**
     * Runs on the main thread. Swapping the list reference under the lock lets the pool task
     * iterate its own list while new calls fill a fresh one.
     */
    private synchronized void handleDeletePushOrder() {
        if (contents == null || contents.size() == 0) {
            return;
        }
        final List<String> pending = contents;
        contents = new ArrayList<>();
        DBThreadPool.getInstance().execute(() -> {
            boolean isShowPush = false;
            for (int i = 0; i < pending.size(); i++) {
                // Only entries with exactly three parts are used. For example, "12,3," splits to
                // two parts, because split drops trailing empty strings, so it is skipped.
                String[] parts = pending.get(i).split(",");
                if (parts.length == 3) {
                    // An empty field is read as 0.
                    int roomId = Integer.parseInt(TextUtils.isEmpty(parts[0]) ? "0" : parts[0]);
                    int pushCount = Integer.parseInt(TextUtils.isEmpty(parts[1]) ? "0" : parts[1]);
                    int msgId = Integer.parseInt(TextUtils.isEmpty(parts[2]) ? "0" : parts[2]);
                    HChatRoom room = ChatRoomDbUtils.getRoom(roomId, "group");
                    if (room != null) {
                        // The unread count is lowered only when the room already had pushes and
                        // unread is positive, so it never goes below zero.
                        if (room.getIsPush() > 0 && room.getUnreadNum() > 0) {
                            room.setUnreadNum(room.getUnreadNum() - 1);
                        }
                        room.setIsPush(pushCount);
                        ChatMessage messageLast = MessageDbUtils.deletePushOrderMsg(roomId, String.valueOf(msgId));
                        // For example, an entry "12,0,345" removes message 345 and then reloads
                        // room 12's latest message rather than keeping the delete result.
                        if (pushCount <= 0) {
                            //没有剩余推单时重新获取最后一条消息
                            messageLast = MessageDbUtils.getLastMessageByRoomId(roomId, room.getConversationType());
                        }
                        String draftContent = DraftDbUtils.getDraftContentById(room.getConversationId(), room.getConversationType());
                        //没有草稿且有最后一条消息
                        if (messageLast != null && TextUtils.isEmpty(draftContent)) {
                            //更新该会话时间（用于该会话置顶排序）
                            room.setLastMsgTime(messageLast.getCreateTimestamp());
                        }
                        // This may store null when the room has no messages left.
                        room.setLatestMessage(messageLast);
                        if (messageLast == null) {
                            //更新该会话时间（用于该会话置顶排序）
                            room.setLastMsgTime(room.getCreateSessionTime());
                        }
                        // The room is written once per entry, so several entries for one room are
                        // applied in the order they were queued.
                        ChatRoomDbUtils.insertOrUpdateRoom(room);
                        isShowPush = true;
                    }
                }
            }
            // Events are posted only if at least one entry matched an existing room.
            if (isShowPush) {
                LogUtil.d("17085统一删除推单消息处理完毕,共" + pending.size() + "条，通知会话列表刷新数据");
                EventBus.getDefault().post(new BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED));
                EventBus.getDefault().post(new BaseEven(EvenName.UPDATE_PUSH_ORDER_STATUS));
            }
        });

    }

    /**
     * Mirrors the delete path with the same swap-then-submit pattern.
     */
    private synchronized void handleAddPushOrder() {
        if (messages == null || messages.size() == 0) {
            return;
        }

        final List<ChatMessage> pendingMessages = messages;
        messages = new ArrayList<>();
        DBThreadPool.getInstance().execute(() -> {
            boolean isShowPush = false;
            for (int i = 0; i < pendingMessages.size(); i++) {
                ChatMessage message = pendingMessages.get(i);
                if (message != null) {
                    MessageDbUtils.insertMessage(message);
                    HChatRoom room = ChatRoomManager.getChatRoom(message);
                    if (room != null) {
                        // Each pushed message raises both the unread count and the push count by
                        // one. The delete path later overwrites the push count with the server
                        // value.
                        room.setUnreadNum(room.getUnreadNum() + 1);
                        room.setIsPush(room.getIsPush() + 1);
                        ChatRoomDbUtils.addRoom(room);
                        isShowPush = true;
                    }
                }
            }
            if (isShowPush) {
                LogUtil.d("17082收到推单消息处理完毕，共" + pendingMessages.size() + "条，通知会话列表刷新数据");
                EventBus.getDefault().post(new BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED, null));
            }
        });

    }

    /**
     * Removing all callbacks means queued items that have not been flushed are dropped without
     * being written.
     */
    public synchronized void destroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mDeleteRunnable = null;
        mAddRunnable = null;
        if (contents != null) {
            contents.clear();
            contents = null;
        }
        if (messages != null) {
            messages.clear();
            messages = null;
        }
    }

}
