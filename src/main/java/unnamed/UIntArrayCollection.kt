/*
 * Presents an IntArray as a Collection of UInt with indexed get and set, reinterpreting each
 * element's bits on every read and write, so 4294967295u is stored as -1. Size, lookups and
 * iteration all go straight to the wrapped array.
 */
package unnamed

@JvmInline
internal value class UIntArrayCollection internal constructor(private val storage: IntArray) : Collection<UInt> {

    /**
     * A new array holds only zero bits, so every element starts as 0u.
     */
    constructor(size: Int) : this(IntArray(size))

    operator fun get(index: Int): UInt = storage[index].toUInt()

    operator fun set(index: Int, value: UInt) {
        storage[index] = value.toInt()
    }

    override val size: Int
        get() = storage.size

    /**
     * The element is converted to the same bits as an Int, so the search matches stored values
     * exactly.
     */
    override fun contains(element: UInt): Boolean = storage.contains(element.toInt())

    // Elements that are not UInt values are never contained
    override fun containsAll(elements: Collection<UInt>): Boolean =
        (elements as Collection<*>).all { it is UInt && storage.contains(it.toInt()) }

    override fun isEmpty(): Boolean = storage.size == 0

    override operator fun iterator(): Iterator<UInt> {
        return object : Iterator<UInt> {
            private var index = 0

            override fun hasNext(): Boolean = index < storage.size

            /**
             * Past the end, this throws NoSuchElementException carrying the current index.
             */
            override fun next(): UInt {
                if (index >= storage.size) {
                    throw NoSuchElementException(index.toString())
                }
                return storage[index++].toUInt()
            }
        }
    }

    override fun toString(): String = "UIntArray(storage=" + storage.contentToString() + ")"
}
