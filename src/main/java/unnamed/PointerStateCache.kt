/*
 * Builds per-pointer change records for each touch batch: buildDiff looks up each pointer's cached
 * entry to supply its previous timestamp, position and down state, then overwrites or drops that
 * entry, so batches must be passed in order, and clear() forgets every pointer.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PositionCalculator

/**
 * Remembers the last uptime, screen position and pressed state of every pointer that is down,
 * so that the next batch can report each pointer's previous values.
 */
internal class PointerStateCache {
    private val cache = LongKeyedMap<CacheEntry>()

    fun clear() {
        cache.clear()
    }

    fun buildDiff(batch: TouchEventBatch, calculator: PositionCalculator): PointerEventChanges {
        val recoveredById = LongKeyedMap<PointerChange>(batch.pointers.size)
        for (pointer in batch.pointers) {
            val cached = cache.get(pointer.id)

            val previousEventTimestamp: Long
            val previousIsDown = cached?.down ?: false
            // A pointer with no cache entry reports its current uptime and position as its
            // previous ones and counts as not previously down, so it shows no movement; cached
            // positions are screen coordinates and are mapped to local ones here.
            val previousPosition = if (cached == null) {
                previousEventTimestamp = pointer.uptime
                pointer.position
            } else {
                previousEventTimestamp = cached.timestamp
                calculator.screenToLocal(cached.position)
            }

            recoveredById.put(
                pointer.id,
                PointerChange(
                    pointer.id,
                    pointer.uptime,
                    pointer.position,
                    pointer.down,
                    pointer.pressure,
                    previousEventTimestamp,
                    previousPosition,
                    previousIsDown,
                    false,
                    pointer.type,
                    pointer.historical,
                    pointer.scrollDelta,
                    pointer.originalPosition,
                ),
            )

            // Only pointers still down stay cached; a released pointer's entry is removed, so its
            // next appearance is treated as new.
            if (pointer.down) {
                cache.put(pointer.id, CacheEntry(pointer.uptime, pointer.screenPosition, pointer.down))
            } else {
                cache.remove(pointer.id)
            }
        }
        return PointerEventChanges(recoveredById, batch)
    }

    private class CacheEntry(
        val timestamp: Long,
        val position: Offset,
        val down: Boolean,
    )
}
