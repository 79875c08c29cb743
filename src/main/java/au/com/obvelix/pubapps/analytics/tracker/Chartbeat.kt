/*
 * Sends the app's screen-view events to the Chartbeat SDK. applyConfig must run first. It sets up
 * the SDK once, and only when a context exists and both domain and account are non-empty; until
 * then the view, leave and pause calls do nothing. Every later applyConfig call refreshes the
 * referrer and user status and stores the new config. trackView reads the page, authors and
 * sections from the params map through keys that the Interceptor supplies.
 */
package au.com.obvelix.pubapps.analytics.tracker

import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.analytics.tracker.Tracker.Config as TrackerConfig
import com.chartbeat.androidsdk.Tracker
import unnamed.AppContexts
import unnamed.AppUtils

object Chartbeat {

    /**
     * Names which dimension keys of a params map hold the page name, the section list and the
     * author list; without an interceptor, trackView sends nothing.
     */
    interface Interceptor<D: Enum<D>>: Analytics.Interceptor<D>
            where D: Analytics.Dimension {

        fun getPageDimension(): Enum<*>

        fun getSectionsDimension(): Enum<*>

        fun getAuthorsDimension(): Enum<*>

    }


    class ChartbeatTracker<D : Enum<D>>(
        config: Chartbeat.Config,
        private val interceptor: Interceptor<D>?

    ) : ImpressionTracker<D>
            where D : Analytics.Dimension {

        private var config = config

        private var started = false

        override fun applyConfig(enabled: Boolean, type: Class<*>, transform: (TrackerConfig) -> TrackerConfig) {
            // A tracker reacts only when its stored config is an instance of the requested class;
            // the transform result must be a Chartbeat.Config or the cast throws.
            if (type.isInstance(config)) {
                with(transform(config) as Chartbeat.Config) {
                    AppContexts.get()?.let { context ->
                        if (!started && domain.isNotEmpty() && account.isNotEmpty()) {
                            // Example: a debuggable build with domain example.com registers as
                            // dev.example.com, while dev.example.com stays as it is.
                            val debug = AppUtils.isDebuggable(context)
                            // Debug builds report to the "dev." prefixed domain
                            val truncated = if (debug && !domain.startsWith("dev.")) {
                                "dev.${domain}"
                            } else {
                                domain
                            }

                            Tracker.DEBUG_MODE = debug
                            Tracker.setupTracker(account, truncated, context)
                            started = true
                        }

                        // Push-opened sessions clear the referrer; otherwise the configured
                        // domain, without any dev. prefix, becomes the referrer.
                        Tracker.setAppReferrer(if (fromPush) null else domain)

                        // Precedence: subscriber wins over loggedIn, which wins over anonymous.
                        if (subscriber) {
                            Tracker.setUserPaid()
                        } else if (loggedIn) {
                            Tracker.setUserLoggedIn()
                        } else {
                            Tracker.setUserAnonymous()
                        }
                        // The transformed config is stored only when a context was available.
                        config = this
                    }
                }
            }
        }

        override fun trackViewLeft(name: String?, params: Map<D, Any?>?) {
            // Ignored before setup and for null or empty names.
            name?.takeIf { started && it.isNotEmpty() }?.let { name ->
                Tracker.userLeftView(name)
            }
        }

        override fun trackView(name: String, params: Map<D, Any?>?) {
            AppContexts.get()?.also { context ->
                if (started && params != null) {
                    // The page name must be a String under the interceptor's page key; if it is
                    // missing or not a String, no view is sent.
                    val page = interceptor?.getPageDimension()?.let { params[it] as? String }

                    page?.also {
                        val authors = interceptor?.getAuthorsDimension()?.let { params[it] as? List<String> }
                        val sections = interceptor?.getSectionsDimension()?.let { params[it] as? List<String> }

                        // Authors and sections that are absent or not lists are sent as empty
                        // lists.
                        Tracker.trackView(context, page, name)
                        Tracker.setAuthors(authors ?: emptyList())
                        Tracker.setSections(sections ?: emptyList())
                    }
                }
            }
        }

        override fun trackInteraction(name: String?, params: Map<D, Any?>?) {
            Tracker.userInteracted()
        }

        override fun trackPause(name: String?, params: Map<D, Any?>?) {
            if (started) {
                Tracker.pauseTracker()

                // Both lists are left empty after a pause until the next trackView sets them.
                Tracker.setAuthors(emptyList())
                Tracker.setSections(emptyList())
            }
        }

        override val type: TrackerType
            get() = TrackerType.Chartbeat

        override fun setConsent(enabled: Boolean, consent: Map<D, String?>?) {
            super.setConsent(enabled, consent)
        }

        override fun getInterceptor(): Interceptor<D>? {
            return interceptor
        }

        override fun release() {
            super.release()
        }

    }

    data class Config(
        val domain: String = "",
        val account: String = "",
        val fromPush: Boolean = false,
        val loggedIn: Boolean = false,
        val subscriber: Boolean = false
    ) : TrackerConfig
}
