package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The app-wide bus for [uicomponents.common.event.GlobalEvent]s: repositories and screens post,
 * screens collect. Events posted while nobody collects are dropped; a slow collector loses the
 * oldest buffered ones rather than blocking the poster.
 */
class EventBus {
    private val bus = MutableSharedFlow<Any>(
        extraBufferCapacity = 64,
        onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST
    )

    fun post(event: Any) {
        bus.tryEmit(event)
    }

    fun events(): Flow<Any> = bus

    fun sharedEvents(): SharedFlow<Any> = bus.asSharedFlow()
}
