/*
 * Shows an infogram element in a web view. Binding the element stores its URL and HTML and turns
 * on dynamic height, and binding content loads that HTML into the web view. Once the page reports
 * loaded, the whole item becomes clickable and passes the stored HTML to the delegate, but only
 * when that HTML is non-blank. The stored URL is read when createWebViewClient builds the client,
 * so it only reaches the client if bindInfogram ran first.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient

import androidx.lifecycle.LifecycleOwner

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback

import uicomponents.model.article.Infogram
import uicomponents.model.article.WebViewElement

import unnamed.WebViewViewHolder
import unnamed.WebViewResizerInfo
import unnamed.DrawableResources2
import unnamed.R
import unnamed.loadData
import unnamed.DelegatingWebViewClient

/**
 * Resize events go to the delegate, and expand checks and clicks go to embedExpandDelegate. The
 * icon, strings and layout are the infogram-specific parts passed to the base holder.
 */
class InfogramViewHolder(
    parent: ViewGroup,
    lifecycleOwner: LifecycleOwner,
    delegate: Delegate,
    private val embedExpandDelegate: EmbedExpandDelegate,
    scrollCallback: WebViewScrollStateCallback
) : WebViewViewHolder(
    resizeMessageHandler = delegate::handleWebViewResizeEvent,
    embedExpandDelegate::isExpandable,
    embedExpandDelegate::handleExpandClick,
    scrollCallback,
    parent = parent,
    lifecycleOwner = lifecycleOwner,
    iconRes = DrawableResources2.ic_graph,
    loadingString = R.string.downloading_infogram,
    errorString = R.string.error_download_infogram,
    layoutRes = R.layout.article_element_embed_content
) {
    interface Delegate {
        fun handleWebViewResizeEvent(info: WebViewResizerInfo)
        /**
         * Receives the infogram HTML stored by bindInfogram.
         */
        fun onDataClick(data: String)
    }

    private val delegate = delegate

    private var infogramUrl: String? = null
    private var infogramHtml: String? = null

    /**
     * Force-unwraps infogramHtml, which is set as the click listener only after onPageLoaded has
     * checked that the HTML is non-blank.
     */
    private val onHtmlClick = { _: View -> delegate.onDataClick(infogramHtml!!) }

    override fun onBindContent(element: WebViewElement) {
        loadHtml(element as Infogram)
    }
    override fun onBindElement(element: WebViewElement) {
        bindInfogram(element as Infogram)
    }

    override fun onPageLoaded() {
        if (!infogramHtml.isNullOrBlank()) {
            itemView.setOnClickListener(onHtmlClick)
        } else {
            itemView.setOnClickListener(null)
        }
    }

    fun loadHtml(item: Infogram) {
        webView.loadData(item.html)
    }

    fun bindInfogram(item: Infogram) {
        infogramUrl = item.url
        infogramHtml = item.html
        useDynamicHeight = true
    }

    override fun createWebViewClient(): WebViewClient {
        // Wraps the base client together with infogramUrl, which is read when the client is
        // created.
        return DelegatingWebViewClient(super.createWebViewClient(), infogramUrl)
    }
}
