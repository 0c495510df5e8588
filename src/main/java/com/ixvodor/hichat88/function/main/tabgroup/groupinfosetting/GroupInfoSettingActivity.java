/*
 * Shows and edits one group's settings: its header (avatar, name, number, description), note, join
 * mode, top and shield marks, a six-column member grid and a row of member avatars. The group id
 * comes from the launch intent, and the cached GroupInfo read from GroupDataSource is shown before
 * the presenter's fresh data replaces it. The groupInfo field is the shared state. Presenter
 * callbacks, three EventBus subscriptions and the page's own actions all replace or patch it, then
 * repaint the views from it. Clicks open sub-screens or call the presenter or ApiService, and
 * results return through the view callbacks or through events posted to the bus.
 */
package com.ixvodor.hichat88.function.main.tabgroup.groupinfosetting;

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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.event.MessageEvent;
import com.evnetor.baseframe.util.CommonUtil;
import com.evnetor.baseframe.util.LogUtil;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.network.ResultObserver;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.ImgUrl;
import com.ixvodor.hichat88.bean.even.GroupSetEvent;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.bean.even.TopMarkEvent;
import com.ixvodor.hichat88.function.chatroom.view.ShowChatImagesActivity;
import com.ixvodor.hichat88.function.data.ApiService;
import com.ixvodor.hichat88.function.data.db.ChatRoomCache;
import com.ixvodor.hichat88.function.data.db.ConversationRemover;
import com.ixvodor.hichat88.function.data.db.GroupDataSource;
import com.ixvodor.hichat88.function.data.db.GroupMemberDao;
import com.ixvodor.hichat88.function.groupinfo.ChatRecordSearchSingleActivity;
import com.ixvodor.hichat88.function.groupinfo.GroupAnnouncementActivity;
import com.ixvodor.hichat88.function.groupinfo.GroupEditAdminActivity;
import com.ixvodor.hichat88.function.groupinfo.GroupInfoEditActivity;
import com.ixvodor.hichat88.function.groupinfo.GroupInfoListActivity;
import com.ixvodor.hichat88.function.groupinfo.GroupIntroduceActivity;
import com.ixvodor.hichat88.function.groupinfo.GroupSettingActivity;
import com.ixvodor.hichat88.function.groupinfo.SettingAddGroupWaysActivity;
import com.ixvodor.hichat88.function.main.tabfriends.addnew.friendsubgroup.FriendSubgroupActivity;
import com.ixvodor.hichat88.function.main.tabgroup.adapter.GroupInfoSettingGroupMemberAdapter;
import com.ixvodor.hichat88.function.qrcode.MyQRcodeActivity;
import com.ixvodor.hichat88.function.util.BackgroundExecutor;
import com.ixvodor.hichat88.function.util.ImageLoader;
import com.ixvodor.hichat88.function.util.MarkUtils;
import com.ixvodor.hichat88.view.CircleImageView;
import com.ixvodor.hichat88.view.popup.ConfirmDialogBuilder;
import com.ixvodor.hichat88.view.dialog.InputDialog;
import com.ixvodor.hichat88.view.dialog.ListDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the single click listener for every tappable setting row.
 * onClick picks the action by view id.
 */
public class GroupInfoSettingActivity extends MVPBaseActivity<GroupInfoSettingView, GroupInfoSettingPresenter> implements GroupInfoSettingView, View.OnClickListener {
    /**
     * Null until the local store or the presenter supplies a group, so most handlers return early
     * or skip work while it is null. It is replaced wholesale by loads and patched field by field
     * by events.
     */
    private GroupInfo groupInfo;

    private TextView groupNameText, groupNumText, memberCountText, classificationText;

    private FrameLayout memberListLayout, topMarkLayout, shieldMarkLayout;
    private ImageView topMarkToggle, shieldMarkToggle;

    private FrameLayout groupNoteLayout;
    private TextView noteText;
    private FrameLayout chatRecordLayout;
    private FrameLayout chatRecordSearchLayout;

    private FrameLayout qrCodeLayout;
    //设置
    private FrameLayout settingsLayout;
    //管理员
    private FrameLayout adminLayout;
    //加入方式
    private FrameLayout addWaysLayout;
    //分组
    private FrameLayout subgroupLayout;
    private TextView searchPermissionText;
    //群简介
    private TextView descriptionText;
    //群公告
    private TextView announcementText;
    private ImageView moreActionIcon, avatarImage, backButton, editArrow, editArrowSecond, copyNumIcon;
    //公告、简介
    private RelativeLayout introduceLayout, announcementLayout;
    private RecyclerView memberRecyclerView;
    private HorizontalScrollView memberScrollView;
    private LinearLayout memberAvatarRow;
    private TextView emptyMemberHint;
    /**
     * Holds the member grid's data: real members plus the trailing id -1 and id -2 tiles appended
     * by addPlaceholderMembers.
     */
    GroupInfoSettingGroupMemberAdapter memberAdapter;
    /**
     * Kept as the raw intent string and passed through Integer.parseInt at each use. It must be a
     * decimal integer, or parseInt throws NumberFormatException.
     */
    private String groupId;
    /**
     * Keeps the most recently created note dialog. Each showEditNoteDialog call overwrites it.
     */
    private InputDialog inputDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies its own back button and header, so the base title bar is not loaded.
        setIsLoadTitleBar(false);
        setContentView(2131492932);
        // Registers before the id check, so even the early-finish path is subscribed until
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("EXTRA_CONTACT_GROUP_ID");
        // An empty id finishes the page before any view lookup. Everything below assumes groupId
        // is set.
        if(TextUtils.isEmpty(groupId)) {
            LogUtil.showToast("群设置信息错误");
            finish();
            return;
        }
        // The order is required: initData writes into views that initView looks up, and
        // bindListeners attaches to those same views and reads groupId.
        initView();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters here to pair with the register call in onCreate. Otherwise the bus would
        // keep delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        switch (event.getType()) {
            case 72:
                searchPermissionText.setText("允许任何人加群");
                qrCodeLayout.setVisibility(View.VISIBLE);
                break;
            case 71:
                searchPermissionText.setText("不允许群被搜索");
                qrCodeLayout.setVisibility(View.GONE);
                break;
            case 59:
            case 60:
            case 61:
            case 62:
                // Acts only on events for this group. Note that onGroupInfoLoaded finishes the
                // page if the store has no row for the id.
                if(event.getId() == Integer.parseInt(groupId)) {
                    groupInfo = GroupDataSource.getGroupInfo(event.getId());
                    onGroupInfoLoaded(groupInfo);
                }
                break;
            case 73:
                mPresenter.loadGroupInfo(Integer.parseInt(groupId));
                break;
            case 2014://群分类改变
                // The payload carries the new classification. The cached groupInfo is patched in
                // place so later screens launched with it see the change, and the label is updated
                // even when groupInfo is still null.
                GroupInfo event1 = (GroupInfo) event.getData();
                if (event1 != null) {
                    if (groupInfo != null) {
                        groupInfo.setGroupClassificationName(event1.getGroupClassificationName());
                        groupInfo.setGroupClassificationId(event1.getGroupClassificationId());
                    }
                    classificationText.setText(event1.getGroupClassificationName());
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTrans(GroupSetEvent event) {
        switch (event.getType()) {
            case 49:
                if (groupInfo != null) {
                    groupInfo.setAvatar(event.getInfo());
                    ImageLoader.loadImage(this, groupInfo.getAvatar(), avatarImage, 2131624238);
                }
                break;
            case 50:
                // Type 50 is also what renameGroup posts after a successful rename, so this
                // activity's own rename shows up through this branch.
                groupNameText.setText(event.getInfo());
                if (groupInfo != null)groupInfo.setGroupName(event.getInfo());
                break;
            case 51:
            case 52:
                reloadMemberList();
                break;
            case 53:
                descriptionText.setText(event.getInfo());
                break;
            case 54:
                // Re-reads the store first so the QR visibility check below uses the updated
                // search flag. It falls back to the current groupInfo when the store returns null.
                GroupInfo storedInfo = GroupDataSource.getGroupInfo(Integer.parseInt(groupId));
                if (storedInfo != null) groupInfo = storedInfo;
                searchPermissionText.setText(event.getInfo());
                if (groupInfo != null) {
                    if (groupInfo.getSearchFlag() == 1) qrCodeLayout.setVisibility(View.VISIBLE);
                    else qrCodeLayout.setVisibility(View.GONE);
                }
                break;
            case 55:
            case 56:
                reloadMemberAvatars();
                break;
            case 57:
                announcementText.setText(event.getInfo());
                break;
            case 65:
                noteText.setText(event.getInfo());
                // After a note change the member list is reloaded through fetchGroupInfo, which
                // only asks the presenter for members.
                fetchGroupInfo();
                break;
            case 67:
                // Refreshes the field only. No view is rebound, so the screen shows the new values
                // only after a later bind.
                groupInfo = GroupDataSource.getGroupInfo(Integer.parseInt(groupId));
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGroupOpEven even) {
        switch (even.getEvenName()) {
            case 10007:
                reloadMemberList();
                break;
            case 10008:
                // This local variable shadows the field. When the store has no row, or the event is
                // for another group, the page keeps its previous groupInfo.
                GroupInfo groupInfo = GroupDataSource.getGroupInfo((int) even.getConversationId());
                // The store is read before the id comparison, so a lookup happens even for events
                // about other groups.
                if (groupInfo == null || even.getConversationId() != Integer.parseInt(groupId)) return;
                this.groupInfo = groupInfo;
                groupNameText.setText(groupInfo.getGroupName());
                ImageLoader.loadImage(this, this.groupInfo.getAvatar(), avatarImage, 2131624238);
                // An empty description falls back to the fixed placeholder text, as in
                // bindGroupInfo, so the two paths show the same thing.
                if (!TextUtils.isEmpty(this.groupInfo.getDescription()))
                    descriptionText.setText(this.groupInfo.getDescription());
                else descriptionText.setText("未设置简介");
                break;
            case 10010:
                finish();
                break;
            case 10012:
                reloadMemberAvatars();
                break;
            default:
                break;
        }
    }

    //bind listeners
    protected void bindListeners() {
        // The member scroll view and the avatar row share the admin-settings click branch in
        // onClick, so tapping the avatar strip opens admin editing for owners.
        qrCodeLayout.setOnClickListener(this);
        addWaysLayout.setOnClickListener(this);
        memberScrollView.setOnClickListener(this);
        memberAvatarRow.setOnClickListener(this);
        adminLayout.setOnClickListener(this);
        memberListLayout.setOnClickListener(this);
        topMarkLayout.setOnClickListener(this);
        shieldMarkLayout.setOnClickListener(this);
        subgroupLayout.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        editArrow.setOnClickListener(this);
        editArrowSecond.setOnClickListener(this);
        copyNumIcon.setOnClickListener(this);
        groupNoteLayout.setOnClickListener(this);
        chatRecordLayout.setOnClickListener(this);
        chatRecordSearchLayout.setOnClickListener(this);
        introduceLayout.setOnClickListener(this);
        announcementLayout.setOnClickListener(this);
        moreActionIcon.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        groupNumText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies whatever the number label shows. When the text begins with the literal
                // prefix checked below, that prefix is removed, so only the number reaches the
                // clipboard.
                String textVal = groupNumText.getText().toString();
                if (TextUtils.isEmpty(textVal))
                    textVal = "";
                if (textVal.startsWith("群号："))
                    textVal = textVal.replace("群号：", "");
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", textVal));
                LogUtil.showToast("已复制");
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // Reads the classification straight from the store instead of groupInfo. It is set as a
        // hint, so it shows only while the label has no text of its own. If the store returns no
        // group, the hint is left unset.
        GroupInfo groupInfo1 = GroupDataSource.getGroupInfo(Integer.parseInt(groupId));
        if (groupInfo1 != null) {
            if (TextUtils.isEmpty(groupInfo1.getGroupClassificationName())) {
                classificationText.setHint(getString(2131820662));
            } else {
                classificationText.setHint(groupInfo1.getGroupClassificationName());
            }
        }
    }

    /**
     * Builds a rename dialog limited to 20 characters. The listener receives the typed text as is,
     * so any checks on it are the caller's job.
     */
    public static void showRenameDialog(Activity cxt, String title, InputDialog.InputDialogBuilder.InputListener listener) {
        InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(cxt);
        builder.setTitle(title);
        builder.setMaxLength(20);
        builder.setHint("1~20个字符");
        builder.setInputListener(listener);
        builder.create().show();
    }

    void initView() {
        adminLayout = findViewById(R.id.group_info_setting_admin);
        memberRecyclerView = findViewById(R.id.tab_new_friends_rv);
        memberScrollView = findViewById(R.id.member_add);
        memberAvatarRow = findViewById(R.id.member_avatar_row);
        emptyMemberHint = findViewById(R.id.member_empty_hint);
        editArrow = findViewById(R.id.edit_group_arrow);
        editArrowSecond = findViewById(R.id.edit_group_arrow_second);
        copyNumIcon = findViewById(R.id.group_copy_icon);
        addWaysLayout = findViewById(R.id.settiing_add_ways);
        searchPermissionText = findViewById(R.id.search_permission_text);
        qrCodeLayout = findViewById(R.id.qrcode_layout);
        backButton = findViewById(R.id.back_btn);
        avatarImage = findViewById(R.id.group_info_setting_img);
        groupNameText = findViewById(R.id.chat_group_name);
        groupNumText = findViewById(R.id.chat_group_num);
        memberCountText = findViewById(R.id.chat_group_member_num);
        memberListLayout = findViewById(R.id.group_info_setting_bar_member_list_ll);
        topMarkLayout = findViewById(R.id.group_info_setting_bar_top_ll);
        shieldMarkLayout = findViewById(R.id.group_info_setting_bar_shield_ll);
        topMarkToggle = findViewById(R.id.iv_top_mark);
        shieldMarkToggle = findViewById(R.id.iv_shield_mark);
        groupNoteLayout = findViewById(R.id.group_info_setting_note_ll);
        noteText = findViewById(R.id.group_note_text);
        chatRecordLayout = findViewById(R.id.chat_info_setting_report_rl);
        chatRecordSearchLayout = findViewById(R.id.chat_info_setting_record_rl);
        descriptionText = findViewById(R.id.chat_group_introduce);
        announcementText = findViewById(R.id.chat_group_gonggao);
        introduceLayout = findViewById(R.id.group_info_setting_introduce);
        announcementLayout = findViewById(R.id.group_info_setting_gonggao);
        moreActionIcon = findViewById(R.id.group_more);
        settingsLayout = findViewById(R.id.settting);
        subgroupLayout = findViewById(R.id.group_info_setting_bar_fenzu_ll);
        classificationText = findViewById(R.id.group_classification);
        // Six columns per row. addPlaceholderMembers sizes the list around this, capping large
        // groups at twelve entries, which is two full rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        memberRecyclerView.setLayoutManager(gridLayoutManager);
        memberAdapter = new GroupInfoSettingGroupMemberAdapter();
        memberRecyclerView.setAdapter(memberAdapter);
    }

    void initData() {
        // Shows cached store data at once, then asks the presenter for fresh group info and the
        // notice. On this first pass groupInfo may be null, in which case showMembers adds no
        // placeholder tiles.
        if (!TextUtils.isEmpty(groupId)) {
            groupInfo = GroupDataSource.getGroupInfo(Integer.parseInt(groupId));
            bindGroupInfo();
            showMembers(GroupMemberDao.getGroupMembers(Integer.parseInt(groupId)));
            mPresenter.loadGroupInfo(Integer.parseInt(groupId));
            mPresenter.loadNotice(groupId);
        }
    }

    private void fetchGroupInfo() {
        // Does nothing until groupInfo exists, and skips id 0. Otherwise it asks the presenter for
        // the member list by the group's numeric id.
        if (groupInfo == null) return;
        if (groupInfo.getId() != 0)
            mPresenter.loadMembers((int) groupInfo.getId());
    }

    private void bindGroupInfo() {
        // Applies role rules from getIsAdmin: 2 shows admin, settings, edit arrows and add-ways. 1
        // shows edit arrows and add-ways only. Any other value hides them. It also chooses
        // leaveActionLabel, which the action sheet's second item later shows in its confirm
        // dialog.
        if (groupInfo == null) return;
        if (groupInfo.getIsAdmin() == 2)
            adminLayout.setVisibility(View.VISIBLE);
        else adminLayout.setVisibility(View.GONE);
        // An empty note leaves the current note text alone instead of clearing it.
        if (!TextUtils.isEmpty(groupInfo.getGroupNote()))
            noteText.setText(groupInfo.getGroupNote());
        // The QR row is shown only when the search flag is exactly 1. The event handlers apply the
        // same rule.
        if (groupInfo.getSearchFlag() == 1) qrCodeLayout.setVisibility(View.VISIBLE);
        else qrCodeLayout.setVisibility(View.GONE);
        searchPermissionText.setText(mPresenter.describeJoinMode(groupInfo));
        if (groupInfo.getIsAdmin() == 2) {
            leaveActionLabel = getString(2131820883);
            editArrow.setVisibility(View.VISIBLE);
            editArrowSecond.setVisibility(View.VISIBLE);
            settingsLayout.setVisibility(View.VISIBLE);
            addWaysLayout.setVisibility(View.VISIBLE);
        } else {
            if (groupInfo.getIsAdmin() == 1) {
                editArrow.setVisibility(View.VISIBLE);
                editArrowSecond.setVisibility(View.VISIBLE);
                addWaysLayout.setVisibility(View.VISIBLE);
            } else {
                editArrow.setVisibility(View.GONE);
                // The second arrow becomes INVISIBLE rather than GONE, so it still takes up its
                // layout space while the first arrow collapses.
                editArrowSecond.setVisibility(View.INVISIBLE);
                addWaysLayout.setVisibility(View.GONE);
            }
            leaveActionLabel = getString(2131820886);
            settingsLayout.setVisibility(View.GONE);
        }
        ImageLoader.loadImage(this, groupInfo.getAvatar(), avatarImage, 2131624238);
        groupNumText.setText(getString(2131820714) + groupInfo.getGroupNum());
        groupNameText.setText(groupInfo.getGroupName());
        if (!TextUtils.isEmpty(groupInfo.getDescription()))
            descriptionText.setText(groupInfo.getDescription());
        else descriptionText.setText("未设置简介");
        // The toggles' selected state mirrors the cached marks. The click handlers later flip the
        // marks from these same groupInfo values.
        topMarkToggle.setSelected(MarkUtils.isMarked(groupInfo.getTopMark()));
        shieldMarkToggle.setSelected(MarkUtils.isMarked(groupInfo.getShieldMark()));
    }

    /**
     * Null until bindGroupInfo has run with a loaded group. It holds the message for the delete or
     * quit confirmation.
     */
    private String leaveActionLabel;

    @Override
    public void onClick(View v) {
        // Drops taps that come too quickly after the previous one, through the shared fast-click
        // check, so repeated taps do not launch a screen or send a request twice.
        if (CommonUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.qrcode_layout:
                Intent codeIntent = new Intent(this, MyQRcodeActivity.class);
                // With no group loaded, the QR screen still opens, but with no extras.
                if (groupInfo != null) {
                    codeIntent.putExtra("qrcode_avatar", groupInfo.getAvatar());
                    codeIntent.putExtra("qrcode_name", groupInfo.getGroupName());
                    codeIntent.putExtra("qrcode_id", groupInfo.getGroupNum());
                    codeIntent.putExtra("qrcode", groupInfo.getQrCode());
                    codeIntent.putExtra("source", 1);
                    // Members with role 0 pass the group's invite flag as show_code. Any other
                    // role passes 1.
                    if (groupInfo.getIsAdmin() == 0) {
                        codeIntent.putExtra("show_code", groupInfo.getInviteFlag());
                    } else {
                        codeIntent.putExtra("show_code", 1);
                    }
                }
                startActivity(codeIntent);
                break;
            case R.id.settiing_add_ways://加入方式
                if (groupInfo == null) return;
                Intent addWays = new Intent(this, SettingAddGroupWaysActivity.class);
                addWays.putExtra("EXTRA_CONTACT_GROUP_INFO", groupInfo);
                startActivity(addWays);
                break;
            case R.id.member_add:
            case R.id.member_avatar_row:
            case R.id.group_info_setting_admin://管理员设置
                if (groupInfo == null) return;
                // Only role 2 may edit admins. Others get a toast from a string resource.
                if (groupInfo.getIsAdmin() == 2) {
                    Intent intent = new Intent(this, GroupEditAdminActivity.class);
                    intent.putExtra("EXTRA_CONTACT_GROUP_INFO", groupInfo);
                    startActivity(intent);
                } else {
                    LogUtil.showToast(getString(2131820731));
                }
                break;
            case R.id.group_info_setting_bar_member_list_ll://成员列表
                if (groupInfo == null) return;
                Intent groupListIntent = new Intent(this, GroupInfoListActivity.class);
                groupListIntent.putExtra("EXTRA_CONTACT_GROUP_INFO", groupInfo);
                startActivity(groupListIntent);
                break;
            case R.id.group_info_setting_bar_top_ll://置顶
                if (groupInfo == null) return;
                showLoadingDialog();
                // Flips a 0 or 1 mark: 1 - 0 = 1 and 1 - 1 = 0. The toggle is not changed here.
                // updateTopMark repaints it when the presenter reports the result.
                int topMark = 1 - groupInfo.getTopMark();
                mPresenter.setTopMark(String.valueOf(groupInfo.getId()), topMark);
                break;
            case R.id.group_info_setting_bar_shield_ll://屏蔽
                if (groupInfo == null) return;
                showLoadingDialog();
                // Same 0/1 flip as the top mark. updateShieldMark applies the result.
                int shieldMark = 1 - groupInfo.getShieldMark();
                mPresenter.setShieldMark(String.valueOf(groupInfo.getId()), shieldMark);
                break;
            case R.id.group_info_setting_bar_fenzu_ll://群分组
                Intent intent = new Intent(this, FriendSubgroupActivity.class);
                // The subgroup screen opens even without a loaded group. The extra is simply left
                // out.
                if (groupInfo != null)
                    intent.putExtra("EXTRA_CONTACT_GROUP_INFO", groupInfo);
                startActivity(intent);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.edit_group_arrow_second:
            case R.id.chat_group_name:
                // Rename goes straight to ApiService through renameGroup, not through the
                // presenter.
                showRenameDialog(this, "修改群名", newName -> renameGroup(newName));
                break;
            case R.id.edit_group_arrow:
                if (groupInfo != null) {
                    Intent intent2 = new Intent(this, GroupInfoEditActivity.class);
                    intent2.putExtra("EXTRA_CONTACT_GROUP_INFO", groupInfo);
                    startActivity(intent2);
                }
                break;
            case R.id.group_copy_icon:
                copyGroupNum();
                break;
            case R.id.group_info_setting_note_ll:
                // Pre-fills the dialog with the note currently on screen, trimmed.
                showEditNoteDialog(noteText.getText().toString().trim());
                break;
            case R.id.chat_info_setting_record_rl: //查找聊天记录
            case R.id.chat_info_setting_report_rl:
                if (groupInfo != null) {
                    // Both the record and report rows open the same search screen with from = 0
                    // and the room id narrowed to int.
                    Intent mIntent = new Intent(this, ChatRecordSearchSingleActivity.class);
                    mIntent.putExtra("from", 0);
                    mIntent.putExtra("room_id", (int) groupInfo.getId());
                    mIntent.putExtra("room_avatar", groupInfo.getAvatar());
                    mIntent.putExtra("room_name", groupInfo.getGroupName());
                    startActivity(mIntent);
                }
                break;
            case R.id.group_info_setting_introduce:
                if (groupInfo != null) {
                    Intent introduceIntent = new Intent(this, GroupIntroduceActivity.class);
                    introduceIntent.putExtra("EXTRA_CONTACT_GROUP_INFO", groupInfo);
                    startActivity(introduceIntent);
                }
                break;
            case R.id.group_info_setting_gonggao://群公告
                if (groupInfo != null) {
                    GroupAnnouncementActivity.launch(this, GroupAnnouncementActivity.class, groupInfo);
                }
                break;
            case R.id.group_more: {
                // Builds a two-item sheet. Item 0 always uses the same resource. Item 1's label
                // depends on whether the user has role 2. createActionSheetListener maps the
                // tapped index back to an action.
                List<String> mList = new ArrayList<>();
                mList.add(getString(2131820640));
                if (groupInfo != null && groupInfo.getIsAdmin() == 2) mList.add(getString(2131820676));
                else mList.add(getString(2131820685));
                ListDialog.Builder builder = new ListDialog.Builder(this);
                builder.setTextColor(2131099700);
                builder.setItems(mList);
                builder.setActionSheetListener(createActionSheetListener(mList));
                builder.setPadding(15, 0, 15, 0);
                builder.setMargin(15, 15, 15, 10);
                builder.create().show();
                break;
            }
            case R.id.group_info_setting_img://显示群头像
                if (groupInfo == null) return;
                ArrayList<ImgUrl> arrayList = new ArrayList<>();
                arrayList.add(new ImgUrl(groupInfo.getAvatar()));
                // The viewer is started from the application context, not this activity. Android
                // requires FLAG_ACTIVITY_NEW_TASK for a start from a non-activity context.
                Intent intent1 = new Intent(CommonUtil.getContext(), ShowChatImagesActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("IMG_DONWLOAD", true);
                intent1.putExtra("IMG_CLICK_POSITION", 0);
                // Passes a single-image list with the click position set to 0, so the viewer opens
                // on the group avatar.
                intent1.putExtra("IMG_LIST_KEY", arrayList);
                CommonUtil.getContext().startActivity(intent1);
                break;
            case R.id.settting:
                Intent intent3 = new Intent(this, GroupSettingActivity.class);
                // Unlike most branches, this one has no null check. The settings row is shown by
                // bindGroupInfo only after a group is bound.
                intent3.putExtra("EXTRA_CONTACT_GROUP_INFO", groupInfo);
                startActivity(intent3);
                break;
        }
    }

    private ListDialog.Builder.ActionSheetListener createActionSheetListener(List<String> mMenuItems) {
        // Maps sheet positions to confirm actions: 0 runs mode 1 with a fixed resource message,
        // and 1 runs mode 0 with leaveActionLabel. Other positions do nothing.
        ListDialog.Builder.ActionSheetListener actionSheetListener = (i) -> {
            switch (i) {
                case 0:
                    confirmGroupAction(1, getString(2131820881));
                    break;
                case 1:
                    confirmGroupAction(0, leaveActionLabel);
                    break;
            }
        };
        return actionSheetListener;
    }

    /**
     * Mode 1 removes the local conversation for this group and posts GroupSetEvent 66. Mode 0 asks
     * the presenter to delete the group when the user has role 2, or to quit it otherwise. With
     * groupInfo null, confirming does nothing.
     */
    private void confirmGroupAction(int i, String withMsg) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.setMessage(withMsg);
        builder.setOnConfirmListener(() -> {
            if (groupInfo != null && i == 1) {
                ConversationRemover.remove((int) groupInfo.getId(), "group");
                EventBus.getDefault().post(new GroupSetEvent(66));
            } else if (groupInfo != null && i == 0) {
                //退群、删群
                showLoadingDialog();
                if (groupInfo.getIsAdmin() == 2) { //解散群
                    mPresenter.deleteGroup(String.valueOf(groupInfo.getId()));
                } else {
                    mPresenter.quitGroup(String.valueOf(groupInfo.getId()));
                }
            }
        });
        builder.create().show();

    }

    /**
     * 重命名群组
     *
     * @param groupName 群新名
     */
    private void renameGroup(String groupName) {
        showLoadingDialog();
        Map<String, Object> mapParams = new HashMap<>();
        // The request body carries the numeric group id and the new name under the keys the update
        // call reads.
        mapParams.put("id", groupInfo.getId());
        mapParams.put("groupName", groupName);
        ApiService.updateGroupInfo(mapParams)
                .subscribe(new ResultObserver<TDataBean<BaseResult>>(this) {
                    @Override
                    public void onSuccess(TDataBean<BaseResult> baseResultTDataBean) {
                        LogUtil.showToast("修改成功");
                        // The event reaches this activity's own onEventTrans, which updates the
                        // name label and groupInfo. Other subscribers get the same event. The
                        // cached chat room name is updated separately below.
                        GroupSetEvent groupSetEvent = new GroupSetEvent(50);
                        groupSetEvent.setInfo(groupName);
                        EventBus.getDefault().post(groupSetEvent);
                        ChatRoomCache.updateName(groupInfo.getId(), "group", groupName);
                    }
                });
    }

    private void showEditNoteDialog(String s) {
        InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(this);
        builder.setTitleRes(2131820713);
        builder.setText(s);
        // The note is limited to 12 characters. Empty input, or no loaded group, closes without a
        // request.
        builder.setMaxLength(12);
        builder.setInputListener(inp -> {
            if (!TextUtils.isEmpty(inp) && groupInfo != null) {
                //调接口设置
                showLoadingDialog();
                mPresenter.setGroupNote(String.valueOf(groupInfo.getId()), inp);
            }
        });
        inputDialog = builder.create();
        inputDialog.show();
    }

    private void showMemberAvatars(List<HGroupMember> members) {
        // Clears the row before the null check, so a null list leaves it empty. The empty hint
        // keeps its previous visibility in that case.
        memberAvatarRow.removeAllViews();
        if(members == null) return;
        boolean isEmpty = true;
        for(Iterator<HGroupMember> iter = members.iterator(); iter.hasNext();) {
            HGroupMember item = iter.next();
            // Entries without account data are removed from the caller's list itself. showMembers
            // relies on this: its member count and grid come from the same list after the removal.
            if(item.getAccountVo() == null) {
                iter.remove();
                continue;
            }
            // Members whose status is not 1 stay in the list but get no avatar here.
            if(item.getStatus() != 1) continue;
            View inflate = View.inflate(this, 2131493070, null);
            CircleImageView avatar = (CircleImageView) inflate.findViewById(R.id.data_item_group_avatar);
            ImageLoader.loadImage(this, item.getAccountVo().getAvatar(), avatar, 2131230970);
            memberAvatarRow.addView(inflate);
            emptyMemberHint.setVisibility(View.GONE);
            isEmpty = false;
        }
        // isEmpty stays true only when no member was drawn. For example, a list whose every status
        // is 0 still shows the hint.
        if(isEmpty) emptyMemberHint.setVisibility(View.VISIBLE);
    }

    private void copyGroupNum() {
        // Does nothing until groupInfo is loaded. The copy icon is clickable from the start.
        if (groupInfo == null) return;
        String groupNum1 = groupInfo.getGroupNum();
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("", groupNum1));
        LogUtil.showToast("已复制");
    }

    private void reloadMemberList() {
        // Clears the adapter before re-reading the members from the store and re-adding the
        // placeholder tiles. Unlike showMembers, entries without account data are not filtered
        // here.
        memberAdapter.setNewData(null);
        List<HGroupMember> members = GroupMemberDao.getGroupMembers(Integer.parseInt(groupId));
        addPlaceholderMembers(members);
        memberAdapter.setNewData(members);
    }

    private void reloadMemberAvatars() {
        memberAvatarRow.removeAllViews();
        List<HGroupMember> hGroupMembers = GroupMemberDao.getGroupMembers(Integer.parseInt(groupId));
        showMemberAvatars(hGroupMembers);
    }

    private void addPlaceholderMembers(List<HGroupMember> members) {
        // Appends the grid's action tiles as fake members: id -1 is the add tile, and id -2 is the
        // delete tile, whose status carries the user's role. With fewer than 10 members, for
        // example 4, it adds -1 when invites are open or the user is an admin, and adds -2 for
        // admins, giving 6 entries for an admin.
        if (groupInfo == null || members == null) return;
        if (members.size() < 10) { //少于十个
            if (groupInfo.getInviteFlag() == 1 || groupInfo.getIsAdmin() == 1 || groupInfo.getIsAdmin() == 2) {
                HGroupMember addMember = new HGroupMember();
                addMember.setId(-1);
                addMember.setGroupId((int) groupInfo.getId());
                members.add(addMember);
            }
            if (groupInfo.getIsAdmin() == 1 || groupInfo.getIsAdmin() == 2) {
                HGroupMember delMember = new HGroupMember();
                delMember.setId(-2);
                delMember.setGroupId((int) groupInfo.getId());
                delMember.setStatus(groupInfo.getIsAdmin());
                members.add(delMember);
            }
        } else { //十个及以上
            // For 10 or more members, the cap keeps indices 0..maxPlaceholder. With 15 members:
            // invite 1 and role 0 keeps 11 plus -1 = 12. Invite 0 and role 0 keeps 12. Invite 1
            // and admin keeps 10 plus two tiles = 12. Invite 0 and admin reaches 12 through the
            // removal below.
            int maxPlaceholder;
            if (groupInfo.getInviteFlag() == 1) maxPlaceholder = 10;
            else maxPlaceholder = 11;
            if (groupInfo.getIsAdmin() == 1 || groupInfo.getIsAdmin() == 2) maxPlaceholder--;
            for (int k = 0; k < members.size(); k++) {
                // Removing at k and stepping k back makes the loop test the same index again, so
                // every entry past maxPlaceholder is dropped without skipping any.
                if (k > maxPlaceholder) {
                    members.remove(k);
                    k--;
                }
            }
            if (groupInfo.getInviteFlag() == 1) {
                HGroupMember addMember = new HGroupMember();
                addMember.setId(-1);
                addMember.setGroupId((int) groupInfo.getId());
                members.add(addMember);
            }
            if (groupInfo.getIsAdmin() == 1 || groupInfo.getIsAdmin() == 2) {
                // When invites are open, the -1 tile was already added above. The scan stops a
                // second add tile from being appended for admins.
                boolean added = false;
                for (HGroupMember member : members) {
                    if (member.getId() == -1) {
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    HGroupMember addMember = new HGroupMember();
                    addMember.setId(-1);
                    addMember.setGroupId((int) groupInfo.getId());
                    members.add(addMember);
                }
                HGroupMember delMember = new HGroupMember();
                delMember.setId(-2);
                delMember.setGroupId((int) groupInfo.getId());
                delMember.setStatus(groupInfo.getIsAdmin());
                members.add(delMember);
                // When the add tile was not budgeted in maxPlaceholder, the last two entries are the
                // -1 and -2 tiles, so size - 3 is the last real member. It is dropped to make room
                // for the delete tile: 11 members plus 2 tiles makes 13, and after this removal
                // there are 10 members plus 2 tiles.
                if (!added) {
                    members.remove(members.size() - 3);
                }
            }
        }
    }

    @Override
    public void showAnnouncement(String announcementText) {
        // The parameter shadows the announcement view field, so the field is reached through this.
        this.announcementText.setText(announcementText);
    }

    @Override
    public void showGroupNote(String note) {
        noteText.setText(note);
        // A presenter-reported note change also triggers a member reload through fetchGroupInfo.
        fetchGroupInfo();
    }

    @Override
    public void showMembers(List<HGroupMember> members) {
        // A null list shows a count of zero and is passed on as null: addPlaceholderMembers
        // returns early for null, and the adapter gets null data.
        if (members == null) {
            memberCountText.setText("0人");
        } else {
            // The avatar row runs first because it removes entries without account data. The count
            // is then taken before addPlaceholderMembers appends tiles. For example, 5 members
            // with one missing account shows 4, not 4 plus tiles.
            showMemberAvatars(members);
            memberCountText.setText(members.size() + "人");
        }
        addPlaceholderMembers(members);
        memberAdapter.setNewData(members);
    }

    @Override
    public void onGroupInfoLoaded(GroupInfo info) {
        // A null result closes the page with an error toast instead of leaving stale or empty
        // settings on screen.
        if (info != null) {
            groupInfo = info;
        } else {
            LogUtil.showToast("群设置信息错误");
            finish();
            return;
        }
        bindGroupInfo();
        // Binding is followed by a member reload, which needs groupInfo's id, so it must come
        // after the assignment above.
        fetchGroupInfo();
    }

    @Override
    public void updateTopMark(int topMark) {
        if (groupInfo == null) return;
        // The field and toggle update on the calling thread. The cache and store writes, and the
        // event, run on BackgroundExecutor.
        groupInfo.setTopMark(topMark);
        topMarkToggle.setSelected(MarkUtils.isMarked(topMark));
        BackgroundExecutor.getInstance().execute(() -> {
            ChatRoomCache.updateTopMark(Integer.parseInt(groupId), "group", topMark);
            GroupDataSource.updateTopMark(Integer.parseInt(groupId), topMark);
            TopMarkEvent topMarkEvent = new TopMarkEvent(34);
            topMarkEvent.setCurrentChatRoom(ChatRoomCache.getChatRoom(Integer.parseInt(groupId), "group"));
            // Sorts a new list filled from the cache, so the order of the list returned by
            // getChatRooms is not changed. The event carries the sorted copy and the current room.
            List<HChatRoom> rooms = new ArrayList<>();
            rooms.addAll(ChatRoomCache.getChatRooms());
            Collections.sort(rooms, new HChatRoom.TopComparator());
            topMarkEvent.setRooms(rooms);
            EventBus.getDefault().post(topMarkEvent);
        });
    }

    @Override
    public void updateShieldMark(int shieldMark) {
        if (groupInfo == null) return;
        groupInfo.setShieldMark(shieldMark);
        shieldMarkToggle.setSelected(MarkUtils.isMarked(shieldMark));
        // Unlike the top mark, the cache and store writes here run on the calling thread before
        // MessageEvent 35 is posted.
        ChatRoomCache.updateShieldMark(Integer.parseInt(groupId), "group", shieldMark);
        GroupDataSource.updateShieldMark(Integer.parseInt(groupId), shieldMark);
        EventBus.getDefault().post(new MessageEvent(35));
    }

    @Override
    public void onPageClose() {
        // Both close callbacks simply finish the page.
        finish();
    }

    @Override
    public void onPageExit() {
        finish();
    }
}
