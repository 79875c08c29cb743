/*
 * Computes a value on first read and publishes it with a compare-and-set on _value, which starts
 * at the UninitializedValue sentinel. Several threads may run the initializer at the same time,
 * but only the first result to land is kept, and every reader then gets that result. The
 * initializer is dropped after the winning set. When serialized, the instance is replaced by an
 * InitializedLazy that holds the value.
 */
package unnamed

import java.io.ObjectInputStream
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A helper wrapper to provide thread safe initialization of a [Lazy] value.
 *
 * @param initializer The initialization function to initialize the lazy value.
 */
private class AtomicLazy(initializer: () -> Any?) : Lazy<Any?>, java.io.Serializable {

    @Volatile
    private var initializer: (() -> Any?)? = initializer

    @Volatile
    private var _value: Any? = UninitializedValue

    companion object {
        private val VALUE_UPDATER: AtomicReferenceFieldUpdater<AtomicLazy, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                AtomicLazy::class.java,
                Any::class.java,
                "_value"
            )
    }

    private val finalValue: Any = UninitializedValue

    override val value: Any?
        get() {
            val currentValue: Any? = _value
            if (currentValue !== UninitializedValue) {
                return currentValue
            } else {
                val currentInitializer = initializer
                if (currentInitializer != null) {
                    val newValue = currentInitializer()
                    // Only the thread whose compare-and-set moves _value off the sentinel clears
                    // the initializer. A losing thread discards its own result.
                    if (VALUE_UPDATER.compareAndSet(this, UninitializedValue, newValue)) {
                        initializer = null
                        return newValue
                    }
                }

                // Reached when another thread's set won the race, or when the initializer was
                // already cleared. Either way, _value has left the sentinel by now.
                return _value
            }
        }

    override fun isInitialized(): Boolean {
        return _value !== UninitializedValue
    }

    override fun toString(): String {
        return if (isInitialized())
            value.toString()
        else
            "Lazy value not initialized yet."
    }

    @Throws(java.io.InvalidObjectException::class)
    private fun readObject(inputStream: ObjectInputStream) {
        // Always throws, so instances can come back only through the InitializedLazy that
        // writeReplace produces.
        throw java.io.InvalidObjectException("Deserialization is supported via proxy only")
    }

    /**
     * Serialization replacement for this instance.
     *
     * @return An already initialized lazy holding the current [value].
     */
    private fun writeReplace(): Any = InitializedLazy(this.value)
}
