/*
 * Shows the user's friend subgroups as an expandable list and lets the user rename or delete
 * custom subgroups. Subgroups read from SubgroupDao fill the shared mGroupList, which the
 * ExpandableAdapter renders. loadSubgroups refreshes the list at startup, after a deletion and
 * when an event with code 2004 arrives. Long-pressing a header opens an action sheet whose choices
 * call the presenter to rename or delete, and the presenter reports back through the
 * TabFriendsView callbacks. The fragment is subscribed to the EventBus from onCreate until
 * onDestroy.
 */
package com.ixvodor.hichat88.function.main.tabfriends.friendgroup;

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
import com.evnetor.baseframe.util.RxUtil;
import com.evnetor.baseframe.util.SimpleObserver;
import com.evnetor.baseframe.util.ToastUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.main.tabfriends.TabFriendsPresenter;
import com.ixvodor.hichat88.function.main.tabfriends.TabFriendsView;
import com.ixvodor.hichat88.function.main.tabfriends.widget.floatrecycleview.ExpandableAdapter;
import com.ixvodor.hichat88.function.manager.Navigator;
import com.ixvodor.hichat88.function.manager.db.SubgroupDao;
import com.ixvodor.hichat88.function.util.InputDialogUtil;
import com.ixvodor.hichat88.view.dialog.ActionSheetDialog;
import com.ixvodor.hichat88.view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 好友分组
public class FriendGroupFragment extends MVPBaseFragment<TabFriendsView, TabFriendsPresenter> implements TabFriendsView {

    // 好友分组列表
    private final ArrayList<Subgroup> mGroupList = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private ExpandableAdapter mAdapter;


    /**
     * Called after the presenter deletes a subgroup. The id is removed from the local store on the
     * IO thread, and the list is rebuilt only in onComplete, after that write has finished.
     */
    @Override
    public void onDeleteSuccess(String friendId) {
        // 从本地删除后刷新列表
        RxUtil.runOnIo(observableEmitter -> SubgroupDao.delete(friendId),
                new SimpleObserver<Object>() {
                    @Override
                    public void onComplete() {
                        loadSubgroups();
                    }
                });
    }

    @Override
    public void onSubgroupsLoaded(List<Subgroup> subgroupList) {

    }

    @Override
    public void onUpdateSuccess() {
    }


    @Override
    protected void initData() {
        loadSubgroups();
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_friend_group, null);
        mRecyclerView = rootView.findViewById(R.id.recycleview);
        initRecyclerView();
        return rootView;
    }

    private void initRecyclerView() {
        mAdapter = new ExpandableAdapter(getActivity(), mGroupList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        // 分组展开与收起
        mAdapter.setOnHeaderClickListener((groupedAdapter, holder, groupPosition) -> {
            ExpandableAdapter adapter1 = (ExpandableAdapter) groupedAdapter;
            if (adapter1.isExpand(groupPosition)) {
                adapter1.collapseGroup(groupPosition);
            } else {
                adapter1.expandGroup(groupPosition);
            }
        });
        // 子项列表
        mAdapter.setOnChildClickListener((expandableAdapter, viewHolder, group, child) -> {
            // Group and child indexes come from the adapter and are resolved against mGroupList,
            // so the list must match what the adapter is showing.
            Subgroup group2 = mGroupList.get(group);
            FriendInfo child2 = group2.getFriendVOList().get(child);
            Navigator.toFriendInfo(getActivity(), child2);
        });
        // 长按
        mAdapter.setOnHeaderLongClickListener(group -> {
            // Subgroups whose isDefault value is 1, 2 or 3 ignore the long-press entirely. Of the
            // rest, only positions after the first open the edit menu, and position 0 shows a
            // toast instead.
            if (mGroupList.get(group).getIsDefault() == 1
                    || mGroupList.get(group).getIsDefault() == 3
                    || mGroupList.get(group).getIsDefault() == 2
            ) {
                return;
            }
            if (group > 0) {
                showEditDialog(group);
            } else {
                ToastUtil.showShort(R.string.tips_can_not_edit_official_group);
            }
        });
    }

    /**
     * Refills mGroupList in place because the adapter was given this same list. It needs mAdapter
     * from initRecyclerView and reads the DAO on the calling thread.
     */
    private void loadSubgroups() {
        mGroupList.clear();
        mGroupList.addAll(SubgroupDao.getSubgroups(0));
        mAdapter.notifyDataChanged();
    }

    /**
     * The arguments bundle is empty, but attaching it makes getArguments() return a bundle rather
     * than null.
     */
    public static FriendGroupFragment newInstance() {
        FriendGroupFragment fragment = new FriendGroupFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showDeleteDialog(final int index) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getActivity());
        builder.setMessage(R.string.sure_delete_friend_group);
        builder.setCancelable(true);
        // The index is turned into an id only when the user confirms, so the subgroup at that
        // position at that moment is the one deleted.
        builder.setOnConfirmListener(() -> ((TabFriendsPresenter) mPresenter).deleteSubgroup(mGroupList.get(index).getId()));
        builder.create().show();
    }

    private void showRenameDialog(final String id, final String title, final String defaultTitle) {
        // The title and current name are handed to InputDialogUtil, and the confirmed text goes
        // with the subgroup id to the presenter's rename.
        InputDialogUtil.showInputDialog(getActivity(), title, defaultTitle, newTitle ->
                ((TabFriendsPresenter) mPresenter).renameSubgroup(id, newTitle));
    }

    //删除，修改 好友分组
    private void showEditDialog(final int group) {
        String[] items = {"重命名", "删除"};
        ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(getActivity());
        builder.setItems(items);
        builder.setItemTextColor(R.color.colorGroupBlack);
        builder.setOnItemClickListener(position -> {
            // Positions follow the order of items: 0 renames, with the current classification name
            // passed along, and 1 asks for confirmation before deleting.
            if (position == 0) {
                showRenameDialog(mGroupList.get(group).getId(),
                        getString(R.string.rename),
                        mGroupList.get(group).getClassificationName());
            } else if (position == 1) {
                showDeleteDialog(group);
            }
        });

        Dialog dialog = builder.create();
        dialog.show();
        // Once the sheet is showing, its window width is set to the display width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);
    }


    /**
     * Code 2004 reloads subgroups from the local store, and other codes are ignored. It runs on
     * the main thread because loadSubgroups notifies the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        switch (event.getCode()) {
            // 刷新分组
            case 2004:
                loadSubgroups();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so events stop reaching the fragment after
        // it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
