/*
 * WebView subclass whose page events are passed to caller-supplied lambdas through the nested
 * client that setCallbacks installs. No lambda is called until setCallbacks has run. The client
 * holds a reference back to this view, so each time a page finishes it can read the olympics flag
 * and run the client's script in the page. The flag is read when the page finishes, so
 * setHasOlympicsIframeEnable works whether it is called before or after setCallbacks.
 */
package com.calbevel.ink.metro.common.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

class CustomWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Defaults to false, so no script is evaluated until a caller turns it on.
     */
    private var olympicsIframeEnabled: Boolean = false

    /**
     * Forwards WebViewClient events to the lambdas it receives, while keeping the platform's
     * default behaviour by calling super first.
     */
    class PageEventClient(
        private val onPageStartedCallback: (WebView?) -> Unit,
        private val onPageFinishedCallback: (WebView?, String?) -> Unit,
        private val customWebView: CustomWebView,
        private val javascript: String,
        private val shouldOverrideUrlLoadingCallback: (WebView?, String) -> Boolean,
        private val onErrorCallback: () -> Unit,
        private val shouldInterceptRequestCallback: (view: WebView?, request: WebResourceRequest?) -> Unit
    ) : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(
                view,
                url
            )
            // A null view skips both the callback and the script, and a null url reaches the
            // callback as an empty string.
            view?.let {
                onPageFinishedCallback(view, url.orEmpty())
                if (customWebView.olympicsIframeEnabled) {
                    customWebView.evaluateScriptIfEnabled(javascript)
                }
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(
                view,
                url,
                favicon
            )
            // Nothing is reported when the view is null.
            view?.let {
                onPageStartedCallback(it)
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(
                view,
                request,
                error
            )
            // The callback gets no details about which request failed or why.
            onErrorCallback()
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(
                view,
                request,
                errorResponse
            )
            // HTTP error responses reach the same error callback as network failures, so the
            // caller cannot tell the two apart.
            onErrorCallback()
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // The callback only observes the request and cannot supply a response. WebView calls
            // this method on a background thread, so the callback runs there too.
            view?.let { notNullView ->
                request?.let { notNullRequest ->
                    shouldInterceptRequestCallback(
                        notNullView,
                        notNullRequest
                    )
                }
            }
            return super.shouldInterceptRequest(
                view,
                request
            )
        }

        /**
         * The older overload gets no request object, so every URL is passed to the callback
         * without the gesture check.
         */
        @Suppress("OverridingDeprecatedMember", "DeprecatedCallableAddReplaceWith")
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
            shouldOverrideUrlLoadingCallback(view, url)

        /**
         * Returning false lets the WebView load the URL itself; a true result from the callback
         * means the app has handled the navigation.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // Only navigations triggered by a user gesture are passed to the callback
            if (!request.hasGesture()) return false
            return shouldOverrideUrlLoadingCallback(view, request.url.toString())
        }
    }

    fun setCallbacks(
        onPageStarted: (WebView?) -> Unit,
        onPageFinished: (WebView?, String?) -> Unit,
        shouldOverrideUrlLoading: (WebView?, String) -> Boolean,
        shouldInterceptRequest: (WebView?, WebResourceRequest?) -> Unit,
        onError: () -> Unit,
        js: String
    ) {
        // Each call replaces the previous client, so callbacks from an earlier call stop receiving
        // events.
        webViewClient = PageEventClient(
            onPageStarted,
            onPageFinished,
            this,
            js,
            shouldOverrideUrlLoading,
            onError,
            shouldInterceptRequest
        )
    }

    /**
     * The null callback discards whatever value the script returns.
     */
    private fun evaluateScriptIfEnabled(javascript: String) {
        if (olympicsIframeEnabled) evaluateJavascript(
            javascript,
            null
        )
    }

    /**
     * This can be changed at any time, and it takes effect on the next page finish.
     */
    fun setHasOlympicsIframeEnable(hasIframeEnabled: Boolean) {
        olympicsIframeEnabled = hasIframeEnabled
    }

    /**
     * The lambda runs with the view's settings as its receiver, for example setupWebViewSettings {
     * javaScriptEnabled = true }.
     */
    fun setupWebViewSettings(webSettings: WebSettings.() -> Unit) {
        settings.webSettings()
    }
}
