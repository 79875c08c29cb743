/*
 * Creates threads named from a fixed prefix plus a running number.
 */
package unnamed

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory private constructor(
    private val prefix: String
) : ThreadFactory {
    /**
     * Atomic getAndIncrement gives concurrent calls distinct numbers, starting at 1.
     */
    private val threadCounter = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread {
        val threadName = ThreadNames.nameFor(prefix, threadCounter.getAndIncrement())
        return Thread(runnable, threadName)
    }

    companion object Factory {
        fun forTag(tag: String): NamedThreadFactory = NamedThreadFactory(tag)
    }
}
