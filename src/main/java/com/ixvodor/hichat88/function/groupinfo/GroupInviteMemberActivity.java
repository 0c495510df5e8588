/*
 * Builds the pick list from local data, lets the user toggle friends who are not yet members, and
 * sends the picked ids to the invite API. loadFriends fills mSubgroups before the adapter is made,
 * and the adapter is given that same list. toggleFriend therefore only changes FriendInfo flags
 * and then asks the adapter to redraw. mSelectList holds only friends picked on this screen.
 * Existing members are marked invited and checked, and toggleFriend returns early for them, so
 * they never reach the request.
 */
package com.ixvodor.hichat88.function.groupinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.GroupSetEvent;
import com.ixvodor.hichat88.function.conversation.group.adapter.ContactFriendAddGroupElvAdapter;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;
import com.ixvodor.hichat88.function.manage.db.SubgroupDbUtils;
import com.ixvodor.hichat88.network.HttpObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Invites friends into the group named by EXTRA_CONTACT_GROUP_ID. Friends are listed by
 * subgroup; those already in the group stay checked and cannot be picked. On success
 * GroupSetEvent 52 is posted so the member screens reload, and the screen closes.
 */
public class GroupInviteMemberActivity extends BaseActivity {
    private String mGroupId;
    private final List<Subgroup> mSubgroups = new ArrayList<>();
    private final List<FriendInfo> mSelectList = new ArrayList<>();
    private ContactFriendAddGroupElvAdapter mAdapter;
    private ExpandableListView mFriendElv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_invite_member);
        // The id must be numeric text: loadFriends parses it with Integer.parseInt, while the
        // invite request sends it as the string.
        mGroupId = getIntent().getStringExtra("EXTRA_CONTACT_GROUP_ID");

        getTitleBar().setTitle("邀请好友");
        getTitleBar().setLeftTextClickListener(v -> finish());
        getTitleBar().setRightText("确定");
        getTitleBar().setRightTextClickListener(v -> invite());

        loadFriends();
        mFriendElv = findViewById(R.id.elv_group_invite_member);
        mAdapter = new ContactFriendAddGroupElvAdapter(this, mSubgroups, null, 1);
        mFriendElv.setAdapter(mAdapter);
        mAdapter.setOnGroupItemClickListener(groupPosition -> {
            if (mFriendElv.isGroupExpanded(groupPosition)) {
                mFriendElv.collapseGroup(groupPosition);
            } else {
                mFriendElv.expandGroup(groupPosition);
            }
        });
        mFriendElv.setOnChildClickListener((ExpandableListView parent, View v, int groupPosition, int childPosition, long id) -> {
            // The group and child positions index straight into mSubgroups, the list the adapter
            // shows; returning true consumes the click.
            toggleFriend(mSubgroups.get(groupPosition).getFriendVOList().get(childPosition));
            return true;
        });
        if (!mSubgroups.isEmpty()) {
            mFriendElv.expandGroup(0);
        }
    }

    /**
     * Friends come from the local subgroups; membership from the local member table.
     */
    private void loadFriends() {
        int groupId = Integer.parseInt(mGroupId);
        for (Subgroup subgroup : SubgroupDbUtils.getUseSubgroups(0)) {
            // A subgroup with no friend list gets an empty one, so the membership loop below and
            // the adapter never meet null.
            if (subgroup.getFriendVOList() == null) {
                subgroup.setFriendVOList(new ArrayList<>());
            }
            for (FriendInfo friendInfo : subgroup.getFriendVOList()) {
                // A friend counts as a member when the local member table has a row for this group
                // and the friend's numeric id.
                boolean isMember = GroupMemberDbUtils.getGroupMember(groupId, Integer.parseInt(friendInfo.getFriendId())) != null;
                friendInfo.setIsInvited(isMember);
                friendInfo.setChecked(isMember);
            }
            mSubgroups.add(subgroup);
        }
    }

    private void toggleFriend(FriendInfo friendInfo) {
        if (friendInfo.getIsInvited()) {
            return;
        }
        if (mSelectList.contains(friendInfo)) {
            mSelectList.remove(friendInfo);
            friendInfo.setChecked(false);
        } else {
            mSelectList.add(friendInfo);
            friendInfo.setChecked(true);
        }
        // The confirm text shows the pick count, e.g. 确定(3) after three picks, and plain 确定 once
        // all picks are cleared.
        getTitleBar().setRightText(mSelectList.isEmpty() ? "确定" : "确定(" + mSelectList.size() + ")");
        mAdapter.notifyDataSetChanged();
    }

    private void invite() {
        // A tap that UiUtil.isFastDoubleClick flags as a quick repeat is ignored.
        if (UiUtil.isFastDoubleClick()) {
            return;
        }
        if (mSelectList.isEmpty()) {
            ToastUtil.showInfo("请选择要邀请的好友");
            return;
        }
        // Only friend ids go to the server, in the order the friends were picked.
        List<String> accountIds = new ArrayList<>();
        for (FriendInfo friendInfo : mSelectList) {
            accountIds.add(friendInfo.getFriendId());
        }
        showLoadingDialog();
        ApiManager.inviteJoinGroup(mGroupId, accountIds).subscribe(new HttpObserver<TDataBean<BaseResult>>(this) {
            @Override
            public void onSucceed(TDataBean<BaseResult> value) {
                ToastUtil.showInfo("邀请成功");
                EventBus.getDefault().post(new GroupSetEvent(EvenName.GROUP_ADD_USER));
                finish();
            }
        });
    }
}
