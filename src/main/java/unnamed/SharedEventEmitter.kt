/*
 * Broadcasts events of any type to collectors through a shared flow with one extra buffer slot and
 * no replay.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

public class SharedEventEmitter {

    private val mutableEvents = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    public val events: SharedFlow<Any> = mutableEvents.asSharedFlow()

    public suspend fun emit(action: Any) {
        mutableEvents.tryEmit(action)
    }
}
