/*
 * Wraps another WebViewClient and forwards to it only the load errors whose URL equals errorUrl;
 * every other error reaches just the base class. Once such an error is forwarded, errorReported
 * stays set for the life of this object and stops later onPageFinished calls from reaching the
 * wrapped client, so an error reported before the page finishes hides that finish. Navigations
 * started by a user gesture go to the delegate's onEmbedLinkClick instead of loading, but only
 * when a delegate was given.
 */
package unnamed

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.calbevel.ink.metro.module.article.ui.adapter.IframeViewHolder

class DelegatingWebViewClient(
    private val wrappedClient: WebViewClient,
    private val errorUrl: String?,
    private val delegate: IframeViewHolder.Delegate? = null
) : WebViewClient() {

    /**
     * Set by any of the three error callbacks on a matching URL and never cleared here.
     */
    private var errorReported = false
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        if (!errorReported) wrappedClient.onPageFinished(view, url)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // The request URL is turned into a string and compared exactly with errorUrl, so a URL
        // that differs only in a query or fragment is not forwarded.
        if (request?.url.toString() == errorUrl) {
            errorReported = true
            wrappedClient.onReceivedError(view, request, error)
        }
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        if (failingUrl != null && failingUrl == errorUrl) {
            errorReported = true
            wrappedClient.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (request.url.toString() == errorUrl) {
            errorReported = true
            wrappedClient.onReceivedHttpError(view, request, errorResponse)
        }
    }

    /**
     * Returning true cancels the WebView's own load of the link; without a gesture or a delegate,
     * the base class decides.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        if (request?.hasGesture() == true && delegate != null) {
            val url = request.url.toString()
            delegate.onEmbedLinkClick(url)
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
}
