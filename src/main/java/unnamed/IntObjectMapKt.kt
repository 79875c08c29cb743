package unnamed

import androidx.collection.IntObjectMap
import androidx.collection.MutableIntObjectMap

/** Shared empty map returned by [emptyIntObjectMap] and [intObjectMapOf]. */
private val EMPTY_MAP = MutableIntObjectMap<Any>(0)

/** Returns an empty read-only [IntObjectMap]. */
public fun <V : Any> emptyIntObjectMap(): IntObjectMap<V> = EMPTY_MAP as IntObjectMap<V>

/** Returns an empty read-only [IntObjectMap]. */
@Suppress("UNCHECKED_CAST")
public fun <V : Any> intObjectMapOf(): IntObjectMap<V> = EMPTY_MAP as IntObjectMap<V>

/** Returns a new, empty [MutableIntObjectMap]. */
public fun <V : Any> mutableIntObjectMapOf(): MutableIntObjectMap<V> = MutableIntObjectMap()

/** Returns a new [MutableIntObjectMap] holding the three given entries. */
@Suppress("NOTHING_TO_INLINE")
public inline fun <V : Any> intObjectMapOf(
    key1: Int,
    value1: V,
    key2: Int,
    value2: V,
    key3: Int,
    value3: V,
): MutableIntObjectMap<V> = mutableIntObjectMapOf<V>().apply {
    // Puts run in order, so a repeated key keeps the later value: keys 1, 1, 2 with values a, b, c
    // give 1 to b and 2 to c.
    put(key1, value1)
    put(key2, value2)
    put(key3, value3)
}
