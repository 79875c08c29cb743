/*
 * Shows an iframe embed in a web view and chooses one of three load paths by URL. An Omny URL is
 * turned into local HTML, a TikTok URL is changed to its embed URL, and any other URL is loaded
 * directly. setIframe stores the URL and sets the height rules before the content is bound. After
 * the page loads, TikTok embeds open the social embed handler when clicked, while other embeds get
 * a touch listener that leaves all touches to the web view. A lifecycle observer clears the
 * iframes when the owner is destroyed.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.annotation.SuppressLint
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback
import java.util.regex.Pattern
import uicomponents.core.network.NetworkMonitor
import uicomponents.model.article.Iframe
import uicomponents.model.article.WebViewElement
import uicomponents.model.extensions.appendIsMobileAppFlag
import unnamed.DelegatingWebViewClient
import unnamed.TikTokManager
import unnamed.WebViewResizerInfo
import unnamed.WebViewViewHolder

/**
 *  Shows an iframe embed in a web view
 */
class IframeViewHolder(
    parent: ViewGroup,
    private val delegate: Delegate,
    private val socialDelegate: SocialEmbedDelegate,
    private val embedExpandDelegate: EmbedExpandDelegate,
    private val tikTokManager: TikTokManager,
    private val networkMonitor: NetworkMonitor,
    lifecycleOwner: LifecycleOwner,
    scrollCallback: WebViewScrollStateCallback,
) : WebViewViewHolder(
    delegate::handleWebViewResizeEvent,
    embedExpandDelegate::isExpandable,
    embedExpandDelegate::handleExpandClick,
    scrollCallback,
    parent = parent,
    lifecycleOwner = lifecycleOwner,
    iconRes = unnamed.DrawableResources2.ic_finger,
    loadingString = unnamed.R.string.downloading_interactive,
    errorString = unnamed.R.string.error_download_interactive,
    layoutRes = unnamed.R.layout.article_element_embed_content,
) {

    /**
     * onEmbedLinkClick is reached through the DelegatingWebViewClient built in
     * createWebViewClient, which receives this delegate.
     */
    interface Delegate {
        fun onEmbedLinkClick(url: String)
        fun handleWebViewResizeEvent(webViewResizerInfo: WebViewResizerInfo)
    }

    /**
     * Each holder adds its own observer to the owner's lifecycle; ON_DESTROY is the only event
     * that clears the web view, and every other event is ignored.
     */
    init {
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> clearIframes(webView)
                    else -> Unit // NO OP
                }
            }
        })
    }

    /**
     * Read when the web view client is created, so the client keeps whatever URL was stored at
     * that moment, which may be null.
     */
    private var currentUrl: String? = null

    private fun applyAspectRatio(element: Iframe) {
        val mTypeDatawrapper = "datawrapper"
        val isDataWrapperEmbed = element.url.contains(mTypeDatawrapper)
        val isTikTokEmb = element.url.contains("www.tiktok.com")
        val defaultAspectRatio = unnamed.OmnyManager.getInstance().usesDefaultAspectRatio(element.url)

        useDynamicHeight = (isDataWrapperEmbed || isTikTokEmb) && !isExpandable(element.url)

        // The flag from the Omny manager is paired with a fixed 16:9 ratio.
        heightScaleState = unnamed.EmbedHeightSpecification(defaultAspectRatio, 16f / 9f)
    }

    /**
     * Uses the host part only; if the URL has no authority, the result is false.
     */
    private fun isOmnyUrl(url: String) = Uri.parse(url)?.authority?.contains("omny") ?: false

    private fun buildEmbedHtml(view: WebView, element: Iframe): StringBuilder {
        val pattern = "/embed?"
        var iframeSrc: String
        val ps = Pattern.compile(pattern)
        val parts = ps.split(element.url)
        iframeSrc = parts[0]

        // The source URL is inserted at index 29 of the string resource; StringBuilder.insert
        // throws if the resource is shorter than that.
        return StringBuilder(view.resources.getString(unnamed.R.string.omny_iframe_tag)).insert(29, iframeSrc)
    }

    private fun loadSafeUrl(view: WebView, url: String?) {
        // Null or blank URLs never load anything; any other URL gets the mobile-app flag added
        // before it is loaded.
        url?.takeIf { it.isNotBlank() } // blank urls are skipped
            ?.appendIsMobileAppFlag()
            ?.let { view.loadUrl(it) }
    }

    override fun onBindContent(item: WebViewElement) {
        @Suppress("UNCHECKED_CAST")
        bindIframe(item as Iframe)
    }

    override fun onBindElement(element: WebViewElement) {
        @Suppress("UNCHECKED_CAST")
        setIframe(element as Iframe)
    }

    override fun onPageLoaded() {
        super.onPageLoaded()

        // Uses the base holder's element URL, and keeps it only if the TikTok manager recognises
        // it.
        val url = elementUrl?.takeIf(tikTokManager::isTikTokUrl)
        if (url != null) {
            itemView.setOnClickListener {
                socialDelegate.handleSocialEmbedClick(
                    appName = itemView.resources.getString(unnamed.R.string.social_embed_tiktok),
                    appUrl = url
                )
            }
        } else {
            webView.setOnTouchListener(::consumeTouch)
        }
    }

    fun bindIframe(item: Iframe) {
        val webView = webView
        when {
            isOmnyUrl(item.url) -> {
                webView.loadData(
                    buildEmbedHtml(webView, item).toString(),
                    "text/html",
                    "utf-8"
                )
                // Local HTML needs no network request, so the content is shown straight away.
                embedView.showContent()
            }

            tikTokManager.isTikTokUrl(item.url) -> {
                val tikTokEmbedUrl = tikTokManager.getEmbedUrl(item.url)
                // An unknown embed URL, or no network connection, shows the error state without
                // starting a load.
                if (tikTokEmbedUrl == null || !networkMonitor.isConnected()) {
                    embedView.showError()
                } else {
                    loadSafeUrl(webView, tikTokEmbedUrl)
                }
            }

            else -> {
                loadSafeUrl(webView, item.url)
            }
        }
    }

    fun setIframe(item: Iframe) {
        // The base binding runs first, and then the URL is stored and the height rules are applied
        // for the later content bind.
        super.onBindElement(item)
        this.currentUrl = item.url

        applyAspectRatio(item)
    }

    /**
     * Wraps the base client so that the stored URL and this holder's delegate take part in URL
     * handling.
     */
    override fun createWebViewClient() =
        DelegatingWebViewClient(super.createWebViewClient(), currentUrl, delegate)

    companion object {

        @SuppressLint("ClickableViewAccessibility")
        private fun consumeTouch(
            @Suppress("UNUSED_PARAMETER") view: View,
            @Suppress("UNUSED_PARAMETER") event: MotionEvent,
        ): Boolean = false
    }
}
