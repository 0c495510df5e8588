/*
 * Shows the chat record search layout without the base title bar, calls UiUtil.setStateBarFront
 * for the status bar, and registers with the default EventBus after the content view is set; its
 * click handler does nothing.
 */
package com.ixvodor.hichat88.function.groupinfo;

import android.os.Bundle;
import android.view.View;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;

import org.greenrobot.eventbus.EventBus;

public class ChatRecordSearchActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setIsLoadTitleBar(false);
        UiUtil.setStateBarFront(this, true);
        setContentView(R.layout.activity_chat_record_search);

        EventBus.getDefault().register(this);
    }


    @Override
    public void onClick(View view) {

    }

}
