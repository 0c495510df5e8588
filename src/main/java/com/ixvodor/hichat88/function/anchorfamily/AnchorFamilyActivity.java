/*
 * Shows a list of chat groups loaded through AnchorFamilyPresenter, lets the user check groups not
 * yet joined, and sends one join request for the checked ones. The intent extra "url" picks the
 * group type. Each load refills mAnchorFamilyList in place, and init() then rebuilds mUnSelectList
 * and clears every selection. Row clicks toggle a group's checked flag and its id in mGroupList,
 * and the select-all box and join button follow those two lists. Refusal codes become a
 * PromptDialog in showDialog, where code "4" can open the assistant chat or the login screen.
 */
package com.ixvodor.hichat88.function.anchorfamily;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.AnchorFamilyInfo;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.login.LoginActivity;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.view.PromptDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 主播家族界面
 */

public class AnchorFamilyActivity extends MVPBaseActivity<AnchorFamilyContract.View, AnchorFamilyPresenter>
        implements AnchorFamilyContract.View, View.OnClickListener {

    private SmartRefreshLayout srlRefreshLayout;
    private AnchorFamilyAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Groups from the latest response; the adapter holds this same list object, so it is cleared
     * and refilled in place and never reassigned.
     */
    private final List<GroupInfo> mAnchorFamilyList = new ArrayList<>();
    //未加入的家族
    private final List<GroupInfo> mUnSelectList = new ArrayList<>();
    /**
     * Ids of the checked groups as decimal strings, which is what joinGroup sends; each toggle
     * adds or removes one id, so its size can be compared with the unjoined-group count.
     */
    private List<String> mGroupList = new ArrayList<>();
    private CheckBox tvAll;
    private TextView tvJoinGroup;
    private boolean isAllSelect = false;
    private RecyclerView rcvAnchor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_family);
        getTitleBar().setTitle(getIntent().getStringExtra("title"));
        initView();
        showLoadingDialog();
        initData();
    }

    private void initView() {
        srlRefreshLayout = findViewById(R.id.srl_refresh_layout);
        tvAll = findViewById(R.id.tv_all);
        tvJoinGroup = findViewById(R.id.tv_join_group);
        rcvAnchor = findViewById(R.id.rcv_anchor_container);
        tvAll.setOnClickListener(this);
        tvJoinGroup.setOnClickListener(this);
        // Pull-to-refresh reruns the same query; showAnchorFamily stops the refresh animation when
        // the data arrives.
        srlRefreshLayout.setOnRefreshListener(refreshLayout -> initData());
        mAdapter = new AnchorFamilyAdapter(this, mAnchorFamilyList);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvAnchor.setLayoutManager(linearLayoutManager);
        rcvAnchor.setAdapter(mAdapter);
        // position indexes mAnchorFamilyList, the adapter's own list, and the clicked view's id
        // picks the action; every path ends in notifyDataSetChanged.
        mAdapter.setOnGroupItemClickListener((view, position) -> {
            GroupInfo groupInfo = mAnchorFamilyList.get(position);
            switch (view.getId()) {
                case R.id.tv_refuse:
                    // The dialog text for refusal code "2" names the group already joined, so a
                    // missing name is passed as an empty string.
                    if (groupInfo.getSameGroup() != null) {
                        showDialog(groupInfo.getRefuse(), groupInfo.getSameGroup());
                    } else {
                        showDialog(groupInfo.getRefuse(),"");
                    }
                    break;
                case R.id.tv_chat:
                    // tv_chat is only visible on joined rows, so this opens the chat of a group
                    // the user already belongs to.
                    ChatRoomManager.startGroupRoomActivity(this, String.valueOf(groupInfo.getId()), groupInfo.getGroupName(), groupInfo.getAvatar());
                    break;
                // Because && binds tighter than ||, the dialog shows only when outNum is 3 or more
                // and refuse is null, "1" or "2". For example, refuse "1" with outNum 3 opens the
                // dialog, while refuse "4" with outNum 5, or any refuse with outNum 2, toggles the
                // row.
                default:
                    // 不可选时弹出原因，否则切换选中状态
                    if(!(groupInfo.getRefuse()!=null&&!groupInfo.getRefuse().equals("1")
                            &&!groupInfo.getRefuse().equals("2")||groupInfo.getOutNum()<3)){
                        if (groupInfo.getSameGroup() != null) {
                            showDialog(groupInfo.getRefuse(), groupInfo.getSameGroup());
                        } else {
                            showDialog(groupInfo.getRefuse(),"");
                        }
                    }else{
                        if (mAnchorFamilyList.get(position).isChecked()) {
                            mAnchorFamilyList.get(position).setChecked(false);
                            // Removal matches by string value, and the id is formatted the same
                            // way as in the add below, so it drops the id added earlier.
                            mGroupList.remove(mAnchorFamilyList.get(position).getId() + "");
                        } else {
                            mAnchorFamilyList.get(position).setChecked(true);
                            mGroupList.add(mAnchorFamilyList.get(position).getId() + "");
                        }
                        // Equal sizes mean every unjoined group is checked, e.g. two of two;
                        // joined rows never reach this branch because the adapter ignores their
                        // row clicks.
                        if (mGroupList.size() == mUnSelectList.size()) {
                            isAllSelect = true;
                            tvAll.setText("取消全选");
                            tvAll.setChecked(true);
                        } else {
                            isAllSelect = false;
                            tvAll.setText("全选");
                            tvAll.setChecked(false);
                        }
                        if (mGroupList.size() > 0) {
                            tvJoinGroup.setEnabled(true);
                        } else {
                            tvJoinGroup.setEnabled(false);
                        }
                    }
                    break;
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Maps the "url" extra to a query type, "ZBJZ" to 1 and "HDQ" to 2; a missing or other value
     * sends no request.
     */
    private void initData() {
        if (getIntent().getStringExtra("url") != null && getIntent().getStringExtra("url").equals("ZBJZ")) {
            mPresenter.queryGroup(1);
        } else if (getIntent().getStringExtra("url") != null && getIntent().getStringExtra("url").equals("HDQ")) {
            mPresenter.queryGroup(2);
        }
    }

    /**
     * @Description:默认初始化状态
     */
    private void init() {
        // Runs after each load: resets select-all, unchecks every group and empties mGroupList
        // through setData(false), then rebuilds mUnSelectList from the new groups.
        isAllSelect = false;
        mUnSelectList.clear();
        setData(false);
        //未加入列表
        mUnSelectList.addAll(mAnchorFamilyList);
        // Copies all groups, then drops those with isJoin 1, leaving the groups the user can still
        // select; for 3 groups with 1 joined, 2 remain.
        for (GroupInfo data : mAnchorFamilyList) {
            if (data.getIsJoin() == 1) {
                mUnSelectList.remove(data);
            }
        }
    }

    @Override
    public void showAnchorFamily(List<GroupInfo> anchorFamilyList) {
        srlRefreshLayout.finishRefresh();
        mAnchorFamilyList.clear();
        mAnchorFamilyList.addAll(anchorFamilyList);
        mAdapter.notifyDataSetChanged();
        // init must come after the list is replaced, because it derives mUnSelectList from the new
        // contents.
        init();
    }

    @Override
    public void showJoinResult(TDataBean<AnchorFamilyInfo> value) {
        // Reloads first; when the reload arrives, showAnchorFamily clears every selection and
        // mGroupList.
        initData();
        if (value.getData() != null&&value.getData().getMstatus()!=null) {
            // Status "0" means under review, "1" approved and "-1" refused or left, which shows
            // the refusal dialog; other values, or null data or status, only trigger the reload.
            switch (value.getData().getMstatus()) {
                case "0":
                    ToastUtil.showInfo("审核中，请稍等....");
                    break;
                case "1":
                    tvJoinGroup.setEnabled(false);
                    ToastUtil.showInfo("已审核通过");
                    break;
                case "-1":
                    //审核未通过或退群
                    if (value.getData().getSameGroup() != null) {
                        showDialog(value.getData().getRefuse(), value.getData().getSameGroup());
                    } else {
                        showDialog(value.getData().getRefuse(),"");
                    }
                    break;
                default:
                    break;

            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // With no unjoined groups, select-all cannot turn on and stays unchecked;
                // otherwise each click flips isAllSelect and setData applies it to every row.
                if (mUnSelectList.size() == 0) {
                    tvAll.setChecked(false);
                    isAllSelect = false;
                } else {
                    tvAll.setChecked(true);
                    if (isAllSelect) {
                        isAllSelect = false;
                    } else {
                        isAllSelect = true;
                    }
                }
                setData(isAllSelect);
                break;
            case R.id.tv_join_group:
                // Sends nothing when no id is checked; showJoinResult reports the outcome and
                // reloads the list.
                if (mGroupList.size() > 0) {
                    String verifyInfo = "我是" + UserDataManege.Companion.getInstance().getUserData().getUsername();
                    showLoadingDialog();
                    mPresenter.joinGroup(mGroupList, verifyInfo);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Together with onCreate, this queries on first display and again on each return to the
        // screen, and each result resets the selection through init().
        showLoadingDialog();
        initData();
    }

    /**
     * Applies select-all or clear-all to every row's checked flag, tv_all's text and check state,
     * mGroupList and the join button, then redraws.
     */
    private void setData(boolean isAll) {
        for (GroupInfo data : mAnchorFamilyList) {
            // Clearing at the top of each outer pass stops the inner loop from stacking ids; with
            // three groups, one joined, mGroupList ends with two ids rather than six.
            mGroupList.clear();
            if (isAll) {
                tvAll.setChecked(true);
                tvAll.setText("取消全选");
                data.setChecked(true);
                for (GroupInfo info : mAnchorFamilyList) {
                    if (info.getIsJoin() != 1) {
                        mGroupList.add(info.getId() + "");
                    }
                }
            } else {
                tvAll.setChecked(false);
                mGroupList.clear();
                tvAll.setText("全选");
                data.setChecked(false);
            }
            tvJoinGroup.setEnabled(isAll);
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * A null refuseId is handled the same as an unknown code.
     * An unknown code leaves the content and confirm text empty.
     */
    private void showDialog(String refuseId,String sameGroup ) {
        String refuse = "";
        String cancelText = "";
        String confirmText = "";
        boolean isTitleVisible = false;
        boolean isCancelVisible = false;
        PromptDialog.PromptBuilder pBuilder = new PromptDialog.PromptBuilder(this);
        // Each code sets the content, the button texts and whether the title and cancel button
        // show; only "2" uses sameGroup, and "3" and "5" share one text.
        switch (refuseId == null ? "" : refuseId) {
            case "1":
                refuse = "您已多次退群，请于30天后再申请";
                isTitleVisible = false;
                isCancelVisible = false;
                cancelText = "";
                confirmText = "知道了";
                break;
            case "2":
                refuse = "您已加入“"+sameGroup+"”，同个主播家族群只能加入1个哦";
                isTitleVisible = false;
                isCancelVisible = false;
                cancelText = "";
                confirmText = "知道了";
                break;
            case "3":
            case "5":
                refuse = " 审核未通过，请速联系群管";
                isTitleVisible = true;
                isCancelVisible = false;
                cancelText = "";
                confirmText = "知道了";
                break;
            // Code "4" is the only case with a cancel button, and its confirm opens the assistant
            // chat.
            case "4":
                refuse = "审核未通过，请速联系小助手";
                isTitleVisible = true;
                isCancelVisible = true;
                cancelText = "取消";
                confirmText = "小助手";
                break;
            default:
                break;
        }
        PromptDialog promptDialog = pBuilder.setPromptTitle("审核未通过")
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                .setPromptContent(refuse)
                .setOnConfirmClickListener(new PromptDialog.PromptBuilder.OnConfirmClickListener() {
                    @Override
                    public void confirmClick() {

                        // The listener acts only for code "4"; for other codes the confirm click
                        // runs no code here.
                        if ("4".equals(refuseId)) {
                            if (UserDataManege.Companion.getInstance().isLogin()) {
                                if (UserDataManege.Companion.getInstance().getUserData().getAssistantAccountVo() != null) {
                                    int roomId = UserDataManege.Companion.getInstance().getUserData().getAssistantAccountVo().getId().intValue();
                                    // Reuses the stored assistant room for this id when one
                                    // exists, otherwise builds a new one from the account's avatar
                                    // and nickname.
                                    HChatRoom chatRoom = ChatRoomDbUtils.getRoom(roomId, "assistant");
                                    if (chatRoom == null) {
                                        chatRoom = new HChatRoom(roomId, "assistant");
                                        chatRoom.setAvatar(UserDataManege.Companion.getInstance().getUserData().getAssistantAccountVo().getAvatar());
                                        chatRoom.setNickName(UserDataManege.Companion.getInstance().getUserData().getAssistantAccountVo().getNickName());
                                    }
                                    ChatRoomActivity.Companion.start(AnchorFamilyActivity.this, chatRoom);
                                }
                                return;
                            } else {
                                //前往登录
                                LoginActivity.Companion.start(AnchorFamilyActivity.this);
                                return;
                            }
                        }
                    }
                }).setTitleVisible(isTitleVisible).setCancelVisible(isCancelVisible).create();
        promptDialog.show();
    }
}
