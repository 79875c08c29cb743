/*
 * Keeps an IntHeap as a max-heap: push sifts a new value up, and popAllEqual removes the maximum
 * together with every copy of it now at the root. A caller pushes values, checks hasItems, and
 * pops distinct maxima in descending order.
 */
package unnamed

object HeapOps {
    fun push(heap: IntHeap, value: Int) {
        // The value is skipped when it equals the current maximum or the last stored element, so
        // an immediate repeat adds nothing, though a copy deeper inside can still be added.
        if (heap.size == 0 || (heap.get(0) != value && heap.get(heap.size - 1) != value)) {
            var i = heap.size
            var parent: Int
            heap.add(value)

            while (i > 0) {
                // This gives (i - 1) / 2 for i > 0, for example i = 4 gives 5 ushr 1 minus 1,
                // which is 1.
                parent = (i + 1).ushr(1) - 1
                val value2 = heap.get(parent)
                if (value <= value2) {
                    break
                }
                heap.set(i, value2)
                i = parent
            }
            heap.set(i, value)
        }
    }

    fun asHeap(heap: IntHeap = IntHeap()) = heap
    fun hasItems(heap: IntHeap) = heap.size != 0
    fun peek(heap: IntHeap) = heap.peek()
    /**
     * Each pass moves the last element to the root, shrinks the heap by one and sifts down,
     * repeating while the new root still equals the old top.
     */
    fun popAllEqual(heap: IntHeap): Int {
        val size = heap.size
        val topValue = heap.get(0)

        do {
            heap.set(0, heap.last())
            heap.truncate(heap.size - 1)

            val length = heap.size
            // Indices at or above half are leaves, for example length 5 gives half 2, so only
            // positions 0 and 1 have children.
            val half = length ushr 1
            var position = 0

            while (position < half) {
                val leftChildIndex = ((position + 1) * 2) - 1
                var nextNode = heap.get(position)
                val leftChild = heap.get(leftChildIndex)
                val rightChildIndex = leftChildIndex + 1
                var rightChild = 0

                if (rightChildIndex < length) {
                    rightChild = heap.get(rightChildIndex)
                }

                // The larger child is swapped upward, and the right child counts only when it
                // exists.
                if (rightChildIndex < length && rightChild > leftChild) {
                    if (rightChild <= nextNode) {
                        break
                    }
                    heap.set(position, rightChild)
                    heap.set(rightChildIndex, nextNode)
                    position = rightChildIndex
                } else {
                    if (leftChild <= nextNode) {
                        break
                    }
                    heap.set(position, leftChild)
                    heap.set(leftChildIndex, nextNode)
                    position = leftChildIndex
                }
            }
        } while (heap.size != 0 && heap.get(0) == topValue)

        return topValue
    }

}
