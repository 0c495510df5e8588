/*
 * Lets the user edit a group's searchability and join rules on a GroupInfo passed in through the
 * intent. Each tap changes that object in place and redraws the views from it. The confirm button
 * checks the typed question and answer, builds a request map from the flags, and sends it with
 * ApiManager.editGroupInfo. On success it saves the group to the local database, posts a
 * GroupSetEvent with a summary tip and closes. While the page is open, EventBus group events can
 * replace the working object or close the page.
 */
package com.ixvodor.hichat88.function.groupinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.GroupSetEvent;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.network.HttpObserver;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置加群方式activity
 */
public class SettingAddGroupWaysActivity extends BaseActivity {
    /**
     * Working copy of the group that every click handler changes in place; its flags decide both
     * which views show and which keys go into the request. onCreate reads it without a null check,
     * so the intent extra must be present.
     */
    private GroupInfo mGroupInfo; // 群信息
    private int beginEntryType; // 进入页面时的加群方式

    ConstraintLayout clyConditionAdd; // 条件加群
    ConstraintLayout clyFreeAdd; // 自由加群
    ImageView ivFreeAdd; // 自由加群选中
    ImageView ivConditionAdd; // 条件加群选中
    ImageView ivSearchOpen; // 搜索群开关
    RadioGroup rgWays; // 验证方式
    RelativeLayout llyOnlyQuestion; // 只有验证问题
    RelativeLayout llyQuestionAndAnwser; // 验证问答
    EditText etOnlyQusion; // 验证问题
    EditText etQusion; // 验证问题
    EditText etAnwser; // 答案

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting_enter_ways);
        // Paired with the unregister in onDestroy; until then both onEventMainThread subscribers
        // receive events on the main thread.
        EventBus.getDefault().register(this);
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("EXTRA_CONTACT_GROUP_INFO");
        beginEntryType = mGroupInfo.getEnterType();
        // Views must be bound before setListener runs, because it attaches listeners to them and
        // checks the starting radio button.
        initViewsData();
        setListener();
    }

    protected void initViewsData() {
        ivSearchOpen = findViewById(R.id.ivSearchOpen);
        clyFreeAdd = findViewById(R.id.clyFreeAdd);
        clyConditionAdd = findViewById(R.id.clyConditionAdd);
        ivFreeAdd = findViewById(R.id.ivFreeAdd);
        ivConditionAdd = findViewById(R.id.ivConditionAdd);
        rgWays = findViewById(R.id.rgWays);
        llyOnlyQuestion = findViewById(R.id.llyOnlyQuestion);
        llyQuestionAndAnwser = findViewById(R.id.llyQuestionAndAnwser);
        etOnlyQusion = findViewById(R.id.etOnlyQusion);
        etQusion = findViewById(R.id.etQusion);
        etAnwser = findViewById(R.id.etAnwser);
        // Needs the fields bound above, since it writes the stored question and answer into them.
        setSettingViews();
    }

    /**
     * 设置界面的显示数据
     */
    private void setSettingViews() {
        if (mGroupInfo != null) {
            // Both question fields get the same stored question, so whichever row the chosen
            // question type shows already holds it.
            etOnlyQusion.setText(mGroupInfo.getQuestion());
            etQusion.setText(mGroupInfo.getQuestion());
            etAnwser.setText(mGroupInfo.getAnswer());
            switchSettingViewByData();
        }
    }

    protected void setListener() {
        getTitleBar().setTitle("选择加群方式");
        getTitleBar().setRightText("确定");
        getTitleBar().setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When checking a radio button changes the group's selection, this listener runs. It is
        // set before the starting button is checked below.
        rgWays.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mGroupInfo == null) {
                    return;
                }
                // Maps the three buttons to question types 1, 2 and 3 and shows only the input row
                // that type needs: none, question only, or question plus answer.
                switch (checkedId) {
                    case R.id.rbSendAnyMessage:
                        mGroupInfo.setQuestionType(1);
                        llyOnlyQuestion.setVisibility(View.GONE);
                        llyQuestionAndAnwser.setVisibility(View.GONE);
                        break;
                    case R.id.rbSendAnwserMessage:
                        mGroupInfo.setQuestionType(2);
                        llyOnlyQuestion.setVisibility(View.VISIBLE);
                        llyQuestionAndAnwser.setVisibility(View.GONE);
                        break;
                    case R.id.rbCheckAnwser:
                        mGroupInfo.setQuestionType(3);
                        llyOnlyQuestion.setVisibility(View.GONE);
                        llyQuestionAndAnwser.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // getCheckedIdByData maps any question type outside 1 to 3 to the send-any-message button.
        RadioButton checkedRb = findViewById(getCheckedIdByData(mGroupInfo.getQuestionType()));
        checkedRb.setChecked(true);
        ivSearchOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupInfo == null) {
                    return;
                }
                // Toggles between 0 and 1; any stored value other than 0 becomes 0.
                if (mGroupInfo.getSearchFlag() == 0) {
                    mGroupInfo.setSearchFlag(1);
                } else {
                    mGroupInfo.setSearchFlag(0);
                }
                switchSettingViewByData();
            }
        });
        clyFreeAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupInfo == null) {
                    return;
                }
                // 1 means free join and 0 means conditional join; only the local object and views
                // change, and nothing is sent until confirm.
                mGroupInfo.setEnterType(1);
                switchSettingViewByData();
            }
        });
        // Conditional mode is chosen by tapping tvCondition, not the clyConditionAdd container.
        findViewById(R.id.tvCondition).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupInfo == null) {
                    return;
                }
                mGroupInfo.setEnterType(0);
                switchSettingViewByData();
            }
        });
        getTitleBar().setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so a quick double tap does not send the request twice.
                if (UiUtil.isFastDoubleClick()) {
                    return;
                }
                if (mGroupInfo == null) {
                    return;
                }
                // id is always sent. With search off, only searchFlag is added, so join mode and
                // question settings are left out of the request.
                Map<String, Object> map = new HashMap<>();
                map.put("id", mGroupInfo.getId());
                // Example: searchFlag 1, enterType 0, questionType 3 with both fields filled sends
                // id, searchFlag 1, enterType 0, questionType 3, question and answer.
                if (mGroupInfo.getSearchFlag() == 0) {
                    map.put("searchFlag", mGroupInfo.getSearchFlag());
                } else if (mGroupInfo.getSearchFlag() == 1) {
                    // 任何人可以搜索
                    map.put("searchFlag", mGroupInfo.getSearchFlag());
                    if (mGroupInfo.getEnterType() == 0) {
                        // 不是自由加群,设置条件
                        mGroupInfo.setEnterType(0);
                        map.put("enterType", 0);
                        // Question type 1 needs no text, so no question or answer key is added.
                        if (mGroupInfo.getQuestionType() == 1) {
                            // 发送任意回答
                            map.put("questionType", 1);
                        } else if (mGroupInfo.getQuestionType() == 2) {
                            mGroupInfo.setQuestionType(2);
                            map.put("questionType", 2);
                            String info = etOnlyQusion.getText().toString().trim();
                            // Text is trimmed first, so blank input also stops here before any
                            // request or loading dialog; earlier edits stay in mGroupInfo.
                            if (TextUtils.isEmpty(info)) {
                                ToastUtil.showInfo("请填写验证问题");
                                return;
                            }
                            // Typed text reaches mGroupInfo only at this point, so the database
                            // save and tip on success use exactly what was sent.
                            mGroupInfo.setQuestion(info);
                            map.put("question", info);
                        } else if (mGroupInfo.getQuestionType() == 3) {
                            mGroupInfo.setQuestionType(3);
                            map.put("questionType", 3);
                            String questionInfo = etQusion.getText().toString().trim();
                            String answerInfo = etAnwser.getText().toString().trim();
                            // Both fields are required; if either is empty, nothing is copied or
                            // sent.
                            if (TextUtils.isEmpty(questionInfo) || TextUtils.isEmpty(answerInfo)) {
                                ToastUtil.showInfo("请填写验证问题和答案");
                                return;
                            }
                            mGroupInfo.setQuestion(questionInfo);
                            mGroupInfo.setAnswer(answerInfo);
                            map.put("question", questionInfo);
                            map.put("answer", answerInfo);
                        }
                    } else if (mGroupInfo.getEnterType() == 1) {
                        map.put("enterType", mGroupInfo.getEnterType());
                        mGroupInfo.setEnterType(1);
                    }
                }
                if (map.size() < 1) {
                    return;
                }
                // The loading dialog is shown only after validation passes; HttpObserver receives
                // this activity.
                showLoadingDialog();
                ApiManager.editGroupInfo(map)
                        .subscribe(new HttpObserver<TDataBean<BaseResult>>(SettingAddGroupWaysActivity.this) {
                            @Override
                            public void onSucceed(TDataBean<BaseResult> value) {
                                // Database and listeners are updated only when the request
                                // succeeds; otherwise the page stays open and mGroupInfo keeps the
                                // edited values.
                                GroupInfoDbUtils.updateGroupInfo(mGroupInfo);
                                GroupSetEvent event = new GroupSetEvent(EvenName.GROUP_MODIFY_JOINGROUP_MODE);
                                // Tip is built from the just-saved mGroupInfo, so listeners get
                                // text that matches the new settings.
                                event.setInfo(getJoinGroupTip());
                                EventBus.getDefault().post(event);
                                ToastUtil.showInfo("修改成功");
                                finish();
                            }
                        });
            }
        });
    }

    /**
     * 获取加群提示
     */
    private String getJoinGroupTip() {
        // Builds the tip from searchFlag, then enterType, then questionType. For example, flag 1,
        // enter 0 and question 2 give the admin-review text. Any value outside the listed cases
        // leaves the empty string.
        if (mGroupInfo == null) {
            return "";
        }
        // 设置加群前提示信息
        String joinGroupTips = "";
        // 搜索开关是否打开；（0：关，1：开）
        switch (mGroupInfo.getSearchFlag()) {
            case 0: {
                joinGroupTips = "不允许群被搜索";
            }
            break;
            case 1: {
                // 加群方式（0：条件加群，1：自由加群）
                switch (mGroupInfo.getEnterType()) {
                    case 0: {
                        // 提问方式（1：发送任意回答即可，2：发送指定回答管理员审核后才能进入，3：答案验证正确才能进入）
                        switch (mGroupInfo.getQuestionType()) {
                            case 1: {
                                joinGroupTips = "需要发送验证消息";
                            }
                            break;
                            case 2: {
                                joinGroupTips = "需要回答问题并由管理员审核";
                            }
                            break;
                            case 3: {
                                joinGroupTips = "需要正确回答问题";
                            }
                            break;
                        }
                    }
                    break;
                    case 1: {
                        joinGroupTips = "允许任何人加群";
                    }
                    break;
                }
            }
            break;
        }
        return joinGroupTips;
    }

    /**
     * 根据数据显示相应视图
     */
    private void switchSettingViewByData() {
        if (mGroupInfo == null) {
            return;
        }
        // With search off, both join-mode rows are hidden, so join options can only be changed
        // after turning search on.
        if (mGroupInfo.getSearchFlag() == 0) {
            // 不允许群被搜索
            ivSearchOpen.setSelected(false);
            clyFreeAdd.setVisibility(View.GONE);
            clyConditionAdd.setVisibility(View.GONE);
        } else {
            // 允许被搜索
            ivSearchOpen.setSelected(true);
            // With search on, both rows show. enterType 1 marks free join and hides the question
            // options; any other value marks conditional join and shows rgWays.
            if (mGroupInfo.getEnterType() == 1) {
                // 自由加群
                clyFreeAdd.setVisibility(View.VISIBLE);
                clyConditionAdd.setVisibility(View.VISIBLE);
                ivFreeAdd.setVisibility(View.VISIBLE);
                ivConditionAdd.setVisibility(View.GONE);
                rgWays.setVisibility(View.GONE);
            } else {
                // 非自由加群
                clyFreeAdd.setVisibility(View.VISIBLE);
                clyConditionAdd.setVisibility(View.VISIBLE);
                ivFreeAdd.setVisibility(View.GONE);
                ivConditionAdd.setVisibility(View.VISIBLE);
                rgWays.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 根据类型返回要选中的Id
     */
    private int getCheckedIdByData(int data) {
        // Types outside 1 to 3 fall to the default and get the same button as type 1.
        switch (data) {
            case 1: {
                return R.id.rbSendAnyMessage;
            }
            case 2: {
                return R.id.rbSendAnwserMessage;
            }
            case 3: {
                return R.id.rbCheckAnwser;
            }
            default: {
                return R.id.rbSendAnyMessage;
            }
        }
    }

    /**
     * mainThread  处理群操作事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGroupOpEven groupEven) {
        // Only the group-dismiss event is handled; it closes the page without sending pending
        // edits.
        switch (groupEven.getEvenName()) {
            case EvenName.CHAT_GROUP_DISMISS:
                finish();
                break;
        }
    }

    /**
     * mainThread
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEven baseEven) {
        // Other event names are ignored.
        switch (baseEven.getEvenName()) {
            // 群数据变化
            case EvenName.CANCEL_GROUP_SEARCH_FLAG:
            case EvenName.GROUP_ENTER_TYPE:
            case EvenName.CANCEL_GROUP_ENTER_TYPE:
                // The event object is cast to GroupInfo and replaces the edited one. Unsaved
                // selections, typed text and the checked radio button are reset to the pushed data.
                mGroupInfo = (GroupInfo) baseEven.getEvenObject();
                // Redraws the text fields and the row visibility from the replaced object; a null
                // object leaves the views as they were.
                setSettingViews();
                if (mGroupInfo != null) {
                    // Re-checks the button for the pushed question type; when this changes the
                    // selection, the listener resets questionType and the visible input row.
                    rgWays.check(getCheckedIdByData(mGroupInfo.getQuestionType()));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
