/*
 * Stateless LayerSnapshotImpl whose private constructor leaves INSTANCE as its only instance.
 */
package unnamed;

import androidx.compose.ui.graphics.layer.LayerSnapshotImpl;

public final class EmptyLayerSnapshot implements LayerSnapshotImpl {
    public static final EmptyLayerSnapshot INSTANCE = new EmptyLayerSnapshot();

    private EmptyLayerSnapshot() {
    }
}
