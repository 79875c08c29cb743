/*
 * Turns reader SDK actions into analytics events and log lines for the "todays_paper" screen.
 * handleAction picks a branch by action name. Load, view and download actions launch a coroutine
 * in viewModelScope that fills a new map through addEventParams (which suspends to read session
 * and profile), addEditionParams and, for views, addPageParams or addArticleParams. One track
 * method then sets the event name and sends a self-describing event. Error actions are only
 * logged, and the start time taken at construction lets onCleared report the session length.
 */
package com.calbevel.ink.metro.module.sollario.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.volley.AuthFailureError
import com.calbevel.ink.metro.R
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageGroup
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.model.auth.LoggedIn
import uicomponents.model.auth.LoggedOut
import unnamed.AccountRepository
import unnamed.Analytics
import unnamed.Logger
import unnamed.ScreenInfo
import unnamed.SelfDescribingEvent
import unnamed.analyticsParam

class SollaRioViewModel(private val context: Context, private val accountRepository: AccountRepository, private val sessionManager: BaseSessionManager, private val analytics: Analytics) : ViewModel() {

    /**
     * Taken once when the ViewModel is built; onCleared subtracts it to get the session length.
     */
    private val sessionStartTime = System.currentTimeMillis()

    /**
     * Action names not listed below fall to else and are ignored. Each tracked branch launches its
     * own coroutine that can suspend in addEventParams, so events from actions handled in quick
     * succession may be sent in a different order.
     */
    fun handleAction(action: Action) {
        when (action.name) {
            Action.ActionName.EDITION_LOADED -> {
                viewModelScope.launch {
                    val eventMap = mutableMapOf<String, Any?>()
                    addEventParams(eventMap, action, "feedEdition.editionLoaded")
                    addEditionParams(eventMap, action)
                    trackEditionLaunch(eventMap)
                }
            }

            Action.ActionName.PAGE_VIEWED -> {
                // A PAGE_VIEWED action without an EVENT_NAME param sends nothing, and neither does
                // one whose name is not one of the two below.
                action.getParam(Action.ActionParam.EVENT_NAME)?.let {
                    when (it) {
                        "com.sollario.replica.pageView", "feedEdition.articleView" -> {
                            viewModelScope.launch {
                                val eventMap = mutableMapOf<String, Any?>()
                                // The SDK event name itself becomes the event origin, unlike the
                                // other branches, which pass a fixed origin.
                                addEventParams(eventMap, action, it.toString())
                                addEditionParams(eventMap, action)
                                addPageParams(eventMap, action)

                                // This check is needed because both names share one branch; it
                                // decides which event name and extra fields are added.
                                if (it == "com.sollario.replica.pageView") {
                                    trackPageView(eventMap)
                                } else if (it == "feedEdition.articleView") {
                                    trackArticleView(action, eventMap)
                                }
                            }
                        }
                    }
                }
            }

            Action.ActionName.DOWNLOAD_EDITION_FINISHED -> {
                viewModelScope.launch {
                    val eventMap = mutableMapOf<String, Any?>()
                    addEventParams(eventMap, action, "feedEdition.downloadEditionFinished")
                    addEditionParams(eventMap, action)
                    trackEditionDownloadComplete(eventMap)
                }
            }

            // Error actions are only logged and never reach analytics.
            Action.ActionName.THROWN_ERROR -> {
                logActionException(action)
            }

            Action.ActionName.PAGE_LOAD_FAILED -> {
                logActionDetails(action)
            }

            else -> Unit
        }
    }

    /**
     * Sends a screen view under the same "todays_paper" name that every event in this class uses.
     */
    fun trackSessionStart() {
        val sessionParams = ScreenInfo.forScreen("todays_paper")
        analytics.trackScreenView("todays_paper", sessionParams)
    }

    override fun onCleared() {
        super.onCleared()
        val currentTime = System.currentTimeMillis()
        // Integer division truncates; for example, 125900 ms gives 125, and any session shorter
        // than one second reports 0.
        val sessionDuration = (currentTime - sessionStartTime) / 1000 // Convert to seconds
        Logger.d("currentTime=$currentTime, sessionStartTime=$sessionStartTime, sessionDuration=$sessionDuration")
        // This runs synchronously rather than in viewModelScope, which is cancelled when the
        // ViewModel is cleared.
        analytics.trackStructuredEvent("todays_paper", "session_end", "todays_paper", sessionDuration, "session duration")
    }

    private fun logActionDetails(action: Action) {
        Logger.i("edition guid: ${action.getParam(Action.ActionParam.EDITION_GUID)}")
        (action.getParam(Action.ActionParam.STATE) as? PageGroup)?.run {
            left?.run { Logger.i("LeftPage: $url") }
            right?.run { Logger.i("RightPage: $url") }
        }
        // The run block also executes when the param is missing, so it logs "exception: null".
        action.getParam(Action.ActionParam.EXCEPTION).run {
            Logger.i("exception: $this")
            if (this is ContentException && this.internalException != null) {
                this.internalException?.run {
                    // For a Volley auth failure, the status code and every response header are
                    // logged; a missing networkResponse prints "[null]" and logs no headers.
                    if (this is AuthFailureError) {
                        Logger.i("[${networkResponse?.statusCode}] AuthFailure: ")
                        networkResponse?.allHeaders?.forEach {
                            Logger.i(" header: ${it.name} ${it.value}")
                        }
                    }
                }
            }
        }
    }

    private fun trackEditionDownloadComplete(eventMap: MutableMap<String, Any?>) {
        with(eventMap) {
            // Sets or overwrites the event-name entry that addEventParams leaves unset; the three
            // track methods below follow the same pattern.
            Analytics.Param.PS_EVENT_NAME.analyticsParam<String>("edition_download_complete").let { put(it.first, it.second) }
        }
        // The second map is always empty here, and all fields travel in the self-describing event.
        // HashMap(eventMap) sends a copy of the map as it is at this moment.
        analytics.trackEvent(
            "todays_paper",
            "edition_download_complete",
            HashMap<String, Any>(),
            SelfDescribingEvent(HashMap(eventMap), "iglu:au.com.obvelix/sollario_event/jsonschema/1-0-3")
        )
    }

    private fun trackEditionLaunch(eventMap: MutableMap<String, Any?>) {
        with(eventMap) {
            Analytics.Param.PS_EVENT_NAME.analyticsParam<String>("edition_launch").let { put(it.first, it.second) }
        }
        analytics.trackEvent(
            "todays_paper",
            "edition_launch",
            HashMap<String, Any>(),
            SelfDescribingEvent(HashMap(eventMap), "iglu:au.com.obvelix/sollario_event/jsonschema/1-0-3")
        )
    }

    private fun trackArticleView(action: Action, eventMap: MutableMap<String, Any?>) {
        with(eventMap) {
            Analytics.Param.PS_EVENT_NAME.analyticsParam<String>("article_view").let { put(it.first, it.second) }
            // Runs inside with, so this is eventMap; the article fields are added after the event
            // name.
            addArticleParams(this, action)
        }
        analytics.trackEvent(
            "todays_paper",
            "article_view",
            HashMap<String, Any>(),
            SelfDescribingEvent(HashMap(eventMap), "iglu:au.com.obvelix/sollario_event/jsonschema/1-0-3")
        )
    }

    private fun trackPageView(eventMap: MutableMap<String, Any?>) {
        with(eventMap) {
            Analytics.Param.PS_EVENT_NAME.analyticsParam<String>("page_view").let { put(it.first, it.second) }
        }
        analytics.trackEvent(
            "todays_paper",
            "page_view",
            HashMap<String, Any>(),
            SelfDescribingEvent(HashMap(eventMap), "iglu:au.com.obvelix/sollario_event/jsonschema/1-0-3")
        )
    }

    /**
     * Only a ContentException's inner exception gets a stack trace. Any other exception appears
     * only through its toString.
     */
    private fun logActionException(action: Action) {
        action.getParam(Action.ActionParam.EXCEPTION).run {
            Logger.i("exception: $this")
            if (this is ContentException && this.internalException != null) {
                this.internalException?.run {
                    printStackTrace()
                }
            }
        }
    }

    /**
     * The left page is used when it is a TemplatePage, otherwise the right page. Only the first of
     * its fullArticles is reported.
     */
    private fun addArticleParams(eventMap: MutableMap<String, Any?>, action: Action) {
        val articles =
            (action.getParam(Action.ActionParam.PAGE) as? PageGroup).run {
                ((this?.left as? TemplatePage) ?: (this?.right as? TemplatePage)).run {
                    this?.fullArticles
                }
            }
        articles.run {
            // A missing page, a non-template page or an empty article list leaves article null, so
            // every field below is sent as "".
            val article = this?.getOrNull(0)
            with(eventMap) {
                Analytics.Param.PS_ARTICLE_GUID.analyticsParam<String>(article?.articleGuid ?: "").let { put(it.first, it.second) }
                Analytics.Param.PS_ARTICLE_HEADLINE.analyticsParam<String>(article?.headline ?: "").let { put(it.first, it.second) }
                Analytics.Param.PS_ARTICLE_AUTHOR.analyticsParam<String>(article?.author ?: "").let { put(it.first, it.second) }
                Analytics.Param.PS_ARTICLE_DATE_CREATED.analyticsParam<String>(article?.dateCreated ?: "").let { put(it.first, it.second) }
                // The template and the section name are wrapped in one-element arrays, while the
                // other article fields are sent as plain strings.
                Analytics.Param.PS_ARTICLE_TEMPLATE.analyticsParam<Array<String>>(arrayOf(article?.articleTemplate ?: "")).let { put(it.first, it.second) }
                Analytics.Param.PS_ARTICLE_AUTHOR_EMAIL.analyticsParam<String>(article?.authoremail ?: "").let { put(it.first, it.second) }
                Analytics.Param.PS_ARTICLE_LABEL.analyticsParam<String>(article?.label ?: "").let { put(it.first, it.second) }
                Analytics.Param.PS_ARTICLE_SECTION.analyticsParam<Array<String>>(arrayOf(article?.sectionName ?: "")).let { put(it.first, it.second) }
                Analytics.Param.PS_ARTICLE_SHARE_LINK.analyticsParam<String>(article?.shareLink ?: "").let { put(it.first, it.second) }
                Analytics.Param.PS_ARTICLE_SHORT_HEADLINE.analyticsParam<String>(article?.shortHeadline ?: "").let { put(it.first, it.second) }
                Analytics.Param.PS_ARTICLE_SUB_HEADLINE.analyticsParam<String>(article?.subHeadline ?: "").let { put(it.first, it.second) }
                Analytics.Param.PS_ARTICLE_UNIQUE_ID.analyticsParam<String>(article?.uniqueId ?: "").let { put(it.first, it.second) }
            }
        }
    }


    /**
     * Takes only the first value the session-status flow emits. If the flow completes without a
     * value, that counts the same as LoggedOut.
     */
    private suspend fun addEventParams(eventMap: MutableMap<String, Any?>, action: Action, eventOrigin: String) {
        val sessionStatus = sessionManager.sessionStatusChange().firstOrNull()
        val memberId = when (sessionStatus) {
            is LoggedIn -> accountRepository.userProfileFlow(null).firstOrNull()?.memberId
            LoggedOut, null -> ""
        }
        with(eventMap) {
            Analytics.Param.PS_EVENT_ORIGIN.analyticsParam<String>(eventOrigin).let { put(it.first, it.second) }
            Analytics.Param.PS_MEMBER_ID.analyticsParam<String?>(memberId).let { put(it.first, it.second) }
            Analytics.Param.PS_EVENT_SOURCE.analyticsParam<String>("android").let { put(it.first, it.second) }
            // Application and publication values are passed through exactly as the action holds
            // them, so they may be null or of any type.
            Analytics.Param.PS_APPLICATION_GUID.analyticsParam<Any?>(action.getParam(Action.ActionParam.APPLICATION_GUID)).let { put(it.first, it.second) }
            Analytics.Param.PS_PUBLICATION_NAME.analyticsParam<Any?>(action.getParam(Action.ActionParam.PUBLICATION_NAME)).let { put(it.first, it.second) }
            Analytics.Param.PS_PUBLICATION_GUID.analyticsParam<Any?>(action.getParam(Action.ActionParam.PUBLICATION_GUID)).let { put(it.first, it.second) }
            // The account GUID is read from a string resource, not from the action.
            Analytics.Param.PS_ACCOUNT_GUID.analyticsParam<String?>(context.getString(R.string.ps_account_guid)).let { put(it.first, it.second) }
        }
    }

    private fun addEditionParams(eventMap: MutableMap<String, Any?>, action: Action) {
        with(eventMap) {
            // Each edition value is turned into a string with toString, and a missing param stays
            // null.
            Analytics.Param.PS_EDITION_DATE_STRING.analyticsParam<String?>(action.getParam(Action.ActionParam.DATE)?.toString()).let { put(it.first, it.second) }
            Analytics.Param.PS_EDITION_GUID.analyticsParam<String?>(action.getParam(Action.ActionParam.EDITION_GUID)?.toString()).let { put(it.first, it.second) }
            Analytics.Param.PS_EDITION_NAME.analyticsParam<String?>(action.getParam(Action.ActionParam.EDITION_NAME)?.toString()).let { put(it.first, it.second) }
        }
    }

    private fun addPageParams(eventMap: MutableMap<String, Any?>, action: Action) {
        // The same left-then-right choice as addArticleParams, so page fields and article fields
        // describe the same page.
        val page: TemplatePage? = (action.getParam(Action.ActionParam.PAGE) as? PageGroup).run {
            (this?.left as? TemplatePage) ?: (this?.right as? TemplatePage)
        }
        with(eventMap) {
            // Each field is a one-element array even when page is null; for example, a missing
            // page gives arrayOf(null) for GUIDs, numbers and sections.
            Analytics.Param.PS_PAGE_GUIDS.analyticsParam<Array<String?>?>(arrayOf(page?.pageId)).let { put(it.first, it.second) }
            Analytics.Param.PS_PAGE_NUMBERS.analyticsParam<Array<Int?>?>(arrayOf(page?.pageNum)).let { put(it.first, it.second) }
            Analytics.Param.PS_SECTIONS.analyticsParam<Array<String?>>(arrayOf(page?.section)).let { put(it.first, it.second) }
        }
    }
}
