/*
 * Fills a reusable CursorAnchorInfo.Builder from a text field's value and layout so an input
 * method can place its UI. build resets the builder, then sets the matrix and the selection. It
 * then optionally adds an insertion marker and the composing text with per-character bounds. On
 * API 33 and 34 or later it also adds editor bounds and line bounds. Layout is always queried at
 * offsets mapped through the OffsetMapping, while the builder receives the untransformed offsets.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.inputmethod.CursorAnchorInfo;

import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.input.OffsetMapping;

// Flag bits used below: 1 = has visible region, 2 = has invisible region, 4 = right-to-left.
public abstract class CursorAnchorInfoHelper {
    private static final CursorAnchorInfo.Builder addComposingCharacterBounds(CursorAnchorInfo.Builder builder, int start, int end, OffsetMapping mapping, TextLayoutResult textLayoutResult, Bounds innerTextFieldBounds) {
        int transformedStart = mapping.a(start);
        int transformedEnd = mapping.a(end);
        // All boxes for the mapped range are fetched in one call, four floats per character in the
        // order left, top, right, bottom. For a mapped range 5 to 8 this is 12 floats, and mapped
        // offset 6 reads from index 4.
        float[] boxes = new float[4 * (transformedEnd - transformedStart)];
        textLayoutResult.getMultiParagraph().fillBoundingBoxes(RangeHelper.packRange(transformedStart, transformedEnd), boxes, 0);
        while(start < end) {
            int transformedOffset = mapping.a(start);
            int index = (transformedOffset - transformedStart) * 4;
            Bounds charBounds = new Bounds(boxes[index], boxes[index + 1], boxes[index + 2], boxes[index + 3]);
            // A character gets the visible bit when it overlaps the field. It gets the invisible
            // bit when either its top-left or bottom-right corner lies outside, so a partly
            // clipped character carries both bits.
            int flags = innerTextFieldBounds.overlaps(charBounds) ? 1 : 0;
            if(!CursorAnchorInfoHelper.containsInclusive(innerTextFieldBounds, charBounds.getLeft(), charBounds.getTop()) || !CursorAnchorInfoHelper.containsInclusive(innerTextFieldBounds, charBounds.getRight(), charBounds.getBottom())) {
                flags |= 2;
            }
            if(textLayoutResult.getDirectionAt(transformedOffset) == TextDirection.Rtl) {
                flags |= 4;
            }
            builder.addCharacterBounds(start, charBounds.getLeft(), charBounds.getTop(), charBounds.getRight(), charBounds.getBottom(), flags);
            ++start;
        }
        return builder;
    }

    public static final CursorAnchorInfo build(CursorAnchorInfo.Builder builder, TextFieldValue textFieldValue, OffsetMapping mapping, TextLayoutResult textLayoutResult, Matrix matrix, Bounds innerTextFieldBounds, Bounds editorBounds, boolean includeInsertionMarker, boolean includeCharacterBounds, boolean includeEditorBounds, boolean includeLineBounds) {
        // The builder may be reused, so reset clears anything left from an earlier build.
        builder.reset();
        builder.setMatrix(matrix);
        int selectionStart = TextRange.k(textFieldValue.getSelection());
        builder.setSelectionRange(selectionStart, TextRange.j(textFieldValue.getSelection()));
        if(includeInsertionMarker) {
            CursorAnchorInfoHelper.addInsertionMarker(builder, selectionStart, mapping, textLayoutResult, innerTextFieldBounds);
        }
        if(includeCharacterBounds) {
            TextRange composition = textFieldValue.getComposition();
            // With no composition both ends stay -1, so the check below fails. An empty
            // composition, where start equals end, is skipped as well.
            int compositionEnd = -1;
            int compositionStart = composition == null ? -1 : TextRange.k(composition.p());
            TextRange compositionAgain = textFieldValue.getComposition();
            if(compositionAgain != null) {
                compositionEnd = TextRange.j(compositionAgain.p());
            }
            if(compositionStart >= 0 && compositionStart < compositionEnd) {
                // The composing text is sliced from the untransformed text, using the same offsets
                // that are reported to the builder.
                builder.setComposingText(compositionStart, textFieldValue.getText().subSequence(compositionStart, compositionEnd));
                CursorAnchorInfoHelper.addComposingCharacterBounds(builder, compositionStart, compositionEnd, mapping, textLayoutResult, innerTextFieldBounds);
            }
        }
        // Editor and line bounds are added only when both the SDK level and the matching flag
        // allow them.
        if(Build.VERSION.SDK_INT >= 33 && includeEditorBounds) {
            CursorAnchorInfoApi33.setEditorBounds(builder, editorBounds);
        }
        if(Build.VERSION.SDK_INT >= 34 && includeLineBounds) {
            CursorAnchorInfoApi34.addLineBounds(builder, textLayoutResult, innerTextFieldBounds);
        }
        return builder.build();
    }

    /**
     * All four edges are inclusive, so a point lying exactly on the border counts as inside.
     */
    private static final boolean containsInclusive(Bounds bounds, float x, float y) {
        float left = bounds.getLeft();
        return x <= bounds.getRight() && left <= x && y <= bounds.getBottom() && bounds.getTop() <= y;
    }

    private static final CursorAnchorInfo.Builder addInsertionMarker(CursorAnchorInfo.Builder builder, int selectionStart, OffsetMapping mapping, TextLayoutResult textLayoutResult, Bounds innerTextFieldBounds) {
        // A negative selection offset means there is no cursor to report, so the builder is
        // returned unchanged.
        if(selectionStart < 0) {
            return builder;
        }
        int transformedOffset = mapping.a(selectionStart);
        Bounds cursorRect = textLayoutResult.getCursorRect(transformedOffset);
        float left = cursorRect.getLeft();
        // The high 32 bits of the packed layout size are taken as the width, and x is clamped into
        // 0 to that width; for example, with width 300 a cursor left of 310 becomes 300.
        float x = NumbersKt.coerceIn(left, 0.0f, ((int)(textLayoutResult.getSize() >> 0x20)));
        boolean topVisible = CursorAnchorInfoHelper.containsInclusive(innerTextFieldBounds, x, cursorRect.getTop());
        boolean bottomVisible = CursorAnchorInfoHelper.containsInclusive(innerTextFieldBounds, x, cursorRect.getBottom());
        boolean rtl = textLayoutResult.getDirectionAt(transformedOffset) == TextDirection.Rtl;
        // The marker is visible if either its top or its bottom point lies inside the field, and
        // it is also flagged invisible if either point lies outside.
        int flags = !topVisible && !bottomVisible ? 0 : 1;
        if(!bottomVisible || !topVisible) {
            flags |= 2;
        }
        if(rtl) {
            flags |= 4;
        }
        // The bottom of the cursor rectangle is passed as both the baseline and the line bottom.
        builder.setInsertionMarkerLocation(x, cursorRect.getTop(), cursorRect.getBottom(), cursorRect.getBottom(), flags);
        return builder;
    }
}
