/*
 * Shows a web page in a WebView placed inside a pull-to-refresh layout, set up from the arguments
 * bundle that newInstance builds. initView reads the title, URL and refresh flag and may inflate a
 * title bar. It then creates the WebView in initWebView before loadData starts the first load. The
 * WebViewClient keeps navigation inside the view and sends main-frame failures to onLoadError,
 * which names the code through getErrorCodeString. The WebChromeClient updates the title and
 * progress bar and stores file-picker callbacks until onActivityResult answers and clears them;
 * onDestroyView tears the WebView down.
 */
package com.ixvodor.hichat88.function.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.evnetor.baseframe.base.fragment.LazyBaseFragment
import com.evnetor.baseframe.utils.LogUtil
import com.evnetor.baseframe.utils.NetworkUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.function.chatroom.DecorateFragment

//H5页面
@DecorateFragment(tag = "com.ixvodor.hichat88.function.fragment.WebViewFragment")
class WebViewFragment : LazyBaseFragment() {

    /**
     * Shown when a page starts, hidden when it finishes, and filled from 0 to 100 by
     * onProgressChanged in between.
     */
    private lateinit var mProgress: ProgressBar
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var viewStub: ViewStub
    /**
     * Read from the "url" argument; when it is null or empty, loadData does nothing, so the view
     * stays blank.
     */
    private var mUrl: String? = null
    /**
     * Stays null unless the title bar was inflated, so onReceivedTitle only changes text when a
     * bar exists.
     */
    private var title: TextView? = null
    private var urlTitle: String? = null
    /**
     * Created in initWebView from requireContext(), so it must not be touched before the fragment
     * is attached. The first access is in initWebView.
     */
    private lateinit var mWebView: WebView
    /**
     * Set by onShowFileChooser; onActivityResult answers this callback in preference to
     * mUploadMessage and then clears it.
     */
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null
    /**
     * Set by the openFileChooser variants and answered with a single Uri, or null, in
     * onActivityResult.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Request code passed to startActivityForResult; onActivityResult ignores results carrying any
     * other code.
     */
    private val FILE_RESULT_CODE = 12
    /**
     * Nullable in type, but initView always assigns a non-null value, defaulting to true.
     */
    private var needRefresh: Boolean? = true

    companion object {

        /**
         * The keys written here must match the ones initView reads, or the fragment falls back to
         * no URL and refresh enabled.
         */
        @JvmStatic
        fun newInstance(
            urlTitle: String,
            webUrl: String,
            needRefresh: Boolean
        ): WebViewFragment {
            val webViewFragment = WebViewFragment()
            val args = Bundle()
            args.putString("title", urlTitle)
            args.putString("url", webUrl)
            args.putBoolean("needRefresh", needRefresh)
            webViewFragment.arguments = args
            return webViewFragment
        }
    }

    override fun initView(inflater: LayoutInflater): View {
        val rootView = inflater.inflate(R.layout.layout_webview, null)
        urlTitle = arguments?.getString("title")
        mProgress = rootView.findViewById(R.id.progressBar)
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh)
        viewStub = rootView.findViewById(R.id.viewStub)
        // The title bar is inflated only for a non-empty title, so title remains null for untitled
        // pages.
        if(!TextUtils.isEmpty(urlTitle)){
            viewStub.layoutResource = R.layout.layout_titlebar
            viewStub.inflate()
            title = rootView.findViewById(androidx.media.R.id.title)
            // This fixed text is shown until the page reports its own title through
            // onReceivedTitle.
            title!!.text = "优惠活动"
        }
        val args = arguments
        mUrl = args?.getString("url")
        LogUtil.e("WebViewFragment:$mUrl")
        // Missing arguments or a missing key both give true.
        needRefresh = args?.getBoolean("needRefresh", true) ?: true
        // A disabled layout ignores the pull gesture, and the refresh listener is attached only
        // when refreshing is allowed.
        swipeRefresh.isEnabled = needRefresh == true
        if(needRefresh == true){
            initSwipeRefreshView()
        }
        // initWebView must run before loadData, because loadData reads mWebView, which is a
        // lateinit property.
        initWebView()
        loadData()
        return rootView
    }

    /**
     * Disables JavaScript and clears the WebView before destroy(), and calls super only after the
     * WebView is gone. Removing the layout's children first detaches the WebView from its parent.
     */
    override fun onDestroyView() {
        swipeRefresh.removeAllViews()
        mWebView.stopLoading()

        mWebView.settings.javaScriptEnabled = false
        mWebView.clearHistory()
        mWebView.clearView()
        mWebView.removeAllViews()
        mWebView.destroy()
        super.onDestroyView()
    }

    private fun initSwipeRefreshView() {
        swipeRefresh.setOnRefreshListener {
            loadData()
        }
    }

    /**
     * Serves both the first load and each pull-to-refresh; the refresh spinner is stopped later in
     * onPageFinished.
     */
    private fun loadData() {
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl!!)
        }
    }

    private fun initWebView() {
        mWebView = WebView(requireContext())
        // The WebView becomes the child of the refresh layout, which lets the pull gesture work
        // over the page.
        swipeRefresh.addView(mWebView)
        //不使用缓存
        mWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        mWebView.settings.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking all of them.
            mWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        mWebView.goForward()
        //链接在当前WebView中打开,不跳转系统浏览器
        mWebView.webViewClient = object : WebViewClient() {
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                if (Build.VERSION.SDK_INT >= 21) {
                    view?.loadUrl(request.url.toString())
                } else {
                    view?.loadUrl(request.toString())
                }
                return true
            }

            // Ends all three loading indicators: the progress bar, the refresh spinner and the
            // loading dialog.
            override fun onPageFinished(view: WebView?, url: String) {
                mProgress.visibility = View.GONE
                swipeRefresh.isRefreshing = false
                hideLoadingDialog()
            }

            // Checks connectivity on every page start; when there is no network, the error view is
            // shown.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                mProgress.visibility = View.VISIBLE
                if (NetworkUtil.isNetworkerConnect()) {
                    super.onPageStarted(view, url, favicon)
                } else {
                    onLoadError(-6)
                }
            }


            // Only main-frame responses count, so a failing image or script does not replace the
            // page. A status such as 404 matches no name in getErrorCodeString and is shown as its
            // digits.
            @RequiresApi(api = Build.VERSION_CODES.M)
            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                if (request.isForMainFrame) {
                    onLoadError(errorResponse.statusCode)
                }
            }

            // Legacy callback. On API 23 and above it returns early, so that the request-based
            // overload reports the error and it is not shown twice.
            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // handled by onReceivedError(WebView view, WebResourceRequest request,
                    // WebResourceError error)
                    return
                }
                onLoadError(errorCode)
            }

            // Subresource errors are ignored; only a failed main document calls onLoadError.
            @RequiresApi(api = Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                if (request.isForMainFrame) {
                    onLoadError(error.errorCode)
                }
            }
        }
        mWebView.webChromeClient = object : WebChromeClient() {
            // Replaces the fixed title text with the page title, but only when both the title and
            // the title bar exist.
            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                if (!TextUtils.isEmpty(title) && this@WebViewFragment.title != null) {
                    this@WebViewFragment.title?.text = title
                }
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                mProgress.max = 100
                mProgress.progress = newProgress
            }

            //旧版WebView的文件选择回调
            fun openFileChooser(valueCallback: ValueCallback<Uri>) {
                // Each variant stores the callback and opens the same image picker; the result is
                // delivered in onActivityResult.
                mUploadMessage = valueCallback
                openImageChooserActivity()
            }

            fun openFileChooser(
                valueCallback: ValueCallback<Uri>?,
                acceptType: String
            ) {
                mUploadMessage = valueCallback
                openImageChooserActivity()
            }

            override fun openFileChooser(
                valueCallback: ValueCallback<Uri>?, acceptType: String,
                capture: String?
            ) {
                mUploadMessage = valueCallback
                openImageChooserActivity()
            }

            // Returning true commits the fragment to answering filePathCallback, which
            // onActivityResult does with the picked image or null.
            override fun onShowFileChooser(
                webView: WebView, filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams
            ): Boolean {
                uploadMessageAboveL = filePathCallback
                openImageChooserActivity()
                return true
            }
        }
    }

    private fun openImageChooserActivity() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        startActivityForResult(
            Intent.createChooser(i, "Image Chooser"),
            FILE_RESULT_CODE
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != FILE_RESULT_CODE) return
        // A cancelled pick or an empty result gives null.
        val result = if (resultCode == Activity.RESULT_OK) data?.data else null
        if (uploadMessageAboveL != null) {
            // One picked image is delivered as arrayOf(uri), and a cancel is delivered as null.
            // Clearing the field afterwards ensures that a later chooser starts fresh.
            uploadMessageAboveL?.onReceiveValue(if (result != null) arrayOf(result) else null)
            uploadMessageAboveL = null
        } else {
            mUploadMessage?.onReceiveValue(result)
            mUploadMessage = null
        }
    }

    /**
     * Shows the default error view with a message followed by the code text, then hides the
     * loading dialog.
     */
    protected fun onLoadError(errorCode: Int) {
        showErrorDefaultView("您访问的页面丢失了,错误码：" + getErrorCodeString(errorCode))
        hideLoadingDialog()
    }

    /**
     * Turns known WebViewClient error constants into their names and leaves any other value as
     * decimal text; for example, HTTP status 500 becomes "500".
     */
    private fun getErrorCodeString(errorCode: Int): String {
        var result = errorCode.toString()
        when (errorCode) {
            WebViewClient.ERROR_AUTHENTICATION -> result = "ERROR_AUTHENTICATION"
            WebViewClient.ERROR_BAD_URL -> result = "ERROR_BAD_URL"
            WebViewClient.ERROR_CONNECT -> result = "ERROR_CONNECT"
            WebViewClient.ERROR_FAILED_SSL_HANDSHAKE -> result = "ERROR_FAILED_SSL_HANDSHAKE"
            WebViewClient.ERROR_FILE -> result = "ERROR_FILE"
            WebViewClient.ERROR_FILE_NOT_FOUND -> result = "ERROR_FILE_NOT_FOUND"
            WebViewClient.ERROR_HOST_LOOKUP -> result = "ERROR_HOST_LOOKUP"
            WebViewClient.ERROR_IO -> result = "ERROR_IO"
            WebViewClient.ERROR_PROXY_AUTHENTICATION -> result = "ERROR_PROXY_AUTHENTICATION"
            WebViewClient.ERROR_REDIRECT_LOOP -> result = "ERROR_REDIRECT_LOOP"
            WebViewClient.ERROR_TIMEOUT -> result = "ERROR_TIMEOUT"
            WebViewClient.ERROR_TOO_MANY_REQUESTS -> result = "ERROR_TOO_MANY_REQUESTS"
            WebViewClient.ERROR_UNKNOWN -> result = "ERROR_UNKNOWN"
            WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME -> result = "ERROR_UNSUPPORTED_AUTH_SCHEME"
            WebViewClient.ERROR_UNSUPPORTED_SCHEME -> result = "ERROR_UNSUPPORTED_SCHEME"
        }
        return result
    }
}
