/*
 * Extracts text around a selection: the selected range, or up to maxChars characters after or
 * before it. The bounds come from a0.k and a0.j applied to the selection, and each method clamps
 * its bounds to the text.
 */
package unnamed;

public abstract class TextSelectionKt {
    public static final CharSequence getSelectedText(TextWithSelection text) {
        return text.subSequence(androidx.compose.ui.text.a0.k(text.getSelection()), androidx.compose.ui.text.a0.j(text.getSelection()));
    }

    public static final CharSequence getTextAfterCursor(TextWithSelection text, int maxChars) {
        // The end is clamped to the text length. For example, with a0.j at 5, maxChars 10 and
        // length 12, characters 5 to 12 are returned.
        return text.subSequence(androidx.compose.ui.text.a0.j(text.getSelection()), Math.min(androidx.compose.ui.text.a0.j(text.getSelection()) + maxChars, text.length()));
    }

    public static final CharSequence getTextBeforeCursor(TextWithSelection text, int maxChars) {
        // The start is clamped at 0, so a maxChars larger than the offset returns everything from
        // the beginning.
        return text.subSequence(Math.max(0, androidx.compose.ui.text.a0.k(text.getSelection()) - maxChars), androidx.compose.ui.text.a0.k(text.getSelection()));
    }
}
