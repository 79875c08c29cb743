/*
 * Read-only Set view that answers size, membership, emptiness, hashing and text by forwarding to
 * the ChangedObjects it wraps; each subclass supplies the iterator.
 */
package unnamed

internal abstract class ParentBackedSet(private val delegate: ChangedObjects) : Set<Any?> {

    override val size: Int
        get() = delegate.size

    override fun contains(element: Any?): Boolean {
        return delegate.contains(element)
    }

    override fun containsAll(elements: Collection<Any?>): Boolean {
        // True for an empty collection, since all finds nothing to reject.
        return elements.all { e -> delegate.contains(e)  }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal only to another view of the same runtime class that wraps an equal delegate.
        if (other == null || javaClass != other.javaClass) return false
        other as ParentBackedSet
        return delegate == other.delegate
    }

    override fun hashCode(): Int {
        return delegate.hashCode()
    }

    override fun isEmpty(): Boolean {
        return delegate.isEmpty()
    }

    override fun toString(): String = delegate.toString()
}
