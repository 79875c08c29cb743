/*
 * Cancels the wrapped coroutine job on dispose, and unregisters itself from the lifecycle on
 * complete.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Job

class LifecycleJobDisposable(
    private val lifecycle: Lifecycle,
    private val job: Job
) : DisposableBase() {
    override fun dispose() {
        job.cancel()
    }

    override fun complete() {
        lifecycle.removeObserver(this)
    }
}
