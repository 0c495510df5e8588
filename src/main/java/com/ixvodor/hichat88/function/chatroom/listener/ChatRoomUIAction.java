/*
 * Declares the callbacks a chat room screen offers to its input area. They cover the input panel
 * showing or hiding, permission requests, picking members to mention and sending text or file
 * messages. They also cover scrolling to the newest message and reading the current room.
 */
package com.ixvodor.hichat88.function.chatroom.listener;

import android.widget.EditText;

import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.SimpleUserInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;

import java.util.List;

/**
 * @desc Chat room UI operation listening
 */
public interface ChatRoomUIAction {

    void onChatInputHide ();

    void onChatInputShow (int chatInputHeight);

    void requestPermissions (String tip, String... permissions);

    void showAtMemberDialog (EditText editText);

    void sendMessage (ChatMessage replyMsg, String text, int type, List<SimpleUserInfo> atUserList, List<LocalFile> localFiles);

    void sendFilesMessageWithUploadFile (LocalFile localFile, int msgType);

    void scrollToLastMessage ();

    HChatRoom getChatRoomData ();

}
