package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.model.feeditem.CustomComponentFeedItem
import uicomponents.model.feeditem.FeedItem

/**
 * A custom component of the home feed (the medal tally, the election widget): the component's web page,
 * with a loading bar above it while the feed refreshes; the page's links open outside the feed. The
 * header callback hears when the page has loaded.
 */
class MedalTallyViewHolder(itemView: View, private val appInterface: BaseAppInterface) : BaseViewHolder(itemView) {

    private val webView: WebView = itemView.findViewById(R.id.custom_component_web_view)
    private val loading: View = itemView.findViewById(R.id.custom_component_loading)
    private var headerCallback: ((Boolean) -> Unit)? = null

    init {
        @SuppressLint("SetJavaScriptEnabled")
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                appInterface.openLink(view.context, request.url.toString())
                return true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                loading.visibility = View.GONE
                headerCallback?.invoke(true)
            }
        }
    }

    override fun bind(item: FeedItem, pageTitle: String) {
        val component = item as CustomComponentFeedItem
        itemView.tag = component.tile.dividerType
        webView.loadUrl(component.webViewUrl)
    }

    override fun updateHeader(showHeader: Boolean, callback: ((Boolean) -> Unit)?) {
        headerCallback = callback
        loading.visibility = if (showHeader) View.VISIBLE else View.GONE
    }

    /** A recycled tile stops its page and no longer reports to the header. */
    fun onRecycled() {
        webView.stopLoading()
        headerCallback = null
    }
}
