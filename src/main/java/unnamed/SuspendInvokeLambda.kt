/*
 * Adapts a WorkerRunner into a suspend function of CoroutineScope that returns runWork()'s result.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

private class SuspendInvokeLambda(
    private val workerRunner: WorkerRunner
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return workerRunner.runWork()
    }
}
