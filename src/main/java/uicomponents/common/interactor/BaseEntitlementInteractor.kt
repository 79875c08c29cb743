package uicomponents.common.interactor

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.flow.Flow

import uicomponents.core.utils.Optional
import uicomponents.model.Entitlement
import uicomponents.model.paywall.PurchaseInfo

import unnamed.AccessStatus

/**
 * Interactor for Entitlement related operations
 * */
interface BaseEntitlementInteractor {
    val entitlements: Observable<List<Entitlement>>
    val entitlement: Observable<Entitlement>

    suspend fun refreshEntitlements(dummy: Any?)

    /**
     * Default only checks presence: any non-null entitlement counts as available, whatever its
     * content.
     */
    fun isFeatureAvailable(requestedFeature: Optional<Entitlement?>): Boolean
        = requestedFeature.value != null

    fun hasSubscription(): Boolean

    fun isEligibleForTrial(): Boolean

    /**
     * userState, entitlementState and subscriptionState all report access through the same
     * AccessStatus type.
     */
    val userState: AccessStatus
    fun entitlementState(optEntitlement: Optional<Entitlement?>): AccessStatus

    val isUserSubscribed: Boolean

    fun observeEntitlements(dummy: Any?): Flow<*>
    fun observeSubscriptionStatus(dummy: Any?): Flow<*>
    fun fetchEntitlement(): Single<Entitlement?>
    fun syncEntitlements(): Completable
    fun restorePurchases(): Completable

    fun currentStoreSubscription(dummy: Any?): Flow<PurchaseInfo?>
    /**
     * Emits whether the user is subscribed each time it changes; the argument defaults to null.
     */
    fun isUserSubscribedUpdates(dummy: Any? = null): Flow<Boolean>
    val subscriptionState: AccessStatus

    fun isEntitled(entitlement: Entitlement): Boolean
    /**
     * A purchase counts as a subscription whenever it differs from PurchaseInfo.EMPTY, so EMPTY is
     * the "no subscription" marker rather than null.
     */
    fun isSubscribed(currentStoreSubscription: PurchaseInfo): Boolean = (currentStoreSubscription != PurchaseInfo.EMPTY)
}
