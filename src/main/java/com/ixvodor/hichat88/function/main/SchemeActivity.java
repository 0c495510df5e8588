/*
 * Handles a deep link whose URI path contains "session". A groupId or friendId query parameter
 * starts LaunchActivity and posts a sticky SchemeEvent with the chat type, that id and the code.
 * The activity always finishes afterwards, whether or not the link matched.
 */
package com.ixvodor.hichat88.function.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.utils.ToastUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.even.SchemeEvent;
import com.ixvodor.hichat88.function.start.LaunchActivity;

import org.greenrobot.eventbus.EventBus;

public class SchemeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(false);
        setContentView(R.layout.activity_scheme);

        handleIntent(getIntent());

    }

    @Override
    public boolean keepScreenPORTRAIT() {
        // Returns false only on API level O and true on every other version.
        return Build.VERSION.SDK_INT != Build.VERSION_CODES.O;
    }

    public void handleIntent(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            // Any path containing "session" as a substring matches, not only an exact path
            // segment.
            if (data != null && data.getPath() != null && data.getPath().contains("session")) {
                String groupId = data.getQueryParameter("groupId");
                String friendId = data.getQueryParameter("friendId");
                String code = data.getQueryParameter("code");
                // groupId wins when both are present. friendId is used only when groupId is
                // missing or empty.
                if (!TextUtils.isEmpty(groupId)) {
                    startActivity(new Intent(this, LaunchActivity.class));
                    // A sticky event stays posted until a subscriber registered later reads it, so
                    // the screens started by LaunchActivity can still receive it.
                    EventBus.getDefault().postSticky(new SchemeEvent(HChatRoom.getTypeGroup(), groupId, code));
                } else if (!TextUtils.isEmpty(friendId)) {
                    startActivity(new Intent(this, LaunchActivity.class));
                    EventBus.getDefault().postSticky(new SchemeEvent(HChatRoom.getTypeSingle(), friendId, code));
                } else {
                    // When neither id is present, only the toast is shown before finish below.
                    ToastUtil.showInfo("扫面信息不完整");
                }
            }
        }
        finish();
    }

}
