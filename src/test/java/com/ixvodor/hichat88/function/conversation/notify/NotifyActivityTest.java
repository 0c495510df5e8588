/*
 * Tests that a system notice sent by the server is listed on the notice screen and that tapping it
 * opens its full text. The row helper idles the main looper and then searches the laid-out rows by
 * title. The wait can therefore poll it until the notice appears.
 */
package com.ixvodor.hichat88.function.conversation.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    private static View row(RecyclerView list, String title) {
        // Idling the main looper runs queued UI work, such as adapter updates, before the rows are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_more_notify_system_message);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aSystemNotificationIsListedAndOpensItsText() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13915000051", "pw123456"));
        // The first argument is the title the rows show, the second the text the details screen
        // shows.
        LocalServer.get().sendSysNotify("t15 maintenance", "the servers rest on sunday night");

        ActivityController<NotifyActivity> controller = Robolectric.buildActivity(NotifyActivity.class).setup();
        NotifyActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.recycleview);
        LocalServer.waitFor(() -> row(rows, "t15 maintenance") != null);
        row(rows, "t15 maintenance").performClick();

        // The tap starts the details screen, whose intent is replayed to build it.
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(NotifyDetailsActivity.class.getName(), details.getComponent().getClassName());
        ActivityController<NotifyDetailsActivity> detailController = Robolectric.buildActivity(NotifyDetailsActivity.class, details).setup();
        // The details view shows the notice's text rather than its title.
        assertEquals("the servers rest on sunday night",
                ((TextView) detailController.get().findViewById(R.id.tv_info)).getText().toString());
        detailController.pause().stop().destroy();
        controller.pause().stop().destroy();
    }
}
