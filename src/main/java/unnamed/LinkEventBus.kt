package unnamed

import com.calbevel.ink.metro.module.login.LegalLinkEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Carries the taps on the legal links of a spanned text (see buildSpanString) to the screen that opens them. */
class LinkEventBus {
    private val events = MutableSharedFlow<LegalLinkEvent>(extraBufferCapacity = 1)

    fun linkEvents(): Flow<LegalLinkEvent> = events.asSharedFlow()

    fun send(event: LegalLinkEvent) {
        events.tryEmit(event)
    }
}
