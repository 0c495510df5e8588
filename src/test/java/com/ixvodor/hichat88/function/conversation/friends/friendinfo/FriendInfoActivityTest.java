/*
 * Robolectric tests drive FriendInfoActivity against LocalServer. Each test makes fresh users,
 * makes them friends through FriendsFixture and sets the current user through UserDataManege
 * before the screen opens. The profile is opened through open(), which returns only once the name
 * has loaded. The test then clicks views and dialog rows and polls with LocalServer.waitFor until
 * the server relation (FriendsFixture.relation) or the local FriendInfoDbUtils record shows the
 * change. Every test takes its controller down at the end.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.constant.IntentKey;
import com.ixvodor.hichat88.function.conversation.friends.FriendsFixture;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FriendInfoActivityTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test, so all tests in the class share one server and only add users
        // to it.
        LocalServer.get();
    }

    /** As FriendInfoActivity.start(ctx, room, senderId) builds it, from a private chat with the user. */
    static ActivityController<FriendInfoActivity> open(UserInfo peer) {
        // The peer's id is a string but the room and the sender extra take an int, so it is parsed
        // here; a non-numeric id would throw NumberFormatException.
        int id = Integer.parseInt(peer.getId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendInfoActivity.class)
                .putExtra(IntentKey.ROOM_INFO, new HChatRoom(id, "private")).putExtra(IntentKey.SENDER_ID, id);
        // setup() takes the activity through create, start and resume, so the profile begins
        // loading at once.
        ActivityController<FriendInfoActivity> controller = Robolectric.buildActivity(FriendInfoActivity.class, intent).setup();
        TextView name = controller.get().findViewById(R.id.tvName);
        // Holds until the name view shows "u" plus the phone, e.g. "u13911000032", the nickname
        // these tests expect for a new user; clicks made before this could land before the profile
        // data.
        LocalServer.waitFor(() -> ("u" + peer.getPhone()).contentEquals(name.getText()));
        return controller;
    }

    private static void confirm(Dialog dialog) {
        // Presses the confirm button of a prompt; the block and delete choices in "more" each ask
        // for this before anything is sent.
        dialog.findViewById(R.id.tv_prompt_confirm).performClick();
    }

    /** A friend's note, pin and mute, set from the profile, are kept by the server and shown. */
    @Test
    public void setsNotePinAndMuteOfAFriend() {
        // Every test uses its own phone numbers because the server is shared by the class and
        // users made by earlier tests stay on it.
        UserInfo me = LocalServer.newUser("13911000031", "pw123456");
        UserInfo friend = LocalServer.newUser("13911000032", "pw123456");
        FriendsFixture.befriend(me, friend);
        // Makes me the logged-in user before the screen opens, so the profile is read and changed
        // as me.
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<FriendInfoActivity> controller = open(friend);
        FriendInfoActivity info = controller.get();

        // Tapping the note row shows an input prompt as the latest dialog; the typed note is
        // confirmed, and the name view then switches from the nickname to the note.
        info.findViewById(R.id.viewBackgroundRemarkName).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.et_prompt_input)).setText("Old Pal");
        prompt.findViewById(R.id.tv_prompt_input_confirm).performClick();
        LocalServer.waitFor(() -> "Old Pal".contentEquals(((TextView) info.findViewById(R.id.tvName)).getText()));
        // The server stores the note on the relation from me to the friend, under friendNote.
        assertEquals("Old Pal", FriendsFixture.relation(me, friend).get("friendNote").getAsString());

        info.findViewById(R.id.ivTopConversation).performClick();
        // the pin is kept locally on the db thread (updateConversation), after the server took it
        LocalServer.waitFor(() -> FriendInfoDbUtils.getFriendInfo(Integer.parseInt(friend.getId())).getTopMark() == 1);
        // Mute is applied only after the pin has reached the local db, and its view turns selected
        // once the change is taken.
        info.findViewById(R.id.ivContactFriendInfoShield).performClick();
        LocalServer.waitFor(() -> info.findViewById(R.id.ivContactFriendInfoShield).isSelected());
        // Read after both waits, so the relation already carries topMark 1 and shieldMark 1.
        JsonObject rel = FriendsFixture.relation(me, friend);
        assertEquals(1, rel.get("topMark").getAsInt());
        assertEquals(1, rel.get("shieldMark").getAsInt());
        controller.pause().stop().destroy();
    }

    /** "more" offers block and delete for a friend; blocking marks the friend, deleting ends the friendship on both sides. */
    @Test
    public void blocksThenDeletesAFriend() {
        UserInfo me = LocalServer.newUser("13911000033", "pw123456");
        UserInfo friend = LocalServer.newUser("13911000034", "pw123456");
        FriendsFixture.befriend(me, friend);
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<FriendInfoActivity> controller = open(friend);
        FriendInfoActivity info = controller.get();

        // "more" lists three rows; in these tests row 1 blocks and row 2 deletes, and each choice
        // is then confirmed.
        info.findViewById(R.id.ivBtnMore).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        assertEquals(3, options.getAdapter().getCount());
        Shadows.shadowOf(options).performItemClick(1);
        confirm(ShadowDialog.getLatestDialog());
        // Blocking is checked on the server, where blackMark on my relation to the friend turns 1.
        LocalServer.waitFor(() -> FriendsFixture.relation(me, friend).get("blackMark").getAsInt() == 1);

        info.findViewById(R.id.ivBtnMore).performClick();
        options = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        Shadows.shadowOf(options).performItemClick(2);
        confirm(ShadowDialog.getLatestDialog());
        // Deleting removes the relation in both directions, so both the relation from me and the
        // one from the friend read as null.
        LocalServer.waitFor(() -> FriendsFixture.relation(me, friend) == null);
        assertNull(FriendsFixture.relation(friend, me));
        controller.pause().stop().destroy();
    }

    /** Unblocking a friend from "more" keeps the private chat with them. */
    @Test
    public void unblockingKeepsThePrivateChat() {
        UserInfo me = LocalServer.newUser("13911000037", "pw123456");
        UserInfo friend = LocalServer.newUser("13911000038", "pw123456");
        FriendsFixture.befriend(me, friend);
        UserDataManege.getInstance().updateUserData(me);
        int id = Integer.parseInt(friend.getId());
        ActivityController<FriendInfoActivity> controller = open(friend);
        FriendInfoActivity info = controller.get();
        info.findViewById(R.id.ivBtnMore).performClick();
        // Row 1 blocks first, and the wait below holds until the local record has blackMark 1.
        Shadows.shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)).performItemClick(1);
        confirm(ShadowDialog.getLatestDialog());
        LocalServer.waitFor(() -> FriendInfoDbUtils.getFriendInfo(id).getBlackMark() == 1);
        // Stores a private room with the friend locally, so there is a chat whose survival can be
        // checked after unblocking.
        ChatRoomDbUtils.insertOrUpdateRoom(ChatRoomManager.packChatRoom(id, "private"));

        info.findViewById(R.id.ivBtnMore).performClick();
        // With the friend blocked, the same row 1 now unblocks; no confirm click follows this
        // time, and the local blackMark drops back to 0.
        Shadows.shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)).performItemClick(1);
        LocalServer.waitFor(() -> FriendInfoDbUtils.getFriendInfo(id).getBlackMark() == 0);
        // The private room stored before unblocking is still in the local db.
        assertNotNull(ChatRoomDbUtils.getRoom(id, "private"));
        controller.pause().stop().destroy();
    }

    /** An empty note is not sent: the server keeps none and the name stays the nickname. */
    @Test
    public void anEmptyNoteIsNotSent() {
        UserInfo me = LocalServer.newUser("13911000035", "pw123456");
        UserInfo friend = LocalServer.newUser("13911000036", "pw123456");
        FriendsFixture.befriend(me, friend);
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<FriendInfoActivity> controller = open(friend);
        FriendInfoActivity info = controller.get();

        info.findViewById(R.id.viewBackgroundRemarkName).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.et_prompt_input)).setText("   ");
        prompt.findViewById(R.id.tv_prompt_input_confirm).performClick();
        // The condition holds at once, so this gives waitFor only its first check before the
        // server and the view are read.
        LocalServer.waitFor(() -> true);

        JsonObject rel = FriendsFixture.relation(me, friend);
        // The note counts as unset if friendNote is absent or is JSON null.
        assertTrue(!rel.has("friendNote") || rel.get("friendNote").isJsonNull());
        // The name still shows the nickname "u" plus the friend's phone.
        assertEquals("u13911000036", ((TextView) info.findViewById(R.id.tvName)).getText().toString());
        controller.pause().stop().destroy();
    }
}
