/*
 * Search version of the remove-members screen, where the user types a query and picks matching
 * members to remove. Members are fetched from the server into cacheFriendList and filtered by
 * grade, and each text change filters that cache into friendInfoList, which the adapter draws.
 * Taps toggle selection through addSelectUserView, which also sets the title bar's right text.
 * Confirming joins the selected account ids with commas, splits them back into a list and calls
 * the removal API. On success the members are deleted from the database, a GroupSetEvent is posted
 * and the screen closes.
 */
package com.ixvodor.hichat88.function.groupinfo;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.GroupSetEvent;
import com.ixvodor.hichat88.function.groupinfo.adapter.GroupRemoveAdapter;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;
import com.ixvodor.hichat88.function.util.CharacterParser;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.ixvodor.hichat88.network.HttpObserver;
import com.ixvodor.hichat88.view.CircleImageView;
import com.ixvodor.hichat88.view.CustomTextWatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupRemoveMemberSearchActivity extends BaseActivity{
    // view
    private EditText inputEt;
    private ImageView clearIv;
    private ListView containerLv;
    private HorizontalScrollView hsv_select_user;
    private LinearLayout llco;
    // list
    private GroupRemoveAdapter lvAdapter;
    // data
    private List<HGroupMember> selectList = new ArrayList<>();
    /**
     * Every member left after the grade filter; searches read it but never change it.
     */
    private List<HGroupMember> cacheFriendList = new ArrayList<>();
    private CharacterParser characterParser = CharacterParser.getInstance();
    /**
     * Rows the adapter shows, a filtered subset of cacheFriendList holding the same objects; it is
     * shared with the adapter by reference and refilled in place.
     */
    private List<HGroupMember> friendInfoList = new ArrayList<>();
    private List<HGroupMember> cacheGroupList = new ArrayList<>();

    //跳转进入的，别的页面
    private String groupId = "";
    /**
     * Grade from the intent, 0 when missing; it picks which statuses the server list keeps and is
     * passed to the adapter.
     */
    private int grade = 0;

    /**
     * Created during field setup, so it posts to the main thread; onDestroy removes its callback
     * and nulls it.
     */
    private Handler handler = new Handler();

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (inputEt == null) {
                return;
            }
            // Moves focus to the search box.
            inputEt.requestFocus();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_remove_user_search);
        groupId = getIntent().getStringExtra("EXTRA_CONTACT_GROUP_ID");
        grade = getIntent().getIntExtra("EXTRA_CONTACT_GROUP_GRADE",0);
        // finish() does not stop this method, so setup still runs; with an empty id, initViewsData
        // skips the server request.
        if (TextUtils.isEmpty(groupId)) finish();
        initViews();
        setListener();
        initViewsData();
    }

    protected void initViews() {
        inputEt = findViewById(R.id.et_contact_friend_group_search_input);
        clearIv = findViewById(R.id.iv_contact_friend_group_search_input_clear);
        containerLv = findViewById(R.id.lv_contact_friend_group_search_list);
        hsv_select_user = findViewById(R.id.hsv_select_user);
        llco = findViewById(R.id.llco);
    }

    protected void initViewsData() {
        initListView();
        if (!TextUtils.isEmpty(groupId)) {
            getGroupMemberList(groupId);
        }
        // Focus is requested 300 ms after setup, and onDestroy cancels it if the screen closes
        // first.
        handler.postDelayed(runnable, 300L);
        // Unlike the non-search screen, this one keeps the base class title bar: its left text
        // closes the screen and its right text confirms the removal.
        getTitleBar().setTitle(R.string.remove_group_user);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops a pending focus request from running on a destroyed screen.
        if (null != handler) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        super.onDestroy();
    }

    protected void setListener() {
        inputEt.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change refilters cacheFriendList with the trimmed text. Until the server
                // list arrives the cache is empty and nothing matches; the reply filters again.
                friendInfoList.clear();
                friendInfoList.addAll(filterData(s.toString().trim(), cacheFriendList));
                if (lvAdapter != null) {
                    lvAdapter.notifyDataSetChanged();
                }
                // Visibility follows the raw text, so a query of only spaces shows the clear icon,
                // while the trimmed query is empty and lists nothing.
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
                // Setting empty text fires onTextChanged, which empties the rows and hides this
                // icon.
                inputEt.setText("");
            }
        });

        getTitleBar().setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getTitleBar().setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Joins the selected getAccountId values with commas, so ids 12 and 34 give "12,34". An
                // empty buffer marks the first element, which gets no leading comma.
                StringBuffer sb = new StringBuffer();
                if (selectList != null) {
                    for (int i = 0; i < selectList.size(); i++) {
                        if (TextUtils.isEmpty(sb)) {
                            sb.append(selectList.get(i).getAccountId());
                        } else {
                            sb.append(",");
                            sb.append(selectList.get(i).getAccountId());
                        }
                    }
                    batchExpelMember(sb.toString(),groupId);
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
                // The position indexes the filtered friendInfoList, which is the list the adapter
                // draws.
                HGroupMember clickFriend = friendInfoList.get(position);
                addSelectUserView(clickFriend);
            }
        });
    }

    /**
     * Same toggle logic as the non-search screen, but the confirm control is the title bar's right
     * text, which is hidden rather than disabled while nothing is selected.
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
        if (selectList != null && selectList.size() >= 1) {
            hsv_select_user.setVisibility(View.VISIBLE);
        } else {
            hsv_select_user.setVisibility(View.GONE);
        }
        llco.removeAllViews();
        for (int i = 0; i < selectList.size(); i++) {
            final View view = View.inflate(this, R.layout.item_add_group_user, null);
            CircleImageView civ = view.findViewById(R.id.civ_item_avatar);
            // accountVo is read without a check. Selected members come from filterData, which
            // already calls getAccountVo() on every member, so a null would have thrown there
            // first.
            ImgUtil.load(this, selectList.get(i).getAccountVo().getAvatar(), civ, R.drawable.img_avatar_default);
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
        // Only rows in the current result are updated. A member that is filtered out keeps the
        // flag it had when it was last shown.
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

        if (selectList.size() > 0) {
            // Example: two selected gives "移除(2人)".
            getTitleBar().setRightText("移除(" + selectList.size() + "人)");
        } else {
            getTitleBar().setRightText("移除");
        }
        if (selectList.isEmpty()) {
            getTitleBar().hideRightTextView();
        } else {
            getTitleBar().showRightTextView();
        }
    }

    /**
     * Linear scan over selectList that compares getId with the parsed id, called once per visible
     * row.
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
     * Fetches the members, saves the full list to the database before filtering, then rebuilds the
     * cache and the shown rows. A null reply or null data changes nothing.
     */
    private void getGroupMemberList(String groupId) {
        ApiManager.httpLoadGroupMembersInfo(Integer.parseInt(groupId))
                .subscribe(new HttpObserver<TDataBean<List<HGroupMember>>>(this) {
                    @Override
                    public void onSucceed(TDataBean<List<HGroupMember>> value) {
                        if(value == null || value.getData() == null){
                            return;
                        }
                        GroupMemberDbUtils.saveGroupMemberInfo(value.getData());
                        if(value.getData() != null){
                            cacheFriendList.clear();
                            cacheFriendList.addAll(value.getData());
                            // drop members by status depending on the current grade
                            for (int i = 0; i < cacheFriendList.size(); i++) {
                                // Null entries are skipped and stay in the cache.
                                if (cacheFriendList.get(i) != null) {
                                    if (grade == 2) {
                                        if (cacheFriendList.get(i).getStatus() == 2) {
                                            // After a removal, i-- makes the next pass check the
                                            // element that shifted into slot i. Example: grade 0
                                            // with statuses [1, 0]: index 0 is removed, i goes to
                                            // -1 and then to 0, and the status-0 member now at
                                            // index 0 is kept.
                                            cacheFriendList.remove(cacheFriendList.get(i));
                                            i--;
                                            continue;
                                        }
                                    } else {
                                        if (cacheFriendList.get(i).getStatus() != 0) {
                                            cacheFriendList.remove(cacheFriendList.get(i));
                                            i--;
                                            continue;
                                        }
                                    }
                                }
                            }
                        }
                        // Reapplies the current query, so text typed before the reply arrived now
                        // shows results; with an empty box the list stays empty.
                        friendInfoList.clear();
                        friendInfoList.addAll(filterData(inputEt.getText().toString().trim(), cacheFriendList));
                        if (lvAdapter != null) {
                            lvAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void batchExpelMember(String friendIdStr,final String groupId) {
        // Splitting undoes the join: "12,34" becomes ["12", "34"], and an empty string becomes a
        // one-element list holding "".
        ApiManager.removeGroupAccount(groupId, Arrays.asList(friendIdStr.split(","))).subscribe(new HttpObserver<TDataBean<BaseResult>>(this) {
            @Override
            public void onSucceed(TDataBean<BaseResult> value) {
                ToastUtil.showInfo(R.string.remove_group_user_success);
                //删除本地数据库中的成员
                GroupMemberDbUtils.deleteMembers(selectList);
                // Subscribers to GroupSetEvent receive GROUP_REMOVE_USER before this screen
                // closes.
                EventBus.getDefault().post(new GroupSetEvent(EvenName.GROUP_REMOVE_USER));
                finish();
            }
        });
    }

    /**
     * An empty query returns no rows. A member matches, case-sensitively, when the nickname, phone
     * or group note contains the query or the nickname's pinyin starts with it. Each member needs
     * a non-null accountVo; a missing nickname counts as empty.
     */
    private List<HGroupMember> filterData(String searchInputStr, List<HGroupMember> dataList) {
        List<HGroupMember> resultList = new ArrayList<>();
        if (TextUtils.isEmpty(searchInputStr)) {
            return resultList;
        }
        String name, phone, friendNote;

        for (HGroupMember friendInfo : dataList) {
            name = friendInfo.getAccountVo().getNickName();
            if (name == null) name = "";
            phone = friendInfo.getAccountVo().getPhone();
            friendNote = friendInfo.getGroupNote();
            // Nickname, phone and note are matched anywhere in the text, but the pinyin only at
            // its start, so a query found only in the middle of the pinyin does not match through
            // that test.
            if (name.contains(searchInputStr)
                    || (phone != null && phone.contains(searchInputStr))
                    || (friendNote != null && friendNote.contains(searchInputStr))
                    || characterParser.getSelling(name).startsWith(searchInputStr)) {
                resultList.add(friendInfo);
            }
        }
        return resultList;
    }
}
