/*
 * Singleton that turns Z-ordering on a Canvas on with enableZ for true, or off with disableZ.
 */
package unnamed;

import android.graphics.Canvas;

final class CanvasZHelper {
    public static final CanvasZHelper INSTANCE = new CanvasZHelper();

    private CanvasZHelper() {
    }

    public final void setZEnabled(Canvas canvas, boolean isZEnabled) {
        if (isZEnabled) {
            canvas.enableZ();
        } else {
            canvas.disableZ();
        }
    }
}
