/*
 * Loading-state stream whose default is an empty flow, emitting nothing unless overridden.
 */
package au.com.obvelix.pubapps.mediaplayer.callback

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

interface LoadingCallback {
    val isLoading: Flow<Triple<String?, Boolean, Boolean>> get() = emptyFlow()
}
