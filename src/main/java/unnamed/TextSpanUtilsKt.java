/*
 * Text layout helpers. Private functions add a marker span to a CharSequence, find the line that
 * holds an offset, decide whether a style needs a line-break fix, and map setting values (text
 * alignment, line-break strategy, strictness, word break, hyphens and an int choice) to integer
 * constants, with 0 for any unmatched value. Public access$ methods forward to each private
 * function, so code outside the class can reach them.
 */
package unnamed;

import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;

public abstract class TextSpanUtilsKt {
    public static final CharSequence access$applySpanMarker(CharSequence charSequence) {
        return applySpanMarker(charSequence);
    }

    public static final int access$findLineIndex(TextLineLayout layout, int offset) {
        return findLineIndex(layout, offset);
    }

    public static final boolean access$needsLineBreakFix(androidx.compose.ui.text.b0 textStyle, boolean applyFix) {
        return needsLineBreakFix(textStyle, applyFix);
    }

    public static final int access$mapJustificationMode(int i) {
        return mapJustificationMode(i);
    }

    public static final int access$mapLineBreakStrictness(int i) {
        return mapLineBreakStrictness(i);
    }

    public static final int access$mapBreakStrategy(int i) {
        return mapBreakStrategy(i);
    }

    public static final int access$mapLineBreakWordStyle(int i) {
        return mapLineBreakWordStyle(i);
    }

    public static final int access$mapLineBreakHyphens(int i) {
        return mapLineBreakHyphens(i);
    }

    public static final int access$mapCapitalization(int i) {
        return mapCapitalization(i);
    }

    private static final CharSequence applySpanMarker(CharSequence charSequence) {
        // Empty input is returned unchanged, since there is no last index to hold the span.
        if (charSequence.length() == 0) {
            return charSequence;
        }
        Spannable spannable;
        // An existing Spannable is reused and changed in place; any other CharSequence is copied
        // into a new SpannableString.
        if (charSequence instanceof Spannable) {
            spannable = (Spannable) charSequence;
        } else {
            spannable = null;
        }
        if (spannable == null) {
            spannable = new SpannableString(charSequence);
        }
        // The marker is added at most once: if a span of that type is already present, the text is
        // left as it is. The new span is zero-width at the last index, for example start and end 2
        // for "abc".
        if (!SpannedUtils.hasSpan(spannable, AnnotatedStringBuilder.class)) {
            SpannableUtils.setSpan(spannable, new AnnotatedStringBuilder(), spannable.length() - 1,
                    spannable.length() - 1);
        }
        return spannable;
    }

    private static final int findLineIndex(TextLineLayout layout, int offset) {
        int lineCount = layout.getLineCount();
        for (int line = 0; line < lineCount; line++) {
            if (layout.getLineEnd(line) > offset) {
                return line;
            }
        }
        return layout.getLineCount();
    }

    private static final boolean needsLineBreakFix(androidx.compose.ui.text.b0 textStyle, boolean applyFix) {
        // True needs all three conditions: applyFix, a q() value equal to neither 0 sp nor
        // e.b.a(), and an alignment other than unspecified, start or justify, such as center or
        // end.
        if (applyFix && !androidx.compose.ui.unit.e.e(textStyle.q(), TextUnits.sp(0))
                && !androidx.compose.ui.unit.e.e(textStyle.q(), androidx.compose.ui.unit.e.b.a())) {
            int textAlign = textStyle.z();
            TextAlignSetting.Companion companion = TextAlignSetting.Companion;
            if (!TextAlignSetting.areEqual(textAlign, companion.getUnspecified())
                    && !TextAlignSetting.areEqual(textStyle.z(), companion.getStart())
                    && !TextAlignSetting.areEqual(textStyle.z(), companion.getJustify())) {
                return true;
            }
        }
        return false;
    }

    private static final int mapJustificationMode(int i) {
        TextAlignSetting.Companion companion = TextAlignSetting.Companion;
        // Left maps to 3, right to 4, center to 2, start to 0 and end to 1; any other value gives
        // 0.
        if (TextAlignSetting.areEqual(i, companion.getLeft())) {
            return 3;
        }
        if (TextAlignSetting.areEqual(i, companion.getRight())) {
            return 4;
        }
        if (TextAlignSetting.areEqual(i, companion.getCenter())) {
            return 2;
        }
        if (TextAlignSetting.areEqual(i, companion.getStart())) {
            return 0;
        }
        if (TextAlignSetting.areEqual(i, companion.getEnd())) {
            return 1;
        }
        return 0;
    }

    private static final int mapLineBreakStrictness(int i) {
        LineBreakSettings.Strategy.Companion companion = LineBreakSettings.Strategy.Companion;
        // Simple maps to 0, high quality to 1 and balanced to 2; any other value gives 0.
        if (LineBreakSettings.Strategy.areEqual(i, companion.getSimple())) {
            return 0;
        }
        if (LineBreakSettings.Strategy.areEqual(i, companion.getHighQuality())) {
            return 1;
        }
        if (LineBreakSettings.Strategy.areEqual(i, companion.getBalanced())) {
            return 2;
        }
        return 0;
    }

    private static final int mapBreakStrategy(int i) {
        HyphensSetting.Companion companion = HyphensSetting.Companion;
        if (HyphensSetting.areEqual(i, companion.getAuto())) {
            // Auto maps to 2 up to API 32 and to 4 from API 33 onward; every other value returns
            // 0.
            if (Build.VERSION.SDK_INT <= 32) {
                return 2;
            }
            return 4;
        }
        HyphensSetting.areEqual(i, companion.getNone());
        return 0;
    }

    private static final int mapLineBreakWordStyle(int i) {
        LineBreakSettings.Strictness.Companion companion = LineBreakSettings.Strictness.Companion;
        // Default maps to 0, loose to 1, normal to 2 and strict to 3; any other value gives 0.
        if (LineBreakSettings.Strictness.areEqual(i, companion.getDefault())) {
            return 0;
        }
        if (LineBreakSettings.Strictness.areEqual(i, companion.getLoose())) {
            return 1;
        }
        if (LineBreakSettings.Strictness.areEqual(i, companion.getNormal())) {
            return 2;
        }
        if (LineBreakSettings.Strictness.areEqual(i, companion.getStrict())) {
            return 3;
        }
        return 0;
    }

    private static final int mapLineBreakHyphens(int i) {
        LineBreakSettings.WordBreak.Companion companion = LineBreakSettings.WordBreak.Companion;
        // Default and any unmatched value give 0; phrase gives 1.
        if (LineBreakSettings.WordBreak.areEqual(i, companion.getDefault())) {
            return 0;
        }
        if (LineBreakSettings.WordBreak.areEqual(i, companion.getPhrase())) {
            return 1;
        }
        return 0;
    }

    private static final int mapCapitalization(int i) {
        IntChoice.Companion companion = IntChoice.Companion;
        // First maps to 0 and second to 1; other values give 0.
        if (IntChoice.areEqual(i, companion.getFirst())) {
            return 0;
        }
        if (IntChoice.areEqual(i, companion.getSecond())) {
            return 1;
        }
        return 0;
    }
}
