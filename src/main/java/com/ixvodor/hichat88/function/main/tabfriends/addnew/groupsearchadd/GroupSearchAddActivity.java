/*
 * Shows a group found by search and lets the user apply to join it or, if already a member, open
 * its chat. onCreate binds views first, then initData reads a GroupInfo from the intent and
 * renders it. The submit button picks which text to send from the group's enter type and question
 * type, and the presenter calls back into onApplyResult on success. EventBus codes 3000, 2017 and
 * 2018 can re-render the screen, switch it to member state, or close it when the event's group id
 * matches. An isInGroup value of "0" means not joined, and any other value is treated as joined.
 */
package com.ixvodor.hichat88.function.main.tabfriends.addnew.groupsearchadd;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.Notify;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.common.ChatNavigator;
import com.ixvodor.hichat88.function.common.UserSession;
import com.ixvodor.hichat88.function.common.cache.ChatRoomCache;
import com.ixvodor.hichat88.function.util.ImageLoader;
import com.ixvodor.hichat88.view.CircleImageView;
import com.ixvodor.hichat88.view.SimpleTextWatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.evnetor.baseframe.event.MessageEvent;

public class GroupSearchAddActivity extends MVPBaseActivity<GroupSearchAddView, GroupSearchAddPresenter> implements GroupSearchAddView {


    private CircleImageView avatarView;

    private TextView groupNameView;
    private TextView descriptionView;
    private TextView countView;

    private EditText greetingEdit;
    private EditText inputEdit;
    private EditText answerEdit;

    private Button submitButton;

    private GroupInfo groupInfo;

    private FrameLayout verifyLayout;
    private LinearLayout questionLayout;

    private TextView questionView;

    /**
     * Depends on initView having run, since it uses submitButton, inputEdit and the other bound
     * views.
     */
    private void initData() {

        groupInfo = (GroupInfo) getIntent().getSerializableExtra("GroupSearchInfo");
        // A missing extra closes the screen before any view is bound.
        if (null == groupInfo) {
            LogUtil.showMessage("群信息获取异常");
            finish();
            return;
        }
        bindGroupInfo();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "0" takes the apply path; every other value opens the chat instead.
                if (groupInfo.getIsInGroup().equals("0")) {
//                    未加入群聊情况
                    if (groupInfo.getEnterType() == 1) {
                        // Enter type 1 sends the greeting as it stands, even when empty, since no
                        // check is made on this path.
                        String greeting = inputEdit.getText().toString().trim();
                        sendJoinRequest(String.valueOf(groupInfo.getId()), greeting);
                    } else if (groupInfo.getEnterType() == 0) {
                        // Under enter type 0, question type 1 sends the verification text, types 2
                        // and 3 send the answer, and any other type sends nothing.
                        switch (groupInfo.getQuestionType()) {
                            case 1:
                                //验证信息不能为空
                                String greeting = inputEdit.getText().toString().trim();
                                if (TextUtils.isEmpty(greeting)) {
                                    LogUtil.showMessage("请输入验证信息");
                                    return;
                                }
                                sendJoinRequest(String.valueOf(groupInfo.getId()), greeting);
                                break;
                            case 2:
                            case 3:
                                String answer = answerEdit.getText().toString().trim();
                                if (TextUtils.isEmpty(answer)) {
                                    LogUtil.showMessage("请输入问题答案");
                                    return;
                                }
                                sendJoinRequest(String.valueOf(groupInfo.getId()), answer);
                                break;
                            default:
                                break;
                        }
                    }
                } else if (!groupInfo.getIsInGroup().equals("0")) {
//                    已加入群聊情况 唤起群聊会话
                    HChatRoom chatRoom = ChatRoomCache.getChatRoom(((int) groupInfo.getId()), "group");
                    // A cached chat room opens directly; otherwise the group is entered by id,
                    // name and avatar.
                    if (chatRoom != null) {
                        ChatRoomActivity.Companion.start(getActivity(), chatRoom);
                    } else {
                        ChatNavigator.enterGroup(getActivity(), String.valueOf(groupInfo.getId()), groupInfo.getGroupName(), groupInfo.getAvatar());
                    }
                    // The screen closes after either path, so returning does not land on the
                    // search result again.
                    finish();
                }
            }
        });
        inputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @SuppressLint("DefaultLocale")
            @Override
            public void afterTextChanged(Editable editable) {
                String input = inputEdit.getText().toString().trim();
                // Counts the trimmed text, so "  hi " shows "2/50"; the 50 is only shown here, not
                // enforced.
                countView.setText(String.format("%d/50", input.length()));
            }
        });

    }


    /**
     * Must run before initData and bindGroupInfo, which use these views without null checks.
     */
    private void initView() {

        avatarView = findViewById(R.id.avatar);
        groupNameView = findViewById(R.id.txt_group_name);
        descriptionView = findViewById(R.id.group_description);
        // The same view is bound again as greetingEdit in bindGroupInfo, so the prefilled greeting
        // is the text that gets sent unless edited.
        inputEdit = findViewById(R.id.then_send_message);
        countView = findViewById(R.id.txt_count);
        verifyLayout = findViewById(R.id.verify_info);
        questionLayout = findViewById(R.id.llty_question);
        submitButton = findViewById(R.id.send);
        answerEdit = findViewById(R.id.answerEdit);
        questionView = findViewById(R.id.question);
    }


    /**
     * str is either the greeting or the question answer, chosen by the submit handler.
     */
    private void sendJoinRequest(String groupId, String str) {
        mPresenter.applyToGroup(groupId, str);
    }


    /**
     * Reached only on a successful request. Enter type 1 counts as joined at once: the input
     * sections are hidden, groupInfo is marked joined so the next click opens the chat, and event
     * 10003 carries the group id to other subscribers. For other enter types, question types 1 and
     * 2 lock both inputs and disable the button with the waiting label.
     */
    @Override
    public void onApplyResult(BaseResult reult) {
        if (groupInfo.getEnterType() == 1) {
            verifyLayout.setVisibility(View.GONE);
            questionLayout.setVisibility(View.GONE);
            findViewById(R.id.llty_send_greeting).setVisibility(View.GONE);
            groupInfo.setIsInGroup("1");
            submitButton.setText(getString(R.string.enter_chat));
            submitButton.setEnabled(true);
            LogUtil.showMessageRes(R.string.join_success);
            EventBus.getDefault().post(new MessageEvent(10003, groupInfo.getId()));
        } else {
            switch (groupInfo.getQuestionType()) {
                case 1:
                case 2:
                    LogUtil.showMessage("申请已发送");
                    inputEdit.setEnabled(false);
                    answerEdit.setEnabled(false);
                    submitButton.setText(getString(R.string.dhly));
                    submitButton.setEnabled(false);
                    break;
                // Type 3 locks the screen only while the group is still marked not joined, so if a
                // 2017 event already switched to member state the enter-chat button stays active.
                case 3:
                    if (groupInfo.getIsInGroup().equals("0")) {
                        //未入群
                        inputEdit.setEnabled(false);
                        answerEdit.setEnabled(false);
                        submitButton.setText(getString(R.string.dhly));
                        submitButton.setEnabled(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected boolean skipStateBar() {
        return true;
    }


    /**
     * Order matters: the layout must exist before initView finds views, and initData needs those
     * views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_search_add);
        initView();
        initData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Codes not listed here are ignored.
        switch (messageEvent.getCode()) {
            case 3000:
                // A 3000 event re-renders only when it carries a Notify whose status is -1;
                // re-rendering also resets the greeting text and button label.
                if (messageEvent.getData() != null &&
                        ((Notify) messageEvent.getData()).getStatus() == -1) {
                    bindGroupInfo();
                }
                break;
            case 2018:
                GroupInfo resultMsg = (GroupInfo) messageEvent.getData();
                if (resultMsg != null) {
                    // Events for other groups are ignored; only a matching id closes this screen.
                    if (groupInfo != null && groupInfo.getId() == resultMsg.getId()) {
                        finish();
                    }
                }
                break;
            case 2017:
                resultMsg = (GroupInfo) messageEvent.getData();
                if (null != resultMsg) {
                    //已加入当前群
                    if (groupInfo != null && groupInfo.getId() == resultMsg.getId()) {
                        verifyLayout.setVisibility(View.GONE);
                        questionLayout.setVisibility(View.GONE);
                        findViewById(R.id.llty_send_greeting).setVisibility(View.GONE);
                        groupInfo.setIsInGroup("1");
                        submitButton.setText(getString(R.string.enter_chat));
                        submitButton.setEnabled(true);
                        LogUtil.showMessageRes(R.string.join_success);
                    }
                }
                break;
        }
    }


    /**
     * Can run more than once (from initData and event 3000), and each run overwrites whatever the
     * user typed in the greeting box with "我是" followed by the current username.
     */
    protected void bindGroupInfo() {
        ImageLoader.loadImage(this, groupInfo.getAvatar(), avatarView);
        groupNameView.setText(groupInfo.getGroupName());
        descriptionView.setText(groupInfo.getDescription());
        greetingEdit = findViewById(R.id.then_send_message);
        greetingEdit.setText("我是" + UserSession.Companion.getInstance().getUser().getUsername());
        // Not joined shows the apply label and the entry form for the group's enter type; joined
        // hides all entry sections and offers to enter the chat.
        if (groupInfo.getIsInGroup().equals("0")) {
            //未入群
            submitButton.setText("发送申请");
            applyEnterTypeUi();

        } else {
            verifyLayout.setVisibility(View.GONE);
            questionLayout.setVisibility(View.GONE);
            findViewById(R.id.llty_send_greeting).setVisibility(View.GONE);
            submitButton.setText(getString(R.string.enter_chat));
        }
    }


    /**
     * The title starts as "验证信息" and is replaced with "发送申请" for enter type 1. Enter type 0 shows
     * the verification box for question type 1, or the question with its text for types 2 and 3.
     * Enter type 1 shows the verification box plus the greeting row. Any other enter or question
     * value leaves the layout's default visibility.
     */
    private void applyEnterTypeUi() {
        getTitleBar().setTitle("验证信息");
        if (groupInfo.getEnterType() == 0) {
            if (groupInfo.getQuestionType() == 1) {
                verifyLayout.setVisibility(View.VISIBLE);
                questionLayout.setVisibility(View.GONE);
            } else if (groupInfo.getQuestionType() == 2) {
                verifyLayout.setVisibility(View.GONE);
                questionLayout.setVisibility(View.VISIBLE);
                questionView.setText("问题：" + groupInfo.getQuestion());
            } else if (groupInfo.getQuestionType() == 3) {
                verifyLayout.setVisibility(View.GONE);
                questionLayout.setVisibility(View.VISIBLE);
                questionView.setText("问题：" + groupInfo.getQuestion());
            }
        } else if (groupInfo.getEnterType() == 1) {
            getTitleBar().setTitle("发送申请");
            verifyLayout.setVisibility(View.VISIBLE);
            questionLayout.setVisibility(View.GONE);
            findViewById(R.id.llty_send_greeting).setVisibility(View.VISIBLE);
        }
    }
}
