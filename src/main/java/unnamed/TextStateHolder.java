/*
 * Holds styled text that starts as initialText and is replaced by applyStyle, which rebuilds it
 * through initialText.p, with resolveSpan deciding each span. A FlagHolder shared across those
 * resolveSpan calls records whether the span just seen equals currentRange.
 */
package unnamed;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;

final class TextStateHolder {
    private final AnnotatedString initialText;
    private AnnotatedString currentText;

    public TextStateHolder(AnnotatedString initialText) {
        this.initialText = initialText;
        this.currentText = initialText;
    }

    public final AnnotatedString getCurrentText() {
        return currentText;
    }

    public final void applyStyle(AnnotatedString.Range currentRange, SpanStyle newStyle) {
        FlagHolder flagHolder = new FlagHolder();
        // Rebuilt from initialText, not currentText, so each call drops the previous call's style;
        // the fresh FlagHolder keeps an earlier match from carrying over.
        currentText = initialText.p(span -> resolveSpan(flagHolder, currentRange, newStyle, span));
    }

    // Replaces the style of the span that directly follows currentRange and covers the same bounds.
    private static final AnnotatedString.Range resolveSpan(final FlagHolder flagHolder, AnnotatedString.Range currentRange, SpanStyle newStyle, AnnotatedString.Range span) {
        AnnotatedString.Range newSpan;
        if (flagHolder.element && span.g() instanceof SpanStyle && span.h() == currentRange.h() && span.f() == currentRange.f()) {
            // A null newStyle falls back to a SpanStyle built from zero and null arguments.
            newSpan = new AnnotatedString.Range(newStyle == null ? new SpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65535, null) : newStyle, span.h(), span.f());
        } else {
            newSpan = span;
        }
        // Set after the choice above, so it reflects this span and affects only the next call.
        flagHolder.element = RuntimeChecks.areEqual(span, currentRange);
        return newSpan;
    }
}
