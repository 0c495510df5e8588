/*
 * Tests two edge cases of CommentDetailActivity. In the first, the detail is opened for an id the
 * server has no site for, and tapping "more" must start nothing. In the second, a comment carrying
 * a video URL is posted through CommentListActivityTest.commentHost, a second user opens the
 * detail, and the comment row's volume icon is tapped before any playback. The video view must
 * still be visible afterwards. Both tests lean on CommentListActivityTest.row to find a row even
 * when it sits below the screen.
 */
package com.ixvodor.hichat88.function.main.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.view.JzvdStdVolume;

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
        // Obtains the shared LocalServer once per class, before any test builds an activity.
        LocalServer.get();
    }

    /** The site's detail does not load (here: no such site); "more" then stays on the screen instead of crashing it. */
    @Test
    public void moreBeforeTheDetailHasLoadedStaysOnTheScreen() throws Exception {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13908000191", "pw123456"));
        // 987654 is an id the test treats as naming no site, so the detail never loads.
        ActivityController<CommentDetailActivity> controller = Robolectric.buildActivity(CommentDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class).putExtra("commentId", 987654)).setup();
        CommentDetailActivity detail = controller.get();
        // Idling the looper does not wait for network threads, so the fixed sleep lets the answers
        // arrive before their posted callbacks are run.
        Thread.sleep(500);                                                           // the three requests answer
        shadowOf(Looper.getMainLooper()).idle();

        detail.findViewById(R.id.tvMore).performClick();
        // No started activity means "more" was ignored rather than acted on with missing data.
        assertNull(shadowOf(detail).getNextStartedActivity());
        controller.pause().stop().destroy();
    }

    /** A comment with a video: its volume icon, tapped before the video has been played, leaves the list on the screen. */
    @Test
    public void theVolumeIconOfAVideoNotYetPlayedCanBeTapped() throws Exception {
        int site = LocalServer.get().addWebsite("{\"name\":\"t15 video site\",\"introduction\":\"t15 intro\",\"cateId\":\"1\"}");
        UserInfo author = LocalServer.newUser("13908000192", "pw123456");
        // The comment is posted as its author; the video URL points at the local server's HTTP
        // base.
        CommentListActivityTest.commentHost(author, "comment/comment", "{\"websiteId\":" + site + ",\"content\":\"t15 watch this\",\"reputation\":8,"
                + "\"service\":8,\"depositExtract\":8,\"evaluation\":8,\"isAnonymous\":0,\"type\":0,\"video\":\"" + LocalServer.get().httpBase() + "t15.mp4\"}");
        // A different user views the comment, so the screen is not opened as its author.
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13908000193", "pw123456"));
        ActivityController<CommentDetailActivity> controller = Robolectric.buildActivity(CommentDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class).putExtra("commentId", site)).setup();
        RecyclerView discuss = controller.get().findViewById(R.id.rvDiscuss);
        // row scrolls the list, so the comment is found even below the screen.
        LocalServer.waitFor(() -> CommentListActivityTest.row(discuss, "t15 watch this") != null);

        JzvdStdVolume video = CommentListActivityTest.row(discuss, "t15 watch this").findViewById(R.id.videoView);
        // The icon is tapped with no video played yet.
        video.findViewById(R.id.volume).performClick();
        assertEquals(View.VISIBLE, video.getVisibility());
        controller.pause().stop().destroy();
    }
}
