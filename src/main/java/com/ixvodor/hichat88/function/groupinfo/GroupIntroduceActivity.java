/*
 * Shows a group's description and lets admins edit and submit it. The group arrives as a
 * serialized intent extra. The title bar's right text acts as a two-step button: the first tap
 * switches from the read-only text to the editor, and the second tap submits. A successful submit
 * updates the in-memory group and the local database, broadcasts a description event, refreshes
 * the chat room name and closes the screen. EventBus registration spans onCreate to onDestroy, so
 * a group-dismiss socket event can close the page.
 */
package com.ixvodor.hichat88.function.groupinfo;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.GroupSetEvent;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.network.HttpObserver;
import com.ixvodor.hichat88.view.CustomTextWatcher;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群简介修改页面
 */
public class GroupIntroduceActivity extends BaseActivity {

    /**
     * Group being edited. Its description is overwritten in place once the server accepts a
     * change.
     */
    private GroupInfo mGroupInfo;

    private TextView tv_contact_group_info_sign;
    private EditText et_contact_group_info_sign;
    private TextView tv_contact_group_info_sign_count;

    private FrameLayout fl_contact_group_info;

    private Handler handler = new Handler();
    /**
     * Moves focus into the editor. It is posted with a delay, so the null check covers it running
     * after the views are gone.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (et_contact_group_info_sign == null) {
                return;
            }
            et_contact_group_info_sign.requestFocus();
        }
    };
    /**
     * Time of the last accepted submit tap, used for a one-second debounce.
     */
    private long lastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_introduce);
        EventBus.getDefault().register(this);
        // The views must be looked up before setListener and initViewsData run, because both use
        // them.
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("EXTRA_CONTACT_GROUP_INFO");
        initViews();
        setListener();
        initViewsData();
    }

    protected void initViews() {
        tv_contact_group_info_sign = findViewById(R.id.tv_contact_group_info_sign);
        et_contact_group_info_sign = findViewById(R.id.et_contact_group_info_sign);
        tv_contact_group_info_sign_count = findViewById(R.id.tv_contact_group_info_sign_count);
        fl_contact_group_info = findViewById(R.id.fl_contact_group_info);
        getTitleBar().setTitle("群简介");
    }

    protected void initViewsData() {
        // Only a positive admin flag shows the edit button. Other members never get a way into
        // edit mode.
        if (mGroupInfo.getIsAdmin() > 0) {
            getTitleBar().setRightText("编辑");
            getTitleBar().showRightTextView();
        } else {
            getTitleBar().hideRightTextView();
        }
    }

    protected void setListener() {
        //标题栏监听
        getTitleBar().setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getTitleBar().setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame layout's visibility is the mode flag: GONE means viewing and VISIBLE
                // means editing.
                if (fl_contact_group_info.getVisibility() == View.GONE) {
                    getTitleBar().setRightText("完成");
                    fl_contact_group_info.setVisibility(View.VISIBLE);
                    tv_contact_group_info_sign.setVisibility(View.GONE);
                    //延时获取焦点
                    handler.postDelayed(runnable, 300);
                } else if (fl_contact_group_info.getVisibility() == View.VISIBLE) {
                    // Repeated submits are dropped. For example, a tap at 5000 ms is accepted, a
                    // tap at 5600 ms is ignored, and a tap at 6100 ms is accepted.
                    if (System.currentTimeMillis() - lastTime < 1000) {
                        return;
                    }
                    lastTime = System.currentTimeMillis();
                    onRightTvClick();
                }
            }
        });

        et_contact_group_info_sign.addTextChangedListener(new CustomTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Displays the length against 120, such as "45/120". Nothing here stops the text
                // from going past it.
                tv_contact_group_info_sign_count.setText(s.toString().length() + "/120");
            }
        });

        // Both views start from the trimmed description. A null or empty description becomes an
        // empty string.
        if (mGroupInfo != null) {
            tv_contact_group_info_sign.setText(TextUtils.isEmpty(mGroupInfo.getDescription()) ? "" : mGroupInfo.getDescription().trim());
            et_contact_group_info_sign.setText(!TextUtils.isEmpty(mGroupInfo.getDescription()) ? mGroupInfo.getDescription().trim() : "");
        }


    }

    /**
     * 标题栏右侧文字点击事件
     */
    protected void onRightTvClick() {
        String introduce = et_contact_group_info_sign.getText().toString().trim();
        // Blank input is sent as a single space rather than an empty string.
        if (TextUtils.isEmpty(introduce)) {
            modifyGroupInfo(mGroupInfo.getGroupName(), " ");
        } else {
            // The trimmed input is compared with the stored description, which may not be trimmed.
            // Only an exact match closes the page without a request.
            if (introduce.equals(mGroupInfo.getDescription())) {
                finish();
            }else {
                modifyGroupInfo(mGroupInfo.getGroupName(), introduce);
            }
        }
    }

    /**
     * 修改群信息
     */
    private void modifyGroupInfo(String groupName, String introduce) {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        // The request carries only the group id and the new description. groupName is used only
        // after success.
        map.put("id", mGroupInfo.getId());
        map.put("description", introduce);
        ApiManager.editGroupInfo(map).subscribe(new HttpObserver<TDataBean<BaseResult>>(GroupIntroduceActivity.this) {
            @Override
            public void onSucceed(TDataBean<BaseResult> value) {
                //本地更新
                ToastUtil.showInfo(R.string.modify_success);
                // In the blank case the stored description becomes " ". setListener would show
                // that as an empty string on the next visit.
                mGroupInfo.setDescription(introduce);
                GroupInfoDbUtils.updateGroupInfo(mGroupInfo);
                //EventBus广播
                GroupSetEvent groupSetEvent = new GroupSetEvent(EvenName.GROUP_MODIFY_DESCRIPTION);
                groupSetEvent.setInfo(introduce);
                EventBus.getDefault().post(groupSetEvent);
                //更新会话名称
                ChatRoomDbUtils.updateRoomName(mGroupInfo.getId(), "group", groupName);
                finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGroupOpEven groupEven) {
        // Only a group dismissal closes the page. Every other socket group event is ignored.
        switch (groupEven.getEvenName()) {
            //群被删除
            case EvenName.CHAT_GROUP_DISMISS:
                finish();
                break;
            default:
                break;
        }
    }

}
