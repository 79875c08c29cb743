package unnamed;

import kotlinx.datetime.internal.format.formatter.FormatterStructure;

public final class PaddedFormatter implements FormatterStructure {
    private final int width;
    private final FormatterStructure formatter;

    /**
     * A null formatter is rejected, but width is stored without any range check. Negative and zero
     * widths are accepted as given.
     */
    public PaddedFormatter(FormatterStructure formatter, int width) {
        Intrinsics.checkNotNullParameter(formatter, "formatter");
        this.formatter = formatter;
        this.width = width;
    }

}
