/*
 * Checks that DecorateActivity hosts the fragment class named in its Intent. started clears the
 * application's started-Intent queue, calls DecorateActivity.start from the application context
 * and builds the host from the Intent that call records. One test checks the toolbar, title and
 * back button for a hosted fragment. The other checks that a missing class or a class without the
 * required annotation gives a toast and finishes the screen.
 */
package com.ixvodor.hichat88.function.main;

import static com.ixvodor.hichat88.LocalServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.conversation.group.TabGroupFragment;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DecorateActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    private static ActivityController<DecorateActivity> started(Class<?> fragment) {
        // Drains Intents other tests left on the application, so the one read next is the one
        // start records.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before this one
        }
        DecorateActivity.start(RuntimeEnvironment.getApplication(), fragment, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // start is called with the application context, so the Intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return Robolectric.buildActivity(DecorateActivity.class, intent).setup();
    }

    @Test
    public void aFullScreenFragmentGetsTheHostsBarWithItsTitleAndBackCloses() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13915000071", "pw123456"));
        ActivityController<DecorateActivity> controller = started(TabGroupFragment.class);
        DecorateActivity host = controller.get();
        // The fragment is placed in the host's container view.
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TabGroupFragment);
        assertEquals(View.VISIBLE, host.findViewById(R.id.toolbar).getVisibility());
        assertEquals("群聊", ((TextView) host.findViewById(R.id.title)).getText().toString());
        // The back button in the host's own toolbar finishes the host.
        host.findViewById(R.id.iv_back).performClick();
        assertTrue(host.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aMissingOrUnmarkedFragmentClassClosesWithAMessage() {
        // An Intent with no extras at all leads to the missing-parameter toast and an immediate
        // finish.
        ActivityController<DecorateActivity> none = Robolectric.buildActivity(DecorateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DecorateActivity.class)).setup();
        assertEquals("缺少必要的参数", toast());
        assertTrue(none.get().isFinishing());
        none.pause().stop().destroy();

        // SystemNotificationActivity lacks the annotation the host requires, so it is refused with
        // the annotation toast.
        ActivityController<DecorateActivity> unmarked = started(SystemNotificationActivity.class);
        assertEquals("Fragment类缺少必要的注解", toast());
        assertTrue(unmarked.get().isFinishing());
        unmarked.pause().stop().destroy();
    }
}
