/*
 * Tests CommentSearchActivity against websites held by LocalServer. The first test searches by the
 * keyboard's search action, checks that the history page hides at once and that only the matching
 * site is listed. It then opens a new search screen and expects the same term among both the
 * recent and the popular searches, so the search outlives the first activity. The second test
 * shows that input made only of spaces leaves the history page showing. results idles the main
 * looper before every lookup so views posted by the search are current.
 */
package com.ixvodor.hichat88.function.main.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommentSearchActivityTest {

    @BeforeClass
    public static void server() {
        // Obtains the shared LocalServer once per class, before any test builds an activity.
        LocalServer.get();
    }

    private static RecyclerView results(CommentSearchActivity search) {
        // Runs pending main-looper work first, so updates the search posted are applied before the
        // list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return search.findViewById(R.id.rvSearchList);
    }

    @Test
    public void aSearchListsTheMatchingSitesAndIsKeptAsRecentAndPopular() {
        LocalServer.get().addWebsite("{\"name\":\"t15 dragon palace\",\"introduction\":\"t15 intro\"}");
        // A second site that does not match, used to show the results are filtered.
        LocalServer.get().addWebsite("{\"name\":\"t15 tiger hall\",\"introduction\":\"t15 intro\"}");
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13915000101", "pw123456"));
        ActivityController<CommentSearchActivity> controller = Robolectric.buildActivity(CommentSearchActivity.class).setup();
        CommentSearchActivity search = controller.get();
        EditText box = search.findViewById(R.id.edSearch);
        box.setText("t15 dragon");
        // Simulates the keyboard's search key on the box.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The history page hides at once, before any result arrives.
        assertEquals(View.GONE, search.findViewById(R.id.searchHistoryLayout).getVisibility());
        // The results list may not exist yet, so null is part of what is waited on.
        LocalServer.waitFor(() -> results(search) != null && CommentListActivityTest.row(results(search), "t15 dragon palace") != null);
        // The non-matching site must not be listed.
        assertEquals(null, CommentListActivityTest.row(results(search), "t15 tiger hall"));
        controller.pause().stop().destroy();

        // the next visit offers it among the recent and the popular searches
        ActivityController<CommentSearchActivity> again = Robolectric.buildActivity(CommentSearchActivity.class).setup();
        CommentSearchActivity second = again.get();
        // The term is awaited among the recent searches in the flex box layout.
        LocalServer.waitFor(() -> CommentListActivityTest.withText(second.findViewById(R.id.flexBoxLayout), "t15 dragon") != null);
        RecyclerView popular = second.findViewById(R.id.recyclerView);
        // The term also appears in the popular list, found with row's scrolling search.
        LocalServer.waitFor(() -> CommentListActivityTest.row(popular, "t15 dragon") != null);
        again.pause().stop().destroy();
    }

    @Test
    public void blankInputKeepsTheHistoryPage() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13915000102", "pw123456"));
        ActivityController<CommentSearchActivity> controller = Robolectric.buildActivity(CommentSearchActivity.class).setup();
        CommentSearchActivity search = controller.get();
        EditText box = search.findViewById(R.id.edSearch);
        // Only spaces, so the input counts as blank.
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Blank input keeps the history page visible and the results pager hidden.
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchHistoryLayout).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.vpSearch).getVisibility());
        controller.pause().stop().destroy();
    }
}
