/*
 * Builds a new group by picking friends from expandable subgroups, with a "recent chats" subgroup
 * put in front. onCreate reads the target friend id and group mode, wires the adapters, loads all
 * friends, then loads the subgroups synchronously and passes them to onSubgroupsLoaded. That
 * method preselects the friend given by USER_ID once, drops the system service entry and every
 * friend whose account type the mode excludes. selectedUsers is shared with the avatar grid, and
 * refreshSelectedView keeps it in step with the checked flags, the avatar strip and the create
 * button. The search screen can replace the selection through onActivityResult, and the create
 * button sends the ids to the presenter.
 */
package com.ixvodor.hichat88.function.main.tabgroup.selectuser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.event.MessageEvent;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.util.ClickUtil;
import com.evnetor.baseframe.util.ToastUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.main.tabgroup.adapter.AddGroupSelectAdapter;
import com.ixvodor.hichat88.function.main.tabgroup.adapter.RecommendFriendAdapter;
import com.ixvodor.hichat88.function.manager.ChatNavigator;
import com.ixvodor.hichat88.function.manager.UserSession;
import com.ixvodor.hichat88.function.manager.data.ChatRoomCache;
import com.ixvodor.hichat88.function.manager.data.DbHelper;
import com.ixvodor.hichat88.function.manager.data.FriendRepository;
import com.ixvodor.hichat88.function.manager.data.SubgroupApi;
import com.ixvodor.hichat88.function.util.ImageLoader;
import com.ixvodor.hichat88.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 创建群- 选择群成员页
 *
 */
public class SelectGroupUserActivity extends MVPBaseActivity<GroupCreateView, SelectGroupUserPresenter> implements GroupCreateView {

    /**
     * Id of a friend to select automatically when the subgroups load; empty or null means no
     * preselection.
     */
    private String userId;
    private ExpandableListView groupListView;
    private RecyclerView avatarRecycler;
    private TextView createButton;
    private RelativeLayout createLayout;

    private RecommendFriendAdapter subgroupAdapter;
    /**
     * Ensures the USER_ID friend is selected once only, even if it appears in several subgroups; a
     * second toggle would deselect it.
     */
    private Boolean autoSelected = false;


    private HorizontalScrollView selectedScrollView;
    private LinearLayout selectedContainer;

    /**
     * 0 for a normal group, 1 for VIP; mode 0 removes account type 3 and mode 1 removes account
     * type 1.
     */
    private int accountMode = 0;

    private final List<FriendInfo> selectedUsers = new ArrayList<>();  // 已选择的用户列表
    private final List<FriendInfo> allFriends = new ArrayList<>();  // 好友列表
    /**
     * Index 0 holds the recent-chat subgroup once onSubgroupsLoaded has run.
     */
    private final List<Subgroup> subgroups = new ArrayList<>();  // 分组列表


    // 选定用户
    private void toggleSelect(FriendInfo user) {

        // Relies on FriendInfo equality, so the same friend reached through two subgroups toggles
        // the same entry.
        if (selectedUsers.contains(user)) {
            selectedUsers.remove(user);
        } else {
            selectedUsers.add(user);
        }

        refreshSelectedView();
    }



    /**
     * 初始化分组列表
     */
    private void setupAdapter() {

        // The adapter reads subgroups directly, so refilling that list and notifying the adapter
        // updates the list view.
        subgroupAdapter = new RecommendFriendAdapter(getActivity(), subgroups, userId, 1);

        groupListView.setAdapter(subgroupAdapter);

        groupListView.expandGroup(0);

        // Returning true marks the child click as handled.
        groupListView.setOnChildClickListener((expandableListView, view, groupPosition, childPosition, l) -> {
            toggleSelect(subgroups.get(groupPosition).getFriendVOList().get(childPosition));
            return true;
        });

        subgroupAdapter.setOnGroupClickListener(groupPosition -> {
            if (!groupListView.isGroupExpanded(groupPosition)) {
                groupListView.expandGroup(groupPosition);
            } else {
                groupListView.collapseGroup(groupPosition);
            }
        });

        // Six avatars per row; the grid adapter shares selectedUsers with this screen.
        avatarRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        AddGroupSelectAdapter groupSelectAdapter = new AddGroupSelectAdapter(this, selectedUsers);
        avatarRecycler.setAdapter(groupSelectAdapter);
    }



    /**
     * 刷新自己当前页面
     */
    private void refreshSelectedView() {

        // 已被选择的个数
        if (selectedUsers.size() < 1) {
            // The strip is hidden when nothing is selected.
            selectedScrollView.setVisibility(View.GONE);
        } else {
            selectedScrollView.setVisibility(View.VISIBLE);
        }

        selectedContainer.removeAllViews();
        for (int i = 0; i < selectedUsers.size(); i++) {
            View view = View.inflate(this, R.layout.view_selected_avatar, null);
            CircleImageView avatarView = view.findViewById(R.id.addgroup_selected_img);
            ImageLoader.loadImage(this, selectedUsers.get(i).getAvatar(), avatarView, R.mipmap.img_chat_header_default);

            final int position = i;
            view.setOnClickListener(view1 -> {
                toggleSelect(selectedUsers.get(position));
            });
            selectedContainer.addView(view);
        }

        // With six or more picks, one extra view is appended after the avatars.
        if (selectedUsers.size() > 5) {
            View view = View.inflate(getActivity(), R.layout.view_select_avatar_all, null);
            selectedContainer.addView(view);
        }

        // 分组信息更新
        for (int i = 0; i < subgroups.size(); i++) {
            for (int j = 0; j < subgroups.get(i).getFriendVOList().size(); j++) {
                FriendInfo friendInfo = subgroups.get(i).getFriendVOList().get(j);
                if (selectedUsers.contains(friendInfo)) {
                    friendInfo.setChecked(true);
                } else {
                    friendInfo.setChecked(false);
                }
            }
        }

        // Scrolls so that the most recently added avatar at the right end is in view.
        selectedScrollView.scrollTo(selectedScrollView.getChildAt(0).getRight() + 105, 0);

        if (subgroupAdapter != null) {
            subgroupAdapter.notifyDataSetChanged();
        }

        if (selectedUsers.size() > 0) {
            // The count is put into the string resource's format argument; with no picks the
            // button is disabled.
            createButton.setText(String.format(getString(R.string.action_create_group_finish), selectedUsers.size()));
            createButton.setBackgroundResource(R.drawable.background_button_enable);
            createButton.setEnabled(true);
        } else {
            createButton.setText("立即创建");
            createButton.setBackgroundResource(R.drawable.background_button_disable);
            createButton.setEnabled(false);
        }

    }


    /**
     * 由最近会话生成的好友分组
     */
    private Subgroup buildRecentSubgroup() {
        Subgroup subgroup = new Subgroup();
        subgroup.setClassificationName(getString(R.string.string_chat));
        subgroup.setFriendVOList(new ArrayList<>());

        List<HChatRoom> rooms = ChatRoomCache.getAllRooms();
        // The recent subgroup follows the room order set by HChatRoom.TopComparator.
        Collections.sort(rooms, new HChatRoom.TopComparator());

        for (HChatRoom room :
                rooms) {

            // Group conversations are skipped; only one-to-one chats can give a friend.
            if ("group".equals(room.getConversationType())) {
                continue;
            }

            FriendInfo friendInfo = FriendRepository.getFriendById(room.getConversationId());

            // Conversations whose id is not a known friend are skipped.
            if (friendInfo == null) continue;

            // Only account types 0, 1 and 3 with friendship 1 are kept; the mode filter in
            // onSubgroupsLoaded may remove more of them later.
            if ((friendInfo.getAccountType() == 0 || friendInfo.getAccountType() == 1 || friendInfo.getAccountType() == 3) && friendInfo.getFriendship() == 1) {
                subgroup.getFriendVOList().add(friendInfo);
            }

        }
        return subgroup;
    }


    @Override
    public void onGroupCreated(GroupInfo group) {
        // A null group from the presenter ends here with nothing shown.
        if (group == null) {
            return;
        }

        try {
            ToastUtil.show(R.string.hint_group_create_success);
            ChatNavigator.startGroupChat(getActivity(), String.valueOf(group.getId()), group.getGroupName(), group.getAvatar());
            // No result is set before finishing, unlike the search screen.
            EventBus.getDefault().post(new MessageEvent(2011));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void readIntentExtras() {
        // Read before initData, because onSubgroupsLoaded uses both values for preselection and
        // filtering.
        userId = getIntent().getStringExtra("USER_ID");
        accountMode = getIntent().getIntExtra("is_vip", 0);
    }

    /**
     * 初始化视图控件
     */
    protected void initViews() {
        groupListView = findViewById(R.id.select_group_expand_list);
        avatarRecycler = findViewById(R.id.select_group_avatar_recycler);
        createLayout = findViewById(R.id.select_group_create_layout);
        createButton = findViewById(R.id.addgroup_button);

        selectedScrollView = findViewById(R.id.addgroup_search_select_scroll);
        selectedContainer = findViewById(R.id.addgroup_search_select_container);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used when the search screen is opened from createLayout.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> ids = data.getStringArrayListExtra("select_ids");
            // An empty or missing list keeps the current selection; otherwise it is replaced in
            // the order of the returned ids.
            if (ids != null && ids.size() > 0) {
                selectedUsers.clear();
                for (String id: ids) {
                    // Builds a probe for the lookup, the same way the search screen does, and adds
                    // the matching instance from allFriends.
                    FriendInfo info = new FriendInfo(id);
                    if (allFriends.contains(info)) {
                        selectedUsers.add(allFriends.get(allFriends.indexOf(info)));
                    }
                }
                refreshSelectedView();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group_user);
        readIntentExtras();
        initViews();
        initData();
        bindListeners();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化控件数据
     */
    protected void initData() {
        getTitleBar().setTitle(R.string.action_create_group);

        // Runs before the subgroups are loaded, so subgroupAdapter already exists when
        // onSubgroupsLoaded notifies it.
        setupAdapter();

        // Clears the friend DAO's cached entities before the friend list is read.
        DbHelper.getInstance().getDaoSession().getFriendDao().detachAll();

        allFriends.clear();
        allFriends.addAll(FriendRepository.getAllFriends());

        List<Subgroup> subgroupList = SubgroupApi.getSubgroups(0);
        // The subgroup list is wrapped in a TDataBean and handled right away, on the calling
        // thread.
        onSubgroupsLoaded(new TDataBean<List<Subgroup>>().setData(subgroupList));
    }


    protected void bindListeners() {

        // Opens the search screen with the mode and the current ids, so it can start from the same
        // selection.
        createLayout.setOnClickListener(view -> {
            ArrayList<String> ids = new ArrayList<>();
            for (FriendInfo user : selectedUsers) {
                ids.add(user.getFriendId());
            }
            Intent intent = new Intent(SelectGroupUserActivity.this, AddGroupSearchActivity.class);
            intent.putExtra("is_vip", accountMode);
            intent.putStringArrayListExtra("select_ids", ids);
            startActivityForResult(intent, 1001);
        });

        createButton.setOnClickListener(view -> {
            // Quick repeated taps are ignored, which helps avoid sending two create requests.
            if (ClickUtil.isFastClick()) {
                return;
            }

            // At least two picks are needed: with the creator added that makes three members, so
            // two picks with ids 11 and 12 send [11, 12, own id].
            if (selectedUsers.size() > 1)  {
                showNoCancelDialog();
                // The dialog is shown before the request is sent.
                long[] ids = new long[selectedUsers.size() + 1];
                for (int i = 0; i < selectedUsers.size(); i++) {
                    ids[i] = Long.parseLong(selectedUsers.get(i).getFriendId());
                }
                ids[selectedUsers.size()] = Long.parseLong(UserSession.Companion.getInstance().getUser().getId());
                mPresenter.createGroup(accountMode, ids);
            } else {
                ToastUtil.showText("用户创建群全员不得少于3人");
            }
        });
    }

    public void onSubgroupsLoaded(TDataBean<List<Subgroup>> subgroupTDataBean) {

        try {
            subgroups.clear();
            // subgroups is filled in place so that the adapter, which holds the list, sees the new
            // data.
            subgroups.addAll(subgroupTDataBean.getData());

            Collections.sort(subgroups, new Subgroup.SubgroupComparator());

            // 系统客服不显示在好友列表
            for (int i = 0; i < subgroups.size(); i++) {
                for (int j = 0; j < subgroups.get(i).getFriendVOList().size(); j++) {
                    // The preselection check runs before the mode filter below, so excludedForMode
                    // stops it from selecting a friend who is about to be removed.
                    if (!TextUtils.isEmpty(userId) && userId.equals(subgroups.get(i).getFriendVOList().get(j).getFriendId())) {
                        FriendInfo preselected = subgroups.get(i).getFriendVOList().get(j);
                        boolean excludedForMode = (accountMode == 0 && preselected.getAccountType() == 3) || (accountMode == 1 && preselected.getAccountType() == 1);
                        if (!autoSelected && !excludedForMode) {
                            toggleSelect(subgroups.get(i).getFriendVOList().get(j));
                            autoSelected = true;
                        }
                    }
                    if (getString(R.string.common_system_service).equals(subgroups.get(i).getFriendVOList().get(j).getNickName())) {
                        // After a removal, j is stepped back so the entry that moved into slot j
                        // is still checked.
                        subgroups.get(i).getFriendVOList().remove(j);
                        j--;
                    }
                }
            }

            // 最近聊天分组
            Subgroup recentSubGroup = buildRecentSubgroup();
            for (FriendInfo info: recentSubGroup.getFriendVOList()) {
                if (info.getFriendId().equals(UserSession.Companion.getInstance().getUser().getId())) {
                    // The break is needed because continuing the for-each after a removal would
                    // throw ConcurrentModificationException; only the first match of the user's
                    // own id is removed.
                    recentSubGroup.getFriendVOList().remove(info);
                    break;
                }
            }
            // Put at index 0 so it appears first.
            subgroups.add(0, recentSubGroup);

            // The recent subgroup is expanded only when it has entries.
            if (recentSubGroup.getFriendVOList().size() > 0) {
                groupListView.expandGroup(0);
            }

            // The mode filter covers every subgroup, including the recent one; removal goes
            // through the iterator for the same reason as above.
            for (Subgroup group: subgroups) {
                for (Iterator<FriendInfo> iterator = group.getFriendVOList().iterator(); iterator.hasNext();) {
                    // 普通群
                    if (accountMode == 0) {
                        if (iterator.next().getAccountType() == 3) {
                            iterator.remove();
                        }
                    }
                    // vip群
                    else if (accountMode == 1) {
                        if (iterator.next().getAccountType() == 1) {
                            iterator.remove();
                        }
                    }
                }
            }

            // Exceptions, such as null data from the bean, are caught below and only printed,
            // leaving the list in whatever state it had reached.
            if (subgroupAdapter != null) {
                subgroupAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean skipStateBar() {
        return true;
    }
}
