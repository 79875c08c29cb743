package unnamed;

import android.text.Spannable;

public abstract class SpannableUtils {

    /**
     * Removes any existing span of the same class with exactly the same start, end and flags
     * before adding, so repeated calls leave only one such span.
     */
    public static void replaceSpan(Spannable spannable, Object span, int l, int r, int flags) {
        for (Object o : spannable.getSpans(l, r, span.getClass())) {
            if (spannable.getSpanStart(o) == l && spannable.getSpanEnd(o) == r && spannable.getSpanFlags(o) == flags) {
                spannable.removeSpan(o);
            }
        }
        spannable.setSpan(span, l, r, flags);
    }
}
