/*
 * A Compose layout and semantics node that lets a single child exceed the viewport along one axis
 * and shifts the child by the scroll position. Measurement lifts the bound on the scrolling axis
 * and sizes the node to the constraint-capped child. It also stores the overflow and the visible
 * length in the scroll state. Placement later reads the state's value, clamps it and offsets the
 * child. Semantics expose the same state as a scroll axis range.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.IntrinsicMeasurable;
import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.LayoutModifierNode;
import androidx.compose.ui.node.SemanticsModifierNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class ScrollModifierNode extends Modifier.Node implements LayoutModifierNode, SemanticsModifierNode {
    private boolean isVertical;
    private boolean isReversed;
    /**
     * This state is shared with the creator of the node: measurement writes the max value and
     * viewport size into it, while placement and semantics read from it.
     */
    private ScrollPositionState scrollState;

    public ScrollModifierNode(ScrollPositionState scrollState, boolean isReversed, boolean isVertical) {
        this.scrollState = scrollState;
        this.isReversed = isReversed;
        this.isVertical = isVertical;
    }

    private static final float currentOffset(ScrollModifierNode scrollModifierNode) {
        return scrollModifierNode.scrollState.getValue();
    }

    private static final float maxOffset(ScrollModifierNode scrollModifierNode) {
        return scrollModifierNode.scrollState.getMaxValue();
    }

    private static final Unit2 placeScrolled(ScrollModifierNode scrollModifierNode, int maxScroll, Placeable placeable, Placeable.PlacementScope place) {
        // Clamp the current scroll position into [0, maxScroll]
        int scroll = scrollModifierNode.scrollState.getValue();
        if (scroll < 0) {
            scroll = 0;
        }
        if (scroll > maxScroll) {
            scroll = maxScroll;
        }
        // Example: with maxScroll 500 and scroll 200 the offset is -200, or -300 when reversed;
        // reversed at scroll 0 it is -500, which shows the far end of the child.
        int offset = scrollModifierNode.isReversed ? scroll - maxScroll : -scroll;
        int xOffset = scrollModifierNode.isVertical ? 0 : offset;
        int yOffset = scrollModifierNode.isVertical ? offset : 0;
        place.k0(layout -> placeChild(placeable, xOffset, yOffset, layout));
        return Unit2.INSTANCE;
    }

    private static final Unit2 placeChild(Placeable placeable, int xOffset, int yOffset, Placeable.PlacementScope layout) {
        Placeable.PlacementScope.O(layout, placeable, xOffset, yOffset, 0.0F, null, 12, null);
        return Unit2.INSTANCE;
    }

    @Override
    public int C(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        // Passes i through when vertical and Integer.MAX_VALUE otherwise; J makes the same choice,
        // while v and x invert it.
        return intrinsicMeasurable.O(this.isVertical ? i : Integer.MAX_VALUE);
    }

    @Override
    public int J(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return intrinsicMeasurable.Y(!this.isVertical ? Integer.MAX_VALUE : i);
    }

    @Override
    public void R(SemanticsPropertyReceiver semanticsPropertyReceiver) {
        SemanticsSetters.setTraversalGroup(semanticsPropertyReceiver, true);
        // isReversed is copied at this point, so a later setReversed only reaches semantics when
        // this method runs again; the offset and max are read through lambdas on each query.
        ScrollAxisRange scrollAxisRange = new ScrollAxisRange(() -> currentOffset(this), () -> maxOffset(this), this.isReversed);
        if (this.isVertical) {
            SemanticsSetters.setVerticalScrollAxisRange(semanticsPropertyReceiver, scrollAxisRange);
        } else {
            SemanticsSetters.setHorizontalScrollAxisRange(semanticsPropertyReceiver, scrollAxisRange);
        }
    }

    @Override
    public MeasureResult b(MeasureScope measureScope, Measurable measurable, long j) {
        ScrollConstraints.checkScrollableContainerConstraints(j, this.isVertical ? ScrollOrientation.Vertical : ScrollOrientation.Horizontal);
        // The child is measured with max Integer.MAX_VALUE on the scrolling axis and the incoming
        // max on the cross axis.
        int childMaxHeight = this.isVertical ? Integer.MAX_VALUE : ConstraintsUtil.getMaxHeight(j);
        Placeable placeable = measurable.i0(ConstraintsUtil.copyWithDefaults(j, 0, this.isVertical ? ConstraintsUtil.getMaxWidth(j) : Integer.MAX_VALUE, 0, childMaxHeight, 5, null));
        int width = Ranges.coerceAtMost(placeable.F0(), ConstraintsUtil.getMaxWidth(j));
        int height = Ranges.coerceAtMost(placeable.w0(), ConstraintsUtil.getMaxHeight(j));
        // Example, vertical: a child w0 of 1500 under a max height of 1000 gives height 1000 and
        // maxScroll 500; a child w0 of 800 gives 800 and 0.
        int maxScroll = placeable.w0() - height;
        int horizontalOverflow = placeable.F0() - width;
        if (!this.isVertical) {
            maxScroll = horizontalOverflow;
        }
        // The state learns its bounds here during measurement, before placement clamps against the
        // same maxScroll.
        this.scrollState.setMaxValue(maxScroll);
        this.scrollState.setViewportSize(this.isVertical ? height : width);
        // Copied into an effectively final local because maxScroll is reassigned above and the
        // placement lambda cannot capture it.
        int scrollRange = maxScroll;
        return MeasureScope.G1(measureScope, width, height, null, place -> placeScrolled(this, scrollRange, placeable, place), 4, null);
    }

    @Override
    public int v(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return intrinsicMeasurable.g0(this.isVertical ? Integer.MAX_VALUE : i);
    }

    @Override
    public int x(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return intrinsicMeasurable.h0(this.isVertical ? Integer.MAX_VALUE : i);
    }

    public final void setReversed(boolean z) {
        this.isReversed = z;
    }

    public final void setScrollState(ScrollPositionState scrollState) {
        this.scrollState = scrollState;
    }

    public final void setVertical(boolean z) {
        this.isVertical = z;
    }
}
