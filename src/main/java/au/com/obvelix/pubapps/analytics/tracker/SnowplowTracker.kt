/*
 * Sends screen views and structured events to a Snowplow collector through a TrackerController.
 * The controller is built at construction, from the supplied transform or from createController,
 * and is rebuilt in applyConfig only when the endpoint changes. Both track paths run params
 * through handleIntercept, build an event, and attach the schema entity and a one-shot extension
 * entity. Each event is then sent only while the controller's d() is true, with the outcome
 * logged. Debuggable apps default to, and are redirected to, the staging collector.
 */
package au.com.obvelix.pubapps.analytics.tracker

import au.com.obvelix.pubapps.analytics.Analytics
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.Event
import unnamed.Logger
import unnamed.appContext
import unnamed.c6f
import unnamed.castTo
import unnamed.getAppName
import unnamed.handleIntercept
import unnamed.hh9
import unnamed.hoc
import unnamed.i24
import unnamed.isDebuggable
import unnamed.mapOfNotNull
import unnamed.mmd
import unnamed.o0d
import unnamed.oo5
import unnamed.p0d
import unnamed.q36
import unnamed.t0

object SnowplowTracker {
    /**
     * Falls back to "publisher" when there is no context or getAppName returns null.
     */
    fun getAppName(): String = appContext?.getAppName() ?: "publisher"

    enum class SnowplowEnvironment(val url: String) {
        PROD("t.tracker.example"),
        STAGE("t-stage.tracker.example"),
        ;

        companion object SnowplowEnvironmentCompanion {
            val current: SnowplowEnvironment
                get() = lazyEnvironment.value

            /**
             * This is evaluated once, on first access: a null appContext at that moment picks
             * PROD, and the choice then holds for the rest of the process.
             */
            private val lazyEnvironment =
                lazy {
                    val isStaging = appContext?.isDebuggable() == true
                    if (isStaging) STAGE else PROD
                }
        }
    }

    data class SnowplowConfig(
        val schema: String = "iglu:au.com.calbevel/metadata/jsonschema/1-0-7",
        val endpoint: String = SnowplowEnvironment.current.url,
        val extSchema: String? = null,
        val extData: Map<String, Any>? = null,
    ) : Tracker.Config

    class SnowplowTrackerImpl(
        namespace: String? = null,
        config: SnowplowConfig,
        override val interceptor: Analytics.Interceptor? = null,
        private val transform: ((config: SnowplowConfig) -> TrackerController?)? = null,
    ) : BehaviourTracker {
        private var config: SnowplowConfig = config
        /**
         * A null or blank namespace becomes the app name plus "-app", for example "publisher-app"
         * when no context exists.
         */
        private val namespaceLazy =
            lazy {
                namespace?.takeUnless { it.isBlank() } ?: "${getAppName()}-app"
            }
        /**
         * Must stay declared below config and namespaceLazy, since createController reads both
         * while this property is initialised.
         */
        private var controller: TrackerController? =
            transform?.invoke(this.config) ?: createController(this.config)

        override fun trackEvent(
            name: String,
            params: Map<String, Any>?,
        ) {
            val orgs = handleIntercept(params)
            // Screen views are logged under the "View" type; the intercepted params feed both the
            // schema entity and the global context.
            hoc(name).addEntity(config.schema, orgs).addExtEntity().track("View", name, orgs)
        }

        override fun applyConfig(
            init: Boolean,
            type: Class<out Tracker.Config>,
            transform: (Tracker.Config) -> Tracker.Config,
        ) {
            type.castTo(config)
                ?.let { transform(it) as SnowplowConfig }
                ?.let { config ->
                    // Debuggable builds send to the staging collector instead of production
                    val new =
                        if (appContext?.isDebuggable() == true &&
                            config.endpoint.equals(
                                SnowplowEnvironment.PROD.url,
                                ignoreCase = true,
                            )
                        ) {
                            // Only the exact PROD host, ignoring case, is swapped; a custom
                            // endpoint is kept as given.
                            config.copy(endpoint = SnowplowEnvironment.STAGE.url)
                        } else {
                            config
                        }
                    // Checked before the overwrite: moving from PROD to STAGE rebuilds the
                    // controller, while a schema or extension change is just stored and read by
                    // the next event.
                    val unchangedEndpoint = this.config.endpoint.equals(new.endpoint, ignoreCase = true)
                    this.config = new
                    if (!unchangedEndpoint) {
                        this.controller = this.transform?.invoke(this.config) ?: createController(this.config)
                    }
                }
        }

        override fun trackEventWithValue(
            name: String,
            category: String?,
            label: String?,
            param: String?,
            value: Long?,
            params: Map<String, Any>?,
        ) {
            val orgs = handleIntercept(params)
            // mapOfNotNull drops the absent optional pairs; the event name goes under "category"
            // and the category argument under "action", empty when null.
            o0d(
                "iglu:au.com.obvelix/struct_event/jsonschema/1-0-1",
                mapOfNotNull(
                    "category" to name,
                    "action" to (category ?: ""),
                    label?.let { "label" to it },
                    value?.let { "value" to it },
                    param?.let { "property" to it },
                ),
            ).addEntity(config.schema, orgs)
                .addExtEntity()
                .track("Event", name.takeIf { it.isNotEmpty() } ?: category ?: "unspecified", orgs)
        }

        override fun setConsent(
            enabled: Boolean,
            params: Map<String, Any>?,
        ) {
            // With no controller, neither consent nor the global context changes; resume or pause
            // runs only when enabled differs from d().
            controller?.let {
                if (enabled != it.d()) {
                    when (enabled) {
                        true -> it.resume()
                        else -> it.pause()
                    }
                }
                updateGlobalContexts(handleIntercept(params))
            }
        }

        // Attaches the extension entity once and then clears it from the config
        private fun t0.addExtEntity(): t0 {
            val current = config
            // Returns early while either the schema or the data is null or empty, leaving them for
            // a later event; otherwise the config is cleared, so only the first event that gets
            // here carries the entity.
            if (current.extSchema.isNullOrEmpty() || current.extData.isNullOrEmpty()) return this
            addEntity(current.extSchema, current.extData)
            config = current.copy(extSchema = null, extData = null)
            return this
        }

        private fun t0.addEntity(
            schema: String?,
            data: Map<String, Any>?,
        ): t0 =
            data
                ?.takeIf { it.isNotEmpty() && schema?.isNotEmpty() == true }
                ?.let { this.e(listOf(p0d(schema ?: "", it))) }
                ?: this

        private val namespace: String get() = namespaceLazy.value

        private fun createController(trackerConfig: SnowplowConfig): TrackerController? {
            val network = hh9(trackerConfig.endpoint, q36.POST)
            val trackerConfiguration =
                c6f(namespace)
                    .g(i24.Mobile)
                    .f(false)
                    .F(true)
                    .E(false)
                    .D(true)
                    .e(true)
            // Without appContext no controller exists, so every track call logs its event as not
            // tracked.
            return appContext?.let {
                mmd.a(it, "Default_Tracker_Name_Space", network, trackerConfiguration)
            }
        }

        // Replaces the "global" context with the given data; failures are ignored
        private fun updateGlobalContexts(data: Map<String, Any>?) {
            // Null data leaves the existing global context in place; removing it first lets the
            // add replace it.
            data?.let {
                val pair = p0d(config.schema, it)
                val globalContext = oo5(listOf(pair))
                runCatching {
                    controller?.b()?.run {
                        if (this.a()?.contains("global") == true) this.remove("global")
                        this.e("global", globalContext)
                    }
                }
            }
        }

        private fun Event.track(
            type: String,
            name: String,
            data: Map<String, Any>?,
        ) {
            // The global context is refreshed before sending. The run result is null when the
            // controller is missing or d() is false, and that decides whether the log says "not".
            controller?.takeIf { it.d() }?.run {
                updateGlobalContexts(data)
                c(this@track)
            }.also {
                Logger.ErrorReporter.log("Snowplow, $type($name, $it) is ${if (it == null) "not " else ""}tracked")
            }
        }

        override val type: Tracker.TrackerType
            get() = Tracker.TrackerType.Snowplow
    }
}
