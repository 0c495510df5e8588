/*
 * Lets the user pick a chat partner to receive a recommendation of another contact, then sends
 * that recommendation as a message. The contact to recommend and a user id arrive in the intent.
 * Friends are loaded from local subgroups, sorted, stripped of the recommended contact and of
 * entries named by a notice string, and shown in an expandable list headed by a recent-chats
 * group. Tapping a friend checks account-type compatibility, then opens a dialog whose confirm
 * sends the message, opens MainActivity and closes this screen. A search bar leads to a separate
 * search screen carrying the same contact.
 */
package com.ixvodor.hichat88.function.main.tabfriends.friendinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.evnetor.baseframe.base.BaseView;
import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.util.ToastUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.chatroom.view.ChatRoomHelper;
import com.ixvodor.hichat88.function.conversation.bean.RecommendInfo;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.main.tabfriends.friendinfo.recommendtofriendsearch.RecommendToFriendSearchActivity;
import com.ixvodor.hichat88.function.main.tabgroup.adapter.FriendExpandableAdapter;
import com.ixvodor.hichat88.function.manager.UserManager;
import com.ixvodor.hichat88.function.manager.db.ChatRoomDao;
import com.ixvodor.hichat88.function.manager.db.FriendDao;
import com.ixvodor.hichat88.function.manager.db.SubgroupDao;
import com.ixvodor.hichat88.view.dialog.RecommendDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Friend data is read from local DAOs in loadFriends. The presenter declares nothing of its own.
 */
public class RecommendToFriendActivity extends MVPBaseActivity<Object, RecommendToFriendPresenter>  implements BaseView {

    private ExpandableListView listView;
    private RelativeLayout searchLayout;
    private RecommendDialog.Builder recommendDialogBuilder;
    /**
     * The contact being recommended, read from the intent. Filtering, the type check and the
     * dialog all dereference it, so it must be present.
     */
    private FriendInfo recommendFriend;
    private String userId;
    // 全部好友
    private final List<FriendInfo> allFriends = new ArrayList<>();
    /**
     * The groups shown by the adapter. showSubgroups refills this list in place and puts the
     * recent-chats group at index 0.
     */
    private final List<Subgroup> subgroupList = new ArrayList<>();
    private FriendExpandableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_to_friend);
        // The order matters: parseIntent sets recommendFriend and userId before the list is built
        // and filtered, and findViews sets listView before setupListView uses it.
        parseIntent();
        findViews();
        loadFriends();
        setListeners();
    }

    protected void parseIntent() {
        recommendFriend = (FriendInfo) getIntent().getSerializableExtra("EXTRA_CONTACT_FRIEND_INFO");
        userId = getIntent().getStringExtra("USER_ID");
    }

    protected void findViews() {
        listView = findViewById(R.id.expandable);
        searchLayout = findViewById(R.id.ll_search);
        recommendDialogBuilder = new RecommendDialog.Builder(this);
    }

    protected void loadFriends() {
        getTitleBar().setTitle("选择一个聊天");
        setupListView();
        allFriends.clear();
        // Subgroups are read synchronously and wrapped in a TDataBean to match the parameter of
        // showSubgroups.
        List<Subgroup> list = SubgroupDao.getFriendSubgroups(0);
        showSubgroups(new TDataBean<List<Subgroup>>().setData(list));
    }

    protected void setListeners() {
        searchLayout.setOnClickListener(v -> {
            Intent intent = new Intent(this, RecommendToFriendSearchActivity.class);
            intent.putExtra(RecommendToFriendSearchActivity.EXTRA_FRIEND_INFO, recommendFriend);
            startActivity(intent);
        });
    }

    private void setupListView() {
        // The adapter receives subgroupList and userId, and group 0 is expanded at once, before
        // any data is loaded.
        adapter = new FriendExpandableAdapter(getActivity(), subgroupList, userId, 2);
        listView.setAdapter(adapter);
        listView.expandGroup(0);
        // 添加子点击事件
        listView.setOnChildClickListener((expandableListView, view, groupPosition, childPosition, l) -> {
            FriendInfo entity = subgroupList.get(groupPosition)
                    .getFriendVOList().get(childPosition);
            // 判断被推荐人与接收推荐的好友类型是否匹配
            int loginType = recommendFriend.getAccountType();
            int recommendToType = entity.getAccountType();

            if (recommendToType == 3 && loginType != 2) {
                ToastUtil.showText("无法给该好友推荐非维护人员");
                return true;
            } else if (recommendToType == 1 && loginType == 3) {
                ToastUtil.showText("无法给该好友推荐vip用户");
                return true;
            } else {
                showRecommendDialog(entity);
                return true;
            }
        });
        // 添加分组点击事件
        adapter.setOnGroupClickListener(groupPosition -> {
            if (!listView.isGroupExpanded(groupPosition)) {
                listView.expandGroup(groupPosition);
            } else {
                listView.collapseGroup(groupPosition);
            }
        });
    }

    /**
     * One builder is reused for every tap, and its target fields and listeners are set again each
     * time before create().
     */
    private void showRecommendDialog(final FriendInfo user) {
        recommendDialogBuilder.setTargetAvatar(user.getAvatar());
        recommendDialogBuilder.setTargetName(user.getNickName());
        if (recommendFriend.getNickName() != null) {
            recommendDialogBuilder.setRecommendName(recommendFriend.getNickName());
        }

        recommendDialogBuilder.setOnCancelListener(new RecommendDialog.OnCancelListener() {
            @Override
            public void onCancel(RecommendDialog alertDialog) {
                alertDialog.dismiss();
            }
        });

        recommendDialogBuilder.setOnConfirmListener(new RecommendDialog.OnConfirmListener() {
            @Override
            public void onConfirm(RecommendDialog alertDialog) {
                Intent intent = new Intent(RecommendToFriendActivity.this, MainActivity.class);
                HChatRoom chat = new HChatRoom();
                chat.setConversationId(Integer.parseInt(user.getUserId()));
                chat.setConversationType("private");

                RecommendInfo recommendInfo = new RecommendInfo();
                recommendInfo.setRecommendAvar(recommendFriend.getAvatar());
                recommendInfo.setRecommendName(recommendFriend.getNickName());
                recommendInfo.setRecommendUserId(String.valueOf(recommendFriend.getId()));
                recommendInfo.setRecommendSousouId(recommendFriend.getSosoNo());

                // The typed note is trimmed and sent with both contacts through ChatRoomHelper.
                // After that, MainActivity opens, the dialog closes and this screen finishes.
                String msg = recommendDialogBuilder.getMessage().trim();

                ChatRoomHelper.sendRecommendMessage(recommendFriend, user, msg);

                startActivity(intent);
                alertDialog.dismiss();

                finish();
            }
        });
        recommendDialogBuilder.create().show();
    }

    /**
     * Any exception is caught and printed, which can leave subgroupList partly rebuilt and the
     * adapter not notified.
     */
    public void showSubgroups(TDataBean<List<Subgroup>> subgroup) {
        try {
            subgroupList.clear();

            subgroupList.addAll(subgroup.getData());

            for (Subgroup group : subgroupList) {
                group.getFriendVOList().iterator();
            }

            Collections.sort(subgroupList, new Subgroup.SubgroupComparator());

            // Removing at j and then decrementing j keeps the element that shifted into slot j
            // from being skipped. With [A, B, C] and A removed, j goes to -1, the loop raises it
            // to 0, and B is checked.
            for (int i = 0; i < subgroupList.size(); i++) {
                for (int j = 0; j < subgroupList.get(i).getFriendVOList().size(); j++) {
                    TextUtils.isEmpty(userId);
                    if (recommendFriend.getFriendId().equals(subgroupList.get(i).getFriendVOList().get(j).getFriendId())) {
                        subgroupList.get(i).getFriendVOList().remove(j);
                        j--;
                        continue;
                    }
                    // Entries whose nickname equals the notice abbreviation string are also
                    // dropped.
                    if (getString(R.string.tips_notice_abbreviation).equals(subgroupList.get(i).getFriendVOList().get(j).getNickName())) {
                        subgroupList.get(i).getFriendVOList().remove(j);
                        j--;
                    }
                }
            }

            // 添加最近聊天的好友分组
            Subgroup subgroup1 = buildRecentSubgroup();
            subgroup1.getFriendVOList().iterator();
            // Walks backwards by index, so remove(k) does not shift entries still to be checked.
            // Every matching entry is removed.
            for (int k = subgroup1.getFriendVOList().size() - 1; k >= 0; k--) {
                FriendInfo entity = subgroup1.getFriendVOList().get(k);
                if (entity.getFriendId().equals(UserManager.Companion.getInstance().getUser().getId()) ||
                        entity.getFriendId().equals(recommendFriend.getFriendId())) {
                    subgroup1.getFriendVOList().remove(k);
                }
            }
            // The recent group is inserted after sorting, so it heads the list whatever the
            // comparator does. It is expanded only if entries remain after filtering.
            subgroupList.add(0, subgroup1);
            if (subgroup1.getFriendVOList().size() > 0) {
                listView.expandGroup(0);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 最近聊天的好友
    private Subgroup buildRecentSubgroup() {
        // Stored conversations are ordered by HChatRoom.TopComparator. Each conversation not typed
        // "group" is kept only if a friend is found for it, that friend's account type is 0, 1 or
        // 3, and its friendship value is 1.
        Subgroup entity = new Subgroup();
        entity.setClassificationName(getString(R.string.tips_recently_group));
        entity.setFriendVOList(new ArrayList<>());
        List<HChatRoom> chats = ChatRoomDao.getChatRooms();
        Collections.sort(chats, new HChatRoom.TopComparator());
        for (HChatRoom info : chats) {
            if (!"group".equals(info.getConversationType())) {
                // The conversation id is used as the friend id, and a conversation with no
                // matching friend is skipped.
                FriendInfo tempInfo = FriendDao.getById(info.getConversationId());
                if (tempInfo != null && (
                        tempInfo.getAccountType() == 0 ||
                                tempInfo.getAccountType() == 1 ||
                                tempInfo.getAccountType() == 3) &&
                        tempInfo.getFriendship() == 1) {
                    entity.getFriendVOList().add(tempInfo);
                }
            }
        }
        return entity;
    }

}
