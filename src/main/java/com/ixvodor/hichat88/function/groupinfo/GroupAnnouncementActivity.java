/*
 * Shows a group's announcement and, when the GroupInfo's isAdmin is nonzero, lets the user edit
 * and save it. onCreate reads the GroupInfo extra, sets up views and listeners, then fetches the
 * current notice. The fetched text is kept in mHistoricalAnnouncement so setBtnType can grey out
 * the right button while the text is unchanged. The poster's avatar, name and time come from the
 * local friend table, the current user, the local group-member table, or a network search, tried
 * in that order. A successful save posts a GroupSetEvent with the new text and closes the screen;
 * a group-dismiss socket event also closes it.
 */
package com.ixvodor.hichat88.function.groupinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.KeyboardHelper;
import com.evnetor.baseframe.utils.ToastUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.FriendInfoList;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.MemberInfo;
import com.ixvodor.hichat88.bean.NoticeBean;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.GroupSetEvent;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.ixvodor.hichat88.network.HttpObserver;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupAnnouncementActivity extends BaseActivity {

    private ImageView mHeadIv;
    private TextView mNameTv, mTimeTv;
    private EditText mEditAnnouncementEt;
    /**
     * Key under which startActivity stores the GroupInfo and onCreate reads it back, so both sides
     * must use this same field.
     */
    private static String GROUP_ID = "groupId";
    private GroupInfo mGroupInfo;
    /**
     * Content of the last fetched notice; it stays null until the fetch succeeds, and setBtnType
     * does nothing while it is null.
     */
    private String mHistoricalAnnouncement;
    private LinearLayout mHeadLl;
    /**
     * Time in milliseconds of the last accepted save click, used by the one-second click filter in
     * the right-button listener.
     */
    private long lastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        // Registration is needed for onEventMainThread to receive dismiss events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // initViews and the fetch below read mGroupInfo without a null check, so the caller must
        // put a GroupInfo under GROUP_ID.
        mGroupInfo = (GroupInfo) intent.getSerializableExtra(GROUP_ID);
        initViews();
        setListener();
        getGroupAnnouncement(mGroupInfo.getId() + "");

    }


    protected void initViews() {
        mEditAnnouncementEt = findViewById(R.id.edit_announcement_et);
        mHeadIv = findViewById(R.id.iv_head);
        mNameTv = findViewById(R.id.new_friend_name_tv);
        mTimeTv = findViewById(R.id.new_friend_sign_tv);
        mHeadLl = findViewById(R.id.head_ll);
        getTitleBar().setTitle("群公告");
        getTitleBar().setRightText("编辑");
        // An isAdmin of 0 makes the screen read-only: the right button is hidden and the field is
        // disabled, so the focus-driven edit flow never starts.
        if (mGroupInfo.getIsAdmin() == 0) {
            getTitleBar().hideRightTextView();
            mEditAnnouncementEt.setHint("该群未发布任何公告");
            mEditAnnouncementEt.setEnabled(false);
        } else {
            getTitleBar().showRightTextView();
            mEditAnnouncementEt.setEnabled(true);
        }
    }

    protected void setListener() {
        getTitleBar().setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditAnnouncementEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The label is the mode switch: the right-button listener saves only while it
                // reads "完成", so gaining focus enters save mode and losing focus returns to "编辑".
                if (hasFocus) {
                    getTitleBar().setRightText("完成");
                    setBtnType();
                    KeyboardHelper.showKeyboard(getActivity(), mEditAnnouncementEt);
                } else {
                    getTitleBar().setRightText("编辑");
                }
            }
        });
        mEditAnnouncementEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing all text drops focus, which sets the label back to "编辑" through the
                // focus listener.
                if (mEditAnnouncementEt.getText().length() == 0) {
                    mEditAnnouncementEt.clearFocus();
                }
                setBtnType();
            }
        });
        getTitleBar().setRightTextClickListener(v -> {
                    // In "完成" mode a click saves; otherwise it only requests focus, and the focus
                    // listener then switches the label to "完成".
                    if ("完成".contentEquals(getTitleBar().getRightText())) {
                        // Clicks within 1000 ms of the last accepted one are dropped. For example,
                        // with lastTime 5000 a click at 5600 is ignored and a click at 6100 saves.
                        if (System.currentTimeMillis() - lastTime < 1000) {
                            return;
                        }
                        lastTime = System.currentTimeMillis();
                        createGroupAnnouncement(mEditAnnouncementEt.getText().toString(), mGroupInfo.getId() + "");
                    } else {
                        mEditAnnouncementEt.requestFocus();
                    }
                }
        );
    }

    private void setBtnType() {
        if (mHistoricalAnnouncement == null || mEditAnnouncementEt.getText() == null) {
            return;
        }
        // The button is disabled only when the text equals the fetched notice and is non-empty.
        // With a fetched "abc", the text "abc" disables it, while "abcd" or an empty field enables
        // it.
        if (mHistoricalAnnouncement.equals(mEditAnnouncementEt.getText().toString()) && mEditAnnouncementEt.getText().length() != 0) {
            getTitleBar().setRightTextColor(this.getResources().getColor(R.color.color_99));
            getTitleBar().setRightTextEnable(false);
        } else {
            getTitleBar().setRightTextColor(this.getResources().getColor(R.color.white));
            getTitleBar().setRightTextEnable(true);
        }
    }

    // 获取群公告信息
    public void getGroupAnnouncement(String groupId) {
        ApiManager.groupNoticeByGroupId(groupId)
                .subscribe(new HttpObserver<TDataBean<NoticeBean>>(this, true) {
                    @Override
                    public void onSucceed(TDataBean<NoticeBean> value) {
                        // With no data, the head row stays hidden and mHistoricalAnnouncement
                        // stays null, so setBtnType leaves the button as initViews set it.
                        if (value == null || value.getData() == null) {
                            return;
                        }
                        mHeadLl.setVisibility(View.VISIBLE);
                        // setText fires afterTextChanged before the next line assigns
                        // mHistoricalAnnouncement, so the setBtnType call from that first change
                        // returns early.
                        mEditAnnouncementEt.setText(value.getData().getContent());
                        mHistoricalAnnouncement = value.getData().getContent();
                        // A friend record for the poster is used first; the other sources are
                        // tried only when it is absent.
                        FriendInfo friendInfo = FriendInfoDbUtils.getFriendInfo(value.getData().getAccountId());
                        if (friendInfo == null) {
                            // The int account id is turned into a string so it can be compared
                            // with the current user's id.
                            if ((value.getData().getAccountId() + "").equals(UserDataManege.Companion.getInstance().getUserData().getId())) {
                                updatePosterInfo(UserDataManege.Companion.getInstance().getUserData().getAvatar(), UserDataManege.Companion.getInstance().getUserData().getUsername(),
                                        value.getData().getPostTime());
                            } else {
                                // The local member table is checked before the network; a missing
                                // row or a row without an account object falls through to
                                // getUserInfo.
                                HGroupMember ship = GroupMemberDbUtils.getGroupMember(Integer.parseInt(groupId), value.getData().getAccountId());
                                if (ship != null && ship.getAccountVo() != null) {
                                    MemberInfo accountVo = ship.getAccountVo();
                                    // The member's group note takes precedence over the member nickname.
                                    updatePosterInfo(accountVo.getAvatar(), TextUtils.isEmpty(ship.getGroupNote()) ? accountVo.getNickName() : ship.getGroupNote(), value.getData().getPostTime());
                                } else {
                                    getUserInfo(value.getData().getAccountId(), value.getData().getPostTime());
                                }
                            }
                        } else {
                            updatePosterInfo(friendInfo.getAvatar(), friendInfo.getNickName(), value.getData().getPostTime());
                        }
                    }
                });
    }

    private void getUserInfo(int accountId, String postTime) {
        ApiManager.searchFriendInfo(accountId + "", "")
                .subscribe(new HttpObserver<TDataBean<FriendInfoList>>(this) {
                    @Override
                    public void onSucceed(TDataBean<FriendInfoList> value) {
                        // A null body or an empty list shows no poster details; otherwise only the
                        // first result is used.
                        if (value == null || value.getData() == null || value.getData().getFriendVOList().size() <= 0) {
                            return;
                        }
                        FriendInfo info = value.getData().getFriendVOList().get(0);
                        if (info != null) {
                            // The friend note takes precedence over the nickname, as with the
                            // group note above.
                            updatePosterInfo(info.getAvatar(), TextUtils.isEmpty(info.getFriendNote()) ? info.getNickName() : info.getFriendNote(), postTime);
                        }
                    }
                });
    }

    /**
     * An empty avatar or name leaves that view unchanged, so a partial record fills only the
     * fields it has.
     */
    private void updatePosterInfo(String avatar, String name, String postTime) {
        if (!TextUtils.isEmpty(avatar)) {
            ImgUtil.loadCircle(this, avatar, mHeadIv);
        }
        if (!TextUtils.isEmpty(name)) {
            mNameTv.setText(name);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(postTime)) {
            // postTime is parsed as epoch milliseconds and formatted in the device's default time
            // zone. A non-numeric value makes Long.valueOf throw NumberFormatException.
            mTimeTv.setText(sdf.format(new Date(Long.valueOf(postTime))));
        }
    }

    // 创建群公告
    public void createGroupAnnouncement(final String content, String groupId) {
        // Empty text is rejected before any request is made. The empty-field path can still reach
        // here by clicking once to focus and again to save.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showInfo("请输入公告内容");
            return;
        }
        showLoadingDialog();
        ApiManager.saveGroupNotice(groupId, content)
                .subscribe(new HttpObserver<TDataBean<BaseResult>>(this, true) {
                    @Override
                    public void onSucceed(TDataBean<BaseResult> value) {
                        ToastUtil.showInfo(R.string.set_success);
                        // Subscribers receive the saved text in the event itself, and the screen
                        // closes right after posting it.
                        GroupSetEvent groupEven = new GroupSetEvent(EvenName.CONTACT_GROUP_ANNOUNCEMENT_REFRESH);
                        groupEven.setInfo(content);
                        EventBus.getDefault().post(groupEven);
                        finish();
                    }
                });
    }

    /**
     * clazz is the screen to launch, and groupInfo, the whole GroupInfo object, is stored under
     * GROUP_ID.
     */
    public static void startActivity(Context context, Class clazz, GroupInfo groupInfo) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(GROUP_ID, groupInfo);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGroupOpEven groupEven) {
        // Only the dismiss event is handled here; every other socket group event is ignored.
        switch (groupEven.getEvenName()) {
            case EvenName.CHAT_GROUP_DISMISS:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
