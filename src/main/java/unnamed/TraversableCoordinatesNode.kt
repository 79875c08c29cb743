package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.TraversableNode

internal class TraversableCoordinatesNode(
    private var onPositioned: (LayoutCoordinates) -> Unit
) : Modifier.Node(), TraversableNode {

    /**
     * With the companion as key, only nodes of this class match when walking up to an ancestor.
     */
    override val traverseKey: Any = Companion

    // Notifies this node, then passes the coordinates on to the nearest ancestor of the same kind
    fun notifyPositioned(coordinates: LayoutCoordinates) {
        onPositioned(coordinates)
        traversableParent()?.notifyPositioned(coordinates)
    }

    companion object

}
