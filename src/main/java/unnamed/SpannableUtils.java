/*
 * Sets a span after first removing any same-class span that has identical bounds and flags.
 */
package unnamed;

import android.text.Spannable;

public abstract class SpannableUtils {

    public static void replaceSpan(Spannable spannable, Object span, int start, int end, int flags) {
        // getSpans matches by class, so subclass instances with the same start, end and flags are
        // removed too; spans with other bounds or flags are kept.
        for (Object existing : spannable.getSpans(start, end, span.getClass())) {
            if (spannable.getSpanStart(existing) == start && spannable.getSpanEnd(existing) == end && spannable.getSpanFlags(existing) == flags) {
                spannable.removeSpan(existing);
            }
        }
        spannable.setSpan(span, start, end, flags);
    }
}
