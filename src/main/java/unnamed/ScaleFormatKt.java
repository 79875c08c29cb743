/*
 * Turns a float scale into a label such as "1.5x" or "2x" by rounding it to one decimal place.
 */
package unnamed;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public abstract class ScaleFormatKt {
    /**
     * Обрезание десятичной части.
     */
    public static final String formatScale(float scale) {
        return formatScaleText(scale);
    }

    private static final String formatScaleText(float scale) {
        // Locale.US guarantees a dot separator, so parseFloat can read the text back. %.1f rounds,
        // so 2.04 becomes "2.0".
        String formatted = String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(scale)}, 1));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        float value = Float.parseFloat(formatted);
        // Whole values print without a fraction: 2.0 becomes "2x", while 1.5 stays "1.5x".
        return String.valueOf(
            (value % 1.0f == 0.0f) ?
                (Object) Integer.valueOf((int) value)
                : Float.valueOf(value)) + "x";
    }
}
