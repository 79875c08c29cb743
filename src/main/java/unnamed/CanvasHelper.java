/*
 * Wraps a set of Canvas drawing calls as instance methods of one singleton, each passing its
 * arguments unchanged to the Canvas method of the same name.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.RenderNode;
import android.graphics.text.MeasuredText;

final class CanvasHelper {

    public static final CanvasHelper INSTANCE = new CanvasHelper();

    private CanvasHelper() {
    }

    /**
     * Under the Canvas contract, a call to enableZ must be matched by disableZ on the same canvas.
     */
    public final void disableZ(Canvas canvas) {
        canvas.disableZ();
    }

    /**
     * Takes the color as a packed ARGB int; the two long variants take a packed color long, which
     * can also carry a color space.
     */
    public final void drawColorInt(Canvas canvas, int color, BlendMode blendMode) {
        canvas.drawColor(color, blendMode);
    }

    public final void drawColorLong(Canvas canvas, long color) {
        canvas.drawColor(color);
    }

    public final void drawColorLongWithMode(Canvas canvas, long color, BlendMode blendMode) {
        canvas.drawColor(color, blendMode);
    }

    public final void drawDoubleRoundRect(Canvas canvas, RectF outer, float outerRx, float outerRy, RectF inner, float innerRx, float innerRy, Paint paint) {
        canvas.drawDoubleRoundRect(outer, outerRx, outerRy, inner, innerRx, innerRy, paint);
    }

    /**
     * Canvas requires each radii array to hold eight values, an x and a y radius for each of the
     * four corners.
     */
    public final void drawDoubleRoundRectArrays(Canvas canvas, RectF outer, float[] outerRadii, RectF inner, float[] innerRadii, Paint paint) {
        canvas.drawDoubleRoundRect(outer, outerRadii, inner, innerRadii, paint);
    }

    public final void drawRenderNode(Canvas canvas, RenderNode renderNode) {
        canvas.drawRenderNode(renderNode);
    }

    /**
     * start..end is the run that is drawn; contextStart..contextEnd is the wider range used for
     * shaping, and isRtl sets the run direction.
     */
    public final void drawTextRun(Canvas canvas, MeasuredText measuredText, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
        canvas.drawTextRun(measuredText, start, end, contextStart, contextEnd, x, y, isRtl, paint);
    }

    public final void enableZ(Canvas canvas) {
        canvas.enableZ();
    }
}
