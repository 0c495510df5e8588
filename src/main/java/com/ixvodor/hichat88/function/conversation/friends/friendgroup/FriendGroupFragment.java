/*
 * Shows the user's friend subgroups from the local subgroup database as an expandable list, and
 * lets the user open a one-to-one chat with a member or rename or delete a subgroup. mGroups is
 * the list object handed to the adapter, so every reload clears and refills it in place and then
 * notifies the adapter. Long-press opens a rename/delete dialog whose choices go to the presenter.
 * When the presenter reports a delete through deleteSubSuc, the row is removed from the database
 * and the list is reloaded. A CONTACT_GROUP_REFRESH event on EventBus also triggers a reload.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendgroup;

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
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.conversation.friends.TabFriendsContract;
import com.ixvodor.hichat88.function.conversation.friends.TabFriendsPresenter;
import com.ixvodor.hichat88.function.conversation.friends.widget.floatrecycleview.ExpandableAdapter;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.db.SubgroupDbUtils;
import com.ixvodor.hichat88.function.util.DialogUtil;
import com.ixvodor.hichat88.view.PromptDialog;
import com.ixvodor.hichat88.view.dialog.SelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendGroupFragment extends MVPBaseFragment<TabFriendsContract.View, TabFriendsPresenter> implements TabFriendsContract.View{

    /**
     * 分组列表数据
     */
    private ArrayList<Subgroup> mGroups = new ArrayList<>();
    /**
     * 分组列表
     */
    private RecyclerView rcvGroupList;
    /**
     * 列表项适配器
     */
    private ExpandableAdapter adapter;

    public static FriendGroupFragment newInstance() {
        FriendGroupFragment fragment = new FriendGroupFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so events reach this
        // fragment only between those two callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected View initView(LayoutInflater inflater) {
        // With a null parent the root's layout_* attributes are not resolved against any
        // container; the base class attaches the returned view.
        View rootView = inflater.inflate(R.layout.fragment_friendgroup, null);
        rcvGroupList = rootView.findViewById(R.id.rcv_group_list);
        // The adapter is created here, and initGroupListData dereferences it, so this has to run
        // before any data load.
        initBuddyGroupListView();
        return rootView;
    }

    @Override
    protected void initData() {
        initGroupListData();
    }

    /**
     * 重新加载数据
     */
    private void initGroupListData() {
        // The list is refilled in place rather than replaced, so the adapter built around this
        // object sees the new rows once notified.
        mGroups.clear();
        mGroups.addAll(SubgroupDbUtils.getAllSubgroup(0));
        adapter.notifyDataChanged();
    }

    /**
     * 设置好友分组列表
     */
    private void initBuddyGroupListView() {
        adapter = new ExpandableAdapter(getActivity(),mGroups);
        rcvGroupList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcvGroupList.setAdapter(adapter);
        //展开和收起监听
        adapter.setOnHeaderClickListener((adapter, holder, groupPosition) -> {
            ExpandableAdapter listAdapter = (ExpandableAdapter) adapter;
            if (listAdapter.isExpand(groupPosition)) {
                listAdapter.collapseGroup(groupPosition);
            } else {
                listAdapter.expandGroup(groupPosition);
            }
        });
        //列表点击监听
        adapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            // groupPosition indexes mGroups and childPosition indexes that subgroup's friend list,
            // so the chat opens for the exact friend shown in that row.
            Subgroup subgroup = mGroups.get(groupPosition);
            ChatRoomManager.startSingleRoomActivity(getActivity(),subgroup.getFriendVOList().get(childPosition));
        });
        //列表长按监听
        adapter.setOnGroupItemLongClickListener(groupPosition -> {
            //新好友、黑名单、陌生人不允许长按
            if(mGroups.get(groupPosition).getIsDefault() != 1 && mGroups.get(groupPosition).getIsDefault() != 3
                    && mGroups.get(groupPosition).getIsDefault() != 2){
                //我的好友不允许长按
                if(groupPosition > 0){
                    // Only subgroups whose isDefault is not 1, 2 or 3 and whose position is above
                    // 0 reach the dialog. For example, a group at position 2 with isDefault 0
                    // opens it, position 0 with isDefault 0 gets the toast, and any group with
                    // isDefault 2 gets no response.
                    showSelectDialog(groupPosition);
                }else{
                    //我不允许修改，提示
                    ToastUtil.showInfo(R.string.contact_friend_my_not_modify);
                }
            }
        });
    }

    /**
     * 长按显示选择弹窗
     *
     * @param groupPosition
     */
    private void showSelectDialog(int groupPosition) {
        // The order of this array fixes the indexes checked below: 0 is rename and 1 is delete.
        String[] selectStrArr = {"重命名", "删除"};
        SelectDialog.SelectBuilder builder = new SelectDialog.SelectBuilder(getActivity());
        SelectDialog selectDialog = builder
                .setSelectStrArr(selectStrArr)
                .setTextColor(R.color.blue_main)
                .setOnLvItemClickListener(selectPosition -> {
                    if (selectPosition == 0) {
                        //重命名
                        showPromptInputDialog(mGroups.get(groupPosition).getId(), getString(R.string.rename_grouping),
                                mGroups.get(groupPosition).getClassificationName());
                    } else if (selectPosition == 1) {
                        //删除
                        showPromptDialog(groupPosition);
                    }
                }).create();
        // The window attributes are changed after show(), stretching the dialog to the full pixel
        // width of the default display.
        selectDialog.show();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = selectDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        selectDialog.getWindow().setAttributes(lp);
    }

    /**
     * 显示确认删除弹窗
     */
    private void showPromptDialog(int groupPosition) {
        // The confirm handler reads mGroups at click time using the position captured at
        // long-press, and only asks the presenter to delete; the local row goes away later in
        // deleteSubSuc.
        PromptDialog promptDialog = new PromptDialog.PromptBuilder(getActivity())
                .setPromptContent(R.string.subgroup_delete_prompt)
                .setCancelVisible(true)
                .setOnConfirmClickListener(() -> {
                    //点击确认删除分组
                    mPresenter.deleteSubgroup(mGroups.get(groupPosition).getId());
                })
                .create();
        promptDialog.show();
    }

    /**
     * 带输入框的弹窗
     */
    private void showPromptInputDialog(String groupingId, String title, String currentName) {
        // The current name pre-fills the input, and the typed text is sent to the presenter with
        // the subgroup id; the list is not reloaded here.
        DialogUtil.showPromptInputDialog(getActivity(), title, currentName,
                inputStr -> {
                    // 重命名分组
                    mPresenter.renameSubgroup(groupingId, inputStr);
                }
        );
    }

    /*************** 接口回调 ***************/

    /**
     * @param subgroupList
     */
    @Override
    public void showData(List<Subgroup> subgroupList) {

    }

    @Override
    public void createdSubSuc() {

    }

    /**
     * 分组删除成功
     * @param subgroupId
     */
    @Override
    public void deleteSubSuc(String subgroupId) {
        // The database delete is handed to RxJavaScheduler, and the reload is tied to onComplete,
        // so the list is rebuilt only after the delete finishes.
        RxJavaScheduler.execute(emitter -> {
            SubgroupDbUtils.deleteSubgroup(subgroupId);
        }, new RxJavaObserver<Object>() {

            @Override
            public void onComplete() {
                //加载数据
                initGroupListData();
            }
        });
    }

    /*************** 监听事件 ***************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEven even){
        // Only CONTACT_GROUP_REFRESH is handled; any other event name falls through.
        // ThreadMode.MAIN keeps the reload and adapter notification on the main thread.
        switch (even.getEvenName()) {
            case EvenName.CONTACT_GROUP_REFRESH:
                //刷新好友分组列表
                initGroupListData();
                break;
        }
    }
}
