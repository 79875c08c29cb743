/*
 * Lets a subclass's performLocked run once while other coroutines suspend in awaitCompletion until
 * it finishes.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class CompletionGate {

    private val mutex = Mutex()
    private val completion = CompletableDeferred<Unit>()

    suspend fun awaitCompletion() {
        completion.await()
    }

    protected abstract suspend fun performLocked()

    // Runs performLocked at most once; concurrent callers are serialized by the mutex.
    suspend fun acquireAndComplete() {
        if (completion.isCompleted) return
        mutex.withLock {
            // Rechecks after taking the lock, so a caller that waited stops here. If performLocked
            // throws, completion stays open and a later call retries.
            if (completion.isCompleted) return
            performLocked()
            completion.complete(Unit)
        }
    }
}
