/*
 * Renders a reader page from an HTML template: it takes the page's template bytes, fills the
 * {{{...}}} placeholders with edition and article data, and hands the finished HTML to a child web
 * view fragment. Control runs from loadPageContent or loadWebView to loadArticles, then to
 * loadTemplate, which after 333 ms submits the loadTemplate runnable to PSThreadManager. That
 * runnable calls renderContents, which after another 333 ms substitutes placeholders and finishes
 * either through renderSectionContents for single-column templates or through
 * renderArticleContents, the image downloads and finishArticleLoading for multi-column ones.
 * mHtmlTemplate is the working copy that each stage rewrites in place, and mImagesLoading counts
 * outstanding images so that the page is finished only when the count reaches zero. Both finish
 * paths call templateGenerated, which builds or reloads the web view fragment in
 * createWebViewFragment.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.sollario.configlib.util.TemplateConsts
import com.sollario.downloads.components.BaseError
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.content.PSDataHolder
import com.sollario.reader_sdk.component.listener.LoadingCallback
import com.sollario.reader_sdk.component.listener.TemplateGenerationListener
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageGroup
import com.sollario.reader_sdk.component.`object`.content.PopupContentObject
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateImage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.component.viewholders.ErrorCardVH
import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment
import com.sollario.reader_sdk.util.Consts
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager
import com.sollario.timessdk.ui.viewholder.TemplatePageErrorViewHolder
import com.sollario.timessdk.util.IContentDelegate
import com.sollario.utilities.ColourUtils
import com.sollario.utilities.DeviceUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Extends PopupPageFragment and uses its mHandler, mWebViewContainer, mWebViewFragment, mRootView,
 * mContent and mEditionGuid. Subclasses can override the open hooks and reach the private state
 * through the protected getters and setters near the end.
 */
open class TemplatePageFragment : PopupPageFragment() {
    /**
     * loadPageContent sets this true for "webview" pages, and renderContents recomputes it from
     * the template text or a "puzzles" category. It chooses the headline preference and the head
     * style in renderSectionContents, and it is passed to the web view as templateIsScrolling.
     */
    private var isScrolling = false
    /**
     * True only when the device is not a phone and the template contains "multiColumn". It selects
     * renderArticleContents over renderSectionContents and turns on the removal of "<br />" from
     * headlines and author emails.
     */
    private var isMultiColumn = false
    /**
     * Always true here, so every image branch guarded by it runs. Subclasses can read it through
     * getLoadImages.
     */
    private val loadImages = true
    /**
     * Set at the start of onCreate. Every PageTiming log prints the milliseconds elapsed since
     * this value.
     */
    private var timeStamp: Long = 0
    /**
     * Recorded in renderContents from whether the template contains "bylineImageTemplate". In this
     * class only the protected accessors read it.
     */
    private var bylineImageTemplate: Boolean = false

    /**
     * Working copy of the page HTML. The loadTemplate runnable decodes it from the page bytes, and
     * each later stage replaces placeholders in this same string, so a new render has to start
     * again from the runnable.
     */
    private var mHtmlTemplate: String? = null
    /**
     * Supplies the edition, the current section and page indexes. Every use is null-safe, so with
     * no delegate these values fall back to page or article data, or to null.
     */
    var mDelegate: IContentDelegate? = null

    /**
     * Set by loadWebView from the PageGroup. It is the source of the template bytes, the article
     * list, the section and the page flags for every later stage.
     */
    private var mTemplatePage: TemplatePage? = null
    /**
     * Collects one JSON object for each finished article image download. renderContents resets it,
     * and downloads write to it under the fragment's lock together with the count.
     */
    private var mImageArray = JSONArray()
    /**
     * Passed as the frame size to renderSectionContents. It is reset to 0 in setupViews and on
     * orientation change; otherwise only the protected setters change it.
     */
    private var mContainerWidth = 0
    private var mContainerHeight = 0
    /**
     * Articles used for placeholder substitution, in page order. Entry i fills the placeholders
     * numbered i + 1.
     */
    private var mArticles: List<TemplateArticle>? = null
    /**
     * renderContents writes this value into {{fontsize}}, and writes its TemplateConsts name into
     * {{fontsizename}}.
     */
    private var mCurrentTextSize: Float = 1.05f
    /**
     * Count of outstanding image work. renderContents resets it to 0 and changeImagesLoading
     * adjusts it under the fragment's lock; reaching zero is the signal to finish the page.
     */
    private var mImagesLoading = 0
    /**
     * updateWebView sets this when no TemplateWebViewFragment exists yet. The next
     * createWebViewFragment call consumes it once.
     */
    private var shouldUpdateWebView = false

    /**
     * Taken from the SDK instance in doPostOnCreate and may stay null. Every call through it is
     * null-safe, so while it is null, downloads, sharing, the courier and action notifications are
     * skipped without error.
     */
    private var mReaderManager: IReaderManager? = null

    /**
     * loadTemplate runs this on a worker after its delay. It only acts on ByteArray page content,
     * and it reports any throwable instead of letting it escape the worker.
     */
    private var loadTemplate = Runnable {
        try {
            if (isAdded) {
                Log.d("PageTiming", timeStamp.toString() + " Time to loadTemplate: " + (System.currentTimeMillis() - timeStamp))
                // The bytes are decoded again on every run, so renderContents always gets a fresh
                // template with every placeholder intact. This is what lets an orientation change
                // render the page again.
                if (mTemplatePage?.pageContent?.content is ByteArray) {
                    mHtmlTemplate =
                        (mTemplatePage?.pageContent?.content as ByteArray).toString(Charsets.UTF_8)
                    mHtmlTemplate?.let {
                        if (it.contains("onclick=\"read()\"")) {
                            mHtmlTemplate = it.replace(
                                "onclick=\"read()\"", "onclick=\"window.location = 'infinity://TEXTTOSPEECH'\""
                            )
                        }
                    }
                    // Runs before placeholder substitution, so whatever it inserts is also
                    // processed by renderContents.
                    mHtmlTemplate = injectTextSizeCallbacks(mHtmlTemplate)

                    var edition: TemplateEdition? = null
                    // An edition stored under "arg_edition" in PSDataHolder takes precedence. Only
                    // when there is none is the delegate asked for the page's edition.
                    val editionData = PSDataHolder.getInstance().getData("arg_edition")
                    if (editionData is TemplateEdition) {
                        edition = editionData
                    } else {
                        val data = mDelegate?.getEdition(mTemplatePage?.editionGuid)
                        if (data is TemplateEdition) {
                            edition = data
                        }
                        // A missing edition is not fatal. renderContents then fills the edition
                        // name, AMPM and date placeholders with empty strings.
                        if (edition == null) {
                            if (Consts.isDebug) Exception("NoTemplateEdition").printStackTrace()
                        }
                    }

                    // This listener runs once the HTML is complete, called from
                    // renderSectionContents or finishArticleLoading, and turns the result into the
                    // web view fragment.
                    renderContents(edition, object : TemplateGenerationListener {
                        override fun templateGenerated(
                            templatePage: TemplatePage,
                            templateHtml: String
                        ) {
                            try {
                                createWebViewFragment(templatePage, templateHtml)
                            } catch (e: Throwable) {
                                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                            }
                        }
                    })
                }
            } else {
                if (Consts.isDebug) {
                    Exception("NotAdded()").printStackTrace()
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * The page as the article that the reader's listen panel reads: a template page holds no
     * article content of its own, so its rendered template is the article's body.
     */
    override fun getPopupContentObject(): PopupContentObject? {
        val content = super.getPopupContentObject()
        val page = mTemplatePage
        // The parent's object takes precedence. A page object is built only when the parent has
        // none and both the page and its HTML already exist.
        if (content != null || page == null || mHtmlTemplate == null) return content
        return PopupContentObject().apply {
            body = mHtmlTemplate
            headline = page.displayName
            shareLink = page.url
        }
    }

    /**
     * Supplies the template error card. showErrorCard later casts it to add debug options.
     */
    override fun createErrorCardVH(
        parent: ViewGroup?,
        onRefreshClicked: View.OnClickListener?,
        onDismissClicked: View.OnClickListener?
    ): ErrorCardVH {
        return TemplatePageErrorViewHolder(parent, onRefreshClicked, onDismissClicked)
    }

    /**
     * Calls super first, then caches the reader manager that is later used for downloads, sharing,
     * the courier and action notifications.
     */
    override fun doPostOnCreate(isInitialized: Boolean) {
        super.doPostOnCreate(isInitialized)
        mReaderManager = SdkManagerInstance.getInstance()?.readerManager
    }

    /**
     * Pages of content type "webview" skip the parent loader: they are marked as scrolling and
     * sent to loadWebView. Every other content type takes the parent's path, and contentListener
     * is passed on only in that case.
     */
    override fun loadPageContent(
        content: PageGroup,
        contentListener: IContentManager.IContentListener<PageGroup>
    ) {
        Log.d("PageTiming", timeStamp.toString() + " Time to loadPageContent: " + (System.currentTimeMillis() - timeStamp))
        if ("webview" == content.page.contentType) {
            isScrolling = true
            loadWebView(content)
        } else {
            super.loadPageContent(content, contentListener)
        }
    }

    /**
     * Builds the arguments for the child web view fragment and shows it. The first call creates
     * the fragment and attaches its listeners; later calls reuse it and only refresh its arguments
     * and click handler. content is the rendered HTML for template pages, or the page URL when
     * loadWebView is given a "webview" page.
     */
    protected open fun createWebViewFragment(page: TemplatePage, content: String) {
        try {
            if (isAdded) {
                val args = Bundle()
                args.putString("arg_edition_id", mEditionGuid)
                args.putString("popupContent", page.id)
                args.putString("popupContentDir", page.contentDir)
                args.putString("templateType", page.originalTemplateName)
                args.putBoolean("templateIsScrolling", isScrolling)
                args.putBoolean("templateIsMulticolumn", isMultiColumn)
                // The append string is put only when it is non-empty, so otherwise the key is
                // absent rather than empty.
                if (!TextUtils.isEmpty(page.appendToUrl)) {
                    args.putString("templateAppendToUrl", page.appendToUrl)
                }

                args.putString("url", page.url)
                // Only "webview" pages leave the redirect prompt enabled; every other content type
                // sets this flag true.
                args.putBoolean("disableRedirectPrompt", "webview" != page.contentType)

                if ("webview" == page.contentType) {
                    Log.e(
                        "PageTiming",
                        "[" + page.id + "][" + mTemplatePage?.section + ", Loading webview: " + mTemplatePage?.url + "]"
                    )
                } else {
                    // The rendered size is logged in whole kilobytes of the UTF-8 encoding.
                    // Integer division truncates, so 2,500 bytes logs as 2KB.
                    Log.e(
                        "PageTiming",
                        "[" + page.id + "][" + mTemplatePage?.section + ", " + mTemplatePage?.url +
                            "] RenderedContent: " + content.toByteArray(Charsets.UTF_8).size / 1024 + "KB"
                    )
                }

                args.putString("arg_contentType", page.contentType)
                // The HTML is not stored as a bundle string. It travels through the courier
                // manager under the key "templateContents" followed by the page id, and if the
                // reader manager is null nothing is passed.
                mReaderManager?.courierManager?.passObjectViaBundle(
                    args,
                    content,
                    "templateContents" + page.id
                )

                // Listeners are attached only when the fragment is first created.
                // onConfigurationChanged clears this reference so that the next call builds a new
                // fragment with fresh listeners.
                if (mWebViewFragment == null) {
                    mWebViewFragment = webViewFragment
                    // The web view load listener only logs timing on success. On failure it hands
                    // the error to onPageLoadFailed, but only while this fragment is still
                    // attached.
                    mWebViewFragment.setWebViewLoadListener(object :
                        LoadingCallback {
                        override fun loaded(updated: Boolean) {
                            try {
                                if (isAdded) {
                                    if (mWebViewFragment.webView != null) {
                                        Log.d("PageTiming", "$timeStamp Time to add android JS interface: ${(System.currentTimeMillis() - timeStamp)}")
                                    } else {
                                        if (Consts.isDebug) Exception("NoWebView()").printStackTrace()
                                    }
                                } else {
                                    if (Consts.isDebug) Exception("NotAdded()").printStackTrace()
                                }
                            } catch (e: Throwable) {
                                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                            }
                        }

                        override fun failed(ex: ContentException?) {
                            try {
                                if (isAdded) {
                                    onPageLoadFailed(ex, false)
                                }
                            } catch (e: Throwable) {
                                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                            }
                        }
                    })

                    // The content load listener ends the page load. Both success and failure call
                    // onPageContentLoaded, so a failed content load still leaves the page marked
                    // as loaded, with the progress bar hidden.
                    mWebViewFragment.setWebViewContentLoadListener(object : LoadingCallback {
                        override fun loaded(updated: Boolean) {
                            try {
                                Log.d("PageTiming", "$timeStamp Time to finishLoadWebViewContent: ${(System.currentTimeMillis() - timeStamp)}")
                                if (isAdded) {
                                    // For article templates, once the content has loaded, an
                                    // initialize() script is defined and then called to switch the
                                    // body to horizontal paged overflow.
                                    if (mTemplatePage?.originalTemplateName.equals("templateArticle", ignoreCase = true)) {
                                        mWebViewFragment.webView.loadUrl("javascript:function initialize() { var d = document.getElementsByTagName('body')[0];d.style.overflow = '-webkit-paged-x';}")
                                        mWebViewFragment.webView.loadUrl("javascript:initialize()")
                                    }
                                    onPageContentLoaded(page)
                                } else {
                                    if (Consts.isDebug) Exception("NotAdded()").printStackTrace()
                                }
                            } catch (e: Throwable) {
                                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                            }
                        }

                        override fun failed(ex: ContentException?) {
                            try {
                                if (isAdded) {
                                    hideProgressBar()
                                    onPageContentLoaded(page)
                                }
                            } catch (e: Throwable) {
                                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                            }
                        }
                    })

                    // Print and text-to-speech do nothing here. Share sends the page's display
                    // name as both title and text, along with its URL, and only when the fragment
                    // is usable and a sharing manager exists.
                    mWebViewFragment.setArticleInteractionListener(object : PopupPageFragment.ArticleInteractionListener {
                        override fun print() {
                        }

                        override fun share() {
                            try {
                                if (usable()) {
                                    if (mReaderManager?.sharingManager != null) {
                                        mReaderManager?.sharingManager?.share(
                                            activity,
                                            page.displayName,
                                            page.displayName,
                                            page.url,
                                            mRootView
                                        )
                                    }
                                }
                            } catch (e: Throwable) {
                                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                            }
                        }

                        override fun textToSpeech() {
                        }
                    })
                }
                (mWebViewFragment as TemplateWebViewFragment).setTemplateAndroidInterface(object :
                    TemplateWebViewFragment.ClickListener {
                    // Clicks from the template arrive here with the clicked value and the current
                    // page, and are passed to handleArticleSelected, which subclasses can
                    // override. The click handler is set again on every call, so a reused fragment
                    // also routes clicks here.
                    override fun clicked(value: String?, currentPage: Int?) {
                        handleArticleSelected(value, currentPage)
                    }
                })
                // The arguments are replaced on every call, so a reused fragment picks up the new
                // HTML key and flags before it loads again below.
                mWebViewFragment.arguments = args

                // A refresh requested through updateWebView before the fragment existed is applied
                // now, and only once.
                if (shouldUpdateWebView) {
                    (mWebViewFragment as TemplateWebViewFragment).updateWebView()
                    shouldUpdateWebView = false
                }

                // A fragment that is not yet attached is placed into webViewContainer through the
                // child fragment manager. An attached one is reset and told to load its content
                // again.
                if (!mWebViewFragment.isAdded) {
                    val fragmentManager: FragmentManager = childFragmentManager
                    val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.webViewContainer, mWebViewFragment)
                    fragmentTransaction.commit()
                } else {
                    mWebViewFragment.resetFirstLoad()
                    mWebViewFragment.loadContent()
                }
                Log.d("PageTiming", "$timeStamp Time to commitFragment: ${(System.currentTimeMillis() - timeStamp)}")
            } else {
                Exception("NotAdded()").printStackTrace()
            }
        } catch (e: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ce.internalException = e
            ReaderManager.reportError(ce)
        }
    }

    /**
     * Picks the article list for the page, then schedules the template load. fullArticles already
     * on the page are used directly and skip the database; otherwise the articles are fetched from
     * the database by the guids listed on the page.
     */
    protected open fun loadArticles() {
        try {
            if (isAdded) {
                if (mTemplatePage != null) {
                    Log.d(
                        "PageTiming",
                        "[" + mTemplatePage?.section + "]" + timeStamp + " Time to loadArticles: " + (System.currentTimeMillis() - timeStamp)
                    )
                    if (mTemplatePage?.fullArticles != null) {
                        mArticles = mTemplatePage?.fullArticles
                        loadTemplate()
                    } else {
                        // The guids keep the order of the page's article list, so the database
                        // results can be numbered the same way.
                        val guids = ArrayList<String>()
                        if (mTemplatePage != null && mTemplatePage?.articles != null) {
                            for (article in mTemplatePage!!.articles!!) {
                                guids.add(article.articleGuid)
                            }
                        }
                        guids.trimToSize()

                        mReaderManager?.contentManager?.getTemplateArticlesFromDb(
                            guids,
                            ContentOptions(),
                            object : IContentManager.IContentListListener<List<TemplateArticle>?> {
                                // A null delivery leaves mArticles and the template untouched, so
                                // nothing is rendered. An empty list still goes on to
                                // loadTemplate.
                                override fun deliverContent(content: List<TemplateArticle>?) {
                                    try {
                                        if (content != null) {
                                            mArticles = content
                                            loadTemplate()
                                        } else {
                                            if (Consts.isDebug) Exception("NoArticles()").printStackTrace()
                                        }
                                    } catch (e: Throwable) {
                                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                                    }
                                }

                                // Database failures are only reported, and the page gets no
                                // template in that case.
                                override fun failed(ex: ContentException) {
                                    ReaderManager.reportError(ex)
                                }
                            })
                    }
                } else {
                    if (Consts.isDebug) Exception("NoTemplatePage()").printStackTrace()
                }
            } else {
                if (Consts.isDebug) Exception("NotAdded()").printStackTrace()
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Waits 333 ms on the fragment's handler, then submits the current loadTemplate runnable to
     * PSThreadManager, so the decoding and rendering run off the handler's thread. With no
     * handler, nothing is scheduled.
     */
    protected open fun loadTemplate() {
        try {
            if (mHandler != null) {
                mHandler?.removeCallbacks(getLoadTemplate())
                mHandler?.postDelayed({ PSThreadManager.getInstance().submit(getLoadTemplate()) }, 333)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Chooses how a page is shown. Template byte content with an article list goes to
     * loadArticles, and a "webview" page without byte content goes straight to
     * createWebViewFragment; both return early. Every other case, including exceptions caught
     * here, falls through to the parent's loadWebView.
     */
    override fun loadWebView(content: PageGroup) {
        try {
            Log.d("PageTiming", timeStamp.toString() + " Time to loadWebView: " + (System.currentTimeMillis() - timeStamp))
            if (usable()) {
                if (content.page is TemplatePage) {
                    // The page is stored before any branch runs, so later stages and the
                    // error-text overrides can read it even when the parent loader takes over.
                    mTemplatePage = content.page as TemplatePage
                    if (content.page.pageContent is ByteContent) {
                        if (mTemplatePage?.articles != null) {
                            loadArticles()
                            return
                        } else {
                            if (Consts.isDebug) Exception("NoArticles()").printStackTrace()
                        }
                    } else if ("webview" == content.page.contentType) {
                        // Passes the page URL as the content argument. createWebViewFragment skips
                        // its rendered-size log for this content type.
                        createWebViewFragment(mTemplatePage!!, mTemplatePage?.url!!)
                        return
                    } else {
                        if (Consts.isDebug) Exception("PageContentNotBytes()").printStackTrace()
                    }
                } else {
                    if (Consts.isDebug) Exception("NoWebViewInLoadWebView()").printStackTrace()
                }
            } else {
                if (Consts.isDebug) Exception("NotAdded()").printStackTrace()
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
        super.loadWebView(content)
    }

    /**
     * Fills the page template with the edition and article data after a short delay
     *
     * @param templateEdition TemplateEdition
     * @param listener       TemplateGenerationListener
     */
    protected open fun renderContents(
        templateEdition: TemplateEdition?,
        listener: TemplateGenerationListener?
    ) {
        try {
            if (isAdded) {
                val fragment = this
                // The delayed block runs on the main thread, where updateContentRatio can change
                // the layout. The placeholder substitution itself is then submitted to
                // PSThreadManager.
                mWebViewContainer.postDelayed({
                    try {
                        if (fragment.isAdded) {
                            updateContentRatio()
                            PSThreadManager.getInstance().submit {
                                try {
                                    // The fragment may have been detached while the task waited;
                                    // in that case nothing is rendered.
                                    if (!isAdded) return@submit
                                    // A null article list gives a count of 0. The loop then fills
                                    // no numbered placeholder, and only the page-level
                                    // replacements below are made.
                                    val count = if (mArticles != null) mArticles!!.size else 0
                                    var category = mTemplatePage?.section
                                    val isSectionTemplate =
                                        "templateSection" == mTemplatePage?.templateName

                                    // Passed, together with both the full and the small URL, to
                                    // every checkAsset call below. With no SDK instance it is
                                    // false.
                                    val useLowResImages =
                                        SdkManagerInstance.getInstance()?.shouldUseLowResImages(
                                            mEditionGuid
                                        ) ?: false
                                    var editionName = templateEdition?.name
                                    // The count and the image array start fresh for each render,
                                    // so leftovers from an earlier render of this fragment do not
                                    // carry over.
                                    mImagesLoading = 0
                                    mImageArray = JSONArray()
                                    if (editionName == null) editionName = ""
                                    mHtmlTemplate =
                                        mHtmlTemplate?.replace("{{{Edition.Name}}}", editionName)
                                    mHtmlTemplate =
                                        mHtmlTemplate?.replace("{{{EditionDate}}}", editionName)
                                    mHtmlTemplate = mHtmlTemplate?.replace(
                                        "{{{AMPM}}}",
                                        templateEdition?.dateMode ?: ""
                                    )
                                    mHtmlTemplate = mHtmlTemplate?.replace(
                                        "{{{Page.Title}}}",
                                        templateEdition?.date ?: ""
                                    )
                                    isMultiColumn =
                                        !DeviceUtils.isPhone(context) && mHtmlTemplate?.contains("multiColumn") == true
                                    // This replaces the value set in loadPageContent. For example,
                                    // a template without the "isScrolling" marker in a "Puzzles"
                                    // section still scrolls, because the category check ignores
                                    // case.
                                    isScrolling = mHtmlTemplate?.contains("isScrolling") == true
                                            || "puzzles".equals(category, ignoreCase = true)
                                    bylineImageTemplate =
                                        mHtmlTemplate?.contains("bylineImageTemplate") == true
                                    // Set to "<br />" only in a multi-column layout, where that
                                    // tag is then stripped from headlines and author emails.
                                    var noBrLineBreak = if (isMultiColumn) "<br />" else ""
                                    // Records whether any article supplied a section colour. If
                                    // none did, the page's own section colour replaces the
                                    // placeholder colour after the loop.
                                    var gotColor = false
                                    // Placeholders are numbered from 1: article i fills
                                    // "{{{Articles.Headline.(i + 1)}}}" and its siblings, so the
                                    // first article fills "{{{Articles.Headline.1}}}". Numbered
                                    // placeholders beyond the article count stay in the HTML.
                                    for (i in 0 until count) {
                                        val article = mArticles?.get(i)
                                        // The page section is the category. When the page has
                                        // none, the first article with a non-empty section name
                                        // sets it, and later articles and the placeholders after
                                        // the loop keep that value.
                                        if (category == null && article?.sectionName != null && article.sectionName
                                                .isNotEmpty()
                                        ) {
                                            category = article.sectionName
                                        }
                                        val headline: String?
                                        if (!TextUtils.isEmpty(article?.sectionColour)) {
                                            // Every "lightseagreen" in the template becomes this
                                            // article's colour, so the first article that has a
                                            // colour decides for the whole page. With articles
                                            // coloured "200,0,0" and then "0,0,200", every match
                                            // becomes rgb(200,0,0), and the second replace finds
                                            // nothing.
                                            mHtmlTemplate = mHtmlTemplate?.replace(
                                                "lightseagreen",
                                                "rgb(" + article?.sectionColour + ")"
                                            )
                                            gotColor = true
                                        }
                                        // The caption and credit come from the article's first
                                        // image. Without images, both placeholders are cleared.
                                        if (article?.images != null && article.images.isNotEmpty()) {
                                            val caption = article.images[0].imageCaption
                                            mHtmlTemplate = mHtmlTemplate?.replace(
                                                "{{{Articles.ImageCaption." + (i + 1) + "}}}",
                                                caption
                                            )
                                            val credit = article.images[0].imageCopyright
                                            mHtmlTemplate = mHtmlTemplate?.replace(
                                                "{{{Articles.ImageCredit." + (i + 1) + "}}}",
                                                credit
                                            )
                                        } else {
                                            mHtmlTemplate = mHtmlTemplate?.replace(
                                                "{{{Articles.ImageCaption." + (i + 1) + "}}}",
                                                ""
                                            )
                                            mHtmlTemplate = mHtmlTemplate?.replace(
                                                "{{{Articles.ImageCredit." + (i + 1) + "}}}",
                                                ""
                                            )
                                        }
                                        // Scrolling layouts prefer the full headline and fall back
                                        // to the short one; paged layouts prefer the short
                                        // headline. The Headline and ShortHeadline placeholders
                                        // both receive the chosen text.
                                        headline = if (!isScrolling) {
                                            if ((TextUtils.isEmpty(article?.shortHeadline))) {
                                                article?.headline
                                            } else article?.shortHeadline
                                        } else {
                                            if (!TextUtils.isEmpty(article?.headline)) {
                                                article?.headline
                                            } else {
                                                article?.shortHeadline
                                            }
                                        }
                                        mHtmlTemplate = mHtmlTemplate?.replace(
                                            "{{{Articles.Headline." + (i + 1) + "}}}",
                                            headline?.replace(noBrLineBreak, "") ?: ""
                                        )
                                        mHtmlTemplate = mHtmlTemplate?.replace(
                                            "{{{Articles.ShortHeadline." + (i + 1) + "}}}",
                                            headline?.replace(noBrLineBreak, "") ?: ""
                                        )
                                        // Section templates show the short description; all other
                                        // templates show the full one.
                                        val description =
                                            if (isSectionTemplate) article?.shortDescription else article?.description
                                        mHtmlTemplate = mHtmlTemplate?.replace(
                                            "{{{Articles.Description." + (i + 1) + "}}}",
                                            description ?: ""
                                        )
                                        mHtmlTemplate = mHtmlTemplate?.replace(
                                            "{{{Articles.Label." + (i + 1) + "}}}",
                                            article?.label ?: ""
                                        )
                                        mHtmlTemplate = mHtmlTemplate?.replace(
                                            "{{{Articles.Author." + (i + 1) + "}}}",
                                            article?.byline ?: ""
                                        )
                                        mHtmlTemplate = mHtmlTemplate?.replace(
                                            "{{{Articles.SubHeadline." + (i + 1) + "}}}",
                                            article?.subHeadline ?: ""
                                        )
                                        mHtmlTemplate = mHtmlTemplate?.replace(
                                            "{{{Articles.AuthorEmail." + (i + 1) + "}}}",
                                            article?.authoremail?.replace(noBrLineBreak, "") ?: ""
                                        )
                                        mHtmlTemplate = mHtmlTemplate?.replace(
                                            "{{{Articles.Section." + (i + 1) + "}}}",
                                            category ?: ""
                                        )
                                        mHtmlTemplate = mHtmlTemplate?.replace(
                                            "{{{Articles.Category." + (i + 1) + "}}}",
                                            category ?: ""
                                        )

                                        // The selectors are renamed across the whole template, so
                                        // once any article disables dropcaps, no article on the
                                        // page keeps them.
                                        if (article?.isDropcapsDisabled == true) {
                                            // Renames the first-letter selectors so the dropcap styles no longer apply
                                            mHtmlTemplate =
                                                mHtmlTemplate?.replace("description:first-letter", "disableddescription:first-letter")
                                                    ?.replace("description::first-letter", "disableddescription:first-letter")
                                                    ?.replace(
                                                        "description p:first-of-type::first-letter",
                                                        "disableddescription p:first-of-type::first-letter"
                                                    )
                                        }

                                        var articleImage: String? = null
                                        var crop11: String? = null
                                        var crop23: String? = null
                                        var crop32: String? = null
                                        // Images and videos take the same path: checkAsset picks
                                        // the lead image or the video thumbnail URL, the caption
                                        // placeholder is filled, and crop URLs are looked up only
                                        // when that lead URL is non-empty. Any other lead asset
                                        // clears the caption and leaves the article image empty.
                                        val leadAsset = article?.leadAsset
                                        if (leadAsset is TemplateImage) {
                                            articleImage = SdkManagerInstance.getInstance()
                                                ?.checkAsset(
                                                    useLowResImages,
                                                    leadAsset.image,
                                                    leadAsset.imageSmall,
                                                    templateEdition?.editionGuid
                                                )
                                            mHtmlTemplate = mHtmlTemplate?.replace(
                                                "{{{Articles.Caption." + (i + 1) + "}}}",
                                                leadAsset.imageCaption ?: ""
                                            )
                                            if (articleImage != null
                                                && !articleImage.isEmpty() && Uri.parse(
                                                    articleImage
                                                ) != null
                                            ) {
                                                // Each crop that exists goes through checkAsset with
                                                // the same low-res choice and edition guid as the
                                                // lead image.
                                                if (leadAsset.crops != null) {
                                                    if (leadAsset.crops.crop11 != null && SdkManagerInstance.getInstance() != null) {
                                                        crop11 = SdkManagerInstance.getInstance()
                                                            ?.checkAsset(
                                                                useLowResImages,
                                                                leadAsset.crops.crop11!!.url,
                                                                leadAsset.crops.crop11!!.urlSmall,
                                                                templateEdition?.editionGuid
                                                            )
                                                    }
                                                    if (leadAsset.crops.crop23 != null && SdkManagerInstance.getInstance() != null) {
                                                        crop23 = SdkManagerInstance.getInstance()
                                                            ?.checkAsset(
                                                                useLowResImages,
                                                                leadAsset.crops.crop23!!.url,
                                                                leadAsset.crops.crop23!!.urlSmall,
                                                                templateEdition?.editionGuid
                                                            )
                                                    }
                                                    if (leadAsset.crops.crop32 != null && SdkManagerInstance.getInstance() != null) {
                                                        crop32 = SdkManagerInstance.getInstance()
                                                            ?.checkAsset(
                                                                useLowResImages,
                                                                leadAsset.crops.crop32!!.url,
                                                                leadAsset.crops.crop32!!.urlSmall,
                                                                templateEdition?.editionGuid
                                                            )
                                                    }
                                                }
                                            }
                                        } else if (leadAsset is TemplateVideo) {
                                            articleImage = SdkManagerInstance.getInstance()
                                                ?.checkAsset(
                                                    useLowResImages,
                                                    leadAsset.videoImageUrl,
                                                    leadAsset.videoImageUrlSmall,
                                                    templateEdition?.editionGuid
                                                )
                                            mHtmlTemplate = mHtmlTemplate?.replace(
                                                "{{{Articles.Caption." + (i + 1) + "}}}",
                                                leadAsset.videoCaption ?: ""
                                            )
                                            if (articleImage != null
                                                && !articleImage.isEmpty() && Uri.parse(
                                                    articleImage
                                                ) != null
                                            ) {
                                                if (leadAsset.crops != null) {
                                                    if (leadAsset.crops.crop11 != null && SdkManagerInstance.getInstance() != null) {
                                                        crop11 = SdkManagerInstance.getInstance()
                                                            ?.checkAsset(
                                                                useLowResImages,
                                                                leadAsset.crops.crop11!!.url,
                                                                leadAsset.crops.crop11!!.urlSmall,
                                                                templateEdition?.editionGuid
                                                            )
                                                    }
                                                    if (leadAsset.crops.crop23 != null && SdkManagerInstance.getInstance() != null) {
                                                        crop23 = SdkManagerInstance.getInstance()
                                                            ?.checkAsset(
                                                                useLowResImages,
                                                                leadAsset.crops.crop23!!.url,
                                                                leadAsset.crops.crop23!!.urlSmall,
                                                                templateEdition?.editionGuid
                                                            )
                                                    }
                                                    if (leadAsset.crops.crop32 != null && SdkManagerInstance.getInstance() != null) {
                                                        crop32 = SdkManagerInstance.getInstance()
                                                            ?.checkAsset(
                                                                useLowResImages,
                                                                leadAsset.crops.crop32!!.url,
                                                                leadAsset.crops.crop32!!.urlSmall,
                                                                templateEdition?.editionGuid
                                                            )
                                                    }
                                                }
                                            }
                                        } else {
                                            mHtmlTemplate = mHtmlTemplate?.replace(
                                                "{{{Articles.Caption." + (i + 1) + "}}}",
                                                ""
                                            )
                                            articleImage = ""
                                        }

                                        // Crop placeholders are handled only when the template
                                        // contains at least one. Each available crop fills its own
                                        // placeholder, and a missing crop leaves its placeholder
                                        // in place.
                                        if (mHtmlTemplate?.contains("{{{Articles.ImageCrop") == true) {
                                            // The last available crop wins: 3:2, then 2:3, then 1:1
                                            var cropImage: String? = null
                                            if (crop11 != null) {
                                                mHtmlTemplate = mHtmlTemplate?.replace(
                                                    "{{{Articles.ImageCrop11." + (i + 1) + "}}}",
                                                    crop11
                                                )
                                                cropImage = crop11
                                            }
                                            if (crop23 != null) {
                                                mHtmlTemplate = mHtmlTemplate?.replace(
                                                    "{{{Articles.ImageCrop23." + (i + 1) + "}}}",
                                                    crop23
                                                )
                                                cropImage = crop23
                                            }
                                            if (crop32 != null) {
                                                mHtmlTemplate = mHtmlTemplate?.replace(
                                                    "{{{Articles.ImageCrop32." + (i + 1) + "}}}",
                                                    crop32
                                                )
                                                cropImage = crop32
                                            }
                                            // In this class, replaceImageUrl takes the count back
                                            // down straight away, so each increment here is undone
                                            // at once. A subclass that overrides it can keep the
                                            // count raised until its own image work ends.
                                            if (loadImages && cropImage != null) {
                                                mImagesLoading = mImagesLoading + 1
                                                replaceImageUrl(cropImage, listener)
                                            }
                                        }

                                        // Counts the images still to load before progressing
                                        if (loadImages) {
                                            mImagesLoading = mImagesLoading + 1
                                            // The article image placeholder receives the checked
                                            // URL. It is empty when the lead asset is neither an
                                            // image nor a video, or when checkAsset returns null.
                                            mHtmlTemplate = mHtmlTemplate?.replace(
                                                "{{{Articles.Image." + (i + 1) + "}}}",
                                                articleImage ?: ""
                                            )
                                            replaceImageUrl(articleImage, listener)
                                        }
                                    }
                                    // After the loop, the unnumbered section placeholder gets the
                                    // final category.
                                    mHtmlTemplate =
                                        mHtmlTemplate?.replace("{{{Articles.Section.}}}", category ?: "")
                                    mHtmlTemplate =
                                        mHtmlTemplate?.replace("{{{Articles.Category.}}", category ?: "")
                                    // Pages numbered -1 or lower keep the page-number placeholder.
                                    if (mTemplatePage?.pageNum ?: 0 > -1) {
                                        mHtmlTemplate = mHtmlTemplate?.replace(
                                            "{{{Articles.PageNumber}}}",
                                            getMTemplatePage()?.pageNum?.toString() ?: "null"
                                        )
                                    }
                                    var sectionPageClass = ""
                                    var sectionPageClass2 = ""
                                    // Section pages get the first-in-section class and a header
                                    // height, and the very first section page also shows the logo
                                    // and gets the first-page class. Other pages get empty class
                                    // strings, and their header placeholders stay unreplaced.
                                    if (mTemplatePage?.isSectionPage != TemplatePage.SECTION_PAGE.NONE) {
                                        if (mTemplatePage?.isSectionPage == TemplatePage.SECTION_PAGE.FIRST_EVER) {
                                            mHtmlTemplate = mHtmlTemplate?.replace(
                                                "{{{Edition.Showheader}}}", "showLogo"
                                            )
                                            sectionPageClass2 = "first-page"
                                        }
                                        // The header height depends only on platformId: 80 for
                                        // platform 3 and 120 for any other value.
                                        mHtmlTemplate =
                                            if (mTemplatePage?.platformId == 3) {
                                                mHtmlTemplate?.replace(
                                                    "{{{Page.HeaderHeight}}}",
                                                    "80"
                                                )
                                            } else {
                                                mHtmlTemplate?.replace(
                                                    "{{{Page.HeaderHeight}}}",
                                                    "120"
                                                )
                                            }
                                        sectionPageClass = "first-in-section"
                                    }
                                    mHtmlTemplate = mHtmlTemplate?.replace(
                                        "{{{Template.ClassNames}}}",
                                        sectionPageClass
                                    )
                                    mHtmlTemplate = mHtmlTemplate?.replace(
                                        "{{{Template.SectionFirstPage}}}",
                                        sectionPageClass2
                                    )
                                    if (!gotColor) {
                                        mHtmlTemplate = mHtmlTemplate?.replace(
                                                "lightseagreen",
                                                "rgb(" + mTemplatePage?.sectionColour + ")"
                                            )
                                    }
                                    //Setup text size
                                    mHtmlTemplate = mHtmlTemplate?.replace(
                                        "{{fontsize}}",
                                        mCurrentTextSize.toString()
                                    )
                                    mHtmlTemplate = mHtmlTemplate?.replace(
                                        "{{fontsizename}}",
                                        TemplateConsts.TemplateTextSize.sizeToName(mCurrentTextSize)
                                    )

                                    //Set Zoom settings
                                    val viewportStart =
                                        mHtmlTemplate?.indexOf("name=\"viewport\"", 0) ?: -1
                                    val viewportEnd =
                                        if (viewportStart > -1 && mHtmlTemplate != null) mHtmlTemplate!!.indexOf(
                                            ">",
                                            viewportStart
                                        ) else -1

                                    // The viewport tag is rewritten from its name attribute up to
                                    // the first '>' after it. For example, '<meta name="viewport"
                                    // content="width=800">' becomes the same tag with
                                    // width=device-width, zoom limited to between 1.0 and 2.0, and
                                    // initial scale 1.0. Without a viewport tag, the HTML is
                                    // unchanged.
                                    if (viewportStart > -1 && viewportEnd > -1) {
                                        mHtmlTemplate =
                                            mHtmlTemplate?.replaceRange(
                                                viewportStart,
                                                viewportEnd + 1,
                                                "name=\"viewport\" content=\"width=device-width, maximum-scale=2.0, minimum-scale=1.0, initial-scale=1.0\">"
                                            )?.toString()
                                    }
                                    // Single-column templates finish in renderSectionContents
                                    // using the container size. Multi-column templates build
                                    // article JSON and finish when their image downloads end.
                                    if (!isMultiColumn) {
                                        renderSectionContents(
                                            mContainerWidth,
                                            mContainerHeight,
                                            listener
                                        )
                                    } else {
                                        renderArticleContents(listener, templateEdition)
                                    }
                                } catch (e: Throwable) {
                                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                    }
                }, 333)
            } else {
                if (Consts.isDebug) Exception("NotAdded()").printStackTrace()
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Multi-column path: for each article it builds a JSON object of text fields, starts downloads
     * for its lead asset and any other videos and images, and finishes the page once the shared
     * count reaches zero. The returned HTML is the value at the moment of return, which is usually
     * before any download completes.
     */
    protected open fun renderArticleContents(
        listener: TemplateGenerationListener?,
        templateEdition: TemplateEdition?
    ): String? {
        try {
            if (isAdded) {
                if (mArticles != null && !mArticles!!.isEmpty()) {
                    val pageCount = if (mArticles != null) mArticles!!.size else 0
                    // Both icons default to empty in this class, which leaves the "video" and
                    // "imageGallery" fields empty. When a subclass supplies base64 data, it is
                    // wrapped as a PNG data URI.
                    val videoBase64: String = obtainBase64VideoGalleryIcon() ?: ""
                    val galleryIcon: String = obtainBase64ImageGalleryIcon() ?: ""
                    val useLowResImages =
                        SdkManagerInstance.getInstance()?.shouldUseLowResImages(mEditionGuid) ?: false
                    for (i in 0 until pageCount) {
                        // Held until every download for this article has been counted.
                        changeImagesLoading(1)
                        var downloadStarted = false
                        val article = mArticles?.get(i)
                        val videos = article?.videos
                        val images = article?.images
                        // Here the full headline is preferred whether or not the page scrolls.
                        // Double quotes become apostrophes and "<br />" and newlines are removed,
                        // so He said "go" is stored as He said 'go'.
                        val headline =
                            if (!TextUtils.isEmpty(article?.headline)) article?.headline else {
                                article?.shortHeadline
                            }
                        val standfirst =
                            if (article?.subHeadline == null) "" else article.subHeadline
                        val articleData = JSONObject()
                        articleData.put(
                            "headline",
                            headline?.replace("<br />", "")?.replace("\"", "'")?.replace("\n", "")
                        )
                        // The delegate's current section name takes precedence; otherwise the
                        // article's own section name is used.
                        articleData.put(
                            "section",
                            if (mDelegate == null || mDelegate?.getCurrentSection() == null || mDelegate?.getCurrentSection()?.name == null) article?.sectionName else mDelegate?.getCurrentSection()?.name
                        )
                        articleData.put(
                            "description",
                            article?.description
                                ?.replace("\"", "'")
                                ?.replace("\n", "")
                        )
                        articleData.put("standfirst", standfirst.replace("\"", "'"))
                        articleData.put(
                            "byline",
                            article?.byline?.replace("\"", "'")
                        )
                        articleData.put(
                            "contact",
                            (if (article?.authoremail == null) "" else article.authoremail.toString())
                                .replace("\"", "'")
                        )
                        // These hold the asset most recently seen. The loops below overwrite them
                        // for each video or image that is not the lead.
                        var image: String? = ""
                        var imageCaption = ""
                        var imageCredit = ""
                        var imageLink: String? = ""
                        var isAdvert = false
                        var isVideoThumbnail = false
                        // The lead asset decides the first download. An image keeps its caption
                        // and credit; a video has no credit and is flagged to show the video icon.
                        val leadAsset = article?.leadAsset
                        if (leadAsset is TemplateImage) {
                            val thumb: String? = SdkManagerInstance.getInstance()?.checkAsset(
                                useLowResImages,
                                leadAsset.image,
                                leadAsset.imageSmall,
                                templateEdition?.editionGuid
                            )
                            imageCaption = leadAsset.imageCaption ?: ""
                            imageCredit = leadAsset.imageCopyright ?: ""
                            // Each started download raises the count and sets downloadStarted
                            // first, so the release at the end cannot finish the page while this
                            // download is pending.
                            if (!TextUtils.isEmpty(thumb) && loadImages) {
                                changeImagesLoading(1)
                                downloadStarted = true
                                downloadArticleImage(
                                    thumb,
                                    imageCaption,
                                    imageCredit,
                                    null,
                                    false,
                                    false,
                                    articleData,
                                    listener
                                )
                            }
                        } else if (leadAsset is TemplateVideo) {
                            val thumb: String? = SdkManagerInstance.getInstance()?.checkAsset(
                                useLowResImages,
                                leadAsset.videoImageUrl,
                                leadAsset.videoImageUrlSmall,
                                templateEdition?.editionGuid
                            )
                            imageCaption = leadAsset.videoCaption ?: ""
                            imageCredit = ""
                            articleData.put(
                                "video",
                                if (!TextUtils.isEmpty(videoBase64)) "data:image/png;base64,$videoBase64" else ""
                            )
                            if (!TextUtils.isEmpty(thumb) && loadImages) {
                                changeImagesLoading(1)
                                downloadStarted = true
                                downloadArticleImage(
                                    thumb,
                                    imageCaption,
                                    imageCredit,
                                    null,
                                    false,
                                    true,
                                    articleData,
                                    listener
                                )
                            }
                        }
                        // Extra videos are those not flagged as lead and not the lead object
                        // itself; each downloads its thumbnail with the video icon flag set. A
                        // video has no credit of its own, so it reuses the credit left from the
                        // lead asset or the previous item.
                        if (videos != null && !videos.isEmpty()) {
                            for (video in videos) {
                                if (!video.isLeadAsset && video != leadAsset) {
                                    image = SdkManagerInstance.getInstance()?.checkAsset(
                                        useLowResImages,
                                        video.videoImageUrl,
                                        video.videoImageUrlSmall,
                                        templateEdition?.editionGuid
                                    )
                                    imageCaption = video.videoCaption
                                    imageCredit = imageCredit.replace(
                                        "\"",
                                        "'"
                                    )
                                    imageCaption = imageCaption.replace(
                                        "\"",
                                        "'"
                                    )
                                    articleData.put(
                                        "video",
                                        if (!TextUtils.isEmpty(videoBase64)) "data:image/png;base64,$videoBase64" else ""
                                    )
                                    if (!TextUtils.isEmpty(image) && loadImages) {
                                        changeImagesLoading(1)
                                        downloadStarted = true
                                        downloadArticleImage(
                                            image,
                                            imageCaption,
                                            imageCredit,
                                            null,
                                            false,
                                            true,
                                            articleData,
                                            listener
                                        )
                                    }
                                }
                            }
                        }
                        // Extra images carry their own caption, credit, advert flag and
                        // video-thumbnail flag, and they mark the article as having an image
                        // gallery. Their link is always null.
                        if (images != null && !images.isEmpty()) {
                            for (templateImage in images) {
                                if (!templateImage.isLeadAsset && templateImage != leadAsset) {
                                    image = SdkManagerInstance.getInstance()?.checkAsset(
                                        useLowResImages,
                                        templateImage.image,
                                        templateImage.imageSmall,
                                        templateEdition?.editionGuid
                                    )
                                    imageCaption = templateImage.imageCaption
                                    imageCredit = templateImage.imageCopyright
                                    isAdvert = templateImage.isAdvert
                                    isVideoThumbnail = templateImage.isVideoThumbnail
                                    imageLink = null
                                    imageCredit = imageCredit.replace(
                                        "\"",
                                        "'"
                                    )
                                    imageCaption = imageCaption.replace(
                                        "\"",
                                        "'"
                                    )
                                    articleData.put(
                                        "imageGallery",
                                        if (!TextUtils.isEmpty(galleryIcon)) "data:image/png;base64,$galleryIcon" else ""
                                    )
                                    if (!TextUtils.isEmpty(image) && loadImages) {
                                        changeImagesLoading(1)
                                        downloadStarted = true
                                        downloadArticleImage(
                                            image,
                                            imageCaption,
                                            imageCredit,
                                            imageLink,
                                            isAdvert,
                                            isVideoThumbnail,
                                            articleData,
                                            listener
                                        )
                                    }
                                }
                            }
                        }
                        // Releasing the hold leaves zero only when no download is still pending,
                        // so the page is finished at once; the icons are cleared only when no
                        // download was started. Otherwise the last download callback calls
                        // finishArticleLoading.
                        if (changeImagesLoading(-1) == 0) {
                            if (!downloadStarted) {
                                articleData.put("video", "")
                                articleData.put("imageGallery", "")
                            }
                            finishArticleLoading(listener, articleData)
                        }
                    }
                } else {
                    Exception("NoArticles()").printStackTrace()
                }
            } else {
                if (Consts.isDebug) Exception("NotAdded()").printStackTrace()
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
        // Returns the working HTML as it is now. Completion is signalled only through the
        // listener.
        return mHtmlTemplate
    }


    /**
     * Changes mImagesLoading by delta under a lock and returns the new count.
     */
    protected fun changeImagesLoading(delta: Int): Int {
        // downloadArticleImage holds the same fragment lock around its call to this method, so the
        // nested lock re-enters instead of blocking.
        synchronized(this) {
            mImagesLoading += delta
            return mImagesLoading
        }
    }

    /**
     * Default encoding for downloaded images: the raw bytes as an unwrapped base64 data URI that
     * is always labelled jpg. A subclass that returns null here leaves the url and flags out of
     * the image object.
     */
    protected open fun processImage(content: ByteArray?): String? {
        return "data:image/jpg;base64," + Base64.encodeToString(content, Base64.NO_WRAP)
    }

    /**
     * Downloads one image through the image manager and records it for the article JSON. Each call
     * must be preceded by one changeImagesLoading(1), because both the success and the failure
     * callback take one off the count.
     */
    protected open fun downloadArticleImage(
        imageUrl: String?,
        imageCaption: String?,
        imageCredit: String?,
        link: String? = null,
        isAdvert: Boolean = false,
        isVideoThumbnail: Boolean = false,
        contents: JSONObject,
        listener: TemplateGenerationListener?
    ) {
        try {
            mReaderManager?.imageManager?.downloadImage(
                mReaderManager?.applicationContext,
                imageUrl,
                object : IContentManager.IContentListener<ByteContent> {
                    override fun deliverContent(content: ByteContent?) {
                        try {
                            if (isAdded) {
                                // The count drops together with the image being appended, so the
                                // callback that brings it to zero is the one that finishes the page. A
                                // failed download also lowers the count, so one bad image does not
                                // stall the page.
                                val imageObj = JSONObject()
                                // The object always gets a caption and credit. The size, url and
                                // flags are added only when the bytes are present and encode
                                // successfully.
                                imageObj.put("caption", imageCaption)
                                imageObj.put("credit", imageCredit)
                                if (content != null) {
                                    try {
                                        val imageData = content.content
                                        if (imageData != null) {
                                            val op = BitmapFactory.Options()
                                            // Decoding only the bounds fills outWidth and
                                            // outHeight without allocating a bitmap. Data that
                                            // cannot be decoded leaves both at -1.
                                            op.inJustDecodeBounds = true
                                            BitmapFactory.decodeByteArray(
                                                imageData,
                                                0,
                                                imageData.size,
                                                op
                                            )
                                            imageObj.put("width", op.outWidth)
                                            imageObj.put("height", op.outHeight)
                                            val encodedImage = processImage(imageData)
                                            if (encodedImage != null) {
                                                imageObj.put("url", encodedImage)
                                                imageObj.put("isAdvert", isAdvert)
                                                imageObj.put("link", link ?: "")
                                                imageObj.put("hasVideoIcon", isVideoThumbnail)
                                            }
                                        }
                                    } catch (e: Throwable) {
                                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, PopupPageFragment.TAG, e))
                                    }
                                }
                                // An object is appended even when the bytes were missing or failed
                                // to decode; it then holds only the caption and credit.
                                val remaining = synchronized(this@TemplatePageFragment) {
                                    mImageArray.put(imageObj)
                                    changeImagesLoading(-1)
                                }
                                if (remaining == 0) {
                                    finishArticleLoading(listener, contents)
                                }
                            }
                        } catch (e: Throwable) {
                            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                        }
                    }

                    // A failed download adds nothing to the image array. The error is reported
                    // even when the fragment is no longer attached.
                    override fun failed(ex: ContentException) {
                        try {
                            if (isAdded) {
                                if (changeImagesLoading(-1) == 0) {
                                    finishArticleLoading(listener, contents)
                                }
                            }
                        } catch (e: Throwable) {
                            TODO("Not yet implemented")
                        }
                        ReaderManager.reportError(ex)
                    }
                })
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Completes the multi-column path. The shared image array is put under "images" in the given
     * article JSON, that JSON replaces "{{content}}", and the body tag gets paged horizontal
     * overflow before templateGenerated is called.
     */
    protected open fun finishArticleLoading(
        listener: TemplateGenerationListener?,
        contents: JSONObject?
    ) {
        try {
            if (isAdded) {
                // contents is the JSON of whichever article's callback brought the count to zero,
                // while mImageArray holds the images of every article in this render.
                contents?.put("images", mImageArray)
                mHtmlTemplate = mHtmlTemplate?.replace("{{content}}", contents?.toString() ?: "")
                mHtmlTemplate = mHtmlTemplate?.replace(
                    "<body>",
                    "<body style=\"overflow-x: auto; overflow-y: -webkit-paged-x;\">"
                )
                if (listener != null) {
                    listener.templateGenerated(mTemplatePage, mHtmlTemplate)
                } else if (Consts.isDebug) {
                    Exception("NoListenerToCompleteLoading").printStackTrace()
                }
            } else {
                if (Consts.isDebug) Exception("NotAdded()").printStackTrace()
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Hook for subclasses to handle an image url; by default it only marks the image as handled.
     *
     * @param imageUrl The path of the image
     * @param listener TemplateGenerationListener
     */
    protected open fun replaceImageUrl(imageUrl: String?, listener: TemplateGenerationListener?) {
        // Undoes the increment that renderContents makes just before each call, so by default
        // image placeholders never hold up the page.
        mImagesLoading = mImagesLoading - 1
    }

    /**
     * Single-column path: it adjusts the head styles, fills the puzzle list and, if no image work
     * is outstanding, hands the HTML to the listener. It returns the working HTML in every case.
     */
    protected open fun renderSectionContents(
        frameWidth: Int,
        frameHeight: Int,
        listener: TemplateGenerationListener?
    ): String? {
        try {
            if (isAdded) {
                mHtmlTemplate = mHtmlTemplate?.replace("var disableScaling = true;", "")
                val defaultInset =
                    "<head><style>.pinnedbottom {position:absolute;bottom:-" + 0f + "vh}  body{height:100% !important;overflow:auto !important} html{height:calc(100% - 10px) !important;overflow:auto !important;width:100% !important; transform-origin:left top;} @media (orientation: landscape) {.pinnedbottom {position:absolute;bottom:-" + 0f + "vh} html{margin-top:" + 0f + "vh !important; height:calc(100% - 10px) !important;width:100% !important;}}</style>"
                val usedInset: String
                // Every "<head>" tag gets a style block. Scrolling pages get a full-size html and
                // body with auto overflow; other pages also get a landscape top margin and an html
                // height 10px short of the frame. The 0f values are concatenated as "0.0", giving
                // rules such as bottom:-0.0vh.
                usedInset = if (isScrolling) {
                    "<head><style>html, body{ height:100% !important;width:100% !important; overflow:auto} .pinnedbottom {position:absolute;bottom:-" + 0f + "vh}  body{ }@media (orientation: landscape) {.pinnedbottom {position:absolute;bottom:-" + 0f + "vh}}</style>"
                } else defaultInset
                Log.d(TAG, "renderSectionContents: $usedInset")
                mHtmlTemplate = mHtmlTemplate?.replace("<head>", usedInset)
                mHtmlTemplate = mHtmlTemplate?.replace(
                    "<body>",
                    "<body>"
                )
                // Puzzles become a JSON array of objects with id, title, url and type, and that
                // array replaces {{{Puzzles}}}. A page without puzzles keeps the placeholder.
                if (mTemplatePage != null) {
                    val puzzles = mTemplatePage?.puzzles
                    if (puzzles != null && !puzzles.isEmpty()) {
                        val puzzleArray = JSONArray()
                        for (puzzle in puzzles) {
                            val puzzleObj = JSONObject()
                            puzzleObj.put("id", puzzle?.id)
                            puzzleObj.put("title", puzzle?.displayName)
                            puzzleObj.put("url", puzzle?.url)
                            puzzleObj.put("type", puzzle?.puzzleType)
                            puzzleArray.put(puzzleObj)
                        }
                        mHtmlTemplate = mHtmlTemplate?.replace(
                            "{{{Puzzles}}}", puzzleArray.toString()
                        )
                    }
                }
                // The listener is called only when no image work is outstanding. In this class,
                // renderContents leaves the count at zero, so the listener is called at once.
                if (listener != null && mImagesLoading == 0) {
                    listener.templateGenerated(mTemplatePage, getMHtmlTemplate())
                }
            } else {
                if (Consts.isDebug) Exception("NotAdded()").printStackTrace()
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
        return getMHtmlTemplate()
    }

    /**
     * Shows the error card and, for template error cards, their debug options
     *
     * @param ce [ContentException]
     */
    override fun showErrorCard(ce: ContentException?) {
        // The parent's card is shown first. The debug options are added only when
        // createErrorCardVH produced a template error card.
        super.showErrorCard(ce)
        try {
            if (mErrorCardVH is TemplatePageErrorViewHolder) {
                (mErrorCardVH as TemplatePageErrorViewHolder)?.showDebugOptions(ce)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Refreshes the template web view now if one exists. Otherwise the request is remembered and
     * applied the next time createWebViewFragment runs.
     */
    fun updateWebView() {
        if (mWebViewFragment is TemplateWebViewFragment) {
            (mWebViewFragment as TemplateWebViewFragment).updateWebView()
        } else {
            setShouldUpdateWebView(true)
        }
    }

    /**
     * Always returns false for template pages.
     */
    override fun decrypt(): Boolean {
        return false
    }

    /*
        Logic functions
     */
    protected open fun updateContentRatio() {
        // Sets the web view container's aspect ratio from a string resource chosen by orientation,
        // and clears it for article templates. It acts only when the root view is a
        // ConstraintLayout and the resource string is non-empty.
        try {
            if (mRootView is ConstraintLayout) {
                val ratio =
                    if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) getString(
                        com.sollario.timessdk.R.string.feedEdition_aspectRatio_landscape
                    ) else getString(com.sollario.timessdk.R.string.feedEdition_aspectRatio_portrait)
                if (ratio.isNotEmpty()) {
                    val constraintLayout = mRootView as ConstraintLayout
                    val set = ConstraintSet()
                    val contentViewId = mWebViewContainer.id
                    // The set is cloned from the live layout, so every other constraint is kept
                    // when the set is applied back.
                    set.clone(constraintLayout)
                    set.setDimensionRatio(contentViewId, if (getMTemplatePage()?.templateName == "templateArticle") null else ratio)
                    set.applyTo(constraintLayout)
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Tints the parent's progress bar: a fixed colour in dark mode, otherwise the configured brand
     * colour. Without a usable brand colour, the bar keeps its default tint.
     */
    override fun showProgressBar() {
        super.showProgressBar()
        try {
            if (mProgressBar != null) {
                val readerManager = SdkManagerInstance.getInstance()?.readerManager
                if (readerManager != null && readerManager.isDarkMode) {
                    mProgressBar?.indeterminateDrawable?.setColorFilter(
                        -0x1,
                        PorterDuff.Mode.SRC_ATOP
                    )
                    mProgressBar?.progressDrawable?.setColorFilter(
                        -0x1,
                        PorterDuff.Mode.SRC_ATOP
                    )
                } else {
                    var brandColour: String? = null
                    val configModel = SdkManagerInstance.getInstance()?.configModel
                    if ((configModel?.app?.theme)?.brandColor != null) {
                        brandColour = configModel.app.theme.brandColor
                    }
                    if (brandColour != null && !TextUtils.isEmpty(brandColour)) {
                        val colour = ColourUtils.convertRgbToColour(brandColour)
                        // A converted value of 0 is treated as no colour, and the bar is then left
                        // untinted.
                        if (colour != 0) {
                            mProgressBar?.progressDrawable?.setColorFilter(
                                colour,
                                PorterDuff.Mode.SRC_ATOP
                            )
                            mProgressBar?.indeterminateDrawable?.setColorFilter(
                                colour,
                                PorterDuff.Mode.SRC_ATOP
                            )
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Adds the tracking event name by page level, "article" or "section", and an empty name for
     * any other level. The application guid is added only when the delegate's edition is a
     * TemplateEdition.
     */
    override fun createPageViewedAction(): Action {
        val action: Action = super.createPageViewedAction()

        val eventName = if (mTemplatePage?.level == "article") {
            "feedEdition.articleView"
        } else if (mTemplatePage?.level == "section") {
            "feedEdition.sectionView"
        } else {
            ""
        }

        action.addParam(Action.ActionParam.EVENT_NAME, eventName)
        mDelegate?.getEdition(mEditionGuid)?.let {
            if (it is TemplateEdition) action.addParam(
                Action.ActionParam.APPLICATION_GUID,
                it.getApplicationGuid()
            )
        }
        return action
    }

    /**
     * Tracks a screen event before the parent's page-viewed handling: articles as
     * "screen.article", section page 1 as "screen.Home" and other section pages as
     * "screen.BestOf"; other levels track nothing. The event is sent with an empty data map, and
     * only through a tracking manager that implements ISdkTrackingManager.
     */
    override fun onPageViewed() {
        val event = if (mTemplatePage?.level == "article") {
            "screen.article"
        } else if (mTemplatePage?.level == "section") {
            if (mTemplatePage?.pageNum == 1) {
                "screen.Home"
            } else {
                "screen.BestOf"
            }
        } else {
            null
        }

        event?.let {
            val data = HashMap<String, Any?>()

            val tracker = ReaderManagerInstance.getInstance()?.trackingManager
            val psTracker = if (tracker is ISdkTrackingManager) {
                (tracker as ISdkTrackingManager?)
            } else {
                null
            }
            psTracker?.trackEvent(it, data)
        }

        super.onPageViewed()
    }

    /**
     * Parses a non-empty image string into a Uri, and returns null for a null or empty string.
     */
    protected open fun getShareableImage(article: TemplateArticle, image: String?): Uri? {
        if (image != null && !TextUtils.isEmpty(image)) {
            return Uri.parse(image)
        }
        return null
    }

    /*
        Getters and setters
     */
    protected fun getMContainerWidth(): Int {
        return mContainerWidth
    }

    protected fun setMContainerWidth(containerWidth: Int) {
        mContainerWidth = containerWidth
    }

    protected fun getMContainerHeight(): Int {
        return mContainerHeight
    }

    protected fun setMContainerHeight(containerHeight: Int) {
        mContainerHeight = containerHeight
    }

    protected fun getLoadImages(): Boolean {
        return loadImages
    }

    protected fun getMTemplatePage(): TemplatePage? {
        return mTemplatePage
    }

    protected fun setMTemplatePage(templatePage: TemplatePage?) {
        mTemplatePage = templatePage
    }

    protected fun setBylineImageTemplate(bylineImageTemplate: Boolean) {
        this.bylineImageTemplate = bylineImageTemplate
    }

    protected fun getBylineImageTemplate(): Boolean {
        return bylineImageTemplate
    }

    /**
     * Replaces the runnable that loadTemplate schedules, which lets a subclass take over the
     * decoding and rendering start.
     */
    protected fun setLoadTemplate(loadTemplate: Runnable) {
        this.loadTemplate = loadTemplate
    }

    protected fun getLoadTemplate(): Runnable {
        return this.loadTemplate
    }

    protected fun getMCurrentTextSize(): Float {
        return mCurrentTextSize
    }

    protected fun setMCurrentTextSize(currentTextSize: Float) {
        mCurrentTextSize = currentTextSize
    }

    protected fun getMImagesLoading(): Int {
        return mImagesLoading
    }

    /**
     * Writes the count directly, outside changeImagesLoading. renderSectionContents calls its
     * listener only when this count is zero.
     */
    protected fun setMImagesLoading(imagesLoading: Int) {
        mImagesLoading = imagesLoading
    }

    protected fun isScrolling(): Boolean {
        return isScrolling
    }

    protected fun setScrolling(scrolling: Boolean) {
        isScrolling = scrolling
    }

    protected fun isMultiColumn(): Boolean {
        return isMultiColumn
    }

    protected fun setMultiColumn(multiColumn: Boolean) {
        isMultiColumn = multiColumn
    }

    protected fun getMArticles(): List<TemplateArticle>? {
        return mArticles
    }

    protected fun setMArticles(articles: List<TemplateArticle>?) {
        mArticles = articles
    }

    protected fun getMHtmlTemplate(): String? {
        return mHtmlTemplate
    }

    protected fun setMHtmlTemplate(htmlTemplate: String?) {
        mHtmlTemplate = htmlTemplate
    }

    protected fun getMReaderManager(): IReaderManager? {
        return mReaderManager
    }

    protected fun setMReaderManager(readerManager: IReaderManager?) {
        mReaderManager = readerManager
    }

    protected fun getMImageArray(): JSONArray {
        return mImageArray
    }

    protected fun setMImageArray(imageArray: JSONArray) {
        mImageArray = imageArray
    }

    protected fun getShouldUpdateWebView(): Boolean {
        return shouldUpdateWebView
    }

    /**
     * Setting this true makes the next createWebViewFragment call run updateWebView on the
     * fragment once.
     */
    protected fun setShouldUpdateWebView(shouldUpdateWebView: Boolean) {
        this.shouldUpdateWebView = shouldUpdateWebView
    }

    protected fun getTimeStamp(): Long {
        return timeStamp
    }

    /**
     * The PageTiming logs measure elapsed time from this value.
     */
    protected fun setTimeStamp(timeStamp: Long) {
        this.timeStamp = timeStamp
    }

    /**
     * For template pages in the Puzzles section (matched ignoring case), connection and
     * invalid-URL errors show the refresh icon. Every other case, including a throwable here, uses
     * the parent's icon.
     */
    override fun getErrorIcon(ex: BaseError?): Drawable? {
        try {
            if (context != null) {
                val page = mContent.page as? TemplatePage
                if ((ContentException.Reason.CONNECTION_ERROR == ex || ContentException.Reason.INVALID_URL == ex) &&
                    page != null &&
                    page.section.equals("Puzzles", ignoreCase = true)
                ) {
                    return ContextCompat.getDrawable(context!!, R.drawable.ic_refresh)
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
        return super.getErrorIcon(ex)
    }

    /**
     * Uses the same condition as getErrorIcon to give puzzle pages their own error message. Every
     * other case uses the parent's text.
     */
    override fun translateException(ce: BaseError?): String {
        try {
            val page = mContent.page as? TemplatePage
            if ((ContentException.Reason.CONNECTION_ERROR == ce || ContentException.Reason.INVALID_URL == ce) &&
                page != null &&
                page.section.equals("Puzzles", ignoreCase = true)
            ) {
                return getString(com.sollario.timessdk.R.string.puzzles_error_message)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
        return super.translateException(ce)
    }

    companion object {
        /**
         * Always this class's name, even in subclasses, unlike the javaClass name that the
         * error-icon and error-text overrides report with.
         */
        private val TAG = TemplatePageFragment::class.java.simpleName
    }

    /**
     * Defaults to empty, which leaves the article JSON's video field empty.
     */
    protected open fun obtainBase64VideoGalleryIcon(): String? {
        return ""
    }

    protected open fun obtainBase64ImageGalleryIcon(): String? {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Recorded before super.onCreate, so the PageTiming logs include the parent's creation
        // work.
        timeStamp = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
    }

    override fun getPageTypeDef(): String {
        return "template"
    }

    /**
     * The container sizes are reset whenever the views are rebuilt.
     */
    override fun setupViews(root: View?) {
        super.setupViews(root)
        mContainerWidth = 0
        mContainerHeight = 0
    }

    /**
     * Acts only on a real orientation change: the container sizes are cleared and the ratio is
     * applied again. For article, advert_html and section templates, the web view fragment is
     * dropped and the template is loaded again from the page bytes, so the HTML is rebuilt for the
     * new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            if (mPreviousOrientation != newConfig.orientation) {
                //Clear the container sizes
                mContainerWidth = 0
                mContainerHeight = 0
                updateContentRatio()
                if (mTemplatePage?.templateName == "templateArticle" || mTemplatePage?.templateName == "advert_html" || mTemplatePage?.templateName == "templateSection") {
                    if (mWebViewFragment is TemplateWebViewFragment) (mWebViewFragment as TemplateWebViewFragment).hideDotProgress()
                    // Clearing the reference makes createWebViewFragment create a new fragment and
                    // attach its listeners again.
                    mWebViewFragment = null
                    showProgressBar(false)
                    loadTemplate()
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Removes the child web view fragment before the parent's destroy. The removal is skipped once
     * state has been saved, because committing a transaction then throws IllegalStateException.
     */
    override fun onDestroy() {
        if (mWebViewFragment != null) {
            val fragmentManager: FragmentManager = childFragmentManager
            if (!fragmentManager.isStateSaved) {
                fragmentManager.beginTransaction().remove(mWebViewFragment).commit()
            }
        }
        super.onDestroy()
    }

    /**
     * Maps a click value from the template to an article. The value is a 1-based article number,
     * so "3" selects index 2 on a page with at least three articles, while "0", a number above the
     * count, a non-digit value or an empty value does nothing. The action carries the article
     * guid, the edition guid, the delegate's index for this page and the 0-based index.
     */
    protected open fun handleArticleSelected(value: String?, currentPage: Int?) {
        try {
            if (!TextUtils.isEmpty(value)) {
                mTemplatePage?.articles?.let {
                    val count = it.size
                    if (count > 0 && TextUtils.isDigitsOnly(value)) {
                        // A digit string too large for Int makes toInt throw, and the catch below
                        // reports it.
                        val pageNum = value!!.toInt() - 1
                        if (pageNum in 0 until count) {
                            val templateArticle = it[pageNum]

                            val action = Action(
                                Action.ActionName.ARTICLE_SELECTED,
                                TAG
                            )
                            action.addParam(Action.ActionParam.PAGE_GUID, templateArticle.articleGuid)
                            if (mTemplatePage != null) {
                                action.addParam(Action.ActionParam.EDITION_GUID, mTemplatePage?.editionGuid)
                            }
                            action.addParam(Action.ActionParam.PAGE_INDEX, mDelegate?.getIndexForPageId(mTemplatePage?.id))
                            action.addParam(Action.ActionParam.VALUE, pageNum)

                            mReaderManager?.actionManager?.notify(action)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }
}
