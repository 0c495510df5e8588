/*
 * Drives a whole receive-and-open flow under Robolectric. A third user uploads random bytes to
 * LocalServer, and a peer sends the app's user a message whose file body points at that upload.
 * ChatRoomActivity is then opened on the peer's room and the file item in its list is clicked. The
 * test expects an ACTION_VIEW intent with the PDF type, a file in the documents folder holding
 * exactly the uploaded bytes, and the stored message's file info naming that saved path.
 * receiveAndTap fills the controller and peer fields that close tears down.
 */
package com.ixvodor.hichat88.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.constant.IntentKey;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.lk.chat.comm.model.im.proto.BusinessBody;
import com.lk.chat.comm.model.im.proto.RemoteFileInfoBody;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** Tapping a received document downloads it (HttpUtil.downloadFile) into the documents folder, opens it and keeps the copy on the message. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    /**
     * Application shared by Robolectric; used to build intents and to read started activities from
     * its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;
    private ActivityController<ChatRoomActivity> chat;
    private LocalServer.Peer peer;

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @After
    public void close() throws Exception {
        // Screens close top down, chat first, then main; the peer and the app socket follow.
        chat.pause().stop().destroy();
        main.pause().stop().destroy();
        peer.closeBlocking();
        ChatSocketManage.getInstance().closeSocket();
    }

    /** The other user puts a file on the server (c/upload/file); its download address. */
    /** The other user sends a document message naming this address; the app's user opens the chat and taps it. */
    private ChatMessage receiveAndTap(String phone, String otherPhone, String name, long length, String downloadPath) throws Exception {
        UserInfo me = LocalServer.newUser(phone, "pw123456");
        UserInfo other = LocalServer.newUser(otherPhone, "pw123456");
        int myId = Integer.parseInt(me.getId());
        int otherId = Integer.parseInt(other.getId());
        UserDataManege.getInstance().updateUserData(me);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        LocalServer.waitFor(() -> ChatSocketManage.getInstance().isConnectOpen());
        peer = new LocalServer.Peer(other);
        peer.next(17003);
        RemoteFileInfoBody.LkRemoteFileInfoBody file = RemoteFileInfoBody.LkRemoteFileInfoBody.newBuilder()
                .setFileName(name).setFileLength(length).setDownloadPath(downloadPath).build();
        // Content type 13002 to the app user in a single chat, carrying the file body built above.
        peer.send(peer.message(13002, myId, HChatRoom.getTypeSingle())
                .setBusinessBody(BusinessBody.LKBusinessBody.newBuilder().setRemoteFileInfoBody(file)));
        // The incoming message must be stored before the chat opens, so the list has the item to
        // tap.
        LocalServer.waitFor(() -> MessageDbUtils.queryLastMessage(otherId, HChatRoom.getTypeSingle()) != null);

        // The room comes from the app's own ChatRoomManager and travels under the ROOM_INFO extra.
        chat = Robolectric.buildActivity(ChatRoomActivity.class, new Intent(app, ChatRoomActivity.class)
                .putExtra(IntentKey.ROOM_INFO, ChatRoomManager.getChatRoom(otherId, HChatRoom.getTypeSingle()))).setup();
        View list = chat.get().findViewById(R.id.messageRecycleView);
        // The list fills asynchronously, so the file view is polled for rather than looked up
        // once.
        LocalServer.waitFor(() -> find(list, R.id.clFile) != null);
        find(list, R.id.clFile).performClick();
        // Read right after the click, before the download ends; the test looks it up again by id
        // later to see the saved path.
        return MessageDbUtils.queryLastMessage(otherId, HChatRoom.getTypeSingle());
    }

    /**
     * Depth-first, pre-order search: a view is checked before its children, and children in index
     * order. It returns the first match, or null when nothing in the tree has the id.
     */
    private static View find(View view, int id) {
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aTappedDocumentIsDownloadedOpenedAndKept() throws Exception {
        byte[] data = new byte[40_000];
        // A fixed seed gives the same 40,000 bytes on every run, so the saved file can be compared
        // byte for byte.
        new Random(93).nextBytes(data);
        // The uploader is a third user, apart from both people in the chat.
        UserInfo uploader = LocalServer.newUser("13925000051", "pw123456");
        ChatMessage message = receiveAndTap("13925000052", "13925000053", "report.pdf", data.length,
                LocalServer.upload(uploader, "report.pdf", data));

        // Peeking leaves the intent queued, so the next line still receives it.
        LocalServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The expected destination is the documents folder from LQBFileUtil joined with the name
        // sent in the message.
        File saved = new File(LQBFileUtil.getSdDocPath(app), "report.pdf");
        assertArrayEquals(data, Files.readAllBytes(saved.toPath()));
        // The file info is written after the open, so it is polled until present.
        LocalServer.waitFor(() -> MessageDbUtils.queryMsgById(message.getMsgId()).getFileInfo() != null);
        assertEquals(saved.getPath(), MessageDbUtils.queryMsgById(message.getMsgId()).getFileInfo().get(0).getOriginPath());
    }
}
