/*
 * Describes one scroll axis through two suppliers, one for the current value and one for the
 * maximum, each read only when invoked, plus a reverse-scrolling flag fixed at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ScrollAxisRange {
    private final Function0 value;

    private final Function0 maxValue;

    private final boolean reverseScrolling;

    public ScrollAxisRange(Function0 value, Function0 maxValue, boolean reverseScrolling) {
        this.value = value;
        this.maxValue = maxValue;
        this.reverseScrolling = reverseScrolling;
    }

    public final Function0 getMaxValue() {
        return this.maxValue;
    }

    public final boolean getReverseScrolling() {
        return this.reverseScrolling;
    }

    public final Function0 getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // Invokes both suppliers and casts their results to Number, so the text shows the values
        // at that moment, and a supplier returning a non-number throws ClassCastException.
        return "ScrollAxisRange(value=" + ((Number) this.value.invoke()).floatValue() + ", maxValue=" + ((Number) this.maxValue.invoke()).floatValue() + ", reverseScrolling=" + this.reverseScrolling + ")";
    }
}
