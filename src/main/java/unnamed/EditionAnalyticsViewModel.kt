/*
 * Turns reader events into analytics for the paper-edition screen. handleAction is the single
 * entry point: for loads, finished downloads and two kinds of page views, it launches a coroutine.
 * That coroutine fills a fresh dimension map in a fixed order (session, then edition, then page)
 * and passes it to one sender, which adds the event name and sends it as custom properties.
 * Page-load failures and thrown errors are only logged, on the caller's thread. The ViewModel's
 * creation time is also recorded, and a session-duration event is sent when it is cleared.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.volley.AuthFailureError
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.Action.ActionName
import com.sollario.reader_sdk.component.action.Action.ActionParam
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageGroup
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import uicomponents.common.base.AbstractAnalytics
import uicomponents.common.base.Analytics
import uicomponents.common.base.Analytics.PageDimension.*
import uicomponents.common.base.CustomProperties
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.model.auth.LoggedIn
import uicomponents.model.auth.LoggedOut

/**
 * Pairs a dimension with its value so the builders below can pass dimension-value pairs to mapOf;
 * the value may be null, a string or an array.
 */
private fun Analytics.PageDimension.create(value: Any?) = this to value

@HiltViewModel
class EditionAnalyticsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val accountRepository: AbstractAccountRepository,
    private val sessionManager: BaseSessionManager,
    private val analytics: Analytics
) : ViewModel() {

    /**
     * Taken once, when the ViewModel is built, so the session measured in onCleared runs from
     * construction to clearing.
     */
    private val sessionStartTime = System.currentTimeMillis()

    override fun onCleared() {
        super.onCleared()
        val currentTime = System.currentTimeMillis()
        // Integer division drops the remainder, so for example 125900 ms of session becomes 125
        // seconds.
        val sessionDurationInSeconds = (currentTime - sessionStartTime) / 1000
        Logger.d(
            "currentTime=$currentTime, sessionStartTime=$sessionStartTime, sessionDuration" +
                    "=$sessionDurationInSeconds"
        )
        analytics.sendEvent(
            category = "todays_paper",
            action = "session_end",
            label = "session duration",
            value = sessionDurationInSeconds
        )
    }

    /**
     * Suspends until the session status and, when logged in, the user profile have each produced a
     * first value or completed, so it may only be called from a coroutine.
     */
    private suspend fun addSessionDimensions(
        dimensionMap: MutableMap<Analytics.PageDimension, Any?>, action: Action,
        eventOrigin: String
    ) {
        // firstOrNull gives null if the flow completes without emitting, and that null is handled
        // like LoggedOut below.
        val sessionStatus = sessionManager.sessionStatusChange().firstOrNull()

        val memberId: String? = when (sessionStatus) {
            is LoggedIn -> {
                // A logged-in user whose profile flow is empty, or whose profile has no member id,
                // is reported with a null member id rather than the empty string used when logged
                // out.
                accountRepository.userProfileFlow(null).firstOrNull()?.memberId
            }
            LoggedOut, null -> {
                ""
            }
        }

        // Action params are passed through as returned, so a missing param becomes a null value;
        // putAll replaces any earlier value for the same key.
        val sessionDimensions = mapOf(
            PS_EVENT_ORIGIN.create(eventOrigin),
            PS_MEMBER_ID.create(memberId),
            PS_EVENT_SOURCE.create("android"),
            PS_APPLICATION_GUID.create(action.getParam(ActionParam.APPLICATION_GUID)),
            PS_PUBLICATION_NAME.create(action.getParam(ActionParam.PUBLICATION_NAME)),
            PS_PUBLICATION_GUID.create(action.getParam(ActionParam.PUBLICATION_GUID)),
            PS_ACCOUNT_GUID.create(context.getString(R.string.ps_account_guid)),
        )

        dimensionMap.putAll(sessionDimensions)
    }

    private fun putEditionDimensions(
        dimensionMap: MutableMap<Analytics.PageDimension, Any?>,
        action: Action
    ) {
        // toString turns each present param into text, while the safe call keeps an absent param
        // as null instead of the text "null".
        val editionDimensions = mapOf(
            PS_EDITION_DATE_STRING.create(action.getParam(ActionParam.DATE)?.toString()),
            PS_EDITION_GUID.create(action.getParam(ActionParam.EDITION_GUID)?.toString()),
            PS_EDITION_NAME.create(action.getParam(ActionParam.EDITION_NAME)?.toString())
        )

        dimensionMap.putAll(editionDimensions)
    }

    private fun putPageDimensions(
        dimensionMap: MutableMap<Analytics.PageDimension, Any?>,
        action: Action
    ) {
        val pageGroup = action.getParam(ActionParam.PAGE) as? PageGroup
        // The left side is used when it is a TemplatePage, otherwise the right. If neither is,
        // page is null and every array below holds a single null.
        val page = (pageGroup?.left as? TemplatePage ?: pageGroup?.right as? TemplatePage)

        // Only the first template page of the group is reported
        val pageDimensions = mapOf(
            PS_PAGE_GUIDS.create(
                arrayOf(page?.pageId)
            ),
            PS_PAGE_NUMBERS.create(
                arrayOf<Int?>(page?.pageNum)
            ),
            PS_SECTIONS.create(
                arrayOf(page?.section)
            ),
        )

        dimensionMap.putAll(pageDimensions)
    }

    private fun putArticleDimensions(dimensionMap: MutableMap<Analytics.PageDimension, Any?>, action: Action) {
        val pageGroup = action.getParam(ActionParam.PAGE) as? PageGroup
        // Uses the same left-then-right choice as putPageDimensions, so the article always comes
        // from the page that was reported.
        val page = pageGroup?.left as? TemplatePage ?: pageGroup?.right as? TemplatePage

        // getOrNull keeps an empty or absent article list from throwing; the article is then null
        // and every field below falls back to the empty string.
        val article = page?.fullArticles?.getOrNull(0)

        val articleDimensions = mapOf(
            PS_ARTICLE_GUID.create(article?.articleGuid ?: ""),
            PS_ARTICLE_HEADLINE.create(article?.headline ?: ""),
            PS_ARTICLE_AUTHOR.create(article?.author ?: ""),
            PS_ARTICLE_DATE_CREATED.create(article?.dateCreated ?: ""),

            PS_ARTICLE_TEMPLATE.create(arrayOf(article?.articleTemplate ?: "")),
            PS_ARTICLE_AUTHOR_EMAIL.create(article?.authoremail ?: ""),
            PS_ARTICLE_LABEL.create(article?.label ?: ""),

            PS_ARTICLE_SECTION.create(arrayOf(article?.sectionName ?: "")),
            PS_ARTICLE_SHARE_LINK.create(article?.shareLink ?: ""),
            PS_ARTICLE_SHORT_HEADLINE.create(article?.shortHeadline ?: ""),
            PS_ARTICLE_SUB_HEADLINE.create(article?.subHeadline ?: ""),
            PS_ARTICLE_UNIQUE_ID.create(article?.uniqueId ?: "")
        )

        dimensionMap.putAll(articleDimensions)
    }

    /**
     * Each tracked event gets its own map and coroutine, so concurrent events never share
     * dimensions. The coroutines run in viewModelScope and are cancelled if the ViewModel is
     * cleared before they send.
     */
    fun handleAction(action: Action) {
        when (action.name) {
            ActionName.EDITION_LOADED -> {
                // todays_paper::edition_launch is sent when the edition has loaded
                viewModelScope.launch {
                    val dimensionMap = mutableMapOf<Analytics.PageDimension, Any?>()

                    addSessionDimensions(dimensionMap, action, "feedEdition.editionLoaded")
                    putEditionDimensions(dimensionMap, action)

                    sendEditionLaunch(dimensionMap)
                }
            }

            ActionName.DOWNLOAD_EDITION_FINISHED -> {
                // todays_paper::edition_download_complete is sent when the edition download has finished
                viewModelScope.launch {
                    val dimensionMap = mutableMapOf<Analytics.PageDimension, Any?>()

                    addSessionDimensions(dimensionMap, action, "feedEdition.downloadEditionFinished")
                    putEditionDimensions(dimensionMap, action)

                    sendEditionDownloadComplete(dimensionMap)
                }
            }

            ActionName.PAGE_VIEWED -> {
                val eventName = action.getParam(ActionParam.EVENT_NAME)
                // The param is compared by equality with the two strings; any other value,
                // including null, sends nothing.
                when (eventName) {
                    // page_view
                    "com.sollario.replica.pageView",
                    // article_view
                    "feedEdition.articleView" -> {

                        // todays_paper::page_view or todays_paper::article_view, depending on the event name
                        viewModelScope.launch {
                            val dimensionMap = mutableMapOf<Analytics.PageDimension, Any?>()

                            // The matched event name itself becomes the event origin, for example
                            // "feedEdition.articleView".
                            val eventOrigin = eventName?.toString() ?: ""

                            addSessionDimensions(dimensionMap, action, eventOrigin)
                            putEditionDimensions(dimensionMap, action)
                            putPageDimensions(dimensionMap, action)

                            // This repeats the outer match so that the page dimensions are built
                            // once, and only the sender differs.
                            when (eventName) {
                                "com.sollario.replica.pageView" -> {
                                    sendPageView(dimensionMap)
                                }

                                "feedEdition.articleView" -> {
                                    sendArticleView(action, dimensionMap)
                                }
                            }
                        }
                    }
                }
            }

            ActionName.PAGE_LOAD_FAILED -> {
                // Failures and errors are only logged and produce no analytics event.
                logPageLoadFailed(action)
            }

            ActionName.THROWN_ERROR -> {
                logThrownError(action)
            }

            else -> {}
        }

    }

    private fun logThrownError(action: Action) {
        val exception = action.getParam(ActionParam.EXCEPTION)
        Logger.d("exception: $exception")
        // The stack trace is printed only for a ContentException that wraps another exception; the
        // other exceptions are only logged through their string form.
        if (exception is ContentException && exception.internalException != null) {
            exception.internalException?.printStackTrace()
        }
    }

    private fun logPageLoadFailed(action: Action) {
        Logger.d("edition guid: ${action.getParam(ActionParam.EDITION_GUID)}")
        // The STATE param is expected to hold the page group; when it does, the URL of each
        // present side is logged.
        action.getParam(ActionParam.STATE).let {
            if (it is PageGroup) {
                if (it.left != null)
                    Logger.d("LeftPage: ${it.left.url}")
                if (it.right != null)
                    Logger.d("RightPage: ${it.right.url}")
            }
        }

        val ex = action.getParam(ActionParam.EXCEPTION)
        Logger.d("exception: $ex")
        if (ex is ContentException) {
            val exception = ex.internalException
            if (ex.internalException != null) {
                // For authentication failures, the HTTP status code and every response header are
                // logged; a missing network response logs a null status and no headers.
                if (exception is AuthFailureError) {
                    Logger.d("[${exception.networkResponse?.statusCode}] AuthFailure: ")
                    val errHeaders = exception.networkResponse?.allHeaders
                    errHeaders?.forEach { h ->
                        Logger.d(" header: ${h.name} ${h.value}")
                    }
                }
            }
        }
    }

    private fun sendEditionLaunch(dimensionMap: MutableMap<Analytics.PageDimension, Any?>) {
        // The event name is written into the dimension map as well as passed as the action, so
        // both must be kept in step.
        dimensionMap.putAll(mapOf(PS_EVENT_NAME.create("edition_launch")))

        // HashMap copies the entries, so the properties hold the map as it stands at this point.
        // The metadata map is always empty for these events.
        analytics.sendEventWithProperties(
            category = "todays_paper",
            action = "edition_launch",
            metadataDimensionMap = HashMap(),
            customProperties = CustomProperties("iglu:au.com.obvelix/sollario_event/jsonschema/1-0-3", HashMap(dimensionMap))
        )
    }

    private fun sendEditionDownloadComplete(dimensionMap: MutableMap<Analytics.PageDimension, Any?>) {
        // Same pattern as sendEditionLaunch: the name written into the map must match the action
        // argument.
        dimensionMap.putAll(mapOf(PS_EVENT_NAME.create("edition_download_complete")))

        analytics.sendEventWithProperties(
            category = "todays_paper",
            action = "edition_download_complete",
            metadataDimensionMap = HashMap(),
            customProperties = CustomProperties("iglu:au.com.obvelix/sollario_event/jsonschema/1-0-3", HashMap(dimensionMap))
        )
    }

    private fun sendPageView(dimensionMap: MutableMap<Analytics.PageDimension, Any?>) {
        // The map already holds session, edition and page dimensions when it arrives here.
        dimensionMap.putAll(mapOf(PS_EVENT_NAME.create("page_view")))

        analytics.sendEventWithProperties(
            category = "todays_paper",
            action = "page_view",
            metadataDimensionMap = HashMap(),
            customProperties = CustomProperties("iglu:au.com.obvelix/sollario_event/jsonschema/1-0-3", HashMap(dimensionMap))
        )
    }

    private fun sendArticleView(action: Action, dimensionMap: MutableMap<Analytics.PageDimension, Any?>) {
        // Article dimensions are added only here, after the event name, so only article_view
        // events carry them.
        dimensionMap.putAll(mapOf(PS_EVENT_NAME.create("article_view")))
        putArticleDimensions(dimensionMap, action)

        analytics.sendEventWithProperties(
            category = "todays_paper",
            action = "article_view",
            metadataDimensionMap = HashMap(),
            customProperties = CustomProperties("iglu:au.com.obvelix/sollario_event/jsonschema/1-0-3", HashMap(dimensionMap))
        )
    }

    fun trackScreenView() {
        // Sent separately from the action events, with only the page-type dimensions for this
        // screen, copied into a new HashMap.
        analytics.sendView(
            "todays_paper",
            HashMap<Analytics.PageDimension, Any?>(AbstractAnalytics.createPageTypeMap("todays_paper"))
        )
    }
}
