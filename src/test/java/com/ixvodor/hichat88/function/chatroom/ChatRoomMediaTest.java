/*
 * Robolectric tests that drive the chat room's input bar with pictures, video, files, voice notes,
 * stickers and sharing, and check what the other user receives. Each test first calls openChat,
 * which registers MediaRows as the device's media library, makes two users on LocalServer, logs
 * the app in as the first, waits for the app's socket and attaches a Peer for the second user. It
 * then opens the private chat between them. Tests add files to the static MediaRows.rows, walk the
 * pickers, hand their results back with receiveResult and press send. They then take the frame the
 * peer receives and compare the file downloaded from its path with the bytes written. close()
 * destroys the screens in reverse start order, closes both sockets and empties MediaRows.rows, the
 * one piece of state shared across tests.
 */
package com.ixvodor.hichat88.function.chatroom;

import static com.ixvodor.hichat88.LocalServer.lastToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.emotion.editemotion.EditEmotionActivity;
import com.ixvodor.hichat88.function.chatroom.emotion.editemotion.EditEmotionAdapter;
import com.ixvodor.hichat88.function.chatroom.filepick.FilePickActivity;
import com.ixvodor.hichat88.function.chatroom.filepick.PickAndTakePhotoActivity;
import com.ixvodor.hichat88.function.constant.IntentKey;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.TapeRecordManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.ixvodor.hichat88.view.MicTextView;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lk.chat.comm.model.im.proto.MessageHead;
import com.lk.chat.comm.model.im.proto.RemoteFileInfoBody;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Pictures, video, files, voice notes and stickers sent from the chat room's input bar. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMediaTest {

    /** The device's media library, as the pickers query it (content://media/external/...). */
    public static class MediaRows extends ContentProvider {
        /**
         * Static, so it outlives each provider instance and is shared by every test; openChat
         * never clears it, close() does, and the sticker test clears it on each round so only one
         * file is listed.
         */
        static final List<String[]> rows = new ArrayList<>();   // {kind (images|video|audio), path}

        /**
         * Only query is used by the pickers; the other operations return neutral values and change
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String kind = uri.getPathSegments().get(1);
            MatrixCursor cursor = new MatrixCursor(projection);
            // Walks the list backwards, so the row added last is cursor row 0, which is the item
            // pickFirst taps.
            for (int i = rows.size() - 1; i >= 0; i--) {
                String[] row = rows.get(i);
                if (!kind.equals(row[0]) && !"file".equals(kind)) continue;
                File f = new File(row[1]);
                Object[] values = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // DATA gets the path, SIZE the file's length in bytes, and every other
                    // requested column gets the last-modified time in seconds, e.g. 1700000000123
                    // ms becomes 1700000000.
                    values[c] = MediaStore.MediaColumns.DATA.equals(projection[c]) ? row[1]
                            : MediaStore.MediaColumns.SIZE.equals(projection[c]) ? f.length() : f.lastModified() / 1000;
                }
                cursor.addRow(values);
            }
            return cursor;
        }
    }

    /**
     * Kept in start order so close() can destroy the latest screen first and MainActivity last.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private LocalServer.Peer peer;
    private UserInfo me;
    private ChatRoomActivity chat;

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @After
    public void close() throws Exception {
        // Teardown order: screens first, then the peer, then the app's socket, then the media
        // rows, so the next openChat starts with no open chat, no connection and an empty library.
        for (int i = controllers.size() - 1; i >= 0; i--) controllers.get(i).pause().stop().destroy();
        if (peer != null) peer.closeBlocking();
        ChatSocketManage.getInstance().closeSocket();
        MediaRows.rows.clear();
    }

    /** Logs in as phone, connects the app's socket, opens the private chat with a second user (the peer). */
    private void openChat(String phone, String otherPhone) throws Exception {
        Robolectric.setupContentProvider(MediaRows.class, "media");
        me = LocalServer.newUser(phone, "pw123456");
        UserInfo other = LocalServer.newUser(otherPhone, "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        controllers.add(Robolectric.buildActivity(MainActivity.class).setup());
        // The app connects on its own once MainActivity is set up; the peer is attached only after
        // that connection is open.
        LocalServer.waitFor(() -> ChatSocketManage.getInstance().isConnectOpen());
        peer = new LocalServer.Peer(other);
        // Consumes the peer's first frame of type 17003 before the chat opens, so later next or
        // awaitNext calls see frames sent from the chat.
        peer.next(17003);
        HChatRoom room = ChatRoomManager.getChatRoom(Integer.parseInt(other.getId()), HChatRoom.getTypeSingle());
        // The chat is started directly with the room under IntentKey.ROOM_INFO, the same extra
        // ChatRoomActivity.start puts in.
        chat = start(ChatRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra(IntentKey.ROOM_INFO, room));
    }

    /**
     * setup() runs the activity through create, start and resume; the controller is recorded so
     * close() can tear it down.
     */
    private <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each follow consumes one launch and
     * fails its assertion if the last launch was some other screen.
     */
    private <A extends Activity> A follow(Activity from, Class<A> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private static File file(String name, byte[] data) throws Exception {
        // Written in the app's external files dir; a second call with the same name overwrites the
        // file.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Files.write(f.toPath(), data);
        return f;
    }

    private static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A new BufferedImage is all zero pixels, so png(4, 3) encodes a black picture 4 pixels
        // wide and 3 high.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static byte[] download(String url) throws Exception {
        // try-with-resources closes the response; the bytes are compared with the file that was
        // uploaded.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    private static JsonObject rest(UserInfo user, String path, String json) throws Exception {
        return LocalServer.rest(user, path, json);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, parent before children; isShown also checks every ancestor, so nothing
        // inside a hidden subtree is ever returned, and null comes back when no visible view of
        // the type exists.
        if (type.isInstance(root) && root.isShown()) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The album picker of the image picker stand-in: taps the first listed item and "done". */
    private Intent pickFirst(Activity host) {
        // Taps grid position 0, the row MediaRows added last, then the first visible Button, which
        // confirms the choice; the caller passes the returned result intent back to whoever
        // started the picker.
        ImagePickerActivity picker = follow(host, ImagePickerActivity.class);
        View root = picker.findViewById(android.R.id.content);
        find(root, GridView.class).performItemClick(null, 0, 0);
        find(root, Button.class).performClick();
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }

    private RemoteFileInfoBody.LkRemoteFileInfoBody fileOf(MessageHead.LkMessageHead frame) {
        return frame.getBusinessBody().getRemoteFileInfoBody();
    }

    @Test
    public void picturesChosenInTheAlbumAreUploadedAndSentWithTheirText() throws Exception {
        openChat("13910000001", "13910000002");
        File picture = file("beach.png", png(4, 3));
        MediaRows.rows.add(new String[]{"images", picture.getPath()});

        chat.findViewById(R.id.ivBtnMore).performClick();
        chat.findViewById(R.id.tvFunctionPickImage).performClick();
        Intent result = pickFirst(chat);
        // receiveResult finds the pending request that launched ImagePickerActivity and calls the
        // chat's onActivityResult with the picker's result.
        shadowOf(chat).receiveResult(new Intent(chat, ImagePickerActivity.class), Activity.RESULT_OK, result);
        ((EditText) chat.findViewById(R.id.etInputView)).setText("at the beach");
        // With a picture chosen, the typed text goes out with it: the asserts expect one frame
        // holding both the text and the file.
        chat.findViewById(R.id.ivBtnRight).performClick();

        MessageHead.LkMessageHead frame = peer.awaitNext(13005);
        assertEquals("at the beach", frame.getContent());
        // A non-zero file id and equal downloaded bytes show the picture went to the server
        // unchanged before the frame was sent.
        assertNotEquals(0, fileOf(frame).getFileId());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), download(fileOf(frame).getDownloadPath()));
    }

    @Test
    public void aVideoChosenThroughPickAndTakePhotoIsSentAsAVideo() throws Exception {
        openChat("13910000003", "13910000004");
        File video = file("clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 1, 2, 3, 4});
        MediaRows.rows.add(new String[]{"video", video.getPath()});

        // The album is started on its own rather than from the chat, and its result is handed back
        // to it rather than to the chat.
        PickAndTakePhotoActivity album = start(PickAndTakePhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PickAndTakePhotoActivity.class));
        Intent result = pickFirst(album);
        shadowOf(album).receiveResult(new Intent(album, ImagePickerActivity.class), Activity.RESULT_OK, result);
        assertTrue(album.isFinishing());
        // The input is empty here, yet a video frame is expected, so the choice made in the album
        // must already be waiting in the open chat.
        chat.findViewById(R.id.ivBtnRight).performClick();

        MessageHead.LkMessageHead frame = peer.awaitNext(13001);
        assertArrayEquals(Files.readAllBytes(video.toPath()), download(fileOf(frame).getDownloadPath()));
    }

    @Test
    public void theCameraAsksForItsPermissionAndTheAlbumKeepsPicturesAndVideosApart() throws Exception {
        openChat("13910000005", "13910000006");
        MediaRows.rows.add(new String[]{"images", file("a.png", png(2, 2)).getPath()});
        MediaRows.rows.add(new String[]{"video", file("b.mp4", new byte[]{1, 2, 3}).getPath()});

        chat.findViewById(R.id.ivBtnRight).performClick();   // empty input: level 0 does nothing
        chat.findViewById(R.id.tvFunctionTakePhoto).performClick();   // no camera permission: it is asked for
        assertEquals(chat.getString(R.string.request_permission_camera_audio), lastToast());
        // A permission request reaches Robolectric as a started activity with this action, so the
        // request can be checked without granting anything.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(chat).getNextStartedActivity().getAction());
        chat.findViewById(R.id.tvFunctionPickImage).performClick();
        ImagePickerActivity picker = follow(chat, ImagePickerActivity.class);
        GridView grid = find(picker.findViewById(android.R.id.content), GridView.class);
        // The picker lists both kinds of row, one picture and one video.
        assertEquals(2, grid.getCount());
        grid.performItemClick(null, 0, 0);
        // The second tap picks the video after a picture is already chosen; it is refused, and the
        // done button still counts one of nine.
        grid.performItemClick(null, 1, 1);
        assertEquals("图片和视频不能同时选择", lastToast());
        assertEquals("完成(1/9)", find(picker.findViewById(android.R.id.content), Button.class).getText().toString());
    }

    @Test
    public void anMp3PickedInTheFilePickerIsSentAsMusic() throws Exception {
        openChat("13910000007", "13910000008");
        File song = file("song.mp3", new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 9, 1, 2, 3});
        MediaRows.rows.add(new String[]{"audio", song.getPath()});

        chat.findViewById(R.id.ivBtnMore).performClick();
        chat.findViewById(R.id.tvFunctionSendFile).performClick();
        FilePickActivity pick = follow(chat, FilePickActivity.class);
        pick.findViewById(R.id.tvSend).performClick();   // nothing chosen yet
        assertEquals("请选择文件", lastToast());
        assertFalse(pick.isFinishing());

        // Page 1 is the tab meant to list the single audio row; its fragment loads asynchronously,
        // so the wait checks that its selection list exists and its list shows exactly one row.
        pick.getViewPageNotice().setCurrentItem(1);
        LocalServer.waitFor(() -> pick.getFragments().get(1).getSelectedFils() != null
                && find(pick.getFragments().get(1).getView(), RecyclerView.class) != null
                && find(pick.getFragments().get(1).getView(), RecyclerView.class).getChildCount() == 1);
        // Tapping the row selects it; only then does send finish the picker.
        find(pick.getFragments().get(1).getView(), RecyclerView.class).getChildAt(0).performClick();
        pick.findViewById(R.id.tvSend).performClick();
        assertTrue(pick.isFinishing());
        chat.findViewById(R.id.ivBtnRight).performClick();

        MessageHead.LkMessageHead frame = peer.awaitNext(13003);
        assertEquals("song.mp3", fileOf(frame).getFileName());
        assertArrayEquals(Files.readAllBytes(song.toPath()), download(fileOf(frame).getDownloadPath()));
    }

    private static void touch(View view, int action, float y) {
        // x is fixed at 10 and y is relative to the view's top, so a negative y lands above the
        // button.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Lets real time pass (the recorder's checks use the wall clock) while the main looper runs. */
    private static void settle(long millis) {
        // Example: settle(1200) returns only after more than 1.2 s of real time.
        long until = System.currentTimeMillis() + millis;
        LocalServer.waitFor(() -> System.currentTimeMillis() > until);
    }

    /** What the device's recorder writes while recording (Robolectric's MediaRecorder writes nothing). */
    private static File recording(byte[] audio) throws Exception {
        // Reads the singleton's private recordPath; it is called after ACTION_DOWN, when the field
        // holds the path of the recording just started, and the bytes are written there.
        Field field = TapeRecordManager.class.getDeclaredField("recordPath");
        field.setAccessible(true);
        File f = new File((String) field.get(TapeRecordManager.getInstance()));
        Files.write(f.toPath(), audio);
        return f;
    }

    @Test
    public void aHeldRecordingIsSentAsAVoiceNoteWithItsLength() throws Exception {
        openChat("13910000009", "13910000010");
        MicTextView mic = chat.findViewById(R.id.tvStartRecord);

        touch(mic, MotionEvent.ACTION_DOWN, 0);
        assertEquals("松开结束", mic.getText().toString());
        File audio = recording(new byte[]{0, 0, 0, 28, 'f', 't', 'y', 'p', 'M', '4', 'A', ' ', 7, 7});
        settle(1200);
        touch(mic, MotionEvent.ACTION_UP, 40);

        MessageHead.LkMessageHead frame = peer.awaitNext(13004);
        // Accepts the duration in either unit: 2400 becomes 2 seconds, while a value of 2 is kept
        // as 2; anything from 2 to 3 passes.
        long seconds = fileOf(frame).getDuration() / (fileOf(frame).getDuration() >= 1000 ? 1000 : 1);
        assertTrue(seconds >= 2 && seconds <= 3);
        // The voice note must have been kept in the app's tape-record directory.
        assertTrue(audio.getParent().equals(new File(LQBFileUtil.getSDTapeRecordPath(chat)).getPath()));
        assertArrayEquals(Files.readAllBytes(audio.toPath()), download(fileOf(frame).getDownloadPath()));
    }

    /** Pressed near the button's top edge and released without moving: sent, not cancelled. */
    @Test
    public void aRecordingReleasedWhereItWasPressedIsSent() throws Exception {
        openChat("13910000017", "13910000018");
        MicTextView mic = chat.findViewById(R.id.tvStartRecord);

        // Press and release share y 10, near the top edge, and no move event comes between them.
        touch(mic, MotionEvent.ACTION_DOWN, 10);
        recording(new byte[]{0, 0, 0, 28, 'f', 't', 'y', 'p', 'M', '4', 'A', ' ', 7, 7});
        settle(1200);
        touch(mic, MotionEvent.ACTION_UP, 10);

        peer.awaitNext(13004);
    }

    @Test
    public void shortOrCancelledRecordingsAreDiscarded() throws Exception {
        openChat("13910000011", "13910000012");
        MicTextView mic = chat.findViewById(R.id.tvStartRecord);

        // Released right after pressing: too short, so a toast is shown, the file is deleted and
        // nothing is sent.
        touch(mic, MotionEvent.ACTION_DOWN, 0);
        File tooShort = recording(new byte[]{1, 2});
        touch(mic, MotionEvent.ACTION_UP, 40);
        assertEquals("录音时间太短", lastToast());
        assertFalse(tooShort.exists());

        // Spaces the two recordings in real time, since the recorder's checks use the wall clock.
        settle(300);
        touch(mic, MotionEvent.ACTION_DOWN, 0);
        File slidUp = recording(new byte[]{1, 2});
        // The second recording gets a path of its own.
        assertNotEquals(tooShort, slidUp);
        settle(1200);
        // Released 40 pixels above the button after 1.2 s: cancelled, and its file is deleted.
        touch(mic, MotionEvent.ACTION_UP, -40);
        assertFalse(slidUp.exists());
        // Lets pending work run once before scanning every frame the peer has received for a voice
        // note.
        LocalServer.waitFor(() -> true);
        assertNull(peer.frames.stream().filter(f -> f.getContentType() == 13004).findFirst().orElse(null));
    }

    private JsonArray stickers() throws Exception {
        // The server's sticker list for me, read through REST, not through the app.
        return rest(me, "accounexpression/listPage", "{}").getAsJsonArray("data");
    }

    @Test
    public void aSentPictureIsSavedAsAStickerSentFromThePanelAndMovedAndDeletedInTheEditor() throws Exception {
        openChat("13910000013", "13910000014");
        for (String name : new String[]{"s1.png", "s2.png"}) {
            MediaRows.rows.clear();
            MediaRows.rows.add(new String[]{"images", file(name, png(5, 5)).getPath()});
            // Each round sends one picture, waits until it shows as sent, saves it as a sticker,
            // and waits for the server count: 1 after s1, 2 after s2.
            chat.findViewById(R.id.tvFunctionPickImage).performClick();
            shadowOf(chat).receiveResult(new Intent(chat, ImagePickerActivity.class), Activity.RESULT_OK, pickFirst(chat));
            chat.findViewById(R.id.ivBtnRight).performClick();
            peer.awaitNext(13000);
            RecyclerView list = chat.findViewById(R.id.messageRecycleView);
            LocalServer.waitFor(() -> {
                // The list is measured and laid out by hand at 1080 by 1800 so view holders exist;
                // the wait also needs the last message's send status to read 1 before its image is
                // long-pressed.
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1800);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
                return holder != null && ((com.ixvodor.hichat88.bean.msg.ChatMessage)
                        ((com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter) list.getAdapter())
                                .getItem(list.getAdapter().getItemCount() - 1)).getMsgSendStatus() == 1;
            });
            list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView
                    .findViewById(R.id.ivImageCover).performLongClick();
            // The long press opens the message popup; flySavePic saves that picture to my
            // stickers.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.flySavePic).performClick();
            int saved = name.equals("s1.png") ? 1 : 2;
            LocalServer.waitFor(() -> {
                try {
                    return stickers().size() == saved;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        JsonArray mine = stickers();
        // Index 0 is expected to be the newer sticker (s2) and index 1 the older (s1); the final
        // assert depends on this order.
        String newest = mine.get(0).getAsJsonObject().get("id").getAsString();
        String older = mine.get(1).getAsJsonObject().get("id").getAsString();

        // the emotion panel lists them after the editor's cell; a tap sends the sticker
        chat.findViewById(R.id.ivBtnShowFaces).performClick();
        // The third emotion tab lists the editor cell first, then the stickers, so two stickers
        // make three cells.
        chat.findViewById(R.id.ivEmotionTypeThree).performClick();
        LocalServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            GridView cells = find(chat.findViewById(R.id.flyRootEmotionContentContainer), GridView.class);
            return cells != null && cells.getCount() == 3;
        });
        GridView panel = find(chat.findViewById(R.id.flyRootEmotionContentContainer), GridView.class);
        // Position 1 is the first sticker after the editor cell; its file id must equal the newest
        // sticker's.
        panel.performItemClick(null, 1, 1);
        assertEquals(mine.get(0).getAsJsonObject().get("fileId").getAsLong(), fileOf(peer.awaitNext(13000)).getFileId());

        // the editor: move the older one to the front, then delete it
        panel.performItemClick(null, 0, 0);
        EditEmotionActivity editor = follow(chat, EditEmotionActivity.class);
        RecyclerView grid = editor.findViewById(R.id.recycleview);
        LocalServer.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1800);
        // Selects the older sticker at position 1, then moves it; the first wait checks the
        // server's order, the second the editor's own list.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        editor.findViewById(R.id.tvMove).performClick();
        LocalServer.waitFor(() -> {
            try {
                return stickers().get(0).getAsJsonObject().get("id").getAsString().equals(older);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        EditEmotionAdapter shown = (EditEmotionAdapter) grid.getAdapter();
        LocalServer.waitFor(() -> shown.getItemCount() == 2 && String.valueOf(shown.getItem(0).getId()).equals(older));
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1800);
        // After the move the older sticker is at position 0; it is selected and deleted.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        editor.findViewById(R.id.tvDelete).performClick();
        // A toast other than the "select first" one shows the selection took effect before delete.
        assertNotEquals("请先选中表情", lastToast());
        LocalServer.waitFor(() -> {
            try {
                return stickers().size() == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Only the newer sticker remains.
        assertEquals(newest, stickers().get(0).getAsJsonObject().get("id").getAsString());
    }

    /** Share on a sent picture hands other apps a content Uri of the picture that they may read. */
    @Test
    public void aSharedPictureReachesOtherAppsAsAReadableContentUri() throws Exception {
        openChat("13910000019", "13910000020");
        MediaRows.rows.add(new String[]{"images", file("share.png", png(5, 5)).getPath()});
        chat.findViewById(R.id.tvFunctionPickImage).performClick();
        shadowOf(chat).receiveResult(new Intent(chat, ImagePickerActivity.class), Activity.RESULT_OK, pickFirst(chat));
        chat.findViewById(R.id.ivBtnRight).performClick();
        peer.awaitNext(13000);
        RecyclerView list = chat.findViewById(R.id.messageRecycleView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1800);
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.ivImageCover).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.flyShare).performClick();

        // Sharing is started asynchronously, so the wait lasts until some activity launch is
        // pending.
        LocalServer.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        // The launched intent wraps the real send intent under EXTRA_INTENT, as a chooser intent
        // does.
        Intent send = shadowOf(chat).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The Uri must come from the app's own provider, named after the package plus ".provider",
        // and carry the read grant flag, so other apps can open it.
        assertEquals(chat.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/share.png"));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theEditorRefusesMoveAndDeleteWithoutASelection() throws Exception {
        openChat("13910000015", "13910000016");
        EditEmotionActivity editor = start(EditEmotionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditEmotionActivity.class));
        // With no sticker selected, delete only shows a toast and the server list stays empty.
        editor.findViewById(R.id.tvDelete).performClick();
        assertEquals("请先选中表情", lastToast());
        assertEquals(0, stickers().size());
    }
}
