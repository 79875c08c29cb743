/*
 * Routes analytics calls to a list of trackers, choosing trackers by type and by whether each one
 * is enabled under the GDPR policy. Each track call runs a caller builder into a fresh
 * TrackerParams, merges it with host-supplied global and per-vendor parameters, and hands
 * Dimension-keyed maps to behaviour or impression trackers. trackScreenView records current and
 * previous screen names and fills sharedParams, which trackBehaviour needs before it will send and
 * which flushVendor folds into consent updates. An AnalyticsHost, held back by weak reference,
 * supplies key dimensions and vendor params and can request a consent flush, which runs later on
 * ActivityLifecycleRegistry. Public track methods are synchronized on the instance.
 */
package au.com.obvelix.pubapps.analytics

import android.app.Activity
import au.com.obvelix.pubapps.analytics.tracker.BehaviourTracker
import au.com.obvelix.pubapps.analytics.tracker.ImpressionTracker
import au.com.obvelix.pubapps.analytics.tracker.Tracker
import au.com.obvelix.pubapps.core.utils.app.lifecycle.ActivityLifecycleObserver
import au.com.obvelix.pubapps.core.utils.region.gdpr.GdprPolicy
import java.lang.ref.WeakReference
import java.util.UUID
import unnamed.ActivityLifecycleRegistry
import unnamed.ActivityUtils
import unnamed.AppContext

class Analytics(
        trackers: List<Tracker<*>?>,
        private val provider: AnalyticsHost?,
        private val gdprPolicy: GdprPolicy?
) {

    /**
     * Filter set from the last screen view; while empty, trackBehaviour adds sharedParams for
     * every vendor.
     */
    private var activeVendors = emptySet<Tracker.TrackerType>()
    private var currentName = ""
    private var previousName = ""

    /**
     * Null entries and trackers of type None are dropped once, at construction.
     */
    var trackers: List<Tracker<Nothing>> = trackers.filterNotNull().filterNot {
        it.type == Tracker.TrackerType.None
    }.map { it.keyedByDimension() }
        private set

    /**
     * One mutable map shared across calls; trackScreenView replaces its contents and reset clears
     * it.
     */
    private val sharedParams by lazy {
        createParamMap()
    }

    private val lifecycleObserver: ActivityLifecycleObserver =
            object : ActivityLifecycleObserver {
                override fun onActivityDestroyed(activity: Activity) {
                    handleRootActivity(activity)
                }
            }

    /**
     * If AppContext.get() returns null here, the observer is never registered and lifecycle-driven
     * resets do not happen.
     */
    init {
        provider?.attach(this)

        AppContext.get()?.also {
            ActivityLifecycleRegistry.register(it, lifecycleObserver)
        }
    }

    /**
     * With no policy, the instance counts as not compliant.
     */
    private val isGdprCompliant: Boolean
        get() = gdprPolicy?.isCompliant() ?: false

    /**
     * The host keeps only a weak reference, so attaching does not keep the Analytics instance
     * alive.
     */
    abstract class AnalyticsHost {

        private var analyticsReference: WeakReference<Analytics>? = null

        val analytics: WeakReference<Analytics>?
            get() = analyticsReference

        abstract val valueKey: Dimension?
        abstract val uuidKey: Dimension?
        abstract val nameKey: Dimension?

        fun attach(analytics: Analytics) {
            analyticsReference = WeakReference(analytics)
        }

        /**
         * Does nothing if no Analytics was attached or it has been collected.
         */
        protected fun sync(vendor: Tracker.TrackerType = Tracker.TrackerType.Global) {
            analyticsReference?.get()?.dispatchVendor(vendor)
        }

        abstract fun getVendorParams(
                vendor: Tracker.TrackerType,
                isGdprCompliant: Boolean
        ): Map<Dimension, Any?>?
    }

    interface Dimension

    interface Interceptor<D> {
        /**
         * By default, tracking is allowed only when gdprCompliant is false.
         */
        fun allowTracking(gdprCompliant: Boolean) = !gdprCompliant

        fun filterPayload(payload: Map<Dimension, Any?>): Map<Dimension, Any?>
    }

    @Synchronized
    fun trackImpression(name: String,
                        filters: Array<Tracker.TrackerType>,
                        builder: (Tracker.TrackerParams, Boolean) -> Unit): Boolean {

        // Returns true whether or not any impression tracker matched the filters.
        val params = buildParams(builder)

        with(activeImpressionTrackers(filters)) {
            forEach {
                it.trackView(name, mergeParams(it, params.first, params.second).keyed())
            }
        }
        return true
    }

    @Synchronized
    fun trackBehaviour(name: String,
                       category: String? = null,
                       action: String? = null,
                       label: String? = null,
                       value: Long? = null,
                       filters: Array<Tracker.TrackerType> = emptyArray(),
                       builder: (Tracker.TrackerParams, Boolean) -> Unit = { _, _ -> }): Boolean {
        // Returns false until a screen view has put entries into sharedParams, for example when
        // the host supplies no key dimensions.
        if (sharedParams.isEmpty()) {
            return false
        }

        val params = buildParams(builder)

        with(activeBehaviourTrackers(filters)) {
            forEach {
                it.trackEventWithValue(
                        name, category, action, label, value, buildMap<Dimension, Any?> {
                    // Screen-level params only go to the vendors the last screen view targeted
                    if (activeVendors.isEmpty() || activeVendors.contains(it.type)) {
                        putAll(sharedParams)
                    }
                    // Merged values go in after sharedParams, so builder and vendor values win on
                    // a shared key.
                    mergeParams(it, params.first, params.second)?.let { merged ->
                        putAll(merged)
                    }
                }.keyed())
            }
        }

        return true
    }

    @Synchronized
    fun trackImpressionPixel(name: String? = null,
                             filters: Array<Tracker.TrackerType> = emptyArray(),
                             builder: (Tracker.TrackerParams, Boolean) -> Unit = { _, _ -> }): Boolean {

        val params = buildParams(builder)
        with(activeImpressionTrackers(filters)) {
            forEach {
                it.trackInteraction(name, mergeParams(it, params.first, params.second).keyed())
            }
        }

        return true
    }

    @Synchronized
    fun trackScreenView(name: String,
                        filters: Array<Tracker.TrackerType>,
                        builder: (Tracker.TrackerParams, Boolean) -> Unit): Boolean {

        // Names are compared without case, so "Home" after "home" returns false, sends nothing and
        // leaves sharedParams as they were.
        if (currentName.equals(name, ignoreCase = true)) {
            return false
        }

        val params = buildParams(builder)

        val metadata = params.first?.toMutableMap() ?: createParamMap()

        val getValueKey = provider?.valueKey
        val nameKey = provider?.nameKey
        val uuidKey = provider?.uuidKey

        // The name and UUID are written only when the host supplies those keys; every accepted
        // screen view gets a new UUID.
        metadata?.putMapValue(nameKey, name)

        metadata?.putMapValue(uuidKey, UUID.randomUUID().toString())

        // After "home" then "article", previousName is "home" and currentName is "article".
        if (currentName != name) {
            previousName = currentName
            currentName = name
        }

        // Set previous screen name only if we don't have one already
        val value = metadata?.getMapValue(getValueKey)?.toString()
        // Following the example above, valueKey becomes "home" unless already set; on the first
        // screen it becomes the empty previousName.
        if (value.isNullOrBlank() && metadata != null) {
            metadata.putMapValue(getValueKey, previousName)
        }

        sharedParams.clear()
        if (metadata != null) {
            sharedParams.putAll(metadata)
        }

        // Recorded for trackBehaviour, which adds sharedParams only for these vendors.
        activeVendors = filters.toSet()

        // Screen views go to behaviour trackers as plain events, with the metadata as their global
        // params.
        with(activeBehaviourTrackers(filters)) {
            forEach {
                it.trackEvent(name, mergeParams(it, metadata, params.second).keyed())
            }
        }

        return true
    }

    @Synchronized
    fun trackImpressionLoad(name: String,
                            filters: Array<Tracker.TrackerType> = emptyArray(),
                            builder: (Tracker.TrackerParams, Boolean) -> Unit = { _, _ -> }): Boolean {

        // Reported to trackers through trackPause.
        val params = buildParams(builder)
        with(activeImpressionTrackers(filters)) {
            forEach {
                it.trackPause(name, mergeParams(it, params.first, params.second).keyed())
            }
        }

        return true
    }

    @Synchronized
    fun trackImpressionRender(name: String,
                              filters: Array<Tracker.TrackerType> = emptyArray(),
                              builder: (Tracker.TrackerParams, Boolean) -> Unit = { _, _ -> }): Boolean {

        // Reported to trackers through trackViewLeft.
        val params = buildParams(builder)
        with(activeImpressionTrackers(filters)) {
            forEach {
                it.trackViewLeft(
                        name, mergeParams(it, params.first, params.second).keyed())
            }
        }

        return true
    }

    /**
     * The flush is posted through ActivityLifecycleRegistry rather than run inline; nothing
     * happens without an AppContext.
     */
    private fun dispatchVendor(vendor: Tracker.TrackerType) =
            AppContext.get()?.let { ActivityLifecycleRegistry.post(it) { flushVendor(vendor) } }

    /**
     * For each tracker of the requested vendor, or all trackers for Global, layers the host's
     * global and per-type params over sharedParams, turns values to strings, and passes them with
     * the tracker's enabled flag to setConsent.
     */
    private fun flushVendor(vendor: Tracker.TrackerType) {
        val provider = provider ?: return

        val globalParams = provider.getVendorParams(
                Tracker.TrackerType.Global, isGdprCompliant)
        val vendorTrackers = if (vendor != Tracker.TrackerType.Global) {
            trackers.filter {
                it.type == vendor
            }
        } else {
            trackers
        }

        for (tracker in vendorTrackers) {
            val vendorParams = provider.getVendorParams(tracker.type, isGdprCompliant)
            val mergedVendor = mergeMaps(globalParams, vendorParams)
            val enabled = tracker.isTrackerEnabled()

            val params = mutableMapOf<Dimension, Any?>()
            params.putAll(sharedParams)
            if (mergedVendor != null) {
                params.putAll(mergedVendor)
            }
            // Null values stay null after toString via the safe call.
            tracker.setConsent(enabled, params.mapValues { it.value?.toString() }.keyed())
        }
    }

    /**
     * An empty filter array selects every enabled behaviour tracker.
     */
    private fun activeBehaviourTrackers(filters: Array<Tracker.TrackerType>): List<BehaviourTracker<Nothing>> {
        val filterSet = filters.toSet()
        return trackers
                .filterIsInstance<BehaviourTracker<Nothing>>()
                .filter { it.isTrackerEnabled() }
                .filter { filterSet.isEmpty() || filterSet.contains(it.type) }
    }

    private fun activeImpressionTrackers(
        filters: Array<Tracker.TrackerType>
    ): List<ImpressionTracker<Nothing>> {
        // Same selection rule as for behaviour trackers, applied to impression trackers.
        val filterSet = filters.toSet()
        return trackers
                .filterIsInstance<ImpressionTracker<Nothing>>()
                .filter { it.isTrackerEnabled() }
                .filter { filterSet.isEmpty() || filterSet.contains(it.type) }
    }

    private fun handleRootActivity(activity: Activity) {
        // Screen state is cleared only when the destroyed activity is both task root and the last
        // activity.
        if (activity.isTaskRoot && ActivityUtils.isLastActivity(activity)) {
            reset(false)
        }
    }

    private fun reset(releaseTrackers: Boolean) {
        currentName = ""
        previousName = ""

        sharedParams.clear()

        // With false, trackers and the lifecycle observer are kept and only screen state is
        // cleared.
        if (releaseTrackers) {
            for (tracker in trackers) {
                tracker.release()
            }
            trackers = emptyList()

            AppContext.get()?.also { ActivityLifecycleRegistry.unregister(it, lifecycleObserver) }
        }
    }

    /**
     * Returns builder and host Global params merged, with builder values winning, plus the
     * builder's entries for all other tracker types.
     */
    private fun buildParams(builder: (Tracker.TrackerParams, Boolean) -> Unit)
            : Pair<Map<Dimension, Any?>?,
            Map<Tracker.TrackerType, Map<Dimension, Any?>>?> {
        val trackerBuilder = Tracker.TrackerParams()

        builder(trackerBuilder, isGdprCompliant)

        @Suppress("UNCHECKED_CAST")
        val trackerParams = trackerBuilder.params as Map<Tracker.TrackerType, Map<Dimension, Any?>>?

        val globalParams = mergeMaps(
                provider?.getVendorParams(Tracker.TrackerType.Global, isGdprCompliant),
                trackerParams?.get(Tracker.TrackerType.Global)
        )
        val vendorParams = trackerParams?.filterKeys {
            it != Tracker.TrackerType.Global
        }

        return Pair(globalParams, vendorParams)
    }

    private fun mergeParams(tracker: Tracker<*>,
                            globalParams: Map<Dimension, Any?>?,
                            vendorParams: Map<Tracker.TrackerType, Map<Dimension, Any?>>?): Map<Dimension, Any?>? {
        // Later maps win on a shared key: globalParams, then the host's Global params again, then
        // this tracker's vendor entry. Example: {A:1}, {B:2}, {A:3} give {A:3, B:2}.
        return mergeMaps(globalParams, mergeMaps(
                provider?.getVendorParams(Tracker.TrackerType.Global, isGdprCompliant),
                vendorParams?.let { flattenParams(it, tracker.type) })
        )
    }

    private fun mergeMaps(globalParams: Map<Dimension, Any?>?,
                          vendorParams: Map<Dimension, Any?>?): Map<Dimension, Any?>? {
        // Returns null only when both maps are null; otherwise the right-hand map wins on a shared
        // key.
        return when {
            globalParams == null -> {
                vendorParams
            }
            vendorParams == null -> {
                globalParams
            }
            else -> {
                globalParams + vendorParams
            }
        }
    }

    private fun createParamMap(): MutableMap<Dimension, Any?> {
        return mutableMapOf()
    }

    private fun flattenParams(params: Map<Tracker.TrackerType, Map<Dimension, Any?>>,
                              trackerType: Tracker.TrackerType): Map<Dimension, Any?>? {
        // A Global tracker gets every vendor map combined; for a repeated key, the map that comes
        // later wins in toMap.
        if (trackerType == Tracker.TrackerType.Global) {
            val combined = params.values
                    .fold(mutableListOf<Pair<Dimension, Any?>>()
                    ) { acc,
                        next ->
                        acc.addAll(next.toList())
                        acc
                    }

            return combined.toMap()
        }

        // Other trackers get only their own entry, or null if the builder set none.
        return params[trackerType]
    }

    private fun Map<Dimension, Any?>.getMapValue(key: Dimension?): Any? {
        // A null key reads as null instead of failing.
        return key?.let {
            this[it]
        }
    }

    private fun MutableMap<Dimension, Any?>.putMapValue(key: Dimension?, value: Any?) {
        // A null key makes the write a no-op.
        key?.also {
            this[it] = value
        }
    }

    fun Tracker<*>.isTrackerEnabled(): Boolean {
        // An interceptor decides when present; otherwise the tracker is enabled only when not GDPR
        // compliant.
        return getInterceptor()?.let {
            it.allowTracking(isGdprCompliant)
        } ?: run {
            !isGdprCompliant
        }
    }

    /**
     * Each tracker declares its own dimension enum; the hub hands every tracker the same
     * Dimension-keyed maps, so trackers and maps are seen under one key type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Tracker<*>.keyedByDimension(): Tracker<Nothing> = this as Tracker<Nothing>

    /**
     * An unchecked cast only; the map is not copied or converted.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <V> Map<Dimension, V>?.keyed(): Map<Nothing, V>? = this as Map<Nothing, V>?

    private companion object
}
