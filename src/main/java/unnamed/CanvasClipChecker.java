/*
 * Wraps the three Canvas.quickReject overloads in a singleton. Each method tests whether a path, a
 * RectF or four edge coordinates lie entirely outside the canvas clip; a true result means drawing
 * there can be skipped.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

final class CanvasClipChecker {
   /**
    * The private constructor makes this the only instance.
    */
   public static final CanvasClipChecker instance = new CanvasClipChecker();

   private CanvasClipChecker() {
   }

   public final boolean isPathRejected(Canvas canvas, Path path) {
      return canvas.quickReject(path);
   }

   public final boolean isRectFRejected(Canvas canvas, RectF rect) {
      return canvas.quickReject(rect);
   }

   public final boolean isRectRejected(Canvas canvas, float left, float top, float right,
                                       float bottom) {
      return canvas.quickReject(left, top, right, bottom);
   }
}
