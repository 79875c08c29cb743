/*
 * Packs four x,y control points, in order, into one eight-float array for a CubicCurve.
 */
package unnamed;

public abstract class QuadFactory {
    public static final CubicCurve create(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        return new CubicCurve(new float[]{x0, y0, x1, y1, x2, y2, x3, y3});
    }
}
