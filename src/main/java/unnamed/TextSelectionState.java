/*
 * Holds the state needed to map pointer positions onto laid-out text. That state is a layout
 * holder that measures text, the container, decoration and text coordinates, a handle size and a
 * bring-into-view requester. updateSelection feeds new inputs to the holder, and measure lays the
 * text out through it. measure then gives the onBringIntoView callback, when one is set, the
 * density and a function that reads the holder's value. Offsets pass through toVisibleOffset and
 * TextOffsets.toTextLayoutOffset before the layout result is asked for a character index or a
 * line.
 */
package unnamed;

import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextSelectionState {
    private Function2 onBringIntoView;
    /**
     * layoutHolder and state both refer to the one holder created here, so layoutResultOf and
     * getLayoutResult read the same value.
     */
    private LayoutHolder layoutHolder = new LayoutHolder();
    private final LayoutHolder state = layoutHolder;
    private final MutableState containerCoordinates = androidx.compose.runtime.g0.f(null, androidx.compose.runtime.g0.h());
    private final MutableState decorationCoordinates = androidx.compose.runtime.g0.f(null, androidx.compose.runtime.g0.h());
    private final MutableState textCoordinates = androidx.compose.runtime.g0.f(null, androidx.compose.runtime.g0.h());
    /**
     * Starts at 0 dp; the value is stored boxed and unboxed by getHandleSize.
     */
    private final MutableState handleSize = androidx.compose.runtime.g0.g(Dp.box(Dp.create(0)), null, 2, null);
    private final BringIntoViewRequester bringIntoViewRequester = BringIntoViewRequesters.create();

    public static int getOffsetToIndex$default(TextSelectionState selection, long offset, boolean convertToVisibleOffset,
            int mask, Object unused) {
        // Bit 2 of mask forces convertToVisibleOffset to true. Mask 2 gives true whatever was
        // passed, while mask 0 keeps the argument.
        return selection.getOffsetToIndex(offset, (mask & 2) != 0 ? true : convertToVisibleOffset);
    }

    private static final TextLayoutResult layoutResultOf(TextSelectionState selection) {
        return (TextLayoutResult) selection.layoutHolder.getValue();
    }

    /**
     * Coerces the offset into the text's bounds as seen from the container; the bounds are empty when the
     * container is missing or detached.
     */
    public final long toVisibleOffset(long offset) {
        LayoutCoordinates container = getContainerCoordinates();
        // The bounds fall back to the zero rect when there is no container, when k() is false on
        // the container, when there are no text coordinates, or when LayoutCoordinates.x returns
        // null.
        LayoutRect visibleBounds;
        if (container != null) {
            if (container.k()) {
                LayoutCoordinates text = getTextCoordinates();
                visibleBounds = null;
                if (text != null) {
                    visibleBounds = LayoutCoordinates.x(text, container, false, 2, null);
                }
            } else {
                visibleBounds = LayoutRect.Companion.getZero();
            }
            if (visibleBounds == null) {
                visibleBounds = LayoutRect.Companion.getZero();
            }
        } else {
            visibleBounds = LayoutRect.Companion.getZero();
        }
        return TextOffsets.coerceIn(offset, visibleBounds);
    }

    public final BringIntoViewRequester getBringIntoViewRequester() {
        return this.bringIntoViewRequester;
    }

    public final LayoutCoordinates getDecorationCoordinates() {
        return (LayoutCoordinates) this.decorationCoordinates.getValue();
    }

    public final LayoutCoordinates getTextCoordinates() {
        return (LayoutCoordinates) this.textCoordinates.getValue();
    }

    public final TextLayoutResult getLayoutResult() {
        return (TextLayoutResult) this.state.getValue();
    }

    public final float getHandleSize() {
        return ((Dp) this.handleSize.getValue()).unbox();
    }

    public final int getOffsetToIndex(long offset, boolean convertToVisibleOffset) {
        TextLayoutResult layoutResult = getLayoutResult();
        // -1 means no layout result is available, so callers must check for it before using the
        // value as an index.
        if (layoutResult == null) {
            return -1;
        }
        return layoutResult.getOffsetForPosition(
                TextOffsets.toTextLayoutOffset(this, convertToVisibleOffset ? toVisibleOffset(offset) : offset));
    }

    public final LayoutCoordinates getContainerCoordinates() {
        return (LayoutCoordinates) this.containerCoordinates.getValue();
    }

    public final boolean isOffsetVisible(long offset) {
        TextLayoutResult layoutResult = getLayoutResult();
        if (layoutResult == null) {
            return false;
        }
        long layoutCoordinatesOffset = TextOffsets.toTextLayoutOffset(this, toVisibleOffset(offset));
        // low 32 bits hold y, high 32 bits hold x
        int line = layoutResult.getLineForVerticalPosition(
                Float.intBitsToFloat((int) (0xffffffffL & layoutCoordinatesOffset)));
        int xBits = (int) (layoutCoordinatesOffset >> 32);
        // The offset counts as visible only if x lies within the line's left and right edges, both
        // inclusive. For a line spanning 10 to 90, for example, x 90 counts and x 90.5 does not.
        return Float.intBitsToFloat(xBits) >= layoutResult.getLineLeft(line)
                && Float.intBitsToFloat(xBits) <= layoutResult.getLineRight(line);
    }

    public final TextLayoutResult measure(Density density, LayoutDirection layoutDirection,
            FontFamily.Resolver fontFamilyResolver, long constraints) {
        // The callback runs after each measure and receives a function rather than a result, so it
        // reads the holder's value at the moment it calls that function.
        TextLayoutResult result = this.layoutHolder.measure(density, layoutDirection, fontFamilyResolver, constraints);
        Function2 callback = this.onBringIntoView;
        if (callback != null) {
            TextSelectionState selection = this;
            callback.invoke(density, (Function0) () -> layoutResultOf(selection));
        }
        return result;
    }

    public final void setDecorationCoordinates(LayoutCoordinates coordinates) {
        this.decorationCoordinates.setValue(coordinates);
    }

    public final void setTextCoordinates(LayoutCoordinates coordinates) {
        this.textCoordinates.setValue(coordinates);
    }

    public final void setHandleSize(float size) {
        this.handleSize.setValue(Dp.box(size));
    }

    public final void setOnBringIntoView(Function2 function) {
        this.onBringIntoView = function;
    }

    public final void setContainerCoordinates(LayoutCoordinates coordinates) {
        this.containerCoordinates.setValue(coordinates);
    }

    public final void updateSelection(TextLayoutParams params, androidx.compose.ui.text.b0 textStyle,
            boolean singleParagraph, boolean softWrap, TextInputOptions options) {
        // Only forwards the new inputs to the holder; layout happens separately in measure.
        this.layoutHolder.update(params, textStyle, singleParagraph, softWrap, options);
    }
}
