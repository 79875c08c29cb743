/*
 * A fixed-capacity last-in, first-out pool of instances: release pushes onto an array-backed stack
 * and acquire pops the most recently released one. The capacity is set in init, which rejects
 * sizes of zero or below.
 */
package unnamed

import androidx.core.util.Pools

internal open class SimpleObjectPool<T : Any> constructor(maxPoolSize: Int) : Pools.Pool<T> {
    private val items: Array<Any?>
    private var size = 0

    private fun contains(instance: T): Boolean {
        for (index in 0 until size) {
            if (items[index] === instance) {
                return true
            }
        }

        return false
    }

    /**
     * The identity scan makes each release linear in size, and releasing an instance already
     * pooled throws. Example with capacity 2: release a, then release b, then release c returns
     * false and c is not kept.
     */
    override fun release(instance: T): Boolean {
        if (contains(instance)) {
            throw IllegalStateException("Already in the pool!")
        } else {
            val poolSize = size
            val pooled = items
            if (poolSize < pooled.size) {
                pooled[poolSize] = instance
                ++size
                return true
            } else {
                return false
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        if (size > 0) {
            val lastIndex = size - 1
            val instance = items[lastIndex] as T
            // Clearing the slot drops the pool's reference to the handed-out instance.
            items[lastIndex] = null
            --size
            return instance
        } else {
            return null
        }
    }

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        } else {
            items = arrayOfNulls(maxPoolSize)
        }
    }
}
