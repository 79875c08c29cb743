/*
 * Formatter structure that holds a non-null list of formatters given at construction; the list is
 * stored as passed.
 */
package unnamed;

import java.util.List;

import kotlinx.datetime.internal.format.formatter.FormatterStructure;

public final class CompositeFormatterStructure implements FormatterStructure {
    private final List formatters;

    public CompositeFormatterStructure(List formatters) {
        Intrinsics.checkNotNullParameter(formatters, "formatters");
        this.formatters = formatters;
    }
}
