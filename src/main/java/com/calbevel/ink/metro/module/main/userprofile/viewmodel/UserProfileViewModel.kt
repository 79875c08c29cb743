/*
 * Derives a user-profile screen's state from RxJava streams for entitlement, purchase status,
 * product details, login status, account profile and subscribe-now packages. Entitlement, purchase
 * status and product details combine into a SubscriptionInfo, which is joined with login status to
 * choose an AccessState. Each public stream writes its latest value into a volatile field as it
 * emits, and init subscribes once to take the first value of each. Click handlers push Unit into
 * private emitters whose hidden streams the screen observes.
 */
package com.calbevel.ink.metro.module.main.userprofile.viewmodel

import com.android.billingclient.api.e
import com.calbevel.ink.metro.base.viewmodel.BaseAccountViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.model.auth.LoggedIn
import uicomponents.model.paywall.PurchaseStatus
import uicomponents.model.paywall.UserProfile
import unnamed.AccountRepository
import unnamed.Analytics
import unnamed.EntitlementInteractor
import unnamed.Logger
import unnamed.MetroErrorUtil
import unnamed.SubscriptionRepository
import unnamed.e68
import unnamed.t97

class UserProfileViewModel(
    subscriptionRepository: SubscriptionRepository,
    sessionManager: BaseSessionManager,
    accountRepository: AccountRepository,
    entitlementInteractor: EntitlementInteractor,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseAccountViewModel(sessionManager, entitlementInteractor, analytics, metroErrorUtil) {
    enum class AccessState {
        LOGGEDIN,
        NOT_LOGGEDIN_AND_NOT_SUBSCRIBED,
        NOT_LOGGEDIN_AND_SUBSCRIBED,
        LOGGEDIN_STARTER_DIGITAL
    }

    private val subscribeClicks = t97.f<Unit>()
    val subscribeClickEvents = subscribeClicks.hide()

    private val loginRequests = t97.f<Unit>()
    val loginEvents = loginRequests.hide()

    private val accountRequests = t97.f<Unit>()
    val accountEvents = accountRequests.hide()

    /**
     * Maps each session change to true only for a LoggedIn status, so any other status counts as
     * logged out.
     */
    private val loggedInStatus = sessionManager.sessionStatusChange.map { it is LoggedIn }

    @Volatile private var entitled = false

    /**
     * The entitled field changes only while something is subscribed to this stream, since doOnNext
     * runs per subscription.
     */
    private val entitlementUpdates = entitlementInteractor.entitlementStatus
        .subscribeOn(e68.c())
        .doOnNext { entitled = it }

    @Volatile var subscriptionInfo = SubscriptionInfo.empty()

    /**
     * Only the first product is read; an empty product list yields empty price and title strings,
     * and justPurchased is true only for PurchaseStatus.SUCCESS.
     */
    private val subscriptionCombiner = Function3<Boolean, PurchaseStatus, List<e>, SubscriptionInfo>
    { isSubscribed, storePurchaseStatus, productDetails ->

        SubscriptionInfo(
            subscribed = isSubscribed,
            justPurchased = storePurchaseStatus == PurchaseStatus.SUCCESS,
            formattedPrice = productDetails.firstOrNull()?.b() ?: "",
            title = productDetails.firstOrNull()?.a() ?: ""
        )
    }

    /**
     * combineLatest emits nothing until all three sources have emitted at least once. After that,
     * any source change re-emits, but distinctUntilChanged drops a result equal to the previous
     * one.
     */
    val subscriptionInfoUpdates = Observable.combineLatest(
        entitlementInteractor.entitlementStatus,
        subscriptionRepository.purchaseStatus,
        subscriptionRepository.productDetails,
        subscriptionCombiner
    )
        .subscribeOn(e68.c())
        .distinctUntilChanged()
        .doOnNext { subscriptionInfo = it }

    private val combine = BiFunction<SubscriptionInfo, Boolean, Pair<SubscriptionInfo, Boolean>> { subscriptionInfo, isLoggedIn ->
        Pair(subscriptionInfo, isLoggedIn)
    }

    @Volatile
    var accessState: AccessState? = null
        private set

    /**
     * Branch order decides overlaps. Logged in with title "Starter Digital Monthly" gives
     * LOGGEDIN_STARTER_DIGITAL whatever subscribed is. Logged out with subscribed true gives
     * NOT_LOGGEDIN_AND_SUBSCRIBED. The title check is case-sensitive.
     */
    val accessStateUpdates = Observable.combineLatest(subscriptionInfoUpdates, loggedInStatus, combine)
        .subscribeOn(e68.c())
        .map { (subInfo, loggedIn) ->
            // A logged-in "Starter Digital" subscription gets its own state
            when {
                loggedIn && subInfo.title.contains("Starter Digital") -> AccessState.LOGGEDIN_STARTER_DIGITAL
                loggedIn -> AccessState.LOGGEDIN
                subInfo.subscribed -> AccessState.NOT_LOGGEDIN_AND_SUBSCRIBED
                else -> AccessState.NOT_LOGGEDIN_AND_NOT_SUBSCRIBED
            }
        }
        .doOnNext { accessState = it }

    @Volatile var userProfile: UserProfile? = null
        private set

    val userProfileUpdates = accountRepository.userProfile
        .subscribeOn(e68.c())
        .doOnNext { userProfile = it }

    @Volatile
    var subscribeNowContent: SubscribeNowContent? = null
        private set

    val subscribeNowContentSingle: Single<SubscribeNowContent> = subscriptionRepository.subscribeNowPackages
        .subscribeOn(e68.c())
        .map {
            // Reads only the first package and its first text entry. An empty list makes first()
            // throw, which onErrorReturn turns into SubscribeNowContent.empty() after logging.
            val subscribeNowFeature = it.first().features.subscribeNow
            SubscribeNowContent(subscribeNowFeature.title, subscribeNowFeature.text.first())
        }
        .doOnSuccess { subscribeNowContent = it }
        .onErrorReturn {
            Logger.e(it)
            SubscribeNowContent.empty()
        }

    // Prime the cached values with the first emission of each stream
    init {
        // take(1) ends each subscription after one value, so these fields only stay current if
        // callers also subscribe to the public streams.
        disposables.c(
            entitlementUpdates
                .take(1)
                .subscribeOn(e68.c())
                .subscribe { entitled = it }
        )
        disposables.c(
            subscriptionInfoUpdates
                .take(1)
                .subscribeOn(e68.c())
                .subscribe { subscriptionInfo = it }
        )
        disposables.c(
            accessStateUpdates
                .take(1)
                .subscribeOn(e68.c())
                .subscribe { accessState = it }
        )
        disposables.c(
            userProfileUpdates
                .take(1)
                .subscribeOn(e68.c())
                .subscribe { userProfile = it }
        )
        disposables.c(
            subscribeNowContentSingle.toObservable()
                .take(1)
                .subscribeOn(e68.c())
                .subscribe { subscribeNowContent = it }
        )
    }

    /**
     * Emits the event before the analytics call, so observers react even if tracking fails.
     */
    fun onSubscribeClicked() {
        subscribeClicks.onNext(Unit)
        analytics.trackButton("subscribe button", "subscribe top cta", "settings")
    }

    fun onLoginClicked() {
        loginRequests.onNext(Unit)
    }

    fun onAccountRequested() {
        accountRequests.onNext(Unit)
    }
}
