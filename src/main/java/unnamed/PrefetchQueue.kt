package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * The story viewer's background tasks (prefetches): they run on the main thread's scope and are cancelled
 * together when the viewer's view goes.
 */
object PrefetchQueue {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun enqueue(task: PrefetchTask) {
        scope.launch { task.run() }
    }

    fun cancelAll() {
        scope.coroutineContext.cancelChildren()
    }
}
