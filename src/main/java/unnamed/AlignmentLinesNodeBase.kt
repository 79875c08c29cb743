package unnamed

import androidx.compose.ui.node.AlignmentLinesOwner
import androidx.compose.ui.node.NodeCoordinator
import kotlin.math.roundToInt

private typealias AlignmentLinesMap = Map<AlignmentLine, Int>

internal sealed class AlignmentLinesNodeBase(
    val layoutOwner: AlignmentLinesOwner
) {
    /**
     * Whether the alignment lines have to be recalculated. Set by [markForUpdate] and
     * [reset], cleared by [recalculate].
     */
    var valid = true
    /**
     * The alignment lines calculated by the last [recalculate] for this node and its children.
     */
    private val alignmentLines: MutableMap<AlignmentLine, Int> = HashMap()
    var verticalDirty = false
    var childVerticalDirty = false

    var horizontalDirty = false

    var childHorizontalDirty = false

    /** Whether this layout itself is dirty (instead of one of its children). */
    var selfDirty = false
    /* The owner whose alignment lines are queried, as resolved by [resolveOwner]. */
    private var owner: AlignmentLinesOwner? = null


    /**
     * Whether any dirty flag other than [horizontalDirty] is set.
     */
    val isAnyDirty: Boolean
        get() = verticalDirty || childVerticalDirty || childHorizontalDirty ||
                selfDirty

    /**
     * Returns whether there is a new [owner] to use for
     * this [AlignmentLinesOwner].
     */
    val hasPendingOwner: Boolean
        get() {
        // Reading this property updates owner as a side effect.
        resolveOwner()
        return owner != null
    }

    /**
     * Returns the alignment lines calculated by the last [recalculate].
     */
    fun calculatedAlignmentLines(): Map<AlignmentLine, Int> = alignmentLines

    /**
     * Marks the alignment lines as dirty and notifies the parent owner.
     */
    fun markForUpdate() {
        // Here true means the lines must be recalculated; only recalculate sets it back to false.
        valid = true
        val layoutDelegate = layoutOwner.T()
                ?: // If we don't currently have a parent owner, we don't need to notify anyone
                return
        if (verticalDirty) {
            layoutDelegate.N()
        } else if (childVerticalDirty || horizontalDirty) {
            layoutDelegate.requestLayout()
        }
        if (childHorizontalDirty) {
            layoutOwner.N()
        }
        if (selfDirty) {
            layoutOwner.requestLayout()
        }
        // Recurses up the parent chain and stops where T() returns null.
        layoutDelegate.j().markForUpdate()
    }

    /**
     * Recalculates the alignment lines for this layout.
     */
    fun recalculate() {
        val linesMap = alignmentLines
        // Cleared first so lines from children no longer present are dropped; propagateAlignment
        // merges into this same map.
        linesMap.clear()
        layoutOwner.k0 { coordinator ->
            if (coordinator.v()) {
                if (coordinator.j().valid) {
                    coordinator.V()
                }
                for ((line, value) in coordinator.j().alignmentLines) {
                    propagateAlignment(line, value, coordinator.e0())
                }
                // We don't want to look at the inner-most child again.
                var inner = coordinator.e0().T2()!!
                // Every coordinator met before this owner's e0() contributes its own lines as
                // well.
                while (inner != layoutOwner.e0()) {
                    for (line in inner.getLinesOf().keys) {
                        propagateAlignment(
                            line = line,
                            linePosition = inner.calculateAlignment(line),
                            coordinator = inner
                        )
                    }
                    inner = inner.T2()!!
                }
            }
        }
        // Add the lines provided by this owner's own inner coordinator.
        linesMap.putAll(layoutOwner.e0().getLinesOf())
        valid = false
    }

    /**
     * Reset the dirty alignment lines for reuse.
     */
    fun reset() {
        // Leaves the node needing recalculation and drops the resolved owner.
        valid = true
        verticalDirty = false
        horizontalDirty = false
        childVerticalDirty = false
        childHorizontalDirty = false
        selfDirty = false
        owner = null
    }

    /**
     * Calculates and sets [owner].
     */
    fun resolveOwner() {
        val coordinator = layoutOwner
        val newOwner =
            if (isAnyDirty) {
                coordinator
            } else {
                val layoutDelegate = coordinator.T() ?: return
                val newOwner = layoutDelegate.j().owner
                if (newOwner == null || !newOwner.j().isAnyDirty) {
                    // Keeps the current owner while it is still dirty.
                    if (owner?.j()?.isAnyDirty == true) return
                    val owner = owner
                    owner?.T()?.j()?.resolveOwner()
                    val parentDelegate = owner?.T()
                    parentDelegate?.j()?.owner
                } else {
                    newOwner
                }
            }
        owner = newOwner
    }

    protected abstract fun NodeCoordinator.calculatePosition(position: DimensionValue): DimensionValue

    protected abstract fun NodeCoordinator.getLinesOf(): AlignmentLinesMap

    protected abstract fun NodeCoordinator.calculateAlignment(line: AlignmentLine): Int

    private fun propagateAlignment(
        line: AlignmentLine,
        linePosition: Int,
        coordinator: NodeCoordinator
    ) {
        // We have to reverse map the coordinates up to this owner's inner coordinator
        var position = linePosition.toDimensionValue()
        var current = coordinator
        while (true) {
            position = current.calculatePosition(position)
            current = current.T2()!!
            if (current == layoutOwner.e0()) {
                break
            }
            // A coordinator that defines the same line replaces the mapped position with its own
            // value.
            if (line in current.getLinesOf()) {
                position = current.calculateAlignment(line).toDimensionValue()
            }
        }
        // Horizontal lines use y, others x; roundToInt rounds ties upward, e.g. 12.5 becomes 13
        // and -12.5 becomes -12.
        val positionY = if (line is HorizontalAlignmentLine) {
            position.y.roundToInt()
        } else {
            position.x.roundToInt()
        }
        // The first child to supply a line stores its value as is; later ones are merged through
        // minMain.
        alignmentLines[line] = if (line in alignmentLines) {
            line.minMain(alignmentLines.getValue(line), positionY)
        } else {
            positionY
        }
    }
}
