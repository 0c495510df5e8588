package com.ixvodor.hichat88.function.conversation.friends.addnew.friendsubgroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.main.tabfriends.addnew.friendsubgroup.adapter.MessageMoveGroupingRcvAdapter;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.SubgroupDbUtils;
import com.ixvodor.hichat88.function.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks a subgroup, with the current one checked, and can create a new one.
 * <ul>
 * <li>EXTRA_CONTACT_GROUP_INFO: the group is moved to the picked group subgroup (event 2014).</li>
 * <li>EXTRA_CONTACT_FRIEND_INFO: the friend is moved to the picked friend subgroup (event 2002).</li>
 * <li>otherwise the picked friend subgroup's id and name are returned as the result
 * (EXTRA_CONTACT_FRIEND_SUBGROUP_ID / _NAME).</li>
 * </ul>
 * EXTRA_CONTACT_FRIEND_SUBGROUP_ID names the friend subgroup checked at the start.
 */
public class FriendSubgroupActivity extends MVPBaseActivity<FriendSubgroupContract.View, FriendSubgroupPresenter>
        implements FriendSubgroupContract.View {

    private GroupInfo mGroupInfo;
    private FriendInfo mFriendInfo;
    private String mSubgroupId;
    private Subgroup mPickedSubgroup;
    private final List<Subgroup> mSubgroups = new ArrayList<>();
    private MessageMoveGroupingRcvAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_subgroup);
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("EXTRA_CONTACT_GROUP_INFO");
        mFriendInfo = (FriendInfo) getIntent().getSerializableExtra("EXTRA_CONTACT_FRIEND_INFO");
        if (mGroupInfo != null) {
            mSubgroupId = String.valueOf(mGroupInfo.getGroupClassificationId());
        } else {
            mSubgroupId = getIntent().getStringExtra("EXTRA_CONTACT_FRIEND_SUBGROUP_ID");
        }

        getTitleBar().setTitle("选择分组");
        getTitleBar().setLeftTextClickListener(v -> finish());
        getTitleBar().setRightText("新建分组");
        getTitleBar().setRightTextClickListener(v -> showCreateDialog());

        RecyclerView subgroupRv = findViewById(R.id.rv_friend_subgroup);
        subgroupRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageMoveGroupingRcvAdapter(this, mSubgroups);
        mAdapter.setOnItemClickListener((View view, int position) -> pickSubgroup(mSubgroups.get(position)));
        subgroupRv.setAdapter(mAdapter);
        loadSubgroups();
    }

    /**
     * Group subgroups come from the local database, friend subgroups from the server.
     */
    private void loadSubgroups() {
        if (mGroupInfo != null) {
            showSubgroups(SubgroupDbUtils.getUseSubgroups(1));
        } else {
            mPresenter.getFriendSubgroup();
        }
    }

    /**
     * Subgroups with isDefault 2 or 4 cannot be picked and are left out.
     */
    private void showSubgroups(List<Subgroup> subgroups) {
        mSubgroups.clear();
        if (subgroups != null) {
            for (Subgroup subgroup : subgroups) {
                if (subgroup.getIsDefault() == 2 || subgroup.getIsDefault() == 4) {
                    continue;
                }
                subgroup.setChecked(subgroup.getId() != null && subgroup.getId().equals(mSubgroupId));
                mSubgroups.add(subgroup);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void pickSubgroup(Subgroup subgroup) {
        mPickedSubgroup = subgroup;
        if (mGroupInfo != null) {
            showLoadingDialog();
            mPresenter.moveGroupSubgroup(mGroupInfo.getId(), subgroup.getId());
        } else if (mFriendInfo != null) {
            showLoadingDialog();
            mPresenter.moveFriendSubgroup(mFriendInfo.getId(), subgroup.getId());
        } else {
            Intent data = new Intent();
            data.putExtra("EXTRA_CONTACT_FRIEND_SUBGROUP_ID", subgroup.getId());
            data.putExtra("EXTRA_CONTACT_FRIEND_SUBGROUP_NAME", subgroup.getClassificationName());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void showCreateDialog() {
        DialogUtil.showPromptInputDialog(this, "新建分组", "", inputStr -> {
            if (!TextUtils.isEmpty(inputStr)) {
                showLoadingDialog();
                if (mGroupInfo != null) {
                    mPresenter.createGroupSubGroup(inputStr);
                } else {
                    mPresenter.createFriendSubgroup(inputStr);
                }
            }
        });
    }

    /**
     * A friend subgroup was created.
     */
    @Override
    public void showGroup(BaseResult bean) {
        mPresenter.getFriendSubgroup();
    }

    /**
     * A group subgroup was created; it is stored locally, where the group subgroups are read.
     */
    @Override
    public void showGroupResult(Subgroup bean) {
        if (bean != null) {
            SubgroupDbUtils.addSubgroup(bean, 1);
        }
        showSubgroups(SubgroupDbUtils.getUseSubgroups(1));
    }

    @Override
    public void showFriendGroup(TDataBean<List<Subgroup>> bean) {
        showSubgroups(bean.getData());
    }

    /**
     * The friend was moved; the friend's screen and the contact list pick it up from event 2002.
     */
    @Override
    public void showMoveGroup(BaseResult bean) {
        mFriendInfo.setClassificationId(mPickedSubgroup.getId());
        mFriendInfo.setClassificationName(mPickedSubgroup.getClassificationName());
        EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_FRIEND_SUBGROUP_REFRESH, mFriendInfo));
        finish();
    }

    /**
     * The group was moved; the local group row and the group's screen (event 2014) follow.
     */
    @Override
    public void showMoveGroupResult(TDataBean<BaseResult> bean) {
        int classificationId = Integer.parseInt(mPickedSubgroup.getId());
        GroupInfoDbUtils.updateClassInfo(String.valueOf(mGroupInfo.getId()), classificationId, mPickedSubgroup.getClassificationName());
        mGroupInfo.setGroupClassificationId(classificationId);
        mGroupInfo.setGroupClassificationName(mPickedSubgroup.getClassificationName());
        EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_GROUP_SUBGROUP_REFRESH, mGroupInfo));
        finish();
    }
}
