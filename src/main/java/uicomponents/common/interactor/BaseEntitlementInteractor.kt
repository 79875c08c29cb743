/*
 * Declares entitlement and subscription queries over RxJava types and coroutine Flows, along with
 * refresh, sync and restore calls. Most members are abstract. The three with default bodies derive
 * their answer from their argument or from another member, so an implementation can leave them as
 * they are.
 */
package uicomponents.common.interactor

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.flow.Flow

import uicomponents.core.utils.Optional
import uicomponents.model.Entitlement
import uicomponents.model.paywall.MeterRules
import uicomponents.model.paywall.PurchaseInfo

import unnamed.AccessStatus
import unnamed.EntitlementSnapshot

/**
 * Interactor for Entitlement related operations
 * */
interface BaseEntitlementInteractor {
    fun observeEntitlement(): Observable<PurchaseInfo>

    suspend fun refreshEntitlements(params: Any? = null): PurchaseInfo

    /**
     * Default body: true only when requestedFeature.value is not null, so a request with no
     * entitlement counts as unavailable.
     */
    fun isFeatureAvailable(requestedFeature: Optional<Entitlement?>): Boolean
        = requestedFeature.value != null

    fun hasSubscription(): Boolean

    fun isEligibleForTrial(): Boolean

    fun getUserState(): AccessStatus
    fun getEntitlementState(paymentFeature: Optional<Entitlement?>): AccessStatus

    fun isEntitled(): Boolean

    fun observeEntitlements(params: Any? = null): Flow<MeterRules>
    fun observeSubscriptionStatus(params: Any? = null): Flow<EntitlementSnapshot>
    fun fetchEntitlement(): Single<PurchaseInfo>
    fun syncEntitlements(): Completable
    fun restorePurchases(): Completable

    fun entitlementUpdates(params: Any? = null): Flow<PurchaseInfo>
    fun isUserSubscribedUpdates(params: Any? = null): Flow<Boolean>
    /**
     * Default body: returns the isUserSubscribedUpdates stream for the same params, so the two
     * stay in step unless an implementation overrides this one.
     */
    fun entitlementFlow(params: Any? = null): Flow<Boolean> = isUserSubscribedUpdates(params)
    fun observeFeatures(): Observable<Boolean>
    fun getSubscriptionState(): AccessStatus

    fun isEntitledTo(entitlement: Entitlement): Boolean
    /**
     * Default body: the Kotlin != calls equals, so any PurchaseInfo equal to PurchaseInfo.EMPTY,
     * not only that same instance, counts as not subscribed.
     */
    fun isSubscribed(currentStoreSubscription: PurchaseInfo): Boolean = (currentStoreSubscription != PurchaseInfo.EMPTY)
}
