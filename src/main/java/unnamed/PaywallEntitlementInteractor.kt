/*
 * Tracks a user's paywall access by combining entitlements fetched from a web entitlements
 * repository with Google Play subscription purchases queried through RxBilling. Both sources write
 * into one shared map of EntitlementState, keyed by plan name, SKU id or "@web", and into two
 * volatile flags for web access and an active purchase. Two streams started in the constructor
 * keep this state current: subscription state changes trigger a purchase query, and session status
 * changes trigger a web entitlement fetch. Access checks read the map and flags, while a
 * BehaviorSubject announces which source changed, exposed as Rx observables and coroutine Flows.
 */
package unnamed

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.jalvivo.rxbilling.client.RxBilling
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.repository.BasePaywallRuleRepository
import uicomponents.common.repository.BaseSubscriptionRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.UiComponents
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.utils.Optional
import uicomponents.model.Entitlement
import uicomponents.model.auth.SessionStatus
import uicomponents.model.paywall.MeterRules
import uicomponents.model.paywall.Package
import uicomponents.model.paywall.PlanEntitlement
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.PurchaseStatus
import uicomponents.paywall.repository.BaseEntitlementsRepository

class PaywallEntitlementInteractor(
    private val entitlementsRepository: BaseEntitlementsRepository,
    private val subscriptionRepository: BaseSubscriptionRepository,
    private val rxBilling: RxBilling,
    private val paywallRuleRepository: BasePaywallRuleRepository,
    sessionManager: BaseSessionManager,
    private val featureFlagManager: FeatureFlagManager,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseEntitlementInteractor {

//region Property
    @Volatile
    private var webAccessGranted: Boolean = false

    /**
     * Written only by handleInAppPurchaseResult, true just when the latest purchase result was
     * SUCCESS; read by isEligibleForTrial and isEntitled.
     */
    @Volatile
    private var hasActivePurchase: Boolean = false

    private val entitlementStates: MutableMap<String, EntitlementState> = mutableMapOf()
//endregion Property

//region Private
    private fun loadPlanEntitlements(): Single<List<String>> {
        // Yields the SKU ids of restored packages, always including the default monthly SKU added
        // by mapPackagesToSkus.
        return subscriptionRepository.restoreSubscriptions().mapPackagesToSkus()
    }

    /**
     * Because both entitlements and status are non-null, an existing entry has both fields
     * replaced, so a plan that was active is reset to INACTIVE until a purchase result reactivates
     * it.
     */
    private fun applyPlanEntitlements(planEntitlements: List<PlanEntitlement>) {
        planEntitlements.forEach { planEntitlement ->
            updateEntitlementState(
                name = planEntitlement.plan,
                entitlements = EntitlementUtilsKt.toEntitlementSet(planEntitlement.entitlements),
                status = EntitlementStatus.INACTIVE
            )
        }
    }

    private fun handleInAppPurchaseResult(purchaseResult: Pair<PurchaseStatus, PurchaseInfo>) {
        val purchaseStatus = purchaseResult.first
        val skuId = purchaseResult.second.skuId

        // Every visited key already exists, so updateEntitlementState replaces a value rather than
        // adding an entry, which iteration over the map allows; entitlements stay untouched since
        // null is passed.
        entitlementStates.forEach { (name, state) ->
            if (state.snapshot == EntitlementSnapshot.INAPP) {
                updateEntitlementState(
                    name = name,
                    entitlements = null,
                    status = EntitlementStatus.INACTIVE
                )
            }
        }

        // A purchased SKU with no prior entry gets a new one with an empty entitlement set, so
        // checkEntitlementAccess only matches it if applyPlanEntitlements stored the plan under
        // the same key.
        val isActivePurchase = if (purchaseStatus == PurchaseStatus.SUCCESS) {
            updateEntitlementState(
                name = skuId,
                entitlements = null,
                status = EntitlementStatus.fromPurchaseStatus(purchaseStatus)
            )
            true
        } else false
        // The flag is set before emitting so observers reacting to the snapshot read the new
        // value; unlike the web path, this emits on every result even if nothing changed.
        hasActivePurchase = isActivePurchase
        entitlementSubject.onNext(EntitlementSnapshot.INAPP)
    }

    /**
     * Collapses to PurchaseInfo.EMPTY when purchases is null, the repository status is not
     * SUCCESS, or no PURCHASED purchase has a first product among knownSkuIds; otherwise the
     * newest wins, e.g. matching purchases at times 100 and 250 yield the one at 250.
     */
    private fun selectLatestPurchase(
        knownSkuIds: List<String>,
        purchases: List<Purchase>?
    ): PurchaseInfo {
        // Purchases only count while the subscription status is SUCCESS
        return purchases
            ?.takeIf { subscriptionRepository.getPurchaseStatus() == PurchaseStatus.SUCCESS }
            ?.asSequence()
            ?.filter { knownSkuIds.contains(it.products.first()) && it.purchaseState == Purchase.PurchaseState.PURCHASED }
            ?.asIterable()
            ?.maxByOrNull { it.purchaseTime }
            ?.apply {
                if (!isAcknowledged) {
                    val params = AcknowledgePurchaseParams
                        .newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build()
                    // The acknowledgement runs on its own and its Disposable is not kept, so the
                    // PurchaseInfo is returned without waiting for it.
                    rxBilling.acknowledgePurchaseRx(params).subscribe(
                        { onPurchaseAcknowledged() },
                        { error -> logAcknowledgeError(error) }
                    )
                }
            }
            ?.run { PurchaseInfo(products.first(), purchaseToken) }
            ?: PurchaseInfo.EMPTY
    }

    /**
     * Cold stream: each subscriber (the init block and awaitFirstPurchaseInfo) runs its own
     * queries and its own handleInAppPurchaseResult calls, pairing each subscription status with
     * the fetched purchase.
     */
    private val purchaseInfoStream: Observable<Pair<PurchaseStatus, PurchaseInfo>> =
        subscriptionRepository.observeSubscriptionState()
            .flatMap { createPurchaseResultStream(it) }
            .doOnNext { handleInAppPurchaseResult(it) }
            .subscribeOn(Schedulers.io())

    /**
     * Has no initial value, so subscribers receive nothing until the first update, then the latest
     * snapshot on subscribe.
     */
    private val entitlementSubject: BehaviorSubject<EntitlementSnapshot> = BehaviorSubject.create()

    /**
     * Properties and init blocks run in declaration order, so this block must stay below
     * entitlementSubject; an early emission would otherwise call onNext before the subject exists.
     */
    init {
        // An error is replaced by an UNKNOWN pair and the stream completes; that pair bypasses
        // handleInAppPurchaseResult because doOnNext sits upstream.
        purchaseInfoStream
            .onErrorReturn { logErrorToUnknownResult(it) }
            .subscribe()
        // Fetch errors are absorbed per session change inside createSessionStatusStream, so this
        // stream keeps running; the outer onErrorReturn only catches errors of the session stream
        // itself and then ends it.
        sessionManager.getSessionStatusChange()
            .flatMap { createSessionStatusStream(it) }
            .subscribeOn(Schedulers.io())
            .onErrorReturn { logErrorEmptySet(it) }
            .subscribe()
    }

    /**
     * Merge rule: with both arguments null nothing changes; an existing entry keeps its snapshot
     * and replaces only the non-null fields; a new entry defaults to an empty set and INACTIVE,
     * and the lazy state is built only in that case.
     */
    private fun updateEntitlementState(
        name: String,
        entitlements: Set<Entitlement>?,
        status: EntitlementStatus?
    ) {
        if (entitlements == null && status == null) return

        val snapshot = if (name == "@web") {
            EntitlementSnapshot.WEB
        } else EntitlementSnapshot.INAPP

        val state by lazy {
            EntitlementState(
                entitlements = (entitlements ?: emptySet()),
                status = (status ?: EntitlementStatus.INACTIVE),
                snapshot = snapshot,
            )
        }

        entitlementStates[name] = entitlementStates[name]
            ?.run {
                copy(
                    entitlements = entitlements ?: this.entitlements,
                    status = status ?: this.status
                )
            }
            ?: state
    }

    private fun handleWebEntitlementResult(results: Set<Entitlement>) {
        // Compared before the update, since the update overwrites the stored set.
        val isEntitlementsEqual = results == entitlementStates["@web"]?.entitlements
        updateEntitlementState(
            name = "@web",
            entitlements = results,
            status = EntitlementStatus.ACTIVE
        )

        // Web access needs AFR_ARTICLE under the AFR config and METRO_ARTICLE otherwise,
        // regardless of any other web entitlements.
        webAccessGranted = when {
            !UiComponents.uicConfig.isAFR -> results.isNotEmpty() && results.contains(Entitlement.METRO_ARTICLE)
            else -> results.isNotEmpty() && results.contains(Entitlement.AFR_ARTICLE)
        }

        // Emits only when the web entitlement set differs from the stored one, though status is
        // set to ACTIVE on every call.
        if (!isEntitlementsEqual) entitlementSubject.onNext(EntitlementSnapshot.WEB)
    }

    /**
     * The state update is a doOnSuccess side effect, so both restorePurchases and the session
     * stream update the map and flag.
     */
    private fun loadWebEntitlements(): Single<Set<Entitlement>> {
        return entitlementsRepository.fetchEntitlements()
            .map { response -> EntitlementUtilsKt.toEntitlementSet(response) }
            .doOnSuccess { results -> handleWebEntitlementResult(results) }
    }

    private fun loadSkuEntitlements(packageIds: List<String>): Single<List<PlanEntitlement>> {
        return entitlementsRepository.fetchSkuDetails(packageIds)
    }

    /**
     * Example: prefix "abc" without AFR and package SKUs ["abc_monthly_basic", "abc_yearly"] gives
     * ["abc_monthly_basic", "abc_yearly"], since the set drops the duplicate default and keeps
     * insertion order.
     */
    private fun Single<List<Package>>.mapPackagesToSkus(): Single<List<String>> {
        return map { packages ->
            packages.map { it.getSkuId() }
                .toMutableSet()
                .apply {
                    // The default monthly SKU is always part of the list
                    this += String.format(
                        if (UiComponents.uicConfig.isAFR) "%s_monthly_premium" else "%s_monthly_basic",
                        UiComponents.uicConfig.skuPrefix
                    )
                }
                .toList()
        }
    }

    private fun createPurchaseResultStream(
        status: PurchaseStatus
    ): Observable<Pair<PurchaseStatus, PurchaseInfo>> {
        return fetchEntitlement()
            .toObservable()
            .map { info -> status to info }
    }

    /**
     * The session status value is not used; every change triggers the same fetch.
     */
    private fun createSessionStatusStream(status: SessionStatus): Observable<Set<Entitlement>> {
        return loadWebEntitlements()
            .onErrorReturn { emptyEntitlementsOnError(it) }
            .toObservable()
    }

    private fun onPurchaseAcknowledged() = Unit
//endregion Private

//region Public
    val entitlementChanges: Observable<EntitlementSnapshot> = entitlementSubject.hide()

    val paywallRuleStream: Observable<MeterRules>
        get() = paywallRuleRepository.observeRuleUpdates()
//endregion Public

//region Repository
    override fun fetchEntitlement(): Single<PurchaseInfo> {
        // Waits for both sources; a failed purchase query becomes an empty list and thus
        // PurchaseInfo.EMPTY, while an error restoring subscriptions fails the result.
        return Single.zip(
            loadPlanEntitlements(),
            rxBilling.queryPurchasesRx(BillingClient.SkuType.SUBS)
                .onErrorReturn { emptyList() },
            { knownSkuIds, purchases -> selectLatestPurchase(knownSkuIds, purchases) }
        )
    }

    private fun emptyEntitlementsOnError(it: Throwable): Set<Entitlement> {
        Logger.e(it)
        return emptySet()
    }

    private fun logAcknowledgeError(error: Throwable) {
        Logger.e(error)
    }

    /**
     * Only SUCCESS triggers a purchase query; unlike purchaseInfoStream this path never updates
     * the entitlement map.
     */
    private fun createPurchaseInfoStream(it: PurchaseStatus): Observable<PurchaseInfo> {
        return when(it) {
            PurchaseStatus.SUCCESS -> {
                fetchEntitlement().toObservable()
            }
            else -> Observable.just(
                PurchaseInfo.EMPTY
            )
        }
    }

    private fun logErrorToUnknownResult(error: Throwable): Pair<PurchaseStatus, PurchaseInfo> {
        Logger.e(error)
        return PurchaseStatus.UNKNOWN to PurchaseInfo.EMPTY
    }

    private fun logErrorEmptySet(error: Throwable): Set<Entitlement> {
        Logger.e(error)
        return emptySet()
    }

    override suspend fun refreshEntitlements(params: Any?): PurchaseInfo {
        // Suspends on ioDispatcher until the Single succeeds, rethrowing its error.
        return withContext(ioDispatcher) { fetchEntitlement().await() }
    }

    override fun observeEntitlements(params: Any?): Flow<MeterRules> {
        return paywallRuleStream.asFlow()
    }

    override fun observeEntitlement(): Observable<PurchaseInfo> {
        return subscriptionRepository.observeSubscriptionState()
            .flatMap { createPurchaseInfoStream(it) }
    }



//endregion Repository

//region Utils
    override fun getEntitlementState(paymentFeature: Optional<Entitlement?>): AccessStatus {
        // A missing entitlement gives FAIL.
        return paymentFeature.value?.let(::checkEntitlementAccess) ?: AccessStatus.FAIL
    }

    override fun getSubscriptionState(): AccessStatus {
        // With the premium paywall flag off, every user gets OK.
        return if (featureFlagManager.isFeatureEnabled(PaywallFeatureFlag.IS_PREMIUM_PAYWALL_ENABLED.key)) {
            checkEntitlementAccess(Entitlement.METRO_PUZZLES)
        } else AccessStatus.OK
    }

    private fun checkEntitlementAccess(vararg requiredEntitlements: Entitlement): AccessStatus {
        val matchingEntitlements = entitlementStates
            .filterValues { state ->
                state.status == EntitlementStatus.ACTIVE &&
                        requiredEntitlements.any { required -> state.entitlements.contains(required) }
            }
        return if (matchingEntitlements.isNotEmpty()) AccessStatus.OK else AccessStatus.FAIL
    }

    override fun hasSubscription(): Boolean {
        return webAccessGranted
    }

    override fun getUserState(): AccessStatus {
        // The AFR config is checked first, so the feature flag only affects non-AFR builds.
        return if (UiComponents.uicConfig.isAFR) {
            checkEntitlementAccess(Entitlement.AFR_TODAYS_PAPER)
        } else if (featureFlagManager.isFeatureEnabled(PaywallFeatureFlag.IS_PREMIUM_PAYWALL_ENABLED.key)) {
            checkEntitlementAccess(Entitlement.METRO_TODAYS_PAPER)
        } else AccessStatus.OK
    }

    override fun isEligibleForTrial(): Boolean {
        return hasActivePurchase
    }

    /**
     * Answers from the entitlement alone, without consulting the stored state.
     */
    override fun isEntitledTo(entitlement: Entitlement): Boolean {
        return entitlement == Entitlement.METRO_PUZZLES
                || entitlement == Entitlement.METRO_TODAYS_PAPER
                || entitlement == Entitlement.AFR_TODAYS_PAPER
    }

    override fun isEntitled(): Boolean {
        return isEligibleForTrial() || hasSubscription()
    }

    override fun restorePurchases(): Completable {
        return loadWebEntitlements().ignoreElement()
    }

    /**
     * Order matters: plans are written as INACTIVE before awaiting the first purchase result,
     * which then reactivates the purchased SKU; reversing these steps would leave a paid plan
     * inactive.
     */
    override fun syncEntitlements(): Completable {
        return loadPlanEntitlements()
            .flatMap { packageIds ->
                loadSkuEntitlements(packageIds)
                    .doOnSuccess { entitlements -> applyPlanEntitlements(entitlements) }
                    .flatMap { entitlements ->
                        awaitFirstPurchaseInfo(entitlements)
                            .map { entitlements }
                    }
            }
            .ignoreElement()
    }

    override fun observeSubscriptionStatus(params: Any?): Flow<EntitlementSnapshot> {
        return entitlementChanges.asFlow()
    }

    override fun isUserSubscribedUpdates(params: Any?): Flow<Boolean> {
        return observeFeatures().asFlow()
    }

    override fun entitlementUpdates(params: Any?): Flow<PurchaseInfo> {
        return observeEntitlement().asFlow()
    }

    /**
     * The snapshot is ignored; only changes in the combined trial or subscription answer are
     * emitted.
     */
    override fun observeFeatures(): Observable<Boolean> {
        return entitlementChanges
            .map(::isPremiumAccessAvailable)
            .distinctUntilChanged()
    }

    private fun isPremiumAccessAvailable(snapshot: EntitlementSnapshot): Boolean {
        return isEligibleForTrial() || hasSubscription()
    }

    private fun awaitFirstPurchaseInfo(
        @Suppress("UNUSED_PARAMETER") entitlements: List<PlanEntitlement>
    ): Single<Pair<PurchaseStatus, PurchaseInfo>> {
        // Opens a new subscription, so a fresh query and state update run; fails if the stream
        // completes without emitting.
        return purchaseInfoStream.firstOrError()
    }
//endregion Utils
}
