/*
 * Shows the details of a friend request or of a user found in a search, and lets the user either
 * send a friend request or accept one. It is opened with either a FriendInfo and an int type, or
 * with a Notify. initData reads these extras, fills the views, and resolves friendId and chatRoom.
 * It also picks subgroupId, from the default subgroup or from FriendSubgroupActivity. The action
 * button sends a request or accepts one through NewFriendDetailsPresenter. The presenter then
 * calls back onRequestSent or onAcceptSuccess, which finish the screen.
 */
package com.ixvodor.hichat88.function.main.tabfriends.addnew.newfdetails;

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

import androidx.annotation.Nullable;

import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.event.MessageEvent;
import com.evnetor.baseframe.utils.LogUtils;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.view.dialog.LoadingDialog;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.Notify;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.data.UserSession;
import com.ixvodor.hichat88.function.data.dao.FriendRepository;
import com.ixvodor.hichat88.function.data.dao.SubgroupApi;
import com.ixvodor.hichat88.function.main.tabfriends.addnew.friendsubgroup.FriendSubgroupActivity;
import com.ixvodor.hichat88.function.util.ImageLoader;
import com.ixvodor.hichat88.view.dialog.SuccessDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 新的朋友详情
 *
 */
public class NewFriendDetailsActivity extends MVPBaseActivity<NewFriendDetailsView, NewFriendDetailsPresenter> implements NewFriendDetailsView {
    private TextView signText;
    private TextView sourceText;
    private EditText remarkEdit;
    private TextView counterText;
    private TextView actionButton;
    private ImageView avatarView;
    private RelativeLayout subgroupLayout;
    private TextView nicknameText;
    private RelativeLayout verifyLayout;
    private TextView subgroupNameText;

    /**
     * The same key is used by startWithNotify to write the Notify and by initData to read it back.
     */
    private static String notifyExtraKey = "friend_info";

    private Notify notify;
    private String friendId;
    private String subgroupId;
    private String subgroupName;
    /**
     * Holds the passed FriendInfo, or the locally stored friend looked up from the Notify. It may
     * stay null when neither gives one.
     */
    private FriendInfo chatRoom;
    private SuccessDialog successDialog;
    private LoadingDialog loadingDialog;
    /**
     * Chooses how initData fills the screen: 3 and 2 are search-style entries that send a request,
     * and anything else uses the Notify. startWithNotify never sets TYPE, so it arrives as 0 and
     * takes the Notify branch.
     */
    private int type = 0;

    public static void startWithFriendInfo(Activity activity, FriendInfo friendInfo, int type) {
        Intent intent = new Intent(activity, NewFriendDetailsActivity.class);
        intent.putExtra("EXTRA_CONTACT_CHAT_ROOM", friendInfo);
        intent.putExtra("TYPE", type);
        activity.startActivity(intent);
    }

    public static void startWithNotify(Context context, Notify notify) {
        Intent intent = new Intent(context, NewFriendDetailsActivity.class);
        intent.putExtra(notifyExtraKey, notify);
        context.startActivity(intent);
    }

    @Override
    protected boolean skipStateBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newfriend_details);
        initView();
        initData();
    }

    private void initView() {
        signText = findViewById(R.id.sign_text);
        sourceText = findViewById(R.id.source_text);
        remarkEdit = findViewById(R.id.remark_edit);
        counterText = findViewById(R.id.counter_text);
        actionButton = findViewById(R.id.action_button);
        avatarView = findViewById(R.id.avatar_view);
        subgroupLayout = findViewById(R.id.subgroup_layout);
        nicknameText = findViewById(R.id.nickname_text);
        verifyLayout = findViewById(R.id.verify_layout);
        subgroupNameText = findViewById(R.id.subgroup_name_text);
    }

    private void initData() {

        getTitleBar().setTitle("新的朋友");

        Intent intent = getIntent();
        type = intent.getIntExtra("TYPE", 0);
        notify = (Notify) intent.getSerializableExtra(notifyExtraKey);
        chatRoom = (FriendInfo) intent.getSerializableExtra("EXTRA_CONTACT_CHAT_ROOM");

        // Starts with subgroup 0 as the target group. If none exists, subgroupId stays null until
        // the user picks one in FriendSubgroupActivity.
        Subgroup subgroup = SubgroupApi.getSubgroup(0);
        if (subgroup != null) {
            subgroupId = subgroup.getId();
        }
        subgroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FriendSubgroupActivity.class);
                intent.putExtra("EXTRA_CONTACT_FRIEND_SUBGROUP_ID", subgroupId);
                // Request code 1 is not checked in onActivityResult, so any returned result is
                // treated as a subgroup choice.
                startActivityForResult(intent, 1);
            }
        });

        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 50, e.g. 12 typed characters gives "12/50". It
                // only displays the count and does not cut the text.
                counterText.setText(s.length() + "/50");
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label set in initData or updateActionState decides the path: the accept
                // label goes to acceptance, and any other label sends a request. The request's
                // source is "0" for type 2, then the Notify's source, then the FriendInfo's search
                // source.
                if (actionButton.getText().toString().equals("通过验证")) {
                    showAcceptDialog();
                    return;
                }
                String remark = remarkEdit.getText().toString();
                if (type == 2) {
                    sendRequest("0", remark);
                } else if (notify != null) {
                    sendRequest(String.valueOf(notify.getSource()), remark);
                } else if (chatRoom != null) {
                    sendRequest(chatRoom.getSearchSource(), remark);
                }
            }
        });

        // When only a Notify was passed, this fills chatRoom and friendId before any branch below
        // needs them.
        if (chatRoom == null && notify != null) {
            resolveFriendFromNotify();
        }

        if (type == 3) {
            if (chatRoom == null) return;
            // For search source "4" the target is the FriendInfo's friendId field; otherwise it is
            // its id.
            if (chatRoom.getSearchSource().equals("4")) {
                friendId = String.valueOf(chatRoom.getFriendId());
            } else friendId = String.valueOf(chatRoom.getId());

            ImageLoader.loadImage(this, chatRoom.getAvatar(), avatarView);
            if (chatRoom.getSign() != null && chatRoom.getSign().length() != 0) {
                signText.setText(chatRoom.getSign());
            }
            nicknameText.setText(chatRoom.getNickName());

            actionButton.setText("发送申请");
            verifyLayout.setVisibility(View.GONE);
            UserInfo userInfo = UserSession.Companion.getInstance().getUserInfo();
            // Prefills the request message with the current user's username.
            remarkEdit.setText(String.format("我是%s...", userInfo.getUsername()));
        } else if (type == 2) {
            if (chatRoom == null) return;
            friendId = chatRoom.getFriendId();
            ImageLoader.loadImage(this, chatRoom.getAvatar(), avatarView);
            if (chatRoom.getSign() != null && chatRoom.getSign().length() != 0) {
                signText.setText(chatRoom.getSign());
            }
            nicknameText.setText(chatRoom.getNickName());

            actionButton.setText("发送申请");
            verifyLayout.setVisibility(View.GONE);
        } else {
            // 从通知进来
            if (notify == null) return;
            resolveFriendFromNotify();
            ImageLoader.loadImage(this, notify.getAvatar(), avatarView);
            // chatRoom here comes from resolveFriendFromNotify and is null when the other user is
            // not in the local FriendRepository, so the sign is only shown for known friends.
            if (chatRoom != null && chatRoom.getSign() != null && chatRoom.getSign().length() != 0) {
                signText.setText(chatRoom.getSign());
            }
            nicknameText.setText(notify.getNickName());
            showSourceText(notify.getSource());
            updateActionState(notify.getStatus());
            remarkEdit.setText(notify.getRemark());
        }
    }

    /**
     * Status 1 accepts the request, and the currently chosen subgroupId becomes the friend's
     * group.
     */
    private void acceptNotify() {
        mPresenter.acceptFriendRequest(notify.getId(), 1, subgroupId);
    }

    /**
     * Both dialogs are created lazily and kept for reuse. onAcceptSuccess relies on them existing,
     * and acceptance only starts when a Notify is present.
     */
    private void showAcceptDialog() {
        if (successDialog == null) {
            successDialog = SuccessDialog.create(this);
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        }
        if (notify != null) {
            loadingDialog.show();
            acceptNotify();
        }
    }

    // 通知中解析好友信息,
    private void resolveFriendFromNotify() {
        // The Notify can name the current user as either side. If uid is the current user, the
        // other party is from; otherwise it is uid. For example, with user id "12", uid 12 and
        // from 34, friendId becomes "34". The user id must parse as an int.
        UserInfo userInfo = UserSession.Companion.getInstance().getUserInfo();
        if (notify.getUid() == Integer.parseInt(userInfo.getId())) {
            // 自己是对方
            chatRoom = FriendRepository.getFriendInfo(notify.getFrom());
            friendId = "" + notify.getFrom();
        } else {
            chatRoom = FriendRepository.getFriendInfo(notify.getUid());
            friendId = "" + notify.getUid();
        }
    }

    /**
     * Source codes 0 to 4 map to other source, phone number search, account number search, group
     * chat and scan. Other codes leave the text as laid out.
     */
    private void showSourceText(int source) {
        switch (source) {
            case 0:
                sourceText.setText(" 来源：对方通过其他来源添加");
                break;
            case 1:
                sourceText.setText(" 对方通过电话号码搜索添加");
                break;
            case 2:
                sourceText.setText(" 对方通过聊球宝号搜索添加");
                break;
            case 3:
                sourceText.setText(" 对方通过群聊添加");
                break;
            case 4:
                sourceText.setText(" 对方通过扫一扫添加");
                break;
        }
    }

    /**
     * Only status 0 (pending) changes the UI. When the current user is the Notify's uid, the
     * remark stays editable and the verify section is hidden. Otherwise the remark is locked
     * read-only, and the verify and source sections are shown with the counter hidden.
     */
    private void updateActionState(int status) {
        if (status == 0) {
            UserInfo userInfo = UserSession.Companion.getInstance().getUserInfo();
            if (userInfo.getId().equals(String.valueOf(notify.getUid()))) {
                actionButton.setText(getString(R.string.agree_request));
                remarkEdit.setFocusable(true);
                remarkEdit.requestFocus();
                verifyLayout.setVisibility(View.GONE);
            } else {
                actionButton.setText(getString(R.string.accept_request));
                remarkEdit.setFocusable(false);
                verifyLayout.setVisibility(View.VISIBLE);
                sourceText.setVisibility(View.VISIBLE);
                remarkEdit.setFocusableInTouchMode(false);
                counterText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestSent(BaseResult result) {
        // Posts event 2001 only if the target is already stored locally as a friend. friendId must
        // hold a numeric id here.
        FriendInfo chatRoom = FriendRepository.getFriendInfo(Integer.parseInt(friendId));
        if (chatRoom != null) {
            EventBus.getDefault().post(new MessageEvent(2001));
        }
        LogUtil.showMessage("发送申请成功");
        getActivity().finish();
    }

    @Override
    public void onAcceptSuccess(BaseResult result) {
        loadingDialog.dismiss();
        successDialog.show();
        // After a 1000 ms delay, the success dialog closes, event 2001 is posted, and a single
        // chat with the Notify's uid opens before this screen finishes.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                successDialog.dismiss();
                EventBus.getDefault().post(new MessageEvent(2001));
                if (!TextUtils.isEmpty(notify.getUid() + "")) {
                    HChatRoom chatRoom = new HChatRoom(notify.getUid(), HChatRoom.getTypeSingle());
                    chatRoom.setAvatar(notify.getAvatar());
                    chatRoom.setNickName(notify.getNickName());
                    chatRoom.setUserId(UserSession.Companion.getInstance().getUserInfo().getId());
                    ChatRoomActivity.Companion.start(getActivity(),
                            chatRoom);
                    finish();
                }
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // If no data is returned, getStringExtra throws and the exception is only printed, so
            // subgroupId and the label keep their old values.
            subgroupId = data.getStringExtra("EXTRA_CONTACT_FRIEND_SUBGROUP_ID");
            subgroupName = data.getStringExtra("EXTRA_CONTACT_FRIEND_SUBGROUP_NAME");
            LogUtils.log(subgroupId + "--" + subgroupName);
            subgroupNameText.setText(subgroupName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendRequest(String source, String remark) {
        // The arguments are in order: the target user, the group, type "1", needValid "0", the
        // source, an empty otherFrom, the remark text as the message, and an empty remark.
        mPresenter.sendFriendRequest(friendId, subgroupId, "1", "0", source, "", remark, "");
    }
}
