/*
 * Hosts a configurable web page inside a fragment, driven by argument flags that control caching,
 * toolbar, DOM storage, back navigation and link handling. setupViews runs from onViewCreated and
 * wires settings, cookies, the JavaScript bridge and client callbacks. loadContent then runs from
 * onActivityCreated and loads either a URL or raw data. Taps inside the page reach
 * JavascriptBridge through the injected script. They are then routed to an article screen, another
 * web screen, an in-place load or a tab index on the shared SectionViewModel. The loading, page
 * and error views are toggled so that one is visible at a time.
 */
package unnamed

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calbevel.ink.metro.common.ui.WebViewActivity
import com.calbevel.ink.metro.common.ui.views.CustomWebView
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity
import dagger.hilt.android.AndroidEntryPoint
import java.net.MalformedURLException
import java.net.URISyntaxException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.PerformanceTraceHelper
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.network.Environment
import uicomponents.core.network.NetworkMonitor

@AndroidEntryPoint(BaseFragment::class)
class FragmentWebView : Hilt_FragmentWebView(R.layout.fragment_webview) {
    @Inject
    lateinit var configRepository: BaseConfigRepository

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    @Inject
    lateinit var sessionManager: BaseSessionManager

    @Inject
    lateinit var environment: Environment

    @Inject
    lateinit var performanceTraceHelper: PerformanceTraceHelper

    /**
     * Scoped to the activity, so the tab index set by the bridge is seen by the other fragments of
     * the same activity.
     */
    private val viewModel: SectionViewModel by activityViewModels()

    /**
     * The name JavascriptInterfaceHandler must match the name given to addJavascriptInterface.
     * Each page navigation link is forwarded to handleButtonClick, and the hook returns false.
     * Once the page's ready callback fires, loadingComplete reveals the web view.
     */
    private val jsInjectionScript = """
            window.OVP.ready(() => {
                window.OVP.navigation.beforeNavigate((name, link, params) => {
                    window.JavascriptInterfaceHandler.handleButtonClick(link);
                    return false;
                });
                window.JavascriptInterfaceHandler.loadingComplete();
            });"""

    /**
     * These getters read the fragment arguments again on every access and fall back to the shown
     * defaults when a key is absent.
     */
    private val isJsDisabledAfterLoad
        get() = argument<Boolean>("disableJsAfterLoad", false)
    private val isLoadLinkInternal
        get() = argument<Boolean>("loadLinkInternal", false)
    private val packageArg
        get() = argument<String>("package", "")
    private val traceName
        get() = argument<String>("traceName", "")
    private val urlOverride
        get() = argument<String>("urlOverride", "")

    private lateinit var webView: CustomWebView
    private lateinit var progressBar: ProgressBar
    private lateinit var errorLayout: View

    /**
     * A true result means the tapped link was handled by openUrl. Links that fail validation, and
     * any link when loadLinkInternal is set, give false. Malformed-URL and URI-syntax exceptions
     * also give false instead of propagating.
     */
    private fun handleUrlOverride(
        view: WebView,
        url: String,
    ): Boolean =
        try {
            if (url.isValidURL() && !isLoadLinkInternal) {
                openUrl(view, url)
                true
            } else {
                false
            }
        } catch (e: MalformedURLException) {
            false
        } catch (e: URISyntaxException) {
            false
        }

    private fun setupViews() {
        binding<FragmentWebviewBinding> {
            backIcon.setOnClickListener { closeActivity(it) }
            webView = dialogWebView
            progressBar = pbLoadingContent
            errorLayout = errorView.root

            // With caching off, the cache, history and web storage are wiped before loading.
            // configureWebSettings also sets LOAD_NO_CACHE, so nothing stale is served.
            val cacheEnabled = argument<Boolean>("cacheEnabled", false)
            if (!cacheEnabled) {
                webView.clearCache(true)
                webView.clearHistory()
                WebStorage.getInstance().deleteAllData()
            }

            // When the toolbar is hidden, the card's corner radius is set to zero.
            val toolbarEnabled = argument<Boolean>("toolbarEnabled", true)
            if (!toolbarEnabled) {
                webViewToolbarLayout.gone()
                cardView.radius = 0f
            }

            val isDomStorageEnabled = argument<Boolean>("enableDomStorage", false)
            webView.setupWebViewSettings {
                configureWebSettings(
                    cacheEnabled,
                    isDomStorageEnabled,
                    this,
                )
            }

            val enabledBackNavigation = argument<Boolean>("enableBackNavigation", false)
            if (enabledBackNavigation) {
                // Handle back action to navigate through web page history
                webView.setOnKeyListener { _, keyCode, event ->
                    handleBackKey(event, keyCode)
                }
            }

            // Cookies are written here in onViewCreated, which comes before loadContent issues the
            // first load in onActivityCreated.
            syncCookies()
            // The bridge object is registered under the name the injected script calls.
            webView.addJavascriptInterface(JavascriptBridge(), "JavascriptInterfaceHandler")
            webView.setupWebViewClient(
                { showLoading(this@binding, this) },
                { url -> onPageFinished(this@binding, this, url) },
                { url -> shouldOverrideUrl(this, url) },
                { request -> blockNielsenRequest(this, request) },
                { retryLoad() },
                jsInjectionScript,
            )
        }
    }

    /**
     * finishAfterTransition closes the host activity, not just this fragment.
     */
    private fun closeActivity(view: View) {
        activity?.finishAfterTransition()
    }

    private fun configureWebSettings(
        cacheEnabled: Boolean,
        isDomStorageEnabled: Boolean,
        settings: WebSettings,
    ) {
        settings.javaScriptEnabled = true
        settings.cacheMode = if (cacheEnabled) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.domStorageEnabled = isDomStorageEnabled
    }

    private fun handleBackKey(
        event: KeyEvent,
        keyCode: Int,
    ): Boolean {
        // Only ACTION_DOWN of the back key is consumed, and only while history exists. With no
        // history it returns false, so the back press falls through to normal handling and closes
        // the screen.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (webView.canGoBack()) {
                        webView.goBack()
                        return true
                    }
                }
            }
        }
        return false
    }

    // WebView Utility Functions
    private fun showLoading(
        binding: FragmentWebviewBinding,
        webView: WebView,
    ) = binding.run {
        // The web view stays hidden until onPageFinished or loadingComplete shows it again.
        progressBar.visibility = View.VISIBLE
        this@FragmentWebView.webView.visibility = View.GONE
        errorView.root.visibility = View.GONE
    }

    private fun onPageFinished(
        binding: FragmentWebviewBinding,
        webView: WebView,
        url: String,
    ) = binding.run {
        // JavaScript is turned off only after the page has loaded, so the bridge script has
        // already run once.
        if (isJsDisabledAfterLoad) {
            dialogWebView.settings.javaScriptEnabled = false
        }
        progressBar.visibility = View.GONE
        this@FragmentWebView.webView.visibility = View.VISIBLE
        errorView.root.visibility = View.GONE
        // The flag is true only when the finished URL contains the text "olympics".
        this@FragmentWebView.webView.setHasOlympicsIframeEnable(url.contains("olympics"))
        if (traceName.isNotBlank()) {
            // The trace that the opener started under this name ends when the page has finished.
            performanceTraceHelper.stopTrace(traceName)
        }
    }

    /**
     * This checks the tapped link's URL, not the WebView's current URL.
     */
    private fun shouldOverrideUrl(webView: WebView, url: String): Boolean = handleUrlOverride(webView, url)

    /**
     * The request is logged when its host contains the tracking domain, unless the fragment's own
     * URL is that domain's privacy page. Example: loading an article that requests a tracking
     * endpoint logs it, while opening the privacy page itself logs nothing.
     */
    private fun blockNielsenRequest(
        webView: WebView,
        request: WebResourceRequest,
    ) {
        val originalUrl = arguments?.getString("url") ?: ""
        val isOriginalUrl = originalUrl.contains("priv-policy.imrworldwide.com") // Nielsen's official website
        val isNielsenTracking = request.url?.host?.contains("imrworldwide.com") == true // Nielsen's tracking endpoints

        if (!isOriginalUrl && isNielsenTracking) {
            Logger.e("Disable Nielsen tracking request: $request")
        }
    }

    /**
     * The error state is shown only while the network monitor reports no connection; otherwise
     * nothing visible changes.
     */
    private fun retryLoad() {
        showErrorState()
    }

    /**
     * Existing cookies are removed before each session cookie is set as a plain name=value pair
     * under its domain.
     */
    private fun syncCookies() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
        sessionManager.getSessionCookies().forEach { cookie ->
            cookieManager.setCookie(cookie.domain, "${cookie.name}=${cookie.value}")
        }
    }

    private fun isArticleUrl(
        url: String,
        environment: Environment,
    ): Boolean {
        // Both conditions are needed. For example, a link under the web endpoint whose extracted
        // article id is empty is not treated as an article.
        return url.startsWith(environment.getWebEndpoint()) && ArticleUrlUtils.articleIdFromUrl(url).isNotEmpty()
    }

    private fun loadContent() {
        val url = arguments?.getString("url")
        val rawData = arguments?.getString("data")

        // A non-blank url wins over data. When both are blank or missing, nothing is loaded.
        when {
            !url.isNullOrBlank() -> {
                // Relative URLs are resolved against the configured base URL before loading.
                val updatedUrl = url.initialiseRelativeUrl(configRepository.baseUrl)
                binding<FragmentWebviewBinding> {
                    dialogWebView.loadUrl(updatedUrl)
                }
            }

            !rawData.isNullOrBlank() ->
                binding<FragmentWebviewBinding> {
                    dialogWebView.loadRawData(rawData)
                }
        }
    }

    private fun openUrl(
        view: WebView,
        url: String,
    ) {
        // Article links open the native article screen and stop there. They never reach the URL
        // override or WebViewActivity.
        if (isArticleUrl(url, environment)) {
            ArticleUrlUtils.articleIdFromUrl(url).takeIf { it.isNotEmpty() }?.let { articleId ->
                activity?.let { StandardArticleActivity.start(it, articleId, null) }
            }
            return
        }

        // A non-blank urlOverride replaces the tapped link entirely, and it is opened with the
        // package argument.
        if (urlOverride.isNotBlank()) {
            view.context.openUrl(urlOverride, packageArg, true)
        } else {
            WebViewActivity.start(
                view.context,
                url.initialiseRelativeUrl(configRepository.baseUrl),
            )
        }
    }

    /**
     * The minimum size fills the screen less the margins. Example: a 2000 px tall screen with 100
     * px top and 100 px bottom margins gives a minHeight of 1800. On tablets the width uses a
     * fixed popup minimum instead of the screen width.
     */
    private fun applyIframeMargins() {
        val top = resources.getDimensionPixelSize(R.dimen.article_iframe_margin_top)
        val bottom = resources.getDimensionPixelSize(R.dimen.article_iframe_margin_bottom)
        val start = resources.getDimensionPixelSize(R.dimen.article_iframe_margin_start)
        val end = resources.getDimensionPixelSize(R.dimen.article_iframe_margin_end)

        view?.findViewById<ConstraintLayout>(R.id.webViewParentLayout)?.run {
            if (deviceInfo.isTablet()) {
                minWidth = resources.getDimensionPixelSize(R.dimen.popup_dialog_min_width)
                minHeight = resources.displayMetrics.heightPixels - top - bottom
            } else {
                minWidth = resources.displayMetrics.widthPixels - start - end
                minHeight = resources.displayMetrics.heightPixels - top - bottom
            }
        }
    }

    private fun showErrorState() {
        if (!networkMonitor.isConnected()) {
            // The switch to the error layout is posted to the main thread.
            lifecycleScope.launch(Dispatchers.Main) {
                webView.visibility = View.GONE
                progressBar.visibility = View.GONE
                errorLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        applyIframeMargins()
        loadContent()
    }

    override fun onResume() {
        super.onResume()
        // When the user returns while the error layout shows, the page is reloaded and the loading
        // state comes back.
        if (errorLayout.visibility == View.VISIBLE) {
            webView.reload()
            progressBar.visibility = View.VISIBLE
            webView.visibility = View.GONE
            errorLayout.visibility = View.GONE
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    inner class JavascriptBridge {
        private val scheduleKeyword = "schedule"
        private val medalKeyword = "medal"
        private val stanDomain = "stan.com.au"
        private val resultsKeyword = "results"

        @JavascriptInterface
        @Throws(URISyntaxException::class)
        fun handleButtonClick(link: String) {
            // Nothing happens once the fragment is detached and context is null.
            context?.let {
                // The order of checks decides the outcome. Example: "/results/medal" starts with
                // "/" and contains "results", so it is loaded in place and never sets index 1. A
                // link with both "schedule" and "medal" selects 2. Any other link selects index 0.
                if (link.contains(stanDomain) && link.isValidURL()) {
                    openUrl(webView, link)
                } else if (link.contains(resultsKeyword) && link.startsWith("/")) {
                    val formatUrl = link.initialiseRelativeUrl(configRepository.baseUrl)
                    lifecycleScope.launch(Dispatchers.Main) {
                        webView.loadUrl(formatUrl)
                    }
                } else if (link.contains(scheduleKeyword)) {
                    viewModel.setSelectedIndex(2)
                } else if (link.contains(medalKeyword)) {
                    viewModel.setSelectedIndex(1)
                } else {
                    viewModel.setSelectedIndex(0)
                }
            }
        }

        @JavascriptInterface
        fun loadingComplete() {
            // This hides the spinner once the page's ready callback fires, which can happen before
            // onPageFinished.
            lifecycleScope.launch(Dispatchers.Main) {
                progressBar.visibility = View.GONE
                webView.visibility = View.VISIBLE
                errorLayout.visibility = View.GONE
            }
        }
    }

    companion object
}
