/*
 * Lets the user pick one group member as the new owner. Members are read from GroupMemberDbUtils
 * for the group, with status 2 and account type 3 removed, then given sort letters, sorted and
 * shown in a ListView. Tapping toggles a single checked member, and typing filters the list by
 * nickname. The "完成" title button asks for confirmation, then sends id and accountId through
 * ApiManager.editGroupInfo; on success it opens MainActivity and finishes.
 */
package com.ixvodor.hichat88.function.groupinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.BaseSearchEntity;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.function.groupinfo.adapter.SearchGroupLvAdapter;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;
import com.ixvodor.hichat88.function.util.CharacterParser;
import com.ixvodor.hichat88.network.HttpObserver;
import com.ixvodor.hichat88.view.CustomTextWatcher;
import com.ixvodor.hichat88.view.PromptDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选择群主
 */
public class SelectNewGroupManageActivity extends BaseActivity  {
    /**
     * Holds the tapped member's previous checked state only for the length of one click.
     */
    private boolean isCheck = false;
    private ListView mCommonRv;
    private SearchGroupLvAdapter mGroupManagerAdapter;
    /**
     * Last tapped member. It stays set even after a second tap unchecks it, which is why the
     * confirm handler also tests isChecked.
     */
    private HGroupMember mFriendInfo;
    private List<HGroupMember> mFriendInfos = null;
    /**
     * Filtered results for the current query, rebuilt on every text change.
     */
    private List<HGroupMember> mSearchYDataList = null;
    private String mName;
    private EditText inputEt;
    private ImageView clearIv;
    private TextView tvSearchIcon;

    private GroupInfo mGroupInfo;

    /**
     * Uses the same extra key that onCreate reads back.
     */
    public static void startActivity(Activity activity, GroupInfo groupInfo) {
        Intent intent = new Intent(activity, SelectNewGroupManageActivity.class);
        intent.putExtra("EXTRA_CONTACT_GROUP_INFO", groupInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_new_group_master);
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("EXTRA_CONTACT_GROUP_INFO");
        // initViews loads the member list, so it must run before setListener, whose text watcher
        // filters mFriendInfos.
        initViews();
        setListener();
        initViewsData();
    }

    protected void initViews() {
        mCommonRv = findViewById(R.id.new_friend_msg_rv);
        inputEt = findViewById(R.id.et_contact_friend_group_search_input);
        clearIv = findViewById(R.id.iv_contact_friend_group_search_input_clear);
        tvSearchIcon = findViewById(R.id.tv_search_icon);
        initGroupManageTransferActivity();
        initGroupManageTransferRv();
    }

    protected void initViewsData() {
        getTitleBar().setLeftTextClickListener(v -> finish());
    }

    protected void setListener() {
        inputEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvSearchIcon.setVisibility(View.GONE);
            } else {
                tvSearchIcon.setVisibility(View.VISIBLE);
            }
        });
        inputEt.addTextChangedListener(new CustomTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new adapter is built on each change. Filtered lists hold the same HGroupMember
                // objects as mFriendInfos, so a checked member stays checked when switching
                // between search and full views.
                if (s.length() == 0) {
                    mGroupManagerAdapter = new SearchGroupLvAdapter(SelectNewGroupManageActivity.this,mFriendInfos);
                } else {
                    mSearchYDataList=search(s.toString(),mFriendInfos);
                    mGroupManagerAdapter = new SearchGroupLvAdapter(SelectNewGroupManageActivity.this,mSearchYDataList);
                }
                mCommonRv.setAdapter(mGroupManagerAdapter);
                if (s.length() == 0) {
                    clearIv.setVisibility(View.INVISIBLE);
                } else {
                    clearIv.setVisibility(View.VISIBLE);
                }
            }
        });
        // Setting empty text fires onTextChanged with length 0, which restores the full list and
        // hides this clear icon.
        clearIv.setOnClickListener(v -> {
            inputEt.clearFocus();
            inputEt.setText("");
        });
    }

    private void initGroupManageTransferActivity() {
        getTitleBar().setTitle(R.string.select_new_group_host);
        getTitleBar().setRightText("完成");
        getTitleBar().setRightTextClickListener(v -> {
            // Both "nothing tapped" and "last tapped member was unchecked again" end in the same
            // prompt.
            if (mFriendInfo != null) {
                mName = mFriendInfo.getAccountVo().getNickName();
                if (mFriendInfo.isChecked()) {
                    new PromptDialog.PromptBuilder(this)
                            .setPromptContent("确定选择"+"\""+ mName+"\""+"为新群主,你将自动放弃群主身份")
                            .setOnConfirmClickListener(() -> {
                                Map<String,Object> map = new HashMap<>();
                                // Sending accountId alongside id is the ownership transfer
                                // request, on the same endpoint as the permission edits.
                                map.put("id",mGroupInfo.getId());
                                map.put("accountId",mFriendInfo.getAccountId());
                                ApiManager.editGroupInfo(map).subscribe(new HttpObserver<TDataBean<BaseResult>>(this){
                                    @Override
                                    public void onSucceed(TDataBean<BaseResult> value) {
                                        ToastUtil.showInfo("转让群主成功");
                                        Intent intent = new Intent(SelectNewGroupManageActivity.this, MainActivity.class);
                                        SelectNewGroupManageActivity.this.startActivity(intent);
                                        SelectNewGroupManageActivity.this.finish();
                                    }
                                });
                            }).create().show();
                } else {
                    ToastUtil.showInfo("请选择你要转让的群成员!");
                }
            } else {
                ToastUtil.showInfo("请选择你要转让的群成员!");
            }
        });
    }

    private void initGroupManageTransferRv() {
        if (mGroupInfo != null) {
            mFriendInfos = GroupMemberDbUtils.getGroupMemberList((int)mGroupInfo.getId());
            // Iterator.remove lets members be dropped during the loop without a
            // ConcurrentModificationException.
            for (Iterator<HGroupMember> iterator = mFriendInfos.iterator(); iterator.hasNext(); ) {
                HGroupMember friendInfo = iterator.next();
                if (friendInfo.getStatus() == 2 || friendInfo.getAccountVo().getAccountType() == 3) {
                    iterator.remove();
                }
            }
        }
        if (mFriendInfos != null) {
            parseSortLetter(mFriendInfos);
            mGroupManagerAdapter = new SearchGroupLvAdapter(this,mFriendInfos);
            mCommonRv.setAdapter(mGroupManagerAdapter);
            mCommonRv.setOnItemClickListener((adapterView, view, position, id) -> {
                // position indexes the adapter's current list, which may be the filtered search
                // result rather than mFriendInfos.
                HGroupMember info = mGroupManagerAdapter.getList().get(position);
                // When the group has vipFlag 1 and isAdmin 2, only members with account type 2 may
                // be chosen; others are rejected before any check state changes.
                if (mGroupInfo.getVipFlag() == 1 && info.getAccountVo().getAccountType() != 2 && mGroupInfo.getIsAdmin() ==2){
                    ToastUtil.showInfo("你不能选择除维护人员之外的人作为群主");
                    return;
                }
                // Toggles the tapped member, then unchecks every other one by id, so at most one
                // is checked. Example: tap A and A is checked; tap B and B is checked while A is
                // cleared; tap B again and nothing is checked, while mFriendInfo is still B.
                isCheck = info.isChecked();
                info.setChecked(!isCheck);
                for (HGroupMember friendInfo : mFriendInfos) {
                    if (friendInfo.getId() != info.getId()) {
                        friendInfo.setChecked(false);
                    }
                }
                mFriendInfo = info;
                mGroupManagerAdapter.notifyDataSetChanged();
            });
        }
    }


    private void parseSortLetter(List<HGroupMember> friendInfoList) {
        for (HGroupMember friendInfo : friendInfoList) {
            // The sort key comes from the group note, falling back to the nickname. The first
            // pinyin letter is uppercased, and anything outside A–Z, including an empty result,
            // becomes "#".
            String name = friendInfo.getGroupNote();
            if (TextUtils.isEmpty(name)) {
                name = friendInfo.getAccountVo().getNickName();
            }
            String pinyin = CharacterParser.getInstance().getSelling(name);
            String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                friendInfo.setSortLetter(sortString.toUpperCase());
            } else {
                friendInfo.setSortLetter("#");
            }
        }
        // 根据a-z进行排序源数据
        Collections.sort(friendInfoList, new BaseSearchEntity.SortComparator());
    }

    //搜索（输入按普通文字匹配，不区分大小写）
    public List<HGroupMember> search(String searchStr,List<HGroupMember> friendInfosList) {
        List<HGroupMember> list = new ArrayList<HGroupMember>();
        // Pattern.quote makes characters such as "." or "*" match literally. find() matches
        // anywhere in the nickname, ignoring case, so "an" matches "Joanna". Group notes are not
        // searched.
        Pattern p = Pattern.compile(Pattern.quote(searchStr),Pattern.CASE_INSENSITIVE);
        for (int i = 0; i < friendInfosList.size(); i++) {
            Matcher m = p.matcher(friendInfosList.get(i).getAccountVo().getNickName());
            if (m.find()) {
                list.add(friendInfosList.get(i));
            }
        }
        return list;
    }

}
