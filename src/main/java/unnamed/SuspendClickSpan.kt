/*
 * Text span whose click launches a coroutine in the given scope that emits the stored value to the
 * emitter.
 */
package unnamed

import android.text.style.ClickableSpan
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SuspendClickSpan(
    private val value: Any?,
    private val scope: CoroutineScope,
    private val emitter: SharedEventEmitter
) : ClickableSpan() {

    override fun onClick(widget: View) {
        scope.launch { emitter.emit(value) }
    }
}
