/*
 * Keeps one Adapter per observer, so unregister can remove exactly the callbacks object that
 * register added. Registering an observer that is already registered does nothing until it is
 * unregistered. Contexts with no Application are ignored by both calls.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import au.com.obvelix.pubapps.core.utils.app.lifecycle.ActivityLifecycleObserver

/**
 * Registers [ActivityLifecycleObserver]s with the application's activity lifecycle callbacks.
 */
object ActivityLifecycleRegistry {

    /**
     * Keyed by observer equality and only touched inside synchronized(callbacks).
     */
    private val callbacks = HashMap<ActivityLifecycleObserver, Application.ActivityLifecycleCallbacks>()
    /**
     * Lazy, so the main-thread Handler is only made on the first post.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun register(context: Context, observer: ActivityLifecycleObserver) {
        val application = context.applicationContext as? Application ?: return
        val adapter = synchronized(callbacks) {
            // synchronized is inline, so this return leaves register itself and nothing is added
            // to the Application.
            if (callbacks.containsKey(observer)) return
            Adapter(observer).also { callbacks[observer] = it }
        }
        // The framework call is made after the lock is released; only the map update is guarded.
        application.registerActivityLifecycleCallbacks(adapter)
    }

    fun unregister(context: Context, observer: ActivityLifecycleObserver) {
        val application = context.applicationContext as? Application ?: return
        // An observer that was never registered, or was already removed, returns here.
        val adapter = synchronized(callbacks) { callbacks.remove(observer) } ?: return
        application.unregisterActivityLifecycleCallbacks(adapter)
    }

    /** Runs [action] on the main thread. */
    fun post(context: Context, action: () -> Unit) {
        // The context is not used. The action is always queued, even when post is called on the
        // main thread, so it never runs inline.
        handler.post(action)
    }

    /**
     * Forwards each of the seven activity callbacks one-to-one to its observer.
     */
    private class Adapter(val observer: ActivityLifecycleObserver) : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
            observer.onActivityCreated(activity, savedInstanceState)
        override fun onActivityStarted(activity: Activity) = observer.onActivityStarted(activity)
        override fun onActivityResumed(activity: Activity) = observer.onActivityResumed(activity)
        override fun onActivityPaused(activity: Activity) = observer.onActivityPaused(activity)
        override fun onActivityStopped(activity: Activity) = observer.onActivityStopped(activity)
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
            observer.onActivitySaveInstanceState(activity, outState)
        override fun onActivityDestroyed(activity: Activity) = observer.onActivityDestroyed(activity)
    }
}
