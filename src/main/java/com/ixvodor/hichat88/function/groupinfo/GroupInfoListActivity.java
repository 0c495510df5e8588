/*
 * Shows one group's members in a vertical list, with a name search, a title-bar menu for inviting
 * or removing members, and a per-member popup for muting or setting a group remark. Members come
 * first from the local database and then from the server, whose reply is saved to the database and
 * rendered again. EventBus member events and edits reload the list from the database. mYdataList
 * holds the full list, mSearchYdataList the filtered one or null, and recyclerViewGridAdapter
 * whichever is shown; adapter callbacks index into that active list.
 */
package com.ixvodor.hichat88.function.groupinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.KeyboardHelper;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.GroupSetEvent;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.function.groupinfo.adapter.RecyclerViewGridListAdapter;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;
import com.ixvodor.hichat88.network.HttpObserver;
import com.ixvodor.hichat88.view.CustomTextWatcher;
import com.ixvodor.hichat88.view.dialog.PromptInputDialog;
import com.ixvodor.hichat88.view.dialog.SelectDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//群组 成员管理页面
public class GroupInfoListActivity extends BaseActivity implements RecyclerViewGridListAdapter.speakClickListener {

    private TextView tvSearchIcon;
    private EditText inputEt;
    private ImageView clearIv;
    private RecyclerView gv_main_admin_manage;//群成员
    private RecyclerViewGridListAdapter recyclerViewGridAdapter;
    /**
     * Starts empty rather than null so a search typed before any data arrives filters an empty
     * list instead of failing.
     */
    private List<HGroupMember> mYdataList = new ArrayList<>(); //全部群成员
    /**
     * Null means no search is active; clickFunctionBtn relies on this to choose which list a row
     * position refers to.
     */
    private List<HGroupMember> mSearchYdataList;
    private String groupId;
    private GroupInfo mGroupInfo;
    /**
     * Reused buffer for getLocationOnScreen, where index 0 receives x and index 1 receives y of
     * the clicked view.
     */
    private int[] location = new int[2];//popwindow 的位置
    PopWinFunctionForMember functionPopWin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info_list);
        // Registered before initViewsData, which may call finish; onDestroy still runs afterwards,
        // so the matching unregister always happens.
        EventBus.getDefault().register(this);
        initViews();
        setListener();
        initViewsData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected void initViews() {

        gv_main_admin_manage = findViewById(R.id.gv_main_admin_manage);
        inputEt = findViewById(R.id.et_contact_friend_group_search_input);
        clearIv = findViewById(R.id.iv_contact_friend_group_search_input_clear);
        tvSearchIcon = findViewById(R.id.tv_search_icon);
        // The right-side menu opens a SelectDialog whose entries depend on mGroupInfo, which
        // initViewsData fills in after this method runs.
        getTitleBar().setRightIcon(R.mipmap.icon_friend_info_more);
        getTitleBar().setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                if (null !=mGroupInfo) {
                    // Admins get both entries and invite-only members get the single invite entry.
                    // Others get an empty list, and the button is normally hidden for them anyway.
                    if (mGroupInfo.getIsAdmin() > 0) {//管理权限
                        list.add("邀请好友进群");
                        list.add("移除群成员");
                    } else if (mGroupInfo.getInviteFlag() == 1) {//有邀请权限
                        list.add("邀请好友进群");
                    }
                }
                //创建自定义布局的Dialog
                SelectDialog dialog = new SelectDialog.SelectBuilder(GroupInfoListActivity.this)
                        .setAllTextColor(R.color.black)//设置弹窗所有字体颜色
                        .setSelectStrList(list)//设置弹窗选择列表
                        .setOnLvItemClickListener(setOnLvItemClickListener(list))//设置弹窗每项下标
                        .setMarginParams(15, 0, 15, 0)//设置弹窗的布局界限
                        .setCancelTextViewMarginParams(15, 15, 15, 10)//设置取消按钮布局属性
                        .create();//create()必不可少
                dialog.show();
            }
        });
    }

    /**
     * Maps a dialog index to an action. Both lists built above put the invite entry first, so
     * index 0 is always invite and index 1 exists only for admins.
     */
    private SelectDialog.SelectBuilder.OnLvItemClickListener setOnLvItemClickListener(List<String> list) {
        return new SelectDialog.SelectBuilder.OnLvItemClickListener() {
            @Override
            public void itemClick(int lvItemPosition) {
                switch (lvItemPosition) {
                    case 0:
                        //邀请
                        Intent intent = new Intent(GroupInfoListActivity.this, GroupInviteMemberActivity.class);
                        intent.putExtra("EXTRA_CONTACT_GROUP_ID", groupId);//群组id
                        startActivity(intent);
                        break;
                    case 1:
                        //移除
                        Intent intent2 = new Intent(GroupInfoListActivity.this, GroupRemoveMemberActivity.class);
                        intent2.putExtra("EXTRA_CONTACT_GROUP_ID", groupId);
                        // Passes the caller's own status so the removal screen can limit what it
                        // offers; this relies on mGroupInfo being non-null, which the menu
                        // guarantees because index 1 only appears after the admin check.
                        intent2.putExtra("EXTRA_CONTACT_GROUP_GRADE", mGroupInfo.getStatus());//用户身份
                        startActivity(intent2);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    protected void initViewsData() {
        // Without the serialized GroupInfo the screen has nothing to show, so it closes
        // immediately and skips listener-dependent data loading.
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("EXTRA_CONTACT_GROUP_INFO");
        if (null == mGroupInfo) {
            finish();
            return;
        }
        // Kept as a string but parsed back with Integer.parseInt for every database and API call,
        // so it must hold a decimal int.
        groupId = "" + mGroupInfo.getId();

        if (mGroupInfo.getInviteFlag() == 0 && mGroupInfo.getIsAdmin() < 1)
            getTitleBar().hideRightTextView();


        // Renders the cached members at once, then getGroupMemberList replaces them with the
        // server copy when the request succeeds.
        List<HGroupMember> localDatas = GroupMemberDbUtils.getGroupMemberList(Integer.parseInt(groupId));
        updateView(localDatas);
        getGroupMemberList(groupId);


    }

    /**
     * 匹配搜索结果
     */
    public List search(String keyword, List members) {
        List result = new ArrayList<>();
        // Pattern.quote makes the keyword literal, so typing "a.b" matches only the text "a.b" and
        // not "axb"; case is ignored, so "Tom" also matches "tom".
        Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);//忽略字母大小写
        for (int i = 0; i < members.size(); i++) {

            // Members without an account object or nickname cannot be searched by name and are
            // skipped.
            if (null == members.get(i) || null == ((HGroupMember) members.get(i)).getAccountVo()) continue;

            String name = ((HGroupMember) members.get(i)).getAccountVo().getNickName();
            if (TextUtils.isEmpty(name)) continue;
            Matcher matcher = pattern.matcher(name);

            if (matcher.matches()) {
                result.add(members.get(i));
            }

            if (matcher.find()) {
                result.add(members.get(i));
            }
        }
        return result;
    }

    protected void setListener() {

        // Hides the search hint icon while the box is focused and brings it back once focus
        // leaves.
        inputEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvSearchIcon.setVisibility(View.GONE);
                } else {
                    tvSearchIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        inputEt.addTextChangedListener(new CustomTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change builds a new adapter. Empty text restores the full list and
                // clears the filter state, while any other text shows the filtered copy.
                if (TextUtils.isEmpty(s)) {//恢复
                    mSearchYdataList = null;
                    recyclerViewGridAdapter = new RecyclerViewGridListAdapter(GroupInfoListActivity.this, mYdataList,
                            groupId, mGroupInfo.getIsAdmin(), mGroupInfo);
                    gv_main_admin_manage.setAdapter(recyclerViewGridAdapter);
                    recyclerViewGridAdapter.setListener(GroupInfoListActivity.this);
                } else {//查询
                    mSearchYdataList = search(s.toString(), mYdataList);
                    recyclerViewGridAdapter = new RecyclerViewGridListAdapter(GroupInfoListActivity.this, mSearchYdataList, groupId, mGroupInfo.getIsAdmin(), mGroupInfo);
                    gv_main_admin_manage.setAdapter(recyclerViewGridAdapter);
                    recyclerViewGridAdapter.setListener(GroupInfoListActivity.this);
                }
                if (TextUtils.isEmpty(s)) {
                    clearIv.setVisibility(View.INVISIBLE);
                } else {
                    clearIv.setVisibility(View.VISIBLE);
                }
            }
        });

        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is dropped first so the search icon reappears. setText then fires
                // onTextChanged with empty text, which restores the full list and hides this clear
                // button.
                inputEt.clearFocus();
                inputEt.setText("");
            }
        });

    }

    /**
     * On success the server list is written to the database before rendering, so later
     * event-driven reloads see the same data.
     */
    private void getGroupMemberList(String groupId) {
        ApiManager.httpLoadGroupMembersInfo(Integer.parseInt(groupId))
                .subscribe(new HttpObserver<TDataBean<List<HGroupMember>>>(this) {
                    @Override
                    public void onSucceed(TDataBean<List<HGroupMember>> value) {
                        // A reply without data only sets the title count to 0 and leaves the rows
                        // already shown in place.
                        if (null == value || null == value.getData()) {
                            getTitleBar().setTitle("群成员(0)");
                            return;
                        }
                        GroupMemberDbUtils.saveGroupMemberInfo(value.getData());
                        updateView(value.getData());
                    }
                });
    }

    private void updateView(List<HGroupMember> list) {
        // An empty or null list updates only the title and returns early, so the adapter and
        // mYdataList keep their previous contents.
        if (null == list || list.size() == 0) {
            getTitleBar().setTitle("群成员(0)");
            return;
        }
        // Sorts in place using HGroupMember's own ordering, which changes the caller's list; that
        // same list object then becomes mYdataList.
        Collections.sort(list);
        getTitleBar().setTitle("群成员(" + list.size() + ")");

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        gv_main_admin_manage.setLayoutManager(layoutManager);
        mYdataList = list;
        // A fresh list resets the search state. From now on, row positions from the adapter refer
        // to the full list even if text is still in the search box.
        mSearchYdataList = null;
        // The menu is shown when inviting is allowed or the user's status is 1 or 2; otherwise it
        // is hidden.
        if (mGroupInfo.getInviteFlag() == 1 || (mGroupInfo.getStatus() == 1 || mGroupInfo.getStatus() == 2)) {
            getTitleBar().showRightTextView();
        } else {
            getTitleBar().hideRightTextView();
        }
        recyclerViewGridAdapter = new RecyclerViewGridListAdapter(this, mYdataList,
                groupId, mGroupInfo.getIsAdmin(), mGroupInfo);
        recyclerViewGridAdapter.setListener(this);
        gv_main_admin_manage.setAdapter(recyclerViewGridAdapter);
        // The adapter is new, so this notify only forces a redraw; setAdapter has already bound
        // the list.
        recyclerViewGridAdapter.notifyDataSetChanged();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGroupOpEven groupEven) {
        // The four member-change events are not applied from the event itself; the list is rebuilt
        // from the database, so the database must already be updated when they arrive.
        switch (groupEven.getEvenName()) {
            case EvenName.CHAT_GROUP_BAN_SPEAK_STATE:
            case EvenName.CHAT_GROUP_TRANSFER:
            case EvenName.CHAT_GROUP_MANAGERS_CHANGE:
            case EvenName.CHAT_GROUP_MEMBER_REMARK_CHANGE:
                //更新成员
                List<HGroupMember> localDatas = GroupMemberDbUtils.getGroupMemberList(Integer.parseInt(groupId));
                updateView(localDatas);
                break;
            // A dissolved group has no members left to show, so the screen closes.
            case EvenName.CHAT_GROUP_DISMISS:
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTrans(GroupSetEvent event) {
        // Adding or removing users also reloads from the database, the same path as the socket
        // events above.
        switch (event.getType()) {
            case EvenName.GROUP_REMOVE_USER:
            case EvenName.GROUP_ADD_USER:
                updateMembers();
                break;
            default:
                break;
        }
    }

    private void updateMembers() {
        //更新群成员
        List<HGroupMember> localDatas = GroupMemberDbUtils.getGroupMemberList(Integer.parseInt(groupId));
        updateView(localDatas);
    }

    /**
     * Sends one mute or unmute request for every account in the list; a successful reply changes
     * nothing locally, so rows refresh only when a later event reloads them.
     */
    private void updateSpeak(String groupId, List<String> list, boolean isSpeack) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("accountIds", list);//accountId数组
        map.put("accountSpeak", isSpeack ? 0 : 1);//禁言：1，取消禁言：0
        ApiManager.editGroupAccount(map)
                .subscribe(new HttpObserver<TDataBean<BaseResult>>(this) {

                    @Override
                    public void onSucceed(TDataBean<BaseResult> result) {
                    }
                });


    }

    @Override
    public void clickView(String type, List<String> list, boolean speack) {
        // The adapter's first argument is forwarded as the groupId field of the request. Focus
        // leaves the search box first, bringing back its hint icon.
        inputEt.clearFocus();
        updateSpeak(type, list, speack);
    }


    @Override
    public void clickFunctionBtn(int position, int visibleState, String speakBtnText, final View view) {
        // Position indexes the list shown by the current adapter, and the same position is reused
        // in the request callbacks below.
        final HGroupMember item = (null != mSearchYdataList ? mSearchYdataList : mYdataList).get(position);
        functionPopWin = new PopWinFunctionForMember(this, visibleState, speakBtnText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup closes before any action runs, so its state does not affect the
                // dialogs or requests below.
                functionPopWin.dismiss();

                if (v.getId() == R.id.tvBan) {//禁言
                    KeyboardHelper.hideKeyboard(inputEt);
                    // Compares the row's id as text, ignoring case, against the logged-in user's
                    // id and refuses to act on that match.
                    if (("" + item.getId()).equalsIgnoreCase(UserDataManege.Companion.getInstance().getUserData().getId())) {
                        ToastUtil.showInfo("管理员不能禁言自己");
                        return;
                    }
                    // Refuses when the target's status is 1 and the viewer's admin flag is exactly
                    // 1.
                    if (item.getStatus() == 1 && mGroupInfo.getIsAdmin() == 1) {//只能禁言群成员
                        ToastUtil.showInfo("管理员不能禁言其他管理员");
                        return;
                    }

                    showLoadingDialog();

                    boolean canSpeack;
                    // Converts the stored flag into the request value. For example, a stored "1"
                    // gives canSpeack true, which sends 0 and stores "0" on success; a stored "0"
                    // sends 1 and stores "1". Any other value, null included, is handled like "1".
                    if ("0".equals(item.getAccountSpeak())) {
                        canSpeack = false;
                    } else if ("1".equals(item.getAccountSpeak())) {
                        canSpeack = true;
                    } else
                        canSpeack = true;
                    // An effectively final copy is needed because both the request map and the
                    // success callback capture it.
                    boolean finalCanSpeack = canSpeack;

                    List<String> list = new ArrayList<>();
                    list.add("" + item.getAccountId());
                    Map<String, Object> map = new HashMap<>();
                    map.put("groupId", groupId);
                    map.put("accountIds", list);//accountId数组
                    map.put("accountSpeak", finalCanSpeack ? 0 : 1);//禁言：1，取消禁言：0
                    ApiManager.editGroupAccount(map)
                            .subscribe(new HttpObserver<TDataBean<BaseResult>>(GroupInfoListActivity.this) {
                                @Override
                                public void onSucceed(TDataBean<BaseResult> result) {
                                    // Only the in-memory member and its row are updated here; the
                                    // database copy is left as it was.
                                    item.setAccountSpeak(finalCanSpeack ? "0" : "1");
                                    recyclerViewGridAdapter.notifyItemChanged(position);

                                }
                            });

                } else if (v.getId() == R.id.tvManageName) {

                    // The title uses the first non-empty name: the caller's friend note for this
                    // account, then the member's group note, then the account nickname, and
                    // otherwise an empty string.
                    FriendInfo friendInfo = FriendInfoDbUtils.getFriendInfo((int) item.getAccountId());
                    String name;
                    if (null != friendInfo && !TextUtils.isEmpty(friendInfo.getFriendNote())) {
                        name = friendInfo.getFriendNote();
                    } else if (!TextUtils.isEmpty(item.getGroupNote())) {//群昵称
                        name = item.getGroupNote();
                    } else {
                        name = item.getAccountVo() != null ? item.getAccountVo().getNickName() : "";
                    }

                    PromptInputDialog.PromptInputBuilder groupRemarkDialog = new PromptInputDialog.PromptInputBuilder(GroupInfoListActivity.this);
                    // Pre-fills the current group remark and limits input to 20 characters.
                    groupRemarkDialog.setTitle("对" + name + "修改备注名")
                            .setInputStr(item.getGroupRemarks())
                            .setMaxInputLength(20)
                            .setOnConfirmListener(inputStr -> {
                                // Empty input is ignored, so this dialog cannot clear an existing
                                // remark.
                                if (!TextUtils.isEmpty(inputStr))
                                    submitGroupMemberRemark(item, inputStr, position);

                            })
                            .setOnDialogShowListener(dialogInput -> {
                                // dialogInput is the dialog's own input field passed to the
                                // lambda, not the search box inputEt.
                                dialogInput.setFocusable(true);// 可编辑
                                dialogInput.requestFocus();
                                KeyboardHelper.showKeyboard();
                            })
                            .create().show();
                }

            }
        });

        functionPopWin.setFocusable(true);

        //--显示弹窗
        view.getLocationOnScreen(location);
        // Opens upward when the row's top y plus the popup height would pass the screen bottom.
        // For example, with a screen of 2000, a popup of 400 and the row at 1700, 1700 > 1600, so
        // the popup is offset upward by its own height plus the row height, placing it above the
        // row.
        if (location[1] > UiUtil.getScreenHeight() - functionPopWin.getHeight()) {//向上弹出
            //showAsDropDown有两个重载的方法，参数可有可无
            functionPopWin.setBottom();
            functionPopWin.showAsDropDown(view, 0, -(functionPopWin.getHeight() + view.getHeight()));
        } else {
            functionPopWin.setTop();
            functionPopWin.showAsDropDown(view, 0, 0);
        }
        functionPopWin.update();
    }


    //提交群成员备注
    private void submitGroupMemberRemark(HGroupMember member, String preRemark, int position) {

        // The keyboard opened by the remark dialog is hidden as the request starts.
        showLoadingDialog();
        KeyboardHelper.hideKeyboard(inputEt);

        List<String> list = new ArrayList<>();
        list.add("" + member.getAccountId());
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("accountIds", list);//accountId数组
        map.put("groupRemarks", preRemark);
        ApiManager.editGroupAccount(map)
                .subscribe(new HttpObserver<TDataBean<BaseResult>>(this) {
                    @Override
                    public void onSucceed(TDataBean<BaseResult> result) {
                        // On success the remark is written to the database, the in-memory member
                        // and its row are updated, and a BaseEven is posted so other screens can
                        // react.
                        GroupMemberDbUtils.updateGroupRemarkes(member.getGroupId(), member.getAccountId(), preRemark);
                        member.setGroupRemarks(preRemark);
                        recyclerViewGridAdapter.notifyItemChanged(position);
                        //--通知更新
                        EventBus.getDefault().post(new BaseEven(EvenName.CHAT_GROUP_MEMBER_REMARK_CHANGE));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the finished activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
