package com.ixvodor.hichat88.function.start;

import android.os.Bundle;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.ixvodor.hichat88.function.login.LoginActivity;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;

/**
 * The launcher, and where SchemeActivity forwards deep links: a logged-in user goes to
 * MainActivity, anyone else to LoginActivity.
 */
public class LaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserDataManege.Companion.getInstance().isLogin()) {
            MainActivity.Companion.start(this);
            finish();
        } else {
            LoginActivity.Companion.start(this);
        }
    }
}
