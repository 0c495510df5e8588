/*
 * Opens the user's QR code screen the way the app does, from the personal center through the
 * user's data screen, then checks the drawn code, saving and sharing. openCode stores the user and
 * keeps each controller in a field, so the @After hook can destroy every screen even when an
 * assertion fails. One test decodes the shown bitmap with ZXing and reads its friendId, then
 * checks that saving writes a file and that sharing writes it again and hands one message to
 * ForwardActivity. The other blanks the user's code and expects the QR entry to open nothing.
 */
package com.ixvodor.hichat88.function.qrcode;

import static com.ixvodor.hichat88.function.tabmine.MineFixture.destroy;
import static com.ixvodor.hichat88.function.tabmine.MineFixture.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.forward.ForwardActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.tabmine.PersonalCenterActivity;
import com.ixvodor.hichat88.function.tabmine.personaldata.EditPersonalDataActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

/** The user's QR code, drawn from their data, saved and shared. */
@RunWith(RobolectricTestRunner.class)
public class MyQRcodeActivityTest {

    private ActivityController<PersonalCenterActivity> center;
    private ActivityController<EditPersonalDataActivity> data;
    private ActivityController<MyQRcodeActivity> qr;

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @After
    public void close() {
        // Runs after each test, pass or fail, so screens opened by one test do not linger into the
        // next.
        destroy(center, data, qr);
    }

    /** mine → the user's row → 我的二维码. */
    private MyQRcodeActivity openCode(UserInfo user) {
        // The user is stored before the personal center starts, so every screen in the chain shows
        // this user's data and code.
        UserDataManege.getInstance().updateUserData(user);
        center = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        data = open(center.get(), R.id.rlUser);
        qr = open(data.get(), R.id.fl_edit_personal_qrcode);
        return qr.get();
    }

    /**
     * Reads the ImageView's bitmap into an ARGB array row by row, with the row stride equal to the
     * width, then binarizes it and decodes a QR code. It throws if the drawable is not a
     * BitmapDrawable or if no code can be found.
     */
    private static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void theCodeNamesTheUserAndIsSavedAndShared() throws Exception {
        UserInfo user = LocalServer.newUser("13913000201", "pw123456");
        MyQRcodeActivity activity = openCode(user);

        // what a scan gives MainActivity.searchQrCode: this user's id
        assertEquals(user.getId(), Uri.parse(decode(activity.findViewById(R.id.iv_qrcode))).getQueryParameter("friendId"));

        // The file a save is expected to write: under external storage, in the app's qrcode
        // folder, named after the user's sosoNo.
        File saved = new File(Environment.getExternalStorageDirectory(), "HiChat/qrcode/qrcode_" + user.getSosoNo() + ".jpg");
        activity.findViewById(R.id.ll_save).performClick();
        // Saving runs asynchronously, so the test polls until the file exists.
        LocalServer.waitFor(saved::exists);

        // The saved file is deleted first, so finding it again after sharing proves that sharing
        // writes the image itself.
        saved.delete();
        activity.findViewById(R.id.ll_share).performClick();
        LocalServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent forward = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        assertTrue(saved.exists());
        List<?> messages = (List<?>) forward.getSerializableExtra("chat_msg");
        // Exactly one message is passed on under "chat_msg" for forwarding.
        assertEquals(1, messages.size());
    }

    @Test
    public void withoutACodeTheRowOpensNothing() {
        UserInfo user = LocalServer.newUser("13913000202", "pw123456");
        // An empty code is stored for the user, so the QR entry has nothing to show.
        user.setQrCode("");
        UserDataManege.getInstance().updateUserData(user);
        center = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        data = open(center.get(), R.id.rlUser);
        data.get().findViewById(R.id.fl_edit_personal_qrcode).performClick();
        // The condition already holds, so this is only one pass through waitFor before the check
        // below.
        LocalServer.waitFor(() -> true);
        assertFalse(shadowOf(data.get()).peekNextStartedActivity() != null);
    }
}
