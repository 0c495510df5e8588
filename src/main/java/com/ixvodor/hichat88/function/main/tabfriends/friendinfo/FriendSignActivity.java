/*
 * Displays the signature passed in the intent under Constants.EXTRA_SIGNATURE, on a screen with a
 * title bar.
 */
package com.ixvodor.hichat88.function.main.tabfriends.friendinfo;

import android.os.Bundle;
import android.widget.TextView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.constant.Constants;

/**
 * 功能描述：签名
 */
public class FriendSignActivity extends BaseActivity {

    private TextView tvSignature;
    private String signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(true);
        setContentView(R.layout.activity_friend_sign);
        // A missing extra gives null, and TextView shows null text as empty.
        signature = getIntent().getStringExtra(Constants.EXTRA_SIGNATURE);
        initView();
        showSignature();
    }

    private void initView() {
        getTitleBar().setTitle("个性签名");
        tvSignature = findViewById(R.id.tv_signature);
    }

    private void showSignature() {
        tvSignature.setText(signature);
    }

}
