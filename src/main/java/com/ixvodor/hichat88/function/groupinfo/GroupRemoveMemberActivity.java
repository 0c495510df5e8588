/*
 * Lets a group manager pick members and remove them from the group. onCreate reads the group id
 * and grade from the intent and shows members from the local database at once. It then replaces
 * them with the server list, filtered by member status. friendInfoList and selectList are shared
 * by reference with GroupRemoveAdapter, so they are changed in place and each change is followed
 * by notifyDataSetChanged. Tapping a row or an avatar toggles selection through addSelectUserView,
 * which redraws the avatar strip and the confirm button; confirming sends the selected account
 * ids, and on success the members are deleted locally, a GroupSetEvent is posted and the screen
 * closes.
 */
package com.ixvodor.hichat88.function.groupinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.GroupSetEvent;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.function.groupinfo.adapter.GroupRemoveAdapter;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;
import com.ixvodor.hichat88.function.util.CharacterParser;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.ixvodor.hichat88.network.HttpObserver;
import com.ixvodor.hichat88.view.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群管理 - 移出群用户
 */

public class GroupRemoveMemberActivity extends BaseActivity {
    // view
    // titlebar
    private TextView rightConfirmTv; // 移出
    private ImageView cancelLl; // 取消
    // content
    private ListView containerLv;
    private RelativeLayout rl_add_group_search;
    private HorizontalScrollView hsv_select_user;
    private LinearLayout llco;
    // list
    private GroupRemoveAdapter lvAdapter;
    // data
    private List<HGroupMember> selectList = new ArrayList<>();
    private CharacterParser characterParser = CharacterParser.getInstance();
    /**
     * The rows the adapter draws. Together with selectList, which holds the members picked for
     * removal, this list is handed to GroupRemoveAdapter by reference, so both are cleared and
     * refilled but never reassigned.
     */
    private List<HGroupMember> friendInfoList = new ArrayList<>();
    //跳转进入的，别的页面
    private String groupId = "0";
    /**
     * Grade from the intent, 0 when the extra is missing; it decides which member statuses the
     * server list keeps, and it is also passed to the adapter.
     */
    private int grade = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(false);
        setContentView(R.layout.activity_group_remove_user);
        // Registering before the empty-id check keeps the unregister in onDestroy paired with a
        // registration even when the screen closes at once.
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("EXTRA_CONTACT_GROUP_ID");
        grade = getIntent().getIntExtra("EXTRA_CONTACT_GROUP_GRADE", 0);
        // A null or empty group id closes the screen before any view is set up; later steps parse
        // the id with Integer.parseInt, so it must also be numeric.
        if (TextUtils.isEmpty(groupId)) {
            finish();
            return;
        }
        // Views must be found before setListener and initListView use them, hence this order.
        initViews();
        setListener();
        initViewsData();
    }

    protected void initViews() {
        rl_add_group_search = findViewById(R.id.rl_add_group_search);
        rightConfirmTv = findViewById(R.id.tv_contact_group_invite_confirm);
        cancelLl = findViewById(R.id.rl_left_back);
        containerLv = findViewById(R.id.lv_contact_friend_group_search_list);
        hsv_select_user = findViewById(R.id.hsv_select_user);
        llco = findViewById(R.id.llco);
    }

    protected void initViewsData() {
        initListView();
        // Database rows are shown first; the server request below later replaces them.
        getDataList();
        if (!TextUtils.isEmpty(groupId)) {
            getGroupMemberList(groupId);
        }
    }

    protected void setListener() {
        rl_add_group_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the group id and grade go to the search screen, and this screen finishes,
                // so the current selection is dropped and the search screen starts with none
                // selected.
                Intent intent = new Intent(GroupRemoveMemberActivity.this, GroupRemoveMemberSearchActivity.class);
                intent.putExtra("EXTRA_CONTACT_GROUP_ID", groupId);
                intent.putExtra("EXTRA_CONTACT_GROUP_GRADE", grade);
                finish();
                startActivity(intent);
            }
        });

        cancelLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal sends getAccountId values, while selection and checked state are matched
                // by getId. For two selected members with account ids 12 and 34 the list is ["12",
                // "34"].
                if (selectList != null) {
                    List<String> ids = new ArrayList<String>();
                    for (HGroupMember friendInfo : selectList) {
                        ids.add(friendInfo.getAccountId() + "");
                    }
                    batchExpelMember(ids, groupId);
                }
            }
        });
    }

    private void initListView() {
        lvAdapter = new GroupRemoveAdapter(this, friendInfoList,selectList,grade);
        lvAdapter.setCheckVisible(true);
        containerLv.setAdapter(lvAdapter);
        containerLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes friendInfoList directly, the same list the adapter draws.
                HGroupMember clickFriend = friendInfoList.get(position);
                addSelectUserView(clickFriend);
            }
        });
    }

    private void getDataList() {
        // Cleared before refilling so that a repeated call does not duplicate rows.
        friendInfoList.clear();
        // 处理数据库数据
        List<HGroupMember> members = GroupMemberDbUtils.getGroupMemberList(Integer.parseInt(groupId));
        friendInfoList.addAll(members);
        // Sort letters are set only on this database path; the server reload in getGroupMemberList
        // does not call parseSortLetter.
        parseSortLetter(friendInfoList);
        if (lvAdapter != null) {
            lvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets each member's sort letter from the first letter of its name's pinyin, upper-cased. The
     * name is the nickname, or the sort name when the nickname is empty, and stays empty when
     * there is no accountVo.
     */
    private void parseSortLetter(List<HGroupMember> friendInfoList) {
        for (HGroupMember friendInfo : friendInfoList) {
            String name = "";
            if (friendInfo.getAccountVo() != null) {
                name = friendInfo.getAccountVo().getNickName();
                if (TextUtils.isEmpty(name)) {
                    name = friendInfo.getAccountVo().getSortName();
                }
            }
            String pinyin = characterParser.getSelling(name);
            // Example: a pinyin starting with "z" gives "Z"; one starting with a digit or a symbol
            // fails the [A-Z] test and gives "#", as does an empty pinyin.
            String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                friendInfo.setSortLetter(sortString.toUpperCase());
            } else {
                friendInfo.setSortLetter("#");
            }
        }
    }

    /**
     * Toggles one member in selectList by getId, then rebuilds everything that shows the
     * selection: the avatar strip, the checked flag of each row, and the confirm button's label
     * and enabled state. Both row taps and avatar taps come here.
     */
    private void addSelectUserView(HGroupMember mFriendInfo) {
        boolean mark = false;
        for (int i = 0; i < selectList.size(); i++) {
            HGroupMember e = selectList.get(i);
            if (e.getId() == mFriendInfo.getId()) {
                mark = true;
            }
        }

        if (!mark) {
            selectList.add(mFriendInfo);
        } else {
            for (int i = 0; i < selectList.size(); i++) {
                HGroupMember e = selectList.get(i);
                if (e.getId() == mFriendInfo.getId()) {
                    selectList.remove(i);
                }
            }
        }
        // The avatar strip is visible only while at least one member is selected.
        if (selectList != null && selectList.size() >= 1) {
            hsv_select_user.setVisibility(View.VISIBLE);
        } else {
            hsv_select_user.setVisibility(View.GONE);
        }
        // The strip is rebuilt from scratch on every toggle, with one avatar per selected member
        // in selection order.
        llco.removeAllViews();
        for (int i = 0; i < selectList.size(); i++) {
            final View view = View.inflate(this, R.layout.item_add_group_user, null);
            CircleImageView civ = view.findViewById(R.id.civ_item_avatar);
            // A member without accountVo passes a null avatar, with img_avatar_default as the
            // placeholder resource.
            ImgUtil.load(this, selectList.get(i).getAccountVo() == null ? null : selectList.get(i).getAccountVo().getAvatar(), civ, R.drawable.img_avatar_default);
            // Each avatar captures its index, and tapping it toggles that member again, which
            // removes it from the selection.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addSelectUserView(selectList.get(finalI));
                }
            });
            llco.addView(view);
        }
        // With more than five members selected, an extra item_add_group_user_null view is appended
        // after the avatars.
        if (selectList.size() > 5) {
            final View view = View.inflate(this, R.layout.item_add_group_user_null, null);
            llco.addView(view);
        }
        // Checked flags are recomputed for every row from selectList, so the list and the strip
        // stay in step. Example: with only id 7 selected, the row with id 7 is checked and every
        // other row is cleared.
        for (int i = 0; i < friendInfoList.size(); i++) {
            String id = friendInfoList.get(i).getId() + "";
            if (isTrue(id)) {
                friendInfoList.get(i).setChecked(true);
            } else {
                friendInfoList.get(i).setChecked(false);
            }
        }
        // This needs the scroll view to have a first child, because getChildAt(0) returns null
        // when it has none.
        hsv_select_user.scrollTo(hsv_select_user.getChildAt(0).getRight() + 105, 0);
        if (lvAdapter != null) {
            lvAdapter.notifyDataSetChanged();
        }

        // Example: three selected gives "移除(3人)". With none selected the label is the plain text
        // and the button is disabled, so an empty removal cannot be sent.
        if (selectList.size() > 0) {
            rightConfirmTv.setText("移除(" + selectList.size() + "人)");
        } else {
            rightConfirmTv.setText("移除");
        }
        if (selectList.isEmpty()) {
            rightConfirmTv.setEnabled(false);
        } else {
            rightConfirmTv.setEnabled(true);
        }
    }

    /**
     * Linear scan over selectList that compares getId with the parsed id. It runs once per row in
     * addSelectUserView, so the cost grows with rows times selected members.
     */
    private boolean isTrue(String id) {
        boolean mark = false;
        for (int i = 0; i < selectList.size(); i++) {
            HGroupMember e = selectList.get(i);
            if (e.getId() == Long.parseLong(id)) {
                mark = true;
            }
        }
        return mark;
    }

    /**
     * Loads the members from the server, saves them to the database and replaces the rows. A null
     * reply or null data leaves the current rows unchanged.
     */
    private void getGroupMemberList(String groupId) {
        ApiManager.httpLoadGroupMembersInfo(Integer.parseInt(groupId))
                .subscribe(new HttpObserver<TDataBean<List<HGroupMember>>>(this) {
                    @Override
                    public void onSucceed(TDataBean<List<HGroupMember>> value) {
                        if(value == null || value.getData() == null){
                            return;
                        }
                        // The database receives the full server list, before the status filter
                        // below runs.
                        GroupMemberDbUtils.saveGroupMemberInfo(value.getData());
                        if(value.getData() != null){
                            friendInfoList.clear();
                            friendInfoList.addAll(value.getData());
                            // drop members by status depending on the current grade
                            Iterator<HGroupMember> iterator =  friendInfoList.iterator();
                            while (iterator.hasNext()){
                                HGroupMember member = iterator.next();
                                if (grade == 2) {
                                    if (member.getStatus() == 2) {
                                        iterator.remove();
                                    }
                                } else {
                                    if (member.getStatus() != 0) {
                                        iterator.remove();
                                    }
                                }
                            }
                            if (lvAdapter != null){
                                lvAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    private void batchExpelMember(List<String> ids,final String groupId) {
        ApiManager.removeGroupAccount(groupId,ids).subscribe(new HttpObserver<TDataBean<BaseResult>>(this) {
            @Override
            public void onSucceed(TDataBean<BaseResult> value) {
                ToastUtil.showInfo(R.string.remove_group_user_success);
                //删除本地数据库中的成员
                GroupMemberDbUtils.deleteMembers(selectList);
                // Subscribers to GroupSetEvent receive GROUP_REMOVE_USER before this screen
                // closes.
                GroupSetEvent event = new GroupSetEvent(EvenName.GROUP_REMOVE_USER);
                EventBus.getDefault().post(event);
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGroupOpEven groupEven) {
        // Only CHAT_GROUP_DISMISS is handled, and it closes the screen; other event names are
        // ignored.
        switch (groupEven.getEvenName()) {
            case EvenName.CHAT_GROUP_DISMISS:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
