/*
 * Shows four on/off switches for a group's permissions (searchable, invitations, adding friends,
 * chat ban) and a link to owner transfer. The GroupInfo comes from the "EXTRA_CONTACT_GROUP_INFO"
 * intent extra. Each switch tap sends the flipped flag through editGroupPermission. Only after the
 * server reports success is the value written back into mGroupInfo, stored with GroupInfoDbUtils
 * and redrawn by setGroupPermissionView, which also posts a GroupSetEvent. The activity is on the
 * default EventBus from onCreate until onDestroy and closes itself when the group is dismissed.
 */
package com.ixvodor.hichat88.function.groupinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.GroupSetEvent;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.function.util.TransUtil;
import com.ixvodor.hichat88.network.HttpObserver;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群设置（搜群、邀请、加群、聊天禁止）
 */
public class GroupSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Group being edited, changed in place after each successful edit; if the extra is absent it
     * stays null, the switches send nothing and the views keep their layout defaults.
     */
    private GroupInfo mGroupInfo;
    private ImageView mAllowSearchSwitchBtn,mAllowInviteSwitchBtn,mIsAllowAddSwitchBtn,mTalkBannedSwitchBtn;
    private TextView mAllowOpenMsgTv,mInviteOpenMsgTv,mAddOpenMsgTv,mTalkOpenMsgTv;
    private TextView mManagementTransferTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting);
        // Registered before any view setup so a dismiss event arriving early still closes the
        // screen; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("EXTRA_CONTACT_GROUP_INFO");
        // Order matters: views must be found before setListener attaches handlers and before
        // initViewsData draws their state.
        initViews();
        setListener();
        initViewsData();
    }

    protected void initViews() {
        mAllowSearchSwitchBtn = findViewById(R.id.allow_search_image_btn);
        mAllowInviteSwitchBtn = findViewById(R.id.invite_image_btn);
        mIsAllowAddSwitchBtn = findViewById(R.id.is_allow_add_image_btn);
        mTalkBannedSwitchBtn = findViewById(R.id.id_banned_image_btn);
        mAllowOpenMsgTv = findViewById(R.id.allow_open_msg_tv);
        mInviteOpenMsgTv = findViewById(R.id.invite_open_msg_tv);
        mAddOpenMsgTv = findViewById(R.id.add_open_msg_tv);
        mTalkOpenMsgTv = findViewById(R.id.talk_open_msg_tv);
        mManagementTransferTv = findViewById(R.id.management_transfer_tv);
    }

    protected void initViewsData() {
        getTitleBar().setTitle("群设置");
        // First draw uses clickID 0, so the invite prompt toast cannot appear, but a GroupSetEvent
        // is still posted.
        setGroupPermissionView(false,0);

    }

    protected void setListener() {
        getTitleBar().setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAllowInviteSwitchBtn.setOnClickListener(this);
        mIsAllowAddSwitchBtn.setOnClickListener(this);
        mTalkBannedSwitchBtn.setOnClickListener(this);
        mAllowSearchSwitchBtn.setOnClickListener(this);
        mManagementTransferTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps so one press does not send two toggle requests that would flip
        // the flag back.
        if (UiUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.allow_search_image_btn:
                if(mGroupInfo != null){
                    // Flags are 0/1, so 1 - flag flips them: 1 becomes 0, 0 becomes 1. Type 4
                    // sends only searchFlag; -1 in the other flag slots means "not changed", and
                    // the last argument is the click id used when redrawing.
                    int searchFlag = 1 - mGroupInfo.getSearchFlag();
                    editGroupPermission(mGroupInfo.getId()+"",4,-1,-1,-1,searchFlag,1);
                }
                break;
            case R.id.invite_image_btn:
                if(mGroupInfo != null){
                    int allowInvite = 1 - mGroupInfo.getInviteFlag();
                    // Click id 2 lets the redraw show the "invites not allowed" prompt when
                    // invitations end up off.
                    editGroupPermission(mGroupInfo.getId()+"",1,allowInvite,-1,-1,-1,2);
                }
                break;
            case R.id.is_allow_add_image_btn:
                if(mGroupInfo != null){
                    int addFriendMark = 1 - mGroupInfo.getAddFriendFlag();
                    editGroupPermission(mGroupInfo.getId()+"",2,-1,addFriendMark,-1,-1,3);
                }
                break;
            case R.id.id_banned_image_btn:
                if(mGroupInfo != null){
                    // The ban switch works on groupSpeak directly here, while the view shows it
                    // inverted (selected when groupSpeak is 0).
                    int bannedTalk = 1 - mGroupInfo.getGroupSpeak();
                    editGroupPermission(mGroupInfo.getId()+"",3,-1,-1,bannedTalk,-1,4);
                }
                break;
            case R.id.management_transfer_tv:
                // Passes the same GroupInfo on and closes this screen; a successful transfer there
                // returns to MainActivity instead of here.
                SelectNewGroupManageActivity.startActivity(this,mGroupInfo);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends one permission change. The request holds "id" plus only the field chosen by type 1–4;
     * any other type sends just the id.
     */
    private void editGroupPermission(String groupId, int type, int inviteFlag, int addFriendFlag, int groupSpeak, int searchFlag,int clickId){
        // The loading dialog is shown before the request is built; the map always carries "id" as
        // a string.
        showLoadingDialog();
        Map<String,Object> map = new HashMap<>();
        map.put("id",groupId);
        if (type == 1){
            map.put("inviteFlag",inviteFlag);
        }else if (type == 2){
            map.put("addFriendFlag",addFriendFlag);
        }else if (type == 3){
            map.put("groupSpeak",groupSpeak);
        }else if (type == 4){
            map.put("searchFlag",searchFlag);
        }
        ApiManager.editGroupInfo(map).subscribe(new HttpObserver<TDataBean<BaseResult>>(this){
            @Override
            public void onSucceed(TDataBean<BaseResult> value) {
                ToastUtil.showInfo("修改成功");
                // A value of -1 marks a flag that was not sent. Each onClick path passes exactly
                // one non -1 flag, so only that field is copied into mGroupInfo. Because this runs
                // only on success, a failed request leaves the model and switches unchanged.
                if (inviteFlag != -1) {
                    mGroupInfo.setInviteFlag(inviteFlag);
                }
                if (addFriendFlag != -1){
                    mGroupInfo.setAddFriendFlag(addFriendFlag);
                }
                if (groupSpeak != -1){
                    mGroupInfo.setGroupSpeak(groupSpeak);
                }
                if (searchFlag != -1){
                    mGroupInfo.setSearchFlag(searchFlag);
                }
                // Stored before redrawing so the local database agrees with what the switches
                // show.
                GroupInfoDbUtils.updateGroupInfo(mGroupInfo);
                setGroupPermissionView(true,clickId);
            }
        });
    }

    /**
     * 设置各个设置项的开启状态
     * @param clickID  1搜索 2邀请 3添加好友 4禁止聊天 可以根据需要自定义
     */
    private void setGroupPermissionView(boolean needRefreshUI,int clickID){
        // With no group nothing is drawn and no GroupSetEvent is posted.
        if(mGroupInfo == null){
            return;
        }
        mAllowSearchSwitchBtn.setSelected(TransUtil.intToBoolean(mGroupInfo.getSearchFlag()));
        mAllowInviteSwitchBtn.setSelected(TransUtil.intToBoolean(mGroupInfo.getInviteFlag()));
        mIsAllowAddSwitchBtn.setSelected(TransUtil.intToBoolean(mGroupInfo.getAddFriendFlag()));
        // Uses 1 - groupSpeak, so the ban switch shows the opposite of groupSpeak: groupSpeak 0
        // gives 1, groupSpeak 1 gives 0.
        mTalkBannedSwitchBtn.setSelected(TransUtil.intToBoolean(1-mGroupInfo.getGroupSpeak()));
        // The prompt appears only right after an invite toggle (clickID 2) that leaves inviteFlag
        // at a value other than 1.
        if (mGroupInfo.getInviteFlag() != 1 && clickID == 2){
            ToastUtil.showInfo(R.string.not_allow_invite_prompt);

        }
        setPromptTextView();
        // Posted on every redraw, including the initial one from initViewsData, not just after
        // edits.
        GroupSetEvent groupSetEvent = new GroupSetEvent(EvenName.GROUP_MODIFY_JOINROOM_MODE);
        EventBus.getDefault().post(groupSetEvent);

    }

    /**
     * 设置开启方和关闭方文字
     */
    private void setPromptTextView(){
        // Each label names the action the switch would perform next. A flag other than 1 shows the
        // "open" text, and 1 shows the "close" text. For the ban row the test is on 1 -
        // groupSpeak, so groupSpeak 1 gives 0 and shows the "open ban" text.
        if (mGroupInfo.getSearchFlag() != 1){
            mAllowOpenMsgTv.setText(getString(R.string.open_allow_search_group_chat));
        }else {
            mAllowOpenMsgTv.setText(getString(R.string.close_allow_search_group_chat));
        }
        if (mGroupInfo.getInviteFlag() != 1){
            mInviteOpenMsgTv.setText(getString(R.string.open_allow_invite_group_chat));
        }else {
            mInviteOpenMsgTv.setText(getString(R.string.close_allow_invite_group_chat));
        }
        if (mGroupInfo.getAddFriendFlag() != 1){
            mAddOpenMsgTv.setText(getString(R.string.open_allow_add_group_chat));
        }else {
            mAddOpenMsgTv.setText(getString(R.string.close_allow_add_group_chat));
        }
        if ((1-mGroupInfo.getGroupSpeak()) != 1){
            mTalkOpenMsgTv.setText(getString(R.string.open_allow_banned_group_chat));
        }else {
            mTalkOpenMsgTv.setText(getString(R.string.close_allow_banned_group_chat));
        }
    }

    /**
     * MAIN thread mode lets finish() run on the UI thread; every group event other than
     * CHAT_GROUP_DISMISS is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGroupOpEven groupEven) {
        switch (groupEven.getEvenName()) {
            case EvenName.CHAT_GROUP_DISMISS:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
