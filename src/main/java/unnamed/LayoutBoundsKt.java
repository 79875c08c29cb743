package unnamed;

import androidx.compose.ui.layout.LayoutCoordinates;

public abstract class LayoutBoundsKt {
    /**
     * Maps bounds given in the space of one coordinates into the space of another;
     * empty bounds when either of them is not available.
     */
    public static final Bounds relativeBounds(Bounds bounds, LayoutCoordinates from, LayoutCoordinates to) {
        // Both k() checks must pass before mapping. Otherwise Bounds.Companion.getZero() is
        // returned rather than a partly mapped result.
        if (from.k() && to.k()) {
            long offset = bounds.getTopLeft();
            // Only the top-left offset is mapped. The size is carried over unchanged, so any
            // scaling or rotation between the two spaces is not applied to it.
            return BoundsKt.create(to.R(CoordinatesKt.toSourceCoordinates(from), offset), bounds.getSize());
        }
        return Bounds.Companion.getZero();
    }
}
