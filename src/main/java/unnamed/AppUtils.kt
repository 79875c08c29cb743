/*
 * Forwards a LifecycleObserver to one of two sources. ProcessLifecycleOwner reports the whole app
 * moving between foreground and background; ActivityLifecycleRegistry delivers callbacks for each
 * activity. Each register call has a matching unregister.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import au.com.obvelix.pubapps.core.utils.app.lifecycle.LifecycleObserver

/**
 * Attaches a [LifecycleObserver] to the process lifecycle (foreground and background) and to the
 * activity callbacks.
 */
object AppUtils {

    fun registerLifecycle(context: Context, observer: LifecycleObserver) {
        // ProcessLifecycleOwner's lifecycle only accepts observers on the main thread.
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    }

    fun unregisterLifecycle(context: Context, observer: LifecycleObserver) {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(observer)
    }

    fun registerActivityCallbacks(context: Context, observer: LifecycleObserver) {
        ActivityLifecycleRegistry.register(context, observer)
    }

    fun unregisterActivityCallbacks(context: Context, observer: LifecycleObserver) {
        ActivityLifecycleRegistry.unregister(context, observer)
    }
}
