/*
 * Lets the user choose which contact should receive a friend card for friendInfo. The list
 * combines local subgroups, sorted by SubgroupComparator, with a recent contacts group built from
 * chat rooms and placed first. The recommended friend and the helper account are removed from the
 * subgroups, and the recommended friend and the user are removed from the recent group. A child
 * tap checks account-type rules and then shows a confirm dialog that sends the card, opens
 * MainActivity and finishes. Data is read synchronously from the database and passed straight to
 * showData. The search bar opens a separate search screen for the same friend.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.conversation.bean.RecommendInfo;
import com.ixvodor.hichat88.function.conversation.friends.friendinfo.recommendtofriendsearch.RecommendToFriendSearchActivity;
import com.ixvodor.hichat88.function.conversation.group.adapter.ContactFriendAddGroupElvAdapter;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.SubgroupDbUtils;
import com.ixvodor.hichat88.view.dialog.RecommendToFriendDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * description:推荐好友-选择一个聊天
 */
public class RecommendToFriendActivity extends MVPBaseActivity<RecommendToFriendContract.View, RecommendToFriendPresenter> implements RecommendToFriendContract.View {
    public static final String IS_VIP = "is_vip";

    /**
     * 选择一个聊天列表
     */
    private ExpandableListView el_add_group_user_list;
    /**
     * 分类列表适配器
     */
    private ContactFriendAddGroupElvAdapter elvAdapter;
    //搜索框
    private RelativeLayout rl_add_group_search;


    /**
     * A single builder is reused for every dialog. Each tap overwrites its fields and listeners
     * before create(), so values from an earlier receiver can remain where a setter is skipped.
     */
    private RecommendToFriendDialog.Builder builder;
    /**
     * 当前好友信息
     */
    private FriendInfo friendInfo;
    /**
     * Taken from the USER_ID extra and passed to the list adapter.
     */
    private String userID;
    private int vip = 0;
    //所选择对象
    private final List<FriendInfo> selectList = new ArrayList<>();
    private final List<FriendInfo> cacheFriendList = new ArrayList<>();
    private final List<Subgroup> subgroupFriendList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent data is read first because initViewsData uses friendInfo and userID. The views
        // are bound before initViewsData fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_to_friend);
        getIntentData();
        initViews();
        initViewsData();
        setListener();
    }


    protected void initViews() {
        el_add_group_user_list = findViewById(R.id.el_add_group_user_list);
        rl_add_group_search = findViewById(R.id.rl_add_group_search);
        builder = new RecommendToFriendDialog.Builder(this);
    }


    protected void getIntentData() {
        friendInfo = (FriendInfo) getIntent().getSerializableExtra("EXTRA_CONTACT_FRIEND_INFO");
        userID = getIntent().getStringExtra("USER_ID");
    }


    protected void initViewsData() {
        //顶部标题
        getTitleBar().setTitle("选择一个聊天");
        //初始化列表
        initExpandableListView();
        cacheFriendList.clear();
        //获取分组好友列表，并回显内容
        List<Subgroup> subgroups =   SubgroupDbUtils.getUseSubgroups(0);
        // The database result is wrapped in a TDataBean so the same showData path used by the View
        // contract builds the list.
        showData(new TDataBean<List<Subgroup>>().setData(subgroups));
    }

    /**
     * 设置监听
     */
    protected void setListener() {
        rl_add_group_search.setOnClickListener(view -> {
            Intent searchIntent = new Intent(RecommendToFriendActivity.this, RecommendToFriendSearchActivity.class);
            searchIntent.putExtra(RecommendToFriendSearchActivity.FRIEND_INFO_PARAM, friendInfo);
            startActivity(searchIntent);
        });
    }

    //初始化选择好友列表
    private void initExpandableListView() {
        // The adapter is given subgroupFriendList, which showData later refills before calling
        // notifyDataSetChanged.
        elvAdapter = new ContactFriendAddGroupElvAdapter(getActivity(), subgroupFriendList, userID, 2);
        el_add_group_user_list.setAdapter(elvAdapter);
        el_add_group_user_list.expandGroup(0);
        el_add_group_user_list.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            Subgroup subgroup = subgroupFriendList.get(groupPosition);
           FriendInfo receiver = subgroup.getFriendVOList().get(childPosition);
            int cardMembertype = friendInfo.getAccountType();
            int reciveCardMemberType = receiver.getAccountType();
            // The rules compare the recipient's account type with that of the recommended friend.
            // A type-3 recipient only accepts a type-2 card, and a type-1 recipient refuses a
            // type-3 card. For example, a type-2 card sent to a type-3 recipient opens the dialog,
            // while a type-0 card sent to the same recipient shows the first toast.
            if (reciveCardMemberType == 3 && cardMembertype != 2) {
                //无法给该好友推荐非维护人员
                ToastUtil.showInfo("无法给该好友推荐非维护人员");
            } else if (reciveCardMemberType == 1 && cardMembertype == 3) {
                //无法给该好友推荐vip用户
                ToastUtil.showInfo("无法给该好友推荐vip用户");
            } else {
                recommendFriendDialogShow(receiver);
            }

            // Returning true marks the child click as consumed.
            return true;
        });
        elvAdapter.setOnGroupItemClickListener(groupPosition -> {
            if (!el_add_group_user_list.isGroupExpanded(groupPosition)) {
                el_add_group_user_list.expandGroup(groupPosition);
            } else {
                el_add_group_user_list.collapseGroup(groupPosition);
            }
        });
    }

    @Override
    public void showData(TDataBean<List<Subgroup>> data) {
        try {
            //分组列表
            subgroupFriendList.clear();
            subgroupFriendList.addAll(data.getData());

            for (Subgroup subgroup : subgroupFriendList) {
                subgroup.getFriendVOList().iterator();
            }
            // The sort runs before the recent contacts group is inserted, so that group is not
            // reordered and stays at index 0.
            Collections.sort(subgroupFriendList, new Subgroup.SubgroupComparator());


            // 去除当前好友和助手
            for (int i = 0; i < subgroupFriendList.size(); i++) {
                for (int j = 0; j < subgroupFriendList.get(i).getFriendVOList().size(); j++) {
                    TextUtils.isEmpty(userID);
                    // After remove(j), j-- makes the loop re-check the entry that shifted into
                    // slot j. The continue skips the helper-name check, which would otherwise read
                    // index j-1, or index -1 when j was 0.
                    if (friendInfo.getFriendId().equals(subgroupFriendList.get(i).getFriendVOList().get(j).getFriendId())) {
                        subgroupFriendList.get(i).getFriendVOList().remove(j);
                        j--;
                        continue;
                    }
                    // The helper account is recognised only by a nickname equal to the lqb_helper
                    // string.
                    if (this.getString(R.string.lqb_helper).equals(subgroupFriendList.get(i).getFriendVOList().get(j).getNickName())) {
                        subgroupFriendList.get(i).getFriendVOList().remove(j);
                        j--;
                    }
                }
            }
            // This group is filtered against the current user's id and the recommended friend, not
            // against the helper name.
            Subgroup subgroup = setRecentContacts();
            subgroup.getFriendVOList().iterator();
            // Walks backwards by index, so remove(k) does not shift entries still to be checked.
            // Every matching entry is removed.
            for (int k = subgroup.getFriendVOList().size() - 1; k >= 0; k--) {
                FriendInfo contact = subgroup.getFriendVOList().get(k);
                if (contact.getFriendId().equals(UserDataManege.Companion.getInstance().getUserData().getId())
                        || contact.getFriendId().equals(friendInfo.getFriendId())) {
                    subgroup.getFriendVOList().remove(k);
                }
            }
            subgroupFriendList.add(0, subgroup);
            // The recent group is expanded only when it still has entries after filtering.
            if (subgroup.getFriendVOList().size() > 0) {
                el_add_group_user_list.expandGroup(0);
            }
            if (elvAdapter != null) {
                elvAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception is printed, and the list is left as far as it got before the failure.
            e.printStackTrace();
        }
    }


    @Override
    public void createGroupResult(GroupInfo groupInfo) {

    }

    //设置最近联系人
    private Subgroup setRecentContacts() {


        // Builds an unsaved group whose members come from the local chat rooms, in TopComparator
        // order.
        Subgroup selectConversation = new Subgroup();
        //设置分组名称
        selectConversation.setClassificationName(this.getString(R.string.recent_contacts));
        selectConversation.setFriendVOList(new ArrayList<>());
        List<HChatRoom> roomList = ChatRoomDbUtils.getRoomList();
        Collections.sort(roomList, new HChatRoom.TopComparator());
        for (HChatRoom chatRoom : roomList) {
            // Only rooms whose conversation type is not "group" are considered; the friend record
            // is looked up by the room's conversationId.
            if (!"group".equals(chatRoom.getConversationType())) {
                FriendInfo contactUser = FriendInfoDbUtils.getFriendInfo(chatRoom.getConversationId());
                // This brace-less if governs the nested checks. A null lookup skips the room, and
                // a contact is kept only if its account type is 0, 1 or 3 and its friendship is 1.
                if (contactUser != null)

                    if (contactUser.getAccountType() == 0
                            || contactUser.getAccountType() == 1
                            || contactUser.getAccountType() == 3
                    ) {
                        if (contactUser.getFriendship() == 1) {
                            selectConversation.getFriendVOList().add(contactUser);
                        }

                    }

            }
        }

        return selectConversation;
    }


    //推荐好友弹框
    private void recommendFriendDialogShow(FriendInfo receiver) {
        builder.setUserHead(receiver.getAvatar());//用户头像
        builder.setUserName(receiver.getNickName());//用户名称
        // A null nickname skips this setter, so the builder keeps whatever friend name it already
        // held.
        if(friendInfo.getNickName() != null){
            builder.setFriendName(friendInfo.getNickName());//好友备注或好友名称
        }
        builder.setOnCancelClickListener(RecommendToFriendDialog::dismiss);//取消按钮点击事件
        builder.setOnConfirmClickListener(dialog -> {
                    Intent intent = new Intent(RecommendToFriendActivity.this, MainActivity.class);

                    HChatRoom chatRoom = new HChatRoom();
                    // The receiver's userId must be a decimal int string, or parseInt throws
                    // NumberFormatException inside the confirm handler.
                    chatRoom.setConversationId(Integer.parseInt(receiver.getUserId()));
                    chatRoom.setConversationType("private");//手动修改成单聊的属性
                    RecommendInfo recommendInfo = new RecommendInfo();
                    recommendInfo.setRecommendAvar(friendInfo.getAvatar());
                    recommendInfo.setRecommendName(friendInfo.getNickName());
                    recommendInfo.setRecommendUserId(String.valueOf(friendInfo.getId()));  //hichat号
                    recommendInfo.setRecommendSousouId(friendInfo.getSosoNo());// 搜搜号
                    // The note typed in the dialog is trimmed and sent with the card.
                    String content = builder.getMarkMessage().trim() ;
                    ChatMessageHelper.sendFriendCardMessage(friendInfo,receiver,content);
                    // After the card is sent, MainActivity is started, the dialog is dismissed and
                    // this activity finishes, so back navigation does not return to the picker.
                    startActivity(intent);
                    dialog.dismiss();
                    finish();
                }).create().show();
    }

}
