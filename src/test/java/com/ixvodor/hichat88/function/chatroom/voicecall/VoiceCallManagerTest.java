/*
 * Exercises VoiceCallManager through real call frames. openChatWithFriend logs the app user in,
 * makes the two users friends through the server's REST calls, connects the other user as a peer
 * and opens their chat. Call signalling travels as 12000 frames whose RemoteVoiceCallBody carries
 * the inviting user's id, a channel and a connect state; the tests treat 0 as invite, 1 as accept,
 * 4 as hang-up and 6 as busy. signal sends such a frame from a peer, callOf reads one the app
 * sent, and callScreen builds the VoiceCallActivity the app started. close stops any running call
 * before tearing down activities, peers and the socket.
 */
package com.ixvodor.hichat88.function.chatroom.voicecall;

import static com.ixvodor.hichat88.LocalServer.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.constant.IntentKey;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.lk.chat.comm.model.im.proto.BusinessBody;
import com.lk.chat.comm.model.im.proto.MessageHead;
import com.lk.chat.comm.model.im.proto.RemoteVoiceCallBody;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Call invite, accept, busy and hang-up frames between the app and another user. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallManagerTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final List<LocalServer.Peer> peers = new ArrayList<>();
    /**
     * Its shadow is where started activities are read and where permissions are granted.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private UserInfo me;
    private UserInfo other;
    private ChatRoomActivity chat;

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @After
    public void close() throws Exception {
        // Stopped before the activities are destroyed, so a call left running by a test does not
        // reach the next one.
        if (VoiceCallManager.get().isRunning()) VoiceCallManager.get().stop(app);
        // Destroyed in reverse build order, so the call and chat screens close before
        // MainActivity.
        for (int i = controllers.size() - 1; i >= 0; i--) controllers.get(i).pause().stop().destroy();
        for (LocalServer.Peer p : peers) p.closeBlocking();
        ChatSocketManage.getInstance().closeSocket();
    }

    private static JsonObject rest(UserInfo user, String path, String json) throws Exception {
        return LocalServer.rest(user, path, json);
    }

    private LocalServer.Peer peer(UserInfo user) throws Exception {
        LocalServer.Peer peer = new LocalServer.Peer(user);
        peers.add(peer);
        peer.next(17003);
        return peer;
    }

    /** Logs in as phone with its socket on, befriends otherPhone (request + accept) and opens their chat. */
    private LocalServer.Peer openChatWithFriend(String phone, String otherPhone) throws Exception {
        me = LocalServer.newUser(phone, "pw123456");
        other = LocalServer.newUser(otherPhone, "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        controllers.add(Robolectric.buildActivity(MainActivity.class).setup());
        LocalServer.waitFor(() -> ChatSocketManage.getInstance().isConnectOpen());
        // Sends a friend request from me to other, with type 1 and a remark.
        rest(me, "message/save", "{\"type\":1,\"from\":\"" + other.getId() + "\",\"remark\":\"hi\"}");
        // As the fresh other user, the first type-1 entry is this request; setting its status to 1
        // accepts it.
        String note = rest(other, "message/listPage", "{\"type\":1}").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        rest(other, "message/edit", "{\"id\":\"" + note + "\",\"status\":1}");
        int otherId = Integer.parseInt(other.getId());
        // The friendship reaches the app asynchronously, so the chat is opened only once the
        // friend is in the local database.
        LocalServer.waitFor(() -> FriendInfoDbUtils.getFriendInfo(otherId) != null);
        // The other user is connected after the friendship is made, so the peer receives the app's
        // call frames.
        LocalServer.Peer peer = peer(other);
        HChatRoom room = ChatRoomManager.getChatRoom(otherId, HChatRoom.getTypeSingle());
        ActivityController<ChatRoomActivity> c = Robolectric.buildActivity(ChatRoomActivity.class,
                new Intent(app, ChatRoomActivity.class).putExtra(IntentKey.ROOM_INFO, room)).setup();
        controllers.add(c);
        chat = c.get();
        return peer;
    }

    private static RemoteVoiceCallBody.LkRemoteVoiceCallBody callOf(MessageHead.LkMessageHead frame) {
        return frame.getBusinessBody().getRemoteVoiceCallBody();
    }

    /** A 12000 frame from user to the app's user. */
    private void signal(LocalServer.Peer peer, UserInfo user, int inviteUserId, String channel, int state) {
        RemoteVoiceCallBody.LkRemoteVoiceCallBody call = RemoteVoiceCallBody.LkRemoteVoiceCallBody.newBuilder()
                .setInviteUserId(inviteUserId).setChannel(channel).setConnectState(state).build();
        peer.send(peer.message(12000, Integer.parseInt(me.getId()), HChatRoom.getTypeSingle()).setContent("")
                .setBusinessBody(BusinessBody.LKBusinessBody.newBuilder().setRemoteVoiceCallBody(call)));
    }

    private VoiceCallActivity callScreen() {
        // Consumes the recorded start, so a later call reads the next one; it fails unless that
        // start is the call screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VoiceCallActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<VoiceCallActivity> c = Robolectric.buildActivity(VoiceCallActivity.class, next).setup();
        controllers.add(c);
        return c.get();
    }

    /**
     * Depth-first collection of every TextView under root, Buttons included, since they extend
     * TextView.
     */
    private static List<TextView> texts(View root, List<TextView> out) {
        if (root instanceof TextView) out.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts(((ViewGroup) root).getChildAt(i), out);
        }
        return out;
    }

    private static TextView text(VoiceCallActivity screen, String label) {
        for (TextView t : texts(screen.findViewById(android.R.id.content), new ArrayList<>())) {
            // Matches by prefix and returns the first match in tree order; null when no text
            // starts with the label.
            if (t.getText().toString().startsWith(label)) return t;
        }
        return null;
    }

    @Test
    public void theAppCallsAFriendWhoAcceptsAndTheAppHangsUp() throws Exception {
        LocalServer.Peer peer = openChatWithFriend("13910000101", "13910000102");
        // The phone button is awaited visible before permissions are granted and it is clicked.
        LocalServer.waitFor(() -> chat.findViewById(R.id.ivBtnPhone).getVisibility() == View.VISIBLE);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);

        chat.findViewById(R.id.ivBtnPhone).performClick();
        // The app's invite has state 0 and names me as inviter; its channel is reused for the
        // reply and checked on the hang-up.
        RemoteVoiceCallBody.LkRemoteVoiceCallBody invite = callOf(peer.awaitNext(12000));
        assertEquals(0, invite.getConnectState());
        assertEquals(Integer.parseInt(me.getId()), invite.getInviteUserId());
        VoiceCallActivity screen = callScreen();
        assertTrue(text(screen, "正在等待对方接听") != null);

        // Replying with state 1 on the same inviter and channel accepts, moving the manager to
        // CALL_TYPE_TALKING.
        signal(peer, other, invite.getInviteUserId(), invite.getChannel(), 1);
        LocalServer.waitFor(() -> VoiceCallManager.get().getCallType() == VoiceCallManager.CALL_TYPE_TALKING);
        assertTrue(text(screen, "通话中") != null);

        ((Button) text(screen, "挂断")).performClick();
        RemoteVoiceCallBody.LkRemoteVoiceCallBody end = callOf(peer.awaitNext(12000));
        // Hanging up sends state 4 on the invite's channel, finishes the screen, stops the manager
        // and stores a 12000 message as the chat's last.
        assertEquals(4, end.getConnectState());
        assertEquals(invite.getChannel(), end.getChannel());
        assertTrue(screen.isFinishing());
        assertFalse(VoiceCallManager.get().isRunning());
        assertEquals(12000, MessageDbUtils.queryLastMessage(Integer.parseInt(other.getId()), HChatRoom.getTypeSingle()).getContentType());
    }

    @Test
    public void anIncomingCallIsAcceptedAndEndsWhenTheCallerHangsUp() throws Exception {
        LocalServer.Peer peer = openChatWithFriend("13910000103", "13910000104");
        int caller = Integer.parseInt(other.getId());

        // An invite from the caller on a fixed channel; the same channel is used for the later
        // hang-up.
        signal(peer, other, caller, "voice_call_103", 0);
        // Each poll idles the main looper for 500 ms so posted work runs; peek leaves the start
        // for callScreen to consume.
        LocalServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        VoiceCallActivity screen = callScreen();
        assertTrue(text(screen, "邀请你语音通话") != null);

        ((Button) text(screen, "接听")).performClick();
        // Accepting sends state 1 naming the caller as inviter, and the manager is talking at
        // once, without waiting for a reply.
        RemoteVoiceCallBody.LkRemoteVoiceCallBody accept = callOf(peer.awaitNext(12000));
        assertEquals(1, accept.getConnectState());
        assertEquals(caller, accept.getInviteUserId());
        assertEquals(VoiceCallManager.CALL_TYPE_TALKING, VoiceCallManager.get().getCallType());

        // State 4 from the caller ends the call: the screen finishes and the manager stops.
        signal(peer, other, caller, "voice_call_103", 4);
        LocalServer.waitFor(screen::isFinishing);
        assertFalse(VoiceCallManager.get().isRunning());
    }

    @Test
    public void aSecondCallerGetsBusyAndVoiceNotesAndPermissionsAreChecked() throws Exception {
        LocalServer.Peer peer = openChatWithFriend("13910000105", "13910000106");
        UserInfo third = LocalServer.newUser("13910000107", "pw123456");
        LocalServer.Peer thirdPeer = peer(third);
        LocalServer.waitFor(() -> chat.findViewById(R.id.ivBtnPhone).getVisibility() == View.VISIBLE);

        // without the microphone permission no call starts
        chat.findViewById(R.id.ivBtnPhone).performClick();
        assertFalse(VoiceCallManager.get().isRunning());
        // Instead of a call frame, the permission request is started, and the manager stays idle.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        chat.findViewById(R.id.ivBtnPhone).performClick();
        peer.awaitNext(12000);
        callScreen();

        // a third user calling now is told the line is busy
        signal(thirdPeer, third, Integer.parseInt(third.getId()), "voice_call_107", 0);
        RemoteVoiceCallBody.LkRemoteVoiceCallBody busy = callOf(thirdPeer.awaitNext(12000));
        assertEquals(6, busy.getConnectState());
        assertTrue(VoiceCallManager.get().isRunning());

        // no voice note can be recorded during the call
        View mic = chat.findViewById(R.id.tvStartRecord);
        // A down event on the record button; false from dispatchTouchEvent means the button
        // refused it, and the toast says why.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0);
        assertFalse(mic.dispatchTouchEvent(down));
        assertEquals("语音通话中无法发送语音留言", lastToast());
    }
}
