/*
 * Static helpers that resolve a LayoutModifierNode to its layout node, or to its coordinator for
 * kind mask 2, and call one method on it.
 */
package unnamed;

import androidx.compose.ui.node.LayoutModifierNode;

public abstract class LayoutModifierNodeKt {
    public static final void forceRemeasure(LayoutModifierNode node) {
        // Only forceRemeasure goes through the coordinator lookup with NodeKindMasks.of(2); every
        // other helper uses requireLayoutNode.
        NodeLookup.requireCoordinator(node, NodeKindMasks.of(2)).c3();
    }

    public static final void requestLayout(LayoutModifierNode node) {
        NodeLookup.requireLayoutNode(node).Q0();
    }

    public static final void requestRemeasure(LayoutModifierNode node) {
        androidx.compose.ui.node.g.G1(NodeLookup.requireLayoutNode(node), false, 1, null);
    }

    public static final void invalidateLayout(LayoutModifierNode node) {
        NodeLookup.requireLayoutNode(node).f();
    }

    public static final void invalidateDrawAndLayout(LayoutModifierNode node) {
        androidx.compose.ui.node.g.I1(NodeLookup.requireLayoutNode(node), false, false, false, 7, null);
    }
}
