/*
 * Screen that only inflates the system-notification layout on top of the shared base activity
 * setup, adding no logic of its own.
 */
package com.ixvodor.hichat88.function.main;

import android.os.Bundle;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.ixvodor.hichat88.R;

public class SystemNotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notification);
    }
}
