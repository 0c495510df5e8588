/*
 * Lists the group's current administrators and lets the user demote them one at a time. The list
 * is filled first from the local database and then from the server, and updateView keeps only
 * members with status 1. The title button switches markEdit between view and edit mode, and
 * addSelectUserView sets every row's checked flag to match; a row tap sends a demotion only in
 * edit mode. After a successful demotion the list is reloaded from the server with the flags kept
 * on, and the page closes when the group is dismissed.
 */
package com.ixvodor.hichat88.function.groupinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.GroupSetEvent;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.function.groupinfo.adapter.GroupEditAdminRemoveAdapter;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;
import com.ixvodor.hichat88.network.HttpObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/****
 *组管理员操作 - 移除页面
 */
public class GroupEditAdminRemoveActivity extends BaseActivity {

    private List<HGroupMember> friendInfoList = new ArrayList<>();
    private ListView containerLv;
    private GroupEditAdminRemoveAdapter lvAdapter;
    private String groupId = "";
    /**
     * true is view mode, where taps do nothing and the button reads 编辑; false is edit mode, where
     * the button reads 完成.
     */
    private boolean markEdit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit_admin_remove);
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("EXTRA_CONTACT_GROUP_ID");
        // finish() does not stop this method; initViewsData checks groupId again before parsing
        // it.
        if (TextUtils.isEmpty(groupId)) {
            finish();
        }
        initViews();
        setListener();
        initViewsData();
    }

    protected void initViews() {
        containerLv = findViewById(R.id.lv_contact_friend_group_search_list);
        // init title bar
        getTitleBar().setTitle(R.string.remove_admin);
    }

    protected void initViewsData() {
        initListView();
        if (!TextUtils.isEmpty(groupId)) {
            // get friendInfo
            List<HGroupMember> localDatas = GroupMemberDbUtils.getGroupMemberList(Integer.parseInt(groupId));
            // The cached administrators show at once with flags off, and the server list then
            // replaces them.
            updateView(localDatas, false);
            // get chat friendInfo
            getGroupMemberList(groupId, false);
        }
    }

    protected void setListener() {

        getTitleBar().setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getTitleBar().setRightText("编辑");
        getTitleBar().setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UiUtil.isFastDoubleClick()) return;
                if (markEdit) {
                    markEdit = false;
                    getTitleBar().setRightText("完成");
                } else {
                    markEdit = true;
                    getTitleBar().setRightText("编辑");
                }
                // Applies the new mode to every row's checked flag.
                addSelectUserView();
            }
        });
    }

    private void initListView() {
        lvAdapter = new GroupEditAdminRemoveAdapter(GroupEditAdminRemoveActivity.this, friendInfoList);
        lvAdapter.setCheckVisible(false);
        containerLv.setAdapter(lvAdapter);
        containerLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap acts only in edit mode and for a member id above 0. Each tap demotes that
                // member's account at once, with no confirmation.
                if (friendInfoList.get(position).getId() > 0 && !markEdit) {
                    // group remove admin
                    if (UiUtil.isFastDoubleClick()) return;
                    showLoadingDialog();
                    adminSetting("" + friendInfoList.get(position).getAccountId(), groupId);
                }
            }
        });
    }

    /**
     * 添加选择的用户显示到选择栏
     */
    private void addSelectUserView() {
        // Edit mode ticks every row and view mode clears them.
        for (int i = 0; i < friendInfoList.size(); i++) {
            if (markEdit) {
                friendInfoList.get(i).setChecked(false);
            } else {
                friendInfoList.get(i).setChecked(true);
            }
        }
        if (lvAdapter != null) {
            lvAdapter.notifyDataSetChanged();
        }
    }

    private void getGroupMemberList(String groupId, Boolean refresh) {
        showLoadingDialog();
        ApiManager.httpLoadGroupMembersInfo(Integer.parseInt(groupId)).subscribe(new HttpObserver<TDataBean<List<HGroupMember>>>(this) {
            @Override
            public void onSucceed(TDataBean<List<HGroupMember>> value) {
                if (value != null && value.getData() != null) {
                    List<HGroupMember> dataList = value.getData();
                    updateView(dataList, refresh);
                }
            }
        });
    }

    /**
     * refresh becomes every row's checked flag, so a reload after a demotion keeps the edit-mode
     * ticks. Members whose status is not 1 are removed, and i-- keeps the next member from being
     * skipped; for example, statuses 1, 0, 0, 1 leave two rows.
     */
    private void updateView(List<HGroupMember> datas, Boolean refresh) {
        friendInfoList.clear();
        friendInfoList.addAll(datas);
        for (int i = 0; i < friendInfoList.size(); i++) {
            friendInfoList.get(i).setChecked(refresh);
            if (friendInfoList.get(i)!=null && friendInfoList.get(i).getStatus() != 1) {
                friendInfoList.remove(friendInfoList.get(i));
                i--;
            }
        }
        if (lvAdapter != null) {
            lvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends status 0 for a single account. On success the local row gets status 0,
     * GROUP_MODIFY_REMOVE_MANAGER is posted and the list is reloaded from the server with refresh
     * true. The page stays open for further removals.
     */
    private void adminSetting(String friendIdStr, String groupId) {
        List<String> ids = new ArrayList<>();
        ids.add(friendIdStr);
        Map<String, Object> map = new HashMap<>();
        map.put("groupId",groupId);
        map.put("status",0);//0普通成员1管理员
        map.put("accountIds",ids);
        ApiManager.editGroupAccount(map)
                .subscribe(new HttpObserver<TDataBean<BaseResult>>(GroupEditAdminRemoveActivity.this, true) {
                    @Override
                    public void onSucceed(TDataBean<BaseResult> value) {
                        ToastUtil.showInfo(UiUtil.getString(R.string.set_success), 0);
                        GroupMemberDbUtils.updateMermberStatus(ids, groupId, 0);
                        //采用EventBus事件广播
                        EventBus.getDefault().post(new GroupSetEvent(EvenName.GROUP_MODIFY_REMOVE_MANAGER));
                        getGroupMemberList(groupId, true);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGroupOpEven groupEven) {
        // Only group dismissal is handled here, and it closes the page.
        switch (groupEven.getEvenName()) {
            case EvenName.CHAT_GROUP_DISMISS:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
