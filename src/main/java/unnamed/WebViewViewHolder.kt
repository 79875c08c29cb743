package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback
import com.calbevel.ink.metro.module.article.ui.views.EmbedContentView
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.WebViewElement

/**
 * An article embed shown in a web view inside an [EmbedContentView]: the placeholder (icon and
 * "downloading" text) while the page loads, the error text when it fails, then the page. Pages
 * that size themselves report their height ([resizeMessageHandler]); expandable embeds get an
 * expand action. The web view is destroyed with the screen.
 */
abstract class WebViewViewHolder(
    private val resizeMessageHandler: (WebViewResizerInfo) -> Unit,
    private val isExpandableEmbed: (String) -> Boolean,
    private val expandClickHandler: (String) -> Unit,
    private val scrollCallback: WebViewScrollStateCallback,
    private val requiresHorizontalScrollCapture: Boolean = false,
    parent: ViewGroup,
    lifecycleOwner: LifecycleOwner,
    @DrawableRes iconRes: Int = -1,
    @StringRes loadingString: Int = -1,
    @StringRes errorString: Int = -1,
    @LayoutRes layoutRes: Int = R.layout.article_element_embed_content,
) : ElementViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {

    protected val embedView: EmbedContentView = itemView as EmbedContentView
    protected val webView: WebView = WebView(parent.context)

    /** The url of the bound embed. */
    protected var elementUrl: String? = null
        private set

    /** The page reports its own height once loaded, instead of a fixed or ratio height. */
    var useDynamicHeight = false

    /** The height of the embed as a ratio of its width, when it is ratio based. */
    var heightScaleState = EmbedHeightSpecification()

    init {
        embedView.iconDrawableId = iconRes
        embedView.loadingStringId = loadingString
        embedView.errorStringId = errorString
        @SuppressLint("SetJavaScriptEnabled")
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        embedView.replaceContentView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        if (requiresHorizontalScrollCapture) {
            webView.setOnTouchListener { _, event -> captureHorizontalScroll(event) }
        }
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    onDispose()
                    webView.destroy()
                }
            }
        })
    }

    /** Embeds that scroll sideways keep the article pager from taking the swipe while touched. */
    private fun captureHorizontalScroll(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> scrollCallback.onSwipeableChanged(false)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> scrollCallback.onSwipeableChanged(true)
        }
        return false
    }

    fun isExpandable(url: String): Boolean = isExpandableEmbed(url)

    fun getCurrentUrl(): String? = elementUrl

    override fun bind(element: ArticleElement) {
        val item = element as WebViewElement
        onBindElement(item)
        val url = item.currentUrl
        embedView.setExpandable(isExpandable(url)) { expandClickHandler(url) }
        webView.webViewClient = createWebViewClient()
        applyHeight(item.height)
        embedView.showLoading()
        onBindContent(item)
    }

    /** Takes the element's data; runs before the content is loaded. */
    open fun onBindElement(element: WebViewElement) {
        elementUrl = element.currentUrl
    }

    /** Loads the element's page into [webView]. */
    abstract fun onBindContent(element: WebViewElement)

    open fun onPageLoaded() {
        embedView.showContent()
        if (useDynamicHeight) {
            webView.evaluateJavascript("document.body.scrollHeight") { result ->
                val height = result?.toDoubleOrNull()?.toInt() ?: return@evaluateJavascript
                val url = elementUrl ?: return@evaluateJavascript
                if (height > 0) resizeMessageHandler(WebViewResizerInfo(url, height))
            }
        }
    }

    open fun onLoadFailed() {
        embedView.showError()
    }

    /** Releases what the embed holds (subscriptions, jobs) when the screen goes. */
    open fun onDispose() {
    }

    open fun createWebViewClient(): WebViewClient = ResizeWebViewClient()

    /** Stops what the embed's page runs (its iframes' media and scripts) by leaving the page. */
    protected fun clearIframes(webView: WebView) {
        webView.loadUrl("about:blank")
    }

    /** Applies a height (dp) that the page reported earlier. */
    fun updateHeight(height: Int) {
        applyHeight(height)
    }

    private fun applyHeight(height: Int?) {
        val density = itemView.resources.displayMetrics.density
        val spec = heightScaleState
        val px = when {
            height != null && height > 0 -> (height * density).toInt()
            spec.isRatioBased && spec.heightRatio > 0f -> (itemView.resources.displayMetrics.widthPixels / spec.heightRatio).toInt()
            else -> FrameLayout.LayoutParams.WRAP_CONTENT
        }
        embedView.updateContentView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, px))
    }

    /** Shows the page when it has loaded and the error when the embed itself fails to load. */
    open inner class ResizeWebViewClient : WebViewClient() {
        private var mainFrameFailed = false

        override fun onPageFinished(view: WebView, url: String?) {
            if (!mainFrameFailed) onPageLoaded()
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame) {
                mainFrameFailed = true
                onLoadFailed()
            }
        }
    }
}
