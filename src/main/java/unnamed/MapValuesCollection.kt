/*
 * Presents the values of a BuilderMap as a live collection: size, lookup, iteration, clearing and
 * removal all delegate to the backing map, so changes show in both. Adding always throws
 * UnsupportedOperationException.
 */
package unnamed

class MapValuesCollection<V>(private val backing: BuilderMap<V>) : BaseMutableCollection<V>(), MutableCollection<V> {
    override val size: Int
        get() = backing.size

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: V): Boolean = backing.containsValue(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<V> = backing.valueIterator()

    override fun remove(element: V): Boolean = backing.removeValue(element)

    override fun removeAll(elements: Collection<V>): Boolean {
        // backing.checkMutable() is called before the inherited bulk removal, even when elements
        // is empty or nothing matches.
        backing.checkMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkMutable()
        return super.retainAll(elements)
    }
}
