/*
 * Builds a new android.graphics.Gainmap around the given Bitmap on each call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Gainmap;

public abstract class GainmapFactory {
    public static Gainmap createGainmap(Bitmap bitmap) {
        return new Gainmap(bitmap);
    }
}
