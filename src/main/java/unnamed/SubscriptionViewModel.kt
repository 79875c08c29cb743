/*
 * Builds subscription screen state for the UI by turning entitlement, owned-subscription,
 * purchase-status, session and profile streams into StateFlows held in viewModelScope.
 * planStateFlow merges the entitlement and store streams, and screenState layers the login flag
 * from the init block on top of it. Each derived flow also copies its latest value into a
 * @Volatile property so callers can read it without collecting, but those copies only change once
 * their flow runs. Three boolean flows drive sheet, upsell and trial-banner visibility and change
 * only through the show and hide methods.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.repository.BaseSubscriptionRepository
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.model.auth.LoggedIn
import uicomponents.model.paywall.PurchaseStatus
import uicomponents.model.paywall.UserProfile
import uicomponents.auth.repository.AccountRepository

@HiltViewModel
class SubscriptionViewModel @Inject constructor(
    subscriptionRepository: BaseSubscriptionRepository,
    sessionManager: BaseSessionManager,
    accountRepository: AccountRepository,
    entitlementInteractor: BaseEntitlementInteractor,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseSubscriptionViewModel(entitlementInteractor, analytics, metroErrorUtil) {

    /**
     * Kept in step with entitlementFlow by the first init collector; false until that flow emits.
     */
    @Volatile
    private var entitled: Boolean = false

    @Volatile
    var subscriptionState: SubscriptionState? = null
        private set


    @Volatile
    var userProfile: UserProfile? = null
        private set

    private val subscribeSheetFlow = MutableStateFlow(false)
    val subscribeSheetState = subscribeSheetFlow.asStateFlow()

    private val upsellVisibleFlow = MutableStateFlow(false)
    val upsellVisibleState = upsellVisibleFlow.asStateFlow()

    private val trialBannerFlow = MutableStateFlow(false)
    val trialBannerState = trialBannerFlow.asStateFlow()

    @Volatile
    var cta: SubscribeCta? = null
        private set
    /**
     * Written only by the session collector in init and read by screenState.
     */
    private var sessionLoggedIn = MutableStateFlow(false)

    @Volatile
    var planState: PlanState = PlanState.empty

    /**
     * combine waits until all three sources have emitted once. isStoreSubscriber is true only for
     * PurchaseStatus.SUCCESS, and the package name and description come from the first owned
     * subscription, or are empty strings when none is owned. The eager start keeps planState
     * current even with no collectors.
     */
    val planStateFlow = combine(
        entitlementInteractor.entitlementFlow().onEach { },
        subscriptionRepository.ownedSubscriptionsFlow().onEach { },
        subscriptionRepository.lastPurchaseStatus().onEach { },
    ) { entitlement, skuDetail, status ->
        PlanState(
            isSubscribed = entitlement,
            isStoreSubscriber = status == PurchaseStatus.SUCCESS,
            currentStorePackageName = skuDetail.firstOrNull()?.title.orEmpty(),
            currentStorePackageDescription = skuDetail.firstOrNull()?.description.orEmpty(),
        )
    }.distinctUntilChanged()
        .onEach { planState = it }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = PlanState.empty
        )

    /**
     * Lazily started, so subscriptionState stays null until something first collects screenState.
     */
    val screenState: StateFlow<SubscriptionState> =
        planStateFlow.combine(sessionLoggedIn) { plan, isLoggedIn ->
            when {
                // Login takes precedence: a logged-in, entitled user maps to LOGGEDIN, and only
                // logged-out users are split by isSubscribed.
                isLoggedIn -> SubscriptionState.LOGGEDIN
                plan.isSubscribed -> SubscriptionState.NOT_LOGGEDIN_AND_SUBSCRIBED
                else -> SubscriptionState.NOT_LOGGEDIN_AND_NOT_SUBSCRIBED
            }
        }
            .onEach { subscriptionState = it }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Lazily,
                initialValue = SubscriptionState.NOT_LOGGEDIN_AND_NOT_SUBSCRIBED
            )

    /**
     * Started eagerly, so userProfile is filled as soon as the repository emits, and only when the
     * profile differs from the previous one.
     */
    val profileState = accountRepository.userProfileFlow(null)
        .distinctUntilChanged()
        .onEach { userProfile = it }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = UserProfile.EMPTY_USER_PROFILE
        )

    /**
     * Cold flow: every new collector triggers its own refreshSubscriptions call, run on
     * Dispatchers.IO through flowOn.
     */
    val ctaFlow =
        flow {
            val subscriptions = subscriptionRepository.refreshSubscriptions(null)
            // An empty subscription list, or an empty text list below, makes first() throw; catch
            // swallows it, so the flow completes without emitting.
            val firstSubscription = subscriptions.first()
            emit(
                SubscribeCta(
                    firstSubscription.features.subscribeNow.title,
                    firstSubscription.features.subscribeNow.text.first()
                )
            )
        }.onEach {
            // Placed before catch, so cta is set only when a SubscribeCta was actually built and
            // otherwise keeps its previous value.
            cta = it
        }.catch { }.flowOn(Dispatchers.IO)

    init {
        viewModelScope.launch {
            entitlementInteractor.entitlementFlow().collect {
                entitled = it
            }
        }
        viewModelScope.launch {
            // Any status other than LoggedIn, including logout, sets the flag back to false.
            sessionManager.sessionStatusChange().collectLatest {
                sessionLoggedIn.value = it is LoggedIn
            }
        }
    }

    fun showUpsell() {
        upsellVisibleFlow.value = true
    }

    fun showTrialBanner() {
        trialBannerFlow.value = true
    }

    fun showSubscribeSheet() {
        subscribeSheetFlow.value = true
        // The event is sent on every call, even when the sheet is already showing and the flow
        // value does not change.
        analytics.sendEvent("subscribe button", "subscribe top cta", "settings")
    }

    fun hideUpsell() {
        upsellVisibleFlow.value = false
    }

    fun hideTrialBanner() {
        trialBannerFlow.value = false
    }

    fun hideSubscribeSheet() {
        subscribeSheetFlow.value = false
    }

    enum class SubscriptionState {
        LOGGEDIN, NOT_LOGGEDIN_AND_NOT_SUBSCRIBED, NOT_LOGGEDIN_AND_SUBSCRIBED, LOGGEDIN_STARTER_DIGITAL
    }
}
