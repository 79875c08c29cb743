package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import au.com.obvelix.pubapps.core.utils.app.lifecycle.ActivityLifecycleObserver
import kotlinx.coroutines.CoroutineScope

/** The activity this context belongs to, unwrapping context wrappers; null when there is none. */
val Context.activity: Activity?
    get() {
        var current: Context? = this
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

/** The activity's lifecycle scope (cancelled when it is destroyed); null for an activity without a lifecycle. */
val Activity.activityScope: CoroutineScope?
    get() = (this as? LifecycleOwner)?.lifecycleScope

fun Activity.addActivityLifecycleObserver(observer: ActivityLifecycleObserver) =
    ActivityLifecycleRegistry.register(this, observer)

fun Activity.removeActivityLifecycleObserver(observer: ActivityLifecycleObserver) =
    ActivityLifecycleRegistry.unregister(this, observer)
