/*
 * Backs the main screen. It turns refresh calls into a stream of refresh statuses, publishes tab
 * navigation, exposes a survey id and filtered price-change notices, and logs analytics.
 * In-progress statuses go straight to refreshStatusSubject, while final results pass through a
 * debounced relay first. The survey lookup runs once at construction, and the offline message is
 * computed lazily and handed out at most once. currentPage is set by the open methods and reported
 * as a page view on each refresh.
 */
package com.calbevel.ink.metro.module.topstories.viewmodel

import androidx.lifecycle.viewModelScope
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uicomponents.core.network.NetworkMonitor
import uicomponents.model.AppUpdate
import uicomponents.model.paywall.PriceChangeInfo
import uicomponents.model.topstories.RefreshSource
import uicomponents.model.topstories.RefreshStatus
import unnamed.Analytics
import unnamed.AppSchedulers
import unnamed.BehaviorSubjectRelay
import unnamed.Logger
import unnamed.MetroErrorUtil
import unnamed.NavigationDestination
import unnamed.NewsConfigInteractor
import unnamed.PriceChangeManager
import unnamed.PublishSubjectRelay
import unnamed.SurveyManager
import java.util.concurrent.TimeUnit

class MainViewModel(
    private val networkMonitor: NetworkMonitor,
    private val newsConfigInteractor: NewsConfigInteractor,
    private val surveyManager: SurveyManager,
    private val priceChangeManager: PriceChangeManager,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil) {

    /**
     * Holds the id of a survey that passed shouldShowSurvey. It stays null until then and becomes
     * null again after clearSurveyId.
     */
    private val _surveyIdState = MutableStateFlow<String?>(null)
    val surveyIdState: StateFlow<String?> = _surveyIdState.asStateFlow()

    private val navigationEvents = PublishSubjectRelay.create<NavigationDestination>()
    val navigationSubject: Observable<NavigationDestination> = navigationEvents.hide()

    /**
     * Receives in-progress statuses directly and, after the debounce set up in init, the final
     * refresh results.
     */
    private val refreshStatusEvents = PublishSubjectRelay.create<RefreshStatus>()
    val refreshStatusSubject = refreshStatusEvents.hide()
    /**
     * Final refresh outcomes reach subscribers only through the debounced forwarding in init.
     */
    private val refreshResultEvents = BehaviorSubjectRelay.create<RefreshStatus>()
    private val refreshResultSubject = refreshResultEvents.hide()

    val newsConfigUpdates = newsConfigInteractor.observeNewsConfig()

    /**
     * Suppression is checked at each emission, so an update that arrives while suppressed is
     * dropped rather than held back.
     */
    val appUpdateEvents: Observable<AppUpdate> =
        newsConfigInteractor.observeAppUpdates()
            .filter { !newsConfigInteractor.isAppUpdateSuppressed() }

    //region networkErrorMessage
    private val mNetworkMessage: Lazy<String>
    private val networkMessage: String
        get() = mNetworkMessage.value

    /**
     * The first read forces the lazy message, so only that read can yield a Failure; every later
     * read finds it initialized and returns empty. For example, being offline at the first read
     * gives one Failure, and every read after that gives empty.
     */
    val initialFailureStatus: Maybe<RefreshStatus>
        get() = if (mNetworkMessage.isInitialized()) {
            Maybe.empty()
        } else if (networkMessage.isBlank()) {
            Maybe.empty()
        } else {
            Maybe.just(RefreshStatus.Failure(RefreshSource.NEWS_FEED, networkMessage))
        }
    //endregion

    val lastUpdateTime: Long
        get() = newsConfigInteractor.lastUpdateTime()

    /**
     * Set by openBrowse, openHome and openMyNews, and reported by trackPageView whenever headlines
     * are refreshed.
     */
    private var currentPage = "home"

    init {
        // Results arriving within 500 ms of each other collapse to the last one. For example, a
        // Failure followed 200 ms later by another status forwards only the second.
        disposables.add(
            refreshResultSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribe { status -> refreshStatusEvents.onNext(status) }
        )

        // Any exception from fetching or checking the survey is logged and leaves the survey id
        // null.
        viewModelScope.launch {
            try {
                val survey = newsConfigInteractor.fetchSurvey(null)
                val shouldDisplay = surveyManager.shouldShowSurvey(survey)

                if (shouldDisplay) {
                    _surveyIdState.value = survey.id
                }
            } catch (e: Exception) {
                Logger.error(e)
            }
        }

        // Connectivity is checked on first access rather than at construction. When connected the
        // message is blank, which initialFailureStatus treats as no failure.
        mNetworkMessage = lazy {
            if (!networkMonitor.isConnected()) {
                metroErrorUtil.getString(R.string.error_network_unavailable)
            } else {
                ""
            }
        }
    }

    /**
     * Passes on only the values that priceChangeManager.shouldShow accepts for the time fixed at
     * creation.
     */
    private class PriceChangeFilter(
        private val flow: Flow<PriceChangeInfo>,
        private val model: MainViewModel,
        private val time: Long
    ) : Flow<PriceChangeInfo> {
        override suspend fun collect(collector: FlowCollector<PriceChangeInfo>) {
            flow.collect(PriceChangeFilterCollector(collector, model, time))
        }
    }

    private class PriceChangeFilterCollector(
        private val collector: FlowCollector<PriceChangeInfo>,
        private val model: MainViewModel,
        private val time: Long
    ) : FlowCollector<PriceChangeInfo> {
        override suspend fun emit(value: PriceChangeInfo) {
            if (model.priceChangeManager.shouldShow(value, time)) {
                collector.emit(value)
            }
        }
    }

    /**
     * Values are first filtered by shouldShow at currentTimeMs, then resolved into a price change.
     * Both steps run in the collector's coroutine whenever the returned flow is collected.
     */
    fun observePriceChanges(currentTimeMs: Long): Flow<Any> {
        val initialFlow = newsConfigInteractor.observePriceChangeInfo(null)
        val changesFlow = PriceChangeFilter(initialFlow, this, currentTimeMs)
        return NewPriceFlow(changesFlow, this)
    }

    private class NewPriceFlow(
        private val flow: Flow<PriceChangeInfo>,
        private val model: MainViewModel
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            flow.collect(NewPriceFlowCollector(collector, model))
        }
    }

    private class NewPriceFlowCollector(
        private val collector: FlowCollector<Any>,
        private val model: MainViewModel
    ) : FlowCollector<PriceChangeInfo> {
        /**
         * A value is dropped when its sku id, new price or date is missing, or when
         * resolvePriceChange returns null.
         */
        override suspend fun emit(value: PriceChangeInfo) {
            val skuId = value.skuId
            val priceChange = value.priceChange?.newPrice
            val date = value.priceChange?.date
            val result =
                if (skuId != null && priceChange != null && date != null) {
                    model.priceChangeManager.resolvePriceChange(skuId, priceChange, date)
                } else {
                    null
                }

            result?.let {
                collector.emit(it)
            }
        }
    }

    fun openBrowse() {
        analytics.trackEvent("browse", "click", "search")
        currentPage = "browse"
        navigationEvents.onNext(NavigationDestination.BROWSE)
    }

    fun openHome() {
        currentPage = "home"
        analytics.logEvent("home", "click")
        navigationEvents.onNext(NavigationDestination.HOME)
    }

    fun openMyNews() {
        currentPage = "my news"
        analytics.logEvent("my news", "click")
        navigationEvents.onNext(NavigationDestination.MY_NEWS)
    }

    /**
     * The returned Disposable is not added to disposables, so the caller must dispose it.
     * InProgress is emitted on subscribe without debounce, while the outcome goes through the
     * debounced relay.
     */
    fun refreshHeadlines(source: RefreshSource): Disposable {
        trackPageView()
        return newsConfigInteractor.refresh()
            .doOnSubscribe {
                refreshStatusEvents.onNext(RefreshStatus.InProgress(source))
            }.doOnError { e ->
                val errorMessage = metroErrorUtil.getErrorMessage(e)
                refreshResultEvents.onNext(RefreshStatus.Failure(source, errorMessage))
            }
            .ignoreElement()
            .subscribeOn(AppSchedulers.background())
            .subscribe(
                {
                    // A null status emits nothing, so InProgress remains the last direct status. A
                    // response loaded from cache is reported as a Failure carrying the message
                    // from its exception.
                    val result = newsConfigInteractor.lastResponseStatus()
                    if (result != null) {
                        if (result.loadedFromCache) {
                            val errorMessage = metroErrorUtil.getErrorMessage(result.exception)
                            refreshResultEvents.onNext(
                                RefreshStatus.Failure(
                                    source,
                                    errorMessage
                                )
                            )
                        } else {
                            refreshResultEvents.onNext(RefreshStatus.Successful(source))
                        }
                    }
                },
                RefreshErrorLogger
            )
    }

    fun onPriceIncreaseDismissed(subscriptionName: String, newPrice: String) {
        analytics.trackEvent(
            "price increase",
            "dialog dismissed",
            subscriptionName,
            label = newPrice
        )
    }

    /**
     * Only logs the error, because doOnError has already sent the Failure status.
     */
    private object RefreshErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            Logger.log(p1, "Unable to refresh headlines")
        }
    }

    fun clearSurveyId() {
        _surveyIdState.value = null
    }

    fun markPriceChangeShown(time: Long) {
        priceChangeManager.markShown(time)
    }

    fun refreshNewsConfig() {
        newsConfigInteractor.refreshConfig()
    }

    fun trackHomepageView() {
        analytics.trackScreenView(Analytics.ScreenView("Homepage"))
    }

    /**
     * Reports the page opened last, which is "home" until another tab is opened.
     */
    private fun trackPageView() {
        analytics.trackEvent("pageview", "manual", currentPage)
    }

    fun trackPushNotificationChoice(isOptingIn: Boolean) {
        analytics.logEvent(
            "push notification",
            if (isOptingIn) {
                "allowed"
            } else {
                "denied"
            }
        )
    }

    companion object
}
