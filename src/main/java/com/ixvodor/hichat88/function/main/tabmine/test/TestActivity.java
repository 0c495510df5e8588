/*
 * Opens a chat room from a typed id: each tap on the enter button parses the input, fills an
 * HChatRoom with that id plus fixed nickname, type and avatar, and hands it to ChatRoomActivity's
 * start.
 */
package com.ixvodor.hichat88.function.main.tabmine.test;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.evnetor.baseframe.base.BaseView;
import com.evnetor.baseframe.base.MVPBaseActivity;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;

public class TestActivity extends MVPBaseActivity<Object, TestPresenter> implements BaseView {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492978);
        // The field is read inside the listener, so the text present at tap time is used, not the
        // text at creation.
        EditText roomIdInput = (EditText) findViewById(R.id.edtRoomId);
        findViewById(R.id.btnEnter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh HChatRoom is built on every tap, so nothing carries over from an earlier
                // tap.
                HChatRoom chatRoomBean = new HChatRoom();
                // The field must hold a decimal int; empty or non-numeric text makes parseInt
                // throw NumberFormatException, and the click is then ignored.
                try {
                    chatRoomBean.setConversationId(Integer.parseInt(roomIdInput.getText().toString()));
                } catch (NumberFormatException e) {
                    return;
                }
                // Only the conversation id depends on input; these three values are identical for
                // every room opened here.
                chatRoomBean.setNickName("随机名字不重要");
                chatRoomBean.setConversationType("private");
                chatRoomBean.setAvatar("https://dss1.bdstatic.com/5aAHeD3nKgcUp2HgoI7O1ygwehsv/media/ch1000/png/%E5%AF%BC%E8%88%AAList_%E8%85%BE%E8%AE%AF.png");
                ChatRoomActivity.Companion.start(TestActivity.this.getActivity(), chatRoomBean);
            }
        });
    }
}
