/*
 * Shows the user's groups as a collapsible list, split into sections by the isAdmin value of each
 * GroupInfo read from GroupDataSource. refreshData rebuilds the subgroups list in place and then
 * calls the adapter's notifyDataChanged. initData runs refreshData once, and EventBus events with
 * four specific codes run it again on the main thread. Tapping a section header toggles that
 * section, and tapping a group opens its chat.
 */
package com.ixvodor.hichat88.function.main.tabgroup.grouplist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.event.MessageEvent;
import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.common.ChatNavigator;
import com.ixvodor.hichat88.function.common.db.GroupDataSource;
import com.ixvodor.hichat88.function.main.tabgroup.adapter.GroupExpandableAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupListFragment extends LazyBaseFragment {

    /**
     * Only refreshData changes this list, and it then calls notifyDataChanged; the child click
     * listener indexes into it, so its section order must match what is shown.
     */
    private List<Subgroup> subgroups = new ArrayList<>();
    /**
     * A flat list of every group, refilled from GroupDataSource on each refresh before being
     * sorted into sections.
     */
    private List<GroupInfo> groupInfos = new ArrayList<>();

    private GroupExpandableAdapter adapter;

    public static GroupListFragment newInstance() {
        Bundle args = new Bundle();
        GroupListFragment fragment = new GroupListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_grouplist, null);
        setupRecyclerView(view);
        return view;
    }

    private void setupRecyclerView(View view) {
        RecyclerView rvGroupList = view.findViewById(R.id.rv_group_list);

        adapter = new GroupExpandableAdapter(getActivity(), subgroups);

        rvGroupList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvGroupList.setAdapter(adapter);

        // A header tap flips the section's state, so one tap expands a collapsed section and the
        // next tap collapses it again.
        adapter.setOnHeaderClickListener((groupedAdapter, holder, groupPosition) -> {
            if (!adapter.isGroupExpanded(groupPosition)){
                adapter.setGroupExpanded(groupPosition);
            } else {
                adapter.setGroupCollapsed(groupPosition);
            }
        });
        adapter.setOnChildClickListener((groupedAdapter, holder, groupPosition, childPosition) -> {
            // groupPosition counts only the sections actually present. For example, with no
            // created groups, position 0 is the admin section.
            GroupInfo groupInfo = subgroups.get(groupPosition).getGroupVOList().get(childPosition);
            // The numeric id is turned into a String by concatenating it with an empty string.
            ChatNavigator.startGroupChat(getActivity(),groupInfo.getId()+"", groupInfo.getGroupName(), groupInfo.getAvatar());

        });
    }

    /**
     * Builds three fresh section lists on each call, so a group that changed role moves sections
     * and no old entries survive.
     */
    private void refreshData() {
        // 以角色身份默认为分组
        List<GroupInfo> creatorGroups = new ArrayList<>();
        List<GroupInfo> adminGroups = new ArrayList<>();
        List<GroupInfo> memberGroups = new ArrayList<>();

        Subgroup creatorSubgroup = new Subgroup();
        creatorSubgroup.setClassificationName(getString(R.string.i_create));
        creatorSubgroup.setGroupVOList(creatorGroups);
        Subgroup adminSubgroup = new Subgroup();
        adminSubgroup.setClassificationName(getString(R.string.i_admin));
        adminSubgroup.setGroupVOList(adminGroups);
        Subgroup memberSubgroup = new Subgroup();
        memberSubgroup.setClassificationName(getString(R.string.i_join));
        memberSubgroup.setGroupVOList(memberGroups);

        groupInfos.clear();
        groupInfos.addAll(GroupDataSource.getAllGroups());
        // An isAdmin of 1 goes to the i_admin section, 2 goes to the i_create section, and any
        // other value goes to the i_join section.
        for (GroupInfo groupInfo: groupInfos) {
            if (groupInfo.getIsAdmin() == 1) {
                adminSubgroup.getGroupVOList().add(groupInfo);
            } else if (groupInfo.getIsAdmin() == 2) {
                creatorSubgroup.getGroupVOList().add(groupInfo);
            } else {
                memberSubgroup.getGroupVOList().add(groupInfo);
            }
        }

        subgroups.clear();
        // Sections are added in the fixed order creator, admin, member, skipping any that are
        // empty. For example, 0 created, 2 admin and 5 joined groups gives two sections: admin,
        // then member.
        if (creatorGroups.size() != 0)  subgroups.add(creatorSubgroup);  // 展示有值的数据
        if (adminGroups.size() != 0)  subgroups.add(adminSubgroup);  // 展示有值的数据
        if (memberGroups.size() != 0)  subgroups.add(memberSubgroup);  // 展示有值的数据

        adapter.notifyDataChanged();
    }

    @Override
    protected void initData() {
        refreshData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the fragment receives events for as
        // long as it exists.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTrans(MessageEvent event) {
        // Codes other than the four listed below are ignored; each listed code triggers a full
        // reload.
        switch (event.getCode()) {
            case 16:
            case 27:
            case 30:
            case 2010:
                refreshData();
                break;
        }
    }

}
