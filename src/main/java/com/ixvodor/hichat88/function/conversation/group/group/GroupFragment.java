/*
 * Shows the user's group chats sorted under collapsible subgroup headers and lets the user rename
 * or delete a subgroup. The list is read from the local database rather than from the presenter,
 * so showData does nothing. Every change ends in an EventBus event that this same fragment
 * receives and answers by reloading from the database. Rename and delete go to the server through
 * GroupPresenter first. The groupId and groupName fields carry the chosen subgroup from the
 * request to its success callback, where the local database is updated to match.
 */
package com.ixvodor.hichat88.function.conversation.group.group;

import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.fragment.MVPBaseFragment;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.utils.RxJavaObserver;
import com.evnetor.baseframe.utils.RxJavaScheduler;
import com.evnetor.baseframe.utils.ToastUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.conversation.group.adapter.GroupExpandableAdapter;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.SubgroupDbUtils;
import com.ixvodor.hichat88.function.util.DialogUtil;
import com.ixvodor.hichat88.view.PromptDialog;
import com.ixvodor.hichat88.view.dialog.SelectDialog;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupFragment extends MVPBaseFragment<GroupContract.View, GroupPresenter> implements GroupContract.View {
    /**
     * The same instance is handed to the adapter, so reloads clear and refill it in place instead
     * of assigning a new list.
     */
    private final List<Subgroup> mSubgroupsList = new ArrayList<>();
    private GroupExpandableAdapter mGroupChatListViewAdapter;
    /**
     * Set just before a rename or delete request and read back in its result callback. A second
     * request sent before the first returns overwrites them.
     */
    private String groupId;
    private String groupName;

    public GroupFragment() {
    }

    public static GroupFragment newInstance() {
        GroupFragment fragment = new GroupFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until onDestroy, so refresh events are received for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_group, null);
        initGroupChatExpandedListView(view);
        return view;
    }

    private void initGroupChatExpandedListView(View view) {
        RecyclerView mGroupChatListView = view.findViewById(R.id.rcv_group_list);
        mGroupChatListViewAdapter = new GroupExpandableAdapter(getActivity(), mSubgroupsList);
        mGroupChatListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGroupChatListView.setAdapter(mGroupChatListViewAdapter);
        // A child click finds the GroupInfo by header and child index in mSubgroupsList and opens
        // its chat room, passing the numeric id as a string.
        mGroupChatListViewAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            GroupInfo groupInfo = mSubgroupsList.get(groupPosition).getGroupVOList().get(childPosition);
            ChatRoomManager.startGroupRoomActivity(getActivity(), String.valueOf(groupInfo.getId()), groupInfo.getGroupName(), groupInfo.getAvatar());
        });

        mGroupChatListViewAdapter.setOnGroupItemLongClickListener(groupPosition -> {
            // Header 0 is treated as the default subgroup and cannot be renamed or deleted, so
            // only later headers open the dialog.
            if (groupPosition > 0) {
                showSelectDialog(groupPosition);
            } else {
                ToastUtil.showInfo(R.string.contact_group_my_not_modify);
            }
        });

        mGroupChatListViewAdapter.setOnHeaderClickListener((adapter, holder, groupPosition) -> {
            // Tapping a header toggles it between expanded and collapsed.
            if (!mGroupChatListViewAdapter.isExpand(groupPosition)) {
                mGroupChatListViewAdapter.expandGroup(groupPosition);
            } else {
                mGroupChatListViewAdapter.collapseGroup(groupPosition);
            }
        });
    }

    @Override
    protected void initData() {
        initGroupListData();
    }

    private void initGroupListData() {
        mSubgroupsList.clear();
        mSubgroupsList.addAll(SubgroupDbUtils.getAllSubgroup(1));
        // Redraws after the in-place refill.
        mGroupChatListViewAdapter.notifyDataChanged();
    }

    /**
     * 选择框
     */
    private void showSelectDialog(int groupPosition) {
        String[] selectStrArr = new String[]{"重命名", "删除"};
        SelectDialog.SelectBuilder sBuilder = new SelectDialog.SelectBuilder(getActivity());
        SelectDialog selectDialog = sBuilder
                .setSelectStrArr(selectStrArr)
                .setTextColor(R.color.blue_main)
                .setOnLvItemClickListener(itemPosition -> {
                    // Item 0 is rename and item 1 is delete, matching the order of selectStrArr.
                    if (itemPosition == 0) {
                        //重命名分组
                        DialogUtil.showPromptInputDialog(getActivity(), getString(R.string.rename_grouping), mSubgroupsList.get(groupPosition).getClassificationName(), inputStr -> {
                            // groupPosition was captured at the long press and is read again only
                            // when the input is confirmed, so the id comes from whatever subgroup
                            // sits at that position at that moment.
                            groupId = mSubgroupsList.get(groupPosition).getId();
                            groupName = inputStr;
                            mPresenter.renameSubgroup(groupId, groupName);
                        });
                    } else if (itemPosition == 1) {
                        // Deletion asks for confirmation first, and the request is sent only from
                        // the confirm button.
                        PromptDialog promptDialog = new PromptDialog.PromptBuilder(getActivity())
                                .setPromptContent(R.string.contact_subgroup_delete_info)
                                .setCancelVisible(true)
                                .setOnConfirmClickListener(() -> {
                                    groupId = mSubgroupsList.get(groupPosition).getId();
                                    mPresenter.deleteSubgroup(groupId);
                                })
                                .create();
                        promptDialog.show();
                    }
                })
                .create();

        selectDialog.show();

        //设置宽度全屏
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = selectDialog.getWindow().getAttributes();
        // Applied after show(), this widens the dialog to the display width.
        layoutParams.width = display.getWidth();

        selectDialog.getWindow().setAttributes(layoutParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTrans(BaseEven msg) {
        // All these events lead to the same full reload from the database. Other event names are
        // ignored.
        switch (msg.getEvenName()) {
            case EvenName.CONTACT_GROUP_DISBAND:
            case EvenName.CONTACT_GROUP_INVITE_MEMBER_REFRESH:
            case EvenName.CONTACT_GROUP_LIST_GET_REFRESH:
            case EvenName.Contact_Group_SubGroup_Refresh:
            case EvenName.Group_Refresh_My_Sub_Group:
            case EvenName.CONTACT_SUBGROUP_GROUP_REFRESH:
            case EvenName.CONTACT_SUBGROUP_CREATE_REFRESH:
            case EvenName.CONTACT_SUBGROUP_DELETE_REFRESH:
                initGroupListData();
                break;
        }
    }

    @Override
    public void showData(List<Subgroup> subgroupList) {

    }

    @Override
    public void renameSubgroupResult() {
        // The server has accepted the rename, so the local row takes the name kept in groupName.
        // The posted event comes back to onEventTrans and reloads the list.
        SubgroupDbUtils.updateName(groupId, groupName);
        EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_SUBGROUP_CREATE_REFRESH));
    }

    @Override
    public void deleteSubgroupResult() {
        // The database work runs inside RxJavaScheduler.execute. The refresh event is posted only
        // from onComplete, after the deletion and the reassignment have finished.
        RxJavaScheduler.execute((ObservableEmitter<Object> e) -> {
            SubgroupDbUtils.deleteSubgroup(groupId);
            //把解散分组下面的群设置到我的群
            List<GroupInfo> data = GroupInfoDbUtils.getGroupListByClassId(groupId);
            if (data != null && data.size() > 0) {
                // Groups of the deleted subgroup move to the default subgroup, or to class id 0
                // when none is found, and take the my-groups name. The default subgroup's id must
                // parse as an integer.
                Subgroup subgroup = SubgroupDbUtils.getDefaultSubgroup(1);
                for (GroupInfo datum : data) {
                    GroupInfoDbUtils.updateClassId(datum.getId() + "", subgroup == null ? 0 : Integer.parseInt(subgroup.getId()));
                    GroupInfoDbUtils.updateClassName(datum.getId() + "", getString(R.string.contact_group_my));
                }
            }
        }, new RxJavaObserver<Object>() {
            @Override
            public void onComplete() {
                EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_SUBGROUP_DELETE_REFRESH));
            }
        });
    }
}
