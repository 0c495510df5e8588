/*
 * Shows and edits one group chat's settings screen: the header, the member grid, the admin
 * avatars, the viewer's note for the group, the top and shield toggles and links to sub-screens.
 * The group id arrives as an intent extra. The screen first draws from the local database, then
 * asks the presenter for fresh group info and the announcement, and the replies come back through
 * view callbacks such as showGroupSettingData, showData and showNotice. The viewer's role in
 * mGroupInfo.getIsAdmin() (0 member, 1 admin, 2 owner) decides which rows show, which actions are
 * allowed and whether the menu exits or disbands. EventBus events from other screens and
 * group-operation events keep the views and mGroupInfo in step, so the activity registers in
 * onCreate and unregisters in onDestroy.
 */
package com.ixvodor.hichat88.function.conversation.group.groupinfosetting;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.ImgUrl;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.GroupSetEvent;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.bean.even.TopMarkEvent;
import com.ixvodor.hichat88.function.chatroom.view.ShowChatImagesActivity;
import com.ixvodor.hichat88.function.conversation.ScheduledDeleteMsgActivity;
import com.ixvodor.hichat88.function.conversation.friends.addnew.friendsubgroup.FriendSubgroupActivity;
import com.ixvodor.hichat88.function.conversation.group.adapter.GroupInfoSettingGroupMemberAdapter;
import com.ixvodor.hichat88.function.groupinfo.ChatRecordSearchSingleActivity;
import com.ixvodor.hichat88.function.groupinfo.GroupAnnouncementActivity;
import com.ixvodor.hichat88.function.groupinfo.GroupEditAdminActivity;
import com.ixvodor.hichat88.function.groupinfo.GroupInfoEditActivity;
import com.ixvodor.hichat88.function.groupinfo.GroupInfoListActivity;
import com.ixvodor.hichat88.function.groupinfo.GroupIntroduceActivity;
import com.ixvodor.hichat88.function.groupinfo.GroupSettingActivity;
import com.ixvodor.hichat88.function.groupinfo.SettingAddGroupWaysActivity;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.qrcode.MyQRcodeActivity;
import com.ixvodor.hichat88.function.util.DBThreadPool;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.ixvodor.hichat88.function.util.TransUtil;
import com.ixvodor.hichat88.network.HttpObserver;
import com.ixvodor.hichat88.view.CircleImageView;
import com.ixvodor.hichat88.view.PromptDialog;
import com.ixvodor.hichat88.view.dialog.PromptInputDialog;
import com.ixvodor.hichat88.view.dialog.SelectDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊设置
 */
public class GroupInfoSettingActivity extends MVPBaseActivity<GroupInfoSettingContract.View,GroupInfoSettingPresenter> implements GroupInfoSettingContract.View, View.OnClickListener {

    private ImageView avatarIv;
    private ImageView rlLeftBack;
    private TextView nameTv;
    private TextView groupIdTv;
    private TextView memberSumTv;
    private FrameLayout checkMemberFl;
    private ImageView edit_avatar;
    private ImageView edit_name;
    private ImageView img_copy_name;
    private FrameLayout makeTopFl;
    private FrameLayout shieldFl;
    private ImageView makeTopIv;
    private ImageView shieldIv;
    /**
     * Current group state that every handler shares. It is loaded from the local database in
     * initData, replaced by server data in showGroupSettingData, and reloaded or patched by
     * several events. It can be null when no local row exists, which is why most click handlers
     * check it first.
     */
    private GroupInfo mGroupInfo;
    private FrameLayout fl_contact_group_info_group_admin;
    private PromptInputDialog promptInputDialog;
    private FrameLayout fl_contact_group_info_set_groupname;
    private TextView tv_contact_group_info_set_groupname;
    private FrameLayout fl_contact_group_info_set_find_local_chat;
    private FrameLayout fl_contact_group_info_set_find_net_chat;
    private RecyclerView rvGroupMember;
    /**
     * Receives the member list plus the invite and manager entries that addHelpMember appends,
     * laid out six per row by initView.
     */
    GroupInfoSettingGroupMemberAdapter recyclerViewGridAdapter;
    private TextView mGroupInfoBriefIntroductionTv;
    private TextView mGroupOfAnnouncementTv;
    private FrameLayout group_add_way_framelayout;
    private TextView tvAddWayDesc;
    private FrameLayout group_q_code;
    private LinearLayout ll_admin_icon;
    private HorizontalScrollView hsv_admin_icon;
    private RelativeLayout mGroupInfoBriefIntroductionRL;
    private RelativeLayout mGroupOfAnnouncementRL;
    private TextView tv_contact_group_info_group_admin;
    private ImageView mGroupInfoMore;
    private FrameLayout  mGroupSettingFrameLayout;
    private FrameLayout fl_delete_message ;
    private TextView tvDeleteCycle;

    /**
     * Group id as passed in the intent. It is parsed with Integer.parseInt wherever the database
     * or presenter needs an int, so those calls require a numeric value and otherwise throw
     * NumberFormatException.
     */
    private String groupId;

    /**群分类*/
    private FrameLayout selectGroupF1;
    private TextView myGroupTv;

    /**
     * Prompt kinds for showPromptDialog. Position 1 of the more-menu uses quit and position 0 uses
     * clear.
     */
    private final int TYPE_PROMPT_QUIT_GROUP= 0;
    private final int TYPE_PROMPT_CLEAR_CONVERSATION=1;
    /**
     * Confirmation text for the exit or disband prompt, chosen in setMemberView from the viewer's
     * role and the group's class. It stays null until setMemberView has run with non-null group
     * info.
     */
    private String quitPromptStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(false);
        setContentView(R.layout.activity_groupinfosetting);
        //注册eventBus
        EventBus.getDefault().register(this);
        // The event bus is registered before this check, so the early finish below still reaches
        // onDestroy and its unregister.
        groupId = getIntent().getStringExtra("EXTRA_CONTACT_GROUP_ID");
        if (TextUtils.isEmpty(groupId)){
            ToastUtil.showInfo("群设置信息错误");
            finish();
            return;
        }
        // The order matters. initData draws through setMemberView and showData, which write into
        // the views that initView looks up, and setListener attaches to those same views.
        initView();
        initData();
        setListener();
    }


    void initView(){
        fl_contact_group_info_group_admin = findViewById(R.id.fl_contact_group_info_group_admin);
        fl_delete_message = findViewById(R.id.fl_delete_message);

        tvDeleteCycle = findViewById(R.id.tv_delete_cycle);
        rvGroupMember = findViewById(R.id.gv_main_admin_manage);
        hsv_admin_icon = findViewById(R.id.hsv_admin_icon);
        ll_admin_icon = findViewById(R.id.ll_admin_icon);
        tv_contact_group_info_group_admin = findViewById(R.id.tv_contact_group_info_group_admin);
        edit_avatar = findViewById(R.id.edit_avatar);
        edit_name = findViewById(R.id.edit_name);
        img_copy_name = findViewById(R.id.img_copy_name);
        group_add_way_framelayout = findViewById(R.id.group_add_way_framelayout);
        tvAddWayDesc = findViewById(R.id.tvAddWayDesc);
        group_q_code = findViewById(R.id.group_q_code);
        rlLeftBack = findViewById(R.id.rl_left_back);
        avatarIv = findViewById(R.id.civ_contact_group_info_avatar);
        nameTv = findViewById(R.id.tv_contact_group_info_name);
        groupIdTv = findViewById(R.id.tv_contact_group_info_group_id);
        memberSumTv = findViewById(R.id.tv_contact_group_info_member_sum);
        checkMemberFl = findViewById(R.id.fl_contact_group_info_check_group_member);
        makeTopFl = findViewById(R.id.fl_contact_group_info_make_top);
        shieldFl = findViewById(R.id.fl_contact_group_info_shield_group_conversation);
        makeTopIv = findViewById(R.id.iv_contact_group_info_make_top);
        shieldIv = findViewById(R.id.iv_contact_group_info_shield_group_conversation);
        fl_contact_group_info_set_groupname = findViewById(R.id.fl_contact_group_info_set_groupname);
        tv_contact_group_info_set_groupname = findViewById(R.id.tv_contact_group_info_set_groupname);

        fl_contact_group_info_set_find_local_chat = findViewById(R.id.fl_contact_group_info_set_find_local_chat);
        fl_contact_group_info_set_find_net_chat = findViewById(R.id.fl_contact_group_info_set_find_net_chat);
        mGroupInfoBriefIntroductionTv = findViewById(R.id.group_info_brief_introduction_tv);
        mGroupOfAnnouncementTv = findViewById(R.id.group_of_announcement_tv);
        mGroupInfoBriefIntroductionRL = findViewById(R.id.group_info_brief_introduction_relativelayout);
        mGroupOfAnnouncementRL = findViewById(R.id.group_of_announcement_relativelayout);
        mGroupInfoMore = findViewById(R.id.group_info_more_image);
        mGroupSettingFrameLayout = findViewById(R.id.group_setting_framelayout);
        /*****群分类*/
        selectGroupF1 = findViewById(R.id.fl_contact_group_info_sub_group);
        myGroupTv = findViewById(R.id.tv_contact_group_info_my_sub_group);

        // Six columns per row. For larger groups addHelpMember keeps the grid to at most twelve
        // entries, which is two full rows.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 6);
        rvGroupMember.setLayoutManager(mGridLayoutManager);

        recyclerViewGridAdapter = new GroupInfoSettingGroupMemberAdapter();
        rvGroupMember.setAdapter(recyclerViewGridAdapter);

        //账号类型为3时隐藏群分类
        if(3 == UserDataManege.getInstance().getUserData().getAccountType()){
            selectGroupF1.setVisibility(View.GONE);
        }
    }

    void initData(){
        if (!TextUtils.isEmpty(groupId)) {
            // The local copy comes first so the screen has content before the network answers.
            // getGroup may return null, and setMemberView then returns without drawing.
            mGroupInfo = GroupInfoDbUtils.getGroup(Integer.parseInt(groupId));
            setMemberView();
            // Members also come from the local database. showData may drop entries from this list
            // and append action entries to it before the list reaches the adapter.
            List<HGroupMember> memberList= GroupMemberDbUtils.getGroupMemberList(Integer.parseInt(groupId));
            showData(memberList);
            // Fresh group info and the announcement are requested from the presenter. Their
            // replies arrive in showGroupSettingData and showNotice.
            mPresenter.getGroupInfoById(Integer.parseInt(groupId));
            mPresenter.getAnnouncement(groupId);
        }
    }

    protected void setListener() {
        group_q_code.setOnClickListener(this);
        group_add_way_framelayout.setOnClickListener(this);
        hsv_admin_icon.setOnClickListener(this);
        ll_admin_icon.setOnClickListener(this);
        fl_contact_group_info_group_admin.setOnClickListener(this);
        checkMemberFl.setOnClickListener(this);
        makeTopFl.setOnClickListener(this);
        shieldFl.setOnClickListener(this);
        selectGroupF1.setOnClickListener(this);
        avatarIv.setOnClickListener(this);
        rlLeftBack.setOnClickListener(this);
        edit_avatar.setOnClickListener(this);
        edit_name.setOnClickListener(this);
        img_copy_name.setOnClickListener(this);
        fl_delete_message.setOnClickListener(this);

        fl_contact_group_info_set_groupname.setOnClickListener(this);

        fl_contact_group_info_set_find_local_chat.setOnClickListener(this);
        fl_contact_group_info_set_find_net_chat.setOnClickListener(this);
        mGroupInfoBriefIntroductionRL.setOnClickListener(this);
        mGroupOfAnnouncementRL.setOnClickListener(this);
        mGroupInfoMore.setOnClickListener(this);
        mGroupSettingFrameLayout.setOnClickListener(this);

        // A long press copies the group number from the header text. When the text begins with the
        // literal prefix below, the prefix is stripped; otherwise the whole text is copied.
        groupIdTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String text = groupIdTv.getText().toString();
                String from = "群号：";
                if(TextUtils.isEmpty(text)) text = "";
                if (text.startsWith(from)){
                    text = text.replace(from,"");
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData mClipData = ClipData.newPlainText("Label", text);
                cm.setPrimaryClip(mClipData);
                ToastUtil.showInfo("已复制");
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        // A separate database read used only for the classification hint. A group without a
        // classification name gets the default string, and when no local row exists the hint stays
        // as set in the layout.
        GroupInfo groupInfo = GroupInfoDbUtils.getGroup(Integer.parseInt(groupId));
        if (groupInfo!=null){
            if(TextUtils.isEmpty(groupInfo.getGroupClassificationName())) {
                myGroupTv.setHint(getString(R.string.contact_group_my));
            }
            else {
                myGroupTv.setHint(groupInfo.getGroupClassificationName());
            }
        }
    }

    /**
     * Handles the bottom-sheet menu that onClick builds. Position 0 asks before clearing the local
     * conversation, and position 1 asks before exiting or disbanding, using quitPromptStr.
     */
    private SelectDialog.SelectBuilder.OnLvItemClickListener setOnLvItemClickListener(final List<String> list){
        return lvItemPosition -> {
            switch (lvItemPosition){
                case 0:
                    showPromptDialog(TYPE_PROMPT_CLEAR_CONVERSATION,getString(R.string.prompt_confirm_clear_conversation_record));
                    break;
                case 1:
                    showPromptDialog(TYPE_PROMPT_QUIT_GROUP,quitPromptStr);
                    break;
            }
        };
    }

    /**
     * Builds a confirmation dialog whose confirm action depends on promptType. With a null
     * mGroupInfo, confirming does nothing.
     */
    private void showPromptDialog(int promptType,String promptStr){
        PromptDialog.PromptBuilder builder = new PromptDialog.PromptBuilder(this);
        PromptDialog promptDialog = builder.setPromptContent(promptStr)
                .setOnConfirmClickListener(() -> {
                    if(this.mGroupInfo!=null && promptType == TYPE_PROMPT_CLEAR_CONVERSATION){
                        // Deletes the group's stored messages under the "group" type key and then
                        // posts CHAT_DELETE_LOCAL_MESSAGE on the event bus.
                        MessageDbUtils.removeAllMsgs((int) (mGroupInfo.getId()), "group");
                        EventBus.getDefault().post(new GroupSetEvent(EvenName.CHAT_DELETE_LOCAL_MESSAGE));
                    } else if (this.mGroupInfo!=null && promptType == TYPE_PROMPT_QUIT_GROUP){
                        // The presenter's reply for dissolveRoom or exitRoom comes back in
                        // dissolveRoomResult or exitRoomResult, and both close this screen.
                        showLoadingDialog();
                        if (mGroupInfo.getIsAdmin() == 2) {//群主
                            mPresenter.dissolveRoom(String.valueOf(mGroupInfo.getId()));
                        } else {
                            mPresenter.exitRoom(String.valueOf(mGroupInfo.getId()));
                        }
                    }
                })
                .create();
        promptDialog.show();
    }

    /**
     * 设置相关权限
     */
    private void setGroupPermissionView(){
        // Despite the name, this only asks the presenter for the group's member list. Nothing is
        // requested for a null group or for an id of 0.
        if (mGroupInfo==null)return;
        if(mGroupInfo.getId()!=0){
            mPresenter.getGroupMemberList((int) mGroupInfo.getId());
        }
    }

    /**
     * A delete status of 2 shows the not-set text. Any other status treats cycleType as a 1-based
     * index into the deleteTimes array, and only values from 1 to length minus 2 are shown. For
     * example, with a six-item array, types 1 to 4 show items 0 to 3, and any other type leaves
     * the previous text in place.
     */
    private void updateTvDeleteMsg(){
        if (mGroupInfo != null) {
            if (mGroupInfo.getDelMsgStatus() == 2) {
                tvDeleteCycle.setText("未设置");
            } else {
                int type = mGroupInfo.getCycleType();
                String[] cycles = getResources().getStringArray(R.array.deleteTimes);
                if (type > 0 && type <= cycles.length - 2) {
                    tvDeleteCycle.setText(cycles[type - 1]);
                }
            }
        }
    }

    /**
     * Redraws everything derived from mGroupInfo, with visibility decided by isAdmin: 2 is the
     * owner, 1 an admin and anything else an ordinary member. It runs for the local copy in
     * initData and again for each server reply, so the branches set visibility in both directions
     * rather than relying on layout defaults.
     */
    private void setMemberView() {
        if (mGroupInfo==null)return;
        if (mGroupInfo.getIsAdmin() == 2) {
            fl_contact_group_info_group_admin.setVisibility(View.VISIBLE);
            fl_delete_message.setVisibility(View.VISIBLE);
            updateTvDeleteMsg();
        } else {
            fl_contact_group_info_group_admin.setVisibility(View.GONE);
            fl_delete_message.setVisibility(View.GONE);
        }
        // 群备注
        if(!TextUtils.isEmpty(mGroupInfo.getGroupNote())){
            // An empty note leaves the row's current text unchanged.
            tv_contact_group_info_set_groupname.setText(mGroupInfo.getGroupNote());
        }

        // The QR code row appears only when searchFlag is 1. The join-mode and search-flag events
        // below toggle the same row.
        if(mGroupInfo.getSearchFlag() == 1){
            group_q_code.setVisibility(View.VISIBLE);
        } else {
            group_q_code.setVisibility(View.GONE);
        }
        // The description of how people join comes from the presenter, which computes it from this
        // group info.
        tvAddWayDesc.setText(mPresenter.getTipByEnterType(mGroupInfo));

        if(mGroupInfo.getIsAdmin()==2){
            // Owners get the owner prompt, the avatar and name edit icons, the group setting row
            // and the join-way row.
            quitPromptStr = getString(R.string.prompt_disband_group_confirm_1);

            edit_avatar.setVisibility(View.VISIBLE);
            edit_name.setVisibility(View.VISIBLE);
            mGroupSettingFrameLayout.setVisibility(View.VISIBLE);
            group_add_way_framelayout.setVisibility(View.VISIBLE);
        } else{
            // Admins can edit the avatar and name and open the join-way row, but not the group
            // setting row. Ordinary members get none of these. edit_name is INVISIBLE rather than
            // GONE, so it still takes its layout space.
            if (mGroupInfo.getIsAdmin() == 1) {
                edit_avatar.setVisibility(View.VISIBLE);
                edit_name.setVisibility(View.VISIBLE);
                group_add_way_framelayout.setVisibility(View.VISIBLE);
            } else {
                edit_avatar.setVisibility(View.GONE);
                edit_name.setVisibility(View.INVISIBLE);
                group_add_way_framelayout.setVisibility(View.GONE);
            }
            // For non-owners the prompt depends on the class name. Two specific class names pick
            // the confirm_2 or confirm_3 prompt when their counter matches (outNum 2 or
            // vipGroupNum 1). Every other case, including a null class name, uses the plain
            // confirm_1 quit prompt.
            if (mGroupInfo.getClassName()!=null) {
                if (mGroupInfo.getClassName().equals("主播家族")) {
                    if (mGroupInfo.getOutNum() == 2) {
                        quitPromptStr = getString(R.string.prompt_disband_group_confirm_2);

                    } else {
                        quitPromptStr = getString(R.string.prompt_quit_group_confirm_1);
                    }
                } else if (mGroupInfo.getClassName().equals("会员群")) {
                    if (mGroupInfo.getVipGroupNum() == 1) {
                        quitPromptStr = getString(R.string.prompt_disband_group_confirm_3);
                    } else {
                        quitPromptStr = getString(R.string.prompt_quit_group_confirm_1);
                    }
                }
              else  quitPromptStr = getString(R.string.prompt_quit_group_confirm_1);
            }
           else quitPromptStr = getString(R.string.prompt_quit_group_confirm_1);
            mGroupSettingFrameLayout.setVisibility(View.GONE);
        }

        ImgUtil.load(this, this.mGroupInfo.getAvatar(), avatarIv, R.mipmap.img_avatar_default);
        // The group number follows the group_no string. The long-press copy in setListener strips
        // a literal prefix from this text.
        groupIdTv.setText(getString(R.string.group_no) + this.mGroupInfo.getGroupNum());
        nameTv.setText(this.mGroupInfo.getGroupName());
        if(!TextUtils.isEmpty(this.mGroupInfo.getDescription())){
            mGroupInfoBriefIntroductionTv.setText(this.mGroupInfo.getDescription());
        }else{
            mGroupInfoBriefIntroductionTv.setText("未设置简介");
        }
        // The top and shield marks are ints turned into the selected state of their icons. onClick
        // flips them by requesting 1 minus the current value.
        makeTopIv.setSelected(TransUtil.intToBoolean(this.mGroupInfo.getTopMark()));
        shieldIv.setSelected(TransUtil.intToBoolean(this.mGroupInfo.getShieldMark()));
    }

    private void showPromptInputDialog(String inputString) {
        // Edits the viewer's note for the group: at most 12 characters, prefilled with the current
        // note. Empty input is ignored. Otherwise the presenter's result arrives in
        // modifyGroupNoteResult.
        promptInputDialog = new PromptInputDialog.PromptInputBuilder(this)
                .setTitle(R.string.group_nickname_edit)
                .setInputStr(inputString)
                .setMaxInputLength(12)
                .setOnConfirmListener(inputStr -> {
                    if (!TextUtils.isEmpty(inputStr) && mGroupInfo != null) {
                        showLoadingDialog();
                        mPresenter.modifyGroupNote(String.valueOf(mGroupInfo.getId()), inputStr);
                    }
                })
                .create();
        promptInputDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Taps in quick succession are dropped before any branch runs, so one double tap cannot
        // start two activities or send two toggle requests.
        if (UiUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()){
            case R.id.civ_contact_group_info_avatar:
                if(this.mGroupInfo==null)return;
                List<ImgUrl> imgUrlList = new ArrayList<>();
                // Wraps the single group avatar in a one-item list for the image viewer, opened at
                // position 0.
                ImgUrl item = new ImgUrl(this.mGroupInfo.getAvatar());
                imgUrlList.add(item);
                //初始化imgList并调起查看大图
                Intent intent = new Intent(UiUtil.getContext(), ShowChatImagesActivity.class);
                // The activity is started from the application context, which Android allows only
                // with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("IMG_DONWLOAD",true);
                intent.putExtra("IMG_CLICK_POSITION", 0);//判断点击了第几张图片
                intent.putExtra("IMG_LIST_KEY", (Serializable) imgUrlList);
                UiUtil.getContext().startActivity(intent);
                return;
            case R.id.tv_contact_group_info_name:
            case R.id.edit_name:
                // Renaming goes through the shared 25-character title dialog. The entered name is
                // sent by modifyGroupInfo.
                showTitleInputDialog(this, "修改群名", (groupName) -> {
                    modifyGroupInfo(groupName);

                });
                return;
            case R.id.edit_avatar:
                if(this.mGroupInfo!=null) {
                    Intent in2 = new Intent(this, GroupInfoEditActivity.class);
                    in2.putExtra("EXTRA_CONTACT_GROUP_INFO", mGroupInfo);
                    startActivity(in2);
                }
                return;
            case R.id.fl_contact_group_info_check_group_member:
                if(this.mGroupInfo!=null) {
                    Intent intent1 = new Intent(this, GroupInfoListActivity.class);
                    intent1.putExtra("EXTRA_CONTACT_GROUP_INFO", mGroupInfo);
                    startActivity(intent1);
                }
                return;
            case R.id.fl_contact_group_info_group_admin:
            case R.id.hsv_admin_icon:
            case R.id.ll_admin_icon:
                // The admin row, its scroll area and the avatar strip all share this handler.
                // Non-owners get a toast instead of the editor.
                if (this.mGroupInfo!=null) {
                    if (mGroupInfo.getIsAdmin() == 2) {//仅群主可编辑管理员
                        Intent intent2 = new Intent(this, GroupEditAdminActivity.class);
                        intent2.putExtra("EXTRA_CONTACT_GROUP_INFO", mGroupInfo);
                        startActivity(intent2);
                    } else {
                        ToastUtil.showInfo(getString(R.string.is_not_owner_cannot_edit));
                    }
                }
                return;
            case R.id.fl_contact_group_info_make_top:
                if(this.mGroupInfo!=null){
                    showLoadingDialog();
                    // The toggle works by subtraction: a current top mark of 0 requests 1, and 1
                    // requests 0. The icon and the database change only when the presenter calls
                    // makeTopResult.
                    int topMarkStatus = 1 - this.mGroupInfo.getTopMark();
                    this.mPresenter.makeTopGroup(String.valueOf(this.mGroupInfo.getId()), topMarkStatus);

                }
                return;
            case R.id.fl_contact_group_info_set_find_local_chat:
            case R.id.fl_contact_group_info_set_find_net_chat:
                if(this.mGroupInfo!=null) {
                    // Both the local and the network search rows open the same record search
                    // screen, with from set to 0 and the room's id, avatar and name.
                    Intent intentRecordSearch = new Intent(this, ChatRecordSearchSingleActivity.class);
                    intentRecordSearch.putExtra("from", 0);
                    intentRecordSearch.putExtra("room_id", (int) mGroupInfo.getId());
                    intentRecordSearch.putExtra("room_avatar", this.mGroupInfo.getAvatar());
                    String name = this.mGroupInfo.getGroupName();
                    intentRecordSearch.putExtra("room_name", name);
                    startActivity(intentRecordSearch);
                }
                return;

            case R.id.fl_contact_group_info_set_groupname:
                // The current note text, trimmed, becomes the dialog's starting value.
                showPromptInputDialog(tv_contact_group_info_set_groupname.getText().toString().trim());
                return;

            case R.id.fl_contact_group_info_shield_group_conversation:
                if(this.mGroupInfo!=null){
                    showLoadingDialog();
                    // Uses the same 1-minus toggle as the top mark. makeShieldResult applies the
                    // outcome.
                    int shieldMarkStatus = 1 - this.mGroupInfo.getShieldMark();
                    this.mPresenter.makeShieldMark(String.valueOf(this.mGroupInfo.getId()), shieldMarkStatus);
                }
                return;
            case R.id.img_copy_name:
                copyId();
                return;
            case R.id.rl_left_back:
                finish();
                return;
            case R.id.fl_contact_group_info_sub_group:
                //群分类
                Intent groupIntent = new Intent(this, FriendSubgroupActivity.class);
                if(mGroupInfo!=null){
                    groupIntent.putExtra("EXTRA_CONTACT_GROUP_INFO", mGroupInfo);
                }
                startActivity(groupIntent);
                break;
            case R.id.group_q_code:
                //点击二维码的图片，进入页面之后显示
                Intent qCodeIntent = new Intent(this, MyQRcodeActivity.class);
                if (mGroupInfo!=null) {
                    qCodeIntent.putExtra("qrcode_avatar", mGroupInfo.getAvatar());
                    qCodeIntent.putExtra("qrcode_name", mGroupInfo.getGroupName());
                    qCodeIntent.putExtra("qrcode_id", mGroupInfo.getGroupNum());
                    qCodeIntent.putExtra("qrcode", mGroupInfo.getQrCode());
                    qCodeIntent.putExtra("effectiveDuration",mGroupInfo.getEffectiveDuration());
                    qCodeIntent.putExtra("source",1);
                    //判断是群主还是普通群成员,0 普通成员 1 管理员 2群主
                    if(mGroupInfo.getIsAdmin() == 0){
                        qCodeIntent.putExtra("show_code",mGroupInfo.getInviteFlag());
                    } else {
                        qCodeIntent.putExtra("show_code",1);
                    }
                }
                startActivity(qCodeIntent);

                break;
            case R.id.group_add_way_framelayout:
                if(this.mGroupInfo==null)return;
                Intent addWaySetting = new Intent(this, SettingAddGroupWaysActivity.class);
                addWaySetting.putExtra("EXTRA_CONTACT_GROUP_INFO", mGroupInfo);

                startActivity(addWaySetting);
                break;

            case R.id.group_info_brief_introduction_relativelayout:
                if(this.mGroupInfo!=null) {
                    Intent in1 = new Intent(this, GroupIntroduceActivity.class);
                    in1.putExtra("EXTRA_CONTACT_GROUP_INFO", mGroupInfo);
                    startActivity(in1);
                }
                break;
            case R.id.group_of_announcement_relativelayout:
                if(this.mGroupInfo!=null) {
                    // Uses the announcement screen's own static starter and passes the group info.
                    GroupAnnouncementActivity.startActivity(this, GroupAnnouncementActivity.class, mGroupInfo);

                }
                break;
            case R.id.group_info_more_image:
                // Builds the two-item menu whose positions setOnLvItemClickListener handles. Item
                // 0 clears the conversation. Item 1 is disband for the owner and exit for anyone
                // else, including when mGroupInfo is null.
                List<String> list = new ArrayList<>();
                list.add(getString(R.string.clear_conversation));
                if (mGroupInfo != null && mGroupInfo.getIsAdmin() == 2) {//群主
                    list.add(getString(R.string.disband_group));
                } else
                    list.add(getString(R.string.exit_group_chat));
                SelectDialog dialog = new SelectDialog
                        .SelectBuilder(this)
                        .setAllTextColor(R.color.black)
                        .setSelectStrList(list)
                        .setOnLvItemClickListener(setOnLvItemClickListener(list))
                        .setMarginParams(15, 0, 15, 0)
                        .setCancelTextViewMarginParams(15, 15, 15, 10)
                        .create();
                dialog.show();
                break;
            case R.id.group_setting_framelayout://群设置
                // setMemberView shows this row only for owners. The current group info is passed
                // along as it is.
                Intent groupsettingintent = new Intent(this,GroupSettingActivity.class);
                groupsettingintent.putExtra("EXTRA_CONTACT_GROUP_INFO", mGroupInfo);

                startActivity(groupsettingintent);
                break;
            case R.id.fl_delete_message:
                if (mGroupInfo != null) {
                    // Opens the scheduled-deletion screen for this group. The
                    // GROUP_DELETE_MESSAGE_CYCLE_CHANGE branch in onEventMainThread reloads the
                    // cycle text.
                    ScheduledDeleteMsgActivity.start(this, "group", mGroupInfo.getId());
                }
                break;
        }
    }

    private void copyId(){
        if (mGroupInfo == null) {
            return;
        }
        // Copies the raw group number from mGroupInfo rather than the header text, so no prefix
        // needs stripping, unlike the long-press handler.
        String text = mGroupInfo.getGroupNum();

        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clipData = ClipData.newPlainText("", text);
        cm.setPrimaryClip(clipData);
        ToastUtil.showInfo("已复制");
    }

    @Override
    public void showData(List<HGroupMember> memberList) {
        // Receives member lists from initData and from the presenter. A null list shows 0 people
        // and clears the grid, because addHelpMember returns at once on null.
        if (memberList==null){
            memberSumTv.setText("0人");
        }else{
            // handlerGroupManager runs first and removes entries that have no account, so the
            // count shown next excludes them. addHelpMember then trims the same list and appends
            // action entries before the adapter gets it.
            handlerGroupManager(memberList);
            memberSumTv.setText(memberList.size() + "人");
        }
        addHelpMember(memberList);
        recyclerViewGridAdapter.setList(memberList);
    }

    private void handlerGroupManager(List<HGroupMember> memberList){
        // Rebuilds the admin avatar strip. It also changes the caller's list, removing members
        // whose account object is null through the iterator so the loop can remove entries while
        // it walks.
        ll_admin_icon.removeAllViews();
        if (memberList == null){
            return;
        }
        boolean check = true;
        Iterator<HGroupMember> iterator = memberList.iterator();
        while (iterator.hasNext()) {
            HGroupMember temp = iterator.next();
            if(temp.getAccountVo()==null){
                iterator.remove();
                continue;
            }
            // Status 1 marks an admin. Each admin adds one inflated avatar, and the no-admin text
            // is hidden as soon as one is found. For example, three members with one admin give
            // one avatar and hidden text, while none give the text shown below.
            if (temp.getStatus() == 1) {//1为管理员
                check = false;
                View root = View.inflate(this, R.layout.item_group_admin_user, null);
                CircleImageView civ = root.findViewById(R.id.civ_item_avatar);
                ImgUtil.load(this, temp.getAccountVo().getAvatar(), civ, R.drawable.img_avatar_default);
                ll_admin_icon.addView(root);
                tv_contact_group_info_group_admin.setVisibility(View.GONE);
            }
        }
        //处理无管理员的情况
        if (check){
            tv_contact_group_info_group_admin.setVisibility(View.VISIBLE);
        }
    }



    public static void showTitleInputDialog(Activity context,String title,PromptInputDialog.PromptInputBuilder.OnConfirmListener listener){
        // Public helper that shows an input dialog with the given title, capped at 25 characters,
        // and hands the caller's listener the entered text.
        PromptInputDialog.PromptInputBuilder builder = new PromptInputDialog.PromptInputBuilder(context);
        PromptInputDialog promptInputDialog = builder.setTitle(title)
                .setMaxInputLength(25)
                .setInputHint("1~25个字符")
                .setOnConfirmListener(listener)
                .create();
        promptInputDialog.show();
    }

    /**
     * 修改群信息
     */
    private void modifyGroupInfo(String groupName){
        // Sends only the group id and the new name to editGroupInfo.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id",mGroupInfo.getId());
        map.put("groupName",groupName);
        ApiManager.editGroupInfo(map).subscribe(new HttpObserver<TDataBean<BaseResult>>(this) {
            @Override
            public void onSucceed(TDataBean<BaseResult> value) {
                // On success, the GROUP_MODIFY_NAME event is posted before the stored chat room
                // name is updated. This activity's own onEventTrans receives that event to update
                // the header and mGroupInfo.
                ToastUtil.showInfo("修改成功");
                GroupSetEvent event = new GroupSetEvent(EvenName.GROUP_MODIFY_NAME);
                event.setInfo(groupName);
                EventBus.getDefault().post(event);
                ChatRoomDbUtils.updateRoomName(mGroupInfo.getId(), "group",groupName);
            }
        });
    }

    @Override
    public void showGroupSettingData(GroupInfo groupInfo) {
        // Handles a group info reply, including database rows passed in by the invite and
        // add-friend flag events. A null value shows an error and closes the screen. Otherwise the
        // new object replaces mGroupInfo, the header and role-based rows are redrawn, and the
        // member list is requested again.
        if (groupInfo!=null){
            mGroupInfo = groupInfo;
            setMemberView();
            setGroupPermissionView();
        } else {
            ToastUtil.showInfo("群设置信息错误");
            finish();
        }
    }

    //置顶状态
    @Override
    public void makeTopResult(int topMarkStatus) {
        // The in-memory mark and the icon change at once on the calling thread. The two database
        // writes, the chat room reload and the CONVERSATION_MAKE_TOP_REFRESH post run on
        // DBThreadPool. The room is read after both writes, so the event carries the new mark.
        // EventBus delivers it on the main thread to subscribers using ThreadMode.MAIN.
        if(this.mGroupInfo!=null){
            this.mGroupInfo.setTopMark(topMarkStatus);
            makeTopIv.setSelected(TransUtil.intToBoolean(topMarkStatus));
            DBThreadPool.getInstance().execute(() -> {
                //更新置顶状态
                ChatRoomDbUtils.updateTopMark(Integer.parseInt(groupId), "group",topMarkStatus);
                GroupInfoDbUtils.updateTopMark(Integer.parseInt(groupId),topMarkStatus);
                TopMarkEvent event = new TopMarkEvent(EvenName.CONVERSATION_MAKE_TOP_REFRESH);
                HChatRoom currentChatRoom = ChatRoomDbUtils.getRoom(Integer.parseInt(groupId), "group");
                event.setCurrentChatRoom(currentChatRoom);
                EventBus.getDefault().post(event);
            });
        }
    }
    //屏蔽状态
    @Override
    public void makeShieldResult(int shieldMarkStatus) {
        // Follows the same steps as makeTopResult, but the two database updates and the
        // CONVERSATION_SHIRLD_TOP_REFRESH post run on the calling thread instead of DBThreadPool.
        if(this.mGroupInfo!=null){
            this.mGroupInfo.setShieldMark(shieldMarkStatus);
            shieldIv.setSelected(TransUtil.intToBoolean(shieldMarkStatus));
            ChatRoomDbUtils.updateShieldMark(Integer.parseInt(groupId),"group",shieldMarkStatus);
            GroupInfoDbUtils.updateShieldMark(Integer.parseInt(groupId), shieldMarkStatus);
            EventBus.getDefault().post(new BaseEven(EvenName.CONVERSATION_SHIRLD_TOP_REFRESH));
        }
    }
    //退出群聊
    @Override
    public void exitRoomResult() {
        // Reached after a confirmed exit from showPromptDialog. The screen simply closes.
        finish();
    }
    //解散群聊
    @Override
    public void dissolveRoomResult() {
        // Reached after the owner confirms disbanding in showPromptDialog. The screen closes in
        // the same way.
        finish();
    }
    //修改群备注名
    @Override
    public void modifyGroupNoteResult(String groupNote) {
        // Shows the new note and requests the member list again through setGroupPermissionView.
        tv_contact_group_info_set_groupname.setText(groupNote);
        setGroupPermissionView();
    }

    @Override
    public void showNotice(String NoticeStr) {
        // Shows the announcement text from the presenter's getAnnouncement reply as given.
        mGroupOfAnnouncementTv.setText(NoticeStr);
    }

    private void addHelpMember(List<HGroupMember> memberList){
        // Appends the action entries that follow the members in the grid. An entry with id -1 is
        // the invite entry. An entry with id -2 is the manager entry, and its status carries the
        // viewer's role.
        if (this.mGroupInfo==null || memberList == null)return;
        // With fewer than 10 members every member stays. Invite is added when inviteFlag is 1 or
        // the viewer is an admin or the owner, and manager is added only for an admin or the
        // owner. For example, 9 members viewed by the owner give 11 entries.
        if (memberList.size() < 10) {
            if(this.mGroupInfo.getInviteFlag() == 1 || this.mGroupInfo.getIsAdmin() == 1 || this.mGroupInfo.getIsAdmin() == 2) {
                HGroupMember hGroupMemberInvate = new HGroupMember();
                hGroupMemberInvate.setId(-1L);
                hGroupMemberInvate.setGroupId((int) this.mGroupInfo.getId());
                memberList.add(hGroupMemberInvate);
            }
            //管理员
            if (this.mGroupInfo.getIsAdmin() == 1 || this.mGroupInfo.getIsAdmin() == 2) {
                HGroupMember hGroupMemberManager = new HGroupMember();
                hGroupMemberManager.setId(-2L);
                hGroupMemberManager.setGroupId((int) this.mGroupInfo.getId());
                hGroupMemberManager.setStatus(this.mGroupInfo.getIsAdmin());
                memberList.add(hGroupMemberManager);
            }
        } else {// 其他情况
            // From 10 members on, mark is the last index kept. Each action entry that will be
            // appended lowers it by one, so members plus actions fill two six-column rows. For
            // example, invite on and the owner viewing gives mark 9: indices 0 to 9 stay, which is
            // 10 members, and the two actions make 12.
            int mark = 11;
            if (this.mGroupInfo.getInviteFlag() == 1) {
                mark--;
            }
            if (this.mGroupInfo.getIsAdmin() == 1 || this.mGroupInfo.getIsAdmin() == 2) {
                mark --;
            }

            // Removing at i and then stepping back keeps i at the same position, so the loop cuts
            // the list down to mark + 1 members.
            for (int i = 0; i < memberList.size(); i++) {
                if (i > mark){
                    memberList.remove(i);
                    i--;
                }
            }
            // 邀请按钮
            if (this.mGroupInfo.getInviteFlag() == 1) {
                HGroupMember hGroupMemberInvate = new HGroupMember();
                hGroupMemberInvate.setId(-1L);
                hGroupMemberInvate.setGroupId((int) this.mGroupInfo.getId());
                memberList.add(hGroupMemberInvate);
            }
            //管理员
            if (this.mGroupInfo.getIsAdmin() == 1 || this.mGroupInfo.getIsAdmin() == 2) {
                // 邀请按钮
                boolean isHas = false;
                // Looks for an invite entry added just above. Admins and owners get one even when
                // inviteFlag is off.
                for(HGroupMember member : memberList){
                    if(member.getId()==-1L){
                        isHas =true;
                        break;
                    }
                }
                if(!isHas){
                    HGroupMember hGroupMemberInvate = new HGroupMember();
                    hGroupMemberInvate.setId(-1L);
                    hGroupMemberInvate.setGroupId((int) this.mGroupInfo.getId());
                    memberList.add(hGroupMemberInvate);
                }
                HGroupMember hGroupMemberManager = new HGroupMember();
                hGroupMemberManager.setId(-2L);
                hGroupMemberManager.setGroupId((int) this.mGroupInfo.getId());
                hGroupMemberManager.setStatus(this.mGroupInfo.getIsAdmin());
                memberList.add(hGroupMemberManager);
                // When invite was not budgeted in mark, the admin branch has by now appended two
                // action cells, so removing the entry three from the end drops the last kept
                // member. With invite off and an admin viewer: 11 members + invite + manager = 13
                // entries, and this removal leaves 12, two full rows of the 6-column grid.
                if (!isHas) {
                    memberList.remove(memberList.size() - 3);
                }
            }
        }
    }

    private void updateMembers(){
        // Reloads members from the database after add or remove events. The adapter is emptied
        // first and then given the list as decorated by addHelpMember. Unlike showData, this
        // leaves the member count text and the admin strip as they were.
        recyclerViewGridAdapter.setList(null);
        List<HGroupMember> memberList= GroupMemberDbUtils.getGroupMemberList(Integer.parseInt(groupId));
        addHelpMember(memberList);
        recyclerViewGridAdapter.setList(memberList);
    }

    private void updateManagers(){
        // Rebuilds only the admin avatar strip from a fresh database read. The list it edits is
        // local and never reaches the grid.
        ll_admin_icon.removeAllViews();
        List<HGroupMember> memberList= GroupMemberDbUtils.getGroupMemberList(Integer.parseInt(groupId));
        handlerGroupManager(memberList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTrans(GroupSetEvent event){
        // Applies changes posted from elsewhere, including the GROUP_MODIFY_NAME that
        // modifyGroupInfo in this activity posts.
        switch (event.getType()){
            case EvenName.GROUP_MODIFY_NAME://修改群名称
                nameTv.setText(event.getInfo());
                if (this.mGroupInfo!=null){
                    this.mGroupInfo.setGroupName(event.getInfo());
                }
                break;
            //更新群成员
            case EvenName.GROUP_REMOVE_USER:
            case EvenName.GROUP_ADD_USER:
                updateMembers();
                break;
            case EvenName.GROUP_MODIFY_ADD_MANAGER:
            case EvenName.GROUP_MODIFY_REMOVE_MANAGER:
                updateManagers();
                break;
            // 群公告
            case EvenName.CONTACT_GROUP_ANNOUNCEMENT_REFRESH:
                mGroupOfAnnouncementTv.setText(event.getInfo());
                break;
            case EvenName.GROUP_MODIFY_JOINGROUP_MODE:
                // The stored row replaces mGroupInfo only when it exists. The description comes
                // from the event itself rather than from getTipByEnterType.
                GroupInfo storedInfo = GroupInfoDbUtils.getGroup(Integer.parseInt(groupId));
                if (storedInfo != null) this.mGroupInfo = storedInfo;
                tvAddWayDesc.setText(event.getInfo());
                if (this.mGroupInfo != null) {
                    if(this.mGroupInfo.getSearchFlag()==1){
                        group_q_code.setVisibility(View.VISIBLE);
                    }else {
                        group_q_code.setVisibility(View.GONE);
                    }
                }
                break;
            case EvenName.CHAT_GROUP_MEMBER_NOTE_CHANGE:
                tv_contact_group_info_set_groupname.setText(event.getInfo());
                // A note change from another screen also triggers a fresh member list request.
                setGroupPermissionView();
                break;
            case EvenName.GROUP_MODIFY_JOINROOM_MODE:
                // Unlike the join-group branch, this assignment sets mGroupInfo to null when no
                // row is stored. The null-guarded actions then do nothing.
                this.mGroupInfo = GroupInfoDbUtils.getGroup(Integer.parseInt(groupId));
                break;
            case EvenName.GROUP_MODIFY_DESCRIPTION:
                //群介绍
                mGroupInfoBriefIntroductionTv.setText(event.getInfo());
                break;
            //群图片
            case EvenName.GROUP_MODIFY_AVATAR:
                if (this.mGroupInfo != null) {
                    this.mGroupInfo.setAvatar(event.getInfo());
                    ImgUtil.load(this, this.mGroupInfo.getAvatar(), avatarIv, R.mipmap.img_avatar_default);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEven even) {
        switch (even.getEvenName()) {
            case EvenName.GROUP_OPEN_INVITE_FLAG:
            case EvenName.GROUP_CLOSE_INVITE_FLAG:
            case EvenName.GROUP_OPEN_ADD_FRIEND_FLAG:
            case EvenName.GROUP_CLOSE_ADD_FRIEND_FLAG:
                // These flag events carry a group id, and other groups are ignored. The fresh
                // database row goes through showGroupSettingData, so a missing row closes the
                // screen.
                if(even.getIntData()==Integer.parseInt(groupId)){
                    showGroupSettingData(mGroupInfo = GroupInfoDbUtils.getGroup(even.getIntData()));
                }
                break;
            case EvenName.CONTACT_GROUP_SUBGROUP_REFRESH:
                // Only the classification name and id are copied into the current group info. The
                // label shows the new name as text, not as the hint that setListener sets.
                if (even.getEvenObject() != null) {
                    GroupInfo info = (GroupInfo) even.getEvenObject();
                    if (info != null) {
                        if (mGroupInfo != null) {
                            mGroupInfo.setGroupClassificationName(info.getGroupClassificationName());
                            mGroupInfo.setGroupClassificationId(info.getGroupClassificationId());
                        }
                        myGroupTv.setText(info.getGroupClassificationName());
                    }
                }
                break;
            case EvenName.CANCEL_GROUP_SEARCH_FLAG:
                // The text and QR visibility are set directly here, and mGroupInfo's fields are
                // left unchanged.
                tvAddWayDesc.setText("不允许群被搜索");
                group_q_code.setVisibility(View.GONE);
                break;
            case EvenName.GROUP_ENTER_TYPE:
                tvAddWayDesc.setText("允许任何人加群");
                group_q_code.setVisibility(View.VISIBLE);
                break;
            case EvenName.CANCEL_GROUP_ENTER_TYPE:
                // Asks the server again instead of the database, with the result arriving in
                // showGroupSettingData.
                mPresenter.getGroupInfoById(Integer.parseInt(groupId));
                break;
            case EvenName.GROUP_DELETE_MESSAGE_CYCLE_CHANGE:
                // Reloads the stored row so updateTvDeleteMsg reads the new status and cycle type.
                // When no row exists, the text stays as it was, because updateTvDeleteMsg skips
                // null.
                mGroupInfo = GroupInfoDbUtils.getGroup(Integer.parseInt(groupId));
                updateTvDeleteMsg();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGroupOpEven groupEven) {
        // Group-operation events. Admin changes rebuild the avatar strip and member changes
        // rebuild the grid, both read from the local database, and a dismiss closes the screen.
        switch (groupEven.getEvenName()){
            case EvenName.CHAT_GROUP_MANAGERS_CHANGE:
                updateManagers();
                break;
            case EvenName.CHAT_GROUP_DISMISS:
                finish();
                break;
            case EvenName.CHAT_GROUP_MEMBER_CHANGE:
                updateMembers();
                break;
            case EvenName.CHAT_GROUP_BASEINFO_CHANGE:
                // Reloads by the event's conversation id. The header is only redrawn when that
                // group is this screen's group and exists locally.
                GroupInfo newGroupinfo= GroupInfoDbUtils.getGroup((int) groupEven.getConversationId());
                if (newGroupinfo!=null && groupEven.getConversationId() == Integer.parseInt(groupId)){
                    this.mGroupInfo = newGroupinfo;
                    nameTv.setText(newGroupinfo.getGroupName());
                    ImgUtil.load(this, this.mGroupInfo.getAvatar(), avatarIv, R.mipmap.img_avatar_default);
                    if(!TextUtils.isEmpty(this.mGroupInfo.getDescription())){
                        mGroupInfoBriefIntroductionTv.setText(this.mGroupInfo.getDescription());
                    }else{
                        mGroupInfoBriefIntroductionTv.setText("未设置简介");
                    }
                }
                break;
        }
    }

    private String getCurrentUId() {
        if(UserDataManege.Companion.getInstance().getUserData()==null){
            return "";
        }
        String uid = UserDataManege.Companion.getInstance().getUserData().getId();
        if (TextUtils.isEmpty(uid)) {
            return "";
        }
        return uid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that onCreate registered, so the bus stops delivering events
        // to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
