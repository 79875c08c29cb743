/*
 * Creates a platform ColorFilter from a long color and an int blend mode, using a blend-mode
 * filter from API 29 up and a PorterDuff filter below that.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

public abstract class ColorFilterUtils {
    public static final ColorFilter createColorFilter(long color, int blendMode) {
        if (Build.VERSION.SDK_INT >= 29) {
            return ColorFilterFactory.INSTANCE.createBlendModeColorFilter(color, blendMode);
        }
        // PorterDuffColorFilter takes an int color, so the long color is converted to ARGB first.
        return new PorterDuffColorFilter(ColorUtils.toArgb(color), androidx.compose.ui.graphics.a_2.b(blendMode));
    }

    public static final ColorFilter wrapColorFilter(androidx.compose.ui.graphics.h colorFilter) {
        return colorFilter.a();
    }
}
