/*
 * Lists a group's managers in a six-column grid and shows the status-2 member's avatar and
 * nickname in a header. onCreate reads the GroupInfo extra, renders at once from the local member
 * table, then fetches from the server, stores the result locally and renders again. updateView
 * rebuilds mYdataList and a new adapter on every call. Add-manager and remove-manager events
 * trigger a refetch, member-change events re-render from the local table, and a dismiss event
 * closes the screen.
 */
package com.ixvodor.hichat88.function.groupinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.GroupSetEvent;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.function.groupinfo.adapter.RecyclerViewGridEditAdminAdapter;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.ixvodor.hichat88.network.HttpObserver;
import com.ixvodor.hichat88.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupEditAdminActivity extends BaseActivity {
    /**
     * Cap shown in the title; it also decides whether the id -1 entry is appended.
     */
    public static final int MAX_ADMING_COUNT = 30;

    private CircleImageView civ_contact_group_info_avatar;
    private TextView civ_contact_group_info_name;
    private TextView civ_contact_group_info_title;
    /**
     * Cleared and refilled by updateView; the same list is handed to the adapter.
     */
    private List<HGroupMember> mYdataList = new ArrayList<>();
    private RecyclerView gv_main_admin_manage;
    private RecyclerViewGridEditAdminAdapter recyclerViewGridAdapter;

    private GroupInfo mGroupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_group_edit_admin);
        EventBus.getDefault().register(this);
        // This screen reads a different extra key from the announcement screen.
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("EXTRA_CONTACT_GROUP_INFO");
        if (mGroupInfo == null) {
            finish();
        }
        initViews();
        setListener();
        initViewsData();
    }

    protected void initViews() {
        gv_main_admin_manage = findViewById(R.id.gv_main_admin_manage);
        civ_contact_group_info_avatar = findViewById(R.id.civ_contact_group_info_avatar);
        civ_contact_group_info_name = findViewById(R.id.civ_contact_group_info_name);
        civ_contact_group_info_title = findViewById(R.id.civ_contact_group_info_title);
        getTitleBar().setTitle(R.string.group_admin);
    }

    protected void initViewsData() {
        if (mGroupInfo != null) {
            List<HGroupMember> localDatas = GroupMemberDbUtils.getGroupMemberList((int) mGroupInfo.getId());
            updateView(mGroupInfo.getId() + "", localDatas);
            // The local copy renders first so the grid is not empty while the request runs; the
            // response then replaces it.
            getGroupMemberList(mGroupInfo.getId() + "");
        } else {
            finish();
        }
    }

    protected void setListener() {
        getTitleBar().setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTrans(GroupSetEvent groupEven) {
        switch (groupEven.getType()) {
            case EvenName.GROUP_MODIFY_ADD_MANAGER:
            case EvenName.GROUP_MODIFY_REMOVE_MANAGER:
                // Manager changes are refetched from the server rather than re-read from the local
                // table.
                getGroupMemberList(mGroupInfo.getId() + ""); // 刷新界面
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGroupOpEven groupEven) {
        switch (groupEven.getEvenName()) {
            case EvenName.CHAT_GROUP_MEMBER_CHANGE:
                // This path reads only the local table and makes no request.
                updateView(mGroupInfo.getId() + "", GroupMemberDbUtils.getGroupMemberList((int) mGroupInfo.getId()));
                break;
            case EvenName.CHAT_GROUP_DISMISS:
                finish();
                break;
            default:
                break;
        }
    }

    private void getGroupMemberList(String groupId) {
        ApiManager.httpLoadGroupMembersInfo(Integer.parseInt(groupId))
                .subscribe(new HttpObserver<TDataBean<List<HGroupMember>>>(this) {
                    @Override
                    public void onSucceed(TDataBean<List<HGroupMember>> value) {
                        if (value == null || value.getData() == null) {
                            return;
                        }
                        // Saving before rendering lets a later member-change event, which reads
                        // the table, see the same data.
                        GroupMemberDbUtils.saveGroupMemberInfo(value.getData());
                        updateView(groupId, value.getData());
                    }
                });
    }

    private void updateView(String groupIdString, List<HGroupMember> memberShips) {
        // An empty or null list returns early and keeps the previous grid and header.
        if (memberShips == null || memberShips.size() == 0) return;

        if (mYdataList != null)
            mYdataList.clear();
        else
            mYdataList = new ArrayList<>();

        int IManagerNum = 0;
        for (int i = 0; i < memberShips.size(); i++) {
            // Only status 1 counts toward the manager total and goes into the grid.
            if (memberShips.get(i).getStatus() == 1) {
                IManagerNum++;
                mYdataList.add(memberShips.get(i));
            }
            // The status-2 member fills the header; if several members have that status, the last
            // one in the list wins.
            if (memberShips.get(i).getStatus() == 2) {
                ImgUtil.load(this, memberShips.get(i).getAccountVo().getAvatar(), civ_contact_group_info_avatar, R.drawable.img_avatar_default);
                civ_contact_group_info_name.setText(memberShips.get(i).getAccountVo().getNickName());
            }
        }
        // For example, 3 managers give the title "管理员(3/30)".
        civ_contact_group_info_title.setText("管理员(" + IManagerNum + "/" + MAX_ADMING_COUNT + ")");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(GroupEditAdminActivity.this, 6);
        gv_main_admin_manage.setLayoutManager(gridLayoutManager);
        // Two extra entries carry only a sentinel id and the group id: -1 when fewer than 30
        // managers exist, and -2 when at least one exists. Three managers give 5 cells, 30 give
        // 31, and none gives only the -1 cell.
        if (IManagerNum < MAX_ADMING_COUNT) {
            HGroupMember memberShip = new HGroupMember();
            memberShip.setId(-1);
            memberShip.setGroupId(Integer.parseInt(groupIdString));
            mYdataList.add(memberShip);
        }
        if (IManagerNum > 0) {
            HGroupMember memberShip = new HGroupMember();
            memberShip.setId(-2);
            memberShip.setGroupId(Integer.parseInt(groupIdString));
            mYdataList.add(memberShip);
        }

        // A new adapter is built on every refresh and receives the caller's isAdmin value and the
        // manager count together with the list.
        recyclerViewGridAdapter = new RecyclerViewGridEditAdminAdapter(GroupEditAdminActivity.this, mYdataList, groupIdString, mGroupInfo.getIsAdmin(), IManagerNum);
        gv_main_admin_manage.setAdapter(recyclerViewGridAdapter);
    }

}
