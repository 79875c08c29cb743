// Stand-in for the ad SDK's coroutine contexts (the SDK is not served): the default dispatcher, with failures
// logged instead of crashing the app.
package tv.melsadex.sdk.utils

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

object SafeDispatcherContexts {
    private val handler = CoroutineExceptionHandler { _, e -> Log.w("Melsadex", "coroutine failed", e) }

    fun defaultContext(): CoroutineContext = Dispatchers.Default + handler
}
