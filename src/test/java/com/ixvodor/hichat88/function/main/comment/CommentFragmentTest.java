/*
 * Tests the reviews tab of MainActivity and the screens its views open. The first test reads the
 * host's first page of websites straight from the server with firstWebsites, then waits until the
 * tab's list shows the same names in the same order. It taps a site row, its "to comment" button
 * and the head image, checking which activity each one starts. The second test taps the first card
 * of the relation list and checks that DecorateActivity is asked to host the exchange centre
 * fragment. Each test closes the chat socket that MainActivity opened.
 */
package com.ixvodor.hichat88.function.main.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.main.DecorateActivity;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.main.tabexchange.TabRedemptionCenterFragment;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.ixvodor.hichat88.function.tabmine.PersonalCenterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class CommentFragmentTest {

    @BeforeClass
    public static void server() {
        // Obtains the shared LocalServer once per class, before any test builds an activity.
        LocalServer.get();
    }

    /** The reviews tab lists the comment host's first websites; a website opens its details, "to comment" the publish screen. */
    @Test
    public void reviewsTabListsWebsitesThatOpenTheirScreens() throws Exception {
        // Makes sure the host has at least one website; the expected names still come from the
        // server, not from this name.
        LocalServer.get().addWebsite("{\"name\":\"t8 site\",\"logo\":\"https://t8.example/l.png\",\"introduction\":\"t8\"}");
        // Reading the page before the UI loads makes the expectation match whatever other tests
        // added to the shared server.
        List<String> firstPage = firstWebsites();
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13908000041", "pw123456"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = controller.get();
        // The bottom bar's comment button swaps in the fragment; executing pending transactions
        // makes its views findable at once.
        main.findViewById(R.id.rb_comment).performClick();
        main.getSupportFragmentManager().executePendingTransactions();

        RecyclerView sites = main.findViewById(R.id.rv_platform_comm);
        // List.equals also compares order, so this waits until the attached rows match the host's
        // page row for row.
        LocalServer.waitFor(() -> names(sites).equals(firstPage));
        View site = sites.getChildAt(0);
        site.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The button inside the row starts its own screen, separate from the row's click.
        site.findViewById(R.id.tvToComment).performClick();
        assertEquals(PublishCommentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The head image opens the personal centre.
        main.findViewById(R.id.rivHead).performClick();
        assertEquals(PersonalCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        controller.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    /** The exchange card (relation item 0) opens the exchange centre in DecorateActivity. */
    @Test
    public void exchangeCardOpensTheExchangeCentre() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13908000042", "pw123456"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_comment).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        RecyclerView relation = main.findViewById(R.id.rv_relation);
        // The relation cards load asynchronously, so at least one is awaited before item 0 is
        // tapped.
        LocalServer.waitFor(() -> relation.getChildCount() > 0);

        relation.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DecorateActivity.class.getName(), next.getComponent().getClassName());
        // The extra holds the fragment's Class, compared with equals.
        assertEquals(TabRedemptionCenterFragment.class, next.getSerializableExtra(DecorateActivity.FRAGMENT_CLASS));

        controller.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    /**
     * Reads only attached children, and each one must contain a tvPlatformName TextView.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvPlatformName)).getText().toString());
        }
        return names;
    }

    /** The names of the comment host's first page of 4 websites, as the host lists them. */
    private static List<String> firstWebsites() throws Exception {
        // Form POST with offset 0 and limit 4 asks for the first four websites.
        Request request = new Request.Builder().url(LocalServer.get().httpBase() + "api/websiteInformation/list")
                .post(new FormBody.Builder().add("offset", "0").add("limit", "4").build()).build();
        // try-with-resources closes the response body after reading.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
            List<String> names = new ArrayList<>();
            // Names are taken in order from data.records, so the list keeps the host's order.
            for (JsonElement w : body.getAsJsonObject("data").getAsJsonArray("records")) {
                names.add(w.getAsJsonObject().get("name").getAsString());
            }
            return names;
        }
    }
}
