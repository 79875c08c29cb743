/*
 * Supplies the default parameter map that analytics attaches to events, and keeps its member-id
 * entry current. The constructor seeds fixed entries into one shared mutable map, then starts four
 * coroutines in the given scope. Purchase, entitlement and subscriber work goes to separate block
 * objects, while the session and profile observers here write the member id. Member-id changes go
 * through trackMemberId, which updates the map, pushes the id into every tracker's MoEngage config
 * and events, then signals that parameters changed.
 */
package unnamed

import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.analytics.tracker.MoEngageTracker.MoEngageConfig
import au.com.obvelix.pubapps.analytics.tracker.Tracker
import au.com.obvelix.pubapps.analytics.tracker.TrackingEvent
import au.com.obvelix.pubapps.core.network.Network
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.core.UiComponents
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.repository.NuidRepository
import uicomponents.model.auth.LoggedOut
import uicomponents.model.auth.SessionStatus
import uicomponents.model.paywall.UserProfile
import uicomponents.paywall.BillingDataProvider

class AnalyticsDefaults(
    deviceInfo: DeviceInfo,
    internal val configRepository: BaseConfigRepository,
    billingDataProvider: BillingDataProvider,
    sessionManager: BaseSessionManager,
    accountRepository: AccountRepository,
    entitlementInteractor: BaseEntitlementInteractor,
    nuidRepository: NuidRepository,
    private val network: Network,
    coroutineScope: CoroutineScope,
) : Analytics.DefaultParamsProvider() {

    /**
     * One map instance is shared by the constructor, defaultParams and every observer coroutine,
     * so observer writes appear in later defaultParams results because no copy is made.
     */
    internal val paramMap by lazy { createParamMap() }
    var updateFunction: ((MoEngageConfig) -> MoEngageConfig)? = null

    init {
        // These entries are seeded before any observer is launched, so a member id written by an
        // observer is not overwritten by the empty default here.
        paramMap.putAll(
            mapOf(
                AnalyticsKeys.BRAND_NAME to UiComponents.uicConfig.endpointFlavor,
                AnalyticsKeys.PAGE_RENDERED_PLATFORM to "APP",
                AnalyticsKeys.NETWORK_DEVICE_ID to configRepository.configUrl,
                AnalyticsKeys.SESSION_DEVICE_MODEL to deviceInfo.deviceId,
                AnalyticsKeys.SUBS_MEMBER_ID to "",
            )
        )

        launchPurchaseObserver(coroutineScope, billingDataProvider)
        launchEntitlementObserver(coroutineScope, entitlementInteractor, sessionManager)
        launchSessionObservers(coroutineScope, sessionManager, accountRepository)
        launchSubscriberObserver(coroutineScope, sessionManager, accountRepository, nuidRepository)
    }


    /**
     * vendor and flag are not read; every caller gets the same map, with the connectivity entry
     * recomputed at call time from network.isConnected().
     */
    override fun defaultParams(vendor: Tracker.TrackerType, flag: Boolean): MutableMap<AnalyticsKeys, String?> {
        return paramMap.apply {
            put(AnalyticsKeys.SESSION_OFFLINE_STATUS, if (network.isConnected()) "online" else "offline")
        }
    }
    override fun pageViewIdKey(): AnalyticsKeys = AnalyticsKeys.PAGE_VIEW_ID

    override fun pageNameKey(): AnalyticsKeys = AnalyticsKeys.PAGE_NAME

    override fun referrerKey(): AnalyticsKeys = AnalyticsKeys.PAGE_CUSTOM_REFERRER

    private fun launchSessionObservers(
        scope: CoroutineScope,
        sessionManager: BaseSessionManager,
        accountRepository: AccountRepository,
    ) {
        scope.launch {
            // Only the call that obtains the flow runs on the IO dispatcher; collection stays in
            // the launching scope's context, and the wrapper lets through only LoggedOut statuses.
            val sessionFlow = SessionStatusFlow(withContext(Dispatchers.IO) { sessionManager.sessionStatusChange() })
            sessionFlow.collectLatest { status ->
                ErrorReporter.log("AnalyticsDefaults::trackMemberId, status = $status")
                // On logout trackMemberId(null) clears the map entry and sets a null user id in
                // MoEngage configs, but leaves event parameters untouched because the event update
                // only writes a non-null id.
                paramMap[AnalyticsKeys.SUBS_MEMBER_ID] = ""
                trackMemberId(null)
            }
        }
        scope.launch {
            val profileFlow =
                withContext(Dispatchers.IO) { accountRepository.observeProfile() }.catch { emit(UserProfile.EMPTY_USER_PROFILE) }
            profileFlow.collectLatest { profile ->
                ErrorReporter.log("AnalyticsDefaults::trackMemberId, profile = $profile")
                paramMap[AnalyticsKeys.SUBS_MEMBER_ID] = profile.memberId
                trackMemberId(profile.memberId)
            }
        }
    }

    private fun launchEntitlementObserver(
        scope: CoroutineScope,
        entitlementInteractor: BaseEntitlementInteractor,
        sessionManager: BaseSessionManager,
    ) {
        scope.launch(block = MembershipLoader(entitlementInteractor, sessionManager, this))
    }

    private fun launchSubscriberObserver(
        scope: CoroutineScope,
        sessionManager: BaseSessionManager,
        accountRepository: AccountRepository,
        nuidRepository: NuidRepository,
    ) {
        scope.launch(block = NuidTracker(sessionManager, accountRepository, this, nuidRepository))
    }

    private fun launchPurchaseObserver(scope: CoroutineScope, billingDataProvider: BillingDataProvider) {
        scope.launch(block = PurchaseObserver(billingDataProvider, this))
    }

    internal fun trackMemberId(memberId: String?) {
        paramMap[AnalyticsKeys.SUBS_MEMBER_ID] = memberId.orEmpty()
        val updateConfig: (MoEngageConfig) -> MoEngageConfig = { config -> config.withMemberId(memberId) }
        // Two passes run over the trackers: the first replaces the MoEngage config's userId and
        // the second rewrites tracking events. Both are skipped when no Analytics instance is
        // reachable, while the map write above and notifyParamsChanged still happen.
        analyticsReference()?.get()?.let { analytics ->
            for (tracker in analytics.trackers()) {
                tracker.update(analytics.stateFor(tracker), MoEngageConfig::class.java, updateConfig)
            }
        }
        val updateEvent = updateEventMemberId(memberId)
        analyticsReference()?.get()?.let { analytics ->
            for (tracker in analytics.trackers()) {
                tracker.update(analytics.stateFor(tracker), TrackingEvent::class.java, updateEvent)
            }
        }
        notifyParamsChanged()
    }

    private fun MoEngageConfig.withMemberId(memberId: String?): MoEngageConfig {
        return this.copy(userId = memberId)
    }

    /**
     * The event's own map is modified in place and then wrapped in a new TrackingEvent, with
     * PAGE_UVID and SUBS_MEMBER_ID given the same value; with a null id the map passes through
     * unchanged.
     */
    private fun updateEventMemberId(memberId: String?): (TrackingEvent) -> TrackingEvent = {
        val mapLocal = it.paramMap.apply {
            memberId?.let { memId ->
                put(AnalyticsKeys.PAGE_UVID, memId)
                put(AnalyticsKeys.SUBS_MEMBER_ID, memId)
            }
        }
        TrackingEvent(mapLocal)
    }

    private fun createParamMap(): MutableMap<AnalyticsKeys, String?> = mutableMapOf()

    /**
     * Drops every session status except LoggedOut, so the session observer reacts only to logouts.
     */
    private class LoggedOutFilter(private val collector: FlowCollector<SessionStatus>) : FlowCollector<SessionStatus> {
        override suspend fun emit(value: SessionStatus) {
            if (value == LoggedOut) collector.emit(value)
        }
    }

    private class SessionStatusFlow(val flow: Flow<SessionStatus>) : Flow<SessionStatus> {
        override suspend fun collect(collector: FlowCollector<SessionStatus>) {
            flow.collect(LoggedOutFilter(collector))
        }
    }

    companion object
}
