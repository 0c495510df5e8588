/*
 * Shows ActivitiesFragment inside the generic host DecorateActivity and checks it against the
 * shared LocalServer. The first test seeds an offer notice, waits for its row and taps it, then
 * looks into the server's recorded requests by reflection. The second runs MainActivity alongside
 * the host, taps the club member's push-order row and follows the Intent the shell starts into a
 * second DecorateActivity. The helpers row and requested are polled through waitFor, since the
 * screens fill from asynchronous requests.
 */
package com.ixvodor.hichat88.function.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.main.tabpushorder.TabPushOrderFragment;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Nothing in the app opens ActivitiesFragment (no tab adds it); it carries @DecorateFragment, so it is
 * shown here in the generic host DecorateActivity, with the Intent DecorateActivity.start builds.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesFragmentTest {

    /**
     * Builds the same extras as DecorateActivity.start: the fragment class under FRAGMENT_CLASS
     * and a null ARGUMENTS bundle; the host is created directly from this Intent and set up.
     */
    static ActivityController<DecorateActivity> hosted(Class<?> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorateActivity.class)
                .putExtra(DecorateActivity.FRAGMENT_CLASS, fragment)
                .putExtra(DecorateActivity.ARGUMENTS, (Bundle) null);
        return Robolectric.buildActivity(DecorateActivity.class, intent).setup();
    }

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** A club member (source 8) without deposits sees the platform's offers; asking for one is recorded on the server. */
    @Test
    public void offersAreListedAndAskingForOneIsRecorded() throws Exception {
        // addNotice returns the notice id that requested later matches against the recorded
        // request.
        int notice = LocalServer.get().addNotice("{\"title\":\"t8 vip offer\",\"topMark\":1,\"consultMethod\":2,\"cooperateId\":1}");
        UserInfo me = LocalServer.newUser("13908000081", "pw123456");
        me.setSourceFlag("8");
        // Marking the user as source 8 only takes effect once UserDataManege holds the changed
        // object as the current user.
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<DecorateActivity> controller = hosted(ActivitiesFragment.class);
        DecorateActivity host = controller.get();

        TextView account = host.findViewById(R.id.tvAcount);
        // Waits until the account line has been filled from the server, which shows the fragment's
        // first requests have been answered.
        LocalServer.waitFor(() -> "暂无账号".contentEquals(account.getText()));
        RecyclerView offers = host.findViewById(R.id.rvDiscount);
        // row only sees rows the RecyclerView has attached, so the wait lasts until the offer is
        // both loaded and laid out.
        LocalServer.waitFor(() -> row(offers, "t8 vip offer") != null);
        GroupRest.click(row(offers, "t8 vip offer").findViewById(R.id.btnConfirm));
        // The tap's request is asynchronous, so the server's record is polled rather than checked
        // once.
        LocalServer.waitFor(() -> requested(me, notice));

        controller.pause().stop().destroy();
    }

    /**
     * A club member's "专属推单" row (welfare 7) goes back to the shell and posts event 211 (GO_PUSH_ORDER),
     * on which the shell opens the anchors' push orders in DecorateActivity.
     */
    @Test
    public void exclusivePushOrdersOpenTheAnchorsPushOrderPage() {
        UserInfo me = LocalServer.newUser("13926000001", "pw123456");
        me.setSourceFlag("8");
        // A VIP level is set on the server for this account before any screen loads it.
        LocalServer.get().setVipLevel(Integer.parseInt(me.getId()), 1);
        UserDataManege.getInstance().updateUserData(me);
        // MainActivity is built first so that it is alive to receive event 211 when the row is
        // tapped.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        ActivityController<DecorateActivity> controller = hosted(ActivitiesFragment.class);
        DecorateActivity host = controller.get();

        RecyclerView welfare = host.findViewById(R.id.rvWelfare);
        // Eight rows, with the eighth button in the colour used for club rows, shows the member's
        // list has replaced the first one shown.
        LocalServer.waitFor(() -> welfare.getChildCount() == 8 && ((TextView) welfare.getChildAt(7).findViewById(R.id.btnReceive))
                .getCurrentTextColor() == Color.parseColor("#5E2D11"));              // rows of a club member
        TextView goTo = welfare.getChildAt(7).findViewById(R.id.btnReceive);
        assertEquals("前往查看", goTo.getText().toString());
        // Drains the host's started Intents, so the one read after the click comes from the click.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // screens the shell started on entry
        }
        GroupRest.click(goTo);
        // The shell, not the host, starts the push-order page, so its Intent is read from
        // MainActivity.
        Intent next = shadowOf(main.get()).getNextStartedActivity();                  // the latest: the shell's answer to 211
        assertEquals(TabPushOrderFragment.class, next.getSerializableExtra(DecorateActivity.FRAGMENT_CLASS));
        // The host itself starts MainActivity, which is how it goes back to the shell.
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The page is built from the shell's own Intent, proving that Intent alone is enough to
        // host TabPushOrderFragment.
        ActivityController<DecorateActivity> orders = Robolectric.buildActivity(DecorateActivity.class, next).setup();
        assertTrue(orders.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof TabPushOrderFragment);

        orders.pause().stop().destroy();
        controller.pause().stop().destroy();
        main.pause().stop().destroy();
        // The shell opened the chat socket on entry; it is closed so later tests start without it.
        ChatSocketManage.getInstance().closeSocket();
    }

    /** Whether the server holds the user's sendVipFriend request for the notice (ContentApi.requests, package-private). */
    @SuppressWarnings("unchecked")
    private static boolean requested(UserInfo user, int notice) {
        try {
            // Reads under LocalServer's monitor, so the list is not walked while another thread
            // holding that monitor changes it.
            synchronized (LocalServer.get()) {
                // Two reflective steps: the server's content field holds the API object, whose
                // requests list holds one JsonObject per recorded request.
                java.lang.reflect.Field content = LocalServer.get().getClass().getDeclaredField("content");
                content.setAccessible(true);
                Object api = content.get(LocalServer.get());
                java.lang.reflect.Field requests = api.getClass().getDeclaredField("requests");
                requests.setAccessible(true);
                // A match needs all three fields: kind "vipFriend", the user's id as a string and
                // the notice id as an int.
                for (JsonObject r : (List<JsonObject>) requests.get(api)) {
                    if ("vipFriend".equals(r.get("kind").getAsString()) && r.get("uid").getAsString().equals(user.getId())
                            && r.get("noticeId").getAsInt() == notice) {
                        return true;
                    }
                }
                return false;
            }
        } catch (ReflectiveOperationException e) {
            // A missing field is a test setup failure, so it is rethrown unchecked rather than
            // read as false.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the first attached child whose tvTitle text equals title, or null when no attached
     * row matches or a child has no tvTitle.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
