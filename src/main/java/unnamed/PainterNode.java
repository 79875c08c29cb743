/*
 * Measures and draws a Painter as a Compose layout and draw modifier node. Measurement passes the
 * incoming constraints through calculateConstraints, which derives a size from the painter's
 * intrinsic size scaled by the content scale when an axis is unbounded; the four intrinsic
 * measurement overrides reuse that path. Drawing scales the painter to the node's size, shifts it
 * by the alignment offset, draws it with the stored alpha and color filter, then continues with
 * the content. Setters only store values, which take effect on the next measure or draw that reads
 * them.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.IntrinsicMeasurable;
import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.node.DrawModifierNode;
import androidx.compose.ui.node.LayoutModifierNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PainterNode extends Modifier.b implements DrawModifierNode, LayoutModifierNode {

    @NotNull
    private Painter painter;

    @NotNull
    private Alignment alignment;

    @NotNull
    private ContentScale contentScale;
    private float alpha;

    @Nullable
    private androidx.compose.ui.graphics.h colorFilter;

    public PainterNode(@NotNull Painter painter, @NotNull Alignment alignment,
                       @NotNull ContentScale contentScale, float alpha,
                       @Nullable androidx.compose.ui.graphics.h colorFilter) {
        this.painter = painter;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
    }

    /**
     * Returns zero for an empty destination. It returns the destination itself when the painter
     * has no intrinsic size or the content scale's factor has a non-finite component. Otherwise it
     * returns the adjusted source size scaled by that factor through ScaleMath.times.
     */
    private final long calculateScaledSize(long dstSize) {
        if (PackedSize.isEmpty(dstSize)) {
            return PackedSize.Companion.getZero();
        }
        long srcSize = this.painter.getIntrinsicSize_NH_jbRc();
        if (srcSize == PackedSize.Companion.getUnspecified()) {
            return dstSize;
        }
        // Missing intrinsic dimensions fall back to the destination size
        float srcWidth = PackedSize.getWidth(srcSize);
        float width = Float.isInfinite(srcWidth) || Float.isNaN(srcWidth) ? PackedSize.getWidth(dstSize) : srcWidth;
        float srcHeight = PackedSize.getHeight(srcSize);
        // For instance, an intrinsic size of NaN by 40 against a 300 by 200 destination becomes
        // 300 by 40 before the content scale is applied.
        long srcSizeAdjusted = SizeFactory.create(width,
                Float.isInfinite(srcHeight) || Float.isNaN(srcHeight) ? PackedSize.getHeight(dstSize) : srcHeight);
        long scaleFactor = this.contentScale.a(srcSizeAdjusted, dstSize);
        float scaleX = PackedScale.getScaleX(scaleFactor);
        if (Float.isInfinite(scaleX) || Float.isNaN(scaleX)) {
            return dstSize;
        }
        float scaleY = PackedScale.getScaleY(scaleFactor);
        return (Float.isInfinite(scaleY) || Float.isNaN(scaleY))
                ? dstSize
                : ScaleMath.times(scaleFactor, srcSizeAdjusted);
    }

    /**
     * Placement callback for the measure result; it hands the measured placeable to the layout
     * scope with the 0, 0 arguments and returns the unit value.
     */
    private static final Unit2 placeChild$lambda$0(androidx.compose.ui.layout.s placeable, androidx.compose.ui.layout.s.a_2 layout) {
        androidx.compose.ui.layout.s.a_2.G(layout, placeable, 0, 0, 0.0f, 4, null);
        return Unit2.INSTANCE;
    }

    /**
     * Leaves the constraints untouched when both axes are bounded. Otherwise, with a known
     * intrinsic size, it picks a destination. That is the max size when both axes are fixed and
     * one is bounded, and otherwise the intrinsic size clamped per axis, with any non-finite
     * intrinsic axis falling back to the min. It scales that destination and writes the rounded,
     * clamped result into the copy. Without an intrinsic size, fixed constraints are copied with
     * their max values, and anything else is returned unchanged.
     */
    private final long calculateConstraints(long constraints) {
        boolean hasBoundedWidth = PackedConstraints.hasBoundedWidth(constraints);
        boolean hasBoundedHeight = PackedConstraints.hasBoundedHeight(constraints);
        if (!hasBoundedWidth || !hasBoundedHeight) {
            boolean hasFixedSize = PackedConstraints.hasFixedWidth(constraints) && PackedConstraints.hasFixedHeight(constraints);
            long intrinsicSize = this.painter.getIntrinsicSize_NH_jbRc();
            if (intrinsicSize != PackedSize.Companion.getUnspecified()) {
                long dstSize;
                if (hasFixedSize && (hasBoundedWidth || hasBoundedHeight)) {
                    dstSize = SizeFactory.create(PackedConstraints.getMaxWidth(constraints), PackedConstraints.getMaxHeight(constraints));
                } else {
                    float intrinsicWidth = PackedSize.getWidth(intrinsicSize);
                    float intrinsicHeight = PackedSize.getHeight(intrinsicSize);
                    // Example: with width bounded to 0 to 300, height unbounded and a 100 by 50
                    // intrinsic size, the destination is 100 by 50, which is then scaled.
                    float dstWidth = !Float.isInfinite(intrinsicWidth) && !Float.isNaN(intrinsicWidth)
                            ? SizeConversions.constrainWidth(constraints, intrinsicWidth)
                            : PackedConstraints.getMinWidth(constraints);
                    float dstHeight = !Float.isInfinite(intrinsicHeight) && !Float.isNaN(intrinsicHeight)
                            ? SizeConversions.constrainHeight(constraints, intrinsicHeight)
                            : PackedConstraints.getMinHeight(constraints);
                    dstSize = SizeFactory.create(dstWidth, dstHeight);
                }
                long scaledSize = calculateScaledSize(dstSize);
                return PackedConstraints.copy(constraints,
                        ConstraintsFactory.constrainWidth(constraints,
                                MathUtils.roundToInt(PackedSize.getWidth(scaledSize))),
                        0,
                        ConstraintsFactory.constrainHeight(constraints,
                                MathUtils.roundToInt(PackedSize.getHeight(scaledSize))),
                        0, 10, null);
            }
            if (hasFixedSize) {
                return PackedConstraints.copy(constraints,
                        PackedConstraints.getMaxWidth(constraints), 0,
                        PackedConstraints.getMaxHeight(constraints), 0, 10, null);
            }
        }
        return constraints;
    }

    /**
     * Returns a height for the given width. With an intrinsic size, it asks the measurable through
     * O using the width allowed by calculateConstraints, scales the width by that answer, and
     * returns the larger of the scaled height and the answer, so the result never falls below the
     * measurable's own. Without an intrinsic size it forwards the width to O.
     */
    @Override
    public int C(@NotNull IntrinsicMeasureScope intrinsicMeasureScope,
                 @NotNull IntrinsicMeasurable measurable, int width) {
        if (this.painter.getIntrinsicSize_NH_jbRc() != PackedSize.Companion.getUnspecified()) {
            int intHeight = measurable.O(PackedConstraints.getMaxWidth(calculateConstraints(
                    ConstraintsFactory.create(0, width, 0, 0, 13, null))));
            long scaledSize = calculateScaledSize(SizeFactory.create(width, intHeight));
            return Math.max(MathUtils.roundToInt(PackedSize.getHeight(scaledSize)), intHeight);
        }
        return measurable.O(width);
    }

    /**
     * Same computation as C, routed through the measurable's Y call instead of O.
     */
    @Override
    public int J(@NotNull IntrinsicMeasureScope intrinsicMeasureScope,
                 @NotNull IntrinsicMeasurable measurable, int width) {
        if (this.painter.getIntrinsicSize_NH_jbRc() != PackedSize.Companion.getUnspecified()) {
            int intHeight = measurable.Y(PackedConstraints.getMaxWidth(calculateConstraints(
                    ConstraintsFactory.create(0, width, 0, 0, 13, null))));
            long scaledSize = calculateScaledSize(SizeFactory.create(width, intHeight));
            return Math.max(MathUtils.roundToInt(PackedSize.getHeight(scaledSize)), intHeight);
        }
        return measurable.Y(width);
    }

    @NotNull
    public final Painter getPainter() {
        return this.painter;
    }

    /**
     * Takes effect on the next draw, the only place alignment is read.
     */
    public final void setAlignment(@NotNull Alignment alignment) {
        this.alignment = alignment;
    }

    /**
     * Measures the child once with the adjusted constraints and builds the result from that
     * placeable's F0 and w0 values, placing it through the callback above.
     */
    @NotNull
    @Override
    public MeasureResult b(@NotNull MeasureScope measureScope, @NotNull Measurable measurable, long constraints) {
        long adjusted = calculateConstraints(constraints);
        androidx.compose.ui.layout.s placeable = measurable.i0(adjusted);
        return MeasureScope.G1(measureScope, placeable.F0(), placeable.w0(), null,
                layout -> placeChild$lambda$0(placeable, layout), 4, null);
    }

    /**
     * Read by calculateScaledSize, so a change affects both measurement and drawing from the next
     * pass.
     */
    public final void setContentScale(@NotNull ContentScale contentScale) {
        this.contentScale = contentScale;
    }

    public final void setPainter(@NotNull Painter painter) {
        this.painter = painter;
    }

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public final void setColorFilter(@Nullable androidx.compose.ui.graphics.h colorFilter) {
        this.colorFilter = colorFilter;
    }

    @Override
    public void o(@NotNull ContentDrawScope contentDrawScope) {
        // The painter is scaled against the full draw size, and the alignment positions that
        // scaled size within it.
        long srcSize = calculateScaledSize(contentDrawScope.a());
        long offset = this.alignment.a(
                SizeConversions.toIntSize(srcSize),
                SizeConversions.toIntSize(contentDrawScope.a()),
                contentDrawScope.getLayoutDirection());
        float deltaX = PlacementOffset.getX(offset);
        float deltaY = PlacementOffset.getY(offset);
        // The call two lines below passes the negated offsets, so this pair brackets only the
        // painter draw and c1() runs after both.
        contentDrawScope.S0().g().c(deltaX, deltaY);
        this.painter.draw_x_KDEd0(contentDrawScope, srcSize, this.alpha, this.colorFilter);
        contentDrawScope.S0().g().c(-deltaX, -deltaY);
        contentDrawScope.c1();
    }

    /**
     * Width counterpart of C: it builds constraints from the height, asks the measurable through
     * g0, and returns the larger of the scaled width and that answer.
     */
    @Override
    public int v(@NotNull IntrinsicMeasureScope intrinsicMeasureScope,
                 @NotNull IntrinsicMeasurable measurable, int height) {
        if (this.painter.getIntrinsicSize_NH_jbRc() != PackedSize.Companion.getUnspecified()) {
            int intWidth = measurable.g0(PackedConstraints.getMaxHeight(calculateConstraints(
                    ConstraintsFactory.create(0, 0, 0, height, 7, null))));
            long scaledSize = calculateScaledSize(SizeFactory.create(intWidth, height));
            return Math.max(MathUtils.roundToInt(PackedSize.getWidth(scaledSize)), intWidth);
        }
        return measurable.g0(height);
    }

    /**
     * Same computation as v, routed through h0.
     */
    @Override
    public int x(@NotNull IntrinsicMeasureScope intrinsicMeasureScope,
                 @NotNull IntrinsicMeasurable measurable, int height) {
        if (this.painter.getIntrinsicSize_NH_jbRc() != PackedSize.Companion.getUnspecified()) {
            int intWidth = measurable.h0(PackedConstraints.getMaxHeight(calculateConstraints(
                    ConstraintsFactory.create(0, 0, 0, height, 7, null))));
            long scaledSize = calculateScaledSize(SizeFactory.create(intWidth, height));
            return Math.max(MathUtils.roundToInt(PackedSize.getWidth(scaledSize)), intWidth);
        }
        return measurable.h0(height);
    }

    @Override
    public boolean z2() {
        return false;
    }
}
