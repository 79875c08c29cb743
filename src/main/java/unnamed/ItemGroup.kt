/*
 * A layout group node that holds a name, padding and margin values, child groups and a list of
 * item nodes. Indexing, counting and iteration cover the items only. Equality and hashing cover
 * every constructor property, so groups built from equal values compare equal and hash alike.
 */
package unnamed

class ItemGroup(
    val name: String,
    val paddingLeft: Float,
    val paddingTop: Float,
    val paddingRight: Float,
    val paddingBottom: Float,
    val marginLeft: Float,
    val marginRight: Float,
    val marginBottom: Float,
    val children: List<ItemGroup>,
    private val items: List<ItemNode>
) : ItemNode(), Iterable<ItemNode> {

    /**
     * Counts items only, not children.
     */
    val itemCount: Int get() = items.size

    /**
     * Indexes items only and throws IndexOutOfBoundsException outside 0 until itemCount.
     */
    operator fun get(index: Int): ItemNode {
        return items[index]
    }

    override fun iterator(): Iterator<ItemNode> {
        // Delegates to the items list's iterator, so callers see the items in list order and never
        // the children.
        return object : Iterator<ItemNode> {
            private val itemIterator: Iterator<ItemNode> = items.iterator()

            override fun next(): ItemNode {
                return this.itemIterator.next()
            }

            override fun hasNext(): Boolean {
                return this.itemIterator.hasNext()
            }
        }
    }

    /**
     * Folds the fields in the same order that equals compares them, using multiplier 31, so equal
     * groups produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = result * 31 + paddingLeft.hashCode()
        result = result * 31 + paddingTop.hashCode()
        result = result * 31 + paddingRight.hashCode()
        result = result * 31 + paddingBottom.hashCode()
        result = result * 31 + marginLeft.hashCode()
        result = result * 31 + marginRight.hashCode()
        result = result * 31 + marginBottom.hashCode()
        result = result * 31 + children.hashCode()
        result = result * 31 + items.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (other !is ItemGroup) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (paddingLeft != other.paddingLeft) {
            return false
        }
        if (paddingTop != other.paddingTop) {
            return false
        }
        if (paddingRight != other.paddingRight) {
            return false
        }
        if (paddingBottom != other.paddingBottom) {
            return false
        }
        if (marginLeft != other.marginLeft) {
            return false
        }
        if (marginRight != other.marginRight) {
            return false
        }
        if (marginBottom != other.marginBottom) {
            return false
        }
        // The lists compare element by element, so child groups recurse into this equals.
        if (children != other.children) {
            return false
        }
        if (items != other.items) {
            return false
        }
        return true
    }
}
