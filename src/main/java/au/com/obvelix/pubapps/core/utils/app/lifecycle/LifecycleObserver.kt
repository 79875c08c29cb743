package au.com.obvelix.pubapps.core.utils.app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observes both the activities and the process: onAppForeground and onAppBackground follow the
 * process lifecycle's start and stop.
 */
interface LifecycleObserver : ActivityLifecycleObserver, LifecycleEventObserver {

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onAppForeground()
            Lifecycle.Event.ON_STOP -> onAppBackground()
            else -> Unit
        }
    }

    fun onAppForeground() {}

    fun onAppBackground() {}
}
