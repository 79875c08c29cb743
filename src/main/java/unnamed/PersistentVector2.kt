/*
 * Holds an immutable list of more than 32 elements as a trie of 32-slot arrays under root, plus a
 * tail array for the last elements. Reads go through leafFor, which returns the tail for indexes
 * at or past the tail offset and otherwise walks down from root by shift. builder and listIterator
 * pass the same arrays on.
 */
package unnamed

import kotlinx.collections.immutable.PersistentList

internal class PersistentVector2<E>(
    private val root: Array<Any?>,
    private val tail: Array<Any?>,
    size: Int,
    private val shift: Int
) : AbstractPersistentList<E>(), PersistentList<E> {

    override val size: Int

    init {
        // Lists of 32 or fewer elements are rejected. The elements past the tail offset must fit
        // in the tail, whose capacity is capped at 32.
        require(size > 32) { "Trie-based persistent vector should have at least 33 elements, got $size" }
        Preconditions2.accept(size - TrieUtils.tailOffsetOf(size) <= tail.size.coerceAtMost(32))
        this.size = size
    }

    @Suppress("UNCHECKED_CAST")
    private fun leafFor(index: Int): Array<Any?> {
        if (tailOffset() <= index)
            return tail  // last element leaf

        var node = root
        var level = shift
        while (level > 0) {
            // Each level uses 5 bits of the index, so the loop ends at level 0 with node as the
            // leaf.
            node = node[TrieUtils.indexAt(index, level)] as Array<Any?>
            level -= 5
        }
        return node
    }

    private fun tailOffset() = TrieUtils.tailOffsetOf(size)

    // ############## List implementations ##############

    @Suppress("UNCHECKED_CAST")
    override operator fun get(index: Int): E {
        IndexChecks.checkElementIndex(index, size)
        // The low 5 bits give the slot within the 32-slot leaf; for example, index 70 gives slot
        // 6.
        return leafFor(index)[index and 0x1f] as E
    }

    override fun builder(): PersistentVectorBuilder<E> =
        PersistentVectorBuilder(this, root, tail, shift)

    override fun listIterator(index: Int): ListIterator<E> {
        IndexChecks.checkPositionIndex(index, size)
        return PersistentVectorIterator(root, tail, index, size, shift / 5 + 1)
    }
}
