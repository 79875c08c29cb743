/*
 * Writes the given color space into the options' outColorSpace field, changing the caller's
 * options object in place.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public abstract class BitmapOptionsUtil {

    public static void setColorSpace(
            BitmapFactory.Options options,
            ColorSpace namedColorSpace
    ) {
        options.outColorSpace = namedColorSpace;
    }
}
