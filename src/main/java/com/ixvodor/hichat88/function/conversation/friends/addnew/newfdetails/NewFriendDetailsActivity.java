/*
 * Shows the profile of a friend-request party and lets the user accept an incoming request or send
 * a new one, then handles the server's answer. Two start methods pass either a FriendInfo with a
 * type code or a Notify. initData reads whichever arrived, resolves the other party's id into
 * mFromId and fills the views. Later, the action button's current label decides which request
 * runs. Requests go through NewFriendDetailsPresenter, which calls back agreeResult or
 * applyResult. Both requests carry the subgroup id, which is the default one or the one picked in
 * FriendSubgroupActivity.
 */
package com.ixvodor.hichat88.function.conversation.friends.addnew.newfdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.view.loading.LoginLoadingDialog;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.Notify;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.conversation.friends.addnew.friendsubgroup.FriendSubgroupActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.SubgroupDbUtils;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.ixvodor.hichat88.view.dialog.SuccessDialog;

import org.greenrobot.eventbus.EventBus;

public class NewFriendDetailsActivity extends MVPBaseActivity<NewFriendDetailsContract.View, NewFriendDetailsPresenter> implements NewFriendDetailsContract.View {

    /**
     * Launches for a FriendInfo. Type 2 or 3 selects a send-request branch in initData; any other
     * type falls to the Notify branch, which returns early because this method puts no Notify
     * extra.
     */
    public static void start(Activity activity, FriendInfo friendInfo, int type) {
        Intent intent = new Intent(activity, NewFriendDetailsActivity.class);
        intent.putExtra("EXTRA_CONTACT_CHAT_ROOM", friendInfo);
        intent.putExtra("TYPE", type);
        activity.startActivity(intent);
    }

    private Notify mNotify;

    /**
     * Type code read from the TYPE extra; it stays 0 when the screen was started with a Notify.
     */
    private int type = 0;

    /**
     * Extra key under which the second start method passes the Notify.
     */
    private static String FRIEND_INFO = "friend_info";

    /**
     * Launches for a notification. No TYPE extra is put, so type reads as 0 and initData takes the
     * Notify branch.
     */
    public static void start(Context context, Notify notify) {
        Intent intent = new Intent(context, NewFriendDetailsActivity.class);
        intent.putExtra(FRIEND_INFO, notify);
        context.startActivity(intent);
    }

    private FriendInfo mFriendInfo;
    private ImageView mHeadIv;
    private TextView mNameTv;
    private RelativeLayout mSourceRl;//来源
    private TextView mSignTv;
    private TextView mSourceTv, mVerificationNum;
    private EditText mVerificationMsgEt;
    private TextView mVerifyOperationTv;
    private SuccessDialog successDialog;
    private LoginLoadingDialog progressDialog;
    private RelativeLayout mNewFriendGroupRl;
    private TextView friendSubgroup;
    /**
     * Subgroup id sent with both requests. It starts as the default subgroup's id and stays null
     * if no default subgroup is found, until the picker returns one.
     */
    private String classificationId;
    private String groupName;
    /**
     * Id of the other user, set in initData or setFriendInfo. It is parsed as an int by the
     * temporary-chat click and by applyResult.
     */
    private String mFromId;
    private TextView tvTempChat;

    @Override
    protected boolean skipStateBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newfrienddetails);

        initView();
        initData();
    }

    private void initView() {
        mSignTv = findViewById(R.id.new_friend_sign_tv);
        mSourceTv = findViewById(R.id.source_tv);
        mVerificationMsgEt = findViewById(R.id.verification_message_tv);
        mVerificationNum = findViewById(R.id.verification_message_num);
        mVerifyOperationTv = findViewById(R.id.verify_operation_tv);
        mHeadIv = findViewById(R.id.new_friend_iv);
        mNewFriendGroupRl = findViewById(R.id.new_friend_group_rl);
        mNameTv = findViewById(R.id.new_friend_name);
        mSourceRl = findViewById(R.id.source_fl);
        friendSubgroup = findViewById(R.id.new_friend_group_tv);
        tvTempChat = findViewById(R.id.tv_temp_chat);
        // Opens a private chat with the other user. With a Notify it parses mFromId, which
        // setFriendInfo fills. Otherwise it uses the FriendInfo's friendId, falling back to its
        // own id when friendId is null.
        tvTempChat.setOnClickListener(v -> {
            if (mNotify != null) {
                HChatRoom room = new HChatRoom(Integer.parseInt(mFromId), "private");
                ChatRoomActivity.start(this, room);
            } else if (mFriendInfo != null) {
                int id = 0;
                if(mFriendInfo.getFriendId()==null){
                    id=mFriendInfo.getId().intValue();
                }else{
                    id=Integer.parseInt(mFriendInfo.getFriendId());
                }
                HChatRoom room = new HChatRoom(id, "private");
                ChatRoomActivity.start(this, room);
            }
        });
    }

    private void initData() {
        getTitleBar().setTitle("新的朋友");
        // Both extras are read every time; which one is present depends on the start method used.
        type = getIntent().getIntExtra("TYPE", 0);
        mNotify = (Notify) getIntent().getSerializableExtra(FRIEND_INFO);
        mFriendInfo = (FriendInfo) getIntent().getSerializableExtra("EXTRA_CONTACT_CHAT_ROOM");
        // Preselects the default subgroup for the new friend.
        Subgroup subgroup = SubgroupDbUtils.getDefaultSubgroup(0);
        if (subgroup != null) {
            classificationId = subgroup.getId();
        }
        // Temporary chat is shown to account type 2 users, and to type 3 users only when the
        // target FriendInfo also has account type 2.
        if (UserDataManege.getInstance().getUserData().getAccountType() == 2) {
            tvTempChat.setVisibility(View.VISIBLE);
        }
        if (UserDataManege.getInstance().getUserData().getAccountType() == 3) {
            if (mFriendInfo != null && mFriendInfo.getAccountType() == 2) {
                tvTempChat.setVisibility(View.VISIBLE);
            }
        }


        mNewFriendGroupRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FriendSubgroupActivity.class);
                intent.putExtra("EXTRA_CONTACT_FRIEND_SUBGROUP_ID", classificationId);
                // Request code 1; onActivityResult does not check it, and this is the only
                // startActivityForResult call in this screen.
                startActivityForResult(intent, 1);
            }
        });

        mVerificationMsgEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 50, for example 12 characters display as
                // "12/50".
                mVerificationNum.setText("" + s.length() + "/50");
            }
        });

        mVerifyOperationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action follows the button's current text: the literal accept label runs
                // agreeFriendAdd, and any other label sends a friend request.
                String des = mVerifyOperationTv.getText().toString();
                if (des.equals("通过验证")) {
                    agreeFriendAdd();
                } else {
                    String verifyInfo = mVerificationMsgEt.getText().toString();
                    // Source code for the request: "0" for type 2, else the Notify's source, else
                    // the FriendInfo's search source. With neither object present, nothing is
                    // sent.
                    if (type == 2) {
                        applyAddFriend("0", verifyInfo);
                    } else if (mNotify != null) {
                        applyAddFriend(String.valueOf(mNotify.getSource()), verifyInfo);
                    } else if (mFriendInfo != null) {
                        applyAddFriend(mFriendInfo.getSearchSource(), verifyInfo);
                    }
                }
            }
        });

        // Fills mFriendInfo and mFromId from the Notify when no FriendInfo was passed.
        if (mFriendInfo == null && mNotify != null) {
            setFriendInfo();
        }

        if (type == 3) {
            if (mFriendInfo == null) {
                return;
            }
            // For search source "4" the target id is taken from friendId, otherwise from the
            // FriendInfo's own id.
            if (mFriendInfo.getSearchSource().equals("4")) {
                mFromId = String.valueOf(mFriendInfo.getFriendId());
            } else {
                mFromId = String.valueOf(mFriendInfo.getId());
            }

            ImgUtil.load(this, mFriendInfo.getAvatar(), mHeadIv);
            //签名
            if (mFriendInfo.getSign() != null && mFriendInfo.getSign().length() != 0) {
                mSignTv.setText(mFriendInfo.getSign());
            }
            //昵称
            mNameTv.setText(mFriendInfo.getNickName());
            mVerifyOperationTv.setText("发送申请");
            mSourceRl.setVisibility(View.GONE);
            UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();
            // Prefills the message with the current user's name, for example a username of ann
            // gives "我是ann...". The text watcher then updates the counter from it.
            mVerificationMsgEt.setText(String.format("我是%s...", userInfo.getUsername()));
        } else if (type == 2) {
            if (mFriendInfo == null) {
                return;
            }
            // Type 2 takes the target id directly from friendId and leaves the message field
            // empty.
            mFromId = mFriendInfo.getFriendId();
            ImgUtil.load(this, mFriendInfo.getAvatar(), mHeadIv);
            //签名
            if (mFriendInfo.getSign() != null && mFriendInfo.getSign().length() != 0) {
                mSignTv.setText(mFriendInfo.getSign());
            }
            //昵称
            mNameTv.setText(mFriendInfo.getNickName());
            mVerifyOperationTv.setText("发送申请");
            mSourceRl.setVisibility(View.GONE);
        } else {
            if (mNotify == null) {
                return;
            }
            // Loads the local FriendInfo for the other party, which may come back null. Only the
            // sign check below reads it; avatar and nickname come from the Notify.
            setFriendInfo();
            ImgUtil.load(this, mNotify.getAvatar(), mHeadIv);

            //签名
            if (mFriendInfo != null && mFriendInfo.getSign() != null && mFriendInfo.getSign().length() != 0) {
                mSignTv.setText(mFriendInfo.getSign());
            }
            //昵称
            mNameTv.setText(mNotify.getNickName());

            //来源
            setViewFromSource(mNotify.getSource());

            //状态
            setViewFromStatus(mNotify.getStatus());
            // Shows the remark carried by the notification in the message field.
            mVerificationMsgEt.setText(mNotify.getRemark());
        }
    }

    /**
     * The Notify's uid and from fields name the two parties. If uid is the current user, the other
     * party is from; otherwise it is uid. For example, uid 7 with current user 7 and from 12 loads
     * friend 12 and sets mFromId to "12".
     */
    private void setFriendInfo() {
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();
        if (mNotify.getUid() == Integer.parseInt(userInfo.getId())) {
            mFriendInfo = FriendInfoDbUtils.getFriendInfo(mNotify.getFrom());
            mFromId = "" + mNotify.getFrom();
        } else {
            mFriendInfo = FriendInfoDbUtils.getFriendInfo(mNotify.getUid());
            mFromId = "" + mNotify.getUid();
        }
    }

    /**
     * Maps source codes 0 to 4 to a label. Any other value leaves the source text as laid out.
     */
    private void setViewFromSource(int sourceType) {
        switch (sourceType) {
            case 0:
                mSourceTv.setText(" 来源：对方通过其他来源添加");
                break;
            case 1:
                mSourceTv.setText(" 对方通过电话号码搜索添加");
                break;
            case 2:
                mSourceTv.setText(" 对方通过聊球宝号搜索添加");
                break;
            case 3:
                mSourceTv.setText(" 对方通过群聊添加");
                break;
            case 4:
                mSourceTv.setText(" 对方通过扫一扫添加");
                break;
        }
    }

    /**
     * Only status 0 changes the views. If uid is the current user, the button offers send-request
     * and the message stays editable. Otherwise the button shows the verify label, the message is
     * locked, its counter is hidden and the source row is shown.
     */
    private void setViewFromStatus(int status) {
        if (status == 0) {
            UserInfo userdata = UserDataManege.Companion.getInstance().getUserData();
            if (userdata.getId().equals(String.valueOf(mNotify.getUid()))) {
                mVerifyOperationTv.setText(getString(R.string.send_apply));
                mVerificationMsgEt.setFocusable(true);
                mVerificationMsgEt.requestFocus();
                mSourceRl.setVisibility(View.GONE);
            } else {
                mVerifyOperationTv.setText(getString(R.string.verify));
                mVerificationMsgEt.setFocusable(false);
                mSourceRl.setVisibility(View.VISIBLE);
                mSourceTv.setVisibility(View.VISIBLE);
                mVerificationMsgEt.setFocusableInTouchMode(false);
                mVerificationNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dialogs are created once and reused. The accept request goes out only when a Notify is
     * present, because its id identifies the request.
     */
    private void agreeFriendAdd() {
        if (successDialog == null) {
            successDialog = SuccessDialog.createDialog(NewFriendDetailsActivity.this);
        }
        if (progressDialog == null) {
            progressDialog = new LoginLoadingDialog.Builder(this).create();
        }
        if (mNotify != null) {
            progressDialog.show();
            agreeFriend();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If data is null the first call throws, the exception is caught and the previous subgroup
        // stays. If data lacks the extras, both values become null.
        try {
            classificationId = data.getStringExtra("EXTRA_CONTACT_FRIEND_SUBGROUP_ID");
            groupName = data.getStringExtra("EXTRA_CONTACT_FRIEND_SUBGROUP_NAME");
            LogUtil.d(classificationId + "--" + groupName);
            friendSubgroup.setText(groupName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void agreeFriend() {
        // Sends the notification's id, status 1 and the chosen subgroup.
        mPresenter.agreeFriendAdd(mNotify.getId(), 1, classificationId);
    }

    public void applyAddFriend(String source, String verifyInfo) {
        // Fixed values fill the version "1" and system "0" slots, and the searchId and remark
        // slots are empty; mFromId names the target user.
        mPresenter.applyAddFriend(mFromId, classificationId, "1", "0", source, "", verifyInfo, "");
    }

    @Override
    public void agreeResult(BaseResult result) {
        // Runs after a successful accept and uses the dialogs created in agreeFriendAdd.
        progressDialog.dismiss();
        successDialog.show();
        // After one second: the success dialog closes, a refresh event goes to contact lists, a
        // single chat with the notification's uid opens, and this screen finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                successDialog.dismiss();
                EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_FRIEND_ADD_REFRESH));
                String senderId = "" + mNotify.getUid();
                if (!TextUtils.isEmpty(senderId)) {
                    HChatRoom room = new HChatRoom(mNotify.getUid(), HChatRoom.getTypeSingle());
                    room.setAvatar(mNotify.getAvatar());
                    room.setNickName(mNotify.getNickName());
                    room.setUserId(UserDataManege.Companion.getInstance().getUserData().getId());
                    ChatRoomActivity.start(getActivity(), room);
                    finish();
                }
            }
        }, 1000);
    }

    @Override
    public void applyResult(BaseResult result) {
        // Posts the refresh event only when the target is already in the local friend table;
        // mFromId must parse as an int here.
        if (FriendInfoDbUtils.getFriendInfo(Integer.parseInt(mFromId)) != null) {
            EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_FRIEND_ADD_REFRESH));
        }
        ToastUtil.showInfo("发送申请成功");

        getActivity().finish();
    }
}
