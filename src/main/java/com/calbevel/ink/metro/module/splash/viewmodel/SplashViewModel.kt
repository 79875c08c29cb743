package com.calbevel.ink.metro.module.splash.viewmodel

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel

import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.network.NetworkMonitor
import uicomponents.model.AppUpdateException
import uicomponents.model.OptionalUpdateException
import uicomponents.model.auth.LoggedOut

import unnamed.Analytics
import unnamed.BehaviorSubjectRelay
import unnamed.EntitlementInteractor
import unnamed.FeatureFlagManager
import unnamed.Logger
import unnamed.MetroErrorUtil
import unnamed.NewsConfigInteractor
import unnamed.NewsFeedRepository
import unnamed.PublishSubjectRelay
import unnamed.Schedulers

class SplashViewModel(
        private val newsFeedRepository: NewsFeedRepository,
        private val newsConfigInteractor: NewsConfigInteractor,
        private val entitlementInteractor: EntitlementInteractor,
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
     * Null until sessionStatusChange first emits; canSkipLogin treats null as not logged out.
     */
    private var isLoggedIn: Boolean? = null

    val configChanges = newsConfigInteractor.changes()
    val configFailures = newsConfigInteractor.failures()

    private val loadingRelay = BehaviorSubjectRelay.createDefault(false)
    val loading = loadingRelay.hide()

    private val completedRelay = PublishSubjectRelay.create<Unit>()
    val completed = completedRelay.hide()

    private val errorRelay = BehaviorSubjectRelay.create<String>()
    val errors = errorRelay.hide()

    private val splashLoad: Single<GraphContainer>

    private var configLoaded: Boolean = newsConfigInteractor.initialConfigLoaded()

    init {
        disposables.add(
                sessionManager.sessionStatusChange.subscribe {
                    isLoggedIn = it != LoggedOut
                }
        )
        // splashLoad is built once but is cold, so each load() subscription fetches the config
        // again. Loading is set back to false only on error; on success it stays true.
        splashLoad = loadConfig()
                .doOnSubscribe { loadingRelay.onNext(true) }
                .doOnError { loadingRelay.onNext(false) }
    }

    // Entitlement failures are ignored; the loaded config is passed on either way
    private fun loadConfig(): Single<GraphContainer> {
        // Entitlements are synced before they are refreshed, and the fetched config is passed
        // through both steps unchanged.
        return newsConfigInteractor.fetchConfig()
                .flatMap { entitlementInteractor.syncEntitlements().toSingleDefault(it).onErrorReturnItem(it) }
                .flatMap { entitlementInteractor.refreshEntitlements().toSingleDefault(it).onErrorReturnItem(it) }
    }

    private fun handleError(it: Throwable) {
        Logger.e(it)

        // Update exceptions are still logged but produce no error message, so no error is shown
        // for them.
        if (it !is AppUpdateException && it !is OptionalUpdateException) {
            errorRelay.onNext(metroErrorUtil.getMessage(it))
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
                                // Completing right after the single emission gives observers one
                                // completion signal, and the relay emits nothing more after that.
                                completedRelay.onNext(Unit)
                                completedRelay.onComplete()
                            },
                            this::handleError
                        )
        )
    }

    /**
     * The returned Disposable is not added to disposables, so the caller must dispose it.
     */
    fun startSplash(): Disposable {
        // Marks the config as loaded before the feed fetch starts; load() resets the flag to
        // false.
        startConfigLoad()

        return newsFeedRepository
                .fetchFeed()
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
     * Shows whether anyone is subscribed to completed, because a completion sent with no
     * subscriber is lost.
     */
    fun hasCompletionObservers(): Boolean {
        return completedRelay.hasObservers()
    }

    fun isAccountLinkingEnabled(): Boolean {
        return featureFlagManager.isEnabled("is_android_account_linking_enabled")
    }

    fun canSkipLogin(): Boolean {
        // True only when entitled and the session is known to be logged out; an unknown status
        // (null) gives false.
        return entitlementInteractor.isEntitled() && isLoggedIn == false
    }

    companion object
}
