/*
 * Backs an article screen: fetchArticle loads the article from the repository and parses it into
 * elements. It then post-processes text and list HTML, lets the ad manager insert ads, applies
 * embed heights reported by web views, and publishes the result on contentFlow with an optional
 * preroll video ad. Link taps from the rendered content come back through the delegate overrides
 * and are routed to shared flows that the screen collects. Analytics calls that read the article
 * wait on articleFlow, and several event trackers also wait on _subFlow, which only
 * trackLinkOpened sets after sending the page view. Embed height reports are stored per URL key
 * and, after a 200 ms quiet period, passed to a context load action.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.core.utils.region.gdpr.GdprPolicy
import com.calbevel.ink.metro.common.utils.UrlValidator
import com.calbevel.ink.metro.module.article.model.ArticleContent
import com.calbevel.ink.metro.module.article.model.ArticleExpandableEmbeds
import com.calbevel.ink.metro.module.article.model.ResultStatus
import com.calbevel.ink.metro.module.article.ui.adapter.EmbedViewHolderDelegate
import com.calbevel.ink.metro.module.article.ui.adapter.URLHandlerDelegate
import com.calbevel.ink.metro.modules.recommendations.RecommendationsDelegation
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat
import uicomponents.article.ads.ArticleAdManager
import uicomponents.article.ads.VideoAdManager
import uicomponents.article.interactor.BaseArticleInteractor
import uicomponents.article.model.ArticleParser
import uicomponents.article.utils.HtmlPostProcessor
import uicomponents.auth.interactor.UserProfileInteractor
import uicomponents.common.base.Analytics
import uicomponents.common.base.Analytics.PageDimension
import uicomponents.common.dependencies.BaseAdPolicy
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.UiComponents
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.network.Environment
import uicomponents.core.repository.NuidRepository
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.AdUnit
import uicomponents.model.LinkConfig
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.CallOutListElement
import uicomponents.model.article.CallOutTextElement
import uicomponents.model.article.Iframe
import uicomponents.model.article.Infogram
import uicomponents.model.article.Instagram
import uicomponents.model.article.ListElement
import uicomponents.model.article.Placeholder
import uicomponents.model.article.Quote
import uicomponents.model.article.TextElement
import uicomponents.model.article.TweetElement
import uicomponents.model.article.WebViewElement
import unnamed.ArticleRepository
import unnamed.ArticleUrlUtils
import unnamed.BaseSubscriptionViewModel
import unnamed.CommonLogger
import unnamed.CustomTabsData
import unnamed.RecommendationFeed
import unnamed.WebViewResizerInfo
import unnamed.PushType
import unnamed.extractReferrer
import unnamed.supportedArticleTypes
import unnamed.toUrlKey
import unnamed.trackArticleDetails
import unnamed.trackArticleLeave
import unnamed.trackArticlePage
import unnamed.trackPush
import unnamed.trackShare

/**
 * Also acts as the embed and URL handler for the article adapter, so view holders call back into
 * it. Most callbacks only launch in viewModelScope and emit to a flow, so they return at once and
 * the screen sees the result only when it collects.
 */
@HiltViewModel
class ArticleViewModel @Inject constructor(
    private val deviceInfo: DeviceInfo,
    internal val articleRepository: ArticleRepository,
    private val articleInteractor: BaseArticleInteractor,
    private val configRepository: BaseConfigRepository,
    private val articleParser: ArticleParser,
    private val htmlPostProcessor: HtmlPostProcessor,
    private val adManager: ArticleAdManager,
    private val adPolicy: BaseAdPolicy,
    private val environment: Environment,
    private val nuidRepository: NuidRepository,
    private val gdprPolicy: GdprPolicy,
    private val featureFlagManager: FeatureFlagManager,
    private val videoAdManager: VideoAdManager?,
    private val gson: Gson,
    private val urlValidator: UrlValidator,
    sessionManager: BaseSessionManager,
    entitlementInteractor: BaseEntitlementInteractor,
    userProfileInteractor: UserProfileInteractor,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
    @ApplicationContext context: Context,
    recommendationsDelegation: RecommendationsDelegation
) : BaseSubscriptionViewModel(entitlementInteractor, analytics, metroErrorUtil), EmbedViewHolderDelegate, URLHandlerDelegate {

    companion object {
        /**
         * A type is supported when it is in supportedArticleTypes(). Supported types are parsed
         * into elements, while unsupported ones are treated as web links by loadArticleContent and
         * handleInternalLink.
         */
        fun isSupportedType(articleType: String): Boolean {
            return articleType in supportedArticleTypes()
        }
    }

    /**
     * Thrown by loadArticleContent for an unsupported type whose generated URL passes the
     * validator. url carries that URL so a catcher can open it, and the message names the id and
     * type.
     */
    class NotSupportedTypeException(
        private val articleId: String,
        private val articleType: String,
        val url: String
    ) : Exception("Article($articleId) is unsupported type:$articleType")

    /**
     * Holds the last article stored by loadArticleContent and stays null until the first load
     * succeeds, which is why readers filter out nulls before taking the first value.
     */
    private val _articleFlow = MutableStateFlow<Article?>(null)
    private val articleFlow = _articleFlow.asStateFlow()
    /**
     * Stays null until trackLinkOpened has sent the page view. Event trackers suspend on its first
     * non-null value, so their events follow the page view.
     */
    private val _subFlow = MutableStateFlow<Any?>(null)
    /**
     * Parsed content paired with the preroll ad result, which is null when no ad was loaded. It is
     * null until the first successful fetch, and fetchArticle uses this to tell a first failure
     * from a failure while earlier content is shown.
     */
    private val _contentFlow = MutableStateFlow<Pair<ArticleContent, Any?>?>(null)
    val contentFlow = _contentFlow.asStateFlow()
    private val _openLinkEvents = MutableSharedFlow<Pair<String, String>>()
    val openLinkEvents = _openLinkEvents.asSharedFlow()
    private val _navigationEvents = MutableSharedFlow<String>()
    val navigationEvents = _navigationEvents.asSharedFlow()
    private val _urlEvents = MutableSharedFlow<String>()
    val urlEvents = _urlEvents.asSharedFlow()
    /**
     * A replay of one lets a collector that subscribes after onDataClick still receive the last
     * value.
     */
    private val _dataFlow = MutableSharedFlow<String>(replay = 1)
    private val dataFlow = _dataFlow.asSharedFlow()
    private val _loadingStateFlow = MutableStateFlow(false)
    val loadingStateFlow = _loadingStateFlow.asStateFlow()
    private val _navigationEventsShared = MutableSharedFlow<String>()
    val navigationEventsShared = _navigationEventsShared.asSharedFlow()
    private val _trackingEvents = MutableSharedFlow<String>()
    val trackingEvents = _trackingEvents.asSharedFlow()
    private val _adChoicesLinkEvents = MutableSharedFlow<String>()
    val adChoicesLinkEvents = _adChoicesLinkEvents.asSharedFlow()
    /**
     * True while fetchArticle is running and set back to false once it finishes, whether it
     * succeeded or failed.
     */
    private val _openLinkEventsShared = MutableStateFlow(false)
    val openLinkEventsShared = _openLinkEventsShared.asStateFlow()
    /**
     * Set on load failures. The boolean given to ResultStatus is whether content was already shown
     * when fetchArticle failed, and it is always true from handleInternalLink.
     */
    private val _onResultStatusFlow = MutableStateFlow<ResultStatus?>(null)
    val onResultStatusFlow = _onResultStatusFlow.asStateFlow()
    private val _isVisibleFlow = MutableStateFlow(false)
    val isVisibleFlow = _isVisibleFlow.asStateFlow()
    private val _shareTrackingEvents = MutableSharedFlow<String>()
    val shareTrackingEvents = _shareTrackingEvents.asSharedFlow()
    private val _resizeEvents = MutableSharedFlow<RecommendationFeed>()
    val resizeEvents = _resizeEvents.asSharedFlow()
    /**
     * Each embed resize emits here, and the init block debounces these so several resizes close
     * together cause one action.
     */
    private val _heightChangedEvents = MutableSharedFlow<Any?>()
    /**
     * Canonical URL set by trackArticleInfo and read by shareCurrentArticle. It is null until
     * then, so sharing before that point tracks nothing.
     */
    private var currentArticleUrl: String? = null
    private val visitedArticles = mutableMapOf<String, Boolean>()
    /**
     * Embed heights by URL key, written by handleWebViewResizeEvent. Entries are added to the same
     * map instance in place, and loadArticleContent reads the current map whenever it builds
     * content.
     */
    private val _htmlHeightFlow = MutableStateFlow<MutableMap<String, Int>>(mutableMapOf())
    private val htmlHeightFlow = _htmlHeightFlow.asStateFlow()
    @Volatile
    private var loadCancelled = false
    val recommendations = recommendationsDelegation

    /**
     * Starts two long-lived jobs in viewModelScope: a debounced listener on height changes, and a
     * job built from the profile interactor and analytics. Both end when the scope is cancelled as
     * the view model is cleared.
     */
    init {
        viewModelScope.launch {
            // With a 200 ms debounce, resizes at 0, 120 and 250 ms produce a single action at 450
            // ms, 200 ms after the last one.
            _heightChangedEvents.debounce(200L)
                .onEach(ContextLoadAction(context, this@ArticleViewModel))
                .launchIn(this)
        }
        viewModelScope.launch(block = LoggedInAnalyticsJob(userProfileInteractor, analytics))
    }

    /**
     * Builds the page dimensions for the page view. Dates are formatted in UTC without millis and
     * also given as epoch seconds, so a published time of 1,700,000,000,123 ms gives 1700000000. A
     * missing description, author, tag or category becomes an empty string or list rather than
     * null.
     */
    private fun buildAnalyticsParams(article: Article, universalLink: String?): HashMap<PageDimension, Any?> {
        val formatter = ISODateTimeFormat.dateTimeNoMillis()
        // " and " becomes a comma with no space, so "A and B" gives "A,B".
        val authors = article.asset.byline?.replace(" and ", ",") ?: ""
        // featureArticle is reported as "featured article" and any other type as "article". The
        // first and second categories fill the primary and sub category.
        return hashMapOf<PageDimension, Any?>(
            PageDimension.PAGE_TYPE to if (article.assetType == "featureArticle") "featured article" else "article",
            PageDimension.PAGE_DESCRIPTION to (article.asset.about ?: ""),
            PageDimension.PAGE_SOURCES to article.sources.map { it.name },
            PageDimension.PAGE_UPDATE_DATE to article.dates.published.withZone(DateTimeZone.UTC).toString(formatter),
            PageDimension.PAGE_UPDATE_DATE_INTEGER to article.dates.published.millis / 1000,
            PageDimension.PAGE_PUBLISH_DATE to article.dates.firstPublished.withZone(DateTimeZone.UTC).toString(formatter),
            PageDimension.PAGE_PUBLISH_DATE_INTEGER to article.dates.firstPublished.millis / 1000,
            PageDimension.PAGE_AUTHOR to authors,
            PageDimension.SECTION_PRIMARY_CATEGORY to article.categories.getOrElse(0) { "" },
            PageDimension.SECTION_SUB_CATEGORY to article.categories.getOrElse(1) { "" },
            PageDimension.PAGE_PRIMARY_TAG to (article.tags?.primary?.displayName ?: ""),
            PageDimension.PAGE_TAGS to (article.tags?.secondary?.map { it.displayName } ?: emptyList<String>()),
            PageDimension.PAGE_ASSET_ID to article.id
        ).apply {
            // The custom referrer is added only when the link is non-blank and a referrer can be
            // extracted from it.
            if (!universalLink.isNullOrBlank()) {
                val urlReferer = extractReferrer(universalLink)
                if (urlReferer != null) {
                    this[PageDimension.PAGE_CUSTOM_REFERRER] = urlReferer
                }
            }
        }
    }

    /**
     * Returns null unless the preroll flag is on and the content has a video. Otherwise it waits
     * until the article and both ID flows have each emitted, then returns the first combined
     * value. That value is null when there is no video ad manager, or when the flows complete
     * without emitting.
     */
    private suspend fun loadVideoPrerollAd(hasVideoElement: Boolean): Any? {
        if (featureFlagManager.isFeatureEnabled("perm_is_video_preroll_ad_enabled") && hasVideoElement) {
            return combine(articleFlow.filterNotNull(), nuidRepository.apId(), nuidRepository.nuid()) { article, apId, nuid ->
                videoAdManager?.loadVideoAd(article, apId, nuid)
            }.firstOrNull()
        }
        return null
    }

    private fun isMailtoLink(url: String): Boolean {
        return url.startsWith("mailto:")
    }

    /**
     * Handles a tap on a brand web endpoint link by fetching only the asset type. A supported type
     * is emitted as an article id on trackingEvents. An unsupported type is marked visited and its
     * URL is sent on navigationEventsShared. loadingStateFlow is true for the whole request.
     */
    private fun handleInternalLink(url: String) {
        val articleId = ArticleUrlUtils.articleIdFromUrl(url)
        loadCancelled = false
        viewModelScope.launch {
            _loadingStateFlow.value = true
            try {
                val assetType = articleRepository.fetchArticleStatus(articleId, null)
                if (isSupportedType(assetType)) {
                    // Skips the emit if markLoadCancelled was called while the status request was
                    // in flight.
                    if (!loadCancelled) {
                        _trackingEvents.emit(articleId)
                    }
                } else {
                    markArticleVisited(articleId)
                    _navigationEventsShared.emit(url)
                }
            } catch (e: Exception) {
                CommonLogger.log("Cannot load internal link article: $url")
                // Errors the error util recognises are reported through onResultStatusFlow with
                // its title.
                if (metroErrorUtil.toMetroException(e) != null) {
                    _onResultStatusFlow.value = ResultStatus(true, metroErrorUtil.getErrorTitle(e).orEmpty(), e)
                } else {
                    // unknown errors fall back to opening the link directly
                    markArticleVisited(articleId)
                    _navigationEventsShared.emit(url)
                }
            } finally {
                // Runs after success or failure, so the loading state is cleared on every path.
                _loadingStateFlow.value = false
            }
        }
    }

    /**
     * Fallback author list for articles without participants: "A, B and C" becomes ["A", "B",
     * "C"]. A null byline gives an empty list, and an empty byline gives a list holding one empty
     * string.
     */
    private fun parseBylineAuthors(byline: String?): List<String> {
        if (byline == null) return emptyList()
        val normalized = byline.replace(" and ", ", ")
        return normalized.split(", ")
    }

    /**
     * Launches its own coroutine so callers never wait. A failed save is logged and dropped.
     */
    private fun markArticleVisited(articleId: String) {
        viewModelScope.launch {
            // waits until the article is shown
            TrueFilterFlow(_isVisibleFlow).firstOrNull()
            try {
                articleRepository.markArticleVisitedSuspend(articleId, null)
            } catch (e: Exception) {
                CommonLogger.error(e, "Unable to save visited article")
            }
        }
    }

    /**
     * Waits for the first result from the repository flow, stores the article, and parses it, or
     * throws for unsupported types so fetchArticle reports the error. It then reads the server
     * config, post-processes HTML, inserts ads, swaps in known embed heights and drops quotes that
     * are not pull quotes.
     */
    private suspend fun loadArticleContent(articleId: String, postId: String?, lastModified: DateTime): ArticleContent {
        // first() throws if the flow completes without emitting, and a non-success value fails the
        // cast. Both errors reach the catch in fetchArticle.
        val article = (SuccessFilterFlow(articleRepository.getArticleFlow(articleId, lastModified, null)).first() as DataResult.Success).data
        _articleFlow.value = article

        // Marked visited before the type check, so unsupported articles are recorded as well.
        markArticleVisited(articleId)
        val elements: List<ArticleElement> = when {
            isSupportedType(article.assetType) -> {
                articleParser.parse(article)
            }
            else -> {
                val url = articleInteractor.generateUrl(article, postId)
                when {
                    // A valid URL for an unsupported type raises NotSupportedTypeException
                    // carrying the URL. An invalid one raises a plain exception whose message is
                    // the error title.
                    urlValidator.isUrlValid(url) -> throw NotSupportedTypeException(article.id, article.assetType, articleInteractor.generateUrl(article, postId))
                    else -> {
                        CommonLogger.log("Unreachable URL: $url")
                        throw Exception(metroErrorUtil.getErrorTitle(Exception("Unreachable URL: $url")))
                    }
                }
            }
        }

        // Fetched from the server on every load, including reloads through reloadContent.
        val config = configRepository.fetchConfigFromServer(null)
        val needAd = adPolicy.isAdsEnabled()
        // A snapshot of embed heights at build time. Heights reported later apply only on the next
        // reload.
        val htmlHeights = _htmlHeightFlow.value
        // An empty NUID is used when none has been emitted.
        val nuid = nuidRepository.nuid().firstOrNull() ?: ""
        val placeholders = article.asset.bodyPlaceholders
        // Both casts throw when the config lacks these entries, which ends the load with an error.
        val webLinkConfig = config.data?.mobileAppConfig?.config?.article?.linkArticle as LinkConfig
        val adUnitConfig = config.data?.mobileAppConfig?.config?.article?.adUnit as AdUnit
        var processedElements = processElements(elements, placeholders, webLinkConfig)
        val adUnit = if (needAd) adUnitConfig else null
        // Ads are inserted only when the policy allows them. The NUID is passed to the ad manager
        // only when the GDPR policy is not compliant; otherwise an empty string is passed.
        processedElements = adUnit?.let { ad ->
            adManager.loadArticleAds(ad, article, processedElements, if (!gdprPolicy.isCompliant()) nuid else "")
        } ?: processedElements
        // A web view embed with a recorded height is copied and the height is set on the copy, so
        // the processed element itself is left unchanged. All other elements pass through as they
        // are.
        val contentElements = processedElements.map {
            var updatedElement: ArticleElement = it
            if (it is WebViewElement) {
                // Heights are matched by toUrlKey of the embed's current URL, the same key
                // handleWebViewResizeEvent stores them under.
                val adjustedHeight = htmlHeights[it.currentUrl.toUrlKey()]
                if (adjustedHeight != null) {
                    updatedElement = when (it) {
                        is Iframe -> it.copy().apply { height = adjustedHeight }
                        is Infogram -> it.copy().apply { height = adjustedHeight }
                        is TweetElement -> it.copy().apply { height = adjustedHeight }
                        is Instagram -> it.copy().apply { height = adjustedHeight }
                        else -> it
                    }
                }
            }
            updatedElement
        }.filterNot {
            it is Quote && it.type != "pullquote"
        }
        // Sets isLastItem on the last call-out element, text or list, in processedElements.
        // contentElements holds that same object unless the map step replaced it with a copy.
        processedElements.lastOrNull { it is CallOutTextElement || it is CallOutListElement }?.let {
            if (it is CallOutTextElement) it.isLastItem = true
            if (it is CallOutListElement) it.isLastItem = true
        }

        return ArticleContent(elements = contentElements, shareInfo = buildShareInfo(article), resources = article.resources)
    }

    /**
     * Arguments of the latest fetchArticle call, kept so reloadContent can repeat it. It is null
     * until the first fetch.
     */
    private var lastRequest: Triple<String, String?, DateTime>? = null

    /** Builds the shown article's content again (after embeds reported their heights). */
    internal fun reloadContent() {
        lastRequest?.let { (articleId, postId, lastModified) -> fetchArticle(articleId, postId, lastModified) }
    }

    /**
     * Loads and publishes content in viewModelScope. Earlier calls are not cancelled, so whichever
     * call finishes last sets contentFlow. On error, onResultStatusFlow is set with a flag saying
     * whether earlier content is still shown.
     */
    fun fetchArticle(articleId: String, postId: String?, lastModified: DateTime) {
        lastRequest = Triple(articleId, postId, lastModified)
        viewModelScope.launch {
            _openLinkEventsShared.value = true
            try {
                // Resources are narrowed to amendment notices before the content is published.
                val contentResult = filterAmendmentNotices(loadArticleContent(articleId, postId, lastModified))
                // view type 8 marks a video element
                val hasVideoElement = contentResult.elements.any { it.viewType == 8 }
                val flow = _contentFlow
                // The preroll ad request is awaited before the pair is set, so content appears
                // only after that request finishes.
                flow.value = Pair(contentResult, loadVideoPrerollAd(hasVideoElement))
            } catch (e: Exception) {
                CommonLogger.error(e, "Error loading article content")
                val errorTitle = metroErrorUtil.getErrorTitle(e)
                _onResultStatusFlow.value = ResultStatus(_contentFlow.value != null, errorTitle.orEmpty(), e)
            } finally {
                _openLinkEventsShared.value = false
            }
        }
    }

    /**
     * Set by the first fetchArticleIfNeeded call, after which later calls do nothing. Direct
     * fetchArticle and reloadContent calls still load.
     */
    private var hasFetchedArticle = false
    fun fetchArticleIfNeeded(articleId: String, postId: String?, lastModified: DateTime) {
        if (!hasFetchedArticle) {
            hasFetchedArticle = true
            fetchArticle(articleId, postId, lastModified)
        }
    }

    fun shareArticle(shareInfo: CustomTabsData) {
        // Loads recommendations for the shared URL with the configured tracking code query
        // removed, so ".../a?CODE" becomes ".../a". Only an exact "?" plus code match is stripped.
        recommendations.loadRecommendations(shareInfo.url.replace("?" + UiComponents.uicConfig.trackingCode, ""))
    }

    /**
     * Records a read time only for a first read by a non-subscriber. A missing read value counts
     * as not read, and failures are logged without a retry.
     */
    fun markArticleRead(articleId: String) {
        viewModelScope.launch {
            try {
                val isAlreadyRead = articleRepository.observeReadFlow(articleId, null).take(1).firstOrNull() ?: false
                // Subscribers are not metered.
                if (!isAlreadyRead && !entitlementInteractor.isUserSubscribedUpdates(null).first()) {
                    articleRepository.setReadTimeSuspend(articleId, null)
                }
            } catch (e: Exception) {
                CommonLogger.error(e, "Unable to set article read")
            }
        }
    }

    fun trackEvent(type: PushType) {
        analytics.trackPush(type)
    }

    /**
     * markArticleVisited waits for a true value here before it saves.
     */
    fun setVisibility(visibility: Boolean) {
        viewModelScope.launch {
            _isVisibleFlow.value = visibility
        }
    }

    /**
     * Each call builds a new shared flow, started eagerly in viewModelScope, that lasts until the
     * view model is cleared. It emits a start value first, then passes a value on only after 500
     * ms without change, and replays the latest value to new collectors.
     */
    fun getSharedArticleFlow(): SharedFlow<Any?> {
        return combine(contentFlow.filterNotNull(), isVisibleFlow, ShareInfoSelector())
            .onStart(DefaultShareInfoProducer())
            .debounce(500L)
            .shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)
    }

    /**
     * Suspends until trackLinkOpened has run, then sends the event with the headline. Nothing is
     * sent if no article is loaded.
     */
    fun trackEndOfArticle() {
        viewModelScope.launch {
            // waits until the page view has been tracked
            _subFlow.filterNotNull().first()
            val title = _articleFlow.value?.asset?.headlines?.headline ?: return@launch
            analytics.sendEvent("end of article hit", "end of article hit", title, null)
        }
    }

    fun shareCurrentArticle() {
        currentArticleUrl?.let {
            analytics.trackShare(it)
        }
    }

    /**
     * Waits for the first loaded article and tracks details only when it has a canonical path. The
     * URL is the brand base URL followed by that path, and the authors come from participants, or
     * from the byline when there are none.
     */
    fun trackArticleInfo() {
        viewModelScope.launch {
            val filterNotNull = articleFlow.filterNotNull().first()
            val assetHeadline = filterNotNull.asset.headlines.headline
            val canonicalUrl = filterNotNull.urls?.canonical?.path?.let { UiComponents.uicConfig.brandBaseUrl + filterNotNull.urls?.canonical?.path }
            val authors = filterNotNull.participants?.authors?.map { it.name } ?: parseBylineAuthors(filterNotNull.asset.byline)
            val categories = filterNotNull.categories
            if (canonicalUrl != null) {
                currentArticleUrl = canonicalUrl
                analytics.trackArticleDetails(canonicalUrl, assetHeadline, authors, categories)
            }
        }
    }

    /**
     * Stores the reported height under the URL key and emits a change. Because of the debounce in
     * init, a burst of resizes leads to one action.
     */
    override fun handleWebViewResizeEvent(webViewResizerInfo: WebViewResizerInfo) {
        viewModelScope.launch {
            _htmlHeightFlow.value[webViewResizerInfo.url.toUrlKey()] = webViewResizerInfo.height
            _heightChangedEvents.emit(null)
        }
    }

    fun trackPageView() {
        analytics.trackArticlePage()
    }

    /**
     * Always returns true, so the web view does not load the link itself. Routing happens later in
     * a coroutine: brand web links go through handleInternalLink, mailto links emit the part after
     * "mailto:" on adChoicesLinkEvents, and any other link goes to navigationEventsShared.
     */
    override fun shouldOverrideUrl(url: String): Boolean {
        viewModelScope.launch {
            when {
                isWebEndpointUrl(url, environment) -> handleInternalLink(url)
                isMailtoLink(url) -> _adChoicesLinkEvents.emit(url.substringAfter("mailto:"))
                else -> _navigationEventsShared.emit(url)
            }
        }
        return true
    }

    /**
     * Routes an expanded embed's link the same way as a tapped link and ignores the boolean
     * result.
     */
    override fun handleExpandClick(url: String) {
        viewModelScope.launch {
            shouldOverrideUrl(url)
        }
    }

    /**
     * Like trackEndOfArticle, it waits for the page view and sends nothing without a headline.
     */
    fun trackShareTap() {
        viewModelScope.launch {
            _subFlow.filterNotNull().first()
            val articleHeadline = _articleFlow.value?.asset?.headlines?.headline ?: return@launch
            analytics.sendEvent("article page", "tap to share article", articleHeadline, null)
        }
    }

    /**
     * Sends the page view with dimensions from buildAnalyticsParams, then sets _subFlow. This
     * releases trackShareTap, trackReadStart and trackEndOfArticle, which stay suspended until
     * then.
     */
    fun trackLinkOpened(universalLink: String?) {
        viewModelScope.launch {
            val article = articleFlow.filterNotNull().first()
            analytics.sendView(article.asset.headlines.headline, buildAnalyticsParams(article, universalLink))
            _subFlow.value = Unit
        }
    }

    /**
     * Follows the same ordering as trackEndOfArticle: it runs after the page view and does nothing
     * without a loaded article.
     */
    fun trackReadStart() {
        viewModelScope.launch {
            _subFlow.filterNotNull().first()
            val articleHeadline = _articleFlow.value?.asset?.headlines?.headline ?: return@launch
            analytics.sendEvent("read start", "read start", articleHeadline, null)
        }
    }

    fun trackReadWholeArticle() {
        analytics.trackAction(Analytics.TrackableAction("ReadWholeArticle"))
    }

    fun trackArticleExit() {
        analytics.trackArticleLeave()
    }

    /**
     * Emits the app name and URL as a pair; data is not used.
     */
    override fun handleSocialEmbedClick(appName: String, appUrl: String, data: String?) {
        viewModelScope.launch {
            _openLinkEvents.emit(Pair(appName, appUrl))
        }
    }

    /**
     * Delegates to the default implementation in URLHandlerDelegate.
     */
    override fun isWebEndpointUrl(link: String, environment: Environment): Boolean {
        return super<URLHandlerDelegate>.isWebEndpointUrl(link, environment)
    }

    override fun onEmbedLinkClick(url: String) {
        viewModelScope.launch {
            _urlEvents.emit(url)
        }
    }

    /**
     * Affects only a pending handleInternalLink for a supported type, which then skips its emit.
     * The next internal link resets the flag.
     */
    fun markLoadCancelled() {
        loadCancelled = true
    }

    /**
     * Keeps only resources of type amendmentNotice and drops all others, leaving elements and
     * share info unchanged.
     */
    fun filterAmendmentNotices(content: ArticleContent): ArticleContent {
        return content.copy(resources = content.resources.filter { it.type == "amendmentNotice" })
    }

    /**
     * Closes the recommendations delegation after the base class clean-up.
     */
    override fun onCleared() {
        super.onCleared()
        recommendations.close()
    }

    /**
     * The selected feed item is passed on through resizeEvents.
     */
    override fun onFeedSelected(item: RecommendationFeed) {
        viewModelScope.launch {
            _resizeEvents.emit(item)
        }
    }

    /**
     * Rebuilds text and list elements from their root passed through the HTML post-processor with
     * the placeholders and link config, treating a null placeholder map as empty. Infograms get
     * wrapper HTML, and all other elements are returned as they are.
     */
    fun processElements(elements: List<ArticleElement>, placeholderMap: Map<String, Placeholder>?, config: LinkConfig): List<ArticleElement> {
        return elements.map {
            when (it) {
                is TextElement -> {
                    TextElement(htmlPostProcessor.process(it.root, placeholderMap.orEmpty(), config))
                }
                is ListElement -> {
                    ListElement(htmlPostProcessor.process(it.root, placeholderMap.orEmpty(), config))
                }
                is Infogram -> wrapInfogramHtml(it)
                else -> it
            }
        }
    }

    /**
     * Puts the infogram URL in an iframe page styled to fill the view, then removes the newlines
     * so the HTML is a single line.
     */
    fun wrapInfogramHtml(infogram: Infogram): Infogram {
        val html = """
                <html>
                    <head></head>
                    <body>
                        <iframe src="${infogram.url}" style="border: none; width: 100%; height: 100%"/>
                    </body>
                </html>
            """.trimIndent()
        return Infogram(infogram.url, html.replace(Regex("[\n]"), ""))
    }

    /**
     * Reads a JSON feature value that lists embed URLs. Malformed JSON returns false, and a URL
     * counts only on an exact string match.
     */
    override fun isExpandable(url: String): Boolean {
        val config = featureFlagManager.getFeatureValue("android_expandable_embeds")
        val expandableEmbeds = try {
            gson.fromJson(config, ArticleExpandableEmbeds::class.java)
        } catch (e: Exception) {
            return false
        }
        // A missing flag parses to null, which counts the same.
        return url in expandableEmbeds?.embedUrls.orEmpty()
    }

    /**
     * The share link comes from the interactor with isShareInfo set, and the headline is used as
     * the title.
     */
    fun buildShareInfo(article: Article): CustomTabsData {
        val title = article.asset.headlines.headline
        val link = articleInteractor.generateUrl(article, isShareInfo = true)
        return CustomTabsData(title, link)
    }

    /**
     * Returns group 2, the id after a recognised YouTube form, so "youtube.com/watch?v=XYZ&t=5"
     * gives "XYZ" because [\w-] stops at "&". No match gives an empty string.
     */
    fun extractYoutubeVideoId(urlString: String): String {
        val result = Regex(".*(youtu\\.be/|youtube\\.com/watch\\?v=|youtube\\.com/user/.*/|youtube\\.com/v/)([\\w-]+)")
            .find(urlString)
        return result?.groupValues?.get(2) ?: ""
    }

    /**
     * Goes through the replaying _dataFlow, so a late collector still gets the last value.
     */
    override fun onDataClick(data: String) {
        viewModelScope.launch {
            _dataFlow.emit(data)
        }
    }

    /**
     * The URL is forwarded on shareTrackingEvents.
     */
    override fun onAdChoicesSelected(url: String) {
        viewModelScope.launch {
            _shareTrackingEvents.emit(url)
        }
    }
}
