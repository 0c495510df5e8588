/*
 * Shows the user's group chats sorted into subgroups as an expandable list. From it the user can
 * open a chat, expand or collapse a subgroup, and rename or delete any subgroup except the first.
 * Subgroups are read from SubgroupDbHelper into one list that the adapter shares, and each reload
 * refills that list and notifies the adapter. Rename and delete requests go through
 * GroupPresenter, which calls back onRenameSuccess or onDeleteSuccess. Those callbacks update the
 * local database and post EventBus codes 2012 and 2013, which this fragment receives itself and
 * answers with a reload.
 */
package com.ixvodor.hichat88.function.main.tabgroup.group;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.fragment.MVPBaseFragment;
import com.evnetor.baseframe.event.MessageEvent;
import com.evnetor.baseframe.utils.RxUtils;
import com.evnetor.baseframe.utils.SimpleObserver;
import com.evnetor.baseframe.utils.ToastUtils;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.data.ChatNavigator;
import com.ixvodor.hichat88.function.data.db.GroupDbHelper;
import com.ixvodor.hichat88.function.data.db.SubgroupDbHelper;
import com.ixvodor.hichat88.function.main.tabgroup.adapter.GroupExpandableAdapter;
import com.ixvodor.hichat88.function.util.InputDialogUtils;
import com.ixvodor.hichat88.view.dialog.ConfirmDialog;
import com.ixvodor.hichat88.view.dialog.ListDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 群分组
 */
public class GroupFragment extends MVPBaseFragment<GroupView, GroupPresenter> implements GroupView {
    private GroupExpandableAdapter adapter;
    /**
     * The adapter is built with this same instance, so the list is always filled in place and
     * never reassigned.
     */
    private final List<Subgroup> subgroups = new ArrayList<>();

    /**
     * Set just before a rename or delete request and read again in onRenameSuccess or
     * onDeleteSuccess, so the callback acts on the subgroup the user picked.
     */
    private String subgroupId;
    private String classificationName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTrans(MessageEvent messageEvent) {
        int event = messageEvent.getCode();
        // Any of these codes triggers a full reload; 2012 and 2013 are also the codes this
        // fragment posts after its own rename and delete succeed.
        if (event == 16
                || event == 27
                || event == 30
                || event == 104
                || event == 116
                || event == 2010
                || event == 2012
                || event == 2013
        ) {
            loadSubgroups();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadSubgroups() {
        //加载群分组
        subgroups.clear();
        subgroups.addAll(SubgroupDbHelper.getSubgroups(1));
        adapter.notifyDataChanged();
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View root = inflater.inflate(2131493032, null);
        initRecyclerView(root);
        return root;
    }

    @Override
    protected void initData() {
        loadSubgroups();
    }

    private void initRecyclerView(View root) {
        RecyclerView rvTypeList = root.findViewById(R.id.rv_type_list);
        adapter = new GroupExpandableAdapter(getActivity(), subgroups);
        rvTypeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTypeList.setAdapter(adapter);

        adapter.setOnChildClickListener((groupedAdapter, holder, groupPosition, childPosition) -> {
            // groupPosition picks the subgroup and childPosition picks the group inside its
            // getGroupVOList; the numeric group id is passed on as a string.
            GroupInfo groupInfo = subgroups.get(groupPosition).getGroupVOList().get(childPosition);
            ChatNavigator.openGroupChat(getActivity(), String.valueOf(groupInfo.getId()),
                    groupInfo.getGroupName(), groupInfo.getAvatar());
        });
        adapter.setOnGroupLongClickListener(groupPosition -> {
            // Position 0, the first subgroup, only gets a toast and no menu; every later position
            // opens the rename/delete menu.
            if (groupPosition > 0) {
                //自定义分组
                showSubgroupMenu(groupPosition);
            } else {
                ToastUtils.showRes(2131820663);
            }
        });
        adapter.setOnGroupClickListener((groupedAdapter, holder, groupPosition) -> {
            // Toggles the subgroup: a collapsed one expands and an expanded one collapses.
            if (!adapter.isExpand(groupPosition)) {
                adapter.expandGroup(groupPosition);
            } else {
                adapter.collapseGroup(groupPosition);
            }
        });
    }

    private void showSubgroupMenu(final int nowSubgroupPosition) {
        // Item 0 is rename and item 1 is delete, matching the switch cases below.
        final String[] items = {"重命名", "删除"};

        ListDialog.Builder builder = new ListDialog.Builder(getActivity());
        builder.setItems(items);
        builder.setTextColor(2131099719);
        builder.setOnItemClickListener(itemId -> {
            switch (itemId) {
                case 0:
                    //重命名分组
                    InputDialogUtils.showInputDialog(getActivity(), getString(2131820910), subgroups.get(nowSubgroupPosition).getClassificationName(), text -> {
                        // Id and new name are stored before the request so onRenameSuccess can
                        // write exactly these values to the database.
                        subgroupId = subgroups.get(nowSubgroupPosition).getId();
                        classificationName = text;
                        mPresenter.renameSubgroup(subgroupId, classificationName);
                    });
                    break;
                case 1:
                    //删除分组
                    final ConfirmDialog.Builder confirmBuilder = new ConfirmDialog.Builder(getActivity());
                    confirmBuilder.setMessage(2131820665);
                    confirmBuilder.setCancelable(true);
                    confirmBuilder.setOnConfirmListener(() -> {
                        // The delete request is sent only after the user confirms in this second
                        // dialog.
                        subgroupId = subgroups.get(nowSubgroupPosition).getId();
                        mPresenter.deleteSubgroup(subgroupId);
                    });
                    confirmBuilder.create().show();
                    break;
                default:
                    break;
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
        //设置弹出的dialog的宽度
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) d.getWidth();
        dialog.getWindow().setAttributes(p);
    }

    @Override
    public void onRenameSuccess() {
        // The local rename happens only after the server accepted it; the posted 2012 event then
        // makes this fragment reload its subgroups.
        SubgroupDbHelper.renameSubgroup(subgroupId, classificationName);
        EventBus.getDefault().post(new MessageEvent(2012));
    }

    @Override
    public void onDeleteSuccess() {
        RxUtils.executeAsync(emitter -> {
            // Removes the subgroup row, then moves each of its groups to the default subgroup from
            // getDefaultSubgroup(1) and sets their subgroup name. For example, a default subgroup
            // with id "5" gives each group subgroup id 5, and with no default subgroup they get 0.
            SubgroupDbHelper.deleteSubgroup(subgroupId);
            List<GroupInfo> groupInfos = GroupDbHelper.getGroupsBySubgroupId(subgroupId);
            if (groupInfos != null && groupInfos.size() > 0) {
                //如果有群，把群都移到默认分组
                Subgroup defaultSubgroup = SubgroupDbHelper.getDefaultSubgroup(1);
                for (GroupInfo groupInfo : groupInfos) {
                    GroupDbHelper.updateSubgroupId("" + groupInfo.getId(), defaultSubgroup == null ? 0 : Integer.parseInt(defaultSubgroup.getId()));
                    GroupDbHelper.updateSubgroupName("" + groupInfo.getId(), getString(2131820662));
                }
            }
        }, new SimpleObserver<Object>() {
            @Override
            public void onComplete() {
                // Posted only after the database work completes, so the reload it triggers already
                // sees the moved groups.
                EventBus.getDefault().post(new MessageEvent(2013));
            }
        });
    }

    public static GroupFragment newInstance() {
        Bundle args = new Bundle();
        GroupFragment fragment = new GroupFragment();
        // No arguments are put in the bundle; the fragment needs none.
        fragment.setArguments(args);
        return fragment;
    }
}
