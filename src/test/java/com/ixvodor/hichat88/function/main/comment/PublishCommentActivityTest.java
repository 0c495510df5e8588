/*
 * Tests publishing a review, starting from the path a user actually takes through the app. formFor
 * adds a site and opens CommentListActivity. It waits for that site's row and taps its comment
 * button, then builds PublishCommentActivity from the Intent the tap started. The first test
 * records a platform account and a label before opening the form. It then follows the review
 * through PublishSuccessActivity to MyCommentDetailActivity, which reads it back from the server.
 * The second test checks that whitespace-only content is refused without leaving the form. Both
 * tests use one shared LocalServer, so each picks its own site names and user numbers.
 */
package com.ixvodor.hichat88.function.main.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PublishCommentActivityTest {

    /**
     * Calling LocalServer.get() once before any test means the shared server exists before the
     * first activity sends a request.
     */
    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** The publish form for a new site, opened from the site list's "comment" button. */
    private static ActivityController<PublishCommentActivity> formFor(String siteName, String cateId) {
        // The site JSON is built by concatenation, so siteName and cateId must not contain quotes.
        // The cateId ties the site to a platform: the first test passes the platform id, the
        // second passes "0".
        LocalServer.get().addWebsite("{\"name\":\"" + siteName + "\",\"introduction\":\"t15 intro\",\"cateId\":\"" + cateId + "\"}");
        ActivityController<CommentListActivity> listController = Robolectric.buildActivity(CommentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)).setup();
        CommentListActivity list = listController.get();
        RecyclerView sites = list.findViewById(R.id.rvComm);
        // The list loads its sites asynchronously, so the new row must appear before it can be
        // tapped.
        LocalServer.waitFor(() -> CommentListActivityTest.row(sites, siteName) != null);
        CommentListActivityTest.row(sites, siteName).findViewById(R.id.tvToComment).performClick();
        // getNextStartedActivity consumes the captured Intent, and the same Intent is reused to
        // build the form below.
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(PublishCommentActivity.class.getName(), form.getComponent().getClassName());
        // The list screen is torn down before the form is built, so only the form stays alive for
        // the rest of the test.
        listController.pause().stop().destroy();
        return Robolectric.buildActivity(PublishCommentActivity.class, form).setup();
    }

    @Test
    public void aReviewWithALabelIsPublishedWithTheRecordedPlatformAccountAndShownAsDone() throws Exception {
        // The returned id is used twice, as accountLoginConfigId and as the site's cateId. That
        // shared id is what links the site to the account recorded below.
        String platform = LocalServer.get().addAccountQuestion("t15 platform", "");
        UserInfo me = LocalServer.newUser("13915000091", "pw123456");
        // The platform account is stored on the server before the form opens, so the form has an
        // account to prefill.
        CommentListActivityTest.chatApi(me, "account/addLqbMemberPlatformInit",
                "{\"platformAccountInitDTOs\":[{\"accountLoginConfigId\":\"" + platform + "\",\"platformAccount\":\"t15player\"}]}");
        LocalServer.get().addCommentLabel("t15 honest");
        // The user must be current in the app before formFor builds any screen.
        UserDataManege.getInstance().updateUserData(me);

        ActivityController<PublishCommentActivity> controller = formFor("t15 arena", platform);
        PublishCommentActivity form = controller.get();
        // The prefill arrives asynchronously, and seeing "t15player" shows the form looked up the
        // account recorded for this platform.
        LocalServer.waitFor(() -> "t15player".contentEquals(((EditText) form.findViewById(R.id.etAccount)).getText()));
        RecyclerView labels = form.findViewById(R.id.rvLabel);
        LocalServer.waitFor(() -> CommentListActivityTest.row(labels, "t15 honest") != null);
        // Exactly one label is selected, which is why the success page must list 1 label.
        CommentListActivityTest.row(labels, "t15 honest").performClick();
        ((EditText) form.findViewById(R.id.etComment)).setText("t15 quick and fair");
        form.findViewById(R.id.tvPublish).performClick();

        // Publishing goes through the server, so the test peeks until an activity has started and
        // only then consumes it.
        LocalServer.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent done = shadowOf(form).getNextStartedActivity();
        assertEquals(PublishSuccessActivity.class.getName(), done.getComponent().getClassName());
        ActivityController<PublishSuccessActivity> success = Robolectric.buildActivity(PublishSuccessActivity.class, done).setup();
        assertEquals("t15 quick and fair", ((TextView) success.get().findViewById(R.id.tvContent)).getText().toString());
        RecyclerView shownLabels = success.get().findViewById(R.id.rvLabel);
        // The count 1 matches the single label tapped on the form.
        assertEquals(1, shownLabels.getAdapter().getItemCount());

        // "view detail" opens the published review, which the server now holds
        success.get().findViewById(R.id.tvViewDetail).performClick();
        Intent thread = shadowOf(success.get()).getNextStartedActivity();
        assertEquals(MyCommentDetailActivity.class.getName(), thread.getComponent().getClassName());
        ActivityController<MyCommentDetailActivity> threadController = Robolectric.buildActivity(MyCommentDetailActivity.class, thread).setup();
        // The detail screen loads its content from the server, so matching text shows the review
        // was stored there.
        LocalServer.waitFor(() -> "t15 quick and fair".contentEquals(((TextView) threadController.get().findViewById(R.id.tvContent)).getText()));
        // Controllers are destroyed in the reverse order they were created.
        threadController.pause().stop().destroy();
        success.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    @Test
    public void anEmptyReviewIsRefused() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13915000092", "pw123456"));
        // No platform account is set up here because the test stops at the content check.
        ActivityController<PublishCommentActivity> controller = formFor("t15 lounge", "0");
        PublishCommentActivity form = controller.get();
        ((EditText) form.findViewById(R.id.etComment)).setText("   ");
        form.findViewById(R.id.tvPublish).performClick();
        assertEquals("评论内容不能为空", LocalServer.toast());
        assertNoScreenOpened(shadowOf(form).getNextStartedActivity());
        controller.pause().stop().destroy();
    }

    /** Nothing opened (a notice's permission prompt, started by a socket another test left open, aside). */
    private static void assertNoScreenOpened(Intent next) {
        // String.valueOf makes the assertion message show whichever Intent arrived, and it is
        // null-safe. A permission prompt is tolerated for the reason given above.
        assertTrue(String.valueOf(next), next == null
                || next.getComponent().getClassName().endsWith(".RequestPermissionActivity"));
    }
}
