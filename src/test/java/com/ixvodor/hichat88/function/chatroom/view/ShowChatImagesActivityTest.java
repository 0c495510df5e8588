/*
 * Checks that a picture or video received from a second user can be opened and saved to disk byte
 * for byte. receive logs the app user in through MainActivity, waits for the socket, and connects
 * the other user as a peer. It then uploads the bytes over HTTP as that user and sends a frame
 * whose RemoteFileInfoBody carries the upload's file id and paths. Once the message and the room
 * are in the database, the chat is opened and its list is polled until the message's cover is
 * bound. Each test taps the cover or uses multi-select, and awaitFile compares the saved file with
 * the sent bytes.
 */
package com.ixvodor.hichat88.function.chatroom.view;

import static com.ixvodor.hichat88.function.chatroom.ChatRoomActivityTest.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivityTest;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.chatroom.SaveFileIntentService;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.lk.chat.comm.model.im.proto.BusinessBody;
import com.lk.chat.comm.model.im.proto.RemoteFileInfoBody;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A picture or video received in a chat is opened with a tap and saved from there, or from multi-select. */
@RunWith(RobolectricTestRunner.class)
public class ShowChatImagesActivityTest {

    /**
     * Every activity built through build, in build order, so tearDown can close them together.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private LocalServer.Peer peer;
    private ChatRoomActivity chat;
    /**
     * The open chat's message list, which cover scans.
     */
    private RecyclerView list;

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @After
    public void tearDown() throws Exception {
        // Shared teardown from ChatRoomActivityTest closes the built activities and the peer after
        // each test.
        ChatRoomActivityTest.closeAll(controllers, peer);
    }

    private <A extends Activity> A build(Class<A> type, Intent intent) {
        // setup runs the activity through create, start and resume, so its views exist when it is
        // returned.
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 6×4 PNG, matching the width "6" and height "4" declared in the message body.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** The other user uploads a picture (c/upload/images) and sends it to me; my chat with them is opened. */
    private byte[] receivePicture(String phone, String otherPhone, String name) throws Exception {
        return receive(phone, otherPhone, name, png(), 13000, R.id.ivImageCover);
    }

    /** The other user uploads a file and sends it to me as this content type; my chat with them is opened. */
    private byte[] receive(String phone, String otherPhone, String name, byte[] content, int contentType, int coverId) throws Exception {
        // Stored for cover, which matches rows by this content type and looks up this view id in
        // the matched row.
        this.contentType = contentType;
        this.coverId = coverId;
        UserInfo me = LocalServer.newUser(phone, "pw123456");
        UserInfo other = LocalServer.newUser(otherPhone, "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        MainActivity main = build(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Polled until the socket is open, so the frame sent later can reach the app.
        until(() -> ChatSocketManage.getInstance().isConnectOpen());
        peer = new LocalServer.Peer(other);
        peer.next(17003);

        byte[] picture = content;
        // The upload is authenticated with the other user's mobile token, and the part is labelled
        // image/png even when it carries the video bytes.
        Request upload = new Request.Builder().url(LocalServer.get().httpBase() + "chat/api/upload/images")
                .header("X-CHAT-Token", other.getMobileToken())
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("files", name, RequestBody.create(MediaType.parse("image/png"), picture)).build()).build();
        JsonObject file;
        try (okhttp3.Response r = new OkHttpClient().newCall(upload).execute()) {
            // The first entry of the response's data array supplies the fileId, downloadPath and
            // thumbnailPath that the message refers to.
            file = new Gson().fromJson(r.body().string(), JsonObject.class).getAsJsonArray("data").get(0).getAsJsonObject();
        }
        int otherId = Integer.parseInt(other.getId());
        // Addressed to me as a private message with empty text; the file length is the byte count,
        // which awaitFile later waits for.
        peer.send(peer.message(contentType, Integer.parseInt(me.getId()), "private").setContent("")
                .setBusinessBody(BusinessBody.LKBusinessBody.newBuilder().setRemoteFileInfoBody(RemoteFileInfoBody.LkRemoteFileInfoBody.newBuilder()
                        .setFileId(file.get("fileId").getAsInt()).setFileName(name).setFileLength(picture.length)
                        .setDownloadPath(file.get("downloadPath").getAsString()).setThumbnailPath(file.get("thumbnailPath").getAsString())
                        .setWidth("6").setHeight("4")))
                .build().toByteArray());
        // Both the message and the room must be stored, since the room is read back to open the
        // chat.
        until(() -> MessageDbUtils.queryLastMessage(otherId, "private") != null && ChatRoomDbUtils.getRoom(otherId, "private") != null);
        ChatRoomActivity.start(main, ChatRoomDbUtils.getRoom(otherId, "private"));
        // ChatRoomActivity.start only records the intent on main; building from that intent is
        // what creates the chat.
        chat = build(ChatRoomActivity.class, shadowOf(main).getNextStartedActivity());
        list = chat.findViewById(R.id.messageRecycleView);
        // Rows bind after layout, so the cover is polled until its holder exists.
        until(() -> cover() != null);
        return picture;
    }

    /**
     * Set by receive before cover is first called, so cover works for pictures (ivImageCover) and
     * videos (viewVideoClickView) alike.
     */
    private int contentType;
    private int coverId;

    /** The received message's cover in the chat's list. */
    private View cover() {
        BaseMessageAdapter adapter = (BaseMessageAdapter) list.getAdapter();
        // Scans positions in order and returns the first row of the content type that has a bound
        // holder; rows without a holder are skipped.
        for (int i = 0; i < adapter.getData().size(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (adapter.getData().get(i).getContentType() == contentType && holder != null) {
                return holder.itemView.findViewById(coverId);
            }
        }
        return null;
    }

    /** A user's tap: the pages drop taps within 500 ms of the last one. */
    private static void tap(View view) {
        // Advancing the clock by 2 s clears that window, so every tap in a test is honoured.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
    }

    private static void awaitFile(File file, byte[] content) {
        // Polls the length first because saving runs asynchronously and a partly written file
        // would fail the byte comparison.
        until(() -> file.length() == content.length);
        try {
            assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // Tapping a received picture opens the viewer on it; its download button saves the picture into
    // the download folder.
    @Test
    public void aTappedPictureOpensInTheViewerAndIsSavedFromIt() throws Exception {
        byte[] picture = receivePicture("13923200001", "13923200002", "sunset.png");
        tap(cover());
        // The tap's started activity is read from the application's shadow, not the chat's.
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowChatImagesActivity.class.getName(), viewer.getComponent().getClassName());
        ShowChatImagesActivity images = build(ShowChatImagesActivity.class, viewer);
        // "1/1" is the title when the chat holds a single picture.
        assertEquals("1/1", ((android.widget.TextView) images.findViewById(R.id.tv_img_show_title)).getText().toString());

        tap(images.findViewById(R.id.fl_message_chat_img_download));
        // The viewer saves under the received file name into the SD download path.
        awaitFile(new File(LQBFileUtil.getSDDownloadPath(images), "sunset.png"), picture);
    }

    // A picture chosen in multi-select is saved by SaveFileIntentService from the server's upload URL.
    @Test
    public void aPictureChosenInMultiSelectIsSavedByTheService() throws Exception {
        byte[] picture = receivePicture("13923200003", "13923200004", "harbour.png");
        // The long press opens a popup whose multi-select entry puts the list into selection mode,
        // with the pressed picture selected.
        cover().performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.flyMultiSelect).performClick();
        until(() -> ((BaseMessageAdapter) list.getAdapter()).getSelectedMsg().size() == 1);
        tap(chat.findViewById(R.id.iv_save));
        // The save button does not write the file itself; it starts SaveFileIntentService, which
        // Robolectric only records, so the service is built and its intent handled by hand.
        Intent service = shadowOf(chat).getNextStartedService();
        assertEquals(SaveFileIntentService.class.getName(), service.getComponent().getClassName());

        org.robolectric.android.controller.IntentServiceController<SaveFileIntentService> save =
                Robolectric.buildIntentService(SaveFileIntentService.class, service).create().handleIntent();
        awaitFile(new File(LQBFileUtil.getSDDownloadPath(chat), "harbour.png"), picture);
        // Destroyed only after the file has been checked.
        save.destroy();
    }

    // Tapping a received video opens the player on it; its download button saves the video into the
    // documents folder.
    @Test
    public void aTappedVideoOpensInThePlayerAndIsSavedFromIt() throws Exception {
        // The video content is a short fixed byte array, sent as content type 13001 and found
        // through viewVideoClickView.
        byte[] video = receive("13923200005", "13923200006", "clip.mp4",
                new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 1, 2, 3, 4}, 13001, R.id.viewVideoClickView);
        tap(cover());
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowChatVideoActivity.class.getName(), player.getComponent().getClassName());
        ShowChatVideoActivity show = build(ShowChatVideoActivity.class, player);

        tap(show.findViewById(R.id.ivDownload));
        // Videos are saved to getSdDocPath, unlike pictures, which go to the download path.
        awaitFile(new File(LQBFileUtil.getSdDocPath(show), "clip.mp4"), video);
    }
}
