/*
 * Exercises the group info editor, the introduction page and the announcement page, all opened
 * from the settings screen, and checks each change on the server through GroupRest. The first test
 * changes the introduction alone, then the name, then uploads a generated PNG as the avatar by
 * answering the album picker's result. It ends by editing the introduction and announcement on
 * their own pages. The second test checks that a blank name is refused with a toast and leaves the
 * name unchanged, and that a member sees the announcement field disabled.
 */
package com.ixvodor.hichat88.function.groupinfo;

import static com.ixvodor.hichat88.function.conversation.group.GroupRest.click;
import static com.ixvodor.hichat88.function.conversation.group.GroupRest.follow;
import static com.ixvodor.hichat88.function.conversation.group.GroupRest.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.conversation.group.groupinfosetting.GroupInfoSettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GroupInfoEditActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @Test
    public void theOwnerRenamesAndChangesTheAvatarIntroductionAndAnnouncement() throws Exception {
        UserInfo owner = LocalServer.newUser("13912000051", "pw123456");
        int groupId = GroupRest.createGroup(owner, LocalServer.newUser("13912000052", "pw123456"), LocalServer.newUser("13912000053", "pw123456"));
        ActivityController<GroupInfoSettingActivity> settings = openSettings(owner, groupId);

        ActivityController<GroupInfoEditActivity> edit = follow(settings.get(), R.id.edit_avatar);
        // an introduction changed alone is sent too
        ((EditText) edit.get().findViewById(R.id.et_contact_group_info_sign)).setText("Hikes on Sundays");
        click(edit.get().findViewById(R.id.tv_title_bar_right));
        // The server's group JSON is matched as text, polling until description holds the new
        // introduction.
        LocalServer.waitFor(() -> GroupRest.group(owner, groupId).toString().contains("\"description\":\"Hikes on Sundays\""));
        ((EditText) edit.get().findViewById(R.id.et_contact_group_info_name)).setText("Weekend hikers");
        click(edit.get().findViewById(R.id.tv_title_bar_right));
        // A second save follows with the name changed; this wait compares groupName exactly.
        LocalServer.waitFor(() -> "Weekend hikers".equals(GroupRest.group(owner, groupId).get("groupName").getAsString()));
        // a picked picture is uploaded and becomes the avatar
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40x40 bitmap written as PNG gives the picker result a real file to upload.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        click(edit.get().findViewById(R.id.civ_contact_group_info_avatar));
        // Clicking the avatar opens a dialog, and choosing its album entry starts a picker for a
        // result.
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album));
        Intent album = shadowOf(edit.get()).getNextStartedActivityForResult().intent;
        // Returning RESULT_OK with the path list under selectItems is what the editor reads as the
        // picked picture.
        shadowOf(edit.get()).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", picked));
        // The avatar field may be absent until it is set, so has() is polled first and only then
        // is the value checked to be non-empty.
        LocalServer.waitFor(() -> GroupRest.group(owner, groupId).has("avatar"));
        assertTrue(GroupRest.group(owner, groupId).get("avatar").getAsString().length() > 0);
        edit.pause().stop().destroy();

        ActivityController<GroupIntroduceActivity> intro = follow(settings.get(), R.id.group_info_brief_introduction_relativelayout);
        // The right button is clicked once before typing and once after, and only the later click
        // is expected to save and finish the page.
        click(intro.get().findViewById(R.id.tv_title_bar_right));
        ((EditText) intro.get().findViewById(R.id.et_contact_group_info_sign)).setText("We walk on Saturdays");
        click(intro.get().findViewById(R.id.tv_title_bar_right));
        LocalServer.waitFor(() -> intro.get().isFinishing());
        // The introduction is read back as description, the same field the editor wrote earlier.
        assertEquals("We walk on Saturdays", GroupRest.group(owner, groupId).get("description").getAsString());
        intro.pause().stop().destroy();

        ActivityController<GroupAnnouncementActivity> notice = follow(settings.get(), R.id.group_of_announcement_relativelayout);
        LocalServer.waitFor(() -> true);
        // The announcement page follows the same pattern: right button, then typing, then right
        // button again to save.
        click(notice.get().findViewById(R.id.tv_title_bar_right));
        ((EditText) notice.get().findViewById(R.id.edit_announcement_et)).setText("Meet at 8");
        click(notice.get().findViewById(R.id.tv_title_bar_right));
        LocalServer.waitFor(() -> notice.get().isFinishing());
        // The announcement is a separate record, read through groupNotice/getByGroupId rather than
        // the group JSON.
        assertEquals("Meet at 8", GroupRest.call(owner, "groupNotice/getByGroupId", "groupId", groupId).getAsJsonObject().get("content").getAsString());
        notice.pause().stop().destroy();
        settings.pause().stop().destroy();
    }

    @Test
    public void anEmptyNameIsRefusedAndAMemberCannotEditTheAnnouncement() {
        UserInfo owner = LocalServer.newUser("13912000054", "pw123456");
        UserInfo member = LocalServer.newUser("13912000055", "pw123456");
        int groupId = GroupRest.createGroup(owner, member, LocalServer.newUser("13912000056", "pw123456"));
        ActivityController<GroupInfoSettingActivity> settings = openSettings(owner, groupId);
        ActivityController<GroupInfoEditActivity> edit = follow(settings.get(), R.id.edit_avatar);
        String before = GroupRest.group(owner, groupId).get("groupName").getAsString();
        ((EditText) edit.get().findViewById(R.id.et_contact_group_info_name)).setText("  ");
        click(edit.get().findViewById(R.id.tv_title_bar_right));
        // The refusal is checked through the toast text and through the server name staying as it
        // was.
        assertEquals("请输入群名称", LocalServer.toast());
        assertEquals(before, GroupRest.group(owner, groupId).get("groupName").getAsString());
        edit.pause().stop().destroy();
        settings.pause().stop().destroy();

        ActivityController<GroupInfoSettingActivity> asMember = openSettings(member, groupId);
        ActivityController<GroupAnnouncementActivity> notice = follow(asMember.get(), R.id.group_of_announcement_relativelayout);
        // When the settings are opened as a plain member, the announcement field is disabled.
        assertFalse(notice.get().findViewById(R.id.edit_announcement_et).isEnabled());
        notice.pause().stop().destroy();
        asMember.pause().stop().destroy();
    }
}
