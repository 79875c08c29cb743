/*
 * Holds a layout root node, its outer semantics modifier, a map of SemanticsInfo keyed by int id,
 * and a list of SemanticsListener objects. Lookups cast the map entry to SemanticsInfo, and the
 * root node itself serves as the root info. createRootSemanticsNode builds a new node with a
 * fresh, empty config on every call. notifyListeners passes a change, together with the previous
 * config, to each listener in list order.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.semantics.SemanticsInfo;
import androidx.compose.ui.semantics.SemanticsListener;

public final class SemanticsHolder {
    private final LayoutNode rootNode;
    private final OuterSemanticsModifier outerModifier;
    private final IntKeyedMap nodes;
    private final MutableObjList listeners;

    public SemanticsHolder(LayoutNode rootNode, OuterSemanticsModifier outerModifier, IntKeyedMap nodes) {
        this.rootNode = rootNode;
        this.outerModifier = outerModifier;
        this.nodes = nodes;
        // The listener list starts with capacity 2.
        this.listeners = new MutableObjList(2);
    }

    public final SemanticsInfo getSemanticsInfo(int id) {
        return (SemanticsInfo)this.nodes.get(id);
    }

    public final MutableObjList getListeners() {
        return this.listeners;
    }

    public final SemanticsInfo getRootInfo() {
        return this.rootNode;
    }

    public final SemanticsTreeNode createRootSemanticsNode() {
        OuterSemanticsModifier modifier = this.outerModifier;
        LayoutNode node = this.rootNode;
        SemanticsConfig config = new SemanticsConfig();
        return new SemanticsTreeNode(modifier, false, node, config);
    }

    public final void notifyListeners(SemanticsInfo semanticsInfo, SemanticsConfig previousConfig) {
        ObjList list = this.listeners;
        // The backing array and the size are read once before the loop, and the loop stops at that
        // saved size.
        Object[] content = list.content;
        int size = list.size;
        for (int i = 0; i < size; ++i) {
            ((SemanticsListener)content[i]).onSemanticsChanged(semanticsInfo, previousConfig);
        }
    }
}
