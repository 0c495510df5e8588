/*
 * Starts BaseWebViewActivity with title and url extras and checks that both arrive. The title is
 * read back from the title bar, and the url from the WebView shadow's record of the last load.
 */
package com.evnetor.baseframe.view.webview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;

import com.evnetor.baseframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    /**
     * Started as PersonalCenterActivity's "about" row and PromptPrivacyDialog start it: the title
     * goes on the title bar and the url is loaded.
     */
    @Test
    public void showsTitleAndLoadsUrlFromIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class);
        intent.putExtra("title", "隐私政策");
        // Robolectric's WebView records loaded urls without fetching them, so nothing has to
        // listen at this loopback address.
        intent.putExtra("url", "http://127.0.0.1:8080/privacy.html");

        // setup drives create, start and resume, so the extras have been read before the asserts.
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();

        assertEquals("隐私政策", activity.getTitleBar().getTitle());
        WebView webView = activity.findViewById(R.id.base_web_view);
        assertEquals("http://127.0.0.1:8080/privacy.html", Shadows.shadowOf(webView).getLastLoadedUrl());
    }
}
