package com.ixvodor.hichat88.function.conversation;

import android.text.SpannableString;
import android.text.TextUtils;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.PreferUtil;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.InitSessionBean;
import com.ixvodor.hichat88.bean.even.DelSessionMsgEvent;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.MessageStateChangeEven;
import com.ixvodor.hichat88.bean.even.TopMarkEvent;
import com.ixvodor.hichat88.bean.even.UpdateConversationEvent;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.Apploader;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.DraftDbUtils;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GreenDaoManage;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.util.DBThreadPool;
import com.ixvodor.hichat88.network.HttpObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ConversationPresenter extends BasePresenterImpl<ConversationContract.View> implements ConversationContract.Presenter {

    private HChatRoom.TopComparator comparator;
    private HChatRoom.UnReadComparator unReadComparator;

    public Pattern atPattern = Pattern.compile("LQBAit\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);

    private HChatRoom.UnReadComparator getUnReadComparator() {
        if (unReadComparator == null) {
            unReadComparator = new HChatRoom.UnReadComparator();
        }
        return unReadComparator;
    }

    private HChatRoom.TopComparator getComparator() {
        if (comparator == null) {
            comparator = new HChatRoom.TopComparator();
        }
        return comparator;
    }

    private PublishSubject<Integer> localPublish;
    private PublishSubject<Integer> remotePublish;


    private void initLocalPublish() {
        localPublish = PublishSubject.create();
        localPublish.throttleLast(1, TimeUnit.SECONDS)
                .subscribe(integer -> {
                    LogUtil.d("查询本地会话列表数据 1秒内取最后一次");
                    loadDataFromDb();
                });
    }

    private void initRemotePublish() {
        remotePublish = PublishSubject.create();
        remotePublish.throttleLast(1, TimeUnit.SECONDS)
                .subscribe(integer -> {
                    LogUtil.d("请求服务器会话列表数据 1秒内取最后一次");
                    requestConversationList();
                });
    }

    @Override
    public void loadData() {
        if (localPublish == null) {
            initLocalPublish();
        }
        localPublish.onNext(0);
    }

    @Override
    public void getServerConversationList() {
        if (remotePublish == null) {
            initRemotePublish();
        }
        remotePublish.onNext(0);
    }

    public void loadDataFromDb() {
        Observable.create((ObservableOnSubscribe<List<HChatRoom>>) emitter -> {
            List<HChatRoom> mRoomList = ChatRoomDbUtils.getRoomList();
            int sort = PreferUtil.getInt("conversation_sort", 0);
            if (sort == 0) {
                Collections.sort(mRoomList, getComparator());
            } else {
                Collections.sort(mRoomList, getUnReadComparator());
            }
            emitter.onNext(ChatRoomDbUtils.filerServiceChatRoomFromData(mRoomList));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<HChatRoom>>() {
            @Override
            public void onSubscribe(Disposable dispose) {

            }

            @Override
            public void onNext(List<HChatRoom> mRoomList) {
                if (mView != null) {
                    mView.loadSuccess(mRoomList);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void requestConversationList() {
        Observable.create((ObservableOnSubscribe<List<HChatRoom>>) emitter -> {
            emitter.onNext(ChatRoomDbUtils.getRoomList());
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<List<HChatRoom>>() {
            @Override
            public void onSubscribe(Disposable dispose) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<HChatRoom> mRoomList) {
                String localSessionStr = PreferUtil.getString("localSessionStr", "");
                if (TextUtils.isEmpty(localSessionStr)) {
                    Apploader.saveParams(mRoomList);
                }

                ApiManager.getServerConversationList(localSessionStr).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(new HttpObserver<TDataBean<InitSessionBean>>(mView) {
                            @Override
                            public void onSucceed(TDataBean<InitSessionBean> value) {
                                if (value.getData() == null) {
                                    return;
                                }
                                try {
                                    handleData(value.getData().getAccountDelSessionVos());
                                    ChatRoomDbUtils.addRoomList(value.getData().getAccountConversationVos());
                                    EventBus.getDefault().post(new BaseEven(EvenName.CONVERSATION_SYNC_SERVER_LIST, null));
                                    Apploader.saveParams(value.getData().getAccountConversationVos());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onDefeat(TDataBean<InitSessionBean> value) {
                                super.onDefeat(value);

                            }
                        });
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 处理删除的会话列表
     *
     * @param deleteRoom
     */
    private void handleData(List<HChatRoom> deleteRoom) {
        long startTime = System.currentTimeMillis();
        if (deleteRoom == null || deleteRoom.size() == 0) return;
        boolean hasDelete = false;
        for (HChatRoom deleteItem : deleteRoom) {
            //如果是群，则需要清除群成员 消息
            if (deleteItem != null && deleteItem.getType() == 1) {
                ChatRoomDbUtils.deleteMsg(deleteItem);
                MessageDbUtils.deleteMsgs(deleteItem.getConversationId(), deleteItem.getConversationType());
                //群成员
                GroupMemberDbUtils.deleteMember(deleteItem.getConversationId());
                //群详情
                GroupInfoDbUtils.deleteGroup("" + deleteItem.getConversationId());
                hasDelete = true;
            } else if (deleteItem != null && deleteItem.getType() == 2) {
                ChatRoomDbUtils.deleteMsg(deleteItem);
                hasDelete = true;
            }
        }
        if (hasDelete) {
            EventBus.getDefault().post(new BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED));
        }
        LogUtil.i("服务器会话列表数据返回处理，清除本地多余的会话数据" + ",hasDelete->" + hasDelete + ",耗时->" + (System.currentTimeMillis() - startTime) + "ms");
    }

    /**
     * 删除会话（取列表第一项）
     *
     * @param deleteList
     */
    @Override
    public void deleteMultiConversation(List<HChatRoom> deleteList) {
        if (deleteList == null || deleteList.isEmpty()) return;
        HChatRoom chatRoom = deleteList.get(0);
        if (chatRoom == null) return;
        ApiManager.removeSession(chatRoom.getConversationId(), deleteList.get(0).getConversationType())
                .subscribe(new HttpObserver<TDataBean<BaseResult>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<BaseResult> value) {
                        if(value==null || value.getCode()!=0){
                            return;
                        }
                        ChatRoomDbUtils.deleteMsg(chatRoom);
                        //清除对应会话消息
                        MessageDbUtils.deleteMsgs(chatRoom.getConversationId(), chatRoom.getConversationType());
                        DraftDbUtils.getDraftData(chatRoom);
                        EventBus.getDefault().post(new BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED));
                    }
                });
    }

    /**
     * 顶置好友
     *
     * @param mChatRoom
     * @param friendId
     * @param topMark
     */
    @Override
    public void makeTopFriend(HChatRoom mChatRoom, int friendId, int topMark) {
        FriendInfo info = FriendInfoDbUtils.getAllFriendInfo(mChatRoom.getConversationId());
        if (info == null) {
            return;
        }
        if (info.getIsFriend() == 0) {
            //如果不是好友 编辑临时好友
            ApiManager.updateTempFriend("", topMark + "", friendId).observeOn(Schedulers.io())
                    .subscribe(new HttpObserver<TDataBean<BaseResult>>(mView) {
                        @Override
                        public void onSucceed(TDataBean<BaseResult> value) {
                            updateTopMarkStatus(mChatRoom, mChatRoom.getConversationId(), topMark, info);

                        }
                    });
        } else {
            //是好友，编辑好友
            ApiManager.EditFriend("", topMark + "", "", "", "", "", info.getId()).observeOn(Schedulers.io())
                    .subscribe(new HttpObserver<BaseResult>(mView) {
                        @Override
                        public void onSucceed(BaseResult value) {
                            updateTopMarkStatus(mChatRoom, mChatRoom.getConversationId(), topMark, info);
                        }
                    });
        }
    }

    /**
     * 顶置话群
     *
     * @param mChatRoom
     * @param groupId
     * @param topMark
     */
    @Override
    public void makeTopGroup(HChatRoom mChatRoom, int groupId, int topMark) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("topMark", topMark);
        ApiManager.editGroupAccount(map).observeOn(Schedulers.io())
                .subscribe(new HttpObserver<TDataBean<BaseResult>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<BaseResult> value) {
                        updateTopMarkStatus(mChatRoom, groupId, topMark, null);
                    }
                });

    }

    private void updateTopMarkStatus(HChatRoom mChatRoom, int groupId, int topMark, FriendInfo friendInfo) {
        if (mChatRoom != null) {
            mChatRoom.setTopMark(topMark);
        }
        if (friendInfo != null) {
            friendInfo.setTopMark(topMark);
            FriendInfoDbUtils.updateFriendInfo(friendInfo);
            //修改本地会话的Topmark
            ChatRoomDbUtils.updateTopMark(groupId, "private", topMark);
        } else {
            //修改本地会话的Topmark
            ChatRoomDbUtils.updateTopMark(groupId, "group", topMark);
            GroupInfoDbUtils.updateTopMark(groupId, topMark);
        }
        TopMarkEvent event = new TopMarkEvent(EvenName.CONVERSATION_MAKE_TOP_REFRESH);
        event.setCurrentChatRoom(mChatRoom);
        EventBus.getDefault().post(event);
    }

    //更新会话
    public void msgStatusChangeUpdate(MessageStateChangeEven msg) {
        if (msg == null) {
            return;
        }
        DBThreadPool.getInstance().execute(() -> {
            GreenDaoManage.getInstance().getDaoSession().getHChatRoomDao().detachAll();
            HChatRoom hChatRoom = ChatRoomDbUtils.getRoom(msg.getConversationId(), msg.getConversationType());
            if (hChatRoom != null) {
                String draft = DraftDbUtils.getDraftContentById(hChatRoom.getConversationId(), hChatRoom.getConversationType());
                ChatMessage chatMessage;
                if (msg.getMsgId() != 0) {
                    //有服务器消息id时按id查询，否则按本地id查询
                    chatMessage = MessageDbUtils.queryMsgById(msg.getMsgId());
                } else {
                    chatMessage = MessageDbUtils.queryMsgByLocalId(msg.getLocalMsgId());
                }
                if (chatMessage != null && chatMessage.getContentType() == MessageType.TYPE_PUSH_ORDER) {
                    chatMessage = null;
                }

                UpdateConversationEvent event = new UpdateConversationEvent(EvenName.GROUP_CONVERSATION_MSG_STATE);
                if (chatMessage == null) {
                    chatMessage = MessageDbUtils.getLastMessageByRoomId(hChatRoom.getConversationId(), hChatRoom.getConversationType());
                }

                if (chatMessage != null) {
                    //防止会话中lastMsgId和LatestMessage与最后一条发送的数据不匹配的情况
                    hChatRoom.setLastMsgId(chatMessage.getMsgId());

                    if (hChatRoom.getLastMsgTime() != chatMessage.getCreateTimestamp() && TextUtils.isEmpty(draft)) {

                        hChatRoom.setLastMsgTime(chatMessage.getCreateTimestamp());

                        //有新消息，表示最后一条新消息 可刷新顶部
                        event.setRefresh(true);
                    } else {
                        event.setRefresh(false);
                    }
                }
                if (msg.getMsgSendStatus() == MessageType.STATE_CONVERSATION_MESSAGE_ALL_READ) {
                    hChatRoom.setUnreadNum(0);
                    //更新艾特类型
                    hChatRoom.setAitType(0);
                    hChatRoom.setAtMark(0);
                    hChatRoom.setIsPush(0);
                    hChatRoom.setPushNum(0);
                }
                hChatRoom.setLatestMessage(chatMessage);
                //更新会话数据
                ChatRoomDbUtils.updateChatRoom(hChatRoom);
                //判断排序
                int sort = PreferUtil.getInt("conversation_sort", 0);
                if (sort == 1) {
                    //重新排列
                    loadDataFromDb();
                }
                //发送刷新最新消息的事件
                event.setChatRoom(hChatRoom);
                EventBus.getDefault().post(event);
            }
        });
    }


    /**
     * 删除 离开 解散群消息 更新会话的最后一条消息
     *
     * @param delSessionMsgEvent
     */
    public void updateLastMsg(DelSessionMsgEvent delSessionMsgEvent) {
        HChatRoom room = ChatRoomDbUtils.getRoom(delSessionMsgEvent.getConversationId(), delSessionMsgEvent.getConversationType());
        if (room == null) return;
        //会话未读数
        int limit = room.getUnreadNum();
        if (limit <= 0) {
            UpdateConversationEvent event = new UpdateConversationEvent(EvenName.GROUP_CONVERSATION_MSG_STATE);
            ChatMessage lastMsg = MessageDbUtils.queryLastMessage(room.getConversationId(), room.getConversationType());
            if (lastMsg != null) {
                //防止会话中lastMsgId和LatestMessage与最后一条发送的数据不匹配的情况
                room.setLastMsgId(lastMsg.getMsgId());
                room.setLatestMessage(lastMsg);
            }
            event.setChatRoom(room);
            EventBus.getDefault().post(event);
            return;
        }

        List<Long> ids = delSessionMsgEvent.getMsgIds();
        if (ids == null || ids.isEmpty()) return;

        List<ChatMessage> msgs = MessageDbUtils.getMessages(delSessionMsgEvent.getConversationId(), delSessionMsgEvent.getConversationType(), limit);
        if (msgs == null || msgs.isEmpty()) return;

        StringBuilder allMsgContent = new StringBuilder();
        for (ChatMessage msg : msgs) {
            if (msg.getIslocalDelete() == 1) {
                limit--;
                continue;
            } else {
                allMsgContent.append(msg.getContent());
            }
        }
        //私聊 或者 服务号 -> 更新未读数，更新lastMsg, 并且更新会话
        if ("private".equals(room.getConversationType()) || "assistant,vipAssistant".contains(room.getConversationType())) {
            room.setUnreadNum(limit);
            ChatRoomDbUtils.updateChatRoom(room);
            UpdateConversationEvent event = new UpdateConversationEvent(EvenName.GROUP_CONVERSATION_MSG_STATE);
            ChatMessage lastMsg = MessageDbUtils.queryLastMessage(room.getConversationId(), room.getConversationType());
            if (lastMsg != null) {
                //防止会话中lastMsgId和LatestMessage与最后一条发送的数据不匹配的情况
                room.setLastMsgId(lastMsg.getMsgId());
                room.setLatestMessage(lastMsg);
            }
            event.setChatRoom(room);
            EventBus.getDefault().post(event);
            return;
        } else {
            //群聊 判断并更新 at信息
            room.setAitType(0);//重新更新艾特类型 为0
            if ("group".equals(room.getConversationType()) && !TextUtils.isEmpty(allMsgContent.toString())) {
                SpannableString spanStr = new SpannableString(allMsgContent.toString());
                String oldString = spanStr.toString();
                boolean isAitSelf = false;
                boolean isAitAll = false;
                Matcher matcher = atPattern.matcher(spanStr);
                while (matcher.find()) {
                    String targetString = matcher.group();
                    if (matcher.start() < 0) continue;
                    //LQBAit[ 标识为 7位
                    int idStarPosition = matcher.start() + 7;
                    int idEndPosition = matcher.start() + targetString.length() - 1;
                    String uid = oldString.substring(idStarPosition, idEndPosition);
                    if ("0".equals(uid)) {
                        isAitAll = true;
                    } else {
                        if (UserDataManege.Companion.getInstance().getUserData().getId().equals(uid)) {
                            isAitSelf = true;
                        }
                    }
                }
                if (isAitAll && isAitSelf) {
                    room.setAitType(MessageType.TYPE_AT_SINGLE);//有人@我,且@所有人
                } else if (isAitAll) {
                    room.setAitType(MessageType.TYPE_AT_ALL);//新消息@所有人的类型
                } else if (isAitSelf) {
                    room.setAitType(MessageType.TYPE_AT_SINGLE);// 有人@我,
                }
            }

            room.setUnreadNum(limit);
            ChatRoomDbUtils.updateChatRoom(room);
            UpdateConversationEvent event = new UpdateConversationEvent(EvenName.GROUP_CONVERSATION_MSG_STATE);
            ChatMessage lastMsg = MessageDbUtils.queryLastMessage(room.getConversationId(), room.getConversationType());
            if (lastMsg != null) {
                //防止会话中lastMsgId和LatestMessage与最后一条发送的数据不匹配的情况
                room.setLastMsgId(lastMsg.getMsgId());
                room.setLatestMessage(lastMsg);
            }
            event.setChatRoom(room);
            EventBus.getDefault().post(event);
            return;
        }
    }

    //同步本地会话到服务器
    public void addSessionItem(int conversationId, String conversationType) {
        ApiManager.addSessionItem(conversationId, conversationType).subscribe(new HttpObserver<TDataBean<BaseResult>>(mView) {
            @Override
            public void onSucceed(TDataBean<BaseResult> value) {
                LogUtil.d("同步本地会话到服务器成功");
            }
        });
    }


}
