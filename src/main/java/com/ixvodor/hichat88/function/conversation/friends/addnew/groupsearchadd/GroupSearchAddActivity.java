/*
 * Shows a group found by search and lets the user either apply to join it or, if already a member,
 * open its chat. initData reads the group from the intent, and initViewsData and
 * handleApplyAddViews choose the inputs from the group's enter type and question type. The button
 * sends the verify text or the answer through the presenter. The result comes back in
 * showJoinResult, which either shows a refusal dialog or switches the screen to member mode.
 * EventBus events for the same group can also join, close or refresh the screen, and every one of
 * these paths reads or updates the shared backGroupInfo.
 */
package com.ixvodor.hichat88.function.conversation.friends.addnew.groupsearchadd;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.AnchorFamilyInfo;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.Notify;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.ixvodor.hichat88.view.CircleImageView;
import com.ixvodor.hichat88.view.CustomTextWatcher;
import com.ixvodor.hichat88.view.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 通过搜索到群组，请求加入群组
 */

public class GroupSearchAddActivity extends MVPBaseActivity<GroupSearchAddContract.View, GroupSearchAddPresenter> implements GroupSearchAddContract.View {
    private CircleImageView resultAvatarIv;
    private TextView resultNameTv, resultSignTv, verifyCountTv;
    private EditText resultVerifyInputEt;
    /**
     * Made visible for enter type 1 and for question type 1, the cases in which the click handler
     * sends the text of resultVerifyInputEt.
     */
    private FrameLayout fly_send_message;
    /**
     * Made visible for question types 2 and 3, where the click handler sends the text of etAnwser
     * as the answer to the question in tvQuestion.
     */
    private LinearLayout lly_answer_question;
    private EditText etAnwser;
    private TextView tvQuestion;
    private TextView tvInputTip;
    /**
     * Group passed in by the caller. An isInGroup of "0" means not a member and any other value
     * means member; the join paths set it to "1", after which a click opens the chat instead of
     * applying.
     */
    private GroupInfo backGroupInfo;
    @Override
    protected boolean skipStateBar() {
        return true;
    }

    private Button applyBtn;
    /**
     * Looked up by the same id as resultVerifyInputEt, so both fields point to the same EditText.
     */
    private EditText et_result_verify_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_search_add);
        initView();
        // Must follow initView, since initData and initViewsData use the view fields that initView
        // assigns.
        initData();
    }

    private void initView() {
        resultAvatarIv = findViewById(R.id.civ_contact_friend_search_result_avatar);
        resultNameTv = findViewById(R.id.tv_contact_friend_search_result_name);
        resultSignTv = findViewById(R.id.tv_contact_friend_search_result_sign);
        resultVerifyInputEt = findViewById(R.id.et_contact_friend_search_result_verify_info);
        verifyCountTv = findViewById(R.id.tv_contact_friend_search_result_verify_count);

        fly_send_message = findViewById(R.id.fly_send_message);
        lly_answer_question = findViewById(R.id.lly_answer_question);
        applyBtn = findViewById(R.id.btn_contact_friend_search_result_apply);
        etAnwser = findViewById(R.id.etAnwser);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvInputTip = findViewById(R.id.tvInputTip);
    }

    private void initData() {
        // The extra is cast directly, so an extra of another type throws; a missing extra gives
        // null, which the check below handles.
        Object backSearchInfoObj = getIntent().getSerializableExtra("GroupSearchInfo");
        backGroupInfo = (GroupInfo) backSearchInfoObj;
        // A missing group, or a non-member group with enter type 0 and question type 0, closes the
        // screen before any listener is attached, so the handlers below may assume backGroupInfo is non-null.
        if (backGroupInfo == null || (backGroupInfo.getQuestionType() == 0 && backGroupInfo.getEnterType() == 0
                && backGroupInfo.getIsInGroup().equals("0"))) {
            ToastUtil.showInfo("群信息获取异常");
            finish();
            return;
        }

        initViewsData();
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-members apply and members go to the chat. Enter type 1 sends the verify text
                // without checking that it is empty, while enter type 0 requires the input that
                // its question type shows.
                if (backGroupInfo.getIsInGroup().equals("0")){
                    if (backGroupInfo.getEnterType() == 1){
                        String verifyInfoStr = resultVerifyInputEt.getText().toString().trim();
                        applyJoinGroup(String.valueOf(backGroupInfo.getId()), verifyInfoStr);
                    }else if (backGroupInfo.getEnterType() == 0){
                        // Question type 1 needs verify text and types 2 and 3 need an answer; for
                        // any other type a click does nothing.
                        switch (backGroupInfo.getQuestionType()){
                            case 1:
                                String verifyInfoStr = resultVerifyInputEt.getText().toString().trim();
                                if (TextUtils.isEmpty(verifyInfoStr)) {
                                    ToastUtil.showInfo("请输入验证信息");
                                } else {
                                    applyJoinGroup(String.valueOf(backGroupInfo.getId()), verifyInfoStr);
                                }
                                break;
                            case 2:
                            case 3:
                                String anwser = etAnwser.getText().toString().trim();
                                if (TextUtils.isEmpty(anwser)) {
                                    ToastUtil.showInfo("请输入问题答案");
                                } else {
                                    applyJoinGroup(String.valueOf(backGroupInfo.getId()), anwser);
                                }
                                break;
                        }
                    }
                }else if (!backGroupInfo.getIsInGroup().equals("0")){
                    // Prefers a room already stored locally, found by the id cast to int and the
                    // "group" type; otherwise the room is started from the id, name and avatar.
                    // The screen closes in both cases.
                    HChatRoom hChatRoom = ChatRoomDbUtils.getRoom((int) backGroupInfo.getId(), "group");
                    if (hChatRoom != null) {
                        ChatRoomActivity.Companion.start(getActivity(),hChatRoom);
                    } else {
                        ChatRoomManager.startGroupRoomActivity(getActivity(), String.valueOf(backGroupInfo.getId()), backGroupInfo.getGroupName(), backGroupInfo.getAvatar());
                    }
                    finish();
                }

            }
        });

        resultVerifyInputEt.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String verifyInfoStr = resultVerifyInputEt.getText().toString().trim();
                // Counts the trimmed text, so "  hi " shows "2/50".
                verifyCountTv.setText(String.format("%d/50", verifyInfoStr.length()));
            }
        });
    }

    /**
     * 显示群信息，并按是否已在群中设置输入区和按钮
     */
    protected void initViewsData() {
        ImgUtil.load(this,backGroupInfo.getAvatar(),resultAvatarIv);
        resultNameTv.setText(backGroupInfo.getGroupName());
        resultSignTv.setText(backGroupInfo.getDescription());
        et_result_verify_info = (EditText) findViewById(R.id.et_contact_friend_search_result_verify_info);
        // This runs on start and again on the refresh event, and each run resets the verify text
        // to "我是" plus the user name, replacing anything the user typed.
        et_result_verify_info.setText( "我是" +UserDataManege.Companion.getInstance().getUserData().getUsername());

        // Member mode hides both input areas and the tip and relabels the button; the tip is found
        // by id here but is the same view as tvInputTip.
        if (backGroupInfo.getIsInGroup().equals("0")) {
            applyBtn.setText("发送申请");
            handleApplyAddViews();
        } else {
            fly_send_message.setVisibility(View.GONE);
            lly_answer_question.setVisibility(View.GONE);
            findViewById(R.id.tvInputTip).setVisibility(View.GONE);
            applyBtn.setText(getString(R.string.send_message));
        }
    }

    /**
     * 根据入群方式和问题类型显示验证信息或问题答案输入区
     */
    private void handleApplyAddViews() {
        // The title set here stays for enter type 0 and is replaced for enter type 1, which also
        // shows the tip. Question types 2 and 3 get the same layout and differ only in how
        // showJoinResult treats success.
        getTitleBar().setTitle("验证信息");
        if (backGroupInfo.getEnterType() == 0) {
            if (backGroupInfo.getQuestionType() == 1) {
                fly_send_message.setVisibility(View.VISIBLE);
                lly_answer_question.setVisibility(View.GONE);
            } else if (backGroupInfo.getQuestionType() == 2) {
                fly_send_message.setVisibility(View.GONE);
                lly_answer_question.setVisibility(View.VISIBLE);
                tvQuestion.setText("问题：" + backGroupInfo.getQuestion());
            } else if (backGroupInfo.getQuestionType() == 3) {
                fly_send_message.setVisibility(View.GONE);
                lly_answer_question.setVisibility(View.VISIBLE);
                tvQuestion.setText("问题：" + backGroupInfo.getQuestion());
            }
        } else if (backGroupInfo.getEnterType() == 1) {
            getTitleBar().setTitle("发送申请");
            fly_send_message.setVisibility(View.VISIBLE);
            lly_answer_question.setVisibility(View.GONE);
            findViewById(R.id.tvInputTip).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 申请加入群
     * @param groupNum
     * @param verifyStr
     */
    private void applyJoinGroup(String groupNum, String verifyStr) {
        // The presenter answers through showJoinResult on success and shows its own toast on
        // failure.
        mPresenter.applyJoinGroup(groupNum, verifyStr);
    }

    /**
     * Delivered on the main thread, so the view updates below are allowed. Each case ignores
     * events whose object is null, and the group cases also ignore events whose id differs from
     * backGroupInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEven even) {
        switch (even.getEvenName()) {
            case EvenName.CONTACT_GROUP_AGREE_JOIN:
                Object groupInfoObj = even.getEvenObject();
                if (groupInfoObj == null) {
                    return;
                }

                GroupInfo groupData = (GroupInfo) groupInfoObj;
                if (backGroupInfo == null || backGroupInfo.getId() != groupData.getId()) {
                    return;
                }

                //确认加入
                fly_send_message.setVisibility(View.GONE);
                lly_answer_question.setVisibility(View.GONE);
                findViewById(R.id.tvInputTip).setVisibility(View.GONE);

                // Marks the user as a member so the next click opens the chat; unlike the
                // enter-type-1 path in showJoinResult, the screen stays open and no chat-room
                // event is posted.
                backGroupInfo.setIsInGroup("1");
                applyBtn.setText(getString(R.string.send_message));
                applyBtn.setEnabled(true);
                ToastUtil.showInfo(R.string.success_to_join_group);
                break;
            case EvenName.CONTACT_GROUP_REMOVE_MEMBER:
                Object removedGroupObj = even.getEvenObject();
                if (removedGroupObj == null) {
                    return;
                }

                GroupInfo removedGroup = (GroupInfo) removedGroupObj;
                if (backGroupInfo == null || backGroupInfo.getId() != removedGroup.getId()) {
                    return;
                }
                // Being removed from this group closes the screen.
                finish();
                break;
            case EvenName.CONTACT_NOTIFY_REFRESH:
                if (even.getEvenObject() == null) {
                    return;
                }

                Object notifyObj= even.getEvenObject();
                Notify notifyInfo = (Notify) notifyObj;
                // Only status -1 triggers a refresh, which redraws the group info and input areas
                // from backGroupInfo as it now stands.
                if(notifyInfo.getStatus() == -1){
                    initViewsData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showJoinResult(TDataBean<AnchorFamilyInfo> value) {
        // A refusal arrives as a response with mstatus "-1". Refuse code "2" also passes the name
        // of the group already joined, so refuse "2" with sameGroup "A" puts "A" in the message,
        // while other codes pass "". A response with no data skips this check and is treated as a
        // success.
        if (value.getData()!=null && value.getData().getMstatus()!=null  && value.getData().getMstatus().equals("-1")){
            if (value.getData().getSameGroup()!=null  &&value.getData().getRefuse().equals("2")){
                showDialog(value.getData().getRefuse(),value.getData().getSameGroup());
            }else {
                showDialog(value.getData().getRefuse(),"");
            }
            return;
        }

        // Enter type 1 means the join took effect at once: the screen switches to member mode,
        // posts a chat-room event with the group id and then closes.
        if (backGroupInfo.getEnterType() == 1){
            fly_send_message.setVisibility(View.GONE);
            lly_answer_question.setVisibility(View.GONE);
            findViewById(R.id.tvInputTip).setVisibility(View.GONE);
            backGroupInfo.setIsInGroup("1");
            applyBtn.setText(getString(R.string.send_message));
            applyBtn.setEnabled(true);
            ToastUtil.showInfo(R.string.success_to_join_group);
            EventBus.getDefault().post(new BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED,backGroupInfo.getId()));
            finish();
        }else {
            // Question types 1 and 2 leave the request pending, so the inputs are locked, the
            // button shows the applying text and the screen closes. Type 3 joins at once and keeps
            // the screen open in member mode; other types change nothing.
            switch (backGroupInfo.getQuestionType()){
                case 1:
                case 2:
                    ToastUtil.showInfo("申请已发送");
                    resultVerifyInputEt.setEnabled(false);
                    etAnwser.setEnabled(false);
                    applyBtn.setText(getString(R.string.applying));
                    applyBtn.setEnabled(false);
                    finish();
                    break;
                case 3:
                    ToastUtil.showInfo("加入成功");
                    // The guard keeps a repeated success from redoing the switch to member mode.
                    if (backGroupInfo.getIsInGroup().equals("0")){
                        resultVerifyInputEt.setEnabled(false);
                        tvInputTip.setVisibility(View.GONE);
                        lly_answer_question.setVisibility(View.GONE);
                        etAnwser.setEnabled(false);
                        applyBtn.setText(getString(R.string.group_chat));
                        backGroupInfo.setIsInGroup("1");
                    }
                    break;
            }
        }
    }

    /**
     * Maps the server's refuse code to the message and to which parts of the dialog show. Codes
     * "3" and "5" share a message and "4" adds a cancel button labelled 小助手; the title text is the
     * same for all codes but is shown only for "3", "4" and "5". An unknown code leaves the
     * content and confirm text empty.
     */
    private void showDialog(String refuseId, String sameGroup) {
        String refuse="";
        String cancelText="";
        String confirmText="";
        boolean isTitleVisible=false;
        boolean isCancelVisible=false;
        PromptDialog.PromptBuilder pBuilder = new PromptDialog.PromptBuilder(this);
        switch (refuseId){
            case "1":
                refuse="您已多次退群，请于30天后再申请";
                isTitleVisible=false;
                isCancelVisible=false;
                cancelText="";
                confirmText="知道了";
                break;
            case "2":
                refuse="您已加入“"+sameGroup +"”，同个主播家族群只能加入1个哦";
                isTitleVisible=false;
                isCancelVisible=false;
                cancelText="";
                confirmText="知道了";
                break;
            case "3":
            case "5":
                refuse=" 审核未通过，请速联系群管";
                isTitleVisible=true;
                isCancelVisible=false;
                cancelText="";
                confirmText="知道了";
                break;
            case "4":
                refuse="审核未通过，请速联系小助手";
                isTitleVisible=true;
                isCancelVisible=true;
                cancelText="小助手";
                confirmText="知道了";
                break;
        }
        PromptDialog promptDialog = pBuilder.setPromptTitle("审核未通过")
                .setCancelText(cancelText).setConfirmText(confirmText)
                .setPromptContent(refuse)
                .setTitleVisible(isTitleVisible)
                .setCancelVisible(isCancelVisible)
                .create();
        promptDialog.show();
    }

}
