/*
 * Computes how far an ellipsized line of an Android text Layout must be shifted when its drawn
 * extent runs past the layout's bounds. The start variant handles left-to-right lines that begin
 * left of 0, and the end variant handles right-to-left lines that end past the width. Both measure
 * the kept text from the line's outer edge to the ellipsis start, add the width of one ellipsis
 * character measured with the given Paint, and place that width in the layout according to
 * paragraph alignment. Each $default wrapper uses the layout's own paint when bit 2 of the mask is
 * set.
 */
package unnamed;

import android.graphics.Paint;
import android.text.Layout;

public abstract class EllipsisOffsets {
    // Extra left shift for an ellipsized left-to-right line whose left edge lies before 0.
    public static final float getStartEllipsisOffset(Layout layout, int lineIndex, Paint paint) {
        float abs;
        float offset;
        float lineLeft = layout.getLineLeft(lineIndex);
        // All three conditions must hold, otherwise 0 is returned: the line is ellipsized, its
        // paragraph direction is 1 (left-to-right), and its left edge is negative.
        if (TextLayoutUtilsKt.hasEllipsis(layout, lineIndex) && layout.getParagraphDirection(lineIndex) == 1 && lineLeft < 0.0f) {
            // Visible width is the x of the ellipsis start minus the negative line left, plus one
            // ellipsis glyph. For example, an ellipsis at x=100, a left edge of -20 and a glyph of
            // 10 give 130.
            float ellipsizedWidth = layout.getPrimaryHorizontal(layout.getLineStart(lineIndex) + layout.getEllipsisStart(lineIndex)) - lineLeft + paint.measureText("…");
            Layout.Alignment paragraphAlignment = layout.getParagraphAlignment(lineIndex);
            // Centered paragraphs split the leftover space evenly. Every other alignment,
            // including normal and opposite, takes all of it.
            if (paragraphAlignment == Layout.Alignment.ALIGN_CENTER) {
                abs = Math.abs(lineLeft);
                offset = (layout.getWidth() - ellipsizedWidth) / 2.0f;
            } else {
                abs = Math.abs(lineLeft);
                offset = layout.getWidth() - ellipsizedWidth;
            }
            // Example: left -20, width 200, visible 150. Centered gives 20 + 25 = 45; otherwise 20
            // + 50 = 70.
            return abs + offset;
        }
        return 0.0f;
    }

    public static float getStartEllipsisOffset$default(Layout layout, int lineIndex, Paint paint, int mask, Object marker) {
        return getStartEllipsisOffset(layout, lineIndex, (mask & 2) != 0 ? layout.getPaint() : paint);
    }

    // Shift for an ellipsized right-to-left line whose right edge lies beyond the layout width.
    public static final float getEndEllipsisOffset(Layout layout, int lineIndex, Paint paint) {
        float width;
        float lineRight;
        if (TextLayoutUtilsKt.hasEllipsis(layout, lineIndex)) {
            int paragraphDirection = layout.getParagraphDirection(lineIndex);
            // Only right-to-left lines (direction -1) whose right edge overshoots the layout width
            // are shifted. Any other line gets 0.
            if (paragraphDirection == -1 && layout.getWidth() < layout.getLineRight(lineIndex)) {
                float primaryHorizontal = layout.getPrimaryHorizontal(layout.getLineStart(lineIndex) + layout.getEllipsisStart(lineIndex));
                // Visible width runs from the ellipsis start x to the line's right edge, plus one
                // ellipsis glyph measured with paint.
                float ellipsizedWidth = layout.getLineRight(lineIndex) - primaryHorizontal + paint.measureText("…");
                Layout.Alignment paragraphAlignment = layout.getParagraphAlignment(lineIndex);
                if (paragraphAlignment == Layout.Alignment.ALIGN_CENTER) {
                    width = layout.getWidth() - layout.getLineRight(lineIndex);
                    lineRight = (layout.getWidth() - ellipsizedWidth) / 2.0f;
                } else {
                    width = layout.getWidth() - layout.getLineRight(lineIndex);
                    lineRight = layout.getWidth() - ellipsizedWidth;
                }
                // The result is normally negative. Width 200, line right 230 and visible 150 give
                // -30 - 50 = -80, or -30 - 25 = -55 when centered.
                return width - lineRight;
            }
        }
        return 0.0f;
    }

    public static float getEndEllipsisOffset$default(Layout layout, int lineIndex, Paint paint, int mask, Object marker) {
        // Uses the same paint fallback as the start wrapper; the marker argument is not read.
        return getEndEllipsisOffset(layout, lineIndex, (mask & 2) != 0 ? layout.getPaint() : paint);
    }
}
