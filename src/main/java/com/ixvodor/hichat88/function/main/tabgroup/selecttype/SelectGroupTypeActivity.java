/*
 * Offers a choice between a VIP group and a normal group, then opens SelectGroupUserActivity to
 * pick members for that kind of group. Each button passes its choice as the "is_vip" extra, 1 for
 * VIP and 0 for normal, and the member picker reads it as its account mode. onCreate sets the
 * layout first, then finds the buttons, then attaches listeners, because the buttons only exist
 * once the layout is inflated and the listeners need the buttons to be found.
 */
package com.ixvodor.hichat88.function.main.tabgroup.selecttype;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.main.tabgroup.selectuser.SelectGroupUserActivity;

/**
 * 选择群类型
 * 普通群、vip群
 *
 */
public class SelectGroupTypeActivity extends BaseActivity implements View.OnClickListener {

    private Button vipButton, normalButton;

    @Override
    protected boolean skipStateBar() {
        return true;
    }


    /**
     * 初始化view
     */
    protected void initViews() {
        getTitleBar().setTitleText("选择群类型");

        vipButton = findViewById(R.id.select_type_vip_btn);
        normalButton = findViewById(R.id.select_type_normal_btn);
    }

    protected void initListeners() {
        vipButton.setOnClickListener(this);
        normalButton.setOnClickListener(this);
    }


    /**
     * 开始选人
     * @param isVip 1 为vip群，0 为普通群
     */
    public void startSelectUser(int isVip) {
        Intent intent = new Intent(SelectGroupTypeActivity.this, SelectGroupUserActivity.class);
        // Both member screens read this key with a default of 0, so a missing extra means a normal
        // group.
        intent.putExtra("is_vip", isVip);
        startActivity(intent);
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {

        // Ids other than the two buttons fall through and do nothing.
        switch (v.getId()) {
            case R.id.select_type_vip_btn:
                startSelectUser(1);
                break;
            case R.id.select_type_normal_btn:
                startSelectUser(0);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, or findViewById returns null for both buttons.
        setContentView(R.layout.activity_select_group_type);
        initViews();
        initListeners();
    }

}
