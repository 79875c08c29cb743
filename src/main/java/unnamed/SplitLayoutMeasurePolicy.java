/*
 * Measures and places two groups of children in a box the size of the incoming constraints.
 * Children without ParentDataMarker parent data are fitted into rectangles from the trailingSlots
 * provider, one rectangle per child by index. Marked children are paired with offsets through
 * leadingSlots. The measure step builds both lists, and the placement lambda places the slot
 * children first and the marked children after them.
 */
package unnamed;

import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function0;

final class SplitLayoutMeasurePolicy implements MeasurePolicy {
    /**
     * Passed with the marked children to MeasurableLists.pairWith, whose pairs hold a placeable
     * and an optional offset provider.
     */
    private final Function0 leadingSlots;
    /**
     * Returns a list of BoundsRect, possibly null, whose entries line up by index with the
     * unmarked children.
     */
    private final Function0 trailingSlots;

    public SplitLayoutMeasurePolicy(Function0 function0, Function0 function02) {
        this.leadingSlots = function0;
        this.trailingSlots = function02;
    }

    private static final Unit2 placeChildren(List slotPlaceables, List markedPlaceables, Placeable.PlacementScope placeScope) {
        int i = 0;
        if (slotPlaceables != null) {
            int size = ((Collection) slotPlaceables).size();
            for (int i1 = 0; i1 < size; i1++) {
                Pair pair = (Pair) slotPlaceables.get(i1);
                Placeable.PlacementScope.B(placeScope, (Placeable) pair.getFirst(),
                        ((PlacementOffset) pair.getSecond()).packedValue(), 0.0F, 2, null);
            }
        }
        if (markedPlaceables != null) {
            int size = ((Collection) markedPlaceables).size();
            for (; i < size; i++) {
                Pair pair = (Pair) markedPlaceables.get(i);
                Placeable placeable = (Placeable) pair.getFirst();
                Function0 offsetProvider = (Function0) pair.getSecond();
                // A null offset provider places the child at the zero offset. Otherwise the
                // provider is called during placement, so the offset is read at that time.
                Placeable.PlacementScope.B(placeScope, placeable,
                        offsetProvider != null ? ((PlacementOffset) offsetProvider.invoke()).packedValue()
                                : PlacementOffset.Companion.getZero(),
                        0.0F, 2, null);
            }
        }
        return Unit2.INSTANCE;
    }

    @Override
    public MeasureResult g(MeasureScope measureScope, List measurables, long constraints) {
        int size = measurables.size();
        ArrayList slotMeasurables = new ArrayList<>(size);
        Collection collection = (Collection) measurables;
        int size1 = collection.size();
        for (int i = 0; i < size1; i++) {
            Object item = measurables.get(i);
            if (!(((Measurable) item).getParentData() instanceof ParentDataMarker)) {
                slotMeasurables.add(item);
            }
        }
        // Index i selects both the rectangle and the unmarked child, so there must be at least as
        // many unmarked children as rectangles. A null rectangle skips its child, and children
        // past the last rectangle are neither measured nor placed.
        List slotBounds = (List) trailingSlots.invoke();
        List slotPlaceables;
        if (slotBounds != null) {
            int boundsSize = slotBounds.size();
            slotPlaceables = new ArrayList<>(boundsSize);
            int boundsCount = ((Collection) slotBounds).size();
            for (int i = 0; i < boundsCount; i++) {
                BoundsRect slot = (BoundsRect) slotBounds.get(i);
                Pair pair;
                if (slot != null) {
                    // Each child is bounded by its rectangle, with the size floored: a 120.7 by
                    // 40.2 rectangle allows at most 120 by 40.
                    Placeable placeable = ((Measurable) slotMeasurables.get(i))
                            .i0(ConstraintsFactory.create(0, (int) (float) Math.floor(slot.getRight() - slot.getLeft()), 0,
                            (int) (float) Math.floor(slot.getBottom() - slot.getTop()), 5, null));
                    // Position rounds instead: left 10.6 and top 3.2 become x 11 and y 3, packed
                    // as (11L << 32) | 3.
                    int left = Math.round(slot.getLeft());
                    // x goes into the high 32 bits, y into the low 32 bits.
                    PlacementOffset offset = PlacementOffset.box(
                            PlacementOffset.pack(Math.round(slot.getTop()) & 0xffffffffL | (long) left << 32));
                    pair = new Pair(placeable, offset);
                } else {
                    pair = null;
                }
                if (pair != null) {
                    slotPlaceables.add(pair);
                }
            }
        } else {
            slotPlaceables = null;
        }
        int size2 = measurables.size();
        ArrayList markedMeasurables = new ArrayList<>(size2);
        int size3 = collection.size();
        for (int i = 0; i < size3; i++) {
            Object item = measurables.get(i);
            if (((Measurable) item).getParentData() instanceof ParentDataMarker) {
                markedMeasurables.add(item);
            }
        }
        List markedPlaceables = MeasurableLists.pairWith(markedMeasurables, leadingSlots);
        // The layout takes the width and height read from the constraints. slotPlaceables is null
        // when trailingSlots returned null, and placement then skips that group.
        return MeasureScope.G1(measureScope, PackedConstraints.width(constraints), PackedConstraints.height(constraints), null,
                placeScope -> placeChildren(slotPlaceables, markedPlaceables, (Placeable.PlacementScope) placeScope), 4, null);
    }
}
