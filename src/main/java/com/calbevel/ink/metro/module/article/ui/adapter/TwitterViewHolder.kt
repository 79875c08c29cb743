/*
 * Shows a tweet in a web view in two stages. Binding content registers a JavaScript bridge and
 * loads a page from the twitter manager that is the same for every tweet. When that page loads, a
 * script built from the bound tweet's URL is run, and the page calls back through the bridge once
 * the tweet is created. That callback restores wrap-content sizing, shows the content and makes
 * the item report the tweet to the delegate. bindTweet must set item before onPageLoaded runs,
 * because the script needs its URL.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleOwner

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import uicomponents.model.article.TweetElement
import uicomponents.model.article.WebViewElement

import unnamed.WebViewViewHolder
import unnamed.DimenIds
import unnamed.WebViewResizerInfo
import unnamed.DrawableResources2
import unnamed.R
import unnamed.loadData
import unnamed.dimenPixelSize
import unnamed.TwitterManager

class TwitterViewHolder(
    parent: ViewGroup,
    lifecycleOwner: LifecycleOwner,
    delegate: Delegate,
    private val embedExpandDelegate: EmbedExpandDelegate,
    private val twitterManager: TwitterManager,
    scrollCallback: WebViewScrollStateCallback
) : WebViewViewHolder(
    resizeMessageHandler = delegate::handleWebViewResizeEvent,
    embedExpandDelegate::isExpandable,
    embedExpandDelegate::handleExpandClick,
    scrollCallback,
    parent = parent,
    lifecycleOwner = lifecycleOwner,
    iconRes = DrawableResources2.ic_twitter,
    loadingString = R.string.downloading_tweet,
    errorString = R.string.error_download_tweet,
    layoutRes = R.layout.article_element_embed_content
) {
    interface Delegate : SocialEmbedDelegate {
        fun handleWebViewResizeEvent(info: WebViewResizerInfo)
    }

    private val delegate = delegate
    private lateinit var item: TweetElement
    private var loadJob: Job? = null

    @SuppressLint("JavascriptInterface")
    fun loadTweetHtml(tweet: TweetElement) {
        webView.setBackgroundColor(Color.TRANSPARENT)
        // The tweet parameter is unused, since the script chooses the tweet later. This bridge
        // name must match the one passed to getScript.
        webView.addJavascriptInterface(JsCallback(), "TwitterJsCallback")
        webView.loadData(twitterManager.getHtml())
    }

    fun bindTweet(tweet: TweetElement) {
        // Unlike the other holders, this one still runs the base onBindElement before storing the
        // tweet.
        super.onBindElement(tweet)
        this.item = tweet
    }

    override fun onBindContent(element: WebViewElement) {
        loadTweetHtml(element as TweetElement)
    }

    override fun onBindElement(element: WebViewElement) {
        bindTweet(element as TweetElement)
    }

    override fun onPageLoaded() {
        // Switches back to loading, because the page has loaded but the tweet itself is not
        // rendered yet.
        embedView.showLoading()
        val scriptSource = twitterManager.getScript(item.url, "TwitterJsCallback", "onTweetCreated")
        // A null script means the tweet cannot be built. The error state is shown and the base
        // onPageLoaded is never called.
        if (scriptSource == null) {
            embedView.showError()
        } else {
            webView.evaluateJavascript(scriptSource) {
                // The base page-loaded handling runs only after the script has been evaluated.
                super@TwitterViewHolder.onPageLoaded()
            }

        }
    }

    override fun onLoadFailed() {
        super.onLoadFailed()
        // After a failure the web view is given a fixed embed height. onTweetCreated later resets
        // this to wrap content.
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, itemView.dimenPixelSize(DimenIds.article_embed_height)
        )
        embedView.updateContentView(webView, params)
    }

    override fun onDispose() {
        // Cancels a callback job that has not finished yet.
        loadJob?.cancel()
        super.onDispose()
    }

    /**
     * Its methods are called from page JavaScript on a web view thread, not on the main thread.
     */
    inner class JsCallback {
        @JavascriptInterface
        fun onTweetCreated() {
            // Moves the view work onto the main dispatcher and keeps the job so onDispose can
            // cancel it.
            loadJob = CoroutineScope(Dispatchers.Main.immediate).launch {
                // Reset the layout params from the ones previously set when showing an error
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                embedView.updateContentView(webView, params)
                embedView.showContent()
                // No HTML is passed, so the delegate receives the default null data.
                itemView.setOnClickListener {
                    val rName = itemView.resources.getString(R.string.social_embed_twitter)
                    delegate.handleSocialEmbedClick(rName, item.url)
                }
            }
        }
    }
}
