/*
 * Exercises CaptureActivity's QR reading under Robolectric with native graphics, collecting
 * decoded text through an EventBus subscriber registered around each test. One test feeds a
 * synthetic camera preview frame with a generated code drawn into it. Another picks pictures
 * through the result path: one without a code, which should raise a toast, then one with a code.
 * The third runs MainActivity too and expects a stranger's code read from a picture to lead to
 * FriendInfoActivity showing that user. Pictures are PNG files written to the app cache and
 * returned as file URIs.
 */
package com.ixvodor.hichat88.view.qrcode.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.evnetor.baseframe.interfaces.BaseEven;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.conversation.friends.FriendsFixture;
import com.ixvodor.hichat88.function.conversation.friends.friendinfo.FriendInfoActivity;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.ixvodor.hichat88.view.qrcode.bean.ZxingConfig;
import com.ixvodor.hichat88.view.qrcode.encode.CodeCreator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    /** What the scanner posts (MainActivity's part). */
    public static class Results {
        /**
         * Text of the last SCAN_RETURN event; null until one is posted, which is what the tests
         * poll for.
         */
        String text;

        @Subscribe
        public void on(BaseEven even) {
            // Other event names are ignored, so unrelated events posted during a test leave text
            // alone.
            if (even.getEvenName() == EvenName.SCAN_RETURN) {
                text = even.getStringData();
            }
        }
    }

    private final Results results = new Results();

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @Before
    public void register() {
        // A new Results is registered for each test and unregistered after it, so it never sees an
        // earlier test's event.
        EventBus.getDefault().register(results);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(results);
    }

    /** As AddFriendFragment's scan button starts it. */
    private static ActivityController<CaptureActivity> open() {
        ZxingConfig config = new ZxingConfig();
        config.setFullScreenScan(false);
        // The config is passed under the extra key zxingConfig.
        return Robolectric.buildActivity(CaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("zxingConfig", config)).setup();
    }

    /** Scanner: a QR code in the camera's preview frame is read, posted, and the screen closes. */
    @Test
    public void readsACodeFromTheCameraPreview() {
        ActivityController<CaptureActivity> controller = open();
        CaptureActivity capture = controller.get();
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        SurfaceHolder holder = preview.getHolder();
        // Robolectric does not create the surface by itself, so each callback on the fake holder
        // is called by hand before the camera field is read.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);                                    // the system gives the surface
        }
        // Read by reflection from the private field named camera, so renaming that field breaks
        // this test.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        // The code takes one third of the shorter side; for a 640x480 preview that is 160 pixels.
        int side = Math.min(w, h) / 3;
        Bitmap code = CodeCreator.createQRCode("https://hichat.example/u/4242", side, side, null);
        // NV21 is a full w*h luma plane followed by interleaved chroma at quarter resolution,
        // w*h/2 bytes in all; for 640x480 that is 307,200 plus 153,600 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 0xff);
        // Chroma 128 is neutral, so with luma 0xff the frame is plain white.
        java.util.Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        int[] pixels = new int[side * side];
        code.getPixels(pixels, 0, side, 0, 0, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Only the luma plane is written: the low byte of each ARGB pixel goes into a
                // square centred in the frame. With w=640, h=480 and side=160, the square's
                // top-left corner is at row 160, column 240.
                nv21[(y + (h - side) / 2) * w + x + (w - side) / 2] = (byte) (pixels[y * side + x] & 0xff);
            }
        }

        // Hands the frame to the preview callback registered on the shadow camera, as a real
        // camera would.
        shadowOf(camera).invokePreviewCallback(nv21);
        LocalServer.waitFor(() -> results.text != null);
        assertEquals("https://hichat.example/u/4242", results.text);
        assertTrue(capture.isFinishing());
        controller.pause().stop().destroy();
    }

    /** Scanner: "相册" picks a picture; the code in it is read. A picture without a code says it cannot be read. */
    @Test
    public void readsACodeFromAChosenPictureAndReportsOneWithout() throws Exception {
        ActivityController<CaptureActivity> controller = open();
        CaptureActivity capture = controller.get();
        // A freshly created ARGB_8888 bitmap is fully transparent, so it holds no code.
        Uri blank = picture("blank.png", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        Uri withCode = picture("code.png", CodeCreator.createQRCode("https://hichat.example/g/77", 400, 400, null));

        choose(capture, blank);
        // The failure shows up as a toast with capture_decode_failed and the screen stays open, so
        // the same activity takes the second pick.
        LocalServer.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.capture_decode_failed).equals(LocalServer.toast()));
        choose(capture, withCode);
        LocalServer.waitFor(() -> results.text != null);
        assertEquals("https://hichat.example/g/77", results.text);
        assertTrue(capture.isFinishing());
        controller.pause().stop().destroy();
    }

    /** A stranger's code, read from a picture while the main screen runs, opens the stranger's profile. */
    @Test
    public void aStrangersCodeOpensTheirProfile() throws Exception {
        UserInfo stranger = LocalServer.newUser("13933000002", "pw123456");
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13933000001", "pw123456"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<CaptureActivity> controller = open();
        choose(controller.get(), picture("friend.png", CodeCreator.createQRCode(stranger.getQrCode(), 400, 400, null)));
        // A one-element array lets the lambda below keep the intent it found.
        Intent[] profile = new Intent[1];                                       // past the permission prompts
        // Read from MainActivity's shadow; started intents without a component are passed over
        // until one with a component appears.
        LocalServer.waitFor(() -> (profile[0] = shadowOf(main.get()).getNextStartedActivity()) != null && profile[0].getComponent() != null);
        assertEquals(FriendInfoActivity.class.getName(), profile[0].getComponent().getClassName());
        ActivityController<FriendInfoActivity> info = Robolectric.buildActivity(FriendInfoActivity.class, profile[0]).setup();
        // The profile loads asynchronously, so the shown name is polled until it matches the
        // stranger's.
        LocalServer.waitFor(() -> "u13933000002".contentEquals(((TextView) info.get().findViewById(R.id.tvName)).getText()));
        info.pause().stop().destroy();
        controller.pause().stop().destroy();
        main.pause().stop().destroy();
        // Closes the socket that MainActivity opened for the logged-in user.
        ChatSocketManage.getInstance().closeSocket();
    }

    private static Uri picture(String name, Bitmap bitmap) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the code's pixels stay
            // exact.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void choose(CaptureActivity capture, Uri uri) {
        // Clicks the view showing 相册, which must start a pick activity for a result.
        FriendsFixture.text(capture.getWindow().getDecorView(), "相册").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Delivers RESULT_OK with the file URI as data, as a gallery would.
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
