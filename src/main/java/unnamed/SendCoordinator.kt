/*
 * Joins values from two slots and calls send once both slots are filled: first with INITIAL, then
 * on each later delivery with RECEIVER for slot 0 or OTHER for slot 1. A repeat delivery to a slot
 * suspends until the first send, and the mutex serialises storing and sending.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SendCoordinator(
    private val send: suspend (receiver: Any?, other: Any?, position: SendPosition) -> Unit
) {
    private val slotDeferreds = arrayOf(CompletableDeferred<Unit>(), CompletableDeferred<Unit>())
    private val slotValues = arrayOf<Any?>(UNSET, UNSET)
    private val lock = Mutex()
    private val completion = CompletableDeferred<Unit>()

    suspend fun deliver(slotIndex: Int, value: Any?) {
        if (slotDeferreds[slotIndex].isCompleted) {
            completion.await()
        } else {
            slotDeferreds[slotIndex].complete(Unit)
        }

        lock.withLock {
            // Checked before storing, so the call that fills the last empty slot gets INITIAL;
            // deliver(0, a), deliver(1, b), deliver(0, c) sends (a, b, INITIAL) then (c, b,
            // RECEIVER).
            val isInitial = slotValues.any { it === UNSET }
            slotValues[slotIndex] = value

            if (slotValues.none { it === UNSET }) {
                val position = when {
                    isInitial -> SendPosition.INITIAL
                    slotIndex == 0 -> SendPosition.RECEIVER
                    else -> SendPosition.OTHER
                }
                send(slotValues[0], slotValues[1], position)
                completion.complete(Unit)
            }
        }
    }
}
