/*
 * Lets the user search their friends and pick one to receive a recommendation card for the friend
 * passed in the launching Intent. onCreate reads that friend, binds the views, copies the
 * repository's friend list into allFriends, and wires up the list and its listeners. Each
 * keystroke filters allFriends into searchResults, which the single-select adapter displays.
 * Tapping a row keeps at most one friend in selectedSet and enables the confirm button. Confirming
 * sends the card to that friend, opens MainActivity and closes this screen. The adapter and the
 * listeners share allFriends, searchResults and selectedSet, so these lists are changed in place.
 */
package com.ixvodor.hichat88.function.main.tabfriends.friendinfo.recommendtofriendsearch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.util.KeyboardUtils;
import com.evnetor.baseframe.util.UiUtils;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.BaseSearchEntity;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageSender;
import com.ixvodor.hichat88.function.conversation.bean.RecommendInfo;
import com.ixvodor.hichat88.function.manager.UserSession;
import com.ixvodor.hichat88.function.manager.friend.FriendRepository;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.main.tabgroup.adapter.FriendSelectAdapter;
import com.ixvodor.hichat88.function.util.PinyinHelper;
import com.ixvodor.hichat88.view.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: 推荐好友页面搜索页面
 */
public class RecommendToFriendSearchActivity extends BaseActivity {
    /**
     * Intent key for the Serializable FriendInfo being recommended. Without it friendInfo stays
     * null, so the recommended-user and account-type exclusions are skipped and the confirm button
     * does nothing.
     */
    public static String EXTRA_FRIEND_INFO = "friend_info_param";
    private FriendInfo friendInfo;
    /**
     * Friends picked to receive the card; it is shared with the adapter and holds at most one
     * entry after any tap.
     */
    private List<FriendInfo> selectedSet = new ArrayList<>();
    private EditText searchInput;
    private ImageView clearButton;
    private ListView resultList;
    private FriendSelectAdapter resultAdapter;
    private PinyinHelper pinyinHelper = PinyinHelper.getInstance();
    /**
     * Backing list of the adapter; it is cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    private List<FriendInfo> searchResults = new ArrayList<>();
    /**
     * Pool searched on each keystroke. Entries excluded during a search are removed from it and
     * stay out for the rest of this screen's life.
     */
    private List<FriendInfo> allFriends = new ArrayList<>();
    private TextView confirmButton;
    private HorizontalScrollView scrollView;
    private Handler handler = new Handler();
    /**
     * Posted from initViews with a 300 ms delay to focus the search box and raise the keyboard.
     * onDestroy removes it if it is still pending, and it returns early if the box is not bound.
     */
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            if (searchInput == null) {
                return;
            }
            searchInput.requestFocus();
            KeyboardUtils.showSoftInput();
        }
    };

    /**
     * Returns the matching friends sorted by BaseSearchEntity.SortComparator. A null or empty
     * query gives an empty list rather than every friend, so a cleared box shows no rows.
     */
    private List<FriendInfo> filterFriends(String text, List<FriendInfo> friendList) {
        List<FriendInfo> result = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        for (FriendInfo entity : friendList) {
            String nickName = entity.getNickName();
            String phone = entity.getPhone();
            String friendNote = entity.getFriendNote();

            // A friend is kept if the query is a substring of the nickname, phone or note, or a
            // prefix of the nickname's pinyin; a null phone or note never matches. Matching is
            // case-sensitive: with query "nn", nickname "Anna" matches but "ANNA" does not.
            if (!nickName.contains(text) && (phone == null || !phone.contains(text)) && (friendNote == null || !friendNote.contains(text))
                    && !pinyinHelper.toPinyin(nickName).startsWith(text)) {
                continue;
            }
            result.add(entity);
        }
        Collections.sort(result, new BaseSearchEntity.SortComparator());
        return result;
    }

    /**
     * Takes one snapshot of the repository list, since it runs only from onCreate. Each friend is
     * tagged with a sort letter before any search runs.
     */
    private void loadFriends() {
        List<FriendInfo> friendInfos = FriendRepository.getFriendList();
        allFriends.clear();
        allFriends.addAll(friendInfos);
        assignSortLetters(allFriends);
    }

    private void setupResultList() {
        // The adapter and the click listener share searchResults and selectedSet, so in-place
        // changes appear after notifyDataSetChanged.
        resultAdapter = new FriendSelectAdapter(this, searchResults, selectedSet);
        resultAdapter.setSingleSelect(true);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FriendInfo entity = searchResults.get(position);
                // A tap toggles the row. Turning a row on unchecks every other friend, with ids
                // compared as strings.
                entity.setChecked(!entity.getChecked());
                if (entity.getChecked()) {

                    for (FriendInfo friendInfo : allFriends) {
                        if (!String.valueOf(friendInfo.getId()).equals("" + entity.getId())) {
                            friendInfo.setChecked(false);
                            selectedSet.remove(entity);
                        }
                    }
                }
                // selectedSet is emptied and then gets only the tapped friend if that friend ended
                // up checked. Example: with A checked, tapping B unchecks A in the loop above and
                // leaves selectedSet as [B]. Tapping B again leaves the set empty and disables
                // confirm.
                selectedSet.clear();
                if (entity.getChecked()) {
                    confirmButton.setBackgroundResource(R.drawable.round_button);
                    confirmButton.setEnabled(true);
                    selectedSet.add(entity);
                } else {
                    confirmButton.setBackgroundResource(R.drawable.round_button_f0);
                    confirmButton.setEnabled(false);
                    selectedSet.remove(entity);
                }
                resultAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets each friend's sort letter from the first pinyin character of the note, or of the
     * nickname when the note is empty. Anything outside A-Z after uppercasing becomes "#"; for
     * example, pinyin "abc" gives "A" and "9x" gives "#".
     */
    private void assignSortLetters(List<FriendInfo> friendList) {
        for (FriendInfo friend : friendList) {
            String title = friend.getFriendNote();
            if (TextUtils.isEmpty(title)) {
                title = friend.getNickName();
            }
            String sortString = pinyinHelper.toPinyin(title).substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                friend.setSortLetter(sortString.toUpperCase());
            } else {
                friend.setSortLetter("#");
            }
        }
    }

    protected void bindListeners() {
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchResults.clear();
                // This first pass only finds matches to test against the exclusion rules below.
                List<FriendInfo> searchList = filterFriends(s.toString().trim(), allFriends);
                // drop self, the recommended user, blocked friends and disallowed account type pairs
                for (FriendInfo friendInfo : searchList) {
                    if (UserSession.Companion.getInstance().getUser().getId().equals(friendInfo.getFriendId())
                            || (RecommendToFriendSearchActivity.this.friendInfo != null
                            && friendInfo.getFriendId().equals(RecommendToFriendSearchActivity.this.friendInfo.getFriendId()))) {
                        // Removal is from allFriends, not searchList, so the loop over searchList
                        // is unaffected and the second filter below reads the pruned pool.
                        allFriends.remove(friendInfo);
                    }
                    if (friendInfo.getBlackMark() == 1) {//在黑名单的，不能邀请
                        allFriends.remove(friendInfo);
                    }

                    if (RecommendToFriendSearchActivity.this.friendInfo != null) {
                        int inviteFriendRole = RecommendToFriendSearchActivity.this.friendInfo.getAccountType();
                        int friendItemRole = friendInfo.getAccountType();
                        // Account-type pairing: a friend of type 3 is dropped unless the
                        // recommended user is type 2. A friend of type 1 is dropped when the
                        // recommended user is type 3.
                        if (friendItemRole == 3 && inviteFriendRole != 2) {
                            allFriends.remove(friendInfo);
                        } else if (friendItemRole == 1 &&inviteFriendRole == 3){
                            allFriends.remove(friendInfo);
                        }

                    }
                }
                // A second pass over the pruned pool gives the results actually shown.
                List<FriendInfo> searchListNew = filterFriends(s.toString().trim(), allFriends);
                searchResults.addAll(searchListNew);
                if (resultAdapter != null) {
                    resultAdapter.notifyDataSetChanged();
                }
                // The check uses the raw text, so a box holding only spaces shows the clear button
                // yet lists nothing, because the trimmed query is empty.
                if (s.length() == 0) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which empties the results and hides this
                // button.
                searchInput.setText("");
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is nothing to recommend without the friend from the Intent.
                if (friendInfo == null) {
                    return;
                }
                Intent intent = new Intent(RecommendToFriendSearchActivity.this, MainActivity.class);

                RecommendInfo recommendInfo = new RecommendInfo();
                recommendInfo.setRecommendAvar(friendInfo.getAvatar());
                recommendInfo.setRecommendName(friendInfo.getNickName());
                recommendInfo.setRecommendUserId(friendInfo.getId()+"");
                recommendInfo.setRecommendSousouId(friendInfo.getSosoNo());

                // Sends the recommended friend's card to each selected friend; the tap handler
                // keeps at most one.
                for (int i = 0; i < selectedSet.size(); i++) {
                    HChatRoom room = new HChatRoom();
                    room.setConversationId(Integer.parseInt(friendInfo.getUserId()));
                    room.setConversationType("private");
                    ChatMessageSender.sendRecommendCard(friendInfo, selectedSet.get(i), "");
                }
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(true);
        setStateBarBaseColor(R.color.white);
        UiUtils.setStatusBarLightMode(this, true);
        // Order matters: initViews must find the views before setupResultList and bindListeners
        // use them. loadFriends fills allFriends before any keystroke can search it.
        setContentView(R.layout.activity_select_user);
        readIntent();
        initViews();
        loadFriends();
        setupResultList();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(focusRunnable);
            handler = null;
        }
        super.onDestroy();
    }

    protected void readIntent() {
        Intent intent = getIntent();
        friendInfo = (FriendInfo) intent.getSerializableExtra(EXTRA_FRIEND_INFO);

    }

    protected void initViews() {
        com.evnetor.baseframe.view.titlebar.TitleBar tb = getTitleBar();
        tb.setTitle(R.string.recommend_friend);
        tb.setLeftImageResource(R.mipmap.close);
        tb.setTitleTextColor(UiUtils.getColor(R.color.text_dark_color));
        tb.setBackgroundColorRes(R.color.white);

        searchInput = findViewById(R.id.editTextSearch);
        clearButton = findViewById(R.id.imageViewClear);
        resultList = findViewById(R.id.lv_result);
        scrollView = findViewById(R.id.scrollView);
        confirmButton = findViewById(R.id.confirmButton);
        scrollView.setVisibility(View.GONE);
        confirmButton.setText("完成");
        handler.postDelayed(focusRunnable, 300);
    }
}
