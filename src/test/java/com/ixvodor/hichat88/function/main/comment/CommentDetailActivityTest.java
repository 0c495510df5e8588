package com.ixvodor.hichat88.function.main.comment;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** The site's detail does not load (here: no such site); "more" then stays on the screen instead of crashing it. */
    @Test
    public void moreBeforeTheDetailHasLoadedStaysOnTheScreen() throws Exception {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13908000191", "pw123456"));
        ActivityController<CommentDetailActivity> controller = Robolectric.buildActivity(CommentDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class).putExtra("commentId", 987654)).setup();
        CommentDetailActivity detail = controller.get();
        Thread.sleep(500);                                                           // the three requests answer
        shadowOf(Looper.getMainLooper()).idle();

        detail.findViewById(R.id.tvMore).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        controller.pause().stop().destroy();
    }
}
