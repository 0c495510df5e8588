/*
 * Shows a friend's personal signature, read from the launching Intent, in a read-only screen with
 * a title bar that reuses the group-introduction layout.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.constant.IntentKey;

/**
 * description:个性签名
 */
public class FriendSignActivity extends BaseActivity {

    /**
     * 界面顶部布局
     */
    private View mTitleView;
    /**
     * 返回键
     */
    private ImageView mBackImageView;
    /**
     * 标题
     */
    private TextView mTitleTv;
    /**
     * 个性签名
     */
    private TextView mFriendSignTv;
    /**
     * 个性签名内容
     */
    private String mSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(true);
        // The layout must contain tv_contact_group_info_sign, because initView looks the signature
        // view up by that id.
        setContentView(R.layout.activity_group_introduce);
        // If the extra is missing, mSign is null, and setText(null) leaves the view empty.
        mSign = getIntent().getStringExtra(IntentKey.EXTRA_CONTACT_FRIEND_SIGN);
        initView();
        initDate();
    }

    private void initView() {
        getTitleBar().setTitle("个性签名");
        mFriendSignTv = findViewById(R.id.tv_contact_group_info_sign);
    }

    private void initDate() {
        mFriendSignTv.setText(mSign);
    }

}
