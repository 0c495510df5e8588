/*
 * Shows the user's conversation list and keeps it current. The presenter fills it from the local
 * database when the view is built and from the server on pull-to-refresh, and every result comes
 * back through loadSuccess. EventBus handlers react to chat, contact, socket and network events,
 * mostly by asking the presenter to reload, which leads back to loadSuccess. The RecyclerView tag
 * is shared state: a non-null tag makes the next result replace the whole list instead of being
 * diffed. Long-press opens a popup menu for pin and delete, placed at the last touch point the
 * adapter reported.
 */
package com.ixvodor.hichat88.function.conversation;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.fragment.MVPBaseFragment;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.utils.NetworkUtil;
import com.evnetor.baseframe.utils.PreferUtil;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.even.DelSessionMsgEvent;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.MessageStateChangeEven;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.bean.even.SocketStatuEvent;
import com.ixvodor.hichat88.bean.even.TopMarkEvent;
import com.ixvodor.hichat88.bean.even.UpdateConversationEvent;
import com.ixvodor.hichat88.function.Apploader;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity;
import com.ixvodor.hichat88.function.chatroom.view.SocketTipView;
import com.ixvodor.hichat88.function.conversation.adapter.ConversationListRcvAdapter;
import com.ixvodor.hichat88.function.conversation.adapter.DiffCallback;
import com.ixvodor.hichat88.function.conversation.view.PopWinMenu;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.pushorder.PublishOrderActivity;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.ixvodor.hichat88.function.util.DBThreadPool;
import com.ixvodor.hichat88.network.Constants;
import com.ixvodor.hichat88.view.DragFloatActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the MVP view for ConversationPresenter, which it reaches through mPresenter.
 */
public class ConversationFragment extends MVPBaseFragment<ConversationContract.View, ConversationPresenter>
        implements ConversationContract.View {

    private RecyclerView rvConversation;
    private ConversationListRcvAdapter conversationListRcvAdapter;
    private PopWinMenu popWinMenu;

    /**
     * Row that was long-pressed; its background is gray while the popup is open and is restored
     * when the popup is dismissed.
     */
    private View selectView;
    /**
     * Last touch coordinates reported by the adapter, used as the popup position in showPopMenu.
     */
    float x = 0, y = 0;
    private DragFloatActionButton mDraggingButton;

    private SmartRefreshLayout swipeHeader;
    private SocketTipView socketTipView;

    /**
     * Stores pageType in the fragment arguments under the key "pageType".
     */
    public static ConversationFragment newInstance(int pageType) {
        ConversationFragment fragment = new ConversationFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View tabView = inflater.inflate(R.layout.fragment_tab_conversation, null);
        // Registered on the first created view and stays registered until onDestroy, so the
        // handlers below can run whenever this fragment exists.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        rvConversation = tabView.findViewById(R.id.rv_conversation);
        initConversationRv();
        //进入首页开始加载
        mPresenter.loadDataFromDb();
        Log.d("devlog", "直接load数据库");
        //下拉刷新
        swipeHeader = tabView.findViewById(R.id.swipe_header);
        swipeHeader.setOnRefreshListener(refreshLayout -> {
            mPresenter.getServerConversationList();
            //再此检查  IM 的 状态，
            ChatSocketManage.getInstance().checkSocketState();
            //再此检查网络状态
            int type = NetworkUtil.isNetworkerConnect() ? 161 : -1;
            // Passes 161 when the network is connected and -1 otherwise, the same pair of codes
            // used in onResume and for CHAT_NETWORK_CHANGE.
            socketTipView.checkNetWorkAndSocketState(type);
            // Closes the header after 2500 ms even if the server sync has not finished;
            // CONVERSATION_SYNC_SERVER_LIST closes it sooner when the sync ends.
            swipeHeader.finishRefresh(2500);
        });

        socketTipView = tabView.findViewById(R.id.socketTipView);
        mDraggingButton = tabView.findViewById(R.id.dbPush);

        // The push button is shown only when the user's isAnchor value is exactly "1"; a null
        // value hides it.
        boolean showDbPush = UserDataManege.getInstance().getUserData().getIsAnchor() != null && UserDataManege.getInstance().getUserData().getIsAnchor().equals("1");

        mDraggingButton.setVisibility(showDbPush ? View.VISIBLE : View.GONE);
        if (showDbPush){
            mDraggingButton.setOnClickListener(v -> startActivity(new Intent(getActivity(), PublishOrderActivity.class)));
        }
        // Observed with the view lifecycle, so updates stop once the view is destroyed. A value of
        // -1 falls back to the server list, 200 reloads the database, and any other value reloads
        // nothing but still scrolls to the top.
        Apploader.getPreLoadConversation().observe(getViewLifecycleOwner(), reload ->{
            if (!UserDataManege.getInstance().isLogin()) return;
            if (reload == -1){
                Log.d("devlog", "预加载会话列表失败，同步会话列表接口");
                mPresenter.getServerConversationList();
            }else if (reload == 200) {
                mPresenter.loadDataFromDb();
                Log.d("devlog", "预加载会话列表成功load数据库");
            }
            if (rvConversation != null) {
                // Returning false from the idle handler removes it after one run, so the scroll to
                // the top happens once, after the message queue is idle and the list has had a
                // chance to update.
                Looper.myQueue().addIdleHandler(() -> {
                    rvConversation.scrollToPosition(0);
                    return false;
                });
            }
        });
        return tabView;
    }

    @Override
    public void onResume() {
        super.onResume();
        socketTipView.checkNetWorkAndSocketState(NetworkUtil.isNetworkerConnect() ? 161 : -1);
    }

    private void initConversationRv() {
        rvConversation.setLayoutManager(new LinearLayoutManager(getActivity()));
        conversationListRcvAdapter = new ConversationListRcvAdapter();
        rvConversation.setAdapter(conversationListRcvAdapter);
        //默认会取消闪烁
        rvConversation.setItemAnimator(null);
        // Makes the first loadSuccess replace the data outright instead of diffing it against an
        // empty list.
        rvConversation.setTag("SYNC");

        conversationListRcvAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores a second tap that arrives too soon after the first, so one chat screen is
            // not opened twice.
            if (UiUtil.isFastDoubleClick()) return;
            HChatRoom mHChatRoom = conversationListRcvAdapter.getItem(position);
            if (null == mHChatRoom || getActivity() == null) {
                ToastUtil.showInfo("缺少会话信息");
                return;
            }
            // Rows with conversation id 0 do nothing when tapped.
            if (mHChatRoom.getConversationId() == 0) return;
            String flag = UserDataManege.getInstance().getUserData().getSourceFlag();
            // Id -1 with source flag "8" or "9" opens the assistant web page, flag "8" choosing
            // HT_ASSISTANT and any other of the two choosing HB_ASSISTANT; every other row opens
            // the chat room.
            if (mHChatRoom.getConversationId() == -1 && ("8".equals(flag) || "9".equals(flag))) {
                Intent intent = new Intent(getActivity(), ActivityLinksWebViewActivity.class);
                intent.putExtra("title", "福利小助手");
                intent.putExtra("url", "8".equals(flag) ? Constants.HT_ASSISTANT : Constants.HB_ASSISTANT);
                startActivity(intent);
            } else {
                ChatRoomActivity.Companion.start(getActivity(), mHChatRoom);
            }
        });
        // The adapter reports touch coordinates before a long-press, so the popup opens where the
        // finger was.
        conversationListRcvAdapter.setMyOnItemClickListener((posX, posY) -> {
            x = posX;
            y = posY;
        });
        conversationListRcvAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            HChatRoom mHChatRoom = conversationListRcvAdapter.getItem(position);
            // The menu opens only for rows that are not assistants, have an id above 0 and have a
            // non-empty type. The handler returns true in every case, so the long-press is always
            // consumed.
            if (!ChatRoomDbUtils.isAssistant(mHChatRoom.getConversationType())
                    && mHChatRoom.getConversationId() > 0) {
                if (TextUtils.isEmpty(mHChatRoom.getConversationType())) return true;
                view.setBackground(getResources().getDrawable(R.drawable.bg_corner_gray_1));
                selectView = view;
                showPopMenu(mHChatRoom);
            }
            return true;
        });
        conversationListRcvAdapter.setDiffCallback(new DiffCallback());
    }

    private void showPopMenu(HChatRoom mChatRoom) {
        if (popWinMenu == null)
            popWinMenu = new PopWinMenu(getActivity());
        // One PopWinMenu is created and reused; its listeners are set again on each call, so they
        // always act on the room passed in this time.
        popWinMenu.setMarkTop(mChatRoom.getTopMark())
                .setOnDeleteClickListener(() -> new AlertDialog.Builder(getActivity())
                        .setMessage("确定删除此会话?")
                        .setPositiveButton("确定", (dialog, which) -> {
                            // Rows of type "-1" are never deleted; confirming the dialog only
                            // reloads the list.
                            if ("-1".equals(mChatRoom.getConversationType())) {
                                mPresenter.loadData();
                            } else {
                                delRoom(mChatRoom);
                            }
                        }).setNegativeButton("取消", null).show())
                .setOnMarkTopClickListener(markTop -> {
                    int topMark = mChatRoom.getTopMark();
                    if ("private".equals(mChatRoom.getConversationType())) {
                        // 1 - topMark flips the flag: a pinned room (1) is sent 0, and an unpinned
                        // room (0) is sent 1.
                        mPresenter.makeTopFriend(mChatRoom, mChatRoom.getConversationId(), 1 - topMark);
                    } else if ("group".equals(mChatRoom.getConversationType())) {
                        mPresenter.makeTopGroup(mChatRoom, mChatRoom.getConversationId(), 1 - topMark);
                    } else if ("-1".equals(mChatRoom.getConversationType())) {
                        // For type "-1", the pin action flips the "ss_no" preference between 0 and
                        // 1 and then reloads, so the new value is used when the list is rebuilt.
                        if (PreferUtil.getInt("ss_no", 0) == 0)
                            PreferUtil.putInt("ss_no", 1);
                        else
                            PreferUtil.putInt("ss_no", 0);
                        mPresenter.loadData();
                    }
                }).setOnDisMissListener(() -> {
            // Restores the background that matches the room's pin state, since pinned rows use a
            // different selector.
            if (mChatRoom.getTopMark() == 1) {
                selectView.setBackground(getResources().getDrawable(R.drawable.selector_recycler_item_1));
            } else {
                selectView.setBackground(getResources().getDrawable(R.drawable.selector_recycler_item));
            }
        }).showPop((int) x, (int) y);
    }

    /**
     * 删除会话
     */
    private void delRoom(HChatRoom mChatRoom) {
        // Removes the row from the adapter at once, before the presenter deletes it as a
        // one-element batch.
        conversationListRcvAdapter.remove(mChatRoom);
        List<HChatRoom> mHChatRooms = new ArrayList<>();
        mHChatRooms.add(mChatRoom);
        mPresenter.deleteMultiConversation(mHChatRooms);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TopMarkEvent topMarkEvent) {
        if (topMarkEvent.getType() == EvenName.CONVERSATION_MAKE_TOP_REFRESH) {
            // getItemPosition does not count the header rows, so the header count is added to get
            // the adapter position. loadData then reloads the list so it can reorder by pin state.
            conversationListRcvAdapter.notifyItemChanged(conversationListRcvAdapter.getItemPosition(topMarkEvent.getCurrentChatRoom()) +
                    conversationListRcvAdapter.getHeaderLayoutCount());
            mPresenter.loadData();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEven baseEven) {
        switch (baseEven.getEvenName()) {
            case EvenName.VIP_ASSISTANT_REFRESH:
            case EvenName.UPDATE_PUSH_ORDER_STATUS:
                conversationListRcvAdapter.notifyDataSetChanged();
                break;
            case EvenName.MORE_PERSONAL_AVATAR_REFRESH: //刷新头像
                // Looks the avatar up in rootView, so it only updates if the fragment's layout
                // contains profile_image.
                ImageView ivAvatar = (ImageView) rootView.findViewById(R.id.profile_image);
                ImageLoader.load(UserDataManege.getInstance().getUserData().getAvatar(),
                        R.mipmap.img_avatar_default).into(ivAvatar);
                break;
            case EvenName.CONTACT_GROUP_INVITE_MEMBER_REFRESH:
            case EvenName.CONVERSATION_SHIRLD_TOP_REFRESH:
            case EvenName.CONTACT_GROUP_CREATE_REFRESH:
            case EvenName.CONTACT_GROUP_REMOVE_MEMBER:
            case EvenName.CONTACT_FRIEND_DELETE_REFRESH:
            case EvenName.CONTACT_FRIEND_BLACK_REFRESH:
            case EvenName.CHAT_CHATROOM_ADD_OR_UPDATED:
                mPresenter.loadData();
                break;
            case EvenName.CONVERSATION_SYNC_SERVER_LIST:
                swipeHeader.finishRefresh();
                //设置阻止diffutil
                rvConversation.setTag("SYNC");
                mPresenter.loadData();
                break;
            case EvenName.CREATE_CHATROOM:
                if (null == baseEven.getEvenObject()) return;
                HChatRoom mHChatRoom = (HChatRoom) baseEven.getEvenObject();
                // Builds a new session row from the created room's id and type; events that carry
                // no room object are ignored.
                mPresenter.addSessionItem(mHChatRoom.getConversationId(), mHChatRoom.getConversationType());
                break;
            case EvenName.SWITCH_PLATFORM:
                initData();
                break;
            case EvenName.CONTACT_FRIEND_LIST_REFRESH:
                // One-shot refresh: the "isLoginFirst" preference is cleared after the first
                // friend list refresh, so later refreshes skip this.
                boolean isFirstLogin = PreferUtil.getBoolean("isLoginFirst", false);
                if(isFirstLogin){
                    conversationListRcvAdapter.notifyDataSetChanged();
                    Log.d("devlog", "首次登陆，强制刷新，以防好友数据是空的出现临时会话");
                    PreferUtil.putBoolean("isLoginFirst", false);
                }
                break;
            case EvenName.CONTACT_CONVERSATION_REFRESH:
                mPresenter.getServerConversationList();
                break;
            case EvenName.CHAT_NETWORK_CHANGE:
                boolean isShow = baseEven.isBoolData();
                socketTipView.checkNetWorkAndSocketState(isShow ? 161 : -1);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketStatuEvent socketEven) {
        socketTipView.checkNetWorkAndSocketState(socketEven.getType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGroupOpEven groupEven) {
        if (null == groupEven) return;
        mPresenter.loadData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageStateChangeEven messageStateChangeEven) {
        if (messageStateChangeEven.getEvenName() == EvenName.CHAT_MESSAGE_SEND_STATE_CHANGE) {
            mPresenter.msgStatusChangeUpdate(messageStateChangeEven);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateConversationEvent updateDataEvent) {
        if (updateDataEvent == null) return;
        HChatRoom mHChatRoom = updateDataEvent.getChatRoom();
        // Id -1 rows are left alone. Other rooms are updated in place, and the whole list is
        // redrawn only when the event asks for it.
        if (mHChatRoom == null || mHChatRoom.getConversationId() == -1) return;
        int position = conversationListRcvAdapter.getItemPosition(mHChatRoom);
        conversationListRcvAdapter.updateItem(position, mHChatRoom);
        if (updateDataEvent.isRefresh()) {
            conversationListRcvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新会话内容刷新ui
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DelSessionMsgEvent delSessionMsgEvent) {
        if (delSessionMsgEvent == null) return;
        // Delete type 0 is ignored. Otherwise, only SYSTEM_DELETE_SESSION_MESSAGE events trigger
        // work: the last message is recomputed on the database thread pool, off the main thread.
        if (delSessionMsgEvent.getDeleteType() == 0) {
            return;
        } else if (delSessionMsgEvent.getEvenName() == EvenName.SYSTEM_DELETE_SESSION_MESSAGE) {
            DBThreadPool.getInstance().execute(() -> mPresenter.updateLastMsg(delSessionMsgEvent));
        }
    }

    @Override
    public void loadSuccess(List<HChatRoom> chatRooms) {
        // The empty view is set on each result, so an empty list shows item_rcv_empty.
        conversationListRcvAdapter.setEmptyView(R.layout.item_rcv_empty);
        // A null tag means diff against the current rows through DiffCallback. Otherwise the tag
        // is cleared first, so only this one result replaces the data without diffing.
        if (null == rvConversation.getTag()) {
            conversationListRcvAdapter.setDiffNewData(chatRooms);
            Log.d("devlog", "刷新会话列表数据setDiffNewData");
        } else {
            rvConversation.setTag(null);
            conversationListRcvAdapter.setNewInstance(chatRooms);
            Log.d("devlog", "刷新会话列表数据setNewInstance");
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the register in initView, so no event
        // reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
