/*
 * Keyword search for group members, opened by the member picker with the group mode and the
 * current selection's ids. Friends are loaded once, given sort letters and filtered by account
 * type for the mode, and the incoming ids become the starting selection; after that each keystroke
 * rebuilds searchResults from allFriends. selectedUsers is shared by the list adapter, the avatar
 * strip and the create button, so refreshSelectedView must run after every change to keep them in
 * step. Leaving with back hands the selection ids back as the result, while creating a group goes
 * through the presenter and ends in onGroupCreated.
 */
package com.ixvodor.hichat88.function.main.tabgroup.selectuser;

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
import com.evnetor.baseframe.event.MessageEvent;
import com.evnetor.baseframe.util.KeyboardUtil;
import com.evnetor.baseframe.util.ToastUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.BaseSearchEntity;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.function.main.tabgroup.adapter.FriendSelectAdapter;
import com.ixvodor.hichat88.function.manager.ChatNavigator;
import com.ixvodor.hichat88.function.manager.UserSession;
import com.ixvodor.hichat88.function.manager.data.FriendRepository;
import com.ixvodor.hichat88.function.util.ImageLoader;
import com.ixvodor.hichat88.function.util.PinyinHelper;
import com.ixvodor.hichat88.view.CircleImageView;
import com.ixvodor.hichat88.view.SimpleTextWatcher;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 添加群-搜索页
 *
 */
public class AddGroupSearchActivity extends MVPBaseActivity<GroupCreateView, SelectGroupUserPresenter> implements GroupCreateView {

    private EditText searchEdit;
    private ImageView clearButton;
    private ListView resultListView;
    private FriendSelectAdapter resultAdapter;

    private HorizontalScrollView selectedScrollView;
    private LinearLayout selectedContainer;
    private TextView createButton;


    /**
     * Holds the same instances found in allFriends, not copies, so checked flags and equality
     * lookups act on the objects the adapters show.
     */
    private final List<FriendInfo> selectedUsers = new ArrayList<>();  // 已选择的用户列表
    private final List<FriendInfo> searchResults = new ArrayList<>();  // 搜索结果列表
    private final List<FriendInfo> allFriends = new ArrayList<>();
    /**
     * 0 for a normal group, 1 for VIP, taken from the "is_vip" extra; mode 0 drops friends with
     * account type 3 and mode 1 drops account type 1.
     */
    private int accountMode = 0;

    private final PinyinHelper pinyinHelper = PinyinHelper.getInstance();


    /**
     * Used only to post the delayed keyboard request; it is set to null in onDestroy once the
     * pending callback is removed.
     */
    private Handler handler = new Handler();


    /**
     * 返回已选择的用户列表
     */
    private void returnSelectedIds() {
        // Ids keep selection order, which the caller uses to rebuild its own selection.
        ArrayList<String> ids = new ArrayList<>();
        for (FriendInfo friendInfo : selectedUsers) {
            ids.add(friendInfo.getFriendId());
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("select_ids", ids);
        // RESULT_OK is sent even with an empty list; the member picker ignores an empty list and
        // keeps its current selection.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back returns the selection here and then lets super handle the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnSelectedIds();
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * 设置排序首字母
     */
    private void assignSortLetters(List<FriendInfo> list) {

        for (FriendInfo entity : list) {
            // A friend note wins over the nickname, so sort letters follow the name the user gave
            // that friend.
            String orignName = entity.getFriendNote();
            if (TextUtils.isEmpty(orignName)) {
                orignName = entity.getNickName();
            }
            String name = pinyinHelper.getPinyin(orignName);
            // The first character of the pinyin is upper-cased and kept if it is A to Z, so a
            // pinyin starting with "z" gives "Z" and one starting with a digit gives "#".
            String sortLetter = name.substring(0, 1).toUpperCase();
            if (sortLetter.matches("[A-Z]")) {
                entity.setSortLetter(sortLetter.toUpperCase());
            } else {
                entity.setSortLetter("#");
            }
        }
    }


    /**
     * 刷新已选成员列表顶部视图
     */
    private void refreshSelectedView() {

        // 已被选择的个数
        if (selectedUsers == null || selectedUsers.size() < 1) {
            selectedScrollView.setVisibility(View.GONE);
        } else {
            selectedScrollView.setVisibility(View.VISIBLE);
        }

        // The strip is rebuilt from scratch each time, so it always mirrors the order of
        // selectedUsers.
        selectedContainer.removeAllViews();

        for (int i = 0; i < selectedUsers.size(); i++) {
            View view = View.inflate(this, R.layout.view_selected_avatar, null);
            CircleImageView avatarView = view.findViewById(R.id.addgroup_selected_img);
            ImageLoader.loadImage(this, selectedUsers.get(i).getAvatar(), avatarView, R.mipmap.img_chat_header_default);

            // Each avatar captures its own index; because a tap triggers a full rebuild, the index
            // stays valid for the views that exist at that moment.
            final int position = i;
            view.setOnClickListener(view1 -> {
                toggleSelect(selectedUsers.get(position));
            });
            selectedContainer.addView(view);
        }

        // 已选择的个数大于5个，显示全部按钮
        if (selectedUsers.size() > 5) {
            View view = View.inflate(this, R.layout.view_select_avatar_all, null);

            selectedContainer.addView(view);
        }

        // 检索结果更新
        for (FriendInfo friendInfo : searchResults) {
            if (selectedUsers.contains(friendInfo)) {
                friendInfo.setChecked(true);
            } else {
                friendInfo.setChecked(false);
            }
        }

        selectedScrollView.fullScroll(View.FOCUS_RIGHT);
        selectedScrollView.fullScroll(View.FOCUS_DOWN);
        // Scrolls so that the most recently added avatar at the right end is in view.
        selectedScrollView.scrollTo(selectedScrollView.getChildAt(0).getRight() + 105, 0);

        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }

        // With three picks the button reads "立即创建（3）" and is enabled; with none it is disabled and
        // shows no count.
        if (selectedUsers.size() > 0) {
            createButton.setText(String.format("立即创建（%d）", selectedUsers.size()));
            createButton.setBackgroundResource(R.drawable.background_button_enable);
            createButton.setEnabled(true);
        } else {
            createButton.setText("立即创建");
            createButton.setBackgroundResource(R.drawable.background_button_disable);
            createButton.setEnabled(false);
        }
    }


    /**
     * 点击选择框事件
     */
    private void toggleSelect(FriendInfo user) {

        // Adding and removing both depend on FriendInfo equality, the same rule used for the id
        // lookups in loadFriends.
        if (selectedUsers.contains(user)) {
            selectedUsers.remove(user);
        } else {
            selectedUsers.add(user);
        }

        refreshSelectedView();
    }


    /**
     * 过滤好友
     */
    private List<FriendInfo> filterFriends(String keyword, List<FriendInfo> friends) {

        List<FriendInfo> result = new ArrayList<>();
        // An empty keyword gives no results, so clearing the box empties the list instead of
        // showing every friend.
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }

        for (FriendInfo friend :
                friends) {
            String nickname = friend.getNickName();
            String phone = friend.getPhone();
            String username = friend.getFriendNote();
            // The else-if chain adds each friend at most once, even when several fields match.
            if (nickname.contains(keyword)) {
                result.add(friend);
            } else if (phone != null && phone.contains(keyword)) {
                result.add(friend);
            } else if (username != null && username.contains(keyword)) {
                result.add(friend);
            } else if (pinyinHelper.getPinyin(nickname).startsWith(keyword)) {
                result.add(friend);
            }
        }

        // Results are ordered by BaseSearchEntity.SortComparator, presumably using the sort
        // letters assigned in loadFriends.
        Collections.sort(result, new BaseSearchEntity.SortComparator());

        return result;
    }


    /**
     * 加载好友列表
     */
    private void loadFriends() {
        // Clearing first keeps a repeated load from duplicating entries.
        allFriends.clear();
        // 取好友对象列表
        allFriends.addAll(FriendRepository.getAllFriends());
        // Letters are assigned to every friend before the account-type filter runs, so removed
        // friends still get one.
        assignSortLetters(allFriends);

        // 按群类型过滤账号类型
        for (Iterator<FriendInfo> iterator = allFriends.iterator(); iterator.hasNext();) {
            // 普通群
            if (accountMode == 0) {
                if (iterator.next().getAccountType() == 3) {
                    iterator.remove();
                }
            }
            // vip群
            else if (accountMode == 1) {
                if (iterator.next().getAccountType() == 1) {
                    iterator.remove();
                }
            }
        }


        // These are the ids the member picker already selected; the picks carry over into this
        // screen.
        ArrayList<String> selectIds = getIntent().getStringArrayListExtra("select_ids");
        if (selectIds != null && selectIds.size() > 0) {
            for (String id: selectIds) {
                // A FriendInfo built from the id acts as a probe for contains and indexOf, and the
                // instance from allFriends is what gets selected. Ids filtered out by mode, or not
                // among the friends, are dropped silently.
                FriendInfo info = new FriendInfo(id);
                if (allFriends.contains(info)) {
                    selectedUsers.add(allFriends.get(allFriends.indexOf(info)));
                }
            }
        }
        // Runs even with nothing preselected, so the strip is hidden and the button starts
        // disabled.
        refreshSelectedView();
    }


    /**
     * 初始化搜索结果列表
     */
    private void setupList() {

        // The adapter receives both lists directly, so clearing and refilling searchResults,
        // followed by notifyDataSetChanged, is enough to update it.
        resultAdapter = new FriendSelectAdapter(this, searchResults, selectedUsers);
        resultAdapter.setSelectMode(true);
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener((adapterView, view, i, l) -> {
            FriendInfo userInfo = searchResults.get(i);
            // A tap on the current user's own row is ignored, so the user cannot add themselves.
            if (userInfo.getFriendId().equalsIgnoreCase(UserSession.Companion.getInstance().getUser().getId())) {
                return;
            }
            toggleSelect(userInfo);
        });
    }


    @Override
    protected boolean skipStateBar() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group_search);
        initViews();
        initData();
        bindListeners();
    }


    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(showKeyboardRunnable);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化视图控件
     */
    protected void initViews() {
        searchEdit = findViewById(R.id.searchbar_search_edit);
        clearButton = findViewById(R.id.searchbar_clear_img);
        resultListView = findViewById(R.id.select_user_list);

        selectedScrollView = findViewById(R.id.addgroup_search_select_scroll);
        selectedContainer = findViewById(R.id.addgroup_search_select_container);

        createButton = findViewById(R.id.addgroup_button);
    }


    /**
     * 初始化控件数据
     */
    protected void initData() {
        // Read before setupList and loadFriends, since the account-type filter depends on it.
        accountMode = getIntent().getIntExtra("is_vip", 0);
        getTitleBar().setTitle(R.string.search_user);

        getTitleBar().setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelectedIds();
            }
        });

        // setupList must run before loadFriends so the adapter exists when refreshSelectedView
        // notifies it.
        setupList();
        loadFriends();

        // The 300 ms delay gives the layout time before the search box is focused and the keyboard
        // opened.
        handler.postDelayed(showKeyboardRunnable, 300);
    }


    protected void bindListeners() {

        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Results are rebuilt from allFriends on every change instead of narrowing the
                // previous results, so deleting characters widens the match again.
                searchResults.clear();
                searchResults.addAll(filterFriends(charSequence.toString().trim(), allFriends));
                if (resultAdapter != null) {
                    resultAdapter.notifyDataSetChanged();
                }

                // Uses the untrimmed length, so typing only spaces shows the clear button even
                // though no results are found.
                if (charSequence.length() == 0) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });


        clearButton.setOnClickListener(view -> {
            // Setting empty text fires onTextChanged, which empties the results and hides this
            // button.
            searchEdit.setText("");
        });


        createButton.setOnClickListener(view -> {
            // The current user's id goes in the last slot: two picks with ids 11 and 12 give [11,
            // 12, own id]. Unlike the member picker, a single pick is enough here.
            if (selectedUsers.size() > 0) {
                long[] ids = new long[selectedUsers.size() + 1];
                for (int i = 0; i < selectedUsers.size(); i++) {
                    ids[i] = Long.parseLong(selectedUsers.get(i).getFriendId());
                }
                ids[selectedUsers.size()] = Long.parseLong(UserSession.Companion.getInstance().getUser().getId());
                mPresenter.createGroup(accountMode, ids);
            }
        });
    }


    /**
     * 群创建回调
     */
    @Override
    public void onGroupCreated(GroupInfo group) {
        // A null group from the presenter ends here with nothing shown.
        if (group == null) {
            return;
        }

        try {
            ToastUtil.show(R.string.hint_group_create_success);
            ChatNavigator.startGroupChat(getActivity(), String.valueOf(group.getId()), group.getGroupName(), group.getAvatar());
            // The posted event code 2011 is meant for EventBus subscribers.
            EventBus.getDefault().post(new MessageEvent(2011));

            // The result carries no data, so the member picker's onActivityResult, which requires
            // data, makes no change.
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A field initializer runs during construction, so this exists before initData posts it.
     */
    private final Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards against running after the views have gone away.
            if (searchEdit == null) {
                return;
            }
            searchEdit.requestFocus();
            KeyboardUtil.showSoftInput(getActivity(), searchEdit);
        }
    };
}
