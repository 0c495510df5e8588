/*
 * Walks from group search to joining a group through GroupSearchAddActivity. The group is prepared
 * on the server with GroupRest. The search activity's started intent is captured and used to build
 * the apply page, and the join is confirmed by the toast shown after the apply button is clicked.
 */
package com.ixvodor.hichat88.function.conversation.friends.addnew.groupsearchadd;

import static com.ixvodor.hichat88.function.conversation.group.GroupRest.click;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.search.group.GroupSearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GroupSearchAddActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** A group anyone may join (enter type 1) with no question set (question type 0) opens and is joined from the apply page. */
    @Test
    public void aFreeGroupWithoutQuestionCanBeJoined() {
        UserInfo owner = LocalServer.newUser("13911000111", "pw123456");
        // createGroup takes the owner and one more member and returns the group's numeric id,
        // which is later typed into the search box.
        int groupId = GroupRest.createGroup(owner, LocalServer.newUser("13911000112", "pw123456"));
        // These settings make the apply button expected to join at once, with no approval or
        // question step.
        GroupRest.call(owner, "group/edit", "id", groupId, "enterType", 1, "questionType", 0);
        // A third user, in neither role above, becomes the current user and is the one who
        // searches and applies.
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13911000113", "pw123456"));
        ActivityController<GroupSearchActivity> search = Robolectric.buildActivity(GroupSearchActivity.class).setup();
        ((EditText) search.get().findViewById(R.id.et_conversation_record_search_input)).setText(String.valueOf(groupId));
        click(search.get().findViewById(R.id.ll_search_content));
        // The search result takes a moment, so the started intent is awaited with a peek before it
        // is taken.
        LocalServer.waitFor(() -> shadowOf(search.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(search.get()).getNextStartedActivity();
        // The search activity is torn down before the apply page is built. The captured intent is
        // used on its own.
        search.pause().stop().destroy();

        ActivityController<GroupSearchAddActivity> controller = Robolectric.buildActivity(GroupSearchAddActivity.class, next).setup();
        GroupSearchAddActivity apply = controller.get();
        // The apply page staying open shows it accepted the group passed in the intent.
        assertFalse(apply.isFinishing());
        click(apply.findViewById(R.id.btn_contact_friend_search_result_apply));
        // Success is observed only through the text of the latest toast.
        LocalServer.waitFor(() -> "成功加入群聊".equals(LocalServer.toast()));
        controller.pause().stop().destroy();
    }
}
