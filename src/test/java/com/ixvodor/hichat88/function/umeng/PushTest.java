/*
 * Plays a Huawei phone with two Robolectric shadows. HmsCore returns a chosen token from
 * HmsInstanceId.getToken. UmengService answers PushAgent.register at once with a fixed token and
 * keeps the message handler the app installs. The tests check that the HMS token reaches the
 * server's device record after MainActivity starts, and that the Umeng token is stored at login.
 * They also check that a MainActivity started with sender extras opens that single chat, and that
 * a Umeng message handed to the kept handler becomes a notification whose tap starts
 * LaunchActivity. Both shadows share their data through static fields.
 */
package com.ixvodor.hichat88.function.umeng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.evnetor.baseframe.utils.PreferUtil;

import com.huawei.hms.aaid.HmsInstanceId;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.constant.IntentKey;
import com.ixvodor.hichat88.function.login.LoginActivity;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.ixvodor.hichat88.function.start.LaunchActivity;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * On a Huawei phone: the push tokens that HMS (at MainActivity's start) and Umeng (at the app's start) hand out
 * reach the server (updateDevice, addDeviceTokenLog at login); tapping a push opens the chat it names; a Umeng push
 * arriving in the background is shown. The test plays HMS Core and the Umeng service, which the stand-ins have none of.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PushTest.HmsCore.class, PushTest.UmengService.class},
        instrumentedPackages = {"com.huawei.hms.aaid", "com.umeng.message"})
public class PushTest {

    /** HMS Core on the phone: hands out this token. */
    @Implements(HmsInstanceId.class)
    public static class HmsCore {
        /**
         * Set by each test before MainActivity starts. Null means HMS hands out no token.
         */
        static String token;

        @Implementation
        protected String getToken(String appId, String scope) {
            return token;
        }
    }

    /** The Umeng push service: registers the device under this token and delivers pushes to the app's handler. */
    @Implements(PushAgent.class)
    public static class UmengService {
        /**
         * A fixed value, so the login test can compare the server's msgToken against it.
         */
        static final String TOKEN = "umeng-token-13925";
        /**
         * Holds the handler the app passed to setMessageHandler. The background-push test calls it
         * directly.
         */
        static UmengMessageHandler handler;

        @Implementation
        protected void register(IUmengRegisterCallback callback) {
            // Reports success synchronously, so the token is known before register returns.
            callback.onSuccess(TOKEN);
        }

        @Implementation
        protected void setMessageHandler(UmengMessageHandler messageHandler) {
            handler = messageHandler;
        }
    }

    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @Before
    public void huawei() {
        // Build.MANUFACTURER reads HUAWEI in every test, so code that branches on the maker takes
        // its Huawei path.
        ShadowBuild.setManufacturer("HUAWEI");
    }

    @After
    public void close() {
        // main stays null in tests that never build MainActivity.
        if (main != null) main.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    @Test
    public void theTokenOfTheRegistrationAtStartReachesTheServer() {
        UserInfo me = LocalServer.newUser("13925000031", "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        HmsCore.token = "hms-token-13925000031";

        main = Robolectric.buildActivity(MainActivity.class).setup();
        // A one-element array lets the lambda keep the last map it fetched for the assertions
        // after the wait.
        Map<String, ?>[] device = new Map[1];
        // Polls the user's device record until it has a regId key.
        LocalServer.waitFor(() -> (device[0] = LocalServer.get().device(Integer.parseInt(me.getId()))).containsKey("regId"));
        assertEquals("hms-token-13925000031", device[0].get("regId"));
        assertEquals("huawei", device[0].get("device"));
    }

    @Test
    public void tappingAPushOpensTheChatOfItsSender() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13925000032", "pw123456"));
        UserInfo other = LocalServer.newUser("13925000033", "pw123456");
        // No HMS token in this test.
        HmsCore.token = null;

        // a Huawei notification tap starts the app with the sender and the conversation type as extras
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("senderId", other.getId()).putExtra("conversationType", HChatRoom.getTypeSingle())).setup();
        // During setup, the sender extras alone make MainActivity start ChatRoomActivity.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), next.getComponent().getClassName());
        HChatRoom room = (HChatRoom) next.getSerializableExtra(IntentKey.ROOM_INFO);
        // The room's conversation id is the sender's id parsed as an int.
        assertEquals(Integer.parseInt(other.getId()), room.getConversationId());
        assertEquals(HChatRoom.getTypeSingle(), room.getConversationType());
    }

    @Test
    public void theUmengTokenOfTheStartReachesTheServerAtLogin() {
        UserInfo registered = LocalServer.newUser("13925000034", "pw123456");
        UserDataManege.getInstance().loginOut();
        PreferUtil.putBoolean("first_start", false);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.etPhone)).setText("13925000034");
        ((EditText) login.findViewById(R.id.etPassword)).setText("pw123456");
        login.findViewById(R.id.tvLoginBtn).performClick();

        // The test first waits for login to start its next screen, then waits for the device
        // record to gain msgToken.
        LocalServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        int uid = Integer.parseInt(registered.getId());
        LocalServer.waitFor(() -> LocalServer.get().device(uid).containsKey("msgToken"));
        assertEquals(UmengService.TOKEN, LocalServer.get().device(uid).get("msgToken"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aUmengPushInTheBackgroundIsShownAndItsTapOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UMessage push = new UMessage();
        push.title = "新消息";
        push.text = "你有一条新消息";
        // Hands the message to the handler as the Umeng service would, then runs the main looper
        // for a second so posted work can show the notification.
        UmengService.handler.dealWithNotificationMessage(app, push);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        // The shown title is the push title with a prefix added.
        assertEquals("(离线推送)新消息", shadowOf(shown).getContentTitle().toString());
        // Sending the notification's PendingIntent must start LaunchActivity.
        shown.contentIntent.send();
        assertEquals(LaunchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
