/*
 * Runs the splash screen's startup work. The first subscriber to articleTypeChecks starts one of
 * two paths. If no config is stored, load fetches the config and then syncs and refreshes
 * entitlements. If a config is stored, startSplash starts config loading and fetches headlines.
 * Both paths end by emitting once on completedRelay and completing it, and their failures go
 * through handleError into errorRelay. A session-status subscription made in init keeps isLoggedIn
 * current for canSkipLogin.
 */
package com.calbevel.ink.metro.module.splash.viewmodel

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import kotlinx.coroutines.rx2.rxCompletable

import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.utils.FeatureFlagManager

import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.network.NetworkMonitor
import uicomponents.homepage.repository.NewsFeedRepository
import uicomponents.model.AppUpdate
import uicomponents.model.AppUpdateException
import uicomponents.model.OptionalUpdateException
import uicomponents.model.Payload
import uicomponents.model.auth.LoggedOut


import unnamed.Logger
import unnamed.NewsConfigInteractor

@HiltViewModel
class SplashViewModel @Inject constructor(
        private val newsFeedRepository: NewsFeedRepository,
        private val newsConfigInteractor: NewsConfigInteractor,
        private val entitlementInteractor: BaseEntitlementInteractor,
        private val featureFlagManager: FeatureFlagManager,
        private val networkMonitor: NetworkMonitor,
        private val sessionManager: BaseSessionManager,
        analytics: Analytics,
        metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil) {

    // Set once the splash has been started
    @Volatile
    private var started = false
    /**
     * Stays null until the session manager first emits; any status other than LoggedOut counts as
     * logged in.
     */
    private var isLoggedIn: Boolean? = null

    val configChanges = newsConfigInteractor.changes()
    val configFailures = newsConfigInteractor.failures()

    /**
     * Starts at false and replays its latest value to late subscribers; it turns true when
     * splashLoad is subscribed and false on error.
     */
    private val loadingRelay = BehaviorSubject.createDefault(false)
    val loading = loadingRelay.hide()

    /**
     * Once onComplete has run, later onNext calls are dropped and a new subscriber receives only
     * the completion.
     */
    private val completedRelay = PublishSubject.create<Unit>()
    val completed = completedRelay.hide()

    private val errorRelay = BehaviorSubject.create<String>()
    val errors = errorRelay.hide()

    /**
     * Built once in init; each load call subscribes to this same chain again rather than building
     * a new one.
     */
    private val splashLoad: Single<GraphContainer<Payload>>

    private var configLoaded: Boolean = newsConfigInteractor.initialConfigLoaded()

    init {
        disposables.add(
                sessionManager.getSessionStatusChange().subscribe {
                    isLoggedIn = it != LoggedOut
                }
        )
        splashLoad = loadConfig()
                .doOnSubscribe { loadingRelay.onNext(true) }
                .doOnError { loadingRelay.onNext(false) }
    }

    // Entitlement failures are ignored; the loaded config is passed on either way
    private fun loadConfig(): Single<GraphContainer<Payload>> {
        // An error from fetchConfig itself is not caught here and reaches handleError; the refresh
        // starts only after the sync has completed or failed.
        return newsConfigInteractor.fetchConfig()
                .flatMap { entitlementInteractor.syncEntitlements().toSingleDefault(it).onErrorReturnItem(it) }
                .flatMap { rxCompletable { entitlementInteractor.refreshEntitlements(null) }.toSingleDefault(it).onErrorReturnItem(it) }
    }

    private fun handleError(it: Throwable) {
        Logger.e(it)

        // Update exceptions are only logged; any other error becomes a message, with a null
        // message sent as an empty string.
        if (it !is AppUpdateException && it !is OptionalUpdateException) {
            errorRelay.onNext(metroErrorUtil.getErrorMessage(it).orEmpty())
        }
    }

    private fun startConfigLoad() {
        newsConfigInteractor.startLoading()
        configLoaded = true
    }

    fun load() {
        // Reset config loaded flag
        configLoaded = false
        disposables.add(
                splashLoad
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            {
                                completedRelay.onNext(Unit)
                                completedRelay.onComplete()
                            },
                            this::handleError
                        )
        )
    }

    /**
     * Config loading starts before the headline fetch; the headline values are discarded and only
     * completion or failure matters. The caller owns the returned Disposable.
     */
    fun startSplash(): Disposable {
        startConfigLoad()

        return newsFeedRepository
                .fetchHeadlines()
                .ignoreElement()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        completedRelay.onNext(Unit)
                        completedRelay.onComplete()
                    },
                    this::handleError
                )
    }

    /**
     * Resubscribes splashLoad; if completedRelay has already completed, a second success emits
     * nothing.
     */
    fun retry() {
        load()
    }

    fun markStarted() {
        started = true
    }

    fun isStarted(): Boolean {
        return started
    }

    /**
     * Turns false once completedRelay completes, because the subject drops all its observers on
     * completion.
     */
    fun hasCompletionObservers(): Boolean {
        return completedRelay.hasObservers()
    }

    fun isAccountLinkingEnabled(): Boolean {
        return featureFlagManager.isFeatureEnabled("is_android_account_linking_enabled")
    }

    fun canSkipLogin(): Boolean {
        // Example: entitled with status LoggedOut gives true; entitled before any status arrives
        // (null) gives false.
        return entitlementInteractor.isEntitled() && isLoggedIn == false
    }

    /**
     * Signals that loading ended and the splash screen may route on. The first subscription
     * starts the loading: the config first, or straight to the headlines when a config is stored.
     */
    fun articleTypeChecks(): Observable<Unit> = completed.doOnSubscribe {
        // Only the first subscription starts work; later subscribers just wait on completed.
        if (!loadStarted) {
            loadStarted = true
            if (newsConfigInteractor.initialConfigLoaded()) {
                disposables.add(startSplash())
            } else {
                load()
            }
        }
    }

    /** Forced updates: the dialog opens the store and closes the app. */
    fun appUpdates(): Observable<AppUpdate> = newsConfigInteractor.observeAppUpdates()

    /** Optional updates: dismissing the dialog carries on loading (updateCheck). */
    fun appUpdateRequired(): Observable<AppUpdate> = newsConfigInteractor.observeAppUpdatePrompts()

    fun loadingStates(): Observable<Boolean> = loading

    fun errorMessages(): Observable<String> = errors

    /**
     * Unlike the startSplash call in articleTypeChecks, this Disposable is not added to
     * disposables, so the caller must dispose it.
     */
    fun updateCheck(): Disposable = startSplash()

    fun deferUpdate() = newsConfigInteractor.deferUpdate()

    fun shouldSkipArticleCheck(): Boolean = isStarted()

    fun navigationHandled() {
        markStarted()
    }

    /**
     * The splash screen offers account linking to a reader who is entitled without being logged in
     * (canSkipLogin); a logged-in reader, or one whose status is not known yet, goes on to the main
     * screen.
     */
    fun isSignedIn(): Boolean = canSkipLogin()

    /**
     * Reports the account-linking feature flag, not anything about the reader's own account.
     */
    fun hasAccount(): Boolean = isAccountLinkingEnabled()

    fun isTrackingSet(): Boolean = trackingSet

    /** Sets the dimensions that every analytics event of the session carries. */
    fun initTracking() {
        analytics.setGlobalDimensions(
            hashMapOf(Analytics.PageDimension.PAGE_RENDERED_PLATFORM to "android")
        )
        trackingSet = true
    }

    private var loadStarted = false

    companion object {
        /**
         * Held in the companion object, so every instance in the process shares it: once any
         * instance has run initTracking, isTrackingSet returns true for all of them.
         */
        @Volatile
        private var trackingSet = false
    }
}
