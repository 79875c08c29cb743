/*
 * Holds callbacks until a one-time flush, then hands each one to the invoker; after the flush, new
 * callbacks are invoked straight away instead of being stored. The lock guards the pending list
 * and the flushed flag, and an optional readiness check lets enqueue trigger the flush itself.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class PendingCallbackQueue<T>(
    private val callbackInvoker: (T) -> Unit,
    private val isReady: (() -> Boolean)? = null,
) {
    private val pending = ArrayList<T>()
    private val lock = ReentrantLock()

    var isFlushed: Boolean = false
        private set

    val size: Int
        get() = pending.size

    fun flush(): Boolean {
        if (isFlushed) return false
        val pendingCopy = lock.withLock {
            // The second check under the lock ensures only one caller wins the flush, while the
            // rest return false.
            if (isFlushed) return false
            isFlushed = true
            val pendingCopy = pending.toList()
            pending.clear()
            pendingCopy
        }
        // Callbacks run outside the lock.
        pendingCopy.forEach(callbackInvoker)
        return true
    }

    fun enqueue(callback: T) {
        if (isReady?.invoke() == true) {
            flush()
        }
        if (isFlushed) {
            callbackInvoker(callback)
            return
        }

        val invokeNow = lock.withLock {
            if (isFlushed) {
                true
            } else {
                pending.add(callback)
                false
            }
        }

        if (invokeNow) {
            callbackInvoker(callback)
        }
    }

    fun remove(callback: T) {
        lock.withLock {
            pending.remove(callback)
        }
    }
}
