/*
 * Holds a short list of up to 32 elements directly in one array, with no tree above it. Reads and
 * searches go straight to the array. Adding elements either copies into a larger leaf or, once the
 * total would pass 32, hands the work to a builder started from this buffer.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

internal class PersistentVectorLeaf<E>(
    private val buffer: Array<Any?>
) : AbstractPersistentList<E>(), ImmutableList<E> {

    init {
        // Every leaf holds at most 32 elements, and the direct-copy path in addAll relies on that
        // bound.
        assertCondition(buffer.size <= 32)
    }

    override val size: Int get() = buffer.size

    override fun addAll(elements: Collection<E>): PersistentList<E> {
        if (elements.isEmpty()) return this
        // Example: a leaf of 30 plus 2 new elements makes 32 and stays a leaf, while 30 plus 5
        // takes the builder path.
        if ((size + elements.size) <= 32) {
            // copyOf pads the new tail with nulls, and the loop below then overwrites each of
            // those slots in the collection's iteration order.
            val newBuffer = buffer.copyOf(size + elements.size)
            var index = size
            for (element in elements) {
                newBuffer[index++] = element
            }
            return PersistentVectorLeaf(newBuffer)
        }
        val new = builder()
        new.addAll(elements)
        return new.build()
    }

    override fun builder(): PersistentList.Builder<E> =
        PersistentVectorBuilder(this, null, buffer, 0)

    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): E {
        checkElementIndex(index, size)
        return buffer[index] as E
    }

    override fun indexOf(element: E): Int {
        // Kotlin's Array.indexOf compares by equals and gives -1 when nothing matches, so a
        // missing element returns -1.
        return buffer.indexOf(element)
    }

    override fun lastIndexOf(element: E): Int {
        return buffer.lastIndexOf(element)
    }

    override fun listIterator(index: Int): ListIterator<E> {
        checkPositionIndex(index, size)
        @Suppress("UNCHECKED_CAST")
        return PersistentVectorIterator(buffer as Array<E>, index, size)
    }

    companion object {
        val EMPTY = PersistentVectorLeaf<Nothing>(arrayOf<Any?>())
    }
}
