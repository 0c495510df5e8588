/*
 * Lets the user pick friends for a new group and sends the request that creates it. onCreate must
 * call getIntentData, initViews, initViewsData and setListener in that order, because the list
 * adapter is built on the empty subgroupFriendList before showData fills it from the database and
 * puts a recent-contacts subgroup first. Taps on list rows and on avatars in the strip toggle
 * entries in selectList, and ids returned by the search screen replace it. refreshChecked then
 * redraws the avatar strip, the check marks in every subgroup and the create button. The create
 * button sends the picked friend ids plus the current user's id to the API and hands the reply to
 * createGroupResult.
 */
package com.ixvodor.hichat88.function.conversation.group.selectuser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.main.tabgroup.adapter.AddGroupSelectAdapter;
import com.ixvodor.hichat88.function.conversation.group.adapter.ContactFriendAddGroupElvAdapter;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GreenDaoManage;
import com.ixvodor.hichat88.function.manage.db.SubgroupDbUtils;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.ixvodor.hichat88.network.HttpObserver;
import com.ixvodor.hichat88.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectGroupUserActivity extends MVPBaseActivity<SelectGroupUserContract.View, SelectGroupUserPresenter>
        implements SelectGroupUserContract.View {
    public final String TAG = SelectGroupUserActivity.class.getSimpleName();

    /**
     * Intent extra key for the vip flag. In showData a value of 0 filters out friends of account
     * type 3 and a value of 1 filters out account type 1. The flag is also forwarded to the search
     * screen and to the create request.
     */
    public static final String IS_VIP = "is_vip";
    /**
     * Key of the friend-id list that is sent to the search screen and read back from its result.
     */
    public static final String SELECT_IDS = "select_ids";//选中人用户ID
    /**
     * Request code that onActivityResult checks to recognise the search screen's reply.
     */
    public static final int ADD_GROUP_SEARCH = 1001;
    /**
     * Intent extra key for vipId, which defaults to -1 when absent and is passed only to the
     * create request.
     */
    public static final String VIP_ID = "selected_vip_id";

    private RecyclerView rcv_add_group_select_user_list;
    private ContactFriendAddGroupElvAdapter elvAdapter;
    private ExpandableListView el_add_group_user_list;
    private RelativeLayout rl_add_group_search;

    private TextView tv_add_group_build;
    private LinearLayout llChecked;
    private String userID;
    private HorizontalScrollView hsv_select_user;
    /**
     * Becomes true once the friend named by userID has been preselected, so showData selects that
     * friend only once.
     */
    private Boolean bUserID = false;
    private int vipId;
    private int vip = 0;

    /**
     * Friends picked so far, in tap order. The grid adapter shares this list, the expandable
     * list's check marks are computed from it, and the create request takes its ids from it.
     */
    private final List<FriendInfo> selectList = new ArrayList<>();
    private final List<FriendInfo> cacheFriendList = new ArrayList<>();//原始选择的数据（用来搜索选择匹配）
    private final List<Subgroup> subgroupFriendList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group_user);
        getIntentData();
        initViews();
        initViewsData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void getIntentData() {
        // An empty or missing USER_ID means no friend is preselected.
        userID = getIntent().getStringExtra("USER_ID");
        vipId = getIntent().getIntExtra(VIP_ID, -1);
        vip = getIntent().getIntExtra(IS_VIP, 0);
    }

    protected void initViews() {
        el_add_group_user_list = findViewById(R.id.el_add_group_user_list);
        rcv_add_group_select_user_list = findViewById(R.id.rcv_add_group_select_user_list);
        rl_add_group_search = findViewById(R.id.rl_add_group_search);
        tv_add_group_build = findViewById(R.id.tv_add_group_build);
        hsv_select_user = findViewById(R.id.hsv_select_user);
        llChecked = findViewById(R.id.llco);
    }

    protected void initViewsData() {
        getTitleBar().setTitle(R.string.new_add_group);
        initExpandableListView();
        //获得分组列表
        GreenDaoManage.getInstance().getDaoSession().getFriendInfoDao().detachAll();
        cacheFriendList.clear();
        cacheFriendList.addAll(FriendInfoDbUtils.getAllFriendList());
        List<Subgroup> subgroups = SubgroupDbUtils.getUseSubgroups(0);
        showData(new TDataBean<List<Subgroup>>().setData(subgroups));
    }

    protected void setListener() {
        rl_add_group_search.setOnClickListener(v -> {
            // The ids of the current picks go to the search screen under the same key that
            // onActivityResult reads back.
            ArrayList<String> ids = new ArrayList<>();
            for (FriendInfo info : selectList) {
                ids.add(info.getFriendId());
            }
            Intent intent2AddGroupSearchActivity = new Intent(this, AddGroupSearchActivity.class);
            intent2AddGroupSearchActivity.putExtra(IS_VIP, vip);
            intent2AddGroupSearchActivity.putStringArrayListExtra("select_ids", ids);
            startActivityForResult(intent2AddGroupSearchActivity, ADD_GROUP_SEARCH);
        });

        tv_add_group_build.setOnClickListener(v -> {
            // Returns early when UiUtil.isFastDoubleClick reports a rapid repeat tap, so one press
            // cannot send two requests.
            if (UiUtil.isFastDoubleClick()) {
                return;
            }
            // At least two picked friends are required because the current user is added as the
            // last member, which gives the three-person minimum the toast states.
            if (selectList.size() > 1) {
                // The button is disabled before the request is sent, and createGroupResult enables
                // it again when the reply carries no group.
                updateBtnStatu(false);
                showNoCancelDialog();
                // The array has one slot more than there are picks, and the last slot holds the
                // current user's id. With two picks it has three entries: the friends at indexes 0
                // and 1 and the user at index 2.
                long[] userIds = new long[selectList.size() + 1];
                for (int i = 0; i < selectList.size(); i++) {
                    userIds[i] = Long.parseLong(selectList.get(i).getFriendId());
                }
                userIds[selectList.size()] = Long.parseLong(UserDataManege.Companion.getInstance().getUserData().getId());
                createGroup(vip, userIds);
            } else {
                ToastUtil.showInfo("用户创建群全员不得少于3人");
            }
        });
    }

    private void createGroup(int vip, long[] userIds) {
        // Sends both vipId and the vip flag. Every outcome ends in createGroupResult, with null
        // passed on an error or on onDefeat.
        ApiManager.newCreateGroup(vipId, vip, userIds)
                .subscribe(new HttpObserver<TDataBean<GroupInfo>>(this) {
                    @Override
                    public void onSucceed(TDataBean<GroupInfo> data) {
                        createGroupResult(data.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        createGroupResult(null);
                    }

                    @Override
                    public void onDefeat(TDataBean<GroupInfo> value) {
                        super.onDefeat(value);
                        createGroupResult(null);
                    }
                });
    }

    private void initExpandableListView() {
        elvAdapter = new ContactFriendAddGroupElvAdapter(getActivity(),
                subgroupFriendList, userID, 1);
        el_add_group_user_list.setAdapter(elvAdapter);
        el_add_group_user_list.expandGroup(0);
        el_add_group_user_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // The clicked friend is looked up in subgroupFriendList by group and child
                // position, the same list the adapter shows. Returning true marks the click as
                // handled.
                Subgroup subgroup = subgroupFriendList.get(groupPosition);
                addSelectUserView(subgroup.getFriendVOList().get(childPosition));
                return true;
            }
        });
        // Tapping a group header toggles that group between expanded and collapsed.
        elvAdapter.setOnGroupItemClickListener(groupPosition ->
        {
            if (!el_add_group_user_list.isGroupExpanded(groupPosition)) {
                el_add_group_user_list.expandGroup(groupPosition);
            } else {
                el_add_group_user_list.collapseGroup(groupPosition);
            }
        });
        // The picked avatars appear in a six-column grid whose adapter reads selectList directly.
        rcv_add_group_select_user_list.setLayoutManager(new GridLayoutManager(this, 6));
        AddGroupSelectAdapter selectAdapter = new AddGroupSelectAdapter(this, selectList);
        rcv_add_group_select_user_list.setAdapter(selectAdapter);
    }

    /**
     * Builds the recent-contacts subgroup from stored chat rooms in TopComparator order. Group
     * conversations are skipped, and only contacts found in the friend table with account type 0,
     * 1 or 3 and friendship 1 are kept.
     */
    private Subgroup setRecentContacts() {
        Subgroup selectConversation = new Subgroup();
        selectConversation.setClassificationName(getString(R.string.recent_contacts));
        selectConversation.setFriendVOList(new ArrayList<>());
        List<HChatRoom> roomList = ChatRoomDbUtils.getRoomList();
        Collections.sort(roomList, new HChatRoom.TopComparator());
        for (HChatRoom chatRoom : roomList) {
            if (!"group".equals(chatRoom.getConversationType())) {
                FriendInfo contactUser = FriendInfoDbUtils.getFriendInfo(chatRoom.getConversationId());
                if (contactUser != null && (contactUser.getAccountType() == 0 ||
                        contactUser.getAccountType() == 1 ||
                        contactUser.getAccountType() == 3)
                        && contactUser.getFriendship() == 1) {
                    selectConversation.getFriendVOList().add(contactUser);
                }
            }
        }
        return selectConversation;
    }


    private void addSelectUserView(FriendInfo personInfo) {
        // Tapping a friend who is already picked removes them. Matching uses FriendInfo.equals, so
        // an equal object taken from another list counts as the same friend.
        if (selectList.contains(personInfo)) {
            selectList.remove(personInfo);
        } else {
            selectList.add(personInfo);
        }
        refreshChecked();
    }

    private void refreshChecked() {
        // The strip is hidden while nothing is picked.
        if (selectList.size() < 1) {
            hsv_select_user.setVisibility(View.GONE);
        } else {
            hsv_select_user.setVisibility(View.VISIBLE);
        }
        // The strip is rebuilt from scratch on every call. Each avatar captures its index, and
        // that index stays valid because any removal calls this method again and rebuilds every
        // avatar.
        llChecked.removeAllViews();
        for (int i = 0; i < selectList.size(); i++) {
            View view = View.inflate(this, R.layout.item_add_group_user, null);
            CircleImageView civ = view.findViewById(R.id.civ_item_avatar);
            ImgUtil.load(this, selectList.get(i).getAvatar(), civ, R.mipmap.img_avatar_default);
            int finalI = i;
            view.setOnClickListener(v -> addSelectUserView(selectList.get(finalI)));
            llChecked.addView(view);
        }
        // Once more than five friends are picked, an extra item_add_group_user_null view is
        // appended after the avatars.
        if (selectList.size() > 5) {
            View view = View.inflate(getActivity(), R.layout.item_add_group_user_null, null);
            llChecked.addView(view);
        }

        // Check marks are recomputed for every row from selectList, so a friend listed in several
        // subgroups shows the same state in each of them.
        for (int i = 0; i < subgroupFriendList.size(); i++) {
            for (int j = 0; j < subgroupFriendList.get(i).getFriendVOList().size(); j++) {
                FriendInfo friendInfo = subgroupFriendList.get(i).getFriendVOList().get(j);
                friendInfo.setChecked(selectList.contains(friendInfo));
            }
        }

        // Scrolls the strip to its right end, where the most recently added avatar sits.
        hsv_select_user.scrollTo(hsv_select_user.getChildAt(0).getRight() + 105, 0);
        if (elvAdapter != null) {
            elvAdapter.notifyDataSetChanged();
        }
        // The label shows the pick count through the create_now format string. The button is
        // enabled as soon as one friend is picked, but the click handler still requires two.
        if (selectList.size() > 0) {
            tv_add_group_build.setText(String.format(getString(R.string.create_now), selectList.size()));
            updateBtnStatu(true);
        } else {
            tv_add_group_build.setText("立即创建");
            updateBtnStatu(false);
        }
    }

    private void updateBtnStatu(boolean statu) {
        tv_add_group_build.setEnabled(statu);
        tv_add_group_build.setBackgroundResource(statu ? R.drawable.bg_item_blue_1 : R.drawable.bg_corner_gray_4);
    }

    //重写手机状态栏相关
    @Override
    protected boolean skipStateBar() {
        return true;
    }

    /**
     * 接收搜索页返回的选中数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search screen's OK result is handled. A missing or empty id list leaves the
        // current picks untouched.
        if (requestCode == ADD_GROUP_SEARCH && resultCode == RESULT_OK) {
            if (null != data) {
                ArrayList<String> ids = data.getStringArrayListExtra(SELECT_IDS);
                if (null != ids && ids.size() > 0) {
                    // A non-empty result replaces the picks entirely. Each id is matched against
                    // cacheFriendList through FriendInfo.equals and the cached object is kept,
                    // while ids not found there are dropped.
                    selectList.clear();
                    for (String id : ids) {
                        FriendInfo fi = new FriendInfo(id);
                        if (cacheFriendList.contains(fi)) {
                            selectList.add(cacheFriendList.get(cacheFriendList.indexOf(fi)));
                        }
                    }
                    refreshChecked();
                }
            }

        }
    }

    @Override
    public void showData(TDataBean<List<Subgroup>> data) {
        // Any exception during the rebuild is printed and swallowed, leaving the list only partly
        // rebuilt.
        try {
            subgroupFriendList.clear();
            subgroupFriendList.addAll(data.getData());
            Collections.sort(subgroupFriendList, new Subgroup.SubgroupComparator());
            for (int i = 0; i < subgroupFriendList.size(); i++) {
                for (int j = 0; j < subgroupFriendList.get(i).getFriendVOList().size(); j++) {
                    // bUserID limits the preselection to the first match. A friend listed in
                    // several subgroups would otherwise be toggled back off.
                    // A friend that the vip filter below removes is not preselected either.
                    FriendInfo preselected = subgroupFriendList.get(i).getFriendVOList().get(j);
                    boolean excludedForVip = (vip == 0 && preselected.getAccountType() == 3) || (vip == 1 && preselected.getAccountType() == 1);
                    if (!TextUtils.isEmpty(userID) && userID.equals(preselected.getFriendId()) && !bUserID && !excludedForVip) {
                        addSelectUserView(subgroupFriendList.get(i).getFriendVOList().get(j));
                        bUserID = true;
                    }
                    // Entries whose nickname equals the lqb_helper string are removed. j is
                    // stepped back so the element that slides into index j is still checked.
                    if (getString(R.string.lqb_helper).equals(subgroupFriendList.get(i).getFriendVOList().get(j).getNickName())) {
                        subgroupFriendList.get(i).getFriendVOList().remove(j);
                        j--;
                    }
                }
            }

            // Recent contacts are built after the preselection loop, so they never trigger a
            // preselection. The loop removes the current user at most once and breaks straight
            // away, so the for-each never continues over the list it has just changed.
            Subgroup recentContacts = setRecentContacts();
            for (FriendInfo friendInfo : recentContacts.getFriendVOList()) {
                if (friendInfo.getFriendId().equals(UserDataManege.Companion.getInstance().getUserData().getId())) {
                    // 从最近联系人列表中移除自己
                    recentContacts.getFriendVOList().remove(friendInfo);

                    break;
                }
            }
            // Inserted at index 0, so group 0 is always the recent contacts, and it is expanded
            // only when it has entries.
            subgroupFriendList.add(0, recentContacts);
            if (recentContacts.getFriendVOList().size() > 0) {
                el_add_group_user_list.expandGroup(0);
            }

            for (Subgroup subgroup : subgroupFriendList) {
                Iterator<FriendInfo> infoIterator = subgroup.getFriendVOList().iterator();
                while (infoIterator.hasNext()) {
                    if (vip == 0 && infoIterator.next().getAccountType() == 3) {
                        infoIterator.remove();
                    } else if (vip == 1 && infoIterator.next().getAccountType() == 1) {
                        infoIterator.remove();
                    }
                }
            }
            if (elvAdapter != null) {
                elvAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createGroupResult(GroupInfo groupInfo) {
        // On success the group room is opened, a refresh event is posted and the screen closes.
        // finish also runs if any of those steps throws.
        if (groupInfo != null) {
            try {
                ToastUtil.showInfo(R.string.create_success);
                ChatRoomManager.startGroupRoomActivity(getActivity(),
                        String.valueOf(groupInfo.getId()),
                        groupInfo.getGroupName(),
                        groupInfo.getAvatar());
                EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_GROUP_CREATE_REFRESH));
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        } else {
            // With no group returned, the create button is enabled again so the user can retry.
            updateBtnStatu(true);
        }
    }
}
