/*
 * A fragment that shows web content in a PSObservableWebView, loaded either from a URL or from
 * inline HTML with that URL as base. setupViews finds the views and configures settings, clients,
 * scroll callbacks and cookies. onActivityCreated sets the cache folder and starts the load. While
 * online, intercepted http(s) requests load normally, and a copy of each is fetched through the
 * request queue and saved under a SHA-1 file name. While offline, those copies, or notices for
 * YouTube and Facebook embeds, are served instead. Outcomes go to two LoadingCallback listeners
 * and to the FragmentInterface progress reporter, and a 10-second timer reports a timeout for the
 * "webview" content type.
 */
package com.sollario.reader_sdk.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.MobileAds;
import com.sollario.downloads.RequestQueueSingleton;
import com.sollario.downloads.cache.CacheEntryRequest;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.listener.FragmentInterface;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.observablewebview.PSObservableWebView;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.reader_sdk.util.Consts;
import com.sollario.utilities.FileManipUtils;
import com.sollario.utilities.MiscUtils;
import com.sollario.utilities.NetworkUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.HttpHeaderParser;

public class WebViewFragment extends BaseContentFragment {

    private static final String TAG = "PS_" + WebViewFragment.class.getSimpleName();
    /**
     * Bundle keys read by setupArguments; the other keys are applied only when ARGS_URL holds a
     * non-empty string.
     */
    public static final String ARGS_URL = "url";
    public static final String ARGS_HTML_CONTENT = "htmlContent";
    public static final String ARGS_DISABLE_REDIRECT_PROMPT = "disableRedirectPrompt";
    /**
     * Defaults to "html". The value "webview" turns off request interception in getResponse and
     * arms the loading timeout in onPageStarted.
     */
    public static final String ARGS_CONTENT_TYPE = "arg_contentType";
    public static final String ARGS_ENABLE_COOKIES = "arg_enableCookies";

    protected ViewGroup mOfflineView;
    protected PSObservableWebView mWebView;
    protected String mUrl;
    /**
     * When non-null, loadUrl renders this markup with mUrl as base URL instead of fetching mUrl.
     */
    protected String mHtmlContent;
    protected String mContentType;
    protected boolean mDisableRedirectPrompt;
    /**
     * Cache directory ending in "/", set in onActivityCreated; getResponse appends file names
     * straight onto it.
     */
    protected String mCachePath;
    /**
     * Receives fragment-level outcomes: loaded(true) in onActivityCreated, and failed() on timeout
     * or on errors in setup and interception. onDestroy clears it.
     */
    private LoadingCallback mWebViewLoadListener;
    /**
     * Receives page-level outcomes: loaded(true) from pageFinished, and failed() when the page
     * callbacks throw.
     */
    private LoadingCallback mWebViewContentLoadListener;
    /**
     * Template from resources with a {CONTENTS} placeholder, set in setupComponents and filled in
     * for offline embed notices.
     */
    protected String mWebViewOffline;
    /**
     * Reset to false by loadContent, set to true by pageFinished, and read by the timeout runnable
     * to decide whether the load stalled.
     */
    private boolean mLoaded = false;
    protected boolean mForceEnableCookies = false;

    /**
     * Posted 10 s after each page start for "webview" content. It reports TIMEOUT only if
     * pageFinished has not run since the last loadContent, and catches everything because it runs
     * from a handler with no caller to catch for it.
     */
    private final Runnable mLoadingTimeoutRunner = new Runnable() {
        @Override
        public void run() {
            try {
                if (!mLoaded) {
                    if (mWebViewLoadListener != null) {
                        mWebViewLoadListener.failed(new ContentException(ContentException.Reason.TIMEOUT, TAG));
                    }
                }
            } catch (Throwable t) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
    };

    /**
     * Reads "popupfontsize" from the private "user_preferences" store and applies it as WebView
     * text zoom in percent. The default 120 gives text at 120% of normal size; a stored 150 gives
     * 150%. It is public, so it can be called again after the preference changes.
     */
    public void adjustFontSize() {
        try {
            if (usable()) {
                SharedPreferences prefs = getActivity().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
                int fontSize = prefs.getInt("popupfontsize", 120);
                mWebView.getSettings().setTextZoom(fontSize);
            }
        } catch (Throwable t) {
            ContentException cE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cE.setInternalException(t);
            ReaderManager.reportError(cE);
        }
    }

    /**
     * Hook for subclasses. A non-null result replaces the WebView's own load in
     * shouldInterceptRequest; the default delegates to getResponse.
     */
    protected WebResourceResponse allowAppIntercept(WebView view, String url) {
        return getResponse(url);
    }

    @Override
    public int getLayout() {
        return R.layout.ps_webview_fragment;
    }

    /**
     * Takes the extension with MimeTypeMap.getFileExtensionFromUrl and fixes the types for
     * scripts, fonts and SVG. Other extensions come from the platform table, which can yield null.
     * For example, "…/b.woff2?v=1" gives extension "woff2" and so "application/font-woff2".
     */
    public String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            switch (extension) {
                case "js":
                    type = "text/javascript";
                    break;
                case "woff":
                    type = "application/font-woff";
                    break;
                case "woff2":
                    type = "application/font-woff2";
                    break;
                case "ttf":
                    type = "application/x-font-ttf";
                    break;
                case "eot":
                    type = "application/vnd.ms-fontobject";
                    break;
                case "svg":
                    type = "image/svg+xml";
                    break;
                default:
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    break;
            }
        }
        return type;
    }

    /**
     * Returns a response for the WebView to use, or null to let it load the URL itself. Online, it
     * always returns null but queues a background fetch that saves a copy. Offline, it serves a
     * saved copy or an embed notice when one applies.
     */
    @Nullable
    protected WebResourceResponse getResponse(String url) {
        try {
            // Interception is skipped entirely for the "webview" content type and when the
            // fragment is not usable.
            if (usable() && !"webview".equals(mContentType)) {
                Uri uri = Uri.parse(url);
                // Any request whose last path segment contains "favicon" gets an empty image/png
                // response, so it never reaches the network or the cache.
                if (uri.getLastPathSegment() != null && uri.getLastPathSegment().contains("favicon")) {
                    return new WebResourceResponse("image/png", null, null);
                }

                // Only schemes beginning with "http" are handled. A URL with no scheme throws
                // here; the outer catch reports it to mWebViewLoadListener and null is returned.
                if (uri.getScheme().startsWith("http")) {
                    if (Consts.isDebug) {
                        Log.w(TAG, "Requested: " + url);
                    }

                    // The fetch runs beside the WebView's own load; the callback writes the file
                    // later, after this method has already returned null.
                    if (NetworkUtils.isConnected(getActivity())) {
                        // Online: fetch the resource and store a copy in the web cache folder
                        CacheEntryRequest request = new CacheEntryRequest(url, false, (responseUrl, networkCacheResponse) -> {
                            // Re-checks usable() because the fragment may be gone by the time the
                            // network response arrives.
                            if (usable() && networkCacheResponse != null) {
                                try {
                                    File folder = new File(mCachePath);
                                    // Creates the webcache folder on first use; mkdirs does
                                    // nothing if it already exists.
                                    folder.mkdirs();

                                    // The file name is the SHA-1 of the URL the callback reports,
                                    // not of the string passed to getResponse.
                                    String filePath = folder.getCanonicalPath() + "/" + MiscUtils.toSHA1(responseUrl.getBytes());
                                    // Only a Content-Type containing "octet-stream" is written as
                                    // raw bytes; any other response is decoded as text with the
                                    // charset parsed from its headers.
                                    if (networkCacheResponse.responseHeaders != null && networkCacheResponse.responseHeaders.size() > 0
                                            && networkCacheResponse.responseHeaders.containsKey("Content-Type")
                                            && !TextUtils.isEmpty(networkCacheResponse.responseHeaders.get("Content-Type"))
                                            && networkCacheResponse.responseHeaders.get("Content-Type").contains("octet-stream")
                                    ) {
                                        String type = networkCacheResponse.responseHeaders.get("Content-Type");
                                        if (!TextUtils.isEmpty(type) && type.contains("octet-stream")) {
                                            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                                            fileOutputStream.write(networkCacheResponse.data);
                                            fileOutputStream.flush();
                                            fileOutputStream.close();
                                            File newFile = new File(filePath);

                                            // Hands the response to
                                            // RequestQueueSingleton.fileWasGood on a
                                            // PSThreadManager task named "getResponse", off the
                                            // callback thread.
                                            PSThreadManager.getInstance().submit(() -> {
                                                RequestQueueSingleton.getInstance().fileWasGood(responseUrl, networkCacheResponse);
                                            }, "getResponse");
                                        }
                                    } else {

                                        // Volley's parseCharset takes the charset from
                                        // Content-Type and falls back to ISO-8859-1. The
                                        // OutputStreamWriter then writes with the platform
                                        // default, so a Latin-1 body is stored re-encoded in the
                                        // default charset.
                                        String content = new String(networkCacheResponse.data, HttpHeaderParser.parseCharset(networkCacheResponse.responseHeaders));
                                        FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                                        OutputStreamWriter outputWriter = new OutputStreamWriter(fileOutputStream);
                                        outputWriter.write(content);
                                        outputWriter.flush();
                                        fileOutputStream.flush();
                                        outputWriter.close();
                                        fileOutputStream.close();
                                        File newFile = new File(filePath);
                                    }

                                    // Reports the cached response through fileWasGood on a worker,
                                    // as above.
                                    PSThreadManager.getInstance().submit(() -> {
                                        RequestQueueSingleton.getInstance().fileWasGood(responseUrl, networkCacheResponse);
                                    }, "getResponse");
                                } catch (Throwable t) {
                                    ContentException cE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    cE.setInternalException(t);
                                    ReaderManager.reportError(cE);
                                }
                            }
                        }, null);

                        RequestQueueSingleton.getInstance().addToRequestQueue(request);
                    } else {
                        // The offline lookup key is the SHA-1 of the requested URL after turning
                        // "%20" into a space and "&" into "&amp;"; it is appended straight to
                        // mCachePath, which ends with a slash.
                        String md5 = MiscUtils.toSHA1(url.replace("%20", " ").replace("&", "&amp;").getBytes());

                        // This branch only reads files. It does nothing when the hashed name is
                        // missing, unless one of the embed cases below matches.
                        File file = new File(mCachePath + md5);
                        if (file.exists()) {
                            InputStream inputStream = new FileInputStream(file);
                            // The type comes from the suffix of the whole URL, so "app.js?v=2"
                            // ends in "2" and is served as "application/octet-stream".
                            String mimeType = (url.endsWith(".js") ? "application/javascript" : (url.endsWith(".css") ? "text/css" : "application/octet-stream"));

                            // Scripts and stylesheets are read back as a string and re-encoded
                            // with the default charset, so the stream matches the "UTF-8" declared
                            // below.
                            if ((url.endsWith(".js") || url.endsWith(".css"))) {
                                String content = FileManipUtils.loadFileAsString(getActivity(), file.getCanonicalPath());
                                inputStream = new ByteArrayInputStream(content.getBytes());
                            }

                            // Adds "Access-Control-Allow-Origin: *" so pages of any origin can use
                            // cached resources as if cross-origin access were granted.
                            Map<String, String> headers = new HashMap<>();
                            headers.put("Access-Control-Allow-Origin","*");

                            return new WebResourceResponse(mimeType, "UTF-8", 200, "OK", headers, inputStream);
                        }
                        // With no saved copy, YouTube and Facebook embeds get inline HTML built
                        // from mWebViewOffline with a service-specific string for {CONTENTS}. Any
                        // other uncached URL falls through to null.
                        if (url.contains("youtube.com/embed/")) {
                            String result = "<div class=\"summary\">" + mWebViewOffline.replace("{CONTENTS}", getResources().getString(R.string.webview_offline_youtube)) + "</div>";
                            InputStream stream = new ByteArrayInputStream(result.getBytes());
                            return new WebResourceResponse("text/html", "utf-8", stream);
                        } else if (url.contains("facebook.com/plugins")) {
                            String result = "<div class=\"summary\">" + mWebViewOffline.replace("{CONTENTS}", getResources().getString(R.string.webview_offline_facebook)) + "</div>";
                            InputStream stream = new ByteArrayInputStream(result.getBytes());
                            return new WebResourceResponse("text/html", "utf-8", stream);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Interception errors go to the load listener, and null is returned so the WebView
            // still tries the request itself.
            if (mWebViewLoadListener != null) {
                mWebViewLoadListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
        return null;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public LoadingCallback getWebViewContentLoadListener() {
        return mWebViewContentLoadListener;
    }

    public LoadingCallback getWebViewLoadListener() {
        return mWebViewLoadListener;
    }

    @Override
    public void loadContent() {
        try {
            // Resetting the flag first makes the timeout measure this load, not an earlier
            // finished one.
            mLoaded = false;

            loadUrl();
        } catch (Throwable t) {
            ContentException cE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cE.setInternalException(t);
            ReaderManager.reportError(cE);
        }
    }

    /**
     * loadCompleted runs as soon as the load is issued. The page actually finishes later, in
     * pageFinished.
     */
    protected void loadUrl() {
        try {
            if (mHtmlContent == null) {
                mWebView.loadUrl(mUrl);
            } else {
                // Using mUrl as base URL makes relative links in the markup resolve to absolute
                // URLs, which then pass through shouldInterceptRequest.
                mWebView.loadDataWithBaseURL(mUrl, mHtmlContent, "text/html", "utf-8", null);
            }
            loadCompleted();
        } catch (Throwable t) {
            ContentException cE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cE.setInternalException(t);
            ReaderManager.reportError(cE);
        }
    }

    /**
     * The load listener hears loaded(true) before any content loads. The cache path must be set
     * before loadContent, because intercepted requests build file paths from it, such as
     * "<cacheDir>/webcache/".
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {

            if (mWebViewLoadListener != null) {
                mWebViewLoadListener.loaded(true);
            }

            try {
                mCachePath = getActivity().getCacheDir() + "/webcache/";
            } catch (Throwable t) {
                ContentException cE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                cE.setInternalException(t);
                ReaderManager.reportError(cE);
            }

            loadContent();
        } catch (Throwable t) {
            ContentException cE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cE.setInternalException(t);
            ReaderManager.reportError(cE);
        }
    }

    @Override
    public void onDestroy() {
        // Only the load listener is dropped; the content listener stays set through destruction.
        mWebViewLoadListener = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Cancels a pending timeout so a paused fragment does not report TIMEOUT. onResume does
        // not re-arm it; only the next onPageStarted does.
        try {
            if (mUIHandler != null) {
                mUIHandler.removeCallbacks(mLoadingTimeoutRunner);
            }
        } catch (Throwable t) {
            ContentException cE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cE.setInternalException(t);
            ReaderManager.reportError(cE);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing while offline. When connected, it reloads and hides the offline container.
     */
    public void onRetryClicked(View view) {
        try {
            if (mWebView != null) {
                if (NetworkUtils.isConnected(mWebView.getContext())) {
                    loadContent();
                    showHideView(mOfflineView, View.GONE);
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    protected boolean overrideUrl(WebView view, Uri uri) {
        try {
            if (mDisableRedirectPrompt) {
                return true;
            } else if (uri.getScheme().startsWith("market")) {
                if (uri.getAuthority().contains("details") || uri.getAuthority().contains("launch")) {
                    String packageName = uri.getQueryParameter("id");
                    PSUtils.openAppOrStore(view.getContext(), packageName, uri.toString());

                    getActivity().finish();
                    return true;
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }

        return false;
    }

    /**
     * Empty hook, called from the WebViewClient's onScaleChanged, for subclasses to override.
     */
    protected void onScaleChanged(WebView view, float oldScale, float newScale) {

    }

    /**
     * Empty hook wired to the PSObservableWebView over-scroll callback in setupWebScrollListener.
     */
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

    }

    /**
     * Setting mLoaded makes any pending timeout a no-op. Progress is reported as 100 with the flag
     * true, while onProgressChanged reports intermediate values with false.
     */
    protected void pageFinished(WebView view, String url) {
        try {
            mLoaded = true;

            if (mWebViewContentLoadListener != null) {
                mWebViewContentLoadListener.loaded(true);
            }

            FragmentInterface fragmentInterface = getFragmentInterface();
            if (fragmentInterface != null) {
                fragmentInterface.reportProgress(100, true);
            }
        } catch (Throwable t) {
            ContentException cE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cE.setInternalException(t);
            ReaderManager.reportError(cE);
        }
    }

    @Override
    public boolean decrypt() {
        return true;
    }

    public void setWebViewContentLoadListener(LoadingCallback webViewContentLoadListener) {
        mWebViewContentLoadListener = webViewContentLoadListener;
    }

    public void setWebViewLoadListener(LoadingCallback webViewLoadListener) {
        mWebViewLoadListener = webViewLoadListener;
    }

    @Override
    public void setupArguments(Bundle args) {
        super.setupArguments(args);

        if (args != null) {
            try {
                String url = args.getString(ARGS_URL);
                if (!TextUtils.isEmpty(url)) {
                    mUrl = url;
                    mDisableRedirectPrompt = args.getBoolean(ARGS_DISABLE_REDIRECT_PROMPT);
                    mHtmlContent = args.getString(ARGS_HTML_CONTENT, null);
                    mContentType = args.getString(ARGS_CONTENT_TYPE, "html");
                    mForceEnableCookies = args.getBoolean(ARGS_ENABLE_COOKIES, false);
                }
            } catch (Throwable t) {
                ContentException cE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                cE.setInternalException(t);
                ReaderManager.reportError(cE);
            }
        }
    }

    @Override
    public void setupComponents() {
        super.setupComponents();

        try {
            // If this lookup fails, mWebViewOffline stays null, and the offline embed branch of
            // getResponse throws into its own catch.
            mWebViewOffline = getResources().getString(R.string.webview_offline);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    protected void setupCookies() {
        try {
            if (mForceEnableCookies) {
                CookieManager.getInstance().acceptThirdPartyCookies(mWebView);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Fills the offline texts and wires the retry container to onRetryClicked. Each missing child
     * view is skipped on its own.
     */
    public void setupOfflineView() {
        try {
            if (mOfflineView != null) {
                TextView offlineText1 = (TextView) mOfflineView.findViewById(R.id.offlineText1);
                if (offlineText1 != null) {
                    offlineText1.setText(R.string.webview_offline_text1);
                }

                TextView offlineText2 = (TextView) mOfflineView.findViewById(R.id.offlineText2);
                if (offlineText2 != null) {
                    offlineText2.setText(R.string.webview_offline_text2);
                }

                ViewGroup retryButton = (ViewGroup) mOfflineView.findViewById(R.id.offlineRetryContainer);
                if (retryButton != null) {
                    TextView offlineRetry = (TextView) retryButton.findViewById(R.id.offlineRetryText);
                    if (offlineRetry != null) {
                        offlineRetry.setText(R.string.webview_offline_retry);
                    }
                    retryButton.setOnClickListener(this::onRetryClicked);
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void setupViews(View root) {
        super.setupViews(root);

        try {
            mOfflineView = (ViewGroup) root.findViewById(R.id.webViewOfflineContainer);
            setupOfflineView();
            mWebView = (PSObservableWebView) root.findViewById(R.id.webView);
            setupWebSettings();
            setupWebViewClient();
            setupWebChromeClient();
            setupWebScrollListener();
            setupCookies();
        } catch (Throwable t) {
            ContentException cE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cE.setInternalException(t);
            ReaderManager.reportError(cE);
        }
    }

    /**
     * Forwards each progress change to the fragment interface with the flag false; only
     * pageFinished reports true.
     */
    protected void setupWebChromeClient() {
        try {
            WebChromeClient webChromeClient = new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    FragmentInterface fragmentInterface = getFragmentInterface();
                    if (fragmentInterface != null) {
                        fragmentInterface.reportProgress(newProgress, false);
                    }
                }
            };

            mWebView.setWebChromeClient(webChromeClient);
        } catch (Throwable t) {
            if (mWebViewLoadListener != null) {
                mWebViewLoadListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
    }

    /**
     * Routes the PSObservableWebView scroll and over-scroll callbacks to the overridable hooks
     * onWebViewScroll and onOverScrolled.
     */
    protected void setupWebScrollListener() {
        try {
            if (mWebView != null) {
                mWebView.setOnScrollChangedCallback(this::onWebViewScroll);
                mWebView.setOnOverScrolledCallback(this::onOverScrolled);
            }
        } catch (Throwable t) {
            ContentException cE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cE.setInternalException(t);
            ReaderManager.reportError(cE);
        }
    }

    /**
     * Empty hook receiving new and old scroll positions from the WebView, for subclasses to
     * override.
     */
    protected void onWebViewScroll(int l, int t, int oldl, int oldt) {

    }

    /**
     * Cache mode is chosen once, at setup, from connectivity: offline uses LOAD_CACHE_ELSE_NETWORK
     * over the WebView's own HTTP cache, which is separate from the webcache folder. The view is
     * also registered with Google Mobile Ads, and the font zoom is applied last.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void setupWebSettings() {
        try {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setAllowFileAccess(true);
            if (!NetworkUtils.isConnected(getActivity())) {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);

            MobileAds.registerWebView(mWebView);

            adjustFontSize();
        } catch (Throwable t) {
            if (mWebViewLoadListener != null) {
                mWebViewLoadListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
    }

    /**
     * Installs one client that ties page events, interception and navigation to the fragment's
     * overridable methods.
     */
    protected void setupWebViewClient() {
        try {
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    try {
                        pageFinished(view, url);
                    } catch (Throwable t) {
                        if (mWebViewContentLoadListener != null) {
                            mWebViewContentLoadListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    try {
                        // The timer is armed only for "webview" content. Removing it first keeps
                        // at most one pending, and each page start restarts the 10,000 ms window:
                        // a start at 0 s and a redirect start at 3 s move the deadline to 13 s.
                        if ("webview".equals(mContentType)) {
                            if (mUIHandler != null) {
                                mUIHandler.removeCallbacks(mLoadingTimeoutRunner);
                                mUIHandler.postDelayed(mLoadingTimeoutRunner, 10000L);
                            }
                        }
                    } catch (Throwable t) {
                        if (mWebViewContentLoadListener != null) {
                            mWebViewContentLoadListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                }

                @Override
                public void onScaleChanged(WebView view, float oldScale, float newScale) {
                    super.onScaleChanged(view, oldScale, newScale);
                    WebViewFragment.this.onScaleChanged(view, oldScale, newScale);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    try {
                        WebResourceResponse response = allowAppIntercept(view, url);
                        if (response != null) {
                            return response;
                        }
                    } catch (Throwable t) {
                        ContentException cE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        cE.setInternalException(t);
                        ReaderManager.reportError(cE);
                    }
                    return super.shouldInterceptRequest(view, url);
                }

                // Both the request-based and the String overloads route to overrideUrl, so
                // navigation is handled the same way on old and new platform levels; on an
                // exception, super decides.
                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    try {
                        return overrideUrl(view, request.getUrl());
                    } catch (Throwable t) {
                        ContentException cE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        cE.setInternalException(t);
                        ReaderManager.reportError(cE);
                    }

                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        return overrideUrl(view, Uri.parse(url));
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void showHideWebView(boolean show) {
        showHideView(mWebView, show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Acts only when the layout has an offline container; otherwise the WebView stays as it is.
     */
    public void showOfflineView() {
        try {
            if (mOfflineView != null) {
                showHideWebView(false);
                showHideView(mOfflineView, View.VISIBLE);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }
}
