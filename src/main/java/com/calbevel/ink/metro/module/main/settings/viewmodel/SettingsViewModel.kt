/*
 * Backs a settings screen: on creation it fetches the news config once and maps its help and legal
 * links into a SettingsData held in a StateFlow. Account deletion runs in steps:
 * emitDeleteAccountUrl routes the loaded deletion URL to one of two StateFlows by entitlement,
 * clearState resets both, and deleteAccount performs the deletion and then the local cleanup. The
 * remaining methods send fixed analytics events.
 */
package com.calbevel.ink.metro.module.main.settings.viewmodel

import androidx.lifecycle.viewModelScope
import com.calbevel.ink.metro.base.viewmodel.BaseAccountViewModel
import com.calbevel.ink.metro.module.main.settings.model.SettingsData
import com.calbevel.ink.metro.module.search.viewmodel.SearchHistoryProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uicomponents.core.dependencies.BaseSessionManager
import unnamed.AccountInteractor
import unnamed.Analytics
import unnamed.EntitlementInteractor
import unnamed.Logger
import unnamed.MetroErrorUtil
import unnamed.NewsConfigInteractor
import unnamed.ScreenName

class SettingsViewModel(
    private val newsConfigInteractor: NewsConfigInteractor,
    private val accountInteractor: AccountInteractor,
    private val searchHistoryProvider: SearchHistoryProvider,
    private val sessionManager: BaseSessionManager,
    entitlementInteractor: EntitlementInteractor,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
) : BaseAccountViewModel(sessionManager, entitlementInteractor, analytics, metroErrorUtil) {

    /**
     * Stays null until loadSettings succeeds; if the fetch fails it stays null, since the fetch
     * runs only once, from init.
     */
    private val _settings = MutableStateFlow<SettingsData?>(null)
    val settings: StateFlow<SettingsData?> = _settings.asStateFlow()

    /**
     * With the default replay of zero, an emit while nothing is collecting is dropped rather than
     * queued.
     */
    private val _refreshEvents = MutableSharedFlow<Unit>()
    val refreshEvents: SharedFlow<Unit> = _refreshEvents.asSharedFlow()

    private val _uiEvents = MutableSharedFlow<Unit>()
    val uiEvents: SharedFlow<Unit> = _uiEvents.asSharedFlow()

    /**
     * This flow and the one below carry the same deletion URL; which one receives it depends on
     * entitlement.
     */
    private val _deleteUrl = MutableStateFlow<String?>(null)
    val deleteUrl: StateFlow<String?> = _deleteUrl.asStateFlow()

    private val _accountDeletionUrl2 = MutableStateFlow<String?>(null)
    val accountDeletionUrl: StateFlow<String?> = _accountDeletionUrl2.asStateFlow()

    val sessionStatusChanges = sessionManager.sessionStatusChange()

    init {
        loadSettings()
    }

    /**
     * StateFlow skips a value equal to its current one, so without this reset a second request for
     * the same URL would not reach collectors again.
     */
    fun clearState(){
        _accountDeletionUrl2.value = null
        _deleteUrl.value = null
    }

    fun trackPageView2() {
        Logger.debug("SettingsViewModel: trackPageView()")
        analytics.trackScreen("settings", ScreenName.create())
    }

    private fun loadSettings() {
        viewModelScope.launch {
            try {
                val payload = newsConfigInteractor.fetchNewsConfig(null)
                // The non-null assertion throws when the payload has no data; the catch below logs
                // it and settings keeps its previous value.
                val config = payload.data!!.mobileAppConfig.config
                // Only the AI guidelines and Ipsos terms links are optional and fall back to an
                // empty string; every other link is read directly from the config.
                _settings.value = SettingsData(
                    sendAFeedbackUrl = config.help.feedback.url,
                    privacyPolicyUrl = config.legal.privacy.url,
                    termsAndConditionsUrl = config.legal.conditions.url,
                    requestSupportUrl = config.help.support.url,
                    editorialIndependenceUrl = config.legal.editorialIndependenceCharter.url,
                    artificialIntelligenceUrl = config.legal.aiGuidelines?.url ?: "",
                    accountDeletionUrl = config.whiteUrls.accountDeletionUrl,
                    subscriptionFaq = config.legal.subscriptionTerms.url,
                    ipsosTermsUrl = config.legal.ipsosTermsAndConditions?.url ?: ""
                )
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    private fun trackLogOut() {
        analytics.trackAction("authentication", "log out")
    }

    fun emitDeleteAccountUrl() {
        viewModelScope.launch {
            // Entitled users get the URL on accountDeletionUrl, everyone else on deleteUrl
            val accountUrl = settings.value?.accountDeletionUrl

            if (entitlementInteractor.hasAccess()) {
                _accountDeletionUrl2.emit(accountUrl)
            } else {
                _deleteUrl.emit(accountUrl)
            }
        }
    }

    fun requestRefresh() {
        viewModelScope.launch {
            // If no collector is active at this moment, the refresh signal is lost.
            _refreshEvents.emit(Unit)
        }
    }

    // Clears search history and records a log out once the account call succeeds
    fun deleteAccount() {
        viewModelScope.launch {
            try {
                // If this call throws, the next two steps are skipped, so search history is kept
                // and no log-out action is tracked.
                accountInteractor.deleteAccount(null)
                searchHistoryProvider.clearHistory()
                trackLogOut()
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    fun trackContinueDeleteAccountClick() {
        analytics.trackEvent("DeleteAccount", "continueToDeleteAccountClick", "continueToDeleteAccount")
    }

    fun trackDeleteAccountClick() {
        analytics.trackEvent("DeleteAccount", "deleteAccountClick", "deleteAccount")
    }

    fun trackViewSendFeedback() {
        analytics.track(Analytics.Event("ViewSendFeedback"))
    }

    fun trackViewPrivacyPolicy() {
        analytics.track(Analytics.Event("ViewPrivacyPolicy"))
    }

    fun trackViewSubscriptionTerms() {
        analytics.track(Analytics.Event("ViewSubscriptionTermsAndConditions"))
    }

    fun trackViewTermsAndConditions() {
        analytics.track(Analytics.Event("ViewTermsAndConditions"))
    }

    fun trackViewTermsOfUse() {
        analytics.track(Analytics.Event("ViewTermsofUse"))
    }

    /**
     * Shares its category and action with trackRequestSupportClick; only the label tells the two
     * clicks apart.
     */
    fun trackSendFeedbackClick() {
        analytics.trackEvent("customer feedback", "customer feedback open", "send a feedback")
    }

    fun trackRequestSupportClick() {
        analytics.trackEvent("customer feedback", "customer feedback open", "request support")
    }
}
