/*
 * WebViewClient that walks a sign-in flow and reports its outcome through Callback.
 * shouldOverrideUrlLoading loads each navigation itself and watches two prefixes. A URL under
 * params.tokenUrl is remembered, and a later URL under params.homePageUrl ends the flow with that
 * URL's cookies, or as cancelled if no token URL was seen.
 */
package com.calbevel.ink.metro.module.login.ui

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import uicomponents.model.auth.AppleSignInParams

class AppleSignInClient(
    private val params: AppleSignInParams,
    private val callback: Callback,
) : WebViewClient() {
    interface Callback {
        fun hideProgress()
        fun showProgress()
        fun onSignInSucceeded(cookies: String, domain: String)
        fun onSignInFailed(errorMessage: String)
        fun onCancelled()
    }

    // Token URL seen during the flow; its cookies are reported once the home page is reached
    @Volatile
    private var cookieSourceUrl = ""

    /**
     * Progress is hidden only after a page whose URL contains the Apple ID host finishes loading.
     */
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        if (url.contains("appleid.apple.com")) {
            callback.hideProgress()
        }
    }

    /**
     * Progress is shown only when the started URL equals params.url exactly, not on later
     * redirects.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (url == params.url) {
            callback.showProgress()
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // Only a resource error for the main frame ends the flow as a failure.
        if (request?.isForMainFrame == true) {
            callback.onSignInFailed(error?.description?.toString() ?: "")
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // HTTP errors fail the flow only for the sign-in URL itself; errors on other resources are
        // ignored.
        if (request?.url.toString() == params.url) {
            callback.onSignInFailed(errorResponse?.reasonPhrase ?: "")
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
        callback.onSignInFailed(error.toString())
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        val url = request.url.toString()
        when {
            url.startsWith(params.tokenUrl) -> cookieSourceUrl = url
            url.startsWith(params.homePageUrl) && cookieSourceUrl.isNotBlank() -> {
                with(CookieManager.getInstance()) {
                    // Cookies are flushed to persistent storage before the token URL's cookies are
                    // read; a missing host becomes an empty domain.
                    flush()
                    val cookies = getCookie(cookieSourceUrl)
                    val domain = Uri.parse(cookieSourceUrl).host ?: ""
                    // No cookie for the token URL counts as a failure with an empty message.
                    if (cookies == null) {
                        callback.onSignInFailed("")
                    } else {
                        callback.onSignInSucceeded(cookies, domain)
                    }
                }
                return true
            }

            // Reaching the home page with no recorded token URL is treated as the user backing
            // out.
            url.startsWith(params.homePageUrl) -> {
                callback.onCancelled()
                return true
            }
        }
        // All other navigations are loaded by this client itself, and returning true suppresses
        // the default handling.
        view.loadUrl(url)
        return true
    }

    companion object
}
