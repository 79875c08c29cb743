/*
 * Shows an Instagram post in a web view and fetches the embed only when needed. Binding content
 * either reuses embed data already stored on the element or subscribes to the manager's loader. A
 * successful fetch writes the embed back onto the element, so a later bind of the same element
 * skips the fetch. Both paths keep the formatted HTML in embedHtml, which the share click passes
 * to the delegate along with the page URL. The subscription is kept so onDispose can cancel a
 * fetch that is still running.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback

import io.reactivex.disposables.Disposable

import uicomponents.article.instagram.InstagramManager
import uicomponents.model.article.Instagram
import uicomponents.model.article.InstagramEmbed
import uicomponents.model.article.WebViewElement

import unnamed.WebViewViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.WebViewResizerInfo
import unnamed.DrawableResources2
import unnamed.R
import unnamed.loadData

/**
 * Unlike the infogram holder, this one asks the base holder to capture horizontal scrolling and
 * uses the social embed layout.
 */
class InstagramViewHolder(
    parent: ViewGroup,
    lifecycleOwner: LifecycleOwner,
    delegate: Delegate,
    private val embedExpandDelegate: EmbedExpandDelegate,
    private val instagramManager: InstagramManager,
    scrollCallback: WebViewScrollStateCallback
): WebViewViewHolder(
    resizeMessageHandler = delegate::handleWebViewResizeEvent,
    embedExpandDelegate::isExpandable,
    embedExpandDelegate::handleExpandClick,
    scrollCallback,
    requiresHorizontalScrollCapture = true,
    parent,
    lifecycleOwner,
    DrawableResources2.ic_instagram_gray,
    loadingString = R.string.downloading_instagram,
    errorString = R.string.error_download_instagram,
    R.layout.article_element_social_embed_content
) {
    interface Delegate : SocialEmbedDelegate {
        fun handleWebViewResizeEvent(info: WebViewResizerInfo)
    }

    private val delegate = delegate
    /**
     * Set only when bindEmbed has to fetch, and disposed in onDispose.
     */
    private var subscription: Disposable? = null
    private var embedHtml: String? = null

    /**
     * Fetches the embed on the io scheduler and applies it on the main thread; errors switch the
     * view to its error state.
     */
    private fun subscribeToEmbed(instagram: Instagram): Disposable {
        return instagramManager.loadInstagramEmbed(instagram.url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { embed -> applyEmbed(instagram, embed) },
                ::onEmbedError
            )
    }

    private fun applyEmbed(instagram: Instagram, embed: InstagramEmbed) {
        // Storing the embed on the element lets bindEmbed take its no-fetch branch the next time
        // this element is bound.
        instagram.embedData = embed
        embedHtml = embed.formattedHtml()
        webView.loadData(embedHtml)
    }

    private fun onEmbedError(throwable: Throwable) {
        // The throwable is not inspected, so every failure shows the same error state.
        embedView.showError()
    }

    private fun onShareClick(url: String, @Suppress("UNUSED_PARAMETER") view: View) {
        val rName = itemView.resources.getString(R.string.social_embed_instagram)
        // embedHtml is still null if no embed has been applied yet, which the nullable data
        // parameter allows.
        delegate.handleSocialEmbedClick(rName, url, embedHtml)
    }

    fun bindEmbed(instagram: Instagram) {
        if (instagram.isEmbedDataBlank()) {
            subscription = subscribeToEmbed(instagram)
        } else {
            embedHtml = instagram.embedData.formattedHtml()
            webView.loadData(embedHtml)
        }
    }

    override fun onBindContent(element: WebViewElement) {
        bindEmbed(element as Instagram)
    }

    override fun onPageLoaded() {
        // The base behaviour runs first. The share listener is set only when the web view reports
        // a non-blank current URL; otherwise any earlier listener stays.
        super.onPageLoaded()
        val currentUrl = getCurrentUrl()
        if (!currentUrl.isNullOrBlank()) {
            itemView.setOnClickListener { onShareClick(currentUrl, it) }
        }
    }

    override fun onDispose() {
        super.onDispose()
        subscription?.dispose()
    }
}
