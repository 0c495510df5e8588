package com.evnetor.baseframe.view.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evnetor.baseframe.R;
import com.evnetor.baseframe.base.activity.BaseActivity;

/**
 * Shows the web page whose address comes in the Intent extra "url", with the extra "title" on the
 * title bar. Links open in the same view, and back goes back in the page history before it closes
 * the screen. Subclasses add their own settings in addSettingToWebView and may load something else
 * in initData.
 */
public class BaseWebViewActivity extends BaseActivity {

    protected WebView myWebview;
    protected String url;
    protected String title;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview);
        myWebview = findViewById(R.id.base_web_view);
        progressBar = findViewById(R.id.base_web_progress);
        WebSettings settings = myWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        myWebview.setWebViewClient(new WebViewClient());
        addSettingToWebView();
        initData();
    }

    /**
     * Runs once the view has the base settings (JavaScript and DOM storage on) and before
     * initData loads the page.
     */
    public void addSettingToWebView() {
    }

    /**
     * Reads title and url from the Intent and loads the url. The load progress shows as a line
     * above the page, and without a title extra the page's own title goes on the title bar.
     */
    protected void initData() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        if (getTitleBar() != null && !TextUtils.isEmpty(title)) {
            getTitleBar().setTitle(title);
        }
        myWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (getTitleBar() != null && TextUtils.isEmpty(title)) {
                    getTitleBar().setTitle(pageTitle);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            myWebview.loadUrl(url);
        }
    }

    /**
     * Called after back went one page back in the view.
     */
    protected void webViewGoBack() {
    }

    /**
     * Called in onDestroy before the view is destroyed, for subclasses that clear its cache.
     */
    protected void clearCacheForSubActivity() {
    }

    @Override
    public void onBackPressed() {
        if (myWebview.canGoBack()) {
            myWebview.goBack();
            webViewGoBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        clearCacheForSubActivity();
        myWebview.destroy();
        super.onDestroy();
    }
}
