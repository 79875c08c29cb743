/*
 * Shows a domain listing or calculator embed as HTML loaded into the inherited web view.
 * onBindElement stores the element and onBindContent reads that stored element, so the element
 * must be bound before the content. The generated HTML is also kept so that a link click can pass
 * it to the social delegate. Once the page has loaded, a touch listener is attached that leaves
 * all touches to the web view.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleOwner
import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback
import uicomponents.model.article.DomainCalculatorElement
import uicomponents.model.article.DomainListingElement
import uicomponents.model.article.WebViewElement
import unnamed.WebViewResizerInfo
import unnamed.WebViewViewHolder
import unnamed.loadData

/**
 *  Shows a domain listing or calculator embed in a web view; link clicks are passed on to the social delegate
 */
class DomainViewHolder(
    parent: ViewGroup,
    lifecycleOwner: LifecycleOwner,
    scrollCallback: WebViewScrollStateCallback,
    private val delegate: Delegate,
    private val socialDelegate: SocialEmbedDelegate,
    private val embedExpandDelegate: EmbedExpandDelegate,
) : WebViewViewHolder(
    delegate::handleWebViewResizeEvent,
    embedExpandDelegate::isExpandable,
    embedExpandDelegate::handleExpandClick,
    scrollCallback,
    parent = parent,
    lifecycleOwner = lifecycleOwner,
    loadingString = unnamed.R.string.downloading_interactive,
    errorString = unnamed.R.string.error_loading_content
) {

    /**
     * Receives the resize events that the base holder reports through the method reference passed
     * to its constructor.
     */
    interface Delegate {
        fun handleWebViewResizeEvent(webViewResizerInfo: WebViewResizerInfo)
    }

    /**
     * Set by onBindElement; onBindContent ignores its own argument and reads this field instead.
     */
    private var currentItem: WebViewElement? = null
    /**
     * Kept after loading so that link clicks can pass the same markup as data.
     */
    private var html: String? = null

    override fun onBindContent(item: WebViewElement) {
        // Tries the listing cast first and then the calculator cast; if the stored element is
        // neither type, html is null.
        html = (currentItem as? DomainListingElement)?.formattedHtml()
            ?: (currentItem as? DomainCalculatorElement)?.formattedHtml()
        webView.loadData(html)
    }

    override fun onBindElement(element: WebViewElement) {
        currentItem = element
    }

    override fun onPageLoaded() {
        super.onPageLoaded()

        // Returning false from the listener leaves every touch event to the web view's own
        // handling.
        webView.setOnTouchListener(::consumeTouch)
    }

    override fun createWebViewClient(): WebViewClient {
        return object : ResizeWebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A request with no URL is still reported as handled, so nothing is loaded and the
                // delegate is not called.
                val url = request?.url ?: return true

                socialDelegate.handleSocialEmbedClick(
                    appName = itemView.resources.getString(unnamed.R.string.domain_embed),
                    appUrl = url.toString(),
                    data = html,
                )
                // Returning true keeps the web view from navigating itself; every link is sent to
                // the social delegate instead.
                return true
            }
        }
    }

    companion object {

        @SuppressLint("ClickableViewAccessibility")
        private fun consumeTouch(
            @Suppress("UNUSED_PARAMETER") view: View,
            @Suppress("UNUSED_PARAMETER") event: MotionEvent,
        ): Boolean = false
    }
}
