package unnamed

import androidx.compose.ui.node.g

/**
 * Queue of nodes that is dispatched in descending order of [g.P], ties broken by hash code.
 */
internal class NodeStack {
    /**
     * Reusable buffer for [dispatchDirtyNodes].
     */
    private var scratch: Array<g?>? = null

    private val queue = ObjectVector(
        arrayOfNulls<g>(16),
        0
    )

    /**
     * Returns whether the queue holds any node.
     */
    fun isNotEmpty(): Boolean {
        return queue.size() != 0
    }

    /**
     * Adds the [node] to the queue and marks it.
     */
    fun enqueue(node: g) {
        // Nodes whose R() is 0 or less are never queued or marked.
        if (node.R() > 0) {
            queue.add(node)
            node.T1(true)
        }
    }

    /**
     * Clears the queue and adds the [node].
     */
    fun resetAndEnqueue(node: g) {
        if (node.R() > 0) {
            queue.clear()
            queue.add(node)
            node.T1(true)
        }
    }

    /**
     * Removes the [node] from the queue.
     */
    fun removeNode(node: g) {
        queue.remove(node)
    }

    /**
     * Sorts and empties the queue, then handles each queued node from the last to the first.
     */
    fun dispatchDirtyNodes() {
        // After sorting, the highest P() comes first. The backward loop below therefore handles
        // the lowest P() first.
        queue.sortWith(NodeComparator)
        val startSize = queue.size()
        var scratchBuffer = scratch
        // If the scratch buffer is missing or too small, create a larger one.
        if (scratchBuffer == null || scratchBuffer.size < startSize) {
            // The buffer holds at least 16 slots, so small queues do not reallocate it.
            scratchBuffer = arrayOfNulls(maxOf(16, queue.size()))
        }
        // The field is emptied during dispatch, so a nested call allocates its own array instead
        // of sharing this one.
        scratch = null

        // Copy the sorted nodes from the queue to the scratch array.
        for (index in 0..<startSize) {
            scratchBuffer[index] = queue.content[index]
        }
        // Nodes enqueued while dispatching stay queued for the next call.
        queue.clear()
        for (index in startSize - 1 downTo 0) {
            val node = scratchBuffer[index]!!
            // Nodes whose r0() is false leave the queue without being handled.
            if (node.r0()) {
                clearSubtreeFlags(node)
            }
            // make sure we release nodes from the array as we're finished with them
            scratchBuffer[index] = null
        }
        scratch = scratchBuffer
    }

    /**
     * Calls [g.E] on the [node] and clears its mark, then does the same for its children.
     */
    private fun clearSubtreeFlags(node: g) {
        // Recursion stops at nodes whose R() is 0 or less, and their children are skipped too.
        if (node.R() > 0) {
            node.E()
            node.T1(false)
            val children = node.I0()
            val content = children.content
            val size = children.size()
            for (childIndex in 0..<size) {
                clearSubtreeFlags(content[childIndex] as g)
            }
        }
    }

    companion object {

        const val MAX_DEPTH = 8
    }

    private object NodeComparator : Comparator<g> {
        override fun compare(o1: g, o2: g): Int {
            // The hash code breaks ties between equal P() values. Nodes with equal hashes still
            // compare as 0.
            return o2.P().compareTo(o1.P()).let {
                if (it != 0) it
                else o1.hashCode().compareTo(o2.hashCode())
            }
        }
    }
}
