/*
 * Shared stateless measure policy that ignores its children and sizes the node to zero on each
 * axis the constraints leave open.
 */
package unnamed;

import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

import java.util.List;

final class EmptyMeasurePolicy implements MeasurePolicy {
    public static final EmptyMeasurePolicy INSTANCE = new EmptyMeasurePolicy();

    private EmptyMeasurePolicy() {
    }

    // Takes the maximum size only where it is fixed, otherwise zero, and places nothing.
    @Override
    public MeasureResult measure(MeasureScope measureScope, List list, long constraints) {
        // Each axis is decided alone: a fixed width of 100 with a loose height gives 100 by 0. The
        // children in list are never measured or placed.
        return MeasureScope.G1(measureScope, ConstraintsUtils.hasFixedWidth(constraints) ? ConstraintsUtils.getMaxWidth(constraints) : 0, ConstraintsUtils.hasFixedHeight(constraints) ? ConstraintsUtils.getMaxHeight(constraints) : 0, null, scope -> returnUnit(scope), 4, null);
    }

    /**
     * Placement callback for measure; it places nothing and only returns the unit value.
     */
    private static final Unit2 returnUnit(Placeable.PlacementScope scope) {
        return Unit2.INSTANCE;
    }
}
