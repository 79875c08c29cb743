/*
 * Feeds Ipsos configuration and opt-out state to the Zallavan SDK. applyConfig resolves the
 * endpoint from the stored config, or else from the analytics_config_url string resource. It
 * initialises the SDK when the stored endpoint was blank, switches endpoints when the new one
 * differs, and stores optIn combined with the enabled argument. When the tracker is built with
 * lifecycleObserver true, init registers an observer that re-applies the opt-out flag from the
 * current config on each activity start and app foreground, and release unregisters that observer.
 */
package au.com.obvelix.pubapps.analytics.tracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.analytics.tracker.Tracker.Config as TrackerConfig
import au.com.obvelix.pubapps.analytics.tracker.Tracker.TrackerType
import au.com.obvelix.pubapps.core.utils.app.lifecycle.LifecycleObserver
import zallavan.analytics.Zallavan
import unnamed.AppContext
import unnamed.AppUtils

object Ipsos {

    data class Config(
        val endpoint: String? = null,
        val optIn: Boolean = true
    ) : TrackerConfig

    /**
     * The constructor's enabled is fixed and passed to tcfInit; it is separate from applyConfig's
     * enabled argument, which gates optIn.
     */
    class IpsosTracker<D : Enum<D>>(
        lifecycleObserver: Boolean,
        private val enabled: Boolean,
        private var config: Ipsos.Config,
        private val interceptor: Analytics.Interceptor<D>?

    ) : ImpressionTracker<D>
            where D : Analytics.Dimension {

        /**
         * Built only when lifecycleObserver is true; otherwise it is null and nothing is
         * registered or unregistered.
         */
        private val lifecycleObserver = if (lifecycleObserver) {
            object : LifecycleObserver {


                override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
                    super.onStateChanged(owner, event)
                }

                override fun onActivityStarted(activity: Activity) {
                    super.onActivityStarted(activity)

                    // Reads config at call time, so the opt-out follows the latest applyConfig;
                    // optIn false means opt-out true.
                    Zallavan.setOptOut(
                        !config.optIn,
                        activity.applicationContext
                    )
                }

                override fun onAppForeground() {
                    super.onAppForeground()

                    // Skipped when no app context is available.
                    AppContext.get()?.let { context ->
                        Zallavan.setOptOut(
                            !config.optIn,
                            context
                        )
                    }
                }

                override fun onAppBackground() {
                    super.onAppBackground()
                }

                override fun onActivityDestroyed(activity: Activity) {
                    super.onActivityDestroyed(activity)
                }

                override fun onActivityPaused(activity: Activity) {
                    super.onActivityPaused(activity)
                }

                override fun onActivityStopped(activity: Activity) {
                    super.onActivityStopped(activity)
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    super.onActivityCreated(activity, savedInstanceState)
                }

                override fun onActivityResumed(activity: Activity) {
                    super.onActivityResumed(activity)
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                    super.onActivitySaveInstanceState(activity, outState)
                }


            }
        } else {
            null
        }

        init {
            // Registration needs an app context at construction; if there is none at that point,
            // the observer is never registered.
            this.lifecycleObserver?.also { lifecycleObserver ->
                AppContext.get()?.let { context ->
                    AppUtils.registerLifecycle(context, lifecycleObserver)
                    AppUtils.registerActivityCallbacks(context, lifecycleObserver)
                }
            }
        }

        override fun applyConfig(enabled: Boolean, type: Class<*>, transform: (TrackerConfig) -> TrackerConfig) {
            if (type.isInstance(config)) {
                with(transform(config) as Ipsos.Config) {
                    // The app context must be an Application; otherwise the call does nothing and
                    // config is not updated.
                    AppContext.get()?.let { c -> c as? Application }?.also { context ->
                        var url = config.endpoint
                        if (url.isNullOrBlank()) {
                            // getIdentifier returns 0 when no such resource exists.
                            val urlRes = context.resources.getIdentifier("analytics_config_url", "string", context.packageName)

                            url = if (urlRes != 0) {
                                context.getString(urlRes)
                            } else {
                                null
                            }

                            // Having no stored endpoint and no resource ends applyConfig with a
                            // RuntimeException before the SDK is initialised.
                            url ?: run {
                                throw RuntimeException("Ipsos endpoint is missing. Please provide the endpoint using the string resource `analytics_config_url`")
                            }

                            // init ipsos
                            Zallavan.tcfInit(context, this@IpsosTracker.enabled)
                        }
                        // Example: the stored endpoint is blank, the resource gives A and the new
                        // endpoint is B. The SDK is initialised, then switched to B, and B is
                        // stored. A new endpoint equal to A apart from case causes no switch.
                        if (endpoint?.isNotBlank() == true && !url.equals(endpoint, ignoreCase = true)) {
                            // Let Dotmetric know about the new endpoint
                            Zallavan.switchToNewEndpointWithApiKey(endpoint, context)
                            url = endpoint
                        }

                        // Here enabled is applyConfig's argument, not the constructor field; if
                        // either optIn or enabled is false, optIn false is stored, which the
                        // observer turns into opt-out.
                        config = copy(
                            endpoint = url,
                            optIn = optIn && enabled
                        )
                    }
                }
            }
        }

        /**
         * This override and the three after it only forward to ImpressionTracker's empty defaults,
         * so they report nothing.
         */
        override fun trackViewLeft(name: String?, params: Map<D, Any?>?) {
            super.trackViewLeft(name, params)
        }

        override fun trackView(name: String, params: Map<D, Any?>?) {
            super.trackView(name, params)
        }

        override fun trackInteraction(name: String?, params: Map<D, Any?>?) {
            super.trackInteraction(name, params)
        }

        override fun trackPause(name: String?, params: Map<D, Any?>?) {
            super.trackPause(name, params)
        }

        override val type: TrackerType
            get() = TrackerType.Ipsos

        override fun setConsent(enabled: Boolean, consent: Map<D, String?>?) {
            super.setConsent(enabled, consent)
        }

        override fun getInterceptor(): Analytics.Interceptor<D>? {
            return interceptor
        }

        /**
         * Unregisters through the context available now; if there is none, the observer stays
         * registered.
         */
        override fun release() {
            super.release()

            lifecycleObserver?.also { lifecycleObserver ->
                AppContext.get()?.let { context ->
                    AppUtils.unregisterLifecycle(context, lifecycleObserver)
                    AppUtils.unregisterActivityCallbacks(context, lifecycleObserver)
                }
            }


        }
    }
}
