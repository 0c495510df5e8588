/*
 * Starts DecorateActivity the way the app would to host WebViewFragment, passing the arguments
 * built by newInstance. It then checks that the WebView inside the swipe-refresh container loaded
 * the given server URL, and that the title bar shows a fixed page title rather than the title
 * argument. The local server must be running before any test, so the class-level setup starts it.
 */
package com.ixvodor.hichat88.function.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.main.DecorateActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * WebViewFragment (no caller in the app) carries @DecorateFragment, so DecorateActivity hosts it with
 * the arguments WebViewFragment.newInstance builds (title, url, needRefresh).
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    @BeforeClass
    public static void server() {
        // Touching LocalServer once before the tests start the shared server, so httpBase() has an
        // address to build the URL from.
        LocalServer.get();
    }

    @Test
    public void thePageNamedInItsArgumentsLoadsFromTheServer() {
        String url = LocalServer.get().httpBase() + "h5/discount";
        DecorateActivity.start(RuntimeEnvironment.getApplication(), WebViewFragment.class,
                WebViewFragment.newInstance("t26 page", url, true).getArguments());
        // start() only fires an intent, which Robolectric records instead of launching, so the
        // test takes it back and builds the activity from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<DecorateActivity> controller = Robolectric.buildActivity(DecorateActivity.class, intent).setup();
        DecorateActivity host = controller.get();

        ViewGroup refresh = host.findViewById(R.id.swipeRefresh);
        WebView web = null;
        // The WebView is picked out by type because the refresh container may hold other children;
        // if several match, the last one wins.
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof WebView) {
                web = (WebView) refresh.getChildAt(i);
            }
        }
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The title view sits beside the refresh layout in their shared parent. The asserted text
        // differs from the "t26 page" passed to newInstance, so the shown title does not come from
        // that argument.
        assertEquals("优惠活动", ((TextView) ((ViewGroup) refresh.getParent()).findViewById(R.id.title)).getText().toString());
        // Walking the controller through pause, stop and destroy releases the activity and its
        // WebView before the next test runs.
        controller.pause().stop().destroy();
    }
}
