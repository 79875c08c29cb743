/*
 * Compose modifier node that supplies semantics from a stored block, either during a normal
 * applySemantics pass or directly through enableSemantics. enableSemantics marks the node cleared,
 * runs the block on the given receiver and invalidates semantics. While the node is cleared,
 * applySemantics does nothing, until disableSemantics resets the flag and invalidates again.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.SemanticsModifierNode;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class ClearAndSetSemanticsNode extends Modifier.Node implements TraversableNode, SemanticsModifierNode {
    private final Object key;
    /**
     * Set only by enableSemantics and reset only by disableSemantics, and read by applySemantics.
     */
    private boolean cleared;
    private Function1 semanticsBlock;

    public ClearAndSetSemanticsNode(Function1 semanticsBlock) {
        this.semanticsBlock = semanticsBlock;
        this.key = NodeKeys.TRAVERSE_KEY;
    }

    @Override
    public boolean a1() {
        return true;
    }

    public final void enableSemantics(SemanticsPropertyReceiver receiver) {
        cleared = true;
        semanticsBlock.invoke(receiver);
        SemanticsInvalidator.invalidate(this);
    }

    public final void disableSemantics() {
        cleared = false;
        SemanticsInvalidator.invalidate(this);
    }

    /**
     * Only swaps the block and does not invalidate, so the new block takes effect on the next
     * semantics pass or enableSemantics call.
     */
    public final void setSemanticsBlock(Function1 semanticsBlock) {
        this.semanticsBlock = semanticsBlock;
    }

    @Override
    public Object getTraverseKey() {
        return this.key;
    }

    // Skipped while the block has been applied through enableSemantics.
    @Override
    public void applySemantics(SemanticsPropertyReceiver receiver) {
        if (!cleared) {
            semanticsBlock.invoke(receiver);
        }
    }
}
