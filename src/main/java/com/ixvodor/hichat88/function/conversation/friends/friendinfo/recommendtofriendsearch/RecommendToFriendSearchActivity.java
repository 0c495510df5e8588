/*
 * Lets the user pick one friend to receive a card for the FriendInfo passed in the intent. All
 * friends are loaded from FriendInfoDbUtils into cacheFriendList and given sort letters. Each edit
 * of the search box filters that cache into friendInfoList, which the adapter shows. Clicks keep
 * at most one friend in selectList, which the adapter also reads. The done button sends a card
 * message to each selected friend through ChatMessageHelper, then opens MainActivity and closes
 * this screen.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendinfo.recommendtofriendsearch;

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

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.utils.KeyboardHelper;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.BaseSearchEntity;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.conversation.bean.RecommendInfo;
import com.ixvodor.hichat88.function.conversation.group.adapter.SearchAddUserLvAdapter;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.util.CharacterParser;
import com.ixvodor.hichat88.view.CustomTextWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecommendToFriendSearchActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller puts the Serializable FriendInfo whose card is
     * recommended; getIntentData reads it.
     */
    public static String FRIEND_INFO_PARAM = "friend_info_param";
    private ListView containerLv;
    private EditText inputEt;
    private ImageView clearIv;
    private TextView tv_add_group_build;

    private HorizontalScrollView hsv_select_user;
    /**
     * Friends chosen to receive the card. The adapter is given this list in initListView, so it is
     * changed in place and never reassigned.
     */
    private List<FriendInfo> selectList = new ArrayList<>();

    private FriendInfo mFriendInfo;
    private SearchAddUserLvAdapter lvAdapter;
    private CharacterParser characterParser;
    /**
     * The adapter's backing list; each text change clears and refills it in place.
     */
    private List<FriendInfo> friendInfoList = new ArrayList<>();//过滤后的好友数据
    /**
     * Starts as every friend in the database. Search edits remove excluded friends from it for
     * good, so later searches skip them too.
     */
    private List<FriendInfo> cacheFriendList = new ArrayList<>();//暂存的好友数据
    private Handler handler = new Handler();
    /**
     * Posted once by initViews with a 300 ms delay to focus the search box and show the keyboard.
     * onDestroy removes it so it cannot run after the screen is gone.
     */
    private Runnable runnable = new Runnable() {
        public void run(){
            if(inputEt==null){
                return;
            }
            inputEt.requestFocus();
            KeyboardHelper.showKeyboard();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(true);
        setStateBarBaseColor(R.color.white);
        UiUtil.setStateBarFront(this, true);
        setContentView(R.layout.activity_recommendtofriendsearch);
        characterParser = CharacterParser.getInstance();
        // Order matters. The card's FriendInfo is read before the listeners that use it. The
        // friend cache is filled before the adapter is built. Listeners are attached last because
        // they reference the views and the adapter set up before them.
        getIntentData();
        initViews();
        getDataList();
        initListView();
        setListener();
    }

    protected void initViews() {
        getTitleBar().setTitle(R.string.search_friend).setLeftIcon(R.mipmap.common_return_black).
                setTitleTextColor(UiUtil.getColor(R.color.black)).setBgColor(R.color.white);
        inputEt = findViewById(R.id.et_contact_friend_group_search_input);
        clearIv = findViewById(R.id.iv_contact_friend_group_search_input_clear);
        containerLv = findViewById(R.id.lv_contact_friend_group_search_list);
        hsv_select_user=findViewById(R.id.hsv_select_user);
        tv_add_group_build=findViewById(R.id.tv_add_group_build);
        hsv_select_user.setVisibility(View.GONE);
        tv_add_group_build.setText("完成");
        handler.postDelayed(runnable, 300);

    }

    /**
     * 获取数据
     */
    protected void getIntentData() {
        //获取用户数据
        mFriendInfo = (FriendInfo) getIntent().getSerializableExtra(FRIEND_INFO_PARAM);
    }

    protected void setListener() {

        inputEt.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the visible list in two passes. The first filterData finds matches in
                // the cache so that excluded friends among them can be dropped from
                // cacheFriendList. The second filters the pruned cache, so only allowed friends
                // are shown.
                friendInfoList.clear();
                //过滤掉黑名单人物
                List<FriendInfo> friendInfos = filterData(s.toString().trim(), cacheFriendList);
                // The loop walks the new list that filterData returned, so removing from
                // cacheFriendList here does not disturb the iteration. A friend hit by several
                // rules is simply removed once.
                for (FriendInfo friendInfo : friendInfos) {
                    // Drops the signed-in user and the friend whose card is being sent.
                    if (UserDataManege.Companion.getInstance().getUserData().getId().equals(friendInfo.getFriendId())||(mFriendInfo!=null&&friendInfo.getFriendId().equals(mFriendInfo.getFriendId()))) {
                        cacheFriendList.remove(friendInfo);
                    }
                    if(friendInfo.getBlackMark()==1){
                        cacheFriendList.remove(friendInfo);
                    }
                    if(mFriendInfo!=null){
                        int cardMembertype= mFriendInfo.getAccountType();
                        int reciveCardMemberType= friendInfo.getAccountType();
                        // Account-type rule between card and receiver: a type 3 receiver is kept
                        // only for a type 2 card, and a type 1 receiver is dropped for a type 3
                        // card. Example: a type 1 card removes a type 3 friend, since 1 is not 2,
                        // while a type 2 card keeps that friend. A type 3 card removes both type 1
                        // and type 3 friends.
                        if(reciveCardMemberType==3&&cardMembertype!=2){
                            cacheFriendList.remove(friendInfo);
                        }else if(reciveCardMemberType==1&&cardMembertype==3){
                            cacheFriendList.remove(friendInfo);
                        }
                    }

                }
                friendInfos = filterData(s.toString().trim(), cacheFriendList);
                friendInfoList.addAll(friendInfos);
                if (lvAdapter != null) {
                    lvAdapter.notifyDataSetChanged();
                }
                // Uses the untrimmed length, so input of only spaces shows the clear icon while
                // the list stays empty.
                if (s.length() == 0) {
                    clearIv.setVisibility(View.INVISIBLE);
                } else {
                    clearIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text fires onTextChanged, which empties the list and hides this
                // icon.
                inputEt.setText("");
            }
        });
        tv_add_group_build.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a card to send, the button does nothing and the screen stays open.
                if (mFriendInfo == null) {
                    return;
                }
                Intent intent=new Intent(RecommendToFriendSearchActivity.this, MainActivity.class);
                RecommendInfo recommendInfo = new RecommendInfo();
                recommendInfo.setRecommendAvar(mFriendInfo.getAvatar());
                recommendInfo.setRecommendName(mFriendInfo.getNickName());
                recommendInfo.setRecommendUserId(String.valueOf(mFriendInfo.getId()));
                recommendInfo.setRecommendSousouId(mFriendInfo.getSosoNo());
                for (int i=0;i<selectList.size();i++) {
                   HChatRoom chatRoom = new HChatRoom();
                   chatRoom.setConversationId(Integer.parseInt(mFriendInfo.getUserId()));
                   chatRoom.setConversationType("private");

                    // Sends the card of mFriendInfo to each selected friend, with an empty string
                    // as the third argument. The click handler keeps selectList at one entry or
                    // none.
                    ChatMessageHelper.sendFriendCardMessage( mFriendInfo, selectList.get(i),"");
                        }
                // MainActivity is started and this screen finished whether or not any friend was
                // selected.
                startActivity(intent);
                finish();
            }
        });
    }


    private void initListView() {
        // The adapter shares friendInfoList and selectList with this activity, so changes to them
        // appear after notifyDataSetChanged. Check boxes are turned on for every row.
        lvAdapter = new SearchAddUserLvAdapter(this, friendInfoList,selectList);
        lvAdapter.setCheckVisible(true);
        containerLv.setAdapter(lvAdapter);
        containerLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only one friend can be selected. Checking one unchecks every other cached
                // friend, and selectList ends up holding only the clicked friend, or nothing when
                // it was unchecked. The done button is enabled only while a friend is checked.
                FriendInfo clickFriend = friendInfoList.get(position);
                clickFriend.setChecked(!clickFriend.getChecked());
                if (clickFriend.getChecked()) {
                    for (FriendInfo friendInfo : cacheFriendList) {
                        // Ids are compared as strings, so only the clicked friend keeps its
                        // checked state.
                        if (!String.valueOf(friendInfo.getId()).equals(""+clickFriend.getId())) {
                            friendInfo.setChecked(false);
                            selectList.remove(clickFriend);
                        }
                    }
                }
                selectList.clear();
                if (clickFriend.getChecked()) {
                    tv_add_group_build.setBackgroundResource(R.drawable.bg_item_blue_1);
                    tv_add_group_build.setEnabled(true);
                    selectList.add(clickFriend);
                } else {
                    tv_add_group_build.setBackgroundResource(R.drawable.bg_corner_gray_4);
                    tv_add_group_build.setEnabled(false);
                    selectList.remove(clickFriend);
                }

                lvAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Fills the cache from the database once per onCreate. The list is not reloaded afterwards, so
     * removals made in onTextChanged last for the life of the screen.
     */
    private void getDataList() {
        cacheFriendList.clear();
        cacheFriendList.addAll(FriendInfoDbUtils.getAllFriendList());
        parseSortLetter(cacheFriendList);
    }

    /**
     * Uses the friend note, or the nickname when the note is empty, and takes the first character
     * of characterParser.getSelling on it, uppercased. A result starting with "w" gives sort
     * letter "W"; one starting with a digit or symbol gives "#".
     */
    private void parseSortLetter(List<FriendInfo> friendInfoList) {
        for (FriendInfo friendInfo : friendInfoList) {
            String name = friendInfo.getFriendNote();
            if (TextUtils.isEmpty(name)) {
                name = friendInfo.getNickName();
            }
            String sortString = characterParser.getSelling(name).substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                friendInfo.setSortLetter(sortString.toUpperCase());
            } else {
                friendInfo.setSortLetter("#");
            }
        }
    }

    /**
     * Returns a new, sorted list of the friends in dataList that match the search text, leaving
     * dataList unchanged. Empty search text gives an empty list, so nothing is shown until the
     * user types.
     */
    private List<FriendInfo> filterData(String searchInputStr, List<FriendInfo> dataList) {
        List<FriendInfo> resultList = new ArrayList<>();
        if (TextUtils.isEmpty(searchInputStr)) {
            return resultList;
        }
        for (FriendInfo friendInfo : dataList) {
            String name = friendInfo.getNickName();
            String phone = friendInfo.getPhone();
            String friendNote = friendInfo.getFriendNote();
            // Name, phone and note match anywhere in the string, while the getSelling result of
            // the nickname must start with the search text. A null phone or note is skipped.
            if (name.contains(searchInputStr)//按照名字搜
                    || (phone != null && phone.contains(searchInputStr))//按照手机号搜
                    || (friendNote != null && friendNote.contains(searchInputStr))//按照备注名搜
                    || characterParser.getSelling(name).startsWith(searchInputStr)) {//按照拼音搜

                resultList.add(friendInfo);
            }
        }
        //根据a-z进行排序
        Collections.sort(resultList, new BaseSearchEntity.SortComparator());
        return resultList;
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable keeps it from touching the input after destroy. The
        // handler is then set to null, and the null check makes a repeat cleanup harmless.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        super.onDestroy();
    }
}
