/*
 * Checks the feedback screen against the local server. Each test logs in a fresh user and builds
 * CommentBoardActivity. It may attach a PNG written to the cache directory through a faked album
 * pick, then fills in the text, taps confirm and waits for the screen to finish. The server's
 * stored feedback for that user is read back to check the trimmed content, the email, the channel
 * and the picture URL. pick fakes the picker by answering the queued startActivityForResult with a
 * "selectItems" list of paths.
 */
package com.ixvodor.hichat88.function.conversation.commentboard;

import static com.ixvodor.hichat88.function.conversation.group.GroupRest.click;
import static com.ixvodor.hichat88.LocalServer.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class CommentBoardActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** The user writes feedback with an email and a picture from the album; the server keeps all three. */
    @Test
    public void sendsTheFeedbackWithEmailAndPicture() throws Exception {
        UserInfo me = LocalServer.newUser("13920000001", "pw123456");
        ActivityController<CommentBoardActivity> controller = open(me);
        CommentBoardActivity screen = controller.get();
        File picture = picture("cb_feedback.png");
        pick(screen, picture);
        LinearLayout pics = screen.findViewById(R.id.ll_pic);
        // After one pick the strip holds two children, the picture tile first and the add tile
        // last.
        assertEquals(2, pics.getChildCount());                        // the picture, then the add tile

        ((EditText) screen.findViewById(R.id.et_info)).setText("  The chat list freezes  ");
        ((EditText) screen.findViewById(R.id.et_email)).setText(" me@example.com ");
        // Both fields were typed with surrounding spaces, so the stored values below show the
        // trimming.
        click(screen.findViewById(R.id.tv_confirm));
        // Finishing the screen is what marks the feedback as sent.
        LocalServer.waitFor(screen::isFinishing);                    // feedbackBack: sent

        List<JsonObject> sent = LocalServer.get().feedback(Integer.parseInt(me.getId()));
        assertEquals(1, sent.size());
        JsonObject feedback = sent.get(0);
        assertEquals("The chat list freezes", feedback.get("content").getAsString());
        assertEquals("me@example.com", feedback.get("contactEmail").getAsString());
        assertEquals("Android", feedback.get("channel").getAsString());
        String url = feedback.get("pictureUrl").getAsString();
        // The picture must have been uploaded into the server's files path before the feedback was
        // stored.
        assertTrue(url, url.startsWith(LocalServer.get().httpBase() + "files/"));
        // The uploaded file is downloaded and compared byte for byte, so this 40 by 40 PNG must
        // arrive unchanged.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), response.body().bytes());
        }
        controller.pause().stop().destroy();
    }

    /** Blank text is refused (the counter counts the trimmed text); a picture removed again is not uploaded. */
    @Test
    public void blankTextIsRefusedAndARemovedPictureIsNotSent() throws Exception {
        UserInfo me = LocalServer.newUser("13920000002", "pw123456");
        ActivityController<CommentBoardActivity> controller = open(me);
        CommentBoardActivity screen = controller.get();
        EditText info = screen.findViewById(R.id.et_info);
        info.setText("   ");
        // The counter counts the trimmed text, so three spaces give 0.
        assertEquals("0/1000", ((TextView) screen.findViewById(R.id.tvInfoCount)).getText().toString());
        click(screen.findViewById(R.id.tv_confirm));
        // A refusal shows the toast and keeps the screen open.
        assertEquals("内容不能为空", toast());
        assertFalse(screen.isFinishing());

        pick(screen, picture("cb_removed.png"));
        LinearLayout pics = screen.findViewById(R.id.ll_pic);
        // The picture tile's delete icon removes it from the strip.
        click(pics.getChildAt(0).findViewById(R.id.iv_detele_pic));
        assertEquals(1, pics.getChildCount());                        // only the add tile is left
        assertEquals(View.GONE, pics.getChildAt(0).findViewById(R.id.iv_add_pic).getVisibility());
        info.setText(" ab ");
        // " ab " trims to "ab", so the counter reads 2.
        assertEquals("2/1000", ((TextView) screen.findViewById(R.id.tvInfoCount)).getText().toString());
        click(screen.findViewById(R.id.tv_confirm));
        LocalServer.waitFor(screen::isFinishing);
        List<JsonObject> sent = LocalServer.get().feedback(Integer.parseInt(me.getId()));
        assertEquals(1, sent.size());
        assertEquals("ab", sent.get(0).get("content").getAsString());
        // A missing picture or email is sent as an empty string, not as an absent field.
        assertEquals("", sent.get(0).get("pictureUrl").getAsString());
        assertEquals("", sent.get(0).get("contactEmail").getAsString());
        controller.pause().stop().destroy();
    }

    /** A picked picture that can no longer be read (compression fails) does not keep the feedback from going out. */
    @Test
    public void aPictureThatCannotBeCompressedStillSendsTheFeedback() throws Exception {
        UserInfo me = LocalServer.newUser("13920000003", "pw123456");
        ActivityController<CommentBoardActivity> controller = open(me);
        CommentBoardActivity screen = controller.get();
        File picture = picture("cb_gone.png");
        pick(screen, picture);
        // The file is deleted after the pick but before confirm, so reading it fails only at send
        // time.
        assertTrue(picture.delete());
        ((EditText) screen.findViewById(R.id.et_info)).setText("Picture went missing");
        click(screen.findViewById(R.id.tv_confirm));
        LocalServer.waitFor(screen::isFinishing);
        List<JsonObject> sent = LocalServer.get().feedback(Integer.parseInt(me.getId()));
        assertEquals(1, sent.size());
        assertEquals("Picture went missing", sent.get(0).get("content").getAsString());
        assertEquals("", sent.get(0).get("pictureUrl").getAsString());
        controller.pause().stop().destroy();
    }

    private static ActivityController<CommentBoardActivity> open(UserInfo me) {
        UserDataManege.getInstance().updateUserData(me);
        return Robolectric.buildActivity(CommentBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentBoardActivity.class)).setup();
    }

    private static File picture(String name) throws Exception {
        // The file goes into the app's cache directory, so the app can read the path it is handed.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 40 by 40 bitmap is written as PNG. PNG is lossless, so the quality of 100
            // has no effect.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** Taps the add tile, chooses the album and returns the picture the way the picker does. */
    private static void pick(CommentBoardActivity screen, File picture) {
        LinearLayout pics = screen.findViewById(R.id.ll_pic);
        // The add tile is always the strip's last child.
        click(pics.getChildAt(pics.getChildCount() - 1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album));
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        // The result is delivered to the album intent just started, carrying the absolute paths
        // under "selectItems".
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", picked));
    }
}
