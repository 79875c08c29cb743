/*
 * Forwards user identity and events to the MoEngage SDK. applyConfig runs the current config
 * through the caller's transform and may start the SDK. It then sends a login or logout when the
 * user id changes, and only after that stores the new config. trackEventWithValue runs the base
 * tracker, copies the intercepted params into an h7b and passes it with the event name to ay8.B.
 * Calls that need appContext are skipped when it is null.
 */
package au.com.obvelix.pubapps.analytics.tracker

import android.app.Application
import android.content.Context
import au.com.obvelix.pubapps.analytics.Analytics
import com.moengage.core.MoEngage
import unnamed.appContext
import unnamed.ay8
import unnamed.b7b
import unnamed.castTo
import unnamed.cy8
import unnamed.h7b
import unnamed.handleIntercept
import unnamed.isDebuggable
import unnamed.rpc
import unnamed.xpc
import unnamed.yz8
import unnamed.z43
import unnamed.zz8

object MoEngageTracker {
    /**
     * An empty workspaceId keeps applyConfig from starting the SDK, and debuggable falls back to
     * false when appContext is null.
     */
    data class MoEngageConfig(
        val workspaceId: String = "",
        val projectId: String = "",
        val userId: String? = null,
        val debuggable: Boolean = appContext?.isDebuggable() ?: false,
    ) : Tracker.Config

    class MoEngageTrackerImpl(
        private var config: MoEngageConfig,
        override val interceptor: Analytics.Interceptor?,
    ) : BehaviourTracker {
        override fun applyConfig(
            init: Boolean,
            type: Class<out Tracker.Config>,
            transform: (Tracker.Config) -> Tracker.Config,
        ) {
            // castTo yields null when the type does not match the held config, which makes the
            // whole call a no-op; the transform must return a MoEngageConfig or the cast throws.
            type.castTo(config)
                ?.let { transform(it) as MoEngageConfig }
                ?.let { config ->
                    if (init && config.workspaceId.isNotEmpty() && hasConfigChanged(this.config, config)) {
                        initMoEngage(
                            sdkInstance = xpc.o(),
                            context = appContext,
                            appName = config.workspaceId,
                            projectId = config.projectId,
                            debuggable = config.debuggable,
                        )
                    }
                    // A changed user id either logs the new user in or logs the current one out
                    if (this.config.userId != config.userId) {
                        // The SDK is reached only on init calls, and those throw when xpc.o()
                        // returns null. A non-init call skips the user change but still stores the
                        // new id below, so a later init call with that same id sends nothing.
                        xpc.o()?.takeIf { init }?.run {
                            config.userId
                                .takeUnless { it.isNullOrEmpty() }
                                ?.let { setUserId(it) }
                                ?: logout()
                        } ?: if (init) {
                            throw RuntimeException("MoEngage hasn't been initialised. Make sure appId is provided.")
                        } else {
                            null
                        }
                    }
                    this.config = config
                }
        }

        private fun setUserId(userId: String) {
            appContext?.let {
                ay8.g(it, userId)
            }
        }

        private fun logout() {
            appContext?.let { cy8.c(it) }
        }

        private fun hasConfigChanged(
            oldConfig: MoEngageConfig,
            newConfig: MoEngageConfig,
        ): Boolean =
            oldConfig.workspaceId != newConfig.workspaceId ||
                oldConfig.projectId != newConfig.projectId

        override fun trackEventWithValue(
            name: String,
            category: String?,
            label: String?,
            param: String?,
            value: Long?,
            params: Map<String, Any>?,
        ) {
            super.trackEventWithValue(name, category, label, param, value, params)

            val attr = h7b()
            handleIntercept(params)
                ?.forEach { entry ->
                    attr.e(entry.key, entry.value)
                }

            appContext?.let { ctx ->
                ay8.B(ctx, name, attr)
            }
        }

        override val type: Tracker.TrackerType
            get() = Tracker.TrackerType.MoEngage
    }

    // Builds the MoEngage instance only when no default instance exists yet
    private fun initMoEngage(
        sdkInstance: rpc?,
        context: Context?,
        appName: String,
        projectId: String,
        debuggable: Boolean,
    ) {
        (context.takeUnless { sdkInstance != null } as? Application)?.let {
            // Nothing is built when an instance already exists or the context is not an
            // Application; debuggable picks yz8.TEST over yz8.LIVE.
            MoEngage.Builder(it, appName, z43.DATA_CENTER_2)
                .c(b7b(projectId))
                .b(zz8(if (debuggable) yz8.TEST else yz8.LIVE))
                .a()
        }?.let(MoEngage.b::c)
    }
}
