/*
 * Drives the turntable web page against the local server. A user is stored as logged in, the
 * exchange centre's turntable button yields the intent for ActivityLinksWebViewActivity, and that
 * activity is built from the intent. The first test checks that the loaded URL carries the
 * user-centre token and that the server serves it as HTML, then calls the JavaScript bridge
 * directly, as the page's script would. The second test shows that with a null token nothing is
 * opened and the user is logged out.
 */
package com.ixvodor.hichat88.function.chatroom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.main.tabexchange.RedemptionCenterActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class ActivityLinksWebViewActivityTest {

    @BeforeClass
    public static void server() {
        // Obtained once before any test, so the server exists before the activities below build
        // URLs from its httpBase.
        LocalServer.get();
    }

    /** The turntable page, opened from the exchange centre's turntable button. */
    private static Intent turntableFor(UserInfo user) {
        // The user must be stored before the centre is built, because the click result depends on
        // that user's token: with none, nothing starts and the user is logged out.
        UserDataManege.getInstance().updateUserData(user);
        ActivityController<RedemptionCenterActivity> centre = Robolectric.buildActivity(RedemptionCenterActivity.class).setup();
        centre.get().findViewById(R.id.ivTurntable).performClick();
        // Null when the click started nothing, which the token-less test relies on.
        Intent next = shadowOf(centre.get()).getNextStartedActivity();
        // The centre is torn down here, so callers only manage the web page's own controller.
        centre.pause().stop().destroy();
        return next;
    }

    @Test
    public void theTurntableLoadsFromTheServerAndItsPageCanOpenAChatAndCloseItself() throws Exception {
        UserInfo user = LocalServer.newUser("13915000121", "pw123456");
        Intent page = turntableFor(user);
        assertEquals(ActivityLinksWebViewActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<ActivityLinksWebViewActivity> controller = Robolectric.buildActivity(ActivityLinksWebViewActivity.class, page).setup();
        ActivityLinksWebViewActivity web = controller.get();
        String url = shadowOf((WebView) web.findViewById(R.id.base_web_view)).getLastLoadedUrl();
        // The token must be followed by a literal "&", so this fails if it is the last parameter
        // or has anything appended to it.
        assertTrue(url, url.startsWith(LocalServer.get().httpBase() + "turntable/?token=" + user.getUserCenterToken() + "&"));
        // A real HTTP request to the same URL shows that the server answers it with 200 and HTML,
        // not only that the WebView was asked to load it.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            assertTrue(response.header("Content-Type").startsWith("text/html"));
        }

        // the page's script calls the "android" bridge
        ActivityLinksWebViewActivity bridge = (ActivityLinksWebViewActivity)
                shadowOf((WebView) web.findViewById(R.id.base_web_view)).getJavascriptInterface("android");
        // A non-empty room id starts ChatRoomActivity; the empty id just below must start nothing.
        bridge.goChatRoom("4242");
        Intent chat = shadowOf(web).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        bridge.goChatRoom("");
        assertNoScreenOpened(shadowOf(web).getNextStartedActivity());
        // The bridge's close finishes the activity; the controller is still torn down afterwards
        // so its lifecycle completes.
        bridge.JsCloseBrowser();
        assertTrue(web.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutAUserCentreTokenTheTurntableLogsOut() {
        UserInfo user = LocalServer.newUser("13915000122", "pw123456");
        user.setUserCenterToken(null);
        assertEquals(null, turntableFor(user));
        assertFalse(UserDataManege.getInstance().isLogin());
    }

    /** Nothing opened (a notice's permission prompt, started by a socket another test left open, aside). */
    private static void assertNoScreenOpened(Intent next) {
        assertTrue(String.valueOf(next), next == null
                || next.getComponent().getClassName().endsWith(".RequestPermissionActivity"));
    }
}
