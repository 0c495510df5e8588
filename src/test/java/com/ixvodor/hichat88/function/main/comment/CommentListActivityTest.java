/*
 * Tests the path from the comment list through a site's detail into one comment's thread, and
 * holds the helpers the other comment tests share. commentHost and chatApi post JSON as a given
 * user through call, which checks that the code is 0 and returns the data object. withText
 * searches a view tree depth-first for an exact text, and row finds a list row with that text,
 * scrolling through the adapter's positions so rows below the screen are laid out. The test posts
 * a comment as one user, then opens list, detail and thread as another. In the thread it taps the
 * praise button and sends a reply through the comment dialog.
 */
package com.ixvodor.hichat88.function.main.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    @BeforeClass
    public static void server() {
        // Obtains the shared LocalServer once per class, before any test builds an activity.
        LocalServer.get();
    }

    /** A call to the comment host (/api/...) as this user: its data. */
    static JsonObject commentHost(UserInfo user, String path, String json) throws Exception {
        // Prefixes the comment host's route, e.g. "comment/comment" becomes "api/comment/comment".
        return call(user, "api/" + path, json);
    }

    /** A call to the chat API (chat/api/...) as this user: its data. */
    static JsonObject chatApi(UserInfo user, String path, String json) throws Exception {
        // Prefixes the chat API's route, e.g. "x" becomes "chat/api/x".
        return call(user, "chat/api/" + path, json);
    }

    private static JsonObject call(UserInfo user, String path, String json) throws Exception {
        // Authenticates with the user's mobile token in X-CHAT-Token and posts the JSON as
        // application/json.
        Request request = new Request.Builder().url(LocalServer.get().httpBase() + path)
                .header("X-CHAT-Token", user.getMobileToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
            // Any non-zero code fails the test, with the whole body as the message.
            assertEquals(body.toString(), 0, body.get("code").getAsInt());
            // Returns data only when it is a JSON object; an absent, null, array or primitive data
            // gives null.
            return body.get("data") != null && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : null;
        }
    }

    /** The first view under root showing exactly this text. */
    static View withText(View root, String text) {
        // The root is checked before its children, so an outer TextView wins over inner ones, and
        // only an exact whole-text match counts.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = withText(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The row of a list that shows this text. */
    static View row(RecyclerView list, String text) {
        // Idles first so pending adapter updates are laid out before the rows are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // With no adapter, count is 0 and only the current children are checked, once.
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        // Runs count+1 passes: with 3 items it checks, scrolls to 0, 1 and 2 in turn, and the last
        // pass only checks what the final scroll laid out.
        for (int position = 0; position <= count; position++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (withText(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
            if (position < count) {
                // rows below the screen are laid out once scrolled to
                list.scrollToPosition(position);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return null;
    }

    @Test
    public void aSitesDetailShowsItsCommentsWhoseThreadTakesRepliesAndPraise() throws Exception {
        // cateId is given as a string in the JSON.
        int site = LocalServer.get().addWebsite("{\"name\":\"t15 casino\",\"introduction\":\"t15 intro\",\"cateId\":\"1\"}");
        UserInfo author = LocalServer.newUser("13915000081", "pw123456");
        // The author posts the comment with every rating set to 8.
        commentHost(author, "comment/comment", "{\"websiteId\":" + site + ",\"content\":\"t15 fast payouts\",\"reputation\":8,"
                + "\"service\":8,\"depositExtract\":8,\"evaluation\":8,\"isAnonymous\":0,\"type\":0}");
        // The viewer is a different user from the author.
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13915000082", "pw123456"));

        // the reviews tab's "more" opens the list
        ActivityController<CommentListActivity> listController = Robolectric.buildActivity(CommentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)).setup();
        CommentListActivity list = listController.get();
        RecyclerView sites = list.findViewById(R.id.rvComm);
        // Waits until the new site's row can be found, scrolling as needed.
        LocalServer.waitFor(() -> row(sites, "t15 casino") != null);
        row(sites, "t15 casino").performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        // Replays the captured intent so the detail gets the extras the list set.
        ActivityController<CommentDetailActivity> detailController = Robolectric.buildActivity(CommentDetailActivity.class, detailIntent).setup();
        CommentDetailActivity detail = detailController.get();
        RecyclerView discuss = detail.findViewById(R.id.rvDiscuss);
        LocalServer.waitFor(() -> row(discuss, "t15 fast payouts") != null);
        row(discuss, "t15 fast payouts").performClick();
        Intent threadIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyCommentDetailActivity.class.getName(), threadIntent.getComponent().getClassName());

        ActivityController<MyCommentDetailActivity> threadController = Robolectric.buildActivity(MyCommentDetailActivity.class, threadIntent).setup();
        MyCommentDetailActivity thread = threadController.get();
        // The thread is ready once its title shows the site's name.
        LocalServer.waitFor(() -> "t15 casino".contentEquals(((TextView) thread.findViewById(R.id.tvCommTitle)).getText()));
        TextView praise = thread.findViewById(R.id.textView9);
        // A new comment starts with no praise.
        LocalServer.waitFor(() -> "0".contentEquals(praise.getText()));
        praise.performClick();
        // One tap raises the count to 1 and marks the button selected.
        LocalServer.waitFor(() -> "1".contentEquals(praise.getText()) && praise.isSelected());

        // a reply through the comment dialog
        thread.findViewById(R.id.tvComms).performClick();
        // The comment button opens this dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("t15 agreed");
        dialog.findViewById(R.id.ivSend).performClick();
        // The reply must appear in the thread's comment view.
        LocalServer.waitFor(() -> withText(thread.findViewById(R.id.commentView), "t15 agreed") != null);
        // Sending also dismisses the dialog.
        assertTrue(!dialog.isShowing());

        // Controllers are destroyed in reverse order of creation.
        threadController.pause().stop().destroy();
        detailController.pause().stop().destroy();
        listController.pause().stop().destroy();
    }
}
