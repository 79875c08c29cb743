package unnamed

import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import timber.log.Timber
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.priceChange.PriceChangeManager
import uicomponents.common.priceChange.PriceIncrease
import uicomponents.core.network.NetworkMonitor
import uicomponents.model.AppUpdate
import uicomponents.model.topstories.RefreshSource
import uicomponents.model.topstories.RefreshStatus

/**
 * ViewModel for the top-level navigation between the main tabs.
 */
@HiltViewModel
class TopStoriesViewModel @Inject constructor(
  private val networkMonitor: NetworkMonitor,
  private val newsConfigInteractor: NewsConfigInteractor,
  private val priceChangeManager: PriceChangeManager,
  analytics: Analytics,
  metroErrorUtil: MetroErrorUtil,
) : BaseViewModel(analytics, metroErrorUtil) {

  private val tabSelections = PublishSubject.create<NavigationTab>()
  private val refreshProgressSubject = PublishSubject.create<RefreshStatus>()
  private val refreshResultSubject = PublishSubject.create<RefreshStatus>()

  private val appUpdates = newsConfigInteractor.observeAppUpdates()
  /**
   * Emits only while updates are not suppressed; the update value itself is ignored by the check.
   */
  private val filteredAppUpdates =
    newsConfigInteractor.observeAppUpdatePrompts().filter { isAppUpdateBlocked(it) }
  private var currentSection = "home"
  /**
   * Built only on first read of errorMessage; whether the network is connected is checked once, so
   * the text stays fixed for the ViewModel's lifetime.
   */
  private val lazyErrorMessage = lazy {
    buildNetworkErrorMessage(metroErrorUtil)
  }

  private val tabSelectionStream: Observable<NavigationTab> = tabSelections.hide()
  private val refreshProgressStream = refreshProgressSubject.hide()
  private val refreshResultStream = refreshResultSubject.hide()

  /**
   * Results pass through refreshResultSubject and only reach the progress stream after 500 ms with
   * no newer result, so a burst of results yields one status, the last.
   */
  init {
    // Refresh results reach the progress stream only after a short debounce
    disposables.add(
      refreshResultStream
        .debounce(500, TimeUnit.MILLISECONDS)
        .subscribe(::emitRefreshStatus),
    )
  }

  private val errorMessage: String get() = lazyErrorMessage.value

  private fun buildNetworkErrorMessage(metroErrorUtil: MetroErrorUtil) =
    if (!networkMonitor.isConnected()) {
      metroErrorUtil.getErrorString(R.string.error_network_unavailable).orEmpty()
    } else {
      ""
    }

  private fun isAppUpdateBlocked(appUpdate: AppUpdate) = !newsConfigInteractor.isAppUpdateSuppressed()

  private fun handleRefreshResult(refreshSource: RefreshSource) {
    // When there is no last response status, nothing is emitted and the progress stream stays at
    // InProgress.
    newsConfigInteractor.getLastResponseStatus()?.let { headlines ->
      if (headlines.loadedFromCache) {
        refreshResultSubject.onNext(
          RefreshStatus.Failure(refreshSource, headlines.exception?.let { metroErrorUtil.getErrorTitle(it) }.orEmpty()),
        )
      } else {
        refreshResultSubject.onNext(
          RefreshStatus.Successful(refreshSource),
        )
      }
    }
  }

  private fun logRefreshError(error: Throwable) =
    Timber.e(
      error,
      "Unable to refresh headlines",
    )

  private fun emitRefreshStatus(refreshStatus: RefreshStatus) {
    // All progress updates, direct and debounced, pass through here to subscribers of
    // getRefreshProgressStream.
    refreshProgressSubject.onNext(refreshStatus)
  }

  private fun markRefreshInProgress(
    refreshSource: RefreshSource,
    disposable: Disposable,
  ) {
    refreshProgressSubject.onNext(RefreshStatus.InProgress(refreshSource))
  }

  private fun markRefreshFailed(
    refreshSource: RefreshSource,
    error: Throwable,
  ) {
    refreshResultSubject.onNext(
      RefreshStatus.Failure(refreshSource, metroErrorUtil.getErrorTitle(error).orEmpty()),
    )
  }

  /**
   * Tracks a manual pageview for the current section.
   */
  private fun trackPageView() {
    analytics.sendEvent(ANALYTICS_CATEGORY_PAGE_VIEW, ANALYTICS_ACTION_MANUAL, property = currentSection)
  }

  /**
   * Tracks when a user dismisses the price increase dialog.
   *
   * @param subscriptionName The name of the subscription the price increase was shown for
   * @param newPrice The new price shown to the user
   */
  fun trackPriceIncreaseDismissed(subscriptionName: String, newPrice: String) {
    analytics.sendEvent(
      ANALYTICS_CATEGORY_PRICE_INCREASE,
      ANALYTICS_ACTION_DISMISSED,
      property = subscriptionName,
      label = newPrice,
    )
  }

  fun observePriceChanges(currentTimeMs: Long): Flow<PriceIncrease> {
    return newsConfigInteractor
      .observePriceChangeInfo(null)
      .filter {
        // currentTimeMs is fixed when the flow is built, so each later info is judged against that
        // same time.
        priceChangeManager.shouldShowPriceChange(
          priceChangeInfo = it,
          currentTimeMs = currentTimeMs,
        )
      }
      .mapNotNull { priceChangeInfo ->
        val skuId = priceChangeInfo.skuId
        val newPrice = priceChangeInfo.priceChange?.newPrice
        val date = priceChangeInfo.priceChange?.date

        // Only infos with a SKU, a new price and a date are passed to the manager
        if (skuId != null && newPrice != null && date != null) {
          priceChangeManager.acceptPriceChange(
            skuId = skuId,
            newPrice = newPrice,
            expectedChargeDate = date,
          )
        } else {
          null
        }
      }
  }

  fun getAppUpdates(): Observable<AppUpdate> = appUpdates

  fun getCachedErrorStatus(): Maybe<RefreshStatus> =
    if (!lazyErrorMessage.isInitialized() && errorMessage.isNotBlank()) {
      Maybe.just(
        RefreshStatus.Failure(
          RefreshSource.NEWS_FEED,
          errorMessage,
        ),
      )
    } else {
      Maybe.empty<RefreshStatus>()
    }

  fun getRefreshIntervalMs() = newsConfigInteractor.getRefreshIntervalMs()

  fun getTabSelections(): Observable<NavigationTab> = tabSelectionStream

  fun getFilteredAppUpdates(): Observable<AppUpdate> = filteredAppUpdates

  fun deferUpdate() = newsConfigInteractor.deferUpdate()

  fun getRefreshProgressStream(): Observable<RefreshStatus> =
    refreshProgressStream

  /**
   * Handles the user clicking the "Browse" tab.
   *
   * Sends an analytics event, updates the current section to "browse" for page view
   * tracking and emits the tab selection.
   */
  fun onBrowseClicked() {
    analytics.sendEvent(
      category = "browse",
      action = "click",
      property = "search",
    )
    // Set the current section to browse for proper page view tracking
    currentSection = "browse"
    tabSelections.onNext(NavigationTab.BROWSE)
  }

  /**
   * Handles the user clicking the "Home" tab.
   *
   * Updates the current section for page view tracking, sends an analytics event and
   * emits the tab selection.
   */
  fun onHomeClicked() {
    // Set the current section to home for proper page view tracking
    currentSection = "home"
    analytics.sendEvent(
      category = "home",
      action = "click",
    )
    tabSelections.onNext(NavigationTab.HOME)
  }

  /**
   * Handles the user clicking the "My News" tab.
   *
   * Updates the current section for page view tracking, sends an analytics event and
   * emits the tab selection.
   */
  fun onMyNewsClicked() {
    // Set the current section to my news for proper page view tracking
    currentSection = "my news"

    analytics.sendEvent(
      category = "my news",
      action = "click",
    )

    tabSelections.onNext(NavigationTab.MY_NEWS)
  }

  /**
   * Handles the user clicking the "Podcasts" tab.
   *
   * Sends the tab bar analytics event, updates the current section and emits the tab selection.
   */
  fun onPodcastsClicked() {
    analytics.sendEvent(
      category = "tab bar",
      action = "click",
      property = "podcasts",
      label = "tab bar",
    )
    // Set the current section to podcasts for proper page view tracking
    currentSection = "podcasts"
    tabSelections.onNext(NavigationTab.PODCASTS)
  }

  /**
   * Handles the user clicking the "Today's Paper" tab.
   *
   * Sends the tab bar analytics event, updates the current section and emits the tab selection.
   */
  fun onTodaysPaperClicked() {
    analytics.sendEvent(
      category = "tab bar",
      action = "click",
      property = "today's paper",
      label = "tab bar",
    )
    // Set the current section to today's paper for proper page view tracking
    currentSection = "today's paper"
    tabSelections.onNext(NavigationTab.TODAYS_PAPER)
  }

  /**
   * Refreshes the headlines and reports the refresh state.
   *
   * This method:
   * 1. Tracks a page view for analytics purposes
   * 2. Requests a headline refresh
   * 3. Emits the in-progress state when the request is subscribed
   * 4. Emits a success or failure result once the request finishes
   *
   * @param source The source of the refresh action
   * @return A Disposable that can be used to cancel the refresh operation
   */
  fun refresh(source: RefreshSource): Disposable {
    // Uses currentSection as last set by a tab click, "home" until then.
    trackPageView()
    return newsConfigInteractor
      .refreshHeadlines()
      .doOnSubscribe { markRefreshInProgress(source, it) }
      .doOnError { markRefreshFailed(source, it) }
      .ignoreElement()
      .subscribeOn(Schedulers.io())
      .subscribe(
        { handleRefreshResult(source) },
        ::logRefreshError,
      )
  }

  /**
   * Updates the price change timestamp in the PriceChangeManager.
   *
   * @param currentMs The timestamp to store, in milliseconds.
   */
  fun updatePriceChangeTime(currentMs: Long) {
    priceChangeManager.recordPriceChangeTime(currentMs)
  }

  /**
   * Resets the news configuration.
   */
  fun resetNewsConfig() {
    newsConfigInteractor.reset()
  }

  /**
   * Tracks the homepage view.
   */
  fun trackHomepageView() {
    analytics.trackAction(Analytics.TrackableAction("Homepage"))
  }

  /**
   * Tracks the user's choice on the push notification permission request.
   *
   * @param isAllowed True if the user allowed notifications, false if they denied them
   */
  fun trackPushNotificationChoice(isAllowed: Boolean) {
    analytics.sendEvent(
      category = "push notification",
      action = if (isAllowed) "allowed" else "denied",
    )
  }

  private companion object {
    /**
     * Analytics event category for page view events.
     */
    private const val ANALYTICS_CATEGORY_PAGE_VIEW = "pageview"

    /**
     * Analytics event category for price increase events.
     */
    private const val ANALYTICS_CATEGORY_PRICE_INCREASE = "price increase"

    /**
     * Analytics event action for manual page views.
     */
    private const val ANALYTICS_ACTION_MANUAL = "manual"

    /**
     * Analytics event action for dismissed price increase dialogs.
     */
    private const val ANALYTICS_ACTION_DISMISSED = "dialog dismissed"
  }
}
