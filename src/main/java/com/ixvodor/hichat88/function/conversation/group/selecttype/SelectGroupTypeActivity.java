/*
 * Lets the user choose between creating an ordinary group and a VIP group, then opens the next
 * page of the creation flow. An ordinary group goes straight to SelectGroupUserActivity with
 * "is_vip" 0. A VIP group first goes to SelectVipTypeActivity with "is_vip" 1. The page listens on
 * the default EventBus from onCreate until onDestroy and closes itself when a
 * CONTACT_GROUP_CREATE_REFRESH event arrives, which AddGroupSearchActivity posts after a group is
 * created.
 */
package com.ixvodor.hichat88.function.conversation.group.selecttype;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.conversation.group.selectuser.SelectGroupUserActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：New group type selection page
 */
public class SelectGroupTypeActivity extends BaseActivity implements View.OnClickListener {

    private Button mCreateBtn;
    private Button mCreateVipBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group_type);
        // Registration is paired with the unregister in onDestroy; without it the bus would keep
        // delivering events to, and holding, a destroyed activity.
        EventBus.getDefault().register(this);
        initViews();
        setListener();
    }

    protected void initViews() {
        getTitleBar().setTitle("选择群类型");
        mCreateVipBtn = findViewById(R.id.create_vip_group_btn);
        mCreateBtn = findViewById(R.id.create_group_btn);
    }

    protected void setListener() {
        mCreateVipBtn.setOnClickListener(this);
        mCreateBtn.setOnClickListener(this);
    }

    @Override
    protected boolean skipStateBar() {
        return true;
    }


    /**
     * description：Open select user list page
     *
     * @param type 0-The ordinary group 1 - VIP group
     */
    public void startActivity(int type) {
        // Overloads startActivity(Intent); the type goes under the "is_vip" key, which
        // AddGroupSearchActivity reads with a default of 0.
        Intent intent = new Intent(this, SelectGroupUserActivity.class);
        intent.putExtra("is_vip", type);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_vip_group_btn:
                // The VIP path goes through an extra type page instead of opening the user list
                // directly, but it carries the same "is_vip" tag, here 1.
                Intent intent = new Intent(this, SelectVipTypeActivity.class);
                intent.putExtra("is_vip", 1);
                startActivity(intent);
                break;
            case R.id.create_group_btn:
                startActivity(0);
                break;
            default:
                break;
        }
    }

    /**
     * description：Event bus callback
     *
     * @param even Event model
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEven even) {
        switch (even.getEvenName()) {
            case EvenName.CONTACT_GROUP_CREATE_REFRESH:
                // Group creation finished on a later page, so this entry page closes as well.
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
