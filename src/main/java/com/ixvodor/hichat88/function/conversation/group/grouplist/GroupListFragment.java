/*
 * Shows the user's groups from the local database as an expandable list in created, managed and
 * joined sections, and opens a group chat when a group row is tapped. initView builds the adapter
 * over mSubgroupsList. initData then fills that list through initGroupListData, which sorts the
 * database rows by isAdmin and notifies the adapter. The same rebuild runs whenever one of four
 * refresh events arrives over EventBus; the fragment stays registered from onCreate to onDestroy.
 */
package com.ixvodor.hichat88.function.conversation.group.grouplist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.conversation.group.adapter.GroupExpandableAdapter;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupListFragment extends LazyBaseFragment {

   

    /**
     * Created in initView over mSubgroupsList, so initGroupListData relies on initView having run
     * first. The adapter reads the same list object that the fragment rebuilds.
     */
    private GroupExpandableAdapter mGroupChatListViewAdapter;
  
    /**
     * 将请求的数据放入到这几个集合中
     */
    private final List<Subgroup> mSubgroupsList = new ArrayList<>();
    /**
     * Flat copy of the groups loaded from the database, refilled on every rebuild.
     */
    private final List<GroupInfo> mGroupInfoList = new ArrayList<>();

    public static GroupListFragment newInstance( ) {
        // Attaches an empty Bundle, since the fragment reads no arguments.
        GroupListFragment fragment = new GroupListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected View initView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_grouplist, null);
        initGroupChatExpandedListView(rootView);
        return rootView;
    }


    private void initGroupChatExpandedListView(View rootView) {
        RecyclerView mGroupChatListView = rootView.findViewById(R.id.group_default_list);
        mGroupChatListViewAdapter = new GroupExpandableAdapter(getActivity(), mSubgroupsList);
        mGroupChatListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGroupChatListView.setAdapter(mGroupChatListViewAdapter);
        mGroupChatListViewAdapter.setOnHeaderClickListener((adapter, holder, groupPosition) -> {
            // A header tap expands the section when it is collapsed and collapses it when it is
            // expanded.
            if (!mGroupChatListViewAdapter.isExpand(groupPosition)) {
                mGroupChatListViewAdapter.expandGroup(groupPosition);
            } else {
                mGroupChatListViewAdapter.collapseGroup(groupPosition);
            }
        });
        mGroupChatListViewAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            // The positions index mSubgroupsList directly, which matches what is shown because the
            // adapter holds that same list. With only created and joined groups present,
            // groupPosition 1 is the joined section.
            GroupInfo groupInfo = mSubgroupsList.get(groupPosition).getGroupVOList().get(childPosition);
            ChatRoomManager.startGroupRoomActivity(getActivity(), String.valueOf(groupInfo.getId()),
                    groupInfo.getGroupName(), groupInfo.getAvatar());
        });
    }


    @Override
    protected void initData() {
        initGroupListData();
    }


    /**
     * 初始化数据，并显示到界面上
     */
    private void initGroupListData() {
        ArrayList<GroupInfo> createGroup = new ArrayList<>();
        ArrayList<GroupInfo> managerGroup = new ArrayList<>();
        ArrayList<GroupInfo> joinGroup = new ArrayList<>();

        Subgroup mCreateGroup = new Subgroup();
        mCreateGroup.setClassificationName(getString(R.string.me_create_group_chat));
        mCreateGroup.setGroupVOList(createGroup);

        Subgroup mManagerGroup = new Subgroup();
        mManagerGroup.setClassificationName(getString(R.string.me_manager_group_chat));
        mManagerGroup.setGroupVOList(managerGroup);

        Subgroup mJoinGroup = new Subgroup();
        mJoinGroup.setClassificationName(getString(R.string.me_join_group_chat));
        mJoinGroup.setGroupVOList(joinGroup);

        // 使用isAdmin来判断群列表所属的分组
        mGroupInfoList.clear();
        // Cleared before reloading, so repeated rebuilds don't duplicate entries.
        mGroupInfoList.addAll(GroupInfoDbUtils.getGroupList());
        for (GroupInfo groupInfo : mGroupInfoList) {
            // isAdmin 1 goes to managed, 2 goes to created, and any other value goes to joined.
            // For example, values 2, 0, 0 give one created group and two joined groups.
            if (groupInfo.getIsAdmin() == 1) {
                // 管理员
                mManagerGroup.getGroupVOList().add(groupInfo);
            } else if (groupInfo.getIsAdmin() == 2) {
                // 群主
                mCreateGroup.getGroupVOList().add(groupInfo);
            } else {
                // 群成员
                mJoinGroup.getGroupVOList().add(groupInfo);
            }
        }
        // Sections are added in created, managed, joined order, and empty ones are left out, so
        // positions shift. With no managed groups, joined sits at index 1.
        mSubgroupsList.clear();
        if (createGroup.size() != 0) {
            mSubgroupsList.add(mCreateGroup);
        }
        if (managerGroup.size() != 0) {
            mSubgroupsList.add(mManagerGroup);
        }
        if (joinGroup.size() != 0) {
            mSubgroupsList.add(mJoinGroup);
        }
        // The adapter is notified only after mSubgroupsList is fully rebuilt.
        mGroupChatListViewAdapter.notifyDataChanged();
    }


    /**
     * MAIN thread mode delivers on the UI thread, so the rebuild can update the adapter directly.
     * Four event names trigger it, and all other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTrans(BaseEven msg) {
        switch (msg.getEvenName()) {
            //刷新群列表
            case EvenName.CONTACT_GROUP_DISBAND:
            case EvenName.CONTACT_GROUP_INVITE_MEMBER_REFRESH:
            case EvenName.CONTACT_GROUP_LIST_GET_REFRESH:
            case EvenName.CONTACT_SUBGROUP_GROUP_REFRESH:
                initGroupListData();
                break;
            default:
                break;
        }

    }

}
