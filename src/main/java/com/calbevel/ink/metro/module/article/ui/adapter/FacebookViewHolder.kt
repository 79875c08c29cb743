/*
 * Shows a Facebook embed by loading HTML that is sized to a width and height in dp, worked out
 * from the screen and dimension resources. The element is stored by onBindElement and read by
 * onBindContent, so that order is required. After the page loads, a click on the item view reports
 * the element's URL to the social embed delegate.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback
import uicomponents.model.article.FacebookElement
import uicomponents.model.article.WebViewElement
import unnamed.WebViewResizerInfo
import unnamed.WebViewViewHolder
import unnamed.getDimen
import unnamed.loadData

/**
 *  Shows a Facebook embed in a web view
 */
class FacebookViewHolder(
    private val fullWidth: Boolean,
    parent: ViewGroup,
    private val delegate: Delegate,
    private val embedExpandDelegate: EmbedExpandDelegate,
    lifecycleOwner: LifecycleOwner,
    scrollCallback: WebViewScrollStateCallback,
) : WebViewViewHolder(
    delegate::handleWebViewResizeEvent,
    embedExpandDelegate::isExpandable,
    embedExpandDelegate::handleExpandClick,
    scrollCallback,
    parent = parent,
    lifecycleOwner = lifecycleOwner,
    iconRes = unnamed.DrawableResources2.ic_facebook_gray,
    loadingString = unnamed.R.string.downloading_facebook,
    errorString = unnamed.R.string.error_download_facebook,
    layoutRes = unnamed.R.layout.article_element_social_embed_content,
) {

    /**
     * Adds the resize callback to the social embed click handling, so one object covers both
     * roles.
     */
    interface Delegate : SocialEmbedDelegate {
        fun handleWebViewResizeEvent(webViewResizerInfo: WebViewResizerInfo)
    }

    private var element: FacebookElement? = null

    /**
     * These values are read once, when the holder is constructed, so a later change of screen
     * width is not reflected.
     */
    private val displayMetrics = itemView.resources.displayMetrics
    private val density: Float = displayMetrics.density
    private val screenWidthDp: Float = displayMetrics.widthPixels / density
    /**
     * The height resource is converted from pixels to dp and then truncated; for example, 825 px
     * at density 2.75 gives 300.
     */
    private val webViewHeight: Int = (itemView.getDimen(unnamed.DimenIds.facebook_webview_height) / density).toInt()

    /**
     * For example, a screen 1080 px wide at density 2.75 is about 392.7 dp; taking away two
     * margins of 44 px (16 dp each) leaves 360.7, which toInt truncates to 360.
     */
    private fun computeWidth(): Int =
        (if (fullWidth) {
            itemView.getDimen(unnamed.DimenIds.article_element_social_embed_width) / density
        } else {
            // The margin is converted from pixels to dp before it is subtracted.
            screenWidthDp - itemView.getDimen(unnamed.DimenIds.smaller_margin) / density * 2
        }).toInt()

    /**
     * The cast throws if the holder is bound to any other WebViewElement type.
     */
    override fun onBindContent(item: WebViewElement) {
        @Suppress("UNCHECKED_CAST")
        bindElement(item as FacebookElement)
    }

    override fun onBindElement(element: WebViewElement) {
        @Suppress("UNCHECKED_CAST")
        setElement(element as FacebookElement)
    }

    /**
     * The listener is set only when an element has been stored, and it keeps the element as it was
     * when the page loaded.
     */
    override fun onPageLoaded() {
        super.onPageLoaded()

        element?.let { element ->
            itemView.setOnClickListener {
                delegate.handleSocialEmbedClick(
                    appName = itemView.resources.getString(unnamed.R.string.social_embed_facebook),
                    appUrl = element.url,
                )
            }
        }
    }

    /**
     * The item argument is unused; the HTML comes from the stored element, and if none is stored,
     * null is passed to loadData.
     */
    fun bindElement(item: FacebookElement) {
        webView.loadData(
            element?.formattedHtml(computeWidth(), webViewHeight)
        )
    }

    fun setElement(item: FacebookElement) {
        this.element = item
    }
}
