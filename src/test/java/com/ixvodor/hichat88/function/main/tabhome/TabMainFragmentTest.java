/*
 * Tests the home tab of MainActivity. The first test seeds a banner of type 6 and two quick
 * functions, one whose target is the code "ZBJZ" and one whose target is a URL. It selects the
 * home tab and flushes fragment transactions, then waits for the quick list and banner to appear.
 * Each item and the banner must start its screen, and the avatar must start the personal centre.
 * The second test detaches and reattaches the home fragment and checks that its view is built
 * again. Both close the ChatSocketManage socket after teardown, so it is not left open into later
 * tests.
 */
package com.ixvodor.hichat88.function.main.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.anchorfamily.AnchorFamilyActivity;
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity;
import com.ixvodor.hichat88.function.main.MainActivity;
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

@RunWith(RobolectricTestRunner.class)
public class TabMainFragmentTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** The home tab shows the server's entry banners and quick menu; each opens its screen, the avatar the personal centre. */
    @Test
    public void homeShowsBannersAndQuickMenuThatOpenTheirScreens() {
        // The banner's link is the URL that a tap on image_1 must pass as the "url" extra.
        LocalServer.get().addBanner(6, null, "t8 entry", "https://t8.example/e.png", "https://t8.example/entry", null);
        // This item's target is a code rather than a URL, and the test expects it to open
        // AnchorFamilyActivity. A URL target opens the web view instead.
        LocalServer.get().addQuickFunction("t8 family", "https://t8.example/f.png", "ZBJZ");
        LocalServer.get().addQuickFunction("t8 web", "https://t8.example/w.png", "https://t8.example/web");
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13908000021", "pw123456"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = controller.get();
        // The click commits a fragment transaction, and executePendingTransactions runs it
        // immediately so the tab's views exist before they are looked up.
        main.findViewById(R.id.rb_main).performClick();
        main.getSupportFragmentManager().executePendingTransactions();

        RecyclerView quick = main.findViewById(R.id.rv_quick);
        // The test waits for both the last quick item and a visible banner, so every later lookup
        // finds its view.
        LocalServer.waitFor(() -> item(quick, "t8 web") != null && main.findViewById(R.id.image_1).getVisibility() == View.VISIBLE);
        item(quick, "t8 family").performClick();
        // next consumes the started Intent, so each assertion sees only the Intent started by the
        // click just before it.
        assertEquals(AnchorFamilyActivity.class.getName(), next(main).getComponent().getClassName());
        item(quick, "t8 web").performClick();
        Intent web = next(main);
        assertEquals(ActivityLinksWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://t8.example/web", web.getStringExtra("url"));

        main.findViewById(R.id.image_1).performClick();
        assertEquals("https://t8.example/entry", next(main).getStringExtra("url"));
        main.findViewById(R.id.head_iv).performClick();
        assertEquals(PersonalCenterActivity.class.getName(), next(main).getComponent().getClassName());

        controller.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    /** The home tab's view is made again (detached and attached) while the fragment lives on: the page comes back. */
    @Test
    public void homeViewMadeAgainComesBack() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13908000193", "pw123456"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_main).performClick();
        FragmentManager fragments = main.getSupportFragmentManager();
        fragments.executePendingTransactions();
        // The home fragment is tagged with its class's simple name, which is how it is found here.
        Fragment home = fragments.findFragmentByTag(TabMainFragment.class.getSimpleName());

        // commitNow runs each step synchronously. Detach destroys the fragment's view, and attach
        // creates it again while the same fragment instance lives on.
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        // getView returns the newly made view, and finding rv_quick in it shows the layout was
        // inflated again.
        assertNotNull(home.getView().findViewById(R.id.rv_quick));

        controller.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    private static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Only children the RecyclerView has laid out are searched, and the whole name must match
     * tv_name. Otherwise it returns null.
     */
    private static View item(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
