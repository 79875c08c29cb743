/*
 * Shows paged or scrolling HTML templates in a popup WebView, with dot paging, snap-to-page
 * swipes, zoom handling and a JavaScript bridge. loadUrl reads the template flags and content from
 * the arguments, then posts loadUrlBody, which loads the HTML against a base URL. pageFinished
 * waits until the WebView has a size, then initPage either runs the page's initPage script for
 * multi-column layouts or shows the view directly. The content width the WebView reports drives
 * calculatePageCount and the dot bar. Swipes, dot taps and scrollToPage share mCurrentPage and the
 * isWebViewScrolling flag, and that flag keeps a second scroll animation from starting while one
 * is running.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.page.popup.PopupWebViewFragment
import com.sollario.reader_sdk.util.Consts
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.reader_sdk.widget.DotProgressBar
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.widget.SnappingWebView
import com.sollario.utilities.NetworkUtils

import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt

open class TemplateWebViewFragment : PopupWebViewFragment() {
    /**
     * Zero-based index of the page being shown; scrollToPage turns it into a horizontal offset of
     * mWidth * mCurrentPage.
     */
    protected open var mCurrentPage = 0
    protected open var mPageCount = 0
    /**
     * Measured size of the root view or WebView in pixels; mWidth is the width of one page in all
     * paging maths.
     */
    protected open var mHeight : Int = 0
    protected open var mWidth = 0
    /**
     * Horizontal content width last reported through the recalculated-scroll callback; divided by
     * mWidth it gives the page count.
     */
    protected open var mScrollWidth: Int = 0
    /**
     * mCurrentScale follows onScaleChanged, and mInitialScale is the unzoomed scale; when the two
     * are equal the content counts as not zoomed, and only then do paging and dot updates run.
     */
    protected var mCurrentScale = 0f
    protected var mInitialScale : Float = 0F
    protected open var mDotProgressBar: DotProgressBar? = null
    protected open var mDotProgressUpdater: Runnable? = null
    /**
     * Filled from the platform short animation time in onViewCreated; used both as the scroll
     * animation length and as the delay before touch is unblocked.
     */
    protected open var mDuration = 0
    protected open val mInterpolator: TimeInterpolator = LinearInterpolator()
    protected open var mRootObserver: ViewTreeObserver.OnGlobalLayoutListener? = null
    protected open var mWebViewObserver: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var mTemplateType: String? = null
    private var isScrollingTemplate = false
    private var isMultiColumn = false
    private var isWebViewScrolling = false
    private var shouldLoadJavascript = false
    private var bundledTarget: String? = null
    protected open var mTemplateAndroidInterface: ClickListener? = null
    /**
     * When a page scroll ends, it syncs the dot bar to mCurrentPage, then waits one more mDuration
     * before clearing the scrolling flag and the touch block, so a fast swipe cannot start a new
     * animation straight away.
     */
    protected open var mAnimationListener : Animator.AnimatorListener = object: AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            try{
                mDotProgressBar?.currentPage = mCurrentPage
                mWebView.postDelayed({
                    setWebViewScrolling(false)
                    mWebView.setShouldBlockTouch(false)
                }, mDuration.toLong())
            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
            }
        }
    }

    override fun getLayout(): Int = R.layout.fragment_template_webview

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            mDotProgressBar = view.findViewById(R.id.dotProgressBar)
            // Posted after the content width changes; at the initial scale it recounts the pages,
            // cancels any pending show of the dot bar, and either builds the dots for more than
            // one page or hides the bar.
            mDotProgressUpdater = Runnable {
                try {
                    if (mInitialScale == mCurrentScale) {
                        Log.d("zoomtest", "mDotProgressUpdater: calculatePageCount")
                        calculatePageCount()
                        mHandler?.removeCallbacks(mProgressVisibility)
                        if (mPageCount > 1) {
                            if (mDotProgressBar != null && mDotProgressBar != null) {
                                // The tap callback gets the chosen dot index; only a different
                                // page starts an animated scroll, and the flag is set before
                                // scrollToPage.
                                mDotProgressBar?.setup(mCurrentPage, mPageCount) { i: Int ->
                                    try {
                                        if (i != mCurrentPage) {
                                            mCurrentPage = i
                                            setWebViewScrolling(true)
                                            Log.d("zoomtest", "mDotProgressUpdater: scrollToPage")
                                            scrollToPage()
                                        }
                                    } catch (e: Throwable) {
                                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                                    }
                                }
                                // Shows the bar only after setup has run, because the pending show
                                // was cancelled above.
                                mHandler?.postDelayed(mProgressVisibility, 0)
                            }
                        } else {
                            mDotProgressBar?.visibility = View.GONE
                        }
                    }
                } catch (e: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                }
            }
            // Debounces width changes for article templates: any pending update is removed and a
            // new one is posted 333 ms later, so a burst of layout passes leads to a single
            // recount.
            mWebView.setOnRecalculatedScrollCallback { i: Int ->
                try {
                    if ("templateArticle".equals(mTemplateType, ignoreCase = true)) {
                        if (mScrollWidth != i) {
                            mScrollWidth = i
                            Log.d("zoomtest", "OnRecalculatedScroll: $mScrollWidth")
                            mWebView.removeCallbacks(mDotProgressUpdater)
                            mWebView.postDelayed(mDotProgressUpdater, 333)
                        }
                    }
                } catch (e: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                }
            }
            // Vertical scrolling stays on only for content of type "webview" that is also a
            // scrolling template; every other mix scrolls horizontally by page.
            mWebView.setDisableVerticalScroll(mContentType != "webview" ||
                    !isScrollingTemplate())
            // Paged article templates snap to whole pages, and the touch listener below decides on
            // which page each swipe lands.
            if (!isScrollingTemplate() && "templateArticle".equals(mTemplateType, ignoreCase = true)) {
                (mWebView as SnappingWebView).shouldSnapToPage = true
                (mWebView as SnappingWebView).touchListener = object : SnappingWebView.TouchListener {
                    override fun motionDown(event: MotionEvent?) {}
                    override fun motionUp(event: MotionEvent?, direction: Int, deltaX: Int): Boolean {
                        try {
                            // A release counts as a page gesture only if it moved horizontally,
                            // the content is not zoomed, touch is not blocked, no animation is
                            // running and one finger was used; anything else goes back to the
                            // WebView's own handling.
                            if (deltaX != 0 && mInitialScale == mCurrentScale && !mWebView.shouldBlockTouch() && !isWebViewScrolling() && event != null && event.pointerCount == 1) {
                                // Past the paging slop the page moves by direction and is clamped
                                // to [0, pageCount-1], e.g. page 2 of 3 plus 1 stays 2; a shorter
                                // drag keeps the page, and scrollToPage snaps back to it.
                                if (deltaX > ViewConfiguration.get(mWebView.context).scaledPagingTouchSlop)
                                    mCurrentPage = (mCurrentPage + direction).coerceIn(0, maxOf(mPageCount - 1, 0))
                                Log.d("zoomtest", "motionUp "+mCurrentPage)
                                scrollToPage()
                                return true
                            }
                        } catch (e: Throwable) {
                            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                        }
                        return false
                    }
                }
            }
            mDuration = resources.getInteger(android.R.integer.config_shortAnimTime)
            // Waits for the first layout that has a non-zero size, stores that size as the page
            // size, and then unregisters itself so later layouts leave mWidth and mHeight
            // unchanged.
            mRootObserver = ViewTreeObserver.OnGlobalLayoutListener {
                try {
                    if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                        mWidth = view.measuredWidth
                        mHeight = view.measuredHeight
                        view.viewTreeObserver.removeOnGlobalLayoutListener(mRootObserver)
                    }
                } catch (e: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                }
            }
            view.viewTreeObserver.addOnGlobalLayoutListener(mRootObserver)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    fun setTemplateAndroidInterface(templateAndroidInterface: ClickListener?) {
        mTemplateAndroidInterface = templateAndroidInterface
    }

    /**
     * Before initPage runs, the WebView has to have a size; if it was not measured yet, a layout
     * listener is added and kept in mWebViewObserver so that removeLayoutListeners can detach it.
     */
    override fun pageFinished(view: WebView, url: String) {
        if (mWebView == null) return
        try {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                mWidth = view.measuredWidth
                mHeight = view.measuredHeight
                initPage(view.measuredWidth, view.measuredHeight)
            } else {
                mWebViewObserver = TemplateWebViewFragmentPageFinishedClosure(view, this)
                view.viewTreeObserver.addOnGlobalLayoutListener(mWebViewObserver)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
        super.pageFinished(view, url)
    }

    /**
     * For multi-column articles it passes the size in density-independent units to the page
     * script, e.g. 1080 px / 2.625 = 411.4, rounded to 411, and the page is still hidden at that
     * point; other templates are shown right away, and single-column articles also turn off text
     * selection.
     */
    fun initPage(measuredWidth: Int, measuredHeight: Int) {
        try {
            var s = ""
            if ("templateArticle".equals(mTemplateType, ignoreCase = true)) {
                mCurrentPage = 0
                if (isMultiColumn()) {
                    s = "javascript:initPage(" +
                            (measuredWidth / (SdkManagerInstance.getInstance()?.screenDensityScale ?: 1.0f)).roundToInt() +
                            ", " +
                            (measuredHeight / (SdkManagerInstance.getInstance()?.screenDensityScale ?: 1.0f)).roundToInt() +
                            ");"
                } else {
                    showHideWebView(true)
                    s = "document.documentElement.style.webkitUserSelect='none';"
                }
                Log.d(TAG, "initPage: $s")
                try {
                    if (isAdded) {
                        mWebView.evaluateJavascript(s) { _: String? -> }
                    }
                } catch (e: Throwable) {
                    ReaderManager.reportError(
                            ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                }
            } else {
                showHideWebView(true)
            }
            // A pending onActivePage request from updateWebView is sent again once the page has
            // loaded, then cleared so it fires once.
            if (getShouldLoadJavascript()) {
                mWebView.evaluateJavascript("javascript:onActivePage();") { _: String? -> }
                setShouldLoadJavascript(false)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Turns off algorithmic darkening on API 33 and later, or force dark on older versions, so
     * templates keep their own colours; single-column content gets a wide viewport at 100% initial
     * scale, and pinch zoom is on with the on-screen controls hidden.
     */
    override fun setupWebSettings() {
        super.setupWebSettings()
        try {
            val settings = mWebView.settings
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, false)
                }
            } else {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF)
                }
            }
            if (!isMultiColumn()) {
                settings.useWideViewPort = true
                mWebView.setInitialScale(100)
            }
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
        } catch (e: Exception) {
            // If setup fails, the load listener is told and the remaining settings are skipped.
            if (webViewLoadListener != null) {
                webViewLoadListener!!.failed(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
            }
            return
        }
    }

    /**
     * For content not of type "webview", http and https links do not navigate inside this view;
     * they are sent as an OPEN_CUSTOM_VIEW action that carries the URL, and the link counts as
     * handled.
     */
    override fun overrideUrl(view: WebView?, url: Uri?): Boolean {
        try {
            if (url != null &&  "webview" != mContentType && url.scheme != null &&
                    (url.scheme!!.equals("http", ignoreCase = true) || url.scheme!!.equals("https", ignoreCase = true))) {
                var newUrl = url
                //add query appended params in case of external url
                try {
                    // Any configured external query parameters are added to the link; if that
                    // fails, the error is reported and the original URL is used.
                    if(externalQueryParam != null && externalQueryParam!!.size > 0){
                        newUrl = Uri.parse(PSUtils.appendQueryParamToUrl(url.toString(), externalQueryParam))
                    }
                } catch (e: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                }

                val open = Action()
                open.name = Action.ActionName.OPEN_CUSTOM_VIEW
                SdkManagerInstance.getInstance()?.readerManager?.getActionManager()
                        ?.addDefaultParams(open)
                open.addParam(Action.ActionParam.CUSTOM_VIEW, "webview")
                open.addParam(Action.ActionParam.URI, newUrl.toString())
                SdkManagerInstance.getInstance()?.readerManager?.getActionManager()?.notify(open)
                return true
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
        return super.overrideUrl(view, url)
    }

    /**
     * Tells the page script that it is no longer the active page before the fragment pauses.
     */
    override fun onPause() {
        try {
            mWebView?.evaluateJavascript("javascript:onUnactivePage();") { _: String? -> }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        super.onPause()
    }

    /**
     * Marks the page active now and sets the flag, so initPage sends onActivePage again once the
     * next load finishes.
     */
    fun updateWebView() {
        try {
            setShouldLoadJavascript(true)
            mWebView?.evaluateJavascript("javascript:onActivePage();") { _: String? -> }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Both onDestroyView and onDestroy call this; the fields are cleared after the first call.
     */
    override fun onDestroyView() {
        removeLayoutListeners()
        super.onDestroyView()
    }

    override fun onDestroy() {
        removeLayoutListeners()
        super.onDestroy()
    }

    protected open fun removeLayoutListeners() {
        try {
            if (mRootView?.viewTreeObserver != null) {
                mRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(mRootObserver)
            }
            mRootObserver = null
            if (mWebView?.viewTreeObserver != null) {
                mWebView?.viewTreeObserver?.removeOnGlobalLayoutListener(mWebViewObserver)
            }
            mWebViewObserver = null
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Clearing the cached HTML makes the next loadUrl fetch it again from the courier bundle.
     */
    override fun resetFirstLoad() {
        bundledTarget = null
        super.resetFirstLoad()
    }

    /**
     * Reads the template flags, then takes the HTML from bundledTarget or from the courier
     * manager, works out a base URL, and posts loadUrlBody 333 ms later; each missing piece only
     * prints a debug stack trace and stops the load.
     */
    override fun loadUrl() {
        try {
            if (mWebView != null) {
                if (arguments != null) {
                    mArticleId = arguments?.getString("popupContent")
                    setMTemplateType(arguments?.getString(ARGS_TEMPLATE_TYPE, ""))
                    setScrollingTemplate(arguments!!.getBoolean(ARGS_IS_SCROLLING_TEMPLATE))
                    setMultiColumn(arguments!!.getBoolean(ARGS_IS_MULTICOLUMN))
                    val appendToUrl = arguments?.getString(ARGS_APPEND_TO_URL)
                    // AtomicReference holders give the delayed lambda below the values that were
                    // resolved here.
                    val target = AtomicReference<String?>()
                    if (TextUtils.isEmpty(bundledTarget)) {
                        if (arguments?.containsKey("arg_courier_id") == true) {
                            val obj = SdkManagerInstance.getInstance()?.readerManager
                                    ?.getCourierManager()?.obtainObjectFromBundle(arguments)
                            if (obj is String) {
                                target.set(obj)
                                bundledTarget = target.get()
                            } else {
                                if (Consts.isDebug) {
                                    Exception("NoBundledTarget()").printStackTrace()
                                }
                            }
                        } else {
                            if (Consts.isDebug) {
                                Exception("NoCourierId()").printStackTrace()
                            }
                        }
                    } else {
                        target.set(bundledTarget)
                    }
                    if (!TextUtils.isEmpty(target.get())) {
                        val rootUrl = AtomicReference<String?>()
                        if (mUrl.contains("templates")) {
                            val index = mUrl.lastIndexOf("/")
                            rootUrl.set(mUrl.substring(0, index + 1))
                        } else if (mContentType == "webview") {
                            rootUrl.set(mUrl)
                        } else {
                            val homeContentDir = arguments!!.getString("popupContentDir")
                            if (homeContentDir != null && homeContentDir.isNotEmpty()) {
                                rootUrl.set("file://$homeContentDir")
                            }
                        }
                        if (!TextUtils.isEmpty(appendToUrl) && !rootUrl.get().isNullOrEmpty()) {
                            rootUrl.set(rootUrl.get() + appendToUrl)
                        }
                        if (!rootUrl.get().isNullOrEmpty()) {
                            mWebView?.postDelayed({
                                loadUrlBody(target, rootUrl, "text/html")
                            }, 333)
                        } else {
                            if (Consts.isDebug) {
                                Exception("NoRootUrl()").printStackTrace()
                            }
                        }
                    } else {
                        if (Consts.isDebug) {
                            Exception("NoBundledTarget()").printStackTrace()
                        }
                    }
                } else {
                    if (Consts.isDebug) {
                        Exception("NoArgs()").printStackTrace()
                    }
                }
            } else {
                if (Consts.isDebug) {
                    Exception("NoWebView()").printStackTrace()
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Content of type "webview" loads the base URL itself, and only when online; otherwise it
     * shows the offline view and reports CONNECTION_ERROR. Other content loads the HTML string
     * against the base URL so relative assets resolve, and stays hidden until initPage shows it.
     */
    private fun loadUrlBody(target: AtomicReference<String?>, rootUrl: AtomicReference<String?>, contentType: String) {
        try {
            if (mWebView != null && target.get() != null) {
                if (mContentType == "webview") {
                    if (NetworkUtils.isConnected(mWebView.context)) {
                        mWebView.loadUrl(rootUrl.get() as String)
                    } else {
                        showOfflineView()
                        webViewContentLoadListener?.failed(ContentException(ContentException.Reason.CONNECTION_ERROR, TAG))
                    }
                } else {
                    showHideWebView(false)
                    mWebView.loadDataWithBaseURL(rootUrl.get(), target.get() as String, contentType, "UTF-8", "")
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * The orientation test is taken before the super call, so it compares against the orientation
     * held before that call.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val orientationChanged = mCurrentOrientation != newConfig.orientation
        super.onConfigurationChanged(newConfig)
        if (orientationChanged) {
            try {
                if (mWebView != null && !TextUtils.isEmpty(mUrl)) {
                    // After a rotation the view is hidden; section templates reload, while other
                    // template types drop the WebView reference.
                    showHideWebView(false)
                    if ("templateSection" == mTemplateType) {
                        mWebView.reload()
                    } else {
                        mWebView = null
                    }
                }
            } catch (e: Exception) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
            }
        }
    }

    /**
     * Shows the dot bar; mDotProgressUpdater removes it from the handler and posts it again, so
     * the bar appears only after setup.
     */
    protected open var mProgressVisibility: Runnable = Runnable {
        try {
            if (mDotProgressBar == null) return@Runnable
            mDotProgressBar?.visibility = View.VISIBLE
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * INVISIBLE keeps the bar's layout space, unlike the GONE used when there is only one page.
     */
    fun hideDotProgress() {
        try {
            mDotProgressBar ?: return
            mDotProgressBar?.visibility = View.INVISIBLE
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Does nothing while a scroll is running; it sets the flag and blocks touch, then animates
     * scrollX to the target page, e.g. page 2 at width 1080 gives 2160; mAnimationListener clears
     * both afterwards.
     */
    protected open fun scrollToPage() {
        try {
            if (!isWebViewScrolling()) {
                Log.d("zoomtest", "scrollToPage: $mCurrentPage")
                setWebViewScrolling(true)
                mWebView.setShouldBlockTouch(true)
                ObjectAnimator.ofInt(mWebView, "scrollX", mWidth * mCurrentPage).apply {
                    interpolator = mInterpolator
                    addListener(mAnimationListener)
                }.setDuration(mDuration.toLong()).start()
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Rounds content width over page width, e.g. 3300 / 1080 = 3.06 gives 3 pages; it keeps the
     * old count if the fragment is detached or either width is still zero.
     */
    protected open fun calculatePageCount() {
        try {
            if (!isAdded || mWidth <= 0 || mScrollWidth <= 0) return
            Log.d("zoomtest", "calculatePageCount: $mCurrentScale")
            val count = ((mScrollWidth.toDouble()) / (mWidth)).roundToInt()
            if (count != mPageCount) {
                mPageCount = count
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Runs after free scrolling; at the initial scale it returns because swipes and dots set the
     * page, so it updates the page and dots only while zoomed.
     */
    protected open var mScroller: Runnable = Runnable {
        try {
            if (!isWebViewScrolling() && "templateArticle".equals(mTemplateType, ignoreCase = true)) {
                if (mInitialScale == mCurrentScale) {
                    return@Runnable
                }
                calculateCurrentPage()
                mDotProgressBar?.currentPage = mCurrentPage
                Log.d("zoomtest", "mScroller: $mCurrentPage")
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Finds the page that holds the viewport centre, e.g. scrollX 1080 and width 1080 give midX
     * 1620; with w = 3240 / 3 = 1080, page 0 fails 1620 < 1080 and page 1 matches 980 < 1620 <
     * 2160; the 100 px slack accepts a centre slightly left of a page's start.
     */
    protected open fun calculateCurrentPage() {
        try {
            val scrollX = mWebView.scrollX
            val midX = scrollX + (mWidth / 2)
            Log.d("zoomtest", "calculateCurrentPage scrollX: $scrollX")
            Log.d("zoomtest", "calculateCurrentPage midX: $midX")
            val w = mScrollWidth / mPageCount
            Log.d("zoomtest", "calculateCurrentPage w: $w")
            for (i in 0 until mPageCount) {
                if (midX < w * (i + 1) && midX > w * i - 100) {
                    mCurrentPage = i
                    break
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * For paged article templates it removes any pending mScroller before posting again, so a
     * stream of scroll events leaves at most one queued update.
     */
    override fun onWebViewScroll(l: Int, t: Int, oldl: Int, oldt: Int) {
        try {
            if (!isWebViewScrolling() && !isScrollingTemplate()
                    && "templateArticle".equals(mTemplateType, ignoreCase = true)) {
                mUIHandler?.removeCallbacks(mScroller)
                mUIHandler?.post(mScroller)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * At the initial scale the vertical scroll rule from onViewCreated applies again; while
     * zoomed, vertical scrolling is always allowed so the user can pan the enlarged page.
     */
    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        super.onScaleChanged(view, oldScale, newScale)
        mCurrentScale = newScale
        mWebView.setDisableVerticalScroll(if (mInitialScale == newScale) {
            mContentType != "webview" || !isScrollingTemplate()
        } else {
            false
        })
        Log.d("zoomtest", "onScaleChanged: old: $oldScale, new: $mCurrentScale")
    }

    protected open fun setMTemplateType(templateType: String?) {
        mTemplateType = templateType
    }

    protected open fun getMTemplateType() : String? {
        return mTemplateType
    }

    protected open fun isScrollingTemplate() : Boolean {
        return isScrollingTemplate
    }

    protected open fun isMultiColumn() : Boolean {
        return isMultiColumn
    }

    protected open fun isWebViewScrolling() : Boolean {
        return isWebViewScrolling
    }

    protected open fun setScrollingTemplate(isScrolling: Boolean) {
        isScrollingTemplate = isScrolling
    }

    protected open fun setMultiColumn(isMulti: Boolean) {
        isMultiColumn = isMulti
    }

    protected open fun setWebViewScrolling(scrolling: Boolean) {
        isWebViewScrolling = scrolling
    }

    protected open fun setShouldLoadJavascript(bool: Boolean) {
        shouldLoadJavascript = bool
    }

    protected open fun getShouldLoadJavascript() : Boolean {
        return shouldLoadJavascript
    }

    /**
     * Pages whose URL contains "crosswordclub" get their own offline message.
     */
    override fun setupOfflineView() {
        super.setupOfflineView()
        try {
            mOfflineView?.let {
                val tv: TextView? = it.findViewById(com.sollario.reader_sdk.R.id.offlineText1)
                if (tv != null) {
                    tv.setText(if (mUrl.contains("crosswordclub")) R.string.webview_offline_crosswordclub_text1 else R.string.webview_offline_text1)
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Parses the same template keys that loadUrl reads, so the flags are set before the view is
     * created.
     */
    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        if(args!=null)
        try {
            mArticleId = args.getString("popupContent")
            setMTemplateType(args.getString(ARGS_TEMPLATE_TYPE, ""))
            setScrollingTemplate(args.getBoolean(ARGS_IS_SCROLLING_TEMPLATE))
            setMultiColumn(args.getBoolean(ARGS_IS_MULTICOLUMN))
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Exposes TemplateAndroidInterface to page scripts under the name "AndroidInterface".
     */
    override fun setupViews(root: View) {
        super.setupViews(root)
        try {
            mWebView?.addJavascriptInterface(TemplateAndroidInterface(), "AndroidInterface")
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Unless cookies are forced on, third-party cookies are accepted only for users who are logged
     * in or have a subscription.
     */
    override fun setupCookies() {
        super.setupCookies()
        try {
            if (!mForceEnableCookies) {
                val isLoggedIn = SdkManagerInstance.getInstance()?.readerManager?.getSecurityManager()?.isLoggedIn() == true
                val hasAccess = SdkManagerInstance.getInstance()?.readerManager?.getSecurityManager()?.hasSubscription() == true
                val allowCookies = isLoggedIn || hasAccess
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, allowCookies)
            }
        }catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }

    }

    /**
     * Receives the value a template sends when an article is picked, along with the page that was
     * showing.
     */
    interface ClickListener {
        fun clicked(value: String?, currentPage: Int?)
    }

    inner class TemplateAndroidInterface {
        @JavascriptInterface
        fun articleSelected(value: String?) {
            try {
                // forceCalculate is posted to the WebView's thread; clicked is called directly on
                // the JavaScript bridge thread, and the view is shown again 100 ms later through
                // the UI handler.
                mWebView?.postDelayed({
                    try {
                        mWebView.forceCalculate()
                    } catch (e: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                    }
                }, 0)
                mTemplateAndroidInterface?.clicked(value, mCurrentPage)
                mUIHandler?.postDelayed({
                    showHideWebView(true)
                }, 100)
            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
            }
        }
    }

    /**
     * Argument keys that setupArguments and loadUrl read from the fragment bundle.
     */
    companion object {
        val TAG = TemplateWebViewFragment::class.java.simpleName
        const val ARGS_TEMPLATE = "templateContents"
        const val ARGS_TEMPLATE_TYPE = "templateType"
        const val ARGS_IS_SCROLLING_TEMPLATE = "templateIsScrolling"
        const val ARGS_IS_MULTICOLUMN = "templateIsMulticolumn"
        const val ARGS_APPEND_TO_URL = "templateAppendToUrl"
    }

    /**
     * Both scales start at the screen density scale, or at 1 with no SDK instance, so they are
     * equal until onScaleChanged reports a zoom; e.g. 3.0 and 3.0, then 4.5 after a pinch.
     */
    init {
        mInitialScale = SdkManagerInstance.getInstance()?.screenDensityScale ?: 1.0f
        mCurrentScale = SdkManagerInstance.getInstance()?.screenDensityScale ?: mInitialScale
    }
}
