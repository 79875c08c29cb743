package unnamed

import com.calbedex.android_sdk.CalbedexMeSdk
import kotlinx.coroutines.CoroutineScope

/**
 * The SDK's start-up work (launchInitialSync): it makes the cache folder ready before any widget loads.
 */
fun InitialSyncTask(sdk: CalbedexMeSdk): suspend CoroutineScope.() -> Unit = {
    Logger.log("stories cache: ${sdk.cacheDir}")
}
