/*
 * Backs the settings screen: it fetches the news config once at creation into settings, exposes
 * one-shot events for login, paywall and history clearing, and sends analytics for the screen's
 * actions. Sign-out and account deletion run in viewModelScope and only log failures. The deletion
 * URL is read from the loaded settings, so emitDeleteAccountUrl emits null until loading has
 * finished; it goes to one of two state flows, and clearDeleteUrls resets both so that the same
 * URL set again is seen as a change.
 */
package unnamed

import com.calbevel.ink.metro.module.main.settings.model.SettingsData
import com.calbevel.ink.metro.module.search.viewmodel.SearchHistoryProvider

import dagger.hilt.android.lifecycle.HiltViewModel

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.core.dependencies.BaseSessionManager

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val newsConfigInteractor: NewsConfigInteractor,
    private val accountInteractor: AccountInteractor,
    private val searchHistoryProvider: SearchHistoryProvider,
    private val sessionManager: BaseSessionManager,
    entitlementInteractor: BaseEntitlementInteractor,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseSubscriptionViewModel(
    entitlementInteractor,
    analytics,
    metroErrorUtil
) {

    private val _settings: MutableStateFlow<SettingsData?> = MutableStateFlow(null)
    val settings: StateFlow<SettingsData?> = _settings.asStateFlow()

    private val _historyCleared = MutableSharedFlow<Unit>()
    val historyCleared = _historyCleared.asSharedFlow()

    private val _events = MutableSharedFlow<Any>()
    val events = _events.asSharedFlow()

    private val _deleteUrl = MutableStateFlow<String?>(null)
    val deleteUrl = _deleteUrl.asStateFlow()

    private val _subscribedDeleteUrl = MutableStateFlow<String?>(null)
    val subscribedDeleteUrl = _subscribedDeleteUrl.asStateFlow()

    val sessionStatus = sessionManager.sessionStatusChange()

    /** The screens the settings rows ask for: the login screen, the paywall. */
    private val _openLoginEvent = MutableSharedFlow<Unit?>(extraBufferCapacity = 1)
    val openLoginEvent = _openLoginEvent.asSharedFlow()

    private val _openPaywallEvent = MutableSharedFlow<Unit?>(extraBufferCapacity = 1)
    val openPaywallEvent = _openPaywallEvent.asSharedFlow()

    fun onLoginClicked() {
        // tryEmit never suspends: with no subscriber the click is dropped, and while the single
        // buffer slot is full a further click fails silently.
        _openLoginEvent.tryEmit(Unit)
    }

    /** Signs out (the session status then turns the row back into "log in"); a failure is only logged. */
    fun onLogoutClicked() {
        // Launched in viewModelScope, so the sign-out is cancelled if the view model is cleared
        // first.
        viewModelScope.launch {
            try {
                accountInteractor.logout(null)
                trackLogout()
            } catch (exception: Exception) {
                Logger.e(exception)
            }
        }
    }

    /**
     * Runs after the property initialisers above it, so _settings already exists when loadSettings
     * writes to it.
     */
    init {
        loadSettings()
    }

    fun clearDeleteUrls() {
        _subscribedDeleteUrl.value = null
        _deleteUrl.value = null
    }

    fun confirmDeleteAccount() {
        viewModelScope.launch {
            try {
                // The account is deleted on the web page (accountDeletionUrl); here the app signs out.
                accountInteractor.logout(null)
                // History is cleared only if logout succeeds; an exception there skips both this
                // step and the logout event.
                searchHistoryProvider.clearHistory()
                trackLogout()
            } catch (exception: Exception) {
                Logger.e(exception)
            }
        }
    }

    fun emitHistoryCleared() {
        viewModelScope.launch {
            // With no replay or buffer, emit suspends until every subscriber takes the value, and
            // with none it returns at once and the value is lost.
            _historyCleared.emit(Unit)
        }
    }

    fun trackSendFeedbackClick() = analytics.sendEvent(
        "customer feedback",
        "customer feedback open",
        "send a feedback"
    )

    fun trackRequestSupportClick() = analytics.sendEvent(
        "customer feedback",
        "customer feedback open",
        "request support"
    )

    fun trackDeleteAccountClick() = analytics.sendEvent(
        "DeleteAccount",
        "deleteAccountClick",
        "deleteAccount"
    )

    fun trackDeleteAccountContinue() = analytics.sendEvent(
        "DeleteAccount",
        "continueToDeleteAccountClick",
        "continueToDeleteAccount"
    )

    fun trackPageView() {
        Logger.d("SettingsViewModel: trackPageView()")
        analytics.sendView("settings")
    }

    private fun trackLogout() {
        analytics.sendEvent("authentication", "log out", "")
    }

    fun emitDeleteAccountUrl() {
        viewModelScope.launch {
            val url = settings.value?.accountDeletionUrl
            // Each call sends the URL to exactly one of the two flows, chosen by trial
            // eligibility.
            if (entitlementInteractor.isEligibleForTrial()) {
                _subscribedDeleteUrl.emit(url)
            } else {
                _deleteUrl.emit(url)
            }
        }
    }

    private fun loadSettings() {
        viewModelScope.launch {
            try {
                val result = newsConfigInteractor.fetchConfig(null)
                // A null data throws here and is caught below, so settings stays null and every
                // URL read from it is null.
                result.data!!.mobileAppConfig.config.run {
                    // Missing optional AI-guideline and Ipsos links become empty strings; the
                    // argument order has to match the SettingsData constructor.
                    _settings.value = SettingsData(
                        help.feedback.url,
                        legal.privacy.url,
                        legal.conditions.url,
                        help.support.url,
                        legal.collectionNotice.url,
                        legal.editorialIndependenceCharter.url,
                        legal.aiGuidelines?.url ?: "",
                        whiteUrls.accountDeletionUrl,
                        legal.subscriptionTerms.url,
                        legal.ipsosTermsAndConditions?.url ?: ""
                    )
                }
            } catch (exception: Exception) {
                Logger.e(exception)
            }
        }
    }

}
