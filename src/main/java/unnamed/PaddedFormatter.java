/*
 * Pads a wrapped formatter's output on the left. It formats into a private buffer first, since
 * that length must be known before any space reaches the real destination.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

import kotlinx.datetime.internal.format.formatter.FormatterStructure;

public final class PaddedFormatter implements FormatterStructure {
    private final int width;
    private final FormatterStructure formatter;

    public PaddedFormatter(FormatterStructure formatter, int width) {
        Intrinsics.checkNotNullParameter(formatter, "formatter");
        this.formatter = formatter;
        this.width = width;
    }

    /** Writes the inner formatter's output with spaces before it, up to the width. */
    @Override
    public void format(Object obj, Appendable builder, boolean minusNotRequired) {
        StringBuilder formatted = new StringBuilder();
        formatter.format(obj, formatted, minusNotRequired);
        try {
            // With width 4 and inner text "7", the loop starts at 1 and writes three spaces.
            // Output at or beyond the width gets none and is never truncated.
            for (int i = formatted.length(); i < width; i++) {
                builder.append(' ');
            }
            builder.append(formatted);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
