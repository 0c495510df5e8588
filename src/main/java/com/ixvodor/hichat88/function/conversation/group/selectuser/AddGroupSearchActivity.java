/*
 * Searches the friends stored in the local database and lets the user pick members for a new
 * group. On start, every friend is loaded into cacheFriendList, given a sort letter and filtered
 * by account type against the "is_vip" flag. Friends whose ids arrived in "select_ids" are
 * preselected. Each text change rebuilds personInfoList from the cache. Tapping a row or an avatar
 * toggles that friend in selectList, and refreshChecked then redraws the avatar strip, the check
 * marks and the create button. Create sends the selected ids plus the current user's id to the
 * presenter. Back returns the selection as "select_ids".
 */
package com.ixvodor.hichat88.function.conversation.group.selectuser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.KeyboardHelper;
import com.evnetor.baseframe.utils.ToastUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.BaseSearchEntity;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.conversation.group.adapter.SearchAddUserLvAdapter;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.util.CharacterParser;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.ixvodor.hichat88.view.CircleImageView;
import com.ixvodor.hichat88.view.CustomTextWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description：新的 群 搜索好友
 */
public class AddGroupSearchActivity extends MVPBaseActivity<SelectGroupUserContract.View, SelectGroupUserPresenter>
        implements SelectGroupUserContract.View {

    /**
     * 输入框
     */
    private EditText inputEt;
    /**
     * 清空按钮
     */
    private ImageView clearIv;
    /**
     * Horizontal strip that is visible only while at least one friend is selected; llChecked
     * inside it holds one avatar view per selection.
     */
    private HorizontalScrollView hsv_select_user;
    private LinearLayout llChecked;
    /**
     * Create button; refreshChecked enables it and shows the count only while the selection is
     * non-empty.
     */
    private TextView tv_add_group_build;

    /**
     * 底层容器的ListView
     */
    private ListView containerLv;
    /**
     * Holds personInfoList and selectList by reference, so the activity edits those lists in place
     * and then calls notifyDataSetChanged.
     */
    private SearchAddUserLvAdapter lvAdapter;
    /**
     * 选中状态联系人
     */
    private final List<FriendInfo> selectList = new ArrayList<>();
    /**
     * 联系人列表数据
     */
    private final List<FriendInfo> personInfoList = new ArrayList<>();
    /**
     * 持有的通讯录好友列表缓存
     */
    private final List<FriendInfo> cacheFriendList = new ArrayList<>();
    /**
     * 是否是Vip群组  0-否，1-是
     */
    private int vip = 0;
    /**
     * getSelling is used both to derive sort letters and for prefix matching in the search filter.
     */
    private final CharacterParser characterParser = CharacterParser.getInstance();
    /**
     * Not final because onDestroy sets it to null after removing the pending runnable.
     */
    private Handler handler = new Handler();
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Returns without doing anything if the input view is not bound.
            if (inputEt == null) return;
            inputEt.requestFocus();
            KeyboardHelper.showKeyboard(getActivity(), inputEt);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_search);
        // Views must be bound before initViewsData, because getDataList ends in refreshChecked,
        // which touches the strip, llChecked and the create button.
        initViews();
        initViewsData();
        setListener();
    }

    protected void initViews() {
        inputEt = findViewById(R.id.et_contact_friend_group_search_input);
        clearIv = findViewById(R.id.iv_contact_friend_group_search_input_clear);
        containerLv = findViewById(R.id.lv_contact_friend_group_search_list);
        hsv_select_user = findViewById(R.id.hsv_select_user);
        llChecked = findViewById(R.id.llco);
        tv_add_group_build = findViewById(R.id.tv_add_group_build);
    }

    protected void initViewsData() {
        // Read before getDataList, because the account-type filter there depends on it; 0, the
        // default, means an ordinary group.
        vip = getIntent().getIntExtra("is_vip", 0);
        getTitleBar().setTitle(R.string.search_user);
        // The title bar's back action goes through onBackClick, so the selection is returned just
        // as it is for the hardware back key.
        getTitleBar().setLeftTextClickListener(v -> onBackClick());
        // The adapter is created before getDataList, so it exists when refreshChecked notifies it.
        initListView();
        getDataList();
        // Focus and the keyboard are requested 300 ms later on the main thread; onDestroy removes
        // the request if the page closes first.
        handler.postDelayed(runnable, 300);
    }

    @Override
    protected boolean skipStateBar() {
        return true;
    }

    protected void setListener() {
        //输入框监听
        inputEt.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilt from the full cache on every change, so deleting characters widens the
                // results again; input that is empty after trimming gives an empty list.
                personInfoList.clear();
                personInfoList.addAll(filterData(s.toString().trim(), cacheFriendList));
                if (lvAdapter != null) lvAdapter.notifyDataSetChanged();
                // Uses the untrimmed length, so input made only of spaces shows the clear icon
                // while the list stays empty.
                if (s.length() == 0) clearIv.setVisibility(View.INVISIBLE);
                else clearIv.setVisibility(View.VISIBLE);
            }
        });
        //置空输入框事件
        clearIv.setOnClickListener((v) -> inputEt.setText(""));

        tv_add_group_build.setOnClickListener(view -> {
            // With no friend selected a tap does nothing; refreshChecked also disables the button
            // in that state.
            if (selectList.size() > 0) {
                // One slot longer than the selection, for the current user. Example: 3 selected
                // friends give a length of 4, with friends at 0 to 2 and the user at 3; an id that
                // is not numeric makes Long.parseLong throw.
                long[] ids = new long[selectList.size() + 1];
                for (int i = 0; i < selectList.size(); i++) {
                    ids[i] = Long.parseLong(selectList.get(i).getFriendId());
                }
                ids[selectList.size()] = Long.parseLong(UserDataManege.Companion.getInstance().getUserData().getId());
                // vip decides between an ordinary and a VIP group; createGroupResult is the view
                // callback that handles a created group.
                mPresenter.createGroup(vip, ids);
            }
        });
    }

    /**
     * description：Initialize the list of users
     */
    private void initListView() {
        lvAdapter = new SearchAddUserLvAdapter(this, personInfoList, selectList);
        lvAdapter.setCheckVisible(true); //设置多选
        containerLv.setAdapter(lvAdapter);
        containerLv.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes personInfoList directly, because that is the list the adapter
            // shows.
            FriendInfo clickFriend = personInfoList.get(position);
            // The user's own entry cannot be toggled, because the create button always adds the
            // user's id itself.
            if (clickFriend.getFriendId().equalsIgnoreCase(UserDataManege.Companion.getInstance().getUserData().getId()))
                return;

            addSelectUserView(clickFriend);
        });
    }

    /**
     * description：Get the list of contacts from the local database
     */
    private void getDataList() {
        cacheFriendList.clear();
        // Cleared first, so reloading replaces the cache instead of appending duplicates.
        cacheFriendList.addAll(FriendInfoDbUtils.getAllFriendList());
        // Every cached friend gets a sort letter before account-type filtering and before any
        // search result is sorted.
        parseSortLetter(cacheFriendList);
        Iterator<FriendInfo> iterator = cacheFriendList.iterator();
        while (iterator.hasNext()) {
            //0 代表 创建普通群，过滤掉商家账户，1 表示创建Vip 群， 需要过滤掉普通账号
            if (vip == 0 && iterator.next().getAccountType() == 3) iterator.remove(); //删除 商家账户
            else if (vip == 1 && iterator.next().getAccountType() == 1) iterator.remove();
        }

        // Uses the same key that onBackClick returns, so reopening the page with a previous result
        // restores that selection.
        ArrayList<String> ids = getIntent().getStringArrayListExtra("select_ids");
        if (ids != null && ids.size() > 0) {
            for (String id : ids) {
                // The probe carries only the id; the element added is the cached instance found by
                // indexOf, so selectList holds full records. Ids not found in the filtered cache
                // are skipped.
                FriendInfo cache = new FriendInfo(id);
                if (cacheFriendList.contains(cache))
                    selectList.add(cacheFriendList.get(cacheFriendList.indexOf(cache)));
            }
        }
        // Runs even though personInfoList is still empty, so the strip and button reflect the
        // preselection at once.
        refreshChecked();
    }

    /**
     * description：Parse the ordinal
     *
     * @param friendInfoList list to be processed
     */
    private void parseSortLetter(List<FriendInfo> friendInfoList) {
        for (FriendInfo friendInfo : friendInfoList) {
            String name = friendInfo.getFriendNote();
            if (TextUtils.isEmpty(name)) {
                name = friendInfo.getNickName();
            }
            // Takes the first character of getSelling's result and uppercases it. A result
            // starting with "l" gives "L"; one starting with "8" fails the A-Z test and gets "#".
            String sortString = characterParser.getSelling(name).substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                friendInfo.setSortLetter(sortString.toUpperCase());
            } else {
                friendInfo.setSortLetter("#");
            }
        }
    }

    /**
     * description：Filter your data source according to your input
     *
     * @param searchInputStr 输入字符串
     * @param dataList       被过滤的数据
     * @return 过滤后的结果
     */
    private List<FriendInfo> filterData(String searchInputStr,
                                        List<FriendInfo> dataList) {
        List<FriendInfo> resultList = new ArrayList<>();
        // An empty query yields no results rather than every friend.
        if (TextUtils.isEmpty(searchInputStr)) return resultList;
        for (FriendInfo friendInfo : dataList) {
            String name = friendInfo.getNickName();
            String phone = friendInfo.getPhone();
            String friendNote = friendInfo.getFriendNote();
            // A friend matches if the nickname, phone or note contains the query, with a null
            // phone or note skipped, or if getSelling of the nickname starts with it. Example: the
            // query "13" matches any phone containing "13".
            if (name.contains(searchInputStr) ||
                    (phone != null && phone.contains(searchInputStr)) ||
                    (friendNote != null && friendNote.contains(searchInputStr)) ||
                    characterParser.getSelling(name).startsWith(searchInputStr)) {
                resultList.add(friendInfo);
            }
        }
        // 根据a-z进行排序
        Collections.sort(resultList, new BaseSearchEntity.SortComparator());
        return resultList;
    }

    private void onBackClick() {
        // The result is RESULT_OK even when the list is empty, so the caller always receives the
        // current selection, including a cleared one.
        ArrayList<String> ids = new ArrayList<>();
        for (FriendInfo friendInfo : selectList) {
            ids.add(friendInfo.getFriendId());
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("select_ids", ids);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first hands the selection back through onBackClick, then falls through to
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removes the delayed focus request so it cannot run after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * 显示已选择用户
     */
    private void addSelectUserView(FriendInfo friendInfo) {
        // Acts as a toggle: a second tap on the same friend deselects it. Both list rows and strip
        // avatars call this.
        if (selectList.contains(friendInfo)) {
            selectList.remove(friendInfo);
        } else {
            selectList.add(friendInfo);
        }
        refreshChecked();

    }

    private void refreshChecked() {
        if (selectList != null && selectList.size() >= 1) {
            hsv_select_user.setVisibility(View.VISIBLE);
        } else {
            hsv_select_user.setVisibility(View.GONE);
        }

        // The strip is rebuilt from scratch on every call, so its views always follow the order of
        // selectList.
        llChecked.removeAllViews();
        for (int i = 0; i < selectList.size(); i++) {

            View view = View.inflate(this, R.layout.item_add_group_user, null);
            CircleImageView civ = view.findViewById(R.id.civ_item_avatar);
            ImgUtil.load(this, selectList.get(i).getAvatar(), civ, R.mipmap.img_avatar_default);
            // The captured index is valid because the strip is rebuilt after every change; tapping
            // avatar i removes selectList.get(i), since it is currently selected.
            final int finalI = i;
            view.setOnClickListener(view1 -> {
                addSelectUserView(selectList.get(finalI)); //重置 选中状态
            });
            llChecked.addView(view);
        }
        if (selectList.size() > 5) {
            //此处需要添加一个占位元素
            llChecked.addView(View.inflate(this, R.layout.item_add_group_user_null, null));
        }

        // Check state is stored on the FriendInfo objects themselves and recomputed for every row
        // currently shown.
        for (FriendInfo info : personInfoList) {
            if (selectList.contains(info)) {
                info.setChecked(true);
            } else {
                info.setChecked(false);
            }
        }

        // Scrolls the strip to its right end so the last-added avatar is in view.
        hsv_select_user.fullScroll(View.FOCUS_RIGHT);
        hsv_select_user.fullScroll(View.FOCUS_DOWN);
        hsv_select_user.scrollTo(hsv_select_user.getChildAt(0).getRight() + 105, 0);


        if (lvAdapter != null) lvAdapter.notifyDataSetChanged();

        // Example: 2 selected gives "立即创建（2）" on the blue background with the button enabled; 0
        // gives the plain label, a gray background and a disabled button.
        if (selectList.size() > 0) {
            tv_add_group_build.setText(String.format("立即创建（%d）", selectList.size()));
            tv_add_group_build.setBackgroundResource(R.drawable.bg_item_blue_1);
            tv_add_group_build.setEnabled(true);
        } else {
            tv_add_group_build.setText("立即创建");
            tv_add_group_build.setBackgroundResource(R.drawable.bg_corner_gray_4);
            tv_add_group_build.setEnabled(false);
        }
    }

    @Override
    public void showData(TDataBean<List<Subgroup>> data) {

    }

    @Override
    public void createGroupResult(GroupInfo groupInfo) {
        // A null result is ignored and the page stays open.
        if (groupInfo == null) return;

        // Any exception from the toast, opening the room or posting the event is printed;
        // setResult and finish are then skipped.
        try {
            ToastUtil.showInfo(R.string.create_success);
            //打开群聊聊天室
            ChatRoomManager.startGroupRoomActivity(getActivity(),
                    String.valueOf(groupInfo.getId()),
                    groupInfo.getGroupName(), groupInfo.getAvatar());
            //让创建群的入口页面全部finish
            EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_GROUP_CREATE_REFRESH));
            // No data is attached; the posted event already closes the other pages of the creation
            // flow.
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
