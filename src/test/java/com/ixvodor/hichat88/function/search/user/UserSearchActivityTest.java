/*
 * Tests searching for a user by phone number on UserSearchActivity, which open() builds from an
 * explicit intent. A number held by another user leads to NewFriendDetailsActivity, and the test
 * checks the found user, nickname and type passed to it. The user's own number is refused with a
 * toast, and a number nobody holds swaps the search row for the no-data view.
 */
package com.ixvodor.hichat88.function.search.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.friends.addnew.newfdetails.NewFriendDetailsActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserSearchActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    private static ActivityController<UserSearchActivity> open() {
        // An explicit intent from the application context, as the screen gets when opened
        // normally.
        return Robolectric.buildActivity(UserSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserSearchActivity.class)).setup();
    }

    /** Typing another user's phone and tapping the search row opens the request screen with that user. */
    @Test
    public void findsAUserByPhoneAndOpensTheRequestScreen() {
        UserInfo me = LocalServer.newUser("13911000001", "pw123456");
        UserInfo other = LocalServer.newUser("13911000002", "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<UserSearchActivity> controller = open();
        UserSearchActivity search = controller.get();

        ((EditText) search.findViewById(R.id.et_conversation_record_search_input)).setText("13911000002");
        search.findViewById(R.id.ll_search_content).performClick();

        // The lookup is asynchronous, so the test waits until the search starts its next screen.
        LocalServer.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(NewFriendDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The found user arrives as a serialized FriendInfo; its id goes through String.valueOf to
        // compare with the string id of UserInfo.
        FriendInfo found = (FriendInfo) next.getSerializableExtra("EXTRA_CONTACT_CHAT_ROOM");
        assertEquals(other.getId(), String.valueOf(found.getId()));
        // The nickname the local server gave the new user: "u" followed by the phone.
        assertEquals("u13911000002", found.getNickName());
        // The default of 0 makes a missing TYPE extra fail the check instead of passing.
        assertEquals(3, next.getIntExtra("TYPE", 0));
        controller.pause().stop().destroy();
    }

    /** One's own number is refused before any lookup; a number nobody holds shows the no-result view. */
    @Test
    public void ownNumberIsRefusedAndAnUnknownOneShowsNoResult() {
        UserInfo me = LocalServer.newUser("13911000003", "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<UserSearchActivity> controller = open();
        UserSearchActivity search = controller.get();
        EditText input = search.findViewById(R.id.et_conversation_record_search_input);

        input.setText("13911000003");
        search.findViewById(R.id.ll_search_content).performClick();
        // Read at once without waiting, so the refusal is made on the screen before any lookup.
        assertEquals("不能添加自己为好友哦", LocalServer.toast());

        // A number for which no test created a user.
        input.setText("13911099999");
        search.findViewById(R.id.ll_search_content).performClick();
        LocalServer.waitFor(() -> search.findViewById(R.id.ll_search_nodata).getVisibility() == View.VISIBLE);
        // When nothing is found the search row is hidden while the no-data view is shown.
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_content).getVisibility());
        // No screen is opened for a number nobody holds.
        assertNull(shadowOf(search).getNextStartedActivity());
        controller.pause().stop().destroy();
    }
}
