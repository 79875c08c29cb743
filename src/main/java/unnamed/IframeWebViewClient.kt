package unnamed

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import uicomponents.model.feeditem.NewsFeedItemModel

class IframeWebViewClient(
    private val item: NewsFeedItemModel,
    private val pageTitle: String,
    private val holder: DomainStackViewHolder,
    private val wvDomainIframe: WebView,
    private val llDomainError: LinearLayout,
) : WebViewClient() {


    /**
     * Every navigation inside the iframe becomes an article click at this holder's adapter
     * position, and returns true so the WebView itself never navigates.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        item.handleArticleClick(pageTitle, holder.adapterPosition, url)
        return true
    }

    /**
     * Handles HTTP-level errors (e.g., 404, 500) returned by the server.
     * Triggered if the response status code is not successful.
     */
    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse?,
    ) {
        // Any status other than 200, or a missing response, swaps the iframe for the error view.
        if (errorResponse == null || errorResponse.statusCode != 200) {
            wvDomainIframe.visibility = View.GONE
            llDomainError.visibility = View.VISIBLE
        }
    }

    /**
     * Handles low-level loading errors (e.g., no internet, DNS failure, SSL error).
     * Triggered when the request fails at the WebView level.
     */
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        // Unlike HTTP errors, this only hides the iframe and does not show the error view.
        wvDomainIframe.visibility = View.GONE
    }
}
