/*
 * Wraps a MotionEvent with uptime, offset and pointer id as a Compose platform indirect touch
 * event.
 */
package unnamed

import android.view.MotionEvent
import androidx.compose.ui.input.indirect.PlatformIndirectTouchEvent

class IndirectTouchEvent(
    private val uptime: Long,
    private val offset: Long,
    private val pointerId: Int,
    private val motionEvent: MotionEvent,
) : PlatformIndirectTouchEvent
