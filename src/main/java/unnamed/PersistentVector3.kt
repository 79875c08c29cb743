/*
 * Stores a small immutable list directly in one array of at most 32 elements; updates copy the
 * array and return a new instance, leaving the receiver unchanged. When an add would exceed 32
 * elements, the result becomes a PersistentVectorNode built from the full 32-element array plus
 * VectorArrays.singleton of the overflowing element. A bulk add past 32 goes through a
 * PersistentVectorBuilder seeded with this array. Removals that leave nothing return the shared
 * EMPTY instance.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.ImmutableList
import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentList

/**
 * A persistent list of at most 32 elements, backed by a single array.
 */
internal class PersistentVector3<out E>(private val elements: Array<Any?>) : k2<E>(),
    ImmutableList<E> {

    override val size: Int get() = elements.size

    init {
        // Enforces the 32-element limit that the add paths rely on when choosing between this
        // class and PersistentVectorNode.
        assertCondition(elements.size <= 32)
    }

    private fun createArray(size: Int): Array<Any?> = arrayOfNulls(size)

    override fun get(index: Int): E {
        checkElementIndex(index, size)

        return elements[index] as E
    }

    override fun indexOf(element: @UnsafeVariance E): Int {
        return elements.indexOf(element)
    }

    override fun lastIndexOf(element: @UnsafeVariance E): Int {
        return elements.lastIndexOf(element)
    }

    override fun add(index: Int, element: @UnsafeVariance E): PersistentList<E> {
        checkPositionIndex(index, size)

        if (index == size) {
            return add(element)
        }

        // Example: size 5, index 2 copies elements 0..1, shifts 2..4 to 3..5, and writes the new
        // element at 2.
        if (size < 32) {
            val newElements = createArray(size + 1)
            elements.copyInto(newElements, endIndex = index)
            elements.copyInto(newElements, destinationOffset = index + 1, startIndex = index, endIndex = size)

            newElements[index] = element

            return PersistentVector3(newElements)
        }

        // At size 32 the shifted array keeps 32 slots, so the old last element falls off and is
        // carried instead into the tail of the resulting node of size 33.
        val newTail = elements.copyOf()
        elements.copyInto(newTail, destinationOffset = index + 1, startIndex = index, endIndex = size - 1)
        newTail[index] = element

        return PersistentVectorNode(
            newTail, VectorArrays.singleton(elements[31]), size + 1, 0
        )
    }


    override fun add(element: @UnsafeVariance E): PersistentList<E> {
        if (size < 32) {
            val newElements = elements.copyOf(size + 1)
            newElements[size] = element

            return PersistentVector3(newElements)
        }

        val tail = VectorArrays.singleton(element)
        return PersistentVectorNode(elements, tail, size + 1, 0)
    }

    override fun addAll(collection: Collection<@UnsafeVariance E>): PersistentList<E> {
        // Small enough unions fill a copied array in the collection's iteration order; larger ones
        // go through the builder.
        if (size + collection.size <= 32) {
            val newElements = elements.copyOf(size + collection.size)

            var i = size
            for (element in collection) {
                newElements[i++] = element
            }

            return PersistentVector3(newElements)
        }

        return builder().apply { addAll(collection) }.build()
    }

    override fun set(index: Int, element: @UnsafeVariance E): PersistentList<E> {
        checkElementIndex(index, size)

        val newElements = elements.copyOf()
        newElements[index] = element

        return PersistentVector3(newElements)
    }

    /**
     * Copies the array lazily on the first removed element, then compacts survivors to the front;
     * newElementsOffset counts kept elements. Example: [a,b,c] removing b copies at i=1, writes c
     * to slot 1, and ends at offset 2.
     */
    override fun removeAll(predicate: (E) -> Boolean): PersistentList<E> {
        var hasRemovedElement = false
        var newElements = elements
        var newElementsOffset = elements.size
        for (i in elements.indices) {
            val element = elements[i]
            if (predicate(element as E)) {
                if (!hasRemovedElement) {
                    newElements = elements.copyOf(elements.size)
                    newElementsOffset = i
                    hasRemovedElement = true
                }
            } else {
                if (hasRemovedElement) {
                    newElements[newElementsOffset++] = element
                }
            }
        }
        // No match leaves the offset at size, so the same instance is returned.
        if (newElementsOffset == size) {
            return this
        }

        if (newElementsOffset == 0) return EMPTY

        return PersistentVector3(newElements.copyOfRange(0, newElementsOffset))
    }


    override fun builder(): PersistentList.Builder<E> {
        return PersistentVectorBuilder(this, null, elements, 0)
    }

    override fun listIterator(index: Int): ListIterator<E> {
        checkPositionIndex(index, size)

        return PersistentVectorIterator(elements, index, size)
    }

    override fun removeAt(index: Int): PersistentList<E> {
        checkElementIndex(index, size)
        if (size == 1) return EMPTY

        val newElements = elements.copyOf(size - 1)
        elements.copyInto(newElements, destinationOffset = index, startIndex = index + 1, endIndex = size)
        return PersistentVector3(newElements)
    }

    companion object PersistentVectorCompanion {
        val EMPTY = PersistentVector3<Nothing>(arrayOf())
    }


}
