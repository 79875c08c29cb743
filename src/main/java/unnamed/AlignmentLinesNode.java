/*
 * Adapts an AlignmentLinesOwner to the AlignmentLinesNodeBase hooks and passes null as the base's
 * second constructor argument. Each override takes a NodeCoordinator and forwards to it: G3 for
 * positions (with false and 2), q1().j() for the line map, and J for a single line.
 */
package unnamed;

import androidx.compose.ui.node.AlignmentLinesOwner;
import androidx.compose.ui.node.NodeCoordinator;

import java.util.Map;

public final class AlignmentLinesNode extends AlignmentLinesNodeBase {
    public AlignmentLinesNode(AlignmentLinesOwner alignmentLinesOwner) {
        super(alignmentLinesOwner, null);
    }

    @Override
    protected long calculateAlignmentLine(NodeCoordinator nodeCoordinator, long position) {
        return NodeCoordinator.G3(nodeCoordinator, position, false, 2, null);
    }

    @Override
    protected Map getAlignmentLines(NodeCoordinator nodeCoordinator) {
        return nodeCoordinator.q1().j();
    }

    @Override
    protected int calculateAlignmentLinePosition(NodeCoordinator nodeCoordinator, LayoutAlignmentLine alignmentLine) {
        return nodeCoordinator.J(alignmentLine);
    }
}
