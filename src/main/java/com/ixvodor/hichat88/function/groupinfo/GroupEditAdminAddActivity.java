/*
 * Lets the user pick group members and promote them all to administrator in one request. The
 * member list comes first from the local database and then from the server. updateView filters it
 * into friendInfoList, which the list adapter shows, and typing in the search box swaps in a new
 * adapter over a filtered list. Tapping a row or a chip in the top strip toggles that member in
 * selectList, which the adapters also receive, and addSelectUserView redraws the strip, the
 * checked flags and the title button. The title button sends the selected account ids; on success
 * it updates the local database, posts an event and closes the page.
 */
package com.ixvodor.hichat88.function.groupinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.KeyboardHelper;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.GroupSetEvent;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.function.groupinfo.adapter.GroupRemoveAdapter;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.ixvodor.hichat88.network.HttpObserver;
import com.ixvodor.hichat88.view.CircleImageView;
import com.ixvodor.hichat88.view.CustomTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/****
 *组管理员操作 - 添加页面
 */
public class GroupEditAdminAddActivity extends BaseActivity {

    /**
     * Members picked for promotion. The same list is handed to every GroupRemoveAdapter built
     * here, and addSelectUserView is the only method in this class that adds or removes entries.
     */
    private List<HGroupMember> selectList = new ArrayList<>();
    /**
     * Candidates shown when the search box is empty. updateView clears and refills this same
     * instance, so adapters holding it see new data after notifyDataSetChanged.
     */
    private List<HGroupMember> friendInfoList = new ArrayList<>();
    private ListView containerLv;
    /**
     * Result of the latest search, rebuilt on each text change. While a query is shown, row
     * positions index into this list.
     */
    private List<HGroupMember> mSearchYdataList;
    private GroupRemoveAdapter lvAdapter;
    private EditText inputEt;
    private ImageView clearIv;
    private TextView tvSearchIcon;
    private HorizontalScrollView hsv_select_user;
    private LinearLayout llco;
    /**
     * Set from the database in initViewsData, then replaced by the server copy. Row clicks are
     * refused while it is null, and its VIP flag decides which account types may be picked.
     */
    private GroupInfo mGroupInfo;
    private String groupId = "";
    private int grade = 0;
    /**
     * Number of existing administrators passed in by the caller. It is added to selectList's size
     * for the cap check.
     */
    private int managerCount;
    /**
     * Time of the last submit, used to ignore another submit within 1000 ms.
     */
    private long lastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit_admin_add);
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("EXTRA_CONTACT_GROUP_ID");
        grade = getIntent().getIntExtra("EXTRA_CONTACT_GROUP_GRADE", 0);
        managerCount =  getIntent().getIntExtra("managerCount", 0);
        // finish() does not stop this method, so the views are still set up; initViewsData checks
        // groupId again before parsing it.
        if (TextUtils.isEmpty(groupId)) {
            finish();
        }
        initViews();
        setListener();
        initViewsData();
    }

    protected void initViews() {
        containerLv = findViewById(R.id.lv_contact_friend_group_search_list);
        hsv_select_user = findViewById(R.id.hsv_select_user);
        llco = findViewById(R.id.llco);
        inputEt = findViewById(R.id.et_contact_friend_group_search_input);
        clearIv = findViewById(R.id.iv_contact_friend_group_search_input_clear);
        tvSearchIcon = findViewById(R.id.tv_search_icon);
        // init title bar
        getTitleBar().setTitle(R.string.set_admin);
        getTitleBar().setRightText("完成");
    }

    protected void initViewsData() {
        initListView();
        if (!TextUtils.isEmpty(groupId)) {
            // get friendInfo
            GroupInfo groupInfo = GroupInfoDbUtils.getGroup(Integer.parseInt(groupId));
            mGroupInfo = groupInfo;
            // Checked flags are cleared so that no row starts ticked while selectList is empty.
            List<HGroupMember> localDatas = GroupMemberDbUtils.getGroupMemberList((int) groupInfo.getId());
            for (HGroupMember member : localDatas)
                member.setChecked(false);
            // The cached members show at once, and getGroupMemberList later replaces them with the
            // server list through the same updateView.
            updateView(localDatas);
            // getGroupInfo
            getGroupInfo(groupId);
            // get chat friendInfo
            getGroupMemberList(groupId);
        }
    }

    protected void setListener() {
        inputEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The search icon is hidden while the box has focus.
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
                // An empty query restores the full list. Each branch builds a new adapter and
                // rebinds the click listener, so row positions refer to the list actually shown.
                if (s.length() == 0) {
                    lvAdapter = new GroupRemoveAdapter(GroupEditAdminAddActivity.this, friendInfoList, selectList, grade);
                    lvAdapter.setCheckVisible(true);
                    containerLv.setAdapter(lvAdapter);
                    setItemClickListener(friendInfoList);
                } else {
                    // For example, typing "an" keeps members whose nickname contains "an" in any
                    // case.
                    mSearchYdataList = search(s.toString(), friendInfoList);
                    lvAdapter = new GroupRemoveAdapter(GroupEditAdminAddActivity.this, mSearchYdataList, selectList, grade);
                    lvAdapter.setCheckVisible(true);
                    containerLv.setAdapter(lvAdapter);
                    setItemClickListener(mSearchYdataList);
                }
                // The clear button only shows when there is text to clear.
                if (s.length() == 0) {
                    clearIv.setVisibility(View.INVISIBLE);
                } else {
                    clearIv.setVisibility(View.VISIBLE);
                }
            }
        });

        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInputEt();
            }
        });

        getTitleBar().setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There are two guards: the shared fast-click check and the 1000 ms lastTime
                // window.
                if (UiUtil.isFastDoubleClick()) return;
                // Clearing the input also resets the list to friendInfoList through the text
                // watcher.
                clearInputEt();
                if (selectList != null && !selectList.isEmpty()) {
                    if (System.currentTimeMillis()-lastTime < 1000) return;
                    lastTime = System.currentTimeMillis();
                    showLoadingDialog();
                    List<String> ids = new ArrayList<>();
                    for (int i = 0; i<selectList.size();i++){
                        // Account ids are sent to the server, while selection itself is matched by
                        // member id.
                        ids.add(""+ selectList.get(i).getAccountId());
                    }
                    adminSetting(ids, groupId);
                }
            }
        });

    }

    /**
     * Setting empty text fires the text watcher, which restores the full-list adapter and its
     * click listener.
     */
    private void clearInputEt() {
        KeyboardHelper.hideKeyboard(inputEt);
        inputEt.clearFocus();
        inputEt.setText("");
    }

    /**
     * When a response arrives, the server copy of the group replaces the database copy; a null
     * response keeps the old one.
     */
    private void getGroupInfo(String groupId) {
        ApiManager.getGroupInfoById(Integer.parseInt(groupId), 0, "")
                .subscribe(new HttpObserver<TDataBean<GroupInfo>>(this, true) {
                    @Override
                    public void onSucceed(TDataBean<GroupInfo> value) {
                        if (value != null) {
                            mGroupInfo = value.getData();
                        }
                    }
                });
    }


    private void initListView() {
        lvAdapter = new GroupRemoveAdapter(GroupEditAdminAddActivity.this, friendInfoList, selectList, grade);
        lvAdapter.setCheckVisible(true);
        containerLv.setAdapter(lvAdapter);
        setItemClickListener(friendInfoList);
    }

    /**
     * datas is captured, so a click reads from the list that was on screen when this listener was
     * bound.
     */
    private void setItemClickListener(List<HGroupMember> datas) {
        containerLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // clearInputEt runs first and swaps the adapter, but datas still holds the list
                // that position came from.
                clearInputEt();
                HGroupMember clickFriend = datas.get(position);
                if (mGroupInfo==null) {
                    ToastUtil.showInfo("群信息错误");
                    return;
                }
                // With VIP flag 1, only account types 3 or 2 may be picked; otherwise only types 2
                // or 1. A refused member gets a toast, and selectList is left unchanged.
                if (mGroupInfo.getVipFlag() == 1) {
                    if (clickFriend.getAccountVo().getAccountType() == 3 || clickFriend.getAccountVo().getAccountType() == 2) {
                        addSelectUserView(clickFriend, position);
                    } else {
                        ToastUtil.showInfo("你只能选择VIP或者维护人员作为管理员");
                    }
                } else {
                    if (clickFriend.getAccountVo().getAccountType() == 2 || clickFriend.getAccountVo().getAccountType() == 1) {
                        addSelectUserView(clickFriend, position);
                    } else {
                        ToastUtil.showInfo("你只能选择普通人员或者维护人员作为管理员");
                    }
                }
            }
        });
    }

    /**
     * 添加选择的用户显示到选择栏
     *
     * @param mFriendInfo
     */
    private void addSelectUserView(HGroupMember mFriendInfo, int clickPosition) {
        // Toggles by member id: a member already in selectList is removed, otherwise it is added
        // if the cap allows.
        boolean mark = false;
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).getId() == mFriendInfo.getId()) {
                mark = true;
            }
        }
        if (!mark) {
            // The cap of MAX_ADMING_COUNT counts existing managers from the intent. With
            // managerCount 28, two selections reach 30 and a third is refused.
            if ((selectList.size() + managerCount) >= GroupEditAdminActivity.MAX_ADMING_COUNT){
                ToastUtil.showInfo("管理员最多30个");
            }else {
                selectList.add(mFriendInfo);
            }
        } else {
            for (int i = 0; i < selectList.size(); i++) {
                if (selectList.get(i).getId() == mFriendInfo.getId()) {
                    selectList.remove(i);
                }
            }
        }
        // The strip is hidden when nothing is selected.
        if (selectList == null || selectList.size() < 1) {
            hsv_select_user.setVisibility(View.GONE);
        } else {
            hsv_select_user.setVisibility(View.VISIBLE);
        }
        // The chip strip is rebuilt from scratch after every change.
        llco.removeAllViews();
        for (int i = 0; i < selectList.size(); i++) {
            View view = View.inflate(this, R.layout.item_add_group_user, null);
            CircleImageView civ = view.findViewById(R.id.civ_item_avatar);
            if (selectList.get(i).getAccountVo() != null) {
                ImgUtil.load(this, selectList.get(i).getAccountVo().getAvatar(), civ, R.drawable.img_avatar_default);
            }

            // A chip's click calls this method with its own member, who is already selected and so
            // gets removed; the index stays valid because the strip is rebuilt each time.
            int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addSelectUserView(selectList.get(finalI), clickPosition);
                }
            });
            llco.addView(view);
        }

        // Past five chips, a trailing placeholder view is added to the strip.
        if (selectList.size() > 5) {
            llco.addView(View.inflate(this, R.layout.item_add_group_user_null, null));
        }

        // Checked flags on the full list are set again from selectList by id, so a member refused
        // by the cap stays unticked.
        for (int i = 0; i < friendInfoList.size(); i++) {
            String id = friendInfoList.get(i).getId() + "";
            if (isTrue(id)) {
                friendInfoList.get(i).setChecked(true);
            } else {
                friendInfoList.get(i).setChecked(false);
            }
        }
        // Scrolls toward the end of the strip so the latest chip is in view.
        hsv_select_user.scrollTo(hsv_select_user.getChildAt(0).getRight() + 105, 0);
        // 点击Item刷新
        if (lvAdapter != null) {
            lvAdapter.notifyDataSetChanged();
            containerLv.setSelection(clickPosition); //定位到刷新的
        }
        final String prefix = "完成";
        final String postfixFormat = "%s(%s人)";
        // For example, three picks label the button "完成(3人)".
        if (selectList.size() > 0) {
            getTitleBar().setRightText(String.format(postfixFormat, prefix, selectList.size()));
        } else {
            getTitleBar().setRightText(prefix);
        }
        // The button is hidden when selectList is empty, so a submit needs at least one pick.
        if (selectList.isEmpty()) {
            getTitleBar().hideRightTextView();
        } else {
            getTitleBar().showRightTextView();
        }
    }

    /**
     * Parses the string id back to long and compares it with each selected member's id; returns
     * true if any match.
     */
    private boolean isTrue(String id) {
        boolean mark = false;
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).getId() == Long.parseLong(id)) {
                mark = true;
            }
        }
        return mark;
    }

    /**
     * The result replaces the shown list through updateView.
     */
    private void getGroupMemberList(String groupId) {
        showLoadingDialog();
        ApiManager.httpLoadGroupMembersInfo(Integer.parseInt(groupId)).subscribe(new HttpObserver<TDataBean<List<HGroupMember>>>(this) {
            @Override
            public void onSucceed(TDataBean<List<HGroupMember>> value) {
                if (value != null && value.getData() != null) {
                    List<HGroupMember> dataList = value.getData();
                    updateView(dataList);
                }
            }
        });
    }

    /**
     * Keeps only members that have account data, status 0 and an account type other than 3. For
     * example, of members with status 0 and type 1, status 1 and type 1, and status 0 and type 3,
     * only the first stays. The iterator's remove allows deleting during the loop.
     */
    private void updateView(List<HGroupMember> datas) {
        friendInfoList.clear();
        friendInfoList.addAll(datas);
        Iterator<HGroupMember> infoIterator = friendInfoList.iterator();
        while (infoIterator.hasNext()){
            HGroupMember member = infoIterator.next();
            if (member.getAccountVo()==null){
                infoIterator.remove();
                continue;
            }
            if (member.getStatus()==0 && member.getAccountVo().getAccountType()!=3){
                continue;
            }
            infoIterator.remove();
        }
        if (lvAdapter != null) {
            lvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends status 1 for all ids in one request. On success the local member rows get status 1, a
     * GROUP_MODIFY_ADD_MANAGER event is posted and the page closes. On failure the server message
     * is shown and the page stays open with its selection kept.
     */
    private void adminSetting(List<String> ids, String groupId) {
        if (ids == null || ids.isEmpty())return;
        Map<String, Object> map = new HashMap<>();
        map.put("groupId",groupId);
        map.put("status",1);//0普通成员1管理员
        map.put("accountIds",ids);

        ApiManager.editGroupAccount(map)
                .subscribe(new HttpObserver<TDataBean<BaseResult>>(GroupEditAdminAddActivity.this, true) {
                    @Override
                    public void onSucceed(TDataBean<BaseResult> value) {
                        ToastUtil.showInfo(R.string.set_success);
                        GroupMemberDbUtils.updateMermberStatus(ids, groupId, 1);
                        //采用EventBus事件广播
                        EventBus.getDefault().post(new GroupSetEvent(EvenName.GROUP_MODIFY_ADD_MANAGER));
                        finish();
                    }

                    @Override
                    public void onDefeat(TDataBean<BaseResult> value) {
                        super.onDefeat(value);
                        ToastUtil.showInfo(value.getMsg());
                    }
                });
    }

    /**
     * Quoting makes characters such as "." or "*" match themselves. A member is kept when its
     * nickname contains the query in any case, for example "AN" keeps "Dana". The input list is
     * not changed.
     */
    public List search(String s, List listDatas) {
        List matches = new ArrayList();
        // the input is searched as literal text
        Pattern p = Pattern.compile(Pattern.quote(s), Pattern.CASE_INSENSITIVE);//Pattern.CASE_INSENSITIVE不区分大小写
        for (int i=0; i < listDatas.size(); i++) {
            Matcher m = p.matcher(((HGroupMember) listDatas.get(i)).getAccountVo().getNickName());
            if (m.matches()) {
                matches.add(listDatas.get(i));
            }
            if (m.find()) {
                matches.add(listDatas.get(i));
            }
        }
        return matches;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGroupOpEven groupEven) {
        // A member change reloads the list from the database using mGroupInfo's id, and a
        // dismissal closes the page.
        switch (groupEven.getEvenName()) {
            case EvenName.CHAT_GROUP_MEMBER_CHANGE:
                List<HGroupMember> members = GroupMemberDbUtils.getGroupMemberList((int) mGroupInfo.getId());
                updateView(members);
                break;
            case EvenName.CHAT_GROUP_DISMISS:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate so the closed page gets no more events.
        EventBus.getDefault().unregister(this);
    }

}
